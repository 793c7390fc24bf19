/* Stand-in for the product's platform (not the real one): an enumeration with localised names. */
package mellano.epi.reflect;

import java.util.Locale;

public interface LocalizedEnum {
    String toString(Locale locale);
}
