/*
 * Shows a web page in an activity with back, forward, refresh and home buttons and a progress bar.
 * onCreate reads APP_URL and optional APP_PARAMS from the intent, configures the WebView, and
 * registers it with InterfaceRegisterUtils to get a JsCallBack that receives the params. It then
 * loads the URL. Every load, including links followed inside the page, stays in this WebView and
 * sends the extra Q-UA header on newer platforms, and each page start reports its URL to
 * InterfaceRegisterUtils. onDestroy unregisters the callback and destroys the WebView, and leaves
 * the webview field null.
 */
package com.tencent.open.applist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.skin.WidgetUtil;
import com.tencent.open.appcenter.QzoneAppBaseActivity;
import com.tencent.open.applist.framework.api.InterfaceRegisterUtils;
import com.tencent.open.applist.util.JsCallBack;
import com.tencent.open.applist.util.js.JsCallbackManager;
import com.tencent.open.base.LogUtility;
import com.tencent.open.adapter.CommonDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内置浏览器界面，加载应用详情等网页。
 * 
 */
public class QZoneAppWebViewActivity extends QzoneAppBaseActivity implements OnTouchListener {
	ImageView back;
	ImageView forward;
	ImageView refresh;
	ImageView home;

	LinearLayout btnLayout;
	RelativeLayout progresslayout;
	ProgressBar progress;
	TextView progresstitle;
	WebView webview;
	private String strUrl = null;

	LayoutInflater inf;
	private JsCallBack jsCallBack;

	String currentUrl = null;

	/**
	 * Headers added to every load. The Q-UA value is read once, when the class loads, so later
	 * changes to it in CommonDataAdapter are not seen.
	 */
	static Map extraHeaders = new HashMap();

	static {
		extraHeaders.put("Q-UA", CommonDataAdapter.getInstance().getQUA3());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The activity requires intent extras that hold APP_URL; without them args is null and
		// onCreate throws.
		Intent localIntent = getIntent();
		Bundle args = localIntent.getExtras();
		args.putBoolean("IsBack", true);
		super.onCreate(savedInstanceState);
		// 获得要显示的url
		strUrl = args.getString("APP_URL");
		currentUrl = strUrl;
		LogUtility.i("currentUrl=" + currentUrl);
		// 获得系统的inflater来动态加载布局文件
		inf = LayoutInflater.from(mContext);
		// This must be called before the content view is set, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 布局
		getWindow().setContentView(R.layout.inapp_browser_new);
		progresslayout = (RelativeLayout) findViewById(R.id.progresslayout);
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.setProgressDrawable(WidgetUtil.tileify(getResources().getDrawable(
				R.drawable.inapp_progress_new), false, null)); // 设置进度条样式
		progresstitle = (TextView) findViewById(R.id.progresstitle);
		webview = (WebView) findViewById(R.id.appwebview);
		webview.setWebViewClient(webviewClient);
		webview.setWebChromeClient(chromeClient);
		webview.setOnTouchListener(this);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 设置webview的附属信息
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Storage, database and app-cache settings are applied only above ECLAIR_MR1. The same
		// check later chooses the loadUrl overload that takes headers, which older platforms lack.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webSettings.setPluginState(PluginState.ON);
			// 设置Database路径
			webSettings.setDatabaseEnabled(true);
			String dir = this.getApplicationContext().getDir("storage", 0).getPath();
			webSettings.setDatabasePath(dir);
			// 设置域Storage
			webSettings.setDomStorageEnabled(true);
			// 设置AppCache路径,并开启AppCache
			webSettings.setAppCacheEnabled(true);
			String cacheDir = this.getApplicationContext().getDir("cache", 0).getPath();
			webSettings.setAppCachePath(cacheDir);
		}

		webSettings.setBuiltInZoomControls(false);
		webSettings.setPluginsEnabled(true);

		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = manager.getActiveNetworkInfo();
		// This only warns. With no active network, or one that is disconnected or disconnecting, a
		// non-file URL shows a toast and hides the progress bar, but the load below still runs.
		if ((netinfo == null || netinfo.getState() == State.DISCONNECTED || netinfo.getState() == State.DISCONNECTING)
				&& !strUrl.startsWith("file://")) {// 是本地网页就算了
			String msg = "网络无连接";
			toastAndHideBar(msg);
		}

		// 使用webview来代替浏览器
		WebView.enablePlatformNotifications();
		webview.setHttpAuthUsernamePassword(Proxy.getDefaultHost(), "", "", "");
		webview.requestFocus();
		webview.setFocusableInTouchMode(true);
		back = (ImageView) findViewById(R.id.btnBack);
		back.setOnClickListener(browserButtonOnClick);
		// Back and forward start disabled and are updated from the WebView history each time a
		// page finishes.
		back.setEnabled(false);
		forward = (ImageView) findViewById(R.id.btnForwoard);
		forward.setOnClickListener(browserButtonOnClick);
		forward.setEnabled(false);
		refresh = (ImageView) findViewById(R.id.btnRefresh);
		refresh.setOnClickListener(browserButtonOnClick);
		home = (ImageView) findViewById(R.id.btnHome);

		home.setOnClickListener(browserButtonOnClick);

		setTitle(" 应用");

		// onDestroy unregisters the JsCallBack returned here. APP_PARAMS reaches it only when
		// non-empty; AppClient sends that value when it falls back to an asset URL.
		jsCallBack = InterfaceRegisterUtils.registerWebview(this, webview, strUrl);
		String sParams = args.getString("APP_PARAMS"); // 如果页面要跳转连接，+这个参数
		if (sParams != null && sParams.length() > 0) {
			jsCallBack.setParams(sParams);
		}


		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webview.loadUrl(strUrl, extraHeaders);
		} else {
			webview.loadUrl(strUrl);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		WebView.enablePlatformNotifications();
	}

	@Override
	public void onStop() {
		// Platform notifications are on only while the activity is started: they are enabled in
		// onCreate and onStart and disabled here.
		WebView.disablePlatformNotifications();
		super.onStop();
	}

	private void toastAndHideBar(final String msg) {
		// Runs on the UI thread, so toastAndHideBar can be called from any thread.
		runOnUiThread(new Runnable() {

			public void run() {
				Toast.makeText(QZoneAppWebViewActivity.this, msg, 3).show();
				progresslayout.setVisibility(View.INVISIBLE);
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		// 取消注册
		JsCallbackManager.getInstance().unregisterCallBackListener(jsCallBack);
		// The JavaScript callback and the interface bindings are released before the WebView is
		// destroyed and the field set to null.
		InterfaceRegisterUtils.destory(webview);
		webview.clearCache(true);
		webview.destroy();
		webview = null;

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history and closes the activity only when there is none. Returning
		// false for a handled back key keeps the base class's back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();

			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch first removes any child views laid out inside the WebView and gives the
		// WebView focus again if it lost it.
		webview.removeAllViewsInLayout();
		if (!webview.hasFocus()) {
			webview.requestFocus();
			webview.requestFocusFromTouch();

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 按钮操作
	 */
	private final OnClickListener browserButtonOnClick = new OnClickListener() {
		public void onClick(View v) {
			// Home finishes the activity instead of going to the start URL. Forward and reload are
			// called without any checks.
			if (v == back) {
				if (webview.canGoBack()) {
					webview.goBack();
				}
			} else if (v == forward) {

				webview.goForward();

			} else if (v == refresh) {

				webview.reload();

			} else if (v == home) {

				finish();

			}

		}
	};

	final private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			progress.setProgress(newProgress);

		}
	};

	final private WebViewClient webviewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			InterfaceRegisterUtils.changeUrl(view, url);
			// Local file pages keep the progress bar hidden. Remote pages show it until
			// onPageFinished hides it.
			if (url.startsWith("file://")) {
				progresslayout.setVisibility(View.INVISIBLE);
			} else {
				progresslayout.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			back.setEnabled(webview.canGoBack());
			forward.setEnabled(webview.canGoForward());
			progresslayout.setVisibility(View.INVISIBLE);
			// currentUrl starts as APP_URL and then follows the last finished page.
			currentUrl = url;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the link has been handled here, so links never go
			// to an outside browser and always get the extra headers where the platform supports
			// them.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				view.loadUrl(url, extraHeaders);
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Hides zoom buttons on every touch. With one touchable it hides that one; with three or
		// more it hides indices 2 and up (count 4 hides indices 2 and 3); with two it hides none.
		// Returning false lets the WebView still handle the touch.
		if (webview != null) {
			// 隐藏缩放控件中的按钮
			ArrayList<View> buttons = webview.getZoomControls().getTouchables();
			int count = 0;
			if (buttons != null)
				count = buttons.size();

			if (count == 1)
				buttons.get(0).setVisibility(View.INVISIBLE);
			if (count >= 3) {
				for (int i = 2; i <= count - 1; i++) {
					buttons.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}

		return false;
	}
}
