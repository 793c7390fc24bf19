/* Stand-in for the product's platform (not the real one): a session id that was never issued. */
package mellano.epi.session;

public class InvalidSessionIdException extends Exception {
    public InvalidSessionIdException(String message) {
        super(message);
    }
}
