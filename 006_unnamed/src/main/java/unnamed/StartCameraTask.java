/*
 * Worker-thread task that starts the camera on a given surface holder, skipping the call when the
 * activity has no cameraManager.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.tencent.qphone.base.util.QLog;

class StartCameraTask implements Runnable {

    final SurfaceStateCallback owner;
    SurfaceHolder holder;

    /**
     * Created by SurfaceStateCallback.surfaceCreated and run through
     * chatController.runOnWorkerThread.
     */
    public StartCameraTask(SurfaceStateCallback stateCallback, SurfaceHolder surfaceholder) {
        owner = stateCallback;
        holder = surfaceholder;
    }

    public void run() {
        QLog.d("VideoChatActivity", 2, "[Thread]surfaceCreated startCamera begin.");
        if (owner.activity.cameraManager != null) {
            owner.activity.cameraManager.startCamera(holder);
        }
        QLog.d("VideoChatActivity", 2, "[Thread]surfaceCreated startCamera end.");
    }
}
