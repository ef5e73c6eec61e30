package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class ContactCard extends Entity {
	public byte bSex;
	public String mobileCode;
	public String mobileNo;
	public String nationCode;
	public String nickName;
	public String strContactName;
}
