/*
 * Records one reference-text change on a process instance with its old and new text.
 * ExampleProcInst.setReferenceText reads the old text and reports this only if the type has
 * consumers, before overwriting the stored value.
 */
package mellano.bpm.example;

import mellano.bpm.ProcInst;
import mellano.bpm.event.BpmEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

public class ProcInstReferenceTextEvent
   extends BpmEvent
{

	public static final EventType type =
		EventManagerFactory.get().createEventType(ProcInstReferenceTextEvent.class);

	private ProcInst procInst;

	private String newRefText;

	private String oldRefText;

	/**
	 * Either text may be null, since init stores a null reference text.
	 */
	ProcInstReferenceTextEvent(ProcInst procInst, String newRefText, String oldRefText)
	{
		this.procInst = procInst;
		this.newRefText = newRefText;
		this.oldRefText = oldRefText;
	}

	public ProcInst getProcInst()
	{
		return procInst;
	}

	public String getOldRefText()
	{
		return oldRefText;
	}

	public String getNewRefText()
	{
		return newRefText;
	}

	public EventType getEventType()
	{
		return type;
	}

}
