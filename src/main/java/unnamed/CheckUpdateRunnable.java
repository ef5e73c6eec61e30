package unnamed;

import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;

/** HtmlCheckUpdate's update thread: asks whether the business's offline package has a newer version. */
public class CheckUpdateRunnable implements Runnable
{
	@Override
	public void run()
	{
		HtmlCheckUpdate.checkUpdate();
	}
}
