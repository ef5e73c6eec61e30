package unnamed;

import com.tencent.biz.common.util.LoadedCallBack;
import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/** A newer offline package of EmojiMallBaseActivity's page was applied: the page loads again. */
public class CheckUpdateCallback implements LoadedCallBack
{
	final EmojiMallBaseActivity activity;

	public CheckUpdateCallback(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void loaded(String url)
	{
		if (!activity.isFinishing() && activity.mWebView != null) {
			activity.mWebView.reload();
		}
	}
}
