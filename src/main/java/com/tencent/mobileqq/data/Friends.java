package com.tencent.mobileqq.data;

import QQService.EVIPSPEC;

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
	/** The friend's VIP services, one column each: bit 24 open, bits 16-23 type, bits 0-15 level. */
	public int qqVipInfo;
	public int superQqInfo;
	public int superVipInfo;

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

	private int serviceInfo(EVIPSPEC spec) {
		if (spec == null) {
			return 0;
		}
		switch (spec.value()) {
		case EVIPSPEC._E_SP_QQVIP:
			return qqVipInfo;
		case EVIPSPEC._E_SP_SUPERQQ:
			return superQqInfo;
		case EVIPSPEC._E_SP_SUPERVIP:
			return superVipInfo;
		default:
			return 0;
		}
	}

	/** Records what the friend list says of one of the friend's VIP services. */
	public void setServiceInfo(EVIPSPEC spec, boolean open, int type, int level) {
		int info = (open ? 1 << 24 : 0) | ((type & 0xFF) << 16) | (level & 0xFFFF);
		switch (spec.value()) {
		case EVIPSPEC._E_SP_QQVIP:
			qqVipInfo = info;
			break;
		case EVIPSPEC._E_SP_SUPERQQ:
			superQqInfo = info;
			break;
		case EVIPSPEC._E_SP_SUPERVIP:
			superVipInfo = info;
			break;
		default:
			break;
		}
	}

	public boolean isServiceEnabled(EVIPSPEC spec) {
		return (serviceInfo(spec) & (1 << 24)) != 0;
	}

	public int getServiceType(EVIPSPEC spec) {
		return (serviceInfo(spec) >> 16) & 0xFF;
	}

	public int getServiceLevel(EVIPSPEC spec) {
		return serviceInfo(spec) & 0xFFFF;
	}
}
