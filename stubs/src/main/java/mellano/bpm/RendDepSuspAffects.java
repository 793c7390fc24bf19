/* Stand-in for the product's BPM engine (not the real one): what closing a root instance does to its rendezvous and dependencies. */
package mellano.bpm;

public enum RendDepSuspAffects {
    keepCN
}
