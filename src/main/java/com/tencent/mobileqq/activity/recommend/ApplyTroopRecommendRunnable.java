package com.tencent.mobileqq.activity.recommend;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;

/**
 * RecommendContactActivity, on the UI thread: shows the troop recommendations just read
 * (RecommendTroopMsg) and looks up the class names of troops without a place; the troops shown
 * count as seen.
 */
public class ApplyTroopRecommendRunnable implements Runnable
{
	final RecommendContactActivity activity;
	final List troops;

	public ApplyTroopRecommendRunnable(RecommendContactActivity activity, List troops)
	{
		this.activity = activity;
		this.troops = troops;
	}

	@Override
	public void run()
	{
		if (this.activity.isFinishing() || this.activity.troopAdapter == null) {
			return;
		}
		this.activity.recommendTroops = this.troops;
		this.activity.troopAdapter.setData(this.troops);
		if (this.troops == null) {
			return;
		}
		RecommendContactActivity.showTroopLocations(this.activity, this.troops);
		EntityManager em = RecommendContactActivity.getEntityManager(this.activity);
		for (int i = 0; i < this.troops.size(); i++) {
			RecommendTroopMsg msg = (RecommendTroopMsg)this.troops.get(i);
			if (msg.isTroop() && !msg.troop.isRead) {
				msg.troop.isRead = true;
				em.update(msg.troop);
			}
		}
		RecommendContactActivity.updateRedDotsFor(this.activity);
	}
}
