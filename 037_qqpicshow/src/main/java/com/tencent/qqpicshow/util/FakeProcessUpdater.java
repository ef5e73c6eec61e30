/*
 * Fakes download progress on a ResourceDownloadable with a chain of one-shot scheduled tasks, each
 * raising its download state and then scheduling the next: startUpdate steps by 5 up to 70, and
 * noNeedDownloadUpdate steps by 30 up to 100. Every access to the shared future happens under the
 * instance lock. stopUpdate cancels and nulls the future, so any task still pending returns
 * without changing anything.
 */
package com.tencent.qqpicshow.util;

import com.tencent.qqpicshow.http.ScheduledExecutor;
import com.tencent.qqpicshow.model.ResourceDownloadable;

import java.util.concurrent.ScheduledFuture;

public class FakeProcessUpdater {
	public static final int MAX_PERCENT = 70;
	private ResourceDownloadable mDownloadable;
	ScheduledFuture future = null;

	public FakeProcessUpdater(ResourceDownloadable downloadable) {
		mDownloadable = downloadable;
	}

	public synchronized void startUpdate() {

		future = ScheduledExecutor.getInstance().schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (FakeProcessUpdater.this) {
					if (future == null) {
						return;
					}
					int val = mDownloadable.getDownloadState();
					if (val < MAX_PERCENT) {
						// The step is capped at the maximum: 67 becomes 70 rather than 72, and the
						// next run sees 70 and stops.
						mDownloadable.setDownloadState(val + 5 <= MAX_PERCENT ? val + 5 : MAX_PERCENT);
						startUpdate();
					} else {
						stopUpdate();
					}
				}
			}
		}, 100);
	}

	public synchronized void noNeedDownloadUpdate() {
		future = ScheduledExecutor.getInstance().schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (FakeProcessUpdater.this) {
					if (future == null) {
						return;
					}
					int val = mDownloadable.getDownloadState();
					if (val < 100) {
						mDownloadable.setDownloadState(val + 30 <= 100 ? val + 30 : 100);
						noNeedDownloadUpdate();
					} else {
						stopUpdate();
					}
				}
			}
		}, 300);
	}

	public synchronized void stopUpdate() {
		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}

}
