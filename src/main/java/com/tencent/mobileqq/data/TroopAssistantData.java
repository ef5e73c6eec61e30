package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class TroopAssistantData extends Entity {
	public String troopUin;
}
