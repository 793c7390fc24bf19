/*
 * Declares the remote business-process API: reading process definitions and steps, creating and
 * driving process and step instances, linking step instances through dependencies and rendezvous,
 * locking root process instances, and user work queries. Every method takes an EpiSessionId first
 * and declares RemoteException, InvalidSessionIdException and EpiSessionNotActiveException. Each
 * call therefore needs a live session and can also fail in transport. Results come back as Summary
 * value types or as String ids, and most later calls identify their target by such a String id.
 */
package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.CreateNewMarchRend;
import mellano.bpm.DelegationType;
import mellano.bpm.DependencyCheck;
import mellano.bpm.DependencyNotFoundException;
import mellano.bpm.MarchingType;
import mellano.bpm.RendezvousNotFoundException;
import mellano.bpm.StepInstNotFoundException;
import mellano.bpm.StepInstStatus;
import mellano.bpm.StepNotFoundException;
import mellano.epi.session.EpiSessionId;
import mellano.epi.session.EpiSessionNotActiveException;
import mellano.epi.session.InvalidSessionIdException;

import java.rmi.RemoteException;
import java.util.List;

public interface Bpm {

  //
  // Load BP Definitions
  //

  SummaryBusinessProcess[] getBusProcs(EpiSessionId sessionId)
    throws RemoteException, InvalidSessionIdException,
           EpiSessionNotActiveException;

  /**
   * Unlike getStep, this lookup declares no not-found exception, so the interface does not say how
   * an unknown id is reported.
   */
  SummaryBusinessProcess getBusProc(EpiSessionId sessionId, String busProcId)
    throws RemoteException, InvalidSessionIdException,
           EpiSessionNotActiveException;

  /**
   * The by-name counterpart of getBusProc, with the same exceptions.
   */
  SummaryBusinessProcess getBusProcByName(EpiSessionId sessionId, String busProcName)
    throws RemoteException, InvalidSessionIdException,
           EpiSessionNotActiveException;

  /**
   * Takes a step id alone, with no process id, and declares StepNotFoundException for an unknown
   * one.
   */
  SummaryStep getStep(EpiSessionId sessionId,
                      String busProcStepId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException;


  /**
   * Has the same signature as getAllSteps; the interface does not say how the two result sets
   * differ.
   */
  SummaryStep[] getSteps(EpiSessionId sessionId, String busProcId)
    throws RemoteException, InvalidSessionIdException,
           EpiSessionNotActiveException;

  SummaryStep[] getAllSteps(EpiSessionId sessionId, String busProcId)
    throws RemoteException, InvalidSessionIdException,
           EpiSessionNotActiveException;

  //
  // Manage Process Instances and Step Instances
  //

  SummaryProcInst createRootProcInst(EpiSessionId sessionId,
          String busProcId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException,
       StepNotFoundException, BpmOpFailedException;

  /**
   * The by-name counterpart of createRootProcInst, declaring the same exceptions.
   */
  SummaryProcInst createRootProcInstByBusProcName(EpiSessionId sessionId,
          String busProcName)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException,
       StepNotFoundException, BpmOpFailedException;

  /**
   * Returns a String rather than a SummaryProcInst, and, unlike createRootProcInst, does not
   * declare StepNotFoundException.
   */
  String createStartRootProcInst(EpiSessionId sessionId,
          String busProcId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * Takes a process-instance id, the same kind of key that createStartRootProcInst's String result
   * and getProcInst use.
   */
  void startRootProcInst(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * Declares no not-found exception, so callers cannot rely on a checked exception for a missing
   * instance.
   */
  SummaryProcInst getProcInst(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException;

  /**
   * Keyed by a process-instance id, yet it can fail with StepNotFoundException as well as
   * BpmOpFailedException.
   */
  SummaryStepInst getBeginStepInst(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException, BpmOpFailedException;

  SummaryStepInst[] getStepInsts(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException, BpmOpFailedException;

  SummaryStepInst[] getAllStepInsts(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException, BpmOpFailedException;

  /**
   * Declares both StepInstNotFoundException and StepNotFoundException, so an instance can be found
   * while its step definition is not.
   */
  SummaryStepInst getStepInst(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException, StepNotFoundException;

  /**
   * Keyed by a process-instance id.
   */
  SummaryProcInst[] getSubprocInsts(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException, BpmOpFailedException;

  SummaryProcInst[] getAllSubprocInsts(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException, BpmOpFailedException;

  /**
   * The only one of start, finish and cancel that returns a SummaryStepInst; the other two return
   * nothing.
   */
  SummaryStepInst startStepInst(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       StepNotFoundException, BpmOpFailedException;

  void finishStepInst(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  void cancelStepInst(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  /**
   * Applies to root process instances, like createRootProcInst and the lock methods.
   */
  void closeRootProcInst(EpiSessionId sessionId,
          String procInstId)
      throws RemoteException, InvalidSessionIdException,
             EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * Assigns a single step instance to one user id; there is no mode argument here.
   */
  void assignStepInst(EpiSessionId sessionId,
          String stepInstId,
          String userId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  /**
   * The AssignType argument picks recursive or nonRecursive assignment, and the failure for this
   * process-level call is StepNotFoundException, not StepInstNotFoundException.
   */
  void assignProcInst(EpiSessionId sessionId,
          String procInstId,
          String userId,
          AssignType assignType)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepNotFoundException,
       BpmOpFailedException;


  /**
   * Returns a boolean, unlike the process-level and next-step variants that follow, which return
   * void.
   */
  boolean makeStepInstAvail(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException, StepInstNotFoundException;

  void makeProcInstStepInstsAvail(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * Keyed by a step-instance id, so it can fail with StepInstNotFoundException.
   */
  void makeNextStepInstsAvail(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException, StepInstNotFoundException;

  /**
   * The reference-text and custom-status setters come in pairs, one keyed by process instance and
   * one by step instance. Only the step-instance forms declare StepInstNotFoundException.
   */
  void setProcInstReferenceText(EpiSessionId sessionId,
          String procInstId,
          String referenceText)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  void setStepInstReferenceText(EpiSessionId sessionId,
          String stepInstId,
          String referenceText)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  void setProcInstCustomStatus(EpiSessionId sessionId,
          String procInstId,
          String customStatus)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  void setStepInstCustomStatus(EpiSessionId sessionId,
          String stepInstId,
          String customStatus)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  //
  // Manage Dependencies
  //

  String createDependency(EpiSessionId sessionId,
          String prereqStepInstId,
          String depStepInstId,
          StepInstStatus prereqTriggerStatus,
          DependencyCheck checkDependency,
          String referenceText)
   throws RemoteException, StepInstNotFoundException, BpmOpFailedException,
       InvalidSessionIdException,
       EpiSessionNotActiveException;

  /**
   * Keyed by the dependency id, the String that createDependency returns.
   */
  SummaryDependency getDependency(EpiSessionId sessionId,
                                  String dependencyId)
   throws RemoteException, DependencyNotFoundException, 
          InvalidSessionIdException,
          EpiSessionNotActiveException;

  /**
   * Like removeDependency, this declares DependencyNotFoundException for an unknown id and
   * BpmOpFailedException for a refused change.
   */
  void makeDependencyUnready(EpiSessionId sessionId,
          String dependencyId)
   throws RemoteException, DependencyNotFoundException, BpmOpFailedException,
       InvalidSessionIdException,
       EpiSessionNotActiveException;

  void removeDependency(EpiSessionId sessionId,
          String dependencyId)
   throws RemoteException, DependencyNotFoundException, BpmOpFailedException,
       InvalidSessionIdException,
       EpiSessionNotActiveException;

  //
  // Manage Rendezvous and Rendezvous Membership
  //

  String createRendezvous(EpiSessionId sessionId,
          DelegationType rendDelType,
          MarchingType rendMarchType,
          String referenceText)
   throws RemoteException, BpmOpFailedException,
       InvalidSessionIdException, EpiSessionNotActiveException;

  /**
   * Keyed by the rendezvous id, the String that createRendezvous returns.
   */
  SummaryRendezvous getRendezvous(EpiSessionId sessionId,
                                  String rendezvousId)
   throws RemoteException, RendezvousNotFoundException, InvalidSessionIdException,
       EpiSessionNotActiveException;

  /**
   * Returns a boolean, and can fail either on the rendezvous id or on the step-instance id.
   */
  boolean addRendezvousStepInst(EpiSessionId sessionId,
          String rendezvousId,
          String stepInstId
          )
   throws RemoteException, RendezvousNotFoundException,
       StepInstNotFoundException, BpmOpFailedException,
       InvalidSessionIdException, EpiSessionNotActiveException;

  /**
   * The mirror of addRendezvousStepInst, with the same arguments and exceptions.
   */
  boolean removeRendezvousStepInst(EpiSessionId sessionId,
          String rendezvousId,
          String stepInstId)
   throws RemoteException, RendezvousNotFoundException,
       StepInstNotFoundException, BpmOpFailedException,
       InvalidSessionIdException, EpiSessionNotActiveException;

  /**
   * stepInstIds is a raw List, so its element type is not checked when compiled.
   * StepInstNotFoundException is the only lookup failure declared, with no rendezvous-not-found.
   */
  void splitMarchingRend(EpiSessionId sessionId,
          List stepInstIds,
          CreateNewMarchRend createNewMarchingRend)
   throws RemoteException, BpmOpFailedException, StepInstNotFoundException,
       InvalidSessionIdException, EpiSessionNotActiveException;

  /**
   * Takes the same id and exceptions as removeRendezvous below.
   */
  void makeRendezvousUnready(EpiSessionId sessionId,
          String rendezvousId)
   throws RemoteException, RendezvousNotFoundException, BpmOpFailedException,
       InvalidSessionIdException,
       EpiSessionNotActiveException;

  void removeRendezvous(EpiSessionId sessionId,
          String rendezvousId)
   throws RemoteException, RendezvousNotFoundException, BpmOpFailedException,
       InvalidSessionIdException,
       EpiSessionNotActiveException;

  //
  // Lock the root process instance
  //

  void lockRootProcInstOfProcInst(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * The step-instance form of the root lock; only the step-keyed lock and unlock calls declare
   * StepInstNotFoundException.
   */
  void lockRootProcInstOfStepInst(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  /**
   * The unlock calls mirror the two lock calls in keys and exceptions.
   */
  void unlockRootProcInstOfProcInst(EpiSessionId sessionId,
          String procInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  void unlockRootProcInstOfStepInst(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, StepInstNotFoundException,
       BpmOpFailedException;

  //
  // User Queries
  //

  String[] getMyGroupNames(EpiSessionId sessionId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException;

  /**
   * Queries for the assigneeNames and for those that the queryOption adds.
   */
  SummaryStepInst[] queryAvailStepInsts(EpiSessionId sessionId,
          String[] assigneeNames,
          QueryOption queryOption)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * The "my" queries take only the session id, so nothing else in the call names the user.
   */
  SummaryStepInst[] queryMyStartedStepInsts(EpiSessionId sessionId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  SummaryProcInst[] queryMyProcInsts(EpiSessionId sessionId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException, StepNotFoundException;

  /**
   * Restricts queryMyProcInsts to root instances and declares the same exceptions.
   */
  SummaryProcInst[] queryMyRootProcInsts(EpiSessionId sessionId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException, StepNotFoundException;

  SummaryAdHocControl[] queryActiveAdHocControls(EpiSessionId sessionId)
   throws RemoteException, InvalidSessionIdException,
       EpiSessionNotActiveException, BpmOpFailedException;

  /**
   * Starts from a step instance but returns a process instance summary.
   */
  SummaryProcInst createAdHoc(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException, BpmOpFailedException,
       EpiSessionNotActiveException, StepInstNotFoundException;

  /**
   * Takes the same step-instance key and exceptions as createAdHoc.
   */
  void preventAdHocCreation(EpiSessionId sessionId,
          String stepInstId)
   throws RemoteException, InvalidSessionIdException, BpmOpFailedException,
       EpiSessionNotActiveException, StepInstNotFoundException;

}
