/*
 * Tracks the camera preview surface. surfaceReady is set on creation and cleared on destruction;
 * ResumeCameraTask reads it. When the controller's camera is not started, creation hands a
 * StartCameraTask to the controller's worker thread.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class SurfaceStateCallback implements SurfaceHolder.Callback {

    final VideoChatActivity activity;

    public SurfaceStateCallback(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {
        QLog.d("VideoChatActivity", 2, "surfaceCreated");
        VideoChatActivity._access$000(activity);
        activity.surfaceReady = true;
        // All three checks must pass; a missing controller or camera manager skips the start
        // silently.
        if (activity.chatController != null && !activity.chatController.cameraStarted && activity.cameraManager != null) {
            StartCameraTask startCameraTask = new StartCameraTask(this, surfaceholder);
            activity.chatController.runOnWorkerThread(startCameraTask);
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i0, int i1, int i2) {
        QLog.d("VideoChatActivity", 2, "surfaceChanged");
        if (surfaceholder.getSurface() != null) {
            // Fixes the buffer size to the new width and height, only when the surface exists.
            surfaceholder.setFixedSize(i1, i2);
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        QLog.d("VideoChatActivity", 2, "surfaceDestroyed");
        activity.surfaceReady = false;
    }
}
