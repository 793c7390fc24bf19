/*
 * Holds summary data about a step definition that is only read once it is built. The constructor
 * passes id, name, description and assignee expression to SummaryBusProcElem and keeps the start
 * function, invoking expression and step type name in this class. The getters and toString only
 * read these values, and the class has no setters.
 */
package mellano.bpm.example;

import java.io.Serializable;

/**
 * Information about a step definition.
 */

public class SummaryStep extends SummaryBusProcElem implements Serializable {

    /**
     * Fixed serial version UID, checked when a serialized instance is read back.
     */
    static final long serialVersionUID = -8771815245827422773L;

    /******************/
    /*  Constructor   */
    /******************/

    public SummaryStep(String stepDefId,
                       String stepName,
                       String stepTypeName,
                       String descr,
                       String startFunc,
                       String invokingExpr,
                       String assigneeExpr) {
        super(stepDefId, stepName, descr, assigneeExpr);
        // The stepTypeName argument is stored as busProcName, so getBusProcName returns the step
        // type name given here.
        this.busProcName = stepTypeName;
        this.startFunc = startFunc;
        this.invokingExpression = invokingExpr;
    }

    /********************/
    /*  Access Methods  */
    /********************/

    // Returns the name of the start function of this step.
    public String getStartFunc() {
        return startFunc;
    }

    // Returns the name of the business process that the step uses.
    public String getBusProcName() {
        return busProcName;
    }

    // Returns the invoking expression of the step.
    public String getInvokingExpression() {
        return invokingExpression;
    }

    /*****************/
    /*  toString(s)  */
    /*****************/

    @Override
    public String toString() {
        // Builds one "label = value" line per field, each ending in a newline; id, name,
        // description and assignee come from the superclass getters, and a null field prints as
        // "null".
        return new StringBuilder().append("id                  =  ").append(getId()).append("\n")
                .append("Name                =  ").append(getName()).append("\n")
                .append("BusProcName         =  ").append(busProcName).append("\n")
                .append("Description         =  ").append(getDescription()).append("\n")
                .append("AssigneeExpr        =  ").append(getAssigneeExpr()).append("\n")
                .append("StartFunction       =  ").append(startFunc).append("\n")
                .append("InvokingExpression  =  ").append(invokingExpression).append("\n")
                .toString();
    }

    /**********************/
    /*  Private Members   */
    /**********************/

    private String startFunc;

    private String busProcName;

    private String invokingExpression;

}
