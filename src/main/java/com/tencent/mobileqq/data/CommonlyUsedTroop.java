package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class CommonlyUsedTroop extends Entity {
	public int addedTimestamp;
	public String troopUin;
}
