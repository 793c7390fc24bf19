/*
 * Serializable summary of a process instance: the shared fields live in SummaryProcInstElem, and
 * this class adds the creation date and the subprocess step id, which is null when there is none.
 */
package mellano.bpm.example;

import mellano.bpm.RootProcInstStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * SummaryProcInst shows summary info about a Process Instance.
 */
public class SummaryProcInst extends SummaryProcInstElem implements Serializable
{
  static final long serialVersionUID = 5829591102732453069L;

  private Date creationDate;
  private String subprocessId;

  public SummaryProcInst(String procInstId, String rootProcInstId,
    String parentProcInstId, String busProcName, String busProcId,
    String subprocessId, String referenceText, String description,
    String customStatus, String assignee, Date creationDate, int priorityInfo,
    RootProcInstStatus rootStatus)
  {
    // The superclass takes busProcId before busProcName, the reverse of this constructor's order,
    // and receives customStatus in its statusVal slot.
    super(procInstId, rootProcInstId, parentProcInstId, busProcId, busProcName,
      referenceText, description, assignee, customStatus, priorityInfo,
      rootStatus);
    this.creationDate = creationDate;
    this.subprocessId = subprocessId;
  }

  /**
   * Getter Method
   * 
   * @return creationDate get the value of creationDate
   */
  public Date getCreationDate()
  {
    return this.creationDate;
  }

  /**
   * Getter Method
   * 
   * @return subprocessId get the value of subprocessStepId
   */
  public String getSubprocessStepId()
  {
    return this.subprocessId;
  }

  /**
   * Appends description and creation date lines after the superclass lines; a null creation date
   * prints as n/a.
   */
  public String toString()
  {
    return super.toString() + "Description    =  " + getDescription() + "\n"
        + "CreationDate   =  "
        + (creationDate != null ? creationDate.toString() : "n/a") + "\n";
  }
}
