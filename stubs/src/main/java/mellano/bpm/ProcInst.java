/* Stand-in for the product's BPM engine (not the real one): a process instance, root of a tree or a subprocess. */
package mellano.bpm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mellano.epi.lock.Lockable;

public abstract class ProcInst extends ProcInstElem implements Lockable {
    BusinessProcess busProc;
    ProcInst rootProcInst;
    SubprocessStepInst subprocessStepInst;
    Date creationDate;
    RootProcInstStatus rootStatus = RootProcInstStatus.open;
    boolean started;
    final List<StepInst> stepInsts = new ArrayList<>();
    final List<ProcInst> subprocInsts = new ArrayList<>();

    public BusinessProcess getBusProc() {
        return busProc;
    }

    @Override
    public BusProcElem getBusProcElem() {
        return busProc;
    }

    @Override
    public ProcInst getRootProcInst() {
        return rootProcInst;
    }

    /** The subprocess step whose instance made this one; null for a root. */
    public SubprocessStep getSubprocessStep() {
        return subprocessStepInst == null ? null : (SubprocessStep) subprocessStepInst.step;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public boolean isUsingPessimisticLocking() {
        return busProc.isPessimisticLocking();
    }

    @Override
    public StepInst getBeginStepInst() {
        return stepInsts.get(0);
    }

    public List getStepInsts(ProcInstTraversal trav) {
        return new ArrayList<>(stepInsts);
    }

    public List getSubprocInsts(ProcInstTraversal trav) {
        return new ArrayList<>(subprocInsts);
    }

    /** Starts the instance: its begin step instance becomes available. */
    public void startRootProcInst() throws BpmOpFailedException {
        checkWorkable();
        started = true;
        ProcInstManagerFactory.get().makeStepInstsAvail(List.of(getBeginStepInst()), null);
    }

    public void closeRootProcInst(RendDepSuspAffects affects) {
        rootProcInst.rootStatus = RootProcInstStatus.closed;
    }

    /** The unready step instances of the tree that only an unfulfilled dependency holds back. */
    public List getArticulationNodes() {
        ProcInstManager manager = ProcInstManagerFactory.get();
        List<StepInst> nodes = new ArrayList<>();
        for (Object o : manager.createProcInstTraversal(rootProcInst).getAllStepInsts()) {
            StepInst si = (StepInst) o;
            if (si.status == StepInstStatus.unready && manager.flowsIn(si) && !manager.dependenciesFulfilled(si))
                nodes.add(si);
        }
        return nodes;
    }
}
