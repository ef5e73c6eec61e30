package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.data.SecMsgSession;

/**
 * Run off the UI thread when a secret-message session comes back to the front: reads the session's
 * messages from the store again and tells the screen (MSG_SESSION_RELOADED) to show them.
 */
public class SessionReloadTask implements Runnable {
	final SecMsgSessionAIOActivity activity;

	public SessionReloadTask(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}

	public void run() {
		SecMsgSession session = SecMsgSessionAIOActivity.getSession(activity);
		if (activity.secMsgManager == null || session == null) {
			return;
		}
		activity.secMsgManager.loadMessages(session.id, true);
		Handler handler = activity.app.getHandler(SecMsgSessionAIOActivity.class);
		if (handler != null) {
			handler.obtainMessage(SecMsgSessionAIOActivity.MSG_SESSION_RELOADED).sendToTarget();
		}
	}
}
