/*
 * Turns a footer gift icon into a tap-to-send button that gathers rapid taps into one send
 * request. Each tap checks the network, the free-send quota and the balance. It then deducts the
 * price locally, plays the gift animations and grows an overlay copy of the icon on a spring up to
 * a cap. It also restarts a debounce timer. The pending count is reported, posted locally as
 * comment messages and sent in one request when the timer fires, when quota or balance runs out,
 * or when a gift view with another index opens its overlay. The overlay shrinks back after a
 * delay, and end() restores the original icon; the bubble view and received-reward logic are
 * static, shared by every instance and released by removeGiftviewLayer().
 */
package com.syteria.commoncode.module.livevideo.ui;

import EVBEBEX.Gift;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.GiftMsg;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.reward.ReceiveOthersRewardMsgLogic;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftReportHelper;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftUtil;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimation;
import com.syteria.commoncode.module.livevideo.reward.anim.RewardAnimationManager;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardGiftBubleView;
import com.syteria.commoncode.module.livevideo.reward.ui.RewardMoneyNotEnoughDialog;
import com.syteria.commoncode.module.livevideo.ui.comments.CommentsManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoFooter;
import com.nineoldandroids.view.ViewHelper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.jalnovik.app.EventConstant;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;

import java.util.ArrayList;
import java.util.List;

public class FenvoTecGiftView implements View.OnClickListener, IObserver.main {
    private static final String TAG = "FenvoTecGiftView";
    /**
     * Shared by every instance: created lazily on the first tap of any gift view and released only
     * by removeGiftviewLayer(), which nulls it so a later tap rebuilds it.
     */
    private static RewardGiftBubleView mBubleView;

    /**
     * Static and shared as well; the first constructor call creates it, onClick and
     * mSuitTypeDoAnimRunnable use it for special animations, and removeGiftviewLayer() destroys
     * it.
     */
    private static ReceiveOthersRewardMsgLogic mReceiveOthersRewardMsgLogic;

    /**
     * Posted on the UI thread after each paid tap, with the previous post removed first, so the
     * bubble only starts hiding once taps stop for the display time.
     */
    private static Runnable mBubleViewDisappearRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBubleView != null) {
                mBubleView.startHideAnimation();
            }
        }
    };
    /**
     * The freeNum value that onClick treats as a gift with no send limit.
     */
    private final int IS_NOT_LIMIT_GIFT = -1;
    /**
     * Cap for the overlay's spring target; starting from 1.0 each paid tap multiplies by
     * SCALE_RATE (1.1, 1.21, 1.331, 1.4641, 1.6105, 1.7716) and the seventh tap's 1.9487 is
     * clamped to 1.875.
     */
    private final float MAX_SCALE_SIZE = 1.875f;
    /**
     * Delay in milliseconds before mGiftScaleBack sets the spring target back to 1.
     */
    private final int GIFT_SCALE_BACK_DURATION = 2 * 1000;
    private final float SCALE_RATE = 1.1f;
    private Gift mGift;
    private int mIndex;
    private LiveVideoFooter mFooter;
    private RewardAnimation mCurSendGiftAnim;
    private int mUserLevel = 0;
    private int mSuitInnerChooseGift;
    private ImageView mBigAnimView;
    private ImageView mGiftSpecialAnimView;
    private ImageView mGiftBaojiAnimView;
    private int mContinueClickRewardBtnTimes = 0;
    private long mLastClickRewardBtnTime;
    private ScaleAnimation scaleAnimation;
    private ArrayList<String> mSuiteTypeList;
    private String mRoomId;
    private String mAnchorId;
    private AsyncImageView mGiftView;
    private boolean viewHasBeenAdded = false;
    /**
     * Reused buffer for the icon's window x and y, applied as the overlay's left and top margins.
     */
    private int[] pos = new int[2];
    private ImageView giftIv;
    /**
     * Current spring target for the overlay; 1.0 means no enlargement, and both end() and
     * mGiftScaleBack put it back there.
     */
    private float mCurrentMaxScaleSize = 1.0f;
    private Spring spring;
    private SpringSystem mSpringSystem;
    /**
     * Multiplier of the next multiple of 10 pending gifts at which doBaojiAnim fires; reset to 1
     * after each send.
     */
    private int baojiCount = 1;
    /**
     * Taps counted since the last send; continueSendingGift sends this many gifts in one request
     * and then resets it to 0.
     */
    private int mCurrentContinueSendGiftNumber = 0;
    private ViewGroup mGiftRootView;
    private LiveShowRoomInfo mLiveShowRoomInfo;
    private RewardAnimationManager mRewardAnimationManger;
    private HdAsync hdAsync;
    private boolean mMoneyNotEnough = false;

    /**
     * Volatile so any thread calling isShow() sees the latest value written by onClick or end().
     */
    private volatile boolean mShow = false;

    /**
     * The spring only exists after initAnimation, so the final setEndValue(1) must come last;
     * until a tap creates the overlay the update listener has nothing to scale.
     */
    public FenvoTecGiftView(LiveVideoFooter footerView, AsyncImageView giftView, ViewGroup giftRootView, Gift gift, int index) {
        mFooter = footerView;
        mGiftRootView = giftRootView;
        mGiftView = giftView;
        mGift = gift;
        mIndex = index;
        initData();
        initUI();
        initAnimView();
        initListener();
        initAnimation();
        initReceiveOtherRewardLogic();
        addInteresting();
        spring.setEndValue(1);
    }

    /**
     * Casts the footer's attached activity to LiveVideoViewController; room id and anchor uid stay
     * null without room info, and the user level stays 0 without an activity.
     */
    private void initData() {
        if (mFooter != null) {
            mLiveShowRoomInfo = ((LiveVideoViewController) mFooter.mAttachActivity).getLiveShowRoomInfo();

            if (mLiveShowRoomInfo != null) {
                mRoomId = mLiveShowRoomInfo.roomID;
                mAnchorId = mLiveShowRoomInfo.owner.uid;
            }
        }

        if (mFooter != null && mFooter.mAttachActivity != null) {
            mUserLevel = ((LiveVideoViewController) mFooter.mAttachActivity).getLoginUser().growLevel;
        }
    }

    /**
     * Shows the gift's picture on the original icon; does nothing if either is null.
     */
    private void initUI() {
        if (mGiftView != null) {
            if (mGift != null) {
                mGiftView.setAsyncImage(mGift.picture);
                mGiftView.setVisibility(View.VISIBLE);// 需要显示出来
            }
        }
    }

    /**
     * All three views come from the RewardGiftService singleton, and mBigAnimView receives the
     * same special-animation view as mGiftSpecialAnimView.
     */
    private void initAnimView() {
        mRewardAnimationManger = new RewardAnimationManager(1);
        mGiftSpecialAnimView = RewardGiftService.getInstance().getGiftSpecialAnimView();
        mGiftBaojiAnimView = RewardGiftService.getInstance().getGiftBaojiAnimView();
        mBigAnimView = RewardGiftService.getInstance().getGiftSpecialAnimView();
    }

    /**
     * Creates the shared bubble only when none exists, sets it 316 dp down and tags it with the
     * current account's uin as sender.
     */
    private void initBubleView() {
        if (mBubleView == null) {
            mBubleView = new RewardGiftBubleView(mFooter.mAttachActivity, mGiftRootView);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBubleView.getLayoutParams();
            mBubleView.setY(RewardGiftUtil.dpToPx(316));
            mBubleView.setSenderUin(String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe()));
        }
    }

    private void initAnimation() {
        hdAsync = HdAsync.with(this);
        mSpringSystem = SpringSystem.create();
        // Origami tension 30 with friction 2 gives a lightly damped spring, so each new target
        // makes the overlay overshoot and bounce before settling.
        spring = mSpringSystem.createSpring().setSpringConfig(SpringConfig
                .fromOrigamiTensionAndFriction(30, 2));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if (giftIv != null) {
                    float currentValue = (float) spring.getCurrentValue();
                    // Pivot at bottom centre so the icon grows upward from its base.
                    ViewHelper.setPivotX(giftIv, giftIv.getWidth() / 2);
                    ViewHelper.setPivotY(giftIv, giftIv.getHeight());
                    ViewHelper.setScaleX(giftIv, currentValue);
                    ViewHelper.setScaleY(giftIv, currentValue);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Resting at 1.05 or above means the overlay is still enlarged, so a shrink is
                // scheduled; resting below that, as after mGiftScaleBack, ends the overlay and
                // restores the original icon.
                if (spring.getCurrentValue() >= 1.05f) {
                    RewardGiftUtil.postRunnableToUIThread(mGiftScaleBack, GIFT_SCALE_BACK_DURATION);
                } else {
                    end();
                }
            }

        });

        // Pivot at bottom centre (0.5, 1.0 of its own size) over 300 ms; a CycleInterpolator of
        // 0.5 follows sin(πt), rising to 1 and back to 0, so the scale goes 1.0 to 1.05 and back
        // in one pulse, used when the overlay is already at the cap.
        scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        //设置一个循环加速器
        scaleAnimation.setInterpolator(new CycleInterpolator(0.5f));

    }

    /**
     * Listens for type 1 events on the same source addGiftView posts to, so each instance learns
     * when another gift view opens its overlay.
     */
    public void addInteresting() {
        EventCenter.getInstance().addUIObserver(this, "live_video_outside_reward", 1);
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * Builds the overlay once and reuses it, sized like the original icon and placed at the icon's
     * window coordinates. It is added only when it has no parent, because end() merely hides it.
     */
    private void addGiftView() {
        if (giftIv == null) {
            giftIv = new ImageView(mFooter.mAttachActivity.getShellActivity());
        }

        giftIv.setVisibility(View.VISIBLE);

        giftIv.setImageDrawable(mGiftView.getDrawable());

        giftIv.setOnClickListener(this);

        mGiftView.getLocationInWindow(pos);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mGiftView.getWidth(), mGiftView.getHeight());
        lp.setMargins(pos[0], pos[1], 0, 0);

        if (giftIv != null && giftIv.getParent() == null) {
            mGiftRootView.addView(giftIv, lp);
        }

        viewHasBeenAdded = true;

        // Announces this index to every registered gift view; the others send their pending taps
        // in onEventUIThread, while this one ignores its own index.
        EventCenter.getInstance().post(new EventSource("live_video_outside_reward"), 1, mIndex);
    }

    /**
     * Static teardown of the shared bubble and received-reward logic; nulling both lets the next
     * tap or constructor recreate them.
     */
    public static void removeGiftviewLayer() {
        if (mBubleView != null) {
            mBubleView.removeBubleView();
            mBubleView = null;
        }

        if (mReceiveOthersRewardMsgLogic != null) {
            mReceiveOthersRewardMsgLogic.onDestroy();
            mReceiveOthersRewardMsgLogic = null;
        }

    }

    /**
     * Clearing viewHasBeenAdded makes the next tap re-run addGiftView, which repositions the
     * overlay and re-announces this index; called when the spring rests below 1.05 and when a tap
     * can't be paid.
     */
    public void end() {
        mShow = false;
        viewHasBeenAdded = false;
        mCurrentMaxScaleSize = 1.0f;
        mGiftView.setVisibility(View.VISIBLE);
        mFooter.hideOutsideGiftLayer();

        if (giftIv != null) {
            giftIv.setVisibility(View.GONE);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean isMoneyNotEnough() {
        return mMoneyNotEnough;
    }

    public void setMoneyNotEnough(boolean status) {
        mMoneyNotEnough = status;
    }

    /**
     * Swaps only the Gift reference, so price and freeNum checks use the new object from the next
     * tap.
     */
    public void updateGift(Gift gift) {
        mGift = gift;
    }

    /**
     * Debounced send: each counted tap removes and reposts this with a delay of
     * NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY + 300 ms, so it fires once taps pause, reporting and
     * sending the whole batch.
     */
    private Runnable mNormalClickContinueSendRunnable = new Runnable() {
        @Override
        public void run() {
            RewardGiftReportHelper.continueClickRewardGift(mGift, mAnchorId, mCurrentContinueSendGiftNumber, false);
            continueSendingGift(false);
        }
    };

    @Override
    public void onClick(View v) {
        // For state 2 the code only shows the no-network toast; nothing is counted or charged.
        if (RewardGiftUtil.getCurrentNetWorkState() == 2) {
            showNotNetWorkNotice();
        } else {
            // The overlay and the shared bubble are made before any branch uses them.
            if (!viewHasBeenAdded) {
                addGiftView();
            }

            if (mBubleView == null) {
                initBubleView();
            }

            int price = mGift.price;

            mShow = true;

            // freeNum -1 counts the tap with no limit, a positive freeNum also spends one free
            // send, and 0 sends the batch and stops. Example with freeNum 2: taps one and two
            // count and leave 0, tap three sends those 2 gifts, shows the toast and ends. With too
            // little balance none match and the final else runs.
            if (mGift.freeNum == -1 && RewardGiftService.getInstance().getBanlance() >= price) {
                // continueSendingGift is synchronized on this and is also run from the runnable
                // posted to the normal thread, so the increments take the same lock.
                synchronized (this) {
                    mContinueClickRewardBtnTimes++;
                    mCurrentContinueSendGiftNumber++;
                }

                RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                RewardGiftUtil.postRunnableToNormalThread(mNormalClickContinueSendRunnable, RewardGiftUtil.NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY + 300);

            } else if (mGift.freeNum > 0 && RewardGiftService.getInstance().getBanlance() >= price) {
                mGift.freeNum--;
                synchronized (this) {
                    mContinueClickRewardBtnTimes++;
                    mCurrentContinueSendGiftNumber++;
                }

                RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                RewardGiftUtil.postRunnableToNormalThread(mNormalClickContinueSendRunnable, RewardGiftUtil.NORMAL_CLICK_REWARD_CONTINUE_FREQUENCY + 300);

            } else if (mGift.freeNum == 0 && RewardGiftService.getInstance().getBanlance() >= price) {
                // The tap that finds no free sends left is neither charged nor counted; the
                // pending batch goes out now instead of after the debounce.
                RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                RewardGiftReportHelper.continueClickRewardGift(mGift, mAnchorId, mCurrentContinueSendGiftNumber, false);
                continueSendingGift(false);
                showLimitSendNotice("可赠送次数已用完");
                mLastClickRewardBtnTime = 0;
                end();
                return;
            }

            // The balance is charged locally per tap; the send request for the batch is made later
            // in continueSendingGift.
            if (RewardGiftService.getInstance().getBanlance() >= price) {
                RewardGiftService.getInstance().costBanlance(price);

                if (mReceiveOthersRewardMsgLogic == null) {
                    initReceiveOtherRewardLogic();
                }

                mReceiveOthersRewardMsgLogic.doSpecialAnim(mGift);
                // Receives the running batch count, so its threshold counts taps in the current
                // batch.
                doBaojiAnim(mGift, mCurrentContinueSendGiftNumber);

                if (mBubleView != null) {
                    // The bubble shows one gift per tap with the user's nickname and level.
                    mBubleView.sendGift(mGift, LiveVideoEnvPolicy.g().getNickname(), 1, mUserLevel);
                }

                RewardGiftService.getInstance().notifySendGiftBubleVisible();
                // Removing before posting keeps a single pending hide, restarted on each paid tap.
                RewardGiftUtil.removeRunnableOfUIThread(mBubleViewDisappearRunnable);
                RewardGiftUtil.postRunnableToUIThread(mBubleViewDisappearRunnable, RewardGiftUtil.STOP_CONTINUE_REWARD_BUBLE_DISPLAY_TIME);

                // Batch size at this tap; sendFackMessageToLow uses it as the count in the local
                // messages.
                mSuitInnerChooseGift = mCurrentContinueSendGiftNumber;
                ArrayList<String> mSuiteTypeListTemp = mGift.vecSuitGiftID;

                // Special animations for the ids in vecSuitGiftID run on the UI thread at once,
                // dropping any run still queued.
                if (mSuiteTypeListTemp != null && mSuiteTypeListTemp.size() != 0) {
                    mSuiteTypeList = mSuiteTypeListTemp;
                    RewardGiftUtil.removeRunnableOfUIThread(mSuitTypeDoAnimRunnable);
                    RewardGiftUtil.postRunnableToUIThread(mSuitTypeDoAnimRunnable, 0);
                }

                // Cancels a pending shrink so a new tap keeps the overlay enlarged.
                RewardGiftUtil.removeRunnableOfUIThread(mGiftScaleBack);

                // At the cap the target can't grow, so the overlay pulses with scaleAnimation and
                // the 2 s shrink is rescheduled; below the cap the target grows by 10% and is
                // clamped to 1.875.
                if (mCurrentMaxScaleSize >= MAX_SCALE_SIZE) {
                    giftIv.startAnimation(scaleAnimation);
                    RewardGiftUtil.postRunnableToUIThread(mGiftScaleBack, GIFT_SCALE_BACK_DURATION);
                } else {
                    if ((mCurrentMaxScaleSize * SCALE_RATE) >= MAX_SCALE_SIZE) {
                        mCurrentMaxScaleSize = MAX_SCALE_SIZE;
                    } else {
                        mCurrentMaxScaleSize *= SCALE_RATE;
                    }
                }

                spring.setEndValue(mCurrentMaxScaleSize);
                // INVISIBLE rather than GONE keeps the original icon's layout space while the
                // overlay covers it.
                mGiftView.setVisibility(View.INVISIBLE);
            } else {
                // With too little balance the pending batch is sent now, the balance dialog pops
                // and the overlay ends; mMoneyNotEnough then stays true until setMoneyNotEnough
                // changes it.
                RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                RewardGiftReportHelper.continueClickRewardGift(mGift, mAnchorId, mCurrentContinueSendGiftNumber, false);
                continueSendingGift(false);

                RewardMoneyNotEnoughDialog.popDialog(mFooter.mAttachActivity.getShellActivity(), null);
                end();
                mMoneyNotEnough = true;
                mLastClickRewardBtnTime = 0;
            }
        }
    }

    /**
     * Reads the list stored by the latest onClick; ids the service can't resolve are skipped, and
     * nothing plays once the shared logic is gone.
     */
    private Runnable mSuitTypeDoAnimRunnable = new Runnable() {
        @Override
        public void run() {
            int size = mSuiteTypeList.size();

            for (int i = 0; i < size; i++) {
                String temp = mSuiteTypeList.get(i);
                Gift tempGift = RewardGiftService.getInstance().getGiftFromGiftID(temp);

                if (temp != null && tempGift != null && mReceiveOthersRewardMsgLogic != null) {
                    mReceiveOthersRewardMsgLogic.doSpecialAnim(tempGift);
                }
            }
        }
    };
    /**
     * Setting the target to 1 shrinks the overlay; when the spring then rests below 1.05,
     * onSpringAtRest calls end().
     */
    private Runnable mGiftScaleBack = new Runnable() {

        @Override
        public void run() {

            if (spring != null) {
                mCurrentMaxScaleSize = 1.0f;
                spring.setEndValue(mCurrentMaxScaleSize);
            }

        }
    };

    /**
     * Taps on the original icon and on the overlay both reach onClick.
     */
    private void initListener() {
        if (mGiftView != null) {
            mGiftView.setOnClickListener(this);
        }
    }

    private void showNotNetWorkNotice() {
        showLimitSendNotice("当前无网络");
    }

    private void showLimitSendNotice(String msg) {
        ToastUtils.show(mFooter.mAttachActivity.getShellActivity(), msg);
    }


    /**
     * Creates the shared logic once across all instances, positioned with the comments view's y; a
     * missing bubble container is only logged to the debug helper and creation still goes ahead.
     */
    private void initReceiveOtherRewardLogic() {
        if (mReceiveOthersRewardMsgLogic == null) {
            if (RewardGiftUtil.getBubleContainer() == null) {
                LiveVideoDebugHelper.getInstance().addDebugInfo("initReceiveOtherRewardLogic, RewardGiftUtil.getBubleContainer() is empty ");
            }

            int commentViewY = CommentsManager.getInstance().getCommentsViewY();
            mReceiveOthersRewardMsgLogic = new ReceiveOthersRewardMsgLogic(mFooter.mAttachActivity, mGiftRootView, commentViewY);
        }
    }

    /**
     * Does nothing when no taps are pending, so the several callers (debounce, quota, balance,
     * another index) send each batch at most once.
     */
    public synchronized void continueSendingGift(final boolean hideNow) {
        if (mCurrentContinueSendGiftNumber > 0) {
            // Schedules a shrink only when the overlay is enlarged; hideNow shrinks at once, which
            // onEventUIThread uses when another gift view takes over.
            if (spring != null && spring.getCurrentValue() > 1) {
                RewardGiftUtil.postRunnableToUIThread(mGiftScaleBack, hideNow ? 0 : GIFT_SCALE_BACK_DURATION);
            }

            //send fake message to low
            sendFackMessageToLow();
            // The local messages are posted before the request, which carries the whole batch
            // count.
            RewardGiftService.getInstance().SendGiftReq(mGift, mRoomId, mAnchorId, mCurrentContinueSendGiftNumber, true, null);

            // Reset after sending so the next tap starts a new batch and doBaojiAnim's threshold
            // starts again at 10.
            mCurrentContinueSendGiftNumber = 0;
            mContinueClickRewardBtnTimes = 0;
            baojiCount = 1;
            FLog.i(TAG, "sending gift id= " + mGift.giftID + "; gift picture = " + mGift.picture + " gift number = " + mCurrentContinueSendGiftNumber);
        }
    }

    /**
     * Builds one type 999 SpecialMsg for the sent gift with giftType 0 and one per resolvable
     * suite gift with giftType 1, each carrying the nickname and mSuitInnerChooseGift as count,
     * and posts them as a type 9 event on the reward event source.
     */
    private void sendFackMessageToLow() {
        CommentListInfo commentListInfo = new CommentListInfo();

        ArrayList<SpecialMsg> vctCommentList = new ArrayList<SpecialMsg>();
        SpecialMsg specialMsg = new SpecialMsg();
        GiftMsg giftMsg = new GiftMsg();
        giftMsg.nick = LiveVideoEnvPolicy.g().getNickname();
        giftMsg.num = mSuitInnerChooseGift;
        giftMsg.gift = com.syteria.commoncode.module.livevideo.model.base.Gift.giftFromJce(mGift);
        giftMsg.giftType = 0;

        specialMsg.giftMsg = giftMsg;
        specialMsg.type = 999;
        vctCommentList.add(specialMsg);

        ArrayList<String> mSuiteTypeListTemp = mGift.vecSuitGiftID;

        if (mSuiteTypeListTemp != null && mSuiteTypeListTemp.size() != 0) {
            int size = mSuiteTypeListTemp.size();

            for (int i = 0; i < size; i++) {
                String temp = mSuiteTypeListTemp.get(i);
                Gift tempGift = RewardGiftService.getInstance().getGiftFromGiftID(temp);

                if (tempGift == null) {
                    continue;
                }

                // A batch of one is marked not continuous and any other count continuous; the flag
                // is written onto the Gift object the service returned.
                if (mSuitInnerChooseGift != 1) {
                    tempGift.isContinuousSend = 1;
                } else {
                    tempGift.isContinuousSend = 0;
                }

                SpecialMsg specialMsgSuit = new SpecialMsg();
                GiftMsg giftMsgSuite = new GiftMsg();
                giftMsgSuite.nick = LiveVideoEnvPolicy.g().getNickname();
                giftMsgSuite.num = mSuitInnerChooseGift;
                giftMsgSuite.gift = com.syteria.commoncode.module.livevideo.model.base.Gift.giftFromJce(tempGift);
                giftMsgSuite.giftType = 1;
                specialMsgSuit.giftMsg = giftMsgSuite;
                specialMsgSuit.type = 999;
                vctCommentList.add(specialMsgSuit);

            }
        }

        commentListInfo.vctCommentList = vctCommentList;
        EventCenter.getInstance().post(new EventSource(EventConstant.LiveVideoReward.EVENT_SOURCE_NAME), 9, commentListInfo);
    }

    /**
     * Integer division makes this fire when the count reaches the next multiple of 10: with
     * baojiCount 1 it fires at 10 (10/10 = 1) and moves to 2, then 11 to 19 give 0 and it fires
     * again at 20.
     */
    private void doBaojiAnim(final Gift gift, int giftNumber) {
        if ((giftNumber / (baojiCount * 10)) >= 1) {
            RewardGiftService.getInstance().doGiftBaojiAnim(new RewardGiftUtil.GetAnimPictureListener() {
                @Override
                public void onAnimPictureGetFinish(List<Drawable> animPicDrawableList,
                        int mediumPicHeight, int totalAnimTime,
                        int timePerFrame) {
                    // The frame data passed to the listener is ignored; the service's own
                    // animation is started instead.
                    startBaojiAnimation();
                }
            }, gift, giftNumber, true);
            baojiCount++;
        }
    }

    /**
     * Runs on the main looper through HdAsync. When the service's baoji animation and the view's
     * drawable both exist, it starts the animation and shows the view; otherwise it tells the
     * service the current big animation finished.
     */
    private void startBaojiAnimation() {
        hdAsync.then(new HdAsyncAction(Looper.getMainLooper()) {

            @Override
            public HdAsyncResult call(Object args) {
                if (RewardGiftService.getInstance().getBaojiAnimation() != null && mGiftBaojiAnimView != null
                        && mGiftBaojiAnimView.getDrawable() != null) {

                    RewardGiftService.getInstance().getBaojiAnimation().start();

                    if (mGiftBaojiAnimView != null) {
                        mGiftBaojiAnimView.setVisibility(View.VISIBLE);
                    }

                } else {
                    RewardGiftService.getInstance().currentBigAnimFinish();
                }

                return doNext(true);
            }
        }).call();
    }

    @Override
    public void onEventUIThread(Event event) {
        if ("live_video_outside_reward".equals(event.source.getName())) {
            if (mShow) {
                int index = (Integer) event.params;

                if (index != mIndex) {
                    RewardGiftReportHelper.continueClickRewardGift(mGift, mAnchorId, mCurrentContinueSendGiftNumber, false);
                    continueSendingGift(true);
                    RewardGiftUtil.removeRunnableOfNormalThread(mNormalClickContinueSendRunnable);
                }
            }
        }
    }

}
