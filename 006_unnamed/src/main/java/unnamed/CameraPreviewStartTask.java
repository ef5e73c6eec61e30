/*
 * Asks the activity's chatController to start video for the activity's roomId; chatController must
 * be non-null when this runs.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class CameraPreviewStartTask implements Runnable {

    final VideoChatActivity activity;

    public CameraPreviewStartTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatController.startVideo(activity.roomId);
    }
}
