/* Stand-in for the product's BPM engine (not the real one): the one business process manager. */
package mellano.bpm;

public final class BusProcManagerFactory {
    private static BusProcManager manager;

    private BusProcManagerFactory() {
    }

    public static synchronized BusProcManager get() {
        if (manager == null)
            manager = new BusProcManager(Settings.get("definitions"));
        return manager;
    }
}
