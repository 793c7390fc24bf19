/*
 * Event recording that a StepInst's custom status changed, carrying the step instance with its new
 * and old status values, which only the constructor sets. Every instance reports the same
 * EventType, created once at class load through the event manager factory.
 */
package mellano.bpm.example;

import mellano.bpm.StepInst;
import mellano.bpm.event.BpmEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

/**
 * StepInstCustomStatusEvent class to indicate change of custom status on a
 * StepInst
 * 
 */
public class StepInstCustomStatusEvent extends BpmEvent
{
  // event type
  public static final EventType type =
    EventManagerFactory.get().createEventType(
      StepInstCustomStatusEvent.class);

  private StepInst stepInst;
  private String newCustomStatus;
  private String oldCustomStatus;

  /**
   * Package-private, so only code in this package can raise the event; note that the new value
   * comes before the old one.
   */
  StepInstCustomStatusEvent(StepInst stepInst, String newCustomStatus,
    String oldCustomStatus)
  {
    this.stepInst = stepInst;
    this.newCustomStatus = newCustomStatus;
    this.oldCustomStatus = oldCustomStatus;
  }

  public StepInst getStepInst()
  {
    return this.stepInst;
  }

  public String getOldCustomStatus()
  {
    return this.oldCustomStatus;
  }

  public String getNewCustomStatus()
  {
    return this.newCustomStatus;
  }

  // implementation of abstract methods from Event
  public EventType getEventType()
  {
    return type;
  }

}
