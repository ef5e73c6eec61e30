package unnamed;

import android.view.SurfaceHolder;

import com.tencent.av.activity.VideoChatActivity;

/** The camera preview surface: once it exists it is moved out of the visible window. */
public class CameraSurfaceCallback implements SurfaceHolder.Callback {
	final VideoChatActivity activity;
	public boolean created;

	public CameraSurfaceCallback(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		created = true;
		VideoChatActivity.access$000(activity);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		created = false;
	}
}
