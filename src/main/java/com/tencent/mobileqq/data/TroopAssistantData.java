package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the TroopAssistantData table (see Entity); its fields are the columns that callers read and write.
 * One row per troop whose messages go to the troop assistant, with the time of its last message.
 */
public class TroopAssistantData extends Entity {
	@unique
	public String troopUin;
	public long lastmsgtime;
}
