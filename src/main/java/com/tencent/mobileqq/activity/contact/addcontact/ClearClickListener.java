package com.tencent.mobileqq.activity.contact.addcontact;

import android.view.View;

/** ClassificationSearchActivity's clear button: empties the field (its watcher then shows the tips). */
public class ClearClickListener implements View.OnClickListener
{
	final ClassificationSearchActivity activity;

	public ClearClickListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.searchInput.setText("");
	}
}
