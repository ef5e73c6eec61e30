/*
 * Closes the activity's camera manager, logging before and after the close.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class CloseCameraRunnable
implements Runnable {
    final VideoChatActivity activity;

    public CloseCameraRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QLog.d("VideoChatActivity", 2, "closeCamera begin.");
        // With no camera manager, only the two log lines are written.
        if (this.activity.cameraManager != null) {
            this.activity.cameraManager.close();
        }
        QLog.d("VideoChatActivity", 2, "closeCamera end.");
    }
}
