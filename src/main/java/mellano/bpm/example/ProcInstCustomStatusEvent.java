/*
 * Records one custom-status change on a process instance: the instance, the status before and the
 * status after. ExampleProcInst.setCustomStatus builds it before storing the new value, and only
 * when this type has consumers; nothing changes the fields afterwards.
 */
package mellano.bpm.example;

import mellano.bpm.ProcInst;
import mellano.bpm.event.BpmEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

public class ProcInstCustomStatusEvent
   extends BpmEvent
{

	public static final EventType type =
		EventManagerFactory.get().createEventType(ProcInstCustomStatusEvent.class);

	private ProcInst procInst;

	private String newCustomStatus;

	private String oldCustomStatus;

	/**
	 * Either status may be null, for example the old one right after init stored null.
	 */
	ProcInstCustomStatusEvent(ProcInst procInst, String newCustomStatus, String oldCustomStatus)
	{
		this.procInst = procInst;
		this.newCustomStatus = newCustomStatus;
		this.oldCustomStatus = oldCustomStatus;
	}

	public ProcInst getProcInst()
	{
		return procInst;
	}

	public String getOldCustomStatus()
	{
		return oldCustomStatus;
	}

	public String getNewCustomStatus()
	{
		return newCustomStatus;
	}

	public EventType getEventType()
	{
		return type;
	}

}
