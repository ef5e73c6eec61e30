/*
 * An Android activity for the end of the transfer flow, whose setup depends on the phone status
 * read from Global in onCreate. For a non-new phone without a "recommend" extra, it inflates a
 * layout whose action link opens a URL from the recycling response. For a new phone, it posts a
 * fly-animation task half a second after the first window focus change. Listener and task classes
 * in another package drive the animation chain through the static accessors, which read and
 * replace the stored views, sets and listeners and advance mLaunchStep. Network reconnects and
 * scrolling to the list end request recommended apps, and onStop clears every running animation.
 */
package com.tencent.huanji.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.R;
import com.tencent.huanji.component.RMDSPFinishHeaderView;
import com.tencent.huanji.component.txscrollview.TXGetMoreListView;
import com.tencent.huanji.event.listener.UIEventListener;
import com.tencent.huanji.link.IntentUtils;
import com.tencent.huanji.manager.NetworkMonitor;
import com.tencent.huanji.manager.NetworkMonitor$ConnectivityChangeListener;
import com.tencent.huanji.manager.SystemEventManager;
import com.tencent.huanji.module.GetAppDetailEngine;
import com.tencent.huanji.module.RecommendAppEngine;
import com.tencent.huanji.net.APN;
import com.tencent.huanji.protocol.jce.AppDetailParam;
import com.tencent.huanji.protocol.jce.SyncGetRecyclingPoInfoResponse;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.st.page.STPageInfo;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.io.File;
import java.util.ArrayList;

import unnamed.RMDPhoneFinishAnimListener;
import unnamed.RMDPhoneFinishFlyAnimListener;
import unnamed.RMDPhoneFinishFlyAnimTask;
import unnamed.RMDPhoneFinishLoadingAnimListener;
import unnamed.RMDPhoneFinishTask;
import unnamed.ChainedAnimationListener;
import unnamed.DelayedShowAnimationListener;
import unnamed.HideViewsAnimationListener;
import unnamed.RetryingAnimationListener;
import unnamed.ToggleViewsAnimationListener;
import unnamed.VisibilityAnimationListener;

/**
 * Acts as its own click, scroll, UI-event and connectivity listener, so all of these callbacks
 * share the flags and paging state held in the fields below.
 */
public class RMDPhoneFinishActivityV2 extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener,
        UIEventListener, NetworkMonitor$ConnectivityChangeListener {
    /**
     * Tag passed to every XLog call in this class, including the static reportLog.
     */
    private static final String LOG_TAG = "RMDPhoneFinishActivityV2";

    private ImageView mIconFlyView;
    private ImageView mIconCenterView;
    private ImageView mIconBottomFlyView;
    private ImageView mDecorLeftView;
    private ImageView mDecorRightView;
    private LinearLayout mBottomLayout;
    private RelativeLayout mTotalLayout; // 总的布局
    private RelativeLayout mTopLayout;
    private RelativeLayout mMiddleLayout;
    private TextView mTextViewTitle;
    private RMDSPFinishHeaderView mHeaderView;
    private TXGetMoreListView mListView;

    /**
     * Public raw list; no code shown here reads or fills it.
     */
    public ArrayList directlyTransferEntities = new ArrayList();
    /**
     * Public raw list passed unchanged as the third argument of each requestRecommendApps call,
     * both on reconnect and when scrolling to the end.
     */
    public ArrayList mSelectedEntity = new ArrayList();

    /**
     * Both engines are only null-checked and called in this code, never assigned, so each request
     * path is skipped while its engine is null.
     */
    private RecommendAppEngine mRmdEngine;
    private GetAppDetailEngine mAppDetailEngine;

    // 回收宝相关的view
    private LinearLayout mRecyclingLayout;
    private TextView mRecyclingTV;
    private TextView mRecyclingActionTV;

    private ImageView mIconLeftFlyView;
    private ImageView mIconRightFlyView;
    private ImageView mIconTopFlyView;
    private ImageView mIconBigFlyView;

    private Animation mHideAnimation;
    private Animation mBlinkAnimation;
    private AnimationSet mIconFlyAnimSet;
    private AnimationSet mBigIconAnimSet;
    private AnimationSet mLeftFlyAnimSet;
    private AnimationSet mRightFlyAnimSet;
    private AnimationSet mCenterIconAnimSet;
    private AnimationSet mRevealAnimSet;

    /**
     * Only read in onClick; while it is null, the recycling action click reports the event but
     * opens nothing.
     */
    private SyncGetRecyclingPoInfoResponse mRecyclingInfo;

    /**
     * While true, onConnected skips the app detail request; no shown code changes it.
     */
    private boolean isLoadingMore;
    /**
     * Gates the load-more request in onScrollStateChanged; the scroll path sends nothing unless it
     * is true.
     */
    private boolean hasMore;
    /**
     * While false, onConnected may send the first recommend request; it is also exposed through
     * isRecommendShown.
     */
    private boolean mIsRmdHasShow;

    private Context mContext;

    /**
     * Paging token handed back to requestRecommendApps; onConnected only sends its first-page
     * request while this is still null.
     */
    private byte[] mRmdCookie;

    /**
     * Latch so the new-phone fly task is posted at most once per activity instance, however often
     * focus changes.
     */
    private boolean isFirstWindowFocusChanged = false;

    /**
     * Defaults to OLD_PHONE until onCreate overwrites it from Global; getPageId and
     * onWindowFocusChanged branch on it.
     */
    private Global.PhoneStatus mPhoneStatus = Global.PhoneStatus.OLD_PHONE;

    /**
     * Step counter advanced only through nextStep, so the first call returns 1.
     */
    private int mLaunchStep = 0;

    private Runnable mRmdFinishTask = new RMDPhoneFinishTask(this);

    /**
     * Each listener is created once per activity and handed out by the accessors below, so every
     * caller receives the same shared instance rather than a new one.
     */
    private Animation.AnimationListener mAnimListener = new RMDPhoneFinishAnimListener(this);
    private Animation.AnimationListener mFlyAnimListener = new RMDPhoneFinishFlyAnimListener(this);
    private Animation.AnimationListener mLoadingAnimListener = new RMDPhoneFinishLoadingAnimListener(this);
    private Animation.AnimationListener mChainedAnimListener = new ChainedAnimationListener(this);
    private Animation.AnimationListener mDelayedShowAnimListener = new DelayedShowAnimationListener(this);
    private Animation.AnimationListener mHideViewsAnimListener = new HideViewsAnimationListener(this);
    private Animation.AnimationListener mRetryingAnimListener = new RetryingAnimationListener(this);
    private Animation.AnimationListener mToggleViewsAnimListener = new ToggleViewsAnimationListener(this);
    private Animation.AnimationListener mVisibilityAnimListener = new VisibilityAnimationListener(this);

    // Accessors used by the animation listeners and tasks of the unnamed package.
    public static ImageView getIconView(RMDPhoneFinishActivityV2 a) { return a.mIconFlyView; }
    public static ImageView getCenterIcon(RMDPhoneFinishActivityV2 a) { return a.mIconCenterView; }
    public static ImageView getBottomIcon(RMDPhoneFinishActivityV2 a) { return a.mIconBottomFlyView; }
    public static ImageView getLeftIcon(RMDPhoneFinishActivityV2 a) { return a.mIconLeftFlyView; }
    public static ImageView getRightIcon(RMDPhoneFinishActivityV2 a) { return a.mIconRightFlyView; }
    public static ImageView getThumbIcon(RMDPhoneFinishActivityV2 a) { return a.mIconTopFlyView; }
    /**
     * Accessor names do not always match the fields they return; this one returns mDecorLeftView,
     * and getBlinkListener returns mVisibilityAnimListener, so go by each body when wiring
     * animations.
     */
    public static ImageView getSmallIcon(RMDPhoneFinishActivityV2 a) { return a.mDecorLeftView; }
    public static ImageView getLowerIcon(RMDPhoneFinishActivityV2 a) { return a.mIconBigFlyView; }
    public static ImageView getFooterIcon(RMDPhoneFinishActivityV2 a) { return a.mDecorRightView; }
    public static LinearLayout getBottomBar(RMDPhoneFinishActivityV2 a) { return a.mBottomLayout; }
    public static RelativeLayout getTopLayout(RMDPhoneFinishActivityV2 a) { return a.mTopLayout; }
    public static RelativeLayout getMiddleLayout(RMDPhoneFinishActivityV2 a) { return a.mMiddleLayout; }
    public static TextView getTitleText(RMDPhoneFinishActivityV2 a) { return a.mTextViewTitle; }
    public static RMDSPFinishHeaderView getHeaderView(RMDPhoneFinishActivityV2 a) { return a.mHeaderView; }
    public static TXGetMoreListView getListView(RMDPhoneFinishActivityV2 a) { return a.mListView; }
    public static AnimationSet getFlySet(RMDPhoneFinishActivityV2 a) { return a.mIconFlyAnimSet; }
    public static AnimationSet getScaleInSet(RMDPhoneFinishActivityV2 a) { return a.mLeftFlyAnimSet; }
    public static AnimationSet getPulseSet(RMDPhoneFinishActivityV2 a) { return a.mRightFlyAnimSet; }
    public static AnimationSet getBounceSet(RMDPhoneFinishActivityV2 a) { return a.mBigIconAnimSet; }
    public static AnimationSet getPopSet(RMDPhoneFinishActivityV2 a) { return a.mCenterIconAnimSet; }
    public static AnimationSet getRevealSet(RMDPhoneFinishActivityV2 a) { return a.mRevealAnimSet; }
    public static Animation getSlideOutAnimation(RMDPhoneFinishActivityV2 a) { return a.mHideAnimation; }
    public static Animation getSlideUpAnimation(RMDPhoneFinishActivityV2 a) { return a.mBlinkAnimation; }
    /**
     * Unlike getFlySet and the other get...Set accessors, which return the stored field, these
     * five build a new animation on every call and store nothing.
     */
    public static AnimationSet getShowSet(RMDPhoneFinishActivityV2 a) { return a.createShowSet(); }
    public static Animation getHideAnimation(RMDPhoneFinishActivityV2 a) { return a.createHideAnimation(); }
    public static Animation getBlinkAnimation(RMDPhoneFinishActivityV2 a) { return a.createBlinkAnimation(); }
    public static AnimationSet buildRevealSet(RMDPhoneFinishActivityV2 a) { return a.createRevealSet(); }
    public static AnimationSet buildScaleInSet(RMDPhoneFinishActivityV2 a) { return a.createScaleInSet(); }
    public static Animation.AnimationListener getFlyListener(RMDPhoneFinishActivityV2 a) { return a.mFlyAnimListener; }
    public static Animation.AnimationListener getBlinkListener(RMDPhoneFinishActivityV2 a) { return a.mVisibilityAnimListener; }
    public static Animation.AnimationListener getScaleInListener(RMDPhoneFinishActivityV2 a) { return a.mToggleViewsAnimListener; }
    public static Animation.AnimationListener getScaleOutListener(RMDPhoneFinishActivityV2 a) { return a.mChainedAnimListener; }
    public static Animation.AnimationListener getBounceListener(RMDPhoneFinishActivityV2 a) { return a.mRetryingAnimListener; }
    public static Animation.AnimationListener getPopListener(RMDPhoneFinishActivityV2 a) { return a.mHideViewsAnimListener; }
    public static Animation.AnimationListener getRevealListener(RMDPhoneFinishActivityV2 a) { return a.mLoadingAnimListener; }
    public static Animation.AnimationListener getShrinkListener(RMDPhoneFinishActivityV2 a) { return a.mAnimListener; }
    public static boolean isLoadingMore(RMDPhoneFinishActivityV2 a) { return a.isLoadingMore; }
    public static boolean isRecommendShown(RMDPhoneFinishActivityV2 a) { return a.mIsRmdHasShow; }
    public static GetAppDetailEngine getDetailEngine(RMDPhoneFinishActivityV2 a) { return a.mAppDetailEngine; }
    public static RecommendAppEngine getRecommendEngine(RMDPhoneFinishActivityV2 a) { return a.mRmdEngine; }
    public static byte[] getResponseBytes(RMDPhoneFinishActivityV2 a) { return a.mRmdCookie; }
    /**
     * Pre-increment: the counter is bumped first and the new value returned, e.g. 0 becomes 1 and
     * 1 is returned.
     */
    public static int nextStep(RMDPhoneFinishActivityV2 a) { return ++a.mLaunchStep; }
    /**
     * These setters let the external listeners replace the stored sets, so a later getter returns
     * whatever was set last.
     */
    public static void setFlySet(RMDPhoneFinishActivityV2 a, AnimationSet value) { a.mIconFlyAnimSet = value; }
    public static void setScaleInSet(RMDPhoneFinishActivityV2 a, AnimationSet value) { a.mLeftFlyAnimSet = value; }
    public static void setPulseSet(RMDPhoneFinishActivityV2 a, AnimationSet value) { a.mRightFlyAnimSet = value; }
    public static void setBounceSet(RMDPhoneFinishActivityV2 a, AnimationSet value) { a.mBigIconAnimSet = value; }
    public static void setPopSet(RMDPhoneFinishActivityV2 a, AnimationSet value) { a.mCenterIconAnimSet = value; }
    public static void setRevealSet(RMDPhoneFinishActivityV2 a, AnimationSet value) { a.mRevealAnimSet = value; }
    public static void setSlideOutAnimation(RMDPhoneFinishActivityV2 a, Animation value) { a.mHideAnimation = value; }
    public static void setSlideUpAnimation(RMDPhoneFinishActivityV2 a, Animation value) { a.mBlinkAnimation = value; }
    /**
     * Arguments pass straight through in TranslateAnimation order: start X, end X, start Y, end Y,
     * all as pixel deltas.
     */
    public static AnimationSet buildFlySet(RMDPhoneFinishActivityV2 a, float fromX, float toX, float fromY, float toY) { return a.createFlySet(fromX, toX, fromY, toY); }

    @Override
    public void handleUIEvent(Message message) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFAvNKbIHdD1OUAVUM/tTscwAvgxtMQEV2eK8D8/jFUvQ==");
        int message_what = message.what;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFQvDS0TNSzI3OcXDX6PsoDXL4NBUBnHqo=");
        // super.onCreate must run before setContentView and the view lookups in initViews.
        super.onCreate(savedInstanceState);
        mContext = this;
        BussinessEngine.init();

        // Captured once here; later status changes in Global do not reach getPageId or
        // onWindowFocusChanged.
        mPhoneStatus = Global.getPhoneStatus();
        Bundle bundle = getIntent().getExtras();
        // The layout is inflated only for a non-new phone whose extras are missing or whose
        // "extra" key is not "recommend". Otherwise no content view is set and every view field
        // stays null, which is why onStop checks each one.
        if (Global.PhoneStatus.NEW_PHONE != mPhoneStatus
                && (null == bundle || !"recommend".equals(bundle.getString("extra")))) {
            this.setContentView(R.layout.rmd_phone_finish_v2);
            initViews();
        }

        // Paired with the unregister call in onDestroy.
        SystemEventManager.getInstance().register(this);
        // Reports action 100 with slot "-1" and empty extra data on every creation, including
        // recreation after a configuration change.
        reportLog(this, "-1", "", 100);

        // Subscribes to UI events 1009 and 1015. onDestroy removes these two listeners from the
        // event controller again.
        QHuanjiAppInterface.getInstance().getEventController().addUIEventListener(1009, this);
        QHuanjiAppInterface.getInstance().getEventController().addUIEventListener(1015, this);
    }

    @Override
    protected void onResume() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEb4OGvmy6s5xV68A5jHFoX");
        super.onResume();
    }

    @Override
    protected void onPause() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGxUu8oFwE0Juq3aWiRWDnK");
        super.onPause();
    }

    @Override
    protected void onStop() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFHvFJ2wjEQjQ6EPIKMuYWa");
        super.onStop();

        // Each running animation is cleared so it stops while the activity is hidden; this
        // includes the blink animation, which repeats without end and would otherwise keep
        // running.
        if (null != mIconFlyView) {
            mIconFlyView.clearAnimation();
        }

        if (null != mIconBigFlyView) {
            mIconBigFlyView.clearAnimation();
        }

        if (null != mIconCenterView) {
            mIconCenterView.clearAnimation();
        }

        if (null != mTotalLayout) {
            mTotalLayout.clearAnimation();
        }

        if (null != mIconRightFlyView) {
            mIconRightFlyView.clearAnimation();
        }

        if (null != mIconTopFlyView) {
            mIconTopFlyView.clearAnimation();
        }

        if (null != mIconBottomFlyView) {
            mIconBottomFlyView.clearAnimation();
        }

        if (null != mTextViewTitle) {
            mTextViewTitle.clearAnimation();
        }

        if (null != mIconLeftFlyView) {
            mIconLeftFlyView.clearAnimation();
        }

        if (null != mDecorLeftView) {
            mDecorLeftView.clearAnimation();
        }

        if (null != mDecorRightView) {
            mDecorRightView.clearAnimation();
        }

        if (null != mMiddleLayout) {
            mMiddleLayout.clearAnimation();
        }

        // Besides stopping its animation, the bottom bar is set to GONE, so it stays hidden when
        // the activity becomes visible again until something shows it.
        if (null != mBottomLayout) {
            mBottomLayout.clearAnimation();
            mBottomLayout.setVisibility(View.GONE);
        }

        if (null != mHeaderView) {
        }

        if (null != mListView) {
            mListView.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gF5Ivmbj3htP5nHNCEJirRO");
        // Removes the same registrations made in onCreate, so the controller and manager no longer
        // hold this activity after it is destroyed.
        SystemEventManager.getInstance().unregister(this);
        QHuanjiAppInterface.getInstance().getEventController().removeUIEventListener(1009, this);
        QHuanjiAppInterface.getInstance().getEventController().removeUIEventListener(1015, this);
        super.onDestroy();
    }

    private void initViews() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFLUC5EXSdEv7nCsTO3mU6plpFjMUEwAzA=");
        // Called only from the non-new-phone branch of onCreate, after the content view is set;
        // findViewById would find nothing otherwise.
        setTitleBarText(R.string.rmd_phone_finish_title);
        setTitle(getString(R.string.activity_label));

        // 回收宝相关的控件
        mRecyclingLayout = (LinearLayout) findViewById(R.id.recycling_layout);
        mRecyclingTV = (TextView) findViewById(R.id.recycling_tv);
        mRecyclingActionTV = (TextView) findViewById(R.id.tv_recycling_action);
        // Routes clicks on the recycling action to onClick, which matches on this view's id.
        mRecyclingActionTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEV/EUDyPabrbxuk5zsPvrSLsIarWCOlUc=");
        // Only the recycling action id is handled; clicks on any other view fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.tv_recycling_action:
                XLog.d(LOG_TAG, "*** tv_recycling_action ***");
                // The click is reported as action 200 with slot "01" before the null check, so it
                // is counted even when nothing opens.
                reportLog(mContext, "01", "", 200);
                if (null != mRecyclingInfo) {
                    String url = null;
                    // A non-empty actionUrl from the server wins; a null or empty one falls back
                    // to the fixed webview link below.
                    if (!TextUtils.isEmpty(mRecyclingInfo.actionUrl)) {
                        url = mRecyclingInfo.actionUrl;
                    } else {
                        url = "tsp://webview?url=http%3a%2f%2fmobile.huishoubao.com%2fmobile%2fgetBrands.html%3fpid%3d1078%26mode%3d0%26goback%3d1";
                    }
                    Bundle bundle = new Bundle();
                    // Forwards with an empty Bundle, so the target receives only what the URL
                    // itself carries.
                    IntentUtils.forward(mContext, url, bundle);
                    XLog.d(LOG_TAG, "url : " + url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gES4GkdUNJVe299dLrCScOBsj+q8u//sYKf9o3DKWBqkg7BKZa3VlacLsIarWCOlUc=");
        // Only acts once scrolling has stopped, not on every fling or touch movement.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // True when the final row is visible, e.g. with 20 rows the last visible position is
            // 19, which equals 20 - 1.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (hasMore && mRmdEngine != null) {
                    // Sends the stored cookie so the engine can continue from the previous page
                    // rather than start over.
                    mRmdEngine.requestRecommendApps(mRmdCookie, null, mSelectedEntity, null);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view,
            int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gES4GkdUNJVey8Fbv4q13pK0ZWgoQOETU/T1rh+AhCcRk4cAUgXzVEL");
    }

    @Override
    public void onConnected(APN apn) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gExE3cj7F9sY0xNmqmb9g4lpvYoI+a5x1o=");
        XLog.d(LOG_TAG, "*** onConnected ***");
        // Re-initialises the business engine on every reconnect, as onCreate does at start.
        BussinessEngine.init();
        if (!isLoadingMore) {
            // The detail request is sent only when the order database file exists on this device
            // and no load-more is in progress; it asks for one fixed package name.
            if (hasOrderDatabase() && mAppDetailEngine != null) {
                ArrayList params = new ArrayList();
                AppDetailParam detailParam = new AppDetailParam();
                detailParam.packageName = "com.tencent.qlauncher.lite";
                params.add(detailParam);
                mAppDetailEngine.requestAppDetail(params);
            }
        }
        if (!mIsRmdHasShow) {
            // A null cookie means no recommend page has been loaded yet, so this sends the
            // first-page request; once a cookie exists, reconnects leave paging to the scroll
            // handler.
            if (mRmdCookie == null && mRmdEngine != null) {
                mRmdEngine.requestRecommendApps(mRmdCookie, null, mSelectedEntity, null);
            }
        }
    }

    @Override
    public void onDisconnected(APN apn) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGEMWnHJeiWFWCJYCH+f29yY+0c2/4kC6s=");
    }

    @Override
    public void onConnectivityChanged(APN preApn, APN curApn) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gExE3cj7F9sY7toPwL4O1FBtSi0b0dOuY0fxDRx/u96V54rwPz+MVS9");
    }

    public boolean hasOrderDatabase() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFaMUJkfAeMP6/7F/IEWYRPeZCp4+C22GhL7KyU2tquXg==");
        // getDatabasePath resolves the name inside this app's private databases directory; only
        // the file's existence is checked, not its contents.
        String dbName = "qlauncher_order.db";
        boolean exists = false;
        File dbFile = getDatabasePath(dbName);
        // With a null path the method returns false, the same as a missing file.
        if (dbFile != null) {
            XLog.d(LOG_TAG,
                    "file.getAbsolutePath() : " + dbFile.getAbsolutePath()
                            + ", file.exists() : " + dbFile.exists());
            exists = dbFile.exists();
        }
        return exists;
    }

    @Override
    public int getPageId() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEQbtzvitJzgaf4rZ5xRj0iyH/qa2tqhdw=");
        // The page id follows the status captured in onCreate: 2023 for a new phone, 2013
        // otherwise.
        return Global.PhoneStatus.NEW_PHONE == mPhoneStatus
                ? 2023
                : 2013;
    }

    @Override
    public STPageInfo getPageInfo() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gHN+uWhPiMM2e5F04XTktcvzFGxyq7KRQ0=");
        // Overwrites the shared pageInfo in place and returns that same object rather than a
        // copy.
        pageInfo.pageId = this.getPageId();
        return pageInfo;
    }

    public static void reportLog(Context ctx, String slotId, String extraData, int actionId) {
        PreciseLogCat_raven.getInstance()
                .logStatic("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gG7TnApq730TGX3PAE0jzNx/e+UK1xFeaUbHkKGk9mR97ybYe2/hO14");
        // Static, so it can be called with any Context, as onCreate and onClick do; the Context is
        // only used to build the statistics record.
        XLog.d(LOG_TAG,
                "[logReport] ---> actionId = " + actionId + ", slotId = " + slotId + ", extraData = "
                        + extraData);
        // The builder fills the record from the Context and action id; slot and extra data are
        // then set on it as given.
        STInfoV2 stInfo = STInfoBuilder
                .buildSTInfo(ctx, actionId);
        stInfo.slotId = slotId;
        stInfo.extraData = extraData;

        // Sends the record at once; there is no batching or de-duplication here.
        STLogV2.report(stInfo);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gF1BAqPP6FBfDLLhxSHtXKCsj+q8u//sYKfRscWSuuTgi7CGq1gjpVH");
        // The superclass is called first so its focus handling still runs on every call.
        super.onWindowFocusChanged(hasFocus);
        if (Global.PhoneStatus.NEW_PHONE == this.mPhoneStatus) {
            // Runs on the first focus change whatever hasFocus is, then the latch blocks later
            // changes, such as returning from a dialog.
            if (!isFirstWindowFocusChanged) {
                isFirstWindowFocusChanged = true;
                // The 500 ms delay on the main handler gives the views time to settle on screen
                // before the fly sequence starts.
                HandlerUtils.getMainHandler().postDelayed(
                        new RMDPhoneFinishFlyAnimTask(this), 500L);
            }
        }
    }

    /** 平移并缩小图标，同时先淡入再变暗 */
    private AnimationSet createFlySet(float xoffset, float yoffset, float x1, float y1) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gE6N9x8wBq6gFpQFf23jgj9LIRzvH2M99uCXcKfyGICFWDKL7OQCjA1viisOmqohPIItb5CviSG+w==");
        // Parameter names aside, TranslateAnimation takes start X, end X, start Y, end Y, so the
        // view moves from (first, third) to (second, fourth) pixels over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(xoffset, yoffset, x1, y1);
        translateAnimation.setDuration(500L);
        // Scales to 70% in both axes; the last two arguments are an absolute pivot in pixels, one
        // pixel from the view's top-left corner, not its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, 1.0F, 1.0F);
        scaleAnimation.setDuration(500L);
        // The two alpha animations run in sequence inside one set: fully fade in over the first
        // 150 ms, then dim from 1.0 to 0.3 over the next 350 ms, ending at the same 500 ms as the
        // move and scale.
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimationIn.setDuration(150L);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1.0F, 0.3F);
        alphaAnimationOut.setStartOffset(150L);
        alphaAnimationOut.setDuration(350L);

        // Passing true makes all four children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimationIn);
        animationSet.addAnimation(alphaAnimationOut);
        return animationSet;
    }

    /**
     * Builds the same 300 ms pop-in as createRevealSet and createScaleInSet: opacity rises from 0
     * to 1 while the view grows from zero size to full size.
     */
    private AnimationSet createShowSet() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGieIXSzsVXLPDCZlaxXAKNplcnPWgX/bM=");
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(300L);
        // Pivots of 0.5 relative to the view itself make the growth start from the view's centre.
        ScaleAnimation scale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(300L);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        return set;
    }

    /** 向上平移顶部布局的高度 */
    private Animation createHideAnimation() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gE6N9x8wBq6gK13tPqocdy64sKcre2lo2aeK8D8/jFUvQ==");
        // Reads the measured height at call time, so it must run after layout; before that the
        // height is 0 and the animation moves nothing. E.g. a 240 px top layout slides from 0 to
        // -240 px in 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                -1.0F * mTopLayout.getHeight());
        animation.setDuration(300L);
        return animation;
    }

    /**
     * Builds an endless pulse: opacity goes 0.5 to 1.0 in 500 ms, then back, one full cycle per
     * second, until clearAnimation is called as onStop does.
     */
    private Animation createBlinkAnimation() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gHZ0c9/lNJHQbWTJ/ynNsSjP23lyFDs7Bs=");
        AlphaAnimation blink = new AlphaAnimation(0.5F, 1.0F);
        blink.setDuration(500L);
        // REVERSE plays every other repeat backwards, so opacity eases down again instead of
        // jumping from 1.0 back to 0.5.
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        return blink;
    }

    /**
     * A new set on every call, so several views can run it without sharing one animation's timing.
     */
    private AnimationSet createRevealSet() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGIV430fbcHkfDjSxt/T8vfSlCcg8xR33qeK8D8/jFUvQ==");
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(300L);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(300L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * A new set on every call, matching createShowSet; buildScaleInSet reaches it, and
     * setScaleInSet can store the result in the field behind getScaleInSet.
     */
    private AnimationSet createScaleInSet() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGIV430fbcHkfDjSxt/T8vf+WrtWpr5MuUcLBv2FlddJA==");
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(300L);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(300L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }
}
