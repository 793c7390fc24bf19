/* Stand-in for the product's BPM engine (not the real one): options of a new rendezvous. */
package mellano.bpm;

public class RendezvousCreateInfo {
    public String id;
    public DelegationType delegationType = DelegationType.delegating;
    public MarchingType marchingType = MarchingType.marching;
    public Class rendezvousSubclass = Rendezvous.class;
}
