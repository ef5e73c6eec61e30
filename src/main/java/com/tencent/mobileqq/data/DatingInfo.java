package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the DatingInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class DatingInfo extends Entity {
	public String addressCompanyName;
	public String addressCompanyPicUrl;
	public String addressCompanyZone;
	public int datingApplyNum;
	public int datingCommentNum;
	public String datingIntroduce;
	public int datingPayType;
	public int datingStatus;
	public int datingSubject;
	public int datingVisitNum;
	public String placePicUrl;
	public int publisherAge;
	public String publisherConstellation;
	public String publisherDistance;
	public int publisherGender;
	public int publisherGodFlag;
	public long publisherID;
	public int publisherNBflag;
	public String publisherNickname;
	public int publisherProfession;
	public String publisherVip;
	public int unreadCount;
	/** When the dating starts and ends, in seconds since 1970 (0 when not set). */
	public long datingBeginTime;
	public long datingEndTime;
}
