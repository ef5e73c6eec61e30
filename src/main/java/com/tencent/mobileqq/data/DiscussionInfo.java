package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the DiscussionInfo table (see Entity); its fields are the columns that callers read and write.
 */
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
	@unique
	public String uin;

	/** True once the discussion was given a name of its own. */
	public boolean hasRenamed() {
		return discussionName != null && discussionName.length() > 0;
	}
}
