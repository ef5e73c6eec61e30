package com.tencent.mobileqq.data;

import java.nio.charset.Charset;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the DataLineMsgRecord table (see Entity); its fields are the columns that callers read and write.
 */
public class DataLineMsgRecord extends Entity implements Cloneable {
	public boolean bIsApkFile;
	public boolean bIsResendOrRecvFile;
	public boolean bIsSended;
	public boolean bIsTransfering;
	public long fileMsgStatus;
	public String filename;
	public long filesize;
	public String frienduin;
	public int groupId;
	public int groupIndex;
	public int groupSize;
	public boolean isReportPause;
	public boolean isread;
	public int issend;
	public boolean issuc;
	public String md5;
	public String msg;
	public byte[] msgData;
	public long msgId;
	public int msgtype;
	public int nAppStatus;
	public int nOpType;
	public String path;
	public float progress;
	public String serverPath;
	public long sessionid;
	public String strMoloIconUrl;
	public String strMoloKey;
	public String thumbPath;
	public long time;
	public long uniseq;
	public int vipBubbleID;

	/** Bit of a session id that marks a session with the second device (dev type 1). */
	private static final long DEV_TYPE_BIT = 1L << 62;

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** All data-line records stand in one table. */
	public static String tableName() {
		return "DataLineMsgRecord";
	}

	/** The device a transfer session runs with: 1 when the session id carries the device bit, else 0. */
	public static int getDevTypeBySeId(long sessionId) {
		return (sessionId & DEV_TYPE_BIT) != 0 ? 1 : 0;
	}

	/** The device of a set, taken from its first record; 0 for an empty set. */
	public static int getDevTypeBySet(DataLineMsgSet set) {
		DataLineMsgRecord first = set == null ? null : set.getFirstItem();
		return first == null ? 0 : getDevTypeBySeId(first.sessionid);
	}

	/** A copy of the record, so that later changes to this one do not reach it. */
	@Override
	public DataLineMsgRecord clone() {
		try {
			return (DataLineMsgRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Sent from this device: issend 1 (sent) or 2 (sending). */
	public boolean isSendFromLocal() {
		return issend == 1 || issend == 2;
	}

	/** Brings msgData up to date with msg before the record is written. */
	public void doPrewrite() {
		prewrite();
	}

	@Override
	protected void prewrite() {
		if (msg != null) {
			msgData = msg.getBytes(UTF8);
		}
	}

	@Override
	protected void postRead() {
		if (msgData != null) {
			msg = new String(msgData, UTF8);
		}
	}
}
