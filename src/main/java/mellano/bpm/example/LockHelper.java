package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.ProcInst;
import mellano.epi.lock.LockContractException;
import mellano.epi.lock.LockException;
import mellano.epi.lock.LockManagerFactory;
import mellano.epi.lock.LockType;
import mellano.epi.lock.Lockable;
import mellano.epi.session.EpiSession;
import mellano.epi.session.EpiSessionContext;

import java.util.Collection;

/**
 * Static helpers that call the LockManager only for procInsts using pessimistic locking; otherwise
 * every call does nothing.
 */
public class LockHelper
{

/**
 *  don't allow instantiation
 * 
 */
	private LockHelper() {}

/**
 *  unlocks an object for write lock by the current session.
 *  The LockManager is only invoked if the procInst is configured for
 *  pessimistic locking.
 *  @throws BpmOpFailedException - if manager failed to unlock the lock
 * 
 */
	public static void unlock(ProcInst procInst, Lockable obj)
		throws BpmOpFailedException
	{
		// With optimistic locking nothing is unlocked and no exception is thrown.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSession session =
				EpiSessionContext.getCurrentSession();
			try
			{
				LockManagerFactory.get().unlock(session, obj, LockType.writeCN);
			} catch (LockContractException le)
			{
				// The lock manager's contract failure is rethrown as BpmOpFailedException, with
				// the cause kept.
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}

/**
 *  unlocks a procInst for write lock by the current session
 *  The LockManager is only invoked if the procInst is configured for
 *  pessimistic locking.
 *  @throws BpmOpFailedException - if manager failed to unlock the lock
 * 
 */
	public static void unlock(ProcInst procInst)
		throws BpmOpFailedException
	{
		// Unlocks the procInst itself, under the same write lock type used by lock.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSession session =
				EpiSessionContext.getCurrentSession();
			try
			{
				LockManagerFactory.get().unlock(session, procInst, LockType.writeCN);
			} catch (LockContractException le)
			{
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}

/**
 *  locks an object for write lock by the current user.
 *  The LockManager is only invoked if the procInst is configured for
 *  pessimistic locking.
 *  @param procInst - the procInst whose locking configuration is used
 *  @param obj - the object to be locked
 *  @param ms - time to wait for the lock.
 *  @throws BpmOpFailedException - if manager failed to lock
 * 
 */
	public static void lock(ProcInst procInst, Lockable obj, int ms)
		throws BpmOpFailedException
	{
		// Does nothing unless pessimistic locking is configured, so callers need not test it
		// first.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSessionContext session =
				EpiSessionContext.getCurrentSession();
			try
			{
				// ms is passed on as the wait time for the write lock; a failure or timeout
				// arrives as LockException.
				LockManagerFactory.get().lock(session, obj, LockType.writeCN, ms);
			} catch (LockException le)
			{
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}

/**
 *  locks a procInst for write lock by the current user.
 *  The LockManager is only invoked if the procInst is configured for
 *  pessimistic locking.
 *  @param procInst - the object to be locked
 *  @param ms - time to wait for the lock.
 *  @throws BpmOpFailedException - if manager failed to lock
 * 
 */
	public static void lock(ProcInst procInst, int ms)
		throws BpmOpFailedException
	{
		// Locks the procInst itself, using its own locking configuration.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSessionContext session =
				EpiSessionContext.getCurrentSession();
			try
			{
				LockManagerFactory.get().lock(session, procInst, LockType.writeCN, ms);
			} catch (LockException le)
			{
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}

/**
 *  unlocks a collection of object for write lock by the current session
 *  The LockManager is only invoked if the procInst is configured for
 *  	pessimistic locking.
 *  @throws BpmOpFailedException - if manager failed to unlock the lock
 * 
 */
	public static void unlock(ProcInst procInst, Collection objs)
		throws BpmOpFailedException
	{
		// The whole collection is handed to the lock manager in one call.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSession session =
				EpiSessionContext.getCurrentSession();
			try
			{
				LockManagerFactory.get().unlock(session, objs, LockType.writeCN);
			} catch (LockContractException le)
			{
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}

/**
 *  unlock all the objects that are locked by the current Session
 *  The LockManager is only invoked if the procInst is configured for
 *  		pessimistic locking.
 *  @throws BpmOpFailedException - if manager failed to unlock all the locks
 * 
 */
	public static void unlockAll(ProcInst procInst)
		throws BpmOpFailedException
	{
		// Releases every lock of the current session, not only those on objects of this procInst.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSession session =
				EpiSessionContext.getCurrentSession();
			try
			{
				LockManagerFactory.get().unlockAll(session);
			} catch (LockContractException le)
			{
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}

/**
 *  locks a collection of objects for write lock by the current user.
 *  The LockManager is only invoked if the procInst is configured for
 *  	pessimistic locking.
 *  @param procInst - the procInst whose locking configuration is used
 *  @param objs - the objects to be locked
 *  @param ms - time to wait for the locks in each of the objects
 *  @throws BpmOpFailedException - if manager failed to lock
 * 
 */
	public static void lock(ProcInst procInst, Collection objs, int ms)
		throws BpmOpFailedException
	{
		// ms applies to each object's lock; a failure on any of them is rethrown as
		// BpmOpFailedException.
		if(procInst.isUsingPessimisticLocking())
		{
			EpiSessionContext session =
				EpiSessionContext.getCurrentSession();
			try
			{
				LockManagerFactory.get().lock(session, objs, LockType.writeCN, ms);
			} catch (LockException le)
			{
				throw new BpmOpFailedException(le.toString(), le);
			}
		}
	}
}
