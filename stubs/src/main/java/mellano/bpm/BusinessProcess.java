/* Stand-in for the product's BPM engine (not the real one): a business process definition; its first step begins it. */
package mellano.bpm;

import java.util.ArrayList;
import java.util.List;

public class BusinessProcess extends BusProcElem {
    int version;
    boolean pessimisticLocking;
    boolean isTransient;
    final List<Step> steps = new ArrayList<>();

    public boolean isPessimisticLocking() {
        return pessimisticLocking;
    }

    public boolean isTransient() {
        return isTransient;
    }

    public Step[] getSteps() {
        return steps.toArray(new Step[0]);
    }
}
