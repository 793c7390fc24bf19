/* Stand-in for the product's BPM engine (not the real one): an unknown step id. */
package mellano.bpm;

public class StepNotFoundException extends Exception {
    private final String stepId;

    public StepNotFoundException(String stepId) {
        super("unknown step " + stepId);
        this.stepId = stepId;
    }

    public String getStepId() {
        return stepId;
    }
}
