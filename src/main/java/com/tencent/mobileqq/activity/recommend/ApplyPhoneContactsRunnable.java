package com.tencent.mobileqq.activity.recommend;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;

/**
 * RecommendContactActivity, on the UI thread: shows the recommended contacts just read (newest
 * first, a time line above each group), or the empty notice; those shown count as seen.
 */
public class ApplyPhoneContactsRunnable implements Runnable
{
	final RecommendContactActivity activity;
	final List contacts;

	public ApplyPhoneContactsRunnable(RecommendContactActivity activity, List contacts)
	{
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void run()
	{
		if (this.activity.isFinishing() || this.activity.friendAdapter == null) {
			return;
		}
		this.activity.setRecommendMessages(this.contacts);
		RecommendContactActivity.updateTimeSeparatorsFor(this.activity, this.activity.recommendMessages);
		this.activity.friendAdapter.setData(this.activity.recommendMessages);
		if (this.activity.friendListView.getAdapter() == null) {
			this.activity.friendListView.setAdapter(this.activity.friendAdapter);
		}
		boolean empty = this.activity.friendAdapter.getCount() == 0;
		this.activity.emptyTipView.setVisibility(empty ? View.VISIBLE : View.GONE);
		this.activity.friendListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		EntityManager em = RecommendContactActivity.getEntityManager(this.activity);
		for (int i = 0; this.contacts != null && i < this.contacts.size(); i++) {
			RecommendContactMsg msg = (RecommendContactMsg)this.contacts.get(i);
			if (!msg.isRead) {
				msg.isRead = true;
				em.update(msg);
			}
		}
		RecommendContactActivity.updateRedDotsFor(this.activity);
	}
}
