/* Stand-in for the product's BPM engine (not the real one): an unknown rendezvous id. */
package mellano.bpm;

public class RendezvousNotFoundException extends Exception {
    public RendezvousNotFoundException(String rendezvousId) {
        super("unknown rendezvous " + rendezvousId);
    }
}
