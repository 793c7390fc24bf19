/* Stand-in for the product's BPM engine (not the real one): work on an element of a closed tree. */
package mellano.bpm;

public class UnworkableProcInstElemException extends BpmOpFailedException {
    public UnworkableProcInstElemException(String message) {
        super(message, null);
    }
}
