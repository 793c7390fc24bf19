/* Stand-in for the product's platform (not the real one): the kinds of lock. */
package mellano.epi.lock;

public enum LockType {
    writeCN
}
