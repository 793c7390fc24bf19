/* Stand-in for the product's platform (not the real one): a broken call contract, unchecked. */
package mellano.epi.error;

public class ContractException extends RuntimeException {
    public ContractException(String message) {
        super(message);
    }
}
