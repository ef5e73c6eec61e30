package com.tool.util;

import com.a.a.u;
import com.tool.listener.ResultCallback;

/**
 * 服务器返回结果处理
 */
final class ResultAdapter implements u {

	private ResultCallback callback;

	ResultAdapter(final NetWorkUtil netWorkUtil, final ResultCallback resultCallback) {
		callback = resultCallback;
	}

	/**
	 * 
	 * @param result 后台返回的数据
	 */
	@Override
	public final void a(final Object result) {
		String encryResultString = (String) result;
		callback.onSuccess(encryResultString);
	}
}
