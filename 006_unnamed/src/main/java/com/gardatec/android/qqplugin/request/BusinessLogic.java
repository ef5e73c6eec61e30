/*
 * Base for request handlers that turn a reply Bundle into JSON and report it to one registered
 * callback. Subclasses implement send and may set task so that cancel can stop it. handleResponse
 * reads the reply through ResponseChecker, optionally decrypts it with the key chosen by flag,
 * parses it, then calls onBLCallback with this class name and the request type.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;
import android.os.Bundle;

import com.gardatec.android.qqplugin.util.DebugLog;

import org.json.JSONObject;

public abstract class BusinessLogic {

	/**
	 * May be null, in which case handleResponse reports nothing.
	 */
	protected BusinessLogicCallback callback;

	/**
	 * Never set here; cancel does nothing until a subclass assigns it.
	 */
	protected RequestThread task;

	public abstract void send(Context context, int type, JSONObject params);

	public BusinessLogic() {

	}

	public void setCallback(BusinessLogicCallback callback) {
		this.callback = callback;
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * 处理应答.
	 * 
	 * @param context
	 * @param type
	 *            请求类型
	 * @param response
	 *            应答消息
	 * @param decrypt
	 *            是否需要解密
	 * @param flag
	 *            获取解密key的标志
	 */
	public void handleResponse(Context context, int type, Bundle response,
			boolean decrypt, int flag) {
		try {
			// Filled by readResponse and used only when it returns null, to pass on a reply
			// carrying retcode.
			JSONObject retJson = new JSONObject();
			String retStr = ResponseChecker.readResponse(context, response,
					retJson);

			DebugLog.logInfo("CFT", "retData=", retStr);

			if (null != retStr) {

				DebugLog.logInfo("paydebug", "keyIndex=" + flag);
				if (decrypt) {
					String rawStr = retStr;
					retStr = ResponseChecker.decrypt(flag, retStr);
					// 用指定key解密失败时改用默认key
					if (retStr != null && !retStr.startsWith("{")) {
						// The retry decrypts the reply as read, not the output of the first pass.
						retStr = ResponseChecker.decrypt(0, rawStr);
					}
				}

				// May yield null; the callback still receives it.
				JSONObject rspJsonObj = ResponseChecker.toJson(retStr);
				if (rspJsonObj != null) {
					DebugLog.logDebug("paydebug", "after convert to JSON = ", rspJsonObj
							.toString());
				}
				DebugLog.logDebug("paydebug", "processReceiveData", "Current BL is = ",
						BusinessLogic.this.getClass().getName());

				if (callback != null) {
					callback.onBLCallback(getClass().getName(), type,
							rspJsonObj);
				}
			} else {
				// A null read without retcode produces no callback at all.
				if (retJson.has("retcode")) {
					if (callback != null) {
						callback.onBLCallback(getClass().getName(), type,
								retJson);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including one thrown by the callback itself, leads to a further
			// callback with null JSON.
			e.printStackTrace();
			if (callback != null) {
				callback.onBLCallback(getClass().getName(), type, null);
			}
		}
	}

}
