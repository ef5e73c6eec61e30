package unnamed;

/**
 * This interface acts as a callback for the result of hotspot initialization.
 */
public interface HotspotCallback { 

	/**
	 * This method represents the callback when the AP has been created.
	 * 
	 * @param result true for success, false for failure
	 * @param ssid the SSID for AP created
	 * @param psk the preshared key for AP created   
	 * @param errcode error code, 0 when there is no error
	 * @param reason failure reason reported by the system
	 */
	void onHotspotResult(boolean result, String ssid, String psk, int errcode, int reason);

	/**
	 * This method represents the callback when the AP has been closed.
	 * 
	 * @param ssid the SSID for stopped AP 
     * @param errorCode magic number showing why hotspot stopped
	 */
	void onHotspotStopped(String ssid, int errorCode);
    
}
