/* Stand-in for the product's BPM engine (not the real one): a step instance and its life cycle. */
package mellano.bpm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mellano.bpm.event.StepInstIsStartedEvent;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.session.EpiSessionContext;

public abstract class StepInst extends ProcInstElem {
    Step step;
    StepInstStatus status = StepInstStatus.unready;
    String worker;
    Date waitDate;
    final List<AlarmInst> alarmInsts = new ArrayList<>();

    public Step getStep() {
        return step;
    }

    @Override
    public BusProcElem getBusProcElem() {
        return step;
    }

    @Override
    public ProcInst getRootProcInst() {
        return parentProcInst.getRootProcInst();
    }

    @Override
    public StepInst getBeginStepInst() {
        return parentProcInst.getBeginStepInst();
    }

    public StepInstStatus getStatus() {
        return status;
    }

    public String getWorker() {
        return worker;
    }

    /** When the instance became available. */
    public Date getWaitDate() {
        return waitDate;
    }

    public int getPriority() {
        return 0;
    }

    /**
     * The current principal starts the instance, then its start function, if any, runs.
     */
    public void start() throws BpmOpFailedException {
        checkWorkable();
        ProcInstManager manager = ProcInstManagerFactory.get();
        if (status == StepInstStatus.unready || !manager.rendezvousReady(this))
            throw new PreconditionFailedException(id + " is not ready");
        if (status != StepInstStatus.available)
            throw new IllegalStepInstStatusException(id + " is " + status + ", not available");
        worker = EpiSessionContext.getCurrentSession().getPrincipalName();
        manager.setStatus(this, StepInstStatus.started);
        EventManagerFactory.get().report(new StepInstIsStartedEvent(this));
        if (step.startFunc != null)
            manager.callStartFunc(this);
    }

    public void finish() throws BpmOpFailedException {
        checkStatus(StepInstStatus.started);
        ProcInstManagerFactory.get().finished(this);
    }

    /** Puts a started instance back to available, with no worker. */
    public void cancel() throws BpmOpFailedException {
        checkStatus(StepInstStatus.started);
        worker = null;
        ProcInstManagerFactory.get().setStatus(this, StepInstStatus.available);
    }

    /** Makes the instances of the next steps and of the dependents of this one available where they can be. */
    public void makeNextAvail(List out) throws BpmOpFailedException {
        ProcInstManagerFactory.get().makeNextAvail(this, out);
    }

    void checkStatus(StepInstStatus expected) throws BpmOpFailedException {
        checkWorkable();
        if (status != expected)
            throw new IllegalStepInstStatusException(id + " is " + status + ", not " + expected);
    }
}
