/*
 * Closes the incoming video request screen when a cancel broadcast names this account as the
 * receiver and the screen's sender as the one who cancelled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;
import com.tencent.av.activity.NotifyVideoRequestActivity;

public class CancelRequestReceiver extends BroadcastReceiver {
	public CancelRequestReceiver(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		String selfUin = intent.getStringExtra("selfUin");
		String peerUin = intent.getStringExtra("sendUin");
		QLog.d(NotifyVideoRequestActivity.TAG, "recv cancel video request");
		String currentUin = activity.appInterface.getCurrentUin();
		// A null current account closes the screen unconditionally; otherwise both the self and
		// sender extras must match.
		if (currentUin == null || (currentUin.equals(selfUin) && peerUin.equals(activity.senderUinString))) {
			// Set before finish() so that onStop posts no notification, and the videoing flag is cleared.
			activity.dismissed = true;
			activity.setVideoingFlag(false);
			activity.finish();
		}
	}
	
	final NotifyVideoRequestActivity activity;
}
