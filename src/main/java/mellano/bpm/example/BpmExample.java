package mellano.bpm.example;

import mellano.bpm.AdHocControl;
import mellano.bpm.AdHocCreateInfo;
import mellano.bpm.BpmOpFailedException;
import mellano.bpm.BusProcExprException;
import mellano.bpm.BusProcManagerFactory;
import mellano.bpm.BusProcNotFoundException;
import mellano.bpm.BusinessProcess;
import mellano.bpm.CreateNewMarchRend;
import mellano.bpm.DbUtil;
import mellano.bpm.DelegationType;
import mellano.bpm.Dependency;
import mellano.bpm.DependencyCheck;
import mellano.bpm.DependencyCreateInfo;
import mellano.bpm.DependencyNotFoundException;
import mellano.bpm.IllegalStepInstStatusException;
import mellano.bpm.MarchingType;
import mellano.bpm.PreconditionFailedException;
import mellano.bpm.ProcInst;
import mellano.bpm.ProcInstElem;
import mellano.bpm.ProcInstManagerFactory;
import mellano.bpm.ProcInstNotFoundException;
import mellano.bpm.ProcInstTraversal;
import mellano.bpm.RendDepSuspAffects;
import mellano.bpm.Rendezvous;
import mellano.bpm.RendezvousNotFoundException;
import mellano.bpm.RootCreateInfo;
import mellano.bpm.RootProcInstStatus;
import mellano.bpm.Step;
import mellano.bpm.StepInst;
import mellano.bpm.StepInstNotFoundException;
import mellano.bpm.StepInstStatus;
import mellano.bpm.StepNotFoundException;
import mellano.bpm.SubprocessStep;
import mellano.bpm.UnworkableProcInstElemException;
import mellano.epi.datamanager.DataManagerException;
import mellano.epi.datamanager.Transaction;
import mellano.epi.datamanager.TransactionException;
import mellano.epi.error.EpiIllegalArgumentException;
import mellano.epi.log.Log;
import mellano.epi.log.LogManagerFactory;
import mellano.epi.security.AuthorizationManagerFactory;
import mellano.epi.session.EpiSessionContext;
import mellano.epi.util.TypedList;
import mellano.epi.util.params.ListHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides a set of functional BPM examples
 */
public class BpmExample {
	private static final Log log =
		LogManagerFactory.get().find(BpmExample.class);
		
	/**
	 * A zero-length array has no elements to change, so one shared instance is returned for every
	 * empty result of its type.
	 */
	private static final SummaryProcInstElem[] emptySummProcInstElemArr =
		new SummaryProcInstElem[0];
		
	private static final SummaryProcInst[] emptySummProcInstArr =
		new SummaryProcInst[0];
		
	private static final SummaryStepInst[] emptySummStepInstArr =
		new SummaryStepInst[0];

	/**
	 * This is the one wait time passed to every LockHelper.lock call in this class, so changing it
	 * changes them all.
	 */
	private static final int lockWaitTimeCN = -1;
	
	/**
	 * This is a self-join: p is any ProcInst, root or subprocess, assigned to the user, and rootp
	 * is its root. Rows come back only while that root is open, and root_status is read from the
	 * root row. There is one bind value, the assignee.
	 */
	private static final String procInstStartQCN =
		"select p.objid, p.process2process, p.root2proc_inst, p.parent2proc_inst, "  +
		"  p.reference_text, p.description, p.custom_status, p.assignee, "  +
		"  p.subprocess2step, p.creation_time, p.priority_info, "	 +
		"  rootp.root_status from "	+ DbUtil.procInstTableActiveCN + " p, "	+ DbUtil.procInstTableActiveCN + " rootp" +
		" where p.root2proc_inst = rootp.objid" +
		"   and rootp.root_status = " + RootProcInstStatus.open.value + 
		"   and p.assignee = ? ";


	/**
	 * parent2proc_inst is null selects root ProcInsts only, so the open-status filter applies to
	 * the row itself. There is one bind value, the assignee.
	 */
	private static final String procInstRootQCN =
		"select objid, process2process, root2proc_inst, parent2proc_inst, "  +
		"  reference_text, description, custom_status, assignee, "  +
		"  subprocess2step, creation_time, priority_info, root_status from "	+
		DbUtil.procInstTableActiveCN + " where parent2proc_inst is null" +
		"   and root_status = " + RootProcInstStatus.open.value +
		"   and assignee = ? ";

	/**
	 * This query ends with an open " and ( " on purpose: addAssigneeToStmt appends the assignee
	 * conditions and the closing parenthesis. Used on its own, the text is not valid SQL.
	 */
	private static final String stepAvailQCN =
		"select s.objid, s.step2step, s.root2proc_inst, s.parent2proc_inst, "  +
		"  s.reference_text, s.description, s.custom_status, s.assignee, "  +
		"  s.worker, s.wait_time, s.priority, s.priority_info, " +
		"   s.status, p.root_status from " + DbUtil.stepInstTableActiveCN + " s, "		+ DbUtil.procInstTableActiveCN + " p" +
		" where s.root2proc_inst = p.objid" +
		"   and p.root_status = " + RootProcInstStatus.open.value + 
		" and s.active_status = " + 
		StepInstStatus.available.value + 
		" and ( ";

	/**
	 * There are no bind values: every active ad hoc control in an open tree is returned, whoever
	 * its assignee or worker is.
	 */
	private static final String activeAdHocControlQCN =
		"select s.objid, s.step2step, s.root2proc_inst, s.parent2proc_inst, "  +
		"  s.reference_text, s.description, s.custom_status, s.assignee, "  +
		"  s.worker, s.wait_time, s.priority, s.priority_info, " +
		"   s.status, p.root_status from " + DbUtil.stepInstTableActiveCN + " s, "		+ DbUtil.procInstTableActiveCN + " p" +
		" where s.root2proc_inst = p.objid" +
		"   and p.root_status = " + RootProcInstStatus.open.value + 
		"   and s.active_status = " + 
		StepInstStatus.activeAdHocControl.value;


	/**
	 * Started steps and active ad hoc controls both count as in progress for a worker. There is
	 * one bind value, the worker. The select list matches stepAvailQCN and activeAdHocControlQCN,
	 * so the same rsAddSummaryStepInsts reader handles rows from all three.
	 */
	private static final String stepStartQCN =
		"select s.objid, s.step2step, s.root2proc_inst, s.parent2proc_inst, "  +
		"  s.reference_text, s.description, s.custom_status, s.assignee, "  +
		"  s.worker, s.wait_time, s.priority, s.priority_info, " +
		"   s.status, p.root_status from " + DbUtil.stepInstTableActiveCN + " s, "		+ DbUtil.procInstTableActiveCN + " p" +
		" where s.root2proc_inst = p.objid" +
		"   and p.root_status = " + RootProcInstStatus.open.value + 
		"   and ( s.active_status = " + StepInstStatus.started.value + 
		"         or s.active_status = " + StepInstStatus.activeAdHocControl.value + ")" +
		"   and s.worker = ? ";

	private static final String procInstClosedQCN =
		"select objid from " + DbUtil.procInstTableActiveCN + " where root_status = " + RootProcInstStatus.closed.value +
		"   and parent2proc_inst is null";

	/**
	 * Members of this group pass every assignee and worker check in this class. They may also
	 * query on behalf of any assignee.
	 */
	private static final String administratorsCN = "bpmadministrators";
	
	private static final String sQCN = "'";

	/**
	 * The class is not instantiable; every operation is static and works on the current
	 * EpiSessionContext and the BPM managers.
	 */
	private BpmExample() {
	}

	/**
	 * Lock the root ProcInst and start a transaction.
	 * @param rootProcInst The root ProcInst
	 * @exception BpmOpFailedException when an unmanageable Exception occurs
	 */
	private static void lockRootProcInstAndStartTransaction(ProcInst rootProcInst) throws BpmOpFailedException {

		// The lock is taken before the transaction starts, so no work enters the transaction
		// without holding the root lock. Step and subprocess changes lock the root of their tree,
		// not the element itself, so one lock orders work anywhere in that tree.
		LockHelper.lock(rootProcInst, lockWaitTimeCN);
		EpiSessionContext.getCurrentSession().getTransaction().start();

	}

	/**
	 * Unlock the root ProcInst and commit the transaction
	 * @param rootProcInst The root ProcInst
	 * @exception BpmOpFailedException when an unmanageable Exception occurs
	 */
	private static void unlockRootProcInstAndCommitTransaction(ProcInst rootProcInst) throws BpmOpFailedException {
		// Commit comes before unlock, so the next caller to take the lock sees the committed
		// state. Reversing the order would let another caller lock and read while this transaction
		// is still open.
		commitTransaction();
		LockHelper.unlock(rootProcInst);
	}
	/**
	 * Commit transaction
	 * @exception BpmOpFailedException when an unmanageable Exception occurs
	 */
	private static void commitTransaction() throws BpmOpFailedException {
		// Only an active transaction is committed, so calling this after the transaction has
		// already ended does nothing. A TransactionException is wrapped in BpmOpFailedException.
		try {
			Transaction xa = EpiSessionContext.getCurrentSession().getTransaction();
			if (xa.isActive())
				xa.commit();
		} catch (TransactionException te) {
			throw new BpmOpFailedException(te.toString(), te);
		}
	}

	/**
	 * Roll the transaction back, after the work in it has failed
	 * @exception BpmOpFailedException when an unmanageable Exception occurs
	 */
	private static void rollbackTransaction() throws BpmOpFailedException {
		// The session is marked rollback-only and then goes through the commit path, which ends
		// the transaction without keeping its work, as the method's doc states.
		EpiSessionContext.getCurrentSession().setRollbackOnly();
		commitTransaction();
	}

	/**
	 * Roll the transaction back and unlock the root ProcInst, after the work in it has failed
	 * @param rootProcInst The root ProcInst
	 * @exception BpmOpFailedException when an unmanageable Exception occurs
	 */
	private static void rollbackTransactionAndUnlockRootProcInst(ProcInst rootProcInst) throws BpmOpFailedException {
		// Rollback comes first and unlock second, mirroring the success path, so the lock is never
		// released while the failed work is still pending.
		rollbackTransaction();
		LockHelper.unlock(rootProcInst);
	}
	
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Returns All of the hard coded Business Processes that EPI_BPM is now aware of.
	 * 
	 * @return SummaryBusinessProcess[] An array of business process summaries.
	 */
	public static SummaryBusinessProcess[] getBusProcs() {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getBusProcs");

		// When no business process is known, the result is an empty array, not null.
		BusinessProcess[] busProcs =
			BusProcManagerFactory.get().getAllBusProcs();

		SummaryBusinessProcess[] retValue =
			new SummaryBusinessProcess[busProcs.length];
		for (int i = 0; i < busProcs.length; i++)
			retValue[i] = SummaryFactory.createBusProc(busProcs[i]);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getBusProcs");
		return retValue;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the specified process by id
	 * 
	 * @param bprocId The specified business process id
	 * @return SummaryBusinessProcess The busines process summary
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 * 
	 */
	public static SummaryBusinessProcess getBusProc(String bprocId)
		throws BusProcNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getBusProc, bprocId=" + bprocId);

		BusinessProcess busProc =
			BusProcManagerFactory.get().getBusProc(bprocId);
		SummaryBusinessProcess retval = SummaryFactory.createBusProc(busProc);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getBusProc");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the specified process by the business process name
	 * 
	 * @param bprocName The specified business process name
	 * @return SummaryBusinessProcess The busines process summary
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 */
	public static SummaryBusinessProcess getBusProcByName(String bprocName)
		throws BusProcNotFoundException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering getBusProcByName, bprocName=" + bprocName);

		BusinessProcess busProc =
			BusProcManagerFactory.get().getBusProcByName(bprocName);
		SummaryBusinessProcess retval = SummaryFactory.createBusProc(busProc);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getBusProcByName");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the step business detail summary for the given step id
	 * @param stepId The step id
	 * @return SummaryStep The step business detail summary
	 * @throws StepNotFoundException
	 */

	public static SummaryStep getStep(String stepId)
		throws StepNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getStep, stepId=" + stepId);

		Step step = BusProcManagerFactory.get().getStep(stepId);
		SummaryStep retval = SummaryFactory.createStep(step);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getStep");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the array of All steps details summary for the given business process
	 * 
	 * @param bprocId Specified business process id
	 * @return SummaryStep[] (A array of Steps detail summary)
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 */
	public static SummaryStep[] getSteps(String bprocId)
		throws BusProcNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getSteps, bprocId=" + bprocId);

		BusinessProcess busProc =
			BusProcManagerFactory.get().getBusProc(bprocId);

		// One summary is built per step, in the order the business process returns them.
		// Subprocess steps are summarized as plain steps here, unlike in getAllSteps.
		Step[] steps = busProc.getSteps();

		// Create the return array of SummaryStep objects
		SummaryStep[] retValue = new SummaryStep[steps.length];
		for (int i = 0; i < steps.length; i++)
			retValue[i] = SummaryFactory.createStep(steps[i]);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getSteps");
		return retValue;
	}

	/*
	 * Private method for recursing business process to retrieve all steps in it and its subprocesses.
	 */
	private static void getAllStepsIntern(BusinessProcess busProc,
		List steps) {
		Step[] stepsAr = busProc.getSteps();

		// The walk is depth-first. A subprocess step is added as a subprocess summary, followed
		// immediately by the steps of the process it proxies, before its next sibling.
		for (int i = 0; i < stepsAr.length; i++) {
			if (stepsAr[i] instanceof SubprocessStep) {
				steps.add(SummaryFactory.createSubproc((SubprocessStep) stepsAr[i]));
			} else {
				steps.add(SummaryFactory.createStep(stepsAr[i]));
			}

			if (stepsAr[i] instanceof SubprocessStep) {
				SubprocessStep subproc = (SubprocessStep) stepsAr[i];

				// A fresh RootCreateInfo supplies the default test tag, so the proxied process is
				// resolved with that default.
				RootCreateInfo rootCreateInfo = new RootCreateInfo();
				BusinessProcess bp =
					subproc.getProxiedProcess(rootCreateInfo.getTestTag());
				// A subprocess step with no proxied process for that tag contributes only its own
				// summary.
				if (bp != null)
					getAllStepsIntern(bp, steps);
			}
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the array of All steps details summary for the given business process
	 * that include steps from its subprocesses, if any.
	 * 
	 * @param bprocId Specified business process id
	 * @return SummaryStep[] (A array of Steps detail summary)
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 */
	public static SummaryStep[] getAllSteps(String bprocId) throws BusProcNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getAllSteps, bprocId=" + bprocId);

		BusinessProcess busProc =
			BusProcManagerFactory.get().getBusProc(bprocId);

		List steps = new ArrayList();

		// Collect the SummaryStep objects of the process and its subprocesses
		getAllStepsIntern(busProc, steps);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getAllSteps");
		// Every element, including the subprocess summaries, must be a SummaryStep, or toArray
		// throws ArrayStoreException.
		return (SummaryStep[]) steps.toArray(new SummaryStep[steps.size()]);
	}
	

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the new root ProcInst successfully created
	 * 
	 * @param bprocId The ID of the business process type
	 * @return SummaryProcInst The new created root instance summary
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 * @throws BpmOpFailedException when fails to create ProcInst.
	 */

	public static SummaryProcInst createRootProcInst(String bprocId)
		throws BusProcNotFoundException, BpmOpFailedException {

		if (log.canLogDebug())
			log.debug("BpmExample: entering createRootProcInst, bprocId=" + bprocId);

		BusinessProcess bproc = BusProcManagerFactory.get().getBusProc(bprocId);
		
		// need to bind the new rootProcInst to a <session, transaction>
		EpiSessionContext.getCurrentSession().getTransaction().start();
    	
		RootCreateInfo rootCreateInfo = new RootCreateInfo();
		// The begin step instance is not made available here; starting the instance is left to
		// startRootProcInst.
		rootCreateInfo.setMakeBeginStepInstAvailable(false);
		// No lock is taken because the root does not exist before this call, so no other caller
		// can hold it. The transaction alone binds the new instance.
		ProcInst rootProcInst = ProcInstManagerFactory.get().createRootProcInst(bproc, null, rootCreateInfo);

		// The manager must hand back ExampleProcInst instances, or this cast throws
		// ClassCastException. The summary is built from the in-memory instance before the commit.
		SummaryProcInst retval = SummaryFactory.createProcInst((ExampleProcInst) rootProcInst);
		
		commitTransaction();
		if (log.canLogDebug())
			log.debug("BpmExample: leaving createRootProcInst");
		return retval;
	}


	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the new root ProcInst successfully created
	 * 
	 * The only difference is that the bprocName is given instead of its Id
	 * 
	 * @param bprocName The business process name
	 * @return SummaryProcInst The new created root instance summary
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 * @throws BpmOpFailedException when fails to create ProcInst.
	 */
	public static SummaryProcInst createRootProcInstByBusProcName(String bprocName)
		throws BusProcNotFoundException, BpmOpFailedException {

		if (log.canLogDebug())
			log.debug("BpmExample: entering createRootProcInstByBusProcName,bprocName=" + bprocName);

		BusinessProcess bproc = BusProcManagerFactory.get().getBusProcByName(bprocName);

		EpiSessionContext.getCurrentSession().getTransaction().start();
		
		RootCreateInfo rootCreateInfo = new RootCreateInfo();
		rootCreateInfo.setMakeBeginStepInstAvailable(false);
		ProcInst rootProcInst = ProcInstManagerFactory.get().createRootProcInst(bproc, null, rootCreateInfo);
		SummaryProcInst retval = SummaryFactory.createProcInst((ExampleProcInst) rootProcInst);
		
		commitTransaction();
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving createRootProcInstByBusProcName");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Create and starts the root ProcInst thus forming the ProcInst tree
	 * 
	 * @param bprocId The business process id
	 * @return procInst-id String The new created root instance Id
	 * @throws BusProcNotFoundException when the specified business process doesn't exists.
	 * @throws BpmOpFailedException when fails to create ProcInst.
	 * @throws BusProcExprException If there is any problem evaluating a Business Process expression.
	 */
	public static String createStartRootProcInst(String bprocId)
		throws BusProcNotFoundException, BpmOpFailedException, BusProcExprException {
            
        if (log.canLogDebug())
			log.debug("BpmExample: entering createStartRootProcInst, bprocId=" + bprocId);

		// need to bind the new rootProcInst to a <session, transaction>
		BusinessProcess bproc = BusProcManagerFactory.get().getBusProc(bprocId);
    	EpiSessionContext.getCurrentSession().beginTransaction();
		// Default create info is used here, unlike createRootProcInst, which sets
		// makeBeginStepInstAvailable to false.
		RootCreateInfo rootCreateInfo = new RootCreateInfo();
		ProcInst rootProcInst = ProcInstManagerFactory.get().createRootProcInst(bproc, null, rootCreateInfo);
		EpiSessionContext.getCurrentSession().commitTransaction();
		if (log.canLogDebug())
			log.debug("BpmExample: leaving createStartRootProcInst");
		return rootProcInst.getId();
    }

	/**
	 * SYNCHRONOUS
	 * 
	 * Starts the root ProcInst given its id.
	 * 
	 * @param rootProcInstId The root ProcInst id
	 * @throws ProcInstNotFoundException when the specified ProcInst doesn't exists.
	 * @throws BpmOpFailedException when starting ProcInst fails.
	 * @throws UnworkableProcInstElemException when any of the data in the request is invalid.
	 * @throws BusProcExprException If there is any problem evaluating a Business Process expression.
	 */
	public static void startRootProcInst(String rootProcInstId)
		throws
			UnworkableProcInstElemException,
			BusProcExprException,
			BpmOpFailedException,
			ProcInstNotFoundException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering startRootProcInst, rootProcInstId=" + rootProcInstId);

		ProcInst rootProcInst = ProcInstManagerFactory.get().getProcInst(rootProcInstId);
		
		// lock and start the transaction
		lockRootProcInstAndStartTransaction(rootProcInst);
		
		try {
			rootProcInst.startRootProcInst();
		} catch (Exception e) {
			// a refused call rolls back and surrenders the lock
			rollbackTransactionAndUnlockRootProcInst(rootProcInst);
			// The caught exception is rethrown unchanged, so callers see the underlying type. This
			// compiles because the try block can throw only the declared checked exceptions or
			// unchecked ones.
			throw e;
		}

		// commit the transaction and unlock the root ProcInst
		unlockRootProcInstAndCommitTransaction(rootProcInst);
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving startRootProcInst");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the summary for the given ProcInst
	 * 
	 * @param procInstId The ProcInst id
	 * @return SummaryProcInst The ProcInst summary
	 * @throws ProcInstNotFoundException when the specified ProcInst instance cannot be found.
	 */
	public static SummaryProcInst getProcInst(String procInstId)
		throws ProcInstNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getProcInst, procInstId=" + procInstId);

		SummaryProcInst retval =
			SummaryFactory.createProcInst(
				(ExampleProcInst) ProcInstManagerFactory.get().getProcInst(procInstId));

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getProcInst");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the begin step instance summary for the given ProcInst
	 * 
	 * @param procInstId The ProcInst id
	 * @return SummaryStepInst The begin step instance summary
	 * @throws ProcInstNotFoundException when the specified ProcInst instance cannot be found.
	 */
	public static SummaryStepInst getBeginStepInst(String procInstId)
        throws ProcInstNotFoundException, BpmOpFailedException {
        
		if (log.canLogDebug())
			log.debug("BpmExample: entering getBeginStepInst, procInstId=" + procInstId);

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);
        StepInst stepInst = procInst.getBeginStepInst();
		SummaryStepInst retval = SummaryFactory.createStepInst(stepInst);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getBeginStepInst");
		return retval;
	}


	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the summary list for the step instances of the given ProcInst.
	 * 
	 * @param procInstId The ProcInst id
	 * @return SummaryStepInst[] The array summary of the step instances
	 * @throws ProcInstNotFoundException when the specified ProcInst instance cannot be found.
	 * @throws BpmOpFailedException when loading the summary fails.
	 */

	public static SummaryStepInst[] getStepInsts(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getStepInsts, procInstId=" + procInstId);

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);

		ProcInstTraversal trav =
			ProcInstManagerFactory.get().createProcInstTraversal(procInst);
		// The ProcInst lists its own step instances through the traversal. getAllStepInsts instead
		// asks the traversal for direct and indirect ones.
		List stepInsts = procInst.getStepInsts(trav);
		int num = stepInsts.size();
		SummaryStepInst[] retval =
			(num > 0 ? new SummaryStepInst[num] : emptySummStepInstArr);
		for (int i = 0; i < num; i++)
		{
			retval[i] = SummaryFactory.createStepInst((StepInst) stepInsts.get(i));
		}
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving getStepInsts");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * This method contacts EPI_BPM to retrieve all direct and indirect StepInst instances within the passed-in ProcInst.
	 * @param procInstId The root procInstId
	 * @return SummaryStepInst[] The Array of SummaryStepInst instances
	 * @throws BpmOpFailedException Wraps any exception that occurs.
	 * @throws ProcInstNotFoundException When specified procInstId doesn't exist.
	 */
	public static SummaryStepInst[] getAllStepInsts(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getAllStepInsts, procInstId=" + procInstId);

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);

		ProcInstTraversal trav =
			ProcInstManagerFactory.get().createProcInstTraversal(procInst);
		// The traversal yields a Collection rather than a List, so the array is filled through an
		// iterator with a running index.
		Collection stepInsts = trav.getAllStepInsts();
		int num = stepInsts.size();
		SummaryStepInst[] retval =
			(num > 0 ? new SummaryStepInst[num] : emptySummStepInstArr);
		if (num > 0) {
			int i = 0;
			for (Iterator iter = stepInsts.iterator(); iter.hasNext();)
				retval[i++] =
					SummaryFactory.createStepInst((StepInst) iter.next());
		}

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getAllStepInsts");
		return retval;
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the summary for the step instance
	 * @param stepInstId The step instance id
	 * @return SummaryStepInst The step instance
	 * @throws StepInstNotFoundException When the specified step instance cannot be found.
	 */
	public static SummaryStepInst getStepInst(String stepInstId)
		throws StepInstNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getStepInst, stepInstId=" + stepInstId);

		SummaryStepInst retval = SummaryFactory.createStepInst(
			ProcInstManagerFactory.get().getStepInst(stepInstId));

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getStepInst");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the subproc instance summary list.
	 * 
	 * @param procInstId The ProcInst id
	 * @return SummaryProcInst The array of subprocesses
	 * @throws ProcInstNotFoundException when the specified ProcInst instance cannot be found.
	 * @throws BpmOpFailedException when loading the data fails
	 */
	public static SummaryProcInst[] getSubprocInsts(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getSubprocInsts, procInstId=" + procInstId);

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);
		ProcInstTraversal trav =
			ProcInstManagerFactory.get().createProcInstTraversal(procInst);
		List subprocInsts = procInst.getSubprocInsts(trav);
		int num = subprocInsts.size();
		SummaryProcInst[] retval =
			(num > 0 ? new SummaryProcInst[num] : emptySummProcInstArr);
		for (int i = 0; i < num; i++)
			retval[i] =
				SummaryFactory.createProcInst(
					(ExampleProcInst) subprocInsts.get(i));

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getSubprocInsts");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns all subprocess instances defined for the given ProcInst id.
	 * 
	 * @param procInstId The ProcInst id
	 * @return SummaryProcInst The array of all subprocesses
	 * @throws ProcInstNotFoundException when the specified ProcInst instance cannot be found.
	 * @throws BpmOpFailedException when loading the data fails
	 */
	public static SummaryProcInst[] getAllSubprocInsts(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getAllSubprocInsts, procInstId=" + procInstId);

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);
		ProcInstTraversal trav =
			ProcInstManagerFactory.get().createProcInstTraversal(procInst);
		Collection allSubprocInsts = trav.getAllSubprocInsts();
		int num = allSubprocInsts.size();
		SummaryProcInst[] retval =
			(num > 0 ? new SummaryProcInst[num] : emptySummProcInstArr);
		if (num > 0) {
			int i = 0;
			for (Iterator iter = allSubprocInsts.iterator(); iter.hasNext();)
				retval[i++] =
					SummaryFactory.createProcInst(
						(ExampleProcInst) iter.next());
		}

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getAllSubprocInsts");
		return retval;
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Starts the specified STEP instance for the given id
	 * 
	 * @param stepInstId The step instance id
	 * @return SummaryStepInst The started step summary
	 * @throws IllegalStepInstStatusException if the step is not within the right state
	 * @throws UnworkableProcInstElemException when the step is not template-loaded
	 * @throws PreconditionFailedException When trying to work on unready step
	 * @throws StepInstNotFoundException when the step instance was not found.
	 * @throws BusProcExprException for problems in evaluating business expression
	 * @throws BpmOpFailedException when uknown exception has rised wrapping from within
	 */
	public static SummaryStepInst startStepInst(String stepInstId)
		throws
			IllegalStepInstStatusException,
			UnworkableProcInstElemException,
			PreconditionFailedException,
			StepInstNotFoundException,
			BusProcExprException,
			BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering startStepInst, stepInstId=" + stepInstId);

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();

		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);
		// Starting is authorized by assignee, and verifyAssignee also passes a step with no
		// assignee. The lookup and check happen before the lock is taken.
		if (verifyAssignee(principalName, stepInst.getAssignee())) {
			// lock and start a transaction
			lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());
			
			// do the real work
			try {
				stepInst.start();
			} catch (Exception e) {
				// a refused call rolls back and surrenders the lock
				rollbackTransactionAndUnlockRootProcInst(stepInst.getRootProcInst());
				throw e;
			}

			// surrender lock and commit transaction
			unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());

			// The summary is built from the in-memory stepInst after commit and unlock.
			SummaryStepInst retval = SummaryFactory.createStepInst(stepInst);

			if (log.canLogDebug())
				log.debug("BpmExample: leaving startStepInst");
			return retval;
		} else
			throw new UnauthorizedException(principalName, stepInst.getAssignee());
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Creates the ad hoc subprocess with the specified control id.
	 * @param adHocControlId The control id
	 * @return SummaryProcInst The new ad hoc subprocess instance.
	 * @throws StepInstNotFoundException When the specified step instance not found.
	 * @throws BpmOpFailedException For unexpected error during creation of ad hoc.
	 */

	public static SummaryProcInst createAdHoc(String adHocControlId)
		throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering createAdHoc, adHocControlId=" + adHocControlId);

		EpiSessionContext.getCurrentSession();

		// This cast throws ClassCastException when the id names a step instance that is not an
		// AdHocControl. That happens before any lock or transaction.
		AdHocControl adHocControl =
			(AdHocControl) ProcInstManagerFactory.get().getStepInst(adHocControlId);
			
		lockRootProcInstAndStartTransaction(adHocControl.getRootProcInst());
		
		ExampleProcInst procInst;
		try {
			procInst = (ExampleProcInst) adHocControl.createAdHoc(new AdHocCreateInfo());
		} catch (Exception e) {
			// a refused call rolls back and surrenders the lock
			rollbackTransactionAndUnlockRootProcInst(adHocControl.getRootProcInst());
			throw e;
		}

		unlockRootProcInstAndCommitTransaction(adHocControl.getRootProcInst());
		
		// The summary describes the newly created ad hoc subprocess, built after its transaction
		// has committed.
		SummaryProcInst retval = SummaryFactory.createProcInst(procInst);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving createAdHoc");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Blocks the adHoc entry to the step control.
	 * @param adHocControlId The step control id.
	 */

	public static void preventAdHocCreation(String adHocControlId)
		throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering preventAdHocCreation, adHocControlId=" + adHocControlId);

		EpiSessionContext.getCurrentSession();

		AdHocControl adHocControl =
			(AdHocControl) ProcInstManagerFactory.get().getStepInst(adHocControlId);
			
		lockRootProcInstAndStartTransaction(adHocControl.getRootProcInst());

		try {
			adHocControl.preventAdHocCreation();
		} catch (Exception e) {
			// a refused call rolls back and surrenders the lock
			rollbackTransactionAndUnlockRootProcInst(adHocControl.getRootProcInst());
			throw e;
		}
		
		unlockRootProcInstAndCommitTransaction(adHocControl.getRootProcInst());
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving preventAdHocCreation");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the list of steps instances summary that has been made available not by an Unready dependency.<p>
	 * In other words, it returns the articulation points for the specified ProcInst
	 * 
	 * @param rootProcInstId The ProcInst id
	 * @return SummaryStepInst[] The array of summary step instances
	 * @throws BpmOpFailedException for any unknown error
	 * @throws ProcInstNotFoundException when the specified ProcInst was not found.
	 */

	public static SummaryStepInst[] getArticulationNodes(String rootProcInstId)
		throws BpmOpFailedException, ProcInstNotFoundException {
		// This is read-only: no lock and no transaction are used.
		ProcInst rootProcInst =
			ProcInstManagerFactory.get().getProcInst(rootProcInstId);
		List stepInsts = rootProcInst.getArticulationNodes();
		int num = stepInsts.size();
		SummaryStepInst[] retval =
			(num > 0 ? new SummaryStepInst[num] : emptySummStepInstArr);
		for (int i = 0; i < num; i++)
			retval[i] =
				SummaryFactory.createStepInst((ExampleStepInst) stepInsts.get(i));
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Makes the specified step instance avilable if it was in unready (articulation-node) state.
	 * 
	 * @param stepInstId The step instance id
	 * @return Boolean value indicates the stepInstance status
	 * @throws StepInstNotFoundException when the specified StepInst was not found.
	 * @throws BpmOpFailedException when any unknown exception occurs
	 * @throws BusProcExprException indicates any problem evaluating business expression
	 * @throws DataManagerException for any data persistence problem
	 */
	public static boolean makeAvailIfArticulationNode(String stepInstId)
		throws StepInstNotFoundException, BpmOpFailedException, BusProcExprException, DataManagerException {

		boolean rc = false;
		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);
		
		ProcInst rootProcInst = stepInst.getRootProcInst();
		List articulationStepInsts = rootProcInst.getArticulationNodes();
		// A step that is not an articulation node returns false without locking or starting a
		// transaction.
		if (articulationStepInsts.contains(stepInst)) {
			
			lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());

			// makeStepInstsAvailIgnoringInFlows takes a list and fills availStepInsts with the
			// steps it made available. The result is true only if this step is among them.
			List stepInsts = Collections.singletonList(stepInst);
			List availStepInsts = new ArrayList(1);
			
			// make the step available regardless of its incoming flows
			ProcInstManagerFactory.get().makeStepInstsAvailIgnoringInFlows(
				stepInsts,
				availStepInsts);
			
			if (availStepInsts.contains(stepInst)) {
				rc = true;
			}
			
			unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());
		}
		return rc;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Finishes the particular step instance.
	 * 
	 * @param stepInstId The step instance id
	 * @throws IllegalStepInstStatusException When finishing step instance with illegal status
	 * @throws UnworkableProcInstElemException when the step is not template-loaded
	 * @throws StepInstNotFoundException When trying to finish an unwrokable step instance
	 * @throws BusProcExprException indicates problems during evaluating business expression
	 * @throws BpmOpFailedException when any other error occurs
	 */
	public static void finishStepInst(String stepInstId)
		throws
			IllegalStepInstStatusException,
			UnworkableProcInstElemException,
			StepInstNotFoundException,
			BusProcExprException,
			BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering finishStepInst, stepInstId=" + stepInstId);

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();

		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);
		// Finishing is checked against the worker, not the assignee. verifyWorker has no exemption
		// for an empty worker, unlike verifyAssignee.
		if (verifyWorker(principalName, stepInst.getWorker())) {
			
			lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());
		
			try {
				stepInst.finish();
			} catch (Exception e) {
				// a refused call rolls back and surrenders the lock
				rollbackTransactionAndUnlockRootProcInst(stepInst.getRootProcInst());
				throw e;
			}
			
			unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());
			
			if (log.canLogDebug())
				log.debug("BpmExample: leaving finishStepInst");
		} else {
			throw new UnauthorizedException(principalName, stepInst.getWorker());
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Cancels the work item for the given step instance id
	 * 
	 * @param stepInstId The step instance id
	 * @throws IllegalStepInstStatusException When finishing step instance with illegal status
	 * @throws UnworkableProcInstElemException when the step is not template-loaded
	 * @throws StepInstNotFoundException When trying to finish an unwrokable step instance
	 * @throws BusProcExprException indicates problems during evaluating business expression
	 * @throws BpmOpFailedException when any other error occurs
	 */

	public static void cancelStepInst(String stepInstId)
		throws
			UnworkableProcInstElemException,
			IllegalStepInstStatusException,
			StepInstNotFoundException,
			BusProcExprException,
			BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering cancelStepInst, stepInstId=" + stepInstId);

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();

		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);
		// Cancelling uses the same worker check as finishing.
		if (verifyWorker(principalName, stepInst.getWorker())) {

			lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());
		
			try {
				stepInst.cancel();
			} catch (Exception e) {
				// a refused call rolls back and surrenders the lock
				rollbackTransactionAndUnlockRootProcInst(stepInst.getRootProcInst());
				throw e;
			}
			
			unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());
			
			if (log.canLogDebug())
				log.debug("BpmExample: leaving cancelStepInst");
		} else {
			throw new UnauthorizedException(principalName, stepInst.getWorker());
		}
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Closes the root process instance given its id
	 * 
	 * @param procInstId The Process Instance id
	 * @throws ProcInstNotFoundException When the specified ProcInst is not found.
	 * @throws BpmOpFailedException for any bpm operation has failed
	 * @throws BusProcExprException The Business Exception evaluation has failed
	 */

	public static void closeRootProcInst(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException, BusProcExprException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering close, procInstId=" + procInstId);

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);
		// Closing is checked against the ProcInst's assignee, and the lock is taken on its root.
		if (verifyAssignee(principalName, procInst.getAssignee())) {
		
			lockRootProcInstAndStartTransaction(procInst.getRootProcInst());
			
			procInst.closeRootProcInst(RendDepSuspAffects.keepCN);
			
			unlockRootProcInstAndCommitTransaction(procInst.getRootProcInst());
			
			
			if (log.canLogDebug())
				log.debug("BpmExample: leaving closeRootProcInst");
		} else {
			throw new UnauthorizedException(principalName, procInst.getAssignee());
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Assigns the given assignee to the specified step instance
	 * 
	 * @param stepInstId The step instance id
	 * @param assignee The assignee (principal name)
	 * @throws UnauthorizedException when the step is not belongs to the authorized user or administrators group
	 * @throws StepInstNotFoundException When trying to finish an unwrokable step instance
	 * @throws BpmOpFailedException any other error has occured.
	 */

	public static void assignStepInst(String stepInstId, String assignee)
		throws UnauthorizedException, StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering assignStepInst, stepInstId=" + stepInstId + ", assignee=" + assignee);

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();
		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);

		// The caller is checked against the current assignee, not the new one. Any principal that
		// passes may hand the step to any assignee.
		if (verifyAssignee(principalName, stepInst.getAssignee())) {
			
			lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());
		
			stepInst.setAssignee(assignee);
			
			unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());
		
			if (log.canLogDebug())
				log.debug("BpmExample: leaving assignStepInst");
		} else {
			// The refusal names the administrators group as the group that would have allowed the
			// change.
			throw new UnauthorizedException(principalName, administratorsCN);
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Assigns the given ProcInst for the given assignee.<p>
	 * If the AssignType is recursiveCN, it also assigns to the assignee all the step instances and subprocess
	 * instances of the ProcInst that the current principal may reassign.
	 * Otherwise, only the ProcInst itself is assigned.
	 * 
	 * @param procInstId The ProcInst id
	 * @param assignee The given assignee (principal name)
	 * @param assignType The kind of assignment
	 * @throws UnauthorizedException when trying to assign un unauthorized procInst.
	 * @throws ProcInstNotFoundException When the specified ProcInst id not found.
	 * @throws BpmOpFailedException for any unknownn error
	 * @return SummaryProcInstElem[] The array of summary procinst-element with unsuccessful assignment
	 */

	public static SummaryProcInstElem[] assignProcInst(String procInstId, String assignee, AssignType assignType)
		throws UnauthorizedException, ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering assignProcInst"
					+ ", procInstId="
					+ procInstId
					+ ", assignee="
					+ assignee
					+ ", assignType="
					+ assignType);

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);

		List retval = null;

		if (verifyAssignee(principalName, procInst.getAssignee())) {

			lockRootProcInstAndStartTransaction(procInst.getRootProcInst());
			
			// The ProcInst itself is reassigned as soon as the caller has passed the check on it.
			// The per-element checks below only govern its step instances and subprocess
			// instances.
			procInst.setAssignee(assignee);
			if (assignType == AssignType.recursiveCN) {
				ProcInstTraversal trav =
					ProcInstManagerFactory.get().createProcInstTraversal(procInst);
				// The loop body runs exactly twice: count is 1 on the step-instance pass and 2 on
				// the subprocess pass, and the third test stops it. The update expression also
				// runs after the second pass, so getAllSubprocInsts is called once more before the
				// test ends the loop.
				int count = 0;
				// first pass over all step instances, second pass over all subprocess instances
				for (Iterator iter = trav.getAllStepInsts().iterator();
					++count <= 2;
					iter = trav.getAllSubprocInsts().iterator()) {
					while (iter.hasNext()) {
						ProcInstElem el = (ProcInstElem) iter.next();
						// An element the caller may not reassign keeps its assignee and is
						// reported back rather than failing the call. All reassignments that did
						// pass are still committed.
						if (verifyAssignee(principalName, el.getAssignee()))
							el.setAssignee(assignee);
						else {
							// The list is created only on the first refusal, so a call where every
							// element was reassigned returns the shared empty array.
							if (retval == null)
								retval = new ArrayList();
							retval.add(SummaryFactory.createProcInstElem((ExampleProcInstElem) el));
						}
					}
				}
			}
			
			unlockRootProcInstAndCommitTransaction(procInst.getRootProcInst());

			if (log.canLogDebug())
				log.debug("BpmExample: leaving assignProcInst");
			if (retval == null)
				return emptySummProcInstElemArr;
			else
				return (SummaryProcInstElem[]) retval.toArray(new SummaryProcInstElem[retval.size()]);
		} else {
			throw new UnauthorizedException(principalName, procInst.getAssignee());
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Asks EPI_BPM to make available the stepInst having the given id (stepInstId).
	 * 
	 * @param stepInstId The id representing the StepInst desired to become available
	 * @return true if the stepInst became available
	 * @throws BusProcExprException If there is any problem evaluating a Business Expression.
	 * @throws BpmOpFailedException Wraps any exception that occurs.
	 * @throws StepInstNotFoundException
	 * @throws UnworkableProcInstElemException
	 * <p>
	 */
	public static boolean makeStepInstAvail(String stepInstId)
		throws BpmOpFailedException, BusProcExprException, StepInstNotFoundException, UnworkableProcInstElemException{
		if (log.canLogDebug())
			log.debug("BpmExample: entering makeStepInstAvail, stepInstId=" + stepInstId);

		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);

		lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());
		
        List stepInsts = new ArrayList(1);
        stepInsts.add(stepInst);
        List availStepInsts = new ArrayList(1);

		ProcInstManagerFactory.get().makeStepInstsAvail(
			stepInsts,
			availStepInsts);

		unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving makeStepInstAvail");
			
		// With a single input step, a non-empty result list means this step was made available.
		return availStepInsts.size() > 0;
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Asks EPI_BPM to make available all available stepInst entries within the specified ProcInst instance.
	 * 
	 * @param procInstId The ProcInst id
	 * @throws ProcInstNotFoundException When the specified ProcInst id not found.
	 * @throws BpmOpFailedException when any unknown error occurs.
	 * @throws UnworkableProcInstElemException 
	 * @throws BusProcExprException 
	 */
	public static void makeProcInstStepInstsAvail(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException, UnworkableProcInstElemException, BusProcExprException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering makeProcInstStepInstsAvail, procInstId=" + procInstId);

		ProcInst procInst = ProcInstManagerFactory.get().getProcInst(procInstId);
		ProcInst rootProcInst = procInst.getRootProcInst();
		
		lockRootProcInstAndStartTransaction(rootProcInst);
		
		// The root is loaded under the lock and inside the transaction, before the traversal reads
		// the tree.
		ProcInstManagerFactory.get().loadRootProcInst(rootProcInst.getId());
        ProcInstTraversal trav = ProcInstManagerFactory.get().createProcInstTraversal(procInst);
        Collection stepInsts = trav.getAllStepInsts();
        // The traversal's collection is copied into an ArrayList because makeStepInstsAvail takes
        // a List. A null result list means the steps made available are not collected.
        ProcInstManagerFactory.get().makeStepInstsAvail(new ArrayList(stepInsts), null);
		
		unlockRootProcInstAndCommitTransaction(rootProcInst);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving makeProcInstStepInstsAvail");
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * This method asks EPI_BPM to make available all StepInst instances that were the target of the Dependency instances for which the passed-in id represents the prerequisite StepInst.
	 * 
	 * @param stepInstId The step instance id (the prerequisite of the next step instances)
	 * @throws BusProcExprException If there is any problem evaluating a Business Expression.
	 * @throws BpmOpFailedException Wraps any exception that occurs.
	 * @throws StepInstNotFoundException
	 * @throws UnworkableProcInstElemException
	 * <p>
	 */
	public static void makeNextStepInstsAvail(String stepInstId)
		throws BpmOpFailedException, BusProcExprException, StepInstNotFoundException, UnworkableProcInstElemException{
		if (log.canLogDebug())
			log.debug("BpmExample: entering makeNextStepInstsAvail, stepInstId=" + stepInstId);

		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);

		lockRootProcInstAndStartTransaction(stepInst.getRootProcInst());
		
		stepInst.makeNextAvail(null);

		unlockRootProcInstAndCommitTransaction(stepInst.getRootProcInst());
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving makeNextStepInstsAvail");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Sets the reference text for the given ProcInst instance
	 * 
	 * @param exProcInstId The ProcInst instance Id
	 * @param referenceText The usefull reference text to set
	 * @throws ProcInstNotFoundException When the specified ProcInst instance not found.
	 * @throws BpmOpFailedException Unkown problem occured while realizing this operation.
	 */
	public static void setProcInstReferenceText(String exProcInstId, String referenceText)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering setProcInstReferenceText"
					+ ", exProcInstId="
					+ exProcInstId
					+ ", referenceText="
					+ referenceText);

		ExampleProcInst exProcInst =
			(ExampleProcInst) ProcInstManagerFactory.get().getProcInst(exProcInstId);

		// Even a single field update takes the root lock, so it cannot interleave with other work
		// on the same tree.
		lockRootProcInstAndStartTransaction(exProcInst.getRootProcInst());
		
		exProcInst.setReferenceText(referenceText);

		unlockRootProcInstAndCommitTransaction(exProcInst.getRootProcInst());
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving setProcInstReferenceText");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Sets the custom reference text for the given step instance id
	 * 
	 * @param exStepInstId The step instance id
	 * @param referenceText The useful reference text to set
	 * @throws StepInstNotFoundException when the specified step instance doesn't exists.
	 * @throws BpmOpFailedException for any unknown error
	 */

	public static void setStepInstReferenceText(String exStepInstId, String referenceText)
		throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering setStepInstReferenceText"
					+ ", exStepInstId="
					+ exStepInstId
					+ ", referenceText="
					+ referenceText);

		ExampleStepInst exStepInst =
			(ExampleStepInst) ProcInstManagerFactory.get().getStepInst(exStepInstId);

		lockRootProcInstAndStartTransaction(exStepInst.getRootProcInst());
		
		exStepInst.setReferenceText(referenceText);
		
		unlockRootProcInstAndCommitTransaction(exStepInst.getRootProcInst());

		if (log.canLogDebug())
			log.debug("BpmExample: leaving setStepInstReferenceText");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Sets the custom status for the given ProcInst
	 * 
	 * @param exProcInstId The ProcInst instance id.
	 * @param customStatus The status to set for the ProcInst
	 * @throws ProcInstNotFoundException when the specified ProcInst doesn't exists.
	 * @throws BpmOpFailedException for any unknown error
	 */

	public static void setProcInstCustomStatus(String exProcInstId, String customStatus)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering setProcInstCustomStatus"
					+ ", exProcInstId="
					+ exProcInstId
					+ ", customStatus="
					+ customStatus);

		ExampleProcInst exProcInst =
			(ExampleProcInst) ProcInstManagerFactory.get().getProcInst(exProcInstId);

		lockRootProcInstAndStartTransaction(exProcInst.getRootProcInst());
			
		exProcInst.setCustomStatus(customStatus);

		unlockRootProcInstAndCommitTransaction(exProcInst.getRootProcInst());
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving setProcInstCustomStatus");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Sets the custom status for the given step instance id
	 * 
	 * @param exStepInstId The step instance id
	 * @param customStatus The useful status text to set
	 * @throws StepInstNotFoundException when the specified step instance doesn't exists.
	 * @throws BpmOpFailedException for any unknown error
	 */

	public static void setStepInstCustomStatus(String exStepInstId, String customStatus)
		throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering setStepInstCustomStatus"
					+ ", exStepInstId="
					+ exStepInstId
					+ ", customStatus="
					+ customStatus);

		ExampleStepInst exStepInst =
			(ExampleStepInst) ProcInstManagerFactory.get().getStepInst(exStepInstId);

		lockRootProcInstAndStartTransaction(exStepInst.getRootProcInst());
		
		exStepInst.setCustomStatus(customStatus);

		unlockRootProcInstAndCommitTransaction(exStepInst.getRootProcInst());
		
		if (log.canLogDebug())
			log.debug("BpmExample: leaving setStepInstCustomStatus");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Returns the principal group names for the current authenticated user
	 * 
	 * @return String[] The group names of the calling user
	 */

	public static String[] getMyGroupNames() {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getMyGroupNames");

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		String principalName = esc.getPrincipalName();

		String[] retval = AuthorizationManagerFactory.get().getGroupNames(principalName);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving getMyGroupNames");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Asks EPI_BPM for a list of all known StepInst instances (i.e. AVAILABLE status) based on the given Query Options.
	 * 
	 * @param assigneeNames The names of additional assignees to query for
	 * @param queryOption This parameter tells EPI_BPM for whom to query.
	 * @return SummaryStepInst[] An Array of the SummaryStepInst instances
	 * @throws BpmOpFailedException When a problem occurs while executing the query on EPI_BPM server.
	 * @throws UnauthorizedException when not allowed to make the query
	 */
	public static SummaryStepInst[] queryAvailStepInsts(String[] assigneeNames, QueryOption queryOption) throws BpmOpFailedException, UnauthorizedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering queryAvailStepInsts"
					+ ", principalNames="
					+ (assigneeNames == null ? "null" : Arrays.asList(assigneeNames).toString()));

		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		String principalName = esc.getPrincipalName();

		ArrayList retValue = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ListHolder bindAtrsH = new ListHolder(null);
		Object[] bindAtrs = null;

		// Each named assignee must be a group the caller belongs to, unless the caller is in the
		// administrators group. One refused name fails the whole request before any connection is
		// opened. Null names skip this check.
		if (assigneeNames != null) {
			int num = assigneeNames.length;
			for (int i = 0; i < num; i++) {
				if (!AuthorizationManagerFactory.get().isMember(principalName, assigneeNames[i]) &&
					!AuthorizationManagerFactory.get().isMember(principalName, administratorsCN)) {
					throw new UnauthorizedException(principalName, assigneeNames[i]);
				}
			}
			
		}
		
		try {
			// Assignee values reach the database only as bound parameters; the SQL text holds only
			// placeholders.
			String query = addAssigneeToStmt(principalName, assigneeNames, queryOption, stepAvailQCN, bindAtrsH);
			conn = DbUtil.getConnection();
			stmt = conn.prepareStatement(query);
			bindAtrs = bindAtrsH.value.toArray();
			for (int i = 0; i < bindAtrs.length; i++) {
				// JDBC parameter indexes start at 1, so value i goes to position i + 1.
				stmt.setObject(i + 1, bindAtrs[i]);
			}

			if (log.canLogDebug())
				logMessage("The SQL Query for queryAvailStepInsts()", query);

			rs = stmt.executeQuery();
			SummaryFactory.rsAddSummaryStepInsts(
				Msg.def.get(Msg.staQueryAvailStepInstsCN),
				retValue,
				rs);

			if (log.canLogDebug())
				log.debug("BpmExample: leaving queryAvailStepInsts");
			return (SummaryStepInst[]) retValue.toArray(new SummaryStepInst[retValue.size()]);

		} catch (SQLException sqle) {
			throw new BpmOpFailedException(
				Msg.def.get(Msg.expQuerySqlFailedCN),
				sqle);
		} finally {
			// The connection, statement and result set are closed on every path, including the
			// successful return.
			DbUtil.closeDbResources(conn, stmt, rs);
		}
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Gets all active ad hoc step controls.
	 * 
	 * @return SummaryAdHocControl[] An Array of the SummaryStepInst instances representing active ad hoc step controls
	 * @throws BpmOpFailedException When a problem occurs while executing the query on EPI_BPM server.
	 */
	public static SummaryAdHocControl[] queryActiveAdHocControls() throws BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering queryMyAdHocControls");

		ArrayList retValue = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			EpiSessionContext.getCurrentSession();

			String query = activeAdHocControlQCN;
			
			conn = DbUtil.getConnection();
			stmt = conn.prepareStatement(query);

			if (log.canLogDebug())
				logMessage("The SQL Query for queryMyStepInsts()", query);
			
			rs = stmt.executeQuery();
			SummaryFactory.rsAddSummaryStepInsts(
				Msg.def.get(Msg.staQueryActiveAdHocControlsCN),
				retValue,
				rs);
			// Each row is replaced by a summary rebuilt from the loaded step instance. The cast to
			// SummaryAdHocControl[] below needs createStepInst to return a SummaryAdHocControl for
			// these. A row whose step instance is no longer found ends the call with
			// BpmOpFailedException.
			for (int i = 0; i < retValue.size(); i++)
				retValue.set(i, SummaryFactory.createStepInst(ProcInstManagerFactory.get().getStepInst(
					((SummaryStepInst) retValue.get(i)).getId())));

			if (log.canLogDebug())
				log.debug("BpmExample: leaving queryMyStepInsts");
			return (SummaryAdHocControl[]) retValue.toArray(new SummaryAdHocControl[retValue.size()]);

		} catch (SQLException sqle) {
			throw new BpmOpFailedException(
				Msg.def.get(Msg.expQuerySqlFailedCN),
				sqle);
		} catch (StepInstNotFoundException snfe) {
			throw new BpmOpFailedException(snfe.toString(), snfe);
		} finally {
			DbUtil.closeDbResources(conn, stmt, rs);
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Gets the started step instances whose worker is the current authenticated user.
	 * 
	 * @return SummaryStepInst[] An Array of the SummaryStepInst instances
	 * @throws BpmOpFailedException When a problem occurs while executing the query on EPI_BPM server.
	 */
	public static SummaryStepInst[] queryMyStartedStepInsts() throws BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering queryMyStepInsts");

		ArrayList retValue = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			EpiSessionContext esc = EpiSessionContext.getCurrentSession();

			String principalName = esc.getPrincipalName();
			
			conn = DbUtil.getConnection();
			stmt = conn.prepareStatement(stepStartQCN);
			// The only bind value is the current principal, matched against the worker column.
			stmt.setString(1, principalName);

			if (log.canLogDebug())
				logMessage("The SQL Query for queryMyStepInsts()", stepStartQCN);
			
			rs = stmt.executeQuery();
			SummaryFactory.rsAddSummaryStepInsts(
				Msg.def.get(Msg.staQueryStartedStepInstsCN),
				retValue,
				rs);

			if (log.canLogDebug())
				log.debug("BpmExample: leaving queryMyStepInsts");
			return (SummaryStepInst[]) retValue.toArray(new SummaryStepInst[retValue.size()]);

		} catch (SQLException sqle) {
			throw new BpmOpFailedException(
				Msg.def.get(Msg.expQuerySqlFailedCN),
				sqle);
		} finally {
			DbUtil.closeDbResources(conn, stmt, rs);
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Retrieves the root Process Instances with Summary-Base information.
	 * 
	 * @return SummaryProcInst[] An array of all known the root Process Instances with summary information
	 * @throws BpmOpFailedException When a problem occurs while executing the query on EPI_BPM server.
	 */

	public static SummaryProcInst[] queryMyRootProcInsts() throws BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering queryMyRootProcInsts");

		ArrayList retValue = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			EpiSessionContext esc = EpiSessionContext.getCurrentSession();
			String principalName = esc.getPrincipalName();
			conn = DbUtil.getConnection();
			stmt = conn.prepareStatement(procInstRootQCN);
			stmt.setString(1, principalName);

			if (log.canLogDebug())
				logMessage("The SQL Query for queryMyRootProcInsts()", procInstRootQCN);

			rs = stmt.executeQuery();
			SummaryFactory.rsAddSummaryProcInsts(Msg.def.get(Msg.staQueryOpenRootProcInstsCN), retValue, rs);

			if (log.canLogDebug())
				log.debug("BpmExample: leaving queryMyRootProcInsts");
			return (SummaryProcInst[]) retValue.toArray(new SummaryProcInst[retValue.size()]);

		} catch (SQLException sqle) {
			throw new BpmOpFailedException(
				Msg.def.get(Msg.expQuerySqlFailedCN),
				sqle);
		} finally {
			DbUtil.closeDbResources(conn, stmt, rs);
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Retrieves the Process Instances with Summary-Base information.
	 * 
	 * @return SummaryProcInst[] An array of all known the Process Instances
	 * @throws BpmOpFailedException When a problem occurs while executing the query on EPI_BPM server.
	 */
	public static SummaryProcInst[] queryMyProcInsts() throws BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering queryMyProcInsts");

		ArrayList retValue = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			EpiSessionContext esc = EpiSessionContext.getCurrentSession();
			String principalName = esc.getPrincipalName();
			if(log.canLogDebug())
				logMessage("The SQL Query for queryMyProcInsts()", procInstStartQCN);

			conn = DbUtil.getConnection();			
			stmt = conn.prepareStatement(procInstStartQCN);
			stmt.setString(1, principalName);
			rs = stmt.executeQuery();
			// Subprocess instances are returned as well as roots, since procInstStartQCN has no
			// parent filter.
			SummaryFactory.rsAddSummaryProcInsts(Msg.def.get(Msg.staQueryOpenProcInstsCN), retValue, rs);

			if (log.canLogDebug())
				log.debug("BpmExample: leaving queryMyProcInsts");
			return (SummaryProcInst[]) retValue.toArray(new SummaryProcInst[retValue.size()]);

		} catch (SQLException sqle) {
			throw new BpmOpFailedException(
				Msg.def.get(Msg.expQuerySqlFailedCN),
				sqle);
		} finally {
			DbUtil.closeDbResources(conn, stmt, rs);
		}
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Locks the Root ProcInst instance of the specified procInst given its id.
	 * 
	 * @param procInstId The ProcInst id
	 * @throws ProcInstNotFoundException When the specified ProcInst id not found.
	 * @throws BpmOpFailedException when any unknown problem occurs.
	 */

	public static void lockRootProcInstOfProcInst(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering lockRootProcInstOfProcInst, procInstId=" + procInstId);

		// This only takes the lock; no transaction is started. The lock stays held after the call
		// until unlockRootProcInstOfProcInst or unlockRootProcInstOfStepInst releases it.
		LockHelper.lock(
			ProcInstManagerFactory.get().getProcInst(procInstId).getRootProcInst(),
			lockWaitTimeCN);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving lockRootProcInstOfProcInst");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Lock the root ProcInst having root-id the given step instance id.
	 * 
	 * @param stepInstId The step instance id
	 * @throws StepInstNotFoundException when the specified step instance doesn't exists.
	 * @throws BpmOpFailedException when an unknown error occurs(e.g. locking failure).
	 */

	public static void lockRootProcInstOfStepInst(String stepInstId)
		throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering lockRootProcInstOfStepInst, stepInstId=" + stepInstId);

		LockHelper.lock(
			ProcInstManagerFactory.get().getStepInst(stepInstId).getRootProcInst(),
			lockWaitTimeCN);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving lockRootProcInstOfStepInst");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Unlocks the specified root ProcInst.
	 * 
	 * @param procInstId The ProcInst id
	 * @throws ProcInstNotFoundException When the root ProcInst not found.
	 * @throws BpmOpFailedException for unknown error (mainly locking error!).
	 */

	public static void unlockRootProcInstOfProcInst(String procInstId)
		throws ProcInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering unlockRootProcInstOfProcInst, procInstId=" + procInstId);

		LockHelper.unlock(ProcInstManagerFactory.get().getProcInst(procInstId).getRootProcInst());
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Unlock the specified ROOT ProcInst of the given step instance id.
	 * 
	 * @param stepInstId The step instance id
	 * @throws StepInstNotFoundException
	 * @throws BpmOpFailedException
	 */

	public static void unlockRootProcInstOfStepInst(String stepInstId)
		throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering unlockRootProcInstOfStepInst, stepInstId=" + stepInstId);

		LockHelper.unlock(
			ProcInstManagerFactory.get().getStepInst(stepInstId).getRootProcInst());

		if (log.canLogDebug())
			log.debug("BpmExample: leaving unlockRootProcInstOfStepInst");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Creates a dependency between two step instances (an example of how a dependency can be created internally)
	 * @param prereqStepInstId The prerequisite step instance Id
	 * @param depStepInstId The target step instance Id
	 * @param prereqTriggerStatus The status predicate
	 * @param check The type of dependency check
	 * @param refText The reference text of the new dependency
	 * @return String The new dependency instance Id
	 * @exception StepInstNotFoundException when either the prerequisite or the target step instances cannot be found.
	 * @exception BpmOpFailedException unexpected error has occured
	 */
	public static String createDependency(
		String prereqStepInstId,
		String depStepInstId,
		StepInstStatus prereqTriggerStatus,
		DependencyCheck check,
		String refText) throws StepInstNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering createDependency, prereqStepInstId="
					+ prereqStepInstId
					+ "depStepInstId="
					+ depStepInstId
					+ "prereqTriggerStatus="
					+ prereqTriggerStatus
					+ " check="
					+ check);
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();

		StepInst prereqStepInst =
			ProcInstManagerFactory.get().getStepInst(prereqStepInstId);
		StepInst depStepInst =
			ProcInstManagerFactory.get().getStepInst(depStepInstId);
		// Both roots are locked because the two steps may sit in different trees. The
		// prerequisite's root is passed first as the anchor, and the failure path unlocks the same
		// list.
		List lockedObjs = new ArrayList(2);
		ProcInst procInst = prereqStepInst.getRootProcInst();
		lockedObjs.add(procInst);
		lockedObjs.add(depStepInst.getRootProcInst());
		LockHelper.lock(procInst, lockedObjs, lockWaitTimeCN);
		esc.getTransaction().start();
		DependencyCreateInfo depInfo = new DependencyCreateInfo();
		depInfo.prereqStatus = prereqTriggerStatus;
		depInfo.validation = check;
		ExampleDependency dep;
		try {
			dep = ExampleDependency.createExample(prereqStepInst, depStepInst, depInfo);
		} catch (Exception e) {
			// a refused call rolls back and surrenders the locks
			rollbackTransaction();
			LockHelper.unlock(procInst, lockedObjs);
			throw e;
		}
		dep.setReferenceText(refText);	

		commitTransaction();
		LockHelper.unlock(procInst, lockedObjs);
		if (log.canLogDebug())
			log.debug("BpmExample: leaving createDependency");
		return dep.getId();
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * This method is an example of how to retrieve the data-entity that represents a BPM Dependency instance.
	 * @param id The id of the Dependency instance that was initially created
	 * @return SummaryDependency The Dependency Summary
	 * @exception DependencyNotFoundException The Dependency instance was not found.
	 */
	public static SummaryDependency getDependency(String id) throws DependencyNotFoundException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering getDependency, id=" + id);
		SummaryDependency retval =
			SummaryFactory.createDependency(
				(ExampleDependency) ProcInstManagerFactory.get().getDependency(id));
		if (log.canLogDebug())
			log.debug("BpmExample: leaving getDependency");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * This method makes the given Dependency instance as UNREADY if it was in FULFILLED state.
	 * @param id The id of the Dependency instance that was initially created
	 * @exception DependencyNotFoundException
	 * @exception BpmOpFailedException
	 */
	public static void makeDependencyUnready(String id) throws DependencyNotFoundException, BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering makeDependencyUnready, id=" + id);
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		Dependency dep =
			ProcInstManagerFactory.get().getDependency(id);
		ProcInst procInst = dep.getDependentStepInst().getRootProcInst();
		// The dependency object is locked together with its dependent step's root.
		LockHelper.lock(procInst, dep, lockWaitTimeCN);
		esc.getTransaction().start();
		dep.makeUnready();
		commitTransaction();
		LockHelper.unlock(procInst, dep);
		if (log.canLogDebug())
			log.debug("BpmExample: leaving makeDependencyUnready");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * This method is an example of how to completely remove a dependency from the BPM Dependency instances
	 * @param id The id of the Dependency instance that was initially created
	 * @exception DependencyNotFoundException The Dependency instance was not found.
	 * @exception BpmOpFailedException problem during removing the dependency object
	 * @exception BpmOpFailedException unexpected error wrapping of certain exception
	 * @exception BusProcExprException indicates problem during evaluating business-process expression
	 */
	public static void removeDependency(String id) throws DependencyNotFoundException, BpmOpFailedException, BusProcExprException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering removeDependency, id=" + id);
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		Dependency dep =
			ProcInstManagerFactory.get().getDependency(id);
		ProcInst procInst = dep.getDependentStepInst().getRootProcInst();
		esc.getTransaction().start();
		LockHelper.lock(procInst, dep, lockWaitTimeCN);
		dep.doRemove();
		commitTransaction();
		LockHelper.unlock(procInst, dep);
		if (log.canLogDebug())
			log.debug("BpmExample: leaving removeDependency");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * This method is an example of how atomically create a rendezvous.
	 * @param delegationType The phase 2 of the rendezvous-flow
	 * @param marchingType The phase 1 of the rendezvous-flow
	 * @param referenceText The reference text of the new rendezvous
	 * @return String The new rendezvous id
	 * @exception BpmOpFailedException unexpected error wrapping of certain exception
	 */
	public static String createRendezvous(DelegationType delegationType, MarchingType marchingType, String referenceText) throws BpmOpFailedException {
		if (log.canLogDebug())
			log.debug("BpmExample: entering createRendezvous, " + " delegationType=" + delegationType + " marchingType=" + marchingType + " referenceText=" + referenceText);
		// No root ProcInst is involved in creating the rendezvous, so only a transaction is used.
		EpiSessionContext.getCurrentSession().getTransaction().start();
		ExampleRendezvous rendezvous = ExampleRendezvous.create(
				null,
				delegationType,
				marchingType,
				referenceText);
		commitTransaction();			
		if (log.canLogDebug())
			log.debug("BpmExample: leaving createRendezvous");
		return rendezvous.getId();
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Gets the summary for the given rendezvous
	 * 
	 * @param id The rendezvous id
	 * @return SummaryRendezvous The rendezvous summary
	 * @exception RendezvousNotFoundException when a rendezvous not found by the given id.
	 */
	public static SummaryRendezvous getRendezvous(String id) throws RendezvousNotFoundException {
		if (log.canLogDebug()) log.debug("BpmExample: entering getRendezvous, id=" + id);
		SummaryRendezvous retval = SummaryFactory.createRendezvous(
			(ExampleRendezvous)
				ProcInstManagerFactory.get().getRendezvous(id));
		if (log.canLogDebug()) log.debug("BpmExample: leaving getRendezvous");
		return retval;
	}
	
	/**
	 * SYNCHRONOUS
	 * 
	 * Atomically adds a step instance id to a rendezvous instance.
	 * @param rendezvousId The rendezvous delegator
	 * @param stepInstId The step instance to be added to the rendezvous delegator
	 * @return boolean Value depends on "is the rendezvous is now ready."
	 * @exception RendezvousNotFoundException
	 * @exception StepInstNotFoundException
	 * @exception UnworkableProcInstElemException
	 * @exception BpmOpFailedException unexpected error wrapping of certain exception
	 */
	public static boolean addRendezvousStepInst(String rendezvousId, String stepInstId)
		throws
			RendezvousNotFoundException,
			StepInstNotFoundException,
			UnworkableProcInstElemException,
			BpmOpFailedException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering addRendezvousStepInst, " + "rendezvousId=" + rendezvousId + " stepInstId=" + stepInstId);
				
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);
		Rendezvous rendezvous = ProcInstManagerFactory.get().getRendezvous(rendezvousId); 
		List lockedObjs = new ArrayList(2);
		ProcInst procInst = stepInst.getRootProcInst();
		lockedObjs.add(procInst);
		// The rendezvous is locked together with the step's root, so both change under lock.
		lockedObjs.add(rendezvous);
		LockHelper.lock(procInst, lockedObjs, lockWaitTimeCN);
		esc.getTransaction().start();
		boolean retval;
		try {
			// Per the method's doc, the result says whether the rendezvous is now ready.
			retval = rendezvous.addStepInsts(stepInst); 
			commitTransaction();
		} catch (Exception e) {
			// a failed add or commit rolls back and surrenders the locks
			rollbackTransaction();
			LockHelper.unlock(procInst, lockedObjs);
			throw e;
		}
		LockHelper.unlock(procInst, lockedObjs);
		if (log.canLogDebug()) log.debug("BpmExample: leaving addRendezvousStepInst");
		return retval;
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * This method is an example of how atomically remove a step instance id from a rendezvous instance.
	 * @param rendezvousId The rendezvous delegator
	 * @param stepInstId The step instance to be removed from the rendezvous delegator
	 * @return boolean If the rendezvous is now ready.
	 * @exception RendezvousNotFoundException
	 * @exception StepInstNotFoundException
	 * @exception UnworkableProcInstElemException
	 * @exception BpmOpFailedException unexpected error wrapping of certain exception
	 * @exception BusProcExprException indicates problem during evaluating business-process expression
	 */
	public static boolean removeRendezvousStepInst(String rendezvousId, String stepInstId)
		throws
			RendezvousNotFoundException,
			StepInstNotFoundException,
			UnworkableProcInstElemException,
			BpmOpFailedException,
			BusProcExprException {
		if (log.canLogDebug())
			log.debug(
				"BpmExample: entering removeRendezvousStepInst, " + "rendezvousId=" + rendezvousId + " stepInstId=" + stepInstId);
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		StepInst stepInst = ProcInstManagerFactory.get().getStepInst(stepInstId);
		Rendezvous rendezvous = ProcInstManagerFactory.get().getRendezvous(rendezvousId);
		List lockedObjs = new ArrayList(2);
		ProcInst procInst = stepInst.getRootProcInst();
		lockedObjs.add(procInst);
		lockedObjs.add(rendezvous);
		esc.getTransaction().start();
		LockHelper.lock(procInst, lockedObjs, lockWaitTimeCN);
		boolean retval = rendezvous.removeStepInsts(stepInst); 
		commitTransaction();
		LockHelper.unlock(procInst, lockedObjs);
		if (log.canLogDebug()) log.debug("BpmExample: leaving removeRendezvousStepInst");
		return retval;
	}

	/**
	 * Splits a marching rendezvous make some (e.g. one) stepInsts a transition-node (delegator).<p>
	 * The recommended flow for other-splitting is: <p>
	 * (1) Make the stepInsts unready <P>
	 * (2) For each, create automatically (createNewMarchRend.bEachInNewMarchRend=true)
	 * or manually (other user-options) the transition-nodes (delegators) incase some/all steps
	 * are going to perticipate in multiple rendezvouss <p>
	 * (3) Add each steps to the appropriate rendezvouss. <p>
	 * @param stepInstIdsToSplit The list of step instance ids for splitting
	 * @param createNewMarchRend Values for creating the new marching rendezvouss. This is the physical delegator step.
	 * @exception BpmOpFailedException when any operation within this method failed.
	 * @exception BusProcExprException If there is any problem evaluating a Business Expression.
	 * @exception StepInstNotFoundException When any one of the specified step instance doesn't exists.
	 */
	public static void splitMarchingRend(List stepInstIdsToSplit, CreateNewMarchRend createNewMarchRend)
		throws BpmOpFailedException, BusProcExprException, StepInstNotFoundException {
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		List stepInsts = new ArrayList(stepInstIdsToSplit.size());
		List rootProcInsts = new ArrayList(stepInstIdsToSplit.size());
		// Roots are collected in step order. Several steps in one tree add the same root more than
		// once.
		int numS = stepInstIdsToSplit.size();
		for (int s = 0; s < numS; s++) {
			String id = (String) stepInstIdsToSplit.get(s);
			StepInst stepInst = ProcInstManagerFactory.get().getStepInst(id);
			stepInsts.add(stepInst);
			rootProcInsts.add(stepInst.getRootProcInst());
		}
		// An empty id list throws IndexOutOfBoundsException here, before any lock or transaction.
		// The first step's root is the lock anchor for the whole list.
		ProcInst procInst = (ProcInst) rootProcInsts.get(0);
		LockHelper.lock(procInst, rootProcInsts, lockWaitTimeCN);
		esc.getTransaction().start();
		Rendezvous.splitMarchingRend(stepInsts, createNewMarchRend);
		commitTransaction();
		LockHelper.unlock(procInst, rootProcInsts);
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Makes the given rendezvouas unready if was in fulfilled state
	 * @param id The rendezvous id
	 * @exception RendezvousNotFoundException
	 * @exception BpmOpFailedException
     * @exception BusProcExprException 
	 */
	public static void makeRendezvousUnready(String id) throws RendezvousNotFoundException, BpmOpFailedException, BusProcExprException{
		if (log.canLogDebug())
			log.debug("BpmExample: entering makeRendezvousUnready, id=" + id);
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		Rendezvous rendezvous = ProcInstManagerFactory.get().getRendezvous(id);
		List steps = rendezvous.getStepInsts();
		// an empty rendezvous belongs to no root ProcInst, and is not locked, as when it was created
		ProcInst procInst = steps.isEmpty() ? null : ((StepInst) steps.get(0)).getRootProcInst();
		if (procInst != null)
			LockHelper.lock(procInst, rendezvous, lockWaitTimeCN);
		esc.getTransaction().start();
		rendezvous.makeUnready();		
		commitTransaction();
		if (procInst != null)
			LockHelper.unlock(procInst, rendezvous);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving makeRendezvousUnready");
	}

	/**
	 * SYNCHRONOUS
	 * 
	 * Completely removes the rendezvouas from BPM.
	 * @param id The rendezvous id 
	 * @exception RendezvousNotFoundException
	 * @exception BpmOpFailedException
     * @exception BusProcExprException 
	 */
	public static void removeRendezvous(String id) throws RendezvousNotFoundException, BpmOpFailedException, BusProcExprException{
		if (log.canLogDebug())
			log.debug("BpmExample: entering removeRendezvous, id=" + id);
		EpiSessionContext esc = EpiSessionContext.getCurrentSession();
		Rendezvous rendezvous = ProcInstManagerFactory.get().getRendezvous(id);
		List steps = rendezvous.getStepInsts();
		// an empty rendezvous belongs to no root ProcInst, and is not locked, as when it was created
		ProcInst procInst = steps.isEmpty() ? null : ((StepInst) steps.get(0)).getRootProcInst();
		if (procInst != null)
			LockHelper.lock(procInst, rendezvous, lockWaitTimeCN);
		esc.getTransaction().start();
		rendezvous.doRemove();		
		commitTransaction();
		if (procInst != null)
			LockHelper.unlock(procInst, rendezvous);

		if (log.canLogDebug())
			log.debug("BpmExample: leaving removeRendezvous");
	}

	
	/*
	 * Appends the assignee conditions for the given query option to the query
	 * and stores the matching bind values in bindAtrsH.
	 */
	private static String addAssigneeToStmt(String principalName, String[] assigneeNames, QueryOption queryOption, String query,
            ListHolder bindAtrsH) throws EpiIllegalArgumentException {
            
        // assigneeList holds the option-derived names, groups first and then the user.
        // Caller-supplied names are appended after all of these in a separate pass.
        List assigneeList = new ArrayList();
        String groupNames[] = null;
        
        StringBuffer queryBuff = new StringBuffer(query);
				
		boolean bIncUnassigned = false;
		TypedList bindList = new TypedList(String.class);
		
		
        // The options widen by falling through. allMyAvailable adds the unassigned clause, then
        // the user's groups, then the user. myUserAndGroups adds the groups and then the user, and
        // myUser adds only the user. unassigned adds only the unassigned clause, and noAdditional
        // adds nothing and relies on assigneeNames alone.
        switch (queryOption.value) {
            case QueryOption.noAdditionalEnumValCN:
                // With noAdditional and no names there would be nothing to put between the
                // parentheses that stepAvailQCN opens, so the request is refused before any text
                // is appended.
                if( assigneeNames == null || assigneeNames.length == 0 )
                    throw new EpiIllegalArgumentException(Msg.def.get(Msg.expQuerySqlFailedCN));
                break;
                
            case QueryOption.unassignedEnumValCN:
                bIncUnassigned = true;
                break;
                
            case QueryOption.allMyAvailableEnumValCN:
                bIncUnassigned = true;
                // fall through: also query the user's groups and the user
                
            case QueryOption.myUserAndGroupsEnumValCN:
                groupNames = getMyGroupNames();
                for (int i=0;i<groupNames.length;i++) {
                    assigneeList.add(groupNames[i]);
                }
                // fall through: also query the user
                
            case QueryOption.myUserEnumValCN:
                assigneeList.add(principalName);   
                break;
                
             // An unknown option adds no condition of its own, which leaves assigneeNames as the
             // only source of conditions.
             default: 
                break; // do nothing
        }
        
        // This is appended straight after the "( " that stepAvailQCN ends with, so when present it
        // is always the first condition and takes no leading "or".
        if (bIncUnassigned) {
        		queryBuff.append(
        			"s.assignee " + DbUtil.getNullStringClause()
				);
        	}
                 
		// Each condition is an equality with one ? placeholder, and its value goes into bindList
		// at the same moment. Placeholder n is therefore always bound to the nth list entry. Only
		// the very first condition in the parentheses may lack "or".
		if (assigneeList.size() > 0) {
			
			if (!bIncUnassigned)
				queryBuff.append(
					" s.assignee = ? "				
				);
			else 
				queryBuff.append(
					" or s.assignee = ? "				
				);
				
			bindList.add(assigneeList.get(0));					
				
			for (int i=1; i<assigneeList.size(); i++) {
				queryBuff.append(
					" or s.assignee = ? "		
				);					
				bindList.add(assigneeList.get(i));				
			}
		} 
		
		// Caller-supplied names come after the option-derived ones. For example, option
		// allMyAvailable with groups {g1, g2}, user u and assigneeNames {a} gives "( s.assignee
		// <null clause> or s.assignee = ? or s.assignee = ? or s.assignee = ? or s.assignee = ? )"
		// with binds [g1, g2, u, a]. A name in both lists is bound twice, which the OR makes
		// harmless.
		if (assigneeNames != null &&
			assigneeNames.length > 0)  {						

			// The leading "or" is left off only when neither the unassigned clause nor an
			// option-derived name has been written yet.
			if (!bIncUnassigned && assigneeList.size() == 0) {
				queryBuff.append(
					" s.assignee = ? "				
				);
			} else
				queryBuff.append(
					" or s.assignee = ? "
				);
				
			
			bindList.add(assigneeNames[0]);			
				
			
			for (int i=1; i<assigneeNames.length; i++) {
				queryBuff.append(
					" or s.assignee = ? "				
				);
				bindList.add(assigneeNames[i]);				
			}				
			
		}
		
		// This closes the parenthesis opened by stepAvailQCN; the query text is not valid SQL
		// without it.
		queryBuff.append(" )");
		
		// The bind values are returned through the holder because the method's return value is
		// already the query text. The caller must bind them in list order.
		bindAtrsH.value = bindList;
		return queryBuff.toString();
	}
	

	/**
	 * Used for starting, closing and assignment checks. An unassigned element passes for every
	 * principal.
	 */
	private static boolean verifyAssignee(String principalName, String assignee) {
	    
	// is the current prinipal member of the assginee OR a member
	// of the Administrators group or is the assignee null (unassigned)
	    if (!AuthorizationManagerFactory.get().isMember(principalName,assignee) &&
	        !AuthorizationManagerFactory.get().isMember(principalName,administratorsCN) &&
	        assignee != null)
	        return false;
	    else 
	        return true; 
	}
	
	/**
	 * Used for finishing and cancelling. Only membership in the worker group or the administrators
	 * group passes.
	 */
	private static boolean verifyWorker(String principalName, String worker) {
	    
	// is the current prinipal member of the worker field OR a member
	// of the Administrators group
	    if (!AuthorizationManagerFactory.get().isMember(principalName,worker) &&
	        !AuthorizationManagerFactory.get().isMember(principalName,administratorsCN))
	        return false;
	    else 
	        return true; 
	}
	
    /**
	 * Logs the description and the message between separator lines at debug level.
	 * @param desc The description
	 * @param msg The message
	 */
	private static void logMessage(String desc, String msg) {		
		// Callers also check the debug level; this inner check keeps the method silent when it is
		// called without one.
		if (log.canLogDebug()) {
			log.debug("-------------------------");
			log.debug(desc + "\n");
			log.debug(msg + "\n");
			log.debug("-------------------------");
		}
	}
}
