/*
 * Serves BPM operations as a stateless session bean: each business method takes an EpiSessionId,
 * pushes that session's context, forwards its remaining arguments unchanged to the static
 * BpmExample method of the same name, and pops the context in a finally block. Results and
 * exceptions from BpmExample reach the caller as they are, with no conversion or retry. The bean
 * declares no instance fields, so calls share nothing through it. The one required order is push,
 * then delegate, then pop.
 */
package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.BusProcExprException;
import mellano.bpm.BusProcNotFoundException;
import mellano.bpm.CreateNewMarchRend;
import mellano.bpm.DelegationType;
import mellano.bpm.DependencyCheck;
import mellano.bpm.DependencyNotFoundException;
import mellano.bpm.IllegalStepInstStatusException;
import mellano.bpm.MarchingType;
import mellano.bpm.PreconditionFailedException;
import mellano.bpm.ProcInstNotFoundException;
import mellano.bpm.RendezvousNotFoundException;
import mellano.bpm.StepInstNotFoundException;
import mellano.bpm.StepInstStatus;
import mellano.bpm.StepNotFoundException;
import mellano.bpm.UnworkableProcInstElemException;
import mellano.epi.session.EpiSessionId;
import mellano.epi.session.EpiSessionNotActiveException;
import mellano.epi.session.EpiStatelessSessionBean;
import mellano.epi.session.InvalidSessionIdException;

import java.util.List;

/**
 * Declares no instance fields, only the static serial constant, so any pooled instance can serve
 * any caller; the only per-call input besides the business arguments is the EpiSessionId.
 */
public class BpmSessionBean extends EpiStatelessSessionBean implements
        Bpm {

    /**
     * Changing this value makes Java serialization reject streams written with the current value,
     * with InvalidClassException on read.
     */
    static final long serialVersionUID = 4267566603054117002L; // DO NOT MODIFY! Used for deserialization compatibility.

	/** EJB create callback; the bean holds no state to initialize. */
    public void ejbCreate() {
    }

    /**
     * Returns the array from BpmExample.getBusProcs unchanged; only session exceptions are
     * declared, since no lookup key is taken.
     */
    public SummaryBusinessProcess[] getBusProcs(EpiSessionId id)
        throws InvalidSessionIdException, EpiSessionNotActiveException
    {
    	// The push stays outside the try: if it throws, the finally block never runs, so no pop is
    	// attempted for a context that was never pushed. Every method below repeats this layout.
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getBusProcs();
        }
        finally {
        	// Runs on both normal return and exception, so the context pushed above is removed
        	// even when BpmExample throws, keeping pushes and pops balanced one to one.
        	popEpiSessionContext();
        }
    }


    /**
     * Looks up by bprocId; BusProcNotFoundException from BpmExample passes straight through to the
     * caller after the finally block has popped the context.
     */
    public SummaryBusinessProcess getBusProc(EpiSessionId id, String bprocId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, BusProcNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getBusProc(bprocId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Same as getBusProc but keyed by bprocName; both return a single SummaryBusinessProcess
     * rather than an array.
     */
    public SummaryBusinessProcess getBusProcByName(
            EpiSessionId id, String bprocName) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BusProcNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getBusProcByName(bprocName);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Delegates the stepId lookup, and StepNotFoundException propagates unchanged.
     */
    public SummaryStep getStep(EpiSessionId id, String stepId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, StepNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getStep(stepId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * getSteps and getAllSteps both take a bprocId and return SummaryStep arrays; what each
     * includes is decided entirely by the BpmExample method it calls.
     */
    public SummaryStep[] getSteps(EpiSessionId id, String bprocId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BusProcNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getSteps(bprocId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Differs from getSteps only in calling BpmExample.getAllSteps; the declared exceptions are
     * identical.
     */
    public SummaryStep[] getAllSteps(EpiSessionId id, String bprocId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BusProcNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getAllSteps(bprocId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns a SummaryProcInst from BpmExample.createRootProcInst; unlike createStartRootProcInst
     * it declares StepNotFoundException but not BusProcExprException.
     */
    public SummaryProcInst createRootProcInst(
            EpiSessionId id, String bprocId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, BusProcNotFoundException,
            BpmOpFailedException, StepNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.createRootProcInst(bprocId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Name-keyed counterpart of createRootProcInst, declaring the same five exceptions in a
     * different order.
     */
    public SummaryProcInst createRootProcInstByBusProcName(
            EpiSessionId id, String bprocName)
        throws InvalidSessionIdException, EpiSessionNotActiveException, StepNotFoundException,
            BusProcNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.createRootProcInstByBusProcName(bprocName);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns only the String that BpmExample.createStartRootProcInst yields rather than a summary
     * object, and is the one creation method here that declares BusProcExprException.
     */
    public String createStartRootProcInst(
            EpiSessionId id, String bprocId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, BusProcNotFoundException,
            BpmOpFailedException, BusProcExprException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.createStartRootProcInst(bprocId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Takes a procInstId, not a bprocId, and returns nothing, so failures surface only as the
     * declared exceptions, UnworkableProcInstElemException among them.
     */
    public void startRootProcInst(
            EpiSessionId id, String procInstId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
            UnworkableProcInstElemException, BusProcExprException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.startRootProcInst(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns one SummaryProcInst for procInstId; BusProcNotFoundException is declared alongside
     * ProcInstNotFoundException, so either can come back from BpmExample.
     */
    public SummaryProcInst getProcInst(EpiSessionId id, String procInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException, 
            BusProcNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getProcInst(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Passes a procInstId and returns the single SummaryStepInst from BpmExample.getBeginStepInst.
     */
    public SummaryStepInst getBeginStepInst(EpiSessionId id, String procInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
            StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getBeginStepInst(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * getStepInsts and getAllStepInsts share signature and exceptions; the only difference is
     * which BpmExample method fills the array.
     */
    public SummaryStepInst[] getStepInsts(
            EpiSessionId id, String procInstId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
            StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getStepInsts(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Calls BpmExample.getAllStepInsts with the same procInstId handling as getStepInsts.
     */
    public SummaryStepInst[] getAllStepInsts(
            EpiSessionId id, String procInstId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
            StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getAllStepInsts(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Keyed by stepInstId rather than procInstId, so the not-found case is
     * StepInstNotFoundException.
     */
    public SummaryStepInst getStepInst(EpiSessionId id, String stepInstId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, 
            StepInstNotFoundException, StepNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getStepInst(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns a SummaryProcInst array for procInstId and declares the same four BPM exceptions as
     * getAllSubprocInsts.
     */
    public SummaryProcInst[] getSubprocInsts(
            EpiSessionId id, String procInstId) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
            BusProcNotFoundException, StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getSubprocInsts(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Counterpart of getSubprocInsts that calls BpmExample.getAllSubprocInsts; signature and
     * exceptions match.
     */
    public SummaryProcInst[] getAllSubprocInsts(EpiSessionId id, String procInstId) 
        throws InvalidSessionIdException,
            EpiSessionNotActiveException, ProcInstNotFoundException, BusProcNotFoundException,
            StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getAllSubprocInsts(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns the SummaryStepInst from BpmExample.startStepInst and declares seven BPM exceptions,
     * the most of any method here, including PreconditionFailedException, which no other method
     * declares.
     */
    public SummaryStepInst startStepInst(
            EpiSessionId id, String stepInstId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, IllegalStepInstStatusException,
            UnworkableProcInstElemException, PreconditionFailedException, StepInstNotFoundException,
            BusProcExprException, StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.startStepInst(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns nothing and declares the same five BPM exceptions as cancelStepInst, so success
     * shows only as a return without an exception.
     */
    public void finishStepInst(EpiSessionId id, String stepInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException, IllegalStepInstStatusException,
            UnworkableProcInstElemException, StepInstNotFoundException, BusProcExprException,
            BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.finishStepInst(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Delegates for stepInstId without returning a result; its exception list matches
     * finishStepInst in a different order.
     */
    public void cancelStepInst(EpiSessionId id, String stepInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException, 
            UnworkableProcInstElemException, IllegalStepInstStatusException, StepInstNotFoundException, 
            BusProcExprException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.cancelStepInst(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Takes a procInstId and returns nothing; BusProcExprException is declared here as well as for
     * the other root process instance operations.
     */
    public void closeRootProcInst(EpiSessionId id, String procInstId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
            BpmOpFailedException, BusProcExprException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.closeRootProcInst(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Passes assignee exactly as given; this layer performs no check on it, null included.
     */
    public void assignStepInst(EpiSessionId id, String stepInstId, String assignee) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, StepInstNotFoundException,
        BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.assignStepInst(stepInstId, assignee);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Forwards procInstId, assignee and assignType in that order; unlike assignStepInst it also
     * declares BusProcNotFoundException and StepNotFoundException.
     */
    public void assignProcInst(EpiSessionId id, String procInstId, String assignee,
                    AssignType assignType) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException,
        BusProcNotFoundException, StepNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.assignProcInst(procInstId, assignee, assignType);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns the boolean produced by BpmExample.makeStepInstAvail without interpreting it; what
     * false means is decided there.
     */
    public boolean makeStepInstAvail(
            EpiSessionId id, String stepInstId)
        throws InvalidSessionIdException, EpiSessionNotActiveException, 
        BpmOpFailedException, BusProcExprException, StepInstNotFoundException,
        UnworkableProcInstElemException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.makeStepInstAvail(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Process-wide form taking a procInstId; it returns nothing, unlike the boolean-returning
     * makeStepInstAvail.
     */
    public void makeProcInstStepInstsAvail(
            EpiSessionId id, String procInstId)
        throws InvalidSessionIdException, EpiSessionNotActiveException,
        ProcInstNotFoundException, BpmOpFailedException, BusProcExprException,
        UnworkableProcInstElemException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.makeProcInstStepInstsAvail(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Takes a stepInstId and returns nothing; its four BPM exceptions match those of
     * makeStepInstAvail.
     */
    public void makeNextStepInstsAvail(
            EpiSessionId id, String stepInstId)
        throws InvalidSessionIdException, EpiSessionNotActiveException,
        BpmOpFailedException, BusProcExprException,
        StepInstNotFoundException, UnworkableProcInstElemException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.makeNextStepInstsAvail(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Forwards referenceText as given; this layer does not check it for null or length.
     */
    public void setProcInstReferenceText(
            EpiSessionId id, String procInstId, String referenceText)
        throws InvalidSessionIdException, EpiSessionNotActiveException,
        ProcInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.setProcInstReferenceText(procInstId, referenceText);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Step-instance counterpart of setProcInstReferenceText, with StepInstNotFoundException as the
     * lookup failure.
     */
    public void setStepInstReferenceText(
            EpiSessionId id, String stepInstId, String referenceText)
        throws InvalidSessionIdException, EpiSessionNotActiveException,
        StepInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.setStepInstReferenceText(stepInstId, referenceText);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * From here on the session argument is named sessionId; the push, delegate, pop sequence is
     * the same as above.
     */
    public void setProcInstCustomStatus(EpiSessionId sessionId, 
            String procInstId, String customStatus)
        throws InvalidSessionIdException, EpiSessionNotActiveException,
        ProcInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(sessionId);

        try {
            BpmExample.setProcInstCustomStatus(procInstId, customStatus);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Step-instance counterpart of setProcInstCustomStatus; customStatus is passed through as
     * given.
     */
    public void setStepInstCustomStatus(EpiSessionId sessionId, 
            String stepInstId, String customStatus)
        throws InvalidSessionIdException, EpiSessionNotActiveException,
        StepInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(sessionId);

        try {
            BpmExample.setStepInstCustomStatus(stepInstId, customStatus);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Passes the five dependency arguments in their declared order and returns BpmExample's
     * String; prereqStepInstId and depStepInstId are both Strings, so swapping them would still
     * compile.
     */
    public String createDependency(EpiSessionId sessionId, String prereqStepInstId, 
            String depStepInstId, StepInstStatus prereqTriggerStatus, DependencyCheck check,
            String refText)
        throws StepInstNotFoundException, BpmOpFailedException, 
        InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            return BpmExample.createDependency(prereqStepInstId, depStepInstId,
                    prereqTriggerStatus, check, refText);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Here id names the dependency, while earlier methods use id for the EpiSessionId; the session
     * now arrives as sessionId.
     */
    public SummaryDependency getDependency(EpiSessionId sessionId, String id)
        throws DependencyNotFoundException, InvalidSessionIdException,
        EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            return BpmExample.getDependency(id);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Delegates with the dependency id; unlike removeDependency it declares no
     * BusProcExprException.
     */
    public void makeDependencyUnready(EpiSessionId sessionId, String id)
        throws DependencyNotFoundException, BpmOpFailedException, 
        InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            BpmExample.makeDependencyUnready(id);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Removal also declares BusProcExprException, which makeDependencyUnready does not.
     */
    public void removeDependency(EpiSessionId sessionId, String id)
        throws DependencyNotFoundException, BpmOpFailedException, 
        BusProcExprException,
        InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            BpmExample.removeDependency(id);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Passes delegationType, marchingType and referenceText in that order and returns BpmExample's
     * String; with no id to look up, only BpmOpFailedException and session exceptions are
     * declared.
     */
    public String createRendezvous(
            EpiSessionId sessionId, DelegationType delegationType, MarchingType marchingType, 
             String referenceText) 
        throws BpmOpFailedException, 
        InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            return BpmExample.createRendezvous(delegationType, marchingType, referenceText);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * id is the rendezvous id; RendezvousNotFoundException is the only BPM exception declared.
     */
    public SummaryRendezvous getRendezvous(EpiSessionId sessionId, String id)
        throws RendezvousNotFoundException, InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            return BpmExample.getRendezvous(id);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns BpmExample's boolean unchanged; rendezvousId comes before stepInstId both in this
     * signature and in the delegated call.
     */
    public boolean addRendezvousStepInst(EpiSessionId sessionId, String rendezvousId, String stepInstId)
        throws RendezvousNotFoundException, StepInstNotFoundException, 
        UnworkableProcInstElemException, BpmOpFailedException,
        InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            return BpmExample.addRendezvousStepInst(rendezvousId, stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Mirror of addRendezvousStepInst that additionally declares BusProcExprException.
     */
    public boolean removeRendezvousStepInst(EpiSessionId sessionId, String rendezvousId, String stepInstId)
        throws RendezvousNotFoundException, StepInstNotFoundException,
        UnworkableProcInstElemException, BpmOpFailedException, 
        BusProcExprException, InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            return BpmExample.removeRendezvousStepInst(rendezvousId, stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }

    /**
     * The list is handed over with no element-type check here, so its contents are interpreted
     * only by BpmExample.splitMarchingRend; createNewMarchRend is passed through as given.
     */
    public void splitMarchingRend(
    		EpiSessionId sessionId, List stepInstIdsToSplit, CreateNewMarchRend createNewMarchRend)
	        throws BpmOpFailedException, 
	        BusProcExprException, StepInstNotFoundException,
	        InvalidSessionIdException, EpiSessionNotActiveException
	{
		pushEpiSessionContext(sessionId);
	
	    try {
	        BpmExample.splitMarchingRend(stepInstIdsToSplit, createNewMarchRend);
	    }
	    finally {
	    	popEpiSessionContext();
	    }	
	}


    /**
     * Same exception list as removeRendezvous; only the BpmExample method called differs.
     */
    public void makeRendezvousUnready(EpiSessionId sessionId, String id)
        throws RendezvousNotFoundException, BpmOpFailedException, 
        BusProcExprException, InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            BpmExample.makeRendezvousUnready(id);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    public void removeRendezvous(EpiSessionId sessionId, String id)
        throws RendezvousNotFoundException, BpmOpFailedException, 
        BusProcExprException, InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(sessionId);

        try {
            BpmExample.removeRendezvous(id);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * BpmExample.getMyGroupNames receives no arguments, so the session pushed above is the only
     * per-call input this bean supplies to it.
     */
    public String[] getMyGroupNames(EpiSessionId id)
        throws InvalidSessionIdException, EpiSessionNotActiveException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.getMyGroupNames();
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Every lock and unlock call returns nothing and declares BpmOpFailedException plus the
     * matching not-found exception: ProcInst forms take a procInstId, StepInst forms a stepInstId.
     */
    public void lockRootProcInstOfProcInst(EpiSessionId id, String procInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException, ProcInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.lockRootProcInstOfProcInst(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Step-instance form of the lock call, keyed by stepInstId.
     */
    public void lockRootProcInstOfStepInst(EpiSessionId id, String stepInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException,
            StepInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.lockRootProcInstOfStepInst(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Each lock call has an unlock taking the same kind of id; this bean keeps no record pairing
     * them, so matching them is left to callers.
     */
    public void unlockRootProcInstOfProcInst(EpiSessionId id, String procInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException,
                ProcInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.unlockRootProcInstOfProcInst(procInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Step-instance form of the unlock call, keyed by stepInstId.
     */
    public void unlockRootProcInstOfStepInst(EpiSessionId id, String stepInstId)
            throws InvalidSessionIdException, EpiSessionNotActiveException,
            StepInstNotFoundException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.unlockRootProcInstOfStepInst(stepInstId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * assigneeNames and queryOption pass through as given; an empty or null array gets no special
     * handling in this layer.
     */
    public SummaryStepInst[] queryAvailStepInsts(
            EpiSessionId id, String[] assigneeNames, QueryOption queryOption) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.queryAvailStepInsts(assigneeNames, queryOption);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * As with getMyGroupNames, the BpmExample call takes no arguments, so the pushed session is
     * the only caller-specific input supplied here.
     */
    public SummaryStepInst[] queryMyStartedStepInsts(EpiSessionId id) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.queryMyStartedStepInsts();
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Declares StepNotFoundException in addition to BpmOpFailedException, which
     * queryMyStartedStepInsts does not.
     */
    public SummaryProcInst[] queryMyProcInsts(EpiSessionId id) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BpmOpFailedException,
            StepNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.queryMyProcInsts();
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Calls BpmExample.queryMyRootProcInsts and has the same signature and exceptions as
     * queryMyProcInsts.
     */
    public SummaryProcInst[] queryMyRootProcInsts(EpiSessionId id) 
        throws InvalidSessionIdException, EpiSessionNotActiveException, BpmOpFailedException,
            StepNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.queryMyRootProcInsts();
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Returns the SummaryAdHocControl array from BpmExample; only session exceptions and
     * BpmOpFailedException are declared.
     */
    public SummaryAdHocControl[] queryActiveAdHocControls(EpiSessionId id)
        throws InvalidSessionIdException, EpiSessionNotActiveException, BpmOpFailedException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.queryActiveAdHocControls();
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Takes an adHocControlId and returns a SummaryProcInst; the declared not-found case is
     * StepInstNotFoundException.
     */
    public SummaryProcInst createAdHoc(
            EpiSessionId id, String adHocControlId)
        throws InvalidSessionIdException, BpmOpFailedException, 
        EpiSessionNotActiveException, StepInstNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            return BpmExample.createAdHoc(adHocControlId);
        }
        finally {
        	popEpiSessionContext();
        }
    }


    /**
     * Same argument and exception list as createAdHoc, but returns nothing.
     */
    public void preventAdHocCreation(
            EpiSessionId id, String adHocControlId)
        throws InvalidSessionIdException, BpmOpFailedException, 
        EpiSessionNotActiveException, StepInstNotFoundException
    {
    	pushEpiSessionContext(id);

        try {
            BpmExample.preventAdHocCreation(adHocControlId);
        }
        finally {
        	popEpiSessionContext();
        }
    }
}
