/* Stand-in for the product's platform (not the real one): the one authorization manager. */
package mellano.epi.security;

public final class AuthorizationManagerFactory {
    private static final AuthorizationManager manager = new AuthorizationManager("/epi-users.properties");

    private AuthorizationManagerFactory() {
    }

    public static AuthorizationManager get() {
        return manager;
    }
}
