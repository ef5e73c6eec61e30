package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class OpenID extends Entity {
	public String openID;
}
