/* Stand-in for the product's platform (not the real one): an event that the event manager delivers. */
package mellano.epi.event;

public abstract class Event {
    public abstract EventType getEventType();
}
