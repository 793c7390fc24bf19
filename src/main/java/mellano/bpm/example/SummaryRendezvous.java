package mellano.bpm.example;

import java.io.Serializable;
import java.util.Arrays;

/**
 * SummaryRendezvous shows summary info about a rendezvous of step instances.
 */
public class SummaryRendezvous implements Serializable
{
  static final long serialVersionUID = 423777907523971745L;

  private String id;
  private String referenceText;
  private boolean isMarching;
  private boolean isDelegating;
  private String[] stepInstIds;

  /**
   * The array is stored as passed, not copied, so changes made by the caller show through this
   * object.
   */
  public SummaryRendezvous(String id, String referenceText,
    boolean isMarching, boolean isDelegating, String[] stepInstIds)
  {
    this.id = id;
    this.referenceText = referenceText;
    this.isMarching = isMarching;
    this.isDelegating = isDelegating;
    this.stepInstIds = stepInstIds;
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
   * @return isDelegating get the value of isDelegating
   */
  public boolean isDelegating()
  {
    return this.isDelegating;
  }

  /**
   * Getter Method
   * 
   * @return isMarching get the value of isMarching
   */
  public boolean isMarching()
  {
    return this.isMarching;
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
   * @return stepInstIds get the value of stepInstIds
   */
  public String[] getStepInstIds()
  {
    // Returns the internal array itself, so a caller that changes it changes this summary.
    return this.stepInstIds;
  }

  public String toString()
  {
    // Arrays.toString gives "[a, b]" for the ids and "null" when the array is null.
    return "id\t\t\t=  " + id + "\n" + "isMarching\t\t=  "
      + isMarching + "\n" + "isDelegating\t\t=  " + isDelegating + "\n"
      + "referenceText\t=  " + referenceText + "\n" + "stepInstIds\t\t=  "
      + Arrays.toString(stepInstIds) + "\n";
  }
}
