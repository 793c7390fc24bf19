/*
 * Checks the refusals and rules behind the session's jobs: who may start, finish, cancel, assign
 * and close, which status changes are rejected, and how another session's lock on the root blocks
 * calls. It also covers refused dependencies and queries, the skipping of database rows of unknown
 * definitions, and the enumerations' refusal of unknown names. Each test runs on SessionFixture's
 * shared session with its clerk, manager and visitor users, mostly on a fresh Order instance from
 * order(); refused asserts the exception's type and returns it for further checks.
 */
package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.DbUtil;
import mellano.bpm.DependencyCheck;
import mellano.bpm.IllegalStepInstStatusException;
import mellano.bpm.PreconditionFailedException;
import mellano.bpm.StepInstStatus;
import mellano.bpm.UnworkableProcInstElemException;
import mellano.epi.error.EpiIllegalArgumentException;
import mellano.epi.lock.LockContractException;
import mellano.epi.session.EpiSessionContext;
import mellano.epi.session.EpiSessionId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.NoSuchElementException;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules and error paths that the session jobs rest on. */
public class BpmRulesTest extends SessionFixture {

	@Test
	public void assigneeWorkerAndAdministrator() throws Exception {
		String pi = order();
		work(clerk, pi, "Receive");
		String check = si(pi, "Check");
		String pack = si(pi, "Pack");
		// Check is assigned to the clerks group, so the visitor is refused and the clerk may start
		// it; Pack has no assignee and the visitor may start it.
		refused(UnauthorizedException.class, () -> bpm.startStepInst(visitor, check));
		bpm.startStepInst(clerk, check);
		bpm.startStepInst(visitor, pack);

		// Neither the visitor, who did not start Check, nor the clerk, who did not start Pack, may
		// finish or cancel the other's step; the manager may do both.
		refused(UnauthorizedException.class, () -> bpm.finishStepInst(visitor, check));
		refused(UnauthorizedException.class, () -> bpm.cancelStepInst(clerk, pack));
		bpm.finishStepInst(manager, pack);
		bpm.cancelStepInst(manager, check);

		// The exception names the calling user and the principal the call needed,
		// bpmadministrators.
		UnauthorizedException e = refused(UnauthorizedException.class, () -> bpm.assignStepInst(visitor, check, "visitor"));
		assertEquals("visitor", e.getCurrentPrincipalName());
		assertEquals("bpmadministrators", e.getPrincipalName());
		refused(UnauthorizedException.class, () -> bpm.closeRootProcInst(visitor, pi));
		refused(UnauthorizedException.class, () -> bpm.assignProcInst(visitor, pi, "visitor", AssignType.recursiveCN));

		// the clerk may not reassign the manager's Approve, so it keeps its assignee
		bpm.assignProcInst(clerk, pi, "visitor", AssignType.recursiveCN);
		assertEquals("manager", bpm.getStepInst(clerk, si(pi, "Approve")).getAssignee());
		// Check, cancelled and available again, and Ship, not yet reached, both take the new
		// assignee.
		assertEquals("visitor", bpm.getStepInst(clerk, check).getAssignee());
		assertEquals("visitor", bpm.getStepInst(clerk, si(pi, "Ship")).getAssignee());
	}

	@Test
	public void statusErrors() throws Exception {
		String pi = order();
		String receive = si(pi, "Receive");
		// a refused call rolls back and gives up the root's lock: the other user goes on at once
		refused(PreconditionFailedException.class, () -> bpm.startStepInst(manager, si(pi, "Approve")));
		bpm.setProcInstReferenceText(clerk, pi, "start refused");
		// Receive is available but not started, so it can be neither finished nor cancelled.
		refused(IllegalStepInstStatusException.class, () -> bpm.finishStepInst(manager, receive));
		bpm.setProcInstReferenceText(clerk, pi, "finish refused");
		refused(IllegalStepInstStatusException.class, () -> bpm.cancelStepInst(manager, receive));
		bpm.startStepInst(clerk, receive);
		refused(IllegalStepInstStatusException.class, () -> bpm.startStepInst(manager, receive));
		bpm.closeRootProcInst(clerk, pi);
		// Once the root is closed, both its step instances and the root itself refuse work as
		// unworkable.
		refused(UnworkableProcInstElemException.class, () -> bpm.finishStepInst(manager, receive));
		refused(UnworkableProcInstElemException.class, () -> bpm.startRootProcInst(clerk, pi));
		// On a closed instance makeStepInstAvail answers false instead of throwing.
		assertFalse(bpm.makeStepInstAvail(manager, si(pi, "Check")));
	}

	@Test
	public void lockOfAnotherSession() throws Exception {
		String pi = order();
		String receive = si(pi, "Receive");
		// Both calls lock the same root, once through the process instance and once through its
		// step instance.
		bpm.lockRootProcInstOfProcInst(clerk, pi);
		bpm.lockRootProcInstOfStepInst(clerk, receive);
		bpm.unlockRootProcInstOfProcInst(clerk, pi);
		// still held once by the clerk
		refused(BpmOpFailedException.class, () -> bpm.setProcInstReferenceText(manager, pi, "x"));
		// Releasing a hold the manager never took breaks the lock contract, which the cause shows.
		BpmOpFailedException e = refused(BpmOpFailedException.class, () -> bpm.unlockRootProcInstOfProcInst(manager, pi));
		assertTrue(e.getCause() instanceof LockContractException);
		bpm.unlockRootProcInstOfStepInst(clerk, receive);
		bpm.setProcInstReferenceText(manager, pi, "x");

		// Shipping does not lock pessimistically: its lock calls do nothing
		String shipping = bpm.createStartRootProcInst(clerk, "shipping");
		bpm.lockRootProcInstOfProcInst(clerk, shipping);
		bpm.startStepInst(manager, si(shipping, "Dispatch"));
		// Even an unlock by a user who took no lock passes.
		bpm.unlockRootProcInstOfProcInst(visitor, shipping);
	}

	@Test
	public void dependencyChecks() throws Exception {
		String pi = order();
		String receive = si(pi, "Receive");
		String approve = si(pi, "Approve");
		// A dependency of Receive on itself is refused.
		refused(BpmOpFailedException.class, () -> bpm.createDependency(clerk, receive, receive,
			StepInstStatus.finished, DependencyCheck.check, null));
		// the refused call gave up the root's lock
		bpm.startStepInst(manager, receive);
		// With DependencyCheck.check this pair, whose dependent Receive is already started, is
		// refused; with noCheck the manager creates it.
		refused(BpmOpFailedException.class, () -> bpm.createDependency(clerk, approve, receive,
			StepInstStatus.finished, DependencyCheck.check, null));
		String dep = bpm.createDependency(manager, approve, receive, StepInstStatus.finished, DependencyCheck.noCheck, null);
		assertEquals(receive, bpm.getDependency(clerk, dep).getDependentStepInstId());
	}

	@Test
	public void queryRefusals() throws Exception {
		// The visitor may not ask for the clerks group's step instances, and the clerk may not
		// name the user visitor.
		refused(UnauthorizedException.class, () -> bpm.queryAvailStepInsts(visitor, new String[] { "clerks" },
			QueryOption.allMyAvailableCN));
		refused(UnauthorizedException.class, () -> bpm.queryAvailStepInsts(clerk, new String[] { "clerks", "visitor" },
			QueryOption.noAdditionalCN));
		// noAdditionalCN refuses null and empty names with this message, while other options
		// accept null names, as the queries test shows.
		EpiIllegalArgumentException e = refused(EpiIllegalArgumentException.class,
			() -> bpm.queryAvailStepInsts(clerk, null, QueryOption.noAdditionalCN));
		assertEquals("The query failed", e.getMessage());
		refused(EpiIllegalArgumentException.class,
			() -> bpm.queryAvailStepInsts(clerk, new String[0], QueryOption.noAdditionalCN));
	}

	@Test
	public void rowsOfUnknownDefinitionsAreSkipped() throws Exception {
		String pi = order();
		// The rows go straight into the active tables, around the session: two step instances of
		// pi, one naming the undefined step order.nope, and two root instances, one of the
		// undefined process nope, each its own root.
		try (Connection conn = DbUtil.getConnection();
			PreparedStatement step = conn.prepareStatement("insert into " + DbUtil.stepInstTableActiveCN
				+ " (objid, step2step, root2proc_inst, assignee, priority, priority_info, status, active_status)"
				+ " values (?, ?, ?, 'ghost', 0, 0, 50, 50)");
			PreparedStatement proc = conn.prepareStatement("insert into " + DbUtil.procInstTableActiveCN
				+ " (objid, process2process, root2proc_inst, assignee, priority_info, root_status)"
				+ " values (?, ?, ?, 'ghost', 0, 0)")) {
			for (String[] row : new String[][] { { "GHOST-1", "order.nope" }, { "GHOST-2", "order.pack" } }) {
				step.setString(1, row[0]);
				step.setString(2, row[1]);
				step.setString(3, pi);
				step.executeUpdate();
			}
			for (String[] row : new String[][] { { "GHOST-3", "nope" }, { "GHOST-4", "order" } }) {
				proc.setString(1, row[0]);
				proc.setString(2, row[1]);
				proc.setString(3, row[0]);
				proc.executeUpdate();
			}
		}
		// Reading skips rows whose definition is unknown instead of failing: of each pair only the
		// row of a known definition is returned.
		assertEquals(Arrays.asList("GHOST-2"), ids(bpm.queryAvailStepInsts(manager,
			new String[] { "ghost" }, QueryOption.noAdditionalCN)));
		// A session for the user ghost sees the root instance assigned to it.
		EpiSessionId ghost = EpiSessionContext.open("ghost");
		assertEquals(Arrays.asList("GHOST-4"), ids(bpm.queryMyRootProcInsts(ghost)));
	}

	@Test
	public void enumerationsRefuseUnknownNames() {
		// "recursive" is a name valueOf(String) accepts, but not an English label, which reads
		// "With all it holds".
		assertThrows(NoSuchElementException.class, () -> AssignType.valueOf("sideways"));
		// 2 is no AssignType number and 5 no QueryOption number, while 1 and 4 are, as the
		// enumerations test shows.
		assertThrows(NoSuchElementException.class, () -> AssignType.valueOf(2));
		assertThrows(NoSuchElementException.class, () -> AssignType.valueOf("recursive", java.util.Locale.ENGLISH));
		assertThrows(NoSuchElementException.class, () -> QueryOption.valueOf("everything"));
		assertThrows(NoSuchElementException.class, () -> QueryOption.valueOf(5));
	}
}
