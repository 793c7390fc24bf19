/*
 * Adds two values to the step-definition summary: the name of the business process the step
 * proxies and its iteration type. The constructor passes its first seven arguments unchanged to
 * SummaryStep and keeps the last two here. The getters return both values as they were given.
 */
package mellano.bpm.example;

import mellano.bpm.IterationType;

import java.io.Serializable;

/**
 * Information about a sub-procedure step definition.
 */

public class SummarySubprocessStep extends SummaryStep implements Serializable {

    static final long serialVersionUID = -497236213911694055L;

    /******************/
    /*  Constructor   */
    /******************/

    public SummarySubprocessStep(String stepDefId,

    String stepName,

    String stepTypeName,

    String descr,

    String startFunc,

    String invokingExpr,

    String assigneeExpr,

    String proxiedBusProcName,

    IterationType iterType) {
        // Argument order must match SummaryStep's constructor; stepTypeName there becomes
        // busProcName, which is separate from proxiedBusProcName below.
        super(
            stepDefId,
            stepName,
            stepTypeName,
            descr,
            startFunc,
            invokingExpr,
            assigneeExpr);

        this.proxiedBusProcName = proxiedBusProcName;
        this.iterType = iterType;
    }

    /********************/
    /*  Access Methods  */
    /********************/

    // Returns the name of the proxied business-process.
    public String getProxiedBusProcName() {
        return proxiedBusProcName;
    }

    // Returns the step-definition's iteration-type.
    public IterationType getIterType() {
        return iterType;
    }

    /**********************/
    /*  Private Members   */
    /**********************/

    private String proxiedBusProcName;

    /**
     * Neither added field appears in the inherited toString output.
     */
    private IterationType iterType;

}
