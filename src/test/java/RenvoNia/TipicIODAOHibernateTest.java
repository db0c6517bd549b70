/*
 * Tests the IO DAO, which manages its own session and transactions. Every test starts by deleting
 * all persons and ends by closing the session. The tests cover saving single objects and lists,
 * counting, paging, filters given as FiltreSIPAN or as plain where text, and loading in a new
 * session. They also cover positional-parameter queries and updates, and what happens on failure:
 * a failing update leaves no active transaction, and a list save that fails part way stores none
 * of the list.
 */
package RenvoNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import MSIPANGeneral.FiltreSIPAN;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TipicIODAOHibernateTest {

    private final TipicIODAOHibernate dao = new TipicIODAOHibernate();

    private static FiltreSIPAN filtre(final String where) {
        return new FiltreSIPAN() {
            public String getWhereQueryHibernate() {
                return where;
            }
        };
    }

    @Before
    public void buida() {
        // An empty parameter list runs the bulk delete with no bindings.
        dao.execute("DELETE FROM Persona", new ArrayList<String>());
    }

    @After
    public void tanca() {
        dao.closeSession();
    }

    @Test
    public void desaIConsulta() throws Exception {
        dao.save(new Persona("Anna", 30));
        dao.save(Arrays.asList(new Persona("Bernat", 40), new Persona("Carla", 50)));
        assertEquals(3, dao.getElementsTaulaCount("Persona"));

        assertEquals(3, dao.getTotObjectesTaula("Persona").size());
        // Offset 1 with up to 10 rows skips one of the three persons, which leaves 2.
        assertEquals(2, dao.getTotObjectesTaula("Persona", 1, 10).size());
        assertEquals(1, dao.getTotObjectesTaula("Persona", 0, 1).size());
        FiltreSIPAN grans = filtre("WHERE element.edat > 35 ORDER BY element.nom");
        // With -1 for offset and size the test expects every match, Bernat and Carla, in the
        // filter's own name order.
        assertEquals(Arrays.asList("Bernat", "Carla"), Persona.noms(dao.getTotObjectesTaula("Persona", grans, -1, -1).iterator()));
        assertEquals(Arrays.asList("Anna"), Persona.noms(dao.getElementsFromQuery("SELECT element FROM Persona AS element ",
                filtre("WHERE element.nom = 'Anna'")).iterator()));

        assertEquals(2, dao.getElementsTaulaCount("Persona", filtre("WHERE element.edat > 35")));
        assertEquals(1, dao.getElementsTaulaCount("Persona", "WHERE element.edat = 50"));
    }

    @Test
    public void carregaIExecutaEnUnaSessioNova() throws Exception {
        Persona anna = new Persona("Anna", 30);
        dao.save(Arrays.asList(anna, new Persona("Bernat", 40), new Persona("Carla", 50)));
        // Closing detaches anna, so the load below runs in a new session.
        dao.closeSession();

        Persona carregada = new Persona();
        carregada.setIdString(anna.getIdString());
        dao.load(carregada);
        assertEquals("Anna", carregada.getNom());

        // Parameters bind by position, and the ORDER BY puts Anna first even though Bernat is
        // bound first.
        assertEquals(Arrays.asList("Anna", "Bernat"), Persona.noms(dao.load(
                "SELECT element FROM Persona AS element WHERE element.nom = ? OR element.nom = ? ORDER BY element.nom",
                Arrays.asList("Bernat", "Anna"))));

        dao.execute("UPDATE Persona SET edat = 99 WHERE nom = ? OR nom = ?", Arrays.asList("Bernat", "Carla"));
        dao.closeSession();
        // This count runs after closing, so it reads the update from a new session.
        assertEquals(2, dao.getElementsTaulaCount("Persona", "WHERE element.edat = 99"));

        try {
            dao.execute("UPDATE Persona SET nom = null WHERE nom = ?", Arrays.asList("Anna"));
            fail("a null nom breaks the not-null rule");
        } catch (RuntimeException esperada) {
        }
        // After the failure, the transaction on the shared session must no longer be active.
        assertFalse(SessionManagerHibernate.getInstance().currentSession().getTransaction().isActive());
    }

    @Test
    public void modificaEsborraIDesfaUnaLlistaQueFalla() throws Exception {
        Persona anna = new Persona("Anna", 30);
        Persona bernat = new Persona("Bernat", 40);
        Persona carla = new Persona("Carla", 50);
        Persona dani = new Persona("Dani", 60);
        dao.save(Arrays.asList(anna, bernat, carla, dani));
        dao.closeSession();

        anna.setEdat(31);
        dao.update(anna);
        bernat.setEdat(41);
        dao.saveOrUpdate(bernat);
        carla.setEdat(51);
        dao.update(Arrays.asList(carla));
        dao.delete(dani);
        dao.closeSession();
        assertEquals(0, dao.getElementsTaulaCount("Persona", "WHERE element.nom = 'Dani'"));
        assertEquals(3, dao.getElementsTaulaCount("Persona", "WHERE element.edat IN (31, 41, 51)"));

        try {
            // Ester is valid but the person with a null nom fails, and the count of 3 afterwards
            // shows that Ester was not kept either.
            dao.save(Arrays.asList(new Persona("Ester", 20), new Persona(null, 21)));
            fail("a null nom breaks the not-null rule");
        } catch (Exception esperada) {
        }
        dao.closeSession();
        assertEquals(3, dao.getElementsTaulaCount("Persona"));
    }
}
