/*
 * Stand-in for the product's platform (not the real one): write locks held by a session,
 * re-entrant with a count. A lock that another session holds fails at once, whatever the wait time.
 */
package mellano.epi.lock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import mellano.epi.session.EpiSession;

public class LockManager {
    private static final class Held {
        final EpiSession session;
        int count;

        Held(EpiSession session) {
            this.session = session;
        }
    }

    private final Map<Lockable, Held> locks = new IdentityHashMap<>();

    public synchronized void lock(EpiSession session, Lockable obj, LockType type, int ms) throws LockException {
        Held held = locks.computeIfAbsent(obj, o -> new Held(session));
        if (held.session != session)
            throw new LockException(obj + " is locked by " + held.session.getPrincipalName());
        held.count++;
    }

    /** Locks each object, or none of them when one is held by another session. */
    public synchronized void lock(EpiSession session, Collection objs, LockType type, int ms) throws LockException {
        List<Lockable> taken = new ArrayList<>();
        try {
            for (Object obj : objs) {
                lock(session, (Lockable) obj, type, ms);
                taken.add((Lockable) obj);
            }
        } catch (LockException e) {
            unlock(session, taken, type);
            throw e;
        }
    }

    public synchronized void unlock(EpiSession session, Lockable obj, LockType type) {
        Held held = locks.get(obj);
        if (held == null || held.session != session)
            throw new LockContractException(obj + " is not locked by this session");
        if (--held.count == 0)
            locks.remove(obj);
    }

    public synchronized void unlock(EpiSession session, Collection objs, LockType type) {
        for (Object obj : objs)
            unlock(session, (Lockable) obj, type);
    }

    public synchronized void unlockAll(EpiSession session) {
        locks.values().removeIf(held -> held.session == session);
    }
}
