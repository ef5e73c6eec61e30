/*
 * Drives the floating overlay of a live video screen: header, footer, comment list, like
 * particles, rich entrance and guard banners, danmaku, music bar, draggable lyrics and a scrolling
 * commerce card, several of them inflated lazily from view stubs. Server batches arrive through
 * setData, which passes them to header and footer and then to handleCommentsMessage, where each
 * SpecialMsg type becomes a comment item, a particle, an animation or a call into another manager.
 * Timed work is posted on the controller's shared base Handler and handled in handleMsg, which
 * debounces likes and re-posts periodic quality and report polls. The init methods create the
 * views that the click, data and mode-switch paths later read, so they are expected to run first.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import NS_MOBILE_MATERIAL.MaterialItem;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.adapter.CommentsAdapter;
import com.syteria.commoncode.module.livevideo.alpha.dialog.RedEnvelopeDialog;
import com.syteria.commoncode.module.livevideo.animation.praise.PraiseManager;
import com.syteria.commoncode.module.livevideo.control.ShareControl;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.EntranceShowInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowNotice;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.EccAdMsg;
import com.syteria.commoncode.module.livevideo.model.base.Gift;
import com.syteria.commoncode.module.livevideo.model.base.GiftMsg;
import com.syteria.commoncode.module.livevideo.model.base.RewardUserInfo;
import com.syteria.commoncode.module.livevideo.model.base.RichMsg;
import com.syteria.commoncode.module.livevideo.model.base.SingleGuardInfo;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.reward.BubbleService;
import com.syteria.commoncode.module.livevideo.reward.ReceiveOthersRewardMsgLogic;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftReportHelper;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimation;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.service.FenvoTecBubbleService;
import com.syteria.commoncode.module.livevideo.ui.LiveCastSelfPromotionDialog;
import com.syteria.commoncode.module.livevideo.ui.LiveShoppingListDialog;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.ui.comments.CommentsManager;
import com.syteria.commoncode.module.livevideo.uicontrol.LiveVideoBaseControl;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoPreferenceManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.widget.WaveLoadingProgressBar;
import com.syteria.commoncode.module.livevideo.widget.danmu.legacy.DanmuGLSurfaceView;
import com.syteria.commoncode.module.livevideo.widget.danmu.legacy.SpriteGenerator;
import com.syteria.commoncode.module.livevideo.widget.particlesystem.LiveLikeSurfaceView;
import com.syteria.commoncode.module.livevideo.widget.particlesystem.ResourceIdGenerator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.syteria.util.ImageUtil;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.BitmapImageDrawable;
import com.tencent.component.media.image.image.BitmapImage;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.widget.QzoneGuideBubbleHelper;
import com.tencent.huanji.component.RoundProgressBar;
import com.tencent.component.widget.SafeTextView;
import com.tencent.lyric.widget.LyricViewDrag;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IDataRefresh so the controller can push CommentListInfo batches through setData, and
 * View.OnClickListener for the guard banner's avatar, text and level icon.
 */
public class LiveVideoFloatContentView implements IDataRefresh, View.OnClickListener {
    private static final String TAG = "LiveVideoFloatContentView";
    /**
     * Read once when the class loads, so a later change to the debug setting does not affect the
     * extra size logging in handleCommentsMessage.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

    /**
     * Public message id passed straight to CommentsManager.handleMessage; it is one above
     * MSG_FLOAT_BASE_MSG, and switchMode removes any pending copy on a mode change.
     */
    public static final int MSG_COMMENTS_ADAPTER_REFRESH = 0x0C81;

    /**
     * Default, in seconds, for the RicherInMsgFreq config: a richer-entrance message from the same
     * user inside this window after the last shown one is skipped in handleCommentsMessage.
     */
    private static final int RICH_IN_FREQ = 60;

    /**
     * Request code used to start the comments input activity; switchMode passes the same code to
     * finishActivity to close that input when leaving mode 3.
     */
    public static final int REQUEST_LIVEVIDEO_COMMENTS = 1000;

    public static final int REQUEST_LIVEVIDEO_REWARD = 1001;

    /**
     * logR, log and logE all write at info level under TAG through FLog; only their names differ.
     */
    public static void logR(String msg) {
        FLog.i(TAG, msg);
    }

    public static void log(String msg) {
        FLog.i(TAG, msg);
    }

    public static void logE(String msg) {
        FLog.i(TAG, msg);
    }


    /**
     * Base of this class's Handler message ids; the ids below are offsets from it so they stay in
     * one block and do not collide with each other in handleMsg's switch.
     */
    private static final int MSG_FLOAT_BASE_MSG = 0x0C80;

    /**
     * Posted after each local like tap; when it finally fires, handleMsg sends the accumulated
     * mLikeCount as a single like request.
     */
    private static final int MSG_LIKE_SEND_DELAY = MSG_FLOAT_BASE_MSG + 2;

    /**
     * Triggers the follow-host prompt; initGuide schedules it 10 s in for modes 3 and 4, and
     * handleMsg reschedules it once more after the first showing.
     */
    private static final int MSG_WATCH_LIVE_FOLLOW_HOST_TIP = MSG_FLOAT_BASE_MSG + 3;

    public static final int MSG_WATCH_LIVE_SWIPE_TIP = MSG_FLOAT_BASE_MSG + 4;

    /**
     * Self-repeating poll: each handling reads the quality parameters, updates the header and
     * re-posts itself 2000 ms later.
     */
    public static final int MSG_GET_AVSDK_QUALITY_TIP = MSG_FLOAT_BASE_MSG + 5;

    public static final int MSG_WATCH_LIVE_SWIPE_TIP_DIMISS = MSG_FLOAT_BASE_MSG + 6;

    /**
     * Debounce message for praise likes from addPraiseLike; the pending count and source id live
     * in fields, not in the Message.
     */
    private static final int MSG_PRAISE_LIKE_SEND_DELAY = MSG_FLOAT_BASE_MSG + 7;


    /**
     * Debounce window in ms shared by both like paths; the constructor replaces it with the
     * CritLikeContinuousTime config and falls back to 200 when that value is zero or negative.
     */
    private int mPraiseTimeSendDelay = 200;

    /**
     * When true, like particles and dressing come from CustomResourceService paths instead of
     * built-in resource ids; set through setCustomResourceSwitch.
     */
    private boolean mCustomResourceSwitch = false;

    /**
     * Placeholder user id put on system-generated comment items such as notices, rich entrances
     * and the share prompt, which have no real sender.
     */
    private static final String DEFAULT_UID = "10000";

    /**
     * Second quality poll, re-posted every 1000 ms and delivered to onGetQualityParasNew instead
     * of the header.
     */
    public static final int MSG_GET_AVSDK_QUALITY_TIP_NEW = MSG_FLOAT_BASE_MSG + 9;

    /**
     * Self-repeating report timer; each handling calls reportLiveNewQuota when possible and
     * re-posts itself after mNewQuotaReportDelay.
     */
    public static final int MSG_LIVE_NEW_QUOTA_REPORT_DELAY = MSG_FLOAT_BASE_MSG + 8;

    /**
     * The config value is in seconds, so the default 20 gives 20 * 1000 = 20000 ms; the multiply
     * happens in int arithmetic before the value is widened to long.
     */
    public long mNewQuotaReportDelay = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveFpsAndLossReportInterval", 20) * 1000;

    /**
     * First follow-host prompt delay: 10000 ms after initGuide in modes 3 and 4.
     */
    private static final int TIME_WATCH_LIVE_FOLLOW_HOST_DELAY_1 = 10000;

    private static final int TIME_SWIPE_TIP_DELAY = 3 * 1000;

    /**
     * Second follow-host prompt delay: 9 * 60 * 1000 + 50 * 1000 = 590000 ms after the first
     * prompt, so with the 10 s first delay it lands 600 s after initGuide.
     */
    private static final int TIME_WATCH_LIVE_FOLLOW_HOST_DELAY_2 = 9 * 60 * 1000 + 50 * 1000;

    /**
     * opType values for addVideoInteractCommentsItem; 0, 1 and 3 each have a branch there, while 2
     * reaches the default branch and changes nothing.
     */
    public static final int VIDEO_OP_TYPE_NEW_PUBLISH = 0;

    public static final int VIDEO_OP_TYPE_CODING_SUCC = 1;

    public static final int VIDEO_OP_TYPE_PUBLISH_SUCC = 2;

    public static final int VIDEO_OP_TYPE_PUBLISH_FAILED = 3;

    /**
     * Local like taps collected since the last send; volatile, and reset to 0 by handleMsg when
     * MSG_LIKE_SEND_DELAY fires.
     */
    private volatile int mLikeCount;

    /**
     * Pending praise-like count, flushed together with mPraiseLikeSourceId; only the last source
     * id given before a flush is sent with the whole count.
     */
    private volatile int mPraiseLike;

    private String mPraiseLikeSourceId;

    private static final int DEFUALT_IMG_SIZE_WITH = 38;
    private static final int DEFUALT_IMG_SIZE_HEIGT = 38;

    /**
     * Receives the custom bg.png dressing in updateCustomResource.
     */
    ImageView mCustomDressUpImageView;
    /**
     * Particle surface for likes; created in initAnimationContainer, and the like, hideFooter and
     * batch particle paths all depend on that call having run.
     */
    LiveLikeSurfaceView mLiveLikeSurfaceView;
    /**
     * Picks particle resources per user and counts clicks; built in initAnimationContainer or
     * lazily in handleCommentsMessage.
     */
    ResourceIdGenerator mResourceIdGenerator;
    /**
     * Taken from the helper's getBaseHandler in the constructor; it stays null when the helper has
     * none, and then handleMsg ignores every message. Several methods use it without checking, so
     * they need it set.
     */
    public Handler mHandler = null;
    public LiveVideoHeader mHeader;
    public LiveVideoFooter mFooter;
    public View mFooterMask;
    public DanmuGLSurfaceView mDanmuView;
    public ViewStub mDanmuViewStub;
    public AvatarImageView mLiveMusicCover;
    public LiveVideoLinkView mLinkView;
    View mMainRootView;
    /**
     * Controller this view works for; the same object is also held as mHelper through its helper
     * interface.
     */
    private LiveVideoViewController mAttachedActivity;
    private LiveVideoBaseControl mUiControl;
    /**
     * Bottom margin for the like surface in mode 4: the action-button height plus 10 dp when a
     * send-gift button sits under it, otherwise 0; hideFooter switches between this value and 0.
     */
    private int mLiveLikeMarginBottom = 0;
    /**
     * Makes the fake own-join comment in addEnterNotice a once-per-instance event, however many
     * notice lists arrive.
     */
    private boolean mFakeEnterAdded = false;
    public boolean isShowHeadsetTip = true;
    ReceiveOthersRewardMsgLogic mReceiveOthersRewardMsgLogic;

    /**
     * Set by onclickInviteBtnClick; once true, type 21 invite prompts are no longer turned into
     * comment items.
     */
    private boolean hasInviteFriends = false;

    /**
     * Recreated by initGuide for the current mode; its presence also gates the message, comment
     * and input cleanup in switchMode.
     */
    ShareControl mLiveShareControl;

    /**
     * Commerce card state: the running translation, a switch that vetoes new runs, a running flag
     * that blocks overlapping cards and is cleared by the end or cancel callback, and the detail
     * last accepted by setECCDetail for clicks and reports.
     */
    private ObjectAnimator mCommercialAnimation = null;
    private boolean mCommercialShowAvailable = true;
    private volatile boolean isCommercialAnimationRunning = false;
    private EccAdMsg eMsg;

    /**
     * Same object as mAttachedActivity, used where only the helper interface is needed.
     */
    private FenvoTecVideoHelper mHelper;
    /**
     * Counts follow-host prompts shown; only the first showing schedules another, so that loop
     * posts at most two prompts.
     */
    private int mShowFollowTipTime = 0;

    /**
     * Music cover spin, kept so toggleCoverRotation can cancel it and onDestroy can detach its
     * target.
     */
    private ObjectAnimator coverObjectAnimator;

    CommentInputControl mCommentInputControl;
    View mSpaceView;
    View mCommercialLayout;
    public LyricViewDrag mLyricViewDrag;
    TextView mCommercialDesc, mCommercialCost, mCommercialDesc2;
    SafeTextView mMusicOriginal, mMusicLyric, mMusicClose;
    AsyncImageView mCommercialIcon;
    ImageView mCommercialRmbIcon;
    /**
     * Local message type 999 for a gift bubble built from the logged-in user's own gift; isTypeOk
     * accepts it and handleCommentsMessage has a case for it.
     */
    private final int suitTypeFakeBubble = 999;

    public LiveVideoInteractView mVideoInteractView;
    public RelativeLayout mAnimationContainer;
    public RelativeLayout mMusicLayout;
    public RelativeLayout mMusicMenu;
    public ImageView mMusicStatusIcon;
    public RoundProgressBar mRoundProgressBar;
    public WaveLoadingProgressBar mLoadingView;
    /**
     * Raw screen coordinates of the previous touch in the lyric drag; each move is applied as the
     * delta from these.
     */
    float lastX, lastY;
    Drawable mDrawable;
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    String mHostId;

    private View mRichView;
    /**
     * Uid of the guard currently on the banner; setData redraws the banner only for a different
     * uid, and onClick opens this user's card.
     */
    String lastGuardUser = "";
    private CellTextView mRichMsgTv;
    private AvatarImageView mRichAvatar;
    private AsyncImageView mRichCrown;
    private ImageView mRichAnimView, mRichGuardLevel;
    private AvatarImageView mRichGuardAvatar;
    private AsyncImageView mRichGuardCrown;
    private CellTextView mRichGuardText;
    public View mRichGaurdView;
    /**
     * Per-user time in ms when a richer-entrance message was last shown; created with the first
     * type 23 message and used to rate-limit repeats.
     */
    HashMap<String, Long> richerInTimeStampMap;
    /**
     * Lyric drag bounds computed on the first move and then cached; 0 means not yet computed.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;
    private ImageLoader.ImageLoadListener eccPictureListener = new EccPictureListener();
    View mFloatRootView;
    /**
     * Wires shared services before any init method runs: the comments manager, comment colours
     * from config, the praise delay and the praise manager all get the controller. The handler is
     * borrowed from the helper, and mFloatRootView is looked up again from the shell activity's
     * layout, so the value from the argument only stands until that lookup.
     */
    public LiveVideoFloatContentView(LiveVideoViewController activity, LiveVideoBaseControl uiControl, View floatRootView) {
        mAttachedActivity = activity;
        mUiControl = uiControl;
        mFloatRootView = floatRootView;
        mHelper = activity;
        mFloatRootView = mAttachedActivity.getShellActivity().findViewById(R.id.qz_live_video_float_content_layout);
        mCustomDressUpImageView = (ImageView) mFloatRootView.findViewById(R.id.qz_livevideo_content_custom_dressup);

        if (mHelper.getBaseHandler() != null) {
            mHandler = mHelper.getBaseHandler();
        }

        CommentsManager.getInstance().attachControl(activity);

        CommentsAdapter.CommentColorManager.getInstance().initDefaultColor(
                LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "CommentsNickColor", ""),
                LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "CommentsTextColor", ""),
                LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "CommentsMutantNickColor", ""),
                LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "CommentsMutantTextColor", "")
        );

        // Example: a config of 0 or -50 gives 200 ms, while 350 gives a 350 ms window in which
        // repeated taps merge into one request.
        mPraiseTimeSendDelay = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "CritLikeContinuousTime", 200);
        if (mPraiseTimeSendDelay <= 0) {
            mPraiseTimeSendDelay = 200;
        }

        PraiseManager.getInstance().setFenvoTecHelper(activity);
    }

    /**
     * Replaces the UI control and records the main root later used to build CommentInputControl;
     * an interact view that already exists is switched to the same control.
     */
    public void setUIControl(LiveVideoBaseControl uiControl, View rootView) {
        mUiControl = uiControl;
        mMainRootView = rootView;

        if (mVideoInteractView != null) {
            mVideoInteractView.setUIControl(uiControl);
        }
    }


    /**
     * Handles the messages this class posts on the shared handler. Whichever case runs, the
     * message is then also forwarded to the interact view, so ids meant for that view pass through
     * here unchanged.
     */
    public void handleMsg(Message msg) {
        if (mHandler == null) {
            return;
        }

        switch (msg.what) {
            case MSG_COMMENTS_ADAPTER_REFRESH: {
                CommentsManager.getInstance().handleMessage(msg);
                break;
            }

            case MSG_LIKE_SEND_DELAY: {
                // Read then reset, so taps landing after this point start a new batch. Example:
                // three taps within the window give mLikeCount 3 and one doLike(3, "") call.
                if (mLikeCount > 0) {
                    int like = mLikeCount;
                    mLikeCount = 0;
                    if (mAttachedActivity != null) {
                        // An empty source id marks a plain like, unlike the praise flush below.
                        mAttachedActivity.doLike(like, "");
                        log(String.format("send like request, count=%s", like));
                    }
                }
                break;
            }

            case MSG_WATCH_LIVE_FOLLOW_HOST_TIP: {
                // Every failed precondition breaks out without rescheduling, so the prompt chain
                // simply ends.
                if (mAttachedActivity == null || mHeader == null || mHeader.mHostIcon == null) {
                    break;
                }

                LiveShowRoomInfo liveShowRoomInfo = mAttachedActivity.getLiveShowRoomInfo();
                // The prompt is only for rooms whose owner has isBrand set to 1.
                if (liveShowRoomInfo == null || liveShowRoomInfo.owner == null || liveShowRoomInfo.owner.isBrand != 1) {
                    break;
                }

                // The viewer owns the room, so no prompt. Returning rather than breaking also
                // skips forwarding this message to mVideoInteractView.
                if (TextUtils.equals(liveShowRoomInfo.owner.uid, String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe()))) {
                    return;
                }

                User loginUser = mAttachedActivity.getLoginUser();
                // A viewer already following, with isFollowed non-zero, gets no prompt.
                if (loginUser == null || loginUser.isFollowed != 0) {
                    break;
                }

                if (mAttachedActivity.getMode() != 3 && mAttachedActivity.getMode() != 4) {
                    break;
                }

                addFollowHostComment();
                // The first showing schedules the second at 590000 ms; the second showing makes
                // the count 2 and nothing more is posted.
                mShowFollowTipTime++;
                if (mShowFollowTipTime == 1) {
                    mHandler.sendEmptyMessageDelayed(MSG_WATCH_LIVE_FOLLOW_HOST_TIP, TIME_WATCH_LIVE_FOLLOW_HOST_DELAY_2);
                }
                break;
            }

            case MSG_GET_AVSDK_QUALITY_TIP: {
                if (mHeader == null || mAttachedActivity == null) {
                    break;
                }

                String quanlityParas = mAttachedActivity.getQuanlityParas();
                if (LiveVideoEnvPolicy.g().isDebug()) {
                    String qualityTips = mAttachedActivity.getQualityTips();
                    FLog.i(TAG, "qualityTips:" + qualityTips);
                }
                // Removing any queued copy before re-posting keeps a single poll in flight even if
                // the message was sent twice.
                mHandler.removeMessages(MSG_GET_AVSDK_QUALITY_TIP);
                mHeader.updateFps(quanlityParas);

                mAttachedActivity.onGetQualityParas(quanlityParas);

                // launch need send network info.
                if (mAttachedActivity.isLaunchUser()) {
                    // Only the launching user sends network info, once per poll.
                    mAttachedActivity.sendNetworkInfo();
                }

                // Repeats every 2000 ms until switchMode or onDestroy removes it.
                mHandler.sendEmptyMessageDelayed(MSG_GET_AVSDK_QUALITY_TIP, 2000);
                break;
            }

            case MSG_PRAISE_LIKE_SEND_DELAY: {
                // Same read-then-reset flush as likes; the source id is cleared to empty together
                // with the count.
                if (mPraiseLike > 0) {
                    int praiseLike = mPraiseLike;
                    String praiseId = mPraiseLikeSourceId;
                    mPraiseLike = 0;
                    mPraiseLikeSourceId = "";
                    if (mAttachedActivity != null) {
                        log(String.format("send praise like request, count=%s, praiseId=%s", praiseLike, praiseId));
                        mAttachedActivity.doLike(praiseLike, praiseId);
                    }
                }
                break;
            }

            // The report needs both header and controller, but the next report is scheduled
            // regardless, so the loop keeps running while the handler lives.
            case MSG_LIVE_NEW_QUOTA_REPORT_DELAY: {
                if ((mHeader != null) && (mAttachedActivity != null)) {
                    mAttachedActivity.reportLiveNewQuota(false);
                }
                // hasMessages then removeMessages leaves only one pending report; with the default
                // interval reports run every 20000 ms.
                if (mHandler.hasMessages(MSG_LIVE_NEW_QUOTA_REPORT_DELAY)) {
                    mHandler.removeMessages(MSG_LIVE_NEW_QUOTA_REPORT_DELAY);
                }
                mHandler.sendEmptyMessageDelayed(MSG_LIVE_NEW_QUOTA_REPORT_DELAY, mNewQuotaReportDelay);
                break;
            }
            case MSG_GET_AVSDK_QUALITY_TIP_NEW: {

                if (mHeader == null || mAttachedActivity == null) {
                    break;
                }

                String quanlityParas = mAttachedActivity.getQuanlityParas();
                // Same single-in-flight pattern as the older poll, at a 1000 ms period and without
                // the header update.
                mHandler.removeMessages(MSG_GET_AVSDK_QUALITY_TIP_NEW);

                mAttachedActivity.onGetQualityParasNew(quanlityParas);
                mHandler.sendEmptyMessageDelayed(MSG_GET_AVSDK_QUALITY_TIP_NEW, 1000);

                break;
            }
        }
        if (mVideoInteractView != null) {
            mVideoInteractView.handleMsg(msg);
        }
    }


    /**
     * Creates the header only once per instance; every call still re-attaches MicLogic and the
     * helper, applies visibility from showHostLayout and picks the status icon by mode.
     */
    public void initHeader(View headerContainer, boolean showHostLayout) {
        if (headerContainer == null) {
            return;
        }

        if (mHeader == null) {
            mHeader = new LiveVideoHeader(headerContainer, showHostLayout, mAttachedActivity);
        }

        MicLogic.getInstance().attachController(mAttachedActivity);

        mHeader.setFenvoTecVideoHelper(mAttachedActivity);

        if (showHostLayout) {
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }

        // Modes 2 and 3 get the live icon with its flag true, mode 4 the replay drawable with its
        // flag false; other modes leave the icon as it was.
        int mode = mUiControl.getCurrentMode();
        switch (mode) {
            case 2:
            case 3:
                mHeader.setStatusIcon(R.drawable.qz_livevideo_icon_feed_live, true);
                break;

            case 4:
                mHeader.setStatusIcon(R.drawable.qz_livevideo_icon_feed_replay, false);
                break;
        }
    }

    /**
     * Inflates the danmaku stub once; the type 24 branch calls it per message, so the first
     * danmaku message creates the view. Below API 17 nothing is created and mDanmuView stays null.
     */
    public void initDanmu() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        // The outer check makes repeat calls cheap; once mDanmuViewStub is set, the inflate is
        // never retried, even after it threw.
        if (mDanmuViewStub == null) {
            try {
                if (mDanmuViewStub == null) {
                    mDanmuViewStub = (ViewStub) mAttachedActivity.getShellActivity().findViewById(R.id.qz_live_video_float_danmu);
                }
                mDanmuViewStub.inflate();
                // The GL view is found from the activity after the stub has replaced itself with
                // the inflated layout.
                mDanmuView = (DanmuGLSurfaceView) mAttachedActivity.getShellActivity().findViewById(R.id.qz_live_video_danmu);
            } catch (Exception e) {
                // Failures are only logged; users of mDanmuView check it for null.
                FLog.w(TAG, "", e);
            }
        }
    }

    public void clearDanmu() {
        if (mDanmuView != null) {
            mDanmuView.clear();
        }
    }

    /**
     * Opens the shopping list only when the manager reports the entry as enabled, hiding the
     * footer while the dialog shows and restoring it on dismiss; otherwise only a toast appears.
     */
    public void doShoppingClick(View v) {
        // Debounced per view, so a double tap on the same button opens one dialog.
        if (FastClickHelper.getInstance().isFastClick(v)) {
            return;
        }

        if (LiveShoppingListDialog.LiveShoppingManager.getInstance().isShowShoppingEntry()) {
            LiveShoppingListDialog listDialog = new LiveShoppingListDialog(mAttachedActivity);

            listDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    hideFooter(true);
                }
            });

            listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideFooter(false);
                }
            });

            listDialog.show();
        } else {
            ToastUtils.show(mAttachedActivity.getShellActivity(), "商品推送暂未开放");
        }
    }

    // 公聊区发送气泡消息
    private void doRealBubbleCommentClick(MaterialItem bubbleDetail) {
        // A null detail does nothing. The report, cache key and input listener match
        // doCommentClick(), with the bubble also passed to the comments activity.
        if (bubbleDetail != null) {
            LiveReporter.getInstance().reportToDC00321(2, "8", "21", "", null, false, false);

            User loginUser = mHelper.getLoginUser();

            // Key format livevideo_<uid>_<roomID>. Example: uid 123 in room r9 gives
            // livevideo_123_r9; without a login user it is livevideo_r9, and without room info
            // livevideo_123_.
            String cacheKey = "livevideo_";
            if (loginUser != null) {
                cacheKey = cacheKey + loginUser.uid + "_";
            }
            LiveShowRoomInfo liveShowRoomInfo = mHelper.getLiveShowRoomInfo();
            if (liveShowRoomInfo != null) {
                cacheKey = cacheKey + liveShowRoomInfo.roomID;
            }

            LiveVideoUtil.startCommentsActivity(mAttachedActivity.getShellActivity(), REQUEST_LIVEVIDEO_COMMENTS, cacheKey, bubbleDetail);

            // Registered after starting the input activity, using the footer height measured now;
            // onResume and switchMode unregister it again.
            setCommentInputListener();
        }
    }

    // 通过bubbleId拉取气泡详情然后发送
    public void doCommentClick(String bubbleId) {
        // Guards run in order: empty id, comments disabled, fast repeat, then network state 2 with
        // a toast; each returns without opening anything.
        if (TextUtils.isEmpty(bubbleId)) {
            return;
        }

        if (mFooter != null && !mFooter.isCommentEnable()) {
            log("doCommentClick, comment is disable");
            return;
        }

        // The fast-click key is this instance's hash code, so both doCommentClick overloads share
        // one debounce slot.
        if (FastClickHelper.getInstance().isFastClick(String.valueOf(hashCode()))) {
            log("doCommentClick, fastClick return");
            return;
        }

        if (mAttachedActivity.mCurrentNetworkState == 2) {
            mHelper.showToast("当前无网络");
            return;
        }

        // 本地有缓存直接打开输入框发送，没有缓存拉取回来再发送
        MaterialItem bubbleDetail = BubbleService.getInstance().getBubbleLocalCache(bubbleId);

        // A cached bubble opens the input at once; otherwise the detail is fetched and the input
        // opens from the callback, which can arrive noticeably later.
        if (bubbleDetail != null) {
            log("bubble@ 气泡详情本地有，呼起输入框");
            doRealBubbleCommentClick(bubbleDetail);
        } else {
            log("bubble@ 气泡详情本地没有，拉取回来再跳转");
            // The fetched item is saved after use, so the next click with the same id takes the
            // cached path; a null result only logs and nothing opens.
            FenvoTecBubbleService.getInstance().getMaterialItemInfo(115, bubbleId, new ServiceCallbackWrapper() {
                @Override
                public void onResult(ResultWrapper resultWrapper) {
                    MaterialItem bubble = BubbleService.getItemInfoFromResult(resultWrapper);
                    if (bubble != null) {
                        log("bubble@ 气泡拉取回来了，跳转");
                        doRealBubbleCommentClick(bubble);
                        // 拉回来了存一份下次用
                        BubbleService.getInstance().saveBubbleLocalCache(bubble);
                    } else {
                        log("bubble@ 气泡拉取为null，不跳转");
                    }
                }
            });
        }
    }

    /**
     * Same guards as the bubble overload apart from the id check, then reports the click and opens
     * the comments activity with the per-user, per-room cache key and no bubble.
     */
    public void doCommentClick() {
        if (mFooter != null && !mFooter.isCommentEnable()) {
            log("doCommentClick, comment is disable");
            return;
        }

        if (FastClickHelper.getInstance().isFastClick(String.valueOf(hashCode()))) {
            log("doCommentClick, fastClick return");
            return;
        }

        if (mAttachedActivity.mCurrentNetworkState == 2) {
            mHelper.showToast("当前无网络");
            return;
        }


        LiveReporter.getInstance().reportToDC00321(2, "8", "21", "", null, false, false);

        User loginUser = mHelper.getLoginUser();

        String cacheKey = "livevideo_";
        if (loginUser != null) {
            cacheKey = cacheKey + loginUser.uid + "_";
        }
        LiveShowRoomInfo liveShowRoomInfo = mHelper.getLiveShowRoomInfo();
        if (liveShowRoomInfo != null) {
            cacheKey = cacheKey + liveShowRoomInfo.roomID;
        }

        LiveVideoUtil.startCommentsActivity(mAttachedActivity.getShellActivity(), REQUEST_LIVEVIDEO_COMMENTS, cacheKey);

        setCommentInputListener();
    }

    /**
     * Creates the footer once, but every call re-inflates it and re-binds all its listeners, so
     * calling again replaces the previous handlers.
     */
    public void initFooter(View footerContainer, boolean isFront) {
        if (footerContainer == null) {
            return;
        }
        if (mFooter == null) {
            mFooter = new LiveVideoFooter(mAttachedActivity, mFloatRootView, footerContainer);
        }

        // The mask is looked up on each call and shown unless the UI control asks for the bottom
        // extra area.
        mFooterMask = mFloatRootView.findViewById(R.id.qz_livevideo_content_footer_mask);
        mFooter.inflate(mUiControl.isShowLiveVideoFooterInHostMode());
        mFooter.setOnCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommentClick();
            }
        });
        // 互动视频

        mFooter.setOnVideoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAttachedActivity != null) {
                    mAttachedActivity.OnVideoInteractiveBtnClick(v);
                }
            }
        });
        
        // After the fast-click guard this opens the reward gift activity; the footer hides only
        // when that activity actually started, which is what the returned flag reports.
        mFooter.setOnSendGiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickHelper.getInstance().isFastClick(v)) {
                    logR("SendGift fastClick");
                    return;
                }
                boolean flag = RewardGiftUtil.startRewardGiftActivity(mAttachedActivity);
                RewardGiftReportHelper.liveVideoclickRewardBtn();
                LiveReporter.getInstance().reportToDC00321(1, "7", "8", "", null, false, false);
                LiveReporter.getInstance().reportToDC00321(2, "8", "19", "", null, false, false);
                if (flag) {
                    hideFooter(true);
                }
            }
        });
        // Praise selection hides only the footer root and unread badge through
        // praiseFloatHideView, leaving the comment list visible.
        mFooter.setClientSelectPraiseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = RewardGiftUtil.startPraiseSelectActivity(mAttachedActivity);
                RewardGiftReportHelper.ClickPraiseSelectBtn();
                if (flag) {
                    praiseFloatHideView(true);
                }
            }
        });
        mFooter.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.onClickShareBtn();
                }
            }
        });

        // Mode 3 shows the viewer comment button unless the footer uses the normal anchor praise
        // panel; mode 4 hides it and shows the gift button only to non-hosts.
        int mode = mUiControl.getCurrentMode();
        switch (mode) {
            case 3:
                if (mFooter.mClientComment != null && !mFooter.isNormalAnchorPraisePannel) {
                    mFooter.mClientComment.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                if (mFooter.mClientComment != null) {
                    mFooter.mClientComment.setVisibility(View.GONE);
                }
                if (mFooter.mClientSendGift != null) {
                    mFooter.mClientSendGift.setVisibility(isCurrentUserTheHost() ? View.GONE : View.VISIBLE);
                }
                break;
        }

        if (mUiControl.isShowBottomExtra()) {
            mFooterMask.setVisibility(View.GONE);
        } else {
            mFooterMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the room owner's uid with the login uid; returns false whenever room info, owner or
     * login user is missing, so unknown state counts as not host.
     */
    public boolean isCurrentUserTheHost() {
        LiveShowRoomInfo liveShowRoomInfo = mHelper.getLiveShowRoomInfo();
        User loginUser = mHelper.getLoginUser();

        if (liveShowRoomInfo != null && liveShowRoomInfo.owner != null && loginUser != null) {
            return TextUtils.equals(liveShowRoomInfo.owner.uid, loginUser.uid);
        }

        return false;
    }

    /**
     * Inflates the guard banner stub once and starts every part hidden. This instance listens for
     * clicks on banner, avatar, text and level icon and tells them apart in onClick; addRichInMsg
     * later replaces the banner's own listener.
     */
    private void initRichGuardView() {
        if (mRichGaurdView == null && mAttachedActivity != null) {
            ViewStub guardStub = (ViewStub) mAttachedActivity.getShellActivity().findViewById(R.id.qz_livevideo_guard_stub);
            mRichGaurdView = guardStub.inflate();
            mRichGuardText = (CellTextView) mRichGaurdView.findViewById(R.id.livevideo_guard_tv);
            mRichGuardAvatar = (AvatarImageView) mRichGaurdView.findViewById(R.id.livevideo_guard_avatar);
            mRichGuardCrown = (AsyncImageView) mRichGaurdView.findViewById(R.id.livevideo_guard_avatar_crown);
            mRichGuardLevel = (ImageView) mRichGaurdView.findViewById(R.id.livevideo_header_guard_grow_level);
            mRichGuardCrown.setVisibility(View.GONE);
            mRichGuardAvatar.loadDefaultAvatar();
            mRichGuardAvatar.setVisibility(View.GONE);
            mRichGaurdView.setVisibility(View.GONE);
            mRichGuardLevel.setVisibility(View.GONE);
            mRichGaurdView.setOnClickListener(this);
            mRichGuardAvatar.setOnClickListener(this);
            mRichGuardText.setOnClickListener(this);
            mRichGuardLevel.setOnClickListener(this);
        }
    }

    /**
     * Inflates the richer-entrance banner once, sized to full screen width and 40 percent of
     * screen height; a 1920 px tall screen gives 768 px. The animation view is looked up from the
     * activity, not from the banner.
     */
    private void initRichMsgView() {
        if (mRichView == null && mAttachedActivity != null) {
            ViewStub richStub = (ViewStub) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_rich_viewstub);
            mRichView = richStub.inflate();
            mRichMsgTv = (CellTextView) mRichView.findViewById(R.id.livevideo_rich_msg);
            mRichAvatar = (AvatarImageView) mRichView.findViewById(R.id.livevideo_rich_avatar);
            mRichAvatar.loadDefaultAvatar();
            mRichCrown = (AsyncImageView) mRichView.findViewById(R.id.livevideo_rich_crown);
            mRichAnimView = (ImageView) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_rich_anim_view);
            mRichAnimView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mRichView.getLayoutParams();
            params.width = ViewUtils.getScreenWidth();
            params.height = (int) (ViewUtils.getScreenHeight() * 0.4f);
            mRichView.setLayoutParams(params);
            // INVISIBLE keeps the banner's layout space while the launcher shows lyrics; GONE
            // drops it from layout.
            mRichView.setVisibility(isLauncherUsingMusic() ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * True only for the launching user with the lyric view visible; used to choose INVISIBLE over
     * GONE for the rich banner.
     */
    private boolean isLauncherUsingMusic() {
        return mUiControl != null && mUiControl.isLaunchUser() && mLyricViewDrag != null && mLyricViewDrag.getVisibility() == View.VISIBLE;
    }

    /**
     * Blank-area taps are only wired when CommentsManager accepted the given views.
     */
    public void initCommentListView(View listView, TextView commentsTip) {
        boolean value = CommentsManager.getInstance().initCommentsView(listView, commentsTip);

        if (value) {
            CommentsManager.getInstance().setOnCommentBlankAreaClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 2 a tap focuses the camera, in other modes it adds a like; either
                    // way a visible music menu is hidden 100 ms later.
                    if (mUiControl != null && mUiControl.getCurrentMode() == 2) {
                        if (mHelper != null) {
                            mHelper.onCameraFocus();
                        }
                    } else {
                        addCurrentUserLikeToLikeSurface(false);
                    }

                    if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE) {
                        setHideMenuRunnable(100);
                    }
                }
            });
        }
    }

    /**
     * Flattens typed rich segments into the markup string that the rich text view renders. Types 0
     * and 2 append content as is, type 1 appends a {uin:...,nick:...} mention and copies it into
     * item when one is given, type 5 appends a level icon; null segments and other types add
     * nothing.
     */
    public static String extractRichMsg(ArrayList<RichMsg> msg, CommentsAdapter.CommentItem item) {
        StringBuilder builder = new StringBuilder();

        for (RichMsg m : msg) {
            if (m == null) {
                continue;
            }
            if (m.type == 0) {
                builder.append(m.content);
            } else if (m.type == 1) {
                if (item != null) {
                    item.userId = m.content;
                    item.userNickName = m.correspond;
                }

                builder.append("{uin:").append(m.content).append(",nick:")
                        .append(m.correspond).append("}");
            } else if (m.type == 2) {
                builder.append(m.content);
            } else if (m.type == 5) {
                //这是等级图标
                int level = 0;
                // This logs the level before parsing, so it always prints 0.
                FLog.i(TAG, " rich_in  level = " + level);
                // A non-numeric level stays 0, and level 0 produces no icon.
                try {
                    level = Integer.parseInt(m.content);
                } catch (Exception e) {

                }
                String url = "";
                // Levels 10 and above use the double width. Example: level 7 gets the single
                // width, level 12 the double width, both with the single height.
                int height = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT, with = LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH;
                if (level >= 10) {
                    with = LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
                }
                if (level != 0) {
                    url = LiveVideoUtil.getGrowLevelIconUrl(level, true);
                    try {
                        // The URL is percent-encoded as UTF-8 so commas and braces inside it
                        // cannot break the {img:...} markup; if encoding throws, the unencoded URL
                        // is kept.
                        url = URLEncoder.encode(url, "UTF-8");
                    } catch (Exception e) {
                        FLog.i(TAG, "geturl failed");
                    }
                }

                String imgUrl = "";
                if (url != null && url.length() != 0) {
                    // Spaces around the tag separate the icon from neighbouring text. Example:
                    // level 12 yields " {img:<encoded url>,w:<double width>,h:<single height>} ".
                    imgUrl = " {img:" + url + ",w:" + with + ",h:" + height + "} ";
                }
                FLog.i(TAG, " rich_in  real " + imgUrl);
                builder.append(imgUrl);

            }
        }

        return builder.toString();
    }

    /**
     * Handles local richer-entrance info: stores hat, rank and role on the controller, posts a
     * type 12 comment when there are segments, plays the entrance animation around the rich
     * banner, then shows the guard banner when guard info carries a description.
     */
    public void addRichInMsg(final EntranceShowInfo entranceShowInfo) {
        if (mReceiveOthersRewardMsgLogic == null) {
            initReceiveOtherRewardLogic();
        }

        // The item exists even for an empty or null msg list; its eventDesc then stays unset and
        // the animation below is skipped.
        final CommentsAdapter.CommentItem richInItem;
        ArrayList<RichMsg> msg = entranceShowInfo.msg;
        if (mAttachedActivity != null) {
            mAttachedActivity.myHatUrl = entranceShowInfo.hatUrl;
            mAttachedActivity.myRank = entranceShowInfo.rank;
            mAttachedActivity.myRole = entranceShowInfo.role;
        }
        richInItem = new CommentsAdapter.CommentItem();
        if (msg != null && !msg.isEmpty()) {
            richInItem.type = 12;
            richInItem.userId = DEFAULT_UID;
            richInItem.isFake = false;
            richInItem.isMutant = false;
            richInItem.eventTime = 0;
            richInItem.userType = 1;
            richInItem.userRank = entranceShowInfo.rank;
            richInItem.showAvatar = 1;
            richInItem.crownUrl = entranceShowInfo.hatUrl;
            richInItem.eventDesc = extractRichMsg(msg, richInItem);
            // The item joins the comment list right away, independent of whether the animation
            // plays.
            CommentsManager.getInstance().addCommentsItem(richInItem, true, true);

        }
        log("addRichMsg: gift=" + entranceShowInfo.gift);
        if (!TextUtils.isEmpty(richInItem.eventDesc)) {
            initRichMsgView();
            // During the animation the banner takes the comment list's place (list INVISIBLE);
            // both swap back in onAnimEnd.
            mReceiveOthersRewardMsgLogic.doSpecialAnimOnView(Gift.giftToJce(entranceShowInfo.gift), mRichAnimView, mRichView, new RewardAnimation.RewardAnimationListener() {
                @Override
                public void onAnimStart() {
                    log("onAnimStart: gift=" + entranceShowInfo.gift);
                    if (!TextUtils.isEmpty(richInItem.eventDesc)) {
                        mRichView.setVisibility(View.VISIBLE);
                        CommentsManager.getInstance().setCommentsViewVisibility(View.INVISIBLE);
                        mRichAvatar.loadAvatar(LiveVideoUtil.str2long(richInItem.userId));
                        mRichMsgTv.setRichText(richInItem.eventDesc);
                        mRichCrown.setAsyncImage(richInItem.crownUrl);
                    }
                }

                @Override
                public void onAnimEnd() {
                    log("onAnimEnd: gift=" + entranceShowInfo.gift);
                    mRichView.setVisibility(isLauncherUsingMusic() ? View.INVISIBLE : View.GONE);
                    CommentsManager.getInstance().setCommentsViewVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimStop() {

                }
            });
        }
        // Without guard info or with an empty description the method ends here, after the entrance
        // part.
        if (entranceShowInfo.singleGuardInfo == null || TextUtils.isEmpty(entranceShowInfo.singleGuardInfo.desc)) {
            return;
        }
        initRichGuardView();

        final SingleGuardInfo sgi = entranceShowInfo.singleGuardInfo;
        mRichGuardText.setRichText(sgi.desc);
        guardLevelShow(sgi.profileLevel);
        mRichGuardAvatar.loadAvatar(LiveVideoUtil.str2long(sgi.uid));
        mRichGuardAvatar.setVisibility(View.VISIBLE);
        mRichGaurdView.setVisibility(View.VISIBLE);
        // Remembered so setData does not redraw the same guard and onClick opens this user.
        lastGuardUser = sgi.uid;
        if (!TextUtils.isEmpty(sgi.hatUrl)) {
            mRichGuardCrown.setAsyncImage(sgi.hatUrl);
            mRichGuardCrown.setVisibility(View.VISIBLE);
        }
        // Replaces the banner listener set in initRichGuardView; avatar, text and level icon still
        // go through onClick.
        mRichGaurdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController) mHelper);
                dialog.getProfileData(sgi.uid, mAttachedActivity.mRoomId);
                dialog.show();
            }
        });
    }

    /**
     * Turns server notices into comment items, then once per instance, in mode 3, adds a fake join
     * line for the viewer. Returns at once without a UI control.
     */
    public void addEnterNotice(ArrayList<LiveShowNotice> liveShowNoticeList) {
        if (mUiControl == null) {
            return;
        }

        if (liveShowNoticeList != null && liveShowNoticeList.size() > 0) {
            for (LiveShowNotice liveShowNotice : liveShowNoticeList) {
                if (liveShowNotice == null || TextUtils.isEmpty(liveShowNotice.content)) {
                    continue;
                }
                CommentsAdapter.CommentItem noticeItem = new CommentsAdapter.CommentItem();
                // Type 1 notices show for everyone as item type 8; all others become type 80 and
                // are skipped in mode 2 or when the viewer owns the room.
                if (liveShowNotice.type == 1) {
                    noticeItem.type = 8;
                } else {
                    if (mUiControl.getCurrentMode() == 2
                            || mAttachedActivity.getOwnerUser().uid.equals(mAttachedActivity.getLoginUser().uid)) {
                        continue;
                    }
                    noticeItem.type = 80;
                    if (!LiveVideoEnvPolicy.g().isStandalone()) {
                        // A showTopBar value of exactly "1" also asks the header for its launch
                        // bubble, only when isStandalone is false and the header has its helper.
                        if (liveShowNotice.extendInfoMap != null && liveShowNotice.extendInfoMap.containsKey("showTopBar")
                                && TextUtils.equals(liveShowNotice.extendInfoMap.get("showTopBar"), "1")
                                && mHeader != null && mHeader.mFenvoTecVideoHelper != null) {
                            mHeader.initLaunchBubble(true);
                        }
                    }
                }
                // Content goes through the link converter so links render in the cell text view;
                // notices without a nick fall back to the system notice label below.
                noticeItem.eventDesc = LiveVideoUtil.getLinkStringForCellTextView(liveShowNotice.content);
                noticeItem.eventTime = 0;
                noticeItem.userNickName = liveShowNotice.nick;
                if (TextUtils.isEmpty(noticeItem.userNickName)) {
                    noticeItem.userNickName = "系统公告";
                }
                noticeItem.userId = DEFAULT_UID;
                noticeItem.isFake = false;
                noticeItem.isMutant = false;
                noticeItem.textColor = liveShowNotice.contentColor;
                noticeItem.nickColor = liveShowNotice.nickColor;
                noticeItem.schema = liveShowNotice.jumpUrl;
                CommentsManager.getInstance().addCommentsItem(noticeItem, true, true);
                LiveReporter.getInstance().reportToDC00321(2, "8", "45", "1", null, false, false);
            }
        }

        // The flag is set before the mode check, so a first call outside mode 3 means the fake
        // join is never added later.
        if (!mFakeEnterAdded) {
            mFakeEnterAdded = true;

            if (mUiControl.getCurrentMode() == 3) {
                User loginUser = getCurrentLoginUser();
                if (loginUser != null) {
                    CommentsAdapter.CommentItem item = new CommentsAdapter.CommentItem();

                    item.eventDesc = "加入了直播";
                    item.eventTime = 0;
                    item.userNickName = loginUser.nickname;
                    item.type = 1;
                    item.userId = loginUser.uid;
                    item.isFake = true;
                    item.isMutant = false;
                    item.profileLevel = loginUser.growLevel;
                    FLog.i(TAG, "nickName=" + item.userNickName + "  profileLevel = " + item.profileLevel);
                    CommentsManager.getInstance().addCommentsItem(item, true, true);
                }
            }
        }
    }

    /**
     * 分享直播之后添加的评论信息
     */
    public void addShareLiveComment() {
        // Adds a fake type 6 share prompt under the placeholder uid and reports that it was shown.
        CommentsAdapter.CommentItem item = new CommentsAdapter.CommentItem();

        item.eventDesc = "邀请好友一起观看";
        item.eventTime = 0;
        item.userNickName = "分享直播";
        item.type = 6;
        item.userId = DEFAULT_UID;
        item.isFake = true;
        CommentsManager.getInstance().addCommentsItem(item, true);
        LiveReporter.getInstance().reportToDC00321(2, "8", "45", "8", null, false, false);
    }

    /**
     * 添加假的评论，用于关注主播
     */
    public void addFollowHostComment() {
        // Uses the host's uid and level so the prompt is shown as coming from the host; nothing
        // happens without an owner user.
        if (mHelper == null || mHelper.getOwnerUser() == null) {
            return;
        }

        User host = mHelper.getOwnerUser();

        CommentsAdapter.CommentItem item = new CommentsAdapter.CommentItem();

        item.eventDesc = "及时观看下一次直播";
        item.eventTime = 0;
        item.userNickName = "关注主播";
        item.type = 5;
        item.userId = host.uid;
        item.isFake = true;
        item.profileLevel = host.growLevel;
        CommentsManager.getInstance().addCommentsItem(item, true);
        LiveReporter.getInstance().reportToDC00321(2, "8", "45", "7", null, false, false);
    }

    /**
     * Null when the helper or its login user is missing; otherwise whatever getLoginUser returns.
     */
    public User getCurrentLoginUser() {
        if (mHelper == null || mHelper.getLoginUser() == null) {
            return null;
        }

        return mHelper.getLoginUser();
    }

    /**
     * Created once and only when the float root is a RelativeLayout; later calls do nothing.
     */
    public void initVideoInteractView() {
        if (mVideoInteractView == null && mFloatRootView instanceof RelativeLayout) {
            mVideoInteractView = new LiveVideoInteractView(mAttachedActivity, (RelativeLayout) mFloatRootView, mUiControl);
        }
    }

    /**
     * Mode 4 only, after initAnimationContainer. For a non-host it makes sure the send-gift button
     * lives in the animation container just above the footer and raises the like surface by the
     * button height plus 10 dp; for the host it removes the button. A button already in the
     * container is left where it is.
     */
    public void initLiveLikeSurfaceAndPraiseWhenWatchTapped() {
        if (mAnimationContainer == null || mHelper == null || mHelper.getMode() != 4) {
            return;
        }

        boolean needSendGiftButton = false;
        if (!isCurrentUserTheHost()) {
            needSendGiftButton = true;
        }

        // 算上footer
        mLiveLikeMarginBottom = 0;
        if (mFooter != null && needSendGiftButton) {
            boolean newAdded = false;
            if (mFooter.mClientSendGift == null) {
                // A new ImageView is made when the footer has no gift button yet; newAdded forces
                // it into the container below even though it has no parent.
                mFooter.mClientSendGift = new ImageView(mAnimationContainer.getContext());
                mFooter.mClientSendGift.setImageResource(R.drawable.qz_selector_livevideo_gift);
                ViewGroup.LayoutParams params = mFooter.mClientSendGift.getLayoutParams();
                params.width = ViewUtils.dpToPx(34.56f);
                params.height = ViewUtils.dpToPx(34.56f);
                mFooter.mClientSendGift.setScaleType(ImageView.ScaleType.FIT_XY);
                mFooter.mClientSendGift.setLayoutParams(params);
                newAdded = true;
            }
            ViewUtil2.setViewVisible(mFooter.mClientSendGift, View.VISIBLE);

            ViewParent vp = mFooter.mClientSendGift.getParent();

            int marginBottom = ViewUtils.dpToPx(10);
            mLiveLikeMarginBottom = mAttachedActivity.getShellActivity().getResources().getDimensionPixelSize(R.dimen.live_video_action_btn_height);
            // The button moves only when it is not already in the container; it is detached from
            // any old parent first because a view can have only one parent.
            if (mAnimationContainer != vp && (vp instanceof ViewGroup || newAdded)) {
                if (vp != null) {
                    ((ViewGroup) vp).removeView(mFooter.mClientSendGift);
                }

                mFooter.mClientSendGift.setId(R.id.livevideo_footer_client_send_gift);
                // The width and height given to the constructor are then overwritten with 34.56 dp
                // each; the action-button height still feeds mLiveLikeMarginBottom.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mAttachedActivity.getShellActivity().getResources().getDimensionPixelSize(R.dimen.live_video_action_btn_width), mLiveLikeMarginBottom);
                layoutParams.rightMargin = ViewUtils.dpToPx(12);
                layoutParams.bottomMargin = marginBottom;
                layoutParams.width = ViewUtils.dpToPx(34.56f);
                layoutParams.height = ViewUtils.dpToPx(34.56f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.qz_livevideo_content_footer);
                mAnimationContainer.addView(mFooter.mClientSendGift, layoutParams);
            }
            // Example: with a 120 px action-button height and 10 dp equal to 30 px, the like
            // surface sits 150 px up.
            mLiveLikeMarginBottom += marginBottom;
        } else if (mFooter != null && mFooter.mClientSendGift != null) {
            // Host path: the button is removed and cleared only when it has a parent; otherwise
            // the field keeps it.
            ViewParent vp = mFooter.mClientSendGift.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(mFooter.mClientSendGift);
                mFooter.mClientSendGift = null;
            }
        }

        // A margin of 0 for hosts leaves the like surface directly above the footer, as laid out
        // in initAnimationContainer.
        if (mLiveLikeSurfaceView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLiveLikeSurfaceView.getLayoutParams();
            lp.bottomMargin = mLiveLikeMarginBottom;
            mLiveLikeSurfaceView.setLayoutParams(lp);
        }
    }

    public void switchInteractVideo(VideoInteractMsg videoTask, boolean needMoveUp) {
        // The method returns early when the view or task is missing, the task failed, or
        // PraiseManager refuses interact video.
        if ((mVideoInteractView == null || videoTask == null || videoTask.isFailure) || (!PraiseManager.getInstance().canPlayInteractVideo())) {
            return;
        }
        // Videos are queued only while the float root is visible; otherwise the task is dropped,
        // not deferred.
        if (mFloatRootView != null && mFloatRootView.getVisibility() == View.VISIBLE) {
            mVideoInteractView.addVideoToPlayList(videoTask, needMoveUp);
        }
    }

    /**
     * Adopts the float root as the animation container once, registers it for praise and reward
     * bubbles, then creates the like surface and its touch handling. Likes, rich animations,
     * reward bubbles and the mode-4 layout all read fields set here.
     */
    public void initAnimationContainer() {
        if (!(mFloatRootView instanceof RelativeLayout)) {
            return;
        }

        if (mAnimationContainer == null) {
            mAnimationContainer = (RelativeLayout) mFloatRootView;
            // PraiseManager and the reward bubbles draw into the same container as the like
            // surface.
            PraiseManager.getInstance().setContainerView(mAnimationContainer);
            RewardGiftUtil.setBubleContainer(mAnimationContainer);
            mResourceIdGenerator = new ResourceIdGenerator(mAttachedActivity.getShellActivity());
            mLiveLikeSurfaceView = new LiveLikeSurfaceView(mAttachedActivity.getShellActivity());
            // Size is 103.5 dp by 235 dp plus the surface's extra padding on each side, anchored
            // to the right edge above the footer.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewUtils.dpToPx(103.5f) + mLiveLikeSurfaceView.getExtraLeft() + mLiveLikeSurfaceView.getExtraRight(),
                    ViewUtils.dpToPx(235) + mLiveLikeSurfaceView.getExtraTop() + mLiveLikeSurfaceView.getExtraBottom());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.qz_livevideo_content_footer);
            mAnimationContainer.addView(mLiveLikeSurfaceView, layoutParams);

            mFloatRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the music menu is visible only hides the menu, without a like or
                    // camera focus.
                    if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE) {
                        setHideMenuRunnable(0);
                    } else {
                        if (mUiControl == null || mUiControl.getCurrentMode() != 2) {
                            // 直播中
                            addCurrentUserLikeToLikeSurface(false);
                        } else {
                            // 预览模式
                            if (mHelper != null) {
                                mHelper.onCameraFocus();
                            }
                        }

                        if (mMusicMenu != null) {
                            mMusicMenu.setVisibility(View.GONE);
                        }

                        if (mMusicStatusIcon != null) {
                            mMusicStatusIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });

            mLiveLikeSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE) {
                        setHideMenuRunnable(0);
                    } else {
                        addCurrentUserLikeToLikeSurface(false);
                    }
                }
            });

            // A long press adds the special particle; returning false leaves the event unconsumed,
            // so the click listener can also run on release.
            mLiveLikeSurfaceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addCurrentUserLikeToLikeSurface(true);
                    return false;
                }
            });

            // 调整未读消息提示的位置
            CommentsManager.getInstance().adjustUnreadMessageTv();
        }
    }

    //初始化引导相关
    public void initGuide() {
        // Needs both UI control and handler. Each call replaces any existing ShareControl after
        // unregistering its screenshot listener, so only one stays registered; modes 3 and 4 also
        // start the follow-host prompt after 10000 ms, and only mode 2 passes true to
        // postShareDelay.
        if (mUiControl == null || mHandler == null) {
            return;
        }

        int currentMode = mUiControl.getCurrentMode();
        switch (currentMode) {
            case 2: {
                if (mLiveShareControl != null) {
                    mLiveShareControl.unregisterScreenShotsEvent();
                }
                mLiveShareControl = new ShareControl(this, mAttachedActivity, mHandler);
                mLiveShareControl.registerScreenShotsEvent();
                mLiveShareControl.postShareDelay(true);
                break;
            }
            case 3:
            case 4: {
                mHandler.sendEmptyMessageDelayed(MSG_WATCH_LIVE_FOLLOW_HOST_TIP, TIME_WATCH_LIVE_FOLLOW_HOST_DELAY_1);
                if (mLiveShareControl != null) {
                    mLiveShareControl.unregisterScreenShotsEvent();
                }
                mLiveShareControl = new ShareControl(this, mAttachedActivity, mHandler);
                mLiveShareControl.registerScreenShotsEvent();
                mLiveShareControl.postShareDelay(false);
                break;
            }
        }
    }

    /**
     * 预览模式小视频窗口引导
     */
    public void showShortVideoRecordVideoGuide() {
        // Shown at most once: the preference is cleared immediately, before the 200 ms delayed
        // bubble appears, so it is not retried if the bubble never shows.
        if (mFooter == null
                || mFooter.mClientVideo == null
                || !LiveVideoPreferenceManager.getLiveVideoSp("show_live_video_short_video_guide", true)
                || mHandler == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QzoneGuideBubbleHelper.getInstance().showGuideBubble(
                        mAttachedActivity.getShellActivity(),
                        mFooter.mClientVideo,
                        "快来发小视频互动哟吧",
                        0,
                        14.0f, 5.0, 10.0, 4000, 0xff2e8ae7
                );
            }
        }, 200);
        // 只显示一次
        LiveVideoPreferenceManager.setLiveVideoSp("show_live_video_short_video_guide", false);
    }

    /**
     * 展示直播商品推送窗口引导
     */
    public void showShoppingEntranceGuide() {
        // Same once-only pattern for the host shopping button, with a 500 ms delay.
        if (mFooter == null
                || mFooter.mHostShopping == null
                || !LiveVideoPreferenceManager.getLiveVideoSp("show_live_video_shopping_entrance_guide", true)
                || mHandler == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QzoneGuideBubbleHelper.getInstance().showGuideBubble(
                        mAttachedActivity.getShellActivity(),
                        mFooter.mHostShopping,
                        "点击推送商品给观众",
                        0,
                        14.0f, 5.0, 10.0, 4000, 0xff2e8ae7
                );
            }
        }, 500);
        // 只显示一次
        LiveVideoPreferenceManager.setLiveVideoSp("show_live_video_shopping_entrance_guide", false);
    }

    /**
     * 清空评论区用户和系统消息
     */
    public void clearCommentsList() {
        // Clears through CommentsManager; switchMode also calls this on a mode change once a
        // ShareControl exists.
        CommentsManager.getInstance().clearAll();
    }

    public void enableUserComment() {
        // No effect until initFooter has created the footer, or after onDestroy cleared it.
        if (mFooter != null) {
            mFooter.setCommentEnabled(true);
        }
    }

    public void disableUserComment() {
        if (mFooter != null) {
            mFooter.setCommentEnabled(false);
        }
    }

    public void setBeautifySelected(boolean value) {
        if (mFooter != null) {
            mFooter.setBeautifySelected(value);
        }
    }

    public void setSendGiftVisibility(int visibility) {

        if (mFooter != null && mFooter.mClientSendGift != null) {
            mFooter.mClientSendGift.setVisibility(visibility);
        }

    }

    /**
     * Returns true when at least one of header, footer or comment list took the batch; false for
     * null input or when none of them exists yet. The guard banner update afterwards does not
     * change the result.
     */
    @Override
    public boolean setData(CommentListInfo object) {
        if (object == null) {
            return false;
        }

        boolean dataHandled = false;

        if (mHeader != null) {
            mHeader.setData(object);
            dataHandled = true;
        }

        if (mFooter != null) {
            mFooter.setData(object);
            dataHandled = true;
        }

        // Comment messages are handled only once the adapter exists; batches arriving earlier skip
        // this step here.
        if (CommentsManager.getInstance().isCommentsAdapterInited()) {
            handleCommentsMessage(object);
            dataHandled = true;
        }
        // Only the first reward entry counts; the banner is rebuilt when its uid is non-empty and
        // differs from lastGuardUser, so repeated batches do not reload avatar and icon.
        if (object.vctRewardList != null && !object.vctRewardList.isEmpty()) {
            RewardUserInfo info = object.vctRewardList.get(0);
            if (info.user != null && !TextUtils.isEmpty(info.user.uid) && !info.user.uid.equals(lastGuardUser)) {
                initRichGuardView();
                mRichGuardAvatar.loadAvatar(LiveVideoUtil.str2long(info.user.uid));
                lastGuardUser = info.user.uid;
                mRichGuardText.setRichText(info.user.nickname);
                guardLevelShow(info.user.growLevel);
                mRichGuardAvatar.setVisibility(View.VISIBLE);
                mRichGaurdView.setVisibility(View.VISIBLE);
                mRichGuardCrown.setVisibility(View.VISIBLE);
                mRichGuardCrown.setAsyncImage(info.icon);
            }
        }
        return dataHandled;
    }

    /**
     * Width picked by the last guardLevelShow call; it is a field so the async load listener reads
     * it later, and a newer call can change it before an older load finishes.
     */
    public int with;

    /**
     * 显示守护者的等级图标
     */
    public void guardLevelShow(int level) {
        // Needs the banner views from initRichGuardView. The width becomes double from level 10
        // up; a drawable handed back directly by loadImage is applied now, one delivered later
        // through the listener is applied on the banner text view's thread.
        String url = "";
        with = LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH;
        final int height = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT;

        if (level != 0) {
            url = LiveVideoUtil.getGrowLevelIconUrl(level, true);
            FLog.i("LiveVideoHeader", "url=" + url);

        }

        if (level >= 10) {
            with = LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
        }

        FLog.i("guard avatar", "url =" + url);
        Drawable levelGrowDrawable = ImageLoader.getInstance().loadImage(url, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String s, final Drawable drawable, ImageLoader.Options options) {
                        if (mRichGuardText != null) {
                            // Posting through mRichGuardText runs the view updates on that view's
                            // thread, since the listener may be called from another thread.
                            mRichGuardText.post(new Runnable() {
                                @Override
                                public void run() {
                                    FLog.i("guard avatar", "heigt =" + drawable.getIntrinsicHeight()
                                            + "weight =" + drawable.getIntrinsicWidth());
                                    // Bounds use the field with at run time and the height
                                    // captured here, so a later call for another level can change
                                    // the width applied.
                                    drawable.setBounds(0, 0, with, height);
                                    ViewGroup.LayoutParams lp = mRichGuardLevel.getLayoutParams();
                                    lp.width = with;
                                    mRichGuardLevel.setLayoutParams(lp);
                                    mRichGuardLevel.invalidate();
                                    mRichGuardLevel.setVisibility(View.VISIBLE);
                                    mRichGuardLevel.setImageDrawable(drawable);
                                    FLog.i("LiveVideoFloatContView", "onImageload");

                                }
                            });
                        }

                    }

                    @Override
                    public void onImageFailed(String s, ImageLoader.Options options) {

                        FLog.i("LiveVideoHeader", "load head level failed");
                    }

                    @Override
                    public void onImageCanceled(String s, ImageLoader.Options options) {

                    }

                    @Override
                    public void onImageProgress(String s, float v, ImageLoader.Options options) {

                    }
                }
        );
        if (levelGrowDrawable != null) {
            FLog.i("guard avatar", "heigt =" + levelGrowDrawable.getIntrinsicHeight()
                    + "weight =" + levelGrowDrawable.getIntrinsicWidth());
            ViewGroup.LayoutParams lp = mRichGuardLevel.getLayoutParams();
            lp.width = with;
            mRichGuardLevel.setLayoutParams(lp);
            levelGrowDrawable.setBounds(0, 0, with, height);
            mRichGuardLevel.setVisibility(View.VISIBLE);
            mRichGuardLevel.setImageDrawable(levelGrowDrawable);
        }

    }

    /**
     * Processes the batch only when isFack is true; false does nothing.
     */
    public void handleCommentsMessage(CommentListInfo object, boolean isFack) {
        if (isFack) {
            handleCommentsMessage(object);
        }
    }

    /**
     * Core comment handling: resolves the viewer and host uids, then walks vctCommentList and maps
     * each accepted type to a comment item, a like particle, an animation or a call into another
     * manager. Items are queued together with nextRequestTime, and particles are spread over the
     * batch interval at the end.
     */
    private void handleCommentsMessage(CommentListInfo object) {
        if (object == null || object.vctCommentList == null) {
            return;
        }
        if (DEBUG) {
            log(String.format("handleCommentsMessage,size=%s", object.vctCommentList.size()));
        }

        // add reward msg
        initReceiveOtherRewardLogic();
        // Reward bubbles are positioned relative to the comment list's current Y, refreshed on
        // every batch.
        mReceiveOthersRewardMsgLogic.setCommentViewY(CommentsManager.getInstance().getCommentsViewY());

        // add like surface
        if (mResourceIdGenerator == null) {
            mResourceIdGenerator = new ResourceIdGenerator(mAttachedActivity.getShellActivity());
        }
        ArrayList<Integer> likeList = new ArrayList<Integer>();
        ArrayList<String> customLikeList = new ArrayList<String>();
        // Local copy: one missing custom resource switches the rest of this batch to built-in ids
        // without changing mCustomResourceSwitch.
        boolean userCustomResource = mCustomResourceSwitch;
        // Viewer uid as a string, compared with sender ids to drop or keep the viewer's own
        // messages.
        final String cUid = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
        String hostUid = "";

        // 获取主播信息
        LiveShowRoomInfo roomInfo = mAttachedActivity.getLiveShowRoomInfo();
        if (roomInfo != null && roomInfo.owner != null && !TextUtils.isEmpty(roomInfo.owner.uid)) {
            hostUid = roomInfo.owner.uid;
            // Whether the owner has isBrand 1 is passed to CommentsManager on every batch.
            CommentsManager.getInstance().setIsPgc(roomInfo.owner.isBrand == 1 ? true : false);
        }

        // Outside mode 4 the viewer's own comments, gifts, praises and videos are filtered; in
        // mode 4 they are kept.
        boolean shouldFilter = (mUiControl.getCurrentMode() != 4);

        List<CommentsAdapter.CommentItem> itemList = new ArrayList<CommentsAdapter.CommentItem>();
        for (SpecialMsg tmpMsg : object.vctCommentList) {
            // isTypeOk is a whitelist: a type missing there never reaches the switch, so a new
            // case also needs an entry there.
            if (tmpMsg == null || !isTypeOk(tmpMsg.type))
                continue;
            CommentsAdapter.CommentItem item = null;
            switch (tmpMsg.type) {
                // Mapped to item type 1; dropped when id or nick is empty, and dropped for the
                // viewer's own uid in every mode.
                case 4: {
                    if (tmpMsg.otherRoomMsg != null) {
                        item = new CommentsAdapter.CommentItem();
                        item.type = 1;
                        item.userNickName = tmpMsg.otherRoomMsg.nick;
                        item.eventDesc = tmpMsg.otherRoomMsg.msg;
                        item.userId = tmpMsg.otherRoomMsg.userId;
                        item.nickColor = tmpMsg.otherRoomMsg.nickColor;
                        item.textColor = tmpMsg.otherRoomMsg.color;
                        item.profileLevel = tmpMsg.otherRoomMsg.profileLevel;
                        if (TextUtils.isEmpty(item.userId) || TextUtils.isEmpty(item.userNickName)) {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        } else if (TextUtils.equals(item.userId, cUid)) {
                            item = null;
                        }
                    }
                    break;
                }

                // Gift: builds item type 7 whose text reads 送了3个<gift name> for num 3 and, unless
                // it is the viewer's own gift outside mode 4, hands it to the reward logic for a
                // bubble.
                case 6: {//送礼物
                    if (tmpMsg.giftMsg != null) {
                        GiftMsg msg = tmpMsg.giftMsg;
                        if (msg.gift != null) {
                            String userId = tmpMsg.giftMsg.userId;
                            log(String.format("receive gifts:%s,giftName:%s,sender:%s,time:%s,num:%s,userId:%s", msg.gift.giftID, msg.gift.name, msg.nick, msg.relativeTime, msg.num, msg.userId));
                            item = new CommentsAdapter.CommentItem();
                            item.type = 7;
                            item.userNickName = msg.nick;
                            item.eventDesc = String.format("送了%s个%s", msg.num, msg.gift.name);
                            item.userId = msg.userId;
                            item.rightImage = msg.gift.logo;
                            item.nickColor = msg.nickColor;
                            item.textColor = msg.color;
                            // Avatar flag and crown come from the same message's commentMsg, not
                            // from giftMsg.
                            item.showAvatar = tmpMsg.commentMsg.showAvatar;
                            item.crownUrl = tmpMsg.commentMsg.crown;
                            item.profileLevel = msg.profilelevel;
                            if (cUid.equals(userId) && shouldFilter) {
                                log(String.format("receive gifts:gift from self=%s", cUid));
                                item = null;
                            } else {
                                if (mReceiveOthersRewardMsgLogic != null) {
                                    mReceiveOthersRewardMsgLogic.receiveRewardMsg(Gift.giftToJce(msg.gift), msg.nick, msg.num, msg.userId, msg.giftType, item.profileLevel);
                                }
                            }
                        } else {
                            log("receive gifts:msg.gift is null");
                        }
                    } else {
                        log("receive gifts:tmpMsg.giftMsg is null");
                    }
                    break;
                }

                // Likes from other users add one particle per like; the viewer's own are skipped
                // in every mode, since local taps draw theirs in addCurrentUserLikeToLikeSurface.
                case 7: {//点赞
                    if (tmpMsg.doLikeMsg != null) {
                        int addParticleCount = tmpMsg.doLikeMsg.likeCnt;
                        String userId = tmpMsg.doLikeMsg.userId;
                        if (!cUid.equals(userId)) {
                            for (int i = 0; i < addParticleCount; i++) {
                                // Example: likeCnt 3 with custom resources gives three paths; if
                                // the path for that user is empty, that like and the rest of the
                                // batch use resource ids instead, and an id of -1 adds nothing.
                                if (userCustomResource) {
                                    String resPath = mResourceIdGenerator.getCustomOtherUserResourcePath(userId);
                                    if (!TextUtils.isEmpty(resPath)) {
                                        customLikeList.add(resPath);
                                        mResourceIdGenerator.addOtherUserClickCount(userId, 1);
                                    } else {
                                        userCustomResource = false;
                                    }
                                }
                                if (!userCustomResource) {
                                    int resId = mResourceIdGenerator.getOtherUserResourceId(userId);
                                    if (resId != -1) {
                                        likeList.add(resId);
                                        mResourceIdGenerator.addOtherUserClickCount(userId, 1);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }

                // Same mapping as type 4 but as item type 3, and the viewer's own messages are
                // kept.
                case 8: {
                    if (tmpMsg.otherRoomMsg != null) {
                        item = new CommentsAdapter.CommentItem();
                        item.type = 3;
                        item.userNickName = tmpMsg.otherRoomMsg.nick;
                        item.eventDesc = tmpMsg.otherRoomMsg.msg;
                        item.userId = tmpMsg.otherRoomMsg.userId;
                        item.nickColor = tmpMsg.otherRoomMsg.nickColor;
                        item.textColor = tmpMsg.otherRoomMsg.color;
                        item.profileLevel = tmpMsg.otherRoomMsg.profileLevel;
                        if (TextUtils.isEmpty(item.userId) || TextUtils.isEmpty(item.userNickName)) {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                    break;
                }

                // Follow: item type 4, dropped when the follower is the host.
                case 9: //关注
                {
                    if (tmpMsg.otherRoomMsg != null) {
                        item = new CommentsAdapter.CommentItem();
                        item.type = 4;
                        item.userNickName = tmpMsg.otherRoomMsg.nick;
                        item.eventDesc = tmpMsg.otherRoomMsg.msg;
                        item.userId = tmpMsg.otherRoomMsg.userId;
                        item.nickColor = tmpMsg.otherRoomMsg.nickColor;
                        item.textColor = tmpMsg.otherRoomMsg.color;
                        item.profileLevel = tmpMsg.otherRoomMsg.profileLevel;
                        if (TextUtils.isEmpty(item.userId) || TextUtils.isEmpty(item.userNickName)) {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        } else if (TextUtils.equals(item.userId, hostUid)) {
                            item = null;
                        }
                    }
                    break;
                }

                // Public comment: a non-zero showAvatar forces userType 1, the host's comments are
                // marked mutant and host, and the viewer's own are filtered outside mode 4.
                case 10: //公聊区评论
                {
                    if (tmpMsg.commentMsg != null) {
                        item = new CommentsAdapter.CommentItem();
                        item.type = 2;
                        item.eventDesc = tmpMsg.commentMsg.msg;
                        item.userNickName = tmpMsg.commentMsg.nick;
                        item.userId = tmpMsg.commentMsg.userId;
                        item.nickColor = tmpMsg.commentMsg.nickColor;
                        item.textColor = tmpMsg.commentMsg.color;
                        item.userType = tmpMsg.commentMsg.userType;
                        item.showAvatar = tmpMsg.commentMsg.showAvatar;
                        item.profileLevel = tmpMsg.commentMsg.profileLevel;
                        item.bubbleId = tmpMsg.commentMsg.bubbleId;
                        item.bubbleUrl = tmpMsg.commentMsg.bubbleUrl;
                        if (item.showAvatar != 0) {
                            item.userType = 1;
                        }
                        item.isColorBack = tmpMsg.commentMsg.isColorBack;
                        item.crownUrl = tmpMsg.commentMsg.crown;
                        if (TextUtils.isEmpty(item.userId) || TextUtils.isEmpty(item.userNickName)) {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        } else {
                            if (TextUtils.equals(item.userId, cUid) && shouldFilter) {
                                log("comments from self, filtered");
                                item = null;
                            } else {
                                if (TextUtils.equals(item.userId, hostUid)) {
                                    item.isMutant = true;
                                    item.isHost = true;
                                }
                            }
                        }
                    }
                    break;
                }

                // Praise: played as an animation only when the praise id has text in
                // RewardGiftService; no comment item is made.
                case 17: {
                    if (tmpMsg.critLikeMsg != null) {
                        String praiseId = tmpMsg.critLikeMsg.sourceId;
                        if (FLog.isDevelopLevel()) {
                            FLog.d("PraiseManager", "CRITLIKE receive critLike praiseId" + praiseId);
                        }
                        // Played when it comes from someone else, or in mode 4 where nothing is
                        // filtered.
                        if (!cUid.equals(tmpMsg.critLikeMsg.userId) || !shouldFilter) {
                            if (!TextUtils.isEmpty(RewardGiftService.getInstance().getPraiseText(praiseId))) {
                                PraiseManager.getInstance().playAnimation(new PraiseManager.PraiseAnimationEntityItem(praiseId, tmpMsg.critLikeMsg.nick, tmpMsg.critLikeMsg.userId, false, tmpMsg.critLikeMsg.profileLevel));
                            } else {
                                log(String.format("praise like text is empty,uid=%s,time=%s,sourceId=%s", tmpMsg.critLikeMsg.userId, tmpMsg.critLikeMsg.relativeTime, praiseId));
                            }
                        } else {
                            log(String.format("receive praise like from self=%s", cUid));
                        }
                    }
                }
                break;

                // Interact video: item type 10 carrying the message as extraItem; outside mode 4
                // it is also reported, with a friend flag of 1 or 2, and queued for playback.
                case 19: {
                    if (tmpMsg.videoInteractMsg != null) {
                        // 过滤自己
                        if (cUid.equals(tmpMsg.videoInteractMsg.userId) && shouldFilter) {
                            log(String.format("receive video interact msg from self=%s", cUid));
                        } else {
                            item = new CommentsAdapter.CommentItem();
                            item.type = 10;
                            item.eventDesc = "发了一个小视频";
                            item.userId = tmpMsg.videoInteractMsg.userId;
                            item.userNickName = tmpMsg.videoInteractMsg.nick;
                            item.userNickName = tmpMsg.videoInteractMsg.nick;
                            item.extraItem = tmpMsg.videoInteractMsg;
                            item.showAvatar = tmpMsg.commentMsg.showAvatar;
                            item.crownUrl = tmpMsg.commentMsg.crown;
                            item.profileLevel = tmpMsg.videoInteractMsg.profilelevel;
                            if (mUiControl.getCurrentMode() != 4) {
                                LiveReporter.getInstance().reportToDC00321(2, "8", "45", "9", LiveVideoUtil.isFriendOfMine(tmpMsg.videoInteractMsg.userId) ? "1" : "2", null, false, false);
                                switchInteractVideo((VideoInteractMsg) item.extraItem, false);
                            }
                        }
                    }
                    break;
                }

                // Invite prompt: shown only before the invite button was clicked and when the
                // controller does not hide it.
                case 21: {//邀请好友观看
                    if (!hasInviteFriends && tmpMsg.otherRoomMsg != null) {
                        if (mAttachedActivity.shouldHideInviteFriend() == false) {//隐藏判断
                            item = new CommentsAdapter.CommentItem();
                            item.type = 11;
                            item.userNickName = tmpMsg.otherRoomMsg.nick;
                            item.eventDesc = tmpMsg.otherRoomMsg.msg;
                            item.userId = tmpMsg.otherRoomMsg.userId;
                            item.nickColor = tmpMsg.otherRoomMsg.nickColor;
                            item.textColor = tmpMsg.otherRoomMsg.color;
                            item.profileLevel = tmpMsg.otherRoomMsg.profileLevel;
                        }
                    }
                    break;
                }

                // Richer entrance from another user: item type 12 plus a banner animation, limited
                // per user by the RicherInMsgFreq seconds.
                case 23:
                    FLog.d(TAG, "rich in!.. Okay, let's rob him ~");
                    if (richerInTimeStampMap == null) {
                        richerInTimeStampMap = new HashMap<>();
                    }
                    if (tmpMsg.richerIntoRoomMsg != null) {
                        if (!cUid.equals(tmpMsg.richerIntoRoomMsg.userId)) {
                            item = new CommentsAdapter.CommentItem();
                            item.type = 12;
                            item.eventDesc = extractRichMsg(tmpMsg.richerIntoRoomMsg.msg, null);
                            item.userId = tmpMsg.richerIntoRoomMsg.userId;
                            item.userNickName = tmpMsg.richerIntoRoomMsg.nick;
                            item.extraItem = tmpMsg.richerIntoRoomMsg;
                            item.userType = 1;
                            item.showAvatar = 1;
                            item.crownUrl = tmpMsg.richerIntoRoomMsg.icon;
                            Long timeStamp = richerInTimeStampMap.get(tmpMsg.richerIntoRoomMsg.userId);
                            // Example with the default 60 s: entries at 0 s and 30 s show only the
                            // first; one at 61 s shows and resets the time. A skipped entry leaves
                            // the stored time unchanged.
                            if (timeStamp != null) {
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - timeStamp < LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "RicherInMsgFreq", RICH_IN_FREQ) * 1000) {
                                    // continue moves on to the next message, so a skipped entrance
                                    // neither joins itemList nor animates.
                                    continue;
                                }
                                richerInTimeStampMap.put(tmpMsg.richerIntoRoomMsg.userId, currentTime);
                            } else {
                                richerInTimeStampMap.put(tmpMsg.richerIntoRoomMsg.userId, System.currentTimeMillis());
                            }
                            initReceiveOtherRewardLogic();
                            final CommentsAdapter.CommentItem richInItem = item;
                            if (!TextUtils.isEmpty(richInItem.eventDesc)) {
                                initRichMsgView();
                                if (mReceiveOthersRewardMsgLogic != null) {
                                    // During this animation the comment list is set GONE, not
                                    // INVISIBLE as in addRichInMsg.
                                    mReceiveOthersRewardMsgLogic.doSpecialAnimOnView(
                                            Gift.giftToJce(tmpMsg.richerIntoRoomMsg.gift),
                                            mRichAnimView, mRichView, new RewardAnimation.RewardAnimationListener() {
                                                @Override
                                                public void onAnimStart() {
                                                    log("{getCommentInfo} onAnimStart");
                                                    if (!TextUtils.isEmpty(richInItem.eventDesc)) {
                                                        mRichView.setVisibility(View.VISIBLE);
                                                        CommentsManager.getInstance().setCommentsViewVisibility(View.GONE);
                                                        mRichAvatar.loadAvatar(LiveVideoUtil.str2long(richInItem.userId));
                                                        mRichMsgTv.setRichText(richInItem.eventDesc);
                                                        if (!TextUtils.isEmpty(richInItem.crownUrl)) {
                                                            mRichCrown.setAsyncImage(richInItem.crownUrl);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onAnimStop() {

                                                }

                                                @Override
                                                public void onAnimEnd() {
                                                    log("{getCommentInfo} onAnimEnd");
                                                    mRichView.setVisibility(
                                                            isLauncherUsingMusic() ? View.INVISIBLE : View.GONE);
                                                    CommentsManager.getInstance().setCommentsViewVisibility(View.VISIBLE);
                                                }
                                            });
                                }
                            }
                        }
                    }
                    break;

                // Danmaku: item1 is never added to itemList; after the empty-field and self checks
                // the text goes only to SpriteGenerator for the GL overlay.
                case 24: {//弹幕
                    if (tmpMsg.commentMsg != null) {
                        FLog.d(TAG, "msg.type=" + tmpMsg.type);
                        CommentsAdapter.CommentItem item1 = new CommentsAdapter.CommentItem();
                        item1.type = 2;
                        item1.eventDesc = tmpMsg.commentMsg.msg;
                        item1.userNickName = tmpMsg.commentMsg.nick;
                        item1.userId = tmpMsg.commentMsg.userId;
                        item1.nickColor = tmpMsg.commentMsg.nickColor;
                        item1.textColor = tmpMsg.commentMsg.color;
                        item1.userType = tmpMsg.commentMsg.userType;
                        item1.profileLevel = tmpMsg.commentMsg.profileLevel;

                        if (TextUtils.isEmpty(item1.userId) || TextUtils.isEmpty(item1.userNickName)) {
                            logE("add to comments list: user id or user nick name is empty ");
                        } else {
                            if (TextUtils.equals(item1.userId, cUid) && shouldFilter) {
                                log("comments from self, filtered");
                            } else {
                                if (TextUtils.equals(item1.userId, hostUid)) {
                                    item1.isMutant = true;
                                    item1.isHost = true;
                                }
                                // Cheap after the first call, so calling it per message only makes
                                // sure the view exists.
                                initDanmu();//弹幕视图可能还没初始化
                                SpriteGenerator.instance().offer(tmpMsg.commentMsg.userId, tmpMsg.commentMsg.nick, tmpMsg.commentMsg.msg, tmpMsg.commentMsg.profileLevel);
                            }
                        }
                    }
                    break;
                }

                // Ad: item type 13 with the jump URL as schema; an exposure is reported when trace
                // info is present.
                case 25:// 广告
                {
                    if (tmpMsg.adMsg != null) {
                        item = new CommentsAdapter.CommentItem();
                        item.type = 13;
                        item.eventDesc = tmpMsg.adMsg.summary;
                        item.extraItem = tmpMsg.adMsg;
                        item.userType = 2;
                        item.schema = tmpMsg.adMsg.strJmpUrl;
                        if (!TextUtils.isEmpty(tmpMsg.adMsg.res_traceinfo)) {
                            LiveVideoEnvPolicy.g().reportExpose(tmpMsg.adMsg.res_traceinfo, null);
                        }
                    }
                    break;
                }

                // Commerce card: only in modes 2 and 3, and startToShowECC ignores it while
                // another card is still animating.
                case 28: {
                    FLog.d(TAG, "push a Ecc ad");
                    if (tmpMsg.eccAdMsg != null && (mUiControl.getCurrentMode() == 3
                            || mUiControl.getCurrentMode() == 2)) {
                        startToShowECC(tmpMsg.eccAdMsg);
                    }
                }

                //mic response.
                break;
                case 29: {
                    FLog.d(TAG, "alex: on Mic.");
                }
                break;

                case 30: {
                    FLog.d(TAG, "alex: off Mic.");
                }
                break;

                case 31: {
                    FLog.d(TAG, "alex: open Mic.");
                }
                break;

                case 32: {
                    FLog.d(TAG, "alex: forbidden Mic.");
                }
                break;

                case 33: {
                    FLog.d(TAG, "alex: update mi list.");
                }
                break;

                // Mic operations go to MicLogic and into the debug info; types 29 to 33 only log
                // here.
                case 34: {
                    FLog.d(TAG, "alex: mic operation. msg=" + tmpMsg.micOperationMsg);
                    LiveVideoDebugHelper.getInstance().addDebugInfo("--mic operation. msg=" + tmpMsg.micOperationMsg);
                    MicLogic.getInstance().processMicOperationMsg(tmpMsg.micOperationMsg);
                }
                break;

                // Firecracker messages go to the red envelope dialog's manager without a comment
                // item.
                case 35: {
                    if (tmpMsg.firecrackerMsg != null) {
                        FLog.d(TAG, "get firecracker msg." + tmpMsg.firecrackerMsg);
                        RedEnvelopeDialog.FireCrackerManager.getInstance().handleFireCrackerMessage(tmpMsg.firecrackerMsg);
                    }
                }
                break;

                // Red packet: item type 14 with its relative time and the message as extraItem;
                // dropped when id or nick is empty.
                case 36: {
                    if (tmpMsg.redPacketMsg != null) {
                        FLog.d(TAG, "get redpacket msg ." + tmpMsg.redPacketMsg);
                        item = new CommentsAdapter.CommentItem();
                        item.type = 14;
                        item.eventDesc = tmpMsg.redPacketMsg.msg;
                        item.userId = tmpMsg.redPacketMsg.userId;
                        item.userNickName = tmpMsg.redPacketMsg.nick;
                        item.eventTime = tmpMsg.redPacketMsg.relativeTime;
                        item.extraItem = tmpMsg.redPacketMsg;
                        item.userType = 2;

                        if (TextUtils.isEmpty(item.userId) || TextUtils.isEmpty(item.userNickName)) {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                }
                break;
                // Local gift bubble: a type 7 item attributed to the logged-in user; the bubble
                // plays only when giftType is non-zero and the reward logic exists.
                case suitTypeFakeBubble: {
                    //礼物飘窗
                    User loginUser = getCurrentLoginUser();
                    if (tmpMsg.giftMsg != null) {
                        final GiftMsg msg = tmpMsg.giftMsg;
                        item = new CommentsAdapter.CommentItem();
                        item.type = 7;
                        item.userNickName = msg.nick;
                        item.eventDesc = String.format("送了%s个%s", msg.num, msg.gift.name);
                        if (loginUser != null) {
                            item.userId = loginUser.uid;
                            item.profileLevel = loginUser.growLevel;
                        }
                        FLog.i(TAG, "suitTypeFakeBubble  " + msg.num + "gift=" + msg.gift);

                        item.rightImage = msg.gift.logo;
                        if (msg.gift != null && msg.giftType != 0 && mReceiveOthersRewardMsgLogic != null) {
                            mReceiveOthersRewardMsgLogic.ReciveFakeReawardBubbleMsg(Gift.giftToJce(msg.gift), msg.nick, msg.num, loginUser.uid, loginUser.growLevel);
                        }
                    }
                }
                break;
                default:
                    break;
            }

            // Every kept item takes the message's relative time, and friends' items become mutant
            // unless the branch already set it.
            if (item != null) {
                item.eventTime = tmpMsg.relativeTime;
                if (!item.isMutant) {
                    item.isMutant = tmpMsg.isFriendOfMine;
                }
                item.isFriendOfMine = tmpMsg.isFriendOfMine;
                itemList.add(item);
            }
        }


        // Queued as one list together with nextRequestTime from the same batch.
        CommentsManager.getInstance().addListToQueue(itemList, object.nextRequestTime);

        // 限频处理
        int duration;
        // intervalTime is in seconds; 0 or less falls back to 1000 ms.
        if (object.intervalTime <= 0) {
            duration = 1000;
        } else {
            duration = object.intervalTime * 1000;
        }

        // At most 40 particles per batch, spaced evenly over the interval: 5 likes in 1000 ms
        // start at 0, 200, 400, 600 and 800 ms, and 60 likes keep 40 spaced 25 ms apart. Only one
        // list plays, so custom paths collected before a fallback are not drawn.
        if (userCustomResource) {
            int size = Math.min(40, customLikeList.size());
            if (size != customLikeList.size()) {
                logR(String.format("drop item:OtherUsers customLike before=%s,after=%s", customLikeList.size(), size));
            }
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    mLiveLikeSurfaceView.addParticleDelay(customLikeList.get(i), (long) (1.0f * duration / size * i));
                }
            }
        } else {
            int size = Math.min(40, likeList.size());
            if (size != likeList.size()) {
                logR(String.format("drop item:OtherUsers like before=%s,after=%s", likeList.size(), size));
            }
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    mLiveLikeSurfaceView.addParticleDelay(likeList.get(i), (long) (1.0f * duration / size * i));
                }
            }
        }
    }

    /**
     * Creates the reward logic once, with the animation container and the comment list's Y at that
     * moment; a missing bubble container is only noted in debug info and creation still goes
     * ahead.
     */
    private void initReceiveOtherRewardLogic() {
        if (mReceiveOthersRewardMsgLogic == null) {
            if (RewardGiftUtil.getBubleContainer() == null) {
                LiveVideoDebugHelper.getInstance().addDebugInfo("initReceiveOtherRewardLogic, RewardGiftUtil.getBubleContainer() is empty ");
            }

            int commentViewY = CommentsManager.getInstance().getCommentsViewY();
            mReceiveOthersRewardMsgLogic = new ReceiveOthersRewardMsgLogic(mAttachedActivity, mAnimationContainer, commentViewY);
            LiveShowRoomInfo roomInfo = mAttachedActivity.getLiveShowRoomInfo();

            // 主播身份没有该标志位时只用气泡1
            if (roomInfo != null) {
                if ((roomInfo.owner.anchorIdentity & 4) == 0) {
                    mReceiveOthersRewardMsgLogic.setJustUseBuble1();
                }

            }
        }
    }


    private boolean isTypeOk(int type) {
        return type == 6
                || type == 7 // 点赞
                || type == 23
                || type == 4
                || type == 10 // 评论
                || type == 8
                || type == 9 // 关注
                || type == 17
                || type == 21 // 邀请好友观看
                || type == 19 // 互动视频
                || type == 24 // 弹幕
                || type == 25 // 广告
                || type == 28 // ECC
                || type == 34 // mic related operation.
                || type == 31
                || type == 29
                || type == 30
                || type == 33
                || type == suitTypeFakeBubble
                || type == 35
                || type == 36;

    }

    /**
     * Adds one to the header count, plays the viewer's praise animation at once and restarts the
     * debounce timer; the sourceId of the last call in the window is the one sent. Needs mHandler
     * to be set.
     */
    public void addPraiseLike(String sourceId) {
        if (mHeader != null) {
            mHeader.addLikeCount(1);
        }

        if (mHandler.hasMessages(MSG_PRAISE_LIKE_SEND_DELAY)) {
            log("cancel last praise like");
            mHandler.removeMessages(MSG_PRAISE_LIKE_SEND_DELAY);
        }
        mPraiseLike += 1;
        mPraiseLikeSourceId = sourceId;


        User user = getCurrentLoginUser();
        if (user != null) {
            PraiseManager.getInstance().playAnimation(new PraiseManager.PraiseAnimationEntityItem(sourceId, user.nickname, user.uid,
                    true, user.growLevel));
        }

        mHandler.sendEmptyMessageDelayed(MSG_PRAISE_LIKE_SEND_DELAY, mPraiseTimeSendDelay);
    }

    /**
     * Draws one like from the viewer and, only if a particle was actually added, counts it and
     * restarts the send timer. Nothing happens when likes are disabled or before
     * initAnimationContainer created the surface and generator.
     */
    public void addCurrentUserLikeToLikeSurface(boolean isSpecial) {
        if (!mUiControl.isLikeEnable()) {
            return;
        }

        if (mResourceIdGenerator == null || mLiveLikeSurfaceView == null) {
            return;
        }

        boolean isValidResource = false;
        boolean useCustomResource = mCustomResourceSwitch;
        // Custom resources come first, with the special path for long presses; an empty path falls
        // back to built-in ids for this tap, and an id of -1 means nothing is drawn or counted.
        if (useCustomResource) {
            String resPath;
            if (isSpecial) {
                resPath = mResourceIdGenerator.getCustomCurrentUserSpecialResourcePath();
            } else {
                resPath = mResourceIdGenerator.getCustomCurrentUserResource();
            }

            if (!TextUtils.isEmpty(resPath)) {
                mLiveLikeSurfaceView.addParticle(resPath);
                isValidResource = true;
            } else {
                // user custom resource find failed.
                useCustomResource = false;
            }
        }

        // user default resource.
        if (!useCustomResource) {
            int resId;
            if (isSpecial) {
                resId = mResourceIdGenerator.getCurrentUserSpecialResourceId();
            } else {
                resId = mResourceIdGenerator.getCurrentUserResourceId();
            }
            if (resId != -1) {
                mLiveLikeSurfaceView.addParticle(resId);
                isValidResource = true;
            }
        }

        if (isValidResource) {
            mResourceIdGenerator.addCurrentUserClickCount(1);
            if (mHeader != null) {
                mHeader.addLikeCount(1);
            }

            // Each tap removes the pending send and posts a new one mPraiseTimeSendDelay later.
            // Example: five taps 100 ms apart with 200 ms send one doLike(5) 200 ms after the last
            // tap.
            if (mHandler.hasMessages(MSG_LIKE_SEND_DELAY)) {
                log("cancel last like");
                mHandler.removeMessages(MSG_LIKE_SEND_DELAY);
            }
            mLikeCount += 1;
            mHandler.sendEmptyMessageDelayed(MSG_LIKE_SEND_DELAY, mPraiseTimeSendDelay);
        }
    }

    /**
     * Cleans up for a mode change: closes the comment input activity when leaving mode 3, stops
     * praise and interact playback when entering mode 5, and, once initGuide created a
     * ShareControl, drops pending timed messages, comments and the input listener.
     */
    public void switchMode(int originalMode, int targetMode) {

        log(String.format("LiveVideoFloatContentView-switchMode,targetMode=%s,originalMode=%s,mCommentsTaskRunning=%s,hasMessage=%s",
                LiveVideoUtil.getStateNameByMode(targetMode),
                LiveVideoUtil.getStateNameByMode(originalMode),
                CommentsManager.getInstance().hasCommentsTaskRunning(),
                mHandler == null ? "null" : mHandler.hasMessages(MSG_COMMENTS_ADAPTER_REFRESH)));

        if (mAttachedActivity != null && originalMode == 3) {
            try {
                if (mAttachedActivity.getShellActivity() != null) {
                    // finishActivity with this request code closes the activity that
                    // startCommentsActivity launched with it.
                    mAttachedActivity.getShellActivity().finishActivity(REQUEST_LIVEVIDEO_COMMENTS);
                }
            } catch (Exception e) {
                FLog.w(TAG, "", e);
            }
        }

        if (targetMode == 5) {

            if (LiveCastSelfPromotionDialog.SelfPromotionManager.needRelease()) {
                LiveCastSelfPromotionDialog.SelfPromotionManager.getInstance().dismissDialog();
            }

            PraiseManager.getInstance().clearAllAnimationAndSound();

            if (mHandler != null) {
                FLog.d(TAG, "switchMode, send msg MSG_INTERACT_PLAY_CONTROL_STOP to stop LiveVideoInteractView");
                // The log line names 4206 as the interact view's stop message; it reaches that
                // view through handleMsg's forwarding.
                mHandler.sendEmptyMessage(4206);
            }
        }

        if (mLiveShareControl != null) {
            //清空截屏分享
            mLiveShareControl.removeShareCallBack();
            //隐藏引导气泡
            QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();

            // Every periodic loop and debounce is cancelled here, so likes not yet sent are
            // discarded.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_COMMENTS_ADAPTER_REFRESH);
                mHandler.removeMessages(MSG_LIKE_SEND_DELAY);
                mHandler.removeMessages(MSG_PRAISE_LIKE_SEND_DELAY);

                mHandler.removeMessages(MSG_WATCH_LIVE_FOLLOW_HOST_TIP);
                mHandler.removeMessages(MSG_GET_AVSDK_QUALITY_TIP);
                mHandler.removeMessages(MSG_GET_AVSDK_QUALITY_TIP_NEW);
                mHandler.removeMessages(MSG_LIVE_NEW_QUOTA_REPORT_DELAY);

            }

            clearCommentsList();
            unsetCommentInputListener();
        }
    }

    /**
     * Stores the switch and applies it at once through updateCustomResource.
     */
    public void setCustomResourceSwitch(boolean customResourceSwitch) {
        mCustomResourceSwitch = customResourceSwitch;
        updateCustomResource();
    }

    /**
     * With the switch on, loads custom paths into the generator and updates dressing, header and
     * footer, so mResourceIdGenerator, mHeader and mFooter must already exist. Turning it off
     * changes nothing here; the like paths stop using custom paths because they read
     * mCustomResourceSwitch per tap.
     */
    private void updateCustomResource() {
        if (mCustomResourceSwitch) {

            FLog.e("test", "update custom resource ");

            ArrayList<String> customCommondResourcePathList = CustomResourceService.getInstance().getCustomCommondResourcePathList();
            ArrayList<String> customSpecialResourcePathList = CustomResourceService.getInstance().getCustomSpecialResourcePathList();
            mResourceIdGenerator.setCustomResourcePathList(customCommondResourcePathList, customSpecialResourcePathList);
            CustomResourceService.updateViewCustomResource("bg.png", mCustomDressUpImageView);
            mHeader.updateCustomResource();
            mFooter.updateCustomResource();
        }
    }

    /**
     * Resumes the particle surface with the host's lifecycle; onStop pauses it and also stops the
     * interact view.
     */
    public void onStart() {
        if (mLiveLikeSurfaceView != null)
            mLiveLikeSurfaceView.resume();
    }

    public void onStop() {
        if (mLiveLikeSurfaceView != null)
            mLiveLikeSurfaceView.pause();
        if (mVideoInteractView != null) {
            mVideoInteractView.OnStop();
        }
    }

    /**
     * Releases listeners, callbacks and helpers one by one. The handler comes from getBaseHandler,
     * so removeCallbacksAndMessages(null) clears every pending item on it, not only this class's.
     */
    public void onDestroy() {
        if (mHeader != null) {
            mHeader.onDestroy();
        }
        if (mFooter != null) {
            mFooter.setOnBeautifyClickListener(null);
            mFooter.setOnCommentClickListener(null);
            mFooter.setOnSendGiftClickListener(null);
            mFooter.setOnShareClickListener(null);
            mFooter.setOnMoreClickListener(null);
            mFooter.setOnVideoClickListener(null);
        }

        if (mFloatRootView != null) {
            mFloatRootView.setOnClickListener(null);
        }

        if (mLiveLikeSurfaceView != null) {
            mLiveLikeSurfaceView.setOnClickListener(null);
            mLiveLikeSurfaceView.setOnLongClickListener(null);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mLiveShareControl != null) {
            mLiveShareControl.unregisterScreenShotsEvent();
            mLiveShareControl.removeShareCallBack();
            mLiveShareControl = null;
        }

        // Released and nulled; a later batch would create a fresh one through
        // initReceiveOtherRewardLogic.
        if (mReceiveOthersRewardMsgLogic != null) {
            mReceiveOthersRewardMsgLogic.onDestroy();
            mReceiveOthersRewardMsgLogic = null;
        }


        if (coverObjectAnimator != null) {
            coverObjectAnimator.setTarget(null);
            coverObjectAnimator = null;
        }

        if (mFooter != null) {
            mFooter.onDestory();
            mFooter = null;
        }

        if (mDrawable != null) {
            mDrawable = null;
        }

        if (mVideoInteractView != null) {
            mVideoInteractView.onDestroy();
        }

        mDanmuView = null;
        mLiveMusicCover = null;
    }

    /**
     * Releases the shared CommentsManager for the shell activity; onDestroy does not do this.
     */
    public void finish() {
        CommentsManager.release(mAttachedActivity.getShellActivity());
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Sets the last screenshot check time to now and unregisters the input listener added when the
     * comments activity was started.
     */
    public void onResume() {
        if (mLiveShareControl != null) {
            mLiveShareControl.setLastScreenShotsCheckTime(
                    System.currentTimeMillis());
        }

        // cancel comment input
        unsetCommentInputListener();
    }

    /**
     * 添加互动视频评论
     *
     * @param strCoverUrl
     * @param strVideoUrl
     * @param opType      0,开始发布; 1,编码完成; 3,发布失败
     */
    public void addVideoInteractCommentsItem(String strCoverUrl, String strVideoUrl, int opType) {
        // Builds a fake type 10 item from the logged-in user with a VideoInteractMsg carrying both
        // URLs. opType 0 shows it and queues the video moving up, 1 only updates play info, 3
        // marks it failed and shows a failure line; 0 and 1 need mVideoInteractView.
        FLog.d("LiveVideo", "addVideoInteractCommentsItem strCoverUrl: " + strCoverUrl + ",strVideoUrl" + strVideoUrl + ",opType" + opType);

        CommentsAdapter.CommentItem item = new CommentsAdapter.CommentItem();

        item.eventDesc = "发了一个小视频";
        item.eventTime = 0;
        User user = getCurrentLoginUser();
        if (user != null) {
            item.userNickName = user.nickname;
            item.userId = user.uid;
            item.profileLevel = user.growLevel;
        }

        item.type = 10;
        item.isFake = true;
        VideoInteractMsg msg = new VideoInteractMsg();
        msg.strVideoUrl = strVideoUrl;
        msg.strCoverUrl = strCoverUrl;
        item.extraItem = msg;
        switch (opType) {
            case VIDEO_OP_TYPE_NEW_PUBLISH:
                CommentsManager.getInstance().addCommentsItem(item, item.isFake, true);
                mVideoInteractView.addVideoToPlayList(msg, true);
                break;
            case VIDEO_OP_TYPE_CODING_SUCC:
                mVideoInteractView.updateVideoPlayInfo(msg);
                LiveReporter.getInstance().reportToDC00321(2, "8", "70", "1", null, false, false);
                break;
            case VIDEO_OP_TYPE_PUBLISH_FAILED:
                item.eventDesc = "视频分享失败";
                msg.isFailure = true;
                CommentsManager.getInstance().addCommentsItem(item, item.isFake, true);
                LiveReporter.getInstance().reportToDC00321(2, "8", "45", "10", null, false, false);
            default:
                break;
        }
    }

    /**
     * Animates the comment list's bottom margin over 200 ms: start raises it from 10 dp to 175 dp
     * (75 + 100) and hides the praise strip at once; stop lowers it again and restores strip and
     * praise mode only at the end. Reward bubbles are re-aligned to the list's Y at those points.
     */
    public void recordStatusChange(boolean start) {
        ValueAnimator animator;
        if (start) {
            animator = ValueAnimator.ofInt(ViewUtils.dpToPx(10), ViewUtils.dpToPx(75 + 100));
            ViewUtil2.setViewVisible(mFooter.mPraiseScrollView, View.INVISIBLE);
            PraiseManager.getInstance().setRejectedMode(true);
            // 录屏的时候触发刷新
            if (mReceiveOthersRewardMsgLogic != null) {
                mReceiveOthersRewardMsgLogic.setCommentViewY(CommentsManager.getInstance().getCommentsViewY());
            }
        } else {
            animator = ValueAnimator.ofInt(ViewUtils.dpToPx(75 + 100), ViewUtils.dpToPx(10));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewUtil2.setViewVisible(mFooter.mPraiseScrollView, View.VISIBLE);
                    PraiseManager.getInstance().setRejectedMode(false);
                    // 停录屏的时候触发刷新
                    if (mReceiveOthersRewardMsgLogic != null) {
                        mReceiveOthersRewardMsgLogic.setCommentViewY(CommentsManager.getInstance().getCommentsViewY());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The list is fetched on each frame, so frames with no list are skipped and a
                // replaced list is still updated.
                ListView listview = CommentsManager.getInstance().getCommentsView();
                if (listview != null) {
                    Integer v = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
                    params.bottomMargin = v;
                    listview.setLayoutParams(params);
                }
            }
        });
        animator.start();
    }

    /**
     * Hides or shows footer, comment list, unread badge, commerce card and danmaku drawing
     * together. In mode 4 it also toggles the send-gift button and moves the like surface between
     * margin 0 and mLiveLikeMarginBottom, which needs the surface from initAnimationContainer.
     */
    public void hideFooter(boolean hide) {
        if (mFooter == null) {
            return;
        }

        if (hide) {
            CommentsManager.getInstance().setCommentsViewVisibility(View.GONE);
            CommentsManager.getInstance().setUnreadMsgVisibility(View.GONE);
            ViewUtil2.setViewVisible(mFooter.mRoot, View.INVISIBLE);

            if (mHelper.getMode() == 4) {
                ViewUtil2.setViewVisible(mFooter.mClientSendGift, View.GONE);

                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) mLiveLikeSurfaceView.getLayoutParams();
                lp.bottomMargin = 0;
                mLiveLikeSurfaceView.setLayoutParams(lp);
            }
            hideEccAndDanmuContainer();
        } else {
            CommentsManager.getInstance().setCommentsViewVisibility(View.VISIBLE);
            // Showing recomputes the unread badge rather than forcing it visible.
            CommentsManager.getInstance().updateUnreadMsgState();
            ViewUtil2.setViewVisible(mFooter.mRoot, View.VISIBLE);
            if (mHelper.getMode() == 4) {
                ViewUtil2.setViewVisible(mFooter.mClientSendGift, View.VISIBLE);

                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) mLiveLikeSurfaceView.getLayoutParams();
                lp.bottomMargin = mLiveLikeMarginBottom;
                mLiveLikeSurfaceView.setLayoutParams(lp);
            }
            showEccAndDanmuContainer();
        }
    }

    /**
     * Footer occupancy and the third bubble slot move together: hiding the footer for the beautify
     * panel also disallows bubble 3.
     */
    public void hideFooterWhenHandleBeautifyPanel(boolean hide) {
        if (mFooter != null) {
            mFooter.setOccupyVisible(hide);
            if (mReceiveOthersRewardMsgLogic != null) {
                mReceiveOthersRewardMsgLogic.setCanUseBuble3(!hide, CommentsManager.getInstance().getCommentsViewY());
            }
        }
    }

    /**
     * Lighter variant of hideFooter: only footer root and unread badge change, while comment list,
     * gift button and like surface stay as they are.
     */
    public void praiseFloatHideView(boolean hide) {
        if (mFooter == null) {
            return;
        }

        if (hide) {
            CommentsManager.getInstance().setUnreadMsgVisibility(View.GONE);
            ViewUtil2.setViewVisible(mFooter.mRoot, View.INVISIBLE);
        } else {
            CommentsManager.getInstance().updateUnreadMsgState();
            ViewUtil2.setViewVisible(mFooter.mRoot, View.VISIBLE);
        }
    }

    /**
     * Unregisters the panel listener and resets the control; the control object itself is kept for
     * reuse.
     */
    public void unsetCommentInputListener() {
        if (mCommentInputControl != null) {
            mCommentInputControl.unregisterInputPanelChangeListener();
            mCommentInputControl.reset();
        }
    }

    /**
     * Creates the control once with the main root from setUIControl; the footer height is measured
     * at this moment, and 0 is passed when there is no footer.
     */
    public void setCommentInputListener() {
        if (mCommentInputControl == null) {
            mCommentInputControl = new CommentInputControl(mMainRootView, mAttachedActivity);
        }

        int i = mFooter != null ? mFooter.mRoot.getHeight() : 0;
        mCommentInputControl.registerInputPanelChangeListener(i);
    }

    /**
     * Finds the lyric and music status views and, from API 11, makes the lyric view draggable
     * within the area between header and footer.
     */
    public void initLyric() {
        mLyricViewDrag = (LyricViewDrag) mAttachedActivity.getShellActivity().findViewById(R.id.qz_live_lyric_view);
        mMusicStatusIcon = (ImageView) mAttachedActivity.getShellActivity().findViewById(R.id.qz_livevideo_music_status_icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mLyricViewDrag.setOnTouchListener(new View.OnTouchListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Returning true on down is what lets this listener receive the move
                            // events that follow.
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            float distanceX = lastX - event.getRawX();
                            float distanceY = lastY - event.getRawY();
                            // Deltas are previous minus current, so moving the finger right makes
                            // distanceX negative and the view moves right by the same amount.
                            float nextY = v.getY() - distanceY;
                            float nextX = v.getX() - distanceX;

                            // x is held between 0 and screen width minus view width, y between
                            // header height and footer top minus view height. Example: on a 1080
                            // px wide screen a 300 px view asking for x 900 stays at 780.
                            if (containerWidth == 0) {
                                containerWidth = ViewUtils.getScreenWidth();
                            }
                            if (containerHeight == 0) {

                                // Footer top is cached on the first move, so a later footer layout
                                // change is not picked up.
                                containerHeight = mFooter.mRoot.getTop();

                            }
                            if (nextY < mHeader.mRoot.getHeight()) {
                                nextY = mHeader.mRoot.getHeight();
                            } else if (nextY > (containerHeight - v.getHeight())) {
                                nextY = (containerHeight - v.getHeight());
                            }


                            if (nextX < 0) {
                                nextX = 0;
                            } else if (nextX > (containerWidth - v.getWidth())) {
                                nextX = (containerWidth - v.getWidth());
                            }
                            ObjectAnimator y = ObjectAnimator.ofFloat(v, "y", new float[]{v.getY(), nextY});
                            ObjectAnimator x = ObjectAnimator.ofFloat(v, "x", new float[]{v.getX(), nextX});
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(x, y);
                            // A zero-duration set moves the view straight to the clamped position.
                            animatorSet.setDuration(0);
                            animatorSet.start();
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        // A move falls through to here after updating, so every event except down
                        // returns false.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_OUTSIDE:
                        case MotionEvent.ACTION_CANCEL:
                            return false;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The card reappears only while its animation is still running; a card that finished while
     * hidden stays gone.
     */
    public void showEccAndDanmuContainer() {
        if (mCommercialLayout != null && isCommercialAnimationRunning) {
            mCommercialLayout.setVisibility(View.VISIBLE);
        }
        if (mDanmuView != null) {
            mDanmuView.setDrawAvailable(true);
        }
    }

    public void hideEccAndDanmuContainer() {
        if (mCommercialLayout != null && isCommercialAnimationRunning) {
            mCommercialLayout.setVisibility(View.INVISIBLE);
        }
        if (mDanmuView != null) {
            mDanmuView.setDrawAvailable(false);
        }
    }

    /**
     * ECC
     */
    public void initECC() {
        // Inflates the commerce card stub and makes a rounded default icon that resetECCDetail
        // reuses. A second call finds no stub, because an inflated ViewStub leaves the hierarchy,
        // and does nothing.
        ViewStub hostStub = (ViewStub) mAttachedActivity.getShellActivity().findViewById(R.id.qz_livevideo_commercial_viewstub);
        if (hostStub != null) {
            hostStub.inflate();
            mCommercialLayout = mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_commercial_layout);
            mCommercialIcon = (AsyncImageView) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_commercial_icon);

            RoundCornerProcessor processor = getRoundCornerProcessor();


            // The getDrawable overload with a theme exists only from API 21; older devices use the
            // one without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDrawable = processor.process(LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qz_livevideo_icon_shopping_default, null));
            } else {
                mDrawable = processor.process(LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qz_livevideo_icon_shopping_default));
            }
            mCommercialDesc = (TextView) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_commercial_desc);
            mCommercialDesc2 = (TextView) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_commercial_desc_2);
            mCommercialCost = (TextView) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_commercial_cost);

            mCommercialRmbIcon = (ImageView) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_commercial_rmb_icon);


            if (mCommercialIcon != null && processor != null) {
                mCommercialIcon.setImageDrawable(mDrawable);
                mCommercialIcon.setAsyncImageProcessor(processor);
            }


            // A tap jumps to the card's link, cancels the animation and reports the first 8
            // characters of the message with the link.
            mCommercialLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FLog.d("LiveVideoHeader", "jump to ECC");

                    jumpECC(eMsg != null ? eMsg.jmpUrl : "");
                    hiddenCommercial();
                    if (eMsg != null) {
                        HashMap<String, String> extraInfo = new HashMap<String, String>();

                        String reportName = eMsg.msg;
                        if (!TextUtils.isEmpty(reportName) && reportName.length() > 8) {
                            reportName = reportName.substring(0, 8);
                        }
                        extraInfo.put("reserves3", reportName);//name
                        extraInfo.put("reserves4", eMsg.jmpUrl);//link
                        LiveReporter.getInstance().reportToDC00321(2, "8", "84", null, extraInfo, false, false);
                    }
                }
            });
        }
    }

    /**
     * ECC
     */
    public boolean setECCDetail(EccAdMsg eMsg) {
        // Accepts only a detail with picture, message and link all non-empty; otherwise returns
        // false and leaves the current card untouched.
        if (eMsg == null || TextUtils.isEmpty(eMsg.picUrl) || TextUtils.isEmpty(eMsg.msg) || TextUtils.isEmpty(eMsg.jmpUrl)) {
            return false;
        }
        resetECCDetail();
        mCommercialIcon.setAsyncImage(eMsg.picUrl);
        // Example: price 9.9 shows as 9.90; price 0 hides price, description and currency icon and
        // puts the message in the second description instead.
        mCommercialCost.setText(String.format("%.2f", eMsg.price));
        if (eMsg.price == 0) {
            //0元
            mCommercialDesc.setVisibility(View.GONE);
            mCommercialCost.setVisibility(View.GONE);
            mCommercialRmbIcon.setVisibility(View.GONE);

            mCommercialDesc2.setVisibility(View.VISIBLE);
            mCommercialDesc2.setText(eMsg.msg);
        } else {
            mCommercialDesc.setVisibility(View.VISIBLE);
            mCommercialCost.setVisibility(View.VISIBLE);
            mCommercialRmbIcon.setVisibility(View.VISIBLE);

            mCommercialDesc2.setVisibility(View.GONE);
            mCommercialDesc.setText(eMsg.msg);
        }


        // Stored last, so clicks and show reports read only an accepted detail.
        this.eMsg = eMsg;

        return true;
    }

    /**
     * ECC
     */
    public void resetECCDetail() {
        // Restores the default rounded icon and clears the texts; does nothing until initECC has
        // found all four views.
        if (mCommercialIcon == null || mCommercialDesc == null || mCommercialCost == null || mCommercialDesc2 == null) {
            return;
        }
        mCommercialIcon.setImageDrawable(mDrawable);
        mCommercialDesc.setText("");
        mCommercialCost.setText("");
        mCommercialDesc2.setText("");
    }

    /**
     * Banner, avatar and text open the personal card of lastGuardUser; the level icon opens the
     * level store page for viewer, owner and room, which needs login user, owner and room info to
     * be present.
     */
    @Override
    public void onClick(View v) {
        if (v == mRichGaurdView || v == mRichGuardAvatar
                || v == mRichGuardText) {
            QzonePersonalCardDialog dialog = new QzonePersonalCardDialog((LiveVideoViewController) mHelper);
            dialog.getProfileData(lastGuardUser, mAttachedActivity.mRoomId);
            dialog.show();
        } else if (v == mRichGuardLevel) {
            String url = LiveVideoUtil.getGrowLevelStoreUrl(mHelper.getLoginUser().uid, mHelper.getOwnerUser().uid, mHelper.getLiveShowRoomInfo().roomID, mHelper.getLiveShowRoomInfo().owner.uid);
            LiveVideoEnvPolicy.g().jumpToBrowser(mAttachedActivity.getShellActivity(), url);
        }
    }

    /**
     * ECC
     */
    private RoundCornerProcessor getRoundCornerProcessor() {
        // Radii come as four x/y pairs; the first and last pair use 4.5 dp and the two middle
        // pairs are 0, so two corners are rounded and two stay square.
        float radius = ViewUtils.dpToPx(4.5f);
        float radii[] = new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius};
        RoundCornerProcessor processor = new RoundCornerProcessor(radii);

        return processor;
    }

    /**
     * ECC
     */
    public void setECCShowAvailable(boolean show) {
        // False makes showEccAnimation refuse to start; a card already running is not stopped.
        mCommercialShowAvailable = show;
    }

    /**
     * ECC
     */
    public void startToShowECC(EccAdMsg eMsg) {
        // One card at a time: a new card while one is running is dropped, not queued.
        if (isCommercialAnimationRunning) {
            // 上一个广告尚未执行完毕
            return;
        }
        if (setECCDetail(eMsg)) {
            showEccAnimation(mCommercialLayout, 0);
        }
    }

    /**
     * ECC 横向滚动展示，超过配置时长后取消
     */
    public void showEccAnimation(final View view, long delay) {
        // The running flag is set before anything else so later calls see it; only the end or
        // cancel callback clears it.
        if (!mCommercialShowAvailable || view == null || isCommercialAnimationRunning) {
            return;
        }
        isCommercialAnimationRunning = true;
        view.setVisibility(View.VISIBLE);

        // The slide starts from the larger of 65 dp plus the measured description width and the
        // distance from the view's left edge to the screen's right edge; 600 px against 900 px
        // gives 900.
        int width0 = 0;
        if (mCommercialDesc != null) {
            mCommercialDesc.measure(0, 0);
            width0 = ViewUtils.dpToPx(65.0f) + mCommercialDesc.getMeasuredWidth();
        }
        int width1 = ViewUtils.getScreenWidth() - view.getLeft();
        int moveX;
        if (width0 > width1) {
            moveX = width0;
        } else {
            moveX = width1;
        }

        // Both configs are seconds. With the defaults each pass takes 20000 ms and ceil(60000 /
        // 20000) = 3 repeats allow four passes, but the cancel posted at 60000 ms stops it after
        // three.
        int duration = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoECCShowDuration", 60) * 1000;
        int period = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoECCShowPeriod", 20) * 1000;

        final ObjectAnimator oaTrans = ObjectAnimator.ofFloat(view, "translationX",
                new float[]{moveX, -ViewUtils.getScreenWidth()});
        mCommercialAnimation = oaTrans;
        // A period of 0 or less falls back to 20000 ms for the pass length.
        oaTrans.setDuration(period <= 0 ? 20000 : period);
        oaTrans.setRepeatCount((int) Math.ceil(duration * 1.0f / period));
        oaTrans.setInterpolator(new LinearInterpolator());
        oaTrans.setRepeatMode(ValueAnimator.RESTART);
        oaTrans.start();
        oaTrans.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isCommercialAnimationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
                isCommercialAnimationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The timer waits on a background handler thread, then hops to the UI thread to cancel,
        // since the animator was started there; it cancels only if the running flag is still set.
        HandlerThreadFactory.getHandler("Qzone_RealTime_HandlerThread").postDelayed(new Runnable() {
            @Override
            public void run() {
                mAttachedActivity.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCommercialAnimationRunning) {
                            oaTrans.cancel();
                        }
                    }
                });
            }
        }, duration);

        // Reports the show with at most the first 8 characters of the message, so ABCDEFGHIJ is
        // sent as ABCDEFGH, plus the link.
        if (eMsg != null) {
            HashMap<String, String> extraInfo = new HashMap<String, String>();

            String reportName = eMsg.msg;
            if (!TextUtils.isEmpty(reportName) && reportName.length() > 8) {
                reportName = reportName.substring(0, 8);
            }
            extraInfo.put("reserves3", reportName);//name
            extraInfo.put("reserves4", eMsg.jmpUrl);//link
            LiveReporter.getInstance().reportToDC00321(2, "8", "83", null, extraInfo, false, false);
            FLog.d(TAG, "ecc show, url=" + eMsg.picUrl + " id=" + eMsg.adId);
        }
    }

    /**
     * Cancelling runs onAnimationCancel, which hides the card and clears the running flag so the
     * next card can start.
     */
    public void hiddenCommercial() {
        if (mCommercialAnimation != null && (mCommercialAnimation.isRunning() || isCommercialAnimationRunning)) {
            mCommercialAnimation.cancel();
        }
    }

    /**
     * An empty or null URL does nothing.
     */
    private void jumpECC(String url) {
        if (!TextUtils.isEmpty(url)) {
            LiveVideoEnvPolicy.g().jumpToBrowser(mAttachedActivity.getShellActivity(), url, false, null);
        }
    }

    /**
     * Scales a loaded picture to 175 by 175, rounds it with the card's corner processor and posts
     * it to the icon on the UI thread; failures and cancels only log.
     */
    private class EccPictureListener implements ImageLoader.ImageLoadListener {

        @Override
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            FLog.d("LiveVideoFloatContentView", "ecc image downloader success, url=" + url);

            Bitmap bitmap = ImageUtil.getScaledBitmap(ImageUtil.drawabletoBitmap(drawable), 175, 175);
            final Drawable rountD = getRoundCornerProcessor().process(new BitmapImageDrawable(new BitmapImage(BitmapReference.getBitmapReference(bitmap))));
            mAttachedActivity.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCommercialIcon != null)
                        mCommercialIcon.setImageDrawable(rountD);
                }
            });
        }

        @Override
        public void onImageFailed(String url, ImageLoader.Options options) {
            FLog.d("LiveVideoFloatContentView", "ecc image downloader failed, url=" + url);
        }

        @Override
        public void onImageCanceled(String url, ImageLoader.Options options) {
            FLog.d("LiveVideoFloatContentView", "ecc image downloader cancel, url=" + url);

        }

        @Override
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }
    }

    /**
     * Last rotation angle of the music cover; startCoverRotation begins from it so a restarted
     * spin continues where it stopped.
     */
    private float currentValue = 0;

    /**
     * Hides both the music menu and the status icon; setHideMenuRunnable posts it on mHandler.
     */
    Runnable hideMusicMenuRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicMenu != null) {
                mMusicMenu.setVisibility(View.GONE);
            }

            if (mMusicStatusIcon != null) {
                mMusicStatusIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Spins the view one full turn every 5000 ms without end, from currentValue - 360 to
     * currentValue; stopped at 90 degrees, the next spin runs from -270 to 90, so the cover does
     * not jump. Each call replaces the animator field.
     */
    public void startCoverRotation(View view) {
        if (view != null) {
            try {
                coverObjectAnimator = ObjectAnimator.ofFloat(view, "Rotation",
                        new float[]{currentValue - 360, currentValue}).setDuration(5000);
                coverObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                coverObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                coverObjectAnimator.setInterpolator(new LinearInterpolator());
                coverObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentValue = (float) animation.getAnimatedValue();
                    }
                });
                coverObjectAnimator.start();
            } catch (Exception e) {
                FLog.e(TAG, "startCoverRotation ", e);
            }
        }
    }

    /**
     * Cancels a running spin and clears the cover's view animation; otherwise starts a new spin on
     * mLiveMusicCover, also when no animator exists yet.
     */
    public void toggleCoverRotation() {
        try {
            if (coverObjectAnimator != null && mLiveMusicCover != null) {
                if (coverObjectAnimator.isRunning()) {
                    coverObjectAnimator.cancel();
                    mLiveMusicCover.clearAnimation();
                } else {
                    startCoverRotation(mLiveMusicCover);
                }
            } else {
                startCoverRotation(mLiveMusicCover);
            }
        } catch (Exception e) {
            FLog.e(TAG, "toggleCoverRotation ", e);
        }
    }

    /**
     * The original-track item and its separator are shown or hidden together, and only once the
     * music bar exists.
     */
    public void updateOriObbMenuVisible(boolean isHasOri) {
        if (mMusicOriginal != null && mSpaceView != null) {
            mMusicOriginal.setVisibility(isHasOri ? View.VISIBLE : View.GONE);
            mSpaceView.setVisibility(isHasOri ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inflates the music bar once and wires its menu items; each menu action pushes the auto-hide
     * back to 10 s. The progress ring starts non-clickable, and closing makes it non-clickable
     * again.
     */
    public void initMusicBar() {
        if (mMusicLayout == null && mAttachedActivity != null) {
            ViewStub musicStub = (ViewStub) mAttachedActivity.getShellActivity().findViewById(R.id.livevideo_music_viewstub);

            mMusicLayout = (RelativeLayout) musicStub.inflate();
            mMusicMenu = (RelativeLayout) mMusicLayout.findViewById(R.id.qz_livevideo_music_menu);
            mRoundProgressBar = (RoundProgressBar) mMusicLayout.findViewById(R.id.qz_livevideo_music_round_progressbar);
            mLiveMusicCover = (AvatarImageView) mMusicLayout.findViewById(R.id.qz_livevideo_music_cover);
            mLiveMusicCover.setAsyncDefaultImage(R.drawable.qz_live_music_default_bg);
            mLoadingView = (WaveLoadingProgressBar) mMusicLayout.findViewById(R.id.live_music_download_progress);
            mLoadingView.setVisibility(View.VISIBLE);

            mMusicOriginal = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_original);
            mSpaceView = mMusicLayout.findViewById(R.id.qz_livevideo_music_line_1);
            mMusicLyric = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_lyric);
            mMusicClose = (SafeTextView) mMusicLayout.findViewById(R.id.qz_livevideo_music_close);

            mMusicOriginal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHideMenuRunnable(10 * 1000);

                    // toggleObbOri returns the new state, which drives the volume, the label and
                    // the report id.
                    boolean isOri = mAttachedActivity.toggleObbOri();
                    mAttachedActivity.controlMusicVolume();
                    toggleObbOriText(isOri);

                    if (isOri) {
                        LiveReporter.getInstance().reportToDC00321(2, "8", "58", "", null, false, false);
                    } else {
                        LiveReporter.getInstance().reportToDC00321(2, "8", "57", "", null, false, false);
                    }
                }

            });

            mRoundProgressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the menu open, a tap toggles playback, refused with a toast when the
                    // network state is 2 and nothing is playing; with the menu closed, a tap only
                    // opens it and shows the current state.
                    if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE) {
                        final boolean isPlay = mAttachedActivity.isPlayingMusic();

                        if (isPlay) {
                            LiveReporter.getInstance().reportToDC00321(2, "8", "34", "", null, false, false);
                        } else {
                            if (mAttachedActivity.mCurrentNetworkState == 2) {
                                mHelper.showToast("当前无网络，请稍后重试");

                                return;
                            }

                            LiveReporter.getInstance().reportToDC00321(2, "8", "33", "", null, false, false);
                        }
                        setHideMenuRunnable(10 * 1000);

                        toggleCoverRotation();
                        // Rotation flips before playback; toggleMusicPlayStatus reads
                        // isPlayingMusic before switching.
                        toggleMusicPlayStatus();

                    } else {
                        if (mMusicStatusIcon != null) {
                            mMusicStatusIcon.setVisibility(View.VISIBLE);
                            mMusicStatusIcon.setSelected(mAttachedActivity.isPlayingMusic() ? true : false);
                        }

                        toggleMusicMenu(true);
                    }

                }
            });
            mRoundProgressBar.setClickable(false);

            // Close stops the music through the controller, cancels the hide timer, hides the
            // whole bar and the lyrics, then reports.
            mMusicClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mAttachedActivity.realCloseMusc();
                    if (mRoundProgressBar != null) {
                        mRoundProgressBar.setClickable(false);
                    }
                    if (mMusicMenu != null && hideMusicMenuRunnable != null) {
                        mMusicMenu.removeCallbacks(hideMusicMenuRunnable);
                    }

                    if (mMusicLayout != null) {
                        mMusicLayout.setVisibility(View.GONE);
                    }
                    if (mLyricViewDrag != null) {
                        toggleMusicLyricText(false);
                    }

                    LiveReporter.getInstance().reportToDC00321(2, "8", "59", "", null, false, false);

                }
            });

            mMusicLyric.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHideMenuRunnable(10 * 1000);

                    if (mLyricViewDrag != null) {

                        // Flips lyric visibility from its current state; opening and closing
                        // report different ids.
                        boolean currentStatus = (mLyricViewDrag.getVisibility() == View.VISIBLE);
                        toggleMusicLyricText(currentStatus ? false : true);

                        if (!currentStatus) {
                            LiveReporter.getInstance().reportToDC00321(2, "8", "40", "", null, false, false);
                        } else {
                            LiveReporter.getInstance().reportToDC00321(2, "8", "35", "", null, false, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Restarts the hide timer: any pending hide is removed and one is posted after time ms, so 0
     * hides on the next loop and repeated calls keep extending it.
     */
    public void setHideMenuRunnable(int time) {
        if (mHandler != null && hideMusicMenuRunnable != null) {
            mHandler.removeCallbacks(hideMusicMenuRunnable);
            mHandler.postDelayed(hideMusicMenuRunnable, time);
        }
    }

    public void updateMusicProgress(int progress) {

        if (mRoundProgressBar != null) {
            mRoundProgressBar.setProgress(progress);
        }
    }

    /**
     * Reads the play state before switching: the icon is selected when playback is about to start,
     * lyrics are stopped or started to match, then switchPlayStatus flips playback. Nothing
     * happens at all when mMusicStatusIcon is null.
     */
    public void toggleMusicPlayStatus() {

        final boolean isPlay = mAttachedActivity.isPlayingMusic();

        if (mMusicStatusIcon != null) {

            if (mMusicMenu != null && mMusicMenu.getVisibility() == View.VISIBLE) {

                mMusicStatusIcon.setVisibility(View.VISIBLE);
                mMusicStatusIcon.setSelected(!isPlay ? true : false);
            } else {
                mMusicStatusIcon.setVisibility(View.GONE);
            }
            if (isPlay) {
                mAttachedActivity.stopLyric();
            } else {
                mAttachedActivity.startLyric();
            }
            mAttachedActivity.switchPlayStatus();
        }
    }

    /**
     * mMusicMenu must exist; showing also starts the 10 s auto-hide.
     */
    public void toggleMusicMenu(boolean isShowMusicMenu) {

        if (isShowMusicMenu) {

            mMusicMenu.setVisibility(View.VISIBLE);
            setHideMenuRunnable(10 * 1000);
        } else {

            mMusicMenu.setVisibility(View.GONE);
        }
    }


    /**
     * Needs both views; the button text shows the action the next tap takes, 关闭歌词 while lyrics
     * show and 歌词 while they are hidden.
     */
    public void toggleMusicLyricText(boolean isShowMusicLyric) {

        if (mLyricViewDrag != null && mMusicLyric != null) {

            mLyricViewDrag.setVisibility(isShowMusicLyric ? View.VISIBLE : View.GONE);
            mMusicLyric.setText(isShowMusicLyric ? "关闭歌词" : "歌词");
        }
    }

    /**
     * true sets the label to 原唱 and false to 伴奏.
     */
    public void toggleObbOriText(boolean isObb) {

        if (mMusicOriginal != null) {

            mMusicOriginal.setText(isObb ? "原唱" : "伴奏");
        }
    }

    /**
     * These forward to the footer and do nothing before initFooter or after onDestroy cleared it.
     */
    public void onLiveInfoGetFinish(LiveShowRoomInfo roomInfo, int mode) {
        if (mFooter != null) {
            mFooter.OnLiveInfoGetFinish(roomInfo, mode);
        }
    }

    public void onReciveFirstFrame() {
        if (mFooter != null) {
            mFooter.onReciveFirstFrame();
        }
    }

    public void onPraiseItemClickListener(int position) {
        if (mFooter != null) {
            mFooter.onPraiseItemClickListener(position);
        }
    }

    public void OnPraiseItemTouch(View v, MotionEvent event) {
        if (mFooter != null) {
            mFooter.OnPraiseItemTouch(v, event);
        }
    }

    /**
     * Both overloads go through the same guards in doCommentClick.
     */
    public void onCommentBtnClick(View v) {
        doCommentClick();
    }

    public void onCommentBtnClick(String bubbleId) {
        doCommentClick(bubbleId);
    }

    /**
     * Same flow as the footer's send-gift button but without its fast-click guard.
     */
    public void onScrollPraiseViewRewardBtnClick(View v) {
        boolean flag = RewardGiftUtil.startRewardGiftActivity(mAttachedActivity);
        RewardGiftReportHelper.liveVideoclickRewardBtn();
        LiveReporter.getInstance().reportToDC00321(1, "7", "8", "", null, false, false);
        LiveReporter.getInstance().reportToDC00321(2, "8", "19", "", null, false, false);
        if (flag) {
            hideFooter(true);
        }
    }


    //点击邀请按钮后不再显示邀请好友的评论

    public void onclickInviteBtnClick() {
        // Only ever set to true here; nothing in this class sets it back.
        hasInviteFriends = true;
        Log.d("InviteFriend", "onclickInviteBtnClick: hasInviteFriends" + hasInviteFriends);
    }

    /**
     * Inflates the link view stub while it is still present, creates the link view once around the
     * two GL views, then starts at step 0, which also hides the like surface.
     */
    public void initSmallLinkView(GLSurfaceView mGlRootView, GLSurfaceView mGLRootViewForLinker) {
        if (null != mAttachedActivity && mAttachedActivity.getShellActivity() != null) {
            ViewStub linkStub = (ViewStub) mAttachedActivity.getShellActivity()
                    .findViewById(R.id.qz_livevideo_content_linkview);
            if (null != linkStub) {
                linkStub.inflate();
            }

            if (mLinkView == null) {
                mLinkView = new LiveVideoLinkView((RelativeLayout) mAttachedActivity.getShellActivity()
                        .findViewById(R.id.qz_livevideo_linkview), mAttachedActivity, mGlRootView, mGLRootViewForLinker);
            }

            showLinkViewByStep(0);
        }

    }

    private void showLiveLikeSurfaceView(boolean isShow) {
        if (null != mLiveLikeSurfaceView) {
            if (isShow) {
                mLiveLikeSurfaceView.setVisibility(View.VISIBLE);
            } else {
                mLiveLikeSurfaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only step 4 shows the like surface and every other step hides it; the step is then passed on
     * to the link view when it exists.
     */
    public void showLinkViewByStep(int step) {
        if (4 == step) {
            showLiveLikeSurfaceView(true);
        } else {
            showLiveLikeSurfaceView(false);
        }

        if (null != mLinkView) {
            mLinkView.showLinkViewByStep(step);
        }
    }
}
