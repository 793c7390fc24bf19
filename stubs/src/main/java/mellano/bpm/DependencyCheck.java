/* Stand-in for the product's BPM engine (not the real one): whether a new dependency is checked. */
package mellano.bpm;

public enum DependencyCheck {
    check, noCheck
}
