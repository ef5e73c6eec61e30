package com.tencent.mobileqq.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.tencent.biz.ui.TouchWebView;
import com.tencent.mobileqq.R;
import com.tencent.biz.webviewbase.AbsBaseWebViewActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.nearpeople.mytab.NearbyMineHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.redtouch.RedTouch;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.ViewExposeUtil;
import com.tencent.mobileqq.statistics.ViewExposeUtil$ViewExposeUnit;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.widget.RedDotTextView;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.smtt.sdk.WebView;

import unnamed.HotChatRefreshReceiver;

/**
 * Hosts the hot chat list page in a web view under a tab bar; any other url is handed to the
 * regular browser and this activity finishes.
 */
public class FakeHotChatBrowserActivity extends AbsBaseWebViewActivity
  implements View.OnClickListener, View.OnTouchListener
{
  public static final String REFRESH_HOT_CHAT_ACTION = "com.tencent.mobileqq.refresh_hot_chat_list";
  public TouchWebView webView;
  public String url;
  private BroadcastReceiver refreshReceiver;
  
  public FakeHotChatBrowserActivity()
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    refreshReceiver = new HotChatRefreshReceiver(this);
  }
  
  @Override
  public boolean doOnCreate(Bundle paramBundle)
  {
    RedTouch localRedTouch = null;
    url = getIntent().getStringExtra("url");
    if (TextUtils.isEmpty(url)) {
      url = "http://hotchat.example/index.html?_wv=1027&_bid=2152";
    }
    // Any page other than the hot chat list is opened in the regular browser
    if (!Utils.isEqual((Object)url, (Object)"http://hotchat.example/index.html?_wv=1027&_bid=2152"))
    {
      // finish() does not return, so the rest of doOnCreate still runs, registering the receiver
      // and building the tabs, which doOnDestroy later undoes.
      Intent localIntent = new Intent(this, QQBrowserActivity.class);
      localIntent.putExtra("url", URLUtil.guessUrl(url));
      startActivity(localIntent);
      finish();
    }
    // Registered before super.doOnCreate; doOnDestroy unregisters it, so every path through
    // onCreate must keep this registration or the unregister call throws.
    getIntent().putExtra("fling_action_key", 0);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.tencent.mobileqq.refresh_hot_chat_list");
    registerReceiver(refreshReceiver, localIntentFilter);
    super.doOnCreate(paramBundle);
    setContentView(R.layout.fake_hot_chat_browser);
    setTitle(R.string.hot_chat_title);
    TabBarView localTabBarView = (TabBarView)findViewById(R.id.hot_chat_tab_bar);
    // The fresh news tab exists only when showFreshNews is true, which shifts later tab positions:
    // with it the tabs are 0..3, without it 0..2.
    boolean bool = getIntent().getBooleanExtra("showFreshNews", false);
    RedDotTextView localRedDotTextView1 = localTabBarView.addTab(getString(R.string.hot_chat_tab_nearby));
    RedDotTextView localRedDotTextView2;
    if (bool) {
      localRedDotTextView2 = localTabBarView.addTab(getString(R.string.hot_chat_tab_fresh_news));
    } else {
      localRedDotTextView2 = null;
    }
    RedDotTextView localRedDotTextView3 = localTabBarView.addTab(getString(R.string.hot_chat_tab_hot_chat));
    RedDotTextView localRedDotTextView4 = localTabBarView.addTab(getString(R.string.hot_chat_tab_mine));
    // Selects the third tab added (index 2) when fresh news is shown, else the second (index 1);
    // both are localRedDotTextView3, the current page.
    int i;
    if (bool) {
      i = 2;
    } else {
      i = 1;
    }
    localTabBarView.setSelectedTab(i, false);
    // The tag is the logical tab id returned to the caller in onClick, independent of position, so
    // tab 2 keeps id 2 even when the fresh news tab is absent.
    localRedDotTextView1.setTag(R.id.hot_chat_tab_id, Integer.valueOf(0));
    localRedDotTextView1.setOnClickListener(this);
    if (localRedDotTextView2 != null)
    {
      localRedDotTextView2.setTag(R.id.hot_chat_tab_id, Integer.valueOf(1));
      localRedDotTextView2.setOnClickListener(this);
    }
    localRedDotTextView3.setTag(R.id.hot_chat_tab_id, Integer.valueOf(2));
    // The current tab has no listener, so tapping it does nothing instead of closing the activity.
    localRedDotTextView3.setOnClickListener(null);
    localRedDotTextView4.setTag(R.id.hot_chat_tab_id, Integer.valueOf(3));
    localRedDotTextView4.setOnClickListener(this);
    RedTouch localRedTouch1 = new RedTouch(this, localRedDotTextView1);
    if (localRedDotTextView2 != null) {
      localRedTouch = new RedTouch(this, localRedDotTextView2);
    }
    RedTouch localRedTouch2 = new RedTouch(this, localRedDotTextView3);
    RedTouch localRedTouch3 = new RedTouch(this, localRedDotTextView4).setRedDotGravity(48);
    // A malformed red touch payload stops the remaining payloads from being applied; tabs already
    // styled keep their dots.
    try
    {
      byte[] arrayOfByte1 = getIntent().getByteArrayExtra("nearbyRedTouchInfo");
      if (arrayOfByte1 != null)
      {
        BusinessInfoCheckUpdate$AppInfo localAppInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(arrayOfByte1);
        localRedTouch1.setRedDotGravity(48).setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), localRedDotTextView1, localTabBarView))
          .setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), localAppInfo)).setRedDotEnabled(true).setRedDotMode(1).attach().applyRedTouchInfo(localAppInfo);
      }
      byte[] arrayOfByte2 = getIntent().getByteArrayExtra("freshNewsRedTouchInfo");
      // The fresh news payload is ignored when its tab was not created.
      if ((arrayOfByte2 != null) && (localRedTouch != null))
      {
        BusinessInfoCheckUpdate$AppInfo localAppInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(arrayOfByte2);
        localRedTouch.setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), localAppInfo)).setRedDotGravity(48)
          .setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), localRedDotTextView2, localTabBarView)).setRedDotMode(1).setRedDotEnabled(true).attach().applyRedTouchInfo(localAppInfo);
      }
      byte[] arrayOfByte3 = getIntent().getByteArrayExtra("hotChatRedTouchInfo");
      if (arrayOfByte3 != null)
      {
        BusinessInfoCheckUpdate$AppInfo localAppInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(arrayOfByte3);
        localRedTouch2.setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), localAppInfo)).setRedDotGravity(48)
          .setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), localRedDotTextView3, localTabBarView)).setRedDotMode(1).setRedDotEnabled(true).attach().applyRedTouchInfo(localAppInfo);
      }
      byte[] arrayOfByte4 = getIntent().getByteArrayExtra("mineRedTouchInfo");
      if (arrayOfByte4 != null)
      {
        BusinessInfoCheckUpdate$AppInfo localAppInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(arrayOfByte4);
        localRedTouch3.setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), localAppInfo))
          .setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), localRedDotTextView4, localTabBarView)).setRedDotEnabled(true).setRedDotMode(1).attach().applyRedTouchInfo(localAppInfo);
      }
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      localInvalidProtocolBufferMicroException.printStackTrace();
    }
    // Paired with stopViewExpose in doOnDestroy, keyed by class and hashCode of this instance.
    ViewExposeUtil.startViewExpose(app, getClass(), hashCode(), "0X8004410", 1);
    webView = createWebView((FrameLayout)findViewById(R.id.hot_chat_web_container));
    webView.loadUrl(url);
    startTitleProgress();
    // The base class closes a screen whose doOnCreate returns false: the page stays open.
    return true;
  }
  
  /**
   * Returns the tapped tab id under "TAB" with RESULT_OK and closes without animation so the
   * caller can switch tabs seamlessly.
   */
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("TAB", (Integer)paramView.getTag(R.id.hot_chat_tab_id));
    setResult(-1, localIntent);
    finish();
    overridePendingTransition(0, 0);
  }
  
  /**
   * Back always goes to the main screen's nearby tab; FLAG_ACTIVITY_CLEAR_TOP (67108864) drops
   * activities above it instead of adding a new one.
   */
  @Override
  public boolean onBackEvent()
  {
    Intent localIntent = new Intent(this, SplashActivity.class);
    localIntent.putExtra("tab_index", SplashActivityCore.TAB_NEARBY);
    localIntent.setFlags(67108864);
    startActivity(localIntent);
    finish();
    return true;
  }
  
  @Override
  public boolean doOnKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK, routed to the same handling as onBackEvent.
    if (paramInt == 4) {
      return onBackEvent();
    }
    return super.doOnKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if (paramInt >= 100) {
      stopTitleProgress();
    }
  }
  
  /**
   * Reports how long the page was exposed, in milliseconds from elapsedRealtime, e.g. started at
   * 10000 and stopped at 13500 gives "3500".
   */
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    unregisterReceiver(refreshReceiver);
    ViewExposeUtil$ViewExposeUnit localViewExposeUnit = ViewExposeUtil.stopViewExpose(getClass(), hashCode());
    if (localViewExposeUnit != null) {
      ReportController.reportClickEvent(app, "CliOper", "", "", localViewExposeUnit.actionName, localViewExposeUnit.actionName, localViewExposeUnit.fromType, 0,
        Long.toString(SystemClock.elapsedRealtime() - localViewExposeUnit.startTime), "", "", "");
    }
  }
}
