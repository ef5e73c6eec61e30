package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the Friends table (see Entity); its fields are the columns that callers read and write.
 */
public class Friends extends Entity {
	public String alias;
	public int cSpecialFlag;
	public long datetime;
	public byte detalStatusFlag;
	public short faceid;
	public int gathtertype;
	public int groupid;
	public int iTermType;
	public boolean isMqqOnLine;
	public int isRemark;
	public int mComparePartInt;
	public String mCompareSpell;
	public int memberLevel;
	public String name;
	public int namePlateOfKingDan;
	public boolean namePlateOfKingDanDisplatSwitch;
	public long namePlateOfKingGameId;
	public long namePlateOfKingLoginTime;
	public int netTypeIconId;
	public String remark;
	public int showLoginClient;
	public String signature;
	public int sqqOnLineState;
	public int sqqtype;
	public int status;
	public String strMasterUin;
	@unique
	public String uin;

	/** A friend stands in a group (groupid 0 and up); a stranger has none. */
	public boolean isFriend() {
		return groupid >= 0;
	}

	/** Account numbers start at 10000; smaller ones are system numbers. */
	public static boolean isValidUin(long uin) {
		return uin >= 10000L;
	}

	public boolean isOffline() {
		return status != 10 && status != 11 && !isMqqOnLine;
	}

	/** 1 when the friend's last sign-in was from a phone client, 0 otherwise. */
	public int getLastLoginType() {
		return (detalStatusFlag == 1 || isMqqOnLine) ? 1 : 0;
	}

	/** The remark when there is one, else the nickname, else the alias, else the uin. */
	public String getFriendNickWithAlias() {
		if (remark != null && remark.length() > 0) {
			return remark;
		}
		if (name != null && name.length() > 0) {
			return name;
		}
		if (alias != null && alias.length() > 0) {
			return alias;
		}
		return uin;
	}
}
