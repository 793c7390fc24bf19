/* Stand-in for the product's BPM engine (not the real one): options of a new ad hoc subprocess. */
package mellano.bpm;

public class AdHocCreateInfo {
}
