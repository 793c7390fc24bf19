package mellano.bpm.example;

import mellano.bpm.StepInstStatus;

import java.io.Serializable;

/**
 * SummaryDependency shows summary info about a dependency
 */
public class SummaryDependency implements Serializable
{
  static final long serialVersionUID = -2367136548645751151L;

  private String id;
  private String referenceText;
  private String prereqStepInstId;
  private String dependentStepInstId;
  private StepInstStatus prereqTriggerStatus;

  /**
   * The argument order (id, prereq, dependent, referenceText, status) differs from the field
   * order, so callers must follow this signature.
   */
  public SummaryDependency(String id, String prereqStepInstId,
    String dependentStepInstId, String referenceText,
    StepInstStatus prereqTriggerStatus)
  {
    this.id = id;
    this.prereqStepInstId = prereqStepInstId;
    this.dependentStepInstId = dependentStepInstId;
    this.referenceText = referenceText;
    this.prereqTriggerStatus = prereqTriggerStatus;
  }

  /**
   * Getter Method
   * 
   * @return id get the value of id
   */
  public String getId()
  {
    return this.id;
  }

  /**
   * Getter Method
   * 
   * @return prereqStepInstId get the value of prereqStepInstId
   */
  public String getPrereqStepInstId()
  {
    return this.prereqStepInstId;
  }

  /**
   * Getter Method
   * 
   * @return dependentStepInstId get the value of dependentStepInstId
   */
  public String getDependentStepInstId()
  {
    return this.dependentStepInstId;
  }

  /**
   * Getter Method
   * 
   * @return prereqTriggerStatus get the value of prereqTriggerStatus
   */
  public StepInstStatus getPrereqTriggerStatus()
  {
    return this.prereqTriggerStatus;
  }

  /**
   * Getter Method
   * 
   * @return referenceText get the value of referenceText
   */
  public String getReferenceText()
  {
    return this.referenceText;
  }

  /**
   * Tabs align the labels, which assumes a fixed tab width. Null fields print as "null", and every
   * line ends in a newline.
   */
  public String toString()
  {
    return "id\t\t\t=  " + id + "\n" + "prereqStepInstId\t=  "
        + prereqStepInstId + "\n" + "dependentStepInstId\t=  "
        + dependentStepInstId + "\n" + "referenceText\t=  " + referenceText
        + "\n" + "prereqTriggerStatus\t=  " + prereqTriggerStatus + "\n";
  }
}
