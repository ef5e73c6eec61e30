/*
 * Runs the activity's timer tick for what 1 messages and passes every message on to the base
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

public class PeriodicHandler
extends Handler {
    final VideoChatActivity activity;

    public PeriodicHandler(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                VideoChatActivity.onTimerTick(this.activity);
                break;
            }
            default: {
                break;
            }
        }
        // Runs for every message, including what 1, after the switch.
        super.handleMessage(message);
    }
}
