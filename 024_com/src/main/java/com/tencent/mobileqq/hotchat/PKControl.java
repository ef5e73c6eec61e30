/*
 * Drives the hot-chat PK panel: it builds a PKView from an activity config, decides from each
 * incoming PkInfo whether to show the in-progress support page or the result page, or to tear the
 * view down, and slides the view in and out of a RelativeLayout container. The flow is
 * updatePKView, then a lazy initPKView, then switchToINGFragment, switchToFinishFragment or
 * updateVoteCount, which only post messages; handleMessage later applies them to pkView in queue
 * order on the main looper. The methods share pkInfo, pkState, hasAttached, isPkViewVisible and
 * residueHeart. The constructor enters the activity room and onDestroy exits it, saves the
 * remaining hearts and posts the view's removal.
 */
package com.tencent.mobileqq.hotchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.HotChatManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.HotChatInfo;
import com.tencent.mobileqq.hotchat.ui.HeartContainerView$OnHeartUpdateListener;
import com.tencent.mobileqq.hotchat.ui.PKView;
import com.tencent.mobileqq.hotchat.ui.PKView$OnGestureListener;
import com.tencent.mobileqq.hotchat.ui.PKView$OnVoteListener;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import unnamed.CloseBtnClickListener;
import unnamed.GestureListenerImpl;
import unnamed.ShareBtnClickListener;
import unnamed.AnimationListenerImpl;

/**
 * PK控制类
 *
 */
public class PKControl implements Handler.Callback, HeartContainerView$OnHeartUpdateListener, PKView$OnVoteListener {
    /**
     * Message codes consumed by handleMessage; every change to pkView or its container goes
     * through one of these instead of touching the view directly.
     */
    private static final int MSG_REMOVE_VIEW = 0;
    private static final int MSG_SWITCH_ING = 1;
    private static final int MSG_SWITCH_FINISH = 2;
    private static final int MSG_UPDATE_VOTE = 3;
    private static final int MSG_SLIDE_DOWN = 4;
    private static final int MSG_SLIDE_UP = 5;
    private static final int MSG_ATTACH_VIEW = 6;

    public QQAppInterface app;
    public Context context;
    public RelativeLayout container;
    public HotChatInfo hotChatInfo;
    public HotChatPKActivityManager pkActivityManager;
    public Handler handler;
    public DisplayMetrics displayMetrics;

    public PKView pkView;
    /**
     * Set true when the view is attached and read by updatePKView and onStateChanged to decide
     * whether a slide-down or slide-up is needed.
     */
    public boolean isPkViewVisible = false;
    /**
     * Cleared just before a slide-up in onStateChanged; while true it blocks the slide-down there.
     */
    public boolean isAnimationPending = false;
    /**
     * -1 means not loaded yet: initPKView fills it, onCountChanged keeps it current, and onDestroy
     * persists it only when it is 0 or more.
     */
    public int residueHeart = -1;//剩余的红心数
    /**
     * -1 means no page applied; otherwise it holds the last PkInfo status applied with success, or
     * STATUS_CLOSE after a close. The queued removal resets it to -1.
     */
    public int pkState = -1;//PKView当前状态
    public PkInfo pkInfo;
    public Animation slideDownAnimation;
    public Animation slideUpAnimation;

    /**
     * Static so getPkViewHeight works without an instance; each constructor overwrites it using
     * its own screen density.
     */
    private static int pkViewHeight;
    /**
     * True only between MSG_ATTACH_VIEW adding pkView to the container and MSG_REMOVE_VIEW taking
     * it out.
     */
    boolean hasAttached=false;

    public static int getPkViewHeight() {
        return pkViewHeight;
    }

    public PKControl(QQAppInterface app, Context context, RelativeLayout container, SessionInfo sessionInfo, String appId) {
        this.app = app;
        this.context = context;
        this.container = container;
        displayMetrics = context.getResources().getDisplayMetrics();
        // 197dp rounded to pixels; for example density 3.0 gives 197*3+0.5 = 591.5, cast to 591.
        // This is also the slide distance of both animations.
        pkViewHeight = (int) (197 * displayMetrics.density + 0.5f);
        // Bound to the main looper, so queued view work runs on the UI thread whichever thread
        // calls the public methods.
        handler = new WeakReferenceHandler(Looper.getMainLooper(), this);

        pkActivityManager = (HotChatPKActivityManager) this.app.getManager(121);
        HotChatManager hotChatManager = (HotChatManager) this.app.getManager(59);
        hotChatInfo = hotChatManager.getHotChatInfo(sessionInfo.uin);
        // Joins activity room "1" at once; onDestroy makes the matching exit call.
        pkActivityManager.enterHotChatActivityRoom("1", appId);
    }

    /**
     * 初始化PKView
     */
    public boolean initPKView(HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig pkActivityConfig) {
        // Returns false and leaves pkView null unless maxHeart is positive, the remaining-heart
        // count from the manager is not negative and the special rate is not negative.
        boolean isSuccess = false;
        final int maxHeart = pkActivityConfig.maxheart;
        final int cdTime = pkActivityConfig.cdtime;
        residueHeart = pkActivityManager.getReduceHeartCount(maxHeart, cdTime);//当前剩余可点击数目
        final Set<String> sIcons = pkActivityConfig.sIcons;
        final int sHeartRate = pkActivityConfig.specialrate;

        // Icon names become full resource paths; null or empty names are dropped and duplicate
        // paths collapse in the set.
        Set<String> sIconSet = new HashSet<String>();
        if (sIcons != null && sIcons.size() > 0) {
            for (String icon : sIcons) {
                if (!TextUtils.isEmpty(icon)) {
                    sIconSet.add(HotChatPKActivityManager.getActivityResPath(context, "1", icon));
                }
            }
        }
        if(QLog.isColorLevel()){
            QLog.d("Q.hotchat.pk", 2, "initPKView,maxHeart:" + maxHeart + ",cdTime:" + cdTime + ",reduceHeart:" + residueHeart + ",sHeartRate:" + sHeartRate +",count:"+sIconSet.size());
        }
        if (maxHeart > 0 && residueHeart >= 0 && sHeartRate >= 0) {
            pkView = new PKView(context);
            pkView.setId(R.id.hot_chat_pk_view);
            pkView.setHeartData(maxHeart, residueHeart, sHeartRate, sIconSet, cdTime);
            pkView.setClickable(true);
            pkView.setCloseBTNListener(closeBtnListener);
            pkView.setShareBTNListener(shareBtnListener);
            pkView.setOnGestureListener(gestureListener);
            // Registering this instance keeps residueHeart in sync through onCountChanged and
            // sends vote taps to onVote.
            pkView.setOnHeartUpdateListener(this);
            pkView.setOnVoteListener(this);
            isSuccess = true;
        }
        return isSuccess;
    }


    /**
     * 更新PKView
     */
    public void updatePKView(PkInfo pkInfo) {
        // Checks run in a fixed order: closed by the manager, no config, status 3, lazy view
        // creation, then the page transition.
        if (pkActivityManager.isPkClosed(pkInfo)) {
            if (QLog.isDevelopLevel()) QLog.d("Q.hotchat.pk",2,"pk has been close");
            return;
        }
        boolean isSuccess = false;
        boolean attachView = true;//是否需要滑入屏幕
        HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig pkActivityConfig = pkActivityManager.getHotChatPkActivityConfig("1", pkInfo.topicId);
        if (pkActivityConfig == null) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.hotchat.pk", 2, "updatePKView,pkActivityConfig is null");
            }
            return;
        }
        // Removes the view only on a change of state; the queued MSG_REMOVE_VIEW later resets
        // pkState to -1 and pkInfo to null if a view existed.
        if (pkInfo.status == 3) {//PK通道已关闭
            if (pkState != pkInfo.status) {
                removePKView();
                pkState = PkInfo.STATUS_CLOSE;
                this.pkInfo = null;
            }
            return;
        }

        // The view is created on the first update that is neither closed nor missing its config;
        // if creation fails, nothing is shown and no state changes.
        if (pkView == null) {//初始化PKView
            if (!initPKView(pkActivityConfig)) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.hotchat.pk", 2, "initPKView fail!!!");
                }
                return;
            }
        }

        // Same pkId: ING to ING only refreshes votes with no slide, FINISH to ING rebuilds the
        // support page, ING to FINISH shows the result page, and FINISH to FINISH keeps the view
        // unchanged. Any other combination leaves isSuccess false.
        if (this.pkInfo != null && this.pkInfo.pkId.equals(pkInfo.pkId)) {//同一个pkId
            if (pkInfo.status == PkInfo.STATUS_ING) {
                if (pkState == PkInfo.STATUS_FINISH) {//从结果页切到应援页
                    isSuccess = switchToINGFragment(pkInfo);
                } else {//应援页更新票数
                    isSuccess = true;
                    updateVoteCount(pkInfo, false);
                    attachView = false;
                }
            } else if (pkState == PkInfo.STATUS_ING && pkInfo.status == PkInfo.STATUS_FINISH) {//切换到结果页
                isSuccess = switchToFinishFragment(pkInfo);
            } else if (pkState == PkInfo.STATUS_FINISH) {
                isSuccess = true;
                attachView = false;
            }
        } else {
            // New or first pkId: the page is chosen only by the incoming status, and only when the
            // config lists pk configs.
            if (pkActivityConfig.pkConfigs != null) {
                if (pkInfo.status == PkInfo.STATUS_ING) {
                    isSuccess = switchToINGFragment(pkInfo);
                } else if (pkInfo.status == PkInfo.STATUS_FINISH) {
                    isSuccess = switchToFinishFragment(pkInfo);
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.hotchat.pk", 2, "PKView|mPKActivityConfig.pkConfigs is null");
                }
            }
        }
        // On success the incoming info becomes current. The first success posts the attach, which
        // adds the view with no animation; later successes slide it in after 200 ms if it is
        // hidden and the update is more than a vote refresh.
        if (isSuccess) {
            pkState = pkInfo.status;
            this.pkInfo = pkInfo;
            if (!hasAttached) {
                handler.removeMessages(MSG_ATTACH_VIEW);
                handler.sendEmptyMessage(MSG_ATTACH_VIEW);
            } else if(!isPkViewVisible && attachView){
                slideDownDelayed(200L);
            }

        } else {
            // Any failed update tears down a view that was already attached.
            if (hasAttached) {
                removePKView();
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.hotchat.pk", 2, "updatePKView, status:" + pkState + ",isSuccess:" + isSuccess);
        }
    }

    @Override
    public void onCountChanged(int count) {
        residueHeart = count;
    }

    /**
     * 更新票数
     */
    public void updateVoteCount(PkInfo pkInfo, boolean isSwitch) {
        long team1Vote = 0;
        long team2Vote = 0;
        if (pkInfo.vote1 != null) {
            team1Vote = pkInfo.vote1.voteCount;
        }
        if (pkInfo.vote2 != null) {
            team2Vote = pkInfo.vote2.voteCount;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.hotchat.pk", 2, "updateVoteCount, team1Vote:" + team1Vote + ",team2Vote:" + team2Vote + ",needRefresh:" + isSwitch);
        }
        Message msg = new Message();
        msg.what = MSG_UPDATE_VOTE;
        // Boxed as Long, Long, Boolean; the MSG_UPDATE_VOTE branch casts them back in the same
        // order.
        msg.obj = new Object[]{team1Vote, team2Vote, isSwitch};
        handler.removeMessages(MSG_UPDATE_VOTE);
        handler.sendMessage(msg);
    }

    /**
     * 切换到应援页
     */
    public boolean switchToINGFragment(PkInfo pkInfo) {
        final HotChatPKActivityManager$HotChatResXmlHandler$PkConfig pkConfig = pkActivityManager.getHotChatPkConfig("1", pkInfo.topicId, pkInfo.pkId);
        if (pkConfig != null) {
            final String pkName = pkConfig.pkname;
            String bgImgPath = HotChatPKActivityManager.getActivityResPath(context, "1", pkConfig.pkbgimg);
            String team1IconPath = "";
            String team2IconPath = "";
            String team1Name = "";
            String team2Name = "";

            if (pkConfig.team1 != null) {
                team1IconPath = HotChatPKActivityManager.getActivityResPath(context, "1", pkConfig.team1.teamicon);
                team1Name = pkConfig.team1.teamname;
            }
            if (pkConfig.team2 != null) {
                team2IconPath = HotChatPKActivityManager.getActivityResPath(context, "1", pkConfig.team2.teamicon);
                team2Name = pkConfig.team2.teamname;
            }
            if (!TextUtils.isEmpty(team1IconPath) && !TextUtils.isEmpty(team2IconPath)) {
                File team1IconFile = new File(team1IconPath);
                File team2IconFile = new File(team2IconPath);
                if (team1IconFile.exists() && team2IconFile.exists()) {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|pkName:" + pkName + ",bgImgPath:" + bgImgPath + ",team1IconPath:" + team1IconPath
                                + ",team2IconPath:" + team2IconPath + ",team1Name:" + team1Name + ",team2Name:" + team2Name);
                    }
                    if (!TextUtils.isEmpty(pkName) && !TextUtils.isEmpty(team1Name) && !TextUtils.isEmpty(team2Name)) {
                        // The order must match the casts in the MSG_SWITCH_ING branch: pk name,
                        // team1 name, team2 name, team1 icon, team2 icon, background.
                        Object[] obj = new Object[]{pkName, team1Name, team2Name, team1IconPath, team2IconPath, bgImgPath};
                        Message msg = new Message();
                        msg.what = MSG_SWITCH_ING;
                        msg.obj = obj;
                        handler.removeMessages(MSG_SWITCH_ING);
                        handler.sendMessage(msg);
                        //更新票数
                        updateVoteCount(pkInfo, true);
                        return true;
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|team1IconFile or team2IconFile no exist!!!");
                    }
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|team1IconPath or team2IconPath is null");
                }
            }

        } else {
            if (QLog.isColorLevel()) {
                QLog.d("Q.hotchat.pk", 2, "PKView|switchToINGFragment|pkConfig is null");
            }
        }
        return false;
    }

    /**
     * 切换到结果页
     */
    public boolean switchToFinishFragment(PkInfo pkInfo) {
        // The winner is chosen by vote count and a tie goes to team1: vote1 10 against vote2 10
        // gives success 1. It needs both vote objects and the config; otherwise iconPath stays
        // empty and the method returns false.
        if (pkInfo == null) {
            return false;
        }

        String teamName = "";
        int votedCount = 0;
        long finalVotes = 0;
        String tip = "";
        String iconPath = "";
        String pkName = "";
        String bgImgPath = "";
        // Stays 0 only if the block below is skipped, and in that case the method returns false
        // before posting, so the view only ever receives 1 or 2.
        int success = 0;//0:未知，1:正方，2:反方;

        final HotChatPKActivityManager$HotChatResXmlHandler$PkConfig pkConfig = pkActivityManager.getHotChatPkConfig("1", pkInfo.topicId, pkInfo.pkId);

        if (pkInfo.vote1 != null && pkInfo.vote2 != null && pkConfig != null) {
            pkName = pkConfig.pkname;
            bgImgPath = HotChatPKActivityManager.getActivityResPath(context, "1", pkConfig.pkbgimg);
            if (pkInfo.vote1.voteCount >= pkInfo.vote2.voteCount) {//正方胜利
                success = 1;
                finalVotes = pkInfo.vote1.voteCount;
                if (pkConfig.team1 != null) {
                    teamName = pkConfig.team1.teamname;
                    // The current user's own votes for the winning team, as reported by the
                    // manager, shown in the tip.
                    votedCount = pkActivityManager.getHasVotedCounts(pkInfo.topicId, pkInfo.pkId, pkConfig.team1.teamid);
                }
                StringBuilder sb = new StringBuilder("我为");
                // Example: team "A" with 3 own votes gives "我为A贡献了3票".
                sb.append(teamName).append("贡献了").append(votedCount).append("票");
                tip = sb.toString();
                if (pkConfig.team1 != null) {
                    iconPath = HotChatPKActivityManager.getActivityResPath(context, "1", pkConfig.team1.teamicon);
                }
            } else if (pkInfo.vote1.voteCount < pkInfo.vote2.voteCount) {//反方胜利
                success = 2;
                finalVotes = pkInfo.vote2.voteCount;
                if (pkConfig.team2 != null) {
                    teamName = pkConfig.team2.teamname;
                    votedCount = pkActivityManager.getHasVotedCounts(pkInfo.topicId, pkInfo.pkId, pkConfig.team2.teamid);
                }
                StringBuilder sb = new StringBuilder("我为");
                sb.append(teamName).append("贡献了").append(votedCount).append("票");
                tip = sb.toString();
                if (pkConfig.team2 != null) {
                    iconPath = HotChatPKActivityManager.getActivityResPath(context, "1", pkConfig.team2.teamicon);
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.hotchat.pk", 2, "switchToFinishFragment|teamName:" + teamName + ",voteCount:" + votedCount + ",tip:" + tip + ",iconPath:" + iconPath + ",bgImgPath:" + bgImgPath);
        }
        if (!TextUtils.isEmpty(iconPath)) {
            File iconFile = new File(iconPath);
            if (!iconFile.exists()) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|iconFile is no exists");
                }
                return false;
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d("Q.hotchat.pk", 2, "switchToINGFragment|iconPath is null");
            }
            return false;
        }
        if (!TextUtils.isEmpty(pkName) && !TextUtils.isEmpty(teamName) && !TextUtils.isEmpty(tip)) {
            // Must match the casts in the MSG_SWITCH_FINISH branch; finalVotes is boxed as Long
            // and success as Integer.
            Object[] obj = new Object[]{pkName, teamName, finalVotes, tip, iconPath, success, bgImgPath};
            Message msg = new Message();
            msg.what = MSG_SWITCH_FINISH;
            msg.obj = obj;
            handler.removeMessages(MSG_SWITCH_ING);
            handler.sendMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * 延时PKView进入屏幕
     */
    public void slideDownDelayed(long delay) {
        // Only one slide-down is pending at a time, since a new call cancels the earlier one; a
        // delay of 0 or less posts it at once. A pending slide-up is left in place.
        handler.removeMessages(MSG_SLIDE_DOWN);
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(MSG_SLIDE_DOWN, delay);
        } else {
            handler.sendEmptyMessage(MSG_SLIDE_DOWN);
        }
    }

    /**
     * 延时PKView从屏幕移出
     */
    public void slideUpDelayed(long delay) {
        // Mirrors slideDownDelayed for MSG_SLIDE_UP and leaves a pending slide-down in place.
        handler.removeMessages(MSG_SLIDE_UP);
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(MSG_SLIDE_UP, delay);
        } else {
            handler.sendEmptyMessage(MSG_SLIDE_UP);
        }
    }

    /**
     * 手势监听
     */
    private PKView$OnGestureListener gestureListener = new GestureListenerImpl(this);

    /**
     * Leaving gesture state 0 hides a visible panel after 200 ms; returning to 0 shows a hidden
     * panel unless an animation is pending. Calls with equal states, or made before the view is
     * attached, are ignored.
     */
    public void onStateChanged(int originalState, int currentState) {
        if (originalState != currentState && hasAttached) {
            if (originalState == 0) {
                if (isPkViewVisible) {
                    isAnimationPending = false;
                    slideUpDelayed(200L);
                }
            } else if (currentState == 0
                    && !isPkViewVisible && !isAnimationPending) {
                slideDownDelayed(200L);
            }
        }
    }

    private Animation.AnimationListener animationListener = new AnimationListenerImpl(this);

    /**
     * 移除PKView并清空数据
     */
    public void removePKView() {
        // Asynchronous: the view is removed and pkInfo and pkState are reset only when
        // MSG_REMOVE_VIEW is handled, so reads right after this call still see the old values.
        if (QLog.isColorLevel()) {
            QLog.d("Q.hotchat.pk", 2, "removePKView,mPKState:" + pkState + ",hasAttach:" + hasAttached);
        }
        handler.removeMessages(MSG_REMOVE_VIEW);
        handler.sendEmptyMessage(MSG_REMOVE_VIEW);
    }

    public void onDestroy() {
        if (QLog.isColorLevel()) {
            QLog.d("Q.hotchat.pk", 2, " onDestory(),mPKState:" + pkState + ",mResidueHeart:" + residueHeart);
        }
        // Exits with the current topic id, or with null when no PK is current.
        if (pkInfo != null) {
            pkActivityManager.exitHotChatActivityRoom(pkInfo.topicId);
        } else {
            pkActivityManager.exitHotChatActivityRoom(null);
        }

        //记录剩余的爱心数和离开时间
        if (residueHeart >= 0) {
            SharedPreferences.Editor pref = HotChatPKActivityManager.getPrefs(app).edit();
            pref.putInt("recudece_heart_key", residueHeart);
            pref.putLong("leave_aio_time", MessageCache.getCurrentTime());
            pref.commit();
        }
        // Runs last, so the room exit and the saved values use the state from before the removal
        // resets it.
        removePKView();
    }

    /**
     * 关闭按钮点击事件
     */
    private View.OnClickListener closeBtnListener = new CloseBtnClickListener(this);

    /**
     * 分享按钮点击事件
     */
    private View.OnClickListener shareBtnListener = new ShareBtnClickListener(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false at the end lets the Handler's own handleMessage run too, as
        // Handler.Callback defines.
        switch (msg.what) {
            case MSG_REMOVE_VIEW:
                // State is reset only when a view exists; the view leaves the container only when
                // a container is set, otherwise the released view stays referenced.
                if (pkView != null) {
                    pkView.clearAnimation();
                    pkView.setAnimation(null);
                    pkView.setVisibility(View.GONE);
                    pkInfo=null;
                    pkState=-1;
                    pkView.release();
                }
                if (container!=null && pkView != null) {
                    container.removeView(pkView);
                    pkView = null;
                    hasAttached=false;
                }
                break;
            case MSG_SWITCH_ING:
                Object[] obj = (Object[]) msg.obj;
                if (pkView != null) {
                    pkView.switchToIng((String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4], (String) obj[5]);
                }
                break;
            case MSG_SWITCH_FINISH:
                Object[] obj1 = (Object[]) msg.obj;
                if (pkView != null) {
                    pkView.switchToFinish((String) obj1[0], (String) obj1[1], (Long) obj1[2], (String) obj1[3], (String) obj1[4], (Integer) obj1[5], (String) obj1[6]);
                }
                break;
            case MSG_UPDATE_VOTE:
                Object[] obj2 = (Object[]) msg.obj;
                if (pkView != null) {
                    pkView.updateHearts((Long) obj2[0], (Long) obj2[1], (Boolean) obj2[2]);
                }
                break;
            case MSG_SLIDE_DOWN:
                // Each animation is built once and reused. It translates from the current position
                // by pkViewHeight, down here and up in the slide-up branch, and fill-after keeps
                // the view at its end offset. Both animations share animationListener.
                if (slideDownAnimation == null) {
                    slideDownAnimation = new TranslateAnimation(0, 0, 0, pkViewHeight);
                    slideDownAnimation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
                    slideDownAnimation.setDuration(400L);
                    slideDownAnimation.setFillEnabled(true);
                    slideDownAnimation.setFillAfter(true);
                    slideDownAnimation.setAnimationListener(animationListener);
                }
                if (pkView != null) {
                    pkView.startAnimation(slideDownAnimation);
                }
                break;
            case MSG_SLIDE_UP:
                if (slideUpAnimation == null) {
                    slideUpAnimation = new TranslateAnimation(0, 0, 0, -1 * pkViewHeight);
                    slideUpAnimation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
                    slideUpAnimation.setDuration(400L);
                    slideUpAnimation.setFillEnabled(true);
                    slideUpAnimation.setFillAfter(true);
                    slideUpAnimation.setAnimationListener(animationListener);
                }
                if (pkView != null) {
                    pkView.startAnimation(slideUpAnimation);
                }
                break;
            case MSG_ATTACH_VIEW:
                if (pkView != null && !hasAttached) {
                    // 230dp in pixels; for example density 2.0 gives 460.5, cast to 460. This is
                    // taller than the 197dp slide distance.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (230 * displayMetrics.density + 0.5f));
                    View pkBtnView = null;
                    View assistantView = null;
                    // 取下这两个子View，待PKView加入后再放回，使其位于PKView之上
                    for (int i = container.getChildCount() - 1; i >= 0; i--) {
                        View view = container.getChildAt(i);
                        if (view.getId() == R.id.hot_chat_pk_button) {
                            pkBtnView = view;
                            container.removeView(view);
                        } else if (view.getId() == R.id.hot_chat_assistant) {
                            assistantView = view;
                            container.removeView(view);
                        }
                    }
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    container.addView(pkView, params);
                    // Adding these after pkView puts them later in the child order, so they draw
                    // above it.
                    if (pkBtnView != null) {
                        container.addView(pkBtnView, pkBtnView.getLayoutParams());
                    }
                    if (assistantView != null) {
                        container.addView(assistantView, assistantView.getLayoutParams());
                    }
                    // Marked visible at once, since attaching adds the view in place with no
                    // slide.
                    isPkViewVisible = true;
                    hasAttached = true;
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.hotchat.pk", 2, "attachPKView");
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onVote(int voteId, int team) {
        // Sends a vote for team 1 or team 2 to the manager. It is ignored when there is no current
        // PK or config, when the chosen team is missing, or when voteId is not positive.
        if (pkInfo != null) {
            HotChatPKActivityManager$HotChatResXmlHandler$PkConfig pkConfig = pkActivityManager.getHotChatPkConfig("1", pkInfo.topicId, pkInfo.pkId);
            if (pkConfig != null) {
                if (team == 1 && voteId > 0) {
                    if (pkConfig.team1 != null) {
                        pkActivityManager.voteToPkActivity(pkInfo.topicId, pkConfig.team1.teamid, voteId);
                    }
                } else if (team == 2 && voteId > 0) {
                    if (pkConfig.team2 != null) {
                        pkActivityManager.voteToPkActivity(pkInfo.topicId, pkConfig.team2.teamid, voteId);
                    }
                }
            }
        }
    }
}
