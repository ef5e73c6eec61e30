package com.tencent.mobileqq.analysistools;

import android.view.View;

/**
 * The four colour labels above AnalysisResultActivity's bars: a tap on any of them shows what the
 * bar colours mean.
 */
public class ResultLegendClickListener implements View.OnClickListener
{
	final AnalysisResultActivity activity;

	public ResultLegendClickListener(AnalysisResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AnalysisResultActivity.showLegend(activity);
	}
}
