/*
 * Drives the screen where a user prepares a live broadcast before it starts. LiveCreatePageView
 * finds its views in the host activity and wires their clicks to the LiveVideoViewController it
 * was built with. It keeps the chosen title, cover, location, visibility and mode in its own
 * fields. The page has two modes, camera live and screen-record live. Switching modes resizes the
 * cover area, swaps the theme list for the game list, and the mode is saved in preferences on
 * launch and on finish. The nested CreatePageThemeRequestWrapper pages theme and game lists from
 * the theme service and feeds the adapters through the controller's UI handler. Results from the
 * picker, location, visibility and camera screens come back through onShellActivityResult, and
 * getCreateRoomInfo, getRoomLbsInfo and publishMood read the collected state; initView must run
 * first, since most other methods use the views it looks up.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import NS_MOBILE_MATERIAL.MaterialFile;
import NS_MOBILE_MATERIAL.MaterialItem;
import NS_MOBILE_MATERIAL.material_cate_get_rsp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.adapter.GameListAdapter;
import com.syteria.commoncode.module.livevideo.adapter.ThemeListAdapter;
import com.syteria.commoncode.module.livevideo.camerax.CameraPreview_40;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.camerax.pitu.compat.PiTuCompat;
import com.syteria.commoncode.module.livevideo.control.GlobalInstance;
import com.syteria.commoncode.module.livevideo.control.LossRateSendControl;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveVideoControllerInnerUtil;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveViewControlInternalUtil;
import com.syteria.commoncode.module.livevideo.debug.kapala.TestOnly.ScreenRecordCpuScoreDialog;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.RoomRightItemInfo;
import com.syteria.commoncode.module.livevideo.model.StartPageItem;
import com.syteria.commoncode.module.livevideo.model.base.LBSInfo;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPresenter;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.report.mta.PiTuReport;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.ThemeGiftService;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.service.FenvoTecThemeService;
import com.syteria.commoncode.module.livevideo.util.CheckListUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoConfigHelper;
import com.syteria.commoncode.module.livevideo.util.LiveVideoPreferenceManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.NumberFormatUtils;
import com.syteria.commoncode.module.livevideo.util.RoomRightUtil;
import com.syteria.commoncode.module.livevideo.util.SafeUtil;
import com.syteria.commoncode.module.livevideo.util.TextUtil;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.util.preference.PreferenceManager;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.livevideocomponent.adapter.KingCardResultCallback;
import com.syteria.proxy.livevideocomponent.adapter.LBSInfoResultCallback;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.app.internal.GpsInfo;
import com.jalnovik.app.internal.PoiInfo;
import com.jalnovik.proxy.lbs.model.LbsData;
import com.jalnovik.proxy.operation.OperationConst;
import com.jalnovik.widget.AddPictureActionSheet;
import com.jalnovik.widget.EmoAtUrlEditText;
import com.jalnovik.widget.QzoneAlertDialog;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.image.ExifUtil;
import com.tencent.component.utils.image.LocalImageInfo;
import com.tencent.component.widget.QzoneGuideBubbleHelper;
import com.tencent.component.widget.SafeTextView;
import com.tencent.livevideo.theme.utils.ThemeUtils;
import com.tencent.qui.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间发起页 View
 */
public class LiveCreatePageView implements View.OnClickListener,ServiceCallbackWrapper
{

    static public String TAG = LiveCreatePageView.class.getSimpleName();
    /**
     * 直播发起页最外层的父布局
     */
    private RelativeLayout mLiveCreateContainer;
    /**
     * 直播发起页最外层的分割线
     */
    private View mBottomLine;


    /**
     * 直播发起页切换摄像头按钮
     */
    private ImageView mSwitchCamera;
    /**
     * 直播发起页关闭按钮
     */
    private TextView mCreateCloseBtn;
    /**
     * 直播标题输入框
     */
    private EmoAtUrlEditText mCreateVideoTitle;
    /**
     * 定位与权限按钮的父LinearLayout
     */
    private LinearLayout mLbsAndPriLayout;
    /**
     * 直播封面的FrameLayout（装载预览View）
     */
    private FrameLayout mCoverMainLayout;
    /**
     * 添加封面按钮
     */
    private TextView mAddCoverBtn;
    /**
     * 代表直播间封面的ImageView
     */
    private AsyncImageView mCoverIv;
    /**
     * 定位按钮
     */
    private Button mLbsBtn;
    /**
     * 权限按钮
     */
    private Button mPriBtn;
    /**
     * 发出直播按钮
     */
    SafeTextView mLaunchLiveBtn;
    /**
     * 发起直播及直播协议所在的LinearLayout
     */
    LinearLayout mLaunchLiveVideoLayout;
    /**
     * 主题类型的RecyclerView
     */
    RecyclerView mThemeRecyclerView;

    /**
     * Horizontal list of recommended games shown in place of mThemeRecyclerView while the page is
     * in screen-record mode; its adapter receives items filtered by mScreenRecordType.
     */
    RecyclerView mGameRecyclerView;
    /**
     * 主题列表或游戏列表的标题
     */
    TextView mChooseThemeTitleTv;
    /**
     * 阅读并同意直播协议的LinearLayout
     */
    LinearLayout mAgreementLayout;
    /**
     * 直播协议
     */
    SafeTextView mAgreementText2;
    /**
     * 余额收益
     */
    SafeTextView mStarTv;
    /**
     * 王卡用户提示
     */
    SafeTextView mKingCardText;
    /**
     * 直播广场所在的布局
     */
    View mGoLiveSquareLayout;
    /**
     * 去往直播广场
     */
    TextView mGoLiveSquareTv;

    /**
     * 直播方式相关组件的父容器
     */
    private RelativeLayout mChooseOrientionModeLayout;
    /**
     * Tab label for screen-record live; it and mNormalLiveVideoBtn trade colorPressedStr and
     * colorUnpressedStr to mark which mode is current.
     */
    private TextView mScreenRecordBtn;
    /**
     * Red dot on the screen-record tab; initGameView shows it while the
     * lv_create_page_screen_record_red_dot preference is still true, and
     * changeToScreenRecordLiveVideo2 writes false so it stays hidden afterwards.
     */
    private ImageView mScreenRecordRedDot;
    private TextView mNormalLiveVideoBtn;
    /**
     * Parsed with Color.parseColor on each tab switch: the selected tab takes the first color, the
     * other tab the second.
     */
    private String colorPressedStr = "#000000";
    private String colorUnpressedStr = "#707070";

    //发起页类型 1:普通直播 2:录屏直播
    private int mCurrentLiveType = 1;
    /**
     * 横版录屏直播 或者 竖版录屏直播
     */
    private View mScreenRecordHorizontalBtn;
    /**
     * Tapping this button, or the horizontal one, sets the controller's orientation flag and
     * reloads the game list for that orientation, unless the page was opened from a game.
     */
    private View mScreenRecordVerticalBtn;
    /**
     * Orientation icons; the selected one gets the click drawable and the other the normal
     * drawable, both in onClick and in changeToScreenRecordLiveVideo2.
     */
    private ImageView mScreenRecordHorziontalIv, mScreenRecordVerticalIv;
    /**
     * 普通直播、屏幕直播下方的引导线
     */
    private View mNormalLiveVideoGuideLine;
    /**
     * Underline of the screen-record tab, visible only while mCurrentLiveType is 2.
     */
    private View mScreenRecordLiveVideoGuideLine;

    /**
     * 普通直播、屏幕直播切换的进度条
     */
    private ProgressBar mLiveModeChangePb;

    /**
     * Shared by theme and game loading: whichever of loadThemeData or loadGameData runs first
     * creates it and gives it both adapters, the UI handler and the load-more listener, so later
     * calls reuse its paging position and cached game lists.
     */
    CreatePageThemeRequestWrapper mCreatePageThemeRequestWrapper;
    private ThemeListAdapter mThemeAdapter;
    private GameListAdapter mGameAdapter;
    /**
     * Load-more listener of the theme list; the wrapper marks it loading or finished, and its
     * onLoadMore asks for the next theme page.
     */
    ThemeListAdapter.OnLoadMoreScrollListener mOnLoadMoreScrollListener;

    /**
     * True until the first game-list request, so switching tabs again does not refetch unless
     * loadGameData is told to refresh.
     */
    private boolean isFirstLoadGameData = true;
    /**
     * Visibility options received in initPrivShowState; used to turn mPrivInt or mPrivFlag into
     * display text and passed on to the visibility chooser.
     */
    public ArrayList<RoomRightItemInfo> mRoomRightItemInfos;
    /**
     * Items from the last setStartPageItem call, which fill the balance and rank labels.
     */
    public ArrayList<StartPageItem> mStartPageItems;
    private View mTabOccupyView;
    /**
     * Location sent with the room. It is created only by the automatic location callback in
     * initView, so when that lookup is off it stays null, the location result leaves it alone and
     * getRoomLbsInfo returns null.
     */
    private LBSInfo mLBSInfo;

    /**
     * 两个直播模式的父容器
     */
    private View mBothTitleLayout;
    /**
     * 屏幕直播的textview
     */
    private TextView mOneTitleTv;
    /**
     * Last keyboard state the title layout listener acted on. It starts at 0 and is set to -1
     * after a mode switch; neither equals KB_SHOWN or KB_HIDDEN, so the next layout pass always
     * re-applies the layout for the current state.
     */
    private int mKeyboardState;

    /**
     * 个人排名
     */
    TextView mPersonalRankTv;
    /**
     * Browser target for the personal rank label, taken from the itemUrl of the type 6 start-page
     * item; when empty the tap only logs.
     */
    private String mPersonalRankUrl;
    /**
     * 家族排名
     */
    TextView mFamilyRankTv;

    private String mFamilyRankUrl;
    private String mPersonalRank;
    private String mFamilyRank;
    /**
     * Camera preview kept by addPreviewView when it is a CameraPreview_40; changeCoverRatio
     * resizes its height along with the cover.
     */
    CameraPreview_40 mPreviewView;

    /**
     * Label placed before the amount in mStarTv, taken from the itemName of the type 3 start-page
     * item.
     */
    String mBalanceItemName;

    /**
     * Set by openEntryForDebug in debug builds; when true, isCanScreenRecordLiveVideo skips the
     * API level and CPU score checks.
     */
    boolean bOpenEntryForDebug;

    /**
     * Owner of this page; supplies the host activity, the UI handler and the mode, game and room
     * state read throughout.
     */
    private LiveVideoViewController mController;

    /**
     * Derives the first screen-record orientation from the controller: horizontal gives
     * mScreenRecordType 1, otherwise 2. No views exist until initView runs.
     */
    public LiveCreatePageView(LiveVideoViewController controller)
    {
        mController = controller;
        mScreenRecordType = mController.mIsHorizontalScreenRecord ? 1 : 2;
    }

    /**
     * Info logging under TAG through FLog; logE below is the error-level counterpart.
     */
    static public void log(String msg)
    {
        FLog.i(TAG, msg);
    }

    static public void logE(String msg)
    {
        FLog.e(TAG, msg);
    }
    /**
     * Kept after the first inflate so that repeated initView calls skip inflating; a ViewStub can
     * be inflated only once and is removed from the hierarchy when it is.
     */
    private ViewStub mLiveCreateStub;
    /**
     * Builds the page inside the host activity and does nothing when the controller has no
     * activity. It looks up every view, installs click, layout and text listeners, and starts the
     * location, tip and permission checks. It ends by restoring the mode saved on the last visit.
     */
    public void initView()
    {
        final Activity shellActivity = mController.getShellActivity();
        if (shellActivity != null)
        {
            if (mLiveCreateStub == null)
            {
                mLiveCreateStub = (ViewStub) shellActivity.findViewById(R.id.qz_layer_host_create_new_viewstub_v3);
                mLiveCreateStub.inflate();
            }
            // The container is looked up again on each call, so the fields point to the views
            // currently in the activity; later lookups are scoped to it or to
            // mLaunchLiveVideoLayout.
            mLiveCreateContainer = (RelativeLayout) shellActivity.findViewById(R.id.qav_create_live_container_layout);
            mBottomLine = mLiveCreateContainer.findViewById(R.id.qav_create_live_bottom_line);
            mCreateCloseBtn = (TextView)mLiveCreateContainer.findViewById(R.id.qav_create_live_close);
            mSwitchCamera = (ImageView)mLiveCreateContainer.findViewById(R.id.qav_create_live_switch_camera);
            mCreateVideoTitle = (EmoAtUrlEditText) mLiveCreateContainer.findViewById(R.id.qav_create_live_title);
            mCoverMainLayout = (FrameLayout)mLiveCreateContainer.findViewById(R.id.qav_create_live_cover_layout);
            mAddCoverBtn = (TextView)mLiveCreateContainer.findViewById(R.id.qav_create_live_cover_add_cover_btn);
            mStarTv = (SafeTextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_star_tv);

            mCoverIv = (AsyncImageView)mLiveCreateContainer.findViewById(R.id.qav_create_live_cover_iv);
            mLbsAndPriLayout = (LinearLayout) mLiveCreateContainer.findViewById(R.id.qav_create_live_lbs_and_pri_layout);
            mLbsBtn = (Button)mLiveCreateContainer.findViewById(R.id.qav_create_live_lbs_btn);
            mPriBtn = (Button)mLiveCreateContainer.findViewById(R.id.qav_create_live_priv_btn);
            mChooseThemeTitleTv = (TextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_theme_title);
            mThemeRecyclerView = (RecyclerView) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_theme_rv);
            mGameRecyclerView = (RecyclerView) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_game_rv);

            mLaunchLiveVideoLayout = (LinearLayout) mLiveCreateContainer.findViewById(R.id.qav_create_live_launch_live_video_layout);
            mLaunchLiveBtn = (SafeTextView) mLaunchLiveVideoLayout.findViewById(R.id.qav_create_live_launcher_btn);
            mAgreementLayout = (LinearLayout) mLaunchLiveVideoLayout.findViewById(R.id.qav_create_live_agreement_layout);
            mAgreementText2 = (SafeTextView) mLaunchLiveVideoLayout.findViewById(R.id.qav_create_live_agreement_text_2);
            mKingCardText =  (SafeTextView )mLaunchLiveVideoLayout.findViewById(R.id.qav_create_live_king_card_text);
            mGoLiveSquareTv = (TextView) mLaunchLiveVideoLayout.findViewById(R.id.qav_create_live_go_live_square);
            mGoLiveSquareLayout = (View) mLaunchLiveVideoLayout.findViewById(R.id.qav_create_live_go_live_square_layout);

            mChooseOrientionModeLayout = (RelativeLayout) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_live_mode_btn_layout);
            mScreenRecordBtn = (TextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_screen_record_tv);
            mScreenRecordRedDot = (ImageView) mLiveCreateContainer.findViewById(R.id.qav_create_live_screen_record_red_dot);
            mNormalLiveVideoBtn = (TextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_normal_tv);
            mScreenRecordHorizontalBtn = (View) mLiveCreateContainer.findViewById(R.id.qav_create_screen_horizontal_layout);
            mScreenRecordVerticalBtn = (View) mLiveCreateContainer.findViewById(R.id.qav_create_screen_vertical_layout);
            mNormalLiveVideoGuideLine = (View) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_mode_normal_guideline_view);
            mScreenRecordLiveVideoGuideLine = (View) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_mode_record_guideline_view);
            mTabOccupyView =  (View) mLiveCreateContainer.findViewById(R.id.qav_create_live_choose_mode_title_occupy_view);
            mScreenRecordHorziontalIv = (ImageView) mLiveCreateContainer.findViewById(R.id.qav_create_screen_horizontal_iv);
            mScreenRecordVerticalIv = (ImageView) mLiveCreateContainer.findViewById(R.id.qav_create_screen_vertical_iv);

            mLiveModeChangePb = (ProgressBar) mLiveCreateContainer.findViewById(R.id.qav_create_live_progressbar);

            mBothTitleLayout = (View) mLiveCreateContainer.findViewById(R.id.qav_create_live_both_title);
            mOneTitleTv = (TextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_one_title);

            mPersonalRankTv = (TextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_personal_rank);
            mFamilyRankTv = (TextView) mLiveCreateContainer.findViewById(R.id.qav_create_live_family_rank);

            // Rank labels send their clicks to onClick, which opens mPersonalRankUrl or
            // mFamilyRankUrl.
            mPersonalRankTv.setOnClickListener(this);
            mFamilyRankTv.setOnClickListener(this);

            //设置默认情况下发起直播按钮不可点击
            setLaunchLiveBtnEnable(false);

            // Gives the theme list its horizontal layout manager, spacing, load-more listener and
            // adapter; no data is requested here, loadThemeData does that.
            initThemeView();

            // Sets up the game list the same way and schedules the red-dot check; the list stays
            // empty until loadGameData runs.
            initGameView();

            // Registers for skin changes so a game-launched page keeps its add-cover text color
            // after a theme switch.
            initThemeChangeListener();

            // A tap on the page background hides the soft keyboard through the controller.
            mLiveCreateContainer.setOnClickListener(this);
            mLaunchLiveBtn.setOnClickListener(this);
            mSwitchCamera.setOnClickListener(this);
            mCreateCloseBtn.setOnClickListener(this);
            mStarTv.setOnClickListener(this);

            mNormalLiveVideoBtn.setOnClickListener(this);
            mScreenRecordBtn.setOnClickListener(this);
            mScreenRecordHorizontalBtn.setOnClickListener(this);
            mScreenRecordVerticalBtn.setOnClickListener(this);
            mCoverIv.setOnClickListener(this);

            // In debug builds a long press on the launch button calls the controller's
            // setRecordEnabled.
            if(LiveVideoEnvPolicy.g().isDebug()){
                mLaunchLiveBtn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(mController != null){
                            mController.setRecordEnabled();
                        }
                        return true;
                    }
                });
            }

            //此时的mThemeRecyclerView 和mLaunchLiveBtn 的位置可能都是0，因此在切换直播方式时还会再次添加监听
            mLaunchLiveBtn.getViewTreeObserver().addOnGlobalLayoutListener(mInitLayoutViewListener);

            // The hint depends on the static sLiveType left by the last launch: 2 gives the
            // configured screen-record tip, anything else the config helper's hint; initMode may
            // change the hint again.
            if(null != mController && LiveVideoViewController.sLiveType == 2)
            {
                //如果此时属于录屏直播
                String textTitle = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoLaunchRecordScreenTip", "边玩边直播，一起欢乐");
                mCreateVideoTitle.setHint(textTitle);
            }
            else
            {  //默认情况下设置
                mCreateVideoTitle.setHint(LiveVideoConfigHelper.getInstance().getCreateLiveVideoHint());
            }

            mCreateVideoTitle.setClearFocusOnBack(true);
            // Title length is limited by NameLengthFilter, whose limit comes from the
            // MaxInputLengthEn config (200 when unset); the watcher below passes text changes to
            // the controller and this page.
            int maxInputLengthEn = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "MaxInputLengthEn", 200);
            InputFilter[] filters = new InputFilter[]
                    { new LiveVideoControllerInnerUtil.NameLengthFilter(maxInputLengthEn) };
            mCreateVideoTitle.setFilters(filters);
            mCreateVideoTitle.addTextChangedListener(new LiveViewControlInternalUtil.CreateEditTextWatcher(mController, mCreateVideoTitle,this));

            // Detects the soft keyboard from layout changes of the title and rearranges the page.
            // When the keyboard is shown, the theme, game, location and mode rows hide, and the
            // launch row also hides if it no longer fits. When the keyboard is hidden, they come
            // back.
            mCreateVideoTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {

                @Override
                public void onGlobalLayout()
                {

                    // Skips passes before the title is measured or after the container is gone.
                    if (mCreateVideoTitle == null || mCreateVideoTitle.getHeight() == 0 || mLiveCreateContainer ==null){
                        return;
                    }
                    // On the first measured pass the caret moves to the start of the title, once
                    // per page instance.
                    if (!mHasSetTitleHeight)
                    {
                        mHasSetTitleHeight = true;
                        mCreateVideoTitle.setSelection(0);
                    }
                    Rect r = new Rect();
                    mLiveCreateContainer.getWindowVisibleDisplayFrame(r);

                    // The keyboard counts as shown when more than 100 px of the root view lie
                    // below the visible frame; for example a root of 1920 px with r.bottom 1100
                    // leaves 820 px covered, so KB_SHOWN.
                    int state = (mLiveCreateContainer.getRootView().getHeight() - r.bottom) > 100 ? KB_SHOWN : KB_HIDDEN;

                    // Only a change of state acts, so relayouts that keep the same state do
                    // nothing here.
                    if (state != mKeyboardState)
                    {
                        mKeyboardState = state;
                        if (mKeyboardState == KB_SHOWN)
                        {
                            log("initCreateLiveVideoViewV3, KB_SHOWN");
                            adjustStartButtonMarginBottom(true);
                            int[] pos = new int[2];
                            mCoverMainLayout.getLocationInWindow(pos);
                            // Space between the bottom of the cover area and the top of the
                            // keyboard; with r.bottom 1100, cover top 300 and height 420 this is
                            // 380 px, and a launch row taller than that is hidden instead of being
                            // overlapped.
                            int leftForStartToCastButton = r.bottom - (pos[1] + mCoverMainLayout.getHeight());
                            if (leftForStartToCastButton < mLaunchLiveVideoLayout.getHeight())
                            {
                                mLaunchLiveVideoLayout.setVisibility(View.GONE);
                            }
                            else if (mLaunchLiveVideoLayout.getVisibility() == View.GONE)
                            {
                                mLaunchLiveVideoLayout.setVisibility(View.VISIBLE);
                            }

                            // Hides the lists right away; resetCreateCoverView restores them later
                            // only for the hidden state.
                            resetCreateCoverView(true);
                        }
                        else if (mKeyboardState == KB_HIDDEN)
                        {
                            // The launch row may have been hidden while the keyboard was up, so it
                            // is shown again before the lists return.
                            if (mLaunchLiveVideoLayout.getVisibility() == View.GONE)
                            {
                                mLaunchLiveVideoLayout.setVisibility(View.VISIBLE);
                            }

                            log("initCreateLiveVideoViewV3, KB_HIDDEN");

                            adjustStartButtonMarginBottom(false);

                            resetCreateCoverView(false);

                        }
                    }
                }
            });
            // The location button opens the location chooser through onClick.
            mLbsBtn.setOnClickListener(this);

            // An empty text shows the default location prompt.
            setLbsText("");

            // The automatic location lookup on open runs only when launchPageGetLocation is 1;
            // otherwise mLBSInfo and mDefaultPoiInfo are not set here.
            boolean autoGetLocation = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting",
                    "launchPageGetLocation", 0) == 1;

            if (autoGetLocation)
            {
                // The callback keeps the raw result as mDefaultPoiInfo for publishMood, fills
                // mLBSInfo for the room, and shows the place through updateAddress as a coarse
                // point.
                LiveVideoEnvPolicy.g().getCurrentPoiInfo(new LBSInfoResultCallback() {
                    @Override
                    public void onResult(PoiInfo poiInfo) {
                        mDefaultPoiInfo = poiInfo;
                        mLBSInfo = new LBSInfo();
                        // 900 stays in both coordinates when the result or its gps info is
                        // missing; updateAddress and getRoomLbsInfo write the same value when they
                        // clear the location.
                        mLBSInfo.latitude = 900;
                        mLBSInfo.longitude = 900;
                        if (mDefaultPoiInfo != null) {
                            mLBSInfo.lbs_id = mDefaultPoiInfo.poiName;
                            if (mDefaultPoiInfo.gpsInfo != null) {
                                // Gps values are integers scaled by one million, so 39904200
                                // becomes 39.9042.
                                mLBSInfo.latitude = mDefaultPoiInfo.gpsInfo.latitude / 1000000f;
                                mLBSInfo.longitude = mDefaultPoiInfo.gpsInfo.longtitude / 1000000f;
                            }

                            // Copies the result into the LbsData.PoiInfo type that updateAddress,
                            // the location chooser and getCreateRoomInfo use. The copy gets the
                            // fixed id live_coarse_poi_id, and its other fields take fixed
                            // defaults.
                            LbsData.PoiInfo pPoiInfo = new LbsData.PoiInfo();
                            pPoiInfo.poiId = "live_coarse_poi_id";
                            if (mDefaultPoiInfo.gpsInfo != null) {
                                LbsData.GpsInfo pGpsInfo = new LbsData.GpsInfo(0, 0, 0, 0);
                                pGpsInfo.latitude = mDefaultPoiInfo.gpsInfo.latitude;
                                pGpsInfo.altitude = mDefaultPoiInfo.gpsInfo.altitude;
                                pGpsInfo.gpsType = mDefaultPoiInfo.gpsInfo.gpsType;
                                pGpsInfo.longtitude = mDefaultPoiInfo.gpsInfo.longtitude;
                                pPoiInfo.gpsInfo = pGpsInfo;
                            }
                            pPoiInfo.address = mDefaultPoiInfo.poiName;
                            pPoiInfo.poiName = mDefaultPoiInfo.poiName;
                            pPoiInfo.poiType = 980001;
                            pPoiInfo.poiTypeName = "";
                            pPoiInfo.districtCode = 0;
                            pPoiInfo.distance = 0;
                            pPoiInfo.hotValue = 0;
                            pPoiInfo.phoneNumber = "";
                            pPoiInfo.poiDefaultName = mDefaultPoiInfo.poiDefaultName;
                            pPoiInfo.isCustomPoi = false;
                            pPoiInfo.mWeather = null;

                            pPoiInfo.orderType = 1;
                            pPoiInfo.poiNum = 0;
                            pPoiInfo.dianPingId = "";
                            pPoiInfo.showPoi = 0;

                            // Sets mCurrentPoiInfo and the button text from the copy.
                            updateAddress(pPoiInfo);

                        }
                    }
                });
            }


            // Starting visibility text for value 1; replaced by initPrivShowState or by a chooser
            // result.
            mPrivText = LiveVideoEnvPolicy.g().getPrivNameFromShuoShuo(1);

            // Waits until the visibility button has a width, then removes itself so the work runs
            // once.
            mPriBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if (mPriBtn == null || mPriBtn.getWidth() == 0)
                    {
                        return;
                    }
                    mPriBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // In controller mode 1 the button's icon and text are refreshed 2 s after that
                    // first layout.
                    if (mController.getMode() == 1)
                    {
                        mPriBtn.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                updatePrivTextAndDrawable();
                            }
                        }, 2000);
                    }
                }
            });
            mPriBtn.setOnClickListener(this);
            //初始化封面
            mAddCoverBtn.setOnClickListener(this);
            // 圆角
            mCoverIv.setAsyncImageProcessor(new RoundCornerProcessor(ViewUtils.dpToPx(6)));
            // Per-account flag, keyed by uin, in a guide preference file. It defaults to true, and
            // true shows the agreement link and hides mKingCardText.
            final SharedPreferences settings = shellActivity.getApplicationContext().getSharedPreferences("video_live_guide_6_5_", 0);
            mIsShowLiveGuide = settings.getBoolean(LiveVideoAccountUtil.getInstance().getUin(), true);
            mAgreementText2.setVisibility(mIsShowLiveGuide ? View.VISIBLE : View.GONE);
            if (mIsShowLiveGuide)
            {
                mKingCardText.setVisibility(View.GONE);
                mAgreementText2.setOnClickListener(this);
            }
            // The asynchronous answer decides mKingCardText. The view is shown with the configured
            // tip, and a report is sent, only when the agreement guide is hidden and the answer is
            // true; any other case hides it. Both branches go through postToUiThread before
            // touching the view.
            LiveVideoEnvPolicy.g().isCurrentKingCard(new KingCardResultCallback() {
                @Override
                public void onResult(boolean isKingCard) {
                    if (!mIsShowLiveGuide && isKingCard) {
                        mController.postToUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                if (mKingCardText != null){
                                    mKingCardText.setVisibility(View.VISIBLE);
                                    String tip =  LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoKingCardTip", "你是示例王卡用户，发起直播免流量");
                                    LiveReporter.getInstance().reportToDC00321(1,"8","200",null,null,false,false);
                                    mKingCardText.setText(tip);
                                }

                            }
                        });
                    } else {
                        mController.postToUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                if (mKingCardText != null){
                                    mKingCardText.setVisibility(View.GONE);
                                }

                            }
                        });

                    }
                }
            });

            mGoLiveSquareLayout.setOnClickListener(this);
            // When the agreement guide is shown on screens with density below 2, the theme title
            // and launch button margins are set to 17 dp and 5 dp.
            if (mIsShowLiveGuide)
            {
                DisplayMetrics dm = shellActivity.getResources().getDisplayMetrics();
                if (dm.density < 2)
                {
                    ViewUtil2.setViewMargin(mChooseThemeTitleTv, -1, -1, ViewUtils.dpToPx(17), -1);
                    ViewUtil2.setViewMargin(mLaunchLiveBtn, -1, -1, -1, ViewUtils.dpToPx(5));
                }
            }
            // Applies the keyboard-hidden margin (20 dp) to the launch button, which takes effect
            // only when the guide is not shown.
            adjustStartButtonMarginBottom(false);

            // The switch-camera button is hidden when the device reports one camera or none.
            int cameraCount = CaptureLogic.obtainCaptureInterface().getCameraNum();
            if (cameraCount <= 1)
            {
                mSwitchCamera.setVisibility(View.GONE);
            }



            // With launchPageShowIMM set to 1 the keyboard is requested on the title 500 ms after
            // setup.
            int show = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "launchPageShowIMM", 0);
            if (mController.mUIHandler!=null && show == 1)
            {
                mController.mUIHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showImmIfNeed();
                    }
                }, 500);
            }

            // Shows a non-cancelable dialog right away if the base native library did not load.
            checkPiTuBaseSoPermission();

            // The camera permission check and device report run 700 ms later, after the 500 ms
            // keyboard request.
            if(this.mController.mUIHandler != null){
                this.mController.mUIHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        checkCameraPermission();
                        PiTuReport.g().reportDeviceInfo();
                    }
                }, 700);
            }

            initLaunchDebug();

            // A page opened from a game hides the mode and list rows.
            updateUiItemForThirdGame();

            // Restores the mode last saved by saveCurrentMode; it needs the views and listeners
            // set up above.
            initMode();

        }
    }

    /**
     * Reads launchPageMode from global preferences (1 when unset); value 2 switches to the
     * screen-record tab with no delay, and any other value keeps the camera-live setup above.
     */
    private void initMode(){
        int mode = LiveVideoPreferenceManager.getLiveVideoGloBalSp("launchPageMode", 1);
        if (mode == 2)
        {
            doOnSwitchRecordTab(0); //无动画立即执行
            FLog.d(TAG, "进入发起页，展示录屏直播tab");
        }
    }

    //选中的游戏是否已安装
    private boolean mHasInstallGame = false;

    /**
     * 从第三方入口拉起的应用
     */
    private void updateUiItemForThirdGame(){
        // INVISIBLE instead of GONE keeps the rows' space, so the layout does not shift when a
        // game-launched page hides them. Visibility restores in resetCreateCoverView and
        // changeToScreenRecordLiveVideo2 call this afterwards so the hidden state wins.
        if(mController != null && mController.mIsFromGame ){
            if(mChooseOrientionModeLayout != null){
                mChooseOrientionModeLayout.setVisibility(View.INVISIBLE);
            }

            if(mChooseThemeTitleTv != null){
                mChooseThemeTitleTv.setVisibility(View.INVISIBLE);
            }

            if(mGameRecyclerView != null){
                mGameRecyclerView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 改变封面长宽
     */
    public void changeCoverRatio(int width, int height){
        // Resizes the cover frame to width by height px and the preview's height to match; the
        // preview width stays MATCH_PARENT as set in addPreviewView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mCoverMainLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mCoverMainLayout.setLayoutParams(layoutParams);
        mCoverMainLayout.requestLayout();
        if(mPreviewView !=null){
            FrameLayout.LayoutParams mGLLp = (FrameLayout.LayoutParams)mPreviewView.getLayoutParams();
            mGLLp.height = height;
            mPreviewView.setLayoutParams(mGLLp);
        }
    }
/**
 * 提示用户base so 加载异常
 * */
    public void checkPiTuBaseSoPermission(){
        // Checks whether the base native library loaded. If not, a non-cancelable dialog asks the
        // user to reopen, and its button ends the process through LiveVideoUtil.killProgress. The
        // load state is reported in both cases.
        boolean isPiTuBaseSoReady = PiTuCompat.isPiTuBaseSoLoaded();
        if (!isPiTuBaseSoReady) {
            QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(getShellActivity());
            builder.setTitle("提示");
            builder.setMessage("直播组件加载异常，请重新打开");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                //追加事件
                public void onClick(DialogInterface dialog, int which) {
                    LiveVideoUtil.killProgress();
                }
            });
            builder.setStyle(10);
            builder.setCancelable(false);
            builder.setCancelableOnTouchOutside(false);
            builder.create().show();
        }
        PiTuReport.g().reportPiTuBaseSoLoadState(isPiTuBaseSoReady);
    }

    /**
     * 提示用户摄像头请求权限
     */
    public void checkCameraPermission(){
            // If the capture interface reports no camera permission, a non-cancelable dialog
            // explains it. Its button closes the page by clicking the close button, which opens
            // the controller's quit dialog. The result and the camera count are reported either
            // way.
            boolean hasCameraPermission = CaptureLogic.obtainCaptureInterface().hasCameraPermission();
            if (! hasCameraPermission) {
                QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(getShellActivity());
                builder.setTitle("提示");
                builder.setMessage("摄像头运行异常,请打开摄像头权限后再试");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    //追加事件
                    public void onClick(DialogInterface dialog, int which) {
                        mCreateCloseBtn.performClick();
                    }
                });
                builder.setStyle(10);
                builder.setCancelable(false);
                builder.setCancelableOnTouchOutside(false);
                builder.create().show();
            }
        PiTuReport.g().reportCameraPermissionWhenStart(hasCameraPermission,CaptureLogic.getNumberOfCameras());
    }

    /**
     * Acts only when the agreement guide is hidden: the launch button's bottom margin becomes 10
     * dp with the keyboard shown and 20 dp without it.
     */
    public void adjustStartButtonMarginBottom(boolean keyboardShow){
        if (!mIsShowLiveGuide)
        {
            int marginBottom = 0;
            if(keyboardShow){
                marginBottom = ViewUtils.dpToPx(10);
            }else{
                marginBottom = ViewUtils.dpToPx(20);
            }
            ViewUtil2.setViewMargin(mLaunchLiveBtn, -1, -1, -1,marginBottom);
        }
    }

    /**
     * 初始化主题
     */
    private void initThemeView()
    {
        // The theme list scrolls horizontally with 8 dp between items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getShellActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThemeRecyclerView.setLayoutManager(linearLayoutManager);
        mThemeRecyclerView.addItemDecoration(new ThemeListAdapter.ThemeDecoration(ViewUtils.dpToPx(8)));
        // Loads the next page when scrolled near the end, but only after the first loadThemeData
        // call has created the wrapper; the wrapper itself stops at the last page.
        mOnLoadMoreScrollListener = new ThemeListAdapter.OnLoadMoreScrollListener(linearLayoutManager)
        {

            @Override
            public void onLoadMore()
            {
                if (mCreatePageThemeRequestWrapper != null)
                {
                    log("ThemeList->onLoadMore");
                    loadThemeData(false);
                }
            }
        };
        mThemeRecyclerView.setOnScrollListener(mOnLoadMoreScrollListener);
        mThemeAdapter = new ThemeListAdapter(mThemeRecyclerView);
        mThemeRecyclerView.setAdapter(mThemeAdapter);
    }

    /**
     * 初始化游戏列表
     */
    private void initGameView()
    {
        // The red-dot check waits 500 ms and then reads the preference on the view's thread.
        if (mScreenRecordRedDot != null)
        {
            mScreenRecordRedDot.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (LiveVideoPreferenceManager.getLiveVideoSp("lv_create_page_screen_record_red_dot", true))
                    {
                        mScreenRecordRedDot.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mScreenRecordRedDot.setVisibility(View.GONE);
                    }
                }
            }, 500);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getShellActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGameRecyclerView.setLayoutManager(linearLayoutManager);
        // Games are spaced 21 dp apart; the adapter also gets the controller.
        mGameRecyclerView.addItemDecoration(new GameListAdapter.GameDecoration(ViewUtils.dpToPx(21)));
        mGameAdapter = new GameListAdapter(mGameRecyclerView,mController);
        mGameRecyclerView.setAdapter(mGameAdapter);
    }

    /**
     * Called by the wrapper after each game-list response. When the page was opened from a game
     * with a known package name, it looks for a list item whose jump list contains that package.
     * It then loads that item's first file URL as a full-screen theme.
     */
    private GameListAdapter.IOnGetGameListListener mOnGetGameListListener = new GameListAdapter.IOnGetGameListListener() {
        @Override
        public void onSuccess(ArrayList<GameListAdapter.GameItem> data) {
            //第三方拉起游戏进入发起页时会收到回调，根据游戏包名查找后台列表中的游戏主题包
            if(mController != null && mController.mIsFromGame && !TextUtils.isEmpty(mController.mGamePackgeName) && data != null){
                FLog.d(TAG, "游戏列表个数:" + data.size() + ", 游戏包名:"+ mController.mGamePackgeName );
                String url = "";
                // break leaves only the package loop of the current item; the outer loop keeps
                // scanning, so a later item that also matches replaces url.
                for (GameListAdapter.GameItem item : data){
                    //遍历找到跳转playapp的逻辑，游戏主题包URL
                    for (String pkg : item.jumpUrlList){
                        if(TextUtils.equals(pkg,mController.mGamePackgeName)){
                            // A matching item without files is logged and the search goes on.
                            if(item.vecFile != null && item.vecFile.size() != 0){
                                MaterialFile vecFile = item.vecFile.get(0);
                                url = vecFile.strUrl;
                                FLog.d(TAG, "游戏名:" + vecFile.strName + ",游戏主题包:" + vecFile.strUrl);
                                break;
                            }else{
                                FLog.d(TAG, "后台游戏列表中跳转链接为空");
                            }
                        }
                    }
                    FLog.d(TAG, "gameList " + item);
                }
                // Large-screen mode is set before the URL is posted on the live_video_theme event,
                // the same event sendSetThemeRequest uses.
                if(!TextUtils.isEmpty(url))
                {
                    //设置大屏并加载游戏主题包
                    CustomResourceService.getInstance().setIsSmallScreenMode(false);
                    EventCenter.getInstance().post(new EventSource("live_video_theme"), 1, url);
                }

            }else{
                FLog.d(TAG, "游戏列表为空或不是从第三方跳转过来");
            }

        }
    };

    /**
     * 装载主题数据
     */
    public void loadThemeData(boolean shouldAddDefault)
    {
        // shouldAddDefault puts a default entry with id 0 and an empty cover ahead of any server
        // items.
        if (shouldAddDefault)
        {
            ThemeListAdapter.ThemeItem itemDefault = new ThemeListAdapter.ThemeItem();
            itemDefault.themeCover = "";
            itemDefault.themeName = "默认";
            itemDefault.themeId = 0;
            mThemeAdapter.addData(itemDefault);
        }

        // Creates the shared wrapper if loadGameData has not already done so.
        if (mCreatePageThemeRequestWrapper == null)
        {
            mCreatePageThemeRequestWrapper = new CreatePageThemeRequestWrapper();
            mCreatePageThemeRequestWrapper.setThemeAdapter(mThemeAdapter);
            mCreatePageThemeRequestWrapper.setGameAdapter(mGameAdapter);
            mCreatePageThemeRequestWrapper.setHandler(mController.mUIHandler);
            mCreatePageThemeRequestWrapper.setOnLoadMoreScrollListener(mOnLoadMoreScrollListener);
        }
        // Requests the next theme page, or only marks the list finished when the last response
        // said there are no more.
        mCreatePageThemeRequestWrapper.getThemeList();
    }

    /**
     * 加载游戏列表数据，只在首次或需要刷新时请求
     */
    public void loadGameData(int type,boolean needRefresh){
        // Requests games only on the first call or when needRefresh is true; the listener is added
        // each time, but the wrapper ignores duplicates.
        if(isFirstLoadGameData || needRefresh){
            if(mCreatePageThemeRequestWrapper == null){
                mCreatePageThemeRequestWrapper = new CreatePageThemeRequestWrapper();
                mCreatePageThemeRequestWrapper.setThemeAdapter(mThemeAdapter);
                mCreatePageThemeRequestWrapper.setGameAdapter(mGameAdapter);
                mCreatePageThemeRequestWrapper.setHandler(mController.mUIHandler);
                mCreatePageThemeRequestWrapper.setOnLoadMoreScrollListener(mOnLoadMoreScrollListener);
            }
            //第三方拉起游戏判断 游戏是否在后台列表中
            mCreatePageThemeRequestWrapper.addGetGameListListener(mOnGetGameListListener);
            // type is the orientation (1 horizontal, 2 vertical) used to filter the response.
            mCreatePageThemeRequestWrapper.setScreenRecordType(type);
            mCreatePageThemeRequestWrapper.getGameList();
            // Cleared once the request is sent, not when it succeeds, so a failed first load is
            // not repeated without needRefresh.
            isFirstLoadGameData = false;
        }

    }


    /**
     * 发送设置主题的请求
     */
    public void sendSetThemeRequest()
    {
        // Decides the theme for the room. No selection, a hidden theme list or screen-record mode
        // reset the theme ids to 0 and switch themes off. Otherwise the selected id is stored, and
        // the file chosen by its bSmallScreen extra is posted on the live_video_theme event.
        if (mThemeAdapter != null)
        {
            ThemeListAdapter.ThemeItem item = mThemeAdapter.getSelectedThemeItem();
            if (item == null || mThemeListHidden || (mCurrentLiveType == 2))
            {
                ThemeGiftService.getInstance().setCurrentUseId(0);
                ThemeGiftService.getInstance().setSelectId(0);
                ThemeGiftService.getInstance().setThemeSwichShut();
            }
            else
            {
                ThemeGiftService.getInstance().setMyTheme(String.valueOf(item.themeId));
                ThemeGiftService.getInstance().setSelectId(item.themeId);
                ThemeGiftService.getInstance().setCurrentUseId(item.themeId);
                String url = "";
                // bSmallScreen "1" with stExtFile2 uses that file in small-screen mode; "0" with
                // stExtFile1 uses it in large-screen mode; any other value or a missing file
                // leaves url empty.
                if(item.mapExtInfo != null && ("1").equals(item.mapExtInfo.get("bSmallScreen")) && item.stExtFile2 != null){
                    url = item.stExtFile2.strUrl;
                    CustomResourceService.getInstance().setIsSmallScreenMode(true);
                }else if(item.mapExtInfo != null && ("0").equals(item.mapExtInfo.get("bSmallScreen")) && item.stExtFile1 != null){
                    url = item.stExtFile1.strUrl;
                    CustomResourceService.getInstance().setIsSmallScreenMode(false);
                }
                // An empty url switches themes off, while the ids set above keep the selection.
                if(TextUtils.isEmpty(url)){
                    ThemeGiftService.getInstance().setThemeSwichShut();
                }else{
                    EventCenter.getInstance().post(new EventSource("live_video_theme"), 1, url);
                }
            }
        }
    }

    /**
     * Becomes false once removeAllViews detaches the page; the shown code never sets it back to
     * true.
     */
    private boolean mHasAnyViewLeft = true;

    /**
     * 判断直播视频发起页是否有剩余的view
     */
    public boolean hasAnyViewsLeft()
    {
        return mHasAnyViewLeft;
    }

    /**
     * 移除view
     */
    public void removeAllViews()
    {
        // Detaches the container from its parent; the view fields still reference the detached
        // views afterwards.
        ViewUtil2.removedFromParentView(mLiveCreateContainer);
        mHasAnyViewLeft = false;
    }

    /**
     * 获得发起页的root布局
     */
    public View getCreateRootView()
    {
        return mLiveCreateContainer;
    }

    /**
     * 设置发起直播按钮的文本内容
     */
    public void setLaunchLiveBtnText(CharSequence cs)
    {
        if (mLaunchLiveBtn != null){
            mLaunchLiveBtn.setText(cs);
        }
    }
    /**
     * 设置发起直播按钮是否可点击
     */
    public void setLaunchLiveBtnEnable(boolean enable){
        // initView calls this with false, so the launch button stays disabled until another caller
        // enables it.
        if(mLaunchLiveBtn != null){
            log("setLaunchLiveBtnEnable,enable = " + enable);
            mLaunchLiveBtn.setEnabled(enable);
        }
    }
    /**
     * 设置摄像头切换按钮是否可点击
     */
    public void setCameraSwitchBtnEnable(boolean enable){
        if(mSwitchCamera != null){
            mSwitchCamera.setEnabled(enable);
        }
    }
    /**
     * 将预览View添加到封面区域的最底层
     */
    public void addPreviewView(View view){
        // Adds the preview at index 0 so it draws under the cover image and the add-cover button,
        // 140 dp high to match the camera-live square cover. A CameraPreview_40 also gets 6 dp
        // rounded corners like the cover image, and is kept for changeCoverRatio.
        if(mCoverMainLayout != null){
            if(view instanceof CameraPreview_40 ){
                CameraPreview_40 c40 = (CameraPreview_40)view;
                c40.setRoundCorner(ViewUtils.dpToPx(6));
                c40.setEnableRoundCorner(true);
                mPreviewView = c40;
            }
            FrameLayout.LayoutParams glViewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(140));
            mCoverMainLayout.addView(view,0,glViewLP);
        }
    }
    /**
     *  为了让输入标题正常弹出键盘需要监听
     */
    public void setOnTileClickListener(View.OnClickListener listener){
        // Does nothing when called before initView.
        if (mCreateVideoTitle != null)
        {
            mCreateVideoTitle.setOnClickListener(listener);
        }
    }

    /**
     * Pending restore task of resetCreateCoverView; kept so a newer keyboard change can cancel it,
     * and cleared when it runs.
     */
    Runnable mResetCreateCoverViewForV3Runnable = null;
    /**
     * 根据键盘状态改变主题、游戏列表等控件的显示状态
     * @param keyBoardShow
     *      true：键盘显示状态
     */
    public void resetCreateCoverView(final boolean keyBoardShow)
    {
        // Hides the lists at once when the keyboard opens and restores them 150 ms after it
        // closes. A restore still pending from an earlier call is cancelled first, so quick
        // show-hide sequences end with a single restore matching the latest state.
        if (mController.mUIHandler == null || mLiveCreateContainer == null)
        {
            return;
        }
        if (mResetCreateCoverViewForV3Runnable != null)
        {
            mController.mUIHandler.removeCallbacks(mResetCreateCoverViewForV3Runnable);
        }

        // The live square row is touched only when mCanShowLiveSquare is set.
        if(keyBoardShow){
            ViewUtil2.setViewVisible(mChooseThemeTitleTv, View.GONE);
            ViewUtil2.setViewVisible(mThemeRecyclerView, View.GONE);
            ViewUtil2.setViewVisible(mLbsAndPriLayout, View.GONE);
            ViewUtil2.setViewVisible(mGameRecyclerView,View.GONE);
            ViewUtil2.setViewVisible(mChooseOrientionModeLayout,View.GONE);

            if(mCanShowLiveSquare){
                ViewUtil2.setViewVisible(mGoLiveSquareLayout, View.GONE);
            }
        }


        // A task is posted for both states; for keyboard-shown it only clears the field.
        mResetCreateCoverViewForV3Runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mLiveCreateContainer == null)
                {
                    return;
                }
                // The restore honors the overlap flags: a list hidden by mInitLayoutViewListener
                // stays hidden, and only the list of the current mode comes back.
                if (!keyBoardShow)
                {
                    ViewUtil2.setViewVisible(mChooseThemeTitleTv, mThemeListHidden ? View.GONE : View.VISIBLE);
                    ViewUtil2.setViewVisible(mLbsAndPriLayout, View.VISIBLE);

                    if(mCurrentLiveType == 1)
                    {
                        ViewUtil2.setViewVisible(mThemeRecyclerView, mThemeListHidden ? View.GONE : View.VISIBLE);
                    }
                    else if(mCurrentLiveType == 2){
                        ViewUtil2.setViewVisible(mGameRecyclerView, mGameListHidden ? View.GONE : View.VISIBLE);
                        ViewUtil2.setViewVisible(mChooseOrientionModeLayout, View.VISIBLE);
                    }
                    if(mCanShowLiveSquare){
                        ViewUtil2.setViewVisible(mGoLiveSquareLayout,View.VISIBLE);
                    }

                    // Reapplies the hide rules of a game-launched page after the restore.
                    updateUiItemForThirdGame();
                }
                mResetCreateCoverViewForV3Runnable = null;
            }
        };
        mController.mUIHandler.postDelayed(mResetCreateCoverViewForV3Runnable, 150);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while the mode-switch progress bar is visible, which covers the
        // delay between tapping a tab and the switch.
        if(mLiveModeChangePb != null && mLiveModeChangePb.getVisibility() == View.VISIBLE){
            return;
        }
        int id = v.getId();
        // Closing goes through the controller's quit dialog instead of finishing directly.
        if (id == R.id.qav_create_live_close) {

            //关闭直播间
            mController.showQuitLiveVideoDialog();
        } else if (id == R.id.qav_create_live_container_layout) {
            mController.hideImmIfNeed();

        }  else if (id == R.id.qav_create_live_launcher_btn) {

            // Starts camera live or screen recording according to the mode, sets the static
            // sLiveType that getCreateRoomInfo and publishMood read, and saves the mode for the
            // next visit.
            if (mController != null){
                //直播方式为普通直播
                if(mCurrentLiveType == 1){
                    mController.onClickLaunchButton(v);
                    LiveVideoViewController.sLiveType = 1;
                }else if(mCurrentLiveType == 2){//直播方式是录屏直播
                    // A device that fails isCanScreenRecordLiveVideo gets a toast, and nothing is
                    // launched or saved.
                    if(!isCanScreenRecordLiveVideo()){
                        String tip = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecordScreenCannotTip", "手机性能不足，暂不能发起录屏直播");
                        ToastUtils.show(mController.getShellActivity(),tip);
                        return;
                    }
                    mController.startScreenRecord();
                    LiveVideoViewController.sLiveType = 2;
                }
                saveCurrentMode();
            }
        } else if (id == R.id.qav_create_live_switch_camera) {
            // Switching happens only when an AV context exists. The button is disabled, and
            // UI_MSG_ENABLE_CAMERA_SWITCHED is queued on the controller's handler 1500 ms later,
            // so repeated taps are blocked in the meantime.
            if (QavsdkControl.getInstance().hasAVContext()){
                //切换摄像头
                mSwitchCamera.setEnabled(false);
                if(mController.mUIHandler!=null){
                    mController.mUIHandler.sendEmptyMessageDelayed(UI_MSG_ENABLE_CAMERA_SWITCHED, 1500);
                }
                mController.onSwitchCamera();

            }
        } else if (id == R.id.qav_create_live_lbs_btn) {
            // Two reports are sent before the location chooser opens.
            LiveReporter.getInstance().reportToDC00321(1,"7", "3", "", mController.getCreateExtraInfo(), false, false);

            LiveReporter.getInstance().reportToDC00321(2,"8", "8", "",mController.getCreateExtraInfo(), false, false);
            locationFromService();
        } else if (id == R.id.qav_create_live_priv_btn) {
            choosePrivActivity();
        } else if (id == R.id.qav_create_live_cover_add_cover_btn) {
            showSelectUploadMethodDialog();
        } else if (id == R.id.qav_create_live_agreement_text_2) {
            goToAgreement();
        } else if (id == R.id.qav_create_live_star_tv) {
            LiveReporter.getInstance().reportToDC00321(2,"8","166","",null,false,false);
            LiveVideoEnvPolicy.g().jumpToBrowser(getShellActivity(),
                    LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "getCollectMoneyUrl",
                            "https://h5.livevideo.example/hybrid/app/live/cash/index?_proxy=1&_wv=1"), null, REQUEST_CODE_WEB);
        } else if (id == R.id.qav_create_live_go_live_square_layout)
        {
            LiveReporter.getInstance().reportToDC00321(2,"8","165","",null,false,false);
            // Without a live square URL the tap does nothing beyond the report.
            if (!TextUtils.isEmpty(mLiveSquareUrl))
            {
                // Stores the page state in the current activity intent and serializes it with
                // toUri(0). The browser gets that URI along with the instruction to launch it when
                // it finishes, and restoreSavedIntentData reads the same extras back. The page
                // then finishes.
                Intent currentIntent = this.mController.getShellActivity().getIntent();
                currentIntent.putExtra("_ext_restore_value", true);
                if (mCreateVideoTitle != null)
                {
                    currentIntent.putExtra("_ext_text", mCreateVideoTitle.getText().toString());
                }
                if(selectedImages!= null && selectedImages.size()>0){
                    // Looks up the cover of the current mode; selectedImages is keyed by live
                    // type.
                    LocalImageInfo localImageInfo = selectedImages.get(mCurrentLiveType);
                    if(null!=localImageInfo){
                        currentIntent.putExtra("_ext_cover", localImageInfo.getPath());
                    }
                }
                if (mCurrentPoiInfo != null)
                {
                    currentIntent.putExtra("_ext_location", mCurrentPoiInfo);
                }
                // mPrivInt, not mPrivFlag, is saved, matching what restoreSavedIntentData reads
                // back.
                currentIntent.putExtra("_ext_priv", mPrivInt);
                currentIntent.putExtra("_ext_from_portal_back", true);
                String extraBundle = currentIntent.toUri(0);
                Bundle bundle = new Bundle();
                bundle.putBoolean("_ext_launch_activity_when_finish", true);
                bundle.putString("_ext_launch_activity_uri", extraBundle);
                LiveVideoEnvPolicy.g().jumpToBrowser(getShellActivity(), mLiveSquareUrl, bundle, 0);
                mController.finishLiveQuit();
            }
        } else if (id == R.id.qav_create_live_personal_rank) {
            // An empty URL only logs; the tap is reported either way, with "1" for personal and
            // "2" for family.
            if (!TextUtils.isEmpty(mPersonalRankUrl)) {
                LiveVideoEnvPolicy.g().jumpToBrowser(getShellActivity(), mPersonalRankUrl);
            } else {
                FLog.i(TAG, "personal rank url is null!");
            }
            LiveReporter.getInstance().reportToDC00321(1,"8", "186", "1",null,false,false);

        } else if (id == R.id.qav_create_live_family_rank) {
            if (!TextUtils.isEmpty(mFamilyRankUrl)) {
                LiveVideoEnvPolicy.g().jumpToBrowser(getShellActivity(), mFamilyRankUrl);
            } else {
                FLog.i(TAG, "family rank url is null!");
            }
            LiveReporter.getInstance().reportToDC00321(1,"8", "186", "2",null,false,false);

        } else if (id == R.id.qav_create_live_screen_record_tv) {
            //点击屏幕录制tab
            doOnSwitchRecordTab(mDelayTime);

        } else if (id == R.id.qav_create_live_normal_tv) {
            //点击普通直播tab
            if(mCurrentLiveType == 1 || (mController != null && mController.mIsFromGame)){
                // Already in camera-live mode, or opened from a game: nothing happens.
                return;
            }
            if(mLiveModeChangePb!=null){
                mLiveModeChangePb.setVisibility(View.VISIBLE);
            }
            if(mController != null && mController.mIsFromGame && mThemeAdapter != null && mThemeAdapter.getItemCount() == 0){
                loadThemeData(false);
            }
            mLiveModeChangePb.setVisibility(View.VISIBLE);
            // Cleared right away, so a start-page callback arriving during the delay may show the
            // ranks.
            this.bPageScreenRecord = false;
            // After mDelayTime (1000 ms) the progress bar hides and the page switches to camera
            // live. The new type is reported, and the rank labels are shown when isLaunchUser and
            // isWhiteUserInEnterRoom both hold.
            mController.mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mLiveModeChangePb!=null){
                        mLiveModeChangePb.setVisibility(View.GONE);
                    }
                    changeToNormalLiveVideo(true);

                    LiveReporter.getInstance().setLiveType(""+mCurrentLiveType);
                    FLog.i("reportLiveType","LiveCreatePageView click normal live_type:" + mCurrentLiveType);
                    LiveReporter.getInstance().reportToDC00321(2,"8", "192", "1",null,false,false);
                    if(mController != null && mController.isLaunchUser() && mController.isWhiteUserInEnterRoom() && !bPageScreenRecord){
                        rankVisible(true);
                    }
                }
            },mDelayTime);
        } else if (id == R.id.qav_create_screen_horizontal_layout) {
            //点击横屏
            //三方游戏拉起时不能切换
            if(mController != null && !mController.mIsFromGame){
                // Ignored for game-launched pages. Sets the controller flag, recomputes
                // mScreenRecordType (1 here), swaps the icons and shows the cached horizontal
                // games.
                mController.mIsHorizontalScreenRecord = true;
                mScreenRecordType = mController.mIsHorizontalScreenRecord ? 1 : 2;
                mScreenRecordHorziontalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_landscape_click));
                mScreenRecordVerticalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_portrait_normal));
                notifyTypeGameData(mScreenRecordType);
                LiveReporter.getInstance().reportToDC00321(2,"8", "193", "1",null,false,false);

            }


        } else if (id == R.id.qav_create_screen_vertical_layout) {
            //点击竖屏
            if(mController != null && !mController.mIsFromGame){
                // Same as the horizontal case, with mScreenRecordType 2 and the vertical game
                // list.
                mController.mIsHorizontalScreenRecord = false;
                mScreenRecordType = mController.mIsHorizontalScreenRecord ? 1 : 2;
                mScreenRecordHorziontalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_landscape_normal));
                mScreenRecordVerticalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_portrait_click));
                notifyTypeGameData(mScreenRecordType);
                LiveReporter.getInstance().reportToDC00321(2,"8", "193", "2",null,false,false);

            }

        } else if (id == R.id.qav_create_live_cover_iv){
            // Tapping the cover itself opens the same picker sheet as the add-cover button.
            showSelectUploadMethodDialog();
        }
    }

    /**
     * 切换到录屏直播的操作
     * @param delay 延迟执行的毫秒数
     */
    private void doOnSwitchRecordTab(int delay){
        // Switches to screen-record mode after delay ms and does nothing if already there. The
        // flag and the game request take effect at once; the view switch waits for the delay.
        if(mCurrentLiveType == 2){
            return;
        }
        if(mLiveModeChangePb!=null){
            mLiveModeChangePb.setVisibility(View.VISIBLE);
        }
        bPageScreenRecord = true;
        // Uses the cached lists unless this is the first game request.
        loadGameData(mScreenRecordType,false);
       // initMode passes 0, so the switch runs on the next handler turn without a visible pause.
       mController.mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mLiveModeChangePb!=null){
                    mLiveModeChangePb.setVisibility(View.GONE);
                }
                changeToScreenRecordLiveVideo2(true);

                LiveReporter.getInstance().setLiveType(""+mCurrentLiveType);
                FLog.i("reportLiveType","LiveCreatePageView click screen live_type:" + mCurrentLiveType);

                LiveReporter.getInstance().reportToDC00321(2,"8", "192", "2",null,false,false);
                // Rank labels become invisible in screen-record mode.
                rankVisible(false);
            }
        },delay);
    }

    /**
     * 开启debug 后长按发起按钮 ----查看cpu分数
     */
    private void initLaunchDebug(){
        // In debug builds a long press on the launch button opens a CPU score dialog.
        if(LiveVideoEnvPolicy.g().isDebug() && mLaunchLiveBtn != null){
            mLaunchLiveBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //展示debug帮助页
                    ScreenRecordCpuScoreDialog scoreDialog = new ScreenRecordCpuScoreDialog(mLaunchLiveBtn.getContext(),mController);
                    scoreDialog.show();
                    return true;
                }
            });
      }
    }

    /**
     * 切换横竖屏时 加载对应的推荐游戏列表
     */
    private void notifyTypeGameData(int mScreenRecordType){

        // Replaces the game list with the cached list of the given orientation (2 vertical, 1
        // horizontal); other values, or a missing wrapper or adapter, do nothing. The caches hold
        // the last game response.
        if(mCreatePageThemeRequestWrapper != null && mGameAdapter!=null){
            ArrayList<GameListAdapter.GameItem> horizonorVertical;
            if(mScreenRecordType == 2){
                //竖屏数据
                horizonorVertical = mCreatePageThemeRequestWrapper.getVerticalGameList();
                mGameAdapter.addData(horizonorVertical,mScreenRecordType);
            }else if(mScreenRecordType == 1){
                //横屏数据
                horizonorVertical = mCreatePageThemeRequestWrapper.getHorizonGameList();
                mGameAdapter.addData(horizonorVertical,mScreenRecordType);
            }

        }

    }

    /**
     * 打开被选中的游戏
     */
    public void openGame(){
        // Launches the selected game for the current orientation. The first package in its jump
        // list that the adapter finds installed is started, if the package manager gives a launch
        // intent for it. The attempt is reported with "1" when started, "2" otherwise.
        if(mGameAdapter!=null){
            GameListAdapter.GameItem item = mGameAdapter.getSelectItem(mScreenRecordType);
            if(item==null){
                FLog.i(TAG, "未选中任何一款游戏");
            }else{
                //用户点击了游戏
                mHasInstallGame = false;
                if(null!= item.jumpUrlList && item.jumpUrlList.size() > 0){
                    for(int i = 0; i < item.jumpUrlList.size(); i++) {
                        String tempUrl = item.jumpUrlList.get(i);
                        if (mGameAdapter.packageExist(tempUrl)) {
                            Intent launchIntent = mController.getShellActivity().getPackageManager()
                                    .getLaunchIntentForPackage(tempUrl);
                            if (launchIntent != null) {
                                mController.startActivity(launchIntent);
                                mHasInstallGame = true;
                            }
                            // Stops at the first installed package even when it has no launch
                            // intent.
                            break;
                        }
                    }
                }

                //游戏上报
                HashMap<String, String> reserves3 = new HashMap<String, String>();
                reserves3.put("reserves3", mHasInstallGame ? "1" : "2");
                LiveReporter.getInstance().reportToDC00321(2, "8", "194", item.gameId + "", reserves3, false, false);
                // Reset so each call reports only its own attempt.
                mHasInstallGame = false;
            }
        }
    }

    /**
     * 切换为录屏直播，并只显示屏幕直播标题
     * @param isVertical 是否为竖版
     */
    public void changeToScreenRecordLiveVideo(boolean isVertical){
        // Entry point for callers that fix the mode. isVertical true gives mScreenRecordType 2 and
        // false gives 1, and only the single screen-record title is shown instead of the two tabs.
        mScreenRecordType = isVertical ? 2:1;
        if(mBothTitleLayout != null){
            mBothTitleLayout.setVisibility(View.GONE);
        }
        if(mOneTitleTv != null){
            mOneTitleTv.setVisibility(View.VISIBLE);
        }

        // false skips the delayed keyboard re-check that tab switches do.
        changeToScreenRecordLiveVideo2(false);
    }

    /**
     * 切换为录屏直播，没有动画
     */
    public void changeToScreenRecordLiveVideo2(boolean isShouldDoOnGlobalLayout){
        // Opening screen-record mode once turns the tab's red dot off for good.
        LiveVideoPreferenceManager.setLiveVideoSp("lv_create_page_screen_record_red_dot",false);
        if(mScreenRecordRedDot!=null){
            mScreenRecordRedDot.setVisibility(View.GONE);
        }
        if(mCreateVideoTitle != null){
            String textTitle = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoLaunchRecordScreenTip", "边玩边直播，一起欢乐");
            mCreateVideoTitle.setHint(textTitle);
        }
        // Mode 2 is set before the calls below, since updateUiItemForThirdGame, updatePhotoContent
        // and the overlap listener read it.
        mCurrentLiveType = 2;
        mNormalLiveVideoGuideLine.setVisibility(View.GONE);
        mNormalLiveVideoBtn.setTextColor(Color.parseColor(colorUnpressedStr));

        mChooseOrientionModeLayout.setVisibility(View.VISIBLE);
        updateUiItemForThirdGame();

        mScreenRecordLiveVideoGuideLine.setVisibility(View.VISIBLE);
        mScreenRecordBtn.setTextColor(Color.parseColor(colorPressedStr));
        if(mScreenRecordType == 2){
            mScreenRecordVerticalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_portrait_click));
            mScreenRecordHorziontalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_landscape_normal));
        }else if(mScreenRecordType == 1){
            mScreenRecordVerticalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_portrait_normal));
            mScreenRecordHorziontalIv.setBackgroundDrawable(mController.getShellActivity().getResources().getDrawable(R.drawable.qz_livevideo_landscape_click));
        }

        // The screen-record cover is 124 dp high at 16:9; at a density of 3 that is 372 px high
        // and (int)(372 × 16 / 9) = 661 px wide.
        int height = ViewUtils.dpToPx(124);
        int width = (int)(ViewUtils.dpToPx(124) * 16.0F / 9.0F);

        changeCoverRatio(width,height);

        ViewUtil2.setViewVisible(mThemeRecyclerView, View.GONE);
        ViewUtil2.setViewVisible(mGameRecyclerView,View.VISIBLE);
        ViewUtil2.setViewVisible(mSwitchCamera,View.GONE);
        String textTitle = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecommendGameRecord", "推荐录制的游戏");
        mChooseThemeTitleTv.setText(textTitle);
        if(mAddCoverBtn != null){
            mAddCoverBtn.setTextColor(mAddCoverBtn.getResources().getColor(R.color.skin_qz_lv_color_game_t4));
        }
        // Shows the cover stored for screen-record mode, or the placeholder.
        updatePhotoContent(mCurrentLiveType);


        if(!mThemeListHidden || !mGameListHidden){
            mLaunchLiveBtn.getViewTreeObserver().addOnGlobalLayoutListener(mInitLayoutViewListener);
        }

        updateUiItemForThirdGame();

        // After 100 ms the title's layout listeners are fired by hand with the keyboard state
        // reset to -1, so the keyboard layout logic runs again for the new mode.
        if(isShouldDoOnGlobalLayout && (null != mController) && (null != mController.mUIHandler)){
            mController.postToUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mCreateVideoTitle!= null){
                        mKeyboardState = -1; //忽略之前的键盘状态
                        mCreateVideoTitle.getViewTreeObserver().dispatchOnGlobalLayout();
                    }
                }
            },100);
        }

    }

    /**
     * Set by publishMood; a delayed task or LossRateSendControl runs it later.
     */
    private Runnable mPublishMoodRunnable = null;

    /**
     * 切换为普通直播
     */
    private void changeToNormalLiveVideo(boolean isShouldDoOnGlobalLayout){
        // Mirror of changeToScreenRecordLiveVideo2 for camera live. It highlights the camera tab
        // and restores the default hint. It shows a 140 dp square cover, the switch-camera button,
        // and the theme list unless the overlap check hid it.
        mCurrentLiveType = 1;
        mNormalLiveVideoGuideLine.setVisibility(View.VISIBLE);
        mNormalLiveVideoBtn.setTextColor(Color.parseColor(colorPressedStr));
        if(mCreateVideoTitle != null){
            mCreateVideoTitle.setHint(LiveVideoConfigHelper.getInstance().getCreateLiveVideoHint());
        }

        mChooseOrientionModeLayout.setVisibility(View.GONE);
        mScreenRecordLiveVideoGuideLine.setVisibility(View.GONE);
        mScreenRecordBtn.setTextColor(Color.parseColor(colorUnpressedStr));

        // The cover is square, so swapping width and height in the call gives the same size.
        int height = ViewUtils.dpToPx(140);
        int width= height;
        changeCoverRatio(height,width);
        if(!mThemeListHidden){
            ViewUtil2.setViewVisible(mThemeRecyclerView, View.VISIBLE);
        }else{
            ViewUtil2.setViewVisible(mThemeRecyclerView, View.GONE);
        }
        ViewUtil2.setViewVisible(mGameRecyclerView,View.GONE);
        ViewUtil2.setViewVisible(mSwitchCamera,View.VISIBLE);
        mChooseThemeTitleTv.setText("选择直播模版");
        if(mAddCoverBtn != null){
            mAddCoverBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        updatePhotoContent(mCurrentLiveType);
        // Re-arms the overlap check, which removes itself after hiding a list.
        if(!mThemeListHidden || !mGameListHidden){
            mLaunchLiveBtn.getViewTreeObserver().addOnGlobalLayoutListener(mInitLayoutViewListener);
        }

            if(isShouldDoOnGlobalLayout && (null != mController) && (null != mController.mUIHandler)){
            mController.postToUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mCreateVideoTitle!= null){
                        mKeyboardState = -1; //忽略之前的键盘状态
                        mCreateVideoTitle.getViewTreeObserver().dispatchOnGlobalLayout();
                    }
                }
            },100);
        }


    }

    /**
     * 判断当前设备是否具备录屏直播的能力 系统低于5.0或cpu分数低于配置阈值的设备没有录屏直播能力
     * @return 是否能发起录屏直播
     */
    private boolean isCanScreenRecordLiveVideo(){

        // The debug entry returns true. Otherwise the device needs API 21 (LOLLIPOP) or newer and
        // a CPU score of at least ScreenRecordCpuScoreTh (8200 when unset). The score comes from
        // the controller, or from the global instance without one. For example 8000 against 8200
        // returns false.
        if(!bOpenEntryForDebug) {
            //根据分数判断
            int screenRecordCpuScoreTh = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ScreenRecordCpuScoreTh", 8200);
            int score;
            if(mController != null){
                score = mController.mCpuScore;
            }else{
                score = GlobalInstance.g().getCpuScore();
            }
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (score < screenRecordCpuScoreTh)){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }

        }

    /**
     * 调试录屏直播使用
     */
    public void openEntryForDebug()
    {
        // Has no effect outside debug builds.
        if(LiveVideoEnvPolicy.g().isDebug()){
            bOpenEntryForDebug = true;
        }

    }

    /**
     * Restores the title, cover, location and visibility saved by the live square click, only when
     * _ext_restore_value is true. initPrivShowState calls it after applying the default
     * visibility, so the saved visibility wins.
     */
    private void restoreSavedIntentData(Intent intent)
    {
        if (intent != null)
        {
            boolean isRestoreValue = intent.getBooleanExtra("_ext_restore_value", false);
            if (isRestoreValue)
            {
                String text = intent.getStringExtra("_ext_text");
                LbsData.PoiInfo location = (LbsData.PoiInfo) intent.getParcelableExtra("_ext_location");
                String cover = intent.getStringExtra("_ext_cover");
                int priv = intent.getIntExtra("_ext_priv", 0);
                if (mCreateVideoTitle != null)
                {
                    mCreateVideoTitle.setText(text);
                }
                // The cover is stored under the current mode, which may differ from the mode it
                // was chosen in.
                if(!TextUtils.isEmpty(cover)){
                    setLiveCover(cover,true,mCurrentLiveType);
                }
                // A missing location extra gives null, which clears the location.
                updateAddress(location);

              // The saved value replaces the default, and both the text and icon are rebuilt from
              // it.
              mPrivInt = priv;
                updatePrivState();
                updatePrivTextAndDrawable();
            }
        }
    }

    /**
     * Removes the restore extras so a later initPrivShowState on the same intent does not restore
     * again.
     */
    private void removeSavedIntentData(Intent intent)
    {
        if (intent != null)
        {
            intent.removeExtra("_ext_restore_value");
            intent.removeExtra("_ext_text");
            intent.removeExtra("_ext_cover");
            intent.removeExtra("_ext_location");
            intent.removeExtra("_ext_priv");
            intent.removeExtra("_ext_from_portal_back");
        }
    }

    /**
     * Empty or null text shows the default prompt; text longer than 6 characters is cut to its
     * first 6 plus "...", so "ABCDEFGHIJ" shows as "ABCDEF...".
     */
    private void setLbsText(String text)
    {
        if (mLbsBtn != null)
        {
            if (TextUtils.isEmpty(text))
            {
                text = "你在哪";
            }
            else if (text.length() > 6)
            {
                text = text.substring(0, 6) + "...";
            }
            mLbsBtn.setText(text);
        }
    }

    /**
     * Sets mCurrentPoiInfo and the button text. null clears both and, when mLBSInfo exists, resets
     * it to 900, 900 and an empty id.
     */
    private void updateAddress(LbsData.PoiInfo poiInfo)
    {
        if (poiInfo == null)
        {
            mCurrentPoiInfo = null;
            setLbsText(null);

            if (mLBSInfo != null)
            {
                mLBSInfo.latitude = 900;
                mLBSInfo.longitude = 900;
                mLBSInfo.lbs_id = "";
            }
        }
        else
        {
            // If the new place has a latitude or longitude of 900000000 and the current place has
            // gps info, the current gps info is kept on the new place.
            if (poiInfo.gpsInfo != null && (poiInfo.gpsInfo.latitude == 900000000 || poiInfo.gpsInfo.longtitude == 900000000)
                    && mCurrentPoiInfo != null && mCurrentPoiInfo.gpsInfo != null)
            {
                poiInfo.gpsInfo = mCurrentPoiInfo.gpsInfo;
            }


            mCurrentPoiInfo = poiInfo;
            if (mCurrentPoiInfo != null)
            {
                // The label falls back from poiDefaultName to poiName to address; when all are
                // empty the prompt is shown and an error logged.
                String text = poiInfo.poiDefaultName;
                if (TextUtils.isEmpty(text))
                {
                    text = poiInfo.poiName;
                }

                if (TextUtils.isEmpty(text))
                {
                    text = poiInfo.address;
                }

                if (!TextUtils.isEmpty(text))
                {
                    setLbsText(text);
                }
                else
                {
                    setLbsText("");
                    logE("updateAddress poi != null && poiDefaultName is empty");
                }
            }
            else
            {
                setLbsText("");
                logE("updateAddress poi == null");
            }
        }
    }

    /**
     * Sets mPrivText from mPrivInt and the room-right list, and puts it on the button without
     * changing the icon.
     */
    private void updatePrivState(){
        mPrivText = RoomRightUtil.getRightDesc(mPrivInt, mRoomRightItemInfos);
        if(mPriBtn!=null){
            mPriBtn.setText(mPrivText);
        }
    }

    /**
     * Does nothing once the controller is finishing or before the button exists. Sets the icon for
     * mPrivInt at its minimum size, then the current mPrivText; a null drawable keeps the previous
     * icon.
     */
    private void updatePrivTextAndDrawable()
    {
        if (mController == null || mController.isFinishing())
        {
            return;
        }
        if (mPriBtn == null)
        {
            return;
        }

        {
            Drawable drawable = RoomRightUtil.getPrivDrawableV3(mController.getShellActivity(), mPrivInt);
            if (drawable != null)
            {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPriBtn.setCompoundDrawables(drawable,null,null,null);
            }

            mPriBtn.setText(mPrivText);
        }

    }
    /**
     * Empty string before initView.
     */
    public String getTitleText(){
        return mCreateVideoTitle == null ? "": mCreateVideoTitle.getText().toString();
    }
    /**
     * Opens the configured protocol page in the browser with the more button hidden.
     */
    private void goToAgreement()
    {
        String url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "protocolurl",
                "http://static.livevideo.example/proj/live/html/term.html");
        Bundle extras = new Bundle();
        extras.putBoolean("showMoreButton", false);
        LiveVideoEnvPolicy.g().jumpToBrowser(mController.getShellActivity(), url, false, extras);
    }

    /**
     * Hides the keyboard from the title and clears its focus when the input method reports it
     * active.
     */
    public void hideImmIfNeed()
    {
        if(mController != null && !mController.isFinishing() ){
            InputMethodManager imm = (InputMethodManager) mController.getShellActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (null != imm)
            {
                boolean isOpen = imm.isActive();
                if(isOpen && mCreateVideoTitle != null){
                    imm.hideSoftInputFromWindow(mCreateVideoTitle.getWindowToken(), 0);
                    mCreateVideoTitle.clearFocus();
                }

            }
        }


    }

    /**
     * Does nothing when the controller is finishing, when the network state is 2, or after
     * setImmEnable(false). Otherwise it focuses the title and asks for the keyboard implicitly,
     * logging any exception.
     */
    public void showImmIfNeed()
    {
        if (mController == null || mController.isFinishing() || RewardGiftUtil.getCurrentNetWorkState() == 2)
        {
            return;
        }

        if (mCreateVideoTitle != null && mIsImmEnable)
        {
            mCreateVideoTitle.requestFocus();

            mCreateVideoTitle.setClearFocusOnBack(true);

            try
            {
                InputMethodManager imm = (InputMethodManager) mController.getShellActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.showSoftInput(mCreateVideoTitle, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            catch (Exception e)
            {
                log("showImmIfNeed,in exception = showImmIfNeed" + e.getMessage());
            }
        }
    }

    /**
     * Allows showImmIfNeed; changed only through setImmEnable.
     */
    private boolean mIsImmEnable = true;

    public void setImmEnable(boolean bEnable)
    {
        mIsImmEnable = bEnable;
    }

    /**
     * null when there is no controller.
     */
    private Activity getShellActivity()
    {
        return mController == null ? null : mController.getShellActivity();
    }

    /**
     * Built on first use and reused; its buttons are renamed and shown or hidden on each
     * showSelectUploadMethodDialog call.
     */
    private AddPictureActionSheet addPictureActionSheet;
    private AddPictureActionSheet.AddLocalAndNetworkAlbumConfig mSheetConfig;

    /**
     * Shows the cover picker sheet. The first call registers the crop receiver and builds the
     * sheet with camera (6000) and album (74) entries plus a delete button. Each call then sets
     * the buttons for the current mode: delete and change cover when a cover exists, camera and
     * album when none does.
     */
    public void showSelectUploadMethodDialog()
    {
        if (addPictureActionSheet == null)
        {
            registerPhotoCropBroadcastReceiver();

            addPictureActionSheet = new AddPictureActionSheet(getShellActivity(),
                    new int[] { 6000, 74 },
                    "launch_from_live_video");
            addPictureActionSheet.setCameraNeedSavePhoto(true);
            addPictureActionSheet.setCameraNeedCrop(true);
            addPictureActionSheet.setCameraNeedFilter(false);


            addPictureActionSheet.setOnItemClickListener(new AddPictureActionSheet.OnItemClickListener()
            {
                @Override
                public boolean onItemClickListener(int requestCode)
                {
                    // Returns true when this listener handled the request itself; isToChangeCover
                    // is cleared on each press.
                    boolean userHandle = false;
                    isToChangeCover = false;

                    switch (requestCode)
                    {
                        case 42:
                        case 58:
                        case 74:
                            {
                                LiveReporter.getInstance().reportToDC00321(1,"7","2","2", mController.getCreateExtraInfo(), false, false);
                                // With an existing cover, the album button first reopens the sheet
                                // in change mode, which shows camera and album; the next album
                                // press opens the album.
                                if(mChangeCover){
                                    LiveReporter.getInstance().reportToDC00321(2,"8", "6","",mController.getCreateExtraInfo(), false, false);

                                    addPictureActionSheet.dismiss();
                                    isToChangeCover = true;
                                    showSelectUploadMethodDialog();
                                    userHandle = true;
                                    break;
                                }
                                // 从本地相册选取
                                LiveReporter.getInstance().reportToDC00321(2,"8", "5","",mController.getCreateExtraInfo(), false, false);
                                getShellActivity().registerReceiver(mPhotoCropResultReceiver,
                                        new IntentFilter("action.com.qzone.cover.ui.activity.QZoneCoverSetCustomActivity.cover_img_crop_end"));

                                {
                                    System.out.println("----live--local album");
                                    Intent photoListIntent = new Intent();

                                    // The album picker allows one image and crops it into the path
                                    // from getPath4PhotoCrop.
                                    String targetPath = LiveVideoControllerInnerUtil.getPath4PhotoCrop();

                                    photoListIntent.putExtra("target_path", targetPath);
                                    photoListIntent.putExtra(OperationConst.SelectPhoto.INPUT_MAX, 1);

                                    // Crop size is 240 × 240 for camera live and 426 × 240 for
                                    // screen recording, since (int)(240 × 16 / 9) = 426.
                                    int width = (mCurrentLiveType == 1) ? 240 : (int)(240 * 16.0 / 9.0);
                                    int height = (mCurrentLiveType == 1) ? 240 : 240;
                                    photoListIntent.putExtra("CROP_IMAGE_WIDTH", width);
                                    photoListIntent.putExtra("CROP_IMAGE_HEIGHT", height);
                                    // The result comes back through onShellActivityResult with
                                    // request code 74.
                                    LiveVideoEnvPolicy.g().startAlbumListActivityForResult(getShellActivity(), photoListIntent, 74);
                                }
                                userHandle = true;
                                break;
                            }
                        case 6000:
                            {
                                // Pauses the live capture before the camera screen opens and sets
                                // mHasPrePauseCamera on the controller.
                                CaptureLogic.obtainCaptureInterface().onPause();
                                mController.mHasPrePauseCamera = true;
                                String path = LiveVideoControllerInnerUtil.getPath4TakePhoto();
                                // The camera saves to the getPath4TakePhoto file; the
                                // REQUEST_CODE_TAKE_PHOTO branch checks that file later.
                                mTakePhotoSaveUri = Uri.fromFile(new File(path));
                                final Intent takePhotoIntent = new Intent();
                                takePhotoIntent.putExtra(OperationConst.TakePhoto.INPUT_NEED_CROP, true);
                                takePhotoIntent.putExtra(OperationConst.TakePhoto.INPUT_NEED_FILTER, false);
                                takePhotoIntent.setData(mTakePhotoSaveUri);
                                // The camera screen starts 600 ms later.
                                mController.getUIHandler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        LiveVideoEnvPolicy.g().startCameraActivityForResult(getShellActivity(), takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
                                    }
                                }, 600);
                                LiveReporter.getInstance().reportToDC00321(1,"7","2","1",mController.getCreateExtraInfo(), false, false);
                                userHandle = true;
                                break;
                            }
                        default:
                            break;

                    }
                    // Makes sure the cover map exists before a result is stored in it.
                    if (selectedImages == null)
                    {
                        selectedImages = new HashMap<Integer, LocalImageInfo>();
                    }
                    return userHandle;
                }
            });

            // One image at most may be picked.
            mSheetConfig = new AddPictureActionSheet.AddLocalAndNetworkAlbumConfig();
            mSheetConfig.maxSelectCount = 1;
            // A count of 0 or less hides the network album entry; otherwise the count is passed to
            // the sheet.
            if (mQzoneAlbumNum <= 0)
            {
                mSheetConfig.showQZoneAlbum = false;
            }
            else
            {
                mSheetConfig.showQZoneAlbum = true;
                mSheetConfig.qzoneAlbumNum = mQzoneAlbumNum;
            }
            addPictureActionSheet.setAddLocalAndNetworkAlbumConfig(mSheetConfig);
            // Delete removes only the cover of the current mode.
            addPictureActionSheet.addButton(0, "删除",1, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    addPictureActionSheet.dismiss();
                    onDeletePhoto(mCurrentLiveType);
                    LiveReporter.getInstance().reportToDC00321(2,"8","7","", mController.getCreateExtraInfo(), false, false);
                }
            });
        }

        ActionSheet.ButtonInfo  deleteButton = addPictureActionSheet.getButtonById(0);
        ActionSheet.ButtonInfo cameraButton = addPictureActionSheet.getButtonById(6000);
        if (cameraButton != null)
        {
            cameraButton.setText("拍照");
        }
        ActionSheet.ButtonInfo sysAlbumButton = addPictureActionSheet.getButtonById(74);

        // Button state is set only when all three buttons exist.
        if (deleteButton != null && cameraButton != null && sysAlbumButton != null)
        {
            //已经选择过一次封面，并且不是更换封面
            if (selectedImages != null && selectedImages.get(mCurrentLiveType) != null&&!isToChangeCover)
            {
                // A cover exists for this mode and no change is in progress: delete shows, camera
                // hides, and the album button becomes change cover.
                deleteButton.setVisibility(View.VISIBLE);
                cameraButton.setVisibility(View.GONE);
                sysAlbumButton.setText("更换封面");
                mChangeCover = true;

            }
            else
            {
                // No cover, or the second step of a change: camera and album show, delete hides,
                // and both change flags reset.
                cameraButton.setVisibility(View.VISIBLE);
                sysAlbumButton.setText(getString(R.string.select_from_local_album));
                deleteButton.setVisibility(View.GONE);
                mChangeCover = false;
                isToChangeCover= false;
            }
        }
        // No images are preselected in the sheet.
        mSheetConfig.selectedImages = null;
        addPictureActionSheet.show();
    }

    /**
     * Empty string when the controller has no activity.
     */
    private String getString(int id)
    {
        Activity activity = mController.getShellActivity();
        return activity == null ? "" : activity.getString(id);
    }

    /**
     * Removes the cover of the given mode and refreshes the view for it; the placeholder choice in
     * updatePhotoContent still follows mCurrentLiveType.
     */
    private void onDeletePhoto(int type)
    {
        if(selectedImages != null){
            selectedImages.remove(Integer.valueOf(type));
        }
        updatePhotoContent(type);
    }

    /**
     * Stores a cover for type from a path and, when needReSet, validates and shows it through
     * setPhotoContent; an empty path does nothing.
     */
    public void setLiveCover(String imageuri, boolean needReSet, int type){
        if(!TextUtils.isEmpty(imageuri)){
            LocalImageInfo info = LocalImageInfo.create(imageuri);
            selectedImages.put(type, info);
            if(needReSet){
                setPhotoContent(info,type);
            }
        }
    }


    /**
     * Stores the image under type. If its file exists and is not empty, its path is recorded in
     * mCoverFilePath. An invalid file shows the message but stays stored. The view refreshes 100
     * ms later.
     */
    private void setPhotoContent(LocalImageInfo localImageInfo,int type)
    {
        if (selectedImages == null || localImageInfo == null || TextUtils.isEmpty(localImageInfo.getPath()))
        {
            return;
        }

        selectedImages.put(type, localImageInfo);

        if (checkPictureValid("所选图片损坏，请重新选择", type))
        {
            // Keeps the old mCoverFilePath when no entry exists for type.
            mCoverFilePath = selectedImages == null || selectedImages.get(type) == null ? mCoverFilePath : selectedImages.get(type).getPath();
        }
        asyncUpdatePhotoContent();
    }


    /**
     * Refreshes for mCurrentLiveType, not for the type just stored.
     */
    private void asyncUpdatePhotoContent(){
        if (mController.mUIHandler != null){
            mController.mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePhotoContent(mCurrentLiveType);
                }
            },100);
        }
    }
    /**
     * Shows the cover stored for liveType with the change-cover label. With none, camera live
     * clears the image and screen recording shows the placeholder background, both with the
     * add-cover label.
     */
    private void updatePhotoContent(int liveType)
    {
        if(selectedImages != null && selectedImages.get(liveType) != null)
        {

            mCoverIv.setAsyncImage(selectedImages.get(liveType).getPath());
            mAddCoverBtn.setText("更换封面");
        }
        else
        {
            if(mCurrentLiveType == 1){
                mCoverIv.setImageResource(0);
            }else{
                mCoverIv.setImageResource(R.drawable.skin_qz_lv_game_add_cover_bg);
            }

            mAddCoverBtn.setText("添加封面");
        }

    }
    /**
     * Returns false only when the entry for type has a path whose file is missing or empty; no
     * map, no entry or an empty path count as valid. When false and msg is not empty, the
     * controller shows msg.
     */
    private boolean checkPictureValid(String msg, int type)
    {
        boolean valid = true;
        if (selectedImages != null && selectedImages.size() > 0)
        {
            LocalImageInfo info = selectedImages.get(type);
            if (info != null)
            {
                String imageUrl = info.getPath();
                if (!TextUtils.isEmpty(imageUrl))
                {
                    File file = new File(imageUrl);
                    valid &= file.exists() && file.length() > 0;
                }
            }
        }
        if (!valid && !TextUtils.isEmpty(msg))
        {
            mController.showNotifyMessage(msg);
        }
        return valid;
    }

    /**
     * True only when a cover with a non-empty path is stored for type; the file itself is not
     * checked.
     */
    public boolean hasPhotoCoverExists(int type)
    {

        return selectedImages != null && selectedImages.size() != 0
                && selectedImages.get(type) != null
                && !TextUtils.isEmpty(selectedImages.get(type).getPath());
    }


    /**
     * Request codes handled in onShellActivityResult; the sheet's 42, 58 and 74 are used there as
     * literals, and REQUEST_CODE_TAKE_PHOTO equals the sheet's camera entry id.
     */
    private static final int REQUEST_CODE_LOCATION = 1;
    private static final int REQUEST_CODE_PRIV = 2;
    private static final int REQUEST_CODE_COVER = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO = 6000;
    private static final int REQUEST_CODE_WEB = 776;
    private static final int REQUEST_CODE_LUCKY_MONEY = 604;
    private static final int REQUEST_CODE_MAINTAB = 10;

    /**
     * What code of the delayed message queued after a camera switch.
     */
    private static final int UI_MSG_ENABLE_CAMERA_SWITCHED = 1000;


    /**
     * Raw result of the automatic location lookup; publishMood falls back to it when no place is
     * chosen, except for pgc owners.
     */
    private PoiInfo mDefaultPoiInfo;
    /**
     * Place shown on the location button and sent with the room; null means none.
     */
    private LbsData.PoiInfo mCurrentPoiInfo;

    /**
     * Visibility as a room-right flag (1, 2, 4, 8 or 16), sent to the chooser unless standalone.
     */
    private int mPrivFlag = 0;
    /**
     * Visibility value used for the room and the published post; initPrivShowState maps flags 1,
     * 2, 4, 8, 16 to 1, 4, 16, 64, 512.
     */
    private int mPrivInt = 1;
    private String mPrivText;

    /**
     * Visibility values the chooser is told to hide; filled by initPrivShowState.
     */
    private ArrayList<Integer> hidePrivFlagList = new ArrayList<Integer>();

    private long mQzoneAlbumNum;

    /**
     * Set once publishMood's task has published, so a second run only logs.
     */
    private boolean mHasPublishMood = false;

    /**
     * Makes the first-layout caret move in the title happen once.
     */
    private boolean mHasSetTitleHeight = false;

    /**
     * File URI the camera writes to; read when the camera result arrives.
     */
    private Uri mTakePhotoSaveUri;

    /**
     * Users picked in the visibility chooser; sent with the room and the post when non-empty.
     */
    private ArrayList<User> mPrivUinList = null;

    /**
     * When true, the flag 16 case of initPrivShowState skips its guide bubble, then clears it.
     */
    private boolean isContinueLive = false;

    /**
     * Cover per live type (1 or 2), so each mode keeps its own cover.
     */
    private HashMap<Integer, LocalImageInfo> selectedImages = new HashMap<Integer, LocalImageInfo>();

    /**
     * 是否正在更换封面
     */
    private boolean isToChangeCover = false;
    /**
     * 当前已有封面，选图操作为更换封面
     */
    private boolean mChangeCover = false;

    /**
     * Receives the cropped cover path broadcast and stores it for the current mode.
     */
    BroadcastReceiver mPhotoCropResultReceiver;

    private boolean mIsShowLiveGuide = false;
    /**
     * Delay in ms between tapping a mode tab and the switch.
     */
    private int mDelayTime = 1000;

    /**
     * Target of the live square row; when empty, a tap on the row only reports.
     */
    String mLiveSquareUrl;
    /**
     * Lets resetCreateCoverView hide and restore the live square row.
     */
    boolean mCanShowLiveSquare = false;

    /**
     * Path of the last accepted cover image.
     */
    protected String mCoverFilePath;

    /**
     * Routes results of the screens this page opened by requestCode; resultCode is checked only
     * for location, cover crop and camera.
     */
    public void onShellActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_LOCATION:
            {
                getShellActivity();
                // Needs RESULT_OK and extras. A parcelable place wins. Its poiName is replaced by
                // its address, and mLBSInfo, when present, takes its coordinates divided by one
                // million.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
                {
                    QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
                    LbsData.PoiInfo poiInfo = null;
                    Parcelable parcelable = data.getExtras().getParcelable("key_select_poi");
                    if (parcelable != null && parcelable instanceof LbsData.PoiInfo)
                    {
                        poiInfo = (LbsData.PoiInfo) parcelable;
                    }
                    if (poiInfo != null && !TextUtils.isEmpty(poiInfo.poiName))
                    {
                        poiInfo.poiName = poiInfo.address;
                        if (mLBSInfo != null)
                        {
                            mLBSInfo.latitude = poiInfo.gpsInfo.latitude / 1000000f;
                            mLBSInfo.longitude = poiInfo.gpsInfo.longtitude / 1000000f;
                            mLBSInfo.lbs_id = poiInfo.address;
                        }
                    }
                    // Without a parcelable, a place is built from the id, name and address strings
                    // when a name or an address is set. The id invalide_poi_id clears the default
                    // place instead. A null result clears the location.
                    if (poiInfo == null)
                    {
                        String poiId = data.getExtras().getString("key_select_poi_id");
                        String poiName = data.getExtras().getString("key_select_poi_name");
                        String poiAddress = data.getExtras().getString("key_select_poi_address");
                        if (!TextUtils.isEmpty(poiAddress) || !TextUtils.isEmpty(poiName))
                        {
                            if (!"invalide_poi_id".equals(poiId))
                            {
                                poiInfo = new LbsData.PoiInfo();
                                poiInfo.address = poiAddress;
                                poiInfo.poiName = poiName;
                                poiInfo.poiId = poiId;
                            }
                            else
                            {
                                mDefaultPoiInfo = null;
                                poiInfo = null;
                            }
                        }
                    }
                    updateAddress(poiInfo);
                }
                break;
            }
            // No resultCode check here: any result with extras is read. permission_code wins over
            // permission_flag, which is converted with convertPriv.
            case REQUEST_CODE_PRIV:
                if (data != null && data.getExtras() != null)
                {
                    Bundle extras = data.getExtras();
                    if (extras.containsKey("permission_code"))
                    {
                        mPrivInt = extras.getInt("permission_code");
                        LiveReporter.getInstance().reportPermission(mPrivInt, mController.getCreateExtraInfo());
                    }
                    else if (extras.containsKey("permission_flag"))
                    {
                        mPrivFlag = extras.getInt("permission_flag");
                        mPrivInt = RoomRightUtil.convertPriv(mPrivFlag);
                        LiveReporter.getInstance().reportPermission(mPrivInt, mController.getCreateExtraInfo());
                    }
                    // The user list is replaced. It is first read as parcelable User items and,
                    // when that gives nothing, as string uins converted with Long.valueOf.
                    if (extras.containsKey("uin_list"))
                    {
                        if (mPrivUinList == null)
                        {
                            mPrivUinList = new ArrayList<User>();
                        }
                        mPrivUinList.clear();
                        ArrayList<User> users = null;
                        try
                        {
                            users = ParcelableWrapper.getArrayListFromBundle(extras, "uin_list");
                        }
                        catch (Exception e)
                        {
                            // 读取失败时按字符串uin列表解析
                        }
                        if (users != null)
                        {
                            for (User user : users)
                            {
                                mPrivUinList.add(user);
                            }
                        }
                        else
                        {
                            ArrayList<String> uinList = extras.getStringArrayList("uin_list");
                            if (uinList != null && !uinList.isEmpty())
                            {
                                for (int i = 0; i < uinList.size(); i++)
                                {
                                    User user = new User();
                                    user.uin = Long.valueOf(uinList.get(i));
                                    mPrivUinList.add(user);
                                }
                            }
                        }
                        FLog.d(TAG, "priv uin size: " + mPrivUinList.size());
                    }
                    // Text, icon and button are refreshed; updatePrivState rebuilds mPrivText from
                    // mPrivInt.
                    mPrivText = RoomRightUtil.getRightDesc(mPrivFlag, mRoomRightItemInfos);
                    updatePrivState();
                    updatePrivTextAndDrawable();
                    // A successful authentication is remembered per uin in global preferences.
                    if (extras.containsKey("isAuthenticationSuccess"))
                    {
                        LiveVideoPreferenceManager.setLiveVideoGloBalSp("authentication_success_"
                                + LiveVideoAccountUtil.getInstance().getUinSafe(), true);
                    }
                }
                break;
            case REQUEST_CODE_COVER:
            {
                getShellActivity();
                // Goes on only with data and a resultCode of RESULT_OK or 800; for example 800
                // with data is accepted, RESULT_CANCELED is not.
                if (resultCode != Activity.RESULT_OK && resultCode != 800 || data == null)
                {
                    break;
                }
                mCoverFilePath = data.getStringExtra("CROP_IMAGE_URL");
                FLog.d(TAG, "preview mCoverFilePath: " + mCoverFilePath);
                setLiveCover(mCoverFilePath, true, mCurrentLiveType);
                break;
            }
            case REQUEST_CODE_MAINTAB:
                if (data != null)
                {
                    try
                    {
                        // Builds a cover from the returned image path and copies its extras into
                        // the image's extra data; any failure is printed and ignored.
                        LocalImageInfo info = LocalImageInfo.create(data.getStringExtra("imagepath"));
                        info.getExtraData().put("OutPutPOIString", data.getStringExtra("OutPutPOIString"));
                        info.getExtraData().put("WM_ID", data.getStringExtra("WM_ID"));
                        info.getExtraData().put("userContentText", data.getStringExtra("userContentText"));
                        info.getExtraData().put("userContentHashMap",
                                (HashMap) data.getExtras().get("userContentHashMap"));
                        setPhotoContent(info, mCurrentLiveType);
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case 42:
                if (data != null)
                {
                    loadFromAlbumList(data);
                }
                break;
            case 58:
                if (data != null)
                {
                    loadFromQZoneAlbumList(data);
                }
                break;
            // A network image path is cropped from its local file, otherwise the local selection;
            // both end in the crop screen.
            case 74:
                if (data != null)
                {
                    String url = data.getStringExtra(AddPictureActionSheet.KEY_NETWORK_ALBUM_IMAGE_PATH);
                    if (!TextUtils.isEmpty(url))
                    {
                        loadFromQZoneAlbumList(data);
                        break;
                    }
                    loadFromAlbumList(data);
                }
                break;
            // Uses the returned image as the cover without cropping.
            case REQUEST_CODE_LUCKY_MONEY:
                if (data != null)
                {
                    String imageuri = data.getStringExtra("ImagePath");
                    if (!TextUtils.isEmpty(imageuri))
                    {
                        setPhotoContent(LocalImageInfo.create(imageuri), mCurrentLiveType);
                    }
                }
                break;
            // Back from the browser, the balance is requested again; the answer comes to onResult
            // of this page.
            case REQUEST_CODE_WEB:
            {
                com.syteria.commoncode.module.livevideo.model.base.User user = mController.getLoginUser();
                if (user != null && !TextUtils.isEmpty(user.uid))
                {
                    RewardGiftService.getInstance().getUserBalanceIncome(user.uid, this);
                }
                break;
            }
            case REQUEST_CODE_TAKE_PHOTO:
            {
                getShellActivity();
                // Skipped when cancelled. If the saved photo file is missing and data came back,
                // the path is taken from the returned image info, then from the data URI or the
                // stored PIC_TMP_PATH. Otherwise the saved file URI goes to the crop screen.
                if (resultCode != Activity.RESULT_CANCELED && mTakePhotoSaveUri != null)
                {
                    String photoPath = mTakePhotoSaveUri.getPath();
                    File photo = new File(photoPath);
                    if (data != null && !photo.exists())
                    {
                        String imageUri = "";
                        if (data != null)
                        {
                            LocalImageInfo imageInfo = (LocalImageInfo) data.getParcelableExtra("com.jalnovik.proxy.operation.OperationConst$TakePhoto_output_photo");
                            if (imageInfo == null)
                            {
                                imageInfo = (LocalImageInfo) data.getParcelableExtra("com.jalnovik.proxy.operation.OperationConst$TakePhoto_output_origin_photo");
                            }
                            if (imageInfo != null)
                            {
                                imageUri = imageInfo.getPath();
                            }
                        }
                        if (!TextUtils.isEmpty(imageUri))
                        {
                            setPhotoContent(LocalImageInfo.create(imageUri), mCurrentLiveType);
                            break;
                        }
                        // A path from the URI or preference is resolved, or compressed when that
                        // fails. It then gets the original's EXIF and becomes the cover without
                        // cropping.
                        Uri uri = null;
                        if (data != null)
                        {
                            uri = data.getData();
                        }
                        String originPath = "";
                        SharedPreferences spS = PreferenceManager.getDefaultPreference(LiveVideoEnvPolicy.g()
                                .getApplicationContext(), LiveVideoEnvPolicy.g().getLoginUin());
                        if (spS.contains("PIC_TMP_PATH"))
                        {
                            originPath = spS.getString("PIC_TMP_PATH", "");
                        }
                        if (uri == null)
                        {
                            imageUri = originPath;
                            if (TextUtils.isEmpty(imageUri))
                            {
                                imageUri = LiveVideoEnvPolicy.g()
                                        .compressImage(getShellActivity().getApplicationContext(), originPath, 1);
                            }
                        }
                        else
                        {
                            imageUri = LiveVideoEnvPolicy.g().getPicPathFromContentURI(getShellActivity(), uri);
                            if (TextUtils.isEmpty(imageUri))
                            {
                                imageUri = LiveVideoEnvPolicy.g()
                                        .compressImage(getShellActivity().getApplicationContext(), uri, 1);
                            }
                        }
                        // EXIF is copied from the original file only when an original path is
                        // known.
                        if (!TextUtils.isEmpty(originPath))
                        {
                            ExifUtil.copyExif(originPath, imageUri);
                        }
                        if (!TextUtils.isEmpty(imageUri))
                        {
                            setPhotoContent(LocalImageInfo.create(imageUri), mCurrentLiveType);
                        }
                        break;
                    }
                    // The saved file exists, or no data came back: the file goes through the crop
                    // screen.
                    loadFromTakePhoto();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows or hides the visibility button; initPrivShowState reads its visibility to decide on
     * the guide bubble.
     */
    public void setPriVisibility(int visibility)
    {
        if (mPriBtn != null)
        {
            mPriBtn.setVisibility(visibility);
        }
    }

    public void setContinueLive(boolean isContinueLive)
    {
        this.isContinueLive = isContinueLive;
    }

    /**
     * 个人排名、家族排名是否可见，三方游戏拉起时不可见
     */
    private void rankVisible(boolean visible)
    {
        // Rank labels are shown or made invisible; a game-launched page keeps them invisible
        // whatever visible says.
        if (mPersonalRankTv != null && mFamilyRankTv != null)
        {
            if (visible)
            {
                mPersonalRankTv.setVisibility(View.VISIBLE);
                mFamilyRankTv.setVisibility(View.VISIBLE);
            }
            else
            {
                mPersonalRankTv.setVisibility(View.INVISIBLE);
                mFamilyRankTv.setVisibility(View.INVISIBLE);
            }
            if (mController != null && mController.mIsFromGame)
            {
                mPersonalRankTv.setVisibility(View.INVISIBLE);
                mFamilyRankTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the balance and rank labels from start-page items. Null or empty items hide the
     * balance label; brand pages hide it as well and skip the rest.
     */
    public void setStartPageItem(ArrayList<StartPageItem> startPageItems, boolean isBrand)
    {
        mStartPageItems = startPageItems;
        if (mStarTv != null && mStartPageItems != null && mStartPageItems.size() != 0)
        {
            if (isBrand)
            {
                mStarTv.setVisibility(View.GONE);
            }
            else
            {
                // Ranks are shown only for a user passing isLaunchUser and isWhiteUserInEnterRoom
                // while the page is not in screen recording.
                if (mController != null && mController.isLaunchUser() && mController.isWhiteUserInEnterRoom()
                        && !bPageScreenRecord)
                {
                    rankVisible(true);
                }
                for (StartPageItem item : mStartPageItems)
                {
                    // Type 3 is the balance: its name and value fill mStarTv, which becomes
                    // visible.
                    if (item.itemType == 3)
                    {
                        //余额
                        mBalanceItemName = item.itemName;
                        updateBalanceIncome(item.itemValue);
                        mStarTv.setVisibility(View.VISIBLE);
                        continue;
                    }
                    // Type 6 is the personal rank, formatted by rankFormat; an empty result shows
                    // the no-rank text.
                    if (item.itemType == 6)
                    {
                        //个人排名
                        if (mController != null && mController.isWhiteUserInEnterRoom() && mPersonalRankTv != null)
                        {
                            mPersonalRank = NumberFormatUtils.rankFormat(item.itemValue);
                            mPersonalRankUrl = item.itemUrl;
                            if (!TextUtils.isEmpty(mPersonalRank))
                            {
                                mPersonalRankTv.setText(NumberFormatUtils.sPersonalRank + " " + mPersonalRank);
                                continue;
                            }
                            mPersonalRankTv.setText(NumberFormatUtils.sNoPersonalRank);
                        }
                        continue;
                    }
                    // Type 7 is the family rank, handled like type 6; other types are ignored.
                    if (item.itemType == 7 && mController != null && mController.isWhiteUserInEnterRoom()
                            && mFamilyRankTv != null)
                    {
                        //家族排名
                        mFamilyRank = NumberFormatUtils.rankFormat(item.itemValue);
                        mFamilyRankUrl = item.itemUrl;
                        if (!TextUtils.isEmpty(mFamilyRank))
                        {
                            mFamilyRankTv.setText(NumberFormatUtils.sFamilyRank + " " + mFamilyRank);
                            continue;
                        }
                        mFamilyRankTv.setText(NumberFormatUtils.sNoFamilyRank);
                    }
                }
            }
        }
        else if (mStarTv != null)
        {
            mStarTv.setVisibility(View.GONE);
        }
    }

    private void updateBalanceIncome(int value)
    {
        if (mStarTv != null)
        {
            // Shows "name amount", with the amount produced by formatWith2Deciamal from value and
            // 1000.
            mStarTv.setText(String.format("%s %s", mBalanceItemName, TextUtil.formatWith2Deciamal(value, 1000)));
        }
    }

    /**
     * True only for the exact string plus; null gives false.
     */
    public static boolean isLaunchFromPlusIcon(String from)
    {
        return TextUtils.equals(from, "plus");
    }

    public void setLiveSquareEntrance(String from)
    {
    }

    /**
     * Takes the visibility options and applies the default one. Its flag maps to mPrivInt (1→1,
     * 16→512, 2→4, 4→16, 8→64); without options mPrivInt is 4 and the flag 2. Every listed value
     * other than mPrivInt then goes into hidePrivFlagList, and intent data saved by the live
     * square jump is restored once.
     */
    public void initPrivShowState(ArrayList<RoomRightItemInfo> roomRightItemInfos)
    {
        hidePrivFlagList.clear();
        mRoomRightItemInfos = roomRightItemInfos;
        if (mRoomRightItemInfos != null && mRoomRightItemInfos.size() > 0)
        {
            for (int i = 0; i < mRoomRightItemInfos.size(); i++)
            {
                RoomRightItemInfo roomRightItemInfo = mRoomRightItemInfos.get(i);
                // Each item marked default is applied in turn, so with several the last one wins.
                if (roomRightItemInfo != null && roomRightItemInfo.isDefault == 1)
                {
                    mPrivFlag = roomRightItemInfo.rightFlag;
                    if (roomRightItemInfo.rightFlag == 1)
                    {
                        mPrivInt = 1;
                        mPrivText = roomRightItemInfo.rightDesc;
                    }
                    else if (roomRightItemInfo.rightFlag == 16)
                    {
                        mPrivInt = 512;
                        mPrivText = roomRightItemInfo.rightDesc;
                        // For flag 16, a guide bubble with the text is shown 1 s later if the
                        // button is visible both now and then, unless isContinueLive was set.
                        if (mController.mUIHandler != null && mPriBtn.getVisibility() == View.VISIBLE && !isContinueLive)
                        {
                            mController.mUIHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mPriBtn.getVisibility() == View.VISIBLE)
                                    {
                                        LiveVideoUtil.showGuideBubble(getShellActivity(), mPriBtn, mPrivText, 0,
                                                14.0F, 5.0, 10.0, 2500L);
                                    }
                                    else
                                    {
                                        log("mPriBtn not visible");
                                    }
                                }
                            }, 1000);
                        }
                        isContinueLive = false;
                    }
                    else if (roomRightItemInfo.rightFlag == 2)
                    {
                        mPrivInt = 4;
                        mPrivText = roomRightItemInfo.rightDesc;
                    }
                    else if (roomRightItemInfo.rightFlag == 4)
                    {
                        mPrivInt = 16;
                        mPrivText = roomRightItemInfo.rightDesc;
                    }
                    else if (roomRightItemInfo.rightFlag == 8)
                    {
                        mPrivInt = 64;
                        mPrivText = roomRightItemInfo.rightDesc;
                    }
                    updatePrivTextAndDrawable();
                }
            }
        }
        else
        {
            mPrivInt = 4;
            mPrivFlag = 2;
            updatePrivTextAndDrawable();
            if (mPriBtn != null)
            {
                mPriBtn.setText(LiveVideoEnvPolicy.g().getPrivNameFromShuoShuo(mPrivInt));
            }
        }
        // For mPrivInt 4 the list becomes [1, 16, 64, 512].
        if (mPrivInt != 1)
        {
            hidePrivFlagList.add(1);
        }
        if (mPrivInt != 4)
        {
            hidePrivFlagList.add(4);
        }
        if (mPrivInt != 16)
        {
            hidePrivFlagList.add(16);
        }
        if (mPrivInt != 64)
        {
            hidePrivFlagList.add(64);
        }
        if (mPrivInt != 512)
        {
            hidePrivFlagList.add(512);
        }
        // Runs after the defaults so restored values replace them; the extras are removed right
        // after.
        Intent intent = getShellActivity().getIntent();
        restoreSavedIntentData(intent);
        removeSavedIntentData(intent);
    }

    /**
     * Builds the room-creation fields as integer keys mapped to strings. All of it sits inside the
     * title check, so before initView the map is empty. videoHlsUrlMap must not be null because it
     * is read without a check.
     */
    public Map<Integer, String> getCreateRoomInfo(boolean isRetain, String multiVideoStreamHLSUrl,
            Map<Integer, String> videoHlsUrlMap, String multiVideoStreamRTMPUrl, String liveActivityId, String roomDesc)
    {
        HashMap<Integer, String> result = new HashMap<Integer, String>();
        if (mCreateVideoTitle != null)
        {
            String createVideoTitle = mCreateVideoTitle.getText().toString();
            result.put(1, createVideoTitle);
            if (!TextUtils.isEmpty(createVideoTitle))
            {
                LiveReporter.getInstance().reportToDC00321(1, "7", "1", "", mController.getCreateExtraInfo(), false, false);
            }
            // Key 10 carries mPrivInt converted by convertPrivToRoomRight; key 28 the chosen
            // users, only when there are any.
            result.put(10, "" + RoomRightUtil.convertPrivToRoomRight(mPrivInt));
            LiveVideoUtil.debugLog("room right = " + RoomRightUtil.convertPrivToRoomRight(mPrivInt));
            if (mPrivUinList != null && mPrivUinList.size() > 0)
            {
                result.put(28, RoomRightUtil.getPrivUinListStr(mPrivUinList));
                LiveVideoUtil.debugLog("priv uin list str: " + RoomRightUtil.getPrivUinListStr(mPrivUinList));
            }
            // Key 15 is "1" when isRetain, else "0"; URLs, place name, activity id and description
            // are added only when non-empty.
            result.put(15, isRetain ? "1" : "0");
            if (!TextUtils.isEmpty(multiVideoStreamHLSUrl))
            {
                result.put(12, multiVideoStreamHLSUrl);
                LiveReporter.getInstance().setUrl(multiVideoStreamHLSUrl);
            }
            if (!TextUtils.isEmpty(multiVideoStreamRTMPUrl))
            {
                result.put(20, multiVideoStreamRTMPUrl);
            }
            if (mCurrentPoiInfo != null && !TextUtils.isEmpty(mCurrentPoiInfo.poiName))
            {
                result.put(11, mCurrentPoiInfo.poiName);
            }
            // Entries 1, 3 and 2 of videoHlsUrlMap go to keys 21, 23 and 22.
            if (!TextUtils.isEmpty(videoHlsUrlMap.get(1)))
            {
                result.put(21, videoHlsUrlMap.get(1));
            }
            if (!TextUtils.isEmpty(videoHlsUrlMap.get(3)))
            {
                result.put(23, videoHlsUrlMap.get(3));
            }
            if (!TextUtils.isEmpty(videoHlsUrlMap.get(2)))
            {
                result.put(22, videoHlsUrlMap.get(2));
            }
            if (!TextUtils.isEmpty(liveActivityId))
            {
                result.put(38, liveActivityId);
            }
            if (!TextUtils.isEmpty(roomDesc))
            {
                result.put(46, roomDesc);
            }
            // Screen-record fields follow the static sLiveType set at launch. Key 60 is "1", 61
            // the orientation, and 62 and 63 the capture size, or "0" when unknown. Game-launched
            // pages add 64 and 65, the scene and package; 67 is the game name, or empty.
            if (LiveVideoViewController.sLiveType == 2)
            {
                //录屏直播信息
                result.put(60, "1");
                result.put(61, "" + mScreenRecordType);
                int[] captureSize = QavsdkControl.getInstance().getCaptureSize();
                String width = "0";
                String height = "0";
                if (captureSize != null)
                {
                    width = "" + captureSize[0];
                    height = "" + captureSize[1];
                }
                result.put(62, width);
                result.put(63, height);
                FLog.i(TAG, "ScreenRecord:getCreateRoomInfo,ScreenRecord type=" + mScreenRecordType + ",width=" + width
                        + ",height=" + height);
                if (mController != null)
                {
                    if (mController.mIsFromGame)
                    {
                        result.put(64, "activity");
                        result.put(65, mController.mGamePackgeName);
                    }
                    result.put(67, TextUtils.isEmpty(mController.mGameName) ? "" : mController.mGameName);
                    FLog.i(TAG, "发起录屏直播， 场景id = activity, 游戏名 = "
                            + mController.mGameName + ", 游戏包名 = " + mController.mGamePackgeName);
                }
            }
        }
        return result;
    }

    /**
     * Opens the crop screen for uri at 240 × 240 for camera live or 426 × 240 for screen
     * recording, writing to getPath4PhotoCrop. The result comes back as REQUEST_CODE_COVER. A
     * resolved path whose file is missing shows an error and stops; an unresolved path still goes
     * on.
     */
    private void enterPhotoPreview(Uri uri)
    {
        if (uri != null)
        {
            String str = LiveVideoEnvPolicy.g().getRealPathFromContentURI(getShellActivity(), uri);
            if (str != null)
            {
                File file = new File(str);
                if (!file.exists())
                {
                    mController.showNotifyMessage(R.string.picture_not_exist);
                    return;
                }
            }
            Intent intent = new Intent();
            intent.setData(uri);
            String targetPath = LiveVideoControllerInnerUtil.getPath4PhotoCrop();
            intent.putExtra("target_path", targetPath);
            int width = (mCurrentLiveType == 1) ? 240 : 426;
            int height = (mCurrentLiveType == 1) ? 240 : 240;
            intent.putExtra("CROP_IMAGE_WIDTH", width);
            intent.putExtra("CROP_IMAGE_HEIGHT", height);
            intent.putExtra("CROP_RESUME_TO_FILTER", false);
            intent.putExtra("CROP_AVATAR", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LiveVideoEnvPolicy.g().startPhotoCropActivityForResult(getShellActivity(), intent, REQUEST_CODE_COVER);
        }
    }

    /**
     * Creates and registers the crop broadcast receiver once; later calls do nothing while it
     * exists.
     */
    private void registerPhotoCropBroadcastReceiver()
    {
        if (mPhotoCropResultReceiver == null)
        {
            mPhotoCropResultReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    String path = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
                    if (path != null)
                    {
                        mCoverFilePath = path;
                        FLog.d(TAG, "preview mCoverFilePath: " + mCoverFilePath);
                        System.out.println("----live---clip photo ok");
                        setLiveCover(mCoverFilePath, true, mCurrentLiveType);
                    }
                }
            };
            mController.getShellActivity().registerReceiver(mPhotoCropResultReceiver,
                    new IntentFilter("action.com.qzone.cover.ui.activity.QZoneCoverSetCustomActivity.cover_img_crop_end"));
        }
    }

    /**
     * Unregisters only while the activity is not finishing; the IllegalArgumentException Android
     * throws for a receiver that is not registered is logged.
     */
    public void unRegisterPhotoCropBroadcastReceiver()
    {
        if (mPhotoCropResultReceiver != null && getShellActivity() != null && !getShellActivity().isFinishing())
        {
            try
            {
                getShellActivity().unregisterReceiver(mPhotoCropResultReceiver);
            }
            catch (IllegalArgumentException e)
            {
                FLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Sends the camera's saved file to the crop screen.
     */
    public void loadFromTakePhoto()
    {
        if (mTakePhotoSaveUri != null)
        {
            enterPhotoPreview(mTakePhotoSaveUri);
        }
    }

    /**
     * Crops the network album image only when its path is set and the file exists locally.
     */
    private void loadFromQZoneAlbumList(Intent data)
    {
        String url = data.getStringExtra(AddPictureActionSheet.KEY_NETWORK_ALBUM_IMAGE_PATH);
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        File file = new File(url);
        if (file.exists())
        {
            Uri uri = Uri.fromFile(file);
            enterPhotoPreview(uri);
        }
    }

    /**
     * Crops the first selected image; an empty selection does nothing.
     */
    private void loadFromAlbumList(Intent data)
    {
        ArrayList<LocalImageInfo> imageInfos = data.getParcelableArrayListExtra("com.jalnovik.proxy.operation.OperationConst$SelectPhoto_output_images");
        if (imageInfos != null && imageInfos.size() > 0)
        {
            Uri uri = Uri.parse(imageInfos.get(0).getPath());
            enterPhotoPreview(uri);
        }
    }

    /**
     * Opens the location chooser with the current place and a none option; the answer comes back
     * as REQUEST_CODE_LOCATION.
     */
    private void locationFromService()
    {
        Intent intent = new Intent();
        intent.putExtra("key_current_poi_info", mCurrentPoiInfo);
        intent.putExtra("show_none_poi", true);
        LiveVideoEnvPolicy.g().startLocationActivityForResult(getShellActivity(), intent, REQUEST_CODE_LOCATION);
    }

    /**
     * Hides the keyboard and opens the visibility chooser. It passes the options, the current
     * value (mPrivInt when standalone, else mPrivFlag), the values to hide and any chosen users.
     * The answer comes back as REQUEST_CODE_PRIV.
     */
    private void choosePrivActivity()
    {
        hideImmIfNeed();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        if (mRoomRightItemInfos != null)
        {
            ParcelableWrapper.putArrayListToBundle(extras, "permission_room_item_list", mRoomRightItemInfos);
        }
        extras.putInt("permission_code", LiveVideoEnvPolicy.g().isStandalone() ? mPrivInt : mPrivFlag);
        extras.putIntegerArrayList("permission_hide_by_ugcflag_list", hidePrivFlagList);
        extras.putBoolean("permission_show_friend_circles", true);
        if (mPrivUinList != null && mPrivUinList.size() > 0)
        {
            ParcelableWrapper.putArrayListToBundle(extras, "uin_list", (ArrayList) mPrivUinList);
        }
        intent.putExtras(extras);
        LiveVideoEnvPolicy.g().startSetMoodPrivActivityForResult(getShellActivity(), intent, REQUEST_CODE_PRIV);
    }

    public int getPrivInt()
    {
        return mPrivInt;
    }

    /**
     * Removes mPublishMoodRunnable from the UI handler's queue if it is queued there.
     */
    public void cancelPublishMood()
    {
        if (mController.mUIHandler != null && mPublishMoodRunnable != null)
        {
            mController.mUIHandler.removeCallbacks(mPublishMoodRunnable);
        }
    }

    /**
     * For a pgc owner who chose no place, the default location is dropped and mLBSInfo reset to
     * 900, 900 and an empty id before it is returned; the result may be null.
     */
    public LBSInfo getRoomLbsInfo()
    {
        if (LiveVideoAccountUtil.isPgc(mController.getOwnerUser()) && mCurrentPoiInfo == null && mLBSInfo != null)
        {
            mDefaultPoiInfo = null;
            mLBSInfo.lbs_id = "";
            mLBSInfo.latitude = 900;
            mLBSInfo.longitude = 900;
        }
        return mLBSInfo;
    }

    public void setHasPublishMood(boolean value)
    {
        mHasPublishMood = value;
    }

    public boolean getHasPublishMood()
    {
        return mHasPublishMood;
    }

    /**
     * 延迟发表直播说说，丢包率高时交给丢包控制延后发送
     */
    public void publishMood()
    {
        FLog.i(TAG, "PublishMode,publishMood");
        boolean isPgc = LiveVideoAccountUtil.isPgc(mController.getOwnerUser());
        // Loss tracking restarts with 5000 ms for camera live and 2000 ms otherwise, after any
        // earlier trace is stopped.
        int initDelayTime = LiveVideoViewController.sLiveType == 1 ? 5000 : 2000;
        LossRateSendControl.getInstance().stopLossRateTrace();
        LossRateSendControl.getInstance().startLossRateTrace(isPgc, getShellActivity(), initDelayTime);
        // The title, cover, place and users are copied now into finals, so edits made on the page
        // after this call do not reach the post.
        final String text = getTitleText();
        LbsData.PoiInfo poiInfo = mCurrentPoiInfo;
        final Map<String, String> extraParam = new HashMap<String, String>();
        extraParam.put("live_roomid", mController.mRoomId);
        // The cover of the current mode is converted field by field to the publishing image type.
        final ArrayList<com.jalnovik.app.internal.LocalImageInfo> pSelectedImages = new ArrayList<com.jalnovik.app.internal.LocalImageInfo>();
        if (selectedImages != null)
        {
            LocalImageInfo oldImage = selectedImages.get(mCurrentLiveType);
            if (oldImage != null)
            {
                com.jalnovik.app.internal.LocalImageInfo pLocalImageInfo = new com.jalnovik.app.internal.LocalImageInfo();
                pLocalImageInfo.setCapturedDate(oldImage.getCapturedDate());
                pLocalImageInfo.setPath(oldImage.getPath());
                pLocalImageInfo.setDate(oldImage.getDate());
                pLocalImageInfo.setName(oldImage.getName());
                pLocalImageInfo.setGpsInfo(oldImage.getGpsInfo());
                pLocalImageInfo.setDescription(oldImage.getDescription());
                pLocalImageInfo.setSize(oldImage.getSize());
                pSelectedImages.add(pLocalImageInfo);
            }
        }
        // The place is the chosen one if set, else the automatic default unless the owner is pgc,
        // else an empty PoiInfo.
        final PoiInfo pPoiInfo = new PoiInfo();
        if (poiInfo != null)
        {
            if (poiInfo.gpsInfo != null)
            {
                GpsInfo pGpsInfo = new GpsInfo(0, 0, 0, 0);
                pGpsInfo.latitude = poiInfo.gpsInfo.latitude;
                pGpsInfo.altitude = poiInfo.gpsInfo.altitude;
                pGpsInfo.gpsType = poiInfo.gpsInfo.gpsType;
                pGpsInfo.longtitude = poiInfo.gpsInfo.longtitude;
                pPoiInfo.gpsInfo = pGpsInfo;
            }
            pPoiInfo.address = poiInfo.poiId;
            pPoiInfo.poiName = poiInfo.poiName;
            pPoiInfo.poiType = poiInfo.poiType;
            pPoiInfo.poiTypeName = poiInfo.poiTypeName;
            pPoiInfo.address = poiInfo.address;
            pPoiInfo.districtCode = poiInfo.districtCode;
            pPoiInfo.distance = poiInfo.distance;
            pPoiInfo.hotValue = poiInfo.hotValue;
            pPoiInfo.phoneNumber = poiInfo.phoneNumber;
            pPoiInfo.poiDefaultName = poiInfo.poiDefaultName;
            pPoiInfo.isCustomPoi = poiInfo.isCustomPoi;
            pPoiInfo.mWeather = poiInfo.mWeather;
            pPoiInfo.orderType = poiInfo.orderType;
            pPoiInfo.poiNum = poiInfo.poiNum;
            pPoiInfo.dianPingId = poiInfo.dianPingId;
            pPoiInfo.showPoi = poiInfo.showPoi;
        }
        else if (mDefaultPoiInfo != null && !isPgc)
        {
            if (mDefaultPoiInfo.gpsInfo != null)
            {
                GpsInfo pGpsInfo = new GpsInfo(0, 0, 0, 0);
                pGpsInfo.latitude = mDefaultPoiInfo.gpsInfo.latitude;
                pGpsInfo.altitude = mDefaultPoiInfo.gpsInfo.altitude;
                pGpsInfo.gpsType = mDefaultPoiInfo.gpsInfo.gpsType;
                pGpsInfo.longtitude = mDefaultPoiInfo.gpsInfo.longtitude;
                pPoiInfo.gpsInfo = pGpsInfo;
            }
            pPoiInfo.address = mDefaultPoiInfo.poiName;
            pPoiInfo.poiName = mDefaultPoiInfo.poiName;
            pPoiInfo.poiType = 980001;
            pPoiInfo.poiTypeName = "";
            pPoiInfo.districtCode = 0;
            pPoiInfo.distance = 0;
            pPoiInfo.hotValue = 0;
            pPoiInfo.phoneNumber = "";
            pPoiInfo.poiDefaultName = mDefaultPoiInfo.poiDefaultName;
            pPoiInfo.isCustomPoi = false;
            pPoiInfo.mWeather = null;
            pPoiInfo.orderType = 1;
            pPoiInfo.poiNum = 0;
            pPoiInfo.dianPingId = "";
            pPoiInfo.showPoi = 0;
        }
        // Chosen users are converted field by field; null entries are skipped.
        final ArrayList<com.jalnovik.app.internal.User> pPrivUinList = new ArrayList<com.jalnovik.app.internal.User>();
        if (mPrivUinList != null)
        {
            for (int i = 0; i < mPrivUinList.size(); i++)
            {
                User oldUser = mPrivUinList.get(i);
                if (oldUser != null)
                {
                    com.jalnovik.app.internal.User pUser = new com.jalnovik.app.internal.User();
                    pUser.uin = oldUser.uin;
                    pUser.nickName = oldUser.nickName;
                    pUser.timestamp = oldUser.timestamp;
                    pUser.from = oldUser.from;
                    pUser.uinKey = oldUser.uinKey;
                    pUser.logo = oldUser.logo;
                    pUser.vip = oldUser.vip;
                    pUser.vipLevel = oldUser.vipLevel;
                    pUser.qzoneDesc = oldUser.qzoneDesc;
                    pUser.isOwner = oldUser.isOwner;
                    pUser.opMask = oldUser.opMask;
                    pUser.uid = oldUser.uid;
                    pUser.talkId = oldUser.talkId;
                    pUser.portrait_id = oldUser.portrait_id;
                    pUser.is_own = oldUser.is_own;
                    pUser.isFamousWhite = oldUser.isFamousWhite;
                    pUser.qzoneUserType = oldUser.qzoneUserType;
                    pUser.isAnnualVip = oldUser.isAnnualVip;
                    pUser.isNickNameFlash = oldUser.isNickNameFlash;
                    pUser.superLike = oldUser.superLike;
                    pUser.starStatus = oldUser.starStatus;
                    pUser.starLevel = oldUser.starLevel;
                    pUser.isStarAnnualVip = oldUser.isStarAnnualVip;
                    pUser.comDiamondType = oldUser.comDiamondType;
                    pUser.comDiamondLevel = oldUser.comDiamondLevel;
                    pUser.isComDiamondAnnualVip = oldUser.isComDiamondAnnualVip;
                    pUser.isAnnualVipEver = oldUser.isAnnualVipEver;
                    pUser.isSweetVip = oldUser.isSweetVip;
                    pUser.isSafeModeUser = oldUser.isSafeModeUser;
                    pPrivUinList.add(pUser);
                }
            }
        }
        // Publishes at most once per page, with mHasPublishMood guarding a second run. After
        // publishing it reports the write time and asks for the room ugc id if the launcher's room
        // has none. It then tells the loss control that the feed was sent.
        mPublishMoodRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mHasPublishMood)
                {
                    FLog.w(TAG, "PublishMood-> hasPublishMood");
                }
                else
                {
                    FLog.d(TAG, "PublishMood->mPublishMoodRunnable,imagesize="
                            + (pSelectedImages == null ? "null" : (Object) Integer.valueOf(pSelectedImages.size())));
                    LiveVideoEnvPolicy.g().publishMood(text, text, pSelectedImages, 0, pPoiInfo, false, false, "shuoshuoOther",
                            mPrivInt, pPrivUinList, "311", 0L, null, 0, 0L, "", 0, "", extraParam);
                    if (mController.mWriteMoodTime != 0L)
                    {
                        // A non-zero mWriteMoodTime is a start time in ms; it becomes the elapsed
                        // time, is reported in seconds (4500 ms gives 4.5) and is reset to 0.
                        mController.mWriteMoodTime = System.currentTimeMillis() - mController.mWriteMoodTime;
                        LiveReporter.getInstance().reportLiveWriteMood(0, mController.mWriteMoodTime / 1000.0);
                        mController.mWriteMoodTime = 0L;
                    }
                    LiveShowRoomInfo liveShowRoomInfo = mController.getLiveShowRoomInfo();
                    if (mController.isLaunchUser() && liveShowRoomInfo != null && TextUtils.isEmpty(liveShowRoomInfo.ugcId))
                    {
                        LiveVideoPresenter presenter = mController.getLivePresenter();
                        if (presenter != null)
                        {
                            presenter.getRoomInfoForRoomUgcId(1);
                        }
                    }
                    setHasPublishMood(true);
                    LossRateSendControl.getInstance().onFeedSended();
                }
            }
        };
        if (mController.mUIHandler != null)
        {
            // Waits DelaySendMoodDuration ms (7000 for camera live, 3000 otherwise, when unset).
            // It then publishes right away if the loss rate is not high, or hands the task to
            // LossRateSendControl to run later.
            int defaultDelay = LiveVideoViewController.sLiveType == 1 ? 7000 : 3000;
            int sDelaySendMoodDuration = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "DelaySendMoodDuration", defaultDelay);
            FLog.d(TAG, String.format("PublishMood->publishMood delay seconds= %s ms ", sDelaySendMoodDuration));
            mController.mUIHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!LossRateSendControl.getInstance().isLossRateHigh())
                    {
                        if (mPublishMoodRunnable != null)
                        {
                            mPublishMoodRunnable.run();
                        }
                    }
                    else
                    {
                        FLog.i(TAG, "PublishMood,publishMood,isLossRateHigh");
                        LossRateSendControl.getInstance().setPushFeedRunnable(mPublishMoodRunnable);
                    }
                }
            }, sDelaySendMoodDuration);
        }
        else
        {
            FLog.e(TAG, "PublishMood,publishMood,mUIHandler is null");
        }
    }

    /**
     * Set when mInitLayoutViewListener hides the theme list because it overlaps the launch button;
     * resetCreateCoverView, changeToNormalLiveVideo and sendSetThemeRequest then treat the list as
     * hidden.
     */
    private boolean mThemeListHidden = false;
    /**
     * Same as mThemeListHidden, for the game list in screen-record mode.
     */
    private boolean mGameListHidden = false;
    //发起按钮与主题/游戏列表重叠时隐藏列表
    private ViewTreeObserver.OnGlobalLayoutListener mInitLayoutViewListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // For the list of the current mode, hides it with its title when the launch button's
            // top is above the list's bottom. For example, a button at y 1500 and a 150 px list at
            // 1400 overlap, since 1500 < 1550. Zero positions mean not yet laid out and are
            // ignored. After hiding, the listener removes itself, and a pass with no overlap
            // clears the flag.
            if(mCurrentLiveType == 1){
                if(mThemeRecyclerView != null && mLaunchLiveBtn != null){
                    int[] launch_pos = new int[2];
                    int[] theme_pos = new int[2];
                    mLaunchLiveBtn.getLocationInWindow(launch_pos);
                    mThemeRecyclerView.getLocationInWindow(theme_pos);
                    if(launch_pos[1] != 0 && theme_pos[1] != 0 &&
                            mLaunchLiveBtn.getVisibility() == View.VISIBLE &&
                            mThemeRecyclerView.getVisibility() == View.VISIBLE &&
                            launch_pos[1] < theme_pos[1] + mThemeRecyclerView.getHeight()){
                        mThemeRecyclerView.setVisibility(View.GONE);
                        mChooseThemeTitleTv.setVisibility(View.GONE);
                        mThemeListHidden = true;
                        mLaunchLiveBtn.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(mInitLayoutViewListener);
                        FLog.i(TAG, "发起页屏幕显示不全，把主题列表隐藏");
                    }else{
                        mThemeListHidden = false;
                    }
                }
            }else if(mCurrentLiveType == 2){
                if(mGameRecyclerView != null && mLaunchLiveBtn != null){
                    int[] launch_pos = new int[2];
                    int[] game_pos = new int[2];
                    mLaunchLiveBtn.getLocationInWindow(launch_pos);
                    mGameRecyclerView.getLocationInWindow(game_pos);
                    if(launch_pos[1] != 0 && game_pos[1] != 0 &&
                            mLaunchLiveBtn.getVisibility() == View.VISIBLE &&
                            mGameRecyclerView.getVisibility() == View.VISIBLE &&
                            launch_pos[1] <game_pos[1] + mGameRecyclerView.getHeight()){
                        mGameRecyclerView.setVisibility(View.GONE);
                        mChooseThemeTitleTv.setVisibility(View.GONE);
                        mChooseOrientionModeLayout.setVisibility(View.GONE);
                        mGameListHidden = true;
                        mLaunchLiveBtn.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(mInitLayoutViewListener);
                        FLog.i(TAG, "发起页屏幕显示不全，把游戏列表隐藏");
                    }else{
                        mGameListHidden = false;
                    }
                }
            }

        }
    };

    private ThemeUtils.IThemeChangeListener mThemeChangeListener = new ThemeUtils.IThemeChangeListener() {
        @Override
        public void onPreChange(boolean res, boolean combine) {

        }

        @Override
        public void onPostChange(boolean res, boolean combine) {
           // After a successful skin change a game-launched page sets the add-cover text back to
           // the game color.
           if(res && mController != null && mAddCoverBtn != null && mController.mIsFromGame){
               mAddCoverBtn.setTextColor(mAddCoverBtn.getResources().getColor(R.color.skin_qz_lv_color_game_t4));
           }
        }
    };
    private void initThemeChangeListener(){
        ThemeUtils.getInstance().addThemeChangeListner(mThemeChangeListener);
    }


    /**
     * Loads theme pages and game lists from the theme service and feeds the adapters. It keeps the
     * theme paging position and the game lists split by orientation. Adapter updates go through
     * the handler, and listeners are told about each game list.
     */
    public static class CreatePageThemeRequestWrapper implements ServiceCallbackWrapper
    {


        /**
         * 当前第几页,默认是0
         */
        private int mCurrentPage = 0;
        /**
         * 一页几个items
         */
        private int mPageNum = 0;
        /**
         * 是否有更多的item
         */
        private boolean mHasMore = true;
        /**
         * 是主题列表
         */

        private boolean isThemeListRsp = true;

        private ThemeListAdapter mThemeAdapter;

        private GameListAdapter mGameAdapter;

        private ThemeListAdapter.OnLoadMoreScrollListener mOnLoadMoreScrollListener;

        /**
         * UI handler; without it, or without a theme adapter, theme updates are dropped.
         */
        private Handler mHandler;

        /**
         * Orientation used to filter game responses; -1 until setScreenRecordType.
         */
        private int mScreenRecordType = -1;

        /**
         * Listeners told about each game list; duplicates are not added.
         */
        private ArrayList<GameListAdapter.IOnGetGameListListener> mGetGameListListeners = new ArrayList<GameListAdapter.IOnGetGameListListener>();

        public CreatePageThemeRequestWrapper()
        {
            mHasMore = true;
            mCurrentPage = 0;
            // Pages hold 20 items and start at page 0. The game request always asks for the first
            // page.
            mPageNum = 20 ;
        }


        public void setThemeAdapter(ThemeListAdapter adapter)
        {
            mThemeAdapter = adapter;
        }

        public void setGameAdapter(GameListAdapter adapter){
            this.mGameAdapter = adapter;
        }

        public void setHandler(Handler handler)
        {
            mHandler = handler;
        }

        public void setScreenRecordType(int screenRecordType){
            mScreenRecordType = screenRecordType;
        }

        public void setOnLoadMoreScrollListener(ThemeListAdapter.OnLoadMoreScrollListener onLoadMoreScrollListener)
        {
            mOnLoadMoreScrollListener = onLoadMoreScrollListener;
        }

        public void addGetGameListListener(GameListAdapter.IOnGetGameListListener listener){
            if(listener != null && !mGetGameListListeners.contains(listener)){
                mGetGameListListeners.add(listener);
            }
        }

        /**
         * Cache from the last game response, replaced on each response.
         */
        public ArrayList<GameListAdapter.GameItem> getHorizonGameList() {
            return mHorizonGameList;
        }

        public ArrayList<GameListAdapter.GameItem> getVerticalGameList() {
            return mVerticalGameList;
        }

        /**
         * Games whose iPattern is 1, and below those whose iPattern is 2, from the last response.
         */
        ArrayList<GameListAdapter.GameItem>  mHorizonGameList = new  ArrayList<GameListAdapter.GameItem>();

        ArrayList<GameListAdapter.GameItem> mVerticalGameList = new ArrayList<GameListAdapter.GameItem>();

        /**
         * Requests page mCurrentPage of mPageNum themes and marks the list loading; after a
         * response without more it only marks the list finished.
         */
        public void getThemeList()
        {
            if (!mHasMore)
            {
                if (mOnLoadMoreScrollListener != null)
                {
                    mOnLoadMoreScrollListener.setLoadFinished(true);
                }
                return;
            }
            setLoadFinishAndLoading(false, true);
            FenvoTecThemeService.getInstance().getCreatePageThemeList(this, mCurrentPage, mPageNum);
        }

        /**
         * 请求录屏直播的游戏列表
         */
        public void getGameList()
        {
            // Always asks for the first page of games; the whole response is split by orientation
            // when it arrives.
            FenvoTecThemeService.getInstance().getCreatePageGameList(this, 0, mPageNum);
        }

        private void notifyGetGameListSuccess(ArrayList<GameListAdapter.GameItem> data){
            if(mGetGameListListeners != null){
                for(GameListAdapter.IOnGetGameListListener listener : mGetGameListListeners){
                    if(listener != null){
                        listener.onSuccess(data);
                    }
                }
            }
        }

        /**
         * Handles only responses with what 1000440. The category key ScreencapGameCateKey marks a
         * game response, and any other key a theme page.
         */
        @Override
        public void onResult(ResultWrapper result)
        {
            if (result == null)
            {
                log("CreatePageThemeRequestWrapper->result null");
                return;
            } else {
                log("CreatePageThemeRequestWrapper,rsp what=" + result.getWhat() +
                        ",result=" + (result.getSucceed() ? "failMsg=" : result.getFailMessage()));
            }
            // The response bundle carries the material response under "rsp".
            Bundle data = (Bundle)result.getData();
            switch (result.getWhat())
            {
                case 1000440:
                {
                    if (result.getSucceed() && data != null) {
                        material_cate_get_rsp rsp = (material_cate_get_rsp) data.getSerializable("rsp");
                        if (rsp != null && rsp.stCate != null) {
                            // isThemeListRsp keeps this value, and the failure branches below use
                            // it to decide whether a failed or empty response ends theme paging.
                            if(rsp.stCate.strCateKey.equals("ScreencapGameCateKey")){
                                isThemeListRsp = false;
                            }else{
                                isThemeListRsp = true;
                            }
                            if(isThemeListRsp) {
                                // The page counter moves forward only when the server says there
                                // is more, so whether this is the first page is noted before that.
                                final boolean isFirstPage = mCurrentPage == 0;
                                // A page with iHasMore 1 advances mCurrentPage; any other value
                                // ends paging, so the next getThemeList only marks the list
                                // finished.
                                if (rsp.iHasMore == 1) {
                                    mHasMore = true;
                                    mCurrentPage++;
                                } else {
                                    mHasMore = false;
                                }
                                log(String.format("CreatePageThemeRequestWrapper->rsp.strAttachInfo=%s,mHasMore=%s,nextPageToRequest=%s",
                                        rsp.strAttachInfo, mHasMore, mCurrentPage));

                                //刷新下界面
                                setLoadFinishAndLoading(!mHasMore, false);

                                // Items are converted in onResult and added to the adapter through
                                // the handler.
                                final ArrayList<ThemeListAdapter.ThemeItem> themeList = covertToThemeItemList(rsp);
                                postToUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mThemeAdapter != null) {
                                            mThemeAdapter.addData(themeList);
                                        }
                                    }
                                });

                                //如果是有默认主题id
                                if (isFirstPage && rsp.stCate.mapExtInfo != null && rsp.stCate.mapExtInfo.containsKey("iDefaultThemeId")) {
                                    // On the first page only, iDefaultThemeId is parsed, 0 when it
                                    // cannot be, and given to the adapter.
                                    final int defaultThemeId = SafeUtil.toInt(rsp.stCate.mapExtInfo.get("iDefaultThemeId"), 0);
                                    postToUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mThemeAdapter != null) {
                                                mThemeAdapter.setDefaultThemeId(defaultThemeId);
                                            }
                                        }
                                    });
                                }
                            }else{

                                //游戏列表 根据横竖屏 设定我们的数据请求
                                final ArrayList<GameListAdapter.GameItem> gameList =
                                        covertToGameItemList(rsp,mScreenRecordType);
                                // Game items reach the adapter through the handler, while
                                // listeners are called directly from onResult.
                                if((mHandler != null) && (mGameAdapter !=null)){
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mGameAdapter != null){
                                                mGameAdapter.addData(gameList,mScreenRecordType);
                                            }
                                        }
                                    });
                                }
                                notifyGetGameListSuccess(gameList);

                            }
                        } else {
                            // A missing category ends theme paging when the last response type was
                            // themes.
                            if(isThemeListRsp)
                            {
                                //没有更多主题了
                                mHasMore = false;
                                setLoadFinishAndLoading(true,false);
                            }

                            return;
                        }
                    } else {
                        if(isThemeListRsp)
                        {
                            //没有更多主题了
                            mHasMore = false;
                            setLoadFinishAndLoading(true,false);
                        }
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Drops the task when there is no handler or no theme adapter.
         */
        private void postToUiThread(Runnable runnable)
        {
            if (mHandler == null || mThemeAdapter == null)
            {
                return;
            }
            mHandler.post(runnable);
        }

        /**
         * Does nothing without a load-more listener.
         */
        private void setLoadFinishAndLoading(boolean finish, boolean isLoading)
        {
            if (mOnLoadMoreScrollListener == null)
            {
                return;
            }

            mOnLoadMoreScrollListener.setLoadFinished(finish);
            mOnLoadMoreScrollListener.setInLoading(isLoading);
        }

        /**
         * Maps each material item to a theme item: id, thumb URL, name, price, extras and both
         * extra files.
         */
        public ArrayList<ThemeListAdapter.ThemeItem> covertToThemeItemList(material_cate_get_rsp rsp)
        {
            ArrayList<ThemeListAdapter.ThemeItem> list = new ArrayList<ThemeListAdapter.ThemeItem>();
            if (rsp != null && rsp.stCate != null && rsp.stCate.vecItem != null)
            {
                ArrayList<MaterialItem> materialItems = rsp.stCate.vecItem;
                for (MaterialItem item : materialItems)
                {
                    ThemeListAdapter.ThemeItem themeItem = new ThemeListAdapter.ThemeItem();
                    themeItem.themeId = item.iItemId;
                    if (item.stThumb != null)
                    {
                        themeItem.themeCover = item.stThumb.strUrl;
                    }
                    themeItem.themeName = item.strItemName;
                    themeItem.themePrice = item.iPrice;
                    themeItem.mapExtInfo = item.mapExtInfo;
                    themeItem.stExtFile1 = item.stExtFile1;
                    themeItem.stExtFile2 = item.stExtFile2;
                    list.add(themeItem);
                }
            }
            return list;
        }

        /**
         * Clears both orientation caches and refills them from the response by the iPattern extra
         * (1 horizontal, 2 vertical), returning the items that match type. For example patterns 1,
         * 2, 1 with type 2 give two horizontal, one vertical and a returned list of one. Items
         * without extras are left out.
         */
        public ArrayList<GameListAdapter.GameItem> covertToGameItemList(material_cate_get_rsp rsp,int type)
        {

            if(mHorizonGameList!=null){
                mHorizonGameList.clear();
            }
            if(mVerticalGameList!=null){
                mVerticalGameList.clear();
            }
            ArrayList<GameListAdapter.GameItem> list = new ArrayList<GameListAdapter.GameItem>();
            if (rsp != null && rsp.stCate != null && rsp.stCate.vecItem != null)
            {
                ArrayList<MaterialItem> materialItems = rsp.stCate.vecItem;
                for (MaterialItem item : materialItems)
                {
                    GameListAdapter.GameItem gameItem = new GameListAdapter.GameItem();
                    gameItem.gameId = item.iItemId;
                    if (item.stThumb != null)
                    {
                        gameItem.gameCover = item.stThumb.strUrl;
                    }
                    gameItem.gameName = item.strItemName;
                    //解析出游戏的CHECK列表
                    ArrayList<String> jumpUrl = CheckListUtil.parseList(item.strJumpUrl,"\\|",false);
                    // The jump list is strJumpUrl split on |; openGame and the game-launch
                    // listener look packages up in it.
                    gameItem.jumpUrlList = jumpUrl;
                    gameItem.mapExtInfo = item.mapExtInfo;
                    gameItem.vecFile = item.vecFile;


                    //根据mapExtInfo获取出游戏类型
                    if(item.mapExtInfo != null){
                        String gameType = (String) item.mapExtInfo.get("iPattern");
                        int patternType = SafeUtil.toInt(gameType);
                        if(patternType == 1){
                            mHorizonGameList.add(gameItem);
                        }else if(patternType == 2){
                            mVerticalGameList.add(gameItem);
                        }

                        if(patternType == type){
                            list.add(gameItem);
                        }
                    }

                }
            }
            return list;
        }
    }

    /**
     * Handles the balance answer (what 1000448). On success, the balance from the bundle is shown
     * on the UI thread; other codes are ignored.
     */
    @Override
    public void onResult(ResultWrapper resultWrapper) {
        final int what = resultWrapper.getWhat();
        LiveVideoUtil.debugLog("dealResult what " + what +",returnCode " + resultWrapper.getReturnCode());
        switch (what) {
            case 1000448:
                if(resultWrapper!=null && resultWrapper.getSucceed() && resultWrapper.getData() != null)
                {
                    Bundle input = (Bundle) resultWrapper.getData();
                    final int balance = input.getInt("key_balance_income");
                    if(mController != null)
                    {
                        mController.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateBalanceIncome(balance);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the current mode in global preferences as launchPageMode, which initMode reads back.
     */
    private void saveCurrentMode()
    {
        LiveVideoPreferenceManager.setLiveVideoGloBalSp("launchPageMode", mCurrentLiveType);
        FLog.d(TAG, "saveCurrentMode = " + mCurrentLiveType);
    }

    /**
     * Saves the mode when the page finishes.
     */
    public void finish()
    {
        saveCurrentMode();
    }

    /**
     * True while the page is in, or switching to, screen recording; keeps the rank labels hidden
     * when start-page items arrive.
     */
    public boolean bPageScreenRecord = false;

    /**
     * Values of mKeyboardState that the title layout listener compares against.
     */
    private final static int KB_SHOWN = 2;
    private final static int KB_HIDDEN = 1;

    public int mScreenRecordType ; //[1:横屏,2:竖屏]
}
