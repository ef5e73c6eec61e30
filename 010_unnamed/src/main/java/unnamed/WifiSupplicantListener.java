package unnamed;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Supplicant events; onConnectFailed receives codes such as 4 from ConnectTimeoutTask.
 */
public interface WifiSupplicantListener {

    public void onScanResults(List<ScanResult> scanResults);

    public void onConnected(String wlanSsid);

    public void onConnectFailed(int reason);

    public void onStateChanged(int newState);
}
