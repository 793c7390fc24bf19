/* Stand-in for the product's BPM engine (not the real one): reports alarm instances that have expired. */
package mellano.bpm.event;

import mellano.bpm.AlarmInst;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

public class AlarmsExpiredEvent extends BpmEvent {
    public static final EventType type = EventManagerFactory.get().createEventType(AlarmsExpiredEvent.class);

    private final AlarmInst[] alarmInsts;

    public AlarmsExpiredEvent(AlarmInst[] alarmInsts) {
        this.alarmInsts = alarmInsts;
    }

    public AlarmInst[] getAlarmInsts() {
        return alarmInsts;
    }

    public EventType getEventType() {
        return type;
    }
}
