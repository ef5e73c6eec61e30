package com.welveno.activities;

import android.view.View;

/** LiteFileActivity's title-bar back: closes the picker with nothing picked, like the back key. */
public class BackClickListener implements View.OnClickListener
{
	final LiteFileActivity activity;

	public BackClickListener(LiteFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!LiteFileActivity._access$000(activity)) {
			activity.setResult(0, null);
			activity.finish();
		}
	}
}
