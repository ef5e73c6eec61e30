package com.tencent.mobileqq.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The in-app browser: it loads the page that the "url" extra names, or shows the extras when
 * no page is named. Screens that show a web page extend it.
 */
public class QQBrowserActivity extends BaseActivity
{
	/** The search service's addresses; a request picks one at random. */
	public static String[] sosoBaseURL = new String[] { "http://www.soso.com/" };
	/** The browser screen in front, or null. */
	public static Object sTopActivity;

	public WebView webview;
	public String mUrl;
	public String uin;
	public MediaPlayerHelper mpHelper = new MediaPlayerHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.mUrl = getIntent().getStringExtra("url");
		this.uin = getIntent().getStringExtra("uin");
		if (getClass() != QQBrowserActivity.class) {
			return;
		}
		if (this.mUrl == null) {
			TextView text = new TextView(this);
			StringBuilder sb = new StringBuilder();
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) {
					sb.append(key).append(": ").append(extras.get(key)).append('\n');
				}
			}
			text.setText(sb);
			setContentView(text);
			return;
		}
		this.webview = new WebView(this);
		this.webview.setWebViewClient(new WebViewClient());
		this.webview.setWebChromeClient(new NativeChromeClient(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		setContentView(this.webview);
		this.webview.loadUrl(this.mUrl);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		sTopActivity = this;
	}

	@Override
	protected void onDestroy()
	{
		if (sTopActivity == this) {
			sTopActivity = null;
		}
		this.mpHelper.pause();
		if (this.webview != null) {
			this.webview.destroy();
		}
		super.onDestroy();
	}

	/** Plays the audio that a page asks for. */
	public static class MediaPlayerHelper
	{
		private MediaPlayer player;

		public void play(Context context, Uri uri)
		{
			pause();
			this.player = MediaPlayer.create(context, uri);
			if (this.player != null) {
				this.player.start();
			}
		}

		public void pause()
		{
			if (this.player != null && this.player.isPlaying()) {
				this.player.pause();
			}
		}

		public boolean isPlaying()
		{
			return this.player != null && this.player.isPlaying();
		}
	}

	/** The page's audio player, handed to the tasks that play, pause and watch the ringer. */
	public static class MediaPlayerJS
	{
		public final QQBrowserActivity activity;
		public final AudioManager audioManager;

		public MediaPlayerJS(QQBrowserActivity activity)
		{
			this.activity = activity;
			this.audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	/** Shows the page's title in the title bar. */
	public static class NativeChromeClient extends WebChromeClient
	{
		public final QQBrowserActivity activity;

		public NativeChromeClient(QQBrowserActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			if (this.activity.getIntent().getStringExtra("title") == null && title != null) {
				this.activity.setTitle(title);
			}
		}
	}
}
