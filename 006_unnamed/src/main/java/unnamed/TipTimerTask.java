/*
 * Fires once and posts message 10 to the UI's tipHandler, which shows the tip text.
 */
package unnamed;

import android.os.Message;

import com.tencent.av.activity.StartVideoChatUI;

import java.util.TimerTask;

public class TipTimerTask
extends TimerTask {
    final StartVideoChatUI ui;

    public TipTimerTask(StartVideoChatUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        // The task cancels and clears its own timer first, so no further runs are scheduled and
        // the UI sees no leftover timer.
        this.ui.tipTimer.cancel();
        this.ui.tipTimer = null;
        Message message = new Message();
        message.what = 10;
        this.ui.tipHandler.sendMessage(message);
    }
}
