/* Stand-in for the product's BPM engine (not the real one): an unknown business process, unchecked. */
package mellano.bpm;

public class BusProcNotFoundException extends RuntimeException {
    private final String busProcId;

    public BusProcNotFoundException(String busProcId) {
        super("unknown business process " + busProcId);
        this.busProcId = busProcId;
    }

    public String getBusProcId() {
        return busProcId;
    }
}
