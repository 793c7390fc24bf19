/*
 * Stand-in for the product's platform (not the real one): the messages of a package by index,
 * in the default locale: the index picks the key from the package's Msg class.
 */
package mellano.epi.util;

import java.util.Locale;

public class DynamicLocalMsg {
    private final String packageName;
    private LocalizedStringMap map;

    public DynamicLocalMsg(String packageName) {
        this.packageName = packageName;
    }

    public String get(int index, String... args) {
        LocalizedStringMap map = map();
        return map.format(map.getContents()[index], args);
    }

    private synchronized LocalizedStringMap map() {
        if (map == null) {
            try {
                map = (LocalizedStringMap) Class.forName(packageName + ".Msg")
                    .getConstructor(Locale.class).newInstance(Locale.getDefault());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no messages for " + packageName, e);
            }
        }
        return map;
    }
}
