/*
 * Callbacks for a supplicant's messages, per-SSID status events and final connect result.
 */
package unnamed;

public interface SupplicantListener {
	public void onMessage(String msg);
	public void onEvent(String ssid, int status);
	public void onResult(boolean bSuc, String ssid, int result);
}
