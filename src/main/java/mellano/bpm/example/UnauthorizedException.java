package mellano.bpm.example;

import mellano.epi.error.ContractException;

/**
 * 
 * Thrown when the principal requesting a command is
 * not authorized to execute that command.
 * 
 */
public class UnauthorizedException extends ContractException {

    /**
     * Fixed so serialized instances stay readable across builds.
     */
    static final long serialVersionUID = 5694264804249619420L;

    /******************/
    /*  Constructors */
    /******************/

    /**
     * 
     * @param currentPrincipalName The name of the currently authenticated principal, 
     * which seems not be allowed to perform this operation.
     * 
     * @param principalName The proposed principal name, if applicable.
     */
    public UnauthorizedException(String currentPrincipalName,
                                 String principalName) {
        // The message is built before the fields are set; both names are passed to it even when
        // principalName is null.
        super(Msg.def.get(Msg.expUnauthorizedCN, currentPrincipalName,
                                                        principalName));
        this.currentPrincipalName = currentPrincipalName;
        this.principalName = principalName;
    }

    /****************/
    /* Access Methods */
    /****************/
    /**
     * Returns the name of the currently authenticated principal, which seems
     * not be allowed to perform this operation.
     *
     */
    public String getCurrentPrincipalName() {
        return currentPrincipalName;
    }

    /**
     * Returns the proposed principal name, if applicable.
     *
     */
    public String getPrincipalName() {
        return principalName;
    }

    /**********************/
    /* Internal Variables */
    /**********************/
    private String currentPrincipalName = null;

    private String principalName = null;
}
