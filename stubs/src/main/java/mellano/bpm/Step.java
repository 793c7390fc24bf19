/* Stand-in for the product's BPM engine (not the real one): a step definition. */
package mellano.bpm;

import java.util.ArrayList;
import java.util.List;

public class Step extends BusProcElem {
    BusinessProcess parentProcess;
    String startFunc;
    String invokingExpression;
    final List<Step> nextSteps = new ArrayList<>();
    final List<Alarm> alarms = new ArrayList<>();

    public BusinessProcess getParentProcess() {
        return parentProcess;
    }

    /** The start function, "class.method" taking the StepInst; null for none. */
    public String getStartFunc() {
        return startFunc;
    }

    public String getInvokingExpression() {
        return invokingExpression;
    }

    public boolean isBeginStep() {
        return parentProcess.steps.get(0) == this;
    }
}
