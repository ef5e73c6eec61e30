package com.eg.fuzedmod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/** The keymap tool's web page screen: shows the page of the "url" extra (its help, feedback and forum pages among them). */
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

	static final String HELP_URL = "http://www.studio-a.example/octopus/help";
	static final String FEEDBACK_URL = "http://www.studio-a.example/octopus/feedback";
	static final String FORUM_URL = "http://www.studio-a.example/octopus/forum";

	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
	}

	public static void openHelp(Activity activity) {
		openUrl(activity, HELP_URL);
	}

	public static void openFeedback(Activity activity) {
		openUrl(activity, FEEDBACK_URL);
	}

	/** As openFeedback. */
	public static void startFeedback(Activity activity) {
		openFeedback(activity);
	}

	public static void openForum(Activity activity) {
		openUrl(activity, FORUM_URL);
	}
}
