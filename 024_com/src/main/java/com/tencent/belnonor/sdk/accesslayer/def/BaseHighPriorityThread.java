/*
 * Thread base class that sets both its Java priority and its Android thread priority to the top
 * before running. It skips this when BelnoNorUtils.isSDKVersionBelow2() returns true.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

import android.os.Process;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

public class BaseHighPriorityThread extends Thread {

	@Override
	public void run() {
		if (!BelnoNorUtils.isSDKVersionBelow2()) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		}
		// A subclass that overrides run() gets the priority change only if it calls super.run().
		super.run();
	}
}
