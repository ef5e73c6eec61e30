package com.tencent.mobileqq.data;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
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
	/** Set when the troop forbids its members to start a discussion from it. */
	public boolean forbidCreateDiscuss;
	public int isShowInNearbyTroops;
	public String joinTroopAnswer;
	public String joinTroopQuestion;
	public int mComparePartInt;
	public String mCompareSpell;
	public String mGroupClassExtText;
	public boolean mMemberInvitingFlag;
	public String mRichFingerMemo;
	/** The troop's tags, one a line. */
	public String mTags;
	public int mTroopFileVideoIsWhite;
	public long mTroopFileVideoReqInterval;
	public int nTroopGrade;
	/** Set for a troop of the new kind, whose members are searched with their own weights. */
	public boolean newTroop;
	/** Set for a company's private troop, which is kept out of pickers and gifts. */
	public boolean qidianPrivateTroop;
	public String strLocation;
	/** The urls of the troop's album photos, one a line. */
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

	/** Whether the current account is an admin: bit 0 of dwCmdUinUinFlag. */
	public boolean isAdmin() {
		return (dwCmdUinUinFlag & 1L) == 1L;
	}

	public boolean isAllowCreateDiscuss() {
		return !forbidCreateDiscuss;
	}

	public boolean isNewTroop() {
		return newTroop;
	}

	public boolean isQidianPrivateTroop() {
		return qidianPrivateTroop;
	}

	/** Looks the troop up in the account's database; an unknown troop is not a private one. */
	public static boolean isQidianPrivateTroop(QQAppInterface app, String troopUin) {
		if (app == null || troopUin == null) {
			return false;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			TroopInfo info = (TroopInfo) em.find(TroopInfo.class, troopUin);
			return info != null && info.isQidianPrivateTroop();
		} finally {
			em.close();
		}
	}

	/** The urls in strQZonePhotoUrls, in order; an empty list when there is none. */
	public List<String> getQZonePhotoUrls() {
		return splitLines(strQZonePhotoUrls);
	}

	/** The tags a mTags value holds, in order; an empty list when there is none. */
	public static List<String> getTags(String tags) {
		return splitLines(tags);
	}

	private static List<String> splitLines(String joined) {
		List<String> items = new ArrayList<String>();
		if (joined == null) {
			return items;
		}
		String[] parts = joined.split("\n");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() > 0) {
				items.add(part);
			}
		}
		return items;
	}
}
