/*
 * Job context that is never cancelled, ignores cancel listeners and grants any mode at once. Its
 * private constructor is only reachable through the PrivateConstructorMarker overload.
 */
package unnamed;

import com.tencent.av.thread.ThreadPool;

public class JobContextImpl implements ThreadPool.JobContext {
    @Override
    public boolean checkCancelled() {
      return false;
    }

    @Override
    public void registerCancelListener(ThreadPool.CancelListener listener) {
    }

    @Override
    public boolean acquireMode(int mode) {
      return true;
    }

    private JobContextImpl() {
    }

    public JobContextImpl(PrivateConstructorMarker marker) {
      this();
    }
  }
