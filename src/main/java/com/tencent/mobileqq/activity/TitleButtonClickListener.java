package com.tencent.mobileqq.activity;

import android.view.View;

/**
 * The right title button of ForwardSelectionActivity: goes back (the screen closes without forwarding).
 * (unnamed holds another class of this name, so this one stands beside its caller.)
 */
public class TitleButtonClickListener implements View.OnClickListener
{
	final ForwardSelectionActivity activity;

	public TitleButtonClickListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackEvent();
	}
}
