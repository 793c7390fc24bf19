/* Stand-in for the product's BPM engine (not the real one): whether a rendezvous delegates. */
package mellano.bpm;

public enum DelegationType {
    delegating, notDelegating
}
