package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class CircleBuddy extends Entity {
	public String nickName;
	public String remark;
	public String uin;
}
