package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/**
 * EmojiMallBaseActivity's page loading: the progress bar shows while a page loads, and the load
 * times are kept. A link that calls the app (jsbridge://) goes to the screen's EmoJsBridge instead
 * of loading.
 */
public class MallWebViewClient extends WebViewClient
{
	final EmojiMallBaseActivity activity;

	public MallWebViewClient(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return activity.emoJsBridge != null && activity.emoJsBridge.canHandleUrl(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.loadStartTime = System.currentTimeMillis();
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		activity.loadEndTime = System.currentTimeMillis();
		activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
