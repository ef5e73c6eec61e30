package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.lbsapi.QLBSService;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.jsbridge.JsBridge;
import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;
import com.tencent.widget.ActionSheet;

import java.util.Map;

/**
 * The in-app browser: it loads the page that the "url" extra names, or shows the extras when
 * no page is named. Screens that show a web page extend it.
 */
public class QQBrowserActivity extends BaseActivity implements View.OnClickListener
{
	/** The search service's addresses; a request picks one at random. */
	public static String[] sosoBaseURL = new String[] { "http://www.soso.com/" };
	/** The browser screen in front, or null. */
	public static Object sTopActivity;

	public WebView webview;
	public String mUrl;
	public String uin;
	public MediaPlayerHelper mpHelper = new MediaPlayerHelper();
	/** The page's audio player; it pauses the audio when the ringer is silenced. */
	public MediaPlayerJS mediaPlayerJS;
	public Context context = this;
	public JsBridge jsBridge = new JsBridge();
	public SosoSrvAddrProvider sosoSrvAddrProvider;
	private final android.content.BroadcastReceiver sosoReceiver = new unnamed.SosoAddrReceiver(this);
	public ActionSheet actionSheet;
	/** The page that failed last, the page a pending offline load shows, and the page's business id. */
	public String errorUrl;
	public String pageUrl;
	public String besinessId;
	/** 2 when the page is loaded from an offline package; loadUrlState is 2 once the page has loaded. */
	public int loadmode;
	public int loadUrlState;
	public long clickTime;
	public boolean bNeedHandleQRCodeUrl = true;
	public boolean isAllowReOverrided;
	public boolean isDestroyed;
	public boolean isFirstActionForward = true;
	public boolean isPayQzoneOpenVip;
	public boolean isPublicAccount;
	public boolean mInjectRecommend;
	public boolean mOverrideBackButton;
	public boolean noUrlOverrideHandle;
	/** The title bar's and the tool bar's views. */
	public View back;
	public View forward;
	public View home;
	public View refresh;
	public View waitting;
	public View login;
	public TextView rightViewText;
	/** The location service the page's location requests use, and the device data it found last. */
	public QLBSService qLBSService;
	public byte[] deviceData;
	/** The hook that a page's sprite takes the screen's events through, and the context it is called with. */
	public SpriteHook spriteHook = new SpriteHook();
	public Object hookContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		registerReceiver(this.sosoReceiver, new android.content.IntentFilter(SosoSrvAddrProvider.ACTION_SOSO));
		this.mediaPlayerJS = new MediaPlayerJS(this);
		if (this.webview != null) {
			// the page plays and pauses its audio through this object
			this.webview.getSettings().setJavaScriptEnabled(true);
			this.webview.addJavascriptInterface(this.mediaPlayerJS, "mediaPlayer");
		}
		this.mUrl = getIntent().getStringExtra("url");
		this.uin = getIntent().getStringExtra("uin");
	}

	/**
	 * Shows the page, when this screen shows it, inside the frame webview_frame, which a subclass
	 * that keeps the page may add its own views to after this returns.
	 */
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.mUrl = getIntent().getStringExtra("url");
		this.uin = getIntent().getStringExtra("uin");
		if (!showsPage()) {
			return true;
		}
		FrameLayout frame = new FrameLayout(this);
		frame.setId(com.tencent.mobileqq.R.id.webview_frame);
		setContentView(frame);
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
			frame.addView(text);
			return true;
		}
		this.webview = new WebView(this);
		this.webview.setWebViewClient(new WebViewClient());
		this.webview.setWebChromeClient(new NativeChromeClient(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		frame.addView(this.webview, -1, -1);
		this.webview.loadUrl(this.mUrl);
		return true;
	}

	/** Whether this screen shows the page itself: subclasses that build their own view say no. */
	protected boolean showsPage()
	{
		return getClass() == QQBrowserActivity.class;
	}

	public String getCurrentUrl()
	{
		String url = this.webview == null ? null : this.webview.getUrl();
		return url != null ? url : this.mUrl;
	}

	public void webviewLoadUrl(String url)
	{
		this.mUrl = url;
		if (this.webview != null && url != null) {
			this.webview.loadUrl(url);
		}
	}

	/** Back and forward can be used as far as the page history goes. */
	public void checkNavigator()
	{
		if (this.webview == null) {
			return;
		}
		if (this.back != null) {
			this.back.setEnabled(this.webview.canGoBack());
		}
		if (this.forward != null) {
			this.forward.setEnabled(this.webview.canGoForward());
		}
	}

	/** The address to load for url: no offline package is kept here, so url itself. */
	public String checkOfflineUrl(String url)
	{
		return url;
	}

	/** The address to load instead of url when a link is followed: url itself unless a subclass says other. */
	public String switchWhenOverride(String url)
	{
		return url;
	}

	/** Whether a subclass takes the link itself. */
	public boolean shouldOverrideUrl(WebView view, String url)
	{
		return false;
	}

	/**
	 * Opens url in an outside browser when one can take it; gives whether one did. With
	 * userAsked the choice is the user's and any browser will do.
	 */
	public boolean checkQQBrowser(String url, boolean userAsked)
	{
		if (!userAsked || url == null) {
			return false;
		}
		return gotoBrowser(url);
	}

	public boolean gotoBrowser(String url)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** A ticket link: the screen that reads links opens it. */
	public void openFlyTicket(String url)
	{
		Intent intent = new Intent(this, JumpActivity.class);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/** The open ids of the apps in params come from the open platform's server, which is not here: none. */
	public String getOpenidBatch(String params)
	{
		return "";
	}

	public boolean isInjectRecommend()
	{
		return this.mInjectRecommend;
	}

	public boolean isWaittingHidden()
	{
		return getIntent().getBooleanExtra("hide_waitting", false);
	}

	public void setLoading(boolean loading)
	{
		if (this.waitting != null) {
			this.waitting.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	public void initSosoSrvAddrProvider()
	{
		if (this.sosoSrvAddrProvider == null) {
			this.sosoSrvAddrProvider = new SosoSrvAddrProvider(getApplicationContext());
		}
	}

	public void clearSosoSrvAddrProvider()
	{
		this.sosoSrvAddrProvider = null;
	}

	public void onPageStarted(WebView view, String url)
	{
		this.loadUrlState = 1;
		this.errorUrl = null;
		checkNavigator();
	}

	public void onPageFinished(WebView view, String url)
	{
		this.loadUrlState = 2;
		setLoading(false);
		checkNavigator();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		this.errorUrl = failingUrl;
		setLoading(false);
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
		this.isDestroyed = true;
		unregisterReceiver(this.sosoReceiver);
		unregisterReceiver(this.mediaPlayerJS.ringerModeReceiver);
		this.mpHelper.pause();
		if (this.webview != null) {
			this.webview.destroy();
		}
		super.onDestroy();
	}

	/** The text of the title bar: the screen's title. */
	protected String getTitleText()
	{
		return String.valueOf(getTitle());
	}

	/** Sets up the page's views when a screen switches to its page's tab. */
	protected void onTabSwitchGuard()
	{
		initActivityViews();
	}

	/** Finds the page's views; a screen that lays its page out itself does it here. */
	protected void initActivityViews()
	{
	}

	/** Lays out the screen's content from a layout, without the browser's own frame. */
	public void setContentViewC(int layoutId)
	{
		super.setContentView(layoutId);
	}

	/** Clicks on the page's bar buttons; a screen that binds them to itself handles them. */
	@Override
	public void onClick(View view)
	{
	}

	/**
	 * Takes the screen's events for the page's sprite: event 20 is a new intent (under "intent"),
	 * whose page the browser in context then shows. Gives whether it took the event.
	 */
	public static class SpriteHook
	{
		public static final int EVENT_NEW_INTENT = 20;

		public boolean invoke(Object context, int event, Map args)
		{
			if (event != EVENT_NEW_INTENT || !(context instanceof QQBrowserActivity) || args == null) {
				return false;
			}
			Object intent = args.get("intent");
			if (!(intent instanceof Intent)) {
				return false;
			}
			QQBrowserActivity browser = (QQBrowserActivity)context;
			browser.setIntent((Intent)intent);
			String url = ((Intent)intent).getStringExtra("url");
			if (url == null) {
				return false;
			}
			browser.webviewLoadUrl(url);
			return true;
		}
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

		public void stop()
		{
			if (this.player != null) {
				this.player.release();
				this.player = null;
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

		/** Pauses the audio when the ringer goes silent or to vibrate; the screen unregisters it when it closes. */
		public final android.content.BroadcastReceiver ringerModeReceiver = new unnamed.RingerModeReceiver(this);

		public MediaPlayerJS(QQBrowserActivity activity)
		{
			this.activity = activity;
			this.audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
			activity.registerReceiver(this.ringerModeReceiver, new android.content.IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
		}

		/** The page asks to play the audio at url; it calls on its own thread, so the screen's thread plays it. */
		@android.webkit.JavascriptInterface
		public void play(String url)
		{
			this.activity.runOnUiThread(new unnamed.PlayUriTask(this, Uri.parse(url)));
		}

		/** The page asks to pause its audio. */
		@android.webkit.JavascriptInterface
		public void pause()
		{
			this.activity.runOnUiThread(new unnamed.PausePlaybackTask(this));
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
