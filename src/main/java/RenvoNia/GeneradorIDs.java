/*
 * Hibernate id generator that builds a string id from the authenticated user's name, the JVM
 * nanosecond clock and a static counter, then writes it onto the entity and returns it.
 */
package RenvoNia;

import MSIPANBasicObj.ObjecteSIPAN;

import java.io.Serializable;

import org.acegisecurity.context.SecurityContextHolder;
import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

public class GeneradorIDs implements IdentifierGenerator {

    // Counter appended to the id so two ids generated at the same instant stay different
    private static int comptador = 0;

    public Serializable generate(SessionImplementor session, Object object) throws HibernateException {
        ObjecteSIPAN objSIPAN = (ObjecteSIPAN) object;

        String idUsuari = "";
        if (SecurityContextHolder.getContext().getAuthentication() != null) {
            idUsuari = SecurityContextHolder.getContext().getAuthentication().getName();
        }
        // The parts are joined with no separator, so user "u", nanoTime 500 and counter 3 give
        // "u5003". With no authentication the name part is empty.
        String newId = idUsuari + Long.toString(System.nanoTime()) + ++comptador;

        objSIPAN.setIdString(newId);
        return newId;

    }
}
