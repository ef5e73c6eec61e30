package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecTroopBusinessItem;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.widget.ActionSheet;

/**
 * RecommendContactActivity's action sheet: its button clears the recommendations of the tab shown
 * (friends, or troops and their other items), which then shows again.
 */
public class ActionSheetListener implements ActionSheet.OnButtonClickListener
{
	final RecommendContactActivity activity;
	final ActionSheet sheet;

	public ActionSheetListener(RecommendContactActivity activity, ActionSheet sheet)
	{
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View clickedView, int which)
	{
		if (which == 0) {
			EntityManager em = RecommendContactActivity.getEntityManager(this.activity);
			if (RecommendContactActivity.getCurrentTab(this.activity) == 0) {
				em.remove(RecommendContactMsg.class, null, null);
				RecommendContactActivity.fetchPhoneContactsFor(this.activity);
			} else {
				em.remove(RecommendTroopInfo.class, null, null);
				em.remove(RecTroopBusinessItem.class, null, null);
				RecommendContactActivity.loadTroopRecommendationsFor(this.activity);
			}
		}
		this.sheet.dismiss();
	}
}
