package com.gardatec.android.qqplugin.request;

/**
 * 支付请求 命令定义.
 * 
 */
public final class PayRequestCommands {
	
	/**
	 * Holds PayUrlBuilder's fully qualified name, so renaming that class changes it.
	 */
	public final static String name = PayUrlBuilder.class.getName();
}
