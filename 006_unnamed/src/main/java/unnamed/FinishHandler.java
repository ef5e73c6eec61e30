/*
 * Handles any message either by finishing the activity, when timerActive is false, or by
 * cancelling and clearing its finishTimer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

public class FinishHandler
extends Handler {
    final VideoChatActivity activity;

    public FinishHandler(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // When the timer is active, the activity stays open and only the timer is stopped.
        if (!this.activity.timerActive) {
            this.activity.finish();
            return;
        }
        this.activity.finishTimer.cancel();
        this.activity.finishTimer = null;
    }
}
