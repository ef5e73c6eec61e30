/*
 * Thread holding a network client so cancel can abort it once set.
 */
package com.gardatec.android.qqplugin.request;

import com.gardatec.android.qqplugin.network.BaseRequest;

public class RequestThread extends Thread {
	
	protected BaseRequest client;
	
	public void cancel() {
		if(null != client) {
			client.cancel();
		}
	}
}
