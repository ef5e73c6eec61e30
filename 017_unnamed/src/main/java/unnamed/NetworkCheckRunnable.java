/*
 * Checks connectivity using the context from _access$700. When offline, it calls _access$800 and
 * then _access$900 on the activity; when online, it continues through onNetworkChecked. Exceptions
 * are printed and swallowed.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.ui.camera.CameraMainActivity;
import com.tencent.zebra.util.Util;

public class NetworkCheckRunnable implements Runnable {
	final CameraMainActivity activity;

	public NetworkCheckRunnable(CameraMainActivity activity){
	       	this.activity=activity;
	}    

	@Override
	public void run()
    {
        try{
            if (!Util.hasNetworkConnection(CameraMainActivity._access$700(activity)))
            {
                QLog.d("Check connection", "Not connected!");
                CameraMainActivity._access$800(activity);
                CameraMainActivity._access$900(activity);
            }
            else
            {
                activity.onNetworkChecked();
            }
        }catch (Exception e) { 
            e.printStackTrace();
        }
    }
}
