/* Stand-in for the product's BPM engine (not the real one): a BPM operation that failed, checked. */
package mellano.bpm;

public class BpmOpFailedException extends Exception {
    public BpmOpFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
