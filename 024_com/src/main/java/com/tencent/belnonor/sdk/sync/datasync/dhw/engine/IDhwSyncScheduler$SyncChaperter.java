package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

/**
 * Constant order is the chapter order used by toNextChapter; reordering changes the flow.
 */
public enum IDhwSyncScheduler$SyncChaperter
{
	/** 初始状态 */
	CHAPERTER_NONE,
	/** 建立连接 */
	CHAPERTER_CONNECT,
	/** 登陆认证 */
	CHAPERTER_LOGIN,
	/** 同步开始阶段 */
	CHAPERTER_SYNC_INIT,
	/** 同步通讯录基本信息 */
	CHAPERTER_SYNC_CONTACT_BASE,
	/** 同步分组信息 */
	CHAPERTER_SYNC_CONTACT_GROUP,
	/** 同步头像信息 */
	CHAPERTER_SYNC_CONTACT_PHOTO,
	/** 同步其它数据 */
	CHAPERTER_SYNC_OTHER,
	/** 同步结束 */
	CHAPERTER_SYNC_END;
}
