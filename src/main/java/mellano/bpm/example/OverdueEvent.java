package mellano.bpm.example;

import mellano.bpm.Alarm;
import mellano.bpm.AlarmInst;
import mellano.bpm.event.AlarmsExpiredEvent;
import mellano.epi.event.Event;
import mellano.epi.event.EventConsumer;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventMode;
import mellano.epi.event.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries only the expired OverdueAlarm instances split out of an AlarmsExpiredEvent.
 */
public class OverdueEvent
   extends AlarmsExpiredEvent
{

	public static final EventType type =
		EventManagerFactory.get().createEventType(OverdueEvent.class);

	OverdueEvent(AlarmInst[] alarmInsts)
	{
		super(alarmInsts);
	}

	static synchronized void registerEventConsumer()
	{
		// The null check, made by one thread at a time, keeps the consumer from being registered
		// twice.
		if(alarmsExpiredConsumer == null)
		{
			alarmsExpiredConsumer =
				new AlarmsExpiredConsumer();
			EventManagerFactory.get().addConsumer(
				alarmsExpiredConsumer,
				AlarmsExpiredEvent.type,
				EventMode.immediateCN);

		}
	}

	public EventType getEventType()
	{
		return type;
	}

	private static AlarmsExpiredConsumer alarmsExpiredConsumer;

/**
 *  the expired alarms of an AlarmsExpiredEvent are split into the events
 *  OverdueEvent, JeopardyEvent and LateStartEvent and reported on their own.
 *  that way a Consumer is able to register and unregister for the one or
 *  the other event directly.
 * 
 */
	private static class AlarmsExpiredConsumer
		implements EventConsumer
	{

		public void eventAvailable(Event event)
		{
			// The split-out events are themselves AlarmsExpiredEvents and reach this consumer
			// again, so they are skipped.
			if(
				event instanceof OverdueEvent
			|| event instanceof JeopardyEvent
			|| event instanceof LateStartEvent
			) return; // recursion without this line

			AlarmsExpiredEvent alarmsEv =
				(AlarmsExpiredEvent)event;

			AlarmInst[] alarmInstAr =
				alarmsEv.getAlarmInsts();

			List jeopardyLst = new ArrayList(alarmInstAr.length);
			List overdueLst = new ArrayList(alarmInstAr.length);
			List lateStartLst = new ArrayList(alarmInstAr.length);

			for(int i = 0, numA = alarmInstAr.length; i < numA; i++)
			{
				Alarm alarm =
					alarmInstAr[i].getAlarm();
				// Instances without an alarm are dropped.
				if(alarm == null) continue;
				// Alarms of any other type are not reported again.
				if(alarm instanceof OverdueAlarm)
					overdueLst.add(alarmInstAr[i]);
				else if(alarm instanceof JeopardyAlarm)
					jeopardyLst.add(alarmInstAr[i]);
				else if(alarm instanceof LateStartAlarm)
					lateStartLst.add(alarmInstAr[i]);
			}

			// An event is reported only for a non-empty group; an event with no alarms is never
			// sent.
			if(overdueLst.size() > 0)
			{
				AlarmInst[] overdueAr =
					new AlarmInst[overdueLst.size()];
				overdueLst.toArray(overdueAr);
				EventManagerFactory.get().report(
					new OverdueEvent(overdueAr));
			}

			if(jeopardyLst.size() > 0)
			{
				AlarmInst[] jeopardyAr =
					new AlarmInst[jeopardyLst.size()];
				jeopardyLst.toArray(jeopardyAr);
				EventManagerFactory.get().report(
					new JeopardyEvent(jeopardyAr));
			}

			if(lateStartLst.size() > 0)
			{
				AlarmInst[] lateStartAr =
					new AlarmInst[lateStartLst.size()];
				lateStartLst.toArray(lateStartAr);
				EventManagerFactory.get().report(
					new LateStartEvent(lateStartAr));
			}
		}

	}
}
