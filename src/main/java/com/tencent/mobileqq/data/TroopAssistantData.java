package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the TroopAssistantData table (see Entity); its fields are the columns that callers read and write.
 */
public class TroopAssistantData extends Entity {
	public String troopUin;
}
