/*
 * Callbacks from the Wi-Fi supplicant for state changes, scan results, error codes and SSID
 * changes.
 */
package unnamed;

import java.util.List;

public interface SupplicantListener {
    void onStateChanged(int state);

    void onScanResults(List scanResults);

    void onErrorCode(int errorCode);

    void onSsidChanged(String ssid);
}
