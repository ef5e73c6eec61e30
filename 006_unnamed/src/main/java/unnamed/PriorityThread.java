/*
 * Thread that applies its factory's Android thread priority to itself when it starts, before
 * running the wrapped Runnable.
 */
package unnamed;

import android.os.Process;

import com.syteria.component.thread.PriorityThreadFactory;

public class PriorityThread extends Thread
{
  final PriorityThreadFactory factory;

  public PriorityThread(PriorityThreadFactory f, Runnable r, String name)
  {
    super(r, name);
    this.factory = f;
  }

  @Override
  public void run()
  {
    Process.setThreadPriority(this.factory.priority);
    super.run();
  }
}
