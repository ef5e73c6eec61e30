/*
 * Two switch kinds: UPDATE at ordinal zero, NEW_DOWNLOAD at ordinal one.
 */
package com.tencent.huanji;

// 智能下载开关类型
public enum AppConst$WISE_DOWNLOAD_SWITCH_TYPE {
	UPDATE, NEW_DOWNLOAD;
}
