/* Stand-in for the product's platform (not the real one): the one log manager. */
package mellano.epi.log;

public final class LogManagerFactory {
    private static final LogManagerCls manager = new LogManagerCls();

    private LogManagerFactory() {
    }

    public static LogManagerCls get() {
        return manager;
    }
}
