/*
 * Holds the integer what-codes for Handler messages: page reload, animation stop, icon copy and
 * the open-key result pair.
 */
package com.tencent.open.applist.util;

/**
 * 系统静态变量
 */
public class AppContant {
	public final static int MSG_RELOAD = 100;// 重新加载应用列表页
	public final static int MSG_STOP_ANIMATION = 101;// 停止加载动画
	public final static int MSG_COPY_APP_ICON = 102;// Copy应用图标

	// 获取OpenKey的结果
	public final static int GET_OPENKEY = 70001;
	public final static int GET_OPENKEY_FAILED = 70002;

}
