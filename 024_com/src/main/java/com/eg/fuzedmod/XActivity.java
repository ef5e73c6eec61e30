/*
 * Runs the app's main screen: a ViewPager of home, an optional shop and a "me" fragment, switched
 * through a bottom bar whose icons and text colours follow the selected page. Startup goes
 * onCreate, then a permission check, then initApp, either at once or from the permission result.
 * initApp builds the views, registers receivers, starts banner and reward-ad loading, and posts
 * tracking work 800 ms later. Other components steer the screen through local broadcasts handled
 * by ActionReceiver, or through the static launchApp, whose intent comes back through onNewIntent.
 * The fragment fields, the ad container and the shared MessageHandler link these paths, and
 * onDestroy unregisters both receivers.
 */
package com.eg.fuzedmod;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.ad.AdLoader;
import com.melsavio.crashhandler.ui.CrashReporter;
import com.eg.fuzedmod.czkeymap.bean.AdIdUtils;
import com.eg.fuzedmod.czkeymap.helper.KeymapHelper;
import com.eg.fuzedmod.czkeymap.helper.PermissionHelper;
import com.eg.fuzedmod.czkeymap.utils.AdConfig;
import com.eg.fuzedmod.czkeymap.utils.AdType;
import com.eg.fuzedmod.czkeymap.utils.KeymapFileUtils;
import com.eg.fuzedmod.homepage.HomeFragment;
import com.eg.fuzedmod.homepage.data.AppRepository;
import com.eg.fuzedmod.homepage.data.HomePrefs;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.mepage.DialogFactory;
import com.eg.fuzedmod.mepage.MeFragment;
import com.eg.fuzedmod.mepage.activation.ActivationManager;
import com.eg.fuzedmod.recommendpage.widget.BadgeView;
import com.eg.fuzedmod.review.ReviewHelper;
import com.eg.fuzedmod.shoppage.ShopFragment;
import com.eg.fuzedmod.utils.ChannelUtils;
import com.eg.fuzedmod.utils.DeviceTypeUtils;
import com.eg.fuzedmod.utils.EventTracker;
import com.eg.fuzedmod.utils.FullscreenHelper;
import com.eg.fuzedmod.utils.UpdateChecker;
import com.facebook.marketing.CodelessActivityLifecycleTracker;
import com.facebook.marketing.ViewIndexer;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class XActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Same key as the "fromExe" literal that scheduleExeCheck reads, so callers may use either.
   */
  public static final String EXTRA_FROM_EXE = "fromExe";
  public static final String EXTRA_SRC = "src";
  public static final String EXTRA_PXN = "pxn";

  // 过滤Action: 添加应用
  public static final String ACTION_ADD_APP = "ACTION_ADD_APP";
  // 过滤Action: 刷新应用列表
  public static final String ACTION_REFRESH_APP_LIST = "ACTION_REFRESH_APP_LIST";
  // 过滤Action: 启动单个应用
  public static final String ACTION_LAUNCH_APP = "ACTION_LAUNCH_APP";
  // 过滤Action: 切换到商店
  public static final String ACTION_SWITCH_SHOP = "ACTION_SWITCH_SHOP";
  // 过滤Action: 显示商店红点
  public static final String ACTION_SHOW_SHOP_REDDOT = "ACTION_SHOW_SHOP_REDDOT";
  // 过滤Action: 显示发现红点
  public static final String ACTION_SHOW_DISCOVERY_REDDOT = "ACTION_SHOW_DISCOVERY_REDDOT";
  // 应用包名
  public static final String EXTRA_APP_PACKAGE_NAME = "EXTRA_APP_PACKAGE_NAME";
  // 应用包名列表
  public static final String EXTRA_APP_PACKAGE_NAMES = "EXTRA_APP_PACKAGE_NAMES";
  private static final String TAG = "XActivity";
  /**
   * Created while the activity is being constructed, so the handler binds to that thread's looper,
   * normally the main one; initApp gives it the activity before any message is posted.
   */
  private MessageHandler handler = new MessageHandler();
  private GestureDetector gestureDetector;
  private ActionReceiver actionReceiver;
  /**
   * Set by hideBottomBar and cleared by showBottomBar so that neither runs its animation twice;
   * onKeyDown also reads it to decide what the back key does.
   */
  private boolean bottomBarHidden;
  ViewPager viewPager;
  ImageView homeIcon;
  TextView homeText;
  ImageView shopIcon;
  TextView shopText;
  ImageView meIcon;
  TextView meText;
  ImageView shopDot;
  BadgeView shopBadge;
  private HomeFragment homeFragment;
  private MeFragment meFragment;
  private ShopFragment shopFragment;
  private FrameLayout bottomAdContainer;
  /**
   * Starts at 0, which matches no portrait or landscape constant, so the first configuration
   * change carrying a real orientation always reloads the banner.
   */
  int orientation = 0; //当前屏幕
  /**
   * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
   * always shows the toast.
   */
  private long lastBackPressTime = 0;
  /**
   * Non-null only while registered; registered at startup only when there is no network.
   */
  private NetworkChangeReceiver networkReceiver = null;

  public XActivity() {
  }

  /**
   * The rest of the setup is not done here, because it may have to wait for the permission
   * dialog's result.
   */
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    checkPermissionsThenInit(savedInstanceState);
  }

  /**
   * Takes the state bundle, but the body never reads it. Views must exist before the broadcast
   * receiver and the delayed tasks run, because both touch homeFragment, viewPager and the tab
   * views.
   */
  private void initApp(Bundle savedInstanceState) {
    XApp.getInstance().initComponents();
    XApp.getInstance().initServices();
    this.initViews();
    FullscreenHelper.enableFullscreen(this);
    this.setupStatusBar();
    this.registerActionReceiver();
    this.showPraiseGuide();
    // With no network, the update check is put off until a connectivity or Wi-Fi broadcast reaches
    // NetworkChangeReceiver.
    if (isNetworkAvailable(this)) {
      this.checkUpdate();
    } else {
      registerNetworkReceiver();
    }
    CrashReporter.getInstance().checkCrashReports();
    XApp.getInstance().updateAppList(AppRepository.getInstance().getAppInfos());
    ActivationManager.getInstance().checkActivation();
    HomePrefs.getInstance().load();
    KeymapHelper.getInstance().init(this);
    AdLoader.getInstance().loadRewardAd(this, AdIdUtils.get().getRewardId()); // 提前开始奖励广告加载
    // Must happen before postDelayed, so the handler holds the activity when its messages arrive.
    this.handler.setActivity(this);
    // The tracking and the ad-config refresh run 800 ms later on the handler's thread, after the
    // first layout has had time to show.
    this.handler.postDelayed(new Runnable() {
      public void run() {
        EventTracker.trackHomeOpen();
        EventTracker.trackDailyActive();
        EventTracker.trackDeviceModel(Build.MODEL);
        EventTracker.trackActivationState(ActivationManager.getInstance().isActivated());
        // Covers a cold start; onNewIntent covers launches that reuse a running instance.
        XActivity.this.scheduleExeCheck(XActivity.this.getIntent());
        if (DeviceTypeUtils.isSpecialDevice(XActivity.this.getApplicationContext())) {
          EventTracker.trackSpecialDeviceModel(Build.MODEL);
        }

        EventTracker.trackLaunch();
        AdConfig.getInstance().refresh();
      }
    }, 800L);
  }

  /**
   * Below Android M, permissions are granted at install time, so init runs at once. From M on,
   * init runs here only when the helper reports that it did not need to ask; otherwise
   * onRequestPermissionsResult starts it.
   */
  private void checkPermissionsThenInit(Bundle savedInstanceState) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!PermissionHelper.requestPermissionsIfNeeded(this)) {
        initApp(savedInstanceState);
      }
    } else {
      initApp(savedInstanceState);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Code 10 is the request whose result decides startup: init runs only when the helper accepts
    // the result, and otherwise the screen stays without views.
    if (requestCode == 10) {
      if (PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
        // Passes null because no saved state is kept; onSaveInstanceState writes nothing.
        initApp(null);
      }
    } else if (requestCode == 20) {
      if (homeFragment != null) {
        homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  /**
   * Sends an explicit intent to this activity that carries the package name under
   * EXTRA_APP_PACKAGE_NAME.
   */
  public static void launchApp(final Activity activity, final String packageName) {
    final Intent intent = new Intent(ACTION_LAUNCH_APP);
    intent.putExtra(EXTRA_APP_PACKAGE_NAME, packageName);
    // Brings a running instance forward instead of stacking a new one, so the intent comes in
    // through onNewIntent and handleLaunchIntent.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.setComponent(new ComponentName(activity, XActivity.class));
    activity.startActivity(intent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    scheduleExeCheck(intent);
    handleLaunchIntent(intent);
  }

  /**
   * Does nothing for other actions, for an empty package name, before the home fragment exists, or
   * for a package the repository cannot find; otherwise it adds the package to the home list and
   * then launches it.
   */
  private void handleLaunchIntent(Intent intent) {
    if (ACTION_LAUNCH_APP.equals(intent.getAction())) {
      final String appPackageName = intent.getStringExtra(XActivity.EXTRA_APP_PACKAGE_NAME);
      if (TextUtils.isEmpty(appPackageName) || homeFragment == null) {
        return;
      }
      AppInfo app = AppRepository.getInstance().findApp(appPackageName);
      if (app != null) {
        homeFragment.addAppPackage(appPackageName);
        homeFragment.launchApp(app);
      }
    }
  }

  @Override
  @SuppressLint({"MissingSuperCall"})
  protected void onSaveInstanceState(Bundle outState) {
    // 不保存任何状态
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    //检查屏幕方向是否有变化，如果有变化
    int cur = newConfig.orientation;
    // A reload happens only when the orientation differs from the last one seen and the ad
    // container exists, so repeat changes to the same orientation keep the current banner.
    if (cur != orientation && bottomAdContainer != null) {//屏幕方向有变化
      orientation = cur;
      // The old banner is removed first so the new one is not added beside it.
      bottomAdContainer.removeAllViews(); // 清理广告Banner
      //刷新Banner
      if (AdConfig.getInstance().isAdEnabled(AdType.HOMEPAGE_BANNER.number())) {
        AdLoader.getInstance().loadBanner(this, AdIdUtils.get().getBannerId6(), bottomAdContainer);
      }

    }
  }

  /**
   * Paired with onPause so the MobclickAgent analytics session opens and closes with the visible
   * screen.
   */
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach
   * ActionReceiver; onDestroy unregisters it.
   */
  private void registerActionReceiver() {
    this.actionReceiver = new XActivity.ActionReceiver();
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(XActivity.ACTION_ADD_APP);
    filter.addAction(XActivity.ACTION_REFRESH_APP_LIST);
    filter.addAction(XActivity.ACTION_SWITCH_SHOP);
    filter.addAction(XActivity.ACTION_SHOW_SHOP_REDDOT);
    filter.addAction(XActivity.ACTION_SHOW_DISCOVERY_REDDOT);
    // These two actions are plain string literals, so senders must use exactly the same text.
    filter.addAction("action_removed_ad");
    filter.addAction("ACTION_SHOW_AD_BUTTON");
    manager.registerReceiver(this.actionReceiver, filter);
  }

  /**
   * When the intent has "fromExe" set to true, an activation check is posted 10 seconds later; a
   * missing intent or a false flag posts nothing.
   */
  private void scheduleExeCheck(Intent intent) {
    if (intent != null && intent.getBooleanExtra("fromExe", false)) {
      handler.sendEmptyMessageDelayed(MessageHandler.MSG_EXE_CHECK, 10000L);
    }
  }

  /**
   * Each cleanup step checks or clears its own state, so onDestroy works whether or not initApp
   * ever ran.
   */
  protected void onDestroy() {
    super.onDestroy();
    if (this.actionReceiver != null) {
      LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
      manager.unregisterReceiver(this.actionReceiver);
      this.actionReceiver = null;
    }

    this.clearCodelessViewIndexer();
    unregisterNetworkReceiver();
  }

  /**
   * Sets the content view and finds every view and fragment the other methods use, so it must run
   * before any of them.
   */
  private void initViews() {
    setContentView(R.layout.activity_home);
    viewPager = (ViewPager)this.findViewById(R.id.viewpager);
    homeIcon = (ImageView)this.findViewById(R.id.image_home);
    homeText = (TextView)this.findViewById(R.id.text_home);
    shopIcon = (ImageView)this.findViewById(R.id.image_shop);
    shopText = (TextView)this.findViewById(R.id.text_shop);
    meIcon = (ImageView)this.findViewById(R.id.image_me);
    meText = (TextView)this.findViewById(R.id.text_me);
    shopDot = (ImageView)this.findViewById(R.id.dot_shop);
    // Whether the red dot shows comes from a stored flag that onTabSelected clears when the shop
    // tab opens.
    shopDot.setVisibility(KeymapFileUtils.shouldShowShopDot(XApp.getInstance()) ? View.VISIBLE : View.GONE);
    bottomAdContainer = (FrameLayout)this.findViewById(R.id.layout_bottom_ad);
    // Emptied before loading so a banner is never added to leftover views.
    bottomAdContainer.removeAllViews(); // 清理广告Banner
    if (AdConfig.getInstance().isAdEnabled(AdType.HOMEPAGE_BANNER.number())) {
      AdLoader.getInstance().loadBanner(this, AdIdUtils.get().getBannerId6(), bottomAdContainer);
    }

    this.findViewById(R.id.layout_home).setOnClickListener(this);
    this.findViewById(R.id.layout_shop).setOnClickListener(this);
    this.findViewById(R.id.layout_me).setOnClickListener(this);
    gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
    gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
      }

      public boolean onDoubleTap(MotionEvent e) {
        return true;
      }

      public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
      }
    });
    this.homeFragment = new HomeFragment();
    this.shopFragment = new ShopFragment();
    this.meFragment = new MeFragment();
    // The page order is home, then shop unless the channel is Google, then me. For example, on the
    // Google channel the list is [home, me] and page 1 is the me tab.
    final List fragments = new ArrayList();
    fragments.add(this.homeFragment);
    // On that channel the shop layout is hidden and its fragment never enters the adapter.
    if (ChannelUtils.isGoogleChannel()) { // 去掉商店Tab
      findViewById(R.id.layout_shop).setVisibility(View.GONE);
    } else {
      fragments.add(this.shopFragment);
    }
    fragments.add(this.meFragment);
    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(adapter);
    // The limit equals the page count, so every fragment stays alive while the user swipes between
    // tabs.
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.setOnPageChangeListener(
        new ViewPager.SimpleOnPageChangeListener() {
          // Maps the pager position back to the fragment in the same list, so the bar follows
          // swipes as well as taps.
          public void onPageSelected(int position) {
            Fragment fragment = (Fragment) fragments.get(position);
            onTabSelected(fragment);
          }
        });
    // The pager does not report the first page as selected, so the home tab is highlighted by
    // hand.
    viewPager.setCurrentItem(fragments.indexOf(this.homeFragment));
    this.onTabSelected(this.homeFragment);
  }

  /**
   * Uses reflection to read the Facebook codeless tracker's static view indexer and set its
   * activity field to null, so the indexer stops referring to this activity after destroy.
   */
  private void clearCodelessViewIndexer() { // 清除ViewIndexer对Activity的引用
    try {
      Field viewIndexerField = CodelessActivityLifecycleTracker.class.getDeclaredField("viewIndexer");
      viewIndexerField.setAccessible(true);
      // The field is static, so the object passed to get is ignored.
      ViewIndexer viewIndexer = (ViewIndexer)viewIndexerField.get(CodelessActivityLifecycleTracker.class);
      Field activityField = ViewIndexer.class.getDeclaredField("activity");
      activityField.setAccessible(true);
      activityField.set(viewIndexer, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the rating dialog on every fifth launch until the user accepts once or cancels twice.
   * Starting from 0, launches 1 to 4 store counts 1 to 4, launch 5 stores 0 and shows the dialog,
   * and the cycle repeats.
   */
  private void showPraiseGuide() { // 弹出评论对话框
    // The in-app review request depends only on the channel and runs even when the dialog below
    // also shows.
    if ("googleps".equals(ChannelUtils.channel())) { // 弹出系统评分...
      ReviewHelper.requestReview(this);
    }
    boolean everPraised = XApp.getPrefs().getBoolean("KEY_PRAISE_GUIDE_OK", false);
    if (!everPraised) { // 未评论过
      // Read once here, so the cancel handler stores this value plus one. After cancels that store
      // 1 and then 2, the check below stops the dialog.
      final int cancelCount = XApp.getPrefs().getInt("KEY_PRAISE_GUIDE_CANCEL_COUNT", 0);
      if (cancelCount < 2) { // 取消次数小于限制
        int createCount = XApp.getPrefs().getInt("KEY_PRAISE_CREATE_COUNT", 0) + 1;
        if (createCount < 5) {
          XApp.getPrefs().edit().putInt("KEY_PRAISE_CREATE_COUNT", createCount).commit();
        } else {
          // On this path createCount is exactly 5, so the stored value goes back to 0.
          createCount %= 5;
          XApp.getPrefs().edit().putInt("KEY_PRAISE_CREATE_COUNT", createCount).commit();
          DialogFactory.showPraiseDialog(this,
              view -> {
                XApp.getPrefs().edit().putInt("KEY_PRAISE_GUIDE_CANCEL_COUNT", cancelCount + 1).commit();
                EventTracker.trackPraiseCancel();
              },
              view -> {
                XApp.getPrefs().edit().putBoolean("KEY_PRAISE_GUIDE_OK", true).commit();
                FullscreenHelper.openRatingPage(XActivity.this);
                EventTracker.trackPraiseOk();
              });
          EventTracker.trackPraiseDialogShown(); // 评论弹框
        }
      }
    }
  }

  /**
   * Moves the pager to the adapter position of the tapped tab's fragment; onPageSelected then
   * updates the highlight.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_home:
        viewPager.setCurrentItem(viewPager.getAdapter().getItemPosition(homeFragment));
        break;
      case R.id.layout_shop:
        viewPager.setCurrentItem(viewPager.getAdapter().getItemPosition(shopFragment));
        break;
      case R.id.layout_me:
        viewPager.setCurrentItem(viewPager.getAdapter().getItemPosition(meFragment));
        break;
      default:
        break;
    }
  }

  /**
   * Resets all three tabs, then highlights the one that matches the fragment's type; a null
   * fragment leaves the bar as it is.
   */
  public void onTabSelected(Fragment fragment) {
    if (fragment != null) {
      resetTabColors();
      if (fragment instanceof HomeFragment) {
        homeIcon.setImageDrawable(
            getResources().getDrawable(R.drawable.tab_home_hover));
        homeText.setTextColor(
            getResources().getColor(R.color.x_activity_bottom_bar_text_select));
      } else if (fragment instanceof ShopFragment) {
        shopIcon.setImageDrawable(
            getResources().getDrawable(R.drawable.tab_shop_hover));
        shopText.setTextColor(
            getResources().getColor(R.color.x_activity_bottom_bar_text_select));
        // Opening the shop hides the dot and stores that it was seen, so initViews keeps it hidden
        // on later launches.
        shopDot.setVisibility(View.GONE);
        KeymapFileUtils.markShopDotSeen(XApp.getInstance());
        EventTracker.trackShopTabSelected();
      } else if (fragment instanceof MeFragment) {
        meIcon.setImageDrawable(
            getResources().getDrawable(R.drawable.tab_my_hover));
        meText.setTextColor(
            getResources().getColor(R.color.x_activity_bottom_bar_text_select));
        EventTracker.trackMeTabSelected();
      }
    }
  }

  /**
   * Puts all three tabs in their normal look, so onTabSelected only has to highlight one.
   */
  private void resetTabColors() {
    homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_home_normal));
    homeText.setTextColor(getResources().getColor(R.color.x_activity_bottom_bar_text_normal));
    shopIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_shop_normal));
    shopText.setTextColor(getResources().getColor(R.color.x_activity_bottom_bar_text_normal));
    meIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_my_normal));
    meText.setTextColor(getResources().getColor(R.color.x_activity_bottom_bar_text_normal));
  }

  /**
   * On Lollipop and later the status bar becomes transparent and content is laid out beneath it.
   * On KitKat a translucent status bar flag is used instead, and older versions are left as they
   * are.
   */
  private void setupStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  /**
   * Slides the bar wrapper down by its own height over 400 ms; the flag makes repeat calls do
   * nothing.
   */
  private void hideBottomBar() {
    if (!bottomBarHidden) {
      bottomBarHidden = true;
      View bottomBarWrapper = findViewById(R.id.layout_bottom_bar_wrapper);
      ObjectAnimator animator = ObjectAnimator
          .ofFloat(bottomBarWrapper, "translationY", 0, bottomBarWrapper.getHeight());
      animator.setDuration(400);
      animator.start();
    }
  }

  /**
   * Undoes hideBottomBar by animating from the wrapper's height back to 0.
   */
  private void showBottomBar() {
    if (bottomBarHidden) {
      bottomBarHidden = false;
      View bottomBarWrapper = findViewById(R.id.layout_bottom_bar_wrapper);
      ObjectAnimator animator = ObjectAnimator
          .ofFloat(bottomBarWrapper, "translationY", bottomBarWrapper.getHeight(), 0);
      animator.setDuration(400);
      animator.start();
    }
  }

  /**
   * Empty or null package names are not tracked.
   */
  public void recordAppLaunch(String packageName) {
    if (!TextUtils.isEmpty(packageName)) {
      EventTracker.trackAppLaunch(packageName, ActivationManager.getInstance().isActivated());
    }
  }

  /**
   * Runs each time it is called; while the network receiver is registered, every matching
   * broadcast starts another check.
   */
  private void checkUpdate() {
    UpdateChecker checker = new UpdateChecker();
    checker.check(this, false);
  }

  /**
   * Consumes every back key-down, so the default back handling never runs.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // While the bar is hidden, back only brings it back.
      if (bottomBarHidden) {
        showBottomBar();
      } else if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
        Toast.makeText(getApplicationContext(), R.string.press_exit, Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
      } else {
        finish();
      }
      ret = true;
    } else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  /**
   * Listens for Wi-Fi state, network state and connectivity changes through a context-registered
   * receiver.
   */
  private void registerNetworkReceiver() {
    networkReceiver = new NetworkChangeReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, filter);
  }

  /**
   * The null check makes this do nothing when the receiver was never registered, because the
   * network was up at startup.
   */
  private void unregisterNetworkReceiver() {
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
      networkReceiver = null;
    }
  }

  /**
   * Returns false when there is no connectivity service or no active network; otherwise it returns
   * whether the active network reports itself available.
   */
  public boolean isNetworkAvailable(Context context) {
    boolean res = false;
    ConnectivityManager cm =
        (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    }

    NetworkInfo ni = cm.getActiveNetworkInfo();
    if (ni != null) {
      res = ni.isAvailable();
    }

    return res;
  }

  /**
   * Each action is checked in its own if, so one intent runs only the branch for its action.
   * Branches that use homeFragment return early while it is null.
   */
  private class ActionReceiver extends BroadcastReceiver {
    private ActionReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        // Takes both a list of package names and a single name; either or both may be present, and
        // each is added when non-empty.
        if (XActivity.ACTION_ADD_APP.equals(intent.getAction())) {
          ArrayList<String> packageNames =
              intent.getStringArrayListExtra(EXTRA_APP_PACKAGE_NAMES);
          if (packageNames != null && !packageNames.isEmpty() && homeFragment != null) {
            homeFragment.addAppPackages(packageNames);
          }
          final String appPackageName = intent.getStringExtra(EXTRA_APP_PACKAGE_NAME);
          if (!TextUtils.isEmpty(appPackageName) && homeFragment != null) {
            homeFragment.addAppPackage(appPackageName);
          }
        }

        if (ACTION_REFRESH_APP_LIST.equals(intent.getAction())) {
          if (homeFragment != null) {
            homeFragment.refreshAppList();
          }
        }

        // Moves the pager to whatever position the adapter reports for the shop fragment.
        if (ACTION_SWITCH_SHOP.equals(intent.getAction())) {
          int shopIndex = viewPager.getAdapter().getItemPosition(shopFragment);
          viewPager.setCurrentItem(shopIndex);
        }

        if (ACTION_SHOW_SHOP_REDDOT.equals(intent.getAction())) {
          if (shopDot != null) {
            shopDot.setVisibility(View.VISIBLE);
            EventTracker.trackShopRedDotShown();
          }
        }

        // Hides the home fragment's no-ad button, then empties and hides the bottom banner
        // container.
        if ("action_removed_ad".equals(intent.getAction())) {
          if (homeFragment != null) {
            homeFragment.hideNoAdButton();
          }
          if (bottomAdContainer != null) {
            bottomAdContainer.removeAllViews();
            bottomAdContainer.setVisibility(View.GONE);
          }
        }

        if ("ACTION_SHOW_AD_BUTTON".equals(intent.getAction())) {
          if (homeFragment != null) {
            homeFragment.showNoAdButton();
          }
        }

      }
    }
  }

  /**
   * Each broadcast it receives runs a new update check.
   */
  private class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
      checkUpdate();
    }
  }

  /**
   * Static, so pending messages do not keep the activity alive through an inner-class reference;
   * the activity is held only by a weak reference.
   */
  private static class MessageHandler extends Handler {
    static final int MSG_EXE_CHECK = 100;
    WeakReference<XActivity> activityRef;

    MessageHandler() {
    }

    public void setActivity(XActivity activity) {
      this.activityRef = new WeakReference(activity);
    }

    /**
     * Only MSG_EXE_CHECK is handled: it records whether activation has happened once the delay
     * after a "fromExe" launch ends.
     */
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (MSG_EXE_CHECK == msg.what) {
        if (ActivationManager.getInstance().isActivated()) {
          EventTracker.trackExeActivated();
        } else {
          EventTracker.trackExeNotActivated();
        }
      }
    }
  }

  /**
   * Wraps the base context with Calligraphy so its font handling applies to views this activity
   * inflates.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }


}
