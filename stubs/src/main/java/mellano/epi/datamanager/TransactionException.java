/* Stand-in for the product's platform (not the real one): a failed commit. */
package mellano.epi.datamanager;

public class TransactionException extends Exception {
    public TransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
