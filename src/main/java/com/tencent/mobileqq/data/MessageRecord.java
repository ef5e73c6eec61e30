package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the MessageRecord table (see Entity); its fields are the columns that callers read and write.
 */
public class MessageRecord extends Entity {
	public int extraflag;
	public String frienduin;
	public boolean isread;
	public int issend;
	public int istroop;
	public boolean mAnimFlag;
	public int mMessageSource;
	public boolean mNeedGrayTips;
	public boolean mNeedTimeStamp;
	public String msg;
	public byte[] msgData;
	public long msgId;
	public long msgUid;
	public int msgseq;
	public int msgtype;
	public String selfuin;
	public String senderuin;
	public int shmsgseq;
	public long time;
	public long uniseq;
	public int versionCode;
	public int vipBubbleID;
	/** Why the message could not be sent (the service's error code), 0 when it was not refused. */
	public int sendFailCode;

	/** Copies what makes src a message (not its row) into dst. */
	public static void copyMessageRecordBaseField(MessageRecord dst, MessageRecord src) {
		dst.extraflag = src.extraflag;
		dst.frienduin = src.frienduin;
		dst.isread = src.isread;
		dst.issend = src.issend;
		dst.istroop = src.istroop;
		dst.msg = src.msg;
		dst.msgData = src.msgData;
		dst.msgId = src.msgId;
		dst.msgUid = src.msgUid;
		dst.msgseq = src.msgseq;
		dst.msgtype = src.msgtype;
		dst.selfuin = src.selfuin;
		dst.senderuin = src.senderuin;
		dst.shmsgseq = src.shmsgseq;
		dst.time = src.time;
		dst.uniseq = src.uniseq;
		dst.versionCode = src.versionCode;
		dst.vipBubbleID = src.vipBubbleID;
	}

	/** Message tables by conversation type: 1 troop, 3000 discussion, 1006 contact, others friend. */
	public static String getTableName(String uin, int type) {
		switch (type) {
		case 1:
			return "mr_troop_" + uin + "_New";
		case 3000:
			return "mr_discusssion_" + uin;
		case 1006:
			return "mr_contact_" + uin;
		default:
			return "mr_friend_" + uin + "_New";
		}
	}

	/** The table name the conversation had before the "_New" tables. */
	public static String getOldTableName(String uin, int type) {
		String name = getTableName(uin, type);
		return name.endsWith("_New") ? name.substring(0, name.length() - 4) : name;
	}

	/** All messages of a conversation in time order. */
	public static String getSqlStatment(String uin, int type) {
		return "select * from " + getTableName(uin, type) + " order by time asc, _id asc";
	}

	@Override
	public String getTableName() {
		return getTableName(frienduin, istroop);
	}

	public boolean isSend() {
		return issend != 0;
	}

	/** Sent from this device: issend 1 (sent) or 2 (sending). */
	public boolean isSendFromLocal() {
		return issend == 1 || issend == 2;
	}

	/** A VIP bubble shows for a message that names a bubble. */
	public boolean needVipBubble() {
		return vipBubbleID > 0;
	}
}
