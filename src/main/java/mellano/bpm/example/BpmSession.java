/*
 * Joins the stateless session contract and the Bpm operations into one interface.
 */
package mellano.bpm.example;

import mellano.epi.session.EpiStatelessSession;

public interface BpmSession extends EpiStatelessSession, Bpm { }
