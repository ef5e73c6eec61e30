/*
 * Timer task that sends an empty message 0 to the activity's timerHandler on every tick.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

import java.util.TimerTask;

public class TimerTickTask extends TimerTask {

    final VideoChatActivity activity;

    public TimerTickTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.timerHandler.sendEmptyMessage(0);
    }

}
