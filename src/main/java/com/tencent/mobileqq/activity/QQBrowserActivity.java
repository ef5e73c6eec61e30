package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lbsapi.QLBSService;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.jsbridge.JsBridge;
import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;
import com.tencent.widget.ActionSheet;

import java.util.Map;

import unnamed.ActionSheetClickListener3;
import unnamed.DownloadStartListener;
import unnamed.FeedbackReportTask;
import unnamed.GotoBrowserClickListener;
import unnamed.IgnoreClickListener;
import unnamed.LoadDataTask;
import unnamed.PostUrlTask;
import unnamed.StartLocationTask;

/**
 * The in-app browser: it loads the page that the "url" extra names (posting "post_data" when
 * given; a "url" that is no address is the page's html itself), or shows the extras when no page
 * is named; the page may ask for the device's location ("qqLocation"). BrowserWebViewClient follows the page's
 * links; a tool bar (back, forward, refresh, home; "hide_operation_bar" hides it) is under the
 * page and a more button ("hide_more_button" hides it) over it forwards the page or opens it in a
 * browser. Screens that show a web page extend it.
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
			this.webview.addJavascriptInterface(new LocationJS(this), "qqLocation");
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
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// the bar over the page: the page's loading sign and the more button
		LinearLayout top = new LinearLayout(this);
		top.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
		root.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1f));
		setContentView(root);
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
		// the tool bar (back, forward, refresh, home) under the page
		LinearLayout bar = new LinearLayout(this);
		this.back = addToolButton(bar, "后退");
		this.forward = addToolButton(bar, "前进");
		this.refresh = addToolButton(bar, "刷新");
		this.home = addToolButton(bar, "主页");
		if (getIntent().getBooleanExtra("hide_operation_bar", false)) {
			bar.setVisibility(View.GONE);
		}
		root.addView(bar);
		this.webview = new WebView(this);
		this.webview.setWebViewClient(new BrowserWebViewClient(this));
		this.webview.setWebChromeClient(new NativeChromeClient(this));
		this.webview.setDownloadListener(new DownloadStartListener(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		frame.addView(this.webview, -1, -1);
		this.waitting = new ProgressBar(this);
		this.waitting.setVisibility(View.GONE);
		top.addView(this.waitting, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// the sign shown while the page's own content (not an address) is put in
		this.login = new TextView(this);
		((TextView)this.login).setText("正在加载…");
		this.login.setVisibility(View.GONE);
		top.addView(this.login, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// the more button: forward the page, or open it in a browser
		this.rightViewText = new TextView(this);
		this.rightViewText.setText(com.tencent.mobileqq.R.string.more_function);
		this.rightViewText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActionSheet();
			}
		});
		if (getIntent().getBooleanExtra("hide_more_button", false)) {
			this.rightViewText.setVisibility(View.GONE);
		}
		top.addView(this.rightViewText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		byte[] postData = getIntent().getByteArrayExtra("post_data");
		if (postData != null && postData.length != 0) {
			this.webview.post(new PostUrlTask(this, postData));
		} else if (Uri.parse(this.mUrl).getScheme() == null) {
			// the "url" extra holds the page's html itself: it is shown as it is
			this.login.setVisibility(View.VISIBLE);
			this.webview.post(new LoadDataTask(this));
		} else {
			this.webview.loadUrl(this.mUrl);
		}
		if (getIntent().getBooleanExtra("reportMsfLog", false)) {
			// the help page asks for the app's log to be reported with the feedback
			new Thread(new FeedbackReportTask(this)).start();
		}
		return true;
	}

	/** The more button's sheet: forward the page (unless isFirstActionForward is off), open it in a browser, or in the QQ browser. */
	public void showActionSheet()
	{
		this.actionSheet = ActionSheet.create(this);
		if (this.isFirstActionForward) {
			this.actionSheet.addButton(getString(com.tencent.mobileqq.R.string.mobileqq_share));
		}
		this.actionSheet.addButton("用浏览器打开");
		this.actionSheet.addButton("用QQ浏览器打开");
		this.actionSheet.setOnButtonClickListener(new ActionSheetClickListener3(this));
		this.actionSheet.show();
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
	 * userAsked the choice is the user's and any browser will do; when none takes it, the QQ
	 * browser's download is offered.
	 */
	public boolean checkQQBrowser(String url, boolean userAsked)
	{
		if (!userAsked || url == null) {
			return false;
		}
		if (gotoBrowser(url)) {
			return true;
		}
		// no browser takes it: offer the QQ browser's download page
		new android.app.AlertDialog.Builder(this).setMessage("没有可以打开此网页的浏览器，是否下载QQ浏览器？")
				.setPositiveButton(com.tencent.mobileqq.R.string.btn_download_file, new GotoBrowserClickListener(this))
				.setNegativeButton(com.tencent.mobileqq.R.string.button_cancel, new IgnoreClickListener(this)).show();
		return false;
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

	/** How long a page's location request waits for the location service. */
	private static final long LOCATION_TIMEOUT_MS = 10000L;

	/**
	 * The page asks where the device is: the location service starts on the screen's thread
	 * (StartLocationTask) and the caller waits until LocationCallback says it ended. Gives the
	 * device data that it found, in base64, or "" when none was found.
	 */
	public String getDeviceLocation()
	{
		if (this.qLBSService == null) {
			this.qLBSService = new QLBSService(getApplicationContext(), new LocationCallback(this), "", "", "MobileQQ_Android");
		}
		this.deviceData = null;
		synchronized (this.qLBSService) {
			if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
				new StartLocationTask(this).run();
			} else {
				runOnUiThread(new StartLocationTask(this));
				try {
					this.qLBSService.wait(LOCATION_TIMEOUT_MS);
				} catch (InterruptedException e) {
				}
			}
		}
		return this.deviceData == null ? "" : android.util.Base64.encodeToString(this.deviceData, android.util.Base64.NO_WRAP);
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
		if (this.qLBSService != null) {
			this.qLBSService.release();
		}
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

	private Button addToolButton(LinearLayout bar, String text)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1f));
		return button;
	}

	/** Clicks on the page's bar buttons: back and forward through the page's history, refresh, and home to the first page. */
	@Override
	public void onClick(View view)
	{
		if (this.webview == null) {
			return;
		}
		if (view == this.back) {
			this.webview.goBack();
		} else if (view == this.forward) {
			this.webview.goForward();
		} else if (view == this.refresh) {
			this.webview.reload();
		} else if (view == this.home) {
			this.webview.loadUrl(getIntent().getStringExtra("url"));
		}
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

	/** The page's location requests ("qqLocation.getLocation()"). */
	public static class LocationJS
	{
		public final QQBrowserActivity activity;

		public LocationJS(QQBrowserActivity activity)
		{
			this.activity = activity;
		}

		@android.webkit.JavascriptInterface
		public String getLocation()
		{
			return this.activity.getDeviceLocation();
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
