package com.tencent.mobileqq.analysistools;

import android.content.Intent;

import com.tencent.mobileqq.debug.LogToolsHandler$OnAnalysisLogListener;

/**
 * The log analysis screen's listener: shows the progress in the waiting dialog, the reason when the
 * analysis failed, and, when it is done, the result screen with the entries the handler found
 * (LogToolsUtils.analysisResults, which the result and detail screens read).
 */
public class AnalysisLogListener implements LogToolsHandler$OnAnalysisLogListener
{
	final AnalysisToolsMainActivity activity;

	public AnalysisLogListener(AnalysisToolsMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnalysisProgress(int value)
	{
		if (LogToolsUtils.progressDialog != null && LogToolsUtils.progressDialog.isShowing()) {
			LogToolsUtils.progressDialog.setMessage("正在分析，请稍候……" + value + "%");
		}
	}

	@Override
	public void onAnalysisError(int errorCode)
	{
		LogToolsUtils.dismissProgressDialog();
		LogToolsUtils.showLongToast(activity.getApplicationContext(),
				AnalysisToolsMainActivity.getLogHandler(activity).getErrorMessage(errorCode));
	}

	@Override
	public void onAnalysisComplete()
	{
		LogToolsUtils.dismissProgressDialog();
		LogToolsUtils.analysisResults = com.tencent.mobileqq.debug.LogToolsUtils.logList;
		activity.startActivity(new Intent(activity, AnalysisResultActivity.class));
	}
}
