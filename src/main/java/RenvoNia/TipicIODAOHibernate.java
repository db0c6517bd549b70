/*
 * Data access helper that fetches the session from the SessionManagerHibernate singleton on every
 * call instead of holding one. Queries run on that session without a transaction. Each write
 * method opens its own transaction, commits on success, and rolls back and rethrows on failure, so
 * every write call is a separate unit of work. closeSession delegates to the manager to end the
 * current session.
 */
package RenvoNia;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANGeneral.FiltreSIPAN;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TipicIODAOHibernate {
    /**
     * Stateless: the constructor sets nothing and every method looks the session up anew.
     */
    public TipicIODAOHibernate() {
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
        // orderBy is always empty, so rows come back unordered.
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
        // The filter's WHERE text is appended verbatim after consulta.
        return getElementsFromQuery(consulta + where, numPrimerRegistre, maxNombreRegistres);
    }

    /**
     * This overload binds no parameters, so consulta must contain no placeholders.
     */
    public List getElementsFromQuery(String consulta, int numPrimerRegistre, int maxNombreRegistres) {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Query query = session.createQuery(consulta);
        // A negative offset means start at the first row, and a non-positive maximum means no
        // limit, so (-1, -1) returns everything.
        if (numPrimerRegistre >= 0) {
            query.setFirstResult(numPrimerRegistre);
        }
        if (maxNombreRegistres > 0) {
            query.setMaxResults(maxNombreRegistres);
        }
        List elements = new ArrayList();
        // The iterator is drained into a new list so the caller gets a plain List.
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
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Query query = session.createQuery("SELECT count(*) FROM " + nomObjecte + " AS element " + where);
        // The Long count is narrowed with intValue, keeping the low 32 bits.
        return ((Long) query.iterate().next()).intValue();
    }

    public void load(ObjecteSIPAN obj) {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        // Copies the persistent state stored under obj's idString into obj itself.
        session.load(obj, obj.getIdString());
    }

    public Iterator load(String consulta, List<String> parametres) {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Query query = session.createQuery(consulta);
        for (int i = 0; i < parametres.size(); i++) {
            // Positional string parameters are bound by zero-based index.
            query.setString(i, parametres.get(i));
        }
        // The iterator is returned undrained, so it must be read while the session is still open.
        return query.iterate();
    }

    public void execute(String consulta, List<String> parametres) {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        // The bulk HQL update commits in its own transaction.
        Transaction tx = session.beginTransaction();
        try {
            Query query = session.createQuery(consulta);
            for (int i = 0; i < parametres.size(); i++) {
                query.setString(i, parametres.get(i));
            }
            query.executeUpdate();
            tx.commit();
        } catch (RuntimeException ex) {
            tx.rollback();
            throw ex;
        }
    }

    public void update(List llista) throws Exception {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Transaction tx = session.beginTransaction();
        try {
            for (int i = 0; i < llista.size(); i++) {
                // All items share one transaction, so a failure on any item rolls back the items
                // already passed to the session.
                session.saveOrUpdate(llista.get(i));
            }
            tx.commit();
        } catch (Exception ex) {
            tx.rollback();
            throw ex;
        }
    }

    public void save(List llista) throws Exception {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Transaction tx = session.beginTransaction();
        try {
            for (int i = 0; i < llista.size(); i++) {
                session.save(llista.get(i));
            }
            tx.commit();
            // The flush runs after the commit, outside the transaction that just ended.
            session.flush();
        } catch (Exception ex) {
            // Rollback runs for a failure in save, commit or flush, then the exception is rethrown
            // unchanged.
            tx.rollback();
            throw ex;
        }
    }

    public void save(Object object) throws Exception {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Transaction tx = session.beginTransaction();
        try {
            session.save(object);
            tx.commit();
            session.flush();
        } catch (Exception ex) {
            tx.rollback();
            throw ex;
        }
    }

    public void update(Object object) throws Exception {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Transaction tx = session.beginTransaction();
        try {
            // update requires a detached object with an id; saveOrUpdate below also accepts new
            // ones.
            session.update(object);
            tx.commit();
        } catch (Exception ex) {
            tx.rollback();
            throw ex;
        }
    }

    public void saveOrUpdate(Object object) throws Exception {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Transaction tx = session.beginTransaction();
        try {
            session.saveOrUpdate(object);
            tx.commit();
        } catch (Exception ex) {
            tx.rollback();
            throw ex;
        }
    }

    public void delete(Object object) throws Exception {
        Session session = SessionManagerHibernate.getInstance().currentSession();
        Transaction tx = session.beginTransaction();
        try {
            session.delete(object);
            tx.commit();
        } catch (Exception ex) {
            tx.rollback();
            throw ex;
        }
    }

    public void closeSession() {
        SessionManagerHibernate.getInstance().closeSession();
    }
}
