/*
 * JobContext for running a job outside the pool. It is never cancelled, ignores any cancel
 * listener and accepts every priority.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.util.ThreadPool.CancelListener;
import com.tencent.mobileqq.troop.ablum.util.ThreadPool.JobContext;

public class NoOpJobContext implements JobContext {
  @Override
  public void setCancelListener(CancelListener listener) {
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean acceptsPriority(int priority) {
    return true;
  }
}
