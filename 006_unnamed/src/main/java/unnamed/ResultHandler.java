/*
 * Passes the activity's stored resultCode to callSession.handleResult for any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

public class ResultHandler
extends Handler {
    final VideoChatActivity activity;

    public ResultHandler(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // With no session, the message is dropped and the result is not kept for later.
        if (this.activity.callSession == null) return;
        this.activity.callSession.handleResult(this.activity.resultCode);
    }
}
