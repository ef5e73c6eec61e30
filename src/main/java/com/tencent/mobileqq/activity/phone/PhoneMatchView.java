package com.tencent.mobileqq.activity.phone;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * The page that matches the phone's contacts with accounts. While an update of the contacts runs,
 * bindObserver waits for its answer; the answer opens the contact list page in the same frame.
 */
public class PhoneMatchView extends BaseActivityView
{
	/** Waits for the answer to the contact update this page started; null when none runs. */
	public ContactBindObserver bindObserver;

	public PhoneMatchView(Context context, int mode)
	{
		super(context, mode);
	}

	/** Closes the progress dialog (hideProgress is the same call). */
	public void dismissProgressDialog()
	{
		cancelProgress();
	}

	public void hideProgress()
	{
		cancelProgress();
	}

	/** Opens a page (such as ContactListView) in this frame (openActivity is the same call). */
	public void startActivity(Intent intent)
	{
		startInnerActivity(intent);
	}

	public void openActivity(Intent intent)
	{
		startInnerActivity(intent);
	}
}
