/*
 * When the network dialog is cancelled, unregisters the receiver from _access$200 if there is one,
 * then continues the startup flow through onNetworkChecked as if the network check had finished.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class ConnectionCancelListener implements android.content.DialogInterface.OnCancelListener {
	final CameraMainActivity activity;

	public ConnectionCancelListener(CameraMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
    	{
    		if(CameraMainActivity._access$200(activity)!=null){
    			activity.unregisterReceiver(CameraMainActivity._access$200(activity));
    		}
    		activity.onNetworkChecked();
    	}
}
