/*
 * Picks the encoding role a live video stream runs at, stepping down a priority-sorted list of
 * roles when the indicator manager reports bad values and stepping back up after enough good
 * samples, a view-size change or a network change. The constructor loads the roles and the
 * configured role, and updateIndicator feeds samples to a LiveVideoIndicatorStateManager whose
 * callbacks call changeRole. setLiveViewState, setNetworkState and onNetworkChange recompute a
 * ceiling role, mToppestRole, in setToppestRole. Each change first claims the synchronized
 * mChangingRole flag and asks the view controller to switch, and blocking stays on until
 * changeRoleCallBack records the new current role and clears both. Once per instance, a dialog can
 * offer to set the cosmetics level to NONE when the indicator manager asks for it.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.util.avsdk.AvRoleUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.jalnovik.widget.QzoneAlertDialog;
import com.tencent.component.network.common.NetworkState;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.ttpic.config.BeautyRealConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class LiveVideoRoleManager {
    /**
     * Read once, when the class loads; only logDebug depends on it.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    private static String TAG = "LiveVideoRoleManager";
    /**
     * mCountTime counts good-sample time in steps of mCountTimeIncrement, and an upgrade is tried
     * once it reaches mCoolDownTime; resetTime may double the cool-down after each attempt.
     */
    int mCountTime;
    int mCountTimeIncrement;
    int mCoolDownTime;

	/**
	 * True by default (the config value 1), and while true changeRole never moves to the role
	 * named "WeakNetwork183".
	 */
	private boolean mCloseChangeToWeakNetwork183;
    IndicatorCallback mIndicatoeCallback;
    private boolean mHasShowedAlert;
    private boolean mHasDialogShowing;

    private LiveVideoIndicatorStateManager mLiveVideoIndicatorState;

    /**
     * Holds only the roles whose name contains the key passed to initRole, sorted by
     * roleComparator; the configured role and "sdk181" are kept out of it.
     */
    private ArrayList<LiveVideoRole> mLiveVideoRoleList;
    private LiveVideoRole mCurrentRole;
    private LiveVideoRole mLiveVideoConfigRole;
    LiveVideoRole mSecondaryConfigRole;
    /**
     * Ceiling set by onNetworkChange from one of the three network roles below; while it is null,
     * setNetworkState does nothing.
     */
    LiveVideoRole mNetworkLimitRole;
    LiveVideoRole mNetworkWifiRole;
    LiveVideoRole mNetwork4GRole;
    LiveVideoRole mNetwork3GRole;
    int mNetworkType;
    private int mSettingEncSize;
    /**
     * Highest role the stream may climb back to; upgrades in changeRole jump straight to it rather
     * than one step at a time.
     */
    LiveVideoRole mToppestRole;
    boolean mBackground;
    boolean mBlocking;
    /**
     * Set only through claimChangingRole, and cleared by every exit of changeRole that doesn't
     * start a switch, or later by changeRoleCallBack.
     */
    volatile boolean mChangingRole;//防止切换过程中被打断
    boolean mIsHw;
    boolean mIsSmallViewTmp;//暂时保存直播大小窗的状态
    WeakReference<BaseViewController> rViewController;
    boolean mIsSmallView;
    /**
     * Set by each changeRole call that gets past its checks; a nonzero value stops setToppestRole
     * from starting upgrades until a later change stores 0.
     */
    int mDowgradeReason;

    /**
     * updateIndicator skips samples while this is below mInvalidDataNumsTh; resetState and
     * setBackground lower it to skip the next few samples.
     */
    private int mInvalidDataNums;//初始值是5
    private int mInvalidDataNumsTh;//初始值是5
    /**
     * 是否需要检测cpu使用率
     */
    boolean mShouldShowCpuAlert;
    /**
     * 是否关闭角色切换.
     */
    boolean mCloseChangeRole;
    private boolean mChangeRoleByCpuOverload;
    private boolean mChangeRoleByLossRate;
    private boolean mChangeRoleByFps;

    /**
     * 返回是否支持根据网络状态切换角色的开关.
     */
    public static boolean changeRoleByNetWorkOn() {
        // Config value 1, also the default, turns the switch on; any other value turns it off. The
        // two methods below read their keys the same way.
        int switchStatus = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ChangeRoleSwitchByNet", 1);
        return switchStatus == 1;
    }

    /**
     * 返回是否支持根据cpu过载切换角色的开关.
     */
    public static boolean changeRoleByCpuOverloadOn() {
        int switchStatus = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ChangeRoleSwitchByCpuOverload", 1);
        return switchStatus == 1;
    }

    /**
     * 返回是否支持根据fps切换角色的开关.
     */
    public static boolean changeRoleByFpsOn() {
        int switchStatus = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ChangeRoleSwitchByFps", 1);
        return switchStatus == 1;
    }

    /**
     * Sorts by descending priority, with ties ordered by role name, so walking the list from the
     * front finds the highest role below a given priority first. For priorities 5, 3 and 3 named
     * "b" and "a", the order is 5, then "a", then "b".
     */
    Comparator<LiveVideoRole> roleComparator = new Comparator<LiveVideoRole>() {
        @Override
        public int compare(LiveVideoRole liveVideoRole, LiveVideoRole liveVideoRole2) {
            if (liveVideoRole.getPriority() != liveVideoRole2.getPriority())
                return liveVideoRole2.getPriority() - liveVideoRole.getPriority();

            return liveVideoRole.getRoleName().compareTo(liveVideoRole2.getRoleName());
        }
    };

    /**
     * Fetched lazily from the view controller the first time a message has to be sent; it stays
     * null while the controller is gone.
     */
    Handler mUIHandler = null;

    /**
     * When initRole leaves no configured role, no current role or an empty list, the manager is
     * blocked and role changes are switched off for good, so updateIndicator and the state setters
     * do nothing.
     */
    public LiveVideoRoleManager(BaseViewController viewController, boolean isHw, boolean shouldShowCpuAlert) {
        // 90000 by default; the increment of 2000 means 45 good samples before the first upgrade
        // attempt.
        mCoolDownTime = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ChangeRoleCoolDownTime", 90000);
        mCountTimeIncrement = 2000;
        mCloseChangeToWeakNetwork183 = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "enableCloseRoleWeakNetwork183", 1) == 1;
        mHasShowedAlert = false;
        mHasDialogShowing = false;
        mBackground = false;
        mBlocking = false;
        mChangingRole = false;
        mIsSmallViewTmp = false;
        mIsSmallView = false;
        mDowgradeReason = 0;
        // Starting at the threshold means the very first sample is processed, not skipped.
        mInvalidDataNums = 5;
        mInvalidDataNumsTh = 5;
        mChangeRoleByCpuOverload = false;
        mChangeRoleByLossRate = false;
        mChangeRoleByFps = false;

        // Held weakly, so each use goes through getViewController and must handle the controller
        // being gone.
        rViewController = new WeakReference<BaseViewController>(viewController);
        mIsHw = isHw;
        mShouldShowCpuAlert = shouldShowCpuAlert;

        String keyChara = "WeakNetwork";
        initRole(keyChara);
        if (mLiveVideoConfigRole == null || mCurrentRole == null || mLiveVideoRoleList == null || (mLiveVideoRoleList != null && mLiveVideoRoleList.size() < 1)) {
            setBlocking(true);
            mCloseChangeRole = true;
            logErr(String.format("initial fialed!mLiveVideoConfigRole is null:%s,mCurrentRole is null:%s,mLiveVideoRoleList is null:%s!",
                    mLiveVideoConfigRole == null, mCurrentRole == null, mLiveVideoRoleList == null));
        } else {
            // Tells the capture layer which role was configured, before any role change happens.
            CaptureLogic.obtainCaptureInterface().setMachineType(mLiveVideoConfigRole.getRoleName());
            mChangeRoleByLossRate = changeRoleByNetWorkOn();
            mChangeRoleByFps = changeRoleByFpsOn();
            mChangeRoleByCpuOverload = changeRoleByCpuOverloadOn();

            StringBuffer sb = new StringBuffer("LiveVideoRoleManager initial,isHw=" + isHw + ",changeRoleByLossRate=" + mChangeRoleByLossRate
                    + ",changeRoleByFps=" + mChangeRoleByFps + ",changeRoleByCpuOverload=" + mChangeRoleByCpuOverload
                    + ",ConfigRole=" + mLiveVideoConfigRole.getRoleName() + ",CurrentRole=" + mCurrentRole.getRoleName() + ",role list size:" + mLiveVideoRoleList.size());

            for (int i = 0; i < mLiveVideoRoleList.size(); i++) {
                sb.append(",role " + (i + 1) + ":" + mLiveVideoRoleList.get(i).getRoleName() + ",priority=" + mLiveVideoRoleList.get(i).getPriority());
            }

            logInfo(sb.toString());
        }
    }

    private static void logInfo(String s) {
        FLog.i(TAG, s);
    }

    private static void logErr(String s) {
        FLog.e(TAG, s);
    }

    private static void logDebug(String s) {
        if (DEBUG) {
            FLog.i(TAG, s);
        }
    }

    /**
     * Sorts the roles from AvRoleUtil into named slots and the downgrade list. If the source list
     * or the configured name is missing, it returns early, so mCurrentRole stays null and the
     * constructor marks the manager as failed.
     */
    private void initRole(String keyChara) {
        ArrayList<LiveVideoRole> allRoleList = AvRoleUtil.getLiveVideoRoleList();
        if (allRoleList == null || allRoleList.size() < 1) {
            logErr("getLiveVideoRoleList() failed!");
            return;
        }

        mLiveVideoRoleList = new ArrayList<>();
        // An empty, non-null name gets past this check but skips the loop below, which also leaves
        // mLiveVideoConfigRole null.
        String configRole = AVRoomControl.getInstance().getmAvControlRole();
        if (configRole == null) {
            logErr("getmAvControlRole() failed!");
            return;
        }

        if (allRoleList != null && allRoleList.size() > 0 && !TextUtils.isEmpty(configRole)) {
            for (LiveVideoRole video : allRoleList) {
                // The three network roles are picked up before the configured-role check, so a
                // network role can hold the same entry that is also the configured role.
                if (TextUtils.equals("vip", video.getRoleName())) {
                    mNetworkWifiRole = video;
                }
                if (TextUtils.equals("sdk181", video.getRoleName())) {
                    mNetwork4GRole = video;
                }
                if (TextUtils.equals("WeakNetwork182", video.getRoleName())) {
                    mNetwork3GRole = video;
                }
                if (!TextUtils.isEmpty(configRole) && TextUtils.equals(configRole, video.getRoleName())) {
                    // The configured role is stored as a new LiveVideoRole built from the entry's
                    // priority, name and size, and 'continue' keeps it out of the downgrade list.
                    mLiveVideoConfigRole = new LiveVideoRole(video.getPriority(), video.getRoleName(), video.getEncSize());
                    continue;
                }

                // "sdk181" becomes the secondary role for the small view and is kept out of the
                // list, unless it was the configured role and already skipped above.
                if (TextUtils.equals("sdk181", video.getRoleName())) {
                    mSecondaryConfigRole = video;
                    continue;
                }

                // With the key "WeakNetwork", only roles whose names contain it become downgrade
                // targets.
                if (!TextUtils.isEmpty(keyChara) && video.getRoleName().contains(keyChara))
                    mLiveVideoRoleList.add(video);
            }
        }
        if (mLiveVideoRoleList != null && mLiveVideoRoleList.size() > 0)
            Collections.sort(mLiveVideoRoleList, roleComparator);

        // Streaming starts at the configured role, which is also the first ceiling.
        mCurrentRole = mLiveVideoConfigRole;
        mToppestRole = mLiveVideoConfigRole;
    }

    private BaseViewController getViewController(){
        return rViewController != null?rViewController.get():null;
    }

    /**
     * Runs on a background handler thread. If a change is under way, it retries by posting message
     * 2005 to the UI handler after 4 seconds, and otherwise it drops any pending 2005 and
     * recomputes the ceiling at once.
     */
    public void setLiveViewState(final boolean smallView) {
        HandlerThreadFactory.getHandlerThread("Qzone_BackGround_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                mIsSmallView = smallView;
                // View-size handling applies only when the configured role is "vip" and an
                // "sdk181" secondary role exists. mCloseChangeRole is tested first, so a failed
                // setup never reaches mLiveVideoConfigRole, which would be null then.
                if (!mCloseChangeRole && TextUtils.equals(mLiveVideoConfigRole.getRoleName(), "vip") && mSecondaryConfigRole != null &&
                        TextUtils.equals(mSecondaryConfigRole.getRoleName(), "sdk181")){
                    if (!mChangingRole) {
                        if (mUIHandler != null) {
                            mUIHandler.removeMessages(2005);
                        }
                        setToppestRole();
                    } else {
                        if (mUIHandler == null) {
                            BaseViewController pViewController = getViewController();
                            if (pViewController != null) {
                                mUIHandler = pViewController.getUIHandler();
                            }
                        }
                        if (mUIHandler != null) {
                            mUIHandler.sendEmptyMessageDelayed(2005, 4 * 1000);
                            logInfo("Is changing role,set live view state delay 4s!");
                        }
                    }
                }
            }
        });
    }


    /**
     * Network version of setLiveViewState, using message 2006 for its retry. It runs on the
     * caller's thread instead of posting to a background thread.
     */
    public void setNetworkState() {
        if (!mCloseChangeRole && mNetworkLimitRole != null) {
            if (!mChangingRole) {
                if (mUIHandler != null) {
                    mUIHandler.removeMessages(2006);
                }
                setToppestRole();
            } else {
                if (mUIHandler == null) {
                    BaseViewController pViewController = getViewController();
                    if (pViewController != null) {
                        mUIHandler = pViewController.getUIHandler();
                    }
                }
                if (mUIHandler != null) {
                    mUIHandler.sendEmptyMessageDelayed(2006, 4 * 1000);
                    logInfo("Is changing role,set live network state delay 4s!");
                }
            }
        }
    }

    /**
     * Repeats the view-size handling with the size held in mIsSmallViewTmp.
     */
    public void retrySmallViewState() {
        setLiveViewState(mIsSmallViewTmp);
    }

    /**
     * Synchronized test-and-set, so only one of the indicator callbacks and setToppestRole can
     * start a change; the others get false and skip theirs.
     */
    private synchronized boolean claimChangingRole() {
        if (mChangingRole)
            return false;
        mChangingRole = true;
        return true;
    }

    /**
     * Recomputes mToppestRole from the view size and the network limit, then compares it with the
     * current role. A lower ceiling starts a downgrade and a higher one starts an upgrade.
     */
    private synchronized void setToppestRole() {
        if (mIsSmallView) {
            //大窗切小窗
            if (mSecondaryConfigRole != null && mLiveVideoConfigRole != null && (mSecondaryConfigRole.getPriority() < mLiveVideoConfigRole.getPriority())) {
                mToppestRole = mSecondaryConfigRole;
                logInfo(String.format("Is small view,set toppest role from %s to %s", mLiveVideoConfigRole.getRoleName(), mSecondaryConfigRole.getRoleName()));
            }
            //网络限制
            if (mNetworkLimitRole != null && mLiveVideoConfigRole != null && mSecondaryConfigRole != null && (mNetworkLimitRole.getPriority() < mLiveVideoConfigRole.getPriority()) && (mNetworkLimitRole.getPriority() < mSecondaryConfigRole.getPriority())) {
                logInfo(String.format("Is network change,set toppest role from %s to %s", mToppestRole.getRoleName(), mNetworkLimitRole.getRoleName()));
                mToppestRole = mNetworkLimitRole;
            }
            //判断升降
            if (mToppestRole == null || mCurrentRole == null) {
                return;
            }
            if (mToppestRole.getPriority() < mCurrentRole.getPriority()) {
                if (claimChangingRole())
                    changeRole(true, 0);
            } else if ((mToppestRole.getPriority() > mCurrentRole.getPriority()) && mDowgradeReason == 0) {
                if (claimChangingRole())
                    changeRole(false, 0);
            }
        } else {
            //小窗切大窗
            if (mToppestRole != null && mLiveVideoConfigRole != null && mToppestRole.getPriority() < mLiveVideoConfigRole.getPriority()) {
                logInfo(String.format("Is big view,set toppest role from %s to %s", mToppestRole.getRoleName(), mLiveVideoConfigRole.getRoleName()));
                mToppestRole = mLiveVideoConfigRole;
            }
            //网络限制
            if (mNetworkLimitRole != null && mToppestRole != null && (mNetworkLimitRole.getPriority() < mToppestRole.getPriority())) {
                logInfo(String.format("Is network change,set toppest role from %s to %s", mToppestRole.getRoleName(), mNetworkLimitRole.getRoleName()));
                mToppestRole = mNetworkLimitRole;
            }
            //判断升降
            if (mToppestRole == null || mCurrentRole == null)
                return;

            if (mToppestRole.getPriority() < mCurrentRole.getPriority()) {
                if (claimChangingRole())
                    changeRole(true, 0);
            } else if ((mToppestRole.getPriority() > mCurrentRole.getPriority()) && mDowgradeReason == 0) {
                if (claimChangingRole())
                    changeRole(false, 0);
            }
        }
    }

    /**
     * Maps the current network type to a ceiling role and posts message 2006 at once. Losing the
     * connection only records type 101, and a second loss while already at 101 returns early.
     */
    public void onNetworkChange(boolean connected) {
        if (mNetworkType == 101 && !connected)
            return;//断网，不再处理
        if (connected) {
            NetworkState.g();
            NetworkState.g().isNetworkConnected(LiveVideoEnvPolicy.g().getContext());
            mNetworkType = NetworkState.g().getNetworkType();

            // Types 2 and 3 share the same role; any other type leaves the previous limit in
            // place.
            switch (mNetworkType) {
                case 1:
                    mNetworkLimitRole = mNetworkWifiRole;
                    break;
                case 6:
                    mNetworkLimitRole = mNetwork4GRole;
                    break;
                case 2:
                case 3:
                    mNetworkLimitRole = mNetwork3GRole;
                    break;
                default:
                    break;
            }

            if (mUIHandler == null) {
                BaseViewController pViewController = getViewController();
                if (pViewController != null) {
                    mUIHandler = pViewController.getUIHandler();
                }
            }
            if (mUIHandler != null) {
                mUIHandler.sendEmptyMessage(2006);
                logInfo("Is changing role,set live network state");
            }
        } else {
            mNetworkType = 101;
        }
    }

    /**
     * Called with each batch of stream statistics. Samples are dropped while blocked, in the
     * background or during the skip window; the rest go to the indicator manager, which may call
     * back into this class.
     */
    public void updateIndicator(float udpLossRate, float udtLossRate, int curEncFps, int cpu, float averBitrate, float averBitrate2) {
        logDebug("updateIndicator: udpLossRate=" + udpLossRate + ",udtLossRate=" + udtLossRate + ",codeFps=" + curEncFps + ",Cpu=" + cpu +
                ",averBitrate=" + averBitrate + ",averBitrateWhenLoss=" + averBitrate2);
        if (mBlocking || mBackground) {
            logDebug(String.format("blocking=%s,background=%s", mBlocking, mBackground));
            return;
        }

        // Example: after resetState sets 2, three samples raise it to 5 and are dropped, and the
        // fourth is processed.
        if (mInvalidDataNums < mInvalidDataNumsTh) {
            mInvalidDataNums += 1;
            return;
        }

        // The indicator manager and its callback are created on the first processed sample, using
        // the switches read in the constructor.
        if (mLiveVideoIndicatorState == null) {
            mLiveVideoIndicatorState = new LiveVideoIndicatorStateManager(mHasShowedAlert, mIsHw);
            mIndicatoeCallback = new IndicatorCallback() {
                @Override
                public void valueBad(int downgradeReason) {
                    mCountTime = 0;
                    if (claimChangingRole()) {
                        // When the recommend constraint is on, the strategy object is told about
                        // the downgrade before the switch is attempted.
                        if (RecommendLiveStrategy.enableRecommendConstraint()) {
                            RecommendLiveStrategy.g().setDowngrade(true);
                        }
                        changeRole(true, downgradeReason);
                    }
                }

                @Override
                public void valueGood() {
                    // The count keeps growing while another change holds the flag, so the upgrade
                    // is tried on the first good sample after the flag is free.
                    mCountTime += mCountTimeIncrement;
                    // Uses >=, so a count that passes the cool-down still triggers. With
                    // increment 2000 and cool-down 90000, the 45th good sample reaches it.
                    if (mCountTime >= mCoolDownTime && claimChangingRole()) {
                        changeRole(false, 0);
                        // Runs after every upgrade attempt, even one that changeRole turned down.
                        resetTime();
                    }
                }

                @Override
                public void showBeautifyAlert() {
                    beautifyAlert();
                }
            };
            mLiveVideoIndicatorState.setIndicatorCallback(mIndicatoeCallback);
            mLiveVideoIndicatorState.setShouldShowCpuAlert(mShouldShowCpuAlert);
            mLiveVideoIndicatorState.enableChangeRoleByNetWork(mChangeRoleByLossRate);
            mLiveVideoIndicatorState.enableChangeRoleByFps(mChangeRoleByFps);
            mLiveVideoIndicatorState.enableChangeRoleByCpu(mChangeRoleByCpuOverload);
        }
        // mCurrentRole can't be null here: a failed setup leaves mBlocking set, so the earlier
        // check returns first.
        mLiveVideoIndicatorState.computeIndicator(mCurrentRole.getRoleName(), mCoolDownTime, udpLossRate, udtLossRate,
                curEncFps, cpu, averBitrate, averBitrate2);

    }

    /**
     * Example: a cool-down of 90000 below the reset number becomes 180000, so the next upgrade
     * needs 90 good samples. Once it reaches that number it stops growing.
     */
    private void resetTime() {
        mCountTime = 0;
        if (mCoolDownTime < LiveVideoIndicatorStateManager.countResetNumber)
            mCoolDownTime *= 2;
        logDebug(String.format("sendRedetectMsg,coolDownTime=%s", mCoolDownTime));
    }

    /**
     * Precondition: mChangingRole is already true, and every early exit must reset it. The early
     * return on a showing dialog resets it as well.
     */
    private void changeRole(boolean changeToLowRole, int downgradeReason) {
        if (mHasDialogShowing) {
            mChangingRole = false;
            return;
        }

        if (mCurrentRole == null || mLiveVideoConfigRole == null || mToppestRole == null || mLiveVideoRoleList == null || mLiveVideoRoleList.size() == 0) {
            mChangingRole = false;
            return;
        }

        //修复角色配置错误
        mSettingEncSize = CaptureLogic.obtainCaptureInterface().getEncSize();
        // Brings mCurrentRole back in line with the encode size the capture layer actually uses.
        // It adopts the first listed role with that size and ends the call without switching, or,
        // if no role matches, turns role changes off for good.
        if (mCurrentRole.getEncSize() != mSettingEncSize) {
            LiveVideoRole role = null;
            Iterator<LiveVideoRole> iterator = mLiveVideoRoleList.iterator();
            while (iterator.hasNext()) {
                role = iterator.next();
                if (role.getEncSize() == mSettingEncSize) {
                    logInfo(String.format("current role %s is error,setting priority is %s,reset current role to %s", mCurrentRole.getRoleName(), mSettingEncSize, role.getRoleName()));
                    mCurrentRole = role;
                    mChangingRole = false;
                    resetState(role.getRoleName());
                    return;
                }
            }

            if (mCurrentRole.getEncSize() != mSettingEncSize) {
                logInfo(String.format("current role %s is error,setting priority is %s,reset current role failed!", mCurrentRole.getRoleName(), mSettingEncSize));
                setBlocking(true);
                mCloseChangeRole = true;
                mChangingRole = false;
                return;
            }
        }

        LiveVideoRole currentRole = mCurrentRole;

        // A downgrade takes the first listed role below the current one, which is the next step
        // down in the sorted list. If none is lower, the target stays the current role and nothing
        // happens.
        if (changeToLowRole) {
            Iterator<LiveVideoRole> iterator = mLiveVideoRoleList.iterator();
            while (iterator.hasNext()) {
                LiveVideoRole role = iterator.next();
                if (role.getPriority() < mCurrentRole.getPriority()) {
                    currentRole = role;
                    break;
                }
            }
        } else {
            currentRole = mToppestRole;
        }

        // Stored before the checks below, so a refused or failed switch still updates the reason
        // that gates upgrades.
        mDowgradeReason = downgradeReason;
        if ((mCurrentRole.getEncSize() == mSettingEncSize) && (currentRole != null && !TextUtils.equals(currentRole.getRoleName(), mCurrentRole
                .getRoleName()))) {
            // Moving to "WeakNetwork183" is allowed only when the flag is off and the configured
            // role is "PoorMachine".
            if (TextUtils.equals(currentRole.getRoleName(), "WeakNetwork183") &&
                    (mCloseChangeToWeakNetwork183 || !TextUtils.equals(mLiveVideoConfigRole.getRoleName(), "PoorMachine"))) {
                logDebug(String.format("change role to WeakNetwork183 failed,mCloseChangeToWeakNetwork183=%s,config role=%s", mCloseChangeToWeakNetwork183, mLiveVideoConfigRole.getRoleName()));
                mChangingRole = false;
                return;
            }
            BaseViewController pViewController = getViewController();
            if (pViewController != null && pViewController instanceof LiveVideoViewController) {
                LiveVideoViewController controller = (LiveVideoViewController) pViewController;
                // The controller performs the switch; a false return clears the flag at once,
                // since no callback is expected then.
                boolean isChanged = controller.changeRole(currentRole.getRoleName());
                if (isChanged) {
                    // Only downgrades caused by the indicators pass a reason to the controller.
                    if (changeToLowRole && downgradeReason > 0) {
                        if (controller != null)
                            controller.setChangeRoleReason(downgradeReason);
                    }
                    // Indicator processing pauses until changeRoleCallBack clears blocking. If the
                    // controller is not a LiveVideoViewController, mChangingRole is reset below.
                    setBlocking(true);
                } else
                    mChangingRole = false;
            } else
                mChangingRole = false;
        } else
            mChangingRole = false;
    }

    /**
     * Ends a switch started by changeRole. On success, the target name is resolved to the ceiling
     * role or to the first listed role with that name; a name found in neither leaves mCurrentRole
     * unchanged. Success or not, the change flag and blocking are always cleared.
     */
    public void changeRoleCallBack(boolean isSuccess, String currentRoleName, String changeToRoleName) {
        if (isSuccess) {
            if (!TextUtils.equals(changeToRoleName, mToppestRole.getRoleName())) {
                Iterator<LiveVideoRole> iterator = mLiveVideoRoleList.iterator();
                while (iterator.hasNext()) {
                    LiveVideoRole role = iterator.next();
                    if (TextUtils.equals(role.getRoleName(), changeToRoleName)) {
                        mCurrentRole = role;
                        break;
                    }
                }
            } else
                mCurrentRole = mToppestRole;

            // Runs with the reported target name even when it could not be resolved to a role.
            resetState(changeToRoleName);
        }

        mChangingRole = false;
        setBlocking(false);
        logDebug(String.format("changeRole = %s,change role from %s to %s,hasAlertDialogShowing=%s", isSuccess, currentRoleName, changeToRoleName, mHasDialogShowing));
    }

    /**
     * Resets the indicator manager if it already exists.
     */
    private void resetState(String chageToRoleName) {//换角色后，需要重置状态
        // Records the new role in the capture layer, clears the indicator data and skips the next
        // three samples, so data from the old role isn't judged against the new one.
        CaptureLogic.obtainCaptureInterface().setCurrentRole(chageToRoleName);
        if (mLiveVideoIndicatorState != null)
            mLiveVideoIndicatorState.resetIndicatorData();
        mInvalidDataNums = 2;
    }


    public void setBlocking(boolean blocking) {
        mBlocking = blocking;
        logDebug(String.format("blocking=%s", blocking));
    }

    /**
     * Returning to the foreground sets the skip counter to 0, so the next five samples are dropped
     * and the indicator data starts again.
     */
    public void setBackground(boolean background) {
        mBackground = background;

        if (background == false) {
            mInvalidDataNums = 0;
            if (mLiveVideoIndicatorState != null) {
                mLiveVideoIndicatorState.resetIndicatorData();
            }
        }
    }

    /**
     * Shows the dialog at most once per instance. mHasDialogShowing pauses changeRole until a
     * button is pressed, or is cleared at once when the controller is already in the zero state.
     */
    private void beautifyAlert() {
        if (!mHasShowedAlert) {
            mHasShowedAlert = true;
            mHasDialogShowing = true;
            // The indicator manager gets the flag too, to avoid asking again.
            if (mLiveVideoIndicatorState != null)
                mLiveVideoIndicatorState.setHasShowedAlert(mHasShowedAlert);
            boolean isCurrentInPiTuZeroState = false;

            BaseViewController pViewController = getViewController();
            if (pViewController != null && pViewController instanceof LiveVideoViewController) {
                LiveVideoViewController controller = (LiveVideoViewController) pViewController;
                isCurrentInPiTuZeroState = controller.isCurrentInPiTuZeroState();
            }

            if (isCurrentInPiTuZeroState)
                mHasDialogShowing = false;
            else
                showAlertDialog();
        }
    }

    /**
     * Needs the controller's activity, so nothing is shown once the controller is gone, and then
     * mHasDialogShowing stays true and changeRole keeps returning early. The dialog can't be
     * cancelled by back or by touching outside, so only a button clears that flag.
     */
    private void showAlertDialog() {
        final BaseViewController pViewController = getViewController();
        if (pViewController != null) {
            QzoneAlertDialog.Builder builder = new QzoneAlertDialog.Builder(pViewController.getShellActivity());
            builder.setTitle("直播建议");
            builder.setMessage("当前您的手机资源占用过高，建议切换美颜程度保证直播进行");
            // The negative button switches the cosmetics level to NONE, resets the beautify panel
            // and clears the indicator data.
            builder.setNegativeButton("切换", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    mHasDialogShowing = false;
                    dialog.dismiss();
                    if (pViewController instanceof LiveVideoViewController) {
                        LiveVideoViewController controller = (LiveVideoViewController) pViewController;
                        controller.setupCosmeticsLevel(BeautyRealConfig.TYPE.NONE, 0, true);
                        controller.resetBeautifyPanel();
                    }
                    if (mLiveVideoIndicatorState != null)
                        mLiveVideoIndicatorState.resetIndicatorData();
                }
            });
            // The positive button only closes the dialog and lets role changes run again.
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    mHasDialogShowing = false;
                    dialog.dismiss();
                }
            });
            builder.setStyle(11);
            builder.setCancelable(false);
            builder.setCancelableOnTouchOutside(false);
            builder.create().show();
        }
    }

    /**
     * Implemented by the anonymous class in updateIndicator and handed to
     * LiveVideoIndicatorStateManager, which reports bad values, good values and the beautify alert
     * through it.
     */
    public interface IndicatorCallback {
        void valueBad(int downgradeReason);

        void valueGood();

        void showBeautifyAlert();
    }

}
