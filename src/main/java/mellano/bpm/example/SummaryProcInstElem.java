package mellano.bpm.example;

import mellano.bpm.RootProcInstStatus;

import java.io.Serializable;

/**
 * Base of the process and step instance summaries. It holds only plain values and ids, not live
 * objects, so it can be serialized.
 */
public abstract class SummaryProcInstElem implements Serializable
{
  static final long serialVersionUID = 4310794854854827490L;

  private String id;
  private String referenceText;
  private String description;
  private String rootProcInstId;
  private String parentProcInstId;
  private String customStatus;
  private String assignee;
  private int priorityInfo;
  private String busProcName;
  private String busProcId;
  private RootProcInstStatus rootStatus;

  /**
   * Package-private no-argument constructor. It leaves every field null, priorityInfo 0 and
   * rootStatus null.
   */
  SummaryProcInstElem()
  {
  }

  /**
   * The parameter named statusVal is stored as customStatus. The parameter order here differs from
   * the SummaryProcInst constructor, so callers must map arguments with care.
   */
  public SummaryProcInstElem(String id, String rootProcInstId,
    String parentProcInstId, String busProcId, String busProcName,
    String referenceText, String description, String assignee,
    String statusVal, int priorityInfo, RootProcInstStatus rootStatus)
  {
    this.id = id;
    this.rootProcInstId = rootProcInstId;
    this.parentProcInstId = parentProcInstId;
    this.busProcName = busProcName;
    this.busProcId = busProcId;

    this.referenceText = referenceText;
    this.description = description;
    this.assignee = assignee;
    this.customStatus = statusVal;
    this.priorityInfo = priorityInfo;
    this.rootStatus = rootStatus;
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
   * @return rootProcInstId get the value of rootProcInstId
   */
  public String getRootProcInstId()
  {
    return this.rootProcInstId;
  }

  /**
   * Getter Method
   * 
   * @return parentProcInstId get the value of parentProcInstId
   */
  public String getParentProcInstId()
  {
    return this.parentProcInstId;
  }

  /**
   * Getter Method
   * 
   * @return description get the value of description
   */
  public String getDescription()
  {
    return this.description;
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
   * Getter Method
   * 
   * @return priorityInfo get the value of priorityInfo
   */
  public int getPriorityInfo()
  {
    return this.priorityInfo;
  }

  /**
   * Getter Method
   * 
   * @return assignee get the value of assignee
   */
  public String getAssignee()
  {
    return this.assignee;
  }

  /**
   * Getter Method
   * 
   * @return customStatus get the value of customStatus
   */
  public String getCustomStatus()
  {
    return this.customStatus;
  }

  /**
   * Getter Method
   * 
   * @return busProcName get the value of busProcName
   */
  public String getBusProcName()
  {
    return this.busProcName;
  }

  /**
   * Getter Method
   * 
   * @return busProcId get the value of busProcId
   */
  public String getBusProcId()
  {
    return this.busProcId;
  }

  public RootProcInstStatus getRootStatus()
  {
    return this.rootStatus;
  }

  public String toString()
  {
    // The labels are padded to line up values, though the two procInstId labels are wider than the
    // rest. Null fields print as "null".
    return "id=                    " + id + "\n" + "referenceText=         "
        + referenceText + "\n" + "description=           " + description
        + "\n" + "rootProcInstId=            " + rootProcInstId + "\n"
        + "parentProcInstId=          " + parentProcInstId + "\n"
        + "customStatus=          " + customStatus + "\n"
        + "assignee=              " + assignee + "\n"
        + "priorityInfo=          " + priorityInfo + "\n"
        + "busProcName=           " + busProcName + "\n"
        + "busProcId=             " + busProcId + "\n"
        + "rootStatus=            " + rootStatus + "\n";
  }
}
