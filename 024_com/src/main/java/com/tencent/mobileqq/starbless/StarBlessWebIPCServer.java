/*
 * Sends the same "starBless" command "11" request as StarBlessWebIPCClient, but with only the URL
 * and no "me" entry. downloadVideoTpl downloads a file from a URL through the app's network engine
 * into the app's files directory, with a listener and handler that receive this instance.
 */
package com.tencent.mobileqq.starbless;

import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emosm.Client;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.mobileqq.emosm.web.WebIPCOperator;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.qphone.base.util.QLog;

import unnamed.VideoTplDownloadHandler;
import unnamed.VideoTplDownloadListener;
import unnamed.WebIPCServerRespObserver;

public class StarBlessWebIPCServer {

	protected Client.onRemoteRespObserver remoteRespObserver = new WebIPCServerRespObserver(this);

	private StarBlessJsPlugin jsPlugin;

	public StarBlessWebIPCServer(StarBlessJsPlugin jsPlugin){
		this.jsPlugin = jsPlugin;
	}
	
	public void requestTplDownload(String url){
		Bundle params = new Bundle();
		params.putString("c_url", url);
		Bundle bundle = DataFactory.makeIPCRequestPacket("starBless", "11", remoteRespObserver.key, params);
		WebIPCOperator.getInstance().sendServiceIpcReq(bundle);
	}

	public void downloadVideoTpl(QQAppInterface app, final String url){
		// Every call targets the same fixed file name in the app's files directory, whatever the
		// URL.
		final String localPath = BaseApplicationImpl.getContext().getFilesDir().getAbsolutePath() + "/videotpl.mp3";

		try {
			final INetEngine engine = app.getNetEngine(0);
			final HttpNetReq req = new HttpNetReq();
			// Results arrive through VideoTplDownloadListener and VideoTplDownloadHandler, both
			// given this instance.
			req.listener = new VideoTplDownloadListener(this);
			req.url = url;
			req.httpMethod = 0;
			req.outPath = localPath;
			req.priority = 0;
			req.handler = new VideoTplDownloadHandler(this);
			engine.sendReq(req);//发起请求
			if(QLog.isColorLevel()){
				QLog.d("StarBless", 2, "");
			}
		} catch (Exception e){
			// Any exception while building or sending the request is only logged; the method
			// returns without telling the caller.
			QLog.d("StarBless", 2, "" + e);
		}
	}


}
