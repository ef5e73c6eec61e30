/*
 * Sends an empty message with what 0 to the activity's timeoutHandler each time the timer fires.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

import java.util.TimerTask;

public class MessageTimerTask
extends TimerTask {
    final VideoChatActivity activity;

    public MessageTimerTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.timeoutHandler.sendEmptyMessage(0);
    }
}
