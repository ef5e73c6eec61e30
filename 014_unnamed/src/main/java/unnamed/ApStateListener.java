/*
 * Callbacks through which hotspot creation results and closures are reported, each with an SSID
 * and a code.
 */
package unnamed;

public interface ApStateListener {
    void onApClosed(String ssid, int errorCode);

    void onApCreateResult(boolean success, String ssid, int errorCode);
}
