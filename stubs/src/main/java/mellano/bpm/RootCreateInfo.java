/* Stand-in for the product's BPM engine (not the real one): options of a new root process instance. */
package mellano.bpm;

public class RootCreateInfo {
    private boolean makeBeginStepInstAvailable = true;

    public void setMakeBeginStepInstAvailable(boolean makeBeginStepInstAvailable) {
        this.makeBeginStepInstAvailable = makeBeginStepInstAvailable;
    }

    public boolean isMakeBeginStepInstAvailable() {
        return makeBeginStepInstAvailable;
    }

    /** The tag that picks test versions of proxied processes; none here. */
    public String getTestTag() {
        return null;
    }
}
