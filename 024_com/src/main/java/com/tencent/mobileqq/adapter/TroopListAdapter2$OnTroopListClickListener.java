package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.data.TroopInfo;

/** Told of a tap on a troop row of TroopListAdapter2 (the row itself, or its button). */
public interface TroopListAdapter2$OnTroopListClickListener
{
	void onTroopClick(TroopInfo troopInfo);
}
