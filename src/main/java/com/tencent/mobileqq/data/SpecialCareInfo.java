package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class SpecialCareInfo extends Entity {
	public int globalSwitch;
}
