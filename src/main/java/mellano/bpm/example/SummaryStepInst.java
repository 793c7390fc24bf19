package mellano.bpm.example;

import mellano.bpm.RootProcInstStatus;
import mellano.bpm.StepInstStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Information about a step instance.
 */

public class SummaryStepInst extends SummaryProcInstElem implements Serializable {

    /**
     * Fixed so serialized instances stay readable across builds.
     */
    static final long serialVersionUID = -8851690461297382459L;

    /******************/
    /*  Constructor   */
    /******************/

    public SummaryStepInst(String stepInstId,

    String stepName,

    String rootProcInstId,

    String parentProcInstId,

    String busProcName,

    String busProcId,

    String referenceTxt,

    String descr,

    String startFunc,

    String invokingExpression,

    String lastCustomStatus,

    String assignee,

    String worker,

    Date waitDate,

    int priority,

    int priorityInQueue,

    boolean isBeginStep,

    StepInstStatus status,

    RootProcInstStatus rootStatus) {
        // Step name, status, priority, worker, wait date and begin-step flag stay in this class;
        // the rest, including priorityInQueue, goes to the superclass.
        super(
            stepInstId,
            rootProcInstId,
            parentProcInstId,
            busProcId,
            busProcName,
            referenceTxt,
            descr,
            assignee,
            lastCustomStatus,
            priorityInQueue,
            rootStatus);

        this.status = status;
        this.priority = priority;
        // The worker is kept separately from the assignee, which goes to the superclass.
        this.worker = worker;
        this.waitDate = waitDate;

        // Per-StepInst Information
        this.startFunc = startFunc;
        this.invokingExpression = invokingExpression;
        this.isBeginStep = isBeginStep;
        this.stepName = stepName;
    }

    /********************/
    /*  Access Methods  */
    /********************/

    // Returns the wait date of the step-instance, or null if there is none.
    public Date getWaitDate() {
        return waitDate;
    }

    // Returns the status of the step-instance.
    public StepInstStatus getStatus() {
        return status;
    }

    // Returns the name of the start function of the step.
    public String getStartFunc() {
        return startFunc;
    }

    // Returns the invoking expression of the step.
    public String getInvokingExpression() {
        return invokingExpression;
    }

    // Returns the priority of the step.
    public int getPriority() {
        return priority;
    }

    // Returns a boolean value indicating whether this step-instance is the
    // begin-step of its containing process.
    public boolean isBeginStep() {
        return isBeginStep;
    }

    // Returns the worker of the step-instance.
    public String getWorker() {
        return worker;
    }

    // Returns the step name.
    public String getName() {
        // Returns the step name, not a process name; the business-process name went to the
        // superclass.
        return stepName;
    }

    /*****************/
    /*  toString(s)  */
    /*****************/

    @Override
    public String toString() {
        // Adds lines after the superclass text; a null status throws NullPointerException here,
        // while a null wait date prints "n/a".
        return new StringBuilder()
            .append(super.toString())
            .append("StepName       =  ")
            .append(stepName)
            .append("\n")
            .append("Status         =  ")
            .append(status.toString())
            .append("\n")
            .append("ProcInstId         =  ")
            .append(getParentProcInstId())
            .append("\n")
            .append("Worker         =  ")
            .append(worker)
            .append("\n")
            .append("WaitDate       =  ")
            .append((waitDate != null ? waitDate.toString() : "n/a"))
            .append("\n")
            .toString();
    }

    /**********************/
    /*  Private Members   */
    /**********************/

    private String worker;

    /**
     * Differs from priorityInQueue, which the superclass holds.
     */
    private int priority;

    private StepInstStatus status;

    private Date waitDate;

    private String stepName;

    // Per-StepInst Information
    private String startFunc;

    private String invokingExpression;

    private boolean isBeginStep;

}
