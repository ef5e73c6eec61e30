/*
 * Names each thread InfiniteTaskThread_ plus the pool's count after calling nextThreadNum, and
 * marks it daemon so it does not keep the JVM running.
 */
package unnamed;

import com.tencent.mobileqq.util.InfiniteTaskThreadPool;

import java.util.concurrent.ThreadFactory;

public class InfiniteTaskThreadFactory implements ThreadFactory
{
  @Override
  public Thread newThread(Runnable paramRunnable)
  {
    InfiniteTaskThreadPool.nextThreadNum();
    Thread localThread = new Thread(paramRunnable, "InfiniteTaskThread_" + InfiniteTaskThreadPool.getThreadCount());
    localThread.setDaemon(true);
    return localThread;
  }
}
