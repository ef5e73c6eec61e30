package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class DiscussionInfo extends Entity {
	public long createTime;
	public String discussionName;
	public String faceUinSet;
	public boolean hasCollect;
	public long infoSeq;
	public long lastMsgTime;
	public int mComparePartInt;
	public String mCompareSpell;
	public String ownerUin;
	public long timeSec;
	public String uin;
}
