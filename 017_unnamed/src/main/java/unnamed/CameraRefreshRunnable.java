/*
 * Runnable that, when posted, calls CameraMainActivity._access$400 on the held activity and does
 * nothing else.
 */
package unnamed;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class CameraRefreshRunnable implements Runnable {
	
	final CameraMainActivity activity;

	public CameraRefreshRunnable(CameraMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run()
	{
		CameraMainActivity._access$400(activity);
	}
}
