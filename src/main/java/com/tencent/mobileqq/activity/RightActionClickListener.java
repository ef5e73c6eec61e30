package com.tencent.mobileqq.activity;

import android.view.View;

/** SelectMemberActivity's cancel text in the title bar: closes the picker without a result. */
public class RightActionClickListener implements View.OnClickListener
{
	final SelectMemberActivity activity;

	public RightActionClickListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setResult(android.app.Activity.RESULT_CANCELED);
		activity.finish();
	}
}
