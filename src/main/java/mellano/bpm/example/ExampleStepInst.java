package mellano.bpm.example;

import mellano.bpm.StepInst;
import mellano.bpm.event.StepInstIsStartedEvent;
import mellano.epi.event.Event;
import mellano.epi.event.EventConsumer;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventMode;

/**
 * Step instance counterpart of ExampleProcInst, which also counts how often it was started.
 */
public abstract class ExampleStepInst
   extends StepInst implements ExampleProcInstElem
{

	/**
	 * Registered once when the class loads, so every ExampleStepInst start is counted from then
	 * on.
	 */
	static
	{
		EventManagerFactory.get().addConsumer(
			new StepInstStartedConsumer(),
			StepInstIsStartedEvent.type,
			EventMode.immediateCN
		);
	}

	/**
	 * Resets all stored fields; the description then falls back to the step's description and the
	 * start count begins at 0.
	 */
	public void init ()
	{
		setDescriptionIntern(null);
		setCustomStatusIntern(null);
		setReferenceTextIntern(null);
		setPriority(0);
		setPriorityInfo(0);
		setTimesStarted(0);
	}

	protected abstract void setDescriptionIntern(String description);

	protected abstract String getDescriptionIntern();

/**
 *  Returns the description of the step, if it has been overwritten for the
 *  current procInst. else retrieves the description of the associated
 *  step as a default.
 * 
 */
	@Override
	public String getDescription()
	{

		// A null stored description means none was set; only then is the step's description used.
		String retVal = getDescriptionIntern();
		if(retVal == null)
			retVal = getStep().getDescription();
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
 *  sets the custom status of the step
 * 
 */
	protected abstract void setCustomStatusIntern(String customStatus);

/**
 *  returns the custom status of the step
 * 
 */
	protected abstract String getCustomStatusIntern();

/**
 *  gets the custom status field of the step instance.
 *  @return the custom status
 */
	@Override
	public String getCustomStatus()
	{
		return getCustomStatusIntern();
	}

/**
 *  sets the custom status field of the step instance.
 *  @param customStatus the custom status of the step
 * 
 */
	public void setCustomStatus(String customStatus)
	{
		// The old status is read before it is overwritten so the event can carry both values.
		createCustomEvent(customStatus, getCustomStatus());
		setCustomStatusIntern(customStatus);
	}

	protected abstract String getReferenceTextIntern();

	protected abstract void setReferenceTextIntern(String referenceText);

/**
 *  gets the reference text of the step instance.
 *  @return the reference text
 */
	@Override
	public String getReferenceText()
	{
		return getReferenceTextIntern();
	}

/**
 *  sets the reference text of the step instance.
 *  @param referenceText the reference text
 * 
 */
	public void setReferenceText(String referenceText)
	{
		// The event is created before storing so the old reference text is still readable.
		createRefEvent(referenceText, getReferenceText());
		setReferenceTextIntern(referenceText);
	}

/**
 *  Get the priority of the step instance
 * 
 */
	public abstract int getPriority();


/**
 *  Set the priority of the step instance
 *  @param priority the priority to be set.
 * 
 */
	public abstract void setPriority(int priority);


/**
 *  Get the priorityInfo of the step instance
 * 
 */
	@Override
	public abstract int getPriorityInfo();


/**
 *  Set the priorityInfo of the step instance
 *  @param priorityInfo the priorityInfo to be set.
 * 
 */
	public abstract void setPriorityInfo(int priorityInfo);

/**
 *  gets the timesStarted of the stepInst, i.e. the number of times when the stepInst
 *  was started.
 *  @return the number of times this stepInst got started
 */
	public abstract int getTimesStarted();

/**
 *  sets the number of times this stepInst got started
 * 
 */
	public abstract void setTimesStarted(int timesStarted);

	// the event is only reported if someone consumes it
	private void createRefEvent(String newRefText, String oldRefText)
	{
		// The event is built and reported only when someone consumes it.
		if(EventManagerFactory.get().hasConsumers(StepInstReferenceTextEvent.type))
		{
			StepInstReferenceTextEvent event =
				new StepInstReferenceTextEvent(this, newRefText, oldRefText);
			EventManagerFactory.get().report(event);
		}
	}

	private void createCustomEvent(String newCustomStatus, String oldCustomStatus)
	{
		if(EventManagerFactory.get().hasConsumers(StepInstCustomStatusEvent.type))
		{
			StepInstCustomStatusEvent event =
				new StepInstCustomStatusEvent(this, newCustomStatus, oldCustomStatus);
			EventManagerFactory.get().report(event);
		}
	}

	/**
	 * Increments timesStarted for every started ExampleStepInst; other StepInst types are ignored.
	 */
	private static class StepInstStartedConsumer
		implements EventConsumer
	{

		public void eventAvailable(Event event)
		{
			StepInstIsStartedEvent startedEv =
				(StepInstIsStartedEvent)event;

			if(startedEv.getStepInst() instanceof ExampleStepInst)
			{
				ExampleStepInst exStepI =
					(ExampleStepInst)startedEv.getStepInst();
				// Read-modify-write, done synchronously because the consumer was registered in
				// immediate mode.
				exStepI.setTimesStarted( exStepI.getTimesStarted() + 1 );
			}
		}

	}

}
