package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * A row of the troop recommendations that leads elsewhere instead of to one troop: its title and
 * where it jumps (jumpType 1 the page jumpUrl, 2 the nearby troops, 3 the recommendation page).
 */
public class RecTroopBusinessItem extends Entity
{
	@unique
	public String id;
	public String title;
	public int jumpType;
	public String jumpUrl;
}
