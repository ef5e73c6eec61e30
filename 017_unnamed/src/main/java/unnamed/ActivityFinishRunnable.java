/*
 * Finishes the given camera activity when run, and prints and swallows any exception that the
 * finish call throws.
 */
package unnamed;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class ActivityFinishRunnable implements Runnable {
	final CameraMainActivity activity;

	public ActivityFinishRunnable(CameraMainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run()
    {
        try{
            activity.finish();
        }catch (Exception e) { 
            e.printStackTrace();
        }
    }
}
