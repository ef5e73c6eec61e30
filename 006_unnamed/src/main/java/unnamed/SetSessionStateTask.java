/*
 * Stores a session id and status code on the activity, then ends the session. It hands off to
 * extraUi when present, otherwise closes through chatController, or finishes the activity if
 * neither exists.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class SetSessionStateTask implements Runnable {

    final VideoChatActivity activity;
    long sessionId;
    int statusCode;

    public SetSessionStateTask(VideoChatActivity activity, long sessionId, int statusCode) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.statusCode = statusCode;
    }

    public void run() {
        // These fields are written first because the close paths and BrightnessRunnable2 read them
        // back from the activity.
        activity.sessionId = sessionId;
        activity.statusCode = statusCode;
        if (activity.extraUi != null) {
            activity.extraUi.onSessionClosed();
        } else {
            QLog.d("VideoChatActivity", 2, "mExtraUI == null");
            if (activity.chatController != null) {
                activity.chatController.closeSession(activity.sessionId, activity.statusCode);
            } else {
                activity.finish();
            }
        }
    }
}
