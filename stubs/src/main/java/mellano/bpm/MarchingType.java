/* Stand-in for the product's BPM engine (not the real one): whether a rendezvous marches. */
package mellano.bpm;

public enum MarchingType {
    marching, notMarching
}
