/*
 * Turns periodic AV SDK quality samples into live-stream statistics: frame rate, bitrate, loss
 * rates, round-trip time and CPU usage. updateFps is the entry point for each AVQualityStats
 * sample. It picks the encode stream (host) or decode stream (viewer) whose type matches the one
 * chosen at construction. It then updates signal and indicator views through the helper,
 * optionally builds a multi-line debug text, feeds an optional line chart and reports fps to the
 * camera preview. The helper is held weakly, so each call re-reads it, and toggleLineChart builds
 * the chart lazily and then only flips its visibility.
 */
package com.syteria.commoncode.module.livevideo.util.avsdk;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CameraPreview_40;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.camerax.pitu.FilterCameraPreviewGLView;
import com.syteria.commoncode.module.livevideo.control.ScreenRecordControl;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.debug.testAssistant.AutoTestUtil;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.report.mta.PiTuReport;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.util.SignalTipManager;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.commoncode.module.livevideo.widget.SnakeView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.mobileqq.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FpsManager {
    /**
     * Round-trip time copied from each sample; the debug text prints it in ms and it is passed to
     * the signal tip manager.
     */
    public long mDwRTT;
    public float mLossRateSend,mLossRateRecv;
    /**
     * Quality strings captured once, when a positive room duration is first seen; they stay null
     * before that, and StringBuilder then appends "null".
     */
    private String mCurrentQua, mCreateQua;
    /**
     * Reused debug-text buffer, null until updateFps first runs with needFpsInfo true; after that,
     * calls without needFpsInfo still return the last text built.
     */
    StringBuilder mFpsInfoSb;
    private int mFps;// 当前帧率(fps)
    /**
     * Stream type compared with encVideoStrType or decVideoStrType to choose which stream's stats
     * are read; set to 2 or 0 by initLogic, and left at 0 if the helper was unavailable then.
     */
    private int mEncVideoStrType; //视频的编码类型
    /**
     * Bitrate of the last matched stream: the encode bitrate on the host side, the decode bitrate
     * otherwise.
     */
    public int mRecvBr;
    private boolean mHasGetDuration;
    /**
     * mFirstDuration is in seconds from room info; mFirstDurationLocalTime is the local
     * millisecond clock when it was read, used to extrapolate the elapsed duration.
     */
    private long mFirstDuration, mFirstDurationLocalTime;
    /**
     * Static, so shared by every instance; only positive system CPU readings overwrite it, so it
     * keeps the last positive value.
     */
    public static int cpuUsage; // 系统cpu使用率

    /**
     * Chart series for fps and bitrate, created together with the chart view in toggleLineChart.
     */
    SnakeView.LineArea mLineAreaFps,mLineAreaBr;
    SnakeView mLineChartView;
    SignalTipManager mSignalTipManager;
    boolean mShowLineChart = false;
    /**
     * Hardware-codec flag from the last matching stream; kept from earlier samples when no stream
     * matches.
     */
    boolean isHw = false;
    /**
     * Running sums and sample counts for the host's average send bitrate, split by whether uplink
     * loss was seen; nothing here resets them.
     */
    private double totalSendBitrate = 0;
    private long totalSendTime = 0;
    private double totalSendBitrateWhenLoss = 0;
    private long totalSendTimeWhenLoss = 0;
    String mRoomID = "";
    /**
     * CPU time snapshots from the previous autotest sample, used as the baseline for the next
     * delta.
     */
    float mTotalCpuTimeS = 0;
    float mProcessCpuTimeS = 0;
    boolean mIsHost = false;
    /**
     * Read once at construction; controls whether LogDebug writes anything.
     */
    boolean bIsDebug = LiveVideoEnvPolicy.g().isDebug();
    /**
     * Weak reference, so this manager does not keep the helper alive.
     */
    WeakReference<FenvoTecVideoHelper> rFenvoTecVideoHelper;

    /**
     * The host flag and stream type are fixed here and never recomputed, so they reflect the state
     * at construction time.
     */
    public FpsManager(FenvoTecVideoHelper fenvoTecVideoHelper) {
        rFenvoTecVideoHelper = new WeakReference<FenvoTecVideoHelper>(fenvoTecVideoHelper);
        LogInfo("FpsManager init,mFenvoTecVideoHelper="+(fenvoTecVideoHelper==null?"null":fenvoTecVideoHelper));
        initLogic();
    }

    /**
     * Host streams use type 2 unless sLiveType is 1, when type 0 is used; viewers use 2 only while
     * screen recording. This needs the helper to be a LiveVideoViewController; otherwise mIsHost
     * stays false and the type stays 0.
     */
    private void initLogic(){
        FenvoTecVideoHelper fenvoTecVideoHelper = getFenvoTecVideoHelper();
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        if(fenvoTecVideoHelper!=null && liveVideoViewController!=null) {
            mIsHost = fenvoTecVideoHelper.isLaunchUser();
            if (mIsHost) {
                mEncVideoStrType = LiveVideoViewController.sLiveType != 1 ? 2 : 0;
            }else {
                mEncVideoStrType = liveVideoViewController.mIsScreenRecord ? 2 : 0;
            }
        }else {
            LogInfo("initLogic,help="+(fenvoTecVideoHelper==null?"null":fenvoTecVideoHelper)+",liveVideoViewController="+(liveVideoViewController==null?"null":liveVideoViewController));
        }
    }

    private void LogInfo(String msg)
    {
        FLog.i("FpsManager", msg);
    }
    /**
     * Same log tag as LogInfo, but silent unless the debug flag was set at construction.
     */
    private void LogDebug(String msg)
    {
        if(bIsDebug) {
            FLog.i("FpsManager", msg);
        }
    }
    private FenvoTecVideoHelper getFenvoTecVideoHelper(){
        FenvoTecVideoHelper fenvoTecVideoHelper = null;
        if (rFenvoTecVideoHelper != null) {
            fenvoTecVideoHelper = rFenvoTecVideoHelper.get();
        }
        return fenvoTecVideoHelper;
    }

    /**
     * Returns the helper only when it is a LiveVideoViewController, and null in every other case,
     * including after the weak reference is cleared.
     */
    private LiveVideoViewController getLiveVideoViewController(){
        FenvoTecVideoHelper fenvoTecVideoHelper = getFenvoTecVideoHelper();
        if(fenvoTecVideoHelper!=null&&fenvoTecVideoHelper instanceof LiveVideoViewController) {
            fenvoTecVideoHelper = (LiveVideoViewController) fenvoTecVideoHelper;
        } else {
            fenvoTecVideoHelper = null;
        }
        return (LiveVideoViewController) fenvoTecVideoHelper;
    }


    /**
     * Returns "-1" for a null sample and "-2" once the helper is gone. Otherwise it returns the
     * debug text, or "" if none has ever been built.
     */
    public String updateFps(AVQualityStats stat, boolean needFpsInfo) {
        if (stat == null) {
            return "-1";
        }
        FenvoTecVideoHelper fenvoTecVideoHelper = getFenvoTecVideoHelper();
        if (fenvoTecVideoHelper == null)
            return "-2";

        int encbr = 0, encfps = 0, decbr = 0, decfps = 0,encwidth = 0,encheight = 0,decWidth = 0, decHeight = 0;
        // Starts true and is cleared only when a matching decode stream is found; the check near
        // the end compares it with mIsHost. For example, a viewer with no matching decode stream
        // logs an error.
        boolean isHost = true;

        int capwidth = stat.captureWidth;
        int capHeight = stat.captureHeight;
        int kbpsrecv = stat.dwKbpsRecv;
        int kbpssend = stat.dwKbpsSend;
        int cpusys = stat.wSysCpuRate;
        int cpuapp = stat.wExeCpuRate;
        mDwRTT = stat.dwRTT;
        // Float division: the raw rate is divided by 100 and keeps its fraction
        // (e.g. 250 becomes 2.5, and 99 becomes 0.99).
        float lossRateSend = stat.wLossRateSend / 100f;
        float lossRateRecv = stat.wLossRateRecv / 100f;
        // The UDT loss rates are converted the same way. These fields are kept so the
        // signal tower and indicator can read the latest values.
        mLossRateSend = stat.wLossRateSendUdt / 100f;
        mLossRateRecv = stat.wLossRateRecvUdt / 100f;

        if(mIsHost) {
        	// For the host, each sample's send bitrate goes into one of two running averages:
        	// samples taken while uplink loss is above zero and samples taken with no loss. The
        	// loss test uses the converted rate, so any raw value above zero counts as loss.
        	if(lossRateSend > 0) {
        		totalSendBitrateWhenLoss += kbpssend;
        		totalSendTimeWhenLoss++;

        	} else {
        		totalSendBitrate += kbpssend;
        		totalSendTime++;
        	}
            // If several streams match, the last one wins; if none matches, the encode values stay
            // 0.
            if (stat.videoEncodeInfo != null) {
                for (AVQualityStats.VideoEncodeParam param : stat.videoEncodeInfo) {
                    if (param != null && param.encVideoStrType == mEncVideoStrType) {
                        encfps = param.encFPS;
                        encbr =param.encBR;
                        mRecvBr = encbr;
                        encwidth = param.encWidth;
                        encheight = param.encHeight;
                        isHw = param.hw != 0;
                    }
                }
            }
        } else {
            if (stat.videoDecodeInfo != null) {
                for(AVQualityStats.VideoDecodeParam param : stat.videoDecodeInfo) {
                    if (param != null && param.decVideoStrType == mEncVideoStrType) {
                        decfps = param.decFPS;
                        decbr = param.decBR;
                        mRecvBr = decbr;
                        decWidth = param.decWidth;
                        decHeight = param.decHeight;
                        isHost = false;
                        isHw = param.hw != 0;
                    }
                }
            }
        }

        // Integer division after adding 5 rounds to the nearest tenth, halves up. For example, 147
        // becomes (147+5)/10 = 15 and 144 becomes 14.
        mFps = mIsHost ? (encfps +5) / 10 : (decfps + 5)/ 10;

        /* 信号塔更新 */
        if (LiveVideoViewController.sLiveType == 1) {
            // The signal tip manager is fetched lazily from the helper and cached for later
            // samples.
            if (null == mSignalTipManager) {
                mSignalTipManager = fenvoTecVideoHelper.getSignalTipManager();
            }
            mSignalTipManager.notifySignalChange(mLossRateSend, mLossRateRecv, mDwRTT);
            LogDebug("mDwRTT:"+mDwRTT+" lossRateSend:"+mLossRateSend+" mLossRateRecv:"+mLossRateRecv);
            // Average send bitrate per sample. For example, no-loss samples of 800 and 600 kbps
            // give 700; with no samples the value is 0 instead of dividing by zero.
            float averBitrate = (float) (totalSendTime > 0 ? (totalSendBitrate /totalSendTime) : 0);
            float averBitrateWhenLoss = (float) (totalSendTimeWhenLoss > 0 ? (totalSendBitrateWhenLoss /totalSendTimeWhenLoss): 0);
            // Passes both the plain and the UDT uplink loss, already divided by 100.
            fenvoTecVideoHelper.updateIndicator(lossRateSend, mLossRateSend, mFps, cpusys, averBitrate, averBitrateWhenLoss, isHw);

            // 展示丢包率
            fenvoTecVideoHelper.updateLossRate(lossRateSend);
        }
        // A zero or negative reading leaves the shared cpuUsage at its previous value.
        if (cpusys > 0) {
            cpuUsage = cpusys;
        }

        if (needFpsInfo) {
            // Reuses one buffer across calls; setLength(0) drops the previous text.
            if (mFpsInfoSb == null) {
                mFpsInfoSb = new StringBuilder();
            } else {
                mFpsInfoSb.setLength(0);
            }

            // A new formatter on each call, using the default locale and time zone.
            SimpleDateFormat timeformat = new SimpleDateFormat("MM.dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String currentDateTime = timeformat.format(curDate);

            mFpsInfoSb.append(currentDateTime).append('\n');
            // Room info is polled on each debug call until a positive duration is seen, then
            // latched. The room id is still updated on polls where the duration is 0.
            if (!mHasGetDuration) {
                LiveShowRoomInfo liveShowRoomInfo = fenvoTecVideoHelper.getLiveShowRoomInfo();
                if (liveShowRoomInfo != null) {
                    mRoomID = liveShowRoomInfo.roomID;
                    long duration = liveShowRoomInfo.duration;
                    if (duration > 0) {
                        mHasGetDuration = true;
                        mFirstDuration = duration;
                        mFirstDurationLocalTime = System.currentTimeMillis();
                        mCreateQua = liveShowRoomInfo.roomCreateQua;
                        mCurrentQua = LiveVideoEnvPolicy.g().getQUA().toLowerCase();
                    }
                }
            }
            // Before any duration is received, the shown duration is 0.
            long duration = mHasGetDuration ? mFirstDuration + (System.currentTimeMillis() - mFirstDurationLocalTime) / 1000 : 0;
            // Splits seconds into parts. For example, 93784 s gives 1 day, 26 % 24 = 2 h, 3 min
            // and 4 s, so the text is "1d 02h:03m:04s"; the day part is omitted when it is 0.
            int days = (int) (duration / (24 * 60 * 60));// 单位:天
            int hours = (int) (duration / (60 * 60) % 24);// 单位:小时
            int minute = (int) (duration / 60 % 60);// 单位:分钟
            int second = (int) (duration % 60);// 单位:秒

            StringBuilder durationSb = new StringBuilder();
            durationSb.append(days>0?(days+"d "):"");
            durationSb.append(String.format("%02dh:%02dm:%02ds", hours, minute, second));

            mFpsInfoSb.append("Model:").append(Build.MODEL).append("\n");
            mFpsInfoSb.append("已开播时间:").append(durationSb.toString()).append("\n");
            mFpsInfoSb.append(mCreateQua).append("\n");
            mFpsInfoSb.append("cur:").append(mCurrentQua).append("\n");

            // Room, CPU, SDK and address lines appear only once a non-empty room id is known.
            if(!TextUtils.isEmpty(mRoomID)) {
                mFpsInfoSb.append("房间号:").append(mRoomID).append("\n")
                .append("系统CPU:").append(cpusys).append("%\n")
                        .append("应用CPU:").append(cpuapp).append("%\n")
                .append("AVSDK:").append(stat.sdkVersion).append("\n")
                            .append("接口机:").append(stat.interfaceIp).append(':').append(stat.port).append("\n")
                            .append("本机:").append(stat.clientIp).append("\n");
            }

            // Host lines read static frame-rate and preview fields kept by the capture, filter and
            // screen-record classes.
            if (mIsHost) {
            	//帧率统计
            	mFpsInfoSb.append("美颜帧率:[" + FilterCameraPreviewGLView.fps + "," +
            			FilterCameraPreviewGLView.averFps + "][" +
                        CaptureLogic.previewWidth + "*" + CaptureLogic.previewHeight + ","+ CaptureLogic.previewFps + "]\n")
            	  .append("录屏采集帧率:[" + ScreenRecordControl.sFps + "," +
            			  ScreenRecordControl.sAverFps + "]\n")
            	  .append("编码帧率:" + mFps + " 码率:" + encbr + "\n")
                    .append("采集分辨率:" + capwidth + "*" + capHeight + "\n")
                    .append("编码分辨率:" + encwidth + "*" + encheight + "\n")
                    .append("发包速率:" + kbpssend + "kbps\n")
                    .append("上行丢包率:" + lossRateSend + "%\n")
                    .append("上行UDT丢包率:" + mLossRateSend + "%\n")
                    .append("延时:" + mDwRTT + "ms\n").append("硬编:").append(isHw);
            } else {
                mFpsInfoSb.append("帧率:" + mFps + " 码率:" + decbr + "\n")
                        .append("分辨率:" + decWidth + "*" + decHeight + "\n")
                        .append("收包速率:" + kbpsrecv + "kbps\n")
                        .append("下行丢包:" + lossRateRecv + "%\n")
                        .append("下行UDT丢包:" + mLossRateRecv + "%\n")
                        .append("延时:" + mDwRTT + "ms\n").append("硬解:").append(isHw);
            }

            // The host flag from construction should agree with which stream list produced data; a
            // mismatch is only logged.
            if (mIsHost != isHost) {
                FLog.e("LiveVideoHeader", "isHost != isHost2, please check it!!!");
            }
        }

        // Points are added only while the chart exists and is visible; the bitrate series uses the
        // encode bitrate for hosts and the decode bitrate for viewers.
        if(mLineChartView!=null && mLineChartView.getVisibility()==View.VISIBLE){
            if(mLineAreaFps!=null){
                mLineAreaFps.addValue(mFps);
            }
            if(mLineAreaBr!=null){
                mLineAreaBr.addValue(mIsHost?encbr:decbr);
            }
        }

        if(AutoTestUtil.TEST_ON) {
            //找到CPU特点频率
            String cpufreq = AutoTestUtil.getCurCpuFreq();
            float totalCpuTimeF = AutoTestUtil.getTotalCpuTime();
            float processCpuTimeF = AutoTestUtil.getAppCpuTime();
            // Share of CPU time used by the process since the previous sample. For example,
            // process time 20→25 and total time 1000→1100 give 5%. The first sample's baseline is
            // 0, so it covers everything since start.
            float cpurate = 100.0f * (processCpuTimeF - mProcessCpuTimeS) / (totalCpuTimeF - mTotalCpuTimeS);
            mProcessCpuTimeS = processCpuTimeF;
            mTotalCpuTimeS = totalCpuTimeF;

            // 获取内存使用PSS
            fenvoTecVideoHelper.getProceesMemoryInfo();

            FLog.i("autotest", "cpufreq:" + cpufreq + " cpusys:" + cpusys + " cpurate:" + cpuapp + " fps:" + mFps);

        }

        // Only the host reports fps to the camera preview, and only while the reporter says the
        // app is not in the background.
        if(mIsHost && !PiTuReport.g().isBackground()) {
            CameraPreview_40 cameraPreview_40 = CaptureLogic.obtainCaptureInterface().getCameraPreview();
            if(cameraPreview_40!=null) {
                cameraPreview_40.reportFpsWhenValueChangedLater(mFps);
            }
        }

        // Returns the buffer's current text even when this call did not rebuild it.
        return mFpsInfoSb == null ? "" : mFpsInfoSb.toString();
    }

    public int getFps() {
        return mFps;
    }

    /**
     * Flips the shown state on each call. The chart view is built only once, on the first call
     * with a non-null anchor, and later calls just change its visibility.
     */
    public void toggleLineChart(View anchor) {
        mShowLineChart = !mShowLineChart;
        boolean show = mShowLineChart;
        if(mLineChartView==null && anchor!=null){
            mLineChartView = new SnakeView(anchor.getContext());
            mLineAreaFps = new SnakeView.LineArea(mLineChartView);
            // Each series keeps a window of 30 values; fps is plotted on 0–20, with measure lines
            // at 15 and 5.
            mLineAreaFps.setMaximumNumberOfValues(30);
            mLineAreaFps.setMinValue(0);
            mLineAreaFps.setMaxValue(20);
            mLineAreaFps.setMeasureLineValue(15);
            mLineAreaFps.setMeasureLine2Value(5);
            mLineAreaFps.setScaleMode(0);
            mLineAreaFps.setLineName("fps(红线)");
            mLineAreaFps.setChartStyle(0);
            mLineChartView.addLineArea(mLineAreaFps);

            mLineAreaBr = new SnakeView.LineArea(mLineChartView);
            mLineAreaBr.setStrokeColor(Color.parseColor("#ff04198e"));
            mLineAreaBr.setFillColor(Color.parseColor("#8804198e"));
            mLineAreaBr.setMaximumNumberOfValues(30);
            mLineAreaBr.setMinValue(0);
            // Bitrate is plotted on 0–2000, with measure lines at 1000 and 200, matching the toast
            // shown below.
            mLineAreaBr.setMaxValue(2000);
            mLineAreaBr.setMeasureLineValue(1000);
            mLineAreaBr.setMeasureLine2Value(200);
            mLineAreaBr.setScaleMode(0);
            mLineAreaBr.setLineName("码率");
            mLineAreaBr.setChartStyle(0);
            mLineChartView.addLineArea(mLineAreaBr);

            mLineChartView.setAlpha(1);

            // If the anchor's parent is a RelativeLayout, the chart goes into that parent at the
            // top, with the anchor's height. Otherwise it is added inside the anchor, which is
            // cast to ViewGroup. getHeight is 0 if the anchor has not been laid out yet.
            ViewParent vp = anchor.getParent();
            if(vp instanceof RelativeLayout){
                RelativeLayout r = (RelativeLayout)vp;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.setMargins(0, ViewUtils.dpToPx(5), ViewUtils.dpToPx(5),0);
                r.addView(mLineChartView,lp);
            }else{
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
                lp.gravity = Gravity.TOP|Gravity.LEFT;
                lp.setMargins(0, ViewUtils.dpToPx(5), ViewUtils.dpToPx(5),0);
                ((ViewGroup)anchor).addView(mLineChartView,lp);
            }
        }

        if(show){
            // Old points are cleared each time the chart is shown, so it starts fresh.
            mLineChartView.clearAllValues();
            mLineChartView.setVisibility(View.VISIBLE);
            LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
            if(liveVideoViewController!=null){
                ToastUtils.show(liveVideoViewController.getShellActivity(),"fps范围为[0,20],码率范围为0-2000");
            }
        }else{
            // GONE also stops updateFps from adding points, since it checks for VISIBLE.
            mLineChartView.setVisibility(View.GONE);
        }
    }

}
