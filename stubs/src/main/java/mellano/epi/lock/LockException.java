/* Stand-in for the product's platform (not the real one): a lock that could not be taken. */
package mellano.epi.lock;

public class LockException extends Exception {
    public LockException(String message) {
        super(message);
    }
}
