/*
 * Runs queryPlugs on the calling thread, then posts the list rebuild and redraw to the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugMgrActivity;

public class PlugMgrLoadTask implements Runnable {

	final PlugMgrActivity activity;

	public PlugMgrLoadTask(PlugMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.queryPlugs();
		this.activity.runOnUiThread(new PlugMgrListRefresher(this));
	}
}
