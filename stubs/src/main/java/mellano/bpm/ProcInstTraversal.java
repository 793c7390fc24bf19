/* Stand-in for the product's BPM engine (not the real one): walks a process instance and all its subprocess instances. */
package mellano.bpm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProcInstTraversal {
    private final ProcInst procInst;

    ProcInstTraversal(ProcInst procInst) {
        this.procInst = procInst;
    }

    public Collection getAllStepInsts() {
        List<StepInst> all = new ArrayList<>();
        all.addAll(procInst.stepInsts);
        for (Object sub : getAllSubprocInsts())
            all.addAll(((ProcInst) sub).stepInsts);
        return all;
    }

    public Collection getAllSubprocInsts() {
        List<ProcInst> all = new ArrayList<>(procInst.subprocInsts);
        for (int i = 0; i < all.size(); i++)
            all.addAll(all.get(i).subprocInsts);
        return all;
    }
}
