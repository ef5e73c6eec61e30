/*
 * Holds one ThreadPool, created when the class is initialised and shared through a static field.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.util.ThreadPool;

public class ThreadPoolHolder {
  public static final ThreadPool SHARED_POOL = new ThreadPool();

  ThreadPoolHolder() {
  }
}
