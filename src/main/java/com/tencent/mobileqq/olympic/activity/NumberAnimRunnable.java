package com.tencent.mobileqq.olympic.activity;

import com.tencent.mobileqq.olympic.view.AutoIncNumberSpan;

/** Counts the delivery number in line 1 up to the torch's new count, one step every 50 ms. */
public class NumberAnimRunnable implements Runnable
{
	final OlympicMainActivity activity;
	final AutoIncNumberSpan span;

	public NumberAnimRunnable(OlympicMainActivity activity, AutoIncNumberSpan span)
	{
		this.activity = activity;
		this.span = span;
	}

	@Override
	public void run()
	{
		if (span.stepTo(activity.deliverTimes)) {
			activity.line1Text.setText(activity.line1Text.getText());
			activity.line1Text.postDelayed(this, 50L);
		} else {
			activity.isDeliverIncreased = false;
		}
	}
}
