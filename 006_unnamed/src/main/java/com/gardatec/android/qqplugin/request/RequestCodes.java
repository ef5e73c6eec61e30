/*
 * Exposes WalletUrlBuilder's fully qualified class name as a constant.
 */
package com.gardatec.android.qqplugin.request;

/**
 * 业务逻辑请求类型定义.
 * 
 */
public final class RequestCodes {
	public final static String name = WalletUrlBuilder.class.getName();
}
