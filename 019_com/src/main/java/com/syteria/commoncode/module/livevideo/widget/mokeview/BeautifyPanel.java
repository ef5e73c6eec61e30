/*
 * Chooses a beautify mode once at construction from config, blacklists and downloaded libraries.
 * On show() it inflates the panel lazily and wires two RecyclerView adapters and a level bar.
 * Every selection flows the same way: update mFilterItem, mDMItem or mFacialLevel, recompute the
 * SDK switch in setPituSdkOnAndOff, then push the change to mHelper. Mask items from three sources
 * merge into one adapter: two built-in entries added first, remote batches fetched in a loop
 * through the helper, and a list saved in preferences used when the first fetch fails. Remote
 * batches that arrive before the built-in entries are loaded are parked in fields and added by
 * loadDynamicMaskData, while mask downloads run through a singleton download service whose
 * callbacks move to the UI thread and are matched to items by URL. Choices are reported through
 * LiveReporter, as current choices when made and as last choices on hide().
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.syteria.commoncode.module.livevideo.model.base.LiveVideoAnimEffect;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.service.BeautifyResourceDownloadService;
import com.syteria.commoncode.module.livevideo.service.PrerequisitiesDownloadService;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.uicontrol.ChooseBeautifyModeControl;
import com.syteria.commoncode.module.livevideo.util.LiveVideoPreferenceManager;
import com.syteria.commoncode.module.livevideo.util.SafeUtil;
import com.syteria.commoncode.module.livevideo.widget.OnDemandDrawable;
import com.syteria.commoncode.module.livevideo.widget.SelectedBar;
import com.syteria.commoncode.module.livevideo.widget.SwipeLRRelativeLayout;
import com.syteria.proxy.livevideocomponent.LiveVideoConst;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.component.thread.SmartThreadPool;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;
import com.tencent.huanji.component.RoundProgressBar;
import com.tencent.component.widget.SafeTextView;
import com.tencent.ttpic.VideoModule;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Popup panel over the activity decor view with three tabs: dynamic masks, filters and facial
 * level. It holds the activity weakly and talks to the stream through FenvoTecVideoHelper.
 */
public class BeautifyPanel implements View.OnClickListener, IObserver.main
{
    /**
     * mBeautifyMode takes MODE_AVSDK, MODE_PITU or MODE_NOT_AVAILABLE, and
     * mBeautifyDynamicMaskMode takes the two mask constants; initBeautifyMode sets both together,
     * and most mask features check for the pair MODE_PITU plus MODE_DYNAMICMASK.
     */
    final public static int MODE_AVSDK = 0;
    final public static int MODE_PITU = 1;
    final public static int MODE_NOT_AVAILABLE = 2;
    final public static int MODE_NOT_DYNAMICMASK = 3;
    final public static int MODE_DYNAMICMASK = 4;

    final public static String DEFAULT_DYNAMICMASK_ID = "";
    /**
     * Serves as the default facial level, the default filter row and a list index;
     * setPituSdkOnAndOff treats a facial level equal to it as no smoothing, and initFilterItem
     * takes the filter at this position.
     */
    final public static int DEFAULT_EFFECT_INDEX = 0;
    /**
     * A filter whose filterId equals this value, like the first row built in loadFilterData, does
     * not by itself turn the SDK switch on.
     */
    final public static int DEFAULT_FILTER_ID = 0;
    final public static String DEFAULT_FILTER_PATH = "origin_lf.png";
    final public static String DEFAULT_FLAG_ID = "cameftOrigin";
    /**
     * Both mask ids double as list positions once parsed with SafeUtil.toInt: loadDynamicMaskData
     * adds the none item first and the default item second, so they sit at indexes 0 and 1 when
     * the minVer filter keeps both.
     */
    final public static String DYNAMICMASK_ITEM_DEFAULT = "1";
    final public static String DYNAMICMASK_ITEM_NONE = "0";
    /**
     * Key under which the filter animation archive is both downloaded and looked up, so
     * downloadFilterAnimation and playFilterAnimatorIfReady must use the same value.
     */
    final static String FILTER_ANIMATOR_ID = "filterAnimatorId";

    WeakReference<Activity> weakActivity;
    /**
     * Strong copy of the weakly held activity, refreshed by getAttachActivity; it is null when no
     * activity was given or it has been collected, and many paths return early in that case.
     */
    Activity mAttachActivity;
    FenvoTecVideoHelper mHelper;

    LinearLayout mFilterActionLayout;
    LinearLayout mDynamicMaskActionLayout;
    LinearLayout mFilterLayout;
    LinearLayout mFacialLayout;
    LinearLayout mDynamicMaskLayout;
    View mContentRootView;
    /**
     * Window decor view that receives the panel and the filter animation overlay; both are added
     * only when it is a FrameLayout or RelativeLayout.
     */
    ViewGroup mRootView;
    RecyclerView mFilterRecyclerView;
    RecyclerView mDynamicMaskRecyclerView;
    BeautifyFilterAdapter mFilterAdapter;
    BeautifyDynamicMaskAdapter mDMAdapter;

    ImageView mDynamicMaskIv;
    TextView mDynamicMaskTv;
    ImageView mFilterIv;
    TextView mFilterTv;
    ImageView mFacialIv;
    TextView mFacialTv;

    SelectedBar mFacialSelectedBar;
    SwipeLRRelativeLayout mSwipeLRRelativeLayout;
    LinearLayout mFaceLine;

    BeautifyResourceDownloadListener mBeautifyResourceDownloadListener;

    /**
     * Current filter; setFilterStyle compares by identity, so only a different FilterItem object
     * triggers the helper and a report.
     */
    BeautifyFilterAdapter.FilterItem mFilterItem;
    boolean mFilterEnable = false;
    /**
     * Facial level, matching the position on the six-point SelectedBar; the bar listener logs it
     * plus one, so a level of 3 shows as 4 in the log.
     */
    int mFacialLevel = 3;
    BeautifyDynamicMaskAdapter.DynamicMaskItem mDMItem;
    /**
     * Static, so it is shared across panel instances: it holds the mask most recently tapped,
     * which a finished download is applied to, and a failed download clears it so the item can be
     * tapped again.
     */
    static BeautifyDynamicMaskAdapter.DynamicMaskItem mClickedDMItem;
    /**
     * True once the built-in mask items are in the adapter; until then remote results are kept in
     * fields and mDMDataWaitToAdd is raised.
     */
    boolean mLoadLocalDMItemFinished = false;
    boolean mDMDataWaitToAdd = false;
    /**
     * Only the first result decides whether the stored list is loaded on failure;
     * setAnimEffectList and getAnimEffectListFailed both clear it.
     */
    boolean mFirstDownloadDMData = true;
    /**
     * Gate for the request in show(): cleared after a request, raised again by
     * getAnimEffectListFailed so the next show() retries.
     */
    boolean mAvoidDoubleGetDMData = true;
    long mAnimEffectCount;
    ArrayList<LiveVideoAnimEffect> mLiveVideoAnimEffects;
    /**
     * Last value returned by mHelper.getAnimEffectList; while true, every non-empty addData call
     * asks for another batch through continueGetAnimEffectList.
     */
    boolean mHaveAnimEffectListMore = false;
    /**
     * When true, opening the mask tab applies the item at the adapter's selected position once,
     * and reportDynamicMaskUsedTime skips its report.
     */
    boolean mUseDefaultDMItem = false;

    LinearLayoutManager mLinearLayoutManager;
    LinearLayoutManager mFilterLayoutManager;

    //动态面具统计
    long mDynamicMaskUsedTime = 0;
    //第一次视频美颜，自动播放滤镜动画
    boolean mIsFirstBeautify = true;
    //滤镜动画的地址
    private String mFilterAnimatorUrl = "http://static.example/anim/FilterAnimatorPicture.zip";
    private boolean mIsPituSwitchOn = true;

    /**
     * Only printed in the initBeautifyMode log line in this code.
     */
    final public static boolean NEW_AVSDK = true;

    public static void log(String msg)
    {
        FLog.i("BeautifyPanel", msg);
    }

    public static void logE(String msg)
    {
        FLog.e("BeautifyPanel", msg);
    }
    /**
     * Static; every constructor overwrites it with VideoModule.getVersionCode(), and
     * BeautifyDynamicMaskAdapter.addData drops any mask whose minVer is above it.
     */
    private static int PTU_SDK_VERSION_CODE = 0;

    /**
     * The order of steps matters: mAttachActivity and mHelper must be set before initBeautifyMode,
     * which checks isFinishing and calls mHelper.getUpStreamEngine, and the version code is read
     * here before any mask item can be added.
     */
    public BeautifyPanel(Activity act, FenvoTecVideoHelper helper) {
        weakActivity = new WeakReference<Activity>(act);
        mAttachActivity = getAttachActivity();
        mHelper = helper;
        if (mAttachActivity != null) {
            mRootView = (ViewGroup) mAttachActivity.getWindow().getDecorView();
        }

        // A missing config value defaults to 1, so the PITU path is on unless the config holds
        // some other number.
        mIsPituSwitchOn = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "PituSwitchOn", 1) == 1;
        initBeautifyMode();
        PTU_SDK_VERSION_CODE = VideoModule.getVersionCode();
        // Registers for events from the dependency-download source; onEventUIThread turns code 1
        // into enabling the filter tab, and onDestory removes this observer.
        EventCenter.getInstance().addUIObserver(this, LiveVideoConst.EventConstant.LiveDependeciesDownload.EVENT_SOURCE_NAME, 1);

    }

    /**
     * Besides returning the activity, this overwrites mAttachActivity, so a collected activity
     * also nulls the field.
     */
    private Activity getAttachActivity() {
        if (weakActivity != null) {
            mAttachActivity = weakActivity.get();
        } else {
            mAttachActivity = null;
        }
        return mAttachActivity;
    }

    OnBeautifyPanelChangeListener mOnPanelChangeListener;

    public void setOnPanelChangeListener(OnBeautifyPanelChangeListener listener) {
        this.mOnPanelChangeListener = listener;
    }

    public void setUseDefaultDMItem(boolean useDefaultDMItem){
        mUseDefaultDMItem = useDefaultDMItem;
    }

    /**
     * True between a successful show() and hide(); guards both against adding or removing the
     * panel twice.
     */
    boolean mIsAdded;
    HdAsync mHdAsync;

    /**
     * Returns early if already added, or on API 19 and later if the content view is still attached
     * to a window. Only the first call inflates and wires the views; later calls reuse them,
     * re-add the root and refresh the tab state.
     */
    public void show() {
        if (mIsAdded) {
            return;
        } else {
            if (Build.VERSION.SDK_INT >= 19 && mContentRootView != null && mContentRootView.isAttachedToWindow())
                return;
        }
        if (mContentRootView == null) {
            mAttachActivity = getAttachActivity();
            if (mAttachActivity == null)
                return;

            // Inflated with no parent; layout params are supplied when the view is added to
            // mRootView below.
            mContentRootView = LayoutInflater.from(mAttachActivity).inflate(R.layout.qz_widget_livevideo_beautify_panel, null);

            mFilterActionLayout = (LinearLayout)mContentRootView.findViewById(R.id.livevideo_beautify_filter_content_layout);
            mDynamicMaskActionLayout = (LinearLayout)mContentRootView.findViewById(R.id.livevideo_beautify_dynamic_mask_content_layout);
            mFilterLayout = (LinearLayout) mContentRootView.findViewById(R.id.livevideo_beautify_filter_layout);
            mFacialLayout = (LinearLayout) mContentRootView.findViewById(R.id.livevideo_beautify_facial_layout);
            mDynamicMaskLayout = (LinearLayout) mContentRootView.findViewById(R.id.livevideo_beautify_dynamic_mask_layout);

            mFilterRecyclerView = (RecyclerView) mContentRootView.findViewById(R.id.livevideo_beautify_filter_gallery);
            mDynamicMaskRecyclerView = (RecyclerView) mContentRootView.findViewById(R.id.livevideo_beautify_dynamic_mask_gallery);

            mDynamicMaskIv = (ImageView) mContentRootView.findViewById(R.id.livevideo_beautify_dynamic_mask_btn);
            mDynamicMaskTv = (TextView) mContentRootView.findViewById(R.id.livevideo_beautify_dynamic_mask_textview);

            mFilterIv = (ImageView) mContentRootView.findViewById(R.id.livevideo_beautify_filter_btn);
            mFilterTv = (TextView) mContentRootView.findViewById(R.id.livevideo_beautify_filter_textview);

            mFacialIv = (ImageView) mContentRootView.findViewById(R.id.livevideo_beautify_facial_btn);
            mFacialTv = (TextView) mContentRootView.findViewById(R.id.livevideo_beautify_facial_textview);

            mFacialSelectedBar = (SelectedBar) mContentRootView.findViewById(R.id.livevideo_beautify_facial_bar);
            // Six points give levels 0 through 5, and the bar starts at mFacialLevel so it
            // reflects a level set before the first show.
            mFacialSelectedBar.setPointNum(6);
            mFacialSelectedBar.setCurrentPosition(mFacialLevel);

            mSwipeLRRelativeLayout = (SwipeLRRelativeLayout) mContentRootView.findViewById(R.id.livevideo_beautify_swipe_layout);

            mFaceLine = (LinearLayout) mContentRootView.findViewById(R.id.livevideo_beautify_face_line);

            // An adapter already created by loadFilterData is reused rather than replaced.
            if (mFilterAdapter == null) {
                mFilterAdapter = new BeautifyFilterAdapter(mAttachActivity, this);
            }
            mFilterLayoutManager = new LinearLayoutManager(mAttachActivity, LinearLayoutManager.HORIZONTAL, false);
            mFilterRecyclerView.setLayoutManager(mFilterLayoutManager);
            mFilterRecyclerView.setHasFixedSize(true);
            // Data must be loaded before the ItemSpace is built, because its last position is
            // getItemCount() - 1; with the 20 built-in filters that is 19.
            loadFilterData();
            mFilterRecyclerView.setAdapter(mFilterAdapter);
            mFilterRecyclerView.addItemDecoration(new ItemSpace(ViewUtils.dpToPx(5), ViewUtils.dpToPx(5), ViewUtils.dpToPx(12), ViewUtils.dpToPx(12), mFilterAdapter.getItemCount()-1));
            // Runs after the data load because it reads the item at DEFAULT_EFFECT_INDEX; in any
            // mode other than MODE_PITU mFilterItem stays null.
            initFilterItem();

            if (mDMAdapter == null) {
                mDMAdapter = new BeautifyDynamicMaskAdapter(mAttachActivity, this);
            }
            // Adds the two built-in masks plus any parked remote batch before the item count is
            // read for the decoration; later batches move the last position through
            // updateDynamicMaskItemSpace.
            loadDynamicMaskData();
            mLinearLayoutManager = new LinearLayoutManager(mAttachActivity, LinearLayoutManager.HORIZONTAL, false);
            mDynamicMaskRecyclerView.setLayoutManager(mLinearLayoutManager);
            mDynamicMaskRecyclerView.setHasFixedSize(true);
            mDynamicMaskRecyclerView.setAdapter(mDMAdapter);
            mDynamicMaskItemSpace = new ItemSpace(ViewUtils.dpToPx(5), ViewUtils.dpToPx(5), ViewUtils.dpToPx(12), ViewUtils.dpToPx(12), mDMAdapter.getItemCount()-1);
            mDynamicMaskRecyclerView.addItemDecoration(mDynamicMaskItemSpace);
            // Starts mDMItem at the none item, so setPituSdkOnAndOff and
            // reportDynamicMaskUsedTime, which compare against item 0, see no mask in use.
            initDynamicMaskItem();

            mFacialSelectedBar.setOnSelectedBarListener(new SelectedBar.OnSelectedBarListener() {
                @Override
                public void onSelectedListener(int positionNum) {
                    // Repeated picks of the current point are ignored. The SDK switch is
                    // recomputed with the new level before mHelper receives it, and the level
                    // report is sent only when mHelper exists.
                    if (positionNum == mFacialLevel) {
                        return;
                    }
                    mFacialLevel = positionNum;
                    setPituSdkOnAndOff();
                    if (mHelper != null) {
                        mHelper.setBeautifyLevel(mFacialLevel, mBeautifyMode);
                        reportFacial(0);
                    }
                    log("onSelected:" + (positionNum + 1));
                }
            });

            // Horizontal swipes step through filters only while the filter tab icon is selected; a
            // single tap closes the panel.
            mSwipeLRRelativeLayout.setOnSwipeLRRelativeListener(new SwipeLRRelativeLayout.OnSwipeLRRelativeListener() {
                @Override
                public void onLeft() {
                    if (mFilterIv == null || mFilterIv.isSelected() == false
                            || mFilterAdapter == null || mFilterRecyclerView == null) {
                        return;
                    }
                    // Moves to the next filter, wrapping past the end: with 20 filters and row 19
                    // selected, 19 + 1 = 20 is out of range and becomes 0.
                    int selectedPosition = mFilterAdapter.getSelectedPosition() + 1;
                    if (selectedPosition < 0) {
                        return;
                    }
                    if (selectedPosition >= mFilterAdapter.getItemCount()) {
                        selectedPosition = 0;
                    }
                    mFilterAdapter.setSelectedPosition(selectedPosition);
                    setFilterStyle(mFilterAdapter.getFilterItem(selectedPosition));

                    if (mFilterLayoutManager != null) {
                        // Scrolls so a neighbour stays visible: if the new row is at or left of
                        // the first fully visible row, the row before it is shown; if at or right
                        // of the last fully visible row, the row after it. Otherwise the row
                        // itself is scrolled into view.
                        if (selectedPosition <= mFilterLayoutManager.findFirstCompletelyVisibleItemPosition() && selectedPosition - 1 >= 0) {
                            mFilterRecyclerView.scrollToPosition(selectedPosition - 1);
                        } else if (selectedPosition >= mFilterLayoutManager.findLastCompletelyVisibleItemPosition() && selectedPosition + 1 <= mFilterAdapter.getItemCount() - 1) {
                            mFilterRecyclerView.scrollToPosition(selectedPosition + 1);
                        } else {
                            mFilterRecyclerView.scrollToPosition(selectedPosition);
                        }
                    }
                }

                @Override
                public void onRight() {
                    if (mFilterIv == null || mFilterIv.isSelected() == false
                            || mFilterAdapter == null || mFilterRecyclerView == null) {
                        return;
                    }
                    // Moves to the previous filter, wrapping from the first row to the last: with
                    // 20 filters, 0 - 1 = -1 becomes 19.
                    int selectedPosition = mFilterAdapter.getSelectedPosition() - 1;
                    if (selectedPosition >= mFilterAdapter.getItemCount()) {
                        return;
                    }
                    if (selectedPosition < 0) {
                        selectedPosition = mFilterAdapter.getItemCount() - 1;
                    }
                    mFilterAdapter.setSelectedPosition(selectedPosition);
                    setFilterStyle(mFilterAdapter.getFilterItem(selectedPosition));

                    if (mFilterLayoutManager != null) {
                        if (selectedPosition <= mFilterLayoutManager.findFirstCompletelyVisibleItemPosition() && selectedPosition - 1 >= 0) {
                            mFilterRecyclerView.scrollToPosition(selectedPosition - 1);
                        } else if (selectedPosition >= mFilterLayoutManager.findLastCompletelyVisibleItemPosition() && selectedPosition + 1 <= mFilterAdapter.getItemCount() - 1) {
                            mFilterRecyclerView.scrollToPosition(selectedPosition + 1);
                        } else {
                            mFilterRecyclerView.scrollToPosition(selectedPosition);
                        }
                    }
                }

                @Override
                public void onSingleTap() {
                    hide();
                }
            });


            // The three tab layouts route through onClick to setSelected.
            mDynamicMaskLayout.setOnClickListener(this);
            mFilterLayout.setOnClickListener(this);
            mFacialLayout.setOnClickListener(this);
            mContentRootView.setOnClickListener(this);
            // onClick takes no action for the content root or this action layout; registering them
            // only makes the views clickable, so taps on them end there.
            mContentRootView.findViewById(R.id.livevideo_beautify_action_layout).setOnClickListener(this);

        }

        //防止同时请求两次特效数据
        if (mAvoidDoubleGetDMData) {
            // Requested at most once until getAnimEffectListFailed raises the gate again; after a
            // success the gate stays closed and later shows reuse the adapter's items.
            getAnimEffectList();
            mAvoidDoubleGetDMData = false;
        }

        // Both supported roots get a full-size, centred panel; any other root type logs and
        // returns before mIsAdded is set, so the panel still counts as hidden.
        if(mRootView instanceof FrameLayout){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            mRootView.addView(mContentRootView,lp);
        }else if(mRootView instanceof RelativeLayout){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRootView.addView(mContentRootView,lp);
        }else{
            logE("mRootView is either FrameLayout or RelativeLayout");
            return;
        }

        // Outside standalone mode the filter tab starts disabled and a prerequisite check is
        // started; event code 1 later re-enables the tab through onEventUIThread.
        if (!LiveVideoEnvPolicy.g().isStandalone()) {
            setLayoutEnable(mFilterLayout, mFilterIv, mFilterTv, false);
            PrerequisitiesDownloadService.getInstance().checkPrerequisities(false, true, false);
        }

        // MODE_AVSDK offers no filter choice here, so the filter tab is disabled.
        if (mBeautifyMode == MODE_AVSDK) {
            setLayoutEnable(mFilterLayout, mFilterIv, mFilterTv, false);
        }

        // The mask tab row is shown only for the MODE_PITU and MODE_DYNAMICMASK pair while mHelper
        // reports no downgrade handling.
        if (mBeautifyMode == MODE_PITU &&
                mBeautifyDynamicMaskMode == MODE_DYNAMICMASK &&
                !mHelper.isDowngradeHandle()) {
            mDynamicMaskActionLayout.setVisibility(View.VISIBLE);
        } else {
            mDynamicMaskActionLayout.setVisibility(View.GONE);
        }

        // Set before the tab selection and the onShow callback, so isShow() already returns true
        // during them.
        mIsAdded = true;

        // With a pending default mask, position 1 (the built-in default item) is selected and the
        // mask tab opened; setSelected then applies that item and clears mUseDefaultDMItem.
        // Otherwise the facial tab opens.
        if(canShowDynamicMask() && mUseDefaultDMItem && mDMAdapter != null){
            mDMAdapter.setSelectedPosition(SafeUtil.toInt(DYNAMICMASK_ITEM_DEFAULT));
            setSelected(mDynamicMaskLayout);
        } else {
            setSelected(mFacialLayout);
        }

        if(mOnPanelChangeListener != null){
            mOnPanelChangeListener.onShow();
        }
    }

    public boolean isShow(){
        return mIsAdded;
    }

    /**
     * Reports the last facial, filter and mask choices with lastChoice 1 on every call, even when
     * the panel is not showing, then removes the panel only if it was added.
     */
    public void hide() {
        reportFacial(1);
        if(mFilterItem != null)
        {
            reportFilter(1);
        }
        if(mDMItem != null)
        {
            reportDynamicMask(1);
        }
        if (mIsAdded && mContentRootView != null) {
            mRootView.removeView(mContentRootView);

            if(mOnPanelChangeListener != null)
            {
                mOnPanelChangeListener.onHide();
            }

            mIsAdded = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click selects that tab and sends a click report whose code differs by tab;
        // clicks on the action layout or any other view do nothing.
        int id = v.getId();
        if(id == R.id.livevideo_beautify_action_layout)
        {
        }else if (id == R.id.livevideo_beautify_dynamic_mask_layout) {
            setSelected(v);
            LiveReporter.getInstance().reportToDC00321(2, "8", "73", "", null, false, false);
        } else if (id == R.id.livevideo_beautify_filter_layout) {
            setSelected(v);
            LiveReporter.getInstance().reportToDC00321(2, "8", "72", "", null, false, false);
        } else if (id == R.id.livevideo_beautify_facial_layout) {
            setSelected(v);
            LiveReporter.getInstance().reportToDC00321(2, "8", "61", "", null, false, false);
        }
    }

    /**
     * Ignores null and an already-selected view. Only the passed layout among the three tabs is
     * selected, compared by identity; a view that is none of them deselects all three and none of
     * the branches below runs. Assumes show() has bound every tab view.
     */
    public void setSelected(View iv) {

        if (iv == null) {
            return;
        }

        if (iv.isSelected()) {
            return;
        }

        ArrayList<View> ivs = new ArrayList<View>(4);
        ivs.add(mDynamicMaskLayout);
        ivs.add(mFilterLayout);
        ivs.add(mFacialLayout);

        Iterator<View> iter = ivs.iterator();
        while (iter.hasNext()) {
            View currIv = iter.next();
            if (currIv == iv) {
                currIv.setSelected(true);
            } else {
                currIv.setSelected(false);
            }
        }

        // Each branch syncs the icons, the label colours and which single control is visible: the
        // filter list, the facial bar or the mask list.
        if (mFilterLayout.isSelected()) {
            mFilterIv.setSelected(true);
            mFacialIv.setSelected(false);
            mDynamicMaskIv.setSelected(false);

            setTextPressed(mFilterTv, true);
            setTextPressed(mFacialTv, false);
            setTextPressed(mDynamicMaskTv, false);

            mFilterRecyclerView.setVisibility(View.VISIBLE);
            mFacialSelectedBar.setVisibility(View.GONE);
            mDynamicMaskRecyclerView.setVisibility(View.GONE);
        } else if (mFacialLayout.isSelected()) {
            mFilterIv.setSelected(false);
            mFacialIv.setSelected(true);
            mDynamicMaskIv.setSelected(false);

            setTextPressed(mFilterTv, false);
            setTextPressed(mFacialTv, true);
            setTextPressed(mDynamicMaskTv, false);

            mFilterRecyclerView.setVisibility(View.GONE);
            mFacialSelectedBar.setVisibility(View.VISIBLE);
            mDynamicMaskRecyclerView.setVisibility(View.GONE);
        } else if (mDynamicMaskLayout.isSelected()) {
            mFilterIv.setSelected(false);
            mFacialIv.setSelected(false);
            mDynamicMaskIv.setSelected(true);

            setTextPressed(mFilterTv, false);
            setTextPressed(mFacialTv, false);
            setTextPressed(mDynamicMaskTv, true);

            mFilterRecyclerView.setVisibility(View.GONE);
            mFacialSelectedBar.setVisibility(View.GONE);
            mDynamicMaskRecyclerView.setVisibility(View.VISIBLE);

            // The pending default mask is applied only once an item exists at the selected
            // position; if the adapter is still shorter, the flag stays set and the next opening
            // of the mask tab tries again.
            if(mUseDefaultDMItem && mDMAdapter != null) {
                if (mDMAdapter.getDynamicMaskItem(mDMAdapter.selectedPosition) != null) {
                    setDynamicMaskStyle(mDMAdapter.getDynamicMaskItem(mDMAdapter.selectedPosition));
                    mUseDefaultDMItem = false;
                }
            }
        }

        // setTextPressed above may have brightened the filter label, so a disabled filter tab is
        // dimmed again.
        if (mFilterLayout.isEnabled() == false) {
            mFilterTv.setTextColor(0x4CFFFFFF);
        }
    }

    /**
     * Colours are ARGB: 0xFFFFF0C1 for the active tab label and 0xCCFFFFFF for the others.
     */
    private void setTextPressed(TextView textView, boolean pressed) {
        if (pressed) {
            textView.setTextColor(0xFFFFF0C1);
        } else {
            textView.setTextColor(0xccffffff);
        }
    }

    /**
     * Null arguments, as before show() inflates the views, make this a no-op; enabled labels use
     * the normal text colour and disabled ones the dimmed 0x4CFFFFFF.
     */
    private void setLayoutEnable(ViewGroup layout, ImageView iv, TextView tv, boolean enable) {
        if (layout == null || iv == null || tv == null)
            return;

        layout.setEnabled(enable);
        iv.setEnabled(enable);

        if (enable) {
            tv.setTextColor(0xccffffff);
        } else {
            tv.setTextColor(0x4CFFFFFF);
        }
    }

    /**
     * Requests a batch only in the MODE_PITU and MODE_DYNAMICMASK pair with a helper present. Only
     * the returned flag, whether more batches remain, is kept here; items enter the adapter
     * through setAnimEffectList.
     */
    private void getAnimEffectList()
    {
        if (mBeautifyMode == MODE_PITU &&
                mBeautifyDynamicMaskMode == MODE_DYNAMICMASK &&
                mHelper != null) {
            mHaveAnimEffectListMore = mHelper.getAnimEffectList();
        }
    }

    private void continueGetAnimEffectList()
    {
        // Called from addData after each non-empty batch, so fetching repeats until the helper
        // returns false or an empty batch reaches addData.
        if (mHaveAnimEffectListMore) {
            getAnimEffectList();
        }
    }
    public void getAnimEffectListFailed()
    {
        // Only the first outcome matters for the fallback: if it is a failure and the built-in
        // items are loaded, the list saved by storeDMEffectList is appended; otherwise the wait
        // flag is raised. Either way the request gate reopens for the next show().
        if (mFirstDownloadDMData) {
            if (mDMAdapter != null && mLoadLocalDMItemFinished) {
                ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> dmItems = loadStoreDMEffectList();
                mDMAdapter.addData(dmItems);
                mDMDataWaitToAdd = false;
            } else {
                mDMDataWaitToAdd = true;
            }
        }
        mFirstDownloadDMData = false;
        mAvoidDoubleGetDMData = true;
    }
    public void setAnimEffectList(long animEffectCount, ArrayList<LiveVideoAnimEffect> liveVideoAnimEffects) {

        // Keeps the batch in fields and appends it now if the built-in masks are loaded; otherwise
        // loadDynamicMaskData picks it up, but only when animEffectCount is non-zero and the list
        // non-empty.
        mAnimEffectCount = animEffectCount;
        mLiveVideoAnimEffects = liveVideoAnimEffects;
        if (mDMAdapter != null && mLoadLocalDMItemFinished) {
            ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> dmItems = loadDMEffectList(mAnimEffectCount, mLiveVideoAnimEffects);
            mDMAdapter.addData(dmItems);
            mDMDataWaitToAdd = false;
        } else {
            mDMDataWaitToAdd = true;
        }
        mFirstDownloadDMData = false;
    }
    ItemSpace mDynamicMaskItemSpace;
    /**
     * Keeps the wide right margin on the real last mask as batches grow; setLastPosition ignores
     * values of 0 or less.
     */
    private void updateDynamicMaskItemSpace(){
        if(mDynamicMaskItemSpace != null && mDMAdapter != null){
            mDynamicMaskItemSpace.setLastPosition(mDMAdapter.getItemCount()-1);
        }
    }
    private void initFilterItem() {
        // Outside MODE_PITU no filter is preselected, so hide() skips the filter report.
        if (mBeautifyMode == MODE_PITU && mFilterAdapter != null) {
            mFilterItem = mFilterAdapter.getFilterItem(DEFAULT_EFFECT_INDEX);
        }
    }

    private void initDynamicMaskItem() {
        if (mBeautifyMode == MODE_PITU &&
                mBeautifyDynamicMaskMode == MODE_DYNAMICMASK && mDMAdapter != null) {
            mDMItem = mDMAdapter.getDynamicMaskItem(SafeUtil.toInt(DYNAMICMASK_ITEM_NONE));
        }
    }

    /**
     * Switch decision for the filter SDK, made only in MODE_PITU; other modes leave it untouched
     * here. It turns on when the facial level is not DEFAULT_EFFECT_INDEX, the filter id is not
     * DEFAULT_FILTER_ID, or, with masks available, mDMItem is any object other than adapter item
     * 0. Example: level 0, the first filter and the none mask give off; moving the bar to 2 gives
     * on.
     */
    private void setPituSdkOnAndOff() {
        if (mHelper == null) {
            return;
        }

        if (mBeautifyMode == MODE_PITU) {
            boolean switchOn = false;
            if (mBeautifyDynamicMaskMode == MODE_DYNAMICMASK && mDMAdapter != null) {
                if (mFacialLevel != DEFAULT_EFFECT_INDEX || (mFilterItem != null && mFilterItem.filterId != DEFAULT_FILTER_ID)
                        || (mDMItem != null && mDMItem != mDMAdapter.getDynamicMaskItem(0))) {
                    switchOn = true;
                }
            } else {
                if (mFacialLevel != DEFAULT_EFFECT_INDEX || (mFilterItem != null && mFilterItem.filterId != DEFAULT_FILTER_ID)) {
                    switchOn = true;
                }
            }
            mHelper.setBeautifyFilterEnable(switchOn);
            log(String.format("setPituSdkOnAndOff,switch=%s", switchOn));
        }
    }

    /**
     * Resets level, filter and mask and moves both list selections to row 0, but sends nothing to
     * mHelper; mFilterItem and mDMItem become null rather than the row-0 objects.
     */
    public void resetBeautifyPanel()
    {
        mFacialLevel = DEFAULT_EFFECT_INDEX;
        if (mFacialSelectedBar != null) {
            mFacialSelectedBar.setCurrentPosition(DEFAULT_EFFECT_INDEX);
        }
        mFilterItem = null;
        if (mFilterAdapter != null) {
            mFilterAdapter.setSelectedPosition(DEFAULT_EFFECT_INDEX);
        }
        mDMItem = null;
        if (mDMAdapter != null) {
            mDMAdapter.setSelectedPosition(0);
        }
    }

    public int getBeautifyMode()
    {
        return mBeautifyMode;
    }

    public boolean canShowDynamicMask()
    {
        // Mask features need both MODE_PITU and MODE_DYNAMICMASK, while canShowEntrance and
        // shouldShowCpuAlert test MODE_PITU alone.
        return canShowEntrance() && mBeautifyDynamicMaskMode == MODE_DYNAMICMASK;
    }
    public boolean canShowEntrance()
    {
        return mBeautifyMode == MODE_PITU? true:false;
    }

    public boolean shouldShowCpuAlert()
    {
        return mBeautifyMode == MODE_PITU ? true : false;
    }
    private int mBeautifyMode;
    private int mBeautifyDynamicMaskMode;

    /**
     * A finishing activity gives MODE_NOT_AVAILABLE; the config switch off or the filter blacklist
     * give MODE_AVSDK without masks. Otherwise MODE_PITU needs isTTPICSODownloaded() to be true,
     * and masks need standalone mode and no mask blacklist. The mask mode is chosen separately, so
     * MODE_AVSDK can pair with MODE_DYNAMICMASK, which canShowDynamicMask still rejects.
     */
    public int initBeautifyMode() {
        if (mAttachActivity != null && mAttachActivity.isFinishing()) {
            mBeautifyMode = MODE_NOT_AVAILABLE;
            mBeautifyDynamicMaskMode=MODE_NOT_DYNAMICMASK;
        } else {
            if (mIsPituSwitchOn) {
                if (mHelper != null) {
                    // The return value is not used here.
                    mHelper.getUpStreamEngine();
                }
                if (ChooseBeautifyModeControl.getInstance().isInFilterBlackList()) {
                    mBeautifyMode = MODE_AVSDK;
                    mBeautifyDynamicMaskMode=MODE_NOT_DYNAMICMASK;
                } else {
                    if(LiveVideoEnvPolicy.g().isTTPICSODownloaded()) {
                        mBeautifyMode = MODE_PITU;
                    } else {
                        mBeautifyMode = MODE_AVSDK;
                    }
                    if(LiveVideoEnvPolicy.g().isStandalone() && (!ChooseBeautifyModeControl.getInstance().isInDynamicMaskBlackList())) {
                        mBeautifyDynamicMaskMode= MODE_DYNAMICMASK;
                    } else {
                        mBeautifyDynamicMaskMode = MODE_NOT_DYNAMICMASK;
                    }
                }
            } else {
                mBeautifyMode = MODE_AVSDK;
                mBeautifyDynamicMaskMode=MODE_NOT_DYNAMICMASK;
            }

            log(String.format("initBeautifyEnableAction,mIsPituSwitchOn=%s, mode=%s, NEW_AVSDK=%s",mIsPituSwitchOn, mBeautifyMode, NEW_AVSDK));
        }
        return mBeautifyMode;
    }

    public void initBeautifyEnableAction(boolean beautifyEnable)
    {
        // Returns early for a finishing activity. In MODE_PITU the switch follows the current
        // choices, every other mode forces the filter off, and the level is then pushed in every
        // mode.
        if (mAttachActivity != null && mAttachActivity.isFinishing()) {
            return;
        }

        if (mHelper != null) {
            if (mBeautifyMode == MODE_PITU) {
                setPituSdkOnAndOff();
            } else {
                mHelper.setBeautifyFilterEnable(false);
            }
            mHelper.setBeautifyLevel(mFacialLevel, mBeautifyMode);
        }

        log(String.format("initBeautifyEnableAction,mIsPituSwitchOn=%s, mode=%s",mIsPituSwitchOn, mBeautifyMode));

    }

    public static String getBeautifyFilterFolderPath(){
        return BeautifyResourceDownloadService.getBeautifyFilterFolderPath();
    }

    /**
     * Builds the 20 built-in filters from parallel arrays read at the same index; the loop runs to
     * filterName.length, so every other array must be at least that long. setData replaces the
     * list without a notify, and show() calls this before setAdapter.
     */
    public void loadFilterData() {

        if (mFilterAdapter == null) {
            mAttachActivity = getAttachActivity();
            if (mAttachActivity == null)
                return;
            mFilterAdapter = new BeautifyFilterAdapter(mAttachActivity, this);
        }

        String[] filterName = {"无", "圣代", "樱红", "甜薄荷", "粉碧", "抹绿", "首尔", "佛罗伦萨", "地中海", "莫斯科", "浪漫", "邻家", "粉嫩", "暖阳", "甜美", "冲绳", "昭和", "东京", "札幌", "奈良"};

        String[] imageUrl = {
                "qz_lv_icon_filter_yuantu", "qz_lv_icon_filter_shengdai", "qz_lv_icon_filter_yinhong", "qz_lv_icon_filter_tianbohe",
                "qz_lv_icon_filter_fenbi", "qz_lv_icon_filter_molv", "qz_lv_icon_filter_shouer", "qz_lv_icon_filter_foluolunsha",
                "qz_lv_icon_filter_dizhonghai", "qz_lv_icon_filter_mosike", "qz_lv_icon_filter_langman", "qz_lv_icon_filter_linjia",
                "qz_lv_icon_filter_fennen", "qz_lv_icon_filter_nuanyang", "qz_lv_icon_filter_tianmei", "qz_lv_icon_filter_chongshen",
                "qz_lv_icon_filter_zhaohe", "qz_lv_icon_filter_dongjing", "qz_lv_icon_filter_zhahuang", "qz_lv_icon_filter_nailiang"
        };
        String[] mFlagId = {
                "cameftOrigin", "cameftShengdai", "cameftYinghong", "cameftTianbohe", "cameftFenbi", "cameftMolv", "cameftSeoul",
                "cameftFlorence", "cameftMediterranean", "cameftMoscow", "cameftRomantic", "cameftLinjia", "cameftFennen",
                "cameftNuanyang", "cameftTianmei", "cameftOkinawa", "cameftShowa", "cameftTokyo", "cameftSapporo", "cameftNara"
        };
        int[] mFilterId = {
                0, 245, 254, 252, 253, 251, 244, 250, 249, 273, 230, 247, 215, 230, 272, 255, 256, 257, 258, 259
        };
        // Non-zero only at rows 10 and 13; the values are passed unchanged to
        // mHelper.setBeautifyFilter.
        int[] effectIndex = {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 6, 0, 0, 0, 0, 0, 0
        };
        //滤镜文件路径
        String[] mFilterPath = {
                DEFAULT_FILTER_PATH, "shengdai_lf.png", "yinghong_lf.png", "tianbohe_lf.png", "fenbi_lf.png",
                "molv_lf.png", "seoul_lf.png", "florence_lf.png", "mediterranean_lf.png", "moscow_lf.png",
                "romantic_lf.png", "linjia_lf.png", "fennen_lf.png", "nuanyang_lf.png", "tianmei_lf.png",
                "okinawa_lf.png", "showa_lf.png", "tokyo_lf.png", "sapporo_lf.png", "nara_lf.png"
        };


        // Each file name is appended to this folder path with no separator added between them.
        String fileFolderPath = getBeautifyFilterFolderPath();

        ArrayList<BeautifyFilterAdapter.FilterItem> list = new ArrayList<BeautifyFilterAdapter.FilterItem>();

        for (int i = 0; i < filterName.length; i++) {
            BeautifyFilterAdapter.FilterItem item = new BeautifyFilterAdapter.FilterItem();

            item.filterIndex = i;
            // Icon URLs join a fixed host path, the icon name and a .png suffix.
            item.imageUrl = "http://static.example/filter/" + imageUrl[i] + ".png";
            item.filterText = filterName[i];
            item.flagId = mFlagId[i];
            item.filterId = mFilterId[i];
            item.effectIndex = effectIndex[i];
            item.filterPath = fileFolderPath + mFilterPath[i];
            list.add(item);
        }

        mFilterAdapter.setData(list);
    }

    private ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem>
    loadDMEffectList(long animEffectCount, ArrayList<LiveVideoAnimEffect> liveVideoAnimEffects) {
        // Converts one remote batch into adapter items. The entry whose id equals
        // DYNAMICMASK_ITEM_DEFAULT is replaced by the built-in default item; every other entry
        // starts as not downloaded unless the download service already has its resource. A null
        // list yields an empty list, which addData ignores.
        ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> list = new ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem>();

        if (liveVideoAnimEffects == null) {
            return list;
        }
        for (int i = 0; i < liveVideoAnimEffects.size(); i++) {
            LiveVideoAnimEffect animEffect = liveVideoAnimEffects.get(i);
            BeautifyDynamicMaskAdapter.DynamicMaskItem item = new BeautifyDynamicMaskAdapter.DynamicMaskItem();
            if (TextUtils.equals(animEffect.animEffectID,DYNAMICMASK_ITEM_DEFAULT)) {
                item = loadDefaultDMEffectListItem(DYNAMICMASK_ITEM_DEFAULT);
            } else {
                item.animEffectID = animEffect.animEffectID;
                item.name = animEffect.name;
                item.logoUrl = animEffect.logo;
                item.resourceName = animEffect.animation.name;
                item.resourceUrl = animEffect.animation.url;
                item.resourcePath = "";
                item.md5Str = animEffect.animation.md5;
                item.minVer = animEffect.minVer;
                item.hasResource = false;
                item.isClickable = true;
                item.isDownloading = false;
                item.progress = 0;
                // A resource completed in an earlier session is usable at once, without a new
                // download.
                if (isFileExist(item.resourceName)) {
                    item.resourcePath = getFilePath(item.resourceName);
                    item.hasResource = true;
                }
            }
            list.add(item);
        }
        return list;
    }
    private ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> loadStoreDMEffectList() {
        // Rebuilds the items written by storeDMEffectList. The string is split on ';' and tokens
        // are dealt round-robin into twelve fields in the order they were written, so token 0 is
        // the first id, token 12 the second id, and so on. An empty or missing string gives an
        // empty list.
        ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> list = new ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem>();
        ArrayList<String> localDMResourceIdArr = new ArrayList<String>();
        ArrayList<String> localDMResourceNameArr = new ArrayList<String>();
        ArrayList<String> localDMLogoUrlArr = new ArrayList<String>();
        ArrayList<String> localDMResourceNameArr2 = new ArrayList<String>();
        ArrayList<String> localDMResourceUrlArr = new ArrayList<String>();
        ArrayList<String> localDMResourcePathArr = new ArrayList<String>();
        ArrayList<String> localDMMd5StrArr = new ArrayList<String>();
        ArrayList<String> localDMMinVerArr = new ArrayList<String>();
        ArrayList<Boolean> localDMHasResourceArr = new ArrayList<Boolean>();
        ArrayList<Boolean> localDMIsClickableArr = new ArrayList<Boolean>();
        ArrayList<Boolean> localDMIsDownloadingArr = new ArrayList<Boolean>();
        ArrayList<Integer> localDMProgressArr = new ArrayList<Integer>();
        String pattern = ";";
        String temp = LiveVideoPreferenceManager.gettLiveVideoBeautifyDynamicMask("live_video_beautify_dynamic_mask_guide", "");
        if (!TextUtils.isEmpty(temp)) {
            // String.split drops the trailing empty token left by the final separator, so a string
            // holding two stored items yields exactly 24 tokens.
            String[] tempArray = temp.split(pattern);
            int i=0;
            for (String s : tempArray) {
                s = s.trim();
                switch (i % 12) {
                    case 0:
                        localDMResourceIdArr.add(s);
                        break;
                    case 1:
                        localDMResourceNameArr.add(s);
                        break;
                    case 2:
                        localDMLogoUrlArr.add(s);
                        break;
                    case 3:
                        localDMResourceNameArr2.add(s);
                        break;
                    case 4:
                        localDMResourceUrlArr.add(s);
                        break;
                    case 5:
                        localDMResourcePathArr.add(s);
                        break;
                    case 6:
                        localDMMd5StrArr.add(s);
                        break;
                    case 7:
                        localDMMinVerArr.add(s);
                        break;
                    case 8:
                        localDMHasResourceArr.add(Boolean.parseBoolean(s));
                        break;
                    case 9:
                        localDMIsClickableArr.add(Boolean.parseBoolean(s));
                        break;
                    case 10:
                        localDMIsDownloadingArr.add(Boolean.parseBoolean(s));
                        break;
                    case 11:
                        localDMProgressArr.add(SafeUtil.toInt(s));
                        break;
                }
                i++;
            }
        }
        for (int i = 0; i < localDMResourceIdArr.size(); i++) {
            BeautifyDynamicMaskAdapter.DynamicMaskItem item = new BeautifyDynamicMaskAdapter.DynamicMaskItem();
            item.animEffectID = localDMResourceIdArr.get(i);
            item.name = localDMResourceNameArr.get(i);
            item.logoUrl = localDMLogoUrlArr.get(i);
            item.resourceName = localDMResourceNameArr2.get(i);
            item.resourceUrl = localDMResourceUrlArr.get(i);
            item.resourcePath = localDMResourcePathArr.get(i);
            item.md5Str = localDMMd5StrArr.get(i);
            item.minVer = localDMMinVerArr.get(i);
            item.hasResource = localDMHasResourceArr.get(i);
            item.isClickable = localDMIsClickableArr.get(i);
            item.isDownloading = localDMIsDownloadingArr.get(i);
            item.progress = localDMProgressArr.get(i);
            // A resource the service reports complete replaces the stored path and marks the item
            // usable.
            if (isFileExist(item.resourceName)) {
                item.resourcePath = getFilePath(item.resourceName);
                item.hasResource = true;
            }
            list.add(item);
        }
        return list;
    }

    private BeautifyDynamicMaskAdapter.DynamicMaskItem loadDefaultDMEffectListItem(String animEffectID){

        // Builds one of the two built-in masks; logoUrl holds a drawable resource id as text,
        // parsed back in onBindViewHolder. Any other id gives a blank item whose minVer is the
        // constructor's empty string. The default item has minVer 350, so addData drops it when
        // the SDK version code is below that, for example 340.
        BeautifyDynamicMaskAdapter.DynamicMaskItem item = new BeautifyDynamicMaskAdapter.DynamicMaskItem();
        if (TextUtils.equals(animEffectID,DYNAMICMASK_ITEM_NONE))
        {
            item.animEffectID = DYNAMICMASK_ITEM_NONE;
            item.name = "none";
            item.logoUrl = R.drawable.qz_livevideo_beautify_dynamic_mask_none_icon+"";
            item.resourceName = "none";
            item.resourceUrl = "";
            item.resourcePath = "";
            item.md5Str = "";
            item.minVer = 0+"";
            item.hasResource = true;
            item.isClickable = true;
            item.isDownloading = false;
            item.progress = 0;
        } else if (TextUtils.equals(animEffectID,DYNAMICMASK_ITEM_DEFAULT)) {
            item.animEffectID = DYNAMICMASK_ITEM_DEFAULT;
            item.name = "rabbit";
            item.logoUrl = R.drawable.qz_livevideo_beautify_dynamic_mask_rabbit + "";
            item.resourceName = "rabbit";
            item.resourceUrl = "";
            // Points to an assets path, so the item needs no URL or checksum and counts as already
            // usable.
            item.resourcePath = "assets://camera/camera_video/video_rabbit";
            item.md5Str = "";
            item.minVer = "350";
            item.hasResource = true;
            item.isClickable = true;
            item.isDownloading = false;
            item.progress = 0;
        }
        return item;
    }

    private void loadDynamicMaskData() {

        if (mDMAdapter == null) {
            mAttachActivity = getAttachActivity();
            if (mAttachActivity == null)
                return;
            mDMAdapter = new BeautifyDynamicMaskAdapter(mAttachActivity, this);
        }

        // The two built-in items go first, then any parked remote batch, all in one addData call,
        // so minVer filtering and the follow-up fetch happen once.
        ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> list = new ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem>();
        list.add(loadDefaultDMEffectListItem(DYNAMICMASK_ITEM_NONE));
        list.add(loadDefaultDMEffectListItem(DYNAMICMASK_ITEM_DEFAULT));
        // Raised before the merge so batches arriving from now on are appended directly.
        mLoadLocalDMItemFinished = true;
        if (mDMDataWaitToAdd && mAnimEffectCount != 0 && mLiveVideoAnimEffects != null && mLiveVideoAnimEffects.size() != 0) {
            ArrayList<BeautifyDynamicMaskAdapter.DynamicMaskItem> dmItems = loadDMEffectList(mAnimEffectCount, mLiveVideoAnimEffects);
            list.addAll(dmItems);
            mDMDataWaitToAdd = false;
        }
        mDMAdapter.addData(list);
        // A new listener holding this panel weakly is registered with the download service each
        // time this runs.
        setDownloadDMResourceListener();
    }

    public void storeDMEffectList(){
        // Saves the remote masks for loadStoreDMEffectList: indexes 0 and 1, the built-in items,
        // are skipped, and each item writes twelve fields, each followed by ';'. With no remote
        // items an empty string is stored.
        String seperator = ";";
        StringBuilder buffer = new StringBuilder();
        if (mDMAdapter != null && mDMAdapter.getItems() != null) {
            BeautifyDynamicMaskAdapter.DynamicMaskItem item = new BeautifyDynamicMaskAdapter.DynamicMaskItem();
            for (int i = 2; i < mDMAdapter.getItemCount(); i++) {
                item = mDMAdapter.getDynamicMaskItem(i);
                if (item != null) {
                    buffer.append(item.animEffectID);
                    buffer.append(seperator);
                    buffer.append(item.name);
                    buffer.append(seperator);
                    buffer.append(item.logoUrl);
                    buffer.append(seperator);
                    buffer.append(item.resourceName);
                    buffer.append(seperator);
                    buffer.append(item.resourceUrl);
                    buffer.append(seperator);
                    buffer.append(item.resourcePath);
                    buffer.append(seperator);
                    buffer.append(item.md5Str);
                    buffer.append(seperator);
                    buffer.append(item.minVer);
                    buffer.append(seperator);
                    buffer.append(item.hasResource);
                    buffer.append(seperator);
                    buffer.append(item.isClickable);
                    buffer.append(seperator);
                    // Writing false and 0 keeps a restored item from looking as if it were still
                    // downloading.
                    buffer.append(false); // 默认isDownloading状态为false
                    buffer.append(seperator);
                    buffer.append(0); //默认progress为0
                    buffer.append(seperator);
                }
            }
        }
        LiveVideoPreferenceManager.setLiveVideoBeautifyDynamicMask("live_video_beautify_dynamic_mask_guide", buffer.toString());
    }

    private void setDynamicMaskStyle(BeautifyDynamicMaskAdapter.DynamicMaskItem dmItem) {
        // Ignores null and the mask already in use. The elapsed time of the outgoing mask is
        // reported before mDMItem changes, which also restarts the timer for the new one.
        if (dmItem == mDMItem || dmItem == null) {
            return;
        }

        reportDynamicMaskUsedTime();
        mDMItem = dmItem;
        // This runs after mDMItem is updated, so the SDK switch decision sees the newly chosen
        // mask.
        setPituSdkOnAndOff();
        if(mHelper != null){
            // The resource path identifies the mask to mHelper: empty for the none item, an assets
            // path for the built-in default, and the service's path for downloaded masks.
            mHelper.setDynamicMaskId( dmItem.resourcePath);
        }
    }

    public void reportFacial(int lastChoice)
    {
        // Sends the current level as the value and lastChoice as reserves3: 0 from the bar
        // listener, 1 from hide().
        HashMap<String,String> reportReserves3Facial = new HashMap<String, String>();
        reportReserves3Facial.put("reserves3",""+lastChoice);
        LiveReporter.getInstance().reportToDC00321(1, "7",
                "16", "" + mFacialLevel, reportReserves3Facial, false, false);
    }

    public void reportFilter(int lastChoice)
    {
        //美化滤镜其他数据项,lastChoice:1：上次选择；0：本次选择
        HashMap<String,String> reportReserves3 = new HashMap<String, String>();
        // Requires mFilterItem to be non-null, which hide() and setFilterStyle check before
        // calling.
        reportReserves3.put("reserves3",mFilterItem.flagId);
        LiveReporter.getInstance().reportToDC00321(1, "7",
                "15", "" + lastChoice, reportReserves3, false, false);
    }
    public void reportDynamicMask(int lastChoice)
    {
        //动态表情设置:个别特效id
        HashMap<String,String> reportReserves3 = new HashMap<String, String>();
        // Requires mDMItem to be non-null, which hide() checks before calling.
        reportReserves3.put("reserves3",mDMItem.animEffectID);
        LiveReporter.getInstance().reportToDC00321(1, "7",
                "26", "" + lastChoice, reportReserves3, false, false);
    }
    public void reportDynamicMaskUsedTime()
    {
        // mDynamicMaskUsedTime holds the time the current mask started. A report is sent only for
        // a real mask: not null, not adapter item 0 and not a pending default. Example: started at
        // 10000 ms and called at 25000 ms, it reports 15000. The start time is then reset in every
        // case.
        if(mDMAdapter != null && mDMItem != null && mDMItem.animEffectID != null
                && mDMItem != mDMAdapter.getDynamicMaskItem(0) && !mUseDefaultDMItem){
            mDynamicMaskUsedTime = System.currentTimeMillis() - mDynamicMaskUsedTime;
            HashMap<String,String> reportReserves3 = new HashMap<String, String>();
            reportReserves3.put("reserves3",mDMItem.animEffectID);
            reportReserves3.put("emotion_use_time", "" + mDynamicMaskUsedTime);
            LiveReporter.getInstance().reportToDC00321(1, "7",
                    "26", "0", reportReserves3, false, false);
        }
        mDynamicMaskUsedTime = System.currentTimeMillis();
    }

    private void setFilterStyle(BeautifyFilterAdapter.FilterItem filterItem) {
        // The identity check skips a repeat of the same object. A null item, as from an
        // out-of-range getFilterItem, still updates the switch but sends nothing to mHelper.
        if (filterItem == mFilterItem) {
            return;
        }

        mFilterItem = filterItem;
        setPituSdkOnAndOff();

        if (mHelper != null && mFilterItem != null) {
            // The filter is applied off the UI thread, using the item and helper captured when the
            // task was submitted.
            final FenvoTecVideoHelper helper = mHelper;
            final BeautifyFilterAdapter.FilterItem appliedItem = mFilterItem;
            SmartThreadPool.getLightThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    helper.setBeautifyFilter(appliedItem.flagId, appliedItem.filterId, appliedItem.effectIndex, appliedItem.filterPath);
                }
            });
            reportFilter(0);
        }
        // The first filter change tries the animation at 66 ms per frame; the flag is cleared even
        // when the animation is not ready yet, so it is attempted only once.
        if (mIsFirstBeautify) {
            playFilterAnimatorIfReady(66);
            mIsFirstBeautify = false;
        }
    }


    /**
     * Holds the panel weakly; selectedPosition decides which row is drawn enlarged and is the row
     * the swipe handlers step from.
     */
    private static class BeautifyFilterAdapter extends RecyclerView.Adapter<BeautifyFilterAdapter.Holder> {

        private ArrayList<FilterItem> items;
        private int selectedPosition = 0;
        private final LayoutInflater layoutInflater;
        private WeakReference<BeautifyPanel> beautifyPanelWeakReference;

        BeautifyFilterAdapter(Context context, BeautifyPanel beautifyPanel) {
            this.layoutInflater = LayoutInflater.from(context);
            beautifyPanelWeakReference = new WeakReference<BeautifyPanel>(beautifyPanel);
        }

        public void setData(ArrayList<FilterItem> items) {
            this.items = items;
        }

        /**
         * Matches by identity; an item not in the list leaves the position unchanged.
         */
        private void setSelectedItem(FilterItem selectedItem) {
            if (items != null) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (items.get(i) == selectedItem) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        private void setSelectedItem(int position) {
            this.selectedPosition = position;
        }

        /**
         * Sets the position and redraws every row; the value is not range-checked.
         */
        public void setSelectedPosition(int position) {
            setSelectedItem(position);
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final Holder holder = new Holder(this.layoutInflater.inflate(R.layout.qz_item_livevideo_filter, viewGroup, false));
            View itemView = holder.itemView;
            if (holder.imageView != null) {
                holder.imageView.setAsyncDefaultImage(R.drawable.qzone_interact_video_wave_bg);
            }
            if (itemView != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item comes from the tag set in onBindViewHolder; selection is
                        // updated and redrawn before the panel applies the filter, and a collected
                        // panel means only the highlight changes.
                        BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
                        FilterItem filterItem = (FilterItem) itemView.getTag();
                        setSelectedItem(filterItem);
                        notifyDataSetChanged();
                        if (beautifyPanel != null) {
                            beautifyPanel.setFilterStyle(filterItem);
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public FilterItem getFilterItem(int position) {
            // Returns null for a null list or an index outside 0 to count - 1.
            return (items != null && position >= 0 && position < getItemCount()) ? items.get(position) : null;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (items != null) {
                // The selected row gets an 80dp icon and brighter text, others a 60dp icon, both
                // in a 97dp-tall container. Layout params are rebuilt on each bind because rows
                // are recycled.
                if (position == selectedPosition) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(80), ViewUtils.dpToPx(97));
                    holder.relativeLayout.setLayoutParams(lp);
                    holder.imageView.getLayoutParams().height = ViewUtils.dpToPx(80);
                    holder.imageView.getLayoutParams().width = ViewUtils.dpToPx(80);
                    holder.textView.setTextColor(0xccffffff);
                } else {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(60), ViewUtils.dpToPx(97));
                    holder.relativeLayout.setLayoutParams(lp);
                    holder.imageView.getLayoutParams().height = ViewUtils.dpToPx(60);
                    holder.imageView.getLayoutParams().width = ViewUtils.dpToPx(60);
                    holder.textView.setTextColor(0xb2ffffff);
                }
                holder.imageView.setAsyncImage(items.get(position).imageUrl);
                holder.textView.setText(items.get(position).filterText);
                holder.itemView.setTag(items.get(position));
            }
        }



        public class Holder extends RecyclerView.ViewHolder {

            private RelativeLayout relativeLayout;
            private AvatarImageView imageView;
            private SafeTextView textView;

            private Holder(View itemView) {
                super(itemView);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.beautify_filter_layout);
                imageView = (AvatarImageView) itemView.findViewById(R.id.beautify_filter_image);
                textView = (SafeTextView) itemView.findViewById(R.id.beautify_filter_name);
            }
        }

        public static class FilterItem {
            public int filterIndex;
            public String flagId;
            public int filterId;

            public int effectIndex;
            public String filterText;
            public String imageUrl;
            public String filterPath;
        }
    }

    /**
     * Holds the panel weakly; selectedPosition starts at the none item, index 0. Download
     * callbacks find items by resourceUrl, so only the first item with a matching URL is updated.
     */
    public static class BeautifyDynamicMaskAdapter extends RecyclerView.Adapter<BeautifyDynamicMaskAdapter.Holder> {

        private ArrayList<DynamicMaskItem> items;
        private int selectedPosition = SafeUtil.toInt(DYNAMICMASK_ITEM_NONE);
        private final LayoutInflater layoutInflater;
        private WeakReference<BeautifyPanel> beautifyPanelWeakReference;

        public BeautifyDynamicMaskAdapter(Context context, BeautifyPanel beautifyPanel) {
            this.layoutInflater = LayoutInflater.from(context);
            beautifyPanelWeakReference = new WeakReference<BeautifyPanel>(beautifyPanel);

        }

        public void setData(ArrayList<DynamicMaskItem> lists) {
            this.items = lists;
        }

        public void addData(ArrayList<DynamicMaskItem> addList) {
            // Appends only items whose minVer, parsed as an int, is at or below
            // PTU_SDK_VERSION_CODE: with version 400 an item needing 350 is kept and one needing
            // 420 is dropped. A null or empty list changes nothing and ends the fetch loop;
            // otherwise the panel is asked for the next batch and the decoration's last index is
            // updated.
            if (addList != null && addList.size() > 0) {
                if (items == null) {
                    items = new ArrayList<DynamicMaskItem>();
                }
                for (DynamicMaskItem s : addList) {
                    if (SafeUtil.toInt(s.minVer) <= PTU_SDK_VERSION_CODE) {
                        items.add(s);
                    }
                }
                notifyDataSetChanged();
                BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
                if (beautifyPanel != null) {
                    beautifyPanel.continueGetAnimEffectList();
                    beautifyPanel.updateDynamicMaskItemSpace();
                }
            }
        }

        public void setDownloadingFailed(String failedUrl) {
            BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
            // An empty URL is ignored. The first item with the failed URL is reset and the static
            // tapped item cleared so it can be tapped again; the toast naming the item appears
            // only while the activity is alive.
            if (TextUtils.isEmpty(failedUrl)) {
                return;
            }
            for (DynamicMaskItem item : items) {
                if (TextUtils.equals(item.resourceUrl, failedUrl)) {
                    item.isDownloading = false;
                    item.progress = 0;
                    mClickedDMItem = null;
                    notifyDataSetChanged();
                    if(beautifyPanel != null && beautifyPanel.mAttachActivity != null && !beautifyPanel.mAttachActivity.isFinishing()){
                        ToastUtils.show(beautifyPanel.mAttachActivity, "“" + item.name + "”下载失败,请稍后再试");
                    }
                    break;
                }
            }

        }

        public void setDownloadingProgress(String postUrl, int progress) {
            // Updates progress on the first matching item and redraws; empty URLs are ignored.
            if (TextUtils.isEmpty(postUrl)) {
                return;
            }
            for (DynamicMaskItem item : items) {
                if (TextUtils.equals(item.resourceUrl, postUrl)) {
                    item.progress = progress;
                    notifyDataSetChanged();
                    break;
                }
            }

        }

        public void setDownloadResourceSucceed(String postUrl) {
            // Marks the matching item usable only when the service reports its file complete;
            // otherwise it stays not downloaded. The mask is applied only if it is still the last
            // tapped item, so a download from an earlier tap finishing later does not replace a
            // newer choice.
            if (TextUtils.isEmpty(postUrl)) {
                return;
            }
            BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();

            for (DynamicMaskItem item : items) {
                if (TextUtils.equals(item.resourceUrl, postUrl)) {
                    if (isFileExist(item.resourceName)) {
                        item.resourcePath = getFilePath(item.resourceName);
                        item.hasResource = true;
                        if (beautifyPanel != null && item != null && item == mClickedDMItem) {
                            setSelectedItem(item);
                            beautifyPanel.setDynamicMaskStyle(item);
                        }
                    } else {
                        item.resourcePath = "";
                        item.hasResource = false;
                    }
                    item.isDownloading = false;
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        private void setSelectedItem(DynamicMaskItem item) {
            if (items != null) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (items.get(i) == item) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        public void setSelectedPosition(int position) {
            // Unlike the filter adapter there is no identity search here; callers pass an index,
            // such as DYNAMICMASK_ITEM_DEFAULT parsed to 1.
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        public DynamicMaskItem getDynamicMaskItem(int position) {
            return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final Holder holder = new Holder(this.layoutInflater.inflate(R.layout.qz_item_livevideo_dynamic_mask, viewGroup, false));
            View itemView = holder.itemView;
            if (itemView != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicMaskItem dmItem = (DynamicMaskItem) itemView.getTag();
                        BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
                        // Taps on non-clickable items or on the item already last tapped are
                        // ignored. An item with its resource is selected and applied at once;
                        // otherwise a download starts only if none is running, the item then shows
                        // progress, and setDownloadResourceSucceed applies it later if it is still
                        // the last tapped.
                        if (dmItem != null && dmItem != mClickedDMItem && dmItem.isClickable) {
                            mClickedDMItem = dmItem;
                            if (dmItem.hasResource) {
                                setSelectedItem(dmItem);
                                if (beautifyPanel != null) {
                                    beautifyPanel.setDynamicMaskStyle(dmItem);
                                }
                            } else if (!dmItem.isDownloading && beautifyPanel != null) {
                                beautifyPanel.downloadDMResource(dmItem);
                                dmItem.isDownloading = true;
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (items != null) {
                // Enlarged only when selected and usable, so a selected item that is still
                // downloading stays small.
                if (position == selectedPosition && items.get(position).hasResource) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(80), ViewUtils.dpToPx(80));
                    holder.frameLayout.setLayoutParams(lp);
                    holder.imageView.getLayoutParams().height = ViewUtils.dpToPx(80);
                    holder.imageView.getLayoutParams().width = ViewUtils.dpToPx(80);
                } else {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(60), ViewUtils.dpToPx(80));
                    holder.frameLayout.setLayoutParams(lp);
                    holder.imageView.getLayoutParams().height = ViewUtils.dpToPx(60);
                    holder.imageView.getLayoutParams().width = ViewUtils.dpToPx(60);
                }
                // Overlay states: downloading shows the progress ring, not yet downloaded shows
                // the icon, and usable or non-clickable items show neither.
                if (!items.get(position).hasResource && items.get(position).isClickable) {
                    if(items.get(position).isDownloading)
                    {
                        holder.iconView.setVisibility(View.INVISIBLE);
                        holder.progressBarBackground.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(items.get(position).progress);
                    }
                    else
                    {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.progressBarBackground.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.iconView.setVisibility(View.INVISIBLE);
                    holder.progressBarBackground.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
                // Built-in ids carry a drawable id in logoUrl; other items load their logo by URL.
                if( TextUtils.equals(items.get(position).animEffectID,DYNAMICMASK_ITEM_NONE) || TextUtils.equals(items.get(position).animEffectID,DYNAMICMASK_ITEM_DEFAULT))
                {
                    holder.imageView.setImageResource(SafeUtil.toInt(items.get(position).logoUrl));
                }
                else {
                    holder.imageView.loadAvatarByUrl(items.get(position).logoUrl);
                }
                holder.itemView.setTag(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
        public ArrayList<DynamicMaskItem> getItems() {
            return items;
        }

        public class Holder extends RecyclerView.ViewHolder {

            private RelativeLayout frameLayout;
            private AvatarImageView imageView;
            private AsyncImageView iconView;
            private RoundProgressBar progressBar;
            private ImageView progressBarBackground;

            private Holder(View itemView) {
                super(itemView);
                frameLayout = (RelativeLayout) itemView.findViewById(R.id.beautify_dynamic_mask_layout);
                imageView = (AvatarImageView) itemView.findViewById(R.id.beautify_dynamic_mask_image);
                imageView.setDefaultAvatar(R.drawable.qz_livevideo_beautify_dynamic_mask_blank_bg);
                imageView.setCircle();
                iconView = (AsyncImageView) itemView.findViewById(R.id.beautify_dynamic_mask_icon);
                progressBarBackground = (ImageView) itemView.findViewById(R.id.beautify_dynamic_mask_progressbar_background);
                progressBarBackground.setImageResource(R.drawable.qz_lv_dynamic_mask_downloading_progress_bg);
                progressBar = (RoundProgressBar) itemView.findViewById(R.id.beautify_dynamic_mask_progressbar);
            }
        }


        /**
         * One record type serves remote, built-in and restored masks; the constructor sets minVer
         * to an empty string so the field is not null.
         */
        public static class DynamicMaskItem {
            public String animEffectID;

            public String name;
            public String logoUrl;
            public String resourceName;

            public String resourceUrl;
            public String resourcePath;

            public String md5Str;

            public String minVer;
            public boolean isLocalRes = false;
            public boolean hasResource;
            public boolean isClickable;
            public boolean isDownloading;
            public int progress;


            public DynamicMaskItem() {
                this.minVer = "";
            }

        }
    }

    private static boolean isFileExist(String dynamicMaskName) {
        if (BeautifyResourceDownloadService.getInstance().isResourceDownloadComnpleted(dynamicMaskName)) {
            return true;
        }
        return false;
    }

    private static String getFilePath(String dynamicMaskName) {
        return BeautifyResourceDownloadService.getInstance().getResourcePath(dynamicMaskName);
    }

    /**
     * Asks the download service for the resource by URL and name; the adapter marks the item as
     * downloading after this call returns.
     */
    public void downloadDMResource(BeautifyDynamicMaskAdapter.DynamicMaskItem dmItem) {
        BeautifyResourceDownloadService.getInstance().onDownloadResource(dmItem.resourceUrl,dmItem.resourceName);
    }

    private void setDownloadDMResourceListener() {
        this.mBeautifyResourceDownloadListener = new BeautifyResourceDownloadListener(this);
        BeautifyResourceDownloadService.getInstance().setOnDownloadListener(this.mBeautifyResourceDownloadListener);
    }

    public void downloadFilterAnimation() {
        // Fetches the animation archive only on Wi-Fi and outside the filter blacklist, on the
        // heavy thread pool. A download starts when no path is known for the id or the path is not
        // a non-empty directory.
        if (!NetworkUtil.isWifiConnected(LiveVideoEnvPolicy.g().getApplicationContext())) {
            return;
        }

        if (ChooseBeautifyModeControl.getInstance().isInFilterBlackList()) {
            return;
        }

        if (TextUtils.isEmpty(mFilterAnimatorUrl) || TextUtils.isEmpty(FILTER_ANIMATOR_ID)) {
        } else {
            SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
                 @Override
                public void run() {
                    String fileId = FILTER_ANIMATOR_ID;
                    String tmpPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_first_press_filter_btn", fileId);
                    if (tmpPath == null) {
                        LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_first_press_filter_btn", fileId, mFilterAnimatorUrl, null);
                    } else {
                        File file = new File(tmpPath);
                        if (file == null || !file.isDirectory() || file.listFiles().length == 0) {
                            LiveVideoEnvPolicy.g().downloadResourceFromID("qzone_live_video_first_press_filter_btn", fileId, mFilterAnimatorUrl, null);
                        }
                    }
                }
            });
        }
    }
    ImageView mFilterAnimatorIV;
    String mFilterAnimatorFilePath;
    OnDemandDrawable mFilterAnimatorDrawable;
    /**
     * Plays only when the resource path is a directory with exactly one entry, which is taken as
     * the frame file. The overlay view is created and added to mRootView right away, while the
     * drawable is built on the light pool and started on the main looper.
     */
    public void playFilterAnimatorIfReady(final int intervalMilliSeconds) {
        String fileId = FILTER_ANIMATOR_ID;
        String tmpPath = LiveVideoEnvPolicy.g().getResourcePathFromID("qzone_live_video_first_press_filter_btn", fileId);

        if (tmpPath == null) {
            log("download filter animation is not finish yet!");
            return;
        } else {
            File file = new File(tmpPath);
            if (file == null || !file.isDirectory() || file.listFiles().length != 1) {
                log("the format of filter animation file is wrong!");
            } else {
                if (file.list() != null) {
                    mFilterAnimatorFilePath = tmpPath + File.separator + file.list()[0];
                }
                mAttachActivity = getAttachActivity();
                if (mAttachActivity == null)
                    return;

                mFilterAnimatorIV = new ImageView(mAttachActivity);

                // The first action builds the drawable off the main thread and hands it on through
                // doNext; the second runs on the main looper, where the views can be changed.
                mHdAsync = HdAsync.with(this);
                mHdAsync.then(new HdAsyncAction<Object>(SmartThreadPool.getLightThreadPool()) {
                    @Override
                    public HdAsyncResult call(Object args) {
                        OnDemandDrawable tmpDrawable = OnDemandDrawable.getDrawable(mAttachActivity, mFilterAnimatorFilePath, intervalMilliSeconds);
                        return doNext(true, tmpDrawable);
                    }
                }).then(new HdAsyncAction<Object>(Looper.getMainLooper()) {
                    @Override
                    public HdAsyncResult call(Object args) {
                        mFilterAnimatorDrawable = (OnDemandDrawable) args;
                        mFilterAnimatorDrawable.setAnimationListener(new OnDemandDrawable.OnAnimationListener() {
                            @Override
                            public void onAnimationFrameLoaded(int frame) {
                                // Frame events switch the overlay background: transparent at frame
                                // 6, fully opaque at frame 9 and transparent again at frame 13.
                                if (frame == 6) {
                                    if (mFilterAnimatorIV != null && mAttachActivity != null) {
                                        mFilterAnimatorIV.setBackgroundDrawable(mAttachActivity.getResources().getDrawable(R.drawable.qz_lv_icon_filter_animator_background));
                                        Drawable backGround = mFilterAnimatorIV.getBackground();
                                        if (backGround != null) {
                                            backGround.setAlpha(0);
                                        }
                                    }
                                } else if (frame == 9) {
                                    if (mFilterAnimatorIV != null) {
                                        Drawable backGround = mFilterAnimatorIV.getBackground();
                                        if (backGround != null) {
                                            backGround.setAlpha(255);
                                        }
                                    }
                                } else if (frame == 13) {
                                    if (mFilterAnimatorIV != null) {
                                        Drawable backGround = mFilterAnimatorIV.getBackground();
                                        if (backGround != null) {
                                            backGround.setAlpha(0);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAnimationFinished() {
                                // On finish the overlay leaves the root and the drawable is
                                // stopped and dropped, so a later call builds both afresh.
                                if (mRootView != null) {
                                    //移除动画外层View
                                    mRootView.removeView(mFilterAnimatorIV);
                                    mFilterAnimatorIV = null;
                                }
                                if (mFilterAnimatorDrawable != null) {
                                    mFilterAnimatorDrawable.stop();
                                    mFilterAnimatorDrawable = null;
                                }
                            }

                            @Override
                            public void onDrawableLoaded(List<OnDemandDrawable.AnimationFrame> frames) {
                            }
                        });

                        if (mFilterAnimatorIV != null && mFilterAnimatorDrawable != null) {
                            mFilterAnimatorIV.setImageDrawable(mFilterAnimatorDrawable);
                            try {
                                mFilterAnimatorDrawable.start();
                            } catch (Exception e) {
                                log("args is "+ args);
                                e.printStackTrace();
                            }
                        }
                        return doNext(true);
                    }
                }).call();
                // Added before the drawable is ready; the view shows nothing until the main-looper
                // step sets its image.
                if(mRootView instanceof FrameLayout){
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    mRootView.addView(mFilterAnimatorIV,lp);
                }else if(mRootView instanceof RelativeLayout){
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mRootView.addView(mFilterAnimatorIV,lp);
                }
            }
        }
    }


    /**
     * Each callback re-posts to the UI thread, and only while the panel, its mask adapter and a
     * live activity all exist; the panel is held weakly so a pending download does not keep it
     * reachable.
     */
    static class BeautifyResourceDownloadListener implements BeautifyResourceDownloadService.OnDownloadServiceListener {
        WeakReference<BeautifyPanel> beautifyPanelWeakReference;
        public BeautifyResourceDownloadListener(BeautifyPanel beautifyPanel) {
            beautifyPanelWeakReference = new WeakReference<BeautifyPanel>(beautifyPanel);
        }

        @Override
        public void onFailedListener(final String resourceUrl) {
            final BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
            if (beautifyPanel != null && beautifyPanel.mDMAdapter != null && beautifyPanel.mAttachActivity != null && !beautifyPanel.mAttachActivity.isFinishing()) {
                beautifyPanel.mAttachActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beautifyPanel.mDMAdapter.setDownloadingFailed(resourceUrl);
                    }
                });
            }
        }

        @Override
        public void onProgressListener(final String resourceUrl, final int progress) {
            final BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
            if (beautifyPanel != null && beautifyPanel.mDMAdapter != null && beautifyPanel.mAttachActivity != null && !beautifyPanel.mAttachActivity.isFinishing()) {
                beautifyPanel.mAttachActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beautifyPanel.mDMAdapter.setDownloadingProgress(resourceUrl, progress);
                    }
                });
            }
        }

        @Override
        public void onSucceedListener(final String resourceUrl) {
            final BeautifyPanel beautifyPanel = beautifyPanelWeakReference.get();
            if (beautifyPanel != null && beautifyPanel.mDMAdapter != null && beautifyPanel.mAttachActivity != null && !beautifyPanel.mAttachActivity.isFinishing()) {
                beautifyPanel.mAttachActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beautifyPanel.mDMAdapter.setDownloadResourceSucceed(resourceUrl);
                    }
                });
            }
        }
    }
    public interface OnBeautifyPanelChangeListener {
        public void onShow();

        public void onHide();
    }
    /**
     * Gives the first item a wide left margin and the item at lastPosition a wide right margin,
     * all others the narrow ones. With a single item lastPosition is 0, and the first-item rule
     * wins.
     */
    class ItemSpace extends RecyclerView.ItemDecoration {

        private int leftSpace;
        private int rightSpace;
        private int bigLeftSpace;
        private int bigRightSpace;
        private int lastPosition;

        ItemSpace(int leftSpace, int rightSpace, int bigLeftSpace, int bigRightSpace, int lastPosition) {
            this.leftSpace = leftSpace;
            this.rightSpace = rightSpace;
            this.bigLeftSpace = bigLeftSpace;
            this.bigRightSpace = bigRightSpace;
            this.lastPosition = lastPosition;
        }
        public void setLastPosition(int lastPosition){
            if(lastPosition > 0){
                this.lastPosition = lastPosition;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == 0) {
                outRect.left = bigLeftSpace;
                outRect.right = rightSpace;
            } else if (parent.getChildPosition(view) == lastPosition) {
                outRect.left = leftSpace;
                outRect.right = bigRightSpace;
            } else {
                outRect.left = leftSpace;
                outRect.right = rightSpace;
            }
        }

    }

    /**
     * Acts only in the MODE_PITU and MODE_DYNAMICMASK pair and after show() has found the view. On
     * API 12 and later it fades in from alpha 0 over 200 ms; earlier versions just appear.
     */
    public void showFaceLine(){
        if (mFaceLine == null
                || mFaceLine.getVisibility() == View.VISIBLE
                || mBeautifyMode != MODE_PITU || mBeautifyDynamicMaskMode != MODE_DYNAMICMASK) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            mFaceLine.setAlpha(0f);
            mFaceLine.setVisibility(View.VISIBLE);
            mFaceLine.animate().alpha(1f).setDuration(200).setListener(null);
        } else {
            mFaceLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades out over 200 ms on API 12 and later, setting GONE only when the fade ends; earlier
     * versions hide at once.
     */
    public void hideFaceLine(){
        if (mFaceLine == null
                || mFaceLine.getVisibility() != View.VISIBLE
                || mBeautifyMode != MODE_PITU || mBeautifyDynamicMaskMode != MODE_DYNAMICMASK) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            mFaceLine.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mFaceLine.setVisibility(View.GONE);
                }
            });
        } else {
            mFaceLine.setVisibility(View.GONE);
        }
    }

    /**
     * Drops references to the adapters, items, listeners and mHelper, calls onDestory on the
     * download service and unregisters the event observer. The static tapped mask is cleared too,
     * for every instance; views already added to mRootView are left in place.
     */
    public void onDestory() {
        mFilterItem = null;
        mDMItem = null;
        mClickedDMItem = null;
        if (mFilterAdapter != null) {
            mFilterAdapter = null;
        }
        if (mDMAdapter != null) {
            mDMAdapter = null;
        }
        BeautifyResourceDownloadService.getInstance().onDestory();
        if (mBeautifyResourceDownloadListener != null) {
            mBeautifyResourceDownloadListener = null;
        }
        if(mOnPanelChangeListener != null){
            mOnPanelChangeListener = null;
        }
        if (mHelper != null) {
            mHelper = null;
        }
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onEventUIThread(Event event) {
        // Code 1 from the dependency-download source enables the filter tab; other codes and
        // sources are ignored. Before show() the views are null and setLayoutEnable does nothing.
        if (LiveVideoConst.EventConstant.LiveDependeciesDownload.EVENT_SOURCE_NAME.
                equals(event.source.getName())) {
            switch (event.what) {
                case 1:
                    FLog.d("footer", "filter bundle ready!");
                    setLayoutEnable(mFilterLayout, mFilterIv, mFilterTv, true);
                    break;
            }
        }
    }
}
