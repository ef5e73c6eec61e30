/*
 * Hosts a configured WebView that opens a URL, POST data or a local page taken from the launching
 * intent, with back, forward, refresh, home and menu buttons, fullscreen video and file upload.
 * onCreate reads the extras, builds the view through initWebView, and then posts the load to the
 * main thread's queue, so it runs after creation finishes. Chrome events go through the nested
 * chrome client, which shares customView, customViewContainer, customViewCallback and
 * savedOrientation with this class, while the static uploadFile links the file chooser to
 * onActivityResult. Matching JavaScript error lines collect in jsErrorLog and are reported once in
 * onDestroy.
 */
package com.syteria.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.statistics.AccManager;
import com.syteria.component.network.NetworkState;
import com.syteria.component.util.PlatformUtil;
import com.syteria.module.statistics.StatisticCollector;
import com.syteria.util.JumpDetailUtil;
import com.syteria.util.QUA;
import com.syteria.vip.startPluginAction;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.mtt.MttLoader;
import com.tencent.mobileqq.util.ReflectionUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.EmbeddedWebViewClient;
import unnamed.FlashDialogOkListener;
import unnamed.BackgroundThread;
import unnamed.RetryDialogListener;
import unnamed.LoadLocalRunnable;
import unnamed.PostDataRunnable;
import unnamed.LoadUrlRunnable;
import unnamed.WebDownloadListener;

public class QZoneEmbeddedWebActivity extends QZoneTitleBarActivity implements View.OnTouchListener {

	public static final String VIDEO_ID = "video_id";

	/**
	 * Pending file-chooser callback; the chrome client sets it and onActivityResult answers and
	 * clears it.
	 */
	static Object uploadFile;
	public View toolbarLayout;
	/**
	 * Starting URL from the intent, sent with currentUrl in the JavaScript error report.
	 */
	public String originUrl;
	public String url;
	public String currentUrl;
	public boolean isVipUrl = false;
	private boolean isVideo;
	public WebView webView;
	/**
	 * A non-null value marks fullscreen video as active; the chrome client sets and clears it.
	 */
	View customView;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;

	public ImageView backButton;
	public ImageView forwardButton;
	public ImageView refreshButton;
	public ImageView homeButton;
	public ImageView menuButton;
	public Process process;
	/**
	 * Compiled on first use in appendJsError and reused after that.
	 */
	public Pattern jsErrorPattern;
	public String jsErrorLog = "";
	public boolean showDownloadToast;

	/** 进入全屏视频前的屏幕方向，退出时恢复 **/
	int savedOrientation;

	private FrameLayout mainLayout;
	private String pendingUrl = "";
	public boolean loadOnStart = true;
	public boolean showLatestQzone = false;

	private final WebViewClient webViewClient = new EmbeddedWebViewClient(this);
	private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	QQCustomDialog errorDialog = null;
	public Handler messageHandler = new MessageHandler(this);
	/**
	 * Created once and reused if initWebView runs again.
	 */
	private QZoneEmbeddedWebActivity$NativeChromeClient chromeClient;


	/**
	 * Clears the field after destroying, so a second call does nothing.
	 */
	private void releaseProcess()
	{
		if (process != null)
			process.destroy();
		process = null;
	}

	private void startBackgroundTask()
	{
		new BackgroundThread(this).start();
	}

	/**
	 * Keeps only lines shaped like a logcat error entry carrying this process's id and the word
	 * Uncaught. For example, with pid 1234, "E/Console( 1234): Uncaught TypeError" is appended
	 * after a newline, and any other line is dropped.
	 */
	public void appendJsError(String errorString)
	{
		if (errorString != null)
		{
            if(jsErrorPattern == null) {
                // The pid is fixed into the pattern once, so later lines are matched against this
                // process only.
                jsErrorPattern = Pattern.compile("E/.+\\(.*" + android.os.Process.myPid() + ".*\\).+Uncaught.+");
            }
			Matcher matcher = jsErrorPattern.matcher(errorString);
			StringBuilder errorBuffer = new StringBuilder(jsErrorLog);
			if(matcher.matches())
			{
				errorBuffer.append("\n").append(errorString);
			}
			jsErrorLog = errorBuffer.toString();
		}
	}

	private void reportJsErrors()
	{
		// Nothing is sent when no line matched; otherwise one string is built, such as
		// "fu:<start>;cu:<current>;" followed by the newline-led error lines.
		if (!TextUtils.isEmpty(jsErrorLog))
			AccManager.reportQZoneWebJsError("fu:" + originUrl + ";cu:" + currentUrl + ";" + jsErrorLog);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void initWebView()
	{
		toolbarLayout = (LinearLayout) findViewById(R.id.qzone_web_toolbar);
	   	customViewContainer = (FrameLayout) findViewById(R.id.qzone_web_fullscreen);
	   	mainLayout = (FrameLayout) findViewById(R.id.qzone_web_main);
		webView = (WebView) findViewById(R.id.qzone_web_view);
		webView.setWebViewClient(webViewClient);
		if (chromeClient == null) {
			chromeClient = new QZoneEmbeddedWebActivity$NativeChromeClient(this);
		}
		webView.setWebChromeClient(chromeClient);
		webView.setOnTouchListener(this);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setAlwaysDrawnWithCacheEnabled(true);
		webView.setDrawingCacheEnabled(true);
		webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		// false clears only the in-memory cache, not files on disk.
		webView.clearCache(false);
		webView.freeMemory();
		// The bridge object is added only on API 17 and later; pages on older releases see no
		// QQUtil object.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			QZoneEmbeddedWebActivity$QQUtil qqUtilInterface = new QZoneEmbeddedWebActivity$QQUtil(this);
			webView.addJavascriptInterface(qqUtilInterface, "QQUtil");
		}

		System.gc();


		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setNeedInitialFocus(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		webSettings.setPluginsEnabled(true);
		webSettings.setUseWideViewPort(true);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}

		// 添加客户端支持
		String ua = webSettings.getUserAgentString();
		// Appends the client id string to the stock user agent, separated by a space.
		webSettings.setUserAgentString(ua+" "+QUA.getQUA3());

		// Database and DOM storage are switched on through reflection helpers, with databases kept
		// in the app-private directory named database.
		ReflectionUtil.setDatabaseEnabled(BaseApplication.getContext(), webView, true);
		String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		ReflectionUtil.setDatabasePath(BaseApplication.getContext(), webView, dbPath);
		ReflectionUtil.setDomStorageEnabled(BaseApplication.getContext(), webView, true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Only warns the user; setup and loading go ahead without a network.
		if(!NetworkState.getInstance().isNetworkAvailable())
		{
			runOnUiThread(new ToastRunnable(this, "网络无连接"));
		}
		webView.requestFocus();
		webView.setFocusableInTouchMode(true);

		webView.setDownloadListener(new WebDownloadListener(this));
		backButton = (ImageView) findViewById(R.id.qzone_web_back);
		backButton.setOnClickListener(buttonClickListener);
		// Back, forward and home start disabled, menu starts enabled, and refresh keeps its layout
		// state.
		backButton.setEnabled(false);
		forwardButton = (ImageView) findViewById(R.id.qzone_web_forward);
		forwardButton.setOnClickListener(buttonClickListener);
		forwardButton.setEnabled(false);
		refreshButton = (ImageView) findViewById(R.id.qzone_web_refresh);
		refreshButton.setOnClickListener(buttonClickListener);
		homeButton = (ImageView) findViewById(R.id.qzone_web_home);
		homeButton.setOnClickListener(buttonClickListener);
		homeButton.setEnabled(false);
		menuButton = (ImageView) findViewById(R.id.qzone_web_menu);
		menuButton.setOnClickListener(buttonClickListener);
		menuButton.setEnabled(true);
		disableHardwareLayer();
	}

	public static boolean isNetworkConnect()
	{
		return NetworkState.getInstance().isNetworkAvailable();
	}

	private static void startRefreshAnimation() {
	}

	private static void stopRefreshAnimation() {
	}
	
	public void showToastOnUi(String text)
	{
		runOnUiThread(new ToastRunnable(this, text));
	}

	/**
	 * Returns true only when the loader reports 0. When isFail is set, any other code shows an
	 * error dialog, and code 5 picks a different message from the rest.
	 */
	public boolean loadInMttBrowser(String url, boolean isFail)
	{
		HashMap extras = new HashMap();
		extras.put("KEY_PID", String.valueOf(50079));
		extras.put("KEY_EUSESTAT", String.valueOf(5));
		int error = MttLoader.loadUrl(this, MttLoader.getValidQBUrl(this, url), extras);
		if (isFail)
		{
			if (4 == error) {
				showErrorDialog(this, R.string.qzone_web_browser_failed);
			}
			else if (5 == error) {
				showErrorDialog(this, R.string.qzone_web_browser_old);
			}
			else if (0 != error) {
				showErrorDialog(this, R.string.qzone_web_browser_failed);
			}
		}
		return 0 == error;
	}
	
	private void showErrorDialog(Context context, int detailResId)
	{ 
		// Keeps one error dialog at a time by dismissing a showing one before building its
		// replacement.
		if(errorDialog != null && errorDialog.isShowing())
		{
			errorDialog.dismiss();
		}
		
	    String title = context.getResources().getString(R.string.qzone_web_error_title);  
	    String message = context.getResources().getString(detailResId);  
	    errorDialog = DialogUtil.createCustomDialog(context,  
	    		230).withTitle(title);
	    RetryDialogListener retryListener = new RetryDialogListener(this);
	    CancelDialogListener cancelListener = new CancelDialogListener(this);

	    errorDialog.setMessage(message);
	    errorDialog.setPositiveButton(R.string.qzone_web_retry, retryListener);
	    errorDialog.setNegativeButton(R.string.cancel, cancelListener);
	    errorDialog.show();
	}

	public final void loadUrl(String url)
	{
		// Resize mode makes the keyboard shrink the window and not cover page inputs; any
		// exception from loading is printed and swallowed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		try {
			webView.loadUrl(url);
			webView.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		if (webView != null)
			webView.requestFocus();
		// Returning false lets the WebView still handle the touch after focus is requested.
		return false;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState){
    	Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	// Requires extras on the intent; the flag is written into that bundle before
    	// super.onCreate runs.
    	bundle.putBoolean("IsBack", true);
		super.onCreate(savedInstanceState);
        StatisticCollector.getInstance().startCollect();
    	url = bundle.getString("URL");
    	originUrl = url;
    	byte[] data = bundle.getByteArray("post_data");
    	isVipUrl = bundle.getBoolean("isVipUrl");
    	isVideo = bundle.getBoolean("isVideoUrl"); //标识是否为视频
    	boolean UrlorData = bundle.getBoolean("UrlorData", true);  //true为URL false为Data
    	showDownloadToast = bundle.getBoolean("showDownloadQZoneToast");
    	showLatestQzone = bundle.getBoolean("bShowDownLatestQzone", false);
    	boolean isNew = bundle.getBoolean("isnew", false); /*新空间*/
		// Hardware acceleration is requested only above API 10.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
    	setContentView(R.layout.qzone_embedded_web);
    	setTitle("");
    	initWebView();

    	//视频页面动态判断是否安装有Adobe Flash Player
    	if (isVideo && !JumpDetailUtil.checkPackageInstalled(this, "com.adobe.flashplayer")) {
    		showFlashDialog();
    	}
    	
    	// POST data takes priority; when data is present the URL-or-local flag is ignored.
    	if (data == null) {
	    	if (UrlorData) { //URL 加载URL
				postLoadUrl();
	    	} else { //本地加载
	    		loadLocalPage();
	    	}
    	} else if (data != null) { //Data 加载PostData
    		postData(data);
    	}
    	
    	// Started after the page load has been queued, not after it finishes.
    	startBackgroundTask();
    }
    
    private void loadLocalPage() {
		// A Handler created on the main thread queues the load to run after onCreate returns.
		new Handler().post(new LoadLocalRunnable(this));
    }

    
    private void postData(byte[] data) {
    	if (data != null) { 
			new Handler().post(new PostDataRunnable(this, data));
    	}
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Only this message code is acted on; all others are ignored.
            case 999958: 
            	new startPluginAction(this, msg).execute(); 
            	break;
            default: break;
        }
    }
    
    @Override
    protected void onStart() {
    	super.onStart();	
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Called through reflection so a missing WebView.onResume on old releases is only logged.
    	invokeWebViewMethod("onResume");
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    		// For request code 0, the chosen Uri goes to the waiting callback, or null when the
    		// intent carries no data; a cancel from any request sends null. Either way uploadFile
    		// is cleared so the callback is answered once, while other result codes leave it
    		// pending.
    		if(resultCode == RESULT_OK) {
    			switch(requestCode) {
		    	    case 0: //上传文件到Web
		    	    	if(uploadFile != null) {
		    	    		Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
		    	    		ReflectionUtil.onReceiveValue(getApplicationContext(), uploadFile, result);
		    	    		uploadFile = null;   
		    	    	} 
		    	    	break;
    			}
    		} else if(resultCode == RESULT_CANCELED && uploadFile != null){ //本次取消上传
				ReflectionUtil.onReceiveValue(getApplicationContext(), uploadFile, null);
	    		uploadFile = null;
    		} 
    		super.onActivityResult(requestCode, resultCode, intent);
    }   

    private void postLoadUrl() {
		new Handler().post(new LoadUrlRunnable(this));
    }
	
    @Override
    public void onPause() {
    	super.onPause();
    	if(webView != null) {
    	    invokeWebViewMethod("onPause");
    	}
	
    	
    }
    
    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    @Override
    public void onDestroy() {
    	// Tears the view down in order: hide, stop loading, clear the memory cache, drop child
    	// views, free memory and destroy, then drop the reference so later calls that check
    	// webView for null skip it.
    	if (webView != null) {
			webView.setVisibility(View.GONE);
    	    webView.stopLoading();
    	    webView.clearCache(false);
    	    webView.removeAllViews();
			if (PlatformUtil.version() >= Build.VERSION_CODES.ECLAIR_MR1) {
    	    	webView.freeMemory();
			}
    	    webView.destroy();	
    	    webView=null;
    	    System.gc();
    	}
    	releaseProcess();
		// Runs after the view is destroyed because the report uses only the stored URL strings and
		// log.
		reportJsErrors();
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	  // Back always closes the activity instead of stepping back through page history, and the
    	  // event still goes to super afterwards.
    	  if (keyCode==KeyEvent.KEYCODE_BACK){
    		  finish();
    	  }
    	  return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Any exception while dispatching is swallowed and the touch is reported as unhandled.
    	boolean back=false;
    	try{
	    	if(!webView.hasFocus()) {
	    		webView.requestFocus();
	    		webView.requestFocusFromTouch();
	    	}
	    	back=super.dispatchTouchEvent(ev);
    	}catch(Exception e){
    		
    	}
    	return back;
    }

    @Override
    public void onDetachedFromWindow(){
    	try {
    		super.onDetachedFromWindow();
    	} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
    }
    
    private void invokeWebViewMethod(String methodName) {
		if (null != webView) {
			try {
				// getMethod finds only public methods with no arguments, which is the form of
				// onResume and onPause.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				QZLog.i("No such method: " + methodName, e.toString());
			} catch (IllegalAccessException e) {
				QZLog.i("Illegal Access: " + methodName, e.toString());
			} catch (InvocationTargetException e) {
				QZLog.d("Invocation Target Exception: " + methodName,
						e.toString());
			}
		}
	}

	/**
	 * Sets or clears only the fullscreen bit and keeps the other window flags.
	 */
	public final void setFullscreen(boolean enabled)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (enabled)
		{
			winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		else
		{
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		win.setAttributes(winParams);
	}
    
    private void showFlashDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("手机中没有安装Adobe Flash Player，请在观看视频前下载，否则视频不能正确播放。");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new FlashDialogOkListener(this));
		builder.create().show();
    }

	/**
	 * Hands the URL to an app that handles ACTION_VIEW and closes this screen; if no app handles
	 * it, startActivity throws ActivityNotFoundException and finish is not reached.
	 */
	public void openInBrowser(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
		finish();
	}

}
