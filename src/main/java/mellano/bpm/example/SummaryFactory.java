/*
 * Builds serializable summary snapshots either from live BPM objects or from database result rows.
 * The object-based methods copy fields across, reading names and ids from the owning step or
 * process. The row-based methods get only ids and look the step or business process up through
 * BusProcManagerFactory. rsAddSummaryProcInsts and rsAddSummaryStepInsts walk a ResultSet whose
 * columns must follow the fixed order of those creators, logging and skipping rows that fail.
 * createProcInstElem dispatches to the step or process creator by runtime type.
 */
package mellano.bpm.example;

import mellano.bpm.AdHocControl;
import mellano.bpm.BusProcManagerFactory;
import mellano.bpm.BusProcNotFoundException;
import mellano.bpm.BusinessProcess;
import mellano.bpm.RootProcInstStatus;
import mellano.bpm.Step;
import mellano.bpm.StepInst;
import mellano.bpm.StepInstStatus;
import mellano.bpm.StepNotFoundException;
import mellano.bpm.SubprocessStep;
import mellano.bpm.SubprocessStepInst;
import mellano.epi.log.Log;
import mellano.epi.log.LogManagerFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * SummaryFactory is a creator class for Summary object. In this class there're
 * create methods for the objects in BPM class.
 */
public class SummaryFactory
{
  /**
   * Used only by the ResultSet loops to report rows that are skipped.
   */
  private static final Log log =
    LogManagerFactory.get().find(SummaryFactory.class);

  public static SummaryBusinessProcess createBusProc(BusinessProcess busProc)
  {
    return new SummaryBusinessProcess(busProc.getId(), busProc.getName(),
      busProc.getDescription(), busProc.getAssigneeExpr());
  }

  public static SummaryStep createStep(Step step)
  {
    return new SummaryStep(step.getId(), step.getName(), step
      .getParentProcess().getName(), step.getDescription(), step
      .getStartFunc(), step.getInvokingExpression(), step.getAssigneeExpr());
  }

  /**
   * Chooses the summary type by runtime class; AdHocControl is tested only inside the
   * SubprocessStepInst branch, so such a step yields SummaryAdHocControl rather than
   * SummarySubprocessStepInst.
   */
  public static SummaryStepInst createStepInst(StepInst stepInst)
  {
    Step step = stepInst.getStep();

    // Stays null when the step instance has no parent process instance, and is passed on as null.
    String parentProcInstId = null;
    if (stepInst.getParentProcInst() != null)
    {
      parentProcInstId = stepInst.getParentProcInst().getId();
    }

    // Subprocess summaries get no reference text, description, custom status or priority, only the
    // fields every StepInst offers.
    if (stepInst instanceof SubprocessStepInst)
    {
      if (stepInst instanceof AdHocControl)
        return new SummaryAdHocControl(stepInst.getId(), step.getName(),
          stepInst.getRootProcInst().getId(), parentProcInstId, step
            .getParentProcess().getName(), step.getParentProcess().getId(),
          step.getStartFunc(), step.getInvokingExpression(), stepInst
            .getAssignee(), stepInst.getWorker(), stepInst.getWaitDate(),
          step.isBeginStep(), stepInst.getStatus(), stepInst.getRootStatus());
      else
        return new SummarySubprocessStepInst(stepInst.getId(), step.getName(),
          stepInst.getRootProcInst().getId(), parentProcInstId, step
            .getParentProcess().getName(), step.getParentProcess().getId(),
          step.getStartFunc(), step.getInvokingExpression(), stepInst
            .getAssignee(), stepInst.getWorker(), stepInst.getWaitDate(),
          step.isBeginStep(), stepInst.getStatus(), stepInst.getRootStatus());
    }
    else
    {
      // any other step instance is expected to be an ExampleStepInst
      ExampleStepInst exStepInst = (ExampleStepInst) stepInst;
      // Reaching here needs an ExampleStepInst; any other StepInst type fails the cast above with
      // ClassCastException. Process name and id come from the step definition's parent process,
      // not from the instance.
      return new SummaryStepInst(stepInst.getId(), step.getName(), stepInst
        .getRootProcInst().getId(), parentProcInstId, step.getParentProcess()
        .getName(), step.getParentProcess().getId(), exStepInst
        .getReferenceText(), exStepInst.getDescription(), step.getStartFunc(),
        step.getInvokingExpression(), exStepInst.getCustomStatus(), stepInst
          .getAssignee(), stepInst.getWorker(), stepInst.getWaitDate(),
        exStepInst.getPriority(), exStepInst.getPriorityInfo(), step
          .isBeginStep(), stepInst.getStatus(), stepInst.getRootStatus());
    }
  }

  /**
   * Row-based variant: a row holds only the step's object id, so its name, parent process name and
   * id, start function, invoking expression and begin flag are read from the looked-up step
   * definition. A missing step surfaces as StepNotFoundException, which the row loop logs.
   */
  private static SummaryStepInst createStepInst(String stepInstId,
    String stepId, String rootProcInstId, String parentProcInstId,
    String referenceText, String description, String customStatus,
    String assignee, String worker, Date waitDate, int priority,
    int priorityInfo, StepInstStatus status, RootProcInstStatus rootStatus)
    throws StepNotFoundException
  {
    Step step = BusProcManagerFactory.get().getStepByObjid(stepId);
    return new SummaryStepInst(stepInstId, step.getName(), rootProcInstId,
      parentProcInstId, step.getParentProcess().getName(), step
        .getParentProcess().getId(), referenceText, description, step
        .getStartFunc(), step.getInvokingExpression(), customStatus, assignee,
      worker, waitDate, priority, priorityInfo, step.isBeginStep(), status,
      rootStatus);
  }

  /**
   * The proxied process is shown as base name and version joined by a hyphen, so base "Order" with
   * version 3 gives "Order-3".
   */
  public static SummarySubprocessStep createSubproc(SubprocessStep subproc)
  {
    return new SummarySubprocessStep(subproc.getId(), subproc.getName(),
      subproc.getParentProcess().getName(), subproc.getDescription(), subproc
        .getStartFunc(), subproc.getInvokingExpression(), subproc
        .getAssigneeExpr(), subproc.getProxiedProcessBaseName() + "-"
        + subproc.getProxiedProcessVersion(), subproc.getIterType());
  }

  /**
   * Subprocess step id and parent process instance id stay null when the instance has no
   * subprocess step or no parent.
   */
  public static SummaryProcInst createProcInst(ExampleProcInst exProcInst)
  {
    BusinessProcess busProc = exProcInst.getBusProc();
    String subprocessId = null;
    String parentProcInstId = null;

    if (exProcInst.getSubprocessStep() != null)
    {
      subprocessId = exProcInst.getSubprocessStep().getId();
    }

    if (exProcInst.getParentProcInst() != null)
    {
      parentProcInstId = exProcInst.getParentProcInst().getId();
    }

    // SummaryProcInst takes the business process name before its id, the reverse of the order the
    // process offers them here.
    return new SummaryProcInst(exProcInst.getId(), exProcInst
      .getRootProcInst().getId(), parentProcInstId, busProc.getName(), busProc
      .getId(), subprocessId, exProcInst.getReferenceText(), exProcInst
      .getDescription(), exProcInst.getCustomStatus(), exProcInst
      .getAssignee(), exProcInst.getCreationDate(), exProcInst
      .getPriorityInfo(), exProcInst.getRootStatus());
  }

  /**
   * A row stores only the business process id, so the process is looked up to get its name; the id
   * passed on is read back from that process.
   */
  public static SummaryProcInst createProcInst(String procInstId,
    String busProcId, String rootProcInstId, String parentProcInstId,
    String referenceText, String description, String customStatus,
    String assignee, String subProcessId, Date creationDate, int priorityInfo,
    RootProcInstStatus rootStatus) throws BusProcNotFoundException,
    StepNotFoundException
  {
    BusinessProcess busProc =
      BusProcManagerFactory.get().getBusProc(busProcId);

    return new SummaryProcInst(procInstId, rootProcInstId, parentProcInstId,
      busProc.getName(), busProc.getId(), subProcessId, referenceText,
      description, customStatus, assignee, creationDate, priorityInfo,
      rootStatus);
  }

  /**
   * Anything that is not an ExampleStepInst is cast to ExampleProcInst, so a third subtype would
   * fail with ClassCastException; the step branch resolves to the public StepInst overload.
   */
  public static SummaryProcInstElem createProcInstElem(
    ExampleProcInstElem exProcInstElem)
  {
    if (exProcInstElem instanceof ExampleStepInst)
      return createStepInst((ExampleStepInst) exProcInstElem);
    else
      return createProcInst((ExampleProcInst) exProcInstElem);
  }

  /**
   * Only the ids of the prerequisite and dependent step instances are kept, so both must be set,
   * since getId is called on each.
   */
  public static SummaryDependency createDependency(ExampleDependency exDep)
  {
    return new SummaryDependency(exDep.getId(), exDep.getPrereqStepInst().getId(),
        exDep.getDependentStepInst().getId(), exDep.getReferenceText(), exDep
          .getPrereqTriggerStatus());
  }

  public static SummaryRendezvous createRendezvous(ExampleRendezvous exRendez)
  {
    // Copies each step instance's id in list order into an array of the same length; an empty list
    // gives an empty array, and each element must be a StepInst.
    List stepInsts = exRendez.getStepInsts();
    String[] stepInstIds = new String[stepInsts.size()];
    int numS = stepInsts.size();
    for (int s = 0; s < numS; s++)
    {
      StepInst stepInst = (StepInst) stepInsts.get(s);
      stepInstIds[s] = stepInst.getId();
    }
    return new SummaryRendezvous(exRendez.getId(), exRendez.getReferenceText(),
        exRendez.isMarching(), exRendez.isDelegating(), stepInstIds);
  }

  /**
   * Adds summary objects of the process instances to the list.
   * 
   * @param errorExplanation is a String that contain the explanation in case of
   *          error.
   * @param summaryList -is list of the summary objects.
   * @param rs is ResultSet contain all the ids according to the query that run
   *          earlier.
   */
  public static void rsAddSummaryProcInsts(String errorExplanation,
    List summaryList, ResultSet rs) throws SQLException
  {
    // Columns 1 to 12 must be: process instance id, business process id, root id, parent id,
    // reference text, description, custom status, assignee, subprocess step id, creation
    // timestamp, priority info, root status code.
    while (rs.next())
    {
      // A failing row is logged and skipped so the remaining rows are still read; an SQLException
      // from rs.next itself is not caught here and goes to the caller.
      try
      {
        summaryList.add(createProcInst(rs.getString(1), rs.getString(2), rs
          .getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs
          .getString(7), rs.getString(8), rs.getString(9), rs.getTimestamp(10),
          rs.getInt(11), RootProcInstStatus.valueOf(rs.getInt(12))));
      }
      catch (SQLException sqle)
      {
        if (log.canLogError())
          log.error(Msg.def.get(Msg.expQuerySqlFailedCN), sqle);
      }
      catch (StepNotFoundException snfe)
      {
        // The log message names the caller's errorExplanation and the step id that could not be
        // resolved.
        if (log.canLogError())
          log.error(Msg.def.get(Msg.errUnknownStepInDbCN, errorExplanation, snfe.getStepId()), snfe);
      }
      catch (BusProcNotFoundException bnfe)
      {
        if (log.canLogError())
          log.error(Msg.def.get(Msg.errUnknownBusProcInDbCN, errorExplanation, bnfe.getBusProcId()),
            bnfe);
      }
    }
  }

  /**
   * Adds summary objects of the step instances to the list.
   * 
   * @param errorExplanation is a String that contain the explanation in case of
   *          error.
   * @param summaryList -is list of the summary objects.
   * @param rs is ResultSet contain all the ids according to the query that run
   *          earlier.
   */
  public static void rsAddSummaryStepInsts(String errorExplanation,
    List summaryList, ResultSet rs) throws SQLException
  {
    // Columns 1 to 14 must be: step instance id, step id, root id, parent id, reference text,
    // description, custom status, assignee, worker, wait timestamp, priority, priority info, step
    // status code, root status code.
    while (rs.next())
    {
      try
      {
        // The two integer status codes are turned into enums with valueOf before the step is
        // looked up.
        summaryList
          .add(createStepInst(rs.getString(1), rs.getString(2), rs.getString(3),
            rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7),
            rs.getString(8), rs.getString(9), rs.getTimestamp(10), rs
              .getInt(11), rs.getInt(12), StepInstStatus.valueOf(rs.getInt(13)),
            RootProcInstStatus.valueOf(rs.getInt(14))));
      }
      catch (SQLException sqle)
      {
        if (log.canLogError())
          log.error(Msg.def.get(Msg.expQuerySqlFailedCN), sqle);
      }
      catch (StepNotFoundException snfe)
      {
        // Unlike the process loop, only a missing step can occur here, since no business process
        // lookup is made.
        if (log.canLogError())
          log.error(Msg.def.get(Msg.errUnknownStepInDbCN, errorExplanation, snfe.getStepId()), snfe);
      }
    }
  }

}
