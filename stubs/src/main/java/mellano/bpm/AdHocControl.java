/* Stand-in for the product's BPM engine (not the real one): the instance of an ad hoc step; while active, each createAdHoc runs a new subprocess instance. */
package mellano.bpm;

public class AdHocControl extends SubprocessStepInst {
    public ProcInst createAdHoc(AdHocCreateInfo info) throws BpmOpFailedException {
        checkStatus(StepInstStatus.activeAdHocControl);
        return ProcInstManagerFactory.get().startSubprocInst(this);
    }

    /** Ends the ad hoc creation: the control finishes. */
    public void preventAdHocCreation() throws BpmOpFailedException {
        checkStatus(StepInstStatus.activeAdHocControl);
        ProcInstManagerFactory.get().finished(this);
    }
}
