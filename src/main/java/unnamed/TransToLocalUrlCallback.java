package unnamed;

import com.tencent.biz.pubaccount.util.AsyncCallBack;
import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/** The url EmojiMallBaseActivity's page is loaded from (the offline copy or the net), loaded in its web view; then the offline package is checked for an update. */
public class TransToLocalUrlCallback implements AsyncCallBack
{
	final EmojiMallBaseActivity activity;
	final long startTime;

	public TransToLocalUrlCallback(EmojiMallBaseActivity activity, long startTime)
	{
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onResult(String url, String code)
	{
		if (activity.isFinishing() || activity.mWebView == null || url == null) {
			return;
		}
		activity.mWebView.loadUrl(url);
		if (activity.bizId != null) {
			activity.checkUpdateByBizId(url);
		}
	}
}
