package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the PhoneContact table (see Entity); its fields are the columns that callers read and write.
 */
public class PhoneContact extends Entity {
	public String ability;
	public long abilityBits;
	public int contactID;
	public byte detalStatusFlag;
	public String faceUrl;
	public int iTermType;
	public String label;
	public String mobileCode;
	@unique
	public String mobileNo;
	public String name;
	public String nationCode;
	public int netTypeIconId;
	public int netTypeIconIdIphoneOrWphoneNoWifi;
	public String nickName;
	public String pinyinAll;
	public String pinyinFirst;
	public String pinyinInitial;
	public String remark;
	public int samFriend;
	public int type;
	public String uin;
	public String unifiedCode;
}
