/* Stand-in for the product's BPM engine (not the real one): what a process and a step definition share. */
package mellano.bpm;

public abstract class BusProcElem {
    String id;
    String name;
    String description;
    String assigneeExpr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** A user or group name, copied as the assignee of each instance; null for none. */
    public String getAssigneeExpr() {
        return assigneeExpr;
    }
}
