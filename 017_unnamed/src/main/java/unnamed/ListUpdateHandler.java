/*
 * Handler that applies list refresh results on the activity, switching on msg.what; codes other
 * than 0 and 1 are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class ListUpdateHandler extends Handler {
	final NearPeopleActivity activity;

	public ListUpdateHandler(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			NearPeopleActivity.onRefreshDone(activity);
			this.activity.modeController.finishRefresh();
			if (msg.arg1 == 1) {
				this.activity.showToast(1, 2131494235);
			}
			// pendingRefresh is cleared before notifying, so the deferred adapter update runs only
			// once.
			if (this.activity.adapter.pendingRefresh) {
				this.activity.adapter.pendingRefresh = false;
				this.activity.adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			// Code 1 stamps lastRefreshTime with uptimeMillis, which does not count deep sleep,
			// and then redraws the list.
			this.activity.lastRefreshTime = SystemClock.uptimeMillis();
			this.activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
