/*
 * Stand-in for the product's BPM engine (not the real one): a group of step instances that is
 * ready when it has members and each has reached available; a member may start only then.
 */
package mellano.bpm;

import java.util.ArrayList;
import java.util.List;

import mellano.epi.datamanager.PersistentClasses;
import mellano.epi.lock.Lockable;

public class Rendezvous implements Lockable {
    String id;
    Class rendezvousSubclass;
    DelegationType delegationType;
    MarchingType marchingType;
    final List<StepInst> stepInsts = new ArrayList<>();
    boolean ready;

    /** Builds info.rendezvousSubclass, with the given id or a generated one. */
    public static Rendezvous create(RendezvousCreateInfo info) throws BpmOpFailedException {
        Rendezvous rend = (Rendezvous) PersistentClasses.newInstance(info.rendezvousSubclass);
        rend.id = info.id;
        rend.rendezvousSubclass = info.rendezvousSubclass;
        rend.delegationType = info.delegationType;
        rend.marchingType = info.marchingType;
        ProcInstManagerFactory.get().add(rend);
        return rend;
    }

    /** A new empty rendezvous of the same class and types. */
    protected Rendezvous copyForMarch() throws BpmOpFailedException {
        RendezvousCreateInfo info = new RendezvousCreateInfo();
        info.rendezvousSubclass = rendezvousSubclass;
        info.delegationType = delegationType;
        info.marchingType = marchingType;
        return create(info);
    }

    /**
     * Takes each step instance out of the marching rendezvous that hold it and, when asked, puts
     * it alone into a copy of each.
     */
    public static void splitMarchingRend(List stepInsts, CreateNewMarchRend c) throws BpmOpFailedException {
        for (Object o : stepInsts) {
            StepInst si = (StepInst) o;
            for (Rendezvous rend : ProcInstManagerFactory.get().rendezvousOf(si)) {
                if (rend.isMarching()) {
                    rend.removeStepInsts(si);
                    if (c.bEachInNewMarchRend)
                        rend.copyForMarch().addStepInsts(si);
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public List getStepInsts() {
        return new ArrayList<>(stepInsts);
    }

    public boolean isMarching() {
        return marchingType == MarchingType.marching;
    }

    public boolean isDelegating() {
        return delegationType == DelegationType.delegating;
    }

    /** Adds the step instance and returns whether the rendezvous is ready. */
    public boolean addStepInsts(StepInst stepInst) {
        stepInsts.add(stepInst);
        return recompute();
    }

    /** Removes the step instance and returns whether the rendezvous is ready. */
    public boolean removeStepInsts(StepInst stepInst) {
        stepInsts.remove(stepInst);
        return recompute();
    }

    public void makeUnready() {
        ready = false;
    }

    public void doRemove() {
        ProcInstManagerFactory.get().remove(this);
    }

    boolean recompute() {
        ready = !stepInsts.isEmpty()
            && stepInsts.stream().allMatch(si -> si.status.value >= StepInstStatus.available.value);
        return ready;
    }
}
