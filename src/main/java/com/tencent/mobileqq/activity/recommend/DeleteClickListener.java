package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * RecommendContactActivity's delete button of a slid-open row (tagged with its position): the
 * recommendation is deleted and the tab shows again.
 */
public class DeleteClickListener implements View.OnClickListener
{
	final RecommendContactActivity activity;

	public DeleteClickListener(RecommendContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!(v.getTag() instanceof Integer)) {
			return;
		}
		int position = ((Integer)v.getTag()).intValue();
		EntityManager em = RecommendContactActivity.getEntityManager(this.activity);
		if (RecommendContactActivity.getCurrentTab(this.activity) == 0) {
			Object item = this.activity.friendAdapter.getItem(position);
			if (item instanceof RecommendContactMsg) {
				em.remove((RecommendContactMsg)item);
			}
			this.activity.friendListView.resetSlideState();
			RecommendContactActivity.fetchPhoneContactsFor(this.activity);
		} else {
			RecommendTroopMsg msg = this.activity.troopAdapter.getTroopMsg(position);
			if (msg != null) {
				em.remove(msg.isTroop() ? msg.troop : msg.rtbItem);
			}
			this.activity.troopListView.resetSlideState();
			RecommendContactActivity.loadTroopRecommendationsFor(this.activity);
		}
	}
}
