/* Stand-in for the product's BPM engine (not the real one): an unknown dependency id. */
package mellano.bpm;

public class DependencyNotFoundException extends Exception {
    public DependencyNotFoundException(String dependencyId) {
        super("unknown dependency " + dependencyId);
    }
}
