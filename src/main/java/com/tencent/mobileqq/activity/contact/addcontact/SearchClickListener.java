package com.tencent.mobileqq.activity.contact.addcontact;

import android.view.View;

/** ClassificationSearchActivity's cancel button: leaves the search. */
public class SearchClickListener implements View.OnClickListener
{
	final ClassificationSearchActivity activity;

	public SearchClickListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}
}
