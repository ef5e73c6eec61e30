/*
 * Job context that never reports done, discards any cancel listener, and accepts every setMode
 * request without touching a permit counter.
 */
package unnamed;

import com.syteria.component.thread.ThreadPool$CancelListener;
import com.syteria.component.thread.ThreadPool$JobContext;

public class NoCancelJobContext
  implements ThreadPool$JobContext
{
  @Override
  public boolean isDone()
  {
    return false;
  }

  @Override
  public void setCancelListener(ThreadPool$CancelListener cl)
  {
  }

  @Override
  public boolean setMode(int mode)
  {
    return true;
  }
}
