/*
 * Handler bound to the given looper that takes a ScheduleJob from each message's obj and runs it
 * on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.huanji.module.timer.ScheduleJob;
import com.tencent.huanji.module.timer.SimpleTimer;

public class ScheduleJobHandler extends Handler {

	final SimpleTimer timer;

	public ScheduleJobHandler(SimpleTimer timer, Looper looper) {
		super(looper);
		this.timer = timer;
	}

	/**
	 * Runs the job, then hands it back to the timer.
	 */
	@Override
	public void handleMessage(Message msg) {
		ScheduleJob task = (ScheduleJob) msg.obj;
		task.work();
		// Rescheduling follows work, so if work throws, schedule is never reached.
		timer.schedule(task);
	}
}
