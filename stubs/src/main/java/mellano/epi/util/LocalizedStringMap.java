/*
 * Stand-in for the product's platform (not the real one): the messages of a package, read from
 * its Msg properties file for a locale (Msg_de_CH, Msg_de, then Msg) and formatted with
 * java.text.MessageFormat.
 */
package mellano.epi.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

public abstract class LocalizedStringMap {
    private final Properties strings;
    private final Locale locale;

    protected LocalizedStringMap(Class<?> cls, Locale locale) {
        strings = load(cls.getPackage().getName(), locale);
        this.locale = locale;
    }

    /** The keys of this map, indexed by the message constants. */
    public abstract String[] getContents();

    /** The formatted text of the key, or null when this map has none. */
    public String format(String key, String[] args) {
        return format(strings.getProperty(key), locale, args);
    }

    /** The formatted text of the key in the package's messages, or null when it has none. */
    public static String findString(Locale locale, String packageName, String key, String[] args) {
        return format(load(packageName, locale).getProperty(key), locale, args);
    }

    private static String format(String text, Locale locale, String[] args) {
        return text == null ? null : new MessageFormat(text, locale).format(args);
    }

    private static Properties load(String packageName, Locale locale) {
        String base = packageName.replace('.', '/') + "/Msg";
        String[] names = { base + "_" + locale.getLanguage() + "_" + locale.getCountry(),
            base + "_" + locale.getLanguage(), base };
        for (String name : names) {
            try (InputStream in = LocalizedStringMap.class.getClassLoader().getResourceAsStream(name + ".properties")) {
                if (in != null) {
                    Properties p = new Properties();
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                    return p;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new Properties();
    }
}
