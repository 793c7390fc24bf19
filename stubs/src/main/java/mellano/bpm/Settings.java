/* Stand-in for the product's BPM engine (not the real one): the engine's settings, from bpm.properties. */
package mellano.bpm;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

final class Settings {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = Settings.class.getResourceAsStream("/bpm.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Settings() {
    }

    static String get(String key) {
        return settings.getProperty(key);
    }

    static Class<?> getClass(String key) {
        try {
            return Class.forName(get(key));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("bpm.properties: " + key, e);
        }
    }
}
