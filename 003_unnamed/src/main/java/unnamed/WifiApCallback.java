package unnamed;

public abstract interface WifiApCallback {

	/**
	 * 表示wifi热点创建的响应
	 * @param success 创建是否成功
	 * @param ssid wifi热点名称
	 * @param errorCode 错误码
	 */
	public abstract void onApCreateResult(boolean success, String ssid, int errorCode);
	
	
	/**
	 * Called after the hotspot has been observed closed. errorCode is the reason code from the
	 * state check.
	 */
	public abstract void onApClosed(String ssid, int errorCode);
}
