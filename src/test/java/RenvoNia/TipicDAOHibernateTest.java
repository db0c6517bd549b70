/*
 * Tests the DAO that works on a Session given to it through setSession. One factory serves the
 * whole class, and each step opens a session with a transaction, hands it to the DAO, then commits
 * and closes it. Without a session the DAO must throw IllegalStateException. The main test saves
 * two persons, then in later sessions it updates and deletes the detached objects, loads one by
 * id, queries with a named parameter, updates with a positional one and reads the raw row back
 * through native SQL.
 */
package RenvoNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TipicDAOHibernateTest {

    private static SessionFactory factoria;

    private final TipicDAOHibernate dao = new TipicDAOHibernate();

    @BeforeClass
    public static void creaFactoria() {
        factoria = new Configuration().configure().buildSessionFactory();
    }

    @AfterClass
    public static void tancaFactoria() {
        factoria.close();
    }

    private Session obre() {
        Session session = factoria.openSession();
        session.beginTransaction();
        dao.setSession(session);
        return session;
    }

    private void tanca(Session session) {
        session.getTransaction().commit();
        session.close();
    }

    @Test
    public void senseSessioLlancaIllegalState() {
        // The DAO in this test has no session set yet.
        assertThrows(IllegalStateException.class, () -> dao.getTotObjectesTaula("Persona"));
    }

    @Test
    public void treballaSobreLaSessioDonada() throws Exception {
        Persona anna = new Persona("Anna", 30);
        Persona bernat = new Persona("Bernat", 40);
        Session session = obre();
        dao.save(anna);
        dao.save(bernat);
        tanca(session);

        session = obre();
        bernat.setEdat(41);
        dao.update(bernat);
        dao.delete(anna);
        tanca(session);

        session = obre();
        assertEquals("Bernat", ((Persona) dao.load(Persona.class, bernat.getIdString())).getNom());
        HashMap parametres = new HashMap();
        parametres.put("edat", 41);
        List trobats = dao.getElementsFromQuery("SELECT element FROM Persona AS element WHERE element.edat = :edat", parametres);
        assertEquals(Arrays.asList("Bernat"), Persona.noms(trobats.iterator()));

        dao.execute("UPDATE Persona SET edat = 42 WHERE nom = ?", Arrays.asList("Bernat"));
        List files = dao.executeNativeSQL("SELECT nom, edat FROM PERSONA");
        assertEquals(1, files.size());
        // Native rows are Object arrays in select order, so index 1 is edat, which is now 42.
        assertEquals(42, ((Number) ((Object[]) files.get(0))[1]).intValue());
        tanca(session);
    }
}
