/*
 * Hosts a three-page swipe channel: a discovery page at position 0, a recommend page at 1 and a
 * channel page at 2. Two tab strips are bound to the same pager, and a title bar fades in over
 * page 0 while a separate top bar can take its place. On create the activity picks the start tab
 * from the intent or saved config, builds views, tab bars and fragments in that order, and opens a
 * reporting session; on destroy it closes the session and stores the current tab. Page, tab-switch
 * and scroll callbacks share currentTab, titleBarVisible and switchState to decide which bar
 * shows, which status bar style applies and which stat events are sent.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.AccountDetailActivity;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyWebProcessManager;
import com.tencent.biz.pubaccount.readinjoy.video.discovery.RedDotInfo;
import com.tencent.biz.pubaccount.readinjoy.video.discovery.VideoFeedsDiscoveryFragment;
import com.tencent.biz.pubaccount.readinjoy.view.widget.TabLayoutCompat;
import com.tencent.biz.pubaccount.readinjoy.view.widget.TopEdgeGestureLayout;
import com.tencent.biz.pubaccount.readinjoy.view.widget.ViewPagerCompat;
import com.tencent.biz.pubaccount.readinjoy.viola.ViolaFragment;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.fling.FlingGestureHandler;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.MessageForStructing;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelConfig;
import unnamed.ChannelStatReporter;
import unnamed.DiscoveryScrollListener;
import unnamed.DisplayUtils;
import unnamed.FeedPreloader;
import unnamed.FeedsManager;
import unnamed.FollowManager;
import unnamed.FragmentCallback;
import unnamed.LayoutChangeListener;
import unnamed.MainTabEventListener;
import unnamed.ChannelPagerAdapter;
import unnamed.ReadInJoyProcessHelper;
import unnamed.ReadInJoyReporter;
import unnamed.RedDotListener;
import unnamed.ReportBuilder;
import unnamed.ReportParamsFactory;
import unnamed.RomUtils;
import unnamed.SubTabEventListener;
import unnamed.TabItem;
import unnamed.TimeTracker;
import unnamed.AppRuntimeHolder;
import unnamed.PublicAccountReporter;
import unnamed.ViewClickCallback;

public class WeiShiChannelActivity
  extends BaseActivity
  implements ViewPager.OnPageChangeListener, View.OnClickListener, RedDotListener, ViewClickCallback, FragmentCallback
{
  /**
   * Index of the last selected pager page, 0 to 2. It is read before the views exist to choose the
   * start page, and saved on destroy.
   */
  private int currentTab;
  private VideoFeedsDiscoveryFragment discoveryFragment;
  /**
   * Set once page 0 has been told it is visible, so onPageScrolled does this at most once.
   */
  private boolean discoveryShown;
  private TabLayoutCompat floatingTabLayout;
  private FrameLayout titleBarLayout;
  private boolean violaEnabled;
  private ViewPagerCompat viewPager;
  private ViolaFragment violaFragment;
  /**
   * True while the top bar is shown and the title bar is transparent. False while the title bar is
   * opaque and the sub tab bar shows; onScrollOffsetChanged flips it.
   */
  private boolean titleBarVisible = true;
  /**
   * Session start in epoch millis; -1 means no session is open.
   */
  private long sessionStartTime = -1L;
  private boolean nightMode;
  /**
   * Time page 0 was last entered; 0 means never, which makes reportPageStay report a zero stay.
   */
  private long pageEnterTime;
  /**
   * Cause code for the next stay report: 2 after onViewClick, 3 or 1 from onTabSwitch, and back to
   * 0 once reported.
   */
  private int switchState;
  private View topBar;
  private TabLayoutCompat topTabLayout;
  private WeiShiChannelMainFragment mainFragment;
  private WeiShiRecommendFragment recommendFragment;
  private View subTabBar;
  private MessageForStructing structMessage;
  /**
   * Created only when the start tab is 1, so it can stay null; every use checks it.
   */
  private FeedsManager feedsManager;
  
  /**
   * These static accessors expose private state to code outside the instance, such as the listener
   * objects that are handed this activity.
   */
  public static View getTopBar(WeiShiChannelActivity activity)
  {
    return activity.topBar;
  }
  
  public static FrameLayout getTitleBarLayout(WeiShiChannelActivity activity)
  {
    return activity.titleBarLayout;
  }
  
  public static TabLayoutCompat getFloatingTabLayout(WeiShiChannelActivity activity)
  {
    return activity.floatingTabLayout;
  }
  
  public static FeedsManager getFeedsManager(WeiShiChannelActivity activity)
  {
    return activity.feedsManager;
  }
  
  /**
   * Forwards a tab switch to onTabSwitch with the cause code the caller supplies.
   */
  public static void dispatchPageSwitch(WeiShiChannelActivity activity, TabItem selected, TabItem previous, int cause)
  {
    activity.onTabSwitch(selected, previous, cause);
  }
  
  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    // Read before super.doOnCreate and before the layout, because initViews and initFeedsManager
    // both depend on currentTab.
    readIntentTab();
    super.doOnCreate(savedInstanceState);
    initFlingHandler();
    setContentView(2130904462);
    getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.weishi_channel_bg));
    // Must follow setContentView, since every component looks up its views in this layout.
    initComponents();
    // Runs last, so sessionStartTime is set only after the UI has been built.
    reportEnter();
    return true;
  }
  
  private void readIntentTab()
  {
    Intent intent = getIntent();
    if (intent != null) {
      // The force flag selects tab 1; otherwise the saved tab comes from ChannelConfig. With no
      // intent, currentTab keeps its default of 0.
      this.currentTab = (!intent.getBooleanExtra("key_force_recommend_page", false) ? ChannelConfig.getLastTab(1, 3) : 1);
    }
  }
  
  private void initComponents()
  {
    // Views come first because initFeedsManager attaches a listener to floatingTabLayout, which
    // initViews creates.
    initViews();
    initFeedsManager();
    initReportData();
    ReadInJoyWebProcessManager.preloadWebProcess(this.app);
    ReadInJoyProcessHelper.preload();
    ReadInJoyProcessHelper.warmUp();
  }
  
  private void initViews()
  {
    // viewPager and titleBarLayout must be found before initTabBars, which binds tab layouts to
    // the pager and looks inside the title bar.
    this.viewPager = ((ViewPagerCompat)findViewById(R.id.weishi_view_pager));
    this.topBar = findViewById(R.id.weishi_top_bar);
    this.titleBarLayout = ((FrameLayout)findViewById(R.id.weishi_title_bar));
    this.titleBarLayout.setBackgroundColor(getResources().getColor(R.color.weishi_channel_bg));
    ImageView backButton = (ImageView)this.titleBarLayout.findViewById(R.id.weishi_back);
    ImageView accountButton = (ImageView)this.titleBarLayout.findViewById(R.id.weishi_account);
    backButton.setOnClickListener(this);
    accountButton.setOnClickListener(this);
    setupPreDrawListener();
    initTabBars();
    // Fragments come after the tab bars because setupViewPager bolds the tab text in both tab
    // layouts.
    initFragments();
    applyNightMode();
  }
  
  private void setupPreDrawListener()
  {
    this.titleBarLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
  }
  
  private void applyNightMode()
  {
    // Night mode is read once here, and every later status bar color choice uses this cached
    // value.
    this.nightMode = ThemeUtil.isInNightMode(AppRuntimeHolder.getAppRuntime());
    if (this.nightMode)
    {
      ViewStub nightMaskStub = (ViewStub)findViewById(R.id.weishi_night_mask_stub);
      // The stub is inflated only if it is still in the hierarchy, since an inflated ViewStub
      // removes itself.
      if (nightMaskStub != null) {
        nightMaskStub.inflate();
      }
    }
  }
  
  private void initFeedsManager()
  {
    if ((this.feedsManager == null) && (this.currentTab == 1))
    {
      this.feedsManager = new FeedsManager(this, this.currentTab, 20);
      this.feedsManager.setListener(this);
      // The 11 dp offset is converted to pixels; at a density of 3.0 it becomes 33 px.
      this.feedsManager.setOffset(DisplayUtils.dpToPx(this, 11.0F));
      this.floatingTabLayout.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }
  }
  
  private void initReportData()
  {
    this.structMessage = ReadInJoyReporter.getStructMessage();
  }
  
  private void reportEnter()
  {
    // Preloading runs off the UI thread, and reportExit later stops and flushes it.
    ThreadManager.executeOnSubThread(new Runnable()
    {
      @Override
      public void run()
      {
        FeedPreloader.getInstance().setEnabled(true);
        FeedPreloader.getInstance().start(WeiShiChannelActivity.this.app, NetConnInfoCenter.getServerTimeMillis(), -1, -1);
      }
    });
    // Set before getStayTime reads it in the enter report.
    this.sessionStartTime = System.currentTimeMillis();
    // The entry source defaults to 9 when the intent has no channel_from extra.
    ReadInJoyReporter.reportChannelEnter(getIntent().getIntExtra("channel_from", 9), ReadInJoyReporter.getMsgKey(this.structMessage),
      ReadInJoyReporter.getMsgId(this.structMessage), ReadInJoyReporter.getMsgExtra(this.structMessage),
      ReadInJoyReporter.getStayTime(this.sessionStartTime));
    reportExposure();
  }
  
  private void reportExposure()
  {
    reportEvent("0X80096B2");
    reportEvent("0X80096B4");
    reportEvent("0X80096B6");
  }
  
  @Override
  protected void doOnStart()
  {
    super.doOnStart();
  }
  
  @Override
  protected void doOnResume()
  {
    super.doOnResume();
    // Pages other than 0 get the non-transparent status bar style; for page 0 the style is left to
    // the page and scroll callbacks.
    if (this.currentTab != 0) {
      applyStatusBar(false);
    }
    // Tracking runs from resume to pause, and the tracker is released in doOnDestroy.
    TimeTracker.getInstance(this).start(7, 40677);
  }
  
  @Override
  protected void doOnPause()
  {
    super.doOnPause();
    TimeTracker.getInstance(this).stop();
  }
  
  @Override
  protected void doOnStop()
  {
    super.doOnStop();
  }
  
  @Override
  protected void doOnDestroy()
  {
    super.doOnDestroy();
    if (this.feedsManager != null) {
      this.feedsManager.destroy();
    }
    reportExit();
    TimeTracker.getInstance(this).release();
    // Stores the last tab with the current time through ChannelConfig, which readIntentTab
    // consults on a later create.
    ChannelConfig.saveLastTab(this.currentTab, System.currentTimeMillis());
    FollowManager.getInstance().reset();
  }
  
  private void reportExit()
  {
    ThreadManager.executeOnSubThread(new Runnable()
    {
      @Override
      public void run()
      {
        FeedPreloader.getInstance().stop();
        FeedPreloader.getInstance().flush(WeiShiChannelActivity.this.app);
      }
    });
    ReadInJoyReporter.reportChannelExit(9, ReadInJoyReporter.getMsgKey(this.structMessage),
      ReadInJoyReporter.getMsgId(this.structMessage), ReadInJoyReporter.getMsgExtra(this.structMessage),
      ReadInJoyReporter.getStayTime(this.sessionStartTime), this.sessionStartTime, "");
    // Reset so a later exit report cannot reuse this session's start time.
    this.sessionStartTime = -1L;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // The first time page 0 appears in a scroll callback, the active discovery page gets
    // onPageVisible once. The viola page takes priority when it is enabled and present; otherwise
    // the native fragment is used.
    if ((!this.discoveryShown) && (position == 0))
    {
      if ((this.violaFragment != null) && (this.violaEnabled))
      {
        this.violaFragment.onPageVisible();
        this.discoveryShown = true;
      }
      else if (this.discoveryFragment != null)
      {
        this.discoveryFragment.onPageVisible();
        this.discoveryShown = true;
      }
    }
    // While dragging between pages 0 and 1, the title bar alpha follows the offset; an offset of
    // 0.25 makes it 25% opaque. This happens only while titleBarVisible is true.
    if ((position == 0) && (positionOffset > 0.0F) && (positionOffset <= 1.0D) && (this.titleBarVisible)) {
      this.titleBarLayout.setAlpha(positionOffset);
    }
  }
  
  @Override
  @RequiresApi(api=23)
  public void onPageSelected(int position)
  {
    this.currentTab = position;
    // Page 0 gets the transparent style and the top bar only when titleBarVisible is true;
    // otherwise its bars stay as the scroll logic left them.
    if (this.currentTab != 0)
    {
      applyStatusBar(false);
      this.subTabBar.setVisibility(View.VISIBLE);
      this.topBar.setVisibility(View.GONE);
    }
    else if (this.titleBarVisible)
    {
      applyStatusBar(true);
      this.subTabBar.setVisibility(View.GONE);
      this.topBar.setVisibility(View.VISIBLE);
    }
    if (this.feedsManager != null) {
      this.feedsManager.onPageSelected(position);
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onFragmentViewCreated(View view, Fragment fragment)
  {
    // Every WeiShiBaseFragment given this callback is padded below the title bar, and below the
    // status bar too when immersive: a 120 px title bar with a 60 px status bar gives 180 px. If
    // the title bar has not been laid out yet, getHeight returns 0 and only the status bar height
    // counts.
    int titleBarHeight;
    if (this.titleBarLayout != null) {
      titleBarHeight = this.titleBarLayout.getHeight();
    } else {
      titleBarHeight = 0;
    }
    int topPadding = titleBarHeight;
    if (ImmersiveUtils.isSupporImmersive() == 1) {
      topPadding = titleBarHeight + ImmersiveUtils.getStatusBarHeight(this);
    }
    view.setPadding(0, topPadding, 0, 0);
  }
  
  private void initFlingHandler()
  {
    this.mFlingHandler = new FlingGestureHandler(this);
    ((FlingGestureHandler)this.mFlingHandler).setTopLayout(new TopEdgeGestureLayout(this));
  }
  
  private void applyImmersiveTopMargin(ViewGroup bar)
  {
    if ((bar != null) && (ImmersiveUtils.isSupporImmersive() == 1))
    {
      // The cast requires the bar's parent to be a FrameLayout; the margin pushes the bar below
      // the status bar.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)bar.getLayoutParams();
      layoutParams.topMargin = ImmersiveUtils.getStatusBarHeight(this);
      bar.setLayoutParams(layoutParams);
    }
  }
  
  private void initTabBars()
  {
    // Indicator paddings in pixels, shared by both tab layouts.
    int indicatorPaddingBottom = DisplayUtils.dpToPx(this, 7.0F);
    int indicatorPaddingSide = DisplayUtils.dpToPx(this, 20.0F);
    ViewGroup topTabBar = (ViewGroup)findViewById(R.id.weishi_top_tab_bar);
    topTabBar.setOnClickListener(this);
    ImageView backButton = (ImageView)topTabBar.findViewById(R.id.weishi_back);
    ImageView accountButton = (ImageView)topTabBar.findViewById(R.id.weishi_account);
    backButton.setImageResource(2130841734);
    accountButton.setImageResource(2130841738);
    this.topTabLayout = ((TabLayoutCompat)topTabBar.findViewById(R.id.weishi_tab_layout));
    // The top strip uses its own colors and tab listener; it is bound to the same pager as the
    // floating strip.
    setupTabLayout(topTabBar, this.topTabLayout, indicatorPaddingBottom, indicatorPaddingSide, -1711276033, -1);
    this.topTabLayout.setViewPagerTabEventListener(new MainTabEventListener(this));
    this.floatingTabLayout = ((TabLayoutCompat)this.titleBarLayout.findViewById(R.id.weishi_tab_layout));
    this.titleBarLayout.setOnClickListener(this);
    setupTabLayout(this.titleBarLayout, this.floatingTabLayout, indicatorPaddingBottom, indicatorPaddingSide, -9211021, -14277082);
    this.subTabBar = this.titleBarLayout.findViewById(R.id.weishi_sub_tab_bar);
    this.subTabBar.setVisibility(View.VISIBLE);
    // The sub tab bar stays visible but only 1 px tall.
    setViewHeight(this.subTabBar, 1);
    this.floatingTabLayout.setViewPagerTabEventListener(new SubTabEventListener(this));
  }
  
  private void setViewHeight(View view, int height)
  {
    if (view != null)
    {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = height;
      view.setLayoutParams(layoutParams);
    }
  }
  
  private void setupTabLayout(ViewGroup bar, TabLayoutCompat tabLayout, int indicatorPaddingBottom, int indicatorPaddingSide, int normalColor, int selectedColor)
  {
    if ((tabLayout != null) && (bar != null))
    {
      applyImmersiveTopMargin(bar);
      tabLayout.setCutomViewBeRelated(true);
      tabLayout.setTabGravity(0);
      tabLayout.setTabTextColors(normalColor, selectedColor);
      tabLayout.setSelectedTabIndicatorColor(selectedColor);
      tabLayout.setSelectedTabIndicatorPaddingBottom(indicatorPaddingBottom);
      tabLayout.setSelectedTabIndicatorPaddingLeft(indicatorPaddingSide);
      tabLayout.setSelectedTabIndicatorPaddingRight(indicatorPaddingSide);
      tabLayout.setupWithViewPager(this.viewPager, false);
    }
  }
  
  private void initFragments()
  {
    List<Fragment> fragments = new ArrayList<>();
    this.discoveryFragment = VideoFeedsDiscoveryFragment.newInstance(0, 20, 5);
    this.discoveryFragment.setListener(this);
    this.mainFragment = new WeiShiChannelMainFragment();
    this.recommendFragment = new WeiShiRecommendFragment();
    this.recommendFragment.setCallback(this);
    this.mainFragment.setCallback(this);
    // Title positions match the fragment order built in setupViewPager: 0 is the discovery
    // fragment, 1 the recommend fragment and 2 the main fragment.
    String[] titles = new String[3];
    titles[0] = "发现";
    titles[1] = "推荐";
    titles[2] = "频道";
    this.violaEnabled = ChannelConfig.isViolaEnabled(AppRuntimeHolder.getAppRuntime());
    fragments.add(this.discoveryFragment);
    setupViewPager(fragments, titles);
  }
  
  private void setupViewPager(List<Fragment> fragments, String[] titles)
  {
    fragments.add(this.recommendFragment);
    fragments.add(this.mainFragment);
    // Starting on page 0 marks that page visible at once, so onPageScrolled won't repeat it. It
    // also hides the title bar.
    if (this.currentTab == 0)
    {
      this.discoveryFragment.setInitiallyVisible(true);
      this.discoveryFragment.setScrollListener(new DiscoveryScrollListener(this));
      this.discoveryShown = true;
      this.titleBarLayout.setAlpha(0.0F);
    }
    // A limit of 3 covers both other pages, so no page is torn down while swiping.
    this.viewPager.setOffscreenPageLimit(3);
    this.viewPager.setAdapter(new ChannelPagerAdapter(this, getSupportFragmentManager(), fragments, titles));
    // The start page is set before this activity registers as a page-change listener.
    this.viewPager.setCurrentItem(this.currentTab);
    this.viewPager.addPageChangeListener(this);
    // Bolds the three titles in both strips; tabs without a custom view are skipped.
    for (int i = 0; i < titles.length; i++)
    {
      boldTabText(this.floatingTabLayout.getTabAt(i));
      boldTabText(this.topTabLayout.getTabAt(i));
    }
  }
  
  private void boldTabText(TabItem tab)
  {
    if (tab != null)
    {
      View customView = tab.getCustomView();
      if (customView != null) {
        ((TextView)customView.findViewById(android.R.id.text1)).setTypeface(Typeface.defaultFromStyle(1));
      }
    }
  }
  
  private void applyStatusBar(boolean transparent)
  {
    // The transparent case clears the color and the dark flags. Otherwise the dark style is tried,
    // and the color depends on whether it took effect and on night mode.
    if (transparent)
    {
      applyStatusBarColor(0);
      applyImmersiveStatus(false);
    }
    else if (applyImmersiveStatus(true))
    {
      if (this.nightMode) {
        applyStatusBarColor(-7829368);
      } else {
        applyStatusBarColor(-1);
      }
    }
    else if (this.nightMode) {
      applyStatusBarColor(-7829368);
    } else {
      applyStatusBarColor(-2368549);
    }
  }
  
  private void reportPageStay(int exitType)
  {
    boolean hasRedDot = (this.discoveryFragment != null) && (this.discoveryFragment.hasRedDot());
    int redDotCount = this.discoveryFragment != null ? this.discoveryFragment.getRedDotCount() : 0;
    // For example, entering at 1000 ms and reporting at 4500 ms gives a stay of 3500 ms.
    long stayTime = this.pageEnterTime != 0L ? System.currentTimeMillis() - this.pageEnterTime : 0L;
    ChannelStatReporter.reportStay(0, false, this.switchState, exitType, hasRedDot, redDotCount, stayTime);
    // Reset so the next stay report does not inherit this cause.
    this.switchState = 0;
  }
  
  private void onTabSwitch(TabItem selected, @Nullable TabItem previous, int cause)
  {
    if (selected != null)
    {
      int selectedPosition = selected.getPosition();
      if (selectedPosition == 0)
      {
        this.pageEnterTime = System.currentTimeMillis();
        // A switch caused by onViewClick, state 2, is kept; otherwise the cause is 3 when cause
        // is 0 and 1 otherwise.
        if (this.switchState != 2) {
          this.switchState = (cause == 0 ? 3 : 1);
        }
        ChannelStatReporter.reportEnter(0, false);
        // The per-page click events below are sent only for cause 1.
        if (cause == 1) {
          reportEvent("0X80096B5");
        }
      }
      else if ((selectedPosition == 2) && (cause == 1))
      {
        reportEvent("0X80096B3");
      }
      else if ((selectedPosition == 1) && (cause == 1))
      {
        reportEvent("0X80096B7");
      }
      if (previous != null)
      {
        int previousPosition = previous.getPosition();
        // Leaving page 0 for another page closes its stay. The viola page gets an exit event
        // carrying the cause; otherwise reportPageStay runs with the cause as exit type. Causes
        // other than 0 and 1 send nothing.
        if ((previousPosition == 0) && (selectedPosition != 0))
        {
          if (cause == 0)
          {
            if ((this.violaEnabled) && (this.violaFragment != null)) {
              this.violaFragment.sendEvent(Integer.valueOf(0), "ViolaPageExit");
            } else {
              reportPageStay(0);
            }
          }
          else if (cause == 1)
          {
            if ((this.violaEnabled) && (this.violaFragment != null)) {
              this.violaFragment.sendEvent(Integer.valueOf(1), "ViolaPageExit");
            } else {
              reportPageStay(1);
            }
          }
        }
        // Moves between neighboring pages 0 and 1 report the 1-based target tab, so moving to page
        // 1 reports 2, along with the red dot state.
        if (((previousPosition == 0) && (selectedPosition == 1)) || ((previousPosition == 1) && (selectedPosition == 0))) {
          PublicAccountReporter.report(null, null, "0X80096B8", "0X80096B8", 0, 0, "", "", "",
            new ReportBuilder(null, null, null, null).setTabPosition(selectedPosition + 1)
              .setRedDotShown((this.feedsManager != null) && (this.feedsManager.isRedDotShown()))
              .setHasRedDotCount((this.feedsManager != null) && (this.feedsManager.hasRedDotCount()))
              .build().toJsonString(), false);
        }
        if (((previousPosition == 1) && (selectedPosition == 2)) || ((previousPosition == 2) && (selectedPosition == 1))) {
          PublicAccountReporter.report(null, null, "0X80096B9", "0X80096B9", 0, 0, "", "", "",
            new ReportBuilder(null, null, null, null).setTabPosition(selectedPosition + 1).build().toJsonString(), false);
        }
        // Sent on any switch that has a previous tab while the red dot is shown; the ids are null
        // when there is no red dot data.
        if ((this.feedsManager != null) && (this.feedsManager.isRedDotShown()))
        {
          long[] redDotIds = (this.feedsManager != null) && (this.feedsManager.getRedDotData() != null) ? this.feedsManager.getRedDotData().ids : null;
          PublicAccountReporter.report(null, null, "0X80096C3", "0X80096C3", 0, 0, "", "", "",
            new ReportBuilder(null, null, null, null).setIds(redDotIds).build().toJsonString(), false);
        }
      }
    }
  }
  
  private boolean isDiscoveryPage()
  {
    // True only when the pager exists and shows page 0.
    return (this.viewPager != null) && (this.viewPager.getCurrentItem() == 0);
  }
  
  private void applyStatusBarColor(int color)
  {
    // The status bar helper is created on the first color change and reused after that.
    if (this.mSystemBarComp == null)
    {
      this.mSystemBarComp = new SystemBarCompact(this, true, -1);
      this.mSystemBarComp.init();
    }
    this.mSystemBarComp.setStatusBarColor(color);
  }
  
  @Override
  public void onClick(View v)
  {
    // Back goes through finish, which also sends the stay report; the account button opens the
    // account detail page.
    switch (v.getId())
    {
    case R.id.weishi_back: 
      finish();
      break;
    case R.id.weishi_account: 
      openAccountDetail();
      break;
    default: 
      break;
    }
  }
  
  private void openAccountDetail()
  {
    // Opens the detail page for a fixed account, then sends a click report.
    Intent intent = new Intent(this, AccountDetailActivity.class);
    intent.putExtra("uin", String.valueOf(2062433139L));
    intent.putExtra("uintype", 1008);
    intent.putExtra("source", 119);
    startActivity(intent);
    PublicAccountReporter.report(null, null, "0X800932E", "0X800932E", 0, 0, "", "", "", ReportParamsFactory.buildParams(null), false);
  }
  
  @Override
  public void onRedDotChanged(RedDotInfo info, boolean shown)
  {
    // Acts only when a red dot is shown and info is present; the viola page takes priority when
    // enabled.
    if ((info != null) && (shown))
    {
      if ((this.violaFragment != null) && (this.violaEnabled)) {
        this.violaFragment.updateRedDot(info);
      } else if (this.discoveryFragment != null) {
        this.discoveryFragment.updateRedDot(info);
      }
    }
  }
  
  @Override
  public void onDataRefresh() {}
  
  @Override
  public void onViewClick(View view)
  {
    // Jumps to page 0 and sets switchState to 2, which onTabSwitch keeps for the stay report.
    this.viewPager.setCurrentItem(0);
    this.switchState = 2;
    switch (view.getId())
    {
    case 2131429409: 
      reportEvent("0X80096C1");
      break;
    case 2131433971: 
      reportEvent("0X80096C5");
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void finish()
  {
    // Leaving from page 0 closes its stay with exit type 2 before the activity finishes.
    if (isDiscoveryPage())
    {
      if ((this.violaEnabled) && (this.violaFragment != null)) {
        this.violaFragment.sendEvent(Integer.valueOf(2), "ViolaPageExit");
      } else {
        reportPageStay(2);
      }
    }
    super.finish();
    overridePendingTransition(0, 2130968616);
  }
  
  @Override
  public void onScrollOffsetChanged(int dy, int scrollY)
  {
    // The threshold is the title bar height, plus the status bar height when immersive: 120 px
    // plus 60 px gives 180 px, so a scrollY of 200 shows the top bar.
    int titleBarHeight = this.titleBarLayout.getHeight();
    int threshold = titleBarHeight;
    if (ImmersiveUtils.isSupporImmersive() == 1) {
      threshold = titleBarHeight + ImmersiveUtils.getStatusBarHeight(this);
    }
    if (scrollY > threshold)
    {
      // The flag guards each branch, so views change only on a transition and not on every scroll
      // event.
      if (!this.titleBarVisible)
      {
        this.titleBarLayout.setAlpha(0.0F);
        applyStatusBar(true);
        this.subTabBar.setVisibility(View.GONE);
        this.titleBarVisible = true;
        this.topBar.setVisibility(View.VISIBLE);
      }
    }
    else if (this.titleBarVisible)
    {
      this.titleBarLayout.setAlpha(1.0F);
      applyStatusBar(false);
      this.titleBarVisible = false;
      this.subTabBar.setVisibility(View.VISIBLE);
      this.topBar.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void setImmersiveStatus()
  {
    // Makes the same choice as applyStatusBar, but keyed on currentTab and passed to the base
    // class setImmersiveStatus(int).
    if (this.currentTab == 0)
    {
      setImmersiveStatus(0);
      applyImmersiveStatus(false);
    }
    else if (applyImmersiveStatus(true))
    {
      if (this.nightMode) {
        setImmersiveStatus(-7829368);
      } else {
        setImmersiveStatus(-1);
      }
    }
    else if (this.nightMode) {
      setImmersiveStatus(-7829368);
    } else {
      setImmersiveStatus(-2368549);
    }
  }
  
  private boolean applyImmersiveStatus(boolean dark)
  {
    // 9216: light status bar + layout fullscreen; 1280: layout fullscreen + layout stable
    int darkFlags = 9216;
    // On API 23 and above, on ROMs that are neither vendor nor hybrid vendor, the system UI flags
    // are set directly.
    if ((Build.VERSION.SDK_INT >= 23) && (!RomUtils.isVendorRom()) && (!RomUtils.isHybridVendorRom()))
    {
      int flags = !dark ? 1280 : darkFlags;
      getWindow().getDecorView().setSystemUiVisibility(flags);
    }
    else if (ImmersiveUtils.isSupportDarkStatusBar())
    {
      // Otherwise ImmersiveUtils handles dark icons, and hybrid vendor ROMs on API 23 and above
      // also get the flags.
      ImmersiveUtils.setDarkStatusBar(getWindow(), dark);
      if ((Build.VERSION.SDK_INT >= 23) && (RomUtils.isHybridVendorRom()))
      {
        int flags = !dark ? 1280 : darkFlags;
        getWindow().getDecorView().setSystemUiVisibility(flags);
      }
    }
    else
    {
      // When neither path applies, false is returned, so callers fall back to their second set of
      // colors.
      dark = false;
    }
    return dark;
  }
  
  private void reportEvent(String actionName)
  {
    // The builder is empty, so only the action name differs between these reports.
    PublicAccountReporter.report(null, null, actionName, actionName, 0, 0, "", "", "", new ReportBuilder(null, null, null, null).build().toJsonString(), false);
  }
}
