/* Stand-in for the product's platform (not the real one): the type of an event, one per event class. */
package mellano.epi.event;

public final class EventType {
    final Class<?> eventClass;

    EventType(Class<?> eventClass) {
        this.eventClass = eventClass;
    }

    /** True when events of the given type are events of this type too (the same class or a subclass). */
    boolean covers(EventType type) {
        return eventClass.isAssignableFrom(type.eventClass);
    }
}
