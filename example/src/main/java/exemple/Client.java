/*
 * Persistent customer record holding a name and a city, with its id inherited from ObjecteSIPAN;
 * toString prints the name followed by the city in brackets, as "Bernat (Girona)".
 */
package exemple;

import MSIPANBasicObj.ObjecteSIPAN;

public class Client extends ObjecteSIPAN {

    private String nom;
    private String ciutat;

    public Client() {
    }

    public Client(String nom, String ciutat) {
        this.nom = nom;
        this.ciutat = ciutat;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getCiutat() {
        return ciutat;
    }

    public void setCiutat(String ciutat) {
        this.ciutat = ciutat;
    }

    public String toString() {
        return nom + " (" + ciutat + ")";
    }
}
