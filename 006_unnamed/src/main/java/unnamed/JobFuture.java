/*
 * Wraps a job as a Runnable and also serves as the job's context. run takes a CPU permit, runs the
 * job, stores the result, releases the permit and wakes waiters; get sets the cancel flag. Permits
 * come from PermitCounter objects on the pool, locked and waited on directly.
 */
package unnamed;

import android.util.Log;

import com.tencent.av.thread.Future;
import com.tencent.av.thread.FutureListener;
import com.tencent.av.thread.ThreadPool;

public class JobFuture<T> implements Future<T>, ThreadPool.JobContext, Runnable {

    private static final String TAG = "Worker";
    final ThreadPool pool;
    /**
     * Volatile so checkCancelled can read it without taking the lock.
     */
    private volatile boolean cancelled;
    private boolean done;
    private T result;
    /**
     * 0 means no permit held, 1 a CPU permit and 2 a network permit.
     */
    private int mode;
    /**
     * The counter acquirePermit is blocked on, kept so get() can wake that wait.
     */
    private PermitCounter waitingSemaphore;
    private ThreadPool.CancelListener cancelListener;
    private ThreadPool.Job<T> job;
    private FutureListener<T> listener;

    public JobFuture(ThreadPool pool, ThreadPool.Job<T> job, FutureListener<T> listener) {
      this.pool = pool;
      this.job = job;
      this.listener = listener;
    }

    @Override
    public void run() {
      T result = null;
      // mode 1: CPU permits
      if (acquireMode(1)) {
        try {
          result = job != null ? job.run(this) : null;
        } catch (Throwable th) {
          Log.w(TAG, "Exception in running a job", th);
        }
      }
      // acquireMode(0) releases whatever permit is held; done is set and notifyAll called under
      // the lock, so threads waiting in cancel() see the stored result.
      synchronized (this) {
        acquireMode(0);
        this.result = result;
        this.done = true;
        this.notifyAll();
      }
      // The listener runs outside the lock, after the result is published.
      if (listener != null) listener.onComplete(this);
    }

    @Override
    public synchronized void get() {
      if (cancelled) return;
      cancelled = true;
      if (waitingSemaphore != null) {
        synchronized (waitingSemaphore) {
          waitingSemaphore.notifyAll();
        }
      }
      if (cancelListener != null) cancelListener.onCancel();
    }

    @Override
    public boolean checkCancelled() {
      return cancelled;
    }

    @Override
    public synchronized boolean await() {
      return done;
    }

    @Override
    public synchronized T cancel() {
      while (!done) {
        try {
          this.wait();
        } catch (Exception e) {
          Log.w(TAG, "ingore exception", e);
        }
      }
      return result;
    }

    @Override
    public void isDone() {
      this.cancel();
    }

    @Override
    public synchronized void registerCancelListener(ThreadPool.CancelListener listener) {
      this.cancelListener = listener;
      // A listener registered after cancellation is called at once.
      if (cancelled && this.cancelListener != null) this.cancelListener.onCancel();
    }

    @Override
    public boolean acquireMode(int mode) {
      PermitCounter semaphore = getSemaphoreForMode(this.mode);
      if (semaphore != null) {
        releasePermit(semaphore);
      }
      this.mode = 0;

      semaphore = getSemaphoreForMode(mode);
      if (semaphore != null) {
        if (acquirePermit(semaphore)) {
          this.mode = mode;
        } else {
          return false;
        }
      }
      return true;
    }

    private PermitCounter getSemaphoreForMode(int mode) {
      if (mode == 1) return pool.cpuPermits;
      if (mode == 2) return pool.networkPermits;
      return null;
    }

    private boolean acquirePermit(PermitCounter pc) {
      while (true) {
        synchronized (this) {
          if (cancelled) {
            waitingSemaphore = null;
            return false;
          }
          waitingSemaphore = pc;
        }
        synchronized (pc) {
          if (pc.permits <= 0) {
            try {
              pc.wait();
            } catch (InterruptedException e) {
              // ignored.
            }
          } else {
            pc.permits--;
            break;
          }
        }
      }
      synchronized (this) {
        waitingSemaphore = null;
      }
      return true;
    }

    private void releasePermit(PermitCounter pc) {
      synchronized (pc) {
        pc.permits++;
        pc.notifyAll();
      }
    }
  }
