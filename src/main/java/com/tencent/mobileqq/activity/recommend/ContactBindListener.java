package com.tencent.mobileqq.activity.recommend;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * RecommendContactActivity: the phone binding changed while the screen is in front; once bound,
 * the contacts recommended from the address book are read again.
 */
public class ContactBindListener extends ContactBindObserver
{
	final RecommendContactActivity activity;
	final PhoneContactManager manager;

	public ContactBindListener(RecommendContactActivity activity, PhoneContactManager manager)
	{
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	protected void onBindStateChanged(boolean isSuccess, boolean unbind)
	{
		if (isSuccess && this.manager.getBindState() == PhoneContactManager.BIND_STATE_OK) {
			RecommendContactActivity.refreshFriendTabFor(this.activity);
		}
	}
}
