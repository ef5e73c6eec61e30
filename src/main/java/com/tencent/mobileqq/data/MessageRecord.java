package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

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
}
