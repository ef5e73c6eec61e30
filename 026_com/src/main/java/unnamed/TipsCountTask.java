/*
 * Background task that asks TipsLogic for the server's contact count, then posts a TipsTextTask
 * carrying that count to the activity's UI thread. This keeps the fetch off the UI thread while
 * the text update runs on it.
 */
package unnamed;

import com.belnonor.activity.BelnoNorDownloadActivity;
import com.belnonor.logic.TipsLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
  * @ClassName: TipsCountTask
  * @Description: 获取可恢复联系人数量并在界面线程更新提示的任务
  *
 */
public class TipsCountTask implements Runnable{
	
	BelnoNorDownloadActivity activity;
	
	public TipsCountTask(BelnoNorDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8Cb404NlUwvOOzOt1r26So9QACYuTFnbv4nwHU4OQ9OnivA/P4xVL0=");
		TipsLogic tipsLogic = new TipsLogic();
		int count = tipsLogic.fetchServerContactNum();
		activity.runOnUiThread(new TipsTextTask(this, count));
	}
	
}
