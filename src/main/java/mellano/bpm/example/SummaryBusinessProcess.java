/*
 * Serializable summary of a business process that reuses the fields of SummaryBusProcElem and adds
 * only a multi-line text form.
 */
package mellano.bpm.example;

import java.io.Serializable;

/**
 * SummaryBusinessProcess is a Summary object for BusinessProcess.
 */
public class SummaryBusinessProcess extends SummaryBusProcElem
  implements Serializable
{
  static final long serialVersionUID = 6554534960310292291L;

  public SummaryBusinessProcess(String id, String name, String description,
    String assigneeExpr)
  {
    super(id, name, description, assigneeExpr);
  }

  /**
   * One labelled line per field, ordered id, name, assignee expression, description.
   */
  public String toString()
  {
    return "id           =  " + this.getId() + "\n" + "Name         =  "
        + this.getName() + "\n" + "AssigneeExpr =  "
        + this.getAssigneeExpr() + "\n" + "Description  =  "
        + this.getDescription() + "\n";
  }

}
