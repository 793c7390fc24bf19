/* Stand-in for the product's BPM engine (not the real one): marks a class of step start functions. */
package mellano.bpm;

public interface StepImplementer {
}
