/*
 * Alarm holding an expected and a jeopardy duration as plain strings; creating any instance makes
 * sure the consumer that splits expired alarms into separate events is registered.
 */
package mellano.bpm.example;

import mellano.bpm.Alarm;
import mellano.epi.log.Log;
import mellano.epi.log.LogManagerFactory;

public class OverdueAlarm
   extends Alarm
{
   private static final Log log = LogManagerFactory.get().find(OverdueAlarm.class);

	private String expectedDuration;

	private LateStartAlarm lateStartAlarm;

	private String jeopardyDuration;

	private JeopardyAlarm jeopardyAlarm;

	public OverdueAlarm()
	{
		// Runs on every construction; the synchronized null check in OverdueEvent keeps repeated
		// calls to a single registration.
		OverdueEvent.registerEventConsumer();
	}

	public void setExpectedDuration(String expectedDuration)
	{
		this.expectedDuration = expectedDuration;
	}

	public String getExpectedDuration()
	{
		return expectedDuration;
	}

	public void setJeopardyDuration(String jeopardyDuration)
	{
		this.jeopardyDuration = jeopardyDuration;
	}

	public String getJeopardyDuration()
	{
		return jeopardyDuration;
	}

}
