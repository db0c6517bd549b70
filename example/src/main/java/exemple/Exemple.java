/*
 * Runs the IO DAO from start to end. It saves three clients as an authenticated user and prints
 * their ids, then counts them and reads a first page of two. Next it filters by city, updates with
 * positional parameters, deletes one client and closes the session. The expected counts are 3
 * clients, then 2 in Girona, then 3 in Girona after Carla moves, then 2 clients after Bernat is
 * deleted.
 */
package exemple;

import MSIPANGeneral.FiltreSIPAN;

import RenvoNia.TipicIODAOHibernate;

import java.util.Arrays;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;

public class Exemple {

    public static void main(String[] args) throws Exception {
        // This must come before save, because the ids begin with this user name.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("anna", "clau"));
        TipicIODAOHibernate dao = new TipicIODAOHibernate();

        List<Client> clients = Arrays.asList(new Client("Bernat", "Girona"), new Client("Carla", "Lleida"), new Client("Dani", "Girona"));
        dao.save(clients);
        for (Client client : clients) {
            System.out.println("saved " + client.getNom() + " with id " + client.getIdString());
        }
        System.out.println("clients: " + dao.getElementsTaulaCount("Client"));
        System.out.println("first page of 2: " + dao.getTotObjectesTaula("Client", 0, 2));

        FiltreSIPAN gironins = () -> "WHERE element.ciutat = 'Girona'";
        System.out.println("in Girona: " + dao.getTotObjectesTaula("Client", gironins, -1, -1));

        dao.execute("UPDATE Client SET ciutat = ? WHERE nom = ?", Arrays.asList("Girona", "Carla"));
        System.out.println("in Girona after Carla moved: " + dao.getElementsTaulaCount("Client", gironins));

        dao.delete(clients.get(0));
        System.out.println("clients after deleting Bernat: " + dao.getElementsTaulaCount("Client"));
        dao.closeSession();
    }
}
