package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.debug.AnalysisResultActivity;
import com.tencent.mobileqq.debug.AnalysisToolsMainActivity;
import com.tencent.mobileqq.debug.LogToolsHandler$OnAnalysisLogListener;
import com.tencent.mobileqq.debug.LogToolsUtils;

/**
 * The log analysis screen's listener: shows the progress in the waiting dialog, the reason when the
 * analysis failed, and the result screen (which reads LogToolsUtils.logList) when it is done.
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
		LogToolsUtils.dismissProgress();
		LogToolsUtils.showLongToast(activity.getApplicationContext(),
				AnalysisToolsMainActivity.getLogHandler(activity).getErrorMessage(errorCode));
	}

	@Override
	public void onAnalysisComplete()
	{
		LogToolsUtils.dismissProgress();
		activity.startActivity(new Intent(activity, AnalysisResultActivity.class));
	}
}
