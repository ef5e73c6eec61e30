/*
 * Callbacks for traffic on a session, each given the session it arrived on: request completion and
 * progress, decoded client data, and completion and progress of file-backed data.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public interface IWifiSocketDataListener {

	public void onRequestFinished(final WifiSocketSession session, final WifiSocketRequest request);
	
	/**
	 * Progress calls carry the file path, the byte offset reached and the total file size, with
	 * progress given as a float alongside them.
	 */
	public void onRequestProgress(final WifiSocketSession session, final WifiSocketRequest request, final String filePath, final long offset, 
			final long fileSize, final float progress);
	
	public void onDataReceived(final WifiSocketSession session,  final ClientWifiSocketData data);
	
	public void onDataFinished(final WifiSocketSession session, final ClientWifiSocketData data, final String filePath);
	
	public void onDataProgress(final WifiSocketSession session, final ClientWifiSocketData data, final String filePath, final long offset, 
			final long fileSize, final float progress);
}
