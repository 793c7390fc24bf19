/* Stand-in for the product's platform (not the real one): a session that has ended. */
package mellano.epi.session;

public class EpiSessionNotActiveException extends Exception {
    public EpiSessionNotActiveException(String message) {
        super(message);
    }
}
