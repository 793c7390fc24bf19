/*
 * Serializable summary of an ad hoc control step instance. It adds no fields and passes every
 * argument straight to SummarySubprocessStepInst, so only its type marks the step as ad hoc.
 * SummaryFactory.createStepInst picks it when a SubprocessStepInst is also an AdHocControl.
 */
package mellano.bpm.example;

import mellano.bpm.RootProcInstStatus;
import mellano.bpm.StepInstStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * SummaryAdHocControl shows summary info about an ad hoc control.
 */
public class SummaryAdHocControl extends SummarySubprocessStepInst
  implements Serializable
{
  static final long serialVersionUID = 1763163068241136914L;

  public SummaryAdHocControl(String stepInstId, String stepName,
    String rootProcInstId, String parentProcInstId, String busProcName,
    String busProcId, String startFunc, String invokingExpression,
    String assignee, String worker, Date waitDate, boolean isBeginStep,
    StepInstStatus status, RootProcInstStatus rootStatus)
  {
    super(stepInstId, stepName, rootProcInstId, parentProcInstId, busProcName,
      busProcId, startFunc, invokingExpression, assignee, worker, waitDate,
      isBeginStep, status, rootStatus);

  }
}
