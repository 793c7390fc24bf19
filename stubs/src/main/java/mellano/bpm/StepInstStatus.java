/* Stand-in for the product's BPM engine (not the real one): the statuses of a step instance. */
package mellano.bpm;

public enum StepInstStatus {
    unready(40), available(50), started(55), activeAdHocControl(60), finished(70);

    /** The number stored in the step instance table. */
    public final int value;

    StepInstStatus(int value) {
        this.value = value;
    }

    public static StepInstStatus valueOf(int value) {
        for (StepInstStatus s : values())
            if (s.value == value)
                return s;
        throw new java.util.NoSuchElementException("StepInstStatus.valueOf " + value);
    }
}
