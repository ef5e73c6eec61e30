/*
 * Thread that first applies the factory's priority and then runs the wrapped Runnable.
 */
package unnamed;

import com.tencent.av.thread.PriorityThreadFactory;

public class PriorityThreadWorker extends Thread {

	final PriorityThreadFactory factory;
	
	public PriorityThreadWorker(PriorityThreadFactory factory, Runnable runnable, String name) {
		super(runnable, name);
		this.factory = factory;
	}
	
	@Override
	public void run()
	  {
	    // setThreadPriority without a thread id changes the calling thread, which is why this
	    // happens in run and not in the constructor.
	    android.os.Process.setThreadPriority(PriorityThreadFactory.getPriority(factory));
	    super.run();
	  }
}
