package com.tencent.mobileqq.debug;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on one bar row of AnalysisResultActivity opens the details of that entry of
 * LogToolsUtils.logList (ItemInfoActivity reads its position under "itemPostion").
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
		Intent intent = new Intent(activity, ItemInfoActivity.class);
		intent.putExtra("itemPostion", position);
		activity.startActivity(intent);
	}
}
