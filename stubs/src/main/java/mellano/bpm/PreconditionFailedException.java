/* Stand-in for the product's BPM engine (not the real one): a step instance that is not ready for the call. */
package mellano.bpm;

public class PreconditionFailedException extends BpmOpFailedException {
    public PreconditionFailedException(String message) {
        super(message, null);
    }
}
