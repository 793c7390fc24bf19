package mellano.bpm.example;

import mellano.bpm.StepImplementer;
import mellano.bpm.StepInst;
import mellano.epi.lock.LockException;
import mellano.epi.lock.LockManager;
import mellano.epi.lock.LockManagerFactory;
import mellano.epi.lock.LockType;
import mellano.epi.log.Log;
import mellano.epi.log.LogManagerCls;
import mellano.epi.session.EpiSessionContext;

/**
 * StepMethods class holds 'built-in' step methods
 * 
 */
public class StepMethods implements StepImplementer
{
  private static final Log log = LogManagerCls.findLog(StepMethods.class);

  // no instances
  private StepMethods()
  {
  }

  public static void log(StepInst stepInst) throws Exception
  {
    // The info message is built only when info logging is on, so its formatting costs nothing
    // otherwise.
    if (log.canLogInfo())
      log.info(Msg.def.get(Msg.staStepImplCN, stepInst.toString()));
    // The lock is taken before the try block. If locking throws, unlockIfNeeded never runs, so
    // there is nothing to release.
    lockIfNeeded(stepInst);
    // Stays false if finish throws, which makes unlockIfNeeded roll the transaction back instead
    // of keeping it.
    boolean status = false;
    try
    {
      stepInst.finish();
      status = true;
    }
    finally
    {
      unlockIfNeeded(stepInst, status);
    }
  }

  /**
   * locks if the business process is using pessimistic locking. callers must
   * call unlockIfNeeded.
   */
  static void lockIfNeeded(StepInst stepInst) throws LockException
  {
    // Without pessimistic locking this method does nothing, and unlockIfNeeded skips as well, so
    // the two calls stay paired.
    if (stepInst.getParentProcInst().isUsingPessimisticLocking())
    {
      EpiSessionContext session = EpiSessionContext.getCurrentSession();
      boolean isTransient =
        stepInst.getRootProcInst().getBusProc().isTransient();
      if (!isTransient)
      {
        LockManager lockMgr = LockManagerFactory.get();
        // Locks the root process instance, not the parent, so the whole tree is serialized. The
        // final -1 is passed straight to the lock manager.
        lockMgr.lock(session, stepInst.getRootProcInst(), LockType.writeCN, -1);
      }
      // The transaction begins only after the lock is held, and the lock is released again when
      // it cannot begin. A transient process gets neither a lock nor a transaction.
      if (!isTransient)
      {
        try
        {
          session.beginTransaction();
        }
        catch (RuntimeException e)
        {
          LockManagerFactory.get().unlock(session, stepInst.getRootProcInst(), LockType.writeCN);
          throw e;
        }
      }
    }
  }

  /**
   * unlocks if the business process is using pessimistic locking.
   */
  static void unlockIfNeeded(StepInst stepInst, boolean status)
  {
    // This must match the test in lockIfNeeded exactly, or a lock or transaction would be left
    // open.
    if (stepInst.getParentProcInst().isUsingPessimisticLocking())
    {
      EpiSessionContext session = EpiSessionContext.getCurrentSession();
      boolean isTransient =
        stepInst.getRootProcInst().getBusProc().isTransient();
      try
      {
        if (!isTransient)
        {
          // Marking the transaction rollback-only before committing discards the step's changes
          // when it failed.
          if (!status)
            session.setRollbackOnly();
          session.commitTransaction();
        }
      }
      finally
      {
        // The unlock is in a finally block, so the lock is released even when the commit throws.
        if (!isTransient)
        {
          LockManager lockMgr = LockManagerFactory.get();
          lockMgr.unlock(session, stepInst.getRootProcInst(), LockType.writeCN);
        }
      }
    }
  }

}
