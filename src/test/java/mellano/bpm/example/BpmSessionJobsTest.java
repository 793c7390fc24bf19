/*
 * Tests each job of the BPM session through SessionFixture's shared proxy-built session. The jobs
 * covered are definitions, creating and starting roots, reading instances and subprocesses,
 * working, closing and assigning steps, making steps available, reference text and custom status
 * with their events, dependencies, rendezvous, locks, queries, ad hoc subprocesses, alarms,
 * sessions, enumerations and messages. Most tests create their own Order instance and walk it with
 * work, toShip and toExtras, so the assertions rest on the order those helpers assume: Receive,
 * Check, Pack, Approve, then Ship running Shipping's Dispatch and Deliver, then Extras and
 * Archive. Event tests register consumers on the shared event manager and filter or count what
 * they hear.
 */
package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.CreateNewMarchRend;
import mellano.bpm.DelegationType;
import mellano.bpm.DependencyCheck;
import mellano.bpm.DependencyNotFoundException;
import mellano.bpm.IllegalStepInstStatusException;
import mellano.bpm.MarchingType;
import mellano.bpm.PreconditionFailedException;
import mellano.bpm.ProcInstManagerFactory;
import mellano.bpm.RendezvousNotFoundException;
import mellano.bpm.RootProcInstStatus;
import mellano.bpm.StepInstStatus;
import mellano.bpm.UnworkableProcInstElemException;
import mellano.bpm.event.AlarmsExpiredEvent;
import mellano.epi.event.Event;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventMode;
import mellano.epi.event.EventType;
import mellano.epi.lock.LockException;
import mellano.epi.session.EpiSessionContext;
import mellano.epi.session.EpiSessionId;
import mellano.epi.session.EpiSessionNotActiveException;
import mellano.epi.session.InvalidSessionIdException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;

import static org.junit.Assert.*;

/** One test a job of the BPM session, through a BpmSession made as BpmExampleMain makes it. */
public class BpmSessionJobsTest extends SessionFixture {

	@Test
	public void definitions() throws Exception {
		assertEquals(Arrays.asList("order", "shipping"),
			Arrays.stream(bpm.getBusProcs(clerk)).map(SummaryBusProcElem::getId).toList());
		assertEquals("Order", bpm.getBusProc(clerk, "order").getName());
		// A definition is also found by its name, here Shipping, which differs from its id
		// shipping.
		assertEquals("shipping", bpm.getBusProcByName(clerk, "Shipping").getId());
		// The start function is the qualified name of a method; workingAStep shows this one
		// finishing the step it starts.
		assertEquals("mellano.bpm.example.StepMethods.log", bpm.getStep(clerk, "order.archive").getStartFunc());
		assertEquals(7, bpm.getSteps(clerk, "order").length);
		SummaryStep[] all = bpm.getAllSteps(clerk, "order");
		// Eleven entries: the seven Order steps and two more pairs, the pair right after the
		// subprocess step at index 4 starting with shipping.dispatch.
		assertEquals(7 + 2 + 2, all.length);
		assertEquals("Shipping-1", ((SummarySubprocessStep) all[4]).getProxiedBusProcName());
		assertEquals("shipping.dispatch", all[5].getId());
	}

	@Test
	public void rootInstances() throws Exception {
		SummaryProcInst created = bpm.createRootProcInst(clerk, "order");
		assertEquals("order", created.getBusProcId());
		assertEquals("clerk", created.getAssignee());
		// Created but not started, the root's begin step stays unready; starting the root makes it
		// available.
		assertEquals(StepInstStatus.unready, bpm.getBeginStepInst(clerk, created.getId()).getStatus());
		bpm.startRootProcInst(clerk, created.getId());
		assertEquals(StepInstStatus.available, bpm.getBeginStepInst(clerk, created.getId()).getStatus());

		// Creating by name alone leaves it unready too, while order() creates and starts in one
		// call.
		String byName = bpm.createRootProcInstByBusProcName(clerk, "Shipping").getId();
		assertEquals(StepInstStatus.unready, bpm.getBeginStepInst(clerk, byName).getStatus());
		assertEquals(StepInstStatus.available, bpm.getBeginStepInst(clerk, order()).getStatus());
	}

	@Test
	public void readingInstances() throws Exception {
		String pi = order();
		toShip(pi);
		// A root instance is its own root.
		assertEquals(pi, bpm.getProcInst(clerk, pi).getRootProcInstId());
		assertEquals("Receive", bpm.getBeginStepInst(clerk, pi).getName());
		assertEquals(7, bpm.getStepInsts(clerk, pi).length);
		// After toShip the tree holds Order's seven step instances and the two of the running
		// Shipping subinstance.
		assertEquals(7 + 2, bpm.getAllStepInsts(clerk, pi).length);
		String ship = si(pi, "Ship");
		assertEquals(StepInstStatus.started, bpm.getStepInst(clerk, ship).getStatus());
		SummaryProcInst[] subs = bpm.getSubprocInsts(clerk, pi);
		assertEquals(1, subs.length);
		assertEquals("shipping", subs[0].getBusProcId());
		assertEquals(pi, subs[0].getParentProcInstId());
		// The subinstance records its parent and the Order step that runs it.
		assertEquals("order.ship", subs[0].getSubprocessStepId());
		// With one level of subprocesses getAllSubprocInsts gives the same single instance, and
		// the Shipping instance has none of its own.
		assertEquals(subs[0].getId(), bpm.getAllSubprocInsts(clerk, pi)[0].getId());
		assertEquals(0, bpm.getSubprocInsts(clerk, subs[0].getId()).length);
	}

	@Test
	public void workingAStep() throws Exception {
		String pi = order();
		String receive = si(pi, "Receive");
		SummaryStepInst started = bpm.startStepInst(clerk, receive);
		assertEquals(StepInstStatus.started, started.getStatus());
		// The returned summary already shows the new status and the starting user as worker.
		assertEquals("clerk", started.getWorker());
		bpm.cancelStepInst(clerk, receive);
		// Cancelling puts the step back to available and clears its worker.
		assertEquals(StepInstStatus.available, status(receive));
		assertNull(bpm.getStepInst(clerk, receive).getWorker());
		bpm.startStepInst(manager, receive);
		// The cancelled start counts too, so two starts.
		assertEquals(2, timesStarted(receive));
		bpm.finishStepInst(manager, receive);
		// Finishing Receive makes its successor Check available.
		assertEquals(StepInstStatus.available, status(si(pi, "Check")));

		String other = order();
		toExtras(other);
		// Preventing ad hoc creation finishes Extras, which makes Archive available, as
		// adHocSubprocesses shows.
		bpm.preventAdHocCreation(clerk, si(other, "Extras"));
		// the start function StepMethods.log finishes the step it starts
		assertEquals(StepInstStatus.finished, bpm.startStepInst(visitor, si(other, "Archive")).getStatus());
	}

	@Test
	public void closingARootInstance() throws Exception {
		String pi = order();
		bpm.closeRootProcInst(clerk, pi);
		assertEquals(RootProcInstStatus.closed, bpm.getProcInst(clerk, pi).getRootStatus());
		// Closing the root makes its step instances refuse work.
		refused(UnworkableProcInstElemException.class, () -> bpm.startStepInst(clerk, si(pi, "Receive")));
	}

	@Test
	public void assigning() throws Exception {
		String pi = order();
		String receive = si(pi, "Receive");
		bpm.assignStepInst(clerk, receive, "visitor");
		assertEquals("visitor", bpm.getStepInst(clerk, receive).getAssignee());
		// nonRecursiveCN changes only the process instance, so Check keeps its group assignee
		// clerks.
		bpm.assignProcInst(clerk, pi, "visitor", AssignType.nonRecursiveCN);
		assertEquals("visitor", bpm.getProcInst(clerk, pi).getAssignee());
		assertEquals("clerks", bpm.getStepInst(clerk, si(pi, "Check")).getAssignee());
		// recursiveCN by the manager reaches every step instance, including Approve, which the
		// clerk could not reassign in the rules test.
		bpm.assignProcInst(manager, pi, "clerk", AssignType.recursiveCN);
		for (SummaryStepInst s : bpm.getAllStepInsts(clerk, pi))
			assertEquals("clerk", s.getAssignee());
	}

	@Test
	public void makingAvailable() throws Exception {
		String pi = bpm.createRootProcInst(clerk, "order").getId();
		String receive = si(pi, "Receive");
		// Before the root is started, making a step available answers false, and the process-wide
		// call leaves Receive unready.
		assertFalse(bpm.makeStepInstAvail(clerk, receive));
		bpm.makeProcInstStepInstsAvail(clerk, pi);
		assertEquals(StepInstStatus.unready, status(receive));
		bpm.startRootProcInst(clerk, pi);
		work(clerk, pi, "Receive");
		String check = si(pi, "Check");
		String pack = si(pi, "Pack");

		// Pack becomes a prerequisite of the available Check, which drops back to unready.
		String dep = bpm.createDependency(clerk, pack, check, StepInstStatus.finished, DependencyCheck.check, null);
		assertEquals(StepInstStatus.unready, status(check));
		// BpmExample's helpers take no session id, so as runs them inside the clerk's session
		// context.
		assertEquals(Arrays.asList(check), as(clerk, () -> Arrays.stream(BpmExample.getArticulationNodes(pi))
			.map(SummaryStepInst::getId).toList()));
		assertTrue(as(clerk, () -> BpmExample.makeAvailIfArticulationNode(check)));
		assertEquals(StepInstStatus.available, status(check));
		// A second call answers false, Check being available already.
		assertFalse(as(clerk, () -> BpmExample.makeAvailIfArticulationNode(check)));

		// Making the dependency unready and then removing it leaves Check unready; removal alone
		// does not make it available.
		bpm.makeDependencyUnready(clerk, dep);
		bpm.removeDependency(clerk, dep);
		assertEquals(StepInstStatus.unready, status(check));
		// makeNextStepInstsAvail on the finished Receive re-evaluates its successors, and Check
		// becomes available.
		bpm.makeNextStepInstsAvail(clerk, receive);
		assertEquals(StepInstStatus.available, status(check));

		// Each create and remove pair puts Check back to unready, so the next call has something
		// to make available.
		bpm.removeDependency(clerk, bpm.createDependency(clerk, pack, check, StepInstStatus.finished,
			DependencyCheck.check, null));
		assertTrue(bpm.makeStepInstAvail(clerk, check));
		bpm.removeDependency(clerk, bpm.createDependency(clerk, pack, check, StepInstStatus.finished,
			DependencyCheck.check, null));
		bpm.makeProcInstStepInstsAvail(clerk, pi);
		assertEquals(StepInstStatus.available, status(check));
	}

	@Test
	public void referenceTextAndCustomStatus() throws Exception {
		List<Event> heard = new ArrayList<>();
		for (EventType type : new EventType[] { ProcInstReferenceTextEvent.type, StepInstReferenceTextEvent.type,
			ProcInstCustomStatusEvent.type, StepInstCustomStatusEvent.type })
			EventManagerFactory.get().addConsumer(heard::add, type, EventMode.immediateCN);
		String pi = order();
		String receive = si(pi, "Receive");
		// Descriptions come from the definitions of Order and its Receive step.
		assertEquals("Receive, check, pack and ship an order", bpm.getProcInst(clerk, pi).getDescription());
		assertEquals("Receive the order", bpm.getStepInst(clerk, receive).getDescription());

		bpm.setProcInstReferenceText(clerk, pi, "ref1");
		bpm.setProcInstReferenceText(clerk, pi, "ref2");
		bpm.setStepInstReferenceText(clerk, receive, "sref");
		bpm.setProcInstCustomStatus(clerk, pi, "late");
		bpm.setStepInstCustomStatus(clerk, receive, "busy");
		SummaryProcInst p = bpm.getProcInst(clerk, pi);
		assertEquals("ref2", p.getReferenceText());
		assertEquals("late", p.getCustomStatus());
		SummaryStepInst s = bpm.getStepInst(clerk, receive);
		assertEquals("sref", s.getReferenceText());
		assertEquals("busy", s.getCustomStatus());

		// One event per set call, in call order: the two process texts, then the step text, the
		// process status and the step status.
		assertEquals(5, heard.size());
		ProcInstReferenceTextEvent second = (ProcInstReferenceTextEvent) heard.get(1);
		// The second change carries the first text as its old value.
		assertEquals("ref1", second.getOldRefText());
		assertEquals("ref2", second.getNewRefText());
		assertEquals("sref", ((StepInstReferenceTextEvent) heard.get(2)).getNewRefText());
		assertEquals("late", ((ProcInstCustomStatusEvent) heard.get(3)).getNewCustomStatus());
		// The step had no custom status before, so the old value is null.
		assertNull(((StepInstCustomStatusEvent) heard.get(4)).getOldCustomStatus());
	}

	@Test
	public void dependencies() throws Exception {
		String pi = order();
		work(clerk, pi, "Receive");
		String check = si(pi, "Check");
		String pack = si(pi, "Pack");
		// With trigger status started, Check becomes ready as soon as Pack starts rather than when
		// it finishes.
		String dep = bpm.createDependency(clerk, pack, check, StepInstStatus.started, DependencyCheck.check, "wait");
		SummaryDependency d = bpm.getDependency(clerk, dep);
		assertEquals(pack, d.getPrereqStepInstId());
		assertEquals(check, d.getDependentStepInstId());
		assertEquals("wait", d.getReferenceText());
		assertEquals(StepInstStatus.started, d.getPrereqTriggerStatus());
		assertEquals(StepInstStatus.unready, status(check));
		bpm.startStepInst(clerk, pack);
		assertEquals(StepInstStatus.available, status(check));
		// makeDependencyUnready makes Check unready again though Pack is still started; finishing
		// Pack then makes it available.
		bpm.makeDependencyUnready(clerk, dep);
		assertEquals(StepInstStatus.unready, status(check));
		bpm.finishStepInst(clerk, pack);
		assertEquals(StepInstStatus.available, status(check));
		bpm.removeDependency(clerk, dep);
		// A removed dependency can no longer be read.
		refused(DependencyNotFoundException.class, () -> bpm.getDependency(clerk, dep));
	}

	@Test
	public void rendezvous() throws Exception {
		String pi = order();
		work(clerk, pi, "Receive");
		String check = si(pi, "Check");
		String pack = si(pi, "Pack");
		String rend = bpm.createRendezvous(clerk, DelegationType.delegating, MarchingType.marching, "meet");
		assertTrue(bpm.addRendezvousStepInst(clerk, rend, check));
		// Adding Approve answers false, and Approve is not among the step ids read below.
		assertFalse(bpm.addRendezvousStepInst(clerk, rend, si(pi, "Approve")));
		assertTrue(bpm.removeRendezvousStepInst(clerk, rend, si(pi, "Approve")));
		bpm.makeRendezvousUnready(clerk, rend);
		// While the rendezvous is unready its member Check may not start.
		refused(PreconditionFailedException.class, () -> bpm.startStepInst(clerk, check));
		assertTrue(bpm.addRendezvousStepInst(clerk, rend, pack));
		SummaryRendezvous r = bpm.getRendezvous(clerk, rend);
		// Step ids come in the order they joined.
		assertEquals(Arrays.asList(check, pack), Arrays.asList(r.getStepInstIds()));
		assertEquals("meet", r.getReferenceText());
		assertTrue(r.isMarching() && r.isDelegating());

		bpm.makeRendezvousUnready(clerk, rend);
		CreateNewMarchRend each = new CreateNewMarchRend();
		each.bEachInNewMarchRend = true;
		// Only the listed step instances leave the rendezvous; Pack stays in it.
		bpm.splitMarchingRend(clerk, Arrays.asList(check), each);
		assertEquals(Arrays.asList(pack), Arrays.asList(bpm.getRendezvous(clerk, rend).getStepInstIds()));
		// check is alone in a ready copy now, pack still in the unready rendezvous
		bpm.startStepInst(clerk, check);
		bpm.removeRendezvous(clerk, rend);
		refused(RendezvousNotFoundException.class, () -> bpm.getRendezvous(clerk, rend));
		// Removing the unready rendezvous frees Pack to start.
		bpm.startStepInst(clerk, pack);

		// a rendezvous that no step instance has joined yet
		String empty = bpm.createRendezvous(clerk, DelegationType.delegating, MarchingType.marching, "none");
		bpm.makeRendezvousUnready(clerk, empty);
		bpm.removeRendezvous(clerk, empty);
		refused(RendezvousNotFoundException.class, () -> bpm.getRendezvous(clerk, empty));
	}

	@Test
	public void locking() throws Exception {
		String pi = order();
		String receive = si(pi, "Receive");
		bpm.lockRootProcInstOfProcInst(clerk, pi);
		// The manager's call fails while the clerk holds the root, with a LockException as cause.
		assertTrue(refused(BpmOpFailedException.class, () -> bpm.startStepInst(manager, receive)).getCause()
			instanceof LockException);
		bpm.unlockRootProcInstOfProcInst(clerk, pi);
		bpm.lockRootProcInstOfStepInst(clerk, receive);
		// The lock holder's own calls pass, and after the unlock the manager may finish the step
		// the clerk started.
		bpm.startStepInst(clerk, receive);
		bpm.unlockRootProcInstOfStepInst(clerk, receive);
		bpm.finishStepInst(manager, receive);
	}

	@Test
	public void queries() throws Exception {
		String pi1 = order();
		String receive = si(pi1, "Receive");
		String pi2 = order();
		work(clerk, pi2, "Receive");
		String check = si(pi2, "Check");
		String pack = si(pi2, "Pack");
		assertArrayEquals(new String[] { "clerks" }, bpm.getMyGroupNames(clerk));

		// Among these instances, Receive of pi1 is the clerk's, Check is the clerks group's and
		// Pack is unassigned. myUserCN gives the user's, myUserAndGroupsCN adds the groups', and
		// allMyAvailableCN adds the unassigned. noAdditionalCN gives just the named ones, and
		// unassignedCN adds the unassigned to the names, here the user clerk for the manager.
		assertAvail(clerk, null, QueryOption.myUserCN, receive);
		assertAvail(clerk, null, QueryOption.unassignedCN, pack);
		assertAvail(clerk, null, QueryOption.myUserAndGroupsCN, receive, check);
		assertAvail(clerk, null, QueryOption.allMyAvailableCN, receive, check, pack);
		assertAvail(clerk, new String[] { "clerks" }, QueryOption.noAdditionalCN, check);
		assertAvail(manager, new String[] { "clerk" }, QueryOption.unassignedCN, receive, pack);

		bpm.startStepInst(clerk, check);
		// The started Check is in the clerk's started list and not in the manager's.
		assertTrue(ids(bpm.queryMyStartedStepInsts(clerk)).contains(check));
		assertFalse(ids(bpm.queryMyStartedStepInsts(manager)).contains(check));
		// Root instances the clerk created count as the clerk's, not the visitor's.
		assertTrue(ids(bpm.queryMyRootProcInsts(clerk)).containsAll(Arrays.asList(pi1, pi2)));
		assertFalse(ids(bpm.queryMyRootProcInsts(visitor)).contains(pi1));
		String sub = order();
		toShip(sub);
		List<String> mine = ids(bpm.queryMyProcInsts(clerk));
		// queryMyProcInsts includes the subprocess instances, while queryMyRootProcInsts does not
		// hold them all.
		assertTrue(mine.containsAll(ids(bpm.getSubprocInsts(clerk, sub))));
		assertFalse(ids(bpm.queryMyRootProcInsts(clerk)).containsAll(ids(bpm.getSubprocInsts(clerk, sub))));
	}

	/** The query's results among the given instances are just the expected ones. */
	private static void assertAvail(EpiSessionId user, String[] names, QueryOption option, String... expected)
		throws Exception {
		// Each expected id must be found, and only once; ids outside the expected list are not
		// counted, since other tests' instances also show up in the results.
		List<String> found = ids(bpm.queryAvailStepInsts(user, names, option));
		List<String> candidates = Arrays.asList(expected);
		for (String id : candidates)
			assertTrue(option + " " + id, found.contains(id));
		assertEquals(option.toString(), candidates.size(), found.stream().filter(candidates::contains).count());
	}

	@Test
	public void adHocSubprocesses() throws Exception {
		String pi = order();
		toExtras(pi);
		String extras = si(pi, "Extras");
		// Once toExtras has finished Deliver, Extras is among the clerk's active ad hoc controls.
		SummaryAdHocControl[] active = bpm.queryActiveAdHocControls(clerk);
		assertTrue(Arrays.stream(active).anyMatch(c -> c.getId().equals(extras)));
		// The ad hoc instance runs Shipping as a child of pi, beside Ship's own Shipping instance.
		SummaryProcInst adHoc = bpm.createAdHoc(clerk, extras);
		assertEquals("shipping", adHoc.getBusProcId());
		assertEquals(pi, adHoc.getParentProcInstId());
		assertEquals(2, bpm.getSubprocInsts(clerk, pi).length);
		bpm.preventAdHocCreation(clerk, extras);
		// Preventing further ad hoc instances finishes Extras and makes Archive available.
		assertEquals(StepInstStatus.finished, status(extras));
		assertEquals(StepInstStatus.available, status(si(pi, "Archive")));
		// With Extras finished, both calls are refused on its status.
		refused(IllegalStepInstStatusException.class, () -> bpm.createAdHoc(clerk, extras));
		refused(IllegalStepInstStatusException.class, () -> bpm.preventAdHocCreation(manager, extras));
		// the refused calls gave up the root's lock
		bpm.startStepInst(visitor, si(pi, "Archive"));
	}

	@Test
	public void alarms() throws Exception {
		List<Event> heard = new ArrayList<>();
		for (EventType type : new EventType[] { OverdueEvent.type, JeopardyEvent.type, LateStartEvent.type })
			EventManagerFactory.get().addConsumer(heard::add, type, EventMode.immediateCN);
		String pi = order();
		// Alarms are reported once before Receive is worked and twice after it.
		ProcInstManagerFactory.get().reportExpiredAlarms();
		work(clerk, pi, "Receive");
		ProcInstManagerFactory.get().reportExpiredAlarms();
		ProcInstManagerFactory.get().reportExpiredAlarms();

		List<String> events = new ArrayList<>();
		// Only alarms of this test's instance count, since other instances' alarms reach the same
		// consumer.
		for (Event e : heard)
			for (mellano.bpm.AlarmInst ai : ((AlarmsExpiredEvent) e).getAlarmInsts())
				if (ai.getStepInst().getRootProcInst().getId().equals(pi))
					events.add(e.getClass().getSimpleName() + " " + ai.getStepInst().getStep().getName()
						+ " " + ai.getAlarm().getClass().getSimpleName());
		// Three alarms appear, each exactly once across the three reports: overdue on Receive,
		// jeopardy on Check and late start on Pack.
		assertEquals(Arrays.asList("OverdueEvent Receive OverdueAlarm", "JeopardyEvent Check JeopardyAlarm",
			"LateStartEvent Pack LateStartAlarm"), events);
	}

	@Test
	public void sessions() throws Exception {
		// An id that open never issued is invalid, and an ended one is no longer active.
		refused(InvalidSessionIdException.class, () -> bpm.getBusProcs(new EpiSessionId("never issued")));
		EpiSessionId ended = EpiSessionContext.open("clerk");
		bpm.getBusProcs(ended);
		EpiSessionContext.end(ended);
		refused(EpiSessionNotActiveException.class, () -> bpm.createStartRootProcInst(ended, "order"));
	}

	@Test
	public void enumerations() throws Exception {
		// valueOf accepts the name without its CN suffix, a number, or a localized label with its
		// locale.
		assertSame(AssignType.recursiveCN, AssignType.valueOf("recursive"));
		assertSame(AssignType.nonRecursiveCN, AssignType.valueOf(1));
		assertEquals("With all it holds", AssignType.recursiveCN.toString(Locale.ENGLISH));
		assertSame(AssignType.nonRecursiveCN, AssignType.valueOf("Alone", Locale.ENGLISH));
		assertSame(QueryOption.myUserAndGroupsCN, QueryOption.valueOf("myUserAndGroups"));
		assertSame(QueryOption.allMyAvailableCN, QueryOption.valueOf(4));
		assertSame(QueryOption.unassignedCN, QueryOption.valueOf("Unassigned", Locale.GERMAN));
		assertEquals("Mine", QueryOption.myUserCN.toString(Locale.ENGLISH));
		// Serializing and reading back yields the same constant, so identity comparisons still
		// hold.
		assertSame(AssignType.recursiveCN, roundTrip(AssignType.recursiveCN));
		assertSame(QueryOption.noAdditionalCN, roundTrip(QueryOption.noAdditionalCN));
	}

	private static Object roundTrip(Object o) throws Exception {
		// Writes the object to a byte array and reads it back in the same JVM.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void messages() throws Exception {
		String pi = order();
		// The message names the calling user and the assignee it tried to act for.
		assertEquals("visitor may not act for clerk",
			refused(UnauthorizedException.class, () -> bpm.startStepInst(visitor, si(pi, "Receive"))).getMessage());
		// Msg.def fills a message key's placeholders with the arguments in order.
		assertEquals("Start function called for x", Msg.def.get(Msg.staStepImplCN, "x"));
		assertEquals("q: the database names an unknown step s", Msg.def.get(Msg.errUnknownStepInDbCN, "q", "s"));
	}
}
