/* Stand-in for the product's platform (not the real one): the one lock manager. */
package mellano.epi.lock;

public final class LockManagerFactory {
    private static final LockManager manager = new LockManager();

    private LockManagerFactory() {
    }

    public static LockManager get() {
        return manager;
    }
}
