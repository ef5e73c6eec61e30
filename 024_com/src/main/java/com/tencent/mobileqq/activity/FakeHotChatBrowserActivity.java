/*
 * Hosts the hot chat web page under a tab bar. doOnCreate reads the target url from the intent,
 * falling back to a default, and sends any other url to QQBrowserActivity. It then registers a
 * refresh receiver, builds the tabs, attaches red dots decoded from intent extras, starts exposure
 * timing and loads the page. Tapping another tab finishes with that tab's id as the result, and
 * back opens SplashActivity on the nearby tab. doOnDestroy unregisters the receiver and reports
 * how long the page was shown.
 */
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

public class FakeHotChatBrowserActivity extends AbsBaseWebViewActivity
  implements View.OnClickListener, View.OnTouchListener
{
  /**
   * Same string as the action registered for refreshReceiver in doOnCreate, so broadcasts sent
   * with it reach HotChatRefreshReceiver.
   */
  public static final String REFRESH_HOT_CHAT_ACTION = "com.tencent.mobileqq.refresh_hot_chat_list";
  public TouchWebView webView;
  public String url;
  private BroadcastReceiver refreshReceiver;
  
  public FakeHotChatBrowserActivity()
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    // Built once per activity. It is registered in doOnCreate and unregistered in doOnDestroy, and
    // the two calls must stay paired because unregistering a receiver that was never registered
    // throws IllegalArgumentException.
    refreshReceiver = new HotChatRefreshReceiver(this);
  }
  
  @Override
  public boolean doOnCreate(Bundle savedInstanceState)
  {
    RedTouch freshNewsRedTouch = null;
    url = getIntent().getStringExtra("url");
    // A missing or empty extra falls back to the default hot chat page.
    if (TextUtils.isEmpty(url)) {
      url = "http://hotchat.example/index.html?_wv=1027&_bid=2152";
    }
    // Any page other than the hot chat list is opened in the regular browser
    if (!Utils.isEqual((Object)url, (Object)"http://hotchat.example/index.html?_wv=1027&_bid=2152"))
    {
      Intent intent = new Intent(this, QQBrowserActivity.class);
      // guessUrl adds a scheme to a bare address before the browser receives it.
      intent.putExtra("url", URLUtil.guessUrl(url));
      startActivity(intent);
      finish();
    }
    getIntent().putExtra("fling_action_key", 0);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.mobileqq.refresh_hot_chat_list");
    registerReceiver(refreshReceiver, filter);
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.fake_hot_chat_browser);
    setTitle(R.string.hot_chat_title);
    TabBarView tabBar = (TabBarView)findViewById(R.id.hot_chat_tab_bar);
    // Controls whether a fourth tab exists. This shifts the positions of the later tabs but not
    // their ids.
    boolean showFreshNews = getIntent().getBooleanExtra("showFreshNews", false);
    RedDotTextView nearbyTab = tabBar.addTab(getString(R.string.hot_chat_tab_nearby));
    RedDotTextView freshNewsTab;
    if (showFreshNews) {
      freshNewsTab = tabBar.addTab(getString(R.string.hot_chat_tab_fresh_news));
    } else {
      freshNewsTab = null;
    }
    RedDotTextView hotChatTab = tabBar.addTab(getString(R.string.hot_chat_tab_hot_chat));
    RedDotTextView mineTab = tabBar.addTab(getString(R.string.hot_chat_tab_mine));
    // Selects the third tab added (index 2) when fresh news is shown, else the second (index 1);
    // both are hotChatTab, the current page.
    int selectedIndex;
    if (showFreshNews) {
      selectedIndex = 2;
    } else {
      selectedIndex = 1;
    }
    tabBar.setSelectedTab(selectedIndex, false);
    // Tab ids are fixed from 0 to 3 whatever the position. Without fresh news, hotChatTab sits at
    // position 1 but still carries id 2, and onClick returns these ids.
    nearbyTab.setTag(R.id.hot_chat_tab_id, Integer.valueOf(0));
    nearbyTab.setOnClickListener(this);
    if (freshNewsTab != null)
    {
      freshNewsTab.setTag(R.id.hot_chat_tab_id, Integer.valueOf(1));
      freshNewsTab.setOnClickListener(this);
    }
    hotChatTab.setTag(R.id.hot_chat_tab_id, Integer.valueOf(2));
    // The hot chat tab is the page already shown, so tapping it does nothing.
    hotChatTab.setOnClickListener(null);
    mineTab.setTag(R.id.hot_chat_tab_id, Integer.valueOf(3));
    mineTab.setOnClickListener(this);
    RedTouch nearbyRedTouch = new RedTouch(this, nearbyTab);
    if (freshNewsTab != null) {
      freshNewsRedTouch = new RedTouch(this, freshNewsTab);
    }
    RedTouch hotChatRedTouch = new RedTouch(this, hotChatTab);
    // Gravity is set here for mine, which is why the mine block below makes no gravity call.
    RedTouch mineRedTouch = new RedTouch(this, mineTab).setRedDotGravity(48);
    // Each extra holds a serialized AppInfo. If mergeFrom rejects the bytes, the exception is
    // caught below, and any red dots later in this block are left unset.
    try
    {
      byte[] nearbyInfo = getIntent().getByteArrayExtra("nearbyRedTouchInfo");
      if (nearbyInfo != null)
      {
        BusinessInfoCheckUpdate$AppInfo appInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(nearbyInfo);
        nearbyRedTouch.setRedDotGravity(48).setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), nearbyTab, tabBar))
          .setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), appInfo)).setRedDotEnabled(true).setRedDotMode(1).attach().applyRedTouchInfo(appInfo);
      }
      byte[] freshNewsInfo = getIntent().getByteArrayExtra("freshNewsRedTouchInfo");
      // Fresh news needs both the bytes and the tab, because the tab exists only when
      // showFreshNews is true.
      if ((freshNewsInfo != null) && (freshNewsRedTouch != null))
      {
        BusinessInfoCheckUpdate$AppInfo appInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(freshNewsInfo);
        freshNewsRedTouch.setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), appInfo)).setRedDotGravity(48)
          .setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), freshNewsTab, tabBar)).setRedDotMode(1).setRedDotEnabled(true).attach().applyRedTouchInfo(appInfo);
      }
      byte[] hotChatInfo = getIntent().getByteArrayExtra("hotChatRedTouchInfo");
      if (hotChatInfo != null)
      {
        BusinessInfoCheckUpdate$AppInfo appInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(hotChatInfo);
        hotChatRedTouch.setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), appInfo)).setRedDotGravity(48)
          .setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), hotChatTab, tabBar)).setRedDotMode(1).setRedDotEnabled(true).attach().applyRedTouchInfo(appInfo);
      }
      byte[] mineInfo = getIntent().getByteArrayExtra("mineRedTouchInfo");
      if (mineInfo != null)
      {
        BusinessInfoCheckUpdate$AppInfo appInfo = (BusinessInfoCheckUpdate$AppInfo)new BusinessInfoCheckUpdate$AppInfo().mergeFrom(mineInfo);
        mineRedTouch.setRedDotStyle(NearbyMineHelper.getRedDotStyle(appRuntime.getApplication(), appInfo))
          .setRedDotMargin(NearbyMineHelper.getTabRedDotMargin(appRuntime.getApplication(), mineTab, tabBar)).setRedDotEnabled(true).setRedDotMode(1).attach().applyRedTouchInfo(appInfo);
      }
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      e.printStackTrace();
    }
    // Starts timing keyed by class and hashCode. stopViewExpose in doOnDestroy must use the same
    // key to find this entry.
    ViewExposeUtil.startViewExpose(app, getClass(), hashCode(), "0X8004410", 1);
    webView = createWebView((FrameLayout)findViewById(R.id.hot_chat_web_container));
    webView.loadUrl(url);
    // The progress indicator started here is stopped by onProgressChanged once loading reaches
    // 100.
    startTitleProgress();
    // The base class closes a screen whose doOnCreate returns false: the page stays open.
    return true;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    // The result carries the tapped tab's id under "TAB". setResult must come before finish for
    // the caller to receive it.
    intent.putExtra("TAB", (Integer)v.getTag(R.id.hot_chat_tab_id));
    setResult(-1, intent);
    finish();
    // Zero resources remove the closing animation.
    overridePendingTransition(0, 0);
  }
  
  @Override
  public boolean onBackEvent()
  {
    // Back does not return to the previous page. It opens SplashActivity on the nearby tab and
    // closes this one, and returning true marks the event as handled.
    Intent intent = new Intent(this, SplashActivity.class);
    intent.putExtra("tab_index", SplashActivityCore.TAB_NEARBY);
    intent.setFlags(67108864);
    startActivity(intent);
    finish();
    return true;
  }
  
  @Override
  public boolean doOnKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 goes to onBackEvent, and every other key goes to the base class.
    if (keyCode == 4) {
      return onBackEvent();
    }
    return super.doOnKeyDown(keyCode, event);
  }
  
  @Override
  protected void onProgressChanged(WebView view, int newProgress)
  {
    // Progress runs from 0 to 100, so the indicator stops only when the page finishes loading.
    if (newProgress >= 100) {
      stopTitleProgress();
    }
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    unregisterReceiver(refreshReceiver);
    ViewExposeUtil$ViewExposeUnit exposeUnit = ViewExposeUtil.stopViewExpose(getClass(), hashCode());
    if (exposeUnit != null) {
      // The shown time is in milliseconds, passed as a string. For example, startTime 5000 and
      // destroy at 12500 report "7500". Nothing is reported when stopViewExpose finds no entry.
      ReportController.reportClickEvent(app, "CliOper", "", "", exposeUnit.actionName, exposeUnit.actionName, exposeUnit.fromType, 0,
        Long.toString(SystemClock.elapsedRealtime() - exposeUnit.startTime), "", "", "");
    }
  }
}
