/* Stand-in for the product's BPM engine (not the real one): the statuses of a root process instance. */
package mellano.bpm;

public enum RootProcInstStatus {
    open(0), closed(10);

    /** The number stored in the process instance table. */
    public final int value;

    RootProcInstStatus(int value) {
        this.value = value;
    }

    public static RootProcInstStatus valueOf(int value) {
        for (RootProcInstStatus s : values())
            if (s.value == value)
                return s;
        throw new java.util.NoSuchElementException("RootProcInstStatus.valueOf " + value);
    }
}
