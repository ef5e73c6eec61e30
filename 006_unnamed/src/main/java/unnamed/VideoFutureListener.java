/*
 * Listens for a Boolean future and, when it completes, posts EnableButtonsTask to the activity's
 * UI thread to re-enable mute and camera. The result value is ignored.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoChattingUI;
import com.tencent.av.thread.Future;
import com.tencent.av.thread.FutureListener;

public class VideoFutureListener implements FutureListener<Boolean> {

    final VideoChattingUI ui;

    public VideoFutureListener(VideoChattingUI ui) {
        this.ui = ui;
    }

    @Override
    public void onComplete(Future<Boolean> future) {
        // Does nothing once timerTask no longer holds an activity.
        if (ui.timerTask.get() != null) {
            ((VideoChatActivity) ui.timerTask.get()).runOnUiThread(new EnableButtonsTask(this));
        }
    }

}
