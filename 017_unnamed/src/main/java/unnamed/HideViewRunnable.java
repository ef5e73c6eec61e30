/*
 * When run, makes a view in the camera activity invisible (visibility 4 is View.INVISIBLE, which
 * keeps its layout space). A missing view is skipped, and exceptions are printed.
 */
package unnamed;

import android.view.View;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class HideViewRunnable implements Runnable {
	final CameraMainActivity activity;

	public HideViewRunnable(CameraMainActivity cameramainactivity){
		activity=cameramainactivity;
	}

    @Override
    public void run()
    {
        try{
            View view1 = activity.findViewById(0x7f090319);
            if (view1 != null)
                view1.setVisibility(4);
        }catch (Exception e1) { 
            e1.printStackTrace();
        }            
    }

}
