package mellano.bpm.example;

import mellano.bpm.ProcInst;
import mellano.epi.event.EventManagerFactory;

public abstract class ExampleProcInst
   extends ProcInst implements ExampleProcInstElem
{

	/**
	 * Resets the stored fields to null and priority info to 0, so getDescription falls back to the
	 * busProc description until one is set.
	 */
	public void init ()
	{
		setReferenceTextIntern(null);
		setDescriptionIntern(null);
		setCustomStatusIntern(null);
		setPriorityInfo(0);
	}

/**
 *	gets the stored reference text of this object
 * 
 */
	protected abstract String getReferenceTextIntern();

/**
 *	stores the reference text of this object
 * 
 */
	protected abstract void setReferenceTextIntern(String referenceText);

/**
 * 	sets the description field of this object
 * @param description the value to be set as the description
 * 
 */
	protected abstract void setDescriptionIntern(String description);

/**
 * 	gets the description of this object
 * @return the description for this object
 * 
 */
	protected abstract String getDescriptionIntern();

/**
 *  Gets the description of this object. If no description has been explicitly
 *  associated to this object, then the description of its associated busProc
 *  is returned.
 *  @return the description for this object
 */
	@Override
	public String getDescription()
	{
		// A null stored description means none was set; only then is the busProc description
		// returned, so a blank string set here is returned as it is.
		String retVal = getDescriptionIntern();
		if(retVal == null)
			retVal = getBusProc().getDescription();
		return retVal;
	}

/**
 *  Sets the description of this object.
 *  @param description the description of this objects
 * 
 */
	public void setDescription(String description)
	{
		setDescriptionIntern(description);
	}

/**
 *	gets the stored custom status of this object
 * 
 */
	protected abstract String getCustomStatusIntern();

/**
 *	stores the custom status of this object
 * 
 */
	protected abstract void setCustomStatusIntern(String customStatus);

/**
 *  Gets the priority info of the ProcInst.
 *  @return the priority info of the ProcInst
 */
	@Override
	public abstract int getPriorityInfo();


/**
 *  Set the Priority Info of the procInst.
 *  @param priorityInfo the priorityInfo to be set.
 * 
 */
	public abstract void setPriorityInfo(int priorityInfo);

/**
 *  Gets the reference text field of this object.
 *  @return the reference text associated to this object
 */
	@Override
	public String getReferenceText()
	{
		return getReferenceTextIntern();
	}

/**
 *  Sets the reference text of this object - any prior value is overwritten.
 *  @param referenceText 
 * 
 */
	public void setReferenceText(String referenceText)
	{
		// The event is created before storing so that getReferenceText still returns the old value
		// to pass as oldRefText.
		createRefEvent(referenceText, getReferenceText());
		setReferenceTextIntern(referenceText);
	}

/**
 *  Gets the custom status field of the ProcInst.
 *  @return the custom status of the ProcInst
 */
	@Override
	public String getCustomStatus()
	{
		return getCustomStatusIntern();
	}

/**
 *  Set the Custom Status of the procInst.
 *  @param val the status to be set.
 * 
 */
	public void setCustomStatus(String val)
	{
		// Same order as setReferenceText: the old status is read before it is overwritten.
		createCustomEvent(val, getCustomStatus());
		setCustomStatusIntern(val);
	}

	// the event is only reported if someone consumes it
	private void createRefEvent(String newRefText, String oldRefText)
	{
		// Skips building the event when no consumer is registered for this type.
		if(EventManagerFactory.get().hasConsumers(ProcInstReferenceTextEvent.type))
		{
			ProcInstReferenceTextEvent event =
				new ProcInstReferenceTextEvent(this, newRefText, oldRefText);
			EventManagerFactory.get().report(event);
		}
	}

	/**
	 * Reports the old and new custom status only when a consumer is registered for
	 * ProcInstCustomStatusEvent.
	 */
	private void createCustomEvent(String newCustomStatus, String oldCustomStatus)
	{
		if(EventManagerFactory.get().hasConsumers(ProcInstCustomStatusEvent.type))
		{
			ProcInstCustomStatusEvent event =
				new ProcInstCustomStatusEvent(this, newCustomStatus, oldCustomStatus);
			EventManagerFactory.get().report(event);
		}
	}

}
