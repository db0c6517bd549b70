/*
 * Data access helper over one Hibernate Session, which must be injected with setSession before any
 * call; otherwise getSession throws IllegalStateException. Read methods build HQL from an entity
 * name plus the WHERE text a FiltreSIPAN supplies. They all funnel through one
 * getElementsFromQuery overload, which applies paging and named parameters and copies the results
 * into a list. Write methods pass objects straight to the session without opening or committing
 * transactions, so the caller owns transaction and flush boundaries.
 */
package RenvoNia;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANGeneral.FiltreSIPAN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class TipicDAOHibernate {

    private Session session;

    public TipicDAOHibernate() {
    }

// CONSULTES   

// select obj from Obj obj
    public List getTotObjectesTaula(String nomObjecte) {
        // Passing -1 for both paging arguments means no offset and no row limit, as checked in the
        // four-argument getElementsFromQuery.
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

        // orderBy stays empty, so rows come in no guaranteed order. For entity "Client" and no
        // filter the HQL is "SELECT element FROM Client AS element ".
        String consulta = "SELECT element FROM " + nomObjecte + " AS element " + where + orderBy;
        return getElementsFromQuery(consulta, numPrimerRegistre, maxNombreRegistres);
    }

    public List getElementsFromQuery(String consulta, FiltreSIPAN filtre) {
        return getElementsFromQuery(consulta, filtre, -1, -1);
    }

    public List getElementsFromQuery(String consulta, FiltreSIPAN filtre, int numPrimerRegistre, int maxNombreRegistres) {
        String where = "";
        if (filtre != null) {
            where = filtre.getWhereQueryHibernate();
        }
        // The filter text is appended verbatim to the end of consulta, so the query must be
        // written so that this text can follow it.
        return getElementsFromQuery(consulta + where, numPrimerRegistre, maxNombreRegistres);
    }

    public List getElementsFromQuery(String consulta, int numPrimerRegistre, int maxNombreRegistres) {
        // An empty map binds nothing, so the query must then contain no named placeholders.
        return getElementsFromQuery(consulta, new HashMap(), numPrimerRegistre, maxNombreRegistres);
    }

    public List getElementsFromQuery(String consulta, HashMap parametres) {
        return getElementsFromQuery(consulta, parametres, -1, -1);
    }

    public List getElementsFromQuery(String consulta, HashMap parametres, int numPrimerRegistre, int maxNombreRegistres) {
        Query query = getSession().createQuery(consulta);
        // Any negative offset keeps Hibernate's default of starting at the first row.
        if (numPrimerRegistre >= 0) {
            query.setFirstResult(numPrimerRegistre);
        }
        // Zero and negatives both mean unlimited. For example, offset 20 with maximum 10 returns
        // rows 21 to 30.
        if (maxNombreRegistres > 0) {
            query.setMaxResults(maxNombreRegistres);
        }

        // Each key must be a String naming a :placeholder in the HQL, otherwise the cast or
        // setParameter fails.
        if (parametres != null) {
            Iterator it = parametres.keySet().iterator();
            while (it.hasNext()) {
                String nomParametre = (String) it.next();
                Object valorParametre = parametres.get(nomParametre);
                query.setParameter(nomParametre, valorParametre);
            }
        }

        // The iterator is drained into a new ArrayList so callers get a list they can size and
        // index.
        List elements = new ArrayList();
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
        // count(*) comes back as a Long, and intValue keeps only its low 32 bits.
        return ((Long) query.iterate().next()).intValue();
    }

    public Iterator load(String consulta, List<String> parametres) {
        Query query = getSession().createQuery(consulta);
        // Positional parameters are bound by zero-based index, each as a string.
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


// DM

    public void update(List llista) throws Exception {
        // Uses saveOrUpdate, so list items may be new or detached, unlike update(Object), which
        // calls update.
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
        getSession().save(object);
    }

    public void update(Object object) throws Exception {
        getSession().update(object);
    }

    public ObjecteSIPAN load(Class classe, String id) {
        return (ObjecteSIPAN) getSession().load(classe, id);
    }

    public void saveOrUpdate(Object object) throws Exception {
        getSession().saveOrUpdate(object);
    }

    public void delete(Object object) throws Exception {
        getSession().delete(object);
    }

    public Session getSession() {
        if (session == null) {
            throw new IllegalStateException("Session has not been set on DAO before usage");
        }
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public List executeNativeSQL(String sql) {
        return getSession().createSQLQuery(sql).list();
    }
}
