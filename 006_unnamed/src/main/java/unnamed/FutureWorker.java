/*
 * A runnable future that runs one job while holding a slot in one of the pool's two counting
 * semaphores, chosen by mode: 1 for CPU, 2 for network, any other value for none. run enters mode
 * 1, runs the job, then drops to mode 0, stores the result, marks done and wakes get callers
 * before notifying the listener. setMode releases any held slot before acquiring the new one.
 * acquire records the semaphore it blocks on so cancel can notify it and end the wait. Exceptions
 * from the job are logged and leave a null result.
 */
package unnamed;

import com.syteria.component.thread.Future;
import com.syteria.component.thread.FutureListener;
import com.syteria.component.thread.ThreadPool;
import com.syteria.component.thread.ThreadPool$CancelListener;
import com.syteria.component.thread.ThreadPool$Job;
import com.syteria.component.thread.ThreadPool$JobContext;
import com.syteria.component.util.QZLog;

public class FutureWorker<T> implements Future<T>, ThreadPool$JobContext, Runnable
{
  private static final String TAG = "Worker";
  private ThreadPool$CancelListener cancelListener;
  private volatile boolean cancelled; // 是否已取消
  private boolean done; // 是否已完成
  private ThreadPool$Job<T> job;
  private FutureListener<T> listener;
  /**
   * Mode whose slot is currently held; 0 when none is.
   */
  private int poolKind;
  final ThreadPool pool;
  /**
   * Semaphore that acquire may be waiting on, or null; cancel reads it to wake that wait.
   */
  private CountingSemaphore semaphore;
  private T result;

  public FutureWorker(ThreadPool pool, ThreadPool$Job<T> job, FutureListener<T> listener)
  {
    this.pool = pool;
    this.job = job;
    this.listener = listener;
  }

  /**
   * Modes other than 1 or 2 have no semaphore, so setMode neither releases nor acquires for them.
   */
  private CountingSemaphore poolFor(int mode)
  {
    if (mode == 1)
      return this.pool.cpuPool;
    if (mode == 2)
      return this.pool.networkPool;
    return null;
  }

  @Override
  public synchronized void cancel()
  {
    // After the first call nothing repeats, so this path fires the cancel listener at most once.
    if (!(this.cancelled))
    {
      this.cancelled = true;
      if (this.semaphore != null)
      {
        synchronized (this.semaphore)
        {
          // A blocked acquire wakes, loops, sees cancelled and returns false.
          this.semaphore.notifyAll();
        }
      }
      if (this.cancelListener != null)
        this.cancelListener.onCancel();
    }
  }

  @Override
  public void await()
  {
    get();
  }

  @Override
  public synchronized T get()
  {
    // Interrupts are swallowed and the loop rechecks done, so get only returns after run has
    // finished.
    while (!this.done)
    {
      try
      {
        wait();
      }
      catch (Exception ex)
      {
      }
    }
    return this.result;
  }

  @Override
  public synchronized boolean isCancelled()
  {
    return this.cancelled;
  }

  @Override
  public boolean isDone()
  {
    return this.cancelled;
  }

  @Override
  public void run()
  {
    Object result = null;

    // If cancellation stops the CPU acquire, the job is skipped, but completion and the listener
    // still run.
    if (setMode(1))
      try
      {
        result = this.job.run(this);
      }
      catch (Throwable e)
      {
        QZLog.w(TAG, "Exception in running a job", e);
      }

    synchronized (this)
    {
      // Frees the CPU slot so a worker blocked in acquire can take it.
      setMode(0);
      this.result = ((T) result);
      this.done = true;
      notifyAll();
    }

    // Called outside the lock, after get waiters have already been woken.
    if (this.listener != null)
      this.listener.onComplete(this);
  }

  @Override
  public synchronized void setCancelListener(ThreadPool$CancelListener listener)
  {
    this.cancelListener = listener;
    // A listener set after cancel is called immediately, so the cancellation is not missed.
    if ((this.cancelled) && (this.cancelListener != null))
      this.cancelListener.onCancel();
  }

  @Override
  public boolean setMode(int mode)
  {
    CountingSemaphore p = poolFor(this.poolKind);
    if (p != null)
      release(p);
    // Cleared before acquiring, so a failed acquire leaves no slot recorded as held.
    this.poolKind = 0;
    p = poolFor(mode);
    if (p != null)
    {
      if (!acquire(p))
        return false;
      this.poolKind = mode;
    }

    return true;
  }

  private boolean acquire(CountingSemaphore sem)
  {
    while (true)
    {
      synchronized (this)
      {
        if (this.cancelled)
        {
          this.semaphore = null;
          return false;
        }
        this.semaphore = sem;
      }

      synchronized (sem)
      {
        // With no slots left it waits; each wake rechecks cancelled before trying again.
        if (sem.count <= 0)
        {
          try
          {
            sem.wait();
          }
          catch (InterruptedException e)
          {
          }
          continue;
        }
        // E.g. with cpuPool count 2, two workers bring it to 0 and a third waits until a release
        // makes it 1.
        sem.count -= 1;
      }

      synchronized (this)
      {
        this.semaphore = null;
      }
      return true;
    }
  }

  private void release(CountingSemaphore sem)
  {
    synchronized (sem)
    {
      // notifyAll wakes every waiter; any that still finds the count at zero waits again.
      sem.count += 1;
      sem.notifyAll();
    }
  }
}
