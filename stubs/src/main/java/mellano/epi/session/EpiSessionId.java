/* Stand-in for the product's platform (not the real one): the id a client holds for its session. */
package mellano.epi.session;

import java.io.Serializable;

public final class EpiSessionId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    public EpiSessionId(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EpiSessionId && ((EpiSessionId) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
