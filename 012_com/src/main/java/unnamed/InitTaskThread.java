/*
 * Thread that works through the InitManager's readyQueue. It runs each queued InitTask and prints
 * and swallows any Throwable, so one failing task does not stop the rest. Afterwards it clears the
 * queue.
 */
package unnamed;

import android.os.Process;

import com.tencent.huanji.module.init.InitManager;
import com.tencent.huanji.module.init.InitTask;

import java.util.concurrent.PriorityBlockingQueue;

public class InitTaskThread extends Thread {

	final InitManager manager;

	public InitTaskThread(InitManager manager, String threadName) {
		super(threadName);
		this.manager = manager;
	}

	@Override
	public void run() {
		// 10 is Android's background thread priority, so this init work runs below the UI thread.
		Process.setThreadPriority(10);
		for (InitTask task : (PriorityBlockingQueue<InitTask>) this.manager.readyQueue) {
			try {
				task.run();
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		if (this.manager.readyQueue != null)
			this.manager.readyQueue.clear();
	}
}
