/* Stand-in for the product's platform (not the real one): an illegal argument, unchecked. */
package mellano.epi.error;

public class EpiIllegalArgumentException extends RuntimeException {
    public EpiIllegalArgumentException(String message) {
        super(message);
    }
}
