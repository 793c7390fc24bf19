/*
 * Stand-in for the product's platform (not the real one): one transaction per session. A commit
 * hands every registered writer its turn (the engine writes its instance tables); a rollback-only
 * commit writes nothing.
 */
package mellano.epi.datamanager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Transaction {
    /** Writes what a commit makes durable. */
    public interface Writer {
        void write() throws Exception;
    }

    private static final List<Writer> writers = new CopyOnWriteArrayList<>();

    private boolean active;
    private boolean rollbackOnly;

    public static void addWriter(Writer writer) {
        writers.add(writer);
    }

    /** Starts the transaction; an active one is kept as it is. */
    public void start() {
        if (!active) {
            active = true;
            rollbackOnly = false;
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setRollbackOnly() {
        rollbackOnly = true;
    }

    public void commit() throws TransactionException {
        boolean write = active && !rollbackOnly;
        active = false;
        if (!write)
            return;
        try {
            for (Writer writer : writers)
                writer.write();
        } catch (Exception e) {
            throw new TransactionException(e.toString(), e);
        }
    }
}
