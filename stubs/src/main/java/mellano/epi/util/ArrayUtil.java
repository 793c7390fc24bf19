/* Stand-in for the product's platform (not the real one): shared arrays. */
package mellano.epi.util;

public final class ArrayUtil {
    public static final String[] emptyStringArrayCN = new String[0];

    private ArrayUtil() {
    }
}
