/* Stand-in for the product's platform (not the real one): a principal's session. */
package mellano.epi.session;

public interface EpiSession {
    String getPrincipalName();
}
