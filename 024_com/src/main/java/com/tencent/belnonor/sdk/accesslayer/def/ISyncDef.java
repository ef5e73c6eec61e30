/*
 * Shared sync constants: data-type flags, operation types and error types. SyncLogMgrFactory
 * translates each group into sync-log codes, and DataDaoFactory picks its data-access class from
 * the data-type values. Changing a value here therefore changes both of those mappings. Operation
 * types mostly sit in the 200-215 range, with RESTORE_COVER_LOCAL at -213. Error types run from -1
 * to 8.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * 
 * 同步有关定义，对应ISyncProcessor，ISyncLog，ISyncProfile
 * 
 */
public interface ISyncDef {
	/**
	 * Each concrete data type below is a distinct single bit, running from 0x0001 to 0x0400.
	 */
	public final static int SYNC_DATA_CONTACT = (0x0001);

	public final static int SYNC_DATA_CALENDAR = (0x0002);

	public final static int SYNC_DATA_SMS = (0x004);

	public final static int SYNC_DATA_MMS = (0x008);

	public final static int SYNC_DATA_CALLLOG = (0x0010);

	public final static int SYNC_DATA_TODO = (0x0040);
	
	public final static int SYNC_DATA_NOTE = (0x0080);
	
	public final static int SYNC_DATA_TCNOTE = (0x0100);
	
	public final static int SYNC_DATA_SECSMS = (0x0200);

	public final static int SYNC_DATA_BWLIST = (0x0400);

	/**
	 * 0xffffffff is the int -1, with all bits set. SyncLogMgrFactory has no case for it, so it
	 * converts to log data type -1.
	 */
	public final static int SYNC_DATA_SOFT = (0xffffffff);

	/**
	 * Zero carries no bit, and it also falls to the -1 default when converted to a log data type.
	 */
	public final static int SYNC_DATA_UNKONW = (0x0);
	
	/**
	 * 同步精确操作类型
	 */
	/**
	 * 没有同步操作
	 */
	public static final int SYNC_OP_TYPE_NONE = 0;

	/**
	 * 慢同步
	 */
	public static final int SYNC_OP_TYPE_SLOW_SYNC = 201;

	/**
	 * 双向同步
	 */
	public static final int SYNC_OP_TYPE_TWO_WAY = 200;

	/**
	 * 备份增量
	 */
	public static final int SYNC_OP_TYPE_BACKUP_CHANGED = 202;

	/**
	 * 备份全部
	 */
	public static final int SYNC_OP_TYPE_BACKUP_ALL = 203;

	/**
	 * 还原增量
	 */
	public static final int SYNC_OP_TYPE_RESTORE_CHANGED = 204;

	/**
	 * 还原全部
	 */
	public static final int SYNC_OP_TYPE_RESTORE_ALL = 213;

	/**
	 * 从服务器端拉取
	 */
	public static final int SYNC_OP_TYPE_REFRESH_FROM_SERVER = 205;
		
	/**
	 * 备份增量覆盖服务器端
	 */
	public static final int SYNC_OP_TYPE_BACKUP_COVER_SERVER = 215;
	
	/**
	 * 还原覆盖本地
	 */
	public static final int SYNC_OP_TYPE_RESTORE_COVER_LOCAL = -213;
	
	/**
	 * 同步错误信息
	 */
	/**
	 * 未知错误
	 */
	public static final int SYNC_ERR_TYPE_UNKNOW = -1;

	/**
	 * 成功
	 */
	public static final int SYNC_ERR_TYPE_SUCCEED = 0;

	/**
	 * 需要重新登录
	 */
	public static final int SYNC_ERR_TYPE_RELOGIN = 1;

	/**
	 * 客户端错误
	 */
	public static final int SYNC_ERR_TYPE_CLIENT_ERR = 2;

	/**
	 * 服务器错误
	 */
	public static final int SYNC_ERR_TYPE_SERVER_ERR = 3;

	/**
	 * 用户中断
	 */
	public static final int SYNC_ERR_TYPE_USER_CANCEL = 4;

	/**
	 * 同步失败
	 */
	public static final int SYNC_ERR_TYPE_FAIL_CONFLICT = 5;

	/**
	 * 同步超时
	 */
	public static final int SYNC_ERR_TYPE_TIME_OUT = 6;

	/**
	 * 服务器端异常
	 */
	public static final int SYNC_ERR_TYPE_SERVER_ABNORMAL = 7;
	
	/**
	 * PRE同步错误。在Pre同步期间，Pre同步失败导致同步退出。
	 */
	public static final int SYNC_ERR_TYPE_PRESYNC = 8;
}
