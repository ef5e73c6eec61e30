/*
 * Exposes QueryLogic's class name, matching the name handleResponse reports.
 */
package com.gardatec.android.qqplugin.request;

/**
 * 业务逻辑请求命令定义.
 * 
 */
public final class RequestCommands {
	public final static String name = QueryLogic.class.getName();
}
