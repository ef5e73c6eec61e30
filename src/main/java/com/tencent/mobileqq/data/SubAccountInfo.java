package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class SubAccountInfo extends Entity {
	public String subname;
	public String subuin;
}
