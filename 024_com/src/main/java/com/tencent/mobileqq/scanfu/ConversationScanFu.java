/*
 * Runs a pull-down activity mode on top of the conversation list. On first use it builds a splash
 * view and a message-pull view into a container and sizes the list's banners from the screen. It
 * then picks a prepare or formal stage from the manager and keeps breathe, pendant and pre-guide
 * effects in step with lifecycle and toggle callbacks. The state field moves from -1 (not built)
 * to READY once the views exist, then to PREPARE or FORMAL, and normalMode drops it back to READY.
 * Delayed work goes through the shared handler: doJumpToMain slides the list away and, 400 ms
 * later, jumpToScanFuMain plays the splash and reposts jumpToScanFuMainRunnable.
 */
package com.tencent.mobileqq.scanfu;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.FrameHelperActivity;
import com.tencent.mobileqq.armap.ARMapShuaMsgView;
import com.tencent.mobileqq.armap.ConversationPullDownActiveBase;
import com.tencent.mobileqq.portal.BreathEffectView;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;
import com.tencent.widget.ARMapHongBaoListView;
import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.SplashAnimationCallback;
import unnamed.ScanFuActiveListViewListener;
import unnamed.JumpToMainRunnable;

/**
 * Builds on the pull-down base class, whose handler, list view, container, visible and resumed
 * flags and breathe/pendant fields it reads and writes directly.
 */
public class ConversationScanFu extends ConversationPullDownActiveBase {
    private static final String TAG = "ScanFu_ConversationScanFu";

    /**
     * Message codes handled in handleMessage; any other code only reaches the superclass.
     */
    private static final int MSG_WHAT_PRE_GUIDE = 2002;
    private static final int MSG_WHAT_JUMPTO_MAIN = 2004;
    private static final int MSG_WHAT_UPDATE_BG = 2005;

    /**
     * Values for state; -1 means not built yet, or that showEntrance's build threw and was rolled
     * back.
     */
    private static final int STATE_READY = 1;
    private static final int STATE_PREPARE = 2;
    private static final int STATE_FORMAL = 3;

    public int state = -1;

    /**
     * Set to the current time in milliseconds when playSplashAnimation attaches its listener;
     * public so other code can read it.
     */
    public long lastSplashTime = 0;

    private Conversation.ActivityListener activityListener;

    /**
     * Read and written only through the static isShowingSplash and setShowingSplash accessors
     * below.
     */
    private boolean showingSplash = true;

    private ARMapShuaMsgView shuaMsgView;
    private ScanFuSplashView splashView;

    public ConversationScanFu(Conversation conversation, ViewGroup container) {
        super(conversation, container);
    }

    @Override
    public boolean handleMessage(Message message) {
        // The superclass sees every message first; this method then returns false whatever the
        // code.
        super.handleMessage(message);

        switch (message.what) {
            case MSG_WHAT_PRE_GUIDE:
                startPreGuide();
                break;

            case MSG_WHAT_JUMPTO_MAIN:
                jumpToScanFuMain();
                break;

            case MSG_WHAT_UPDATE_BG:
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "MSG_WHAT_UPDATE_BG");
                }
                // splashView is null until ensureInit has run, and the background is only
                // refreshed while the mode is showing.
                if (splashView != null && isScanFuShowing()) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "MSG_WHAT_UPDATE_BG in");
                    }
                    splashView.setBg(conversation.app);
                }
                break;

            default:
                break;

        }
        return false;
    }

    /**
     * Blocks a second jump while one is already scheduled; doJumpToMain sets it and
     * jumpToScanFuMain clears it after rescheduling the runnable.
     */
    public boolean jumpedToMain = false;

    /**
     * Starts the jump only once and only while visible. It resets the message view, locks touch,
     * cancels the pending runnable and pushes the list up by its own height. It then schedules
     * MSG_WHAT_JUMPTO_MAIN 400 ms later.
     */
    private void doJumpToMain() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "doJumpToMain, " + state + ", " + jumpedToMain + "," + visible);
        }

        if (!jumpedToMain && visible) {
            jumpedToMain = true;

            if (shuaMsgView != null) {
                shuaMsgView.resetAnimation();
            }
            // Touch stays off while the list slides away so a drag cannot fight the offset.
            listView.setEnableTouch(false);
            handler.removeCallbacks(jumpToScanFuMainRunnable);

            // ensureInit reads getHeight(), which can be 0 before layout; without measuring, the
            // offset below would be 0 and the list would not move.
            if (listViewHeight <= 0) {
                measureListView();
            }
            setListViewOffset(-listViewHeight);
            // Removing first keeps at most one jump message queued.
            handler.removeMessages(MSG_WHAT_JUMPTO_MAIN);
            handler.sendEmptyMessageDelayed(MSG_WHAT_JUMPTO_MAIN, 400);
        }
    }

    /**
     * Runs when the delayed jump message arrives. If the view is hidden, it reposts the runnable
     * with no delay and does nothing more. If visible, it hides any pull-down guide, plays the
     * splash and reposts the runnable after 3000 ms. Either way it clears jumpedToMain so a later
     * doJumpToMain can start a new jump.
     */
    private void jumpToScanFuMain() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "jumpToScanFuMainRunnable run, " + state + ", " + jumpedToMain + ", " + visible);
        }
        if (!visible) {
            handler.removeCallbacks(jumpToScanFuMainRunnable);
            handler.postDelayed(jumpToScanFuMainRunnable, 0);
            jumpedToMain = false;
        } else {
            if (conversation.pullDownGuide != null && conversation.pullDownGuide.isGuideShowing()) {
                conversation.pullDownGuide.hideGuide();
            }

            playSplashAnimation();

            handler.removeCallbacks(jumpToScanFuMainRunnable);
            handler.postDelayed(jumpToScanFuMainRunnable, 3000);
            jumpedToMain = false;
        }
    }

    /**
     * Does nothing, and leaves lastSplashTime unchanged, when the splash view has not been built.
     */
    private void playSplashAnimation() {
        if (splashView != null) {
            lastSplashTime = System.currentTimeMillis();
            splashView.setLoadingListener(new SplashAnimationCallback(this));
        }
    }

    /**
     * Only the first call, made while state is -1, builds views and measures. Later calls just
     * reclaim the shared list view if another owner has taken it.
     */
    private void ensureInit() {
        if (state == -1) {
            container = (FrameLayout) rootView.findViewById(R.id.scanfu_container);
            listView = (ARMapHongBaoListView) rootView.findViewById(R.id.aio_list);
            listView.scanFuOwner = this;
            listView.scanFuMode = true;

            // The larger screen side becomes displayHeight and the smaller one minScreenDimension,
            // whatever the orientation; e.g. 1080x1920 and 1920x1080 both give 1920 and 1080.
            int maxScreenDimension = conversation.getResources().getDisplayMetrics().heightPixels;
            int minScreenDimension = conversation.getResources().getDisplayMetrics().widthPixels;
            displayHeight = maxScreenDimension > minScreenDimension ? maxScreenDimension : minScreenDimension;
            minScreenDimension = maxScreenDimension > minScreenDimension ? minScreenDimension : maxScreenDimension;
            // Without immersive mode the status bar is not drawn over, so its height is removed;
            // e.g. 1920 - 72 = 1848.
            if (ImmersiveUtils.isSupporImmersive() != 1) { // not support immersive mode,we need to reduce this part height
                displayHeight -= ImmersiveUtils.getStatusBarHeight(activity);
            }
            // Multiplying before dividing keeps precision: 1848 * 3 / 5 = 1108, while 1848 / 5 * 3
            // would give 1107.
            listView.backgroundBannerHeight = displayHeight * 3 / 5;

            View titlebarView = conversation.getTitleBarView();
            // A missing title bar, or one not laid out yet (zero height), falls back to 50 dp.
            if (titlebarView == null || (titlebarView.getBottom() - titlebarView.getTop()) == 0) {
                titlebarHeight = AIOUtils.dp2px(50.0f, activity.getResources());
            } else {
                titlebarHeight = titlebarView.getBottom() - titlebarView.getTop();
            }

            minBannerHeight = AIOUtils.dp2px(50.0f, activity.getResources());
            // The cast applies to the float difference, then integer division halves it; e.g. a
            // 300px dimension and a 150px title bar give 75.
            pullMsgMaxScope = (int) (activity.getResources().getDimension(R.dimen.listview_pulldown_visibility_height) - titlebarHeight) / 2;
            // These can be 0 if layout has not happened yet; doJumpToMain re-measures the height
            // when needed.
            listViewHeight = listView.getHeight();
            listViewWidth = listView.getWidth();

            breatheView = (BreathEffectView) rootView.findViewById(R.id.scanfu_breathe);

            splashView = new ScanFuSplashView(activity);
            shuaMsgView = new ARMapShuaMsgView(activity);
            shuaMsgView.setOwner(this);

            // The same params object is shared by the splash view and the message view, so both
            // span the full width and displayHeight.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayHeight);
            splashView.setLayoutParams(params);
            splashView.setDisplayHeight(minScreenDimension, displayHeight, titlebarHeight, 0.39432177f);
            int topHiddenHeight = splashView.getTopHideHeight();
            // Takes the larger of the hidden top part minus the title bar and minBannerHeight;
            // e.g. 400 - 150 = 250 beats 150, but 250 - 150 = 100 falls back to 150.
            if (topHiddenHeight - titlebarHeight > minBannerHeight) {
                bannerHeightWithoutTitlebar = topHiddenHeight - titlebarHeight;
            } else {
                bannerHeightWithoutTitlebar = minBannerHeight;
            }
            splashView.setBgOffset(splashView.getDefaultOffset());
            listView.bannerHeightWithoutTitlebar = bannerHeightWithoutTitlebar;

            // Both views are added hidden; switch2Prepare and switch2Formal make them visible.
            splashView.setVisibility(View.GONE);
            container.addView(splashView);

            shuaMsgView.setLayoutParams(params);
            shuaMsgView.setVisibility(View.GONE);
            // Top padding keeps the message view's content below the title bar.
            shuaMsgView.setPadding(0, titlebarHeight, 0, 0);
            container.addView(shuaMsgView);
            // READY is reached only if nothing above threw; otherwise showEntrance's catch removes
            // the added views and keeps state at -1.
            state = STATE_READY;

           if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "ensureInit mListViewHeight:" + listViewHeight
                + " mListViewWidth:" + listViewWidth + "mBackgroundBannerHeight:" + listView.backgroundBannerHeight
                + "mBannerHeightWithoutTitlebar:" + listView.bannerHeightWithoutTitlebar
                + "mPullMsgMaxScope:" + pullMsgMaxScope + " mTitlebarHeight:" + titlebarHeight);
           }
        } else if (listView != null && listView.scanFuOwner != this) {
            // Another owner has claimed the shared list view, so this restores ownership and the
            // banner sizes computed on the first init.
            listView.scanFuOwner = this;
            listView.scanFuMode = true;
            listView.bannerHeightWithoutTitlebar = bannerHeightWithoutTitlebar;
            listView.backgroundBannerHeight = displayHeight * 3 / 5;

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "ensureInit handle after conflict, mListViewHeight:" + listViewHeight
                        + " mListViewWidth:" + listViewWidth + "mBackgroundBannerHeight:" + listView.backgroundBannerHeight
                        + "mBannerHeightWithoutTitlebar:" + listView.bannerHeightWithoutTitlebar
                        + "mPullMsgMaxScope:" + pullMsgMaxScope + " mTitlebarHeight:" + titlebarHeight);
            }
        }
    }

    /**
     * Needs ensureInit to have built the views, since it dereferences them without null checks. It
     * does nothing if already in PREPARE.
     */
    private void switch2Prepare() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "switch2Prepare, mState：" + state);
        }

        if (this.state != STATE_PREPARE) {
            this.state = STATE_PREPARE;
            shuaMsgView.setVisibility(View.VISIBLE);
            splashView.setVisibility(View.VISIBLE);
            // Task type 0 marks the prepare stage; switch2Formal uses 1.
            splashView.setTaskType(0);
            splashView.setBg(conversation.app);
        }
    }

    private void switch2Formal() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "switch2Formal, mState：" + state);
        }

        if (this.state != STATE_FORMAL) {
            this.state = STATE_FORMAL;
            shuaMsgView.setVisibility(View.VISIBLE);
            splashView.setVisibility(View.VISIBLE);
            splashView.setTaskType(1);
            splashView.setBg(conversation.app);
        }
    }

    /**
     * Acts only in the PREPARE or FORMAL stage. A pending list pre-guide takes priority over the
     * pendant gesture. The pending flag is then cleared, and a showing type-1 pendant also gets
     * its pendant guide.
     */
    private void startPreGuide() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "startPreGuide " +
                    " mState:" + state
                    + "  pendanting:" + pendantShowing
                    + "  breathing:" + breathing
                    + "  mIsShowGesture:" + showGesture);
        }
        if (this.state == STATE_PREPARE || this.state == STATE_FORMAL) {
            if (pendingPreGuide) {
                showListViewPreGuide();
            } else {
                if (pendantType == 1 && pendantShowing) {
                    showPendantGesture();
                }
            }
            pendingPreGuide = false;
            if (pendantShowing) {
                if (listView != null && pendantType == 1) {
                    listView.showPendantGuide();
                }
            }
        }
    }

    /**
     * With immediately true, the pending pre-guide and gesture flags are dropped so nothing comes
     * back later. onPause passes false so both survive until resume.
     */
    private void stopPreGuide(boolean immediately) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "stopPreGuide "
                    + " mState:" + state
                    + "  pendanting:" + pendantShowing
                    + "  breathing:" + breathing);
        }
        hidePendantGesture();
        if (listView != null)
            listView.hidePreGuide();
        if (immediately) {
            pendingPreGuide = false;
            showGesture = false;
        }
    }

    /**
     * While the frame helper is showing, this only logs. Otherwise the slider is hidden for a
     * type-1 pendant or for a pre-guide triggered on resume.
     */
    private void showListViewPreGuide() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "showListViewPreGuide "
                    + "mState:" + state + "  mPendantType:" + pendantType);
        }

        if (FrameHelperActivity.isFrameShowing()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "showListViewPreGuide" + this.state);
            }
        } else {
            boolean hideSlider = pendantType == 1
                    || preGuideOnResume;
            listView.showListPreGuide(hideSlider, false);
        }
    }

    /**
     * Breathe effects need the mode visible, resumed and a breathe view. Type-1 breathing runs the
     * full breathe; otherwise either active stage runs the pre-breathe. Each start tries one
     * exposure report.
     */
    @Override
    public void refreshPreGuide() {
        if (visible && breatheView != null && resumed) {
            if (breathing && breatheType == 1) {
                breatheView.startBreathe();
                reportPendantExposure();
            } else if (STATE_FORMAL == state || STATE_PREPARE == state) {
                breatheView.startPreBreathe();
                reportPendantExposure();
            }
        }
        if (visible && listView != null) {
            if (pendantShowing && pendantType == 1 && resumed) {
                listView.showPendantGuide();
            }
        }
    }

    /**
     * One-shot report flags. The report methods clear them, and normalMode and new breathe or
     * pendant starts set them back to true.
     */
    private boolean pendantReportPending = true;
    private boolean bannerReportPending = true;
    /**
     * Sends at most one report per arming, with "2" for breathe type 1 and "1" for anything else.
     */
    private void reportPendantExposure() {
        if (pendantReportPending) {
            if (breatheType == 1) {
                ReportController.reportEvent(null, "dc01440", "", "", "0X8007A15", "0X8007A15", 0, 0, "2", "", "", "");
            } else {
                ReportController.reportEvent(null, "dc01440", "", "", "0X8007A15", "0X8007A15", 0, 0, "1", "", "", "");
            }
            pendantReportPending = false;
        }
    }
    /**
     * Same one-shot pattern, with "2" in the formal stage and "1" otherwise.
     */
    private void reportBannerExposure() {
        if (bannerReportPending) {
            if (STATE_FORMAL == state) {
                ReportController.reportEvent(null, "dc01440", "", "", "0X8007A13", "0X8007A13", 0, 0, "2", "", "", "");
            } else {
                ReportController.reportEvent(null, "dc01440", "", "", "0X8007A13", "0X8007A13", 0, 0, "1", "", "", "");
            }
            bannerReportPending = false;
        }
    }

    @Override
    public void showEntrance() {
        if (VersionUtils.isSupportedVersion()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "showEntrance, " + state);
            }

            try{
                ensureInit();

                if (this.state != STATE_PREPARE &&
                        this.state != STATE_FORMAL) {

                    if (((ScanFuManager)conversation.app.getManager(195)).isFormalStage()) {
                        switch2Formal();
                    } else {
                        switch2Prepare();
                    }
                    switchToScanFuMode();
                }
            } catch (Throwable e) {
                // Rolls back a failed build by removing whichever views were added and resetting
                // state to -1, so the next call rebuilds from scratch.
                if (container != null) {
                    if (splashView != null) {
                        container.removeView(splashView);
                    }
                    if (shuaMsgView != null) {
                        container.removeView(shuaMsgView);
                    }
                }
                this.state = -1;
                QLog.i(TAG, 1, "showEntrance error " + e.getMessage());
            }
        }
    }

    @Override
    public boolean isScanFuShowing() {
        // True only when built, on a supported version, and the list view reports hongbao mode,
        // active enabled and active ready together.
        return VersionUtils.isSupportedVersion() && this.state != -1 && listView != null
                && conversation != null && listView.mForHongBao
                && listView.activeEnabled && listView.activeReady;
    }

    @Override
    public void normalMode() {
        if (VersionUtils.isSupportedVersion()) {
            setNormalMode(true);
            if (state != -1 && isScanFuShowing()) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "normalMode");
                }
                setListViewOffset(0);
                listView.resetToNormal();
                listView.setEnableTouch(true);
                listView.setActiveListViewListener(null);
                stopPreGuide(true);
                if (breatheView != null)
                    breatheView.resetBreathe();
                splashView.setVisibility(View.GONE);
                shuaMsgView.setVisibility(View.GONE);

                // Drops every queued message and runnable on the shared handler, including the
                // jump runnable and delayed pre-guide messages.
                handler.removeCallbacksAndMessages(null);
                pendantShowing = false;
                breathing = false;
                pendingPreGuide = false;
                breatheType = -1;
                pendantType = -1;
                showGesture = false;
                bannerReportPending = true;
                pendantReportPending = true;
                // Returns to READY rather than -1, so the built views are kept and the next
                // showEntrance only switches stage.
                state = STATE_READY;
                if (activityListener != null)
                    activityListener.onExitMode(3);
            }
        }
    }

    @Override
    public void switchToScanFuMode() {
        if (VersionUtils.isSupportedVersion()) {
            if (this.state != -1 && !isScanFuShowing()) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "ScanFuMode");
                }
                listView.enterScanFuMode();
                listView.setActiveListViewListener(activeListViewListener);
                if (activityListener != null) {
                    activityListener.onEnterMode(3);
                }
            }
        }
    }

    @Override
    public void onHidePreGuide(int preGuideType) {
        if (VersionUtils.isSupportedVersion()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onHidePreGuide,preGuideType =" + preGuideType + ",mState = " + state);
            }
            if (preGuideType == 2 || preGuideType == 4) {
                if (state == STATE_FORMAL || pendantShowing) {
                    listView.dismissPreGuide();
                }
                if (pendantType == 1 && pendantShowing) {
                    showPendantGesture();
                }
            }
        }
    }

    @Override
    public void onBreatheChanged(boolean breathing, int type) {
        if (!isScanFuShowing()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "breathe switcher = " + breathing
                        + " scanfu not show type:" + type);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "breathe switcher:" + breathing
                        + " breathing:" + this.breathing + " type:" + type + " mBreatheType:" + this.breatheType);
            }
            if (this.breathing == breathing && type == this.breatheType) {
                return;
            }
            if (breathing) {
                this.breatheType = type;
                this.breathing = breathing;
                pendantReportPending = true;
            } else {
                if (this.breatheType != type) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "breathe switcher type not equal, return");
                    }
                    return;
                }
                this.breathing = breathing;
                this.breatheType = -1;
            }

            // Repeats refreshPreGuide's breathe branch so the new value takes effect at once.
            if (visible && breatheView != null && resumed) {
                if (this.breathing && this.breatheType == 1) {
                    breatheView.startBreathe();
                    reportPendantExposure();
                } else if (STATE_FORMAL == state
                        || STATE_PREPARE == state) {
                    breatheView.startPreBreathe();
                    reportPendantExposure();
                }
            }
        }
    }

    @Override
    public boolean isBreathingType(int type) {
        // True only while breathing with exactly this type.
        return breathing && breatheType == type;
    }

    @Override
    public boolean isPendantType(int type) {
        return pendantShowing && pendantType == type;
    }

    @Override
    public void onPendantChanged(boolean pendanting, int type) {
        if (!isScanFuShowing()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "pendant switcher = " + pendanting
                        + " scanfu not show type:" + type);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "pendant switcher:" + pendanting
                        + " pendanting:" + this.pendantShowing + " type:" + type + "  mPendantType:" + this.pendantType);
            }
            if (this.pendantShowing == pendanting && type == this.pendantType) {
                return;
            }
            if (pendanting) {
                this.pendantType = type;
                this.pendantShowing = pendanting;
                bannerReportPending = true;
            } else {
                if (this.pendantType != type) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "pendant switcher type not equal, return");
                    }
                    return;
                }
                this.pendantShowing = pendanting;
                this.pendantType = -1;
            }

            if (pendantShowing) {
                pendingPreGuide = true;
                showGesture = true;
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "pendant switcher mIsShowGesture=" + showGesture);
                }
                if (listView.preGuideCallback != null) {
                    listView.preGuideCallback.onPendantType(this.pendantType);
                }
                if (visible) {
                    listView.startBanner();
                    startPreGuide();
                    reportBannerExposure();
                }
            } else {
                listView.stopBanner();
                stopPreGuide(true);
            }

            // Each accepted change re-checks the manager, so a stage flip on its side is applied
            // here.
            ScanFuManager manager = ((ScanFuManager) conversation.app.getManager(195));
            if (STATE_FORMAL != state && manager.isFormalStage()) {
                switch2Formal();
            } else if (STATE_PREPARE != state && !manager.isFormalStage()) {
                switch2Prepare();
            }
        }
    }

    @Override
    public void onResume() {
        // The whole resume, superclass included, is skipped while a message with code 1002 is
        // queued.
        if((handler != null) && handler.hasMessages(1002)){
            return;
        }

        super.onResume();

        if (VersionUtils.isSupportedVersion()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onResume enter");
            }

            ((ScanFuManager) conversation.app.getManager(195)).onResume();
            if (isScanFuShowing()) {
                // A pre-guide requested for resume is shown only for that tag and only when none
                // is pending, since startPreGuide shows a pending one. The request is consumed
                // either way.
                if (preGuideOnResume && "10009".equals(currentTag)) {
                    if (!pendingPreGuide) {
                        showListViewPreGuide();
                    }
                    preGuideOnResume = false;
                }
                listView.setEnableTouch(true);
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "onResume, mState=" + state);
                }
                if (breatheView != null && resumed) {
                    if (breathing && breatheType == 1) {
                        breatheView.startBreathe();
                        reportPendantExposure();
                    } else if (STATE_FORMAL == state || STATE_PREPARE == state) {
                        breatheView.startPreBreathe();
                        reportPendantExposure();
                    }
                }
                if (pendantShowing) {
                    // The banner is not started over a guide that is already showing; the
                    // pre-guide is re-queued 500 ms out, replacing any earlier one.
                    if (!listView.guideShowing) {
                        listView.startBanner();
                        reportBannerExposure();
                    }

                    handler.removeMessages(MSG_WHAT_PRE_GUIDE);
                    handler.sendEmptyMessageDelayed(MSG_WHAT_PRE_GUIDE, 500);
                }

                // Reposts the jump runnable with no delay, replacing any copy already queued.
                handler.removeCallbacks(jumpToScanFuMainRunnable);
                handler.postDelayed(jumpToScanFuMainRunnable, 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VersionUtils.isSupportedVersion()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onPause enter");
            }
            ((ScanFuManager)conversation.app.getManager(195)).onPause();
            if (isScanFuShowing()) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "onPause, mState=" + state);
                }
                if (breatheView != null) {
                    breatheView.resetBreathe();
                }
                stopPreGuide(false);
            }
        }
    }

    @Override
    public void onMsgPullFinished(int result) {
        if (this.isScanFuShowing() && shuaMsgView != null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onMsgPullFinished, result=" + result);
            }
            shuaMsgView.onPullResult(result);
        }
    }

    @Override
    public void onPostThemeChanged() {
        if (this.isScanFuShowing()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "onPostThemeChanged");
            }

            if (pendantType == 1 && pendantShowing) {
                showPendantGesture();
            }
        }
    }

    @Override
    public void onPreShow() {
        resumed = true;
        if (this.isScanFuShowing()) {
            refreshPreGuide();
            if (showGesture) {
                if (visible && bannerView != null
                        && bannerView.getVisibility() != View.VISIBLE) {
                    if (pendantType == 1) {
                        showPendantGesture();
                    }
                }
            }
        }
    }

    /**
     * May be null; every use checks for null first.
     */
    public void setActivityListener(Conversation.ActivityListener l) {
        this.activityListener = l;
    }

    public int minBannerHeight;
    public int pullMsgMaxScope;
    /**
     * Set in onPendantChanged and consumed by startPreGuide; onResume skips its own list pre-guide
     * while it is set.
     */
    public boolean pendingPreGuide;
    private int displayHeight;
    private int bannerHeightWithoutTitlebar;
    /**
     * -1 means no breathe or pendant type is active.
     */
    private int breatheType = -1;
    private int pendantType = -1;

    /**
     * Both are built with this instance at construction; the listener is attached only while the
     * list is in this mode.
     */
    public ARMapHongBaoListView.ConversationActiveListViewListener activeListViewListener = new ScanFuActiveListViewListener(this);
    public Runnable jumpToScanFuMainRunnable = new JumpToMainRunnable(this);

    /**
     * Static accessors let other classes reach private members and methods of a given instance.
     */
    public static ARMapShuaMsgView getShuaMsgView(ConversationScanFu conversationScanFu) {
        return conversationScanFu.shuaMsgView;
    }

    public static ScanFuSplashView getSplashView(ConversationScanFu conversationScanFu) {
        return conversationScanFu.splashView;
    }

    public static void callSwitchToFormal(ConversationScanFu conversationScanFu) {
        conversationScanFu.switch2Formal();
    }

    public static boolean isShowingSplash(ConversationScanFu conversationScanFu) {
        return conversationScanFu.showingSplash;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setShowingSplash(ConversationScanFu conversationScanFu, boolean showingSplash) {
        conversationScanFu.showingSplash = showingSplash;
        return showingSplash;
    }

    public static void callSwitchToPrepare(ConversationScanFu conversationScanFu) {
        conversationScanFu.switch2Prepare();
    }

    public static void callDoJumpToMain(ConversationScanFu conversationScanFu) {
        conversationScanFu.doJumpToMain();
    }
}
