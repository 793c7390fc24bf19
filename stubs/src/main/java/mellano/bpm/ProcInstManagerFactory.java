/* Stand-in for the product's BPM engine (not the real one): the one process instance manager. */
package mellano.bpm;

public final class ProcInstManagerFactory {
    private static ProcInstManager manager;

    private ProcInstManagerFactory() {
    }

    public static synchronized ProcInstManager get() {
        if (manager == null)
            manager = new ProcInstManager();
        return manager;
    }
}
