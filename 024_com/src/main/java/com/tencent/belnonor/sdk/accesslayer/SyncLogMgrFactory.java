/*
 * Gives access to the sync-log manager and the sync profile, and translates the sync engine's
 * ISyncDef codes into the numbers the sync log uses. The three converters are plain switch tables
 * with no shared state. Each one starts from a fallback value that an unlisted input may keep, so
 * each field has to be converted with its own method.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.def.ISyncDef;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISyncLogMgr;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.belnonor.sdk.sync.synclog.SyncProfile;
import com.tencent.belnonor.sdk.sync.synclog.SyncLogMgr;

public class SyncLogMgrFactory {

	/**
	 * Returns whatever SyncLogMgr.getInstance() yields, whereas getSyncProfile builds a fresh
	 * SyncProfile on every call.
	 */
	public static ISyncLogMgr getSyncLogMgr() {
		return SyncLogMgr.getInstance();
	}
	
	public static ISyncProfile getSyncProfile() {
		return new SyncProfile();
	}
	
	/**
	 * 把sync中定义的DataType转成syncLog 中定义的DataType
	 */
	public static int convertSyncDataTypeToLogDataType(int syncDataType) {
		// Any data type without a case, such as SYNC_DATA_SOFT or SYNC_DATA_UNKONW, returns this
		// -1. Listed types map one-to-one; for example, SYNC_DATA_MMS (0x008) gives 12.
		int logDataType = -1;
		switch (syncDataType) {
		case ISyncDef.SYNC_DATA_CONTACT:
			logDataType = 0;
			break;
		case ISyncDef.SYNC_DATA_SMS:
			logDataType = 1;
			break;
		case ISyncDef.SYNC_DATA_MMS:
			logDataType = 12;
			break;
		case ISyncDef.SYNC_DATA_CALENDAR:
			logDataType = 8;
			break;
		case ISyncDef.SYNC_DATA_CALLLOG:
			logDataType = 2;
			break;
		case ISyncDef.SYNC_DATA_NOTE:
			logDataType = 11;
			break;
		case ISyncDef.SYNC_DATA_TODO:
			logDataType = 9;
			break;
		case ISyncDef.SYNC_DATA_TCNOTE:
			logDataType = 10;
			break;
		case ISyncDef.SYNC_DATA_SECSMS:
			logDataType = 7;
			break;
		case ISyncDef.SYNC_DATA_BWLIST:
			logDataType = 5;
			break;
		default:
			break;
		}
		return logDataType;
	}

	/**
	 * 把sync中定义的ResultType转成syncLog 中定义的ResultType
	 */
	public static int convertSyncResultToLogResult(int syncResult) {
		// Success becomes 1, the four failure codes become 0, and user cancel becomes 2. Any other
		// input, for example SYNC_ERR_TYPE_RELOGIN (1), reaches default and keeps this starting 1.
		int logResult = 1;
		switch (syncResult) {
		case ISyncDef.SYNC_ERR_TYPE_SUCCEED:
			logResult = 1;
			break;
		case ISyncDef.SYNC_ERR_TYPE_CLIENT_ERR:
		case ISyncDef.SYNC_ERR_TYPE_SERVER_ERR:
		case ISyncDef.SYNC_ERR_TYPE_FAIL_CONFLICT:	
		case ISyncDef.SYNC_ERR_TYPE_TIME_OUT:
			logResult = 0;
			break;
		case ISyncDef.SYNC_ERR_TYPE_USER_CANCEL:
			logResult = 2;
			break;		
		default:
			break;
		}
		return logResult;
	}
	
	/**
	 * 把sync中定义的operationType转成syncLog 中定义的operationType
	 */
	public static int convertSyncOperationTypeToLogOperType(int syncOperationType) {
		// Every branch, default included, overwrites this starting 2. Backups give 0, restores and
		// refresh give 1, two-way and slow sync give 2, and NONE gives -1. An unlisted value such
		// as 999 gives 0.
		int logOperType = 2;
		switch (syncOperationType) {
		case ISyncDef.SYNC_OP_TYPE_BACKUP_ALL:
		case ISyncDef.SYNC_OP_TYPE_BACKUP_CHANGED:
			logOperType = 0;
			break;
		case ISyncDef.SYNC_OP_TYPE_BACKUP_COVER_SERVER:
			logOperType = 0;
			break;
		case ISyncDef.SYNC_OP_TYPE_RESTORE_ALL:		
		case ISyncDef.SYNC_OP_TYPE_RESTORE_CHANGED:
			logOperType = 1;
			break;
		case ISyncDef.SYNC_OP_TYPE_RESTORE_COVER_LOCAL:	
			logOperType = 1;
			break;		
		case ISyncDef.SYNC_OP_TYPE_REFRESH_FROM_SERVER:
			logOperType = 1;			
			break;
		case ISyncDef.SYNC_OP_TYPE_TWO_WAY:
		case ISyncDef.SYNC_OP_TYPE_SLOW_SYNC:
			logOperType = 2;
			break;
		case ISyncDef.SYNC_OP_TYPE_NONE:
			logOperType = -1;
			break;
		default:
			logOperType = 0;
			break;
		}
		return logOperType;
	}

}
