/*
 * Once the activity's configuration reports portrait, brings its camera back and then starts or
 * resumes video for its room. It reads and writes the activity's fields cameraSwitching,
 * surfaceReady, cameraManager and chatController. Every failed camera step or exception reports a
 * camera error, closes the session with code 11 and returns early.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.SurfaceView;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class ResumeCameraTask implements Runnable {

    final VideoChatActivity activity;

    public ResumeCameraTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        QLog.d("VideoChatActivity", 2, "resumeCamera begin.");
        Configuration configuration = activity.getResources().getConfiguration();
        // wait until the screen is back in portrait orientation
        while (configuration.orientation != 1) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException interruptedexception) {
                QLog.d("VideoChatActivity", 2, "resumeCamera InterruptedException", interruptedexception);
            }
            configuration = activity.getResources().getConfiguration();
        }
        try {
            // While switching, the camera is only opened here, with no preview holder passed.
            if (activity.cameraSwitching) {
                if (!activity.cameraManager.openCamera()) {
                    activity.chatController.onCameraError(activity.roomId);
                    activity.chatController.closeSession(activity.roomId, 11);
                    QLog.d("VideoChatActivity", 2, "resumeCamera failed to open camera.");
                    return;
                }
            } else if (!activity.chatController.cameraStarted) {
                if (!activity.cameraManager.resumeCamera()) {
                    activity.chatController.onCameraError(activity.roomId);
                    activity.chatController.closeSession(activity.roomId, 11);
                    QLog.d("VideoChatActivity", 2, "resumeCamera failed to resume camera.");
                    return;
                }
                // Without a ready surface, the camera is resumed but not started on the preview.
                if (activity.surfaceReady) {
                    SurfaceView surfaceview = (SurfaceView) activity.findViewById(2131297865);
                    if (!activity.cameraManager.startCamera(surfaceview.getHolder())) {
                        activity.chatController.onCameraError(activity.roomId);
                        activity.chatController.closeSession(activity.roomId, 11);
                        QLog.d("VideoChatActivity", 2, "resumeCamera failed to start camera.");
                        return;
                    }
                }
            }
            // The same cameraStarted flag picks resumeVideo over startVideo.
            if (activity.chatController.cameraStarted) {
                activity.chatController.resumeVideo(activity.roomId);
            } else {
                activity.chatController.startVideo(activity.roomId);
            }
            // Cleared only on success; every failure return leaves it set.
            activity.cameraSwitching = false;
        } catch (Exception e) {
            QLog.d("VideoChatActivity", 2, "resumeCamera", e);
            activity.chatController.onCameraError(activity.roomId);
            activity.chatController.closeSession(activity.roomId, 11);
            return;
        }
        QLog.d("VideoChatActivity", 2, "resumeCamera end.");
    }
}
