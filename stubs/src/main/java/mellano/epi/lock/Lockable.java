/* Stand-in for the product's platform (not the real one): what the lock manager can lock. */
package mellano.epi.lock;

public interface Lockable {
}
