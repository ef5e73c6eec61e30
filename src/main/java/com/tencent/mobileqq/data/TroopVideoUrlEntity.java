package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * One domain of the troop video whitelist, stored by TroopInfoManager so the list survives a restart.
 */
public class TroopVideoUrlEntity extends Entity {
	@unique
	public String videoUrl;
}
