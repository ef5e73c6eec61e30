package com.gardatec.android.qqplugin.request;

/**
 * 支付请求 命令定义.
 * 
 */
public final class PayRequestCommands {
	
	/**
	 * PayUrlBuilder's fully qualified name, the service that the business layer is asked for.
	 */
	public final static String name = "com.gardatec.android.qqplugin.request.PayUrlBuilder";
}
