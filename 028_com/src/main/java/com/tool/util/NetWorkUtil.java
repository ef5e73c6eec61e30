/*
 * Sends POST requests through one Volley queue shared by the whole process. The constructor only
 * calls CardPrefs.getInstance with the context. sendRequest wraps the data and URL in a
 * SignedStringRequest and sends success and error to the caller's ResultCallback through
 * ResultAdapter and ErrorAdapter. It then adds the request to the queue that getRequestQueue
 * creates on first use.
 */
package com.tool.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tool.listener.ResultCallback;

/**
 * 请求网络获取数据类
 */
public final class NetWorkUtil { 
	
	String tag = "NetWorkToolUtil";
	// 延迟超时时间
	private int timeoutMs = 30000;
	// 共享的请求队列
	private static RequestQueue sRequestQueue;
	
	/**
	 * 初始化数据，设置首选项
	 * @param context
	 */
	public NetWorkUtil(final Context context) {
		CardPrefs.getInstance(context);
	}

	/**
	 * 发送请求数据
	 * @param context 上下文
	 * @param data 请求数据
	 * @param url 请求地址
	 * @param resultCallback 结果回调
	 */
	public final void sendRequest(final Context context, final String data, final String url, final ResultCallback resultCallback) {
		RequestQueue requestQueue = getRequestQueue(context);
		// Method 1 is Volley's POST constant, and url is passed twice in this argument list.
		StringRequest stringRequest = new SignedStringRequest(NetWorkUtil.this, 
				1, url, new ResultAdapter(this, resultCallback), new ErrorAdapter(this, resultCallback), url, data);
		//设置超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0F));
		// 网络请求
		requestQueue.add(stringRequest);
	}

	/**
	 * Synchronized so two first callers cannot build two queues; the application context stops the
	 * static queue from holding an Activity.
	 */
	private static synchronized RequestQueue getRequestQueue(final Context context) {
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), null);
		}
		return sRequestQueue;
	}

}
