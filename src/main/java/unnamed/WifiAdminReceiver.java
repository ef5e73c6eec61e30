package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.huanji.wifihotspot.wifi.imp.WifiAdmin;

/**
 * WifiAdmin's receiver for the Wi-Fi signal and network state broadcasts it registers while it
 * joins a network: each one makes the admin check whether the wanted network is now connected.
 */
public class WifiAdminReceiver extends BroadcastReceiver {
    final WifiAdmin admin;

    public WifiAdminReceiver(WifiAdmin admin) {
        this.admin = admin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiAdmin.callCheckConnectionState(admin);
    }
}
