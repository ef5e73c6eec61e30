/*
 * Listens for a Boolean future and, when it completes, posts EnableButtonTask to the activity's UI
 * thread so the camera button works again. The future's result is not read.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoChattingUI;
import com.tencent.av.thread.Future;
import com.tencent.av.thread.FutureListener;

public class ButtonFutureListener implements FutureListener<Boolean> {

    final VideoChattingUI ui;

    public ButtonFutureListener(VideoChattingUI ui) {
        this.ui = ui;
    }

    @Override
    public void onComplete(Future<Boolean> future) {
        // Skips the work when timerTask no longer holds an activity; the held object is cast to
        // VideoChatActivity.
        if (ui.timerTask.get() != null) {
            ((VideoChatActivity) ui.timerTask.get()).runOnUiThread(new EnableButtonTask(this));
        }
    }

}
