/*
 * Prepares the camera and, on success, attaches the activity's surface callback, starts the camera
 * on the preview surface and makes the button clickable.
 */
package unnamed;

import android.view.SurfaceView;
import android.widget.ImageButton;

import com.tencent.av.activity.VideoChatActivity;

public class SurfaceSetupTask implements Runnable {

    final VideoChatActivity activity;
    ImageButton button;

    public SurfaceSetupTask(VideoChatActivity activity, ImageButton imagebutton) {
        this.activity = activity;
        button = imagebutton;
    }

    public void run() {
        // If prepareCamera fails, nothing is attached and the button stays as it was.
        if (activity.cameraManager.prepareCamera()) {
            android.view.SurfaceHolder surfaceholder = ((SurfaceView) activity.findViewById(2131297865)).getHolder();
            surfaceholder.addCallback(activity.surfaceCallback);
            activity.cameraManager.startCamera(surfaceholder);
            button.setClickable(true);
        }
    }
}
