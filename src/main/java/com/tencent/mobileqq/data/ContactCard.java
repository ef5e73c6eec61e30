package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the ContactCard table (see Entity); its fields are the columns that callers read and write.
 */
public class ContactCard extends Entity {
	public byte bSex;
	public String mobileCode;
	@unique
	public String mobileNo;
	public String nationCode;
	public String nickName;
	public String strContactName;
}
