/*
 * Receives the system's local-only hotspot events and relays them to the owner's HotspotCallback.
 * On start it stores the reservation and reports the SSID and key. On failure it reports error 6
 * with the system reason, and on stop it reports 13 with the SSID saved at start.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.tencent.qlink.core.QlinkWifiAP4AboveOMR1;
import com.tencent.qphone.base.util.QLog;

public class LocalOnlyHotspotCallbackProxy extends WifiManager.LocalOnlyHotspotCallback {

    final QlinkWifiAP4AboveOMR1 wifiAp;

    public LocalOnlyHotspotCallbackProxy(QlinkWifiAP4AboveOMR1 parent) {
        wifiAp = parent;
    }

    @Override
    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
        super.onStarted(reservation);

        // The reservation is stored before the config check, so the owner holds it even when a
        // null config is reported as a failure.
        QlinkWifiAP4AboveOMR1.setHotspotReservation(wifiAp, reservation);
        WifiConfiguration config = reservation.getWifiConfiguration();
        if (config == null) {
            QLog.e("QlinkWifiAP4AboveOMR1", 1, "LocalOnlyHotspotCallbackProxy: config cannot be null.");
            wifiAp.callback.onHotspotResult(false, "", "", 6, 0);
            return;
        }
        // Saved so that onStopped can name the hotspot that went down.
        wifiAp.localSsid = config.SSID;
        wifiAp.callback.onHotspotResult(true, config.SSID, config.preSharedKey, 0, 0);
    }

    @Override
    public void onStopped() {
        super.onStopped();

        QLog.w("QlinkWifiAP4AboveOMR1", 1, "LocalOnlyHotspotCallbackProxy: hotspot stopped");
        wifiAp.callback.onHotspotStopped(wifiAp.localSsid,
                13);
    }

    @Override
    public void onFailed(int reason) {
        super.onFailed(reason);

        QLog.w("QlinkWifiAP4AboveOMR1", 1, "LocalOnlyHotspotCallbackProxy: failed to start. "
                + " reason: " + reason);

        QLog.w("QlinkWifiAP4AboveOMR1", 1, "done with the callback...");
        // Uses the same code 6 as the null-config case, but passes the system's reason instead of
        // 0.
        wifiAp.callback.onHotspotResult(false, "", "", 6, reason);
    }
}
