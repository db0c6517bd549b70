/*
 * Test entity with a name and an age, stored through its ObjecteSIPAN id. noms turns a DAO result
 * iterator into a list of names and casts each element, so a result holding anything else fails
 * with ClassCastException.
 */
package RenvoNia;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Persona extends ObjecteSIPAN {

    private String nom;
    private Integer edat;

    public Persona() {
    }

    public Persona(String nom, Integer edat) {
        this.nom = nom;
        this.edat = edat;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Integer getEdat() {
        return edat;
    }

    public void setEdat(Integer edat) {
        this.edat = edat;
    }

    // The names of the persons that a DAO gives back, in its order
    public static List<String> noms(Iterator persones) {
        List<String> noms = new ArrayList<String>();
        while (persones.hasNext()) {
            // An empty iterator gives an empty list.
            noms.add(((Persona) persones.next()).getNom());
        }
        return noms;
    }
}
