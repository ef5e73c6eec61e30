package unnamed;

import com.tencent.mobileqq.unifiedebug.ShadowQQBrowserActivity;
import com.tencent.qphone.base.util.QLog;

/** Closes the hidden browser that a debug page was loaded in, once its pages are done (or the wait is over). */
public class FinishShadowTask implements Runnable
{
	final ShadowQQBrowserActivity activity;

	public FinishShadowTask(ShadowQQBrowserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (QLog.isColorLevel()) {
			QLog.d("ShadowQQBrowserActivity", 2, "finish shadow browser");
		}
		if (!this.activity.isFinishing()) {
			this.activity.finish();
		}
	}
}
