package com.tencent.mobileqq.debug;

import android.view.View;

/**
 * The four colour labels above AnalysisResultActivity's bars: a tap on any of them shows what the
 * bar colours mean.
 */
public class ResultClickListener implements View.OnClickListener
{
	final AnalysisResultActivity activity;

	public ResultClickListener(AnalysisResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AnalysisResultActivity.showColorLegend(activity);
	}
}
