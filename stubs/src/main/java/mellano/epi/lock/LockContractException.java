/* Stand-in for the product's platform (not the real one): unlocking what the session does not hold. */
package mellano.epi.lock;

import mellano.epi.error.ContractException;

public class LockContractException extends ContractException {
    public LockContractException(String message) {
        super(message);
    }
}
