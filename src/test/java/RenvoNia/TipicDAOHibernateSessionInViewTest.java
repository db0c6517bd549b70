/*
 * Tests the DAO that works on the factory's current session. The test opens the transaction on
 * that session itself, saves four persons, then checks sorting with paging, an IN query with a
 * named list parameter, a named-parameter update and a filtered count before it commits. A second
 * test, which sets no factory, expects a bad sort field or direction to be refused.
 */
package RenvoNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.HashMap;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class TipicDAOHibernateSessionInViewTest {

    private final TipicDAOHibernateSessionInView dao = new TipicDAOHibernateSessionInView();

    @Test
    public void ordenaPaginaIFiltraALaSessioActual() throws Exception {
        SessionFactory factoria = new Configuration().configure().buildSessionFactory();
        dao.setSessionFactory(factoria);
        factoria.getCurrentSession().beginTransaction();
        dao.save(Arrays.asList(new Persona("Carla", 50), new Persona("Anna", 30), new Persona("Dani", 60), new Persona("Bernat", 40)));

        // Ascending by nom gives Anna, Bernat, Carla, Dani; offset 0 with size 2 gives Anna,
        // Bernat.
        assertEquals(Arrays.asList("Anna", "Bernat"), Persona.noms(dao.getTotObjectesTaula("Persona", "nom", "ASC", 0, 2).iterator()));
        // Descending gives Dani, Carla, Bernat, Anna; offset 1 with size 2 skips Dani and gives
        // Carla, Bernat.
        assertEquals(Arrays.asList("Carla", "Bernat"), Persona.noms(dao.getTotObjectesTaula("Persona", "nom", "DESC", 1, 2).iterator()));

        HashMap parametres = new HashMap();
        parametres.put("noms", Arrays.asList("Anna", "Dani"));
        assertEquals(Arrays.asList("Anna", "Dani"), Persona.noms(dao.getElementsFromQuery(
                "SELECT element FROM Persona AS element WHERE element.nom IN (:noms) ORDER BY element.nom", parametres).iterator()));

        HashMap<String, String> canvi = new HashMap<String, String>();
        canvi.put("nom", "Anna");
        dao.execute("UPDATE Persona SET edat = 0 WHERE nom = :nom", canvi);
        // Only Anna's row changed, so exactly one person has edat 0.
        assertEquals(1, dao.getElementsTaulaCount("Persona", "WHERE element.edat = 0"));
        factoria.getCurrentSession().getTransaction().commit();
        factoria.close();
    }

    @Test
    public void refusaUnaOrdenacioInvalida() {
        assertThrows(IllegalArgumentException.class, () -> dao.getTotObjectesTaula("Persona", "nom; DROP TABLE PERSONA", "ASC", 0, 10));
        assertThrows(IllegalArgumentException.class, () -> dao.getTotObjectesTaula("Persona", "nom", "ASC; DROP TABLE PERSONA", 0, 10));
    }
}
