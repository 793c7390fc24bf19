/*
 * Builds a step-instance summary for a step that invokes another business process. It takes fewer
 * arguments than SummaryStepInst and fills the rest with fixed values. It adds no fields or
 * methods, so every value is read through SummaryStepInst and its superclass.
 */
package mellano.bpm.example;

import mellano.bpm.RootProcInstStatus;
import mellano.bpm.StepInstStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Information about a sub-procedure step-instance
 * (one that invokes another business-process).
 */

public class SummarySubprocessStepInst extends SummaryStepInst implements Serializable {

    static final long serialVersionUID = 8857809620561759421L;

    /******************/
    /*  Constructor   */
    /******************/

    public SummarySubprocessStepInst(String stepInstId,

                                     String stepName,

                                     String rootProcInstId,

                                     String parentProcInstId,

                                     String busProcName,

                                     String busProcId,

                                     String startFunc,

                                     String invokingExpression,

                                     String assignee,

                                     String worker,

                                     Date waitDate,

                                     boolean isBeginStep,

                                     StepInstStatus status,

                                     RootProcInstStatus rootStatus) {
        // Reference text, description and custom status get fixed placeholder strings. Both
        // priority and priorityInQueue are set to -1, so getPriority always returns -1 for these
        // instances.
        super(
            stepInstId,
            stepName,
            rootProcInstId,
            parentProcInstId,
            busProcName,
            busProcId,
            "<no reference text>",
            "<no description>",
            startFunc,
            invokingExpression,
            "<no custom status>",
            assignee,
            worker,
            waitDate,
            -1, // priority
            -1, // priorityInQueue
            isBeginStep,
            status,
            rootStatus);
    }

}
