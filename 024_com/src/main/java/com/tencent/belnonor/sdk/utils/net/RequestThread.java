/*
 * Runs one HttpRequestTask off the calling thread. If checkNetwork returns -1, it posts message 6
 * to the task's handler and stops; otherwise it builds a GET when there is no body, or a
 * non-chunked form-encoded POST, and passes it to execute with the network result.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.os.Message;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

class RequestThread extends Thread {
	final HttpRequestTask request;

	RequestThread(HttpRequestTask requestTask) {
		super();
		request = requestTask;
	}

	@Override
	public void run() {
		int i = request.checkNetwork();
		if (i == -1) {
			Message msg = request.handler.obtainMessage(6, 0, 0, null);
			request.handler.sendMessage(msg);
			return;
		}
		// 没有请求体时用GET，否则用POST
		if (request.postData == null) {
			HttpGet httpget = new HttpGet(request.url);
			request.execute(httpget, i);
		} else {
			HttpPost httppost = new HttpPost(request.url);
			httppost.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			ByteArrayEntity bytearrayentity = new ByteArrayEntity(request.postData);
			bytearrayentity.setChunked(false);
			httppost.setEntity(bytearrayentity);
			request.execute(httppost, i);
		}
		return;
	}
}
