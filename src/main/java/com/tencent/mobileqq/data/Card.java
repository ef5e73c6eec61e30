package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the Card table (see Entity); its fields are the columns that callers read and write.
 */
public class Card extends Entity {
	public short age;
	public int bQQVipOpen;
	public byte bQzoneInfo;
	public int bRead;
	public int bSingle;
	public int bSuperQQOpen;
	public int bSuperVipOpen;
	public int bVoted;
	public byte bWeiboInfo;
	public int cSqqLevel;
	public long feedPreviewTime;
	public int iFaceNum;
	public int iQQLevel;
	public int iQQVipLevel;
	public int iQQVipType;
	public int iSuperQQLevel;
	public int iSuperQQType;
	public int iSuperVipLevel;
	public int iSuperVipType;
	public int iVoteIncrement;
	public int lBirthday;
	public int lLoginDays;
	public long lQQMasterLogindays;
	public long lVisitCount;
	public long lVoteCount;
	public int nFaceID;
	public short shAge;
	public short shDuration;
	public int shGender;
	public int shType;
	public boolean showOnlineFriends;
	public String strAutoRemark;
	public String strNick;
	public String strQzoneFeedsDesc;
	public String strReMark;
	public String strShowName;
	public String strSign;
	public String strUrl;
	public String strVoiceFilekey;
	public int uFaceTimeStamp;
	@unique
	public String uin;
	public byte[] vBackground;
	public byte[] vContent;
	public byte[] vQQFaceID;
	public byte[] vSeed;
}
