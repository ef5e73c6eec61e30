/*
 * Loads plug info on the calling thread, then posts PlugDetailUiTask so that updateViews runs
 * afterwards on the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugDetailActivity;

public class PlugInfoCallback implements Runnable {
	final PlugDetailActivity activity;
	
	public PlugInfoCallback(PlugDetailActivity p) {
		activity = p;
	}
	
	@Override
	public void run() {
		activity.loadPlugInfo();
		activity.runOnUiThread(new PlugDetailUiTask(this));
	}
}
