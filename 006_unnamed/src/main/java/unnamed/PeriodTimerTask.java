/*
 * Posts a message with what 1 to the activity's timerHandler each time the timer fires.
 */
package unnamed;

import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

import java.util.TimerTask;

public class PeriodTimerTask
extends TimerTask {
    final VideoChatActivity activity;

    public PeriodTimerTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new Message is built on each run because a message cannot be sent twice while it is
        // still queued.
        Message message = new Message();
        message.what = 1;
        this.activity.timerHandler.sendMessage(message);
    }
}
