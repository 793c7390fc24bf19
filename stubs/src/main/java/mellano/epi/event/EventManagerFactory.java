/* Stand-in for the product's platform (not the real one): the one event manager. */
package mellano.epi.event;

public final class EventManagerFactory {
    private static final EventManager manager = new EventManager();

    private EventManagerFactory() {
    }

    public static EventManager get() {
        return manager;
    }
}
