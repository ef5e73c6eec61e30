package com.syteria.commoncode.module.livevideo.controller;

import EVBEBEX.Gift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.base.GiftMsg;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.reward.GiftScrollViewPagerLogic;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftReportHelper;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.anim.CircleAnimImageView;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimation;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationManager;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardGiftBubleView;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardGiftNumberChooseView;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardMoneyNotEnoughDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.preview.view.DotNumberView;
import com.syteria.commoncode.module.livevideo.widget.OnDemandDrawable;
import com.nineoldandroids.view.ViewHelper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.app.EventConstant;
import com.jalnovik.widget.QzoneAlertDialog;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;
import com.tencent.component.widget.QzoneGuideBubbleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *           This class describe what to do, Here is in this reward activity.
 */
public class RewardGiftViewController extends RewardBaseViewController implements View.OnClickListener, View.OnLongClickListener, IObserver.main {
    //外部传入Anchor的部分信息
    private boolean isNormalAnchor = true;
    /**
     * Read from the "liveVideoRoomId" intent extra in initDatas and passed to every SendGiftReq;
     * null if the extra is absent.
     */
    private String mRoomId;
    /**
     * From the "liveVideoAnchorId" extra; sent with each request and report, and used to reload
     * the gift list after returning from the VIP page.
     */
    private String mAnchorId;
    /**
     * Grow level from the intent (0 when the extra is missing), forwarded unchanged to the bubble
     * view with every send.
     */
    private int mGrowLevel;
    //礼物数据(int Type)
    private int mContinueClickRewardBtnTimes;
    /**
     * Flat position of the chosen gift, pageIndex * NUMBER_GIFT_ONE_PAGE + positionInPage, or -1
     * before any choice; kept so event 1 can pick the same slot out of a reloaded list.
     */
    private int mCurrentSelectedGiftIndex = -1;
    /**
     * Gift being sent; null before a choice or after tapping an empty slot, and every send path
     * returns early on null.
     */
    private Gift mCurrentSelectedGift;
    /**
     * Together with mLastSendGiftNumber, records the most recent send so onSendFailedCallBack can
     * refund price times count; each new send overwrites it, so only one send can be refunded.
     */
    private Gift mLastSendGift;
    private int mLastSendGiftNumber;
    /**
     * Static, so it is shared by all instances; holds the suite member ids of the latest sent
     * suite gift and is read later by mSuitTypeDoAnimRunnable.
     */
    private static ArrayList<String> mSuiteTypeList;

    /**
     * Gifts added by combo taps or a held button but not yet requested; continueSendingGift sends
     * them as one request and resets this to 0.
     */
    private int mCurrentContinueSendGiftNumber = 0;
    /**
     * Value of freeNum that marks a gift with no free-send limit; any value from 0 up is a
     * remaining count.
     */
    private final int IS_NOT_LIMIT_GIFT = -1;
    /**
     * 初始化系统 数据层
     */
    private List<Gift> mGiftList;

    /*各个View*/
    private RewardGiftNumberChooseView mGiftNumberChooseView;
    /*KaiTongHuangZuan*/
    private View mKaiTongHuangZuanView;
    /**
     * Balance row, shown on the non-normal-anchor path of initNormalAnchorView; its text is
     * rewritten after each local charge, each refund and event 7.
     */
    private View mMonneyInfoView;  //用来显示Monney
    private TextView mHuangZuanText;
    private TextView mMonneyDescText;
    private TextView mAddMonneyBtn;

    /**
     * Tapping this text opens the count chooser; it starts INVISIBLE in initGiftNumberChooseView.
     */
    private TextView mDisplayGiftNumerView;

    /* 动画部分 */
    private Animation mMaskShowAlphaAnimation; //遮罩部分Alpha
    private Animation mMaskHideAlphaAnimation;

    /**
     * Created in initAnimation from this controller; the Baoji start and stop steps are queued
     * through it on the main looper.
     */
    private HdAsync hdAsync;

    /**
     * Spins the light circle while the button is held; its start sets mIsPlayingLongClickAnim and
     * its first repeat clears it.
     */
    private Animation mRoteAnimation;//光环旋转

    //Send Btn View
    private ViewGroup mRewardViewGroup;
    private TextView mRewardViewGroupText;
    /**
     * Draws the countdown ring whose duration equals the tap combo window; when the ring ends or
     * is stopped the button leaves combo state.
     */
    private CircleAnimImageView mRewardViewGroupBG;
    /**
     * Made visible only while the button is held, then INVISIBLE again through
     * setSendGiftBtnLongClick(false).
     */
    private ImageView mRewardViewGroupCircle;//实现礼物按钮长按的光环实现

    //gift Material
    private Animation mHideAnimation;
    /**
     * Together with mHideAnimation, fades the gift panel out and back in around a held press; both
     * keep their end state.
     */
    private Animation mShowAnimation;
    /**
     * Shrinks the enlarged button to nothing; when it ends, the panel, the button scale and the
     * normal button look are restored.
     */
    private Animation mBtnScaleHideAnimation;  //Btn的缩放隐藏

    /**
     * Made VISIBLE on the first window focus, right before the enter animation starts.
     */
    private View mActivityRootView;

    /**
     * Page indicator handed to GiftScrollViewPagerLogic when that is constructed in initView.
     */
    private DotNumberView mDotView;

    private GiftScrollViewPagerLogic mGiftScrollViewPagerLogic;

    //小气泡的实现
    private RewardGiftBubleView mBubleView;

    /**
     * Built with argument 1 in initAnimation; creates the RewardAnimation objects used for special
     * gift effects.
     */
    private RewardAnimationManager mRewardAnimationManger;

    private FrameLayout mBigAnimView;

    /**
     * Baoji frame view taken from the service; shown by startBaojiAnimation and hidden again by
     * stopBaojiAnimation.
     */
    private ImageView mGiftBaojiAnimView; //暴击的动画
    private ImageView mGiftSpecialAnimView;
    /**
     * Latest special animation created by doSpecialAnim; each new special gift replaces it.
     */
    private RewardAnimation mCurSendGiftAnim;
    /**
     * True from ACTION_DOWN until ACTION_UP, CANCEL or OUTSIDE; the hold repeater stops once it
     * turns false.
     */
    private boolean mRewardBtnPressDown;
    /**
     * Set by onLongClick so the next release sends the held batch; cleared on that release.
     */
    private boolean mRewardBtnLongClicked;
    /**
     * Time of the previous send-button click in ms; 0 makes the next click start a new combo.
     */
    private long mLastClickRewardBtnTime;

    //设置按钮的触发状态
    private SpringWrapper mDoubleHitScaleAnimation;

    private int index = 0;

    /**
     * Only passes the shell activity to the base class; all setup happens in
     * onShellActivityCreate.
     */
    public RewardGiftViewController(Activity shellActivity) {
        super(shellActivity);
    }

    /**
     * Order matters: initDatas sets isNormalAnchor before initView reads it, initView finds
     * mRewardViewGroupBG before initAnimation configures it, and the event observer is added last
     * so no event is handled before the views exist.
     */
    @Override
    public void onShellActivityCreate(Activity activity, Bundle savedInstanceState) {
        super.onShellActivityCreate(activity, savedInstanceState);
        // Consumed by the first onShellActivityWindowFocusChanged, which starts the enter
        // animation exactly once.
        UIIsFristInflated = true;

        // Tapping recharge in the low-balance dialog marks the balance stale so
        // onShellActivityResume asks for it again.
        mOnDialogEvent = new RewardMoneyNotEnoughDialog.OnDialogEvent() {
            @Override
            public void onClickRecharge() {
                mHasAddMonney = true;
            }
        };

        initDatas();
        initView();
        initAnimation();
        initInteresthing();
    }


    /**
     * On return from recharging or from the VIP page, the flag set before leaving triggers one
     * refresh and is cleared, so later resumes skip it.
     */
    @Override
    public void onShellActivityResume(Activity activity) {
        super.onShellActivityResume(activity);

        if (mHasAddMonney) {
            mHasAddMonney = false;
            RewardGiftService.getInstance().GetUserBalanceReq();
        }

        // Set by goToVipPage before leaving; on return the cached gift list is cleared and
        // requested again for mAnchorId, and the label switches if the user now has a VIP type.
        if (mHasOpenVip) {
            mHasOpenVip = false;
            RewardGiftService.getInstance().clearGiftList();
            RewardGiftService.getInstance().GetGiftListReq(mAnchorId);

            // A nonzero VIP type switches the label text and sets loginUserIsVip, which makes
            // goToVipPage send serviceType 3 instead of 1.
            if (LiveVideoEnvPolicy.g().getVipType() != 0 && mHuangZuanText != null) {
                mHuangZuanText.setText("续费黄钻");
                loginUserIsVip = true;
            }
        }
    }

    /**
     * Only the first focus change reveals the root and starts the enter spring; later focus
     * changes, such as closing a dialog, do nothing.
     */
    @Override
    public void onShellActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (UIIsFristInflated) {
            UIIsFristInflated = false;
            mActivityRootView.setVisibility(View.VISIBLE);
            startInAnimaiton();
        }
    }

    /**
     * Must run after initView because it configures mRewardViewGroupBG and its listeners touch
     * views found there; it also derives mScaledClickBtnScale, which the scale methods and the
     * shrink animation use.
     */
    public void initAnimation() {

        mRewardAnimationManger = new RewardAnimationManager(1);

        // Ratio of the combo size to the normal size, 49dp / 45dp, about 1.089; pixel rounding of
        // each size can shift it slightly.
        mScaledClickBtnScale = (float) SEND_GIFT_IMAGE_DOUBLE_SIZE / (float) SEND_GIFT_IMAGE_NORMAL_SIZE;
        // Spring for the press-in bounce on combo taps, driven by checkAndPlayDoubleAnim.
        mDoubleHitScaleAnimation = SpringWrapperFactory.createBouncinessAndSpeed(mSpringSystem, 10, 15);
        mDoubleHitScaleAnimation.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if (mRewardViewGroup != null) {
                    float value = (float) spring.getCurrentValue();
                    // Maps the spring value 0..1 onto 1..0.8 on top of the enlarged scale, so the
                    // button goes from about 1.089 at rest to about 0.871 when fully pressed.
                    float scale = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 1f, 0.8f);
                    ViewHelper.setScaleX(mRewardViewGroup, mScaledClickBtnScale * scale);
                    ViewHelper.setScaleY(mRewardViewGroup, mScaledClickBtnScale * scale);
                }
            }
        });


        // mActivityUpOrDownAnimation comes from the base class; this listener slides the panel and
        // the send button together, both when entering and when leaving.
        mActivityUpOrDownAnimation.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                // Current below end means the spring is heading toward 1, the entering direction,
                // so both views are first put at the offscreen offset and the button is made
                // visible.
                if (mRewardActivityMainLayout != null && mRewardViewGroup != null && spring.getCurrentValue() < spring.getEndValue()) {
                    ViewUtils.setTranslationY(mRewardActivityMainLayout, ACTIVITY_INIT_TRANSLATION);
                    ViewUtils.setTranslationY(mRewardViewGroup, ACTIVITY_INIT_TRANSLATION);
                    mRewardViewGroup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                if (mRewardActivityMainLayout != null) {
                    float value = (float) spring.getCurrentValue();
                    // Value 0 maps to ACTIVITY_INIT_TRANSLATION (276dp down) and 1 maps to 0;
                    // halfway, 0.5 gives 138dp.
                    float translation = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, ACTIVITY_INIT_TRANSLATION, 0);
                    ViewUtils.setTranslationY(mRewardActivityMainLayout, translation);
                    ViewUtils.setTranslationY(mRewardViewGroup, translation);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // An end value near 0 means the quit direction; the activity finishes only after
                // the slide-out has come to rest.
                if (spring.getEndValue() < 0.1) {
                    getShellActivity().finish();
                }
            }
        });

        // The mask fades from clear to half opacity over 700ms and keeps that state.
        mMaskShowAlphaAnimation = new AlphaAnimation(0, 0.5f);
        mMaskShowAlphaAnimation.setDuration(700);
        mMaskShowAlphaAnimation.setRepeatCount(0);
        mMaskShowAlphaAnimation.setFillAfter(true);

        mMaskHideAlphaAnimation = new AlphaAnimation(0.5f, 0);
        mMaskHideAlphaAnimation.setDuration(400);
        mMaskHideAlphaAnimation.setRepeatCount(0);
        mMaskHideAlphaAnimation.setFillAfter(true);

        // One full turn around the view centre every 400ms, repeated without end at constant
        // speed.
        mRoteAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRoteAnimation.setDuration(400);
        mRoteAnimation.setRepeatCount(Animation.INFINITE);
        mRoteAnimation.setInterpolator(new LinearInterpolator());
        mRoteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is true only during the first 400ms cycle; the touch listener treats a
                // release in that time like a finished hold and sends the batch.
                mIsPlayingLongClickAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mIsPlayingLongClickAnim = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // The ring lasts one combo window, so it runs out at the moment further taps stop counting
        // as a combo.
        mRewardViewGroupBG.setCircleColor(0xfffece00);
        mRewardViewGroupBG.setStrokeWidth(ViewUtils.dpToPx(1));
        mRewardViewGroupBG.setAnimDuration(NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY);
        // The ring sits inside the enlarged button, so its size is divided by the scale: 55dp /
        // 1.089 is about 50.5dp before scaling.
        mRewardViewGroupBG.setCircleSize(SEND_GIFT_IMAGE_CD_SIZE / mScaledClickBtnScale);
        mRewardViewGroupBG.setAnimListener(new CircleAnimImageView.AnimListener() {

            @Override
            public void onAnimStart() {
            }

            @Override
            public void onAnimEnd() {
                // When the ring finishes or is stopped, the button leaves combo state and shows
                // the normal send look.
                setSendGiftBtnDoubleClick(false);
            }

            @Override
            public void onAnimStop() {
                setSendGiftBtnDoubleClick(false);
            }
        });

        // 900ms linear fades; fillAfter keeps the panel at alpha 0 while it is hidden.
        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setDuration(900);
        mHideAnimation.setRepeatCount(0);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setInterpolator(new LinearInterpolator());

        mShowAnimation = new AlphaAnimation(0, 1);
        mShowAnimation.setDuration(900);
        mShowAnimation.setRepeatCount(0);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setInterpolator(new LinearInterpolator());

        // From the enlarged scale down to 0 around the centre in 300ms; fillAfter is false, so the
        // view returns to the scale set in onAnimationEnd.
        mBtnScaleHideAnimation = new ScaleAnimation(mScaledClickBtnScale, 0, mScaledClickBtnScale, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mBtnScaleHideAnimation.setDuration(300);
        mBtnScaleHideAnimation.setRepeatCount(0);
        mBtnScaleHideAnimation.setFillAfter(false);
        mBtnScaleHideAnimation.setInterpolator(new LinearInterpolator());
        mBtnScaleHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the shrink, restores the panel fade, then the button scale, then the
                // normal label and background.
                ShowOrHidePanelAnim(true);
                ShowOrHideGiftBtnByScaled(true);
                setSendGiftBtnLongClick(false);
            }
        });

        // Actions queued through hdAsync are bound to this controller.
        hdAsync = HdAsync.with(this);
    }


    /**
     * Wraps OnDemandDrawable.getDrawable with the shell activity as context and the given frame
     * listener.
     */
    private OnDemandDrawable loadAnimation(int resId, OnDemandDrawable.OnAnimationListener listener) {
        return OnDemandDrawable.getDrawable(getShellActivity(), resId, listener);
    }


    /**
     * setContentView must come first because every findViewById below relies on it; the pager
     * logic needs mDotView from initDotView, and setSendGiftBtnLongClick needs the views found by
     * initRewardBtn.
     */
    private void initView() {
        getShellActivity().setContentView(R.layout.qz_reward_gift_activity);
        // Offscreen start offset of 276dp, read by both enter-spring listeners.
        ACTIVITY_INIT_TRANSLATION = ViewUtils.dpToPx(276);
        mActivityRootView = findViewById(R.id.reward_gift_activity_root_view);

        LiveVideoEnvPolicy.g().disableCloseGesture(getShellActivity());

        //初始化小气泡的实现
        initBubleView();
        //初始化动画的实现
        initAnimView();

        mRewardActivityMainLayout = findViewById(R.id.reward_gift_activity_main_layout);

        //Dot显示的View对象---->这里涉及到Dot显示对象的一些信息
        initDotView();
        // Snapshot of the service's list, replaced when event 1 arrives.
        mGiftList = RewardGiftService.getInstance().getGiftList();
        //点击发送礼物的按钮
        initRewardBtn();

        //初始化礼物的ViewPager
        mGiftScrollViewPagerLogic = new GiftScrollViewPagerLogic(getShellActivity(), this, mDotView, findViewById(R.id.reward_gift_dot_view_place_holder));
        LayoutInflater inflater = LayoutInflater.from(getShellActivity());
        mGiftScrollViewPagerLogic.init(inflater);

        initNormalAnchorView();
        setSendGiftBtnLongClick(false);
        initOpenVipAlertDialog();
    }

    /**
     * Shows either the VIP purchase entry for a normal anchor or the balance row with an add
     * button; since initDatas sets isNormalAnchor to false, the balance row is the one shown.
     */
    private void initNormalAnchorView() {
        /**
         * 获得选择礼物的个数的View对象
         */
        initGiftNumberChooseView();
        //普通主播，打开Vip充值按钮
        if (isNormalAnchor) {
            mKaiTongHuangZuanView = findViewById(R.id.reward_gift_kai_huang_zuan_view);
            mHuangZuanText = (TextView) findViewById(R.id.reward_gift_huang_zuan_text);
            // A nonzero VIP type switches the label and marks the user as VIP for goToVipPage.
            if (LiveVideoEnvPolicy.g().getVipType() != 0) {
                mHuangZuanText.setText("续费黄钻");
                loginUserIsVip = true;
            }
            mKaiTongHuangZuanView.setOnClickListener(this);
            mKaiTongHuangZuanView.setVisibility(View.VISIBLE);
        }
        //非黄钻充值的主播(充值那些咖啡币或者是星星币的)
        else {
            mMonneyInfoView = findViewById(R.id.reward_gift_monney_info_view);
            mMonneyInfoView.setVisibility(View.VISIBLE);
            mMonneyDescText = (TextView) findViewById(R.id.reward_gift_activity_monney_desc);
            // Initial text comes from the service's cached balance.
            mMonneyDescText.setText(getMonneyText(RewardGiftService.getInstance().getBanlance()));
            mAddMonneyBtn = (TextView) findViewById(R.id.reward_gift_activity_add_monney_btn);
            mAddMonneyBtn.setOnClickListener(this);
            if (LiveVideoUtil.isGooglePlay()) {
                mAddMonneyBtn.setVisibility(View.GONE);
            }
        }

        // Swaps the coin icon when the service reports star coins.
        if (RewardGiftService.getInstance().isUseStarCoin()) {
            ImageView iv = (ImageView) findViewById(R.id.reward_gift_activity_xingxingbi_icon);
            iv.setImageResource(R.drawable.reward_gift_xingxing_bi_star_coin);
        }
    }

    /**
     * 初始化分页指示点
     */
    private void initDotView() {
        // Selected-dot drawable for the page indicator.
        mDotView = (DotNumberView) findViewById(R.id.reward_gift_activity_dot);
        mDotView.setSelectedImageDrawable(R.drawable.qz_selector_round2);
    }


    /**
     * Reads the room, anchor and grow-level extras and resets the tap counter; must run before
     * initView.
     */
    private void initDatas() {
        /**连击，连送，免费送**/
        mContinueClickRewardBtnTimes = 0;

        //拿到房间Id，anchorId 的信息
        mRoomId = getIntent().getStringExtra("liveVideoRoomId");
        mAnchorId = getIntent().getStringExtra("liveVideoAnchorId");
        mGrowLevel =  getIntent().getIntExtra("livevideousergrowlevel", 0);
        // Overrides the field default of true, so the non-normal-anchor branches are the ones
        // taken.
        isNormalAnchor = false;
    }

    /**
     * Subscribes to events 1, 2, 4 and 7 of source "live_video_reward", delivered to
     * onEventUIThread on the UI thread.
     */
    private void initInteresthing() {
        //对于一些事情通过observer的模式来做
        EventCenter.getInstance().addUIObserver(this, "live_video_reward", 1, 2, 4, 7);

    }

    /**
     * Set in onShellActivityCreate and passed to every low-balance dialog.
     */
    private RewardMoneyNotEnoughDialog.OnDialogEvent mOnDialogEvent;
    /**
     * Makes goToVipPage send serviceType 3 rather than 1.
     */
    private boolean loginUserIsVip;
    /**
     * Set when the user leaves to recharge; cleared on resume after the balance is requested
     * again.
     */
    private boolean mHasAddMonney = false;
    /**
     * Set by goToVipPage; cleared on resume after the gift list is requested again.
     */
    private boolean mHasOpenVip = false;
    /**
     * Builds the send bubble inside its parent layout with a 288dp bottom margin and the current
     * account as sender.
     */
    private void initBubleView() {
        LinearLayout bubleViewRoot = (LinearLayout) findViewById(R.id.reward_gift_buble_parent);
        mBubleView = new RewardGiftBubleView(this, bubleViewRoot);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBubleView.getLayoutParams();
        layoutParams.leftMargin = RewardGiftUtil.dpToPx(0);
        layoutParams.bottomMargin = RewardGiftUtil.dpToPx(288);
        mBubleView.setLayoutParams(layoutParams);
        mBubleView.setSenderUin(String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe()));
        mBubleView.setmBubleDisappearListener(new RewardGiftBubleView.BubleDisappearAnimFinish() {
            @Override
            public void onBubleFinishListener(Gift GiftSend, String strSendUIN) {
            }
        });
    }

    /**
     * Both the special and the Baoji view come from the service rather than from this layout.
     */
    private void initAnimView() {
        mBigAnimView = (FrameLayout) findViewById(R.id.reward_gift_anim_view);
        mGiftSpecialAnimView = RewardGiftService.getInstance().getGiftSpecialAnimView();
        mGiftBaojiAnimView = RewardGiftService.getInstance().getGiftBaojiAnimView();
    }


    /**
     * The count chooser is bound to mDisplayGiftNumerView; its getChooseSendGiftNumber supplies
     * the count for single sends.
     */
    private void initGiftNumberChooseView() {
        mDisplayGiftNumerView = (TextView) findViewById(R.id.choose_number_gift_view);
        mDisplayGiftNumerView.setOnClickListener(this);
        mDisplayGiftNumerView.setVisibility(View.INVISIBLE);
        mGiftNumberChooseView = new RewardGiftNumberChooseView(getShellActivity(), mDisplayGiftNumerView);
    }

    /**
     * Runs on the main looper through hdAsync; when the animation, the view or its drawable is
     * missing, the service is told at once that the big animation is finished instead of starting
     * it.
     */
    private void startBaojiAnimation() {

        hdAsync.then(new HdAsyncAction(Looper.getMainLooper()) {
            @Override
            public HdAsyncResult call(Object unused) {
                if (RewardGiftService.getInstance().getBaojiAnimation() == null || mGiftBaojiAnimView == null
                        || mGiftBaojiAnimView.getDrawable() == null) {
                    RewardGiftService.getInstance().currentBigAnimFinish();
                } else {
                    RewardGiftService.getInstance().getBaojiAnimation().start();
                    if (mGiftBaojiAnimView != null)
                        mGiftBaojiAnimView.setVisibility(View.VISIBLE);
                }
                return doNext(true);
            }
        }).call();

    }

    /**
     * Stops and hides the Baoji animation only when it is running; otherwise does nothing.
     */
    private void stopBaojiAnimation() {

        hdAsync.then(new HdAsyncAction(Looper.getMainLooper()) {
            @Override
            public HdAsyncResult call(Object unused) {
                if (RewardGiftService.getInstance().getBaojiAnimation() == null
                        || !RewardGiftService.getInstance().getBaojiAnimation().isRunning()) {

                } else {
                    RewardGiftService.getInstance().getBaojiAnimation().stop();
                    if (mGiftBaojiAnimView != null)
                        mGiftBaojiAnimView.setVisibility(View.GONE);
                }

                return doNext(true);
            }
        }).call();

    }

    /**
     * The button starts INVISIBLE and unclickable; the enter spring shows it and
     * onGiftViewItemClick makes it clickable.
     */
    private void initRewardBtn() {
        mRewardViewGroup = (ViewGroup) findViewById(R.id.reward_gift_viewgroup);
        mRewardViewGroupText = (TextView) findViewById(R.id.reward_gift_viewgroup_text);
        mRewardViewGroupBG = (CircleAnimImageView) findViewById(R.id.reward_gift_viewgroup_bg);
        mRewardViewGroupCircle = (ImageView) findViewById(R.id.reward_gift_light_circle);
        mRewardViewGroup.setVisibility(View.INVISIBLE);
        mRewardViewGroupCircle.setVisibility(View.INVISIBLE);
        mRewardViewGroup.setClickable(false);
        mRewardViewGroup.setOnClickListener(this);
        mRewardViewGroup.setOnLongClickListener(this);
        // Returns false on the normal path so click and long-click still fire; returns true only
        // when the privilege check fails, which consumes the touch and shows the VIP dialog
        // instead of sending.
        mRewardViewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean res = false;
                if (mCurrentSelectedGift == null) {
                    return res;
                }

                //进行Vip的权限的检查
                if (!userPrivilegeCanSendGift(mCurrentSelectedGift)) {
                    popOpenVipAlertDialog();
                    res = true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A gift with no free sends left is ignored on press.
                        if(mCurrentSelectedGift.freeNum == 0) return res; //当选择的送出的礼物为0
                        mRewardBtnPressDown = true;
                        // Compares chosen count times price with the balance and pops the
                        // low-balance dialog on a shortfall, before any combo visuals start.
                        if (IsPopNotEnoughMoneyWindow()) {
                            return res;
                        }
                        // The hint bubble shows once per process, guarded by the static flag, and
                        // only while the button is not already in combo state.
                        if (!mIsBtnDoubleClickState && !RewardGiftUtil.bContinueSendNoticeShow) {
                            setNoticeViewVisiblity();
                            RewardGiftUtil.bContinueSendNoticeShow = true;
                        }
                        // Bounces only if already in combo state, then enters combo state, so the
                        // first tap enlarges the button and later taps also bounce it.
                        checkAndPlayDoubleAnim(true);
                        setSendGiftBtnDoubleClick(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        // Releasing always lets the press spring return to rest.
                        checkAndPlayDoubleAnim(false);
                        // A release after onLongClick, or during the first spin cycle, ends the
                        // hold: the button shrinks and whatever was added is sent.
                        if (mRewardBtnLongClicked || mIsPlayingLongClickAnim) {
                            mRewardBtnLongClicked = false;
                            // Passes the just-cleared false, which starts the shrink animation
                            // whose end restores the panel.
                            ShowOrHideGiftBtnByScaled(mRewardBtnLongClicked);
                            if (mCurrentSelectedGift == null) {
                                return res;
                            }
                            // Nothing is reported or sent if the repeater added no gift.
                            if (mCurrentContinueSendGiftNumber > 0) {
                                RewardGiftReportHelper.longClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
                                continueSendingGift();
                            }
                        }
                        // Turning this false stops the hold repeater at its next run.
                        mRewardBtnPressDown = false;
                    }
                }
                return res;
            }
        });
    }

    /**
     * True while the button shows the combo look after a press; cleared when the ring ends or
     * stops.
     */
    private boolean mIsBtnDoubleClickState = false;

    /**
     * Scales the button and switches its label and background; with no selected gift the disabled
     * background is used in either state.
     */
    protected void setSendGiftBtnDoubleClick(boolean isDoubleClick) {
        mIsBtnDoubleClickState = isDoubleClick;
        scaleSendGiftBtn(mIsBtnDoubleClickState);
        if (mIsBtnDoubleClickState) {
            if (mCurrentSelectedGift != null) {
                mRewardViewGroupBG.startAnim();
                mRewardViewGroupText.setText("连击");
                mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_combo));
            } else {
                mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_viewgroup_disable_bg));
            }
        } else {
            if (mCurrentSelectedGift != null) {
                mRewardViewGroupText.setText("赠送");
                mRewardViewGroupBG.clearCircle();
                mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_button_normal));
            } else {
                mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_viewgroup_disable_bg));
            }
        }
    }


    /**
     * Sets the enlarged scale when true and scale 1 otherwise.
     */
    protected void scaleSendGiftBtn(boolean isDowmScale) {
        if (mRewardViewGroup != null) {
            if (isDowmScale) {
                ViewHelper.setScaleX(mRewardViewGroup, mScaledClickBtnScale);
                ViewHelper.setScaleY(mRewardViewGroup, mScaledClickBtnScale);
            } else {
                ViewHelper.setScaleX(mRewardViewGroup, 1.0f);
                ViewHelper.setScaleY(mRewardViewGroup, 1.0f);
            }
        }
    }


    /**
     * Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, plus 0.5 gives 23.0, truncated to
     * 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * On press the spring is popped only in combo state, so the first tap does not bounce; on
     * release it is always let go.
     */
    protected void checkAndPlayDoubleAnim(boolean isDown) {
        if (isDown) {
            if (mIsBtnDoubleClickState) {
                mDoubleHitScaleAnimation.popAnimation(true);
            }
        } else {
            mDoubleHitScaleAnimation.popAnimation(false);
        }
    }

    /**
     * Does nothing unless the panel is visible; while hidden the grid cells are unclickable so the
     * gift cannot change during a hold.
     */
    protected void ShowOrHidePanelAnim(boolean isShow) {
        if (mRewardActivityMainLayout != null && mRewardActivityMainLayout.getVisibility() == View.VISIBLE) {
            mRewardActivityMainLayout.clearAnimation();
            if (isShow) {
                mRewardActivityMainLayout.startAnimation(mShowAnimation);
                mGiftScrollViewPagerLogic.setGrideViewItemClickable(true);
            } else {
                mRewardActivityMainLayout.startAnimation(mHideAnimation);
                mGiftScrollViewPagerLogic.setGrideViewItemClickable(false);
            }
        }
    }

    /**
     * Showing resets the scale to 1 at once; hiding plays the shrink animation instead.
     */
    protected void ShowOrHideGiftBtnByScaled(boolean isShow) {
        if (mRewardViewGroup != null) {
            if (isShow) {
                ViewHelper.setScaleX(mRewardViewGroup, 1.0f);
                ViewHelper.setScaleY(mRewardViewGroup, 1.0f);
            } else {
                mRewardViewGroup.startAnimation(mBtnScaleHideAnimation);
            }
        }
    }

    /**
     * True only during the first spin cycle; also cleared by setSendGiftBtnLongClick(false).
     */
    private boolean mIsPlayingLongClickAnim;
    /**
     * The hold look is the enlarged button, the combo label, the combo background and a visible
     * spinning circle, with the spin posted 10ms later; turning it off resets scale, label, circle
     * and background.
     */
    protected void setSendGiftBtnLongClick(boolean longClick) {
        if (longClick) {
            ViewHelper.setScaleX(mRewardViewGroup, mScaledClickBtnScale);
            ViewHelper.setScaleY(mRewardViewGroup, mScaledClickBtnScale);
            mRewardViewGroupText.setText("连击");
            mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_combo));
            mRewardViewGroupCircle.setVisibility(View.VISIBLE);

            RewardGiftUtil.postRunnableToUIThread(new Runnable() {
                @Override
                public void run() {
                    mRewardViewGroupCircle.startAnimation(mRoteAnimation);
                }
            }, 10);

        } else {
            ViewHelper.setScaleX(mRewardViewGroup, 1.0f);
            ViewHelper.setScaleY(mRewardViewGroup, 1.0f);
            mRewardViewGroupText.setText("赠送");
            mIsPlayingLongClickAnim = false;
            mRewardViewGroupCircle.clearAnimation();
            mRewardViewGroupCircle.setVisibility(View.INVISIBLE);

            if (mCurrentSelectedGift != null)
                mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_button_normal));
            else
                mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_viewgroup_disable_bg));

        }
    }

    /**
     * Built once in initView and reused for every VIP prompt.
     */
    private QzoneAlertDialog mOpenVipAlert;

    /**
     * The positive button dismisses and then opens the VIP page; the negative button only
     * dismisses.
     */
    private void initOpenVipAlertDialog() {
        QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(getShellActivity());
        builder.setMessageGravity(Gravity.CENTER);
        builder.setMessage("该礼物为黄钻专属,开通黄钻后可送更多礼物，确认开通?");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("开通黄钻", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOpenVipAlert.dismiss();
                goToVipPage();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOpenVipAlert.dismiss();
            }
        });
        mOpenVipAlert = builder.create();
    }


    //弹出开通黄钻的提示框
    private void popOpenVipAlertDialog() {
        // Null only if called before initOpenVipAlertDialog has run.
        if (mOpenVipAlert != null) {
            mOpenVipAlert.show();
        }
    }

    /**
     * Prefixes the balance with the label and a space, e.g. 120 becomes label + " 120".
     */
    private String getMonneyText(int monney) {
        return "余额 " + monney;
    }

    /**
     * Before switching, any combo of the previous gift is flushed; then the new flat index is
     * computed and the button made clickable.
     */
    @Override
    public void onGiftViewItemClick(int pagePostion, int positionInPage) {
        super.onGiftViewItemClick(pagePostion, positionInPage);
        //切换礼物前先把未发出的连击发出去
        if (mContinueClickRewardBtnTimes > 1) {
            // More than one tap means a combo may be pending, so its timed flush is cancelled and
            // done now for the old gift.
            RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
            RewardGiftReportHelper.continueClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
            continueSendingGift();
        } else if (mContinueClickRewardBtnTimes == 1) {
            // One tap means only the single send happened; the timer is cancelled and the click
            // time cleared so the next tap starts fresh, and continueSendingGift sends only if the
            // count is at least 1.
            RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
            mLastClickRewardBtnTime = 0;
            continueSendingGift();
        }
        mContinueClickRewardBtnTimes = 0;
        // For example, with 8 gifts per page, page 2 position 3 gives 8 * 2 + 3 = 19.
        int mCurrentGiftIndex = (mGiftScrollViewPagerLogic.NUMBER_GIFT_ONE_PAGE * pagePostion) + positionInPage;
        mCurrentSelectedGiftIndex = mCurrentGiftIndex;
        // An index past the list end, such as an empty cell on the last page, clears the
        // selection.
        if (mCurrentGiftIndex < mGiftList.size()) {
            mCurrentSelectedGift = mGiftList.get(mGiftScrollViewPagerLogic.NUMBER_GIFT_ONE_PAGE * pagePostion + positionInPage);
            RewardGiftReportHelper.clickChooseGift(mCurrentSelectedGift);
            mRewardViewGroup.setClickable(true);
        } else {
            //选择了无效的按钮,重置
            mCurrentSelectedGift = null;
        }
        //设置赠送按钮背景
        if (mCurrentSelectedGift != null && mRewardViewGroupBG != null) {
            mRewardViewGroupBG.setImageDrawable(getShellActivity().getResources().getDrawable(R.drawable.reward_gift_button_normal));
        }

        //设置赠送按钮文字颜色
        if (mCurrentSelectedGift != null && mRewardViewGroupText != null) {
            // Active text color for the send button once a gift is chosen.
            mRewardViewGroupText.setTextColor(0xffa64600);
        }
    }

    /**
     * Hint bubble over the send button, shown once per process by the touch listener.
     */
    private void setNoticeViewVisiblity() {
        QzoneGuideBubbleHelper.getInstance().showGuideBubble(getShellActivity(), mRewardViewGroup, "长按可连发礼物", 0,
                14, 5f, 10, 3000, true);
    }

    /**
     * 发送礼物时向下层评论列表投递一条本地礼物消息
     */
    private int mSuitInnerChooseGift;

    /**
     * Builds a local comment entry for the lower comment list: first the selected gift with
     * giftType 0, then one entry per suite member the service knows with giftType 1, all with type
     * 999 and count mSuitInnerChooseGift.
     */
    private void sendFackMessageToLow() {
        CommentListInfo msg = new CommentListInfo();
        ArrayList<SpecialMsg> msgList = new ArrayList<SpecialMsg>();
        //首先放入一个特殊的礼物
        SpecialMsg special = new SpecialMsg();
        GiftMsg gift = new GiftMsg();
        gift.nick = LiveVideoEnvPolicy.g().getNickname();
        gift.num = mSuitInnerChooseGift;
        gift.gift = com.syteria.commoncode.module.livevideo.model.base.Gift.giftFromJce(mCurrentSelectedGift);

        gift.giftType = 0;
        special.giftMsg = gift;
        special.type = 999;
        msgList.add(special);

        ArrayList<String> mSuiteTypeListTemp = mCurrentSelectedGift.vecSuitGiftID;
        FLog.i("RewardGiftViewController", mCurrentSelectedGift.giftID + "  num=" + mSuitInnerChooseGift);

        if (mSuiteTypeListTemp != null && mSuiteTypeListTemp.size() != 0) {
            FLog.i("RewardGiftViewController", mCurrentSelectedGift.giftID + " is suite num=" + mSuitInnerChooseGift);
            int size = mSuiteTypeListTemp.size();
            for (int i = 0; i < size; i++) {
                String temp = mSuiteTypeList.get(i);
                Gift tempGift = RewardGiftService.getInstance().getGiftFromGiftID(temp);
                if (tempGift == null) continue;
                // Marks each member as a continuous send when the count is not 1; this writes to
                // the gift object the service returned.
                if (mSuitInnerChooseGift != 1) {
                    tempGift.isContinuousSend = 1;
                } else {
                    tempGift.isContinuousSend = 0;
                }
                SpecialMsg memberSpecial = new SpecialMsg();
                GiftMsg memberGift = new GiftMsg();
                memberGift.nick = LiveVideoEnvPolicy.g().getNickname();
                memberGift.num = mSuitInnerChooseGift;
                memberGift.gift = com.syteria.commoncode.module.livevideo.model.base.Gift.giftFromJce(tempGift);
                memberGift.giftType = 1;
                memberSpecial.giftMsg = memberGift;
                memberSpecial.type = 999;
                msgList.add(memberSpecial);
            }
        }

        msg.vctCommentList = msgList;
        // Posted as event 9 on the reward event source for the comment list side to pick up.
        EventCenter.getInstance().post(new EventSource(EventConstant.LiveVideoReward.EVENT_SOURCE_NAME), 9, msg);
    }

    /**
     * Only counts of 10 or more trigger the Baoji effect, so 9 does nothing and 10 does; the
     * effect starts once the service reports the frames ready.
     */
    private void doBaojiAnim(Gift gift, int SendGiftNumber) {
        if (SendGiftNumber >= 10) {
            RewardGiftService.getInstance().doGiftBaojiAnim(new RewardGiftUtil.GetAnimPictureListener() {
                @Override
                public void onAnimPictureGetFinish(List<Drawable> r, int Resource_id, int totalAnimTime,
                                                   int timePerFrame) {
                    startBaojiAnimation();
                }
            }, gift, SendGiftNumber, true);
        }

    }

    /**
     * Sets the background on the Baoji view, using setBackground on API 16 and later and
     * setBackgroundDrawable before that.
     */
    private void setFramAnimBackground(Drawable d) {
        if (mGiftBaojiAnimView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mGiftBaojiAnimView.setBackground(d);
            } else {
                mGiftBaojiAnimView.setBackgroundDrawable(d);
            }
        }
    }

    /**
     * Only gifts RewardGiftUtil marks as special play an effect; when the frames come back null,
     * or no animation can be created, the service is told at once that the big animation is
     * finished.
     */
    private void doSpecialAnim(Gift gift, boolean isNormalGift) {
        //判断是否是一个需要播放特效的礼物
        if (RewardGiftUtil.isSpecialAniGift(gift)) {
            RewardGiftService.getInstance().doGiftSpecialAnim(new RewardGiftUtil.GetAnimPictureListener() {
                @Override
                public void onAnimPictureGetFinish(List<Drawable> r, int Resource_id, int totalAnimTime,
                                                   int timePerFrame) {
                    if (r == null) {
                        RewardGiftService.getInstance().currentBigAnimFinish();
                    } else {
                        ImageView view = null;
                        boolean isWholeScreen = false;
                        // All bits of WHOLE_SCREEN_MASK must be set in bitflag; both branches use
                        // the same view and differ only in the isWholeScreen argument.
                        if ((gift.bitflag & FenvoTecVideoConst.WHOLE_SCREEN_MASK)
                                == FenvoTecVideoConst.WHOLE_SCREEN_MASK) {
                            isWholeScreen = true;
                            view = mGiftSpecialAnimView;//Full screen anim
                        } else {
                            view = mGiftSpecialAnimView;
                        }
                        // Replaces mCurSendGiftAnim, so only the latest effect can be stopped by
                        // forceStopSendGiftAnim.
                        mCurSendGiftAnim = mRewardAnimationManger.createRewardAnimation(view, Resource_id, r,
                                totalAnimTime, timePerFrame, null, isWholeScreen);
                        if (mCurSendGiftAnim != null) {
                            final ImageView view2 = view;
                            // Shows the view at start and hides it at end or stop, reporting
                            // completion to the service in both endings.
                            mCurSendGiftAnim.setListener(new RewardAnimation.RewardAnimationListener() {
                                @Override
                                public void onAnimStart() {
                                    if (view2 != null) {
                                        view2.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimEnd() {
                                    RewardGiftService.getInstance().currentBigAnimFinish();
                                    if (view2 != null) {
                                        view2.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimStop() {
                                    RewardGiftService.getInstance().currentBigAnimFinish();
                                    if (view2 != null) {
                                        view2.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                            mCurSendGiftAnim.startAnimation();
                        } else {
                            RewardGiftService.getInstance().currentBigAnimFinish();
                        }
                    }
                }
            }, gift, gift.giftID, isNormalGift);
        }
    }

    /**
     * Stops and forgets the current special animation only while it is still playing; an idle one
     * stays referenced.
     */
    private void forceStopSendGiftAnim() {
        if (mCurSendGiftAnim != null) {
            if (!mCurSendGiftAnim.isIdle()) {
                mCurSendGiftAnim.stopAnimation();
                mCurSendGiftAnim = null;
            }
        }
    }

    /**
     * Compares chosen count times price with the balance, e.g. 10 × 50 = 500 against a balance of
     * 300 pops the dialog and returns true; needs a selected gift.
     */
    private boolean IsPopNotEnoughMoneyWindow() {
        int mTotalPrice = mGiftNumberChooseView.getChooseSendGiftNumber() * mCurrentSelectedGift.price;

        if (RewardGiftService.getInstance().getBanlance() < mTotalPrice) {
            RewardMoneyNotEnoughDialog.popDialog(getShellActivity(), mOnDialogEvent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * serviceType is 1 for a non-VIP user and 3 for a VIP one; mHasOpenVip makes the next resume
     * reload the gift list.
     */
    private void goToVipPage() {
        Intent intent = new Intent();
        intent.putExtra("aid", "an_dashang");
        intent.putExtra("direct_go", true);
        if (!loginUserIsVip) {
            intent.putExtra("serviceType", 1);
        } else {
            intent.putExtra("serviceType", 3);
        }
        LiveVideoEnvPolicy.g().jumpToOpenVip(getShellActivity(), 0, intent);
        mHasOpenVip = true;
    }

    /**
     * A null gift or one without privilege data counts as not allowed; otherwise the user's level
     * must be at least the gift's privilege_type.
     */
    private boolean userPrivilegeCanSendGift(Gift gift) {
        if (gift == null) return false;
        if (gift.privilege == null) {
            return false;
        }
        return RewardGiftService.getInstance().getCurrentUserPrivage() >= gift.privilege.privilege_type;
    }

    private void showLimitSendNotice(String noticeText) {
        ToastUtils.show(getShellActivity(), noticeText);
    }

    private void showNotNetWorkNotice() {
        showLimitSendNotice("当前无网络");
    }

    /**
     * Applies the free-send rules, then charges chosen count times price and starts every effect
     * of one send.
     */
    private void singleClickRewardGift() {
        int choseSendNumber = mGiftNumberChooseView.getChooseSendGiftNumber();
        int needMoney = choseSendNumber * mCurrentSelectedGift.price;

        // freeNum 0 means no sends left; freeNum at least the count is deducted (5 left, 3 chosen
        // leaves 2); otherwise a limited gift with too few left is refused (3 left, 5 chosen), and
        // only the unlimited value -1 passes.
        if (mCurrentSelectedGift.freeNum == 0) {
            showLimitSendNotice("可赠送次数已用完");
            return;
        } else if (mCurrentSelectedGift.freeNum >= choseSendNumber) {
            mCurrentSelectedGift.freeNum -= choseSendNumber;
            mGiftScrollViewPagerLogic.notifyGiftDataChanged();
        } else {
            if (mCurrentSelectedGift.freeNum != IS_NOT_LIMIT_GIFT) {
                showLimitSendNotice("可赠送次数不够");
                return;
            }
        }
        // Marks the first tap of a possible combo; the next tap inside the window is then counted
        // by onClick.
        mContinueClickRewardBtnTimes = 1;
        FLog.i("RewardGiftViewController", "singleClickReward");
        if (RewardGiftService.getInstance().getBanlance() >= needMoney) {
            // Charged locally before the request; a failure event refunds it through mLastSendGift
            // and mLastSendGiftNumber.
            RewardGiftService.getInstance().costBanlance(needMoney);
            ArrayList<String> mSuiteTypeListTemp = mCurrentSelectedGift.vecSuitGiftID;
            if (mSuiteTypeListTemp != null && mSuiteTypeListTemp.size() != 0) {
                // Stores the suite ids in the static list and reposts the suite effect runnable,
                // removing any pending one first so it runs once.
                mSuiteTypeList = mSuiteTypeListTemp;
                RewardGiftUtil.removeRunnableOfUIThread(mSuitTypeDoAnimRunnable);
                RewardGiftUtil.postRunnableToUIThread(mSuitTypeDoAnimRunnable, 0);
            }
            mLastSendGift = mCurrentSelectedGift;
            mLastSendGiftNumber = choseSendNumber;
            // Count that sendFackMessageToLow puts in the comment entry for this send.
            mSuitInnerChooseGift = choseSendNumber;
            mBubleView.sendGift(mCurrentSelectedGift, LiveVideoEnvPolicy
                    .g().getNickname(), choseSendNumber, mGrowLevel);
            RewardGiftService.getInstance().notifySendGiftBubleVisible();
            doSpecialAnim(mCurrentSelectedGift, true);
            // The false flag marks a single send; continueSendingGift passes true.
            RewardGiftService.getInstance().SendGiftReq(mCurrentSelectedGift, mRoomId, mAnchorId, choseSendNumber, false, null);
            FLog.i("RewardGiftViewController", "singleclick");
            //先插入一个包进入到recylylerView
            //lowerView通过eventbus
            sendFackMessageToLow();
            //发送Gift Report Data
            RewardGiftReportHelper.clickRewardGift(mCurrentSelectedGift, mAnchorId, choseSendNumber, isNormalAnchor);
            doBaojiAnim(mCurrentSelectedGift, choseSendNumber);
            RewardGiftUtil.removeRunnableOfUIThread(mBubleViewDisappearRunnable);
            // The bubble hides after the display time; each send removes the pending hide and
            // schedules it again.
            RewardGiftUtil.postRunnableToUIThread(mBubleViewDisappearRunnable, CONTINUE_CLICK_BUBLE_VIEW_DISPLAY_TIME);
            if (!isNormalAnchor) mMonneyDescText.setText(getMonneyText(RewardGiftService.getInstance().getBanlance()));
        } else {
            RewardMoneyNotEnoughDialog.popDialog(getShellActivity(), mOnDialogEvent);
        }
    }

    /**
     * Timings from RewardGiftUtil: the hold repeat interval, the tap combo window and the bubble
     * display time.
     */
    private final int LONG_CLICK_CONTINUE_SEND_FREQUENCY = RewardGiftUtil.LONG_CLICK_SEND_FREQUENCY;
    private final int NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY = RewardGiftUtil.NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY;
    private final int CONTINUE_CLICK_BUBLE_VIEW_DISPLAY_TIME = RewardGiftUtil.STOP_CONTINUE_REWARD_BUBLE_DISPLAY_TIME;

    /**
     * Button sizes in pixels for the normal, enlarged and ring states; their ratios give
     * mScaledClickBtnScale and the ring size.
     */
    private final int SEND_GIFT_IMAGE_NORMAL_SIZE = ViewUtils.dpToPx(45);
    private final int SEND_GIFT_IMAGE_DOUBLE_SIZE = ViewUtils.dpToPx(49);
    private final int SEND_GIFT_IMAGE_CD_SIZE = ViewUtils.dpToPx(55);
    /**
     * Stays 1.0 until initAnimation sets the 49/45 ratio.
     */
    private float mScaledClickBtnScale = 1.0f;

    /**
     * Dispatches on view id: the send button, the add-money button, the count chooser and the VIP
     * entry.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.reward_gift_viewgroup) {
            if (mCurrentSelectedGift == null) {
                return;
            }
            // Network state 2 is treated as offline and blocks the send.
            if (RewardGiftUtil.getCurrentNetWorkState() == 2) {
                showNotNetWorkNotice();
                return;
            }
            int choseSendNumber = mGiftNumberChooseView.getChooseSendGiftNumber();
            // A combo tap always adds one gift, so the price of one is checked, unlike single
            // sends, which use the chosen count.
            int needMoney = mCurrentSelectedGift.price;
            if (mContinueClickRewardBtnTimes == 0) {
                // The first tap of a new combo is always handled as a single send.
                mLastClickRewardBtnTime = 0;
            }
            // A tap continues the combo only within the window after the previous tap: with a
            // 1000ms window and the last tap at t=5000, a tap at 5600 continues (5000 > 4600)
            // while one at 6200 is a new single send (5000 > 5200 is false).
            if (mLastClickRewardBtnTime > System.currentTimeMillis() - NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY) {
                FLog.i("RewardGiftViewController", "continueRewardBtn =" + mContinueClickRewardBtnTimes);
                // Unlimited gifts, and gifts with free sends left, add one to the batch and push
                // the flush back to the window plus 300ms; a gift with none left sends the batch
                // and stops.
                if(mCurrentSelectedGift.freeNum == IS_NOT_LIMIT_GIFT && RewardGiftService.getInstance().getBanlance() >= needMoney) {
                    mContinueClickRewardBtnTimes ++;
                    mCurrentContinueSendGiftNumber ++;
                    RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                    // Rescheduled on each tap, so the flush fires only after the taps stop.
                    RewardGiftUtil.postRunnableToNormalThread(mNormalClickContinueSendRunnable, NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY + 300);
                }else if(mCurrentSelectedGift.freeNum > 0 && RewardGiftService.getInstance().getBanlance() >= needMoney) {
                    mCurrentSelectedGift.freeNum --;
                    mGiftScrollViewPagerLogic.notifyGiftDataChanged();
                    mContinueClickRewardBtnTimes ++;
                    mCurrentContinueSendGiftNumber ++;
                    RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                    RewardGiftUtil.postRunnableToNormalThread(mNormalClickContinueSendRunnable, NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY + 300);
                }else if(mCurrentSelectedGift.freeNum == 0 && RewardGiftService.getInstance().getBanlance() >= needMoney)  {
                    RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                    RewardGiftReportHelper.continueClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
                    continueSendingGift();
                    showLimitSendNotice("可赠送次数已用完");
                    // Because of the return, the click time stays 0 and the next tap is a new
                    // single send.
                    mLastClickRewardBtnTime = 0;
                    return;
                }
                // Each counted tap charges one unit and shows the bubble with the tap count; the
                // bubble hide timer and suite effects start again.
                if (RewardGiftService.getInstance().getBanlance() >= needMoney) {
                    RewardGiftService.getInstance().costBanlance(needMoney);
                    mBubleView.sendGift(mCurrentSelectedGift, LiveVideoEnvPolicy
                            .g().getNickname(), choseSendNumber, mGrowLevel, mContinueClickRewardBtnTimes);
                    RewardGiftService.getInstance().notifySendGiftBubleVisible();
                    doSpecialAnim(mCurrentSelectedGift, true);
                    RewardGiftUtil.removeRunnableOfUIThread(mBubleViewDisappearRunnable);
                    RewardGiftUtil.postRunnableToUIThread(mBubleViewDisappearRunnable, CONTINUE_CLICK_BUBLE_VIEW_DISPLAY_TIME);
                    if (!isNormalAnchor) mMonneyDescText.setText(getMonneyText(RewardGiftService.getInstance().getBanlance()));
                    // The comment entry written at flush time carries the whole batch count.
                    mSuitInnerChooseGift = mCurrentContinueSendGiftNumber;
                    ArrayList<String> mSuiteTypeListTemp = mCurrentSelectedGift.vecSuitGiftID;
                    if (mSuiteTypeListTemp != null && mSuiteTypeListTemp.size() != 0) {
                        mSuiteTypeList = mSuiteTypeListTemp;
                        RewardGiftUtil.removeRunnableOfUIThread(mSuitTypeDoAnimRunnable);
                        RewardGiftUtil.postRunnableToUIThread(mSuitTypeDoAnimRunnable, 0);
                    }

                }else {
                    // Too little balance ends the combo: the pending batch is sent now and the
                    // low-balance dialog is shown.
                    RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                    RewardGiftReportHelper.continueClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
                    continueSendingGift();
                    RewardMoneyNotEnoughDialog.popDialog(getShellActivity(), mOnDialogEvent);
                    mLastClickRewardBtnTime = 0;
                }
            } else {
                singleClickRewardGift();
            }
            // Stamps this click as the start of the next window.
            mLastClickRewardBtnTime = System.currentTimeMillis();
        } else if (viewId == R.id.reward_gift_activity_add_monney_btn) {
            // Opens the pay page; mHasAddMonney makes the next resume fetch the balance.
            LiveVideoEnvPolicy.g().jumpToBrowser(getShellActivity(), RewardGiftService.getInstance().getH5PayUrl());
            RewardGiftReportHelper.clickPayBtn();
            mHasAddMonney = true;
        } else if (viewId == R.id.choose_number_gift_view) {
            mGiftNumberChooseView.show();
            RewardGiftReportHelper.clickGiftNumberChooseView();
        } else if (viewId == R.id.reward_gift_kai_huang_zuan_view) {
            goToVipPage();
            RewardGiftReportHelper.clickVipBtn();
        }

    }

    /* Long click gift btn begin sending the gift */
    @Override
    public boolean onLongClick(View v) {
        // Starts the hold-to-send mode only for count 1; other counts fall back to one single
        // send, and free count and network are checked before anything changes on screen.
        boolean result = false;
        int viewId = v.getId();
        if (viewId == R.id.reward_gift_viewgroup) {
            if (mCurrentSelectedGift == null) {
                return result;
            }
            if(mCurrentSelectedGift.freeNum == 0) {
                showLimitSendNotice("可赠送次数已用完");
                return result;
            }
            if (RewardGiftUtil.getCurrentNetWorkState() == 2) {
                showNotNetWorkNotice();
                return result;
            }
            if (mGiftNumberChooseView.getChooseSendGiftNumber() != 1) {
                singleClickRewardGift();
                result = true;
                return result;
            }
            // Switches from the combo look to the hold look: ring stopped, spring released,
            // spinning circle shown, panel faded out and hint removed.
            mRewardViewGroupBG.stopAnim();
            checkAndPlayDoubleAnim(false);
            setSendGiftBtnLongClick(true);
            ShowOrHidePanelAnim(false);
            QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
            // Repeats every LONG_CLICK_CONTINUE_SEND_FREQUENCY ms while the button is held and the
            // count stays 1; each run adds one gift, charges one unit and reposts itself, and the
            // release handled by the touch listener sends the batch.
            RewardGiftUtil.postRunnableToUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mRewardBtnPressDown && mCurrentSelectedGift != null
                            && mGiftNumberChooseView.getChooseSendGiftNumber() == 1) {

                        int needMoney = mCurrentSelectedGift.price;

                        // Same free-count branches as combo taps; running out of free sends sends
                        // the batch and ends the repeat.
                        if(mCurrentSelectedGift.freeNum == IS_NOT_LIMIT_GIFT && RewardGiftService.getInstance().getBanlance() >= needMoney) {
                            mCurrentContinueSendGiftNumber ++;
                        }else if(mCurrentSelectedGift.freeNum > 0 && RewardGiftService.getInstance().getBanlance() >= needMoney) {
                            mCurrentSelectedGift.freeNum --;
                            mGiftScrollViewPagerLogic.notifyGiftDataChanged();
                            mCurrentContinueSendGiftNumber ++;
                        }else if(mCurrentSelectedGift.freeNum == 0 && RewardGiftService.getInstance().getBanlance() >= needMoney)  {
                            showLimitSendNotice("可赠送次数已用完");
                            RewardGiftReportHelper.longClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
                            continueSendingGift();
                            return;
                        }
                        if (RewardGiftService.getInstance().getBanlance() >= needMoney) {
                            RewardGiftService.getInstance().costBanlance(needMoney);
                            mBubleView.sendGift(mCurrentSelectedGift, LiveVideoEnvPolicy
                                    .g().getNickname(), 1, mGrowLevel);
                            doSpecialAnim(mCurrentSelectedGift, true);
                            RewardGiftService.getInstance().notifySendGiftBubleVisible();
                            RewardGiftUtil.removeRunnableOfUIThread(mBubleViewDisappearRunnable);
                            RewardGiftUtil.postRunnableToUIThread(mBubleViewDisappearRunnable, CONTINUE_CLICK_BUBLE_VIEW_DISPLAY_TIME);
                            if (!isNormalAnchor) mMonneyDescText.setText(getMonneyText(RewardGiftService.getInstance().getBanlance()));
                            mSuitInnerChooseGift = mCurrentContinueSendGiftNumber;
                            ArrayList<String> mSuiteTypeListTemp = mCurrentSelectedGift.vecSuitGiftID;
                            if (mCurrentSelectedGift.vecSuitGiftID != null && mSuiteTypeListTemp.size() != 0) {
                                mSuiteTypeList = mSuiteTypeListTemp;
                                RewardGiftUtil.removeRunnableOfUIThread(mSuitTypeDoAnimRunnable);
                                RewardGiftUtil.postRunnableToUIThread(mSuitTypeDoAnimRunnable, 0);
                            }
                        }else {
                            // Out of balance: the batch is sent, the dialog shown, and the repeat
                            // ends because the runnable does not repost.
                            RewardGiftReportHelper.longClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
                            continueSendingGift();
                            RewardMoneyNotEnoughDialog.popDialog(getShellActivity(), mOnDialogEvent);
                            return;
                        }
                        // Reposting this same runnable keeps the repeat going.
                        RewardGiftUtil.postRunnableToUIThread(this, LONG_CLICK_CONTINUE_SEND_FREQUENCY);
                    }
                }
            }, LONG_CLICK_CONTINUE_SEND_FREQUENCY);

            // Set after the repeater is posted; the next release sends the batch and clears it.
            mRewardBtnLongClicked = true;
            result = true;
        }
        return result;
    }


    /**
     * Room id from the intent, possibly null.
     */
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Tells the service the panel is closing, removes the bubble and reports it gone.
     */
    @Override
    public void onShellActivityFinish(Activity activity) {
        super.onShellActivityFinish(activity);
        RewardGiftService.getInstance().onRewardActivityFinish();
        mBubleView.removeBubleView();
        RewardGiftService.getInstance().notifySendGiftBubleGone();
    }

    /**
     * Removes any guide bubble still on screen.
     */
    @Override
    public void onShellActivityDestroy(Activity activity) {
        super.onShellActivityDestroy(activity);
        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
    }

    /**
     * Fires once taps have stopped for the window plus 300ms: sends the batch and resets the tap
     * counter so the next tap is a single send.
     */
    private Runnable mNormalClickContinueSendRunnable = new Runnable() {
        @Override
        public void run() {
            RewardGiftReportHelper.continueClickRewardGift(mCurrentSelectedGift, mAnchorId, mCurrentContinueSendGiftNumber, isNormalAnchor);
            continueSendingGift();
            mContinueClickRewardBtnTimes = 0;
        }
    };

    /**
     * Sends only when at least one gift is pending; e.g. 12 combo taps give one request with count
     * 12 plus the Baoji effect, then the send is recorded for a possible refund and the count
     * reset.
     */
    public void continueSendingGift() {
        if (mCurrentContinueSendGiftNumber >= 1) {
            sendFackMessageToLow();
            RewardGiftService.getInstance().SendGiftReq(mCurrentSelectedGift, mRoomId, mAnchorId, mCurrentContinueSendGiftNumber, true, null);
            doBaojiAnim(mCurrentSelectedGift, mCurrentContinueSendGiftNumber);
            mLastSendGift = mCurrentSelectedGift;
            mLastSendGiftNumber = mCurrentContinueSendGiftNumber;
            mCurrentContinueSendGiftNumber = 0;
        }
    }

    /**
     * Plays the special effect of each suite member id as a non-normal gift; ids the service does
     * not know are skipped.
     */
    private Runnable mSuitTypeDoAnimRunnable = new Runnable() {
        @Override
        public void run() {
            int size = mSuiteTypeList.size();
            for (int i = 0; i < size; i++) {
                String temp = mSuiteTypeList.get(i);
                Gift tempGift = RewardGiftService.getInstance().getGiftFromGiftID(temp);
                if (temp != null && tempGift != null) {
                    doSpecialAnim(tempGift, false);
                }
            }
        }
    };

    /**
     * Refunds the most recent send after event 4: price times count is added back (20 × 3 = 60),
     * and for limited gifts (freeNum 0 or more) the count returns to freeNum, while unlimited
     * gifts keep -1.
     */
    private void onSendFailedCallBack() {
        if (mLastSendGift != null) {
            showLimitSendNotice("礼物发送失败");
            int addMoneyCount =  mLastSendGift.price * mLastSendGiftNumber;
            if (addMoneyCount != 0) {
                RewardGiftService.getInstance().addBanlance(addMoneyCount);
                if (!isNormalAnchor) mMonneyDescText.setText(getMonneyText(RewardGiftService.getInstance().getBanlance()));
            }
            if (mLastSendGift.freeNum >= 0) {
                mLastSendGift.freeNum += mLastSendGiftNumber;
                mGiftScrollViewPagerLogic.updateGiftList();
            }
        }
    }

    /**
     * Handles only "live_video_reward" events: 1 reloads the list, 2 starts the quit animation, 4
     * refunds the last send and 7 refreshes the balance text.
     */
    @Override
    public void onEventUIThread(Event event) {
        if ("live_video_reward".equals(event.source.getName())) {
            switch (event.what) {
                //更新礼物列表
                case 1:
                    mGiftScrollViewPagerLogic.updateGiftList();
                    mGiftList = RewardGiftService.getInstance().getGiftList();
                    // The reloaded list holds new objects, so the selection is taken again by
                    // index; an out-of-range index keeps the old object.
                    if (mCurrentSelectedGiftIndex >= 0 && mCurrentSelectedGiftIndex < mGiftList.size()) {
                        mCurrentSelectedGift = mGiftList.get(mCurrentSelectedGiftIndex);
                    }
                    break;
                //退出打赏页面
                case 2:
                    startQuitAnimation();
                    break;
                case 4:
                    onSendFailedCallBack();
                    break;
                case 7:
                    if (!isNormalAnchor && mMonneyDescText != null) mMonneyDescText.setText(getMonneyText(RewardGiftService.getInstance().getBanlance()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the send bubble and tells the service it is gone; each send removes any pending run
     * and posts it again.
     */
    private Runnable mBubleViewDisappearRunnable = new Runnable() {
        @Override
        public void run() {
            FLog.i("giftbuble", "dispear");
            mBubleView.startHideAnimation();
            RewardGiftService.getInstance().notifySendGiftBubleGone();
        }
    };

}
