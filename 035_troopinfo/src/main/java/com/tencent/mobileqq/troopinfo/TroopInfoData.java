/*
 * Holds one troop's profile for display: owner and admin roles, member counts, descriptions,
 * class, location and flag words. The object is created empty and filled by updateTroopInfoData3
 * or updateTroopInfoData2, which copy fields from a TroopInfo. Both re-derive isOwner and isAdmin
 * only when the owner uin or admin list has changed. setOwnerUin and setAdminList apply single
 * changes through the same helpers. A private bit set and several bit tests on troopFlags and
 * groupFlagExt answer yes/no questions for callers.
 */
package com.tencent.mobileqq.troopinfo;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class TroopInfoData {
	public static final String TAG = "TroopInfoData";
	
	private static final int FLAG_A = 0x01;
	
	private static final int FLAG_D = 0x08;
	private static final int FLAG_B = 0x02;
	private static final int FLAG_C = 0x04;
	
	/**
	 * Bit set over FLAG_A to FLAG_D. FLAG_C has no public setter; only updateTroopInfoData3
	 * changes it.
	 */
	private int flags;
	
	public TroopInfoData() {
		// flags starts at 0, so a new object holds 0x06: isFlagB and isFlagC are true, isFlagA and
		// isFlagD are false.
		flags = flags | FLAG_C | FLAG_B;
	}

	public void setFlagA(boolean isFlag) {
		// Each setter sets or clears only its own bit. For example, flags 0x06 with setFlagA(true)
		// becomes 0x07, and setFlagA(false) returns it to 0x06.
		flags = isFlag ? (flags | FLAG_A) : (flags & ~FLAG_A);
	}

	public void setFlagD(boolean isFlag) {
		flags = isFlag ? (flags | FLAG_D) : (flags & ~FLAG_D);
	}

	public void setFlagB(boolean isFlag) {
		flags = isFlag ? (flags | FLAG_B) : (flags & ~FLAG_B);
	}
	
	public boolean isFlagA() {
		return (flags & FLAG_A) == FLAG_A;
	}
	
	public boolean isFlagD() {
		return (flags & FLAG_D) == FLAG_D;
	}
	
	public boolean isFlagB() {
		return (flags & FLAG_B) == FLAG_B;
	}
	
	public boolean isFlagC() {
		return (flags & FLAG_C) == FLAG_C;
	}
	
	public String troopCode;
	public String troopName;
	public int memberNum;
	public String memberCountText;
	public String memberMaxText;
	public String troopRemark;
	
	public String ownerUin;
	public String displayName;
	public String adminList;
	public short groupOption;
	public String groupOptionText;
	public String memo;
	public String fingerMemo;
	public String richFingerMemo;
	public String emptyText = "";
	
	public int typeCode;
	public int troopType;
	public int subType;
	public long groupFlagExt = 0;
	
	public List tags;
	
	public List photoUrls;
	public long groupClassExt = -1;
	public String groupClassLabel;
	public String groupClassExtText;
	
	public String location;
	public int latitude = 0;
	public int longitude = 0;
	
	public String troopIntro;
	public String groupRemark;
	
	public String joinQuestion;
	public String joinAnswer;
	
	public boolean isOwner;
	public boolean isAdmin;
	public boolean memberInvitingFlag;
	public short troopFace;
	public byte groupRankSysFlag = 0;
	public int pendingJoinCount = 0;
	public int pendingAdminCount = 0;
	public int memberLimit;
	public int msgCount = 0;
	public int unreadCount = 0;
	public int onlineCount = 0;
	public int activeCount = 0;
	public int showInNearby = -1;
	
	public int troopTypeExt = -1;
	
	public boolean hasCertification;
	public int sortOrder;
	public String authenticateInfo;
	public int troopFlags;
	public long authGroupType = 0;
	public int troopGrade;
	
	public boolean isOwnerOrAdmin() {
		return (isOwner || isAdmin);
	}
	
	public boolean isOwnerOrAdminOrInviting() {
		return (isOwner || isAdmin || memberInvitingFlag);
	}
	
	public String getDisplayName() {
		// Falls back to ownerUin when displayName is null or empty, and returns "" rather than
		// null when both are empty.
		String name = !TextUtils.isEmpty(displayName) ? displayName : ownerUin;
		return !TextUtils.isEmpty(name) ? name : "";
	}
	
	// maps troopType to a type code once; unknown types leave it at 0
	public int getTypeCode() {
		// A cached non-zero code is returned even if troopType has changed since. An unmapped type
		// leaves 0, so the switch runs again on each call.
		if (typeCode != 0) return typeCode;
		switch (troopType) {
		case 2: typeCode = 31; break;
		case 5: typeCode = 21; break;
		case 6: typeCode = 3; break;
		case 10: typeCode = 11; break;
		case 11: typeCode = 12; break;
		case 15: typeCode = 10; break;
		case 16: typeCode = 18; break;
		case 17: typeCode = 14; break;
		case 18: typeCode = 24; break;
		case 19: typeCode = 26; break;
		case 23: typeCode = 30; break;
		case 20: typeCode = 13; break;
		case 21: typeCode = 15; break;
		case 14: 
			typeCode = 19; 
			break;
		}
		return typeCode;
	}

	public void updateOwnerFlag(String selfUin) {
		// isAdmin is set when the user is owner but never cleared here, so losing ownership leaves
		// isAdmin as it was.
		isOwner = Utils.a((Object) selfUin, (Object) ownerUin);
		if (isOwner) {
			isAdmin = true;
		}
	}
	
	public void updateAdminFlag(String selfUin) {
		// selfUin must be non-null, since equals is called on it; ownerUin may be null.
		if (selfUin.equals(ownerUin)) {
			isAdmin = true;
		} else {
			// Once isAdmin is true, this method never clears it, so removing the user from
			// adminList does not revoke admin here.
			if (isAdmin || TextUtils.isEmpty(adminList)) {
				return;
			}
			// adminList holds admin uins separated by '|'
			String[] admins = adminList.split("\\|");
			if (admins != null) {
				for (String uin : admins) {
					// The match ignores case. With adminList "111|222" and selfUin "222", the
					// second entry matches and the loop stops.
					if (uin.equalsIgnoreCase(selfUin)) {
						isAdmin = true;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * A null ti changes nothing; only the log lines run. Unlike updateTroopInfoData2, this fills
	 * member count texts, groupOptionText and FLAG_C, and it does not touch tags or troopTypeExt.
	 */
	public void updateTroopInfoData3(TroopInfo ti, Resources resources, String myUin) {
		
		if (QLog.isColorLevel())
			QLog.i(TAG, 2, "updateTroopInfoData(), troopinfo = " + ti);

		long starttick = System.currentTimeMillis();
		if (ti != null) {
			troopCode = ti.troopcode;
			troopFace = ti.troopface;
			troopName = ti.troopname;
			groupOption = ti.cGroupOption;
			memo = ti.troopmemo;
			fingerMemo = ti.fingertroopmemo;
			richFingerMemo = ti.mRichFingerMemo;
			groupClassExt = ti.dwGroupClassExt;
			memberNum = ti.wMemberNum;
			memberCountText = String.format(resources.getString(R.string.people_number2), ti.wMemberNum);
			memberMaxText = String.format(resources.getString(R.string.people_number2), ti.wMemberMax);
			joinQuestion = ti.joinTroopQuestion;
			joinAnswer = ti.joinTroopAnswer;
			// Any other option value leaves groupOptionText at its previous text.
			switch (ti.cGroupOption) {
				case 1: {
					groupOptionText = resources.getString(R.string.set_zu_option_verify);
					break;
				}
				case 2:
				case 4:
				case 5: {
					groupOptionText = resources.getString(R.string.set_zu_option_no_verify);
					break;
				}
				case 3: {
					groupOptionText = resources.getString(R.string.set_zu_option_answer);
					break;
				}
			}
			
			// ownerUin must be assigned before updateOwnerFlag, which reads it. Clearing
			// displayName makes getDisplayName fall back to the new owner uin.
			if (!Utils.a((Object) ownerUin, (Object) ti.troopowneruin)) {
				ownerUin = ti.troopowneruin;
				displayName = null;
				updateOwnerFlag(myUin);
			}
			if (!Utils.a((Object) adminList, (Object) ti.Administrator)) {
				adminList = ti.Administrator;
				updateAdminFlag(myUin);
			}
			memberInvitingFlag = ti.mMemberInvitingFlag;
			
			troopFace = ti.troopface;
			groupRankSysFlag = ti.cGroupRankSysFlag;
		
			// album result 33 clears FLAG_C
			if (ti.cAlbumResult == 33) {
				flags = flags & ~FLAG_C;
			} else {
				this.flags = this.flags | FLAG_C;
			}
   
			photoUrls = ti.getQZonePhotoUrls();
			groupFlagExt = ti.dwGroupFlagExt;
			authenticateInfo = ti.troopAuthenticateInfo;
			authGroupType = ti.dwAuthGroupType;
			troopGrade = ti.nTroopGrade;
			location = ti.strLocation;
			// Coordinates are copied only when both are non-zero; otherwise the earlier values
			// stay.
			if (ti.troopLat != 0 && ti.troopLon != 0) {
				latitude = ti.troopLat;
				longitude = ti.troopLon;
			}
			showInNearby = ti.isShowInNearbyTroops;
		}
		if (QLog.isColorLevel())
			QLog.i(TAG, 2, "updateTroopInfoData: time = " + (System.currentTimeMillis() - starttick));
	}
	
	/**
	 * Skips member counts and groupOptionText, but fills tags, troopTypeExt and the group class
	 * fields. It also falls back to server bits for the roles.
	 */
	public void updateTroopInfoData2(TroopInfo ti, String newUin) {
		if (QLog.isColorLevel())
			QLog.i(TAG, 2, "updateTroopInfoData(), troopinfo = " + ti);

		long starttick = System.currentTimeMillis();
		if (ti != null) {
			troopCode = ti.troopcode;
			troopFace = ti.troopface;
			troopName = ti.troopname;
			groupOption = ti.cGroupOption;
			joinQuestion = ti.joinTroopQuestion;
			joinAnswer = ti.joinTroopAnswer;
			memo = ti.troopmemo;
			fingerMemo = ti.fingertroopmemo;
			richFingerMemo = ti.mRichFingerMemo;
			// Clearing groupClassLabel when the class changes stops a label computed for the old
			// class from being shown.
			if (groupClassLabel == null || groupClassExt != ti.dwGroupClassExt) {
				groupClassExt = ti.dwGroupClassExt;
				groupClassLabel = null;
			}
			// Copied only while still null, so later updates never replace an existing text.
			if (groupClassExtText == null) groupClassExtText = ti.mGroupClassExtText;
			
			if (!Utils.a((Object) ownerUin, (Object) ti.troopowneruin)) {
				ownerUin = ti.troopowneruin;
				displayName = null;
				updateOwnerFlag(newUin);
			}
			
			if (!Utils.a((Object) adminList, (Object) ti.Administrator)) {
				adminList = ti.Administrator;
				updateAdminFlag(newUin);
			}
			
			// Bit 0 of dwAdditionalFlag can only raise isOwner. Unlike updateOwnerFlag, this path
			// does not also set isAdmin.
			if (!isOwner) {
				boolean check_owner = ((ti.dwAdditionalFlag & 1) == 1);
				if (check_owner) {
					isOwner = true;
				}
			}
			
			// Bit 0 of dwCmdUinUinFlag is consulted only when the uin checks did not already grant
			// admin.
			if (!isAdmin) {
				isAdmin = ((ti.dwCmdUinUinFlag & 1) == 1);
			}
			
			location = ti.strLocation;
			if (ti.troopLat != 0 && ti.troopLon != 0) {
				latitude = ti.troopLat;
				longitude = ti.troopLon;
			}
			groupFlagExt = ti.dwGroupFlagExt;
			authenticateInfo = ti.troopAuthenticateInfo;
			authGroupType = ti.dwAuthGroupType;
			tags = TroopInfo.getTags(ti.mTags);
			showInNearby = ti.isShowInNearbyTroops;
			troopTypeExt = ti.troopTypeExt;
		}
		if (QLog.isColorLevel())
			QLog.i(TAG, 2, "updateTroopInfoData: time = " + (System.currentTimeMillis() - starttick));
	}
	
	public boolean hasOwnerUin() {
		return !TextUtils.isEmpty(this.ownerUin);
	}
	
	public void setOwnerUin(String owner, String selfUin) {
		ownerUin = owner;
		displayName = null;
		// updateAdminFlag runs first and sets isAdmin when selfUin equals the new owner.
		// updateOwnerFlag then sets isOwner.
		updateAdminFlag(selfUin);
		updateOwnerFlag(selfUin);
	}
	
	public void setAdminList(String admins, int number, String selfUin, Resources resources) {
		adminList = admins;
		// Because updateAdminFlag returns early when isAdmin is already true, a shorter list here
		// never clears admin.
		updateAdminFlag(selfUin);
		memberNum = number;
		memberCountText = String.format(resources.getString(R.string.people_number2), number);
	}
	
	public boolean hasJoinRestriction() {
		// True when bit 19 or bit 14 is set. For example, troopFlags 0x4000 has bit 14 set and
		// returns true.
		return (troopFlags & (1 << 19)) != 0 || (troopFlags & (1 << 14)) != 0;
	}
	
	public boolean hasSpecialGroupFlag() {
		// The int mask widens to long before the AND. groupFlagExt 0x800000 returns true; 0x400000
		// returns false.
		return (groupFlagExt & (1 << 23)) == 1 << 23;
	}
	
	public boolean hasExtendedGroupFlag() {
		// Same test on bit 28: groupFlagExt 0x10000000 returns true.
		return (groupFlagExt & (1 << 28)) == 1 << 28;
	}
	
	// -1 means unset, then bit 27 of groupFlagExt hides the troop
	public boolean isShowInNearby() {
		if (showInNearby == -1) {
			return (groupFlagExt & (1 << 27)) != 1 << 27;
		}
		// An explicit 0 means show; any other value except -1 means hide. With showInNearby -1 and
		// groupFlagExt 0, bit 27 is clear, so the result is true.
		return showInNearby == 0 ? true : false;
	}
}
