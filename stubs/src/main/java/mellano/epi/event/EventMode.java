/* Stand-in for the product's platform (not the real one): how events are delivered. */
package mellano.epi.event;

public enum EventMode {
    /** Delivered in the reporting thread, before report returns. */
    immediateCN
}
