/*
 * Callbacks for an AP's final result and its later per-SSID status changes.
 */
package unnamed;

public interface WifiApListener {
	public void onResult(boolean bSuc, String ssid, int result);
	public void onStatusChanged(String ssid, int status);
}
