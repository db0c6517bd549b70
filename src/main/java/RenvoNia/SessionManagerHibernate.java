/*
 * Creates the single manager lazily under a class lock. Each thread gets the same Session until
 * closeSession clears it and closes it, and the next currentSession call on that thread then opens
 * a new one.
 */
package RenvoNia;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

// One SessionFactory built from the hibernate.cfg.xml on the classpath, and one open Session for each thread
public class SessionManagerHibernate {

    private static SessionManagerHibernate instance;

    private final SessionFactory sessionFactory;
    private final ThreadLocal<Session> session = new ThreadLocal<Session>();

    private SessionManagerHibernate() {
        sessionFactory = new Configuration().configure().buildSessionFactory();
    }

    public static synchronized SessionManagerHibernate getInstance() {
        if (instance == null) {
            instance = new SessionManagerHibernate();
        }
        return instance;
    }

    public Session currentSession() {
        Session s = session.get();
        if (s == null) {
            s = sessionFactory.openSession();
            session.set(s);
        }
        return s;
    }

    public void closeSession() {
        Session s = session.get();
        // The slot is cleared before closing, so the thread never holds a closed Session even if
        // close throws.
        session.set(null);
        if (s != null) {
            s.close();
        }
    }
}
