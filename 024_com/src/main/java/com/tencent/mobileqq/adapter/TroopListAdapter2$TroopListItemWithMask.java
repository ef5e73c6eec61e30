package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.Entity;

/** A troop of TroopListAdapter2 while it is sorted, with the rank that its role gives (mapTroopType). */
public class TroopListAdapter2$TroopListItemWithMask
{
	final TroopListAdapter2 adapter;
	public int troopType;
	public TroopInfo entity;

	public TroopListAdapter2$TroopListItemWithMask(TroopListAdapter2 adapter, int troopType, Entity entity)
	{
		this.adapter = adapter;
		this.troopType = troopType;
		this.entity = (TroopInfo) entity;
	}
}
