/*
 * Collects live-video session metrics on a background looper and sends them in batches to
 * LiveReportService. Public setters, quality updates and start/shutdown calls wrap their values in
 * Messages for ReportHandler. Its handleMessage calls the matching do* method, so the report
 * fields are written on that one looper thread. After startLiveReport, MSG_START registers the
 * connectivity receiver, queues the one-time device snapshot and schedules MSG_ADD_EVENT. Each
 * MSG_ADD_EVENT builds an event map and schedules the next one; once mEventThreshold events have
 * built up they are sent as a batch. Shutdown sends what is left, unregisters the receiver and
 * cancels the pending event message.
 */
package com.syteria.commoncode.module.livevideo.report;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.camerax.pitu.FilterCameraPreviewGLView;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.reward.ThemeGiftService;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.util.DeviceUtils;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.component.network.common.ConnectionChangeReceiver;
import com.tencent.component.network.common.NetworkState;
import com.tencent.livevideo.theme.utils.ThemeUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton that also listens for connectivity broadcasts to track
 * mCurrentNetworkState and the mNetWorkInfo timeline.
 */
public class LiveVideoReportToDc02353 implements Dc02353Interface, ConnectionChangeReceiver.ConnectionChangeListener {
    public static final String TAG = LiveVideoReportToDc02353.class.getSimpleName();
    /**
     * Read once when the class loads; it gates logDebug, including the per-message log and the
     * per-event printDc02353 dump.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    /**
     * Volatile so the double-checked getInstance sees a fully built object. A destroying shutdown
     * clears it, so the next getInstance builds a new instance and reads the config again.
     */
    private static volatile LiveVideoReportToDc02353 sInstance = null;

    /**
     * 用于DC02353上报的字段
     */
    public static String mRoomId; //房间号
    /**
     * Static and public like mRoomId, mLauncherUin and mHostUin; doSetLauncherType writes it on
     * the handler thread, and every generated event copies it.
     */
    public static String mLauncher; //主播侧、游客侧
    /**
     * The static device fields are filled once per start by doInitNoChangeFeature and copied
     * unchanged into each event.
     */
    private static String mCpuCoreNum; //cpu核数
    private static String mCpuModel; //cpu型号
    private static String mCpuMaxFreq; //cpu最大频率
    private static String mMaxMemory; //最大内存
    private static String mQua; //程序版本信息
    private static String mInterfaceIp; //本机ip
    private static String mMobileModel; //手机型号
    /**
     * Epoch milliseconds from setLiveStart. It is the base for live_play_time and part of
     * concat_feature; while it is still 0, live_play_time equals the current time.
     */
    private static long mLiveStartTime; //直播开始时间
    public static String mLauncherUin; //主播uin
    public static String mHostUin; //上报手机qq的号码
    /**
     * Set with the start time. It decides whether quality updates read encode or decode stats,
     * which theme source getThemeID asks, and the is_launcher flag.
     */
    private boolean mIsLauncher;//是否是主播
    private int mCpuCurFreq; //cpu当前频率
    private long mCurMemory; //当前内存
    private int mCpuSystemRate; //系统cpu占用率
    private int mCpuAppRate; //本程序cpu占用率
    private int mEncBitrate; //编码码率
    private int mCameraWidth; //预览宽度
    private int mCameraHeight; //预览高度
    private int mEncFps; //主播侧上行帧率
    private int mHardwareEnc; //主播侧软编/硬编
    private int mLossRateSend; //发送包丢包率
    private int mLossRateSendUdt; //发送包丢包率udt
    private int mRtt; //延时
    private int mNetworkBandWidth; //网络带宽
    private int mBeautifyType; //美颜类型
    private int mBeautifyLevel; //美颜程度
    private String mFilterName; //滤镜名称
    private String mDynamicMaskMaterialId; //动态口罩名称
    private int mMusic; //是否正在放音乐
    private int mSmallWindow;//是否是小窗口
    /**
     * Volatile because onNetworkChange appends to it from the receiver callback, while
     * printDc02353 reads it on the handler thread. It grows by one "<HH:mm:ss,TYPE> |" entry per
     * accepted change.
     */
    private volatile String mNetWorkInfo = "";//网络情况
    private long mAudienNum; //在线观众数
    int mCommentNumber;//评论数
    int mNormalLikeNum;//普通的点赞数
    private int mPendantNum;//挂件数
    /**
     * mPreFps1..3 hold a three-deep history of mEncFps; doUpdateAvQualityStat shifts it on each
     * quality update.
     */
    private int mPreFps1; //上次帧率
    private int mPreFps2; //2次前帧率
    private int mPreFps3; //3次前帧率
    int mDynamicLikeNum;//动态的点赞数
    int mRewardAnim;//奖励动画的播放次数
    private int mLossRateRecv;  //接收丢包率
    private int mLossRateRecvUdt; //接收丢包率 udt
    private int mTargetBitrate; //码率控制
    private int mTargetFps; //帧率控制
    private int mHardwareDec; //观众侧 软解、硬解
    private int mPituWidth;//采集宽度
    private int mPituHeight;//采集高度
    private int mEncWidth;//编码宽度
    private int mEncHeight;//编码高度
    private int mDecWidth;//解码宽度
    private int mDecHeight;//解码高度
    private int mDecFps; //解码帧率
    private int mCaptureFps; //主播预览采集帧率
    private int mDecBitrate;//解码码率
    private int mSendBitrate;//发送码率
    /**
     * Set to 1 by doInitNoChangeFeature and consumed by getFristReport, so only one event per
     * start carries 1.
     */
    private int mFirstReport; //首次上报
    int mFireCrackerNum; //放烟花个数
    int mRedPacketNum; //发红包个数
    private long mAudienNumTotal; //观众总数
    private String mCurrentRoleName; //当前使用的角色名称
    private int mRecvBitrate;    //接收码率
    private boolean mRecordingHint;//预览模式HAL配置
    private int mCameraFps;//预览HAL层帧率
    /**
     * Counts background entries since the last event; getBackgroundTime reads it and resets it to
     * zero.
     */
    private int mBackgroungTime;//进入后台次数
    private int mCameraID;//前后摄像头

    /**
     * Pending events keyed by mEventIndex, from 0 up to the threshold minus one; reportToDc02353
     * replaces it with a new empty map on each flush.
     */
    private Map<Integer, Map<String, String>> mEventList;

    /**
     * Stays null when reporting is disabled by config or LiveReporter has no HandlerThread. Every
     * public setter checks it and then does nothing, so no report state changes.
     */
    private ReportHandler mReportHandler;
    /**
     * Registered in doStartLiveReport and unregistered in doShutDownLiveReport, both on the
     * handler thread.
     */
    private ConnectionChangeReceiver mConnectionChangeReceiver = new ConnectionChangeReceiver(this);
    public String mCurrentNetworkState;//当前的网络类型
    /**
     * Stops repeated startLiveReport calls from posting MSG_START again. A non-destroying shutdown
     * clears it at once; a destroying one clears it on the handler thread.
     */
    private volatile boolean mHasStartReport = false;

    /**
     * Compared with the config value; any value other than 1 disables reporting for the life of
     * this instance.
     */
    private final int mDefaultEnableReport = 1;
    /**
     * Delay in milliseconds between events; the constructor replaces it with the configured
     * seconds times 1000.
     */
    private int mGenerateEventInterval = 2 * 1000;//采集数据的间隔
    private int mEventIndex = 0; //用于标记event的编号
    /**
     * Number of events that triggers a batch send in doAddEvent.
     */
    private int mEventThreshold = 10;
    private boolean mEnableReport;

    /**
     * All setup depends on the config switch. When reporting is off, no handler exists, the
     * interval and threshold keep their field defaults, and the network state is never read.
     */
    private LiveVideoReportToDc02353() {
        mEnableReport = LiveVideoEnvPolicy.g().getIntConfig("QZoneSetting", "EnableReportDc02353",
                mDefaultEnableReport) == 1;
        if (mEnableReport) {
            // The return value is ignored; this call comes before getNetworkType reads
            // NetworkState, and onNetworkChange repeats the same pair.
            NetworkState.g().isNetworkConnected(LiveVideoEnvPolicy.g().getContext());
            mCurrentNetworkState = getNetworkType();

            if (mReportHandler == null) {
                // Uses LiveReporter's HandlerThread, so every do* method runs serially on that
                // single looper. This is why the many plain fields need no locking when updated
                // through messages.
                HandlerThread handlerThread = LiveReporter.getInstance().getHandlerThread();
                if (handlerThread != null) {
                    mReportHandler = new ReportHandler(handlerThread.getLooper(), this);
                }
            }
            // The config is in seconds. The default 2 gives 2000 ms, so with the default threshold
            // of 10 one batch covers about 20 seconds of events.
            mGenerateEventInterval = LiveVideoEnvPolicy.g().getIntConfig("QZoneSetting", "Dc02353EventInterval",
                    2) * 1000;
            mEventThreshold = LiveVideoEnvPolicy.g().getIntConfig("QZoneSetting", "Dc02353EventThreshold",
                    10);
        }
    }

    /**
     * Writes only when DEBUG is on, so the handler's per-message log costs nothing in release
     * builds.
     */
    private void logDebug(String p) {
        if (DEBUG) FLog.i(TAG, p);
    }

    /**
     * Double-checked lazy creation, locked on LiveReporter.class rather than on this class. A
     * destroying shutdown nulls sInstance, and the next call builds a new instance that reads the
     * config again.
     */
    public static Dc02353Interface getInstance() {
        if (sInstance == null) {
            synchronized (LiveReporter.class) {
                if (sInstance == null) {
                    sInstance = new LiveVideoReportToDc02353();
                }
            }
        }

        return sInstance;
    }

    /**
     * 网络发生变化
     */
    @Override
    public void onNetworkChange(Intent intent, boolean connectState) {
        // Repeated disconnect broadcasts are dropped, so the timeline gets one NO_NETWORK entry
        // per outage rather than duplicates.
        String lastNetworkState = mCurrentNetworkState;
        if (lastNetworkState.equals("NO_NETWORK") && !connectState) {
            return;//如果前一次和此次都是无网络，不做处理
        }
        // On connect the type is read fresh through getNetworkType; on disconnect the state is
        // forced to "NO_NETWORK" without asking NetworkState.
        if (connectState) {
            NetworkState.g().isNetworkConnected(LiveVideoEnvPolicy.g().getContext());
            mCurrentNetworkState = getNetworkType();
        } else {
            mCurrentNetworkState = "NO_NETWORK";
        }
        FLog.i(TAG, "NetworkState changed! " + lastNetworkState + " -> " + mCurrentNetworkState);

        // A new formatter is built for each change and uses the device's default time zone; each
        // entry records only the clock time and the new state.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String clientTime = formatter.format(Long.valueOf(System.currentTimeMillis()));
        mNetWorkInfo = mNetWorkInfo + " <" + clientTime + "," + mCurrentNetworkState + "> |";
    }

    @Override
    public void startLiveReport() {
        // Only the first call after creation or after a non-destroying shutdown posts MSG_START.
        // Without a handler the call is silently ignored.
        if (!mHasStartReport && mReportHandler != null) {
            mReportHandler.sendEmptyMessage(ReportHandler.MSG_START);
            mHasStartReport = true;
        }
    }

    private void doStartLiveReport() {
        // Runs on the handler thread. MSG_INIT_NOCHANGE is queued before the delayed first
        // MSG_ADD_EVENT, so the device fields are set before any event reads them. The first event
        // comes one interval after start.
        mConnectionChangeReceiver.registerReceiver(LiveVideoEnvPolicy.g().getContext(),
                new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        initNoChangeFeature();
        mReportHandler.sendEmptyMessageDelayed(ReportHandler.MSG_ADD_EVENT, mGenerateEventInterval);
        FLog.i(TAG, "LiveReport instance inited!");
    }

    @Override
    public void shutDownLiveReport(boolean destory) {
        // The destroy flag travels in the Bundle under "destory", the key the MSG_SHUTDOWN case
        // reads. A non-destroying shutdown re-arms startLiveReport at once; a destroying one
        // leaves its cleanup to the handler thread.
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SHUTDOWN;
            Bundle data = new Bundle();
            data.putBoolean("destory", destory);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
            if (!destory) {
                mHasStartReport = false;
            }
        }
    }

    private void doShutDownLiveReport(boolean destory) {
        // Sends a partial batch, for example 4 pending events, rather than dropping it; nothing is
        // sent when no event has been added since the last flush.
        if (mEventIndex > 0) {
            reportToDc02353();
        }
        mConnectionChangeReceiver.unregisterReceiver(LiveVideoEnvPolicy.g().getContext());
        // Removing the pending MSG_ADD_EVENT ends the self-rescheduling event loop. The flush
        // above runs first, so the last events are sent before the loop stops.
        doReleaseReportToDc02353(destory);
        FLog.i(TAG, "LiveReport ready to shut down!is destory " + destory);
    }

    /**
     * Maps NetworkState's type codes 1, 2, 6 and 3 to labels; any other code is reported as
     * "UNKNOWN".
     */
    private String getNetworkType() {
        String result = "UNKNOWN";
        switch (NetworkState.g().getNetworkType()) {
            case 1:
                result = "WIFI";
                break;
            case 2:
                result = "3G";
                break;
            case 6:
                result = "4G";
                break;
            case 3:
                result = "2G";
                break;
        }

        return result;
    }

    /**
     * Posts instead of calling directly, so the snapshot runs as its own message after the current
     * one, ahead of the delayed first event.
     */
    private void initNoChangeFeature() {
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_INIT_NOCHANGE;
            mReportHandler.sendMessage(msg);
        }
    }

    private void doInitNoChangeFeature() {
        // Build.MODEL is checked for null and trimmed; the CPU fields are stored as decimal
        // strings built by concatenation.
        mMobileModel = Build.MODEL == null ? "" : Build.MODEL.trim();
        mCpuCoreNum = "" + DeviceUtils.getNumberOfCPUCores();
        mCpuModel = Build.HARDWARE.toLowerCase();
        mCpuMaxFreq = "" + DeviceUtils.getCPUMaxFreqKHz();
        mMaxMemory = "" + DeviceUtils.getTotalMemory(2);
        mHostUin = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
        mQua = LiveVideoEnvPolicy.g().getQUA();
        // Marks the next generated event as the first report of this start.
        mFirstReport = 1;
    }

    /**
     * Adds one event under the current index and flushes when the count reaches the threshold.
     * With threshold 10, the tenth event raises mEventIndex to 10, the batch is sent, and the
     * index goes back to 0.
     */
    private void doAddEvent() {
        Map<String, String> event = generateEvent();

        // Created lazily on the first event; after that, each flush leaves a new map in place.
        if (mEventList == null) {
            mEventList = new HashMap<>();
        }
        mEventList.put(mEventIndex, event);
        mEventIndex++;

        if (mEventIndex >= mEventThreshold) {
            reportToDc02353();
        }

        if (DEBUG) printDc02353();
    }

    //收集不变的,中等变化的,变化很快的数据
    private Map<String, String> generateEvent() {
        Map<String, String> event = new HashMap<>();

        event.put("mobile_model", mMobileModel);

        event.put("cpu_core_num", mCpuCoreNum);

        event.put("cpu_model", mCpuModel);

        event.put("cpu_max_freq", mCpuMaxFreq);

        event.put("max_memory", mMaxMemory);

        event.put("cpu_sys_rate", getCpuSysRate());

        event.put("cpu_app_rate", getCpuAppRate());

        event.put("enc_bitrate", getEncBitRate());

        event.put("camera_width", getCameraWidth());

        event.put("camera_height", getCameraHeight());

        event.put("enc_fps", getEncFps());

        event.put("hardware_enc", getHardwareEnc());

        event.put("live_play_time", getLivePlayTime());

        event.put("send_lossrate", getSendLossrate());

        event.put("send_lossrate_udt", getSendLossrateUdt());

        event.put("rtt", getRtt());

        event.put("beautiful_skin", getBeautifySkin());

        event.put("filter", getFilter());

        event.put("dynamic_mask", getDynamicMask());

        event.put("music", getMusic());

        event.put("small_window", getSmallWindow());

        event.put("beautiful_face", getBeautifyFace());

        event.put("audience_num", getAudienceNum());

        event.put("comment_num", getCommentNum());

        event.put("normal_like_num", getNomalLikeNum());

        event.put("pendant_num", getPendantNum());

        event.put("pre_fps_third", getPreFps(3));

        event.put("pre_fps_twice", getPreFps(2));

        event.put("pre_fps_once", getPreFps(1));

        event.put("dynamic_like_num", getDynamicLikeNum());

        event.put("reward_animation", getRewardAnim());

        // Asks NetworkState again here instead of using mCurrentNetworkState, so the reported type
        // can differ from the receiver-tracked state.
        event.put("network_type", getNetworkType());

        event.put("host_uin", mHostUin);

        event.put("launcher_uin", mLauncherUin);

        event.put("roomid", mRoomId);

        event.put("launcher", mLauncher);

        event.put("qua", mQua);

        event.put("interfaceIp", mInterfaceIp);

        event.put("recv_lossrate", getRecvLossrate());

        event.put("recv_lossrate_udt", getRecvLossrateUdt());

        event.put("target_bitrate", getTargetBitrate());

        event.put("target_fps", getTargetFps());

        event.put("hardware_dec", getHardwareDec());

        event.put("pitu_width", getPituWidth());

        event.put("pitu_height", getPituHeight());

        event.put("enc_width", getEncWidth());

        event.put("enc_height", getEncHeight());

        event.put("dec_width", getDecWidth());

        event.put("dec_height", getDecHeight());

        event.put("dec_bitrate", getDecBitrate());

        event.put("capture_fps", getCaptureFps());

        event.put("dec_fps", getDecFps());

        event.put("send_bitrate", getSendBitrate());

        event.put("first_report", getFristReport());

        event.put("fire_cracker", getFireCracker());

        event.put("red_packet", getRedPacket());

        event.put("audience_num_total", getAudienceNumTotal());

        event.put("role_name", getCurrentRoleName());

        event.put("recv_bitrate", getRecvBitrate());

        event.put("preview_fps", getPreviewFps());

        event.put("recording_hint", getRecordingHint());

        event.put("camere_id", getCameraID());

        event.put("background_times", getBackgroundTime());

        // Both theme id sources return values that are turned into strings.
        event.put("theme_id", getThemeID());

        event.put("is_launcher", getIsLauncher());

        // A plain string join. Host uin "100", room "abc" and start time 5 give "100abc5"; a null
        // room id appears as the text "null".
        event.put("concat_feature", getConcatFeature());

        return event;
    }

    /**
     * Debug-only dump that also shows values the event map lacks, such as the network timeline and
     * bandwidth. The unit suffixes are only labels. getFristReport here reads the value
     * generateEvent has already cleared.
     */
    private void printDc02353() {
        StringBuilder sb = new StringBuilder();
        sb.append("mobile_model:").append(mMobileModel);
        sb.append(",cpu_core_num:").append(mCpuCoreNum);
        sb.append(",cpu_model:").append(mCpuModel);
        sb.append(",cpu_max_freq:").append(mCpuMaxFreq).append("/MHz");
        sb.append(",cpu_curr_freq:").append(mCpuCurFreq).append("/kHz");
        sb.append(",max_memory:").append(mMaxMemory).append("/MB");
        sb.append(",curr_memory:").append(mCurMemory).append("/MB(RuntimeRemainSize)");
        sb.append(",cpu_sys_rate:").append(mCpuSystemRate);
        sb.append(",cpu_app_rate:").append(mCpuAppRate);
        sb.append(",enc_bitrate:").append(mEncBitrate);
        sb.append(",camera_width:").append(mCameraWidth);
        sb.append(",camera_height:").append(mCameraHeight);
        sb.append(",enc_fps:").append(mEncFps);
        sb.append(",hardware_enc:").append(mHardwareEnc);
        sb.append(",live_play_time:").append(getLivePlayTime());
        sb.append(",send_lossrate:").append(mLossRateSend);
        sb.append(",send_lossrate_udt:").append(mLossRateSendUdt);
        sb.append(",rtt:").append(mRtt);
        sb.append(",network_bandwidth:").append(mNetworkBandWidth);
        sb.append(",beautiful_skin:").append(mBeautifyLevel);
        sb.append(",filter:").append(getFilter());
        sb.append(",dynamic_mask:").append(getDynamicMask());
        sb.append(",music:").append(mMusic);
        sb.append(",small_window:").append(mSmallWindow);
        sb.append(",beautiful_face:").append(mBeautifyType);
        sb.append(",audience_num:").append(mAudienNum);
        sb.append(",comment_num:").append(mCommentNumber);
        sb.append(",normal_like_num:").append(mNormalLikeNum);
        sb.append(",pendant_num:").append(mPendantNum);
        sb.append(",pre_fps_third:").append(mPreFps3);
        sb.append(",pre_fps_twice:").append(mPreFps2);
        sb.append(",pre_fps_once:").append(mPreFps1);
        sb.append(",dynamic_like_num:").append(mDynamicLikeNum);
        sb.append(",reward_animation:").append(mRewardAnim);
        sb.append(",network_type:").append(mCurrentNetworkState);
        sb.append(",host_uin:").append(mHostUin);
        sb.append(",launcher_uin:").append(mLauncherUin);
        sb.append(",roomid:").append(mRoomId);
        sb.append(",network_info:").append(mNetWorkInfo);
        sb.append(",launcher:").append(mLauncher);
        sb.append(",qua:").append(mQua);
        sb.append(",interfaceIp:").append(mInterfaceIp);
        sb.append(",recv_lossrate:").append(mLossRateRecv);
        sb.append(",recv_lossrate_udt:").append(mLossRateRecvUdt);
        sb.append(",target_bitrate:").append(mTargetBitrate);
        sb.append(",target_fps:").append(mTargetFps);
        sb.append(",hardware_dec:").append(mHardwareDec);
        sb.append(",pitu_width:").append(mPituWidth);
        sb.append(",pitu_height:").append(mPituHeight);
        sb.append(",enc_width:").append(mEncWidth);
        sb.append(",enc_height:").append(mEncHeight);
        sb.append(",dec_width:").append(mDecWidth);
        sb.append(",dec_height:").append(mDecHeight);
        sb.append(",dec_bitrate:").append(mDecBitrate);
        sb.append(",dec_fps:").append(mDecFps);
        sb.append(",capture_fps:").append(mCaptureFps);
        sb.append(",send_bitrate:").append(mSendBitrate);
        sb.append(",first_report:").append(getFristReport());
        sb.append(",fire_cracker:").append(mFireCrackerNum);
        sb.append(",red_packet:").append(mRedPacketNum);
        sb.append(",audience_num_total:").append(getAudienceNumTotal());
        sb.append(",role_name:").append(mCurrentRoleName);
        sb.append(",recv_bitrate:").append(mRecvBitrate);
        sb.append(",preview_fps:").append(getPreviewFps());
        sb.append(",recording_hint:").append(getRecordingHint());

        logDebug("event message:" + sb.toString() + ",thread = " + Thread.currentThread().getId());
    }

    /**
     * Swaps in a new map before sending, so the old map is passed on whole and later events start
     * a new batch; the index reset follows the send.
     */
    private void reportToDc02353() {
        Map<Integer, Map<String, String>> mOldEventList = mEventList;
        mEventList = new HashMap<>();
        doReportToDc02353(mOldEventList);
        mEventIndex = 0;
    }


    /**
     * Flattens the batch into a list and skips null entries. The list follows HashMap key
     * iteration, which the map does not guarantee to be in index order.
     */
    private void doReportToDc02353(Map<Integer, Map<String, String>> data) {
        if (data == null) {
            FLog.e(TAG, "doReportToDc02353 data is null!");
            return;
        }
        ArrayList<Map<String, String>> eventList = new ArrayList<>();
        for (Integer key : data.keySet()) {
            Map<String, String> instance = data.get(key);
            if (instance != null) {
                eventList.add(instance);
            }
        }

        LiveReportService.getInstance().reportLiveEventDc02353(eventList);
    }

    /*
     * 设置界面某些数据
     * 界面变动时调用
     * 包括：
     *   评论数，普通点赞数，动态点赞数，奖励动画次数，放烟花个数，发红包个数，观众数，观看总数
     */
    @Override
    public void setUiFeature(int CommentNum, int DynamicLikeNum, int NormalLikeNum, int RewardAnim, int FireCracker, int RedPacket, long audienNum, long audienNumTotal) {
        // Values are copied into a Bundle so callers on any thread never write the fields; the
        // handler thread applies them later, in order with the other messages.
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_UI_FEATURE;
            Bundle data = new Bundle();
            data.putInt("CommentNum", CommentNum);
            data.putInt("DynamicLikeNum", DynamicLikeNum);
            data.putInt("NormalLikeNum", NormalLikeNum);
            data.putInt("RewardAnim", RewardAnim);
            data.putInt("FireCracker", FireCracker);
            data.putInt("RedPacket", RedPacket);
            data.putLong("AudienNum", audienNum);
            data.putLong("AudienNumTotal", audienNumTotal);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
        }
    }

    /**
     * Overwrites every count with the caller's totals; the values are stored as given, not added
     * to earlier ones.
     */
    private void doSetUiFeature(int CommentNum, int DynamicLikeNum, int NormalLikeNum, int RewardAnim, int FireCracker, int RedPacket, long audienNum, long audienNumTotal) {
        mCommentNumber = CommentNum;
        mDynamicLikeNum = DynamicLikeNum;
        mNormalLikeNum = NormalLikeNum;
        mRewardAnim = RewardAnim;
        mFireCrackerNum = FireCracker;
        mRedPacketNum = RedPacket;
        mAudienNum = audienNum;
        mAudienNumTotal = audienNumTotal;
    }


    /*
     * 收集各数据，根据使用频率，分为会频繁变化的、不变化的和中频度的
     */

    private String getCpuSysRate() {
        return "" + mCpuSystemRate;
    }

    private String getCpuAppRate() {
        return "" + mCpuAppRate;
    }

    private String getEncBitRate() {
        return "" + mEncBitrate;
    }

    private String getCameraWidth() {
        // Preview size is read from the capture interface when each event is built, and the result
        // is also cached in the field.
        mCameraWidth = CaptureLogic.obtainCaptureInterface().getPreviewWidth();
        return "" + mCameraWidth;
    }

    private String getCameraHeight() {
        mCameraHeight = CaptureLogic.obtainCaptureInterface().getPreviewHeight();
        return "" + mCameraHeight;
    }

    private String getEncFps() {
        return "" + mEncFps;
    }

    private String getHardwareEnc() {
        return "" + mHardwareEnc;
    }

    private String getLivePlayTime() {
        // Elapsed milliseconds since the live start: a start of 1,000,000 and a current time of
        // 1,060,000 give "60000".
        return "" + (System.currentTimeMillis() - mLiveStartTime);
    }

    @Override
    public void setLiveStart(long liveStartTime, boolean isLauncher) {
        // Carries both the start time and the role in one message, so they are applied together on
        // the handler thread.
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_LIVE_START;
            Bundle data = new Bundle();
            data.putLong("LiveStartTime", liveStartTime);
            data.putBoolean("IsLauncher", isLauncher);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
        }
    }

    private void doSetLiveStart(long liveStartTime, boolean isLauncher) {
        mLiveStartTime = liveStartTime;
        mIsLauncher = isLauncher;
    }

    private String getSendLossrate() {
        return "" + mLossRateSend;
    }

    private String getSendLossrateUdt() {
        return "" + mLossRateSendUdt;
    }

    private String getRtt() {
        return "" + mRtt;
    }

    private String getBeautifyFace() {
        // Beautify type and level are read live from the capture interface each event, not pushed
        // by callers.
        mBeautifyType = CaptureLogic.obtainCaptureInterface().getCosmeticsType();
        return "" + mBeautifyType;
    }


    private String getBeautifySkin() {
        mBeautifyLevel = CaptureLogic.obtainCaptureInterface().getCosmeticsLevel();
        return "" + mBeautifyLevel;
    }

    private String getFilter() {
        mFilterName = CaptureLogic.obtainCaptureInterface().getFilterFlagId();
        // A null or empty filter id is reported as "-1"; getDynamicMask does the same for the mask
        // material.
        return TextUtils.isEmpty(mFilterName) ? "-1" : mFilterName;
    }

    private String getDynamicMask() {
        mDynamicMaskMaterialId = CaptureLogic.obtainCaptureInterface().getMaterialId();
        return TextUtils.isEmpty(mDynamicMaskMaterialId) ? "-1" : mDynamicMaskMaterialId;
    }

    private String getMusic() {
        // Booleans from the music controller and from small-screen mode are encoded as "1" or "0".
        mMusic = QavsdkControl.getInstance().getMusicPlayController().isPlayingMusic() ? 1 : 0;
        return "" + mMusic;
    }

    private String getSmallWindow() {
        mSmallWindow = CustomResourceService.getInstance().isSmallScreenMode() ? 1 : 0;
        return "" + mSmallWindow;
    }

    private String getAudienceNum() {
        return "" + mAudienNum;
    }

    private String getCommentNum() {
        return "" + mCommentNumber;
    }

    private String getNomalLikeNum() {
        return "" + mNormalLikeNum;
    }

    private String getPendantNum() {
        return "" + mPendantNum;
    }

    /**
     * 1 is the most recent previous encode fps and 3 the oldest; any other argument gives "0".
     */
    private String getPreFps(int i) {
        int retFps = 0;
        switch (i) {
            case 1:
                retFps = mPreFps1;
                break;
            case 2:
                retFps = mPreFps2;
                break;
            case 3:
                retFps = mPreFps3;
                break;
        }
        return "" + retFps;
    }

    private String getDynamicLikeNum() {
        return "" + mDynamicLikeNum;
    }

    private String getRewardAnim() {
        return "" + mRewardAnim;
    }

    private String getRecvLossrate() {
        return "" + mLossRateRecv;
    }

    private String getRecvLossrateUdt() {
        return "" + mLossRateRecvUdt;
    }

    private String getTargetBitrate() {
        return "" + mTargetBitrate;
    }

    private String getTargetFps() {
        return "" + mTargetFps;
    }

    private String getHardwareDec() {
        return "" + mHardwareDec;
    }

    private String getPituWidth() {
        return "" + mPituWidth;
    }

    private String getPituHeight() {
        return "" + mPituHeight;
    }

    private String getEncWidth() {
        return "" + mEncWidth;
    }

    private String getEncHeight() {
        return "" + mEncHeight;
    }

    private String getDecWidth() {
        return "" + mDecWidth;
    }

    private String getDecHeight() {
        return "" + mDecHeight;
    }

    private String getDecBitrate() {
        return "" + mDecBitrate;
    }

    private String getCaptureFps() {
        // Takes the current static average fps from the preview view at event time.
        mCaptureFps = FilterCameraPreviewGLView.averFps;
        return "" + mCaptureFps;
    }

    private String getDecFps() {
        return "" + mDecFps;
    }

    private String getSendBitrate() {
        return "" + mSendBitrate;
    }

    private String getFristReport() {
        // Returns the stored flag, then clears it: the first event after init reports "1" and
        // later events report "0" until the next start.
        int firstReport = mFirstReport;
        //保证首次上报的字段为1
        mFirstReport = 0;
        return "" + firstReport;
    }

    private String getFireCracker() {
        return "" + mFireCrackerNum;
    }

    private String getRedPacket() {
        return "" + mRedPacketNum;
    }

    private String getAudienceNumTotal() {
        return "" + mAudienNumTotal;
    }

    @Override
    public void setCurrentRoleName(String currentRole) {
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_CURRENT_ROLE;
            Bundle data = new Bundle();
            data.putString("RoleName", currentRole);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
        }
    }

    private void doSetCurrentRoleName(String currentRole) {
        // Stored as given, null included; generateEvent then puts that value into role_name
        // unchanged.
        mCurrentRoleName = currentRole;
    }

    private String getCurrentRoleName() {
        return mCurrentRoleName;
    }


    private String getRecvBitrate() {
        return "" + mRecvBitrate;
    }

    @Override
    public void setRoomId(String roomId) {
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_ROOMID;
            Bundle data = new Bundle();
            data.putString("RoomId", roomId);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
        }
    }

    private void doSetRoomId(String roomId) {
        // Room id and launcher uin are static fields, so they stay set on the class even after a
        // destroying shutdown drops the instance.
        mRoomId = roomId;
    }

    @Override
    public void setLauncherUin(String launcherUin) {
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_LAUNCHER_UIN;
            Bundle data = new Bundle();
            data.putString("LauncherUin", launcherUin);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
        }
    }

    private void doSetLauncherUin(String launcherUin) {
        mLauncherUin = launcherUin;
    }

    @Override
    public void setLauncherType(String launcherType) {
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_LAUNCHER_TYPE;
            Bundle data = new Bundle();
            data.putString("LauncherType", launcherType);
            msg.setData(data);
            mReportHandler.sendMessage(msg);
        }
    }

    private void doSetLauncherType(String launcherType) {
        mLauncher = launcherType;
    }

    private String getPreviewFps() {
        mCameraFps = CaptureLogic.obtainCaptureInterface().getPrevewFps();
        return "" + mCameraFps;
    }

    private String getRecordingHint() {
        mRecordingHint = CaptureLogic.obtainCaptureInterface().getIsRecordingHint();
        return mRecordingHint ? "1" : "0";
    }

    private String getCameraID() {
        // Preview fps, the recording hint and the camera id are all queried from the capture
        // interface each time an event is built.
        mCameraID = CaptureLogic.obtainCaptureInterface().getCameraID();
        return "" + mCameraID;
    }

    @Override
    public void setBackgroundTime() {
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_SET_BACKGROUND_TIME;
            mReportHandler.sendMessage(msg);
        }
    }

    private void doSetBackgroundTime() {
        // Runs on the handler thread for each setBackgroundTime call, so concurrent callers still
        // increment it one at a time.
        mBackgroungTime++;
    }

    private String getBackgroundTime() {
        // Read-and-reset: two background entries between events give "2" in one event and "0" in
        // the next.
        int backgroundTmp = mBackgroungTime;
        mBackgroungTime = 0;
        return "" + backgroundTmp;
    }

    private String getThemeID() {
        // The broadcaster side asks ThemeGiftService and the viewer side asks ThemeUtils for the
        // current theme id.
        return mIsLauncher ? "" + ThemeGiftService.getInstance().getCurrentUseId() : "" + ThemeUtils.getInstance().getCurrentUseID();
    }

    private String getIsLauncher() {
        return mIsLauncher ? "1" : "0";
    }

    private String getConcatFeature() {
        return mHostUin + mRoomId + mLiveStartTime;
    }

    /**
     * 更新通道质量数据统计
     */
    @Override
    public void updateAvQualityStat(AVQualityStats avQualityStats) {
        // The stats object goes by reference in msg.obj and is read later on the handler thread;
        // it is not copied.
        if (mReportHandler != null) {
            Message msg = Message.obtain();
            msg.what = ReportHandler.MSG_UPDATE_STATE;
            msg.obj = avQualityStats;
            mReportHandler.sendMessage(msg);
        }
    }

    private void doUpdateAvQualityStat(AVQualityStats avQualityStats) {
        // The fps history shifts before the new stats are applied, so mPreFps1 holds the encode
        // fps from the previous update. With encode fps 15, 20 and 25 over three updates, the
        // history ends at 20, 15 and 0. The shift also happens when the stats are null.
        mPreFps3 = mPreFps2;
        mPreFps2 = mPreFps1;
        mPreFps1 = mEncFps;

        // Null stats leave every field except the fps history at its previous value.
        if (avQualityStats != null) {
            mPituWidth = avQualityStats.captureWidth;
            mPituHeight = avQualityStats.captureHeight;
            mRecvBitrate = avQualityStats.dwKbpsRecv;
            mSendBitrate = avQualityStats.dwKbpsSend;
            mCpuSystemRate = avQualityStats.wSysCpuRate;
            mCpuAppRate = avQualityStats.wExeCpuRate;
            mRtt = avQualityStats.dwRTT;
            mLossRateSend = avQualityStats.wLossRateSend;
            mLossRateRecv = avQualityStats.wLossRateRecv;
            mLossRateSendUdt = avQualityStats.wLossRateSendUdt;
            mLossRateRecvUdt = avQualityStats.wLossRateRecvUdt;
            mInterfaceIp = avQualityStats.interfaceIp;
            // The role picks encode or decode parameters. Only stream type 0 is used, and if
            // several entries have type 0 the last one in the array wins.
            if (mIsLauncher) {
                if (avQualityStats.videoEncodeInfo != null) {
                    for (AVQualityStats.VideoEncodeParam item : avQualityStats.videoEncodeInfo) {
                        if (item != null) {
                            if (item.encVideoStrType == 0) {
                                mEncFps = item.encFPS;
                                mEncBitrate = item.encBR;
                                mEncWidth = item.encWidth;
                                mEncHeight = item.encHeight;
                                mHardwareEnc = item.hw;
                            }
                        }
                    }
                }
            } else {
                if (avQualityStats.videoDecodeInfo != null) {
                    for (AVQualityStats.VideoDecodeParam item : avQualityStats.videoDecodeInfo) {
                        if (item != null) {
                            if (item.decVideoStrType == 0) {
                                mDecFps = item.decFPS;
                                mDecBitrate = item.decBR;
                                mDecWidth = item.decWidth;
                                mDecHeight = item.decHeight;
                                mHardwareDec = item.hw;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always removes the pending MSG_ADD_EVENT. Only a destroying release drops the handler and
     * the singleton, so the next getInstance builds a new instance; otherwise both are kept for a
     * later restart.
     */
    private void doReleaseReportToDc02353(boolean destory) {
        if (mReportHandler != null) {
            mReportHandler.removeMessages(ReportHandler.MSG_ADD_EVENT);
        }

        if (destory) {
            mReportHandler = null;
            sInstance = null;
            mHasStartReport = false;
        }
    }

    /**
     * Inner class, so it also reaches the outer fields directly, such as mReportHandler and
     * mGenerateEventInterval. The weak reference is turned into the strong
     * liveVideoReportToDc02353 field on the first message.
     */
    private class ReportHandler extends Handler {
        /**
         * Message codes sent by the public methods; MSG_ADD_EVENT is also the only code cleared in
         * bulk by doReleaseReportToDc02353.
         */
        public static final int MSG_SHUTDOWN = 11;
        public static final int MSG_START = 10;
        public static final int MSG_INIT_NOCHANGE = 1;
        public static final int MSG_ADD_EVENT = 2;
        public static final int MSG_SET_UI_FEATURE = 4;
        public static final int MSG_SET_CURRENT_ROLE = 5;
        public static final int MSG_SET_ROOMID = 6;
        public static final int MSG_SET_LAUNCHER_UIN = 7;
        public static final int MSG_SET_LAUNCHER_TYPE = 8;
        public static final int MSG_SET_LIVE_START = 9;
        public static final int MSG_SET_BACKGROUND_TIME = 12;
        public static final int MSG_UPDATE_STATE = 3;
        WeakReference<LiveVideoReportToDc02353> rReportToDc02353 = null;
        LiveVideoReportToDc02353 liveVideoReportToDc02353 = null;

        public ReportHandler(Looper looper, LiveVideoReportToDc02353 liveReportDC02295) {
            super(looper);
            rReportToDc02353 = new WeakReference<LiveVideoReportToDc02353>(liveReportDC02295);
        }

        @Override
        public void handleMessage(Message msg) {
            // Resolves the weak reference once and keeps it as a strong field; if the target is
            // already gone, the message is dropped.
            if (liveVideoReportToDc02353 == null) {
                if (rReportToDc02353 == null || rReportToDc02353.get() == null) {
                    return;
                }
                liveVideoReportToDc02353 = rReportToDc02353.get();
            }

            int what = msg.what;
            logDebug("handleMessage:" + what + ",thread = " + Thread.currentThread().getId());
            switch (what) {
                case MSG_INIT_NOCHANGE:
                    liveVideoReportToDc02353.doInitNoChangeFeature();
                    break;
                case MSG_ADD_EVENT:
                    liveVideoReportToDc02353.doAddEvent();
                    // Reschedules the next event through the outer mReportHandler field, so the
                    // loop runs until removeMessages cancels it at shutdown.
                    mReportHandler.sendEmptyMessageDelayed(MSG_ADD_EVENT, mGenerateEventInterval);
                    break;
                case MSG_UPDATE_STATE:
                    // The cast matches updateAvQualityStat, the only sender of this code, and the
                    // value may be null.
                    AVQualityStats obj = (AVQualityStats) msg.obj;
                    liveVideoReportToDc02353.doUpdateAvQualityStat(obj);
                    break;
                case MSG_SET_UI_FEATURE:
                    Bundle bundleUIFeature = msg.getData();
                    if (bundleUIFeature != null) {
                        int CommentNum = bundleUIFeature.getInt("CommentNum");
                        int DynamicLikeNum = bundleUIFeature.getInt("DynamicLikeNum");
                        int NormalLikeNum = bundleUIFeature.getInt("NormalLikeNum");
                        int RewardAnim = bundleUIFeature.getInt("RewardAnim");
                        int FireCracker = bundleUIFeature.getInt("FireCracker");
                        int RedPacket = bundleUIFeature.getInt("RedPacket");
                        long AudienNum = bundleUIFeature.getLong("AudienNum");
                        long AudienNumTotal = bundleUIFeature.getLong("AudienNumTotal");
                        liveVideoReportToDc02353.doSetUiFeature(CommentNum, DynamicLikeNum, NormalLikeNum, RewardAnim, FireCracker, RedPacket, AudienNum, AudienNumTotal);
                    }
                    break;
                case MSG_SET_CURRENT_ROLE:
                    Bundle bundleRoleName = msg.getData();
                    if (bundleRoleName != null) {
                        String roleNmae = bundleRoleName.getString("RoleName");
                        liveVideoReportToDc02353.doSetCurrentRoleName(roleNmae);
                    }
                    break;
                case MSG_SET_ROOMID:
                    Bundle bundleRoomId = msg.getData();
                    if (bundleRoomId != null) {
                        String roomId = bundleRoomId.getString("RoomId");
                        liveVideoReportToDc02353.doSetRoomId(roomId);
                    }
                    break;
                case MSG_SET_LAUNCHER_UIN:
                    Bundle bundleLauncherUin = msg.getData();
                    if (bundleLauncherUin != null) {
                        String launcherUin = bundleLauncherUin.getString("LauncherUin");
                        liveVideoReportToDc02353.doSetLauncherUin(launcherUin);
                    }
                    break;
                case MSG_SET_LAUNCHER_TYPE:
                    Bundle bundleLauncherType = msg.getData();
                    if (bundleLauncherType != null) {
                        String launcherType = bundleLauncherType.getString("LauncherType");
                        liveVideoReportToDc02353.doSetLauncherType(launcherType);
                    }
                    break;
                case MSG_SET_LIVE_START:
                    Bundle bundleStartTime = msg.getData();
                    if (bundleStartTime != null) {
                        long liveStartTime = bundleStartTime.getLong("LiveStartTime");
                        boolean isLauncher = bundleStartTime.getBoolean("IsLauncher");
                        liveVideoReportToDc02353.doSetLiveStart(liveStartTime, isLauncher);
                    }
                    break;
                case MSG_START:
                    liveVideoReportToDc02353.doStartLiveReport();
                    break;
                // Shutdown runs here, after any messages queued before it, so the final flush
                // includes their effects.
                case MSG_SHUTDOWN:
                    Bundle bundleShutdown = msg.getData();
                    if (bundleShutdown != null) {
                        // Reads the "destory" key written by shutDownLiveReport; a missing key
                        // reads as false, the non-destroying path.
                        boolean shutdown = bundleShutdown.getBoolean("destory");
                        liveVideoReportToDc02353.doShutDownLiveReport(shutdown);
                    }
                    break;
                case MSG_SET_BACKGROUND_TIME:
                    liveVideoReportToDc02353.doSetBackgroundTime();
                    break;
                default:
                    break;
            }
        }
    }
}
