/* Stand-in for the product's BPM engine (not the real one): options of a new dependency. */
package mellano.bpm;

public class DependencyCreateInfo {
    public StepInstStatus prereqStatus = StepInstStatus.finished;
    public DependencyCheck validation = DependencyCheck.check;
    public Class dependencySubclass = Dependency.class;
}
