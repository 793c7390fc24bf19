/*
 * Gives expired jeopardy alarm instances their own event type, so consumers can register for just
 * these.
 */
package mellano.bpm.example;

import mellano.bpm.AlarmInst;
import mellano.bpm.event.AlarmsExpiredEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

public class JeopardyEvent
   extends AlarmsExpiredEvent
{

	public static final EventType type =
		EventManagerFactory.get().createEventType(JeopardyEvent.class);

	/**
	 * Package-private: OverdueEvent's alarms-expired consumer builds it.
	 */
	JeopardyEvent(AlarmInst[] alarmInsts)
	{
		super(alarmInsts);
	}

	public EventType getEventType()
	{
		return type;
	}

}
