package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the CommonlyUsedTroop table (see Entity); its fields are the columns that callers read and write.
 */
public class CommonlyUsedTroop extends Entity {
	public int addedTimestamp;
	public String troopUin;
}
