/* Stand-in for the product's BPM engine (not the real one): an unknown step instance id. */
package mellano.bpm;

public class StepInstNotFoundException extends Exception {
    public StepInstNotFoundException(String stepInstId) {
        super("unknown step instance " + stepInstId);
    }
}
