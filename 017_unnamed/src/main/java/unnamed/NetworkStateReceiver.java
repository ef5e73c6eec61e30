/*
 * Broadcast receiver that waits for connectivity. While offline it only logs. On the first
 * broadcast that finds a connection, it dismisses the dialog from _access$300 if present, calls
 * onNetworkChecked and unregisters itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.ui.camera.CameraMainActivity;
import com.tencent.zebra.util.Util;

public class NetworkStateReceiver extends BroadcastReceiver {
	final CameraMainActivity activity;

	public NetworkStateReceiver(CameraMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		   if (!Util.hasNetworkConnection(CameraMainActivity._access$700(activity)))
		   {
		          QLog.d("Check connection", "closed");
		   }
		   else
		   {
		          QLog.d("Check connection", "opened"); 
			   if (CameraMainActivity._access$300(activity) != null)
			 		   CameraMainActivity._access$300(activity).dismiss();
			   activity.onNetworkChecked();
			   // Because the receiver unregisters itself after onNetworkChecked, later
			   // connectivity changes no longer reach it, so onNetworkChecked runs once per
			   // registration.
			   activity.unregisterReceiver(this);
		        QLog.d("Check connection", "unregister");
		   }
	}

}
