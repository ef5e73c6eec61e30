package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the PhoneSmartNote table (see Entity); its fields are the columns that callers read and write.
 */
public class PhoneSmartNote extends Entity {
	public byte detalStatusFlag;
	public short faceid;
	public boolean isMqqOnLine;
	public boolean isRead;
	public String name;
	public String nickName;
	public String remark;
	public int sqqOnLineState;
	public int status;
	public String uin;
}
