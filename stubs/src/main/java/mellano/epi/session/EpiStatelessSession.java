/* Stand-in for the product's platform (not the real one): the remote side of a stateless session bean. */
package mellano.epi.session;

import javax.ejb.EJBObject;

public interface EpiStatelessSession extends EJBObject {
}
