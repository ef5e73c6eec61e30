package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the ExtensionInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class ExtensionInfo extends Entity {
	public long chatAnimStartTime;
	public String feedContent;
	public boolean feedHasPhoto;
	public String feedPhotoUrl;
	public int feedTime;
	public int feedType;
	public long frdshipAnimStartTime;
	public boolean hasRemindChat;
	public boolean hasRemindFrdship;
	public boolean hasRemindLoverChat;
	public boolean hasRemindPraise;
	public boolean hasRemindQzoneVisit;
	public long lastChatTime;
	public long lastFriendshipTime;
	public long lastQzoneVisitTime;
	public long lastpraiseTime;
	public long loverLastChatTime;
	public int loverTransFlag;
	public long praiseAnimStartTime;
	public long qzoneVisitAnimStartTime;
	public int richTime;
	@unique
	public String uin;
}
