/*
 * Declares what a sync processor reports to: task-type codes, a state-change callback carrying a
 * PMessage, and onPostSyncData. onPostSyncData receives a URL and payload, returns the response
 * bytes, and gets an AtomicInteger actionID that the implementer can update in place.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.concurrent.atomic.AtomicInteger;

public interface ISyncProcessorObsv {
	public static final int TASK_EMPTY = 0;
	public static final int TASK_CONTACT_BACKUP_ALL = 1;
	public static final int TASK_CONTACT_RESTORE_ALL = 2;
	public static final int TASK_CONTACT_TWO_WAY_SYNC = 3;
	public static final int TASK_SMS_BACKUP = 4;
	public static final int TASK_SMS_RESTORE = 5;
	public static final int TASK_CALLLOG_BACKUP = 6;
	public static final int TASK_CALLLOG_RESTORE = 7;
	
	/**
	 * Codes 8 and 9 are not defined, and the software tasks start at 10.
	 */
	public static final int TASK_SOFT_BACKUP = 10;
	public static final int TASK_SOFT_RESTORE = 11;
	public static final int TASK_CONTACT_TWO_WAY_SLOW_SYNC = 12;

    public void onSyncStateChanged(PMessage msg);

    public byte[] onPostSyncData(String remoteURL, byte[] data, AtomicInteger actionID);
}
