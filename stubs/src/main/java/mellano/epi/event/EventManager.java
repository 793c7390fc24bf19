/*
 * Stand-in for the product's platform (not the real one): a consumer of an event type gets the
 * events of that class and of its subclasses, in the reporting thread.
 */
package mellano.epi.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private static final class Registration {
        final EventConsumer consumer;
        final EventType type;

        Registration(EventConsumer consumer, EventType type) {
            this.consumer = consumer;
            this.type = type;
        }
    }

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public EventType createEventType(Class<?> eventClass) {
        return new EventType(eventClass);
    }

    public void addConsumer(EventConsumer consumer, EventType type, EventMode mode) {
        registrations.add(new Registration(consumer, type));
    }

    public boolean hasConsumers(EventType type) {
        return registrations.stream().anyMatch(r -> r.type.covers(type));
    }

    public void report(Event event) {
        for (Registration r : registrations)
            if (r.type.covers(event.getEventType()))
                r.consumer.eventAvailable(event);
    }
}
