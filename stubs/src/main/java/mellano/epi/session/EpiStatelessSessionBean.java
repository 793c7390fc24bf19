/*
 * Stand-in for the product's platform (not the real one): base of the stateless session beans,
 * which makes the caller's session the current one for the length of a call.
 */
package mellano.epi.session;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class EpiStatelessSessionBean implements SessionBean {
    private static final long serialVersionUID = 1L;

    protected void pushEpiSessionContext(EpiSessionId id)
        throws InvalidSessionIdException, EpiSessionNotActiveException {
        EpiSessionContext.setCurrentSession(EpiSessionContext.find(id));
    }

    protected void popEpiSessionContext() {
        EpiSessionContext.setCurrentSession(null);
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
