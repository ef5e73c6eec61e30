/*
 * Holds a single ThreadPool, created when this class is first initialised and shared by every
 * caller.
 */
package unnamed;

import com.syteria.component.thread.ThreadPool;

public class ThreadPoolHolder
{
  public static final ThreadPool sharedPool = new ThreadPool();

  ThreadPoolHolder()
  {
  }
}
