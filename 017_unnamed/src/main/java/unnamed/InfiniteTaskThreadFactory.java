/*
 * Creates daemon threads named InfiniteTaskThread_ followed by the pool counter, which is
 * incremented before each name is built. Daemon threads do not keep the process alive.
 */
package unnamed;

import com.tencent.mobileqq.util.InfiniteTaskThreadPool;

import java.util.concurrent.ThreadFactory;

public class InfiniteTaskThreadFactory implements ThreadFactory
{
  @Override
  public Thread newThread(Runnable paramRunnable)
  {
    InfiniteTaskThreadPool._access$008();
    Thread localThread = new Thread(paramRunnable, "InfiniteTaskThread_" + InfiniteTaskThreadPool._access$000());
    localThread.setDaemon(true);
    return localThread;
  }
}
