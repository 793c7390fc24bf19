/* Stand-in for the product's platform (not the real one): a failure of the data manager. */
package mellano.epi.datamanager;

public class DataManagerException extends Exception {
    public DataManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
