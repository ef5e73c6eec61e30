/*
 * Asks for a template download from the web side over the Web IPC channel. downloadTpl packs the
 * config URL and a "me" flag into a Bundle. It then sends the Bundle as command "11" of the
 * "starBless" module, tagged with remoteRespObserver's key.
 */
package com.tencent.mobileqq.starbless;

import android.os.Bundle;

import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.WebIPCOperator;
import com.tencent.qphone.base.util.QLog;

import unnamed.WebIPCClientRespObserver;

public class StarBlessWebIPCClient {
	
	protected Client.onRemoteRespObserver remoteRespObserver = new WebIPCClientRespObserver(this);

	private StarBlessJsPlugin jsPlugin;

	public StarBlessWebIPCClient(StarBlessJsPlugin jsPlugin){
		this.jsPlugin = jsPlugin;
	}

	public void downloadTpl(String configUrl){
		if (QLog.isColorLevel()) {
			QLog.d("StarBless", 2, "StarBlessWebIPCClient downloadTpl configUrl = " + configUrl);
		}
		Bundle params = new Bundle();
		params.putInt("me", 0);
		params.putString("c_url", configUrl);
		Bundle bundle = DataFactory.makeIPCRequestPacket("starBless", "11", remoteRespObserver.key, params);
		WebIPCOperator.getInstance().sendServiceIpcReq(bundle);
	}
	
}
