package com.eg.fuzedmod;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The keymap tool's web page screen: shows the page of the "url" extra. */
public class WebViewActivity extends Activity {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
