/*
 * Builds event reports about camera opens and errors, camera permission, dm, filter and facial
 * selections, frame rates and device capability, and forwards each one through report to
 * LiveReporter.reportMta. One lazily created instance reads an on/off switch from config and
 * caches CPU max frequency and total memory when it is constructed. Each reportX method fills a
 * string map and calls report. The instance also holds two flags that callers share: whether the
 * app is in the background, and a pending FPS-report request that isNeedReportFps releases once,
 * after 30 seconds.
 */
package com.syteria.commoncode.module.livevideo.report.mta;

import android.hardware.Camera;
import android.os.Build;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.pitu.compat.PiTuDmUtil;
import com.syteria.commoncode.module.livevideo.control.GlobalInstance;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.util.DeviceUtils;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PiTuReport {
    private static PiTuReport sInstance = null;
    /**
     * Pending FPS-report flag. It works with the next field, the millisecond timestamp of the last
     * setNeedReportFps call.
     */
    private boolean mNeedReportFps;
    private long mLastNeedReportRequestTime = 0;
    private long mMaxMemoryInMB;
    private int mCpuMaxFreq;
    /**
     * The true default here is always overwritten by the config read in the constructor.
     */
    private boolean mReportOn = true;
    private boolean mBackground;
    private int mDefaultCameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;

    public static PiTuReport g() {
        if (sInstance == null) {
            synchronized (PiTuReport.class) {
                if (sInstance == null) {
                    sInstance = new PiTuReport();
                }
            }
        }
        return sInstance;
    }

    private PiTuReport() {
        // Only a config value of exactly 1 turns sending on, and 1 is the default when the key is
        // unset; a value of 0 or 2 turns sending off, but debug logging still happens.
        mReportOn = LiveVideoUtil.getIntConfig("PiTuReportOn", 1) == 1;
        initCommonInfo();
    }

    private void initCommonInfo() {
        mCpuMaxFreq = DeviceUtils.getCPUMaxFreqKHz();
        // These values are read once here and reused by every reportDeviceInfo call.
        mMaxMemoryInMB = DeviceUtils.getTotalMemory(2);
    }

    public void report(String reportKey, HashMap<String, String> attachinfo) {
        // In debug mode, logs one line such as "report==>reportKey:k,map:[a:1,b:2,]", with a
        // trailing comma and entries in HashMap iteration order. The log is written whatever the
        // switch says, and the log tag carries the switch's value.
        if (LiveVideoEnvPolicy.g().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("report==>");
            sb.append("reportKey:").append(reportKey).append(",");
            sb.append("map:[");
            if (attachinfo != null && attachinfo.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = attachinfo.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    sb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
                }
            }
            sb.append("]");
            FLog.i("PiTuReport,mReportOn=" + mReportOn, "" + sb.toString());
        }
        // The switch gates only the actual send.
        if (mReportOn) {
            LiveReporter.getInstance().reportMta(reportKey, attachinfo);
        }
    }

    public void reportPiTuBaseSoLoadState(boolean sPiTuBaseSoReady) {
        HashMap<String, String> attach = new HashMap<>();
        // The boolean is sent as "1" or "0".
        attach.put("lv_base_so", String.valueOf(sPiTuBaseSoReady ? 1 : 0));
        report("qzlv_pitu_state", attach);
    }

    public void reportDeviceInfo() {
        HashMap<String, String> attach = new HashMap<>();
        attach.put("max_memory_mb", String.valueOf(mMaxMemoryInMB));
        attach.put("max_freq", String.valueOf(mCpuMaxFreq));
        attach.put("model", Build.MODEL);
        // CPU score and original role are read from GlobalInstance at call time, unlike the cached
        // memory and frequency.
        attach.put("cpu_score", String.valueOf(GlobalInstance.g().getCpuScore()));
        attach.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        attach.put("original_role", GlobalInstance.g().getOriginalRole());
        report("qzlv_pitu_device", attach);
    }

    public void reportCameraPermissionWhenStart(boolean hasCameraPermission, int cameraNum) {
        HashMap<String, String> attach = new HashMap<>();
        attach.put("live_video_camera_permission_value", String.valueOf(hasCameraPermission ? 1 : 0));
        attach.put("dm_seg_and_hand", PiTuDmUtil.isCurrentMachineCanSupportSegAndGesture() ? "1" : "0");
        attach.put("camera_num", String.valueOf(cameraNum));
        report("qzlv_camera_permission", attach);
    }

    public void reportCameraOpenError(int code, String description) {
        HashMap<String, String> attach = new HashMap<>();
        attach.put("error_code", String.valueOf(code));
        // The description is stored as given; HashMap accepts a null value here.
        attach.put("error_desc", description);
        report("qzlv_camera_open_error", attach);
    }

    public void reportCameraRuntimeError(int errorCode, String description) {
        HashMap<String, String> attach = new HashMap<>();
        attach.put("error_code", String.valueOf(errorCode));
        attach.put("error_desc", description);
        report("qzlv_camera_runtime_error", attach);
    }

    public void reportPiTuDmSetUsage(String path, String dmId, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", dmId);
        map.put("res_name", path);
        map.put("type", String.valueOf(index));
        report("qzlv_pitu_dm_set", map);
    }

    public void reportPiTuFilterSetUsage(String filterId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("filter_id", filterId);
        report("qzlv_pitu_filter_set", map);
    }

    public void reportPiTuFacialSetUsage(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("facial", id);
        report("qzlv_pitu_facial_set", map);
    }

    /**
     * Records both the requested and the actual camera id, so the report shows when they differ.
     */
    public void reportCameraOpen(int targetCameraId, int actualCameraId, String from, String attachInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("target_id", String.valueOf(targetCameraId));
        map.put("actual_id", String.valueOf(actualCameraId));
        map.put("from", from);
        map.put("attach", attachInfo);
        report("qzlv_camera_open", map);
    }

    /**
     * 设置是否切到后台
     */
    public void setBackground(boolean isBack) {
        // Only stored here; isBackground reads it back.
        mBackground = isBack;
    }

    public boolean isBackground() {
        return mBackground;
    }

    /**
     * Every call restarts the 30-second window, including a call that clears the flag.
     */
    public void setNeedReportFps(boolean needReport) {
        mNeedReportFps = needReport;
        mLastNeedReportRequestTime = System.currentTimeMillis();
    }

    /**
     * 需要上报且距上次设置已超过30秒时返回true，并清除需要上报的标记
     */
    public boolean isNeedReportFps() {
        // Example: set at t=0 ms, a call at 29999 returns false and keeps the flag; a call at
        // 30000 returns true and clears it, so later calls return false until
        // setNeedReportFps(true) is called again.
        long currentTs = System.currentTimeMillis();
        if (mNeedReportFps && currentTs - mLastNeedReportRequestTime >= 30000) {
            mNeedReportFps = false;
            return true;
        }
        return false;
    }

    /**
     * 获得当前配置的dm类型
     */
    public static int getDmReportType(boolean isSeg, boolean isHandDetect) {
        // Bit 0 is always set. With isSeg only, the type is 1|2 = 3; with hand detection only, 1|4
        // = 5; with both, 7.
        int type = 1;
        if (isSeg) {
            type |= 1 << 1;
        }
        if (isHandDetect) {
            type |= 1 << 2;
        }
        return type;
    }

    /**
     * secondAfterSetValue goes into s_time_in_s. Besides the frame values, the map repeats the
     * device fields of reportDeviceInfo except memory and CPU frequency.
     */
    public void reportFpsWhenValueChangedLater(int secondAfterSetValue, int fps, int enc_fps, long fps_interval_ave_ms, String previewResolution, String encResolution, String path, String filterId, String facial) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fps", String.valueOf(fps));
        map.put("enc_fps", String.valueOf(enc_fps));
        map.put("res_name", path);
        map.put("filter_id", filterId);
        map.put("facial", facial);
        map.put("frame_cost", String.valueOf(fps_interval_ave_ms));
        map.put("s_time_in_s", String.valueOf(secondAfterSetValue));

        map.put("resolution_preview", previewResolution);
        map.put("resolution_env", encResolution);
        map.put("model", Build.MODEL);
        map.put("cpu_score", String.valueOf(GlobalInstance.g().getCpuScore()));
        map.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        map.put("original_role", GlobalInstance.g().getOriginalRole());
        report("qzlv_pitu_fps", map);
    }
}
