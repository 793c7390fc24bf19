/*
 * Remote EJB home whose create method yields BpmSession instances.
 */
package mellano.bpm.example;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BpmSessionHome extends EJBHome {
    BpmSession create() throws CreateException, RemoteException;
}
