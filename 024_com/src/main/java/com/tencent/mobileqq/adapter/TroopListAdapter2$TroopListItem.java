package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.data.TroopInfo;

/**
 * One row of TroopListAdapter2: a section header (even types, no troop) or a troop of that section
 * (odd types).
 */
public class TroopListAdapter2$TroopListItem
{
	public int type;
	public TroopInfo troopInfo;

	public TroopListAdapter2$TroopListItem(int type, TroopInfo troopInfo)
	{
		this.type = type;
		this.troopInfo = troopInfo;
	}
}
