/* Stand-in for the product's BPM engine (not the real one): a step instance in the wrong status for the call. */
package mellano.bpm;

public class IllegalStepInstStatusException extends BpmOpFailedException {
    public IllegalStepInstStatusException(String message) {
        super(message, null);
    }
}
