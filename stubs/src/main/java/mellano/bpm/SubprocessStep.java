/* Stand-in for the product's BPM engine (not the real one): a step that runs another process; an ad hoc one runs it on demand. */
package mellano.bpm;

public class SubprocessStep extends Step {
    String proxiedProcessBaseName;
    int proxiedProcessVersion;
    IterationType iterType;
    boolean adHoc;

    public String getProxiedProcessBaseName() {
        return proxiedProcessBaseName;
    }

    public int getProxiedProcessVersion() {
        return proxiedProcessVersion;
    }

    public IterationType getIterType() {
        return iterType;
    }

    /** The proxied process, or null when none is defined. */
    public BusinessProcess getProxiedProcess(String testTag) {
        return BusProcManagerFactory.get().findBusProc(proxiedProcessBaseName, proxiedProcessVersion);
    }
}
