package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the TroopInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class TroopInfo extends Entity {
	public String Administrator;
	public int cAlbumResult;
	public int cGroupLevel;
	public int cGroupOption;
	public byte cGroupRankSysFlag;
	public int cGroupRankUserFlag;
	public long dwAdditionalFlag;
	public long dwAppPrivilegeFlag;
	public long dwAuthGroupType;
	public long dwCmdUinUinFlag;
	public long dwGroupClassExt;
	public long dwGroupFlag;
	public long dwGroupFlagExt;
	public long dwTimeStamp;
	public String fingertroopmemo;
	public int isShowInNearbyTroops;
	public String joinTroopAnswer;
	public String joinTroopQuestion;
	public int mComparePartInt;
	public String mCompareSpell;
	public String mGroupClassExtText;
	public boolean mMemberInvitingFlag;
	public String mRichFingerMemo;
	public String mTags;
	public int mTroopFileVideoIsWhite;
	public long mTroopFileVideoReqInterval;
	public int nTroopGrade;
	public String strLocation;
	public String strQZonePhotoUrls;
	public long timeSec;
	public String topicId;
	public String troopAuthenticateInfo;
	public long troopCreateTime;
	public int troopLat;
	public int troopLon;
	public int troopTypeExt;
	public String troopcode;
	public short troopface;
	public int troopmask;
	public String troopmemo;
	public String troopname;
	public String troopowneruin;
	public int trooptype;
	@unique
	public String troopuin;
	public String uin;
	public int wMemberMax;
	public int wMemberNum;
	public int wMemberNumClient;
	public int wSpecialClass;

	public String getTroopName() {
		return (troopname != null && troopname.length() > 0) ? troopname : troopuin;
	}

	public boolean hasSetTroopName() {
		return troopname != null && troopname.length() > 0;
	}

	public boolean isTroopOwner(String memberUin) {
		return memberUin != null && memberUin.equals(troopowneruin);
	}

	/** Administrator holds the admins' uins separated by "|". */
	public boolean isTroopAdmin(String memberUin) {
		if (memberUin == null || Administrator == null) {
			return false;
		}
		String[] admins = Administrator.split("\\|");
		for (int i = 0; i < admins.length; i++) {
			if (memberUin.equals(admins[i].trim())) {
				return true;
			}
		}
		return false;
	}
}
