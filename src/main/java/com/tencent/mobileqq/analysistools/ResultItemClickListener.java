package com.tencent.mobileqq.analysistools;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on one bar row of AnalysisResultActivity opens the details of that entry of
 * LogToolsUtils.analysisResults (ItemInfoActivity reads its position under ITEM_POSITION_KEY).
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener
{
	final AnalysisResultActivity activity;

	public ResultItemClickListener(AnalysisResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		LogToolsUtils.selectedItem = position;
		Intent intent = new Intent(activity, ItemInfoActivity.class);
		intent.putExtra(LogToolsUtils.ITEM_POSITION_KEY, position);
		activity.startActivity(intent);
	}
}
