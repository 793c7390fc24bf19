/* Stand-in for the product's BPM engine (not the real one): how a subprocess step iterates. */
package mellano.bpm;

public enum IterationType {
    single
}
