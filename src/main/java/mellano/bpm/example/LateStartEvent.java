/*
 * Gives late-start alarm instances their own event type, created once when the class loads, so
 * consumers can register for only these.
 */
package mellano.bpm.example;

import mellano.bpm.AlarmInst;
import mellano.bpm.event.AlarmsExpiredEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

/**
 *  Event reported for expired LateStartAlarm instances
 * 
 */
public class LateStartEvent
   extends AlarmsExpiredEvent
{

	public static final EventType type =
		EventManagerFactory.get().createEventType(LateStartEvent.class);

	/**
	 * Package-private, so only this package builds it, as OverdueEvent's consumer does.
	 */
	LateStartEvent(AlarmInst[] alarmInsts)
	{
		super(alarmInsts);
	}

	public EventType getEventType()
	{
		return type;
	}

}
