/*
 * Turns periodic packet-loss and round-trip readings from a live video session into
 * network-quality tips on an overlay view and into a network status message posted to the room.
 * notifySignalChange classifies each reading against thresholds read from the LiveSetting config
 * and, for the broadcasting user, reports a level only after three consecutive matching readings.
 * The resulting type code goes to onNotifySignalChange, which updates the tip text and queues
 * messages 1015 and 1016 on the UI handler. The other public methods show, hide or re-schedule the
 * same overlay, and sendNetworkInfo reads the last stored readings to build a type 18 room
 * message. The helper, handler and root layout are held weakly, so each path fetches them again
 * and does nothing once they are gone.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.LiveVideoRoleManager;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.NetworkMsg;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPresenter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveFloatRecordWindowManager;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoFullScreenTipsContent;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.component.utils.handler.BaseHandler;

import java.lang.ref.WeakReference;

public class SignalTipManager {
    /**
     * 网络丢失率弱网个数
     */
    private int mAnchorBadMsgCount;
    /**
     * 网络丢失率极差弱网个数
     */
    private int mAnchorWorstMsgCount;
    /**
     * 网络丢失率弱网恢复个数
     */
    private int mAnchorRecoverCount;
    /**
     * Set when the anchor-side onNotifySignalChange(int, String) turns the overlay from hidden to
     * visible; while set, further type 2 calls there show nothing, and in this class only a non-2
     * call on that same method clears it.
     */
    private boolean isSignalGapOnSchedule = false;
    /**
     * These three are overwritten on every notifySignalChange call before any classification, and
     * sendNetworkInfo later reads the stored send loss instead of taking it as an argument.
     */
    public long mDwRTT; //网络往返延迟时间
    public float mLossRateSend; //网络发送数据丢包率
    public float mLossRateRecv; //网络接收数据丢包率


    //以下变量设置丢包率等级
    private int mAnchorBadVal;//主播网络低劣丢包警告阈值
    /**
     * The four thresholds are filled once in the constructor. Loss rates are floats compared with
     * >= against these ints, so with the default anchor values 1 and 3 a send loss of 2.5 counts
     * as bad but not worst.
     */
    private int mAnchorWorstVal;//主播极差网络阈值
    private int mAudienceBadVal;//观众网络低劣丢包警告阈值
    private int mAudienceWorstVal;//观众网络极差阈值

    //以下变量为了上报弱网模型，侧重统计维持在弱网中
    //网络丢失率弱网维持中的个数
    private int mAnchorMaintainBadCount;
    //是否需要上报极差弱网模型
    public boolean mNeedReportWorstNetwork;

    /**
     * Public and set from outside; it is used only for the mode 6 disconnect case in
     * onNotifySignalChange.
     */
    public LiveVideoFullScreenTipsContent mLiveVideoFullScreenTipsContent;

    /**
     * Weak references, so each getter below can return null once the referenced object has been
     * collected, and every caller checks for that.
     */
    private WeakReference<FenvoTecVideoHelper> rFenvoTecVideoHelper;
    private WeakReference<BaseHandler> rUIHandler;
    private WeakReference<FrameLayout> rRoot;

    public RelativeLayout mNetworkSignalWrap;
    public ImageView mNetworkStateIcon;
    public TextView mNetworkStateTxt;
    /**
     * Last type for which message 1016 was sent from onNotifySignalChange; a repeat of the same
     * type while 1016 is still queued does not send it again.
     */
    private int mNetworkState;//-1 表示正常ok,0网络断开，1 网络较差，2网络极差,3观众端网络较差,4观众端网络极差
    /**
     * -3 means no bad state is recorded. Set to the incoming type on most onNotifySignalChange
     * calls and reset to -3 on recovery or on a normal anchor report; showNetworkSignalTipsWithMsg
     * shows the tip only when it is 0 or above.
     */
    private int mCurrentSignalType = -3;
    /**
     * Holds 3 or 4 after an audience report and goes back to -3 on recovery.
     */
    public int mAudienceNetworkType = -3;
    /**
     * Refreshed from the controller's getMode() at each onNotifySignalChange(int, float, Long) and
     * showNetworkSignalTipsWithMsg call.
     */
    public int mMode = 0;

    /**
     * Thresholds are read only here, so config changes made later are not picked up; the defaults
     * are 1 and 3 for the anchor and 10 and 20 for the audience.
     */
    public SignalTipManager(FenvoTecVideoHelper fenvoTecVideoHelper, BaseHandler uiHandler, FrameLayout root) {
        rFenvoTecVideoHelper = new WeakReference<>(fenvoTecVideoHelper);
        rUIHandler = new WeakReference<>(uiHandler);
        rRoot = new WeakReference<>(root);
        mAnchorBadVal = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "livehostlossrate", 1);
        mAnchorWorstVal = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "livehostbadlossrate", 3);
        mAudienceBadVal = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveguestlossrate", 10);
        mAudienceWorstVal = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveguestbadlosstrate", 20);
    }

    private void LogInfo(String arg) {
        FLog.i("SignalTipManager", arg);
    }

    private FenvoTecVideoHelper getFenvoTecVideoHelper() {
        FenvoTecVideoHelper fenvoTecVideoHelper = null;
        if (rFenvoTecVideoHelper != null) {
            fenvoTecVideoHelper = rFenvoTecVideoHelper.get();
        }
        return fenvoTecVideoHelper;
    }

    /**
     * Returns null when the helper has been collected or is not a LiveVideoViewController, and
     * each method that needs the controller then returns without effect.
     */
    private LiveVideoViewController getLiveVideoViewController() {
        FenvoTecVideoHelper fenvoTecVideoHelper = getFenvoTecVideoHelper();
        LiveVideoViewController liveVideoViewController = ((fenvoTecVideoHelper == null || !(fenvoTecVideoHelper instanceof LiveVideoViewController)) ? null : (LiveVideoViewController) fenvoTecVideoHelper);
        return liveVideoViewController;
    }

    private BaseHandler getUIHandler() {
        BaseHandler uiHandler = null;
        if (rUIHandler != null) {
            uiHandler = rUIHandler.get();
        }
        return uiHandler;
    }

    private FrameLayout getRoot() {
        FrameLayout root = null;
        if (rRoot != null) {
            root = rRoot.get();
        }
        return root;
    }

    /**
     * Stores the readings, then classifies them by role: the launching user is judged on send loss
     * with three-in-a-row streak counters, and any other user is judged on receive loss on every
     * call with no streak.
     */
    public void notifySignalChange(float lossRateSend, float lossRateRecv, long DWRTT) {
        mLossRateSend = lossRateSend;
        mLossRateRecv = lossRateRecv;
        mDwRTT = DWRTT;
        FenvoTecVideoHelper fenvoTecVideoHelper = getFenvoTecVideoHelper();
        if (fenvoTecVideoHelper != null) {
            if (fenvoTecVideoHelper.isLaunchUser()) {
                if (mLossRateSend >= mAnchorWorstVal) {
                    mAnchorWorstMsgCount++;
                    mAnchorBadMsgCount++;
                    mAnchorMaintainBadCount++;

                    // With the defaults, three sends at 5 take the worst and bad counts to 1, 2,
                    // 3; the third fires type 2 and zeroes both, so the bad check below does not
                    // also fire on that call.
                    if (mAnchorWorstMsgCount == 3) {
                        onNotifySignalChange(2, mLossRateSend, DWRTT);
                        mAnchorWorstMsgCount = 0;
                        mAnchorBadMsgCount = 0;
                    }
                    // Only reached at 3 when the worst check above did not fire, for example after
                    // readings bad, bad, worst, where the worst count is 1 but the bad count is 3.
                    if (mAnchorBadMsgCount == 3) {
                        onNotifySignalChange(1, mLossRateSend, DWRTT);
                        mAnchorBadMsgCount = 0;
                    }

                    // The maintain count is not reset here, so after three non-recovered readings
                    // in a row the flag stays true until a reading below the bad threshold.
                    if (mAnchorMaintainBadCount >= 3) {
                        mNeedReportWorstNetwork = true;
                    }
                    // Any bad or worst reading restarts the recovery streak from zero.
                    mAnchorRecoverCount = 0;
                } else if (mLossRateSend >= mAnchorBadVal) {
                    mAnchorBadMsgCount++;
                    mAnchorMaintainBadCount++;

                    // Because worst readings also bump the bad counter, mixed readings still reach
                    // type 1: sends 5, 5, 2 give worst counts 1, 2 and then a reset to 0 here,
                    // while the bad count reaches 3 on the third reading.
                    if (mAnchorBadMsgCount == 3) {
                        onNotifySignalChange(1, mLossRateSend, DWRTT);
                        mAnchorBadMsgCount = 0;
                    }

                    if (mAnchorMaintainBadCount >= 3) {
                        mNeedReportWorstNetwork = true;
                    }
                    // A bad but not worst reading breaks the worst streak.
                    mAnchorWorstMsgCount = 0;
                    mAnchorRecoverCount = 0;
                } else {
                    // Three readings in a row below the bad threshold send -2, and every streak
                    // and the report flag are cleared on each such reading.
                    mAnchorRecoverCount++;
                    if (mAnchorRecoverCount == 3) {
                        onNotifySignalChange(-2, mLossRateSend, DWRTT);
                        mAnchorRecoverCount = 0;
                    }

                    mAnchorMaintainBadCount = 0;
                    mAnchorBadMsgCount = 0;
                    mAnchorWorstMsgCount = 0;
                    mNeedReportWorstNetwork = false;
                }
            } else {
                // With the defaults, a receive loss of 25 gives type 4, 15 gives type 3 and 5
                // gives -1.
                if (mLossRateRecv >= mAudienceWorstVal) {
                    onNotifySignalChange(4, mLossRateRecv, DWRTT);
                } else if (mLossRateRecv >= mAudienceBadVal) {
                    onNotifySignalChange(3, mLossRateRecv, DWRTT);
                } else {
                    onNotifySignalChange(-1, mLossRateRecv, DWRTT);
                }
            }
        }
    }

    /**
     * Looks up all three views again when any one is null; if the root has been collected the
     * fields stay as they were, which is why later code null-checks them.
     */
    private void initSignalTipView() {
        if (mNetworkSignalWrap == null || mNetworkStateIcon == null || mNetworkStateTxt == null) {
            FrameLayout root = getRoot();
            if (root != null) {
                mNetworkSignalWrap = (RelativeLayout) root.findViewById(R.id.live_video_network_wrap);
                mNetworkStateIcon = (ImageView) root.findViewById(R.id.live_video_network_signal);
                mNetworkStateTxt = (TextView) root.findViewById(R.id.live_video_network_txt);
            }
        }
    }

    /**
     * Acts only when the controller is present with mEnableNetSignTip set, the handler is alive
     * and the mode is 2, 3 or 6.
     */
    public void onNotifySignalChange(int type, float lv, Long dwRTT) {
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        BaseHandler uiHandler = getUIHandler();
        if (liveVideoViewController != null && liveVideoViewController.mEnableNetSignTip && uiHandler != null) {
            mMode = liveVideoViewController.getMode();
            if (mMode == 2 || mMode == 3 || mMode == 6) {
                // In mode 6 a disconnect is shown through the full-screen tips view and the float
                // window text instead of the overlay, and mCurrentSignalType is left untouched.
                if (mMode == 6 && type == 0) {
                    if (mLiveVideoFullScreenTipsContent != null) {
                        mLiveVideoFullScreenTipsContent.hideCover();
                        mLiveVideoFullScreenTipsContent.showTipsView("当前无网络，网络信号恢复后将重新连接");
                    }
                    LiveFloatRecordWindowManager.setErrorTips("当前无网络，网络信号恢复后将重新连接");
                } else {
                    mCurrentSignalType = type;
                    // The show time is read on every call and defaults to 5000 ms.
                    int timeHideNetwork = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoSignalTipsLiveTime", 5000);
                    initSignalTipView();
                    switch (type) {
                        case -1:
                        case -2: {
                            LogInfo("网络恢复");
                            // While the controller's mCurrentNetworkState is 2, recovery is
                            // ignored: the overlay and any pending 1015 stay, and
                            // mCurrentSignalType keeps the negative recovery type.
                            if (liveVideoViewController.mCurrentNetworkState == 2) {
                                LogInfo("断网跳出");
                                break;
                            }
                            mCurrentSignalType = -3;
                            mAudienceNetworkType = -3;

                            if (mNetworkSignalWrap != null && mNetworkSignalWrap.getVisibility() != View.GONE) {
                                mNetworkSignalWrap.setVisibility(View.GONE);
                            }
                            if (uiHandler != null) {
                                // Drops any pending 1015 so that no delayed message from an
                                // earlier bad state fires after recovery.
                                uiHandler.removeMessages(1015);
                            }
                        }
                        break;
                        case 0: {
                            LogInfo("断网络");

                            if (mNetworkStateTxt != null) {
                                mNetworkStateTxt.setText("当前无网络，请检查网络设置");
                            }
                            // Example: two type 1 reports while the first 1016 is still queued
                            // send it only once, but a switch from 1 to 2 sends it again.
                            if (uiHandler != null && (!uiHandler.hasMessages(1016) || mNetworkState != type)) {
                                mNetworkState = type;
                                uiHandler.sendEmptyMessage(1016);
                            }
                            // Replaces any pending 1015 so that the delay runs from the latest
                            // report: bad reports at 0 s and 3 s with 5000 ms leave a single 1015
                            // due at 8 s.
                            if (uiHandler.hasMessages(1015)) {
                                uiHandler.removeMessages(1015);
                            }
                            uiHandler.sendEmptyMessageDelayed(1015, timeHideNetwork);
                        }
                        break;
                        case 1: {
                            LogInfo("主播网络较差");

                            if (liveVideoViewController.mCurrentNetworkState == 2) {
                                LogInfo("断网跳出");
                                break;
                            }
                            if (mNetworkStateTxt != null) {
                                // The text depends on whether network-driven role switching is on.
                                if (!LiveVideoRoleManager.changeRoleByNetWorkOn()) {
                                    LogInfo("网络切换角色：关闭");
                                    mNetworkStateTxt.setText("网络较差影响直播质量，请切换网络环境");
                                } else {
                                    mNetworkStateTxt.setText("网络不佳，已为你切换至流畅播放");
                                }
                            }
                            if (uiHandler != null && (!uiHandler.hasMessages(1016) || mNetworkState != type)) {
                                mNetworkState = type;
                                uiHandler.sendEmptyMessage(1016);
                            }
                            if (uiHandler.hasMessages(1015)) {
                                uiHandler.removeMessages(1015);
                            }
                            uiHandler.sendEmptyMessageDelayed(1015, timeHideNetwork);
                        }
                        break;
                        case 2: {
                            LogInfo("主播网络极差");
                            if (liveVideoViewController.mCurrentNetworkState == 2) {
                                LogInfo("断网跳出");
                                break;
                            }

                            if (mNetworkStateTxt != null) {
                                mNetworkStateTxt.setText("网络较差影响直播质量，请切换网络环境");
                            }
                            if (uiHandler != null && (!uiHandler.hasMessages(1016) || mNetworkState != type)) {
                                mNetworkState = type;
                                uiHandler.sendEmptyMessage(1016);
                            }
                            if (uiHandler.hasMessages(1015)) {
                                uiHandler.removeMessages(1015);
                            }
                            uiHandler.sendEmptyMessageDelayed(1015, timeHideNetwork);
                        }
                        break;
                        // Audience types are only recorded and logged with no overlay change;
                        // mCurrentSignalType stays 3 or 4, which still lets
                        // showNetworkSignalTipsWithMsg show the tip.
                        case 3:
                            mAudienceNetworkType = 3;
                            LogInfo("观众端网络比较差");
                            break;
                        case 4:
                            mAudienceNetworkType = 4;
                            LogInfo("观众端网络非常差");
                            break;
                    }
                    if (mCurrentSignalType != -3) {
                        mCurrentSignalType = type;
                    }
                }
            }
        }
    }

    // 主播端网络提示，type=2 表示网络异常，其他表示网络正常
    public void onNotifySignalChange(int type, String msg) {
        // This anchor-side overload takes ready-made text instead of loss readings, ignores the
        // mode, and needs the handler and root only on the type 2 path.
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        if (liveVideoViewController != null && liveVideoViewController.mEnableNetSignTip) {
            if (type == 2) {
                int timeHideNetwork = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoSignalTipsLiveTime", 5000);
                int mSignalTipsGap = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoSignalTipsGap", 180000);
                LogInfo("launcher network exception showTime:" + timeHideNetwork + " gap:" + mSignalTipsGap);
                mCurrentSignalType = 2;
                // Once the overlay has been shown here, later type 2 calls are skipped until a
                // non-2 call clears the flag.
                if (!isSignalGapOnSchedule) {
                    BaseHandler uiHandler = getUIHandler();
                    FrameLayout root = getRoot();
                    if (uiHandler != null && root != null) {
                        if (mNetworkSignalWrap == null) {
                            mNetworkSignalWrap = (RelativeLayout) root.findViewById(R.id.live_video_network_wrap);
                            mNetworkStateIcon = (ImageView) root.findViewById(R.id.live_video_network_signal);
                            mNetworkStateTxt = (TextView) root.findViewById(R.id.live_video_network_txt);
                        }

                        // The flag is set only when this call turns the overlay visible; if
                        // another path had already shown it, the flag stays false.
                        if (mNetworkSignalWrap != null && mNetworkSignalWrap.getVisibility() != View.VISIBLE) {
                            mNetworkSignalWrap.setVisibility(View.VISIBLE);
                            isSignalGapOnSchedule = true;
                        }
                        if (mNetworkStateTxt != null) {
                            mNetworkStateTxt.setText(msg);
                        }
                        // 1017 is queued after the show time only when none is pending, so
                        // repeated calls do not push it later.
                        if (!uiHandler.hasMessages(1017)) {
                            uiHandler.sendEmptyMessageDelayed(1017, timeHideNetwork);
                            if (mNetworkSignalWrap != null) {
                                mNetworkSignalWrap.setVisibility(View.VISIBLE);
                            }
                        }
                        // 1016 is queued after the gap, which defaults to 180000 ms, only when
                        // none is pending.
                        if (!uiHandler.hasMessages(1016)) {
                            uiHandler.sendEmptyMessageDelayed(1016, mSignalTipsGap);
                        }
                    }
                }
            } else {
                LogInfo("launcher network normal");
                // The overlay is hidden even without a handler, but the type, the queued messages
                // and the gap flag are reset only when the handler is alive.
                if (mNetworkSignalWrap != null && mNetworkSignalWrap.getVisibility() != View.GONE) {
                    mNetworkSignalWrap.setVisibility(View.GONE);
                }
                BaseHandler mUIHandler = getUIHandler();
                if (mUIHandler != null) {
                    mCurrentSignalType = -3;
                    mUIHandler.removeMessages(1015);
                    mUIHandler.removeMessages(1016);
                    isSignalGapOnSchedule = false;
                }
            }
        }
    }

    /**
     * Shows the overlay again with whatever text it last had, only in modes 2 or 3 and when the
     * last recorded type is 0 or above. It then replaces any pending 1016 with one after the gap
     * and any pending 1015 with one after the show time.
     */
    public void showNetworkSignalTipsWithMsg() {
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        if (liveVideoViewController != null && liveVideoViewController.mEnableNetSignTip) {
            mMode = liveVideoViewController.getMode();
            LogInfo("showNetworkSignalTipsWithMsg");
            if ((mMode == 2 || mMode == 3)
                    && mCurrentSignalType >= 0)//网络不佳才提示
            {
                FrameLayout root = getRoot();
                BaseHandler uiHandler = getUIHandler();
                if (root != null && uiHandler != null) {
                    if (mNetworkSignalWrap == null) {
                        mNetworkSignalWrap = (RelativeLayout) root.findViewById(R.id.live_video_network_wrap);
                        mNetworkStateIcon = (ImageView) root.findViewById(R.id.live_video_network_signal);
                        mNetworkStateTxt = (TextView) root.findViewById(R.id.live_video_network_txt);

                    }
                    if (mNetworkSignalWrap != null && mNetworkSignalWrap.getVisibility() != View.VISIBLE) {
                        mNetworkSignalWrap.setVisibility(View.VISIBLE);
                        LogInfo("tips is showing");
                    }
                    if (uiHandler.hasMessages(1016)) {
                        uiHandler.removeMessages(1016);
                    }

                    int mSignalTipsGap = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoSignalTipsGap", 180000);
                    uiHandler.sendEmptyMessageDelayed(1016, mSignalTipsGap);

                    if (uiHandler.hasMessages(1015)) {
                        uiHandler.removeMessages(1015);
                    }
                    int timeHideNetwork = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveVideoSignalTipsLiveTime", 5000);
                    uiHandler.sendEmptyMessageDelayed(1015, timeHideNetwork);
                }
            }
        }
    }

    /**
     * Returns early when the overlay is missing or already gone, so in that case queued messages
     * are kept even when isRemoveMsg is true.
     */
    public void hideNetworkSignalTips(boolean isChangeRole, boolean isRemoveMsg) {
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        if (liveVideoViewController != null && liveVideoViewController.mEnableNetSignTip) {
            LogInfo("hideNetworkSignalTips  isChangeRole :" + isChangeRole + " isRemoveMsg:" + isRemoveMsg);
            BaseHandler handler = getUIHandler();
            if (mNetworkSignalWrap == null || mNetworkSignalWrap.getVisibility() == View.GONE) {
                return;
            }
            mNetworkSignalWrap.setVisibility(View.GONE);
            if (isRemoveMsg && handler != null) {
                handler.removeMessages(1016);
                handler.removeMessages(1015);
            }
        }
    }

    /**
     * Builds a type 18 SpecialMsg from the stored send loss and the report flag and hands it to
     * the presenter; when the presenter is null nothing is sent.
     */
    public void sendNetworkInfo() {
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        if (liveVideoViewController == null) {
            LogInfo("sendNetworkInfo,liveVideoViewController=null");
            return;
        }

        SpecialMsg specialMsg = new SpecialMsg();
        specialMsg.type = 18;
        float lrs = mLossRateSend;
        boolean needReportWorstNetwork = mNeedReportWorstNetwork;

        long relativeTime;
        // A start time of 0 gives 0; otherwise the elapsed milliseconds are divided by 1000 below,
        // so 65400 ms becomes 65.
        if (liveVideoViewController.mStartRecorderTime == 0) {
            relativeTime = 0;
        } else {
            relativeTime = System.currentTimeMillis() - liveVideoViewController.mStartRecorderTime;
        }

        // Code 2 means bad loss held over several readings, 3 means bad loss without that flag,
        // and 1 with empty text means loss below the anchor bad threshold.
        if (lrs >= mAnchorBadVal) {
            if (needReportWorstNetwork) {
                //维持在丢包率严重过程中
                specialMsg.netWorkMsg = new NetworkMsg(liveVideoViewController.mLoginUin, 2, "主播网络不佳，可能出现卡顿", relativeTime / 1000);
            } else {
                //临时丢包率比较严重
                specialMsg.netWorkMsg = new NetworkMsg(liveVideoViewController.mLoginUin, 3, "主播网络不佳，可能出现卡顿", relativeTime / 1000);
            }
        } else {
            //当前是弱网恢复
            specialMsg.netWorkMsg = new NetworkMsg(liveVideoViewController.mLoginUin, 1, "", relativeTime / 1000);
        }
        LiveVideoPresenter livePresenter = liveVideoViewController.getLivePresenter();
        if (livePresenter != null) {
            // The controller's own mRelativeTime is passed here, separately from the seconds value
            // placed inside the NetworkMsg.
            livePresenter.addComment(liveVideoViewController.mRoomId, liveVideoViewController.mRelativeTime, specialMsg);
        }


    }

}
