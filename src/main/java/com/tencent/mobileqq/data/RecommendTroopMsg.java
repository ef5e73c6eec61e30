package com.tencent.mobileqq.data;

/** One row of the troop recommendations: a recommended troop, or an item that leads elsewhere. */
public class RecommendTroopMsg
{
	public RecommendTroopInfo troop;
	public RecTroopBusinessItem rtbItem;

	public RecommendTroopMsg(RecommendTroopInfo troop)
	{
		this.troop = troop;
	}

	public RecommendTroopMsg(RecTroopBusinessItem item)
	{
		this.rtbItem = item;
	}

	public boolean isTroop()
	{
		return this.troop != null;
	}

	public boolean isBusiness()
	{
		return this.rtbItem != null;
	}
}
