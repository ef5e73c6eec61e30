package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * An open troop the user marked as a favourite; stored in the FavOpenTroopInfo table in the
 * order the troops were added (the nearby-troops screen reads the last ones as the newest).
 */
public class FavOpenTroopInfo extends Entity {
	public String troopUin;
	public String troopName;
}
