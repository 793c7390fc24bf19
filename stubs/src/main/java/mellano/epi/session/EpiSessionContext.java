/*
 * Stand-in for the product's platform (not the real one): one context a session, holding its
 * principal and its transaction. Sessions are opened for a principal name with no password
 * (sign-in is not rebuilt) and can be ended.
 */
package mellano.epi.session;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mellano.epi.datamanager.Transaction;
import mellano.epi.datamanager.TransactionException;

public class EpiSessionContext implements EpiSession {
    private static final Map<EpiSessionId, EpiSessionContext> sessions = new ConcurrentHashMap<>();
    private static final ThreadLocal<EpiSessionContext> current = new ThreadLocal<>();

    private final String principalName;
    private final Transaction transaction = new Transaction();
    private volatile boolean active = true;

    private EpiSessionContext(String principalName) {
        this.principalName = principalName;
    }

    public static EpiSessionId open(String principalName) {
        EpiSessionId id = new EpiSessionId(UUID.randomUUID().toString());
        sessions.put(id, new EpiSessionContext(principalName));
        return id;
    }

    public static void end(EpiSessionId id) {
        EpiSessionContext session = sessions.get(id);
        if (session != null)
            session.active = false;
    }

    static EpiSessionContext find(EpiSessionId id) throws InvalidSessionIdException, EpiSessionNotActiveException {
        EpiSessionContext session = id == null ? null : sessions.get(id);
        if (session == null)
            throw new InvalidSessionIdException("unknown session id " + id);
        if (!session.active)
            throw new EpiSessionNotActiveException("session " + id + " has ended");
        return session;
    }

    static void setCurrentSession(EpiSessionContext session) {
        current.set(session);
    }

    public static EpiSessionContext getCurrentSession() {
        return current.get();
    }

    public String getPrincipalName() {
        return principalName;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void beginTransaction() {
        transaction.start();
    }

    public void commitTransaction() {
        try {
            transaction.commit();
        } catch (TransactionException e) {
            throw new IllegalStateException(e.toString(), e);
        }
    }

    public void setRollbackOnly() {
        transaction.setRollbackOnly();
    }
}
