/*
 * Reacts to connectivity broadcasts by checking whether Wi-Fi or mobile data is connected, and
 * tells the activity that the network recovered or was lost.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.video.activity.VideoChatActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
	public NetworkChangeReceiver(VideoChatActivity activity) {
		this.activity = activity;
	}
	
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either network being connected counts as online. A null info means the device does not
        // support that network type.
        if ((mWifi != null && mWifi.isConnected()) || (mobile != null && mobile.isConnected())) {
        	VideoChatActivity.onNetworkRecovered(activity);
            if (VideoChatActivity.getNetworkDialog(activity) != null) {
            	VideoChatActivity.getNetworkDialog(activity).dismiss();
            	// Clearing the stored dialog after dismissing it keeps the next recovery broadcast
            	// from dismissing it a second time.
            	VideoChatActivity.setNetworkDialog(activity, null);
            }
        } else {
        	VideoChatActivity.onNetworkLost(activity);
        }
    }
    
    final VideoChatActivity activity;
}
