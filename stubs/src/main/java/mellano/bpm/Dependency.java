/*
 * Stand-in for the product's BPM engine (not the real one): a dependent step instance waits until
 * the prerequisite reaches a status.
 */
package mellano.bpm;

import mellano.epi.datamanager.PersistentClasses;
import mellano.epi.lock.Lockable;

public class Dependency implements Lockable {
    String id;
    StepInst prereqStepInst;
    StepInst dependentStepInst;
    StepInstStatus prereqTriggerStatus;
    boolean madeUnready;

    /** Builds info.dependencySubclass; with checking, refuses a dependent that is the prereq or already started or finished. */
    public static Dependency create(StepInst prereq, StepInst dependent, DependencyCreateInfo info)
        throws BpmOpFailedException {
        if (info.validation == DependencyCheck.check && (dependent == prereq
            || dependent.status == StepInstStatus.started || dependent.status == StepInstStatus.finished))
            throw new BpmOpFailedException(dependent.id + " cannot depend on " + prereq.id, null);
        Dependency dep = (Dependency) PersistentClasses.newInstance(info.dependencySubclass);
        dep.prereqStepInst = prereq;
        dep.dependentStepInst = dependent;
        dep.prereqTriggerStatus = info.prereqStatus;
        ProcInstManagerFactory.get().add(dep);
        return dep;
    }

    public String getId() {
        return id;
    }

    public StepInst getPrereqStepInst() {
        return prereqStepInst;
    }

    public StepInst getDependentStepInst() {
        return dependentStepInst;
    }

    public StepInstStatus getPrereqTriggerStatus() {
        return prereqTriggerStatus;
    }

    boolean isFulfilled() {
        return !madeUnready && prereqStepInst.status.value >= prereqTriggerStatus.value;
    }

    /** Unfulfils the dependency until the prereq's status changes again. */
    public void makeUnready() {
        madeUnready = true;
        ProcInstManagerFactory.get().holdBack(dependentStepInst);
    }

    public void doRemove() {
        ProcInstManagerFactory.get().remove(this);
    }
}
