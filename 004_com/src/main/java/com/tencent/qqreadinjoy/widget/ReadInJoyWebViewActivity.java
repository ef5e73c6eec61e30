/*
 * Hosts one or more web views under the activity's title bar and connects them to per-view plugin
 * engines, browser clients, back and menu keys, and activity results. Each web view is prepared by
 * setupWebView, which attaches a plugin engine, the shared chrome and page clients, a composed
 * User-Agent and per-process storage paths. It then appends the view to webViews, and its list
 * position is its index from then on. Lifecycle callbacks forward resume, pause, menu, back and
 * destroy to every engine. Request codes pack the web view index, plugin index and a plugin-local
 * code so that results can be routed back to the plugin that started them. The title bar's right
 * button is driven from page code through setRightButton and the title colour setters.
 */
package com.tencent.qqreadinjoy.widget;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.AuthorizeConfig;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.game.SensorAPIJavaScript;
import com.tencent.biz.pubaccount.CustomWebChromeClient;
import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.WebpSoLoader;
import com.tencent.mobileqq.vaswebviewplugin.VasCommonJsPlugin;
import com.tencent.mobileqq.webprocess.WebAccelerateHelper;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.mobileqq.webviewplugin.WebViewPluginContainer;
import com.tencent.mobileqq.webviewplugin.WebViewPluginEngine;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.detailspage.webviewplugin.ReadInJoyWebViewPlugin;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cooperation.qzone.QZoneHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.app.MobileQQ;

import unnamed.ImageLoadHandler;
import unnamed.ReadInJoyChromeClient;
import unnamed.ReadInJoyDownloadListener;
import unnamed.ReadInJoyTitleTouchListener;
import unnamed.ReadInJoyWebViewClient;
import unnamed.ReadInJoyWebViewClientExtension;

/**
 * Base activity for the web pages; subclasses can override getExtraUserAgent and the page
 * callbacks near the end, while the setupWebView overloads and request-code helpers are final.
 */
public class ReadInJoyWebViewActivity extends ReadInJoyTitleBarActivity
  implements View.OnClickListener, View.OnTouchListener, WebViewPluginContainer
{
  /**
   * Same text as the literal tag passed to QLog throughout this class.
   */
  static final String LOG_TAG = "ReadInJoyWebViewBase";
  private static final String MEIZU_MODEL = "Meizu_M040";
  private static final String XIAOMI_MODEL = "Xiaomi_MI 2";
  /**
   * Matches the literal 0 that onActivityResult tests before it hands a picked file to
   * fileCallback.
   */
  private static final int FILE_CHOOSER_REQUEST_CODE = 0;
  /**
   * Same value as the message code that setTitleBarTextColor posts to mWebviewHandler and
   * resetTitleBarTextColor removes.
   */
  public static final int WEBVIEW_REFRESH_TITLE_TEXT_COLOR = 2;
  public static final String WEBP_X5_USER_AGENT = " WebP/0.3.0";

  public static final String KEY_ACTION = "keyAction";
  public static final String ACTION_SELECT_PICTURE = "actionSelectPicture";

  /**
   * 设置使用到的js插件
   */
  protected void initJsPlugins() {
	  PreciseLogCat_raven.getInstance()
	          .log(this,
	          "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctargx5ZcmKIeHyLBq9yD8rp2ofN3UpBESY=");
	  
	  // The list object is reused and emptied rather than replaced. Each call of the two-argument
	  // setupWebView rebuilds it, so jsPlugins always holds fresh instances, in this order, for
	  // the most recently set up web view.
	  if(jsPlugins == null)
      {
        jsPlugins = new ArrayList();
      } 
	  else
      {
        jsPlugins.clear();
      }

      this.jsPlugins.add(new SensorAPIJavaScript());
      this.jsPlugins.add(new VasCommonJsPlugin());
      this.jsPlugins.add(new ReadInJoyWebViewPlugin());
  }
  /**
   * Starts false in onCreate and is set true in onDestroy after the receiver is unregistered.
   */
  public boolean destroyed;
  public ArrayList jsPlugins;
  protected boolean nightMode;
  private BroadcastReceiver receiver;
  private Drawable titleBarBackground;
  private ImageView extraIconView;
  
  private CustomWebChromeClient chromeClient;

  protected AppInterface appInterface;
  private WebViewClient webViewClient;
  public AuthorizeConfig authorizeConfig;
  /**
   * Handler built on the main looper; setTitleBarTextColor posts message 2 to it with the colour
   * in arg1.
   */
  protected Handler mWebviewHandler = new ImageLoadHandler(this, Looper.getMainLooper());

  // 文件选择回调
  public ValueCallback fileCallback;

  /**
   * Time in milliseconds of the most recent touch with masked action 0 on any web view, kept up to
   * date by onTouch.
   */
  public long lastTouchTime;

  /** 是否显示右上角按钮 */
  private boolean rightButtonShown;

  /**
   * true 隐藏头部
   */
  private boolean navigationHidden;

  private Drawable defaultRightIcon;
  private boolean finishAnimation;
  
  /**
   * Web views in setup order. An index in this list is the value packed into request codes, and
   * index 0 is the view that the back key, the right button and handleBackPressed act on.
   */
  private List webViews = new ArrayList();
	  
  protected String rightButtonUrl;

  /**
   * When true, onPause and back handling ask the chrome client to hide the custom view instead of
   * going on.
   */
  public boolean customViewShowing;
  public FrameLayout customViewContainer;
  /** The title bar's second line, and the frame of its right buttons. */
  protected TextView titleSecondTextView;
  protected View rightButtonContainer;

  @Override
  public void setContentView(int layoutResID)
  {
    // Looks up the second title line and the right-button frame only after the layout is inflated.
    // setTitleBarTextColor and resetTitleBarTextColor dereference titleSecondTextView, so they
    // need this call to have happened first.
    super.setContentView(layoutResID);
    this.titleSecondTextView = ((TextView)findViewById(R.id.title_sub));
    this.rightButtonContainer = findViewById(R.id.rightViewContainer);
  }
  /**
   * Bit flags; only bit 4 is read here, and when it is set back presses skip web history and close
   * or hide the custom view directly.
   */
  public long flags = 0L;

  // 供 unnamed 包中的回调类访问本类成员
  public static BroadcastReceiver getReceiver(ReadInJoyWebViewActivity activity) {
    return activity.receiver;
  }

  /**
   * Each setter stores the value on the given activity and returns that same value.
   */
  public static BroadcastReceiver setReceiver(ReadInJoyWebViewActivity activity, BroadcastReceiver receiver) {
    activity.receiver = receiver;
    return receiver;
  }

  public static Drawable setTitleBarBackground(ReadInJoyWebViewActivity activity, Drawable background) {
    activity.titleBarBackground = background;
    return background;
  }

  public static ViewGroup getTitleBarLayout(ReadInJoyWebViewActivity activity) {
    return activity.titleBarContainer;
  }

  public static ImageView getRightButtonIcon(ReadInJoyWebViewActivity activity) {
    return activity.rightIcon;
  }

  public static TextView getTitleTextView(ReadInJoyWebViewActivity activity) {
    return activity.titleText;
  }

  public static CustomWebChromeClient getChromeClient(ReadInJoyWebViewActivity activity) {
    return activity.chromeClient;
  }

  public static List getWebViews(ReadInJoyWebViewActivity activity) {
    return activity.webViews;
  }

  public static boolean isRightButtonShown(ReadInJoyWebViewActivity activity) {
    return activity.rightButtonShown;
  }

  public static boolean setRightButtonShown(ReadInJoyWebViewActivity activity, boolean shown) {
    activity.rightButtonShown = shown;
    return shown;
  }

  public static Drawable setDefaultRightIcon(ReadInJoyWebViewActivity activity, Drawable icon) {
    activity.defaultRightIcon = icon;
    return icon;
  }

  public static ImageView getRightButtonIconView(ReadInJoyWebViewActivity activity) {
    return activity.rightIcon;
  }

  public static TextView getTitleView(ReadInJoyWebViewActivity activity) {
    return activity.titleText;
  }

  public static boolean isNavigationHidden(ReadInJoyWebViewActivity activity) {
    return activity.navigationHidden;
  }

  public static boolean setNavigationHidden(ReadInJoyWebViewActivity activity, boolean hidden) {
    activity.navigationHidden = hidden;
    return hidden;
  }

  @Override
  protected void applySelfSetLeftText(Intent intent) {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctaTuN6rjCOiIgvd2R2GtU/NehoDXaA2194=");
    // The parent runs first so that titleBarContainer exists; the touch listener is added only
    // when it is non-null.
    super.applySelfSetLeftText(intent);

    if (this.titleBarContainer != null) {
      this.titleBarContainer.setOnTouchListener(new ReadInJoyTitleTouchListener(this));
    }
    // Clears the title bar's layer type, but only on API level 16 (see removeWebViewLayerType).
    removeWebViewLayerType();
  }

  // 附加到 User-Agent 的内容，子类可覆盖
  protected String getExtraUserAgent()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctaJFXb9LP/qlno7pe4pbVPtnivA/P4xVL0=");
    // Null means nothing is added; setupWebView checks with isEmpty, so an empty string acts the
    // same as null.
    return null;
  }

  @Override
  protected void onConfig(BasePluginActivity.PluginConfig config)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSf/nKLiA8Hkv3LiGs5I0BspAzIAyKDhiUQ==");
    super.onConfig(config);
    // Night rendering is turned off for the plugin config whenever one is supplied; web views use
    // setMask instead.
    if (config != null)
      config.enableNight = false;
  }

  public final void setupWebView(CustomWebView webView, ViewGroup container)
  {
	  PreciseLogCat_raven.getInstance()
	          .log(this,
	          "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGI0P5My3WZorI=");
	  // Rebuilds jsPlugins first, so every web view set up this way gets the same three plugin
	  // types.
	  initJsPlugins();
	  setupWebView(webView, container, this.jsPlugins);
  }  
  
  public final void setupWebView(CustomWebView webView, ViewGroup container, List plugins)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnuQbp8RyXCOZ7RwF3rhiWIu6rvVtDNdp7rJqr1xUpnGIMZHGKe43qOEuwhqtYI6VRw==");
    // A null view is ignored; nothing is registered and webViews is unchanged.
    if (webView == null)
      return;
    if ((appInterface == null) && (QLog.isColorLevel())) {
      QLog.w("ReadInJoyWebViewBase", 2, "Caution! AppRuntime is null!");
    }
    //设置js插件管理器
    webView.setPluginEngine(WebAccelerateHelper.getInstance().createPluginEngine(appInterface, this, webView,
            plugins));

    // The chrome and page clients are created lazily once and shared by every web view this
    // activity sets up.
    if (this.chromeClient == null)
      this.chromeClient = new ReadInJoyChromeClient(this);

    webView.setWebChromeClient(this.chromeClient);

    if (this.webViewClient == null)
      this.webViewClient = new ReadInJoyWebViewClient(this);

    webView.setWebViewClient(this.webViewClient);

    webView.setScrollBarStyle(0);
    // Remote debugging is turned on only when the shared preference flag is set and the platform
    // is KitKat or later, where the static setter exists.
    if (BaseApplicationImpl.getContext().getSharedPreferences("mobileQQ", 4).getBoolean("enableWebviewDebug", false))
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
      {
        WebView.setWebContentsDebuggingEnabled(true);
      }

    }

    WebSettings settings = webView.getSettings();

    String extraUserAgent = getExtraUserAgent();
    String userAgent = settings.getUserAgentString();
    String netType;
    // Maps the network type to a NetType token: -1 to UNKNOWN, 1 to WIFI, 2 to 2G, 3 to 3G, 4 to
    // 4G; any other value adds no token.
    switch (HttpUtil.getNetworkType())
    {
    case -1:
      netType = " NetType/" + "UNKNOWN";
      break;
    case 1:
      netType = " NetType/" + "WIFI";
      break;
    case 2:
      netType = " NetType/" + "2G";
      break;
    case 3:
      netType = " NetType/" + "3G";
      break;
    case 4:
      netType = " NetType/" + "4G";
      break;
    default:
      netType = "";
    }
    String webpVersion = "";
    // WebP token: a fixed 0.3.1 when the loader reports support; otherwise 0.3.0 when the view has
    // the X5 extension; otherwise the first three entries of the loader's version array, so {0, 4,
    // 2} gives " WebP/0.4.2". With no array, no token is added.
    if (WebpSoLoader.hasWebpSupport())
    {
    	webpVersion = " WebP/" + "0.3.1";

    }
    else {
        int[] webpVersionParts = WebpSoLoader.getWebpVersion();
        if (webView.getX5WebViewExtension() != null){
        	webpVersion = " WebP/" + "0.3.0";
        }
        else if (webpVersionParts != null) {
        	webpVersion = String.format(" WebP/%d.%d.%d", new Object[] { Integer.valueOf(webpVersionParts[0]), Integer.valueOf(webpVersionParts[1]), Integer.valueOf(webpVersionParts[2]) });
        }
      }

      // Assembled in order: the existing agent (empty if null), a space and the QZone info, the
      // optional extra part, the client version token, then the network and WebP tokens. For
      // example "Base" + "Z" with no extra on Wi-Fi gives "Base Z QQ/6.5.3.2835 NetType/WIFI"
      // followed by any WebP token.
      String fullUserAgent = (userAgent == null ? "" : userAgent) + " " + QZoneHelper.getUserAgentInfo()
              + (TextUtils.isEmpty(extraUserAgent) ? "" : " " + extraUserAgent)
              + " " + "QQ/" + "6.5.3" + "." + "2835" + netType + webpVersion;

      settings.setUserAgentString(fullUserAgent);

      settings.setSavePassword(false);
      settings.setSaveFormData(false);
      settings.setBuiltInZoomControls(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setPluginState(WebSettings.PluginState.ON);

      PackageManager packageManager = getPackageManager();
      // A RuntimeException from the package manager is treated as no multitouch support.
      boolean bSupportMultiTouch = false;
      try {
          bSupportMultiTouch = (packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch"))
                  || (packageManager.hasSystemFeature("android.hardware.faketouch.multitouch.distinct"));
      } catch (RuntimeException e) {
          bSupportMultiTouch = false;
      }

      // On-screen zoom buttons are shown only when neither multitouch feature is reported, since
      // pinch zoom then is not expected to work.
      if (!bSupportMultiTouch)
          settings.setDisplayZoomControls(true);
      else
          settings.setDisplayZoomControls(false);

      settings.setPluginsEnabled(true);
      settings.setJavaScriptEnabled(true);

      settings.setAllowContentAccess(true);
      settings.setDatabaseEnabled(true);

      settings.setDomStorageEnabled(true);
      settings.setAppCacheEnabled(true);

      // Removes the JavaScript interface registered under this name from the view; the removal API
      // exists from Honeycomb on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          webView.removeJavascriptInterface("searchBoxJavaBridge_");
      }

      // The text after the last ':' of the process name becomes a directory suffix, so "app:web"
      // uses "database_web" and "appcache_web". Names without ':' (or a null name) use the plain
      // directories, which keeps each process's storage apart.
      String processName = MobileQQ.getMobileQQ().getProcessName();
      String dirSuffix = "";
      if (processName != null) {
          int i = processName.lastIndexOf(':');
          if (i > -1) {
              dirSuffix = "_" + processName.substring(i + 1);
          }
      }

      settings.setDatabasePath(getApplicationContext().getDir("database" + dirSuffix, 0).getPath());
      settings.setAppCachePath(getApplicationContext().getDir("appcache" + dirSuffix, 0).getPath());
      try {
          // Any exception from requesting focus is ignored so that setup continues.
          webView.requestFocus();
      } catch (Exception e) {
      }

      webView.setFocusableInTouchMode(true);
      webView.setDownloadListener(new ReadInJoyDownloadListener(this, webView));

      // The cookie sync manager is created only while the list is still empty, that is, for the
      // first web view set up.
      if (this.webViews.size() == 0) {
          CookieSyncManager.createInstance(getApplicationContext());
      }

      if (webView.getX5WebViewExtension() != null) {
          webView.getX5WebViewExtension().setWebViewClientExtension(new ReadInJoyWebViewClientExtension(this));
      }

      // The activity's onTouch only records the touch time and returns false, so the web view
      // still receives every event.
      webView.getView().setOnTouchListener(this);
      if (this.nightMode) {
          webView.setMask(true);
      }

      // Appending last fixes this view's index for request-code routing; the container is
      // optional, so a caller may attach the view itself.
      this.webViews.add(webView);
      if (container != null)
          container.addView(webView);
  }
  public final int pluginStartActivityForResult(WebViewPlugin plugin, Intent intent, byte code)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctZP9J/l4QBZCW7z8moEv1i4eVFtMu4ksgZhcST7o8i/ozIiFXrj0rV4eLLW14VONJRgv18q0KNMk/KUxYh/rUrY");
    // A result of -1 means no activity is launched; callers get the packed code back otherwise.
    int i = switchRequestCode(plugin, code);
    if (i == -1)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyWebViewBase", 2, "pluginStartActivityForResult not handled");
      }
    }
    else
      startActivityForResult(intent, i);
    return i;
  }

  //request code 编码规则：前8位为WebView序号，中间8位为插件序号，后8位为插件内编号
  public final int switchRequestCode(WebViewPlugin plugin, byte code)
  {
    // Packs the web view's list index into bits 16 to 23, the plugin index into bits 8 to 15 and
    // the plugin-local code into bits 0 to 7.
    int i = -1;
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctahBHAfut2fq/Tq4J/wFHXILSGpHfVpUopOsq5BwCdMll2pZkA5LrShPUpnOioHFUE=");
    // Returns -1 without packing when the plugin's view is null or has no plugin engine.
    CustomWebView webView = plugin.mRuntime.getWebView();
    if ((webView == null) || (webView.getPluginEngine() == null)) {
      return -1;
    }
    int j = this.webViews.indexOf(webView);
    int k = WebViewPluginEngine.getPluginIndex(plugin);
    // Either index missing gives -1. Otherwise view index 1, plugin index 3 and code 2 give
    // 0x010302, which is 66306, and onActivityResult unpacks this back to 1, 3 and 2.
    if ((j == -1) || (k == -1)) {
      if (QLog.isColorLevel())
        QLog.d("ReadInJoyWebViewBase", 2, "switchRequestCode failed: webview index=" + j + ", pluginIndex=" + k);
    } else
      i = j << 16 & 0xFF0000 | k << 8 & 0xFF00 | code & 0xFF;

    return i;
  }

  @Override
  public void onClick(View view)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSeOk3CAgzI2c23iHHDrxwq4=");
    // Only clicks on the right icon, the right frame or the right text act. The stored
    // rightButtonUrl must be non-empty and at least one web view must exist; it goes to callJs on
    // the first web view with a single empty-string argument.
    if (((view != this.rightIcon) && (view != this.rightButtonContainer) && (view != this.rightText)) || (TextUtils.isEmpty(this.rightButtonUrl)) || (this.webViews.size() <= 0))
      return;
    ((CustomWebView)this.webViews.get(0)).callJs(this.rightButtonUrl, new String[] { "" });
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSadbHuT7dIl8ed9Z4/K3rl0=");
    super.onCreate(savedInstanceState);
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyWebViewBase", 2, "onCreate");
    }
    String str = Build.MANUFACTURER + "_" + Build.MODEL;
    // Hardware acceleration is requested above API level 10, except when the manufacturer and
    // model joined by '_' equal "Meizu_M040".
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) && (!"Meizu_M040".equals(str))) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    this.appInterface = getAppInterfaceProxy();
   
    // Night mode is true only when the current theme's id equals the literal "1103";
    // onPostThemeChanged later re-reads it through ThemeUtil.
    nightMode = "1103".equals(ThemeUtil.getCurrentThemeInfo().getString("themeId"));
    // When set by the starting intent, finish adds a slide-out transition.
    this.finishAnimation = getIntent().getBooleanExtra("finish_animation_up_down", false);
    getWindow().setFormat(-3);
    
    setTheme(R.style.ezPresence);
    this.authorizeConfig = AuthorizeConfig.getInstance();
    this.destroyed = false;
  }

  @Override
  protected void onResume()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSTS0ZqdaPSosLsIarWCOlUc=");
    super.onResume();
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyWebViewBase", 2, "onResume");
    }
    // Each web view is resumed and its plugin engine, when present, is sent event 5 with the
    // view's current URL.
    for (CustomWebView webView : (List<CustomWebView>) this.webViews) {
      webView.onResume();
      WebViewPluginEngine engine = webView.getPluginEngine();
      if (engine != null)
        engine.handleEvent(webView.getUrl(), 5, null);
    }
  }

  @Override
  protected void onPause()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSfhOGZ/03WYA");
    super.onPause();
    if (QLog.isColorLevel())
      QLog.d("ReadInJoyWebViewBase", 2, "onPause");
    // A showing custom view is hidden first; every web view is then paused and its engine sent
    // event 6.
    if ((this.chromeClient != null) && (this.customViewShowing == true))
      this.chromeClient.onHideCustomView();
    for (CustomWebView webView : (List<CustomWebView>) this.webViews) {
      webView.onPause();
      WebViewPluginEngine engine = webView.getPluginEngine();
      if (engine != null)
        engine.handleEvent(webView.getUrl(), 6, null);
    }
  }

  @Override
  public void onDestroy()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSb35MsBeSogBnivA/P4xVL0=");
    super.onDestroy();
    if (QLog.isColorLevel())
      QLog.d("ReadInJoyWebViewBase", 2, "onDestroy");
    // The receiver is unregistered at most once because the field is cleared right after.
    if (this.receiver != null) {
      unregisterReceiver(this.receiver);
      this.receiver = null;
    }
    this.destroyed = true;
    
    if (this.appInterface != null) {
      this.appInterface = null;
    }
    if (this.chromeClient != null)
      this.chromeClient.release();
    // For each view the plugin engine is destroyed first, then the view is detached from its
    // parent, stopped, pointed at about:blank, cleared and destroyed. Failures while detaching are
    // only logged and stopLoading failures are ignored, so the remaining steps still run.
    for (CustomWebView webView : (List<CustomWebView>) this.webViews){
      WebViewPluginEngine engine = webView.getPluginEngine();
      if (engine != null)
        engine.destroy();
      if (webView.getParent() != null){
        try {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
        } catch (Exception e) {
          if (QLog.isColorLevel()) {
            QLog.d("ReadInJoyWebViewBase", 2, "remove webview error");
          }
        }
      }
      try {
          webView.stopLoading();
      }
      catch (Exception e) {
      }
      webView.loadPage("about:blank");
      webView.clearView();
      webView.destroy();
    }
    this.appInterface = null;    
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSbky/m0HJNoBn4Gij4D/0OepqaSdfGTqAwCHcCGhZ5+1");
    super.onActivityResult(requestCode, resultCode, data);
    int i;
    if (QLog.isColorLevel())
      QLog.d("ReadInJoyWebViewBase", 2, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
    // Unpacks the switchRequestCode layout: i is the plugin-local code, j the plugin index and k
    // the web view index. For 66306 these are 2, 3 and 1.
    i = 0xFF & requestCode;
    int j = 0xFF & requestCode >> 8;
    int k = 0xFF & requestCode >> 16;
    // A nonzero plugin byte routes to that plugin of the indexed view. If the view, its engine or
    // its plugin is missing, the result is only logged.
    if (j > 0) {
      if (k >= 0 && k < webViews.size()) {
        WebViewPluginEngine engine = ((CustomWebView) webViews.get(k)).getPluginEngine();

        if (engine != null) {
          WebViewPlugin plugin = engine.getPlugin(j);

          if (plugin != null) {
            plugin.onActivityResult(data, (byte)i, resultCode);
            return;
          }
        }
      }
      if (QLog.isColorLevel())
        QLog.w("ReadInJoyWebViewBase", 2, "Caution! activity result not handled!");
    }
    else {
      // With a zero plugin byte only request code 0 with a pending file callback is served; every
      // other such code is dropped.
      if ((requestCode != 0) || (this.fileCallback == null)) {
        return;
      }
      android.net.Uri uri = null;
      // The picked URI is passed only for result code -1 with data; otherwise the callback gets
      // null, and it is cleared in both cases.
      if ((resultCode == -1) && (data != null)) {
        uri = data.getData();
      }
      this.fileCallback.onReceiveValue(uri);
      fileCallback = null;
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSabwP5pVYIJur+LT4Nm3LgCeK8D8/jFUvQ==");
    super.onNewIntent(intent);
    // Only the picture-selection action is handled. Its "requestCode" extra uses the same packing
    // as switchRequestCode, with -1 when absent.
    String str = intent.getStringExtra("keyAction");

    if ("actionSelectPicture".equals(str)){
      int i = intent.getIntExtra("requestCode", -1);

      int j = 0xFF & i;
      int k = 0xFF & i >> 8;
      int m = 0xFF & i >> 16;
      if (k > 0) {
          if ((m >= 0) && (m < this.webViews.size())) {
              WebViewPluginEngine engine = ((CustomWebView)this.webViews.get(m)).getPluginEngine();

              if (engine != null) {
                  WebViewPlugin plugin = engine.getPlugin(k);

                  if (plugin != null) {
                      int n = -1;
                      // The intent itself is passed as the data. The result code is -1 when photo
                      // paths are included and 0 when they are not.
                      if (!intent.hasExtra("PhotoConst.PHOTO_PATHS"))
                      n = 0;
                      plugin.onActivityResult(intent, (byte)j, n);
                      return;
                  }

              }

          }

          if (QLog.isColorLevel())
              QLog.w("ReadInJoyWebViewBase", 2, "Caution! activity result not handled!");
      }
    }
  }

  protected boolean handleBackPressed(){
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSSPDTGHi4OunHCwb9hZXXSQ=");

    // Parameters sent with event 12 to each engine, holding only target 3.
    HashMap params = new HashMap(1);
    params.put("target", Integer.valueOf(3));

    int i = webViews.size();
    // Each WebView's engine is offered event 12 with target 3. The first engine
    // that returns true consumes the back press, and the remaining WebViews are not visited.
    for (int j = 0; j < i; j++) {
      CustomWebView webView = (CustomWebView) webViews.get(j);
      WebViewPluginEngine engine = webView.getPluginEngine();
      if (engine != null) {
        if (engine.handleEvent(webView.getUrl(), 12, params))
        {
          return true;
        }
      }
    }

    // When flag bit 4 is set or there are no web views, history is skipped: the soft keyboard is
    // hidden, then either the custom view is hidden or the activity finishes with result -1.
    if (((this.flags & 4L) != 0L) || (webViews.size() <= 0))
    {
        InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
        if ((imm != null) && (getCurrentFocus() != null)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        if ((this.chromeClient != null) && (this.customViewShowing == true)) {
            this.chromeClient.onHideCustomView();
        } else {
            setResult(-1, new Intent());
            finish();
        }
        return true;
    }

    // Otherwise the first web view goes back one page when it has history, stopping any current
    // load first.
    CustomWebView webView = (CustomWebView) webViews.get(0);
    if (webView.canGoBack()) {
      webView.stopLoading();
      webView.goBack();
        return true;
    }

    // With no history left, the same close path runs as above, and the press always counts as
    // handled.
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    if ((imm != null) && (getCurrentFocus() != null)) {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    if ((this.chromeClient != null) && (this.customViewShowing == true))
      this.chromeClient.onHideCustomView();
    else {
      setResult(-1, new Intent());
      finish();
    }
    return true;
  }

  @Override
  public void finish()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctagJq9hLYT3356ns90ORnBC");
    super.finish();
    // The transition is overridden only after super.finish, when the starting intent asked for the
    // slide-out.
    if (this.finishAnimation) {
      overridePendingTransition(0, R.anim.action_bar_drawer_slide_out_top);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSexy8AyHTqY4DkhwduiGhgVlbFox7lG3NA==");
    int size ;

    CustomWebView webView;
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_BACK:
    // The back key is consumed only when flag bit 4 is clear, a web view exists and the first one
    // can go back; otherwise it falls through to super.
    if (((this.flags & 4L) != 0L) || (webViews.size() <= 0))
    {
        break;
    }
    webView = (CustomWebView)webViews.get(0);
    if (webView.canGoBack())
    {
        webView.stopLoading();
        webView.goBack();
        return true;
    }
    break;
    // Menu key: every web view is paused and its engine, when present, is sent event 23; the key
    // is then passed on to super.
    case KeyEvent.KEYCODE_MENU:
    WebViewPluginEngine PluginEngine;
    size = webViews.size();
    for (int i = 0; i < size; ++i) {
        webView = (CustomWebView)webViews.get(i);
        webView.onPause();
        PluginEngine = webView.getPluginEngine();
        if (PluginEngine != null) {
        //处理native menu的响应
        PluginEngine.handleEvent(webView.getUrl(), 23, null);
        }
    }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSQFWWl19j7SUUPWqrKxQWI78QRr3153LDQ==");
    // Only the masked action 0 updates the time; returning false never consumes the event.
    if ((event.getAction() & 0xFF) == 0) {
      this.lastTouchTime = System.currentTimeMillis();
    }
    return false;
  }

  /**
   * Base page callbacks only log; a subclass can override them, and shouldOverrideUrlLoading
   * returns false here.
   */
  public void onProgressChanged(WebView view, int progress)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSR3nrpCYd6Mdsj+q8u//sYLuzOZE9Zl3D04cAUgXzVEL");
  }

  public void onReceivedTitle(WebView view, String title)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSWLpdPEmB4j0RQsFvV2N7T5VCK9wwnfgD9a3acHAAHg2");
  }

  public void onPageFinished(WebView view, String url)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSSByQmPR+/c+bOmaYsOBZD+sKTORzi4obUa8UMU2B3Pr");
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSZVFnIunsrkvg7CQDF/X+0g4OzLfv1Lv49q965nw1kjPySjlDLDYlEk=");
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSWLpdPEmB4j04j9dXd9p4GA4TIqhtDQ9bpVfdbafdIxNGjPH2Ci+3JIuwhqtYI6VRw==");
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url){
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctZp7yYSzt6G23karPnzTf9vEeUe/XswoFxfrV9SylTj60ogDaOSDiM8sXwDrVUBU8E=");
    // False here means this class takes over no URL.
    return false;
  }

  public void setRightButton(String url, String iconTitle, String backgroundColor,
                             boolean isHide, int defaultIconType, int extraIconType)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnnGmUMk4jOI7vE2SVvPwxxYbHkKGk9mR91TO5wY9HeHWugbNhCPiRXUxiMHyMmgoRXoaA12gNtfe");
    // Hiding affects the right icon, the right text and any extra icon; the stored URL, click
    // listeners and flags stay as they were.
    if (isHide) {
      this.rightIcon.setVisibility(View.GONE);
      this.rightText.setVisibility(View.GONE);
      if (extraIconView != null) {
        extraIconView.setVisibility(View.GONE);
      }
    }
    else
    if (defaultIconType == 0){
      // Icon type 0 is text mode: a non-empty title shows the text and hides and blanks the icon.
      if (!TextUtils.isEmpty(iconTitle))
      {
        rightText.setText(iconTitle);
        rightText.setVisibility(View.VISIBLE);
        rightText.bringToFront();
        rightIcon.setImageResource(0);
        rightIcon.setBackgroundColor(Color.TRANSPARENT);
        rightIcon.setVisibility(View.GONE);
      }
      if (backgroundColor != null)
      {
        int j = 0;
        // A non-null colour string is parsed; an empty or unparsable string gives 0, which is a
        // fully transparent colour.
        if (backgroundColor.length() > 0)
          try {
            j = Color.parseColor(backgroundColor);
          }catch (Exception e) {
            j = 0;
          }
        rightIcon.setBackgroundColor(j);
      }
      // A non-null URL makes both the icon and the text clickable and is stored trimmed; a null
      // URL clears the stored one. This branch returns early, so the extra icon and the two flags
      // are untouched.
      if (url != null) {
        this.rightIcon.setOnClickListener(this);
        this.rightText.setOnClickListener(this);
        this.rightButtonUrl = url.trim();
        return;
      }
      this.rightButtonUrl = null;
      return;
    }
    else	{
    	
    	// Icon types 1 to 5 choose a drawable and any other type hides the icon, while the text is
    	// always hidden.
    	this.rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        
        switch (defaultIconType) {
          case 1:
            rightIcon.setImageResource(R.drawable.apollo_icon_gift);
            break;
          case 2:
            rightIcon.setImageResource(R.drawable.apollo_icon_dressup);
            break;
          case 3:
            rightIcon.setImageResource(R.drawable.vip_mall_icon_more);
            break;
          case 4:
            rightIcon.setImageResource(R.drawable.plus_d_add);
            break;
          case 5:
              rightIcon.setImageResource(R.drawable.anim_dress_up_gift);
            // Type 5's drawable is cast to AnimationDrawable and started, so the resource has to
            // be an animation list.
            AnimationDrawable animation = (AnimationDrawable)rightIcon.getDrawable();
            animation.start();
            break;
          default:
        	  rightIcon.setVisibility(View.GONE);
        }
        
        // The extra icon view is created once, on first need, inside the relative layout, with its
        // top and right aligned to the right-button frame. Type 6 shows its drawable, other
        // nonzero types hide it, and 0 hides an existing one.
        if ((extraIconType != 0))
        {
          if (extraIconView == null)
          {
            extraIconView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout layout = (RelativeLayout)findViewById(R.id.rela);
            layoutParams.addRule(7, R.id.rightViewContainer);
            layoutParams.addRule(6, R.id.rightViewContainer);
            layoutParams.setMargins(0, 0, 0, 0);
            extraIconView.setLayoutParams(layoutParams);
            layout.addView(extraIconView);
          }
          this.extraIconView.setVisibility(View.VISIBLE);
          switch (extraIconType) {
            case 6:
              this.extraIconView.setImageResource(R.drawable.icon_go_diy_center);
              break;
            default:
              this.extraIconView.setVisibility(View.GONE);
          }
        }
        else {
          if (extraIconView != null) {
            extraIconView.setVisibility(View.GONE);
          }
        }
        // In icon mode the title becomes the icon's content description instead of visible text.
        if (!TextUtils.isEmpty(iconTitle)) {
          this.rightIcon.setContentDescription(iconTitle);
        }
        if (url != null) {
          this.rightIcon.setOnClickListener(this);
          this.rightText.setOnClickListener(this);
          this.rightButtonUrl = url.trim();
        } else {
          this.rightButtonUrl = null;
        }
        // Icon mode always resets both flags to false, unlike the text-mode branch.
        this.rightButtonShown = false;
        this.navigationHidden = false;
    }
  }

  public void setTitleBarTextColor(int color)
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYGEw46PqvVnqfmkch7PpvbHhQmN0i/EBG7Vs9q+axduw==");
    // Colours the three title texts at once, then hands the colour to the handler as message 2
    // with the colour in arg1.
    this.titleText.setTextColor(color);
    this.titleSecondTextView.setTextColor(color);
    this.rightText.setTextColor(color);
    this.mWebviewHandler.obtainMessage(2, color, 0).sendToTarget();
  }

  public void resetTitleBarTextColor()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMcta9gI1Ohm3YagEPfPlqG0d09UFtOT5hPv6sydmDIqn1MQ==");
    this.titleText.setTextColor(getResources().getColorStateList(R.color.common_title_text_color));
    this.rightText.setTextColor(getResources().getColorStateList(R.color.common_title_text_color));
    this.titleSecondTextView.setTextColor(getResources().getColor(R.color.stm_titlebar_info_left_text_color));
    // Restores the themed colours and drops any still-queued message 2 from setTitleBarTextColor.
    // It also puts back the saved title background and default right icon, which may be null if
    // they were never set.
    this.mWebviewHandler.removeMessages(2);
    this.titleText.setBackgroundDrawable(this.titleBarBackground);
    this.rightIcon.setImageDrawable(this.defaultRightIcon);
  }

  public void removeWebViewLayerType()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMcta9gI1Ohm3YarxhFmEuXsrw2Pkl+MdjJ5EHpmou60vfsw==");
    // Acts only on API level 16 exactly; other releases keep the title bar's layer type.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN)
      this.titleBarContainer.setLayerType(View.LAYER_TYPE_NONE, null);
  }

  public void onPostThemeChanged()
  {
    PreciseLogCat_raven.getInstance()
            .log(this,
            "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctYA/v2M9LygSYUlx2J+p1ZCYOw4sjsHDrLMUbHKrspFDQ==");
    // Night mode is refreshed only while appInterface is set, which onDestroy clears; each web
    // view's mask is then set to match, on or off.
    if (this.appInterface != null) {
        this.nightMode = ThemeUtil.isInNightMode(this.appInterface);
        for (CustomWebView webView : (List<CustomWebView>) this.webViews) {
            webView.setMask(this.nightMode);
        }
    }
  }

}
