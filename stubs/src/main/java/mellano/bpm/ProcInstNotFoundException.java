/* Stand-in for the product's BPM engine (not the real one): an unknown process instance id, unchecked. */
package mellano.bpm;

public class ProcInstNotFoundException extends RuntimeException {
    public ProcInstNotFoundException(String procInstId) {
        super("unknown process instance " + procInstId);
    }
}
