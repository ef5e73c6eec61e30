package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the DataLineMsgRecord table (see Entity); its fields are the columns that callers read and write.
 */
public class DataLineMsgRecord extends Entity {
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
}
