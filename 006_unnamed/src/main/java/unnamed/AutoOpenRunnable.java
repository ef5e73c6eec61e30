/*
 * Opens the share target automatically by calling onClick(null) on activity.shareId, unless
 * ShareActivity reports auto-open as already done.
 */
package unnamed;

import com.tencent.biz.ShareActivity;

public class AutoOpenRunnable implements Runnable {

	final ShareActivity activity;
	
	public AutoOpenRunnable(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (!ShareActivity.isAutoOpenDone(activity)) {
	        activity.shareId.onClick(null);
	      }
	}

}
