package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.widget.ProgressPieTextView;

/** SecretFileViewActivity's pie is full, its time is up: the picture is put away. */
class ProgressCallback implements ProgressPieTextView.Callback
{
	final SecretFileViewActivity activity;

	ProgressCallback(SecretFileViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressFull(ProgressPieTextView view)
	{
		this.activity.hideWithAnimation();
	}
}
