/*
 * Runnable that closes the activity's camera through its controller and logs before and after;
 * with no controller, only the two log lines are written.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class CameraCloser implements Runnable
{
	final VideoChatActivity activity;

	public CameraCloser(VideoChatActivity vca)
	{
		this.activity = vca;
	}

	public void run()
	{
		QLog.d("VideoChatActivity", 2, "closeCamera begin.");
        if (activity.cameraController != null) {
            activity.cameraController.closeCamera();
        }
        QLog.d("VideoChatActivity", 2, "closeCamera end.");
	}
}
