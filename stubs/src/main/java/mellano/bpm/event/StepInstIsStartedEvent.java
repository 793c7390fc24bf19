/* Stand-in for the product's BPM engine (not the real one): reported when a step instance is started. */
package mellano.bpm.event;

import mellano.bpm.StepInst;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

public class StepInstIsStartedEvent extends BpmEvent {
    public static final EventType type = EventManagerFactory.get().createEventType(StepInstIsStartedEvent.class);

    private final StepInst stepInst;

    public StepInstIsStartedEvent(StepInst stepInst) {
        this.stepInst = stepInst;
    }

    public StepInst getStepInst() {
        return stepInst;
    }

    public EventType getEventType() {
        return type;
    }
}
