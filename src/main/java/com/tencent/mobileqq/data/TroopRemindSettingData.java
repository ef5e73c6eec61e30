package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the TroopRemindSettingData table (see Entity): a troop that is being joined and whose
 * messages remind the user (isOpenState 1) until the join is settled.
 */
public class TroopRemindSettingData extends Entity {
	@unique
	public String troopUin;
	public int isOpenState;
}
