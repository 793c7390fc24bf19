/* Stand-in for the product's BPM engine (not the real one): what a process and a step instance share. */
package mellano.bpm;

public abstract class ProcInstElem {
    String id;
    String assignee;
    ProcInst parentProcInst;

    /** Called by the engine on each new instance. */
    public void init() {
    }

    public String getId() {
        return id;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public ProcInst getParentProcInst() {
        return parentProcInst;
    }

    public abstract ProcInst getRootProcInst();

    public abstract BusProcElem getBusProcElem();

    public abstract StepInst getBeginStepInst();

    public RootProcInstStatus getRootStatus() {
        return getRootProcInst().rootStatus;
    }

    public String getReferenceText() {
        return null;
    }

    public String getDescription() {
        return getBusProcElem().getDescription();
    }

    public String getCustomStatus() {
        return null;
    }

    public int getPriorityInfo() {
        return 0;
    }

    /** Refuses work on an element of a closed tree. */
    void checkWorkable() throws UnworkableProcInstElemException {
        if (getRootStatus() == RootProcInstStatus.closed)
            throw new UnworkableProcInstElemException(id + " belongs to a closed root process instance");
    }

    @Override
    public String toString() {
        return id + " (" + getBusProcElem().getName() + ")";
    }
}
