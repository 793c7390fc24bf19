/* Stand-in for the product's BPM engine (not the real one): a business process expression that failed. */
package mellano.bpm;

public class BusProcExprException extends BpmOpFailedException {
    public BusProcExprException(String message, Throwable cause) {
        super(message, cause);
    }
}
