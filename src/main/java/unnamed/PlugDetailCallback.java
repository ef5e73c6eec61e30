package unnamed;

import com.tencent.mobileqq.activity.PlugDetailActivity;

/** Reads the plug of the detail screen off the UI thread, then shows it on the UI thread. */
public class PlugDetailCallback implements Runnable {
	final PlugDetailActivity activity;

	public PlugDetailCallback(PlugDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadPlugInfo();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.updateViews();
			}
		});
	}
}
