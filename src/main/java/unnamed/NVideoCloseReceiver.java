package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.av.activity.NotifyVideoRequestLockActivity;

/**
 * The lock-screen video request screen's receiver: when the caller takes the request back
 * ("tencent.notify.cancel.videorequest") the screen closes and the "videoing" flag is cleared.
 * The home key (close system dialogs) leaves the request waiting; the screen's onStop posts its
 * notification.
 */
public class NVideoCloseReceiver extends BroadcastReceiver {
	final NotifyVideoRequestLockActivity activity;

	public NVideoCloseReceiver(NotifyVideoRequestLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("tencent.notify.cancel.videorequest".equals(intent.getAction())) {
			activity.finished = true;
			NotifyVideoRequestLockActivity.callSetVideoing(activity, false);
			activity.finish();
		}
	}
}
