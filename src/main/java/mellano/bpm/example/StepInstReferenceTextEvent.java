/*
 * Event recording that a StepInst's reference text changed, carrying the step instance with the
 * new and old text, which only the constructor sets. All instances share one EventType, created
 * once at class load through the event manager factory.
 */
package mellano.bpm.example;

import mellano.bpm.StepInst;
import mellano.bpm.event.BpmEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventType;

/**
 * StepInstReferenceTextEvent class to indicate change of reference text on a
 * StepInst
 * 
 */
public class StepInstReferenceTextEvent extends BpmEvent
{
  // event type
  public static final EventType type =
    EventManagerFactory.get().createEventType(
      StepInstReferenceTextEvent.class);

  private StepInst stepInst;
  private String newRefText;
  private String oldRefText;

  /**
   * Package-private, so only this package can raise it; the argument order is new text, then old
   * text.
   */
  StepInstReferenceTextEvent(StepInst stepInst, String newRefText,
    String oldRefText)
  {
    this.stepInst = stepInst;
    this.newRefText = newRefText;
    this.oldRefText = oldRefText;
  }

  public StepInst getStepInst()
  {
    return this.stepInst;
  }

  public String getOldRefText()
  {
    return this.oldRefText;
  }

  public String getNewRefText()
  {
    return this.newRefText;
  }

  // implementation of abstract methods from Event
  public EventType getEventType()
  {
    return type;
  }

}
