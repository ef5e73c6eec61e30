/*
 * Volley success listener that casts the response to String and hands it unchanged to the
 * callback's onSuccess; no decryption or parsing happens here.
 */
package com.tool.util;

import com.android.volley.Response;
import com.tool.listener.ResultCallback;

/**
 * 服务器返回结果处理
 */
final class ResultAdapter implements Response.Listener {

	private ResultCallback callback;

	ResultAdapter(final NetWorkUtil netWorkUtil, final ResultCallback resultCallback) {
		callback = resultCallback;
	}

	/**
	 * 
	 * @param result 后台返回的数据
	 */
	@Override
	public final void onResponse(final Object result) {
		String encryResultString = (String) result;
		callback.onSuccess(encryResultString);
	}
}
