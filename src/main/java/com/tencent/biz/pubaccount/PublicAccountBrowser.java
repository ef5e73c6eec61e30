package com.tencent.biz.pubaccount;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * The browser of public-account and troop pages: shows the page that the "url" extra names in
 * a web view that fills the screen under the title bar.
 */
public class PublicAccountBrowser extends QQBrowserActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.webview = new android.webkit.WebView(this);
		this.webview.setWebViewClient(new WebViewClient());
		this.webview.setWebChromeClient(new NativeChromeClient(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		setContentView(this.webview);
		if (this.mUrl != null) {
			this.webview.loadUrl(this.mUrl);
		}
	}
}
