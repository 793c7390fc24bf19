package mellano.bpm.example;

import java.io.Serializable;

/**
 * SummaryBusProcElem is the Summary object for BusProcElem.
 */
public class SummaryBusProcElem implements Serializable
{
  static final long serialVersionUID = -4848132569502898463L;

  private String id;
  private String name;
  private String description;
  private String assigneeExpr;

  /**
   * Protected, so instances come only through subclasses such as SummaryBusinessProcess. All four
   * values are stored as given, and any may be null.
   */
  protected SummaryBusProcElem(String id, String name, String description,
    String assigneeExpr)
  {
    this.id = id;
    this.name = name;
    this.description = description;
    this.assigneeExpr = assigneeExpr;
  }

  public String getId()
  {
    return this.id;
  }

  public String getName()
  {
    return this.name;
  }

  public String getDescription()
  {
    return this.description;
  }

  /**
   * Get the assignee expression for this element.
   * 
   * @return the assignee expression for this element.
   */
  public String getAssigneeExpr()
  {
    return this.assigneeExpr;
  }

}
