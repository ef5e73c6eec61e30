package com.tencent.huanji;

// root状态
public enum AppConst$ROOT_STATUS {
	UNKNOWN, // 未检查
	ROOTED, // 已root
	UNROOTED; // 未root
}
