package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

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
	public String uin;
}
