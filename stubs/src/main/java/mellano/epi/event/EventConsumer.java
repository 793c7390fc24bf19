/* Stand-in for the product's platform (not the real one): receives the events of a type. */
package mellano.epi.event;

public interface EventConsumer {
    void eventAvailable(Event event);
}
