/*
 * When the system close-dialogs broadcast gives the home key as its reason, dismisses the pending
 * video request and marks video as running in the background.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.video.VideoConstants;
import com.tencent.video.activity.NotifyVideoRequestActivity;

public class HomeKeyReceiver extends BroadcastReceiver {
	HomeKeyReceiver(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}

	static final String REASON_KEY = "reason";
	static final String HOMEKEY_VALUE = "homekey";
	static final String RECENT_KEYS = "rencentkeys";

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(REASON_KEY);
			// Calling equals on the constant keeps a missing reason extra from throwing; any other
			// reason is ignored.
			if (HOMEKEY_VALUE.equals(reason)) {
				activity.dismissRequest();
				VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
			}
		}
	}

	final NotifyVideoRequestActivity activity;
}
