/*
 * Checks the ids that the IO DAO gives. With a user authenticated, ids start with that user name
 * and differ between saves; with the context cleared, the id starts with a digit. The After method
 * clears the context and closes the session, so each test starts anonymous and with a new session.
 */
package RenvoNia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.junit.After;
import org.junit.Test;

public class GeneradorIDsTest {

    private final TipicIODAOHibernate dao = new TipicIODAOHibernate();

    @After
    public void neteja() {
        SecurityContextHolder.clearContext();
        dao.closeSession();
    }

    @Test
    public void lIdComencaAmbElNomDeLUsuari() throws Exception {
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("anna", "clau"));
        Persona primera = new Persona("Anna", 30);
        Persona segona = new Persona("Bernat", 40);
        dao.save(primera);
        dao.save(segona);
        assertTrue(primera.getIdString().startsWith("anna"));
        assertFalse(primera.getIdString().equals(segona.getIdString()));

        SecurityContextHolder.clearContext();
        Persona anonima = new Persona("Carla", 50);
        dao.save(anonima);
        assertTrue(Character.isDigit(anonima.getIdString().charAt(0)));
    }
}
