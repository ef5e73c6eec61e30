/*
 * Hosts a three-tab nearby screen inside the browser activity. A tab bar picks among page views
 * that are built only when first shown and kept in a list whose slots match tab ids 0, 1 and 2;
 * lifecycle calls go only to the view on screen. doOnCreate reserves the slots, writes the page
 * url and display flags into the activity's own intent, and calls loadIntent. The first
 * initFromIntent call inflates the layout and wires the title bar, tabs and action panel; every
 * call reapplies mode, source and tab. The first time the activities tab shows, switchView posts a
 * message whose handling runs onTabSwitchGuard with a flag raised, and the other message ids are
 * passed to every built view.
 */
package com.tencent.mobileqq.troop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.troop.TroopMemberApiClient;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BrowserAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.mobileqq.widget.TabBarView$OnTabChangeListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.HeaderClickListener2;
import unnamed.UiThreadTask;
import unnamed.NearbyTroopContext;

/**
 * 附近群首页Activity
 * 管理群列表、活动列表、推荐页签
 */
public class NearbyTroopsActivity extends QQBrowserActivity implements Handler.Callback, View.OnTouchListener {

    // 消息常量
    public static final int MSG_RUN_ON_UI = 1229;
    /**
     * switchView posts this the first time tab one is shown; handleMessage acts on it only while
     * initialized is false and tab one is still current.
     */
    public static final int MSG_SWITCH_TAB = 1339;

    // Mode常量
    public static final int MODE_TROOP_LIST = 1;
    /**
     * Modes come from the intent's "mode" extra; only MODE_TROOP_LIST is tested in this class, and
     * it hides the tab bar.
     */
    public static final int MODE_ACTIVITY_LIST = 2;
    public static final int MODE_MIXED = 3;
    public static final int MODE_RECOMMEND = 4;
    public static final int MODE_EXTRA = 5;

    // Tab ID常量
    public static final int TAB_ONE = 1;
    /**
     * Tab ids double as indexes into views, so they must stay 0, 1 and 2 to line up with the three
     * null slots doOnCreate adds.
     */
    public static final int TAB_TWO = 2;
    public static final int TAB_ZERO = 0;

    // 状态/配置常量
    public static final int DEFAULT_MODE = 0;
    /**
     * NO_SELECTION (-1) means "leave the title" or "no subtitle" in setTitleWithSubtitle and "no
     * view" in getOrCreateView; NO_TAB marks that no tab has been stored yet.
     */
    public static final int NO_SELECTION = -1;
    public static final int NO_TAB = -1;
    public static final boolean SHOW_PREVIEW = true;

    public static final String LOG_TAG = "NearbyTroopsActivity";
    public View actionPanel;
    protected Animation slideOutAnimation;
    protected ImageView loadingView;
    /**
     * The loading view's drawable, held from startLoading until stopLoading clears it; it is cast
     * to Animatable, so the drawable must implement it.
     */
    public Drawable savedDrawable;
    protected View.OnClickListener headerClickListener = new HeaderClickListener2(this);
    RotateAnimation spinAnimation;
    RotateAnimation rotateAnimation;
    public String subtitle;
    protected LinearLayout addTroopLayout;
    protected TextView titleView;
    protected TextView subtitleView;
    // left view text 内容
    public String leftViewText;
    protected RelativeLayout panelContainer;
    protected LinearLayout createTroopLayout;
    protected LinearLayout createActivityLayout;
    protected Animation slideInAnimation;
    protected View backgroundView;
    public Context activeContext = null;
    public String[] tabTitles;
    // 默认为mode = 0。
    public int mode = DEFAULT_MODE;
    /**
     * When true, getTitleText returns this screen's own title string; loadIntent sets it back to
     * false on every call.
     */
    boolean useCustomTitle = false;
    /**
     * Raw list with one slot per tab, holding null until getOrCreateView builds that tab;
     * doOnDestroy destroys each non-null entry and handleMessage fans messages out to them.
     */
    ArrayList views = new ArrayList();
    // current account
    public String account = "";
    public BrowserAppInterface browserApp = null;
    /**
     * Set once the activities tab has finished its first showing in handleMessage; until then,
     * switchView posts MSG_SWITCH_TAB each time tab one is selected.
     */
    boolean initialized = false;
    /**
     * Raised only around the onTabSwitchGuard call in handleMessage, so the base class's guard
     * runs only while it is true.
     */
    boolean skipSuperOnResume = false;
    /**
     * Set from the "from" extra: 15 gives 3, 10 gives 4 and 11 gives 5; any other value keeps the
     * previous fromType, -1 at first.
     */
    public int fromType = -1;
    TroopMemberApiClient troopApiClient;
    /**
     * Tab id last stored through setCurrentTab; while it is still NO_TAB, initFromIntent selects
     * tab zero.
     */
    private int currentTab = NO_TAB;
    private TabBarView tabBar;
    private NearbyTroopsBaseView currentView = null;
    /**
     * The activities tab's view, set when getOrCreateView builds tab one; initActivityViews looks
     * up the page controls inside it, and handleBackEvent compares it to currentView.
     */
    private NearbyTroopsBaseView activityView = null;
    private AppInterface appInterface;
    private NearbyTroopsBaseView$INearbyTroopContext troopContext;
    /**
     * Built in doOnCreate with this activity as its callback; switchView posts MSG_SWITCH_TAB
     * through it.
     */
    private WeakReferenceHandler handler;
    private FrameLayout contentContainer;
    private TabBarView$OnTabChangeListener tabChangeListener = new TabChangeListener(this);
    private Animation.AnimationListener animationListener = new AnimationEndListener(this);
    private View.OnClickListener actionClickListener = new ActionClickListener(this);
    // Title bar and page controls that the other browser version held; back, forward, refresh
    // and the progress bar use the built QQBrowserActivity's back, forward, refresh and waitting.
    protected ImageView headerIcon;
    protected TextView headerText;
    protected TextView actionView;
    protected ViewGroup rootLayout;
    protected float density;
    /**
     * Set on the first initActivityViews pass that finds an activities view, so the page controls
     * are bound only once.
     */
    boolean viewsReady;
    protected FrameLayout topPanel;
    protected FrameLayout bottomPanel;
    protected FrameLayout sidePanel;
    protected View toolbarView;
    protected AbsoluteLayout webContainer;
    public CustomWebView webView;
    protected ImageView shareButton;
    protected ImageView menuButton;
    protected View bottomBar;
    protected ViewGroup optionsPanel;

    // ============ 供外部监听器类访问成员的方法 ============

    public static int getCurrentTab(NearbyTroopsActivity a) {
        // These static accessors let the separate listener classes reach this activity's private
        // fields.
        return a.currentTab;
    }

    /**
     * Returns the value it stores; it only records the tab and never switches views itself.
     */
    public static int setCurrentTab(NearbyTroopsActivity a, int b) {
        return a.currentTab = b;
    }

    public static ImageView getHeaderIcon(NearbyTroopsActivity a) {
        return a.headerIcon;
    }

    public static TextView getHeaderText(NearbyTroopsActivity a) {
        return a.headerText;
    }

    public static AppInterface getAppInterface(NearbyTroopsActivity a) {
        return a.appInterface;
    }

    public static NearbyTroopsBaseView getCurrentView(NearbyTroopsActivity a) {
        return a.currentView;
    }

    public static WeakReferenceHandler getMessageHandler(NearbyTroopsActivity a) {
        return a.handler;
    }

    /**
     * True only when the activities page went one step back in its history.
     */
    public static boolean invokeBackEvent(NearbyTroopsActivity a) {
        return a.handleBackEvent();
    }

    public static TextView getHeaderTextView(NearbyTroopsActivity a) {
        return a.headerText;
    }

    /**
     * getActionView, getActionTextView and getActionButton all return the same actionView, the
     * back text bound in setContentView.
     */
    public static TextView getActionView(NearbyTroopsActivity a) {
        return a.actionView;
    }

    public static TextView getActionTextView(NearbyTroopsActivity a) {
        return a.actionView;
    }

    public static TextView getActionButton(NearbyTroopsActivity a) {
        return a.actionView;
    }

    /**
     * 判断是否支持预览
     */
    public boolean showPreview() {
        return SHOW_PREVIEW;
    }

    /**
     * 初始化Activity
     */
    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        if (getAppRuntime() instanceof BrowserAppInterface) {
            this.browserApp = (BrowserAppInterface) getAppRuntime();
        }

        // Prefers the base class's app and falls back to the browser runtime; if both are null,
        // account stays "" and the activity finishes below.
        this.appInterface = this.app != null ? this.app : this.browserApp;
        if (appInterface != null) {
            this.account = appInterface.getAccount();
        }

        if (TextUtils.isEmpty(this.account)) {
            // finish() only schedules the close: true is still returned, and the handler,
            // troopContext and views are never built on this path.
            finish();
        }
        else {
            // 预留3个Tab位置：群列表(0)、活动列表(1)、推荐(2)
            this.views.add(null);
            this.views.add(null);
            this.views.add(null);

            // The page settings go into this activity's own intent, so loadUrlFromIntent and each
            // view's init later read them through getIntent().
            Intent intent = getIntent();
            // 默认加载活动列表URL
            intent.putExtra("url", "http://groups.example/m/qunactivity/index.html?_wv=3&_bid=244&atvtype=city");
            intent.putExtra("uin", this.uin);
            intent.putExtra("portraitOnly", true);
            intent.putExtra("hide_more_button", true);
            intent.putExtra("hide_operation_bar", true);
            intent.putExtra("isShowAd", false);

            // Both must exist before loadIntent, because initFromIntent hands troopContext the
            // left text, and the first tab selection can build views that receive troopContext.
            this.handler = new WeakReferenceHandler(this);
            createTroopContext();
            loadIntent(true, intent);
        }
        return true;
    }

    /**
     * 处理新Intent
     */
    @Override
    protected void doOnNewIntent(Intent intent) {
        super.doOnNewIntent(intent);
        // Reapplies mode, source and tab from the new intent without inflating again, then passes
        // the intent to the shown view only.
        loadIntent(false, intent);
        if (currentView != null) {
            currentView.onNewIntent(intent);
        }
    }

    /**
     * Activity销毁
     */
    @Override
    protected void doOnDestroy() {
        // 清理所有页签
        Iterator iterator = views.iterator();
        // Every built view is destroyed, hidden ones too, before the base class tears down.
        while (iterator.hasNext()) {
            NearbyTroopsBaseView view = (NearbyTroopsBaseView) iterator.next();
            if (view != null) {
                view.onDestroy();
            }
        }

        currentView = null;

        super.doOnDestroy();
    }

    /**
     * Activity恢复
     */
    @Override
    protected void doOnResume() {
        // On resume, pause, stop and restart, only the shown view is told, and it is told before
        // the base class.
        if (currentView != null) {
            currentView.onResume();
        }
        super.doOnResume();
    }

    /**
     * Activity暂停
     */
    @Override
    protected void doOnPause() {
        if (currentView != null) {
            currentView.onPause();
        }
        super.doOnPause();
    }

    /**
     * Activity停止
     */
    @Override
    protected void doOnStop() {
        if (currentView != null) {
            currentView.onStop();
        }
        super.doOnStop();
    }

    /**
     * Activity重新启动
     */
    @Override
    protected void onRestart() {
        if (currentView != null) {
            currentView.onRestart();
        }
        super.onRestart();
    }

    /**
     * Activity结果处理
     */
    @Override
    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.doOnActivityResult(requestCode, resultCode, data);
        if (currentView != null) {
            // Results reach the shown view only after the base class has handled them.
            currentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getTitleText() {
        String titleText;
        if (useCustomTitle) {
            titleText = getString(R.string.nearby_troops_activity_title);
        }
        else {
            titleText = super.getTitleText();
        }
        return titleText;
    }

    @Override
    protected void onTabSwitchGuard() {
        // Passes through to the base class only while handleMessage holds skipSuperOnResume up;
        // other calls do nothing.
        if (skipSuperOnResume) {
            super.onTabSwitchGuard();
        }
    }

    @Override
    protected void initActivityViews() {
        String themeId = null;

        // Does nothing until tab one's view exists, since every lookup below searches inside
        // activityView.
        if (activityView != null) {
            if (!viewsReady) {
                // 首次初始化：设置UI容器和控件
                viewsReady = true;
                removeWebViewLayerType();
                getWindow().setBackgroundDrawable(null);

                // 初始化顶部面板
                topPanel = (FrameLayout) activityView.findViewById(R.id.webview_frame);
                bottomPanel = (FrameLayout) activityView.findViewById(R.id.nearby_web_bottom);
                sidePanel = (FrameLayout) activityView.findViewById(R.id.nearby_web_side);
                toolbarView = activityView.findViewById(R.id.nearby_web_toolbar);

                // The current theme's id decides below whether the toolbar is shown.
                themeId = ThemeUtil.getCurrentThemeInfo().getString("themeId");

                // 初始化WebView容器
                webContainer = (AbsoluteLayout) activityView.findViewById(R.id.nearby_web_container);
                webView = (CustomWebView) activityView.findViewById(R.id.nearby_web_view);

                // 初始化底部工具栏按钮
                back = (ImageView) activityView.findViewById(R.id.nearby_web_back);
                back.setOnClickListener(this);
                back.setEnabled(false);

                forward = (ImageView) activityView.findViewById(R.id.nearby_web_forward);
                forward.setOnClickListener(this);
                forward.setEnabled(false);

                refresh = (ImageView) activityView.findViewById(R.id.nearby_web_refresh);
                refresh.setOnClickListener(this);
                refresh.setEnabled(false);

                shareButton = (ImageView) activityView.findViewById(R.id.nearby_web_share);
                shareButton.setOnClickListener(this);

                menuButton = (ImageView) activityView.findViewById(R.id.nearby_web_menu);
                menuButton.setOnClickListener(this);
                menuButton.setEnabled(false);

                bottomBar = activityView.findViewById(R.id.nearby_web_bottom_bar);
                bottomBar.setOnClickListener(this);
                bottomBar.setEnabled(true);

                optionsPanel = (ViewGroup) activityView.findViewById(R.id.nearby_web_options);
                // Needs optionsPanel and webContainer, so it must come after both lookups above.
                hideBottomPanel(false); // 默认不显示底部栏

                // 设置WebView
                try {
                    // A throw here is swallowed, so the progress bar binding and the url load
                    // below still run.
                    initWebView();
                }
                catch (Throwable ignored) {
                }

                // 进度条
                waitting = (ProgressBar) activityView.findViewById(R.id.nearby_web_progress);
                // Stays visible until the page client's onPageFinished hides it.
                waitting.setVisibility(View.VISIBLE);

                // Only for this theme id is the toolbar made visible; for other themes its
                // visibility is left as the layout sets it.
                if ("1103".equals(themeId)) {
                    toolbarView.setVisibility(View.VISIBLE);
                }

                loadUrlFromIntent(getIntent());
            }
            else {
                // Later passes skip the binding and just load the intent's url again.
                loadUrlFromIntent(getIntent());
            }
        }
    }

    // ============ 从QQBrowserActivity继承的虚方法（空实现） ============

    public void onPageShared(String url1, String url2, boolean flag1, boolean flag2, boolean flag3, String extra) {
    }

    public void onExtraReceived(Intent data, String extra) {
    }

    @Override
    public void onClick(View view) {
    }

    public void onTroopSelected(String hashKey, String troopUin, String troopCode, boolean selected, int index) {
    }

    public void onTroopInfoReady(String hashKey, String troopName, String troopCode) {
    }

    public void hideBottomPanel(boolean fromWeb) {
        // Hides the options panel and removes the web container's bottom margin so the page fills
        // that space; fromWeb is not read.
        optionsPanel.setVisibility(View.GONE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webContainer.getLayoutParams();
        if (params != null) {
            params.bottomMargin = 0;
            webContainer.setLayoutParams(params);
        }
    }

    /**
     * 加载Intent参数
     */
    public boolean loadIntent(boolean isInit, Intent intent) {
        // initFromIntent does nothing while activeContext is null, so setting it here lets every
        // loadIntent call through.
        activeContext = this;
        useCustomTitle = false;
        initFromIntent(isInit, intent);
        return true;
    }

    /**
     * 初始化各个页签
     */
    public void initFromIntent(boolean isInit, Intent intent) {
        if (activeContext != null) {
            // Only the first call inflates the layout, connects the API client and wires the
            // header, tabs and action panel; later calls reuse them.
            if (isInit) {
                setContentView(R.layout.nearby_troops_activity);

                this.troopApiClient = TroopMemberApiClient.getInstance();
                this.troopApiClient.connect();

                headerIcon.setBackgroundResource(R.drawable.nearby_troops_header_icon_bg);
                headerIcon.setImageResource(R.drawable.nearby_troops_plus);
                headerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                ViewGroup.LayoutParams params = headerIcon.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // dp to pixels by densityDpi / 160 with integer division: at densityDpi 480 the
                // icon is 36 * 480 / 160 = 108 px wide and capped at 100 * 480 / 160 = 300 px.
                params.width = 36 * metrics.densityDpi / 160;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                headerIcon.setLayoutParams(params);

                int maxWidth = 100 * metrics.densityDpi / 160;
                headerIcon.setMaxWidth(maxWidth);
                headerIcon.setVisibility(View.VISIBLE);
                headerIcon.setOnClickListener(actionClickListener);

                contentContainer = (FrameLayout) findViewById(R.id.nearby_troops_content);
                tabBar = (TabBarView) findViewById(R.id.nearby_troops_tabs);
                // Tabs are added with ids 0, 1 and 2, which getOrCreateView uses as slots in
                // views.
                tabBar.addTab(TAB_ZERO, getString(R.string.nearby_troops_tab_troops));
                tabBar.addTab(TAB_ONE, getString(R.string.nearby_troops_tab_activities));
                tabBar.addTab(TAB_TWO, getString(R.string.nearby_troops_tab_recommend));
                tabBar.setOnTabChangeListener(tabChangeListener);

                initViews();

                // Read only on the first call; later intents keep this text.
                leftViewText = intent.getExtras().getString("leftViewText");
            }

            // Every call, including new intents, passes the kept left text to the shared troop
            // context.
            troopContext.setLeftViewText(leftViewText);

            // A missing extra gives DEFAULT_MODE, which shows the tab bar; only MODE_TROOP_LIST
            // hides it.
            mode = intent.getIntExtra("mode", DEFAULT_MODE);
            if (mode == MODE_TROOP_LIST) {
                tabBar.setVisibility(View.GONE);
            }
            else {
                tabBar.setVisibility(View.VISIBLE);
                // Sets the screen title with no subtitle, since NO_SELECTION hides the subtitle
                // line.
                setTitleWithSubtitle(R.string.nearby_troops_title, NO_SELECTION);
            }

            int from = intent.getIntExtra("from", 0);
            // Source codes map to fromType: 15 to 3, 10 to 4, 11 to 5; other codes, and the 0
            // default, leave fromType unchanged.
            switch (from) {
                case 15:
                    fromType = 3;
                    break;
                case 10:
                    fromType = 4;
                    break;
                case 11:
                    fromType = 5;
                    break;
            }

            // The first call opens tab zero; later calls select the stored tab again.
            if (currentTab == NO_TAB) {
                tabBar.setSelectedTab(TAB_ZERO, true);
            }
            else {
                tabBar.setSelectedTab(currentTab, true);
            }
        }
    }

    protected void showToastResource(int messageId, int resId) {
        // Toasts show only while the activity is resumed, placed below the title bar using its
        // height.
        if (isResume()) {
            QQToast.makeText(this, messageId, getResources().getString(resId), 0).show(getTitleBarHeight());
        }
    }

    public void showToast(int messageId, String message) {
        if (isResume()) {
            QQToast.makeText(this, messageId, message, 0).show(getTitleBarHeight());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public void setContentView(int layoutId) {
        FrameLayout content;

        // Density is read again on every call, before inflation.
        density = getResources().getDisplayMetrics().density;

        // Inflation goes through the base class's setContentViewC, not through setContentView, so
        // this override is not entered again.
        super.setContentViewC(layoutId);

        content = (FrameLayout) findViewById(android.R.id.content);
        // Draws the title shadow over the whole content as its foreground.
        content.setForeground(getResources().getDrawable(R.drawable.nearby_troops_title_shadow));

        // actionView doubles as a "bound already" flag, so the lookups and the click listener are
        // set only once.
        if (actionView == null) {
            rootLayout = (ViewGroup) findViewById(R.id.nearby_troops_root);
            setLayerType(rootLayout);
            titleView = (TextView) findViewById(R.id.nearby_troops_title);
            subtitleView = (TextView) findViewById(R.id.nearby_troops_subtitle);
            headerText = (TextView) findViewById(R.id.nearby_troops_left_text);
            headerIcon = (ImageView) findViewById(R.id.nearby_troops_more);

            setLayerType(headerText);
            setLayerType(headerIcon);

            loadingView = (ImageView) findViewById(R.id.nearby_troops_loading);
            actionView = (TextView) findViewById(R.id.nearby_troops_back);
            actionView.setOnClickListener(headerClickListener);
            setLayerType(actionView);
        }
    }

    public boolean isLoadingVisible() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean startLoading() {
        // Reuses a saved drawable and otherwise reads the loading view's current one; if that is
        // not Animatable, the cast below throws ClassCastException.
        if (this.savedDrawable == null) {
            this.savedDrawable = loadingView.getDrawable();
        }
        loadingView.setVisibility(View.VISIBLE);
        ((Animatable) this.savedDrawable).start();
        return true;
    }

    public boolean stopLoading() {
        // Stops the animation and clears the saved drawable so the next startLoading reads it
        // again; with nothing saved, this only hides the view.
        if (this.savedDrawable != null) {
            ((Animatable) this.savedDrawable).stop();
            this.savedDrawable = null;
        }
        loadingView.setVisibility(View.GONE);
        return true;
    }

    /**
     * Empty on purpose for CharSequence titles; setTitleText and setPlainTitle reach the base
     * class through super.setTitle directly.
     */
    @Override
    public void setTitle(java.lang.CharSequence title) {
    }

    @Override
    public void setTitle(int titleId) {
        // Updates this screen's title view as well as the base class title.
        titleView.setText(titleId);
        super.setTitle(titleId);
    }

    public void setTitleText(java.lang.CharSequence titleText) {
        titleView.setText(titleText);
        super.setTitle(titleText);
    }

    public void setPlainTitle(java.lang.CharSequence titleText) {
        // Same layout as setTitleWithSubtitle with NO_SELECTION, with no subtitle and a zero top
        // margin, but it takes text instead of a resource id.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        subtitleView.setVisibility(View.GONE);
        params.topMargin = 0;
        titleView.setLayoutParams(params);
        setTitleText(titleText);
    }

    public void setTitleWithSubtitle(int titleId, int subtitleId) {
        // NO_SELECTION keeps whatever title is shown now.
        if (titleId != NO_SELECTION) {
            setTitle(titleId);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (subtitleId == NO_SELECTION) {
            subtitleView.setVisibility(View.GONE);
            params.topMargin = 0;
        }
        else {
            // With a subtitle, the title moves down by 6 dp, converted to pixels by dp2px.
            params.topMargin = Utils.dp2px(BaseApplication.getContext(), 6.0F);
            subtitleView.setText(subtitleId);
            subtitleView.setVisibility(View.VISIBLE);
        }
        titleView.setLayoutParams(params);
    }

    /**
     * 处理Handler消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every id, so each message counts as handled here.
        if (msg.what == MSG_RUN_ON_UI) {
            runOnUiThread(new UiThreadTask(this));
        }
        else if (msg.what == MSG_SWITCH_TAB) {
            // Acts only on the first showing of tab one, and only if tab one is still current when
            // the message arrives.
            if (!initialized && currentTab == TAB_ONE) {
                startLoading();
                initialized = true;
                // The flag is held up only for this guard call, so onTabSwitchGuard passes through
                // to the base class here alone, with the loading spinner shown around it.
                skipSuperOnResume = true;
                onTabSwitchGuard();
                skipSuperOnResume = false;
                stopLoading();
            }
        }
        else {
            // Any other id goes to every built view, hidden ones included.
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                NearbyTroopsBaseView view = (NearbyTroopsBaseView) iterator.next();
                if (view != null) {
                    view.handleMessage(msg);
                }
            }
        }

        return true;
    }

    private void createTroopContext() {
        NearbyTroopContext troopContext1 = new NearbyTroopContext(this);
        troopContext = troopContext1;
    }

    private NearbyTroopsBaseView getOrCreateView(int index) {
        NearbyTroopsBaseView view = null;
        // NO_SELECTION returns null; otherwise the view for a slot is built once, e.g. index 1
        // builds a NearbyActivityView, stores it in slot 1 and in activityView, and later calls
        // return that same object.
        if (index != NO_SELECTION) {
            view = (NearbyTroopsBaseView) views.get(index);
            if (view == null) {
                switch (index) {
                    case TAB_ZERO:
                        view = new NearbyTroopsView(this);
                        break;
                    case TAB_ONE:
                        view = new NearbyActivityView(this);
                        activityView = view;
                        break;
                    case TAB_TWO:
                        view = new NearbyRecommendView(this);
                        break;
                    default:
                        view = new NearbyTroopsView(this);
                        break;
                }
                // Each new view is stored, then initialised with the activity's intent and the
                // shared troop context.
                views.set(index, view);
                view.init(getIntent(), troopContext);
            }
        }

        return view;
    }

    public void switchView(int index) {
        NearbyTroopsBaseView view = getOrCreateView(index);
        // Choosing the view already shown does nothing; a null result for NO_SELECTION is ignored
        // too.
        if (view != null && currentView != view) {
            if (currentView != null) {
                // The old view is paused only if the activity is resumed, matching the calls it
                // received, and it is always stopped.
                if (isResume()) {
                    currentView.onPause();
                }
                currentView.onStop();
            }

            currentView = view;
            if (currentView != null) {
                // The new view is shown, resumed if the activity is resumed, and then replaces the
                // container's only child.
                currentView.onShow();
                if (isResume()) {
                    currentView.onResume();
                }

                contentContainer.removeAllViews();
                contentContainer.addView(currentView);
            }

            // The message is handled after this call returns, so the first showing of tab one
            // completes in handleMessage.
            if (index == TAB_ONE && !initialized) {
                activityView = view;
                handler.sendEmptyMessage(MSG_SWITCH_TAB);
            }
        }
    }

    // ============ Members of the other browser version that this screen calls ============

    /** The page goes back when the activities tab shows and its page can; says whether it did. */
    protected boolean handleBackEvent() {
        // Back moves the page only when the activities tab is on screen and its page has history;
        // otherwise it returns false.
        if (currentView != null && currentView == activityView && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The page draws in software, as the other version's page did under its moving title bar. */
    protected void removeWebViewLayerType() {
        if (webView != null) {
            // Layer type NONE turns off any hardware or software layer on the page view.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /** The title bar's views draw on a hardware layer. */
    protected void setLayerType(View view) {
        if (view != null) {
            // Each title bar view is given its own hardware layer.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /** The page runs its scripts; its progress bar and back button follow its loading. */
    protected void initWebView() {
        // Turns scripts on; when a page finishes, the client hides the progress bar and sets back
        // and forward from the page history, and refresh is left as initActivityViews set it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                waitting.setVisibility(View.GONE);
                back.setEnabled(view.canGoBack());
                forward.setEnabled(view.canGoForward());
            }
        });
    }

    /** Loads the page that the intent's "url" extra names. */
    protected void loadUrlFromIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // Without a "url" extra, the page and mUrl stay unchanged.
        if (url != null) {
            mUrl = url;
            webView.loadUrl(url);
        }
    }

    // ============ UI 控制 ============

    private void initViews() {
        actionPanel = findViewById(R.id.nearby_troops_action_panel);
        backgroundView = findViewById(R.id.nearby_troops_action_mask);
        panelContainer = (RelativeLayout) findViewById(R.id.nearby_troops_action_box);

        int visibility = View.GONE;
        // The action panel starts hidden; showActionPanel reveals it.
        actionPanel.setVisibility(visibility);

        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.conversation_popup_menu_out);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.conversation_popup_mask_out);

        // Both closing animations share animationListener; the opening ones in showActionPanel are
        // loaded afresh each time and have no listener.
        slideOutAnimation.setAnimationListener(animationListener);
        slideInAnimation.setAnimationListener(animationListener);

        createTroopLayout = (LinearLayout) findViewById(R.id.nearby_troops_create_troop);
        addTroopLayout = (LinearLayout) findViewById(R.id.nearby_troops_add_troop);
        createActivityLayout = (LinearLayout) findViewById(R.id.nearby_troops_create_activity);

        createTroopLayout.setOnClickListener(actionClickListener);
        addTroopLayout.setOnClickListener(actionClickListener);
        createActivityLayout.setOnClickListener(actionClickListener);
        // Taps on the panel's own area go to the same listener as the three entries.
        actionPanel.setOnClickListener(actionClickListener);

        headerIcon.setContentDescription(getString(R.string.nearby_troops_more));
        createTroopLayout.setContentDescription("创建群");
        addTroopLayout.setContentDescription("添加群");
        createActivityLayout.setContentDescription("创建活动");
    }

    public void showActionPanel() {
        // The icon's selected state marks the panel as open, and hideActionPanel clears it.
        headerIcon.setSelected(true);
        actionPanel.setVisibility(View.VISIBLE);

        Animation slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_menu_in);
        panelContainer.startAnimation(slideInAnim);

        Animation fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.conversation_popup_mask_in);
        backgroundView.startAnimation(fadeOutAnim);
    }

    public void hideActionPanel() {
        headerIcon.setSelected(false);
        // Visibility is not changed here; only the closing animations start, with the listener set
        // in initViews.
        panelContainer.startAnimation(slideOutAnimation);
        backgroundView.startAnimation(slideInAnimation);
        // Every close reports a click event with these fixed values.
        ReportController.reportClickEvent(app, "P_CliOper", "Grp_nearby", "", "nearbygrp_list", "Clk_order", 0, 0, "3", "", "", "");
    }
}
