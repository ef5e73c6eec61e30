/*
 * Drives the torch page. It picks a page status from configured time windows and the torch data,
 * then shows the status text, the torch with its flame, a pager of cities the torch has reached,
 * and popups such as the transfer guide and the gift box. Torch data enters through initData and
 * later through updateTorchInfo, which sets pageStatus and the city list and then calls refreshUI
 * to render them. mainHandler runs on a sub-thread looper and handles torch requests, reports, the
 * fire bitmap and predownloads, while uiHandler posts UI_MSG codes to handlerCallback on the main
 * thread. Bitmaps load through loadBitmap with a type code, and the download callbacks send
 * progress back through uiHandler. Flags such as popupShowing, pendingTorchRefresh and
 * pendingGiftBox hold back flame and refresh work until a popup closes.
 */
package com.tencent.mobileqq.olympic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasarex.sdk.utils.FileUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.image.NativeVideoImage;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.image.VideoDrawable;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.olympic.OlympicActConfig;
import com.tencent.mobileqq.olympic.OlympicActConfig$BusiBanner;
import com.tencent.mobileqq.olympic.OlympicActConfig$HomePageBg;
import com.tencent.mobileqq.olympic.OlympicHandler;
import com.tencent.mobileqq.olympic.OlympicManager;
import com.tencent.mobileqq.olympic.OlympicObserver;
import com.tencent.mobileqq.olympic.OlympicResources;
import com.tencent.mobileqq.olympic.OlympicResources$DownloadListener;
import com.tencent.mobileqq.olympic.TorchInfo;
import com.tencent.mobileqq.olympic.TorchInfo$CityInfo;
import com.tencent.mobileqq.olympic.anim.OlympicPopupAnimator;
import com.tencent.mobileqq.olympic.anim.OlympicPopupAnimator$Listener;
import com.tencent.mobileqq.olympic.utils.OlympicShareHelper;
import com.tencent.mobileqq.olympic.utils.OlympicUtil;
import com.tencent.mobileqq.olympic.view.AutoIncNumberSpan;
import com.tencent.mobileqq.olympic.view.DrawerBanner;
import com.tencent.mobileqq.olympic.view.FloatingFrameSurfaceView;
import com.tencent.mobileqq.olympic.view.OlympicCityProgressBar;
import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter;
import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter$CityItemData;
import com.tencent.mobileqq.olympic.view.adapter.OlympicCityPagerAdapter$ViewPagerListener;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.utils.CustomHandler;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.ShareMsgHelper;
import com.tencent.mobileqq.widget.QQProgressNotifier;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.Pair;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


/**
 * 火炬主页面
 */
public class OlympicMainActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        OlympicResources$DownloadListener, OlympicPopupAnimator$Listener, ActionSheet.OnButtonClickListener {

    /**
     * -1 is the "not set" value used as a literal throughout: pageStatus -1 means no usable torch,
     * and torchId -1 and pendingShareCityId -1 mean there is none yet.
     */
    public static final int NO_VALUE = -1;
    /**
     * Upper bound and fallback for reportDelayMs. initData turns the torch's delay_time into
     * milliseconds and clamps it: delay_time 5 gives 5000 ms, while 30 (30000 ms) or a negative
     * value falls back to 20000 ms.
     */
    public static final long DEFAULT_REPORT_DELAY_MS = 20000L;

    //page status
    public static final int PAGE_STATUS_FIRST_ENTER = 0;
    /**
     * Values taken by pageStatus. checkActTime assigns 1, 4, 5, 6 or 7 from the configured time
     * windows. updateTorchInfo then turns 1 into 0, 1, 2, 3 or 9 from the torch data and keeps 4
     * as it is; missing torch data, config or cities give -1. Status 8 appears only as a guard in
     * sendReportMessage.
     */
    public static final int PAGE_STATUS_NOT_DELIVER = 1;
    public static final int PAGE_STATUS_DELIVERING = 2;
    public static final int PAGE_STATUS_FINISH = 3;
    public static final int PAGE_STATUS_ACT_END = 4;
    public static final int PAGE_STATUS_DELIVER_NOT_BEGIN = 5;
    public static final int PAGE_STATUS_HOME_NOT_BEGIN = 6;
    public static final int PAGE_STATUS_HOME_END = 7;
    public static final int PAGE_STATUS_NO_REPORT = 8;
    public static final int PAGE_STATUS_FIRST_DELIVER = 9;

    //main handler messages
    public static final int MSG_REPORT = 1;
    /**
     * Message codes for mainHandler. Its looper is the sub-thread looper, so handleMessage does
     * torch requests, reports, fire bitmap decoding and predownloads off the UI thread. MSG_REPORT
     * sets pendingShareCityId while holding the activity lock, the same lock doOnPause takes.
     */
    public static final int MSG_REFRESH_TORCH = 2;
    public static final int MSG_CHECK_STATUS = 3;
    public static final int MSG_INIT_FIRE = 4;
    public static final int MSG_PREDOWNLOAD_CITY = 5;
    public static final int MSG_STOP_REPORT = 6;

    //ui handler messages
    public static final int UI_MSG_REFRESH = 0;
    /**
     * Message codes for uiHandler, which runs on the main looper and dispatches to
     * handlerCallback. This class itself posts REFRESH_CITY, CITY_PROGRESS, GUIDE_PROGRESS,
     * REPORT_EXPIRE, AUTO_SHARE and GIFT_BOX_ANIM.
     */
    public static final int UI_MSG_CITY_PROGRESS = 1;
    public static final int UI_MSG_TORCH_LOADED = 2;
    public static final int UI_MSG_BG_LOADED = 3;
    public static final int UI_MSG_CITY_LOADED = 4;
    public static final int UI_MSG_FIRE_READY = 5;
    public static final int UI_MSG_REFRESH_CITY = 6;
    public static final int UI_MSG_SHOW_TRANSFER = 7;
    public static final int UI_MSG_REPORT_EXPIRE = 8;
    public static final int UI_MSG_AUTO_SHARE = 9;
    public static final int UI_MSG_GUIDE_PROGRESS = 10;
    public static final int UI_MSG_GUIDE_LOADED = 11;
    public static final int UI_MSG_GIFT_BOX_ANIM = 20;

    public static final int INVALID_CODE = -10000;
    /**
     * Request code for browser pages opened for result, namely the rank page and the line-two
     * link. doOnActivityResult answers it by requesting fresh torch info when the conditions
     * allow.
     */
    public static final int REQUEST_CODE_WEB = 1024;

    /**
     * Launch sources passed as from_where. With isFirstEnter they pick the source string sent with
     * statistics. A first entry gives "1" for FROM_CONVERSATION and "3" for FROM_TORCH_INFO. Later
     * entries give "2", "4", "5" and "6" for the four values in order. Any other case sends an
     * empty string.
     */
    public static final int FROM_CONVERSATION = 0;
    public static final int FROM_TORCH_INFO = 1;
    public static final int FROM_SOURCE_2 = 2;
    public static final int FROM_CLEAR_TOP = 3;

    /**
     * Minimum height, in dp, of the area below the torch base. When the computed bottom area is
     * shorter, initView and adjustLayout enlarge it to this height and move the backgrounds, the
     * torch image and the pager up by the difference.
     */
    public static final int SHORT_BAR_HEIGHT_DP = 134;
    /**
     * Unscaled flame height in pixels. The torch scale is reduced only when the free height above
     * the torch is below 305 × torchScale.
     */
    public static final int TORCH_BASE_HEIGHT = 305;
    static final int TYPE_NORMAL = 0;
    static final int TYPE_ALT = 1;
    static final int TYPE_ALT_2 = 2;

    /**
     * Fifteen degrees expressed in radians, π / 12.
     */
    private static final double FIFTEEN_DEGREE_RAD = 0.2617993877991494;

    /**
     * Intent extra keys that launch writes and initData reads. The torch info extra is used only
     * when from_where equals FROM_TORCH_INFO.
     */
    public static final String EXTRA_FROM_WHERE = "from_where";
    public static final String EXTRA_FIRST_ENTER = "firsr_enter";
    public static final String EXTRA_TORCH_INFO = "torch_info";
    public static final String EXTRA_FROM_WHERE_UPPER = "FROM_WHERE";
    public static final String RANK_PAGE_URL = "http://static.example/olympic/rank.html?_wv=16777216";
    public static final String HELP_PAGE_URL = "http://static.example/olympic/help.html";
    private static final String LOG_TAG = "Q.olympic.mainPage";

    /**
     * Static byte array passed as the last argument of olympicHandler.sendReport when MSG_REPORT
     * is handled.
     */
    private static byte[] cachedBytes;

    /**
     * City the torch is at now. updateTorchInfo copies the old value into lastArrivedCityId before
     * replacing it, and refreshUI compares the two values to detect arrival at a new city.
     */
    private long curCityId;
    /**
     * Torch id, -1 until updateTorchInfo accepts valid torch info. It is shown as the number in
     * line one for the first-enter and not-delivered texts and is passed to the share helper.
     */
    long torchId = -1L;
    /**
     * pageStatus holds a PAGE_STATUS value or -1. lastPageStatus keeps the value from before the
     * latest checkActTime or updateTorchInfo, so reportPageShow sends a status event only when the
     * status changed.
     */
    private int fromWhere = -1, pageStatus = -1, lastPageStatus = -1;
    /**
     * Stays 0 when mSystemBarComp is null. The flame height computed in initView and adjustLayout
     * is then larger by the status bar height.
     */
    private int statusBarHeight;
    /**
     * Torch geometry from OlympicUtil.calcTorchLayout: index 0 gives the top position, index 1 the
     * bottom position and index 2 the scale. The gap bottom − top is the bottom margin of the
     * flame view and the hint image, and the scale sizes the fire bitmap and the flame frames.
     */
    private int torchTopPos;
    private int torchBottomPos;
    private float torchScale;
    private int screenHeight;
    private int screenWidth;
    private boolean isFirstEnter;
    /**
     * Transfer count from the latest torch info. lastDeliverTimes keeps the previous count so
     * refreshUI can tell whether it grew.
     */
    long deliverTimes;
    private long reachNextCityNum;
    String nextCityName = "", curCityName = "";
    /**
     * Set by refreshUI when the count grew in an update that did not come from a request. Line one
     * then shows the old number so startNumberAnimation can count it up.
     */
    boolean isDeliverIncreased;
    /**
     * True until the first refreshUI with a valid status finishes. While it is true,
     * reportPageShow sends the first-load event and refreshUI may schedule the auto share.
     */
    private boolean isFirstLoad = true;

    /**
     * Pager index picked when the current city is located automatically; it is always the last
     * city item.
     */
    int selectedCityIndex = -1;
    /**
     * Whether a torch bitmap has been applied. updateFlameAnim needs this flag and window focus
     * before it creates the flame view.
     */
    private boolean isTorchInit;
    /**
     * When set, closing a popup (back, the transfer guide or the gift box close text) clears the
     * flag and applies the manager's torch info. This keeps torch refreshes from running under an
     * open popup.
     */
    boolean pendingTorchRefresh;
    /**
     * When set, leaving the transfer guide, by back or by its click handler, opens the gift box
     * instead of returning to the main page. showGiftBoxAfterTransfer clears the flag.
     */
    private boolean pendingGiftBox;
    /**
     * Set in refreshUI when the torch moves to another city while a city is already shown. While
     * it is set, refreshUI does not start the delivery count animation.
     */
    boolean pendingCityChange;
    private boolean isOnlyTorcher;
    private boolean isBottomLayoutOffset;
    /**
     * Set once the page shows the empty or not-open state. It chooses the value sent with the exit
     * statistic in doOnDestroy.
     */
    private boolean isNoTorchState;
    /**
     * Set on the first window focus. It gates flame creation, and onBackEvent ignores back presses
     * until it is set.
     */
    boolean windowFocused = false;
    /**
     * False after a first entry from the conversation. The first report is then held back until a
     * popup is closed, and is then scheduled with reportDelayMs.
     */
    private boolean needReport = true;
    /**
     * Limits the transfer over-limit toast to once per activity instance.
     */
    private boolean hasShownOverLimitToast;
    private boolean isResumed;
    /**
     * True while the transfer guide or the gift box is open. setFlameAnimShow keeps the flame
     * stopped and doOnActivityResult skips the refresh while it is set, and the back handler, the
     * close handlers and onPopupDismiss clear it.
     */
    public boolean popupShowing = false;
    public int reservedIntU, reservedIntR, reservedIntT, reservedIntS, reservedIntQ;
    public int giftBoxState;//0 close,1 nomral,2 fire
    /**
     * Counts downloads that finished with a non-zero error code.
     */
    public int failureCount;

    //gift box
    View giftBoxAnimView;
    ImageView giftBoxBgImage;
    public ImageView giftBoxCloseImage;
    public TextView giftBoxCloseText;
    TextView giftBoxTitleText;
    TextView giftBoxDescText;
    TextView giftBoxNameText;
    public View giftBoxHeaderView;
    public View giftBoxHintView;
    public View giftBoxButtonView;
    View giftBoxView;
    public View giftBoxBtnView;
    public RelativeLayout videoContainer;
    public URLImageView videoView;
    public ImageView videoFallbackImage;
    //transfer guide
    public View transferGuideView;
    public View transferLoadingView;
    public View transferSubView;
    public ProgressBar transferProgress;
    ViewStub transferGuideStub;
    public ImageView transferGuideImage;
    //show video
    public String videoPath;
    /**
     * videoPath is set when the gift box is first inflated. showVideo checks the file again and,
     * if the file is usable, builds videoDrawable from it.
     */
    public URLDrawable videoDrawable;
    public DrawerBanner busiBanner;
    //flame
    private FloatingFrameSurfaceView flameView;
    /**
     * Fire image decoded and scaled by MSG_INIT_FIRE on the handler thread, then passed to
     * FireBitmapRunnable on the UI thread.
     */
    Bitmap fireBitmap;
    /**
     * flameView is created once in updateFlameAnim and found in the torch container by the id set
     * there; setFlameAnimShow adds, starts, stops and removes it. flameResDir is the folder of
     * flame frames; while it is empty, the static hint image is shown instead of the animation.
     */
    private String flameResDir;
    private float rotationAngle = 270.0F;

    //time
    public long firstFrameCostMs;
    /**
     * Start time of doOnCreate, used for the cost logs and for firstFrameCostMs.
     */
    protected long createTimeMillis;
    private long lastDeliverTimes;

    View cityTransitionView;
    private View statusBarPaddingView;
    /**
     * mainHandler uses the sub-thread looper with this activity as its callback; uiHandler uses
     * the main looper with handlerCallback. doOnDestroy removes all pending messages from both.
     */
    CustomHandler mainHandler, uiHandler;
    private ActionSheet actionSheet;

    private ViewGroup rootView;
    private TorchInfo torchInfo;
    /**
     * City items shown in the pager, in torch-info order. Later updates only append new cities,
     * and the list is set to null when the page falls back to the empty state.
     */
    ArrayList cityItemList;
    OlympicCityPagerAdapter cityAdapter;
    OlympicPopupAnimator popupAnimator;
    private OlympicHandler olympicHandler;
    OlympicCityProgressBar cityProgressBar;
    /**
     * City item shown behind the torch. Its loadFailed flag and its progress, which must reach
     * 100, decide whether the torch, the flame and the report are allowed.
     */
    OlympicCityPagerAdapter$CityItemData currentCityItem;
    /**
     * City ids already queued for predownload, so each upcoming city is fetched at most once per
     * activity.
     */
    private ArrayList predownloadedCityIds;
    //show torch
    private RelativeLayout torchContainer, torchInfoLayout;
    TextView line1Text, line2Text;
    private Button actionButton;
    private TextView closeButton;
    private ImageView moreButton;
    ImageView flameHintImage;
    private ImageView torchImage;
    private ImageView backgroundImage1;
    ImageView backgroundImage2;
    private ImageView torchBaseImage;
    TextView torchTitleText;
    private OlympicManager olympicManager;
    private ViewStub firstEnterStub;
    ViewStub giftBoxStub;
    private View emptyStateView;
    OlympicResources resourcesManager;

    ViewPager cityPager;
    OlympicShareHelper shareHelper;

    /**
     * expireDelayMs defaults to 300000 ms, which is five minutes, and is reset to that value
     * whenever it is found to be zero or negative before use.
     */
    private long pollIntervalMs = 30000L, expireDelayMs = 300000L;
    //report
    long pendingShareCityId = -1L;
    /**
     * pendingShareCityId is the city of the report last sent by MSG_REPORT, or -1 for none;
     * stopReport does nothing while it is -1. It is written on the handler thread and read in
     * doOnPause under the same lock.
     */
    boolean isReporting;
    /**
     * Delay for the held-back first report. It stays 0 unless initData sets it for a first entry
     * from the conversation.
     */
    private long reportDelayMs;
    /**
     * Previous value of curCityId. It starts at 0, so the first accepted torch info with a
     * non-zero city always counts as an arrival and locates the city.
     */
    private long lastArrivedCityId;

    /**
     * Ranking shown in line two. A value of 0 or below shows the fixed no-ranking text instead of
     * a number.
     */
    private long ranking = 1L;

    //listener for view page
    private OlympicCityPagerAdapter$ViewPagerListener cityViewPagerListener = new CityPagerListener(this);
    /**
     * Listener and transformer objects are created with the activity when its fields are
     * initialised. cityViewPagerListener goes to the adapter, pageChangeListener to the pager and
     * olympicObserver to the app.
     */
    CityPageTransformer pageTransformer = new CityPageTransformer(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new CityPageChangeListener(this);
    private OlympicObserver olympicObserver = new TorchObserver(this);
    /**
     * Callback that receives the UI_MSG codes posted to uiHandler.
     */
    public Handler.Callback handlerCallback = new UiMessageCallback(this);

    protected QQProgressNotifier progressNotifier;

    /**
     * Builds the page in a set order. The layout is inflated and attached first. Both handlers
     * exist before initView posts MSG_INIT_FIRE, and the business handler and manager are fetched
     * before initView and initData use them. The observer is registered before initData may send
     * its torch request. If the entrance is closed, the activity finishes only after all of this
     * and returns false.
     */
    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7aAbk0Ptwn8Z7sASTaaE9aKXoeisgJhWIA==");
        createTimeMillis = System.currentTimeMillis();
        super.doOnCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.olympic_main, null);
        statusBarPaddingView = rootView.findViewById(2131296686);

        // Status bar colour and top padding are applied only when the system bar component exists;
        // otherwise statusBarHeight stays 0.
        if (mSystemBarComp != null) {
            int color = getResources().getColor(R.color.olympic_status_bar);
            mSystemBarComp.setStatusColor(color);
            mSystemBarComp.setStatusBarColor(color);

            statusBarPaddingView.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
            statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);
        }

        // Starting size from the screen. The first window focus calls adjustLayout with the
        // measured root size if the heights differ.
        screenHeight = OlympicUtil.getScreenHeight(this);
        screenWidth = OlympicUtil.getScreenWidth(this);

        super.setContentView(rootView);
        //设置保持亮屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 4, "after setContentView costTime:" + (System.currentTimeMillis() - createTimeMillis));
        }

        // Because this activity is the callback, handleMessage runs on the sub-thread looper, not
        // on the UI thread.
        mainHandler = new CustomHandler(ThreadManager.getSubThreadLooper(), this);
        uiHandler = new CustomHandler(getMainLooper(), handlerCallback);
        shareHelper = new OlympicShareHelper(this, app);
        resourcesManager = new OlympicResources(app);
        resourcesManager.addDownloadListener(this);
        olympicHandler = (OlympicHandler) app.getBusinessHandler(94);
        olympicManager = (OlympicManager) app.getManager(166);

        // doOnDestroy removes this observer again.
        app.addObserver(olympicObserver);
        initView();
        initData();

        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 4, "onCreate cost:" + (System.currentTimeMillis() - createTimeMillis));
        }
        // Tested after setup, so by now initData may already have queued a torch request. The page
        // is then finished and false is returned.
        if (olympicManager.isEntranceClosed()) {
            finish();
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "closeEntrace return");
            }
            return false;
        }
        return true;
    }

    /**
     * Finds the views and sizes the torch base, flame hint and title from the torch geometry. It
     * queues the fire bitmap decode and wires the click listeners, the city pager adapter and the
     * popup animator. It uses olympicManager, mainHandler and screenHeight, so doOnCreate calls it
     * only after setting them.
     */
    private void initView() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Z7VAUHLWFEpzFGxyq7KRQ0=");
        progressNotifier = new QQProgressNotifier(this);

        torchContainer = (RelativeLayout) findViewById(2131302198);
        backgroundImage1 = (ImageView) findViewById(2131302199);
        backgroundImage2 = (ImageView) findViewById(2131302200);
        torchImage = (ImageView) findViewById(2131302202);

        cityPager = (ViewPager) this.findViewById(2131302201);
        torchInfoLayout = (RelativeLayout) findViewById(2131297143);
        closeButton = (TextView) findViewById(2131302209);
        moreButton = (ImageView) findViewById(2131296946);
        line1Text = (TextView) findViewById(2131302204);
        line2Text = (TextView) findViewById(2131302205);
        actionButton = (Button) findViewById(2131302206);
        torchBaseImage = (ImageView) findViewById(2131302203);

        firstEnterStub = (ViewStub) findViewById(2131302210);
        transferGuideStub = (ViewStub) findViewById(2131302211);
        giftBoxStub = (ViewStub) findViewById(2131302212);

        cityTransitionView = findViewById(2131302208);

        cityProgressBar = (OlympicCityProgressBar) findViewById(2131302207);

        // Names for the city progress bar come from the manager; this step is skipped if the
        // manager is null.
        if (olympicManager != null) {
            List list = olympicManager.getCityNameList();
            cityProgressBar.setCityNameList(list);
        }

        // Returns the top position, the bottom position and the scale for the given screen size.
        float[] arr = OlympicUtil.calcTorchLayout(this, screenWidth, screenHeight);

        torchTopPos = (int) arr[0];
        torchBottomPos = (int) arr[1];
        torchScale = arr[2];
        int offset = 0;

        //short screen offset;
        int bottomViewHeight = screenHeight - torchBottomPos;
        // Example: if 134 dp converts to 402 px and the torch bottom sits at 1500 on an 1800 px
        // screen, the bottom area is 300 px. The offset is then 102, the area becomes 402 px, and
        // each of the four views gets bottomMargin 102 and topMargin −102, which moves it up by
        // 102 px.
        if (bottomViewHeight < AIOUtils.dp2px(SHORT_BAR_HEIGHT_DP, this.getResources())) {
            // Remembered so adjustLayout can reset these margins if the measured screen turns out
            // tall enough.
            isBottomLayoutOffset = true;
            offset = AIOUtils.dp2px(SHORT_BAR_HEIGHT_DP, this.getResources()) - bottomViewHeight;
            bottomViewHeight = AIOUtils.dp2px(SHORT_BAR_HEIGHT_DP, this.getResources());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundImage1.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            lp = (RelativeLayout.LayoutParams) backgroundImage2.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            lp = (RelativeLayout.LayoutParams) torchImage.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            lp = (RelativeLayout.LayoutParams) cityPager.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "initView|bottomViewHeight:" + bottomViewHeight + ",offset:" + offset);
            }
        }

        //torch zoom
        int flameHeight = torchTopPos - statusBarHeight - AIOUtils.dp2px(93, this.getResources()) - offset;
        // The free height runs from the status bar plus 93 dp down to the torch top, less the
        // upward offset. Example: 347 px with torchScale 1.5 is below 457.5; the ratio 347 / 305 ≈
        // 1.138 is under 1.5 × 0.8 = 1.2, so the scale becomes 1.2. With torchScale 1.2, 347 < 366
        // and 1.138 ≥ 0.96, so the scale becomes 1.138. A height of 0 or less leaves the scale as
        // it is.
        if (flameHeight < TORCH_BASE_HEIGHT * torchScale && flameHeight > 0) {
            // The ratio is kept as a float, so the scale follows the flame height, limited to 80
            // percent of the original.
            float torchScaleTmp = (float) flameHeight / TORCH_BASE_HEIGHT;
            if (torchScaleTmp < torchScale * 0.8f) {
                torchScale *= 0.8f;
            } else {
                torchScale = torchScaleTmp;
            }
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "torchScaleTmp:" + torchScaleTmp + ",mTorchScale:" + torchScale);
            }
        }

        // The base image spans the screen width and the whole bottom area, including any
        // enlargement for short screens.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) torchBaseImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = bottomViewHeight;
        torchBaseImage.setLayoutParams(layoutParams);
        torchBaseImage.setImageResource(R.drawable.olympic_torch_base);

        // The hint image is centred just above the torch base and raised by the torch height, so
        // it lines up with the torch top. It starts hidden, and setFlameAnimShow shows it when the
        // flame animation cannot run.
        flameHintImage = new ImageView(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ABOVE, 2131302203);
        layoutParams.bottomMargin = torchBottomPos - torchTopPos;
        torchContainer.addView(flameHintImage, layoutParams);
        flameHintImage.setVisibility(View.GONE);

        // torchScale is read only when the handler thread processes this message, so the scale
        // that applies is the one set at that time.
        mainHandler.sendEmptyMessage(MSG_INIT_FIRE);

        // Title added in code with its own id. It sits 8 dp below the top of the bottom area, and
        // adjustLayout later moves it to 10 dp.
        torchTitleText = new TextView(this);
        torchTitleText.setId(2131296639);
        torchTitleText.setTextSize(24);
        torchTitleText.setIncludeFontPadding(false);
        torchTitleText.setTextColor(getResources().getColor(R.color.olympic_torch_title));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = screenHeight - bottomViewHeight + AIOUtils.dp2px(8, this.getResources());
        torchInfoLayout.addView(torchTitleText, layoutParams);

        torchInfoLayout.requestLayout();

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "initView|torchTopPos:" + torchTopPos + ",torchBottomPos:" + torchBottomPos + ",mTorchScale:" + torchScale + ",screenWidth:" + screenWidth
                    + ",screenHeight:" + screenHeight + ",flameHeight:" + flameHeight);
        }

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        line2Text.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        cityProgressBar.setOnClickListener(this);
        // The adapter is bound to the pager here; refreshUI later passes it cityItemList through
        // setData.
        cityPager.setOnPageChangeListener(pageChangeListener);
        cityAdapter = new OlympicCityPagerAdapter(this, cityPager, cityViewPagerListener, this);
        cityPager.setAdapter(cityAdapter);

        // The popup animator works on the root view and calls onPopupDismiss through its listener.
        popupAnimator = new OlympicPopupAnimator(rootView);
        popupAnimator.setListener(this);
    }

    /**
     * Repeats the geometry step of initView with the measured root size. It runs on the first
     * window focus when the measured height differs from the value taken from the screen. Unlike
     * initView it can also reset the short-screen margins, and it edits existing layout params and
     * ends with a single requestLayout on the root.
     */
    protected void adjustLayout() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7YI1kYeJkMhb0qd/eHi8dr8=");
        screenHeight = rootView.getMeasuredHeight();
        screenWidth = rootView.getMeasuredWidth();

        float[] arr = OlympicUtil.calcTorchLayout(this, screenWidth, screenHeight);
        torchTopPos = (int) arr[0];
        torchBottomPos = (int) arr[1];
        torchScale = arr[2];
        int offset = 0;

        //short screen offset;
        int bottomViewHeight = screenHeight - torchBottomPos;
        if (bottomViewHeight < AIOUtils.dp2px(SHORT_BAR_HEIGHT_DP, this.getResources())) {
            offset = AIOUtils.dp2px(SHORT_BAR_HEIGHT_DP, this.getResources()) - bottomViewHeight;
            bottomViewHeight = AIOUtils.dp2px(SHORT_BAR_HEIGHT_DP, this.getResources());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundImage1.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            lp = (RelativeLayout.LayoutParams) backgroundImage2.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            lp = (RelativeLayout.LayoutParams) torchImage.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            lp = (RelativeLayout.LayoutParams) cityPager.getLayoutParams();
            lp.bottomMargin = offset;
            lp.topMargin = -1 * offset;

            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "adjustLayout|bottomViewHeight:" + bottomViewHeight + ",offset:" + offset);
            }
        } else {
            // Margins are reset only if initView applied them.
            if (isBottomLayoutOffset) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundImage1.getLayoutParams();
                lp.bottomMargin = 0;
                lp.topMargin = 0;

                lp = (RelativeLayout.LayoutParams) backgroundImage2.getLayoutParams();
                lp.bottomMargin = 0;
                lp.topMargin = 0;

                lp = (RelativeLayout.LayoutParams) torchImage.getLayoutParams();
                lp.bottomMargin = 0;
                lp.topMargin = 0;

                lp = (RelativeLayout.LayoutParams) cityPager.getLayoutParams();
                lp.bottomMargin = 0;
                lp.topMargin = 0;

                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "adjustLayout|bottomViewHeight");
                }
            }
        }

        //torch zoom
        int flameHeight = torchTopPos - statusBarHeight - AIOUtils.dp2px(93, this.getResources()) - offset;
        // Same zoom rule as in initView. Here a free height of 0 or less gives a ratio below the
        // 80 percent floor, so the scale is multiplied by 0.8.
        if (flameHeight < TORCH_BASE_HEIGHT * torchScale) {
            float torchScaleTmp = (float) flameHeight / TORCH_BASE_HEIGHT;
            if (torchScaleTmp < torchScale * 0.8f) {
                torchScale *= 0.8f;
            } else {
                torchScale = torchScaleTmp;
            }
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "torchScaleTmp:" + torchScaleTmp + ",mTorchScale:" + torchScale);
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) torchBaseImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = bottomViewHeight;

        // Only the hint image and the title move here. The flame view gets its margin when
        // updateFlameAnim creates it, and doOnWindowFocusChanged calls that after this method.
        layoutParams = (RelativeLayout.LayoutParams) flameHintImage.getLayoutParams();
        layoutParams.bottomMargin = torchBottomPos - torchTopPos;
        //torch_title_txt
        layoutParams = (RelativeLayout.LayoutParams) torchTitleText.getLayoutParams();
        layoutParams.topMargin = AIOUtils.dp2px(10, this.getResources()) + screenHeight - bottomViewHeight;

        // One layout pass on the root applies all the margins changed above.
        rootView.requestLayout();
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "adjustLayout|mRootViewHeight:" + screenHeight + ",mRootViewWidth:" + screenWidth + ",mTorchTopPos:" + torchTopPos + ",mTorchBottomPos:" + torchBottomPos + ",mTorchScale:" + torchScale +
                    ",flameHeight:" + flameHeight);
        }
    }

    /**
     * Sets pageStatus from the two configured time windows and server time. Outside the home
     * window it is 7 after the end or 6 before the begin. Inside it, the delivery window gives 4
     * after its end, 5 before its begin, or 1 in between. No config gives -1. lastPageStatus gets
     * the same value so the next comparison starts from it.
     */
    protected void checkActTime() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Z2dOPvGJi7i+PM16PHui3s=");
        OlympicActConfig config = olympicManager.getActConfig();
        if (config != null) {
            String homeBeginStr = config.getConfigString("HomePage", "Begin");
            String homeEndStr = config.getConfigString("HomePage", "End");
            long homeBegin = OlympicUtil.parseTime(homeBeginStr);
            long homeEnd = OlympicUtil.parseTime(homeEndStr);
            // Server time is multiplied by 1000 before it is compared with the parsed config
            // times. A time equal to a begin or an end counts as inside the window.
            long nowTime = MessageCache.getServerTime() * 1000L;
            if (nowTime > homeEnd) {
                pageStatus = 7;
            } else if (nowTime < homeBegin) {
                pageStatus = 6;
            } else {
                String deliverBeginStr = config.getConfigString("DeliverAct", "Begin");
                String deliverEndStr = config.getConfigString("DeliverAct", "End");
                long deliverBegin = OlympicUtil.parseTime(deliverBeginStr);
                long deliverEnd = OlympicUtil.parseTime(deliverEndStr);
                if (nowTime > deliverEnd) {
                    pageStatus = 4;
                } else if (nowTime < deliverBegin) {
                    pageStatus = 5;
                } else {
                    pageStatus = 1;
                }
            }
        } else {
            pageStatus = -1;
        }
        lastPageStatus = pageStatus;
        QLog.i(LOG_TAG, 1, "checkActTime|pageStatus:" + pageStatus);
    }

    /**
     * Starts the page with its entry values. The torch info extra is added only when it is
     * non-null. FROM_CLEAR_TOP adds FLAG_ACTIVITY_CLEAR_TOP, so activities stacked above an
     * existing instance in the task are cleared.
     */
    public static void launch(Context context, boolean firstEnter, int from_where, Serializable torchInfo) {
        PreciseLogCat_raven.getInstance()
                .traceStatic("+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7SyKubN04VwvpbnVY0/btKUT7XsiI5MOCIhbM6ABqVjFPG/2IqG5oa4nvOJ7XxO+Jw==");
        Intent intent = new Intent(context, OlympicMainActivity.class);
        intent.putExtra(EXTRA_FIRST_ENTER, firstEnter);
        intent.putExtra(EXTRA_FROM_WHERE, from_where);
        if (torchInfo != null) {
            intent.putExtra(EXTRA_TORCH_INFO, torchInfo);
        }
        if (from_where == FROM_CLEAR_TOP) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the first data set. Only statuses 1 and 4 from checkActTime go on to torch display.
     * Status -1 shows the empty view with its refresh button, and 5, 6 or 7 hide the info area
     * behind a dialog that cannot be cancelled.
     */
    private void initData() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7TPU1/MCPvibzFGxyq7KRQ0=");
        long startTimeMillis = System.currentTimeMillis();
        checkActTime();
        if (pageStatus == 4 || pageStatus == 1) {
            isFirstEnter = getIntent().getBooleanExtra(EXTRA_FIRST_ENTER, false);
            fromWhere = getIntent().getIntExtra(EXTRA_FROM_WHERE, -1);

            TorchInfo torchInfo;

            // Torch info from the intent is used only for launches from FROM_TORCH_INFO; otherwise
            // the manager's copy is used, and it may be null.
            if (fromWhere == FROM_TORCH_INFO && getIntent().getSerializableExtra(EXTRA_TORCH_INFO) != null) {
                torchInfo = (TorchInfo) getIntent().getSerializableExtra(EXTRA_TORCH_INFO);
            } else {
                torchInfo = olympicManager.getTorchInfo();
            }
            // A first entry from the conversation holds back the report (needReport false). The
            // delay comes from the torch's delay_time in seconds, clamped to the default.
            if (fromWhere == FROM_CONVERSATION && isFirstEnter) {
                needReport = false;
                reportDelayMs = DEFAULT_REPORT_DELAY_MS;
                if (torchInfo != null) {
                    reportDelayMs = torchInfo.delay_time * 1000;
                    if (reportDelayMs < 0 || reportDelayMs > DEFAULT_REPORT_DELAY_MS) {
                        reportDelayMs = DEFAULT_REPORT_DELAY_MS;
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "initData, mFromWhere == FLAG_FROM_CONVERSATION && isFirstEnter, reportDelay=", reportDelayMs);
                }
            }

            // Marks the main page as open in the manager's static flag; doOnDestroy sets it back.
            OlympicManager.isMainPageClosed = false;
            // Passed with isFromReq true, so refreshUI shows the current count and starts no count
            // animation on this first display.
            updateTorchInfo(torchInfo, true);
            // A first entry from the conversation that has torch info shows the given data without
            // a network call. Every other case queues a torch request on the handler thread, or
            // shows the load-failed notice when the device is offline.
            if (fromWhere == FROM_CONVERSATION && isFirstEnter && torchInfo != null) {
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "from shuayishua");
                }
            } else {
                if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
                    Message message = mainHandler.obtainMessage(MSG_REFRESH_TORCH);
                    mainHandler.sendMessage(message);
                } else {
                    showProgress(2, R.string.olympic_load_failed, 0);
                }
            }
        } else {
            // Marked so the exit statistic records the no-torch case.
            isNoTorchState = true;
            if (pageStatus == -1) {
                emptyStateView = firstEnterStub.inflate();
                emptyStateView.findViewById(2131302191).setOnClickListener(this);
                emptyStateView.setVisibility(View.VISIBLE);
                backgroundImage1.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundImage1.setImageResource(R.drawable.olympic_city_bg_1);
                showProgress(2, R.string.olympic_no_torch, 0);
            } else {
                torchInfoLayout.setVisibility(View.GONE);
                QQCustomDialog dialog = new QQCustomDialog(this, R.style.qZoneInputDialog);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setTitle(getResources().getString(R.string.tip));
                dialog.setMessage(R.string.olympic_not_open);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setNegativeButton(getString(R.string.sure), new DialogCancelListener2(this));

                dialog.show();
            }
        }

        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "initData|cost time:" + (System.currentTimeMillis() - startTimeMillis));
        }
    }

    /**
     * Opens the transfer guide for the current city and does nothing if there is none. It marks a
     * popup as open and stops the flame, inflates the guide once, then starts a type-3 load of the
     * city's cons picture. The image stays invisible until that load completes.
     */
    void showTransferGuide() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Qe23SrmcukGUOmeLDP26VmLHxHjm6zYkw==");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "showTransferGuide.mCurCityItemData = " + currentCityItem);
        }
        if (currentCityItem != null) {
            popupShowing = true;
            setFlameAnimShow(false);
            if (transferGuideView == null) {
                transferGuideView = transferGuideStub.inflate();
                transferGuideView.findViewById(2131302263).setOnClickListener(this);
                transferGuideImage = (ImageView) transferGuideView.findViewById(2131302262);
                transferLoadingView = transferGuideView.findViewById(2131299617);
                transferSubView = transferGuideView.findViewById(2131302180);
                transferProgress = (ProgressBar) transferGuideView.findViewById(2131297445);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) transferGuideImage.getLayoutParams();
                // Example: a width of 1080 px at density 3 gives 1080 − 108 = 972 px wide and 1586
                // px tall. On a 1500 px root the height is cut to 1500 and the width becomes 918
                // px; 0.6126126 is the reciprocal of 1.632353.
                lp.width = dm.widthPixels - (int) (dm.density * 36.0F + 0.5F);
                lp.height = (int) (lp.width * 1.632353F);
                // keep the guide image inside the root view, preserving its aspect ratio
                if (lp.height > screenHeight) {
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "showTransferGuide .lp.height = " + lp.height + ",mRootViewHeight = " + screenHeight);
                    }
                    lp.height = screenHeight;
                    lp.width = (int) (lp.height * 0.6126126F);
                }
                transferGuideImage.setLayoutParams(lp);
            }
            if (transferGuideView.getVisibility() != View.VISIBLE) {
                transferGuideView.setVisibility(View.VISIBLE);
            }
            // Type 3 makes onDownloadProgress report the progress as UI_MSG_GUIDE_PROGRESS.
            loadBitmap(3, currentCityItem.consPicUrl, currentCityItem.consPicMd5, true, false, null);
            transferGuideImage.setVisibility(View.INVISIBLE);
            String resDir = OlympicResources.getResDir();
            File file = new File(resDir + currentCityItem.consPicMd5);
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "showTransferGuide .img exist = " + file.exists());
            }
            // The loading view appears only when the picture is neither on disk under its md5 nor
            // in the bitmap cache.
            if (!file.exists() && OlympicUtil.getCachedBitmap(currentCityItem.consPicUrl) == null) {
                transferLoadingView.setVisibility(View.VISIBLE);
            }
            // Source string built with the same rules as in reportPageShow. A first entry from any
            // source other than conversation or torch info sends an empty string.
            if (torchInfo != null) {
                String sfrom = "";
                if (isFirstEnter) {
                    if (fromWhere == FROM_CONVERSATION) {
                        sfrom = "1";
                    } else if (fromWhere == FROM_TORCH_INFO) {
                        sfrom = "3";
                    }
                } else if (fromWhere == FROM_CONVERSATION) {
                    sfrom = "2";
                } else if (fromWhere == FROM_TORCH_INFO) {
                    sfrom = "4";
                } else if (fromWhere == FROM_SOURCE_2) {
                    sfrom = "5";
                } else if (fromWhere == FROM_CLEAR_TOP) {
                    sfrom = "6";
                }
                reportEvent(app, "0X8006EB1", sfrom, String.valueOf(currentCityItem.cityId), String.valueOf(currentCityItem.cityPicId),
                        String.valueOf(torchInfo.torch_type));
            }
        }
    }

    /**
     * Ends the transfer flow. It clears pendingGiftBox and hides the guide, then opens the gift
     * box in state 2 only if no box is open (state 0); otherwise only the flag and the guide
     * change.
     */
    public void showGiftBoxAfterTransfer() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7R735IpMbQapuqgz9T2hSoJj9FPqkyo91p4rwPz+MVS9");
        pendingGiftBox = false;
        if (transferGuideView != null && transferGuideView.getVisibility() == View.VISIBLE) {
            transferGuideView.setVisibility(View.GONE);
        }
        if (giftBoxState == 0) {
            giftBoxState = 2;
            SpannableString desc = new SpannableString("\u83b7\u5f97\u706b\u70ac\u6807\u8bc6");
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The first two characters get colour -1 (opaque
            // white) and the rest get a second colour.
            desc.setSpan(new ForegroundColorSpan(-1), 0, 2, 33);
            desc.setSpan(new ForegroundColorSpan(-3553), 2, desc.length(), 33);
            showGiftBoxPage("\u606d\u559c\u4f60\u6210\u529f\u4f20\u9012\u706b\u70ac", desc, 18.0F, 28.0F);
            reportEvent(app, "0X8006F03", "", "", "", "");
        }
    }

    /**
     * Shows the gift box with the given texts and sizes. The stub is inflated once, its views are
     * cached and the close image and close text are wired. Every call replaces the title and
     * description and posts UI_MSG_GIFT_BOX_ANIM 10 ms later. Header and button visibility are
     * reset only if the box was hidden before.
     */
    public void showGiftBoxPage(String title, SpannableString desc, float titleSize, float descSize) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7XoPcxf+KMX2pkASVLGnx47LfeqSJkpK2wqMcAIHEOcTjCRCCr7GaTko4bNabuTHg/lOGxR1mUnQ");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "showGiftBoxPage, wording1 = " + title + ",wording2 = " + desc);
        }
        popupShowing = true;
        setFlameAnimShow(false);
        if (giftBoxView == null) {
            giftBoxView = giftBoxStub.inflate();
            giftBoxHeaderView = giftBoxView.findViewById(2131302245);
            giftBoxAnimView = giftBoxView.findViewById(2131302247);
            giftBoxHintView = giftBoxView.findViewById(2131302248);
            giftBoxButtonView = giftBoxView.findViewById(2131302254);
            videoPath = OlympicResources.getResDir() + "guide_olympic.mp4";
            // If the video file is missing, FileUtils.a is called with the resource directory
            // before the remaining views are looked up.
            if (!new File(videoPath).exists()) {
                FileUtils.a(this, "olympicVideo", OlympicResources.getResDir(), true);
            }
            videoContainer = (RelativeLayout) giftBoxView.findViewById(2131298751);
            videoView = (URLImageView) giftBoxView.findViewById(2131302255);
            videoFallbackImage = (ImageView) giftBoxView.findViewById(2131302256);
            giftBoxBtnView = giftBoxView.findViewById(2131302238);
            giftBoxCloseImage = (ImageView) giftBoxView.findViewById(2131302242);
            giftBoxBgImage = (ImageView) giftBoxView.findViewById(2131302243);
            giftBoxCloseText = (TextView) giftBoxView.findViewById(2131302260);
            giftBoxTitleText = (TextView) giftBoxView.findViewById(2131302239);
            giftBoxDescText = (TextView) giftBoxView.findViewById(2131302240);
            giftBoxNameText = (TextView) giftBoxView.findViewById(2131302252);
            // The nickname is read only once, when the box is inflated.
            String nickname = app.getCurrentNickname();
            giftBoxNameText.setText(nickname);
            giftBoxCloseImage.setOnClickListener(this);
            giftBoxCloseText.setOnClickListener(this);
        }
        if (giftBoxView.getVisibility() != View.VISIBLE) {
            giftBoxView.setVisibility(View.VISIBLE);
            giftBoxBtnView.setVisibility(View.VISIBLE);
            giftBoxHeaderView.setVisibility(View.GONE);
        }
        giftBoxTitleText.setText(title);
        giftBoxTitleText.setTextSize(titleSize);
        giftBoxDescText.setText(desc);
        giftBoxDescText.setTextSize(descSize);
        uiHandler.sendEmptyMessageDelayed(UI_MSG_GIFT_BOX_ANIM, 10L);
    }

    //for torchInfo info
    public void updateTorchInfo(TorchInfo info, boolean isFromReq) {
        // Central update for new torch data; isFromReq true keeps refreshUI from animating the
        // count. It chooses pageStatus, copies the torch fields, starts the torch bitmap once and
        // merges the city list, then always calls refreshUI. Null info, an id of 0 or below, or a
        // missing config lead to status -1 and the empty state.
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7aWbOzTz3Mh1f46Cj1Pv9W2a96YoXytWPENibGVxnFUNgEGUUU4mxZA=");
        long startTime = System.currentTimeMillis();
        // Previous torch type, -1 when there was none. The first accepted torch therefore always
        // counts as a type change and makes refreshUI rebuild the banner.
        int lastTorchType = torchInfo == null ? -1 : torchInfo.torch_type;
        torchInfo = info;
        boolean hasTorchTypeChanged = false;
        OlympicActConfig config = olympicManager.getActConfig();
        lastPageStatus = pageStatus;

        if (torchInfo == null || torchInfo.id <= 0 || config == null) {
            pageStatus = -1;
        } else {
            // Status 4 is kept even with new data. Otherwise, in this order: first entry gives 0,
            // no transfers give 1, and with transfers city 6 gives 3, exactly one transfer gives 9
            // and more give 2. Example: 3 transfers at city 2 give 2, and 1 transfer at city 6
            // gives 3 because the city test comes first.
            if (pageStatus == 4) {
                // act end: the status stays
            } else if (isFirstEnter) {
                pageStatus = 0;
            } else if (torchInfo.transfer_num <= 0) {
                pageStatus = 1;
            } else if (torchInfo.transfer_num > 0) {
                if (torchInfo.cur_city_id == 6) {
                    pageStatus = 3;
                } else if (torchInfo.transfer_num == 1) {
                    pageStatus = 9;
                } else {
                    pageStatus = 2;
                }
            }
        }

        if (pageStatus != -1) {
            torchId = torchInfo.id;

            // lastArrivedCityId takes the old city before curCityId is replaced, so refreshUI sees
            // both values.
            lastArrivedCityId = curCityId;
            curCityId = torchInfo.cur_city_id;
            reachNextCityNum = torchInfo.reach_next_city_num;
            // Names are looked up by id, and the next city is taken as id + 1.
            nextCityName = olympicManager.getCityName(curCityId + 1);
            curCityName = olympicManager.getCityName(curCityId);

            isOnlyTorcher = torchInfo.isOnlyTorcher;
            ranking = torchInfo.ranking;
            lastDeliverTimes = deliverTimes;
            deliverTimes = torchInfo.transfer_num;

            hasTorchTypeChanged = lastTorchType != torchInfo.torch_type;

            // The torch bitmap is set up only while isTorchInit is false. It tries the manager's
            // preloaded bitmap first, which is used and cleared, then the bitmap cache, then an
            // async type-0 load.
            if (!isTorchInit) {
                if (OlympicManager.preloadTorchBitmap != null) {
                    updateTorchImage(OlympicManager.preloadTorchBitmap);
                    OlympicManager.preloadTorchBitmap = null;
                } else {
                    Bitmap torchBitmap = OlympicUtil.getCachedBitmap(torchInfo.torch_pic_url);
                    if (torchBitmap != null) {
                        updateTorchImage(torchBitmap);
                    } else {
                        loadBitmap(0, torchInfo.torch_pic_url, torchInfo.torch_pic_md5, true, false, null);
                    }
                }
            }
            // With at least two cities and the torch not at city 6, the last entry counts as the
            // upcoming city if its id differs from the current one. It is queued for predownload 2
            // seconds later, once per id, and left out of the pager by lowering cityNum. Example:
            // ids [1, 2, 3] at city 2 predownload 3 and show cities 1 and 2.
            if (torchInfo.city_list != null) {
                int cityNum = torchInfo.city_list.size();
                if (cityNum > 1 && curCityId != 6) {
                    TorchInfo$CityInfo nextCityInfo = torchInfo.city_list.get(cityNum - 1);
                    if (nextCityInfo.city_id == curCityId) {
                        if (QLog.isColorLevel()) {
                            QLog.d(LOG_TAG, 2, "no predown city");
                        }
                    } else {
                        if (predownloadedCityIds == null || !predownloadedCityIds.contains(nextCityInfo.city_id)) {
                            if (predownloadedCityIds == null) {
                                predownloadedCityIds = new ArrayList<>();
                            }
                            predownloadedCityIds.add(Long.valueOf(nextCityInfo.city_id));
                            Message msg = new Message();
                            msg.obj = nextCityInfo;
                            msg.what = MSG_PREDOWNLOAD_CITY;
                            mainHandler.sendMessageDelayed(msg, 2000);
                        }
                        cityNum = cityNum - 1;
                    }
                }

                // The first build keeps list order and skips cities with no picture url or md5.
                // Later updates only append cities whose id is not yet present, so existing items
                // keep their load state and bitmaps.
                if (cityItemList == null) {
                    cityItemList = new ArrayList<>();
                    for (int i = 0; i < cityNum; i++) {
                        OlympicCityPagerAdapter$CityItemData data = buildCityItem(torchInfo.city_list.get(i));
                        if (data != null) {
                            cityItemList.add(data);
                        }
                    }
                } else {
                    for (int i = 0; i < cityNum; i++) {
                        TorchInfo$CityInfo cityInfoBelow = torchInfo.city_list.get(i);
                        boolean isExistedCity = false;
                        for (Object obj : cityItemList) {
                            OlympicCityPagerAdapter$CityItemData cityItem = (OlympicCityPagerAdapter$CityItemData) obj;
                            if (cityInfoBelow.city_id == cityItem.cityId) {
                                isExistedCity = true;
                                break;
                            }
                        }
                        if (!isExistedCity) {
                            OlympicCityPagerAdapter$CityItemData cityItem = buildCityItem(cityInfoBelow);
                            if (cityItem != null) {
                                cityItemList.add(cityItem);
                            }
                        }
                    }
                }
            }
            // With no usable city the page falls back to status -1, and refreshUI then shows the
            // empty state.
            if (cityItemList == null || cityItemList.size() == 0) {
                pageStatus = -1;
                QLog.i(LOG_TAG, 1, "city_list is null");
            }

            QLog.i(LOG_TAG, 1, "updateTorchrInfo|curCityID:" + curCityId + ",curCityName:" + curCityName + ",deliverNum:" + deliverTimes + ",nextCityName:" + nextCityName
                    + ",nextDeliverNum:" + reachNextCityNum + ",mLastArrivedCityId:" + lastArrivedCityId + ",isOnlyTorcher:" + isOnlyTorcher + ",mRanking:" + ranking);

        }
        int size = cityItemList == null ? 0 : cityItemList.size();
        QLog.i(LOG_TAG, 1, "updateTorchInfo|pageStatus:" + pageStatus + ",cityCount:" + size);
        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 4, "updateTorchInfo,costTime:" + (System.currentTimeMillis() - startTime));
        }

        // Runs in every case, status -1 included, so the view always matches the state chosen
        // above.
        refreshUI(isFromReq, hasTorchTypeChanged);
        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 4, "refreshUI,costTime:" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Turns one city entry into a pager item, or returns null when its picture url or md5 is
     * empty. The background url and md5 come from the config, keyed by the city id as a string.
     * Only the current city gets its picture right away: the manager's preloaded pair if its id
     * matches (used once), then the cache, then an async type-2 load.
     */
    protected OlympicCityPagerAdapter$CityItemData buildCityItem(TorchInfo$CityInfo city) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7V4u2HsHJ6y2jes0liwNNHNl40mDFzbrClvfVsxUzTSz");
        OlympicCityPagerAdapter$CityItemData item = null;
        if (TextUtils.isEmpty(city.city_pic_md5) || TextUtils.isEmpty(city.city_pic_url)) {
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "buildCityItem:" + item);
            }
            return null;
        }
        item = new OlympicCityPagerAdapter$CityItemData();
        item.loadFailed = false;
        item.cityName = city.city_name;
        item.cityId = city.city_id;
        item.cityPicUrl = city.city_pic_url;
        item.cityPicId = city.city_pic_id;
        item.cityPicMd5 = city.city_pic_md5;
        item.consPicUrl = city.cons_pic_url;
        item.consPicMd5 = city.cons_pic_md5;

        if (olympicManager.getActConfig() != null) {
            OlympicActConfig$HomePageBg homePageBg = olympicManager.getActConfig().getHomePageBg(String.valueOf(item.cityId));
            if (homePageBg != null) {
                item.bgUrl = homePageBg.url;
                item.bgMd5 = homePageBg.md5;
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "homePageBg is null, cityid:" + item.cityId);
                }
            }
        }

        if (curCityId == item.cityId) {
            //check predown bmp
            if (OlympicManager.preloadCityBitmap != null && curCityId == OlympicManager.preloadCityBitmap.first.longValue()
                    && OlympicManager.preloadCityBitmap.second != null) {
                item.cityBitmap = OlympicManager.preloadCityBitmap.second;
                OlympicManager.preloadCityBitmap = null;
                item.progress = 100;
            } else {
                Bitmap cached = OlympicUtil.getCachedBitmap(item.cityPicUrl);
                if (cached != null) {
                    item.cityBitmap = cached;
                    item.progress = 100;
                } else {
                    loadBitmap(2, item.cityPicUrl, item.cityPicMd5, true, false, Long.valueOf(item.cityId));
                }
            }
        }

        // Progress is 100 whenever the picture file already exists under its md5, with or without
        // the _cut suffix, even if no bitmap was attached.
        String path = OlympicResources.getResDir() + item.cityPicMd5;
        String deprecatedPath = path + "_cut";
        if (new File(path).exists() || new File(deprecatedPath).exists()) {
            item.progress = 100;
        }
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "buildCityItem:" + item);
        }

        return item;
    }

    /**
     * Shows the state set by updateTorchInfo. For a valid status it fills the three lines and the
     * button from config, with resources as fallback, binds the pager, locates the current city or
     * moves to a new one, and updates the banner, the toast and the statistics. For status -1 it
     * resets to the empty state and drops the torch and city data.
     */
    protected void refreshUI(boolean isFromReq, boolean hasTorchTypeChanged) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7ThHu1Foj3Qaw5GYY9JOBc6yJpSuHH4/FIBBlFFOJsWQ");
        // config is used without a null check: for any status other than -1, updateTorchInfo has
        // already seen a non-null config.
        OlympicManager olympicManager = (OlympicManager) app.getManager(166);
        OlympicActConfig config = olympicManager.getActConfig();
        if (pageStatus != -1) {
            String line1Str = "", line2Str = "", line2Url = "", line3Str = "", line3Url = "";
            // Every case follows one pattern. Config text uses a named placeholder (%bearer_id%,
            // %deliver_times% or %ranking%), the resource fallback uses %s, and setNumberSpanText
            // turns the placeholder into a number span. Line-one numbers are 21 dp; ranking
            // numbers are 18 dp with a background.
            switch (pageStatus) {
                case 0://first enter
                    line1Str = config.getConfigString("FirstEnter", "Line1");
                    if (TextUtils.isEmpty(line1Str)) {
                        line1Str = getResources().getString(R.string.olympic_first_enter_line1);
                        setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(torchId), 21, false);
                    } else {
                        setNumberSpanText(line1Text, line1Str, "%bearer_id%", String.valueOf(torchId), 21, false);
                    }
                    line2Str = config.getConfigString("FirstEnter", "Line2");
                    if (TextUtils.isEmpty(line2Str)) {
                        line2Str = getResources().getString(R.string.olympic_first_enter_line2);
                    }
                    line2Url = config.getConfigString("FirstEnter", "Line2_URL");
                    line3Str = config.getConfigString("FirstEnter", "Line3");
                    if (TextUtils.isEmpty(line3Str)) {
                        line3Str = getResources().getString(R.string.olympic_deliver_button);
                    }
                    line3Url = config.getConfigString("FirstEnter", "Line3_URL");

                    line2Text.setText(line2Str);
                    actionButton.setText(line3Str);
                    break;
                case 1://not deliver
                    line1Str = config.getConfigString("NotDeliverPage", "Line1");
                    if (TextUtils.isEmpty(line1Str)) {
                        line1Str = getResources().getString(R.string.olympic_not_deliver_line1);
                        setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(torchId), 21, false);
                    } else {
                        setNumberSpanText(line1Text, line1Str, "%bearer_id%", String.valueOf(torchId), 21, false);
                    }
                    line2Str = config.getConfigString("NotDeliverPage", "Line2");
                    if (TextUtils.isEmpty(line2Str)) {
                        line2Str = getResources().getString(R.string.olympic_not_deliver_line2);
                    }
                    line2Url = config.getConfigString("NotDeliverPage", "Line2_URL");
                    line3Str = config.getConfigString("NotDeliverPage", "Line3");
                    if (TextUtils.isEmpty(line3Str)) {
                        line3Str = getResources().getString(R.string.olympic_deliver_button);
                    }
                    line3Url = config.getConfigString("NotDeliverPage", "Line3_URL");

                    line2Text.setText(line2Str);
                    actionButton.setText(line3Str);
                    break;

                case 2://intransfer
                    line1Str = config.getConfigString("DeliverPage", "Line1");
                    if (TextUtils.isEmpty(line1Str)) {
                        line1Str = getResources().getString(R.string.olympic_deliver_line1);
                        // If the update did not come from a request and the count rose, line one
                        // shows the previous count and isDeliverIncreased is set, so the animation
                        // can count up; e.g. last 4 and now 5 shows 4. Otherwise the current count
                        // is shown.
                        if (isFromReq || deliverTimes <= lastDeliverTimes) {
                            isDeliverIncreased = false;
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(deliverTimes), 21, false);
                        } else {
                            isDeliverIncreased = true;
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(lastDeliverTimes), 21, false);
                        }
                    } else {
                        if (isFromReq || deliverTimes <= lastDeliverTimes) {
                            isDeliverIncreased = false;
                            setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(deliverTimes), 21, false);
                        } else {
                            isDeliverIncreased = true;
                            setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(lastDeliverTimes), 21, false);
                        }
                    }

                    // Line two: the only-torcher text comes first, then a ranking of 0 or below
                    // shows the fixed no-ranking text, and otherwise the ranking span is shown.
                    if (isOnlyTorcher) {
                        line2Str = config.getConfigString("DeliverPage", "Line2_FirstTorch");
                        if (TextUtils.isEmpty(line2Str)) {
                            line2Str = getResources().getString(R.string.olympic_first_torch_line2);
                        }
                        line2Text.setText(line2Str);
                    } else if (ranking <= 0) {
                        line2Text.setText(R.string.olympic_no_ranking);
                    } else {
                        line2Str = config.getConfigString("DeliverPage", "Line2");
                        if (TextUtils.isEmpty(line2Str)) {
                            line2Str = getResources().getString(R.string.olympic_ranking_line2);
                            setNumberSpanText(line2Text, line2Str, "%s", String.valueOf(ranking), 18, true);
                        } else {
                            setNumberSpanText(line2Text, line2Str, "%ranking%", String.valueOf(ranking), 18, true);
                        }
                    }
                    line2Url = config.getConfigString("DeliverPage", "Line2_URL");
                    line3Str = config.getConfigString("DeliverPage", "Line3");
                    if (TextUtils.isEmpty(line3Str)) {
                        line3Str = getResources().getString(R.string.olympic_deliver_button);
                    }
                    line3Url = config.getConfigString("DeliverPage", "Line3_URL");

                    actionButton.setText(line3Str);
                    break;

                case 9: {
                    //first delivery
                    line1Str = config.getConfigString("FirstDeliverPage", "Line1");
                    if (TextUtils.isEmpty(line1Str)) {
                        line1Str = getResources().getString(R.string.olympic_first_deliver_line1);
                        if (isFromReq || deliverTimes <= lastDeliverTimes) {
                            isDeliverIncreased = false;
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(deliverTimes), 21, false);
                        } else {
                            isDeliverIncreased = true;
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(lastDeliverTimes), 21, false);
                        }
                    } else {
                        if (isFromReq || deliverTimes <= lastDeliverTimes) {
                            isDeliverIncreased = false;
                            setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(deliverTimes), 21, false);
                        } else {
                            isDeliverIncreased = true;
                            setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(lastDeliverTimes), 21, false);
                        }
                    }

                    if (isOnlyTorcher) {
                        line2Str = config.getConfigString("FirstDeliverPage", "Line2_FirstTorch");
                        if (TextUtils.isEmpty(line2Str)) {
                            line2Str = getResources().getString(R.string.olympic_first_torch_line2);
                        }
                        line2Text.setText(line2Str);
                    } else if (ranking <= 0) {
                        line2Text.setText(R.string.olympic_no_ranking);
                    } else {
                        line2Str = config.getConfigString("FirstDeliverPage", "Line2");
                        if (TextUtils.isEmpty(line2Str)) {
                            line2Str = getResources().getString(R.string.olympic_ranking_line2);
                            setNumberSpanText(line2Text, line2Str, "%s", String.valueOf(ranking), 18, true);
                        } else {
                            setNumberSpanText(line2Text, line2Str, "%ranking%", String.valueOf(ranking), 18, true);
                        }
                    }
                    line2Url = config.getConfigString("FirstDeliverPage", "Line2_URL");

                    line3Str = config.getConfigString("FirstDeliverPage", "Line3");
                    if (TextUtils.isEmpty(line3Str)) {
                        line3Str = getResources().getString(R.string.olympic_deliver_button);
                    }
                    line3Url = config.getConfigString("FirstDeliverPage", "Line3_URL");

                    actionButton.setText(line3Str);
                    break;
                }

                case 3: //delivery finish
                    line1Str = config.getConfigString("FinishAct", "Line1");
                    if (TextUtils.isEmpty(line1Str)) {
                        line1Str = getResources().getString(R.string.olympic_finish_line1);
                        if (isFromReq || deliverTimes <= lastDeliverTimes) {
                            isDeliverIncreased = false;
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(deliverTimes), 21, false);
                        } else {
                            isDeliverIncreased = true;
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(lastDeliverTimes), 21, false);
                        }
                    } else {
                        if (isFromReq || deliverTimes <= lastDeliverTimes) {
                            isDeliverIncreased = false;
                            setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(deliverTimes), 21, false);
                        } else {
                            isDeliverIncreased = true;
                            setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(lastDeliverTimes), 21, false);
                        }
                    }
                    line2Str = config.getConfigString("FinishAct", "Line2");
                    if (TextUtils.isEmpty(line2Str)) {
                        line2Str = getResources().getString(R.string.olympic_finish_line2);
                    }
                    line2Url = config.getConfigString("FinishAct", "Line2_URL");

                    line3Str = config.getConfigString("FinishAct", "Line3");
                    if (TextUtils.isEmpty(line3Str)) {
                        line3Str = getResources().getString(R.string.olympic_deliver_button);
                    }
                    line3Url = config.getConfigString("FinishAct", "Line3_URL");

                    line2Text.setText(line2Str);
                    actionButton.setText(line3Str);
                    break;

                case 4://act end
                    // After the event ends, lastDeliverTimes is synced so no increase is animated.
                    // The text set depends on the count: 0 uses the not-delivered texts, 1 the
                    // first-delivery texts, and more the finish texts at city 6 or the delivery
                    // texts elsewhere.
                    if (deliverTimes != lastDeliverTimes) {
                        lastDeliverTimes = deliverTimes;
                        isDeliverIncreased = false;
                    }
                    if (deliverTimes > 0) {
                        if (deliverTimes == 1) {
                            //first delivery
                            line1Str = config.getConfigString("FirstDeliverPage", "Line1");
                            if (TextUtils.isEmpty(line1Str)) {
                                line1Str = getResources().getString(R.string.olympic_first_deliver_line1);
                                setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(deliverTimes), 21, false);
                            } else {
                                setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(deliverTimes), 21, false);
                            }

                            if (isOnlyTorcher) {
                                line2Str = config.getConfigString("FirstDeliverPage", "Line2_FirstTorch");
                                if (TextUtils.isEmpty(line2Str)) {
                                    line2Str = getResources().getString(R.string.olympic_first_torch_line2);
                                }
                                line2Text.setText(line2Str);
                            } else if (ranking <= 0) {
                                line2Text.setText(R.string.olympic_no_ranking);
                            } else {
                                line2Str = config.getConfigString("FirstDeliverPage", "Line2");
                                if (TextUtils.isEmpty(line2Str)) {
                                    line2Str = getResources().getString(R.string.olympic_ranking_line2);
                                    setNumberSpanText(line2Text, line2Str, "%s", String.valueOf(ranking), 18, true);
                                } else {
                                    setNumberSpanText(line2Text, line2Str, "%ranking%", String.valueOf(ranking), 18, true);
                                }
                            }
                            line2Url = config.getConfigString("FirstDeliverPage", "Line2_URL");
                        } else {
                            if (curCityId == 6) {
                                //delivery finish
                                line1Str = config.getConfigString("FinishAct", "Line1");
                                if (TextUtils.isEmpty(line1Str)) {
                                    line1Str = getResources().getString(R.string.olympic_finish_line1);
                                    setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(deliverTimes), 21, false);
                                } else {
                                    setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(deliverTimes), 21, false);
                                }
                                line2Str = config.getConfigString("FinishAct", "Line2");
                                if (TextUtils.isEmpty(line2Str)) {
                                    line2Str = getResources().getString(R.string.olympic_finish_line2);
                                }
                                line2Url = config.getConfigString("FinishAct", "Line2_URL");
                                line2Text.setText(line2Str);
                            } else {
                                //deliver count
                                line1Str = config.getConfigString("DeliverPage", "Line1");
                                if (TextUtils.isEmpty(line1Str)) {
                                    line1Str = getResources().getString(R.string.olympic_deliver_line1);
                                    setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(deliverTimes), 21, false);
                                } else {
                                    setNumberSpanText(line1Text, line1Str, "%deliver_times%", String.valueOf(deliverTimes), 21, false);
                                }

                                if (isOnlyTorcher) {
                                    line2Str = config.getConfigString("DeliverPage", "Line2_FirstTorch");
                                    if (TextUtils.isEmpty(line2Str)) {
                                        line2Str = getResources().getString(R.string.olympic_first_torch_line2);
                                    }
                                    line2Text.setText(line2Str);
                                } else if (ranking <= 0) {
                                    line2Text.setText(R.string.olympic_no_ranking);
                                } else {
                                    line2Str = config.getConfigString("DeliverPage", "Line2");
                                    if (TextUtils.isEmpty(line2Str)) {
                                        line2Str = getResources().getString(R.string.olympic_ranking_line2);
                                        setNumberSpanText(line2Text, line2Str, "%s", String.valueOf(ranking), 18, true);
                                    } else {
                                        setNumberSpanText(line2Text, line2Str, "%ranking%", String.valueOf(ranking), 18, true);
                                    }
                                }
                                line2Url = config.getConfigString("DeliverPage", "Line2_URL");
                            }
                        }
                    } else {
                        line1Str = config.getConfigString("NotDeliverPage", "Line1");
                        if (TextUtils.isEmpty(line1Str)) {
                            line1Str = getResources().getString(R.string.olympic_not_deliver_line1);
                            setNumberSpanText(line1Text, line1Str, "%s", String.valueOf(torchId), 21, false);
                        } else {
                            setNumberSpanText(line1Text, line1Str, "%bearer_id%", String.valueOf(torchId), 21, false);
                        }
                        line2Str = config.getConfigString("NotDeliverPage", "Line2");
                        if (TextUtils.isEmpty(line2Str)) {
                            line2Str = getResources().getString(R.string.olympic_not_deliver_line2);
                        }
                        line2Url = config.getConfigString("NotDeliverPage", "Line2_URL");
                        line2Text.setText(line2Str);
                    }

                    // The button always shows the act-end label, but its link comes from the
                    // NotDeliverPage section.
                    line3Url = config.getConfigString("NotDeliverPage", "Line3_URL");
                    line3Str = config.getConfigString("ActEnd", "Line3");
                    if (TextUtils.isEmpty(line3Str)) {
                        line3Str = getResources().getString(R.string.olympic_act_end_button);
                    }
                    actionButton.setText(line3Str);
                    break;

                default:
                    break;
            }

            // onClick reads the tags set here. A non-empty line-two url adds the arrow icon and
            // makes line two a link, and a button url makes the button open the browser instead of
            // the transfer guide. The line-two tag replaces the span tag that setNumberSpanText
            // stored there.
            if (!TextUtils.isEmpty(line2Url)) {
                line2Text.setTag(line2Url);
                Drawable icon = getResources().getDrawable(R.drawable.olympic_line_arrow);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                line2Text.setCompoundDrawables(null, null, icon, null);
            } else {
                line2Text.setTag(null);
                line2Text.setCompoundDrawables(null, null, null, null);
            }
            if (!TextUtils.isEmpty(line3Url)) {
                actionButton.setTag(line3Url);
            } else {
                actionButton.setTag(null);
            }
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "line1:" + line1Str + ",line2:" + line2Str + ", line2JumpUrl:" + line2Url + " ,line3:" + line3Str + ",line3JumpUrl:" + line3Url);
            }

            cityAdapter.setData(cityItemList);

            // If the city changed since the last update, the first time the city is located
            // directly. If a city is already shown, the transition view appears and
            // UI_MSG_REFRESH_CITY is scheduled 500 ms later, replacing any pending one.
            if (lastArrivedCityId != curCityId) {
                if (currentCityItem == null) {
                    //auto locate current city
                    selectedCityIndex = cityItemList.size() - 1;
                    // Relies on the list ending with the current city, which the trimming of the
                    // upcoming city in updateTorchInfo arranges.
                    cityPager.setCurrentItem(selectedCityIndex);
                    currentCityItem = (OlympicCityPagerAdapter$CityItemData) cityItemList.get(selectedCityIndex);
                    if (currentCityItem != null) {
                        if (torchTitleText != null) {
                            torchTitleText.setText(currentCityItem.cityName);
                        }

                        // The torch and flame appear only after the city picture has fully loaded
                        // without failure.
                        if (!currentCityItem.loadFailed && currentCityItem.progress >= 100) {
                            setTorchVisible(true);
                        } else {
                            setTorchVisible(false);
                        }
                        // Background: a cached bitmap if there is one; otherwise the built-in
                        // drawable for city ids 1 to 6, or nothing, while the configured
                        // background loads as type 1.
                        Bitmap bitmap = OlympicUtil.getCachedBitmap(currentCityItem.bgUrl);
                        if (bitmap != null) {
                            backgroundImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            backgroundImage2.setImageBitmap(bitmap);
                        } else {
                            int drawable = this.getCityDrawableRes(currentCityItem.cityId);
                            if (drawable != -1) {
                                backgroundImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                                backgroundImage2.setImageResource(drawable);
                            } else {
                                backgroundImage2.setImageBitmap(null);
                            }
                            loadBitmap(1, currentCityItem.bgUrl, currentCityItem.bgMd5, true, false, Long.valueOf(currentCityItem.cityId));
                        }
                        // Asks for a report one second later; sendReportMessage drops the request
                        // unless reporting is allowed and the city is fully loaded.
                        sendReportMessage(true, 1000L);
                    }
                } else {
                    pendingCityChange = true;
                    cityTransitionView.setVisibility(View.VISIBLE);
                    uiHandler.removeMessages(UI_MSG_REFRESH_CITY);
                    Message msg = uiHandler.obtainMessage(UI_MSG_REFRESH_CITY);
                    uiHandler.sendMessageDelayed(msg, 500L);
                    reportEvent(app, "0X80069F7", "", "", "", "");
                }
            }
            // The count animation starts here only when no city change is pending.
            if (!pendingCityChange && isDeliverIncreased) {
                startNumberAnimation();
            }
            //update cityProgressBar
            cityProgressBar.setCurCityId(curCityId);
            // The banner is rebuilt only when the torch type changed; this includes the first
            // accepted torch.
            if (hasTorchTypeChanged) {
                if (QLog.isColorLevel()) {
                    QLog.i(LOG_TAG, 2, "updateBusiBanner:" + torchInfo.torch_type);
                }
                updateBusiBanner();//drawer
            }

            //检查大任务图标呼吸
            if (busiBanner != null && busiBanner.isShowing() && torchInfo.business_entry_seq > 0) {
                SharedPreferences sp = OlympicUtil.getSharedPreferences(app.getApp(), "olympic");
                int lastBusiEntryBreatheSeq = sp.getInt("last_busi_entry_breathe_seq", 0);
                int lastBusiEntryBreatheOpenSeq = sp.getInt("last_busi_entry_breathe_open_seq", 0);
                // When the entry sequence in torch info differs from the one stored on the last
                // drawer click, the banner breathes if business_entry_new is positive. It also
                // expands automatically at most once per sequence, tracked by the stored open
                // sequence.
                if (torchInfo.business_entry_seq != lastBusiEntryBreatheSeq) {
                    boolean breatheShow = torchInfo.business_entry_new > 0;
                    busiBanner.setBreathing(breatheShow);
                    if (breatheShow) {
                        OlympicUtil.reportClick(app, "0X8006DFA", 0);
                    }
                    if (breatheShow && !busiBanner.isExpanded) {
                        if (lastBusiEntryBreatheOpenSeq != torchInfo.business_entry_seq) {
                            sp.edit().putInt("last_busi_entry_breathe_open_seq", torchInfo.business_entry_seq).commit();
                            busiBanner.expand();
                            OlympicUtil.reportClick(app, "0X8006DF9", 0);
                        }
                    }
                }
            }

            checkTransferOverLimit(torchInfo);

            // Must run before isFirstLoad is cleared below, because it reads that flag to decide
            // on the first-load event.
            reportPageShow();

            if (emptyStateView != null && emptyStateView.getVisibility() == View.VISIBLE) {
                emptyStateView.setVisibility(View.GONE);
            }
            if (torchInfoLayout.getVisibility() == View.GONE) {
                torchInfoLayout.setVisibility(View.VISIBLE);
            }
            if (isFirstLoad) {
                // Cleared here, so the first-load report and auto share run only once.
                isFirstLoad = false;
                if (expireDelayMs <= 0) {
                    expireDelayMs = 300000L;
                }
                // Auto share is scheduled one second later only for a first entry from the
                // conversation.
                if (pageStatus == 0 && fromWhere == FROM_CONVERSATION) {
                    uiHandler.sendEmptyMessageDelayed(UI_MSG_AUTO_SHARE, 1000L);
                }
            }
        } else {
            if (emptyStateView == null) {
                emptyStateView = firstEnterStub.inflate();
                emptyStateView.findViewById(2131302191).setOnClickListener(this);
            }
            emptyStateView.setVisibility(View.VISIBLE);
            torchInfoLayout.setVisibility(View.GONE);
            cityAdapter.setData((ArrayList) null);

            setTorchVisible(false);
            backgroundImage2.setImageDrawable(null);
            backgroundImage1.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundImage1.setImageResource(R.drawable.olympic_city_bg_1);

            // Counters are reset, and clearing isTorchInit lets the next valid update start a new
            // torch bitmap load.
            curCityId = 0L;
            deliverTimes = 0L;

            torchInfo = null;
            currentCityItem = null;
            if (cityItemList != null) {
                cityItemList = null;
            }
            isFirstLoad = false;
            isTorchInit = false;

            // Posted at once, without the 500 ms delay used for a city change.
            uiHandler.sendEmptyMessage(UI_MSG_REFRESH_CITY);
            isNoTorchState = true;
        }
    }

    /**
     * Shows or hides the drawer banner based on the status and the torch type. Statuses -1, 5, 6
     * and 7 hide it. Otherwise a banner config for the torch type must exist; the banner is
     * created once on the info layout and filled with image, jump, text and remind text. It pops
     * up automatically when at least 86,400,000 ms have passed since the stored time.
     */
    private void updateBusiBanner() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7W76ILGxdTBPtGz/ELbEI0RwjYd9k8J5Cg==");
        if (pageStatus == -1 || pageStatus == 5 || pageStatus == 6 || pageStatus == 7) {
            if (busiBanner != null) {
                busiBanner.setVisible(false);
            }
        } else {
            OlympicActConfig$BusiBanner busiBannerConfig = olympicManager.getActConfig().getBusiBanner(torchInfo.torch_type);
            if (busiBannerConfig == null) {
                if (QLog.isColorLevel()) {
                    QLog.i(LOG_TAG, 2, "updateBusiBannerShow return");
                }
                return;
            }
            if (busiBanner == null) {
                busiBanner = new DrawerBanner(torchInfoLayout);
                busiBanner.setOnClickListener(this);
            }
            //showBanner
            busiBanner.setVisible(true);
            //更新最新的url
            busiBanner.setData(busiBannerConfig.ImgUrl, busiBannerConfig.BusiBannerJump, busiBannerConfig.Text, busiBannerConfig.RemindText);
            SharedPreferences sp = OlympicUtil.getSharedPreferences(app.getApp(), "olympic");
            long lastBusiEntryPopTs = sp.getLong("last_busi_entry_auto_pop_ts", 0L);
            long now = System.currentTimeMillis();
            // auto pop the banner at most once a day
            if (now - lastBusiEntryPopTs >= 24 * 60 * 60 * 1000) {
                sp.edit().putLong("last_busi_entry_auto_pop_ts", now).commit();
                uiHandler.post(new BusiBannerRunnable(this));
            }
        }
    }

    /**
     * Replaces the first occurrence of target with an AutoIncNumberSpan carrying replaceStr, and
     * stores the span as the view's tag for startNumberAnimation. Example: "No.%s" with "%s" spans
     * characters 3 to 5. If a string is empty or the target is absent, the view keeps its previous
     * text and tag.
     */
    private void setNumberSpanText(TextView tv, String allStr, String target, String replaceStr, int size, boolean isWithBg) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7el8dOslAQrRIT/gAnsTXuIeG01bwUFNil4WOlaSrB3yyTlnswa1AHkH2pwGaiLsEloz+/VB4ryDt7iUn6a9Zr0=");
        if (!TextUtils.isEmpty(allStr) && !TextUtils.isEmpty(target) && !TextUtils.isEmpty(replaceStr)) {
            int start = allStr.indexOf(target);
            if (start != -1) {
                int end = start + target.length();
                AutoIncNumberSpan snum = new AutoIncNumberSpan(-5575, 0, AIOUtils.dp2px(size, this.getResources()), replaceStr, AIOUtils.dp2px(2, this.getResources()), AIOUtils.dp2px(2, this.getResources()));
                if (isWithBg) {
                    snum.setBackgroundStyle(AIOUtils.dp2px(1, this.getResources()), -1, AIOUtils.dp2px(3, this.getResources()), AIOUtils.dp2px(4, this.getResources()));
                }
                SpannableString str = new SpannableString(allStr);
                str.setSpan(snum, start, end, 33);

                tv.setText(str);
                tv.setTag(snum);
            }
        }
    }

    // animates the delivery count in line 1
    void startNumberAnimation() {
        // Runs only if line one's tag is the span from the last setNumberSpanText call. The
        // animation starts 50 ms later, and the statistic is sent either way.
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Qpf1M/as0gyUv6WbZEGV/0/beXIUOzsGw==");
        if (line1Text.getTag() instanceof AutoIncNumberSpan) {
            AutoIncNumberSpan snum = (AutoIncNumberSpan) line1Text.getTag();
            line1Text.postDelayed(new NumberAnimRunnable(this, snum), 50L);
        }
        reportEvent(app, "0X80069F6", "", "", "", "");
    }

    //for torch
    void updateTorchImage(Bitmap torchBmp) {
        // Applies the bitmap only while the image holds none, so later loads do not replace the
        // first one. A null bitmap with no current image marks the torch as not ready and hides
        // it. After the first apply, the image is made visible only if the current city is fully
        // loaded, and updateFlameAnim may then create the flame.
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7aWbOzTz3Mh1+e9Ii4jw6nztG71ksl20Wy7CGq1gjpVH");
        BitmapDrawable torchDrawable = null;
        if (torchImage.getDrawable() instanceof BitmapDrawable) {
            torchDrawable = (BitmapDrawable) torchImage.getDrawable();
        }
        if (torchBmp == null) {
            if (torchDrawable == null) {
                isTorchInit = false;
                setTorchVisible(false);
            }
        } else {
            if (torchDrawable == null || torchDrawable.getBitmap() == null) {
                torchImage.setImageBitmap(torchBmp);
                if (currentCityItem != null && !currentCityItem.loadFailed && currentCityItem.progress == 100) {
                    torchImage.setVisibility(View.VISIBLE);
                }
                isTorchInit = true;

                updateFlameAnim();
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "updateTorchImage|isTorchInit:" + isTorchInit + ",torchBmp:" + (torchBmp != null));
        }
    }

    /**
     * Shows or hides the torch image and passes the same request to setFlameAnimShow, which adds
     * its own conditions.
     */
    void setTorchVisible(boolean isShow) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7egaVd6jqd/RblL0MGJNeTYBeFRlB/wqJ0DB8T7adDId");
        if (isShow) {
            if (torchImage.getVisibility() == View.GONE) {
                torchImage.setVisibility(View.VISIBLE);
            }
            setFlameAnimShow(true);

        } else {
            if (torchImage.getVisibility() == View.VISIBLE) {
                torchImage.setVisibility(View.GONE);
            }
            setFlameAnimShow(false);

        }
    }

    //更新火焰动画
    private void setFlameAnimShow(boolean isShow) {
        // Runs the flame only when asked to, with the torch ready, no popup open and the current
        // city fully loaded. It then adds the flame view if needed and starts it with the frame
        // folder and torchScale, or shows the static hint when the view or folder is missing. Any
        // other case stops and removes the flame view and hides the hint.
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7fQUUN6sWix7LeFYNEQKMCVfZfdXiQ24I54rwPz+MVS9");
        boolean curCitySuccess = currentCityItem == null || currentCityItem.loadFailed || currentCityItem.progress < 100 ? false : true;
        if (isShow && isTorchInit && !popupShowing && curCitySuccess) {
            if (flameView != null && !TextUtils.isEmpty(flameResDir)) {
                if (torchContainer.findViewById(2131296638) == null) {
                    torchContainer.addView(flameView, flameView.getLayoutParams());
                }
                flameView.start(flameResDir, true, torchScale);
                if (flameHintImage.getVisibility() != View.GONE) {
                    flameHintImage.setVisibility(View.GONE);
                }
            } else {
                flameHintImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (flameView != null) {
                if (torchContainer.findViewById(2131296638) != null) {
                    flameView.stop();
                    torchContainer.removeView(flameView);
                }
            }
            if (flameHintImage.getVisibility() != View.GONE) {
                flameHintImage.setVisibility(View.GONE);
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "setFlameAnimShow|isShow:" + isShow + ",isTorchInit:" + isTorchInit + ",isPopupAnimShow:" + popupShowing + ",curCitySuccess:" + curCitySuccess);
        }
    }

    /**
     * Creates the flame view once, when both a torch bitmap and window focus exist. Both
     * updateTorchImage and the first window focus call it, so whichever happens last creates the
     * view. The frame folder is the resource directory plus the TorchAnim md5, "_dir" and "fire",
     * and the flame starts at once if the current city is fully loaded.
     */
    private void updateFlameAnim() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Yj9HR6JVLd8ZKF1UFKpTzWeK8D8/jFUvQ==");
        if (isTorchInit && (flameView == null) && windowFocused) {
            flameView = new FloatingFrameSurfaceView(this);
            flameView.setId(2131296638);
            flameView.init();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = torchBottomPos - torchTopPos;
            layoutParams.addRule(RelativeLayout.ABOVE, 2131302203);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            torchContainer.addView(flameView, layoutParams);

            // flameResDir is set only when the config is available; otherwise it stays empty and
            // setFlameAnimShow uses the hint image.
            if (olympicManager != null && olympicManager.getActConfig() != null && flameView != null) {
                String torchMd5 = olympicManager.getActConfig().getConfigString("TorchAnim", "FileMd5");
                flameResDir = OlympicResources.getResDir() + torchMd5 + "_dir" + File.separator + "fire";
                File resFile = new File(flameResDir);
                if (currentCityItem != null && !currentCityItem.loadFailed && currentCityItem.progress == 100) {
                    setFlameAnimShow(true);
                }
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "updateFlameAnim|resFile:" + flameResDir + ",isExists:" + resFile.exists());
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "updateFlameAnim|isTorchInit:" + isTorchInit + ",isWindowFocus:" + isTorchAnimSupported());
        }
    }

    /**
     * Schedules MSG_REPORT after delay when reporting is allowed, a current city exists and is
     * fully loaded, and the status is neither -1 nor 8. A queued MSG_REPORT is replaced, so only
     * the last delay counts. flag is passed in arg1 and, when true, also restarts the expiry
     * timer.
     */
    void sendReportMessage(boolean flag, long delay) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7WIzy0bV4JAT+3MFt+pW6kTx2mlnk7L5himKIYKxs5ST");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "sendReportMessage, userShare=", flag, ", delay=", delay, ", needReport=", needReport);
        }
        if (needReport && currentCityItem != null && pageStatus != -1 && pageStatus != 8 && !currentCityItem.loadFailed && currentCityItem.progress >= 100) {
            mainHandler.removeMessages(MSG_REPORT);
            Message msg = mainHandler.obtainMessage(MSG_REPORT);
            msg.arg1 = flag ? 1 : 0;
            mainHandler.sendMessageDelayed(msg, delay);
            if (flag) {
                sendExpireMessage();
            }
        }

    }

    /**
     * Restarts the UI_MSG_REPORT_EXPIRE timer, five minutes by default. Clicks on the action
     * button and the drawer call this again and push the deadline back.
     */
    private void sendExpireMessage() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Qy6CLMsjlws+3MFt+pW6kTgsjv3V1tauw==");
        if (expireDelayMs <= 0) {
            expireDelayMs = 300000L;
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(UI_MSG_REPORT_EXPIRE);
            uiHandler.sendEmptyMessageDelayed(UI_MSG_REPORT_EXPIRE, expireDelayMs);
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "sendExpireMessage:" + expireDelayMs);
            }
        }
    }

    /**
     * Cancels a report only if one was sent. It removes a queued MSG_REPORT, clears the pending
     * city and the reporting flag, asks the handler to cancel, stops the expiry timer and sends a
     * statistic.
     */
    private void stopReport() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7fJOJbMKTcc5sHzON9twdsU=");
        if (pendingShareCityId != -1) {
            mainHandler.removeMessages(MSG_REPORT);
            pendingShareCityId = -1;
            isReporting = false;
            if (olympicHandler != null) {
                olympicHandler.cancelReport();
            }
            uiHandler.removeMessages(UI_MSG_REPORT_EXPIRE);
            reportEvent(app, "0X80069ED", "", "", "", "");
        }
    }

    /**
     * Acts only on the first focus. The root is measured by then, so a height that differs from
     * the screen value triggers adjustLayout before the flame is created. The time from create to
     * first focus is recorded.
     */
    @Override
    protected void doOnWindowFocusChanged(boolean hasFocus) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7fX2sCFu0a/j2NRNfgx0bFhyA3AILhNTjMb5fdd2HOsN");
        super.doOnWindowFocusChanged(hasFocus);
        if (hasFocus && !windowFocused) {
            windowFocused = true;
            if (screenHeight != rootView.getMeasuredHeight()) {
                adjustLayout();
            }
            updateFlameAnim();
            firstFrameCostMs = System.currentTimeMillis() - createTimeMillis;
        }
    }

    /**
     * Resumes native video images and asks for an immediate report; sendReportMessage ignores the
     * request while reporting is held back or the city is not ready.
     */
    @Override
    protected void doOnResume() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7S58Y33RnINZJbfWHcBt/WQ=");
        super.doOnResume();
        NativeVideoImage.resumeAll();
        isResumed = true;

        sendReportMessage(true, 0L);
    }

    /**
     * Stops a report in progress under the activity lock, the lock MSG_REPORT holds while it sets
     * pendingShareCityId, so both sides see the same value. hideProgress then closes any notice.
     */
    @Override
    protected void doOnPause() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7b1qjojnVIWZix8R45us2JM=");
        isResumed = false;
        NativeVideoImage.pauseAll();
        synchronized (this) {
            if (pendingShareCityId != -1) {
                stopReport();
            }
        }
        super.doOnPause();
        hideProgress();
    }

    /**
     * Stops the flame, detaches the download listener, adapter and banner, and removes the
     * observer. It sends the exit statistic ("2" for the no-torch state, "1" otherwise), clears
     * the manager's preloaded bitmaps and marks the page closed. It posts the cache cleanup and
     * removes all pending handler messages before calling super.
     */
    @Override
    protected void doOnDestroy() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7V6sHEv3yWOQqoI8054cdUc=");
        if (flameView != null) {
            flameView.stop();
        }
        if (resourcesManager != null) {
            resourcesManager.removeDownloadListener(this);
        }
        if (cityAdapter != null) {
            cityAdapter.destroy();
        }

        if (busiBanner != null) {
            busiBanner.destroy();
        }

        app.removeObserver(olympicObserver);
        if (isNoTorchState) {
            reportEvent(app, "0X80069E9", "2", "", "", "");
        } else {
            reportEvent(app, "0X80069E9", "1", "", "", "");
        }
        OlympicManager.preloadCityBitmap = null;
        OlympicManager.preloadTorchBitmap = null;
        OlympicManager.isMainPageClosed = true;

        clearCache();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        super.doOnDestroy();
    }

    /**
     * Shows the progress notifier unless the activity is finishing; callers here pass 2, a string
     * resource and 0.
     */
    public void showProgress(int max, int current, int from) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Qt0hhk5PV/cVOxIWbNnjniuuXQTkwrwBy7CGq1gjpVH");
        if (progressNotifier != null && !isFinishing()) {
            progressNotifier.show(max, current, from);
        }
    }

    protected void hideProgress() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Zcwp6EY7XEY4XVb+TCLrv4=");
        if (progressNotifier != null) {
            progressNotifier.hide();
        }
    }

    /**
     * Buttons are added in the order help, rank, share and, only when the manager allows it,
     * settings; OnClick relies on these positions 0 to 3.
     */
    protected void showActionSheet() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7SHGAZRSIwwtj4eXETtgRBWeK8D8/jFUvQ==");
        reportEvent(app, "0X80069E1", "", "", "", "");
        actionSheet = ActionSheet.create(this);
        actionSheet.addButton(R.string.olympic_menu_help);
        actionSheet.addButton(R.string.olympic_menu_rank);
        actionSheet.addButton(R.string.olympic_menu_share);
        if (olympicManager.hasSettingEntry()) {
            actionSheet.addButton(R.string.olympic_menu_setting);
        }
        actionSheet.addCancelButton(R.string.cancel);
        actionSheet.setOnButtonClickListener((ActionSheet.OnButtonClickListener) this);
        actionSheet.show();
    }

    @Override
    protected boolean isWrapContent() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7UuqudXycCRcr5TQGeIbcDw=");
        return false;
    }

    /**
     * Before the first window focus, back presses are consumed and do nothing. With a popup open,
     * back hides the guide and gift box, restores the flame and sends the held-back report, then
     * opens the gift box if pendingGiftBox is set or applies a deferred torch refresh. Without a
     * popup the base handling runs.
     */
    @Override
    protected boolean onBackEvent() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Q6Ol3wGPfHLiNlg4IVDZWk=");
        boolean ret = true;
        if (windowFocused) {
            if (popupShowing) {
                popupShowing = false;
                setFlameAnimShow(true);
                if (transferGuideView != null && transferGuideView.getVisibility() == View.VISIBLE) {
                    transferGuideView.setVisibility(View.GONE);
                }
                if (giftBoxView != null && giftBoxView.getVisibility() == View.VISIBLE) {
                    giftBoxView.setVisibility(View.GONE);
                    giftBoxState = 0;
                    if (videoView != null) {
                        videoView.setImageDrawable(null);
                    }

                }
                if (!needReport) {
                    needReport = true;
                    sendReportMessage(true, reportDelayMs);
                }
                if (pendingGiftBox) {
                    showGiftBoxAfterTransfer();
                } else if (pendingTorchRefresh) {
                    pendingTorchRefresh = false;
                    TorchInfo info = olympicManager.getTorchInfo();
                    if (info != null) {
                        updateTorchInfo(info, false);
                    }
                }
            } else {
                ret = super.onBackEvent();
            }
        }
        return ret;
    }

    /**
     * True on API level 11 (Honeycomb) and later.
     */
    protected boolean isTorchAnimSupported() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7TqHW7LzjdSqHCwb9hZXXSQ=");
        boolean torchAnimVisable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 2, "isSupport:" + torchAnimVisable);
        }
        return torchAnimVisable;
    }

    /**
     * Built-in backgrounds for city ids 1 to 6. Any other id returns -1, and refreshUI then clears
     * the background.
     */
    public int getCityDrawableRes(long cityId) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7VEla79a9puCKSVOG/e0g2n7Jbn75rSFAw==");
        int imgRes = -1;
        if (cityId == 1) {
            imgRes = R.drawable.olympic_city_bg_1;
        } else if (cityId == 2) {
            imgRes = R.drawable.olympic_city_bg_2;
        } else if (cityId == 3) {
            imgRes = R.drawable.olympic_city_bg_3;
        } else if (cityId == 5) {
            imgRes = R.drawable.olympic_city_bg_5;
        } else if (cityId == 4) {
            imgRes = R.drawable.olympic_city_bg_4;
        } else if (cityId == 6) {
            imgRes = R.drawable.olympic_city_bg_6;
        }

        return imgRes;
    }

    /**
     * Sends nothing itself: it wraps the arguments in a ReportEventTask and passes it to
     * ThreadManager.post.
     */
    public void reportEvent(final AppInterface appInterface, final String actionName, final String source, final String city, final String cityId, final String actionType) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7dfbGNH6Hf3EcjimET025ec7MI3/2U1pIHxGMulD/EnYl2iljAkrLAajSYXYfqjpohseQoaT2ZH3VM7nBj0d4dYKi64XD7XueA==");
        ThreadManager.post(new ReportEventTask(this, appInterface, actionName, source, city, cityId, actionType), 5, null, true);
    }

    /**
     * Sends page statistics using the last city item. The first-load event goes out only while
     * isFirstLoad is still true. A status event goes out on first load or when pageStatus differs
     * from lastPageStatus, only for statuses 0 to 4; status 9 sends none.
     */
    public void reportPageShow() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Zk6x2vq545yeA531d3sU3vMUbHKrspFDQ==");
        if (torchInfo == null || cityItemList == null || cityItemList.size() == 0) {
            return;
        }
        String sfrom = "";
        int size = cityItemList.size();
        OlympicCityPagerAdapter$CityItemData data = (OlympicCityPagerAdapter$CityItemData) cityItemList.get(size - 1);

        if (isFirstEnter) {
            if (fromWhere == FROM_CONVERSATION) {
                sfrom = "1";
            } else if (fromWhere == FROM_TORCH_INFO) {
                sfrom = "3";
            }
        } else {
            if (fromWhere == FROM_CONVERSATION) {
                sfrom = "2";
            } else if (fromWhere == FROM_TORCH_INFO) {
                sfrom = "4";
            } else if (fromWhere == FROM_SOURCE_2) {
                sfrom = "5";
            } else if (fromWhere == FROM_CLEAR_TOP) {
                sfrom = "6";
            }
        }
        if (isFirstLoad) {
            reportEvent(app, "0X80069DB", sfrom, String.valueOf(data.cityId), String.valueOf(data.cityPicId), String.valueOf(torchInfo.torch_type));
        }
        if (isFirstLoad || pageStatus != lastPageStatus) {
            if (pageStatus == 0) {
                reportEvent(app, "0X80069DC", sfrom, String.valueOf(data.cityId), String.valueOf(data.cityPicId), String.valueOf(torchInfo.torch_type));
            } else if (pageStatus == 1) {
                reportEvent(app, "0X80069DD", sfrom, String.valueOf(data.cityId), String.valueOf(data.cityPicId), String.valueOf(torchInfo.torch_type));
            } else if (pageStatus == 2) {
                reportEvent(app, "0X80069DE", sfrom, String.valueOf(data.cityId), String.valueOf(data.cityPicId), String.valueOf(torchInfo.torch_type));
            } else if (pageStatus == 4) {
                reportEvent(app, "0X80069E0", sfrom, String.valueOf(data.cityId), String.valueOf(data.cityPicId), String.valueOf(torchInfo.torch_type));
            } else if (pageStatus == 3) {
                reportEvent(app, "0X80069DF", sfrom, String.valueOf(data.cityId), String.valueOf(data.cityPicId), String.valueOf(torchInfo.torch_type));
            }
        }
    }

    /**
     * Passes a ClearCacheTask to ThreadManager; doOnDestroy calls this.
     */
    public void clearCache() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7dRz3dhEgoIpdb/kv742xmSeK8D8/jFUvQ==");
        ThreadManager.post(new ClearCacheTask(this), 5, null, false);
    }

    /**
     * Entry point for async bitmap loads; an empty url or md5 does nothing. The type tells later
     * callbacks the purpose: here 0 is the torch, 1 a city background, 2 a city picture and 3 the
     * guide picture. For types 1 and 2, refer carries the city id.
     */
    public void loadBitmap(int dlType, String url, String md5, boolean uiCallback, boolean reload, Object refer) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7flLdVVeOT0lFYnfUlzYk7+XaKWMCSssBhczv5bJtxsD7KqekcgPeM6Y7E2+9PqwCfvgG60NzOF0");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
            loadBitmapAsync(OlympicMainActivity$LoadBitmapOptions.create(dlType, url, md5, uiCallback, reload, refer));
        }
    }

    /**
     * Posts a LoadBitmapTask for the options. onDownloadFinish calls this again with downloaded
     * set.
     */
    public void loadBitmapAsync(OlympicMainActivity$LoadBitmapOptions options) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7flLdVVeOT0laYZu10077DTIvUBZ7Qa4TP1n4rU9EdnZ");
        if (options != null) {
            ThreadManager.post(new LoadBitmapTask(this, options), 5, null, true);
        }
    }

    /**
     * Shows the over-limit toast at most once per activity. It appears only when torch info flags
     * the limit with a positive timestamp on the same day as the server time.
     */
    private void checkTransferOverLimit(TorchInfo info) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7TZTyxJlSyp9Cl8IAKXZJjEAYVwI/jBXoXb08Zdm2rhcnivA/P4xVL0=");
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "checkTransferOverLimit:" + hasShownOverLimitToast);
        }
        if (!hasShownOverLimitToast && info != null && info.transferOverLimit && info.transferLimitTs > 0 && OlympicUtil.isSameDay(NetConnInfoCenter.getServerTimeMillis(), info.transferLimitTs)) {
            QQToast.makeText(this, R.string.olympic_transfer_over_limit, 1).show(getTitleBarHeight());
            hasShownOverLimitToast = true;
        }
    }

    /**
     * Handles action sheet buttons. Position 0 opens help and 3 opens settings. Position 1 opens
     * the rank page for result, so returning from it can refresh the torch. Position 2 shares the
     * torch id, count and city name. The sheet is dismissed and dropped after any button.
     */
    @Override
    public void OnClick(View v, int which) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7YMu5GD3g5nvVm1LxfSIZRSeK8D8/jFUvQ==");
        switch (which) {
            case 0:
                Intent intent = new Intent(this, QQBrowserActivity.class);
                intent.putExtra("url", HELP_PAGE_URL);
                startActivity(intent);
                reportEvent(app, "0X80069E3", "", "", "", "");
                break;
            case 1:
                intent = new Intent(this, QQBrowserActivity.class);
                intent.putExtra("url", RANK_PAGE_URL);
                startActivityForResult(intent, REQUEST_CODE_WEB);
                reportEvent(app, "0X80069E8", "", "", "", "");
                break;
            case 2:
                if (shareHelper != null) {
                    shareHelper.share(torchId, deliverTimes, curCityName);
                }
                break;
            case 3:
                Intent intentSet = new Intent(this, OlympicSettingActivity.class);
                intentSet.putExtra("fromWhere", 0);
                startActivity(intentSet);
                break;
            default:
                break;
        }
        if (actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
    }

    /**
     * Single click handler for every view that registered this activity; the case is chosen by
     * view id.
     */
    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7dtLXCFY966XIlB/H+gB/Is=");
        switch (v.getId()) {
            case 2131302209://close
                finish();
                break;
            case 2131302191://refresh
                if (NetworkUtil.isNetworkAvailable(this)) {
                    Message message = mainHandler.obtainMessage(MSG_REFRESH_TORCH);
                    mainHandler.sendMessage(message);
                } else {
                    showProgress(2, R.string.no_network, 0);
                }
                break;
            // A String tag, set in refreshUI, makes the button open that url when online; without
            // a tag it opens the transfer guide. In both cases a fully loaded city restarts the
            // report expiry timer.
            case 2131302206: {//action button
                if (v.getTag() instanceof String) {
                    String jumpUrl = (String) v.getTag();
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            Intent intent = new Intent(this, QQBrowserActivity.class);
                            intent.putExtra("url", jumpUrl);
                            startActivity(intent);
                        } else {
                            showProgress(2, R.string.no_network, 0);
                        }
                    }
                } else {
                    showTransferGuide();
                    reportEvent(app, "0X80069EF", "", "", "", "");
                }
                if (pageStatus != -1 && currentCityItem != null && !currentCityItem.loadFailed && currentCityItem.progress >= 100) {
                    sendExpireMessage();
                }
                break;
            }
            // Line two opens its url for result, so returning from it can refresh the torch info.
            case 2131302205: {//line 2
                if (v.getTag() instanceof String) {
                    String jumpUrl = (String) v.getTag();
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            Intent intent = new Intent(this, QQBrowserActivity.class);
                            intent.putExtra("url", jumpUrl);
                            startActivityForResult(intent, REQUEST_CODE_WEB);
                        } else {
                            showProgress(2, R.string.no_network, 0);
                        }
                    }
                }
                break;
            }
            case 2131296946://more
                if (pageStatus != -1) {
                    showActionSheet();
                }
                break;
            case 2131302207: {//city progress bar
                reportEvent(app, "0X8006F05", "", "", "", "");
                Intent intent = new Intent(this, QQBrowserActivity.class);
                intent.putExtra("url", HELP_PAGE_URL);
                startActivity(intent);
                break;
            }
            // Retry for a failed city. It resets the matching item, updates it in the adapter and
            // reloads its picture, its background and the torch picture.
            case 2131302183:
                //error layout
                if (currentCityItem != null && currentCityItem.loadFailed && cityItemList != null) {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        for (Object obj : cityItemList) {
                            OlympicCityPagerAdapter$CityItemData item = (OlympicCityPagerAdapter$CityItemData) obj;
                            if (item.cityId == currentCityItem.cityId) {
                                item.loadFailed = false;
                                item.progress = 0;
                                cityAdapter.updateItem(item);
                                loadBitmap(2, item.cityPicUrl, item.cityPicMd5, true, false, Long.valueOf(item.cityId));
                                loadBitmap(1, item.bgUrl, item.bgMd5, true, false, Long.valueOf(item.cityId));
                                if (torchInfo != null) {
                                    loadBitmap(0, torchInfo.torch_pic_url, torchInfo.torch_pic_md5, true, false, null);
                                }
                                break;
                            }
                        }
                    } else {
                        showProgress(2, R.string.no_network, 0);
                    }
                }
                break;
            //transfer guide page click event
            case 2131302263:
                // Closing the guide either moves on to the gift box or restores the main page and
                // applies a deferred torch refresh.
                transferGuideView.setVisibility(View.GONE);
                if (pendingGiftBox) {
                    showGiftBoxAfterTransfer();
                } else {
                    popupShowing = false;
                    setFlameAnimShow(true);
                    if (pendingTorchRefresh) {
                        pendingTorchRefresh = false;
                        TorchInfo info = olympicManager.getTorchInfo();
                        if (info != null) {
                            updateTorchInfo(info, false);
                        }
                    }
                }

                break;
            // Stores the current entry sequence as the last one seen, which stops the automatic
            // breathing in refreshUI for that sequence.
            case 2131296951://drawer
                if (busiBanner != null) {
                    OlympicUtil.reportClick(app, "0X8006DFB", 0);
                    busiBanner.setBreathing(false);
                    OlympicUtil.getSharedPreferences(app.getApp(), "olympic").edit()
                            .putInt("last_busi_entry_breathe_seq", torchInfo.business_entry_seq).commit();
                    if (pageStatus != -1 && currentCityItem != null && !currentCityItem.loadFailed && currentCityItem.progress >= 100) {
                        sendExpireMessage();
                    }
                }
                break;
            // Sends a statistic by gift box state, then runs the same restore steps as back:
            // flame, held-back report and deferred torch refresh.
            case 2131302260://gift box close text
                if (giftBoxState == 1) {
                    reportEvent(app, "0X8006F01", "2", "", "", "");
                } else if (giftBoxState == 2) {
                    reportEvent(app, "0X8006F04", "2", "", "", "");
                }
                giftBoxView.setVisibility(View.GONE);
                giftBoxState = 0;
                popupShowing = false;
                setFlameAnimShow(true);
                if (!needReport) {
                    needReport = true;
                    sendReportMessage(true, reportDelayMs);
                }
                if (pendingTorchRefresh) {
                    pendingTorchRefresh = false;
                    TorchInfo info = olympicManager.getTorchInfo();
                    if (info != null) {
                        updateTorchInfo(info, false);
                    }
                }
                break;
            // Example: 4 degrees, 300 ms and 7 repeats give 8 swings of 300 / 8 = 37 ms each,
            // using integer division.
            case 2131302242: {//gift box image
                ShakeAnimListener listener = new ShakeAnimListener(this);
                startBoxShakeAnim(giftBoxCloseImage, listener, 4.0F, 300L, 7);
                break;
            }
            default:
                break;
        }
    }

    /**
     * True when the video library is loaded, loading it first if the device supports it. False if
     * it is not supported or is still not loaded after the attempt.
     */
    public boolean isShortVideoSoReady() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7TJnH6XuXsyWwZVZ7PPy9N91stW+1y7RQw==");
        if (!ShortVideoUtils.isVideoSoLoaded()) {
            if (!VideoEnvironment.supportShortVideoDownloadSo(app)) {
                if (QLog.isColorLevel()) {
                    QLog.d(LOG_TAG, 2, "supportShortVideoDownloadSo= false");
                }
                return false;
            } else {
                ShortVideoUtils.loadShortVideoSo(app);
                if (!ShortVideoUtils.isVideoSoLoaded()) {
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "loadShortVideoSo false!");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the video container. When the file and the library are present, it plays the video
     * through a URLDrawable built from the local file, with transparent loading and failure
     * drawables, no memory cache, and a listener for its load events.
     */
    public void showVideo() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7RBpe6mP0XY3K7mWgUP7Uts=");
        videoContainer.setVisibility(View.VISIBLE);
        if (QLog.isColorLevel()) {
            QLog.i(LOG_TAG, 2, "showVideo");
        }
        // fall back to the static image when the video file or the decoder is missing
        if (!FileUtils.a(videoPath) || !isShortVideoSoReady()) {
            videoView.setVisibility(View.GONE);
            videoFallbackImage.setVisibility(View.VISIBLE);
            reportEvent(app, "0X8006F02", "2", "", "", "");
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoFallbackImage.setVisibility(View.GONE);
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mFailedDrawable = URLDrawableHelper.TRANSPARENT_DRAWABLE;
        options.mLoadingDrawable = URLDrawableHelper.TRANSPARENT_DRAWABLE;
        options.mUseMemoryCache = false;

        VideoDrawable.VideoDrawableParams vdParams = new VideoDrawable.VideoDrawableParams();
        vdParams.mPlayVideoFrame = true;
        vdParams.mEnableAntiAlias = true;
        vdParams.mDecodeType = 0;

        options.mExtraInfo = vdParams;
        videoDrawable = URLDrawable.getDrawable(new File(videoPath), options);
        videoView.setURLDrawableDownListener(new VideoDownloadListener(this));
        videoView.setImageDrawable(videoDrawable);
    }

    /**
     * Rocks the view between -angle and +angle around a point at half its width and 70 percent of
     * its height. Each swing lasts duration / (repeateCount + 1), and REVERSE alternates the
     * direction. Any running animation on the view is cleared first.
     */
    public void startBoxShakeAnim(View v, Animation.AnimationListener listener, float angle, long duration, int repeateCount) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7Rzj1wM41fb6/Dpelz62URNH5dv203b2kSyEc7x9jPfb8BIZ8noRHzYmBGdGPRdLEC7CGq1gjpVH");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "startBoxShakeAnim,duration = " + duration);
        }
        Animation anim = new RotateAnimation(-angle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        anim.setDuration(duration / (repeateCount + 1));
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(repeateCount);

        v.clearAnimation();
        v.startAnimation(anim);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
    }

    /**
     * Grows the box from 30 percent to 106 percent in 300 ms, then from 300 to 400 ms settles it
     * at full size, both scaled about the bottom centre. The set is built with false, so each part
     * keeps its own interpolator.
     */
    public void startGiftBoxScaleAnim() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7ZKULfIKZCI0P2sYIUCrEe/MUbHKrspFDQ==");
        ScaleAnimation anim1 = new ScaleAnimation(0.3f, 1.06f, 0.3f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        anim1.setStartOffset(0);
        anim1.setDuration(300);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());

        ScaleAnimation anim2 = new ScaleAnimation(1.06f, 1, 1.06f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        anim2.setStartOffset(300);
        anim2.setDuration(100);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(anim1);
        animSet.addAnimation(anim2);
        giftBoxAnimView.startAnimation(animSet);
    }

    /**
     * Logs, and does nothing else with, the bitmap memory of the torch, both backgrounds and the
     * adapter's items, in KB computed as height × row bytes / 1024; e.g. 1920 rows of 4320 bytes
     * is 8,100 KB.
     */
    public void reportMemory() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7bTT6y733cZk3Mb89yAj9qk=");
        long memSize = 0;
        long torchMomSize = 0;
        long bg1MomSize = 0, bg2MomSize = 0;

        StringBuilder allMem = new StringBuilder("");
        if (torchImage.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) torchImage.getDrawable();
            if (drawable.getBitmap() != null) {
                Bitmap bitmap = drawable.getBitmap();
                int rowBytes = bitmap.getRowBytes();
                torchMomSize = bitmap.getHeight() * rowBytes / 1024;
                allMem.append("torch:").append(torchMomSize).append("KB").append("\n");
            }
        }

        if (backgroundImage1.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) backgroundImage1.getDrawable();
            if (drawable.getBitmap() != null) {
                Bitmap bitmap = drawable.getBitmap();
                int rowBytes = bitmap.getRowBytes();
                bg1MomSize = bitmap.getHeight() * rowBytes / 1024;
                allMem.append("bg1:").append(bg1MomSize).append("KB").append("\n");
            }
        }

        if (backgroundImage2.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) backgroundImage2.getDrawable();
            if (drawable.getBitmap() != null) {
                Bitmap bitmap = drawable.getBitmap();
                int rowBytes = bitmap.getRowBytes();
                bg2MomSize = bitmap.getHeight() * rowBytes / 1024;
                allMem.append("bg2:").append(bg2MomSize).append("KB").append("\n");
            }
        }

        memSize += torchMomSize + bg1MomSize + bg2MomSize;

        if (cityAdapter != null) {
            Pair pair = cityAdapter.getMemoryInfo();
            // The adapter returns a label and a size in KB; only positive sizes are added to the
            // total.
            if ((Long) pair.second > 0) {
                memSize += (Long) pair.second;
                allMem.append((String) pair.first).append(":").append(pair.second).append("KB").append("\n");
            }
        }
        allMem.append("totalMemorySize:").append(memSize).append("KB");
        if (QLog.isColorLevel()) {
            QLog.d(LOG_TAG, 2, "reportMemory:" + allMem);
        }
    }

    /**
     * Runs on the sub-thread looper and returns true for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7aPKkcPRONodpZSdDncHS5T/esZlXQzcnQ==");
        switch (msg.what) {
            // Duplicate reports queued meanwhile are removed. The report is then sent and
            // pendingShareCityId is set under the lock shared with doOnPause, with arg1 holding
            // the flag from sendReportMessage. The statistic is sent even when there is no
            // handler.
            case MSG_REPORT: {
                if (currentCityItem != null) {
                    if (olympicHandler != null) {
                        mainHandler.removeMessages(MSG_REPORT);
                        synchronized (this) {
                            olympicHandler.sendReport(currentCityItem.cityPicId, msg.arg1, cachedBytes);
                            isReporting = true;
                            pendingShareCityId = currentCityItem.cityId;
                        }
                    }
                    reportEvent(app, "0X80069EC", "", "", "", "");
                }
                break;
            }
            case MSG_REFRESH_TORCH: {
                if (olympicHandler != null) {
                    olympicHandler.requestTorchInfo(2);
                }
                break;
            }

            // The fire bitmap is decoded and scaled off the UI thread. Errors, including running
            // out of memory, are only logged, and FireBitmapRunnable runs on the UI thread either
            // way, so it may see a null or unscaled bitmap.
            case MSG_INIT_FIRE: {
                Resources r = getResources();
                URLDrawable.URLDrawableOptions.obtain();
                try {
                    fireBitmap = BitmapFactory.decodeResource(r, R.drawable.olympic_fire);
                    fireBitmap = OlympicUtil.scaleBitmap(fireBitmap, torchScale);
                } catch (OutOfMemoryError err) {
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "init fire oom");
                    }
                } catch (Exception err) {
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "init fire exception");
                    }
                }
                runOnUiThread(new FireBitmapRunnable(this));
                break;
            }
            // Downloads the upcoming city's picture, guide picture and configured background with
            // a null param. onDownloadProgress therefore ignores these downloads, and
            // onDownloadFinish only counts their failures.
            case MSG_PREDOWNLOAD_CITY: {
                if (msg.obj instanceof TorchInfo$CityInfo) {
                    TorchInfo$CityInfo cityInfo = (TorchInfo$CityInfo) msg.obj;
                    resourcesManager.download(cityInfo.city_pic_url, cityInfo.city_pic_md5, null, false, 2);
                    if (QLog.isColorLevel()) {
                        QLog.d(LOG_TAG, 2, "MSG_PREDOWNLOAD_CITY cityInfo.cons_pic_url = " + cityInfo.cons_pic_url + ",cityInfo.cons_pic_md5 = " + cityInfo.cons_pic_md5);
                    }
                    resourcesManager.download(cityInfo.cons_pic_url, cityInfo.cons_pic_md5, null, false, 2);

                    if (olympicManager.getActConfig() != null) {
                        OlympicActConfig$HomePageBg homePageBg = olympicManager.getActConfig().getHomePageBg(String.valueOf(cityInfo.city_id));
                        if (homePageBg != null) {
                            resourcesManager.download(homePageBg.url, homePageBg.md5, null, false, 2);
                        } else {
                            if (QLog.isColorLevel()) {
                                QLog.d(LOG_TAG, 2, "predownload city homePage is null");
                            }
                        }
                    }
                }
                break;
            }
            case MSG_STOP_REPORT: {
                stopReport();
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * After a browser page opened for result, torch info is requested again when online, no popup
     * is open and the status is 9, 2 or 4. Request code 3 with RESULT_OK rebuilds a struct message
     * from the returned bytes and sends it to the returned uin; if it cannot be rebuilt, the
     * method returns without calling super.
     */
    @Override
    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7et/+NFkELC/hNeyoWqi9Ea9b7gZruDxEDBMBIpsNEuTehoDXaA2194=");
        switch (requestCode) {
            case REQUEST_CODE_WEB:
                if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
                    if (!popupShowing && (pageStatus == 9 || pageStatus == 2 || pageStatus == 4)) {
                        Message message = mainHandler.obtainMessage(MSG_REFRESH_TORCH);
                        mainHandler.sendMessage(message);
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    AbsStructMsg structMsg = StructMsgFactory.fromBytes(data.getByteArrayExtra("stuctmsg_bytes"));
                    if (structMsg != null) {
                        String uin = data.getStringExtra("uin");
                        int uinType = data.getIntExtra("uintype", -1);
                        ShareMsgHelper.sendStructMsg(app, uin, uinType, structMsg, null);
                        break;
                    }
                    return;
                }
                break;
            default:
                break;
        }
        super.doOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts bytes to a percentage, clamped at 0 from below; e.g. 512,000 of 2,048,000 gives 25.
     * City pictures (type 2) are forwarded with the city id in obj, and the guide picture (type 3)
     * alone. Other types and params that are not load options are ignored.
     */
    @Override
    public void onDownloadProgress(String url, String md5, Object param, long curSize, long totalSize) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7TXjDP2jUBqnV8C4jYDHdT1O7+O9KImT/wfanAZqIuwSdv8FaRGMyDgNMOD951gtDZ4rwPz+MVS9");
        if (param instanceof OlympicMainActivity$LoadBitmapOptions) {
            OlympicMainActivity$LoadBitmapOptions options = (OlympicMainActivity$LoadBitmapOptions) param;
            int p = (int) (curSize * 100.0F / totalSize);
            if (p < 0) {
                p = 0;
            }
            if (QLog.isColorLevel()) {
                QLog.d(LOG_TAG, 2, "onUpdateProgeress progress = " + p + ",url = " + url);
            }

            if (options.type == 2) {
                Message msg = uiHandler.obtainMessage(UI_MSG_CITY_PROGRESS);
                msg.obj = options.refer;
                msg.arg1 = p;
                uiHandler.sendMessage(msg);
            } else if (options.type == 3) {
                Message msg = uiHandler.obtainMessage(UI_MSG_GUIDE_PROGRESS);
                msg.arg1 = p;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * For loads started here, the same options are marked downloaded and posted again through
     * loadBitmapAsync, whatever the error code. A non-zero code also increments failureCount.
     */
    @Override
    public void onDownloadFinish(String url, String md5, Object param, int errCode, String errMsg) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7S4VpZ7skeYt9dNCZgc8tOVsTinDPeGpXlIFXUytK33N/PuoCZGqdqKVX3W2n3SMTZ4rwPz+MVS9");
        if (param instanceof OlympicMainActivity$LoadBitmapOptions) {
            OlympicMainActivity$LoadBitmapOptions options = (OlympicMainActivity$LoadBitmapOptions) param;
            options.downloaded = true;
            loadBitmapAsync(options);

        }
        if (errCode != 0) {
            failureCount++;
        }
    }

    /**
     * Called by the popup animator. It dismisses the popup, clears popupShowing and restores the
     * flame, and does nothing if no animator exists.
     */
    @Override
    public void onPopupDismiss() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPFsvl1fykiZFDolPmE4ERXXKjSq8BPg/51jDYUiJorOS8puAPAkgNa0GXHcwC2HQDOOkMIooz9D7ZbeQ8+q5D4rgo3YuwqNVlU=");
        if (popupAnimator != null) {
            popupAnimator.dismiss();
            popupShowing = false;
            setFlameAnimShow(true);
        }
    }
}
