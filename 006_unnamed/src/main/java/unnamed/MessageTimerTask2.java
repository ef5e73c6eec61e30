package unnamed;

import com.tencent.av.activity.VideoChatActivity;

import java.util.TimerTask;

public class MessageTimerTask2 extends TimerTask {

    final VideoChatActivity activity;

    public MessageTimerTask2(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Message 0 is sent only when access$700 returns a handler; otherwise the tick is
        // dropped.
        if (VideoChatActivity.access$700(activity) != null)
            VideoChatActivity.access$700(activity).sendEmptyMessage(0);
    }

}
