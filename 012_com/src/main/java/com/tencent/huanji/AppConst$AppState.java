package com.tencent.huanji;

// 安装状态
public enum AppConst$AppState {
	UPDATE(), // 可升级
	DOWNLOADING(), // 下载中
	PAUSED(), // 下载暂停
	DOWNLOADED(), // 已下载
	INSTALLED(), // 已安装
	FAIL(), // 安装失败
	ILLEGAL(), // 非法状态
	QUEUING(), // 排队中
	DOWNLOAD(), // 无此状态
	SDKUNSUPPORT(), // sdk不支持
	INSTALLING(), // 安装中
	UNINSTALLING(); // 在卸载中
}
