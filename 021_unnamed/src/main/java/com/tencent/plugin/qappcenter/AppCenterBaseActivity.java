/*
 * Hosts an app-center web page inside a plugin activity, with subclasses supplying the fallback
 * address. onCreate resolves the address from the launching intent, sets its cookies and creates
 * the JS bridge. It then builds the title bar and WebView, attaches the JS interfaces and loads
 * the page. The web clients report page progress back through the public hooks at the end, which
 * drive the title bar's loading indicator. Resume, back, network and destroy events are forwarded
 * to the page or used to tear the bridge down.
 */
package com.tencent.plugin.qappcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.js.AppInterface;
import com.tencent.open.appcommon.js.BaseInterface;
import com.tencent.open.appcommon.js.BaseJsCallBack;
import com.tencent.open.appcommon.js.ExtraInterface;
import com.tencent.open.appcommon.js.HttpInterface;
import com.tencent.open.appcommon.js.InterfaceRegisterUtils;
import com.tencent.open.appcommon.js.OpenJsBridge;
import com.tencent.open.appstore.component.CommonTitleBar;
import com.tencent.open.appstore.cookie.CookieUtils;
import com.tencent.open.appstore.js.DownloadInterfaceNew;
import com.tencent.open.base.LogUtility;
import com.tencent.open.base.ToastUtil;
import com.tencent.plugin.qappcenter.js.AppCenterJs;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmassistantbase.network.INetworkChangedObserver;
import com.tencent.tmassistantbase.network.NetworkMonitorReceiver;
import com.tencent.tmassistantbase.util.GlobalUtil;

import cooperation.plugin.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCenterDownloadListener;
import unnamed.AppCenterLongClickListener;
import unnamed.CallOnUiRunnable;
import unnamed.NetworkChangedRunnable;
import unnamed.AppCenterWebChromeClient;
import unnamed.AppCenterWebViewClient;

public abstract class AppCenterBaseActivity extends PluginBaseActivity implements CommonTitleBar.IClick, INetworkChangedObserver{

    /**
     * Filled once in initJsInterfaces; each entry gets doOnCreate before the whole list is
     * registered on the WebView, and the list is cleared in onDestroy.
     */
    protected List<BaseInterface> interfaces;
    public WebView webView;

    protected String url;

    /** 标题 **/
    public CommonTitleBar titleBar;
    /** 离线 **/
    public TextView offlineTextView;

    protected AppCenterWebViewClient webViewClient;
    protected AppCenterWebChromeClient webChromeClient;

    /**
     * True until the first onResume, so the resume event is only sent to the page on later returns
     * to the foreground.
     */
    protected boolean firstStartFlag;

    /**
     * Created only after a non-empty address is resolved; it stays null if initUrl finishes the
     * activity early.
     */
    public OpenJsBridge jsBridge;

    /**
     * The clients are built here, before onCreate, so setupWebView can attach these same
     * instances.
     */
    public AppCenterBaseActivity() {
        interfaces = new ArrayList<BaseInterface>();
        webViewClient = new AppCenterWebViewClient(this);
        webChromeClient = new AppCenterWebChromeClient(this);
        firstStartFlag = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appcenter_layout);

        // The shared context is set only when none exists yet, so an earlier owner's context is
        // kept.
        if (GlobalUtil.getInstance().getContext() == null) {
            GlobalUtil.getInstance().setContext(getApplicationContext());
        }

        // This activity observes network changes until onDestroy removes it as an observer.
        NetworkMonitorReceiver.getInstance().registerReceiver();
        NetworkMonitorReceiver.getInstance().addNetworkChangedObserver(this);

        // Runs before initViews because the views load the address and register interfaces against
        // it.
        initUrl();

        initViews();

    }

    /**
     * 初始化地址
     */
    private void initUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "url" extra wins; a null or empty extra falls back to the subclass's
            // getDefaultUrl.
            url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                url = getDefaultUrl();
            }
            // Tags the launching intent with a source key after the address is read.
            intent.putExtra("big_brother_source_key","biz_src_yyb");
        }

        // Also covers a null intent, where the address is never set.
        if (TextUtils.isEmpty(url)) {
            LogUtility.e("AppCenterBaseActivity", "URL is EMPTY");
            finish();
            return;
        }

        // Subclass hook to adjust the address before cookies are set for it; the base version
        // leaves it unchanged.
        confirmUrl();

        CookieUtils.setCookies(url);
        jsBridge = new OpenJsBridge();
    }

    /**
     * 初始化变量
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.appcenter_title_bar);
        titleBar.setTitleText("应用宝");
        titleBar.setIClickListener(this);

        offlineTextView = (TextView) findViewById(R.id.offline_text_view);

        webView = (WebView) findViewById(R.id.new_app_web_view);
        // Any exception from these scrollbar calls, including the X5 extension call, is swallowed
        // so view setup continues.
        try {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        } catch (Exception e) {
        }

        // The WebView is configured and the interfaces registered before loadUrl, so they are in
        // place before the first page starts.
        initJsInterfaces();

        webView.loadUrl(url);
        titleBar.showLoading();

        // With neither mobile data nor Wi-Fi, the offline text replaces the WebView, though the
        // load was already requested.
        if (!NetworkUtil.isMobileNetwork(this) && !NetworkUtil.isWifiNetwork(this)) {
            offlineTextView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }

    private void initJsInterfaces() {
        setupWebView(webView);
        interfaces.add(new BaseJsCallBack(this));
        interfaces.add(new AppCenterJs(this, webView));
        interfaces.add(new AppInterface(this, webView));
        interfaces.add(new DownloadInterfaceNew(this, webView));
        interfaces.add(new HttpInterface(this, webView));
        interfaces.add(new ExtraInterface(this, webView));

        // Every interface is created before registration, and all are registered in one call
        // together with the address and bridge.
        for (BaseInterface i : interfaces) {
            i.doOnCreate();
        }

        InterfaceRegisterUtils.registerInterfaces(interfaces, webView, url, jsBridge);
    }

    /**
     * 配置Url
     */
    protected void confirmUrl() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the page is still loading, so the flag is only
        // cleared. Later resumes call QzoneApp.fire('resume') if the page defines it, and void(0)
        // keeps the javascript: URL from replacing the page.
        if (!firstStartFlag && webView != null) {
            String jsUrl = "javascript:" +
                    "if (typeof(QzoneApp) === 'object' && typeof(QzoneApp.fire) === 'function') {" +
                    " QzoneApp.fire('resume');" +
                    "}" +
                    "void(0);";
            webView.loadUrl(jsUrl);
            LogUtility.debug("AppCenterBaseActivity", "[onResume] jsUrl:" + jsUrl);
        } else {
            LogUtility.debug("AppCenterBaseActivity", "[onResume] mFirstStartFlag:true");
            firstStartFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Observer removal sits outside the try, so it happens even if unregistering the
        // interfaces throws.
        NetworkMonitorReceiver.getInstance().removeNetworkChangedObserver(this);
        try {
            if (webView != null) {
                InterfaceRegisterUtils.unregisterInterfaces(webView);
            }
            // References are dropped before super.onDestroy; later calls such as invokeJs or
            // onBackPressed would then meet null fields.
            jsBridge = null;
            interfaces.clear();
            webViewClient = null;
            webChromeClient = null;
            webView = null;
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtility.debug("AppCenterBaseActivity", "canGoBack=" + webView.canGoBack() + ",getUrl=" + webView.getUrl() + "," + "mUrl=" + url);
        //如果浏览器可退并且地址不是首页，跳转到上一页
        if (webView.canGoBack()) {
            // When the current page equals the start address, back leaves the activity instead of
            // stepping through history.
            String webViewUrl = webView.getUrl();
            if (webViewUrl.equals(url))
            {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            // With no history, only the main activity stays open and shows a hint to use the
            // top-left exit.
            if ( !(this instanceof AppCenterMainActivity) ) {
                super.onBackPressed();
            } else {
                ToastUtil.getInstance().showToast("请点击左上角退出^_^");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setupWebView(WebView webView) {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new AppCenterDownloadListener(this));
        // 0 is the scrollbar style value passed straight to the WebView.
        webView.setScrollBarStyle(0);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setOnLongClickListener(new AppCenterLongClickListener(this));

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setNeedInitialFocus(true);
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setPluginsEnabled(true);
        // Appends the API level, QQ version and agent version. On API 28 the string ends with "
        // ApiLevel/28 QQ/<qq version> Agent/<agent version>".
        String appendUa = ws.getUserAgentString() + " ApiLevel/" + Build.VERSION.SDK_INT
                + " QQ/" + CommonDataAdapter.getInstance().getQQVersion() + " Agent/" + CommonDataAdapter.getInstance().getAgentVersion();
        ws.setUserAgent(appendUa);

        // ECLAIR is API 5, so this branch covers API 6 and later. Web databases and app cache are
        // stored in the app's "storage" and "cache" private directories.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
            ws.setPluginState(WebSettings.PluginState.ON);
            ws.setDatabaseEnabled(true);
            ws.setDatabasePath(getApplicationContext().getDir("storage", 0).getPath());
            ws.setDomStorageEnabled(true);
            ws.setAppCacheEnabled(true);
            ws.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
        }

        // Platform notifications are enabled only below API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            WebView.enablePlatformNotifications();
        }

        // removeJavascriptInterface exists from API 11. Any Throwable is ignored, so setup goes on
        // even if a name is missing or the call fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable tr) {
            }
        }
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
    }

    /**
     * 主线程中回调
     *
     * @param functionName
     * @param args
     */
    public void callOnUiThread(String functionName, String args) {
        // Callers may be on any thread; the named function and its arguments are handed to a
        // runnable on the UI thread.
        runOnUiThread(new CallOnUiRunnable(this, args, functionName));
    }

    public void hideLoadingView() {
        // Posts to the UI thread so callers off the main thread can hide the loading view.
        runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void onNetworkChanged() {
        boolean isWifi = NetworkUtil.isWifiNetwork(this);
        boolean isMobile = NetworkUtil.isMobileNetwork(this);
        // Only a change that leaves Wi-Fi or mobile data connected posts the UI update; losing the
        // network is only logged.
        if (isWifi || isMobile) {
            runOnUiThread(new NetworkChangedRunnable(this));
        }
        LogUtility.debug("AppCenterBaseActivity", "[onNetworkChanged] current net work=[iswifi:" + isWifi + ", ismobile:" + isMobile);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void openSearch() {
        startActivity(new Intent(this, AppCenterSearchActivity.class));
    }

    public void invokeJs(String eventJson) {
        try {
            // Exceptions, including a null bridge after onDestroy, are swallowed so the event is
            // silently dropped.
            jsBridge.invoke(webView, eventJson);
        } catch (Exception e) {
        }
    }

    /**
     * Used by initUrl when the intent gives no address; returning null or empty finishes the
     * activity.
     */
    protected abstract String getDefaultUrl();

    /**
     * Default hooks that always return false; subclasses override them to take over particular
     * addresses.
     */
    public boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }

    /**
     * 获得是否重定向的标志，默认为false
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * 记录当前加载进度
     *
     * @param view
     * @param newProgress
     */
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtility.debug("AppCenterBaseActivity", "progress:" + newProgress);
    }

    /**
     * Paired with onPageStarted so the loading indicator follows each page load.
     */
    public void onPageFinished(WebView view, String url) {
        titleBar.hideLoading();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        titleBar.showLoading();
    }

}
