package mellano.bpm.example;

import mellano.bpm.ProcInstManagerFactory;
import mellano.bpm.StepInstStatus;
import mellano.epi.session.EpiSessionContext;
import mellano.epi.session.EpiSessionId;
import mellano.epi.session.EpiStatelessSessionBean;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * A BpmSession made the way BpmExampleMain makes it, a session for each example user, and the
 * walks through the Order process that the tests share.
 */
abstract class SessionFixture {
	/**
	 * Shared by every test class in the JVM, so instances pile up across tests and results must be
	 * filtered by id.
	 */
	static final BpmSession bpm;
	static final EpiSessionId clerk = EpiSessionContext.open("clerk");
	static final EpiSessionId manager = EpiSessionContext.open("manager");
	static final EpiSessionId visitor = EpiSessionContext.open("visitor");

	static {
		try {
			bpm = BpmExampleMain.createHome().create();
		} catch (Exception e) {
			// A static initializer cannot throw a checked exception.
			throw new ExceptionInInitializerError(e);
		}
	}

	/** A started Order instance. */
	static String order() throws Exception {
		return bpm.createStartRootProcInst(clerk, "order");
	}

	/** The id of the step instance of that name in the tree of the process instance. */
	static String si(String procInstId, String name) throws Exception {
		for (SummaryStepInst s : bpm.getAllStepInsts(manager, procInstId))
			if (s.getName().equals(name) && s.getStatus() != StepInstStatus.finished)
				return s.getId();
		throw new AssertionError("no " + name + " in " + procInstId);
	}

	/**
	 * Reads through the manager, who may see every instance.
	 */
	static StepInstStatus status(String stepInstId) throws Exception {
		return bpm.getStepInst(manager, stepInstId).getStatus();
	}

	/** Starts and finishes the step instance of that name as the user. */
	static void work(EpiSessionId user, String procInstId, String name) throws Exception {
		String id = si(procInstId, name);
		bpm.startStepInst(user, id);
		bpm.finishStepInst(user, id);
		assertEquals(StepInstStatus.finished, status(id));
	}

	/** Works the Order instance up to its Ship step, which runs a Shipping subprocess. */
	static void toShip(String pi) throws Exception {
		work(clerk, pi, "Receive");
		work(clerk, pi, "Check");
		work(clerk, pi, "Pack");
		work(manager, pi, "Approve");
	}

	/** Works the Order instance up to its active ad hoc control Extras. */
	static void toExtras(String pi) throws Exception {
		toShip(pi);
		work(clerk, pi, "Dispatch");
		work(clerk, pi, "Deliver");
	}

	static List<String> ids(SummaryProcInstElem[] elems) {
		return Arrays.stream(elems).map(SummaryProcInstElem::getId).toList();
	}

	static int timesStarted(String stepInstId) throws Exception {
		return ((ExampleStepInst) ProcInstManagerFactory.get().getStepInst(stepInstId)).getTimesStarted();
	}

	/** Runs the calls as the user's session, as a session bean of the platform does. */
	static <T> T as(EpiSessionId user, Callable<T> calls) throws Exception {
		// The local subclass gives access to the bean's session context push and pop.
		class Caller extends EpiStatelessSessionBean {
			T call() throws Exception {
				pushEpiSessionContext(user);
				try {
					return calls.call();
				} finally {
					// Popping in finally keeps a failed call from leaving the user's context
					// pushed.
					popEpiSessionContext();
				}
			}
		}
		return new Caller().call();
	}

	interface Call {
		void run() throws Exception;
	}

	static <T extends Throwable> T refused(Class<T> expected, Call call) throws Exception {
		try {
			call.run();
		} catch (Throwable t) {
			if (expected.isInstance(t))
				return expected.cast(t);
			throw new AssertionError("expected " + expected.getName(), t);
		}
		// A call that returns normally fails the test.
		throw new AssertionError("expected " + expected.getName());
	}
}
