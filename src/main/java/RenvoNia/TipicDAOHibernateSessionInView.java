/*
 * Offers the same query and write API as the injected-session DAO, but each call takes its session
 * from SessionFactory.getCurrentSession. The factory's configured session context therefore
 * decides which session is used, and setSessionFactory must run first. It adds a sorted listing
 * whose property list and direction are checked against a pattern before being put into HQL. It
 * also binds Collection values as parameter lists for IN clauses, offers an update taking named
 * string parameters, and flushes the session before saving a single object. No transactions are
 * opened here.
 */
package RenvoNia;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANGeneral.FiltreSIPAN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TipicDAOHibernateSessionInView {
    /**
     * One property path: a Java-style identifier, optionally followed by dot-separated
     * identifiers, for example "client.nom".
     */
    private static final String PROPIETAT_ORDENACIO = "[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*";
    /**
     * A comma-separated list of property paths, with optional spaces around commas and at both
     * ends, for example " nom, client.data ".
     */
    private static final String PROPIETATS_ORDENACIO = "\\s*" + PROPIETAT_ORDENACIO + "(\\s*,\\s*" + PROPIETAT_ORDENACIO + ")*\\s*";

    private SessionFactory sessionFactory;

    public TipicDAOHibernateSessionInView() {

    }

    // CONSULTES

    // select obj from Obj obj
    public List getTotObjectesTaula(String nomObjecte) {
        return getTotObjectesTaula(nomObjecte, -1, -1);
    }

    public List getTotObjectesTaula(String nomObjecte, int numPrimerRegistre, int maxNombreRegistres) {
        return getTotObjectesTaula(nomObjecte, null, numPrimerRegistre, maxNombreRegistres);
    }

    public List getTotObjectesTaula(String nomObjecte, FiltreSIPAN filtre, int numPrimerRegistre, int maxNombreRegistres) {
        String where = "", orderBy = "";
        if (filtre != null) {
            where = filtre.getWhereQueryHibernate();
        }

        String consulta = "SELECT element FROM " + nomObjecte + " AS element " + where + orderBy;
        return getElementsFromQuery(consulta, numPrimerRegistre, maxNombreRegistres);
    }

    /**
     * where stays empty, so this overload never filters. A null ordenacio skips ordering and
     * validation altogether.
     */
    public List getTotObjectesTaula(String nomObj, String ordenacio, String dir, int startIndex, int numResults) {
        String where = "", orderBy = "";
        if (ordenacio != null) {
            String direccio = dir == null ? "" : dir.trim();
            // Only property paths reach the HQL. Text such as "nom; drop" or "nom desc" fails the
            // pattern and throws.
            if (!ordenacio.matches(PROPIETATS_ORDENACIO)) {
                throw new IllegalArgumentException("Invalid sort property: " + ordenacio);
            }
            // The direction must be empty, ASC or DESC in any case; a null dir was already turned
            // into an empty string.
            if (!(direccio.length() == 0 || direccio.equalsIgnoreCase("ASC") || direccio.equalsIgnoreCase("DESC"))) {
                throw new IllegalArgumentException("Invalid sort direction: " + dir);
            }
            // For example, "nom, data" with "DESC" gives "ORDER BY nom, data DESC", where HQL
            // applies DESC to data only.
            orderBy = "ORDER BY " + ordenacio + " " + direccio;
        }

        String consulta = "SELECT element FROM " + nomObj + " AS element " + where + orderBy;
        return getElementsFromQuery(consulta, startIndex, numResults);

    }

    public List getElementsFromQuery(String consulta, FiltreSIPAN filtre) {
        return getElementsFromQuery(consulta, filtre, -1, -1);
    }


    public List getElementsFromQuery(String consulta, FiltreSIPAN filtre, int numPrimerRegistre, int maxNombreRegistres) {
        String where = "";
        if (filtre != null) {
            where = filtre.getWhereQueryHibernate();
        }
        return getElementsFromQuery(consulta + where, numPrimerRegistre, maxNombreRegistres);
    }

    public List getElementsFromQuery(String consulta, int numPrimerRegistre, int maxNombreRegistres) {
        return getElementsFromQuery(consulta, new HashMap(), numPrimerRegistre, maxNombreRegistres);
    }

    public List getElementsFromQuery(String consulta, HashMap parametres) {
        return getElementsFromQuery(consulta, parametres, -1, -1);
    }

    public List getElementsFromQuery(String consulta, HashMap parametres, int numPrimerRegistre, int maxNombreRegistres) {
        Query query = getSession().createQuery(consulta);
        if (numPrimerRegistre >= 0) {
            query.setFirstResult(numPrimerRegistre);
        }
        if (maxNombreRegistres > 0) {
            query.setMaxResults(maxNombreRegistres);
        }

        if (parametres != null) {
            Iterator it = parametres.keySet().iterator();
            while (it.hasNext()) {
                String nomParametre = (String) it.next();
                Object valorParametre = parametres.get(nomParametre);
                // Collections go through setParameterList, so the placeholder expands to one bind
                // value per element, as an IN (:ids) clause needs.
                if (valorParametre instanceof Collection) {
                    query.setParameterList(nomParametre, (Collection) valorParametre);
                } else {
                    query.setParameter(nomParametre, valorParametre);
                }
            }
        }

        List elements = new ArrayList();
        // Results are copied into a new list so the caller gets an indexable list.
        Iterator it = query.iterate();
        while (it.hasNext()) {
            elements.add(it.next());
        }
        return elements;
    }

    public int getElementsTaulaCount(String nomObjecte, FiltreSIPAN filtre) {
        String where = "";

        if (filtre != null) {
            where = filtre.getWhereQueryHibernate();
        }

        return getElementsTaulaCount(nomObjecte, where);
    }

    public int getElementsTaulaCount(String nomObjecte) {
        return getElementsTaulaCount(nomObjecte, "");
    }

    public int getElementsTaulaCount(String nomObjecte, String where) {
        Query query = getSession().createQuery("SELECT count(*) FROM " + nomObjecte + " AS element " + where);
        // The Long count is narrowed to int, keeping only its low 32 bits.
        return ((Long) query.iterate().next()).intValue();
    }

    public Iterator load(String consulta, List<String> parametres) {
        Query query = getSession().createQuery(consulta);
        // Bound by zero-based position, each as a string.
        for (int i = 0; i < parametres.size(); i++) {
            query.setString(i, parametres.get(i));
        }
        return query.iterate();
    }

    public void execute(String consulta, List<String> parametres) {
        Query query = getSession().createQuery(consulta);
        for (int i = 0; i < parametres.size(); i++) {
            query.setString(i, parametres.get(i));
        }
        query.executeUpdate();
    }

    /**
     * Named-parameter form: each key names a :placeholder and each value is bound as a string. The
     * update runs without opening a transaction here.
     */
    public void execute(String consulta, HashMap<String, String> parametres) {
        Query query = getSession().createQuery(consulta);
        Iterator<String> it = parametres.keySet().iterator();
        while (it.hasNext()) {
            String clau = it.next();
            query.setString(clau, parametres.get(clau));
        }
        query.executeUpdate();
    }

    // DM
    public void update(List llista) throws Exception {
        // Uses saveOrUpdate for each item, so new and detached objects can be mixed.
        for (int i = 0; i < llista.size(); i++) {
            getSession().saveOrUpdate(llista.get(i));
        }
    }

    public void save(List llista) throws Exception {
        for (int i = 0; i < llista.size(); i++) {
            getSession().save(llista.get(i));
        }
    }

    public void save(Object object) throws Exception {
        // Pending changes already in the session are written to the database before the new object
        // is saved.
        getSession().flush();
        getSession().save(object);
    }

    public void update(Object object) throws Exception {
        getSession().update(object);
    }

    public ObjecteSIPAN load(Class classe, String id) {
        // Session.load may return an uninitialised proxy, and the cast requires classe to map to
        // an ObjecteSIPAN subtype.
        return (ObjecteSIPAN) getSession().load(classe, id);
    }

    public void saveOrUpdate(Object object) throws Exception {
        getSession().saveOrUpdate(object);
    }

    public void delete(Object object) throws Exception {
        getSession().delete(object);
    }

    public List executeNativeSQL(String sql) {
        return getSession().createSQLQuery(sql).list();
    }

    /**
     * Throws NullPointerException if setSessionFactory has not been called.
     */
    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
}
