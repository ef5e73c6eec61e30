/*
 * Thread that applies its factory's Android process priority at the start of run.
 * Process.setThreadPriority(int) affects the calling thread, so the setting lands on this new
 * thread before the runnable executes.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.util.PriorityThreadFactory;

public class PriorityThread extends Thread {
  final PriorityThreadFactory factory;

  public PriorityThread(PriorityThreadFactory factory, Runnable runnable, String name) {
    super(runnable, name);
    this.factory = factory;
  }

  @Override
  public void run() {
    android.os.Process.setThreadPriority(this.factory.priority);
    super.run();
  }
}
