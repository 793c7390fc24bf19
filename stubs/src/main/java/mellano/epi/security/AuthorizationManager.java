/*
 * Stand-in for the product's platform (not the real one): users and their groups, read from a
 * settings file of lines "user=group1,group2". No passwords: sign-in is not rebuilt.
 */
package mellano.epi.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;

public class AuthorizationManager {
    private final Properties users = new Properties();

    AuthorizationManager(String resource) {
        try (InputStream in = AuthorizationManager.class.getResourceAsStream(resource)) {
            users.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String[] getGroupNames(String principalName) {
        String groups = principalName == null ? null : users.getProperty(principalName);
        return groups == null || groups.isBlank() ? new String[0] : groups.trim().split("\\s*,\\s*");
    }

    /** True when name is the principal itself or one of its groups. */
    public boolean isMember(String principalName, String name) {
        return name != null
            && (name.equals(principalName) || Arrays.asList(getGroupNames(principalName)).contains(name));
    }
}
