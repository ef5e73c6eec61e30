/*
 * Collects timing, buffering, seek, retry, ad and device data for one video play and turns it into
 * key/value maps, which are posted to a Handler for reporting. Player code drives it through
 * lifecycle hooks. onEnterPlayer and onLoadingUrlStart mark start times, the buffering and drag
 * hooks add up clamped block durations, onPause and onResume take paused time out, and setters
 * copy video, user and network details into fields. The event methods (ads, seek, snapshot, VV)
 * each build a one-off map from the current fields. finishPlay builds the end-of-play map for the
 * current play mode, may ask for a log upload, and then calls reset() so the next play starts from
 * cleared counters.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.report.JniReport;
import com.tencent.qqlive.mediaplayer.report.PostrollAdReportInfo;
import com.tencent.qqlive.mediaplayer.report.Statistic;
import com.tencent.qqlive.mediaplayer.utils.BatteryMonitor;
import com.tencent.qqlive.mediaplayer.utils.DeviceUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.SampleUtil;
import com.tencent.qqlive.mediaplayer.utils.StorageInfo;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.LogUploadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One instance holds the state of one play at a time. reset(), which finishPlay runs, clears most
 * per-play counters, while identity fields copied in through setters stay until they are replaced.
 */
public class PlayerQualityReport {
    /**
     * Shared by every instance: the wall-clock time of the last markStartTick call, written into
     * finishPlay's stick field. It stays 0 if markStartTick is never called.
     */
    private static long startTick = 0L;
    private long playStartTime;
    private long bufferingStartTime;
    private long bufferingEndTime;
    private int serialBufferingCount;
    private int serialSeekCount;
    private int secondBufferingTimes;
    private long totalBufferingTime;
    private long totalDragBufferingTime;
    /**
     * Zero doubles as not measured yet. onFirstLoadingEnd only computes the value while it is 0,
     * and reset() sets it back to 0 for the next play.
     */
    private long firstLoadingDuration;
    private long currentBufferingDuration;
    private long dragBufferingDuration;
    private long getVinfoTime;
    private long getVkeyTime;
    private int dragBlockCount;
    private int dragCount;
    private boolean isDragged;
    private long seekStartTime;
    private long seekEndTime;
    private int videoFormat;
    private int getVinfoErrCode;
    private int vodFlag;
    private String albumId;
    private boolean isVip;
    private int payType;
    private VideoInfo videoInfo;
    private int playStatus;
    private int cdnId;
    private int vodType;
    private float speedRatio;
    private int videoDuration;
    private int bufferingPosition;
    private int downloadAvgSpeed;
    private int p2pDownloadAvgSpeed;
    private String playUrl;
    private String programId;
    private long maxSpeed;
    private long startPosition;
    private int defSwitchCount;
    private int downloadSpeed;
    private int downloadProgress;
    private int mediaSize;
    private int skipFlag;
    private int preLoad;
    private int payStatus;
    int netStrength;
    private TVK_UserInfo userInfo;
    private TVK_PlayerVideoInfo playerVideoInfo;
    private long totalBlockTime;
    private long seekBlockTime;
    private int seekBlockCount;
    private int downloadDataSize;
    private boolean bufferingFlag;
    private boolean useSdCard;
    private int errCode;
    private int reconnectCount;
    private int blockingCount;
    private int playNo;
    private int useDlna;
    private String uin;
    private String wxOpenId;
    private String cpuName;
    private String vid;
    private int typeId;
    /**
     * Hex hash built by createPlaySerial. The play_serial_number reported by the event methods
     * comes from playSerialNumber instead, which only its setter assigns.
     */
    private String playSerial;
    private String playSerialNumber;
    private int playMode;
    private long loadingUrlStartTime;
    private int batteryStart;
    private String reportTag = "";
    private String reportExtra = "";
    private String reportCategory = "";
    private String reportSubCategory = "";
    /**
     * -1 means not set. finishPlay compares useHaFirst with useHaLast to decide some log uploads
     * and reports both as use_omx and use_omx_ret.
     */
    private int useHaFirst = -1;
    private int useHaLast = -1;
    private int blockTime1 = -1;
    private int haPlayerErrorCode = -1;
    private int playerType = 1;
    private int videoType = 0;
    private boolean switchFlag = false;
    private int lastState = -1;
    private String sdkPackage = "";
    private long playDuration = 0L;
    private String cpuUsageStart = null;
    private String cpuUsageEnd = null;
    private boolean isPaused = false;
    /**
     * Holds digits 1 to 5, one per recorded definition, appended by appendDefinition and
     * switchDefinition. isDefinitionChanged reads its last digit.
     */
    private String defSwitchSeq = "";
    /**
     * Fixed play-mode numbers set once in the constructor. The switch statements in this class
     * compare playMode against literal numbers rather than against these fields.
     */
    private final int playModeVod;
    private final int playModeLive;
    private final int playModeOffline;
    private final int playModeType4;
    private final int playModeType5;
    int netType;
    private int ckeyVer;
    private String svrIp;
    private String ssid;
    private String bssid;
    private int dolbyLevel;
    public long playTimestamp;
    private int videoEncodeType;
    int playManner;
    private int adPrepared;
    private long enterTime;
    private long enterPreparedDuration;
    private int adCall;
    private int adPlayStep;
    private int adState;
    private int adTime;
    private int adPlayTime;
    private int clickAdDetailFlag;
    private int skipAdFlag;
    private int adExtraFlag;
    private int drmVideo;
    private int playerInnerError;
    private int reportStep;
    private int reportFlag;
    private int reportState;
    private int reportCode;
    private int reportLevel;
    private int reportMark;
    private int reportValue;
    private int reportExtraCode;
    private int downLastError;
    private int mmaValue;
    private String upcDesc;
    private int sourceType;
    private boolean isLiveBuffering;
    private int liveBlockCount;
    private long liveBlockTime;
    private long liveBufferingStartTime;
    private long totalPauseTime;
    private long pauseStartTime;
    private long realPlayStartTime;
    private String extraInfo;
    private String proxyVersion;
    /**
     * -1 means not yet queried. getPhonePlayerLevel fills it lazily, and reset() restores -1.
     */
    private int phonePlayerLevel;
    private String requestId;
    private int retryType;
    private String playerSwitchSeq;
    private String playerSwitchCodeSeq;
    private int switchCount;
    private int useDownloadProxy;
    private boolean playerSwitchState;
    private int retryState;
    /**
     * Starts as the sentinel "0" so that an empty retry history still reports a value.
     * addRetryErrorCode replaces the sentinel when the first code arrives.
     */
    private String retryErrorCodeSeq;
    private int retryTimes;
    private String retryPositionSeq;
    private boolean adUseProxy;
    private boolean isScreenShot;
    private boolean isSeeking;
    Context context;
    private Statistic statistic;
    private String guid;
    private String staGuid;
    private PlayerQualityReport$FetchUrlMode fetchUrlMode;
    /**
     * Looper-bound Handler used to post every report. It stays null if construction failed; each
     * report method then builds its map and drops it.
     */
    private Handler handler;

    // Fills the common device, user and network fields of a report.
    static void access$6700(PlayerQualityReport report, Properties properties) {
        // Besides filling properties, this overwrites the report's netType and netStrength with
        // fresh values from DeviceUtils, so later reads of those fields on this instance see this
        // refresh.
        report.netType = DeviceUtils.getNetType(TencentVideo.getApplicationContext());
        report.netStrength = DeviceUtils.getNetStrength(TencentVideo.getApplicationContext());
        properties.put("devtype", Integer.toString(2));
        // Optional identity values are added only when present. Properties extends Hashtable,
        // whose put throws NullPointerException on a null value.
        if (TencentVideo.getQQ() != null) {
            properties.put("qq", TencentVideo.getQQ());
        }
        if (TencentVideo.getWxOpenID() != null) {
            properties.put("openid", TencentVideo.getWxOpenID());
        }
        properties.put("main_login", String.valueOf(TencentVideo.getMainLoginType()));
        if (TencentVideo.getVuserId() != null) {
            properties.put("vuserid", TencentVideo.getVuserId());
        }
        // The guid is written under two keys, guid and devid, with the same value.
        if (DeviceUtils.getGuid(TencentVideo.getApplicationContext()) != null) {
            properties.put("guid", DeviceUtils.getGuid(TencentVideo.getApplicationContext()));
            properties.put("devid", DeviceUtils.getGuid(TencentVideo.getApplicationContext()));
        }
        // The market id, mcc and mnc checks test the String.valueOf text of each value, so they
        // pass whenever that text is non-empty.
        if (!TextUtils.isEmpty(String.valueOf(DeviceUtils.getMarketId(TencentVideo.getApplicationContext())))) {
            properties.put("market_id",
                    String.valueOf(DeviceUtils.getMarketId(TencentVideo.getApplicationContext())));
        }
        properties.put("os_ver", Build.VERSION.RELEASE);
        properties.put("dev_model", Build.MODEL);
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            properties.put("dev_manufacturer", Build.MANUFACTURER);
        }
        if (!TextUtils.isEmpty(TencentVideo.getStaGuid())) {
            properties.put("sta_guid", TencentVideo.getStaGuid());
        }
        if (!TextUtils.isEmpty(DeviceUtils.getImei(TencentVideo.getApplicationContext()))) {
            properties.put("imei", DeviceUtils.getImei(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(DeviceUtils.getImsi(TencentVideo.getApplicationContext()))) {
            properties.put("imsi", DeviceUtils.getImsi(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(DeviceUtils.getMac(TencentVideo.getApplicationContext()))) {
            properties.put("mac", DeviceUtils.getMac(TencentVideo.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(String.valueOf(DeviceUtils.getMcc(TencentVideo.getApplicationContext())))) {
            properties.put("mcc",
                    String.valueOf(DeviceUtils.getMcc(TencentVideo.getApplicationContext())));
        }
        if (!TextUtils.isEmpty(String.valueOf(DeviceUtils.getMnc(TencentVideo.getApplicationContext())))) {
            properties.put("mnc",
                    String.valueOf(DeviceUtils.getMnc(TencentVideo.getApplicationContext())));
        }
        // play_manner is this report's package-visible playManner field, which this method reads
        // but does not set.
        properties.put("play_manner", String.valueOf(report.playManner));
        // Screen resolution is encoded as width*height, for example 1080*1920.
        properties.put("rslt",
                DeviceUtils.getScreenWidth(TencentVideo.getApplicationContext()) + "*"
                + DeviceUtils.getScreenHeight(TencentVideo.getApplicationContext()));
        properties.put("app_ver", PlayerUtil.getPlayerVersion());
        properties.put("th3_app", DeviceUtils.getThirdAppName(TencentVideo.getApplicationContext()));
        properties.put("network_type",
                String.valueOf(DeviceUtils.getNetworkTypeCode(TencentVideo.getApplicationContext())));
        // The timestamp is stored as a Long, not a String. Properties.getProperty returns null for
        // non-String values, so readers of this key must use get.
        properties.put("current_time", System.currentTimeMillis());
        properties.put("play_ver", PlayerUtil.getPlayerVersion());
        // The proxy flag is written as the text 1 or 0.
        if (report.isAdUseProxy()) {
            properties.put("ad_use_proxy", "1");
        } else {
            properties.put("ad_use_proxy", "0");
        }
        // Entries from the global report-info map are copied last, so they replace any same-named
        // key set above. Null keys or values are skipped because Hashtable rejects them.
        if (TencentVideo.getReportInfoMap() != null) {
            for (Map.Entry<String, String> entry : TencentVideo.getReportInfoMap().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    properties.put(key, value);
                }
            }
        }
    }

    /**
     * Builds a pre-roll ad event map (cmd 32, ad_type 1) from the AdReportInfo and the current
     * play fields, then posts it. It does nothing when the ad switch in the player config is off,
     * when the play is a screenshot page, or when adInfo is null.
     */
    public void reportAdEvent(Context context, AdReportInfo adInfo, int serialNumber) {
        // p2pOff is the 0 used for ad_use_p2p when the ad was not fetched over P2P. playSource is
        // the default 1 that the switch below may replace.
        int p2pOff = 0;
        int playSource = 1;
        if (MediaPlayerConfig$PlayerConfig.is_ad_on) {
            // Screenshot pages are logged and skipped, the same gate that finishPlay and reportVV
            // apply.
            if (true == isScreenShot) {
                LogUtil.printTag("", 0, 40, "\u5e7f\u544a\u4e8b\u4ef6",
                        "\u622a\u56fe\u76f4\u63a5\u8fd4\u56de\u4e0d\u4e0a\u62a5");
            } else if (adInfo != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("video_type", Integer.toString(videoType));
                map.put("vid", getVid());
                map.put("cmd", Integer.toString(32));
                map.put("serial_number", Integer.toString(serialNumber));
                map.put("ad_type", Integer.toString(1));
                // upc and upc_desc are added together, and only when an upc description was set
                // through setUpcDesc or setUserInfo.
                if (!TextUtils.isEmpty(getUpcDesc())) {
                    map.put("upc", Integer.toString(1));
                    map.put("upc_desc", getUpcDesc());
                }
                if (!TextUtils.isEmpty(PlayerUtil.getBizType())) {
                    map.put("biz_type", PlayerUtil.getBizType());
                }
                map.put("sdk_package", sdkPackage);
                map.put("ad_use_p2p", Integer.toString(adInfo.isUseP2P() ? 1 : p2pOff));
                if (!TextUtils.isEmpty(extraInfo)) {
                    map.put("extraInfo", extraInfo);
                }
                if (!TextUtils.isEmpty(getPlaySerialNumber())) {
                    map.put("play_serial_number", getPlaySerialNumber());
                }
                map.put("retry_type", String.valueOf(retryType));
                map.put("pay_type", String.valueOf(payType));
                // When no retries were recorded, the retry sequence is "0" and the count is 0.
                map.put("player_retry_error_code_seq", getRetryErrorCodeSeq());
                map.put("player_retry_times", String.valueOf(getRetryTimes()));
                // Maps the ad's play mode to the reported play_source. Mode 2 becomes 3 and mode 3
                // becomes 2, modes 4 and 5 keep their number, and anything else keeps the default
                // 1. For example, a mode-2 ad reports play_source 3.
                switch (adInfo.getPlayMode()) {
                    case 2:
                        playSource = 3;
                        break;
                    case 3:
                        playSource = 2;
                        break;
                    case 4:
                        playSource = 4;
                        break;
                    case 5:
                        playSource = 5;
                        break;
                    default:
                        break;
                }
                map.put("play_source", Integer.toString(playSource));
                map.put("report_type", Integer.toString(adInfo.getReportType()));
                map.put("duration", Integer.toString(adInfo.getDuration()));
                map.put("serial_number", Integer.toString(serialNumber));
                map.put("play_url", adInfo.getPlayUrl());
                map.put("ad_time", Integer.toString(adInfo.getAdTime()));
                map.put("ad_play_time", Integer.toString(adInfo.getAdPlayTime()));
                map.put("errcode", Integer.toString(adInfo.getErrCode()));
                // statistic merges its common parameters into the map, tagged as a quality report,
                // before the map is handed to the handler.
                statistic.addCommonParams(map, JniReport.QUALITY_REPORT);
                if (handler != null) {
                    // The map and context are handed to a task posted on the handler, so the work
                    // after this point runs on the handler's looper rather than in the caller's
                    // thread.
                    handler.post(new PlayerQualityReport$1(this, map, context));
                }
            }
        }
    }

    /**
     * Same flow as reportAdEvent, for post-roll ads marked with ad_type 2. The gates (ad switch,
     * screenshot page, null info) and the play-mode to play_source mapping are identical.
     */
    public void reportPostrollAdEvent(Context context, PostrollAdReportInfo adInfo, int serialNumber) {
        int playSource = 1;
        if (MediaPlayerConfig$PlayerConfig.is_ad_on) {
            if (true == isScreenShot) {
                LogUtil.printTag("", 0, 40, "\u5e7f\u544a\u4e8b\u4ef6",
                        "\u622a\u56fe\u76f4\u63a5\u8fd4\u56de\u4e0d\u4e0a\u62a5");
            } else if (adInfo != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("video_type", Integer.toString(videoType));
                map.put("vid", getVid());
                map.put("cmd", Integer.toString(32));
                map.put("serial_number", Integer.toString(serialNumber));
                map.put("ad_type", Integer.toString(2));
                if (!TextUtils.isEmpty(getUpcDesc())) {
                    map.put("upc", Integer.toString(1));
                    map.put("upc_desc", getUpcDesc());
                }
                if (!TextUtils.isEmpty(PlayerUtil.getBizType())) {
                    map.put("biz_type", PlayerUtil.getBizType());
                }
                map.put("sdk_package", sdkPackage);
                map.put("ad_use_p2p", Integer.toString(adInfo.isUseP2P() ? 1 : 0));
                if (!TextUtils.isEmpty(extraInfo)) {
                    map.put("extraInfo", extraInfo);
                }
                if (!TextUtils.isEmpty(getPlaySerialNumber())) {
                    map.put("play_serial_number", getPlaySerialNumber());
                }
                switch (adInfo.getPlayMode()) {
                    case 2:
                        playSource = 3;
                        break;
                    case 3:
                        playSource = 2;
                        break;
                    case 4:
                        playSource = 4;
                        break;
                    case 5:
                        playSource = 5;
                        break;
                    default:
                        break;
                }
                map.put("play_source", Integer.toString(playSource));
                map.put("report_type", Integer.toString(adInfo.getReportType()));
                map.put("duration", Integer.toString(adInfo.getDuration()));
                map.put("serial_number", Integer.toString(serialNumber));
                map.put("play_url", adInfo.getPlayUrl());
                map.put("ad_time", Integer.toString(adInfo.getAdTime()));
                map.put("ad_play_time", Integer.toString(adInfo.getAdPlayTime()));
                map.put("errcode", Integer.toString(adInfo.getErrCode()));
                map.put("retry_type", String.valueOf(retryType));
                map.put("pay_type", String.valueOf(payType));
                map.put("player_retry_error_code_seq", getRetryErrorCodeSeq());
                map.put("player_retry_times", String.valueOf(getRetryTimes()));
                // Logs every post-roll report that passes the gates, just before the common
                // parameters are merged.
                LogUtil.printTag("", 0, 40, "\u540e\u8d34\u7247\u5e7f\u544a\u4e8b\u4ef6",
                        "\u5f00\u59cb\u4e0a\u62a5");
                statistic.addCommonParams(map, JniReport.QUALITY_REPORT);
                if (handler != null) {
                    handler.post(new PlayerQualityReport$2(this, map, context));
                }
            }
        }
    }

    /**
     * Builds a cmd 14 snapshot report. Unlike the ad reports it has no config or screenshot-page
     * gate, so it is posted whenever the handler exists.
     */
    public void reportSnapshot(Context context, SnapshotReportInfo snapshotInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_type", Integer.toString(videoType));
        map.put("cmd", Integer.toString(14));
        if (!TextUtils.isEmpty(getUpcDesc())) {
            map.put("upc", Integer.toString(1));
            map.put("upc_desc", getUpcDesc());
        }
        if (!TextUtils.isEmpty(PlayerUtil.getBizType())) {
            map.put("biz_type", PlayerUtil.getBizType());
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            map.put("extraInfo", extraInfo);
        }
        if (!TextUtils.isEmpty(getPlaySerialNumber())) {
            map.put("play_serial_number", getPlaySerialNumber());
        }
        // With a null snapshotInfo the map still carries the common fields but has no snap_
        // fields.
        if (snapshotInfo != null) {
            // snap_format is stored as returned. The other snapshot values are numbers converted
            // with Integer.toString.
            map.put("snap_format", snapshotInfo.getFormat());
            map.put("snap_width", Integer.toString(snapshotInfo.getWidth()));
            map.put("snap_height", Integer.toString(snapshotInfo.getHeight()));
            map.put("snap_errcode", Integer.toString(snapshotInfo.getErrCode()));
            map.put("snap_duration", Integer.toString(snapshotInfo.getDuration()));
            map.put("snap_filesize", Integer.toString(snapshotInfo.getFileSize()));
            map.put("snap_quality", Integer.toString(snapshotInfo.getQuality()));
            map.put("snap_source", Integer.toString(snapshotInfo.getSource()));
        }
        statistic.addCommonParams(map, JniReport.QUALITY_REPORT);
        if (handler != null) {
            handler.post(new PlayerQualityReport$3(this, map, context));
        }
    }

    /**
     * Sets the starting values, most of which reset() later restores. It caches the statistic
     * instance, the device guid, the global sta guid and the host package name. It also makes sure
     * the battery monitor is registered, so battery levels can be read at load start and in
     * finishPlay.
     */
    public PlayerQualityReport(Context context) {
        playModeVod = 1;
        playModeLive = 2;
        playModeOffline = 3;
        playModeType4 = 4;
        playModeType5 = 5;
        netType = 0;
        ckeyVer = -1;
        svrIp = "";
        ssid = "";
        bssid = "";
        dolbyLevel = -1;
        playTimestamp = -1L;
        videoEncodeType = 1;
        playManner = 0;
        adPrepared = 0;
        enterTime = 0L;
        enterPreparedDuration = 0L;
        adCall = 0;
        // adPlayStep starts at 50, the same value reset() restores. finishPlay reports it as
        // ad_play_step for the VOD modes.
        adPlayStep = 50;
        adState = 0;
        adTime = 0;
        adPlayTime = 0;
        clickAdDetailFlag = 0;
        skipAdFlag = 0;
        adExtraFlag = 0;
        drmVideo = 0;
        playerInnerError = 0;
        reportStep = 0;
        reportFlag = 0;
        reportState = 0;
        reportCode = 0;
        reportLevel = 0;
        reportMark = 0;
        reportValue = 0;
        reportExtraCode = 0;
        downLastError = 0;
        mmaValue = 0;
        upcDesc = "";
        sourceType = -1;
        isLiveBuffering = false;
        liveBlockCount = 0;
        liveBlockTime = 0L;
        liveBufferingStartTime = 0L;
        totalPauseTime = 0L;
        pauseStartTime = 0L;
        realPlayStartTime = 0L;
        extraInfo = "";
        proxyVersion = "";
        phonePlayerLevel = -1;
        requestId = "";
        retryType = 0;
        playerSwitchSeq = "";
        playerSwitchCodeSeq = "";
        switchCount = 0;
        useDownloadProxy = 0;
        playerSwitchState = false;
        retryState = 0;
        retryErrorCodeSeq = "0";
        retryTimes = 0;
        retryPositionSeq = "";
        adUseProxy = false;
        isScreenShot = false;
        isSeeking = false;
        this.context = context;
        statistic = Statistic.getInstance(context);
        // The guid read here is reused by createPlaySerial, so it stays fixed for the life of this
        // instance.
        guid = DeviceUtils.getGuid(context);
        staGuid = TencentVideo.getStaGuid();
        // The sdk_package value in every event map is the package name of the context given here.
        sdkPackage = context.getPackageName();
        fetchUrlMode = PlayerQualityReport$FetchUrlMode.defaultUrl;
        // Registration is checked first so that the static monitor is not registered twice.
        // onLoadingUrlStart and finishPlay repeat the same check.
        if (!BatteryMonitor.isRegistered()) {
            BatteryMonitor.register();
        }
        // A failed Handler creation is swallowed and leaves handler null. Every report method
        // checks for null and then skips posting.
        try {
            handler = new Handler(ThreadUtil.getLooper());
        } catch (Exception e) {}
    }

    /**
     * Posts one report for a finished seek, subject to three gates: at most 10 reports per
     * SeekReportInfo, a non-negative buffer duration, and at least 200 ms since that info's
     * previous report.
     */
    public void reportSeek(Context context, SeekReportInfo seekInfo, int serialNumber) {
        if (MediaPlayerConfig$PlayerConfig.is_allow_seek_report && seekInfo != null) {
            // The cap counts reports already counted for this seekInfo. Once getReportCount
            // reaches 10, every later seek is only logged.
            if (seekInfo.getReportCount() >= 10) {
                LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                        "\u4e00\u6b21\u64ad\u653e\u7684\u62d6\u62c9\u4e0a\u9650\u4e0a\u62a5\u6b21\u6570\u8d85\u8fc7\u8bbe\u5b9a\u503c"
                        + seekInfo.getReportCount());
            } else {
                // Buffer time is end minus start in milliseconds, narrowed to int. For example, a
                // start of 5,000 and an end of 5,750 gives 750.
                int bufferTime = (int) (seekInfo.getBufferEndTime() - seekInfo.getBufferStartTime());
                if (bufferTime < 0) {
                    LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                            "\u62d6\u52a8\u7f13\u51b2\u65f6\u957f" + bufferTime);
                } else {
                    long lastReportTime = seekInfo.getLastReportTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Wall-clock rate limit. With the last report at 10,000 and now at 10,150 the
                    // gap is 150 ms, below 200, so this seek is logged and dropped.
                    if (currentTimeMillis - lastReportTime < 200L) {
                        LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                                "\u4e0a\u62a5\u7684\u65f6\u95f4\u95f4\u9694\u8fc7\u5c0f" + (currentTimeMillis - lastReportTime));
                    } else {
                        // The time and count are updated before the map is built, so a report
                        // counts against the cap even when handler is null and nothing is posted.
                        seekInfo.setLastReportTime(currentTimeMillis);
                        seekInfo.increaseReportCount();
                        HashMap map = new HashMap<>();
                        map.put("seek_buffer_time", Integer.toString(bufferTime));
                        map.put("seek_start_position", Integer.toString((int) seekInfo.getStartPosition()));
                        map.put("seek_to_position", Integer.toString((int) seekInfo.getToPosition()));
                        map.put("seek_type", Integer.toString(seekInfo.getSeekType()));
                        map.put("down_last_error", Integer.toString(downLastError));
                        // err_code appears only for a non-zero errCode, while down_last_error is
                        // always present.
                        if (errCode != 0) {
                            map.put("err_code", Integer.toString(errCode));
                        }
                        if (!TextUtils.isEmpty(extraInfo)) {
                            map.put("extraInfo", extraInfo);
                        }
                        map.put("serial_number", Integer.toString(serialNumber));
                        if (!TextUtils.isEmpty(getUpcDesc())) {
                            map.put("upc", Integer.toString(1));
                            map.put("upc_desc", getUpcDesc());
                        }
                        if (!TextUtils.isEmpty(PlayerUtil.getBizType())) {
                            map.put("biz_type", PlayerUtil.getBizType());
                        }
                        if (!TextUtils.isEmpty(getPlaySerialNumber())) {
                            map.put("play_serial_number", getPlaySerialNumber());
                        }
                        // Same play-mode mapping as the ad reports, read here from this instance's
                        // playMode. Modes 2 and 3 swap to 3 and 2, modes 1, 4 and 5 keep their
                        // number, and unknown modes give 1.
                        int playSource;
                        switch (getPlayMode()) {
                            case 1:
                                playSource = 1;
                                break;
                            case 2:
                                playSource = 3;
                                break;
                            case 3:
                                playSource = 2;
                                break;
                            case 4:
                                playSource = 4;
                                break;
                            case 5:
                                playSource = 5;
                                break;
                            default:
                                playSource = 1;
                                break;
                        }
                        map.put("play_source", Integer.toString(playSource));
                        map.put("vodf", Integer.toString(videoFormat));
                        map.put("video_type", Integer.toString(videoType));
                        // vtime is in whole seconds, taken from the millisecond videoDuration. For
                        // example, 125,400 ms reports 125; a duration of 0 or less omits the key.
                        if (videoDuration > 0) {
                            map.put("vtime", Integer.toString(videoDuration / 1000));
                        }
                        if (!TextUtils.isEmpty(getVid())) {
                            map.put("vid", getVid());
                        }
                        if (!TextUtils.isEmpty(playUrl)) {
                            map.put("play_url", playUrl);
                        }
                        if (cdnId > 0) {
                            map.put("cdnid", Integer.toString(cdnId));
                        }
                        map.put("net_strength", Integer.toString(netStrength));
                        map.put("net_type", Integer.toString(netType));
                        // net_ok uses 1 for available and 2 for unavailable, not 1 and 0.
                        map.put("net_ok", Integer.toString(DeviceUtils.isNetworkAvailable(context) ? 1 : 2));
                        map.put("down", Integer.toString(downloadSpeed));
                        map.put("player_type", Integer.toString(getPlayerType()));
                        map.put("proxy_ver", getProxyVersion());
                        map.put("play_status", Integer.toString(playStatus));
                        map.put("seek_player_state", Integer.toString(seekInfo.getPlayerState()));
                        LogUtil.printTag("", 0, 40, "\u62d6\u52a8\u4e8b\u4ef6",
                                "\u5f00\u59cb\u4e0a\u62a5");
                        // Unlike the other report methods, this map is not passed to
                        // statistic.addCommonParams before posting.
                        if (handler != null) {
                            handler.post(new PlayerQualityReport$4(this, map, context));
                        }
                    }
                }
            }
        }
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setVodFlag(int vodFlag) {
        this.vodFlag = vodFlag;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Clears per-play counters, timings, ad values, and retry and switch sequences so the next
     * play starts fresh; finishPlay calls it after posting. Fields it does not touch carry over
     * until a setter replaces them. These include vid, playMode, videoType, playerType,
     * videoFormat, cdnId, albumId, extraInfo, upcDesc, sourceType, netType, batteryStart and
     * playSerialNumber.
     */
    public void reset() {
        seekBlockTime = 0L;
        seekBlockCount = 0;
        totalBlockTime = 0L;
        playUrl = null;
        maxSpeed = 0L;
        loadingUrlStartTime = 0L;
        playStartTime = 0L;
        playDuration = 0L;
        bufferingStartTime = 0L;
        serialBufferingCount = 0;
        serialSeekCount = 0;
        totalBufferingTime = 0L;
        totalDragBufferingTime = 0L;
        dragCount = 0;
        dragBlockCount = 0;
        secondBufferingTimes = 0;
        // fetchUrlMode goes back to the default URL mode, as in the constructor.
        fetchUrlMode = PlayerQualityReport$FetchUrlMode.defaultUrl;
        startPosition = 0L;
        firstLoadingDuration = 0L;
        useDlna = 0;
        errCode = 0;
        defSwitchSeq = "";
        defSwitchCount = 0;
        downloadDataSize = 0;
        downloadSpeed = 0;
        maxSpeed = 0L;
        downloadProgress = 0;
        speedRatio = 0.0F;
        videoDuration = 0;
        reconnectCount = 0;
        blockingCount = 0;
        vodType = 0;
        mediaSize = 0;
        skipFlag = 0;
        preLoad = 0;
        bufferingFlag = false;
        getVinfoTime = 0L;
        playerInnerError = 0;
        reportStep = 0;
        reportFlag = 0;
        reportState = 0;
        reportCode = 0;
        reportLevel = 0;
        reportMark = 0;
        reportValue = 0;
        reportExtraCode = 0;
        downLastError = 0;
        setMmaValue(0);
        adCall = 0;
        adPlayStep = 50;
        adState = 0;
        adTime = 0;
        adPlayTime = 0;
        clickAdDetailFlag = 0;
        skipAdFlag = 0;
        adExtraFlag = 0;
        playerInnerError = 0;
        uin = null;
        setSwitchFlag(false);
        lastState = -1;
        isScreenShot = false;
        liveBlockTime = 0L;
        liveBlockCount = 0;
        dragBlockCount = 0;
        totalPauseTime = 0L;
        liveBufferingStartTime = 0L;
        pauseStartTime = 0L;
        isPaused = false;
        isLiveBuffering = false;
        ckeyVer = -1;
        reportSubCategory = "";
        ssid = "";
        bssid = "";
        requestId = "";
        // These sentinels go back to -1, so the cached player level and support level are
        // recomputed on their next read and the HA values read as unset.
        useHaFirst = -1;
        useHaLast = -1;
        blockTime1 = -1;
        haPlayerErrorCode = -1;
        dolbyLevel = -1;
        phonePlayerLevel = -1;
        adPrepared = 0;
        enterPreparedDuration = 0L;
        isVip = false;
        retryType = 0;
        payType = 0;
        playerSwitchSeq = "";
        playerSwitchCodeSeq = "";
        playerSwitchState = false;
        useDownloadProxy = 0;
        playManner = 0;
        userInfo = null;
        playerVideoInfo = null;
        retryState = 0;
        // Restores the "0" sentinel that addRetryErrorCode expects.
        retryErrorCodeSeq = "0";
        retryTimes = 0;
        adUseProxy = false;
        retryPositionSeq = "";
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * Stores the video info and copies its screenshot flag, source type, extra info, vid, type id
     * and pay type into the report fields. A null argument only clears the stored reference and
     * leaves the copied fields as they were.
     */
    public void setPlayerVideoInfo(TVK_PlayerVideoInfo playerVideoInfo) {
        this.playerVideoInfo = playerVideoInfo;
        if (this.playerVideoInfo != null) {
            setScreenShot(this.playerVideoInfo.isScreenShotPage());
            setSourceType(this.playerVideoInfo.getSourceType());
            // setExtraInfo falls back to the global extra info when this value is empty.
            setExtraInfo(this.playerVideoInfo.getReportExtraInfo());
            setVid(this.playerVideoInfo.getVid());
            setTypeId(this.playerVideoInfo.getTypeID());
            // The player info's pay type is stored as payStatus, reported as pay_status. It is not
            // stored in the payType field, which is reported as pay_type.
            setPayStatus(this.playerVideoInfo.getPayType());
            // The cid is kept as albumId only when it is non-empty and differs from the vid.
            // Otherwise any earlier albumId stays.
            if (!TextUtils.isEmpty(this.playerVideoInfo.getCid())
                    && !this.playerVideoInfo.getCid().equals(this.playerVideoInfo.getVid())) {
                setAlbumId(this.playerVideoInfo.getCid());
            }
        }
    }

    /**
     * Copies the VIP flag, uin and open id from the user info. The upc description comes from a
     * global value rather than from userInfo, and it is refreshed only when userInfo is non-null.
     */
    public void setUserInfo(TVK_UserInfo userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            setUpcDesc(TencentVideo.upc);
            setVip(this.userInfo.isVip());
            setUin(this.userInfo.getUin());
            setWxOpenId(this.userInfo.getWx_openID());
        }
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getPlaySerialNumber() {
        return playSerialNumber;
    }

    public void setPlaySerialNumber(String playSerialNumber) {
        this.playSerialNumber = playSerialNumber;
    }

    /**
     * Keeps the largest positive speed seen in this play. For example, 500 then 300 leaves 500,
     * and 0 or negative input is ignored. reset() returns it to 0, and the live and loop reports
     * include it as max only when it is positive.
     */
    public void updateMaxSpeed(long maxSpeed) {
        if (maxSpeed > 0L && maxSpeed > this.maxSpeed) {
            this.maxSpeed = maxSpeed;
        }
    }

    /**
     * The long speed is narrowed to int, so values beyond the int range wrap.
     */
    public void setDownloadSpeed(long speed) {
        downloadSpeed = (int) speed;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Derives a play serial as the hex form of the String hashCode of the key, the current time to
     * the millisecond and the guid. Integer.toHexString shows negative hashes in two's complement,
     * so -1 becomes ffffffff, and equal keys within the same millisecond give the same serial. The
     * per-serial buffering and seek counters also restart here.
     */
    public void createPlaySerial(String key) {
        playSerial = Integer.toHexString((key + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()) + guid).hashCode());
        serialBufferingCount = 0;
        serialSeekCount = 0;
    }

    /**
     * Records the battery level and the start of URL loading. The start uses
     * SystemClock.elapsedRealtime, which keeps counting in deep sleep and ignores wall-clock
     * changes; onFirstLoadingEnd subtracts from it with the same clock.
     */
    public void onLoadingUrlStart(int mode, int format) {
        if (!BatteryMonitor.isRegistered()) {
            BatteryMonitor.register();
        }
        batteryStart = BatteryMonitor.getLevel();
        loadingUrlStartTime = SystemClock.elapsedRealtime();
        LogUtil.printTag("", 0, 40, "PlayerQualityReport", "loadingUrlStartTime:" + loadingUrlStartTime);
    }

    /**
     * An empty or null URL is logged and ignored, so the previous URL stays in place.
     */
    public void setPlayUrl(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            this.playUrl = playUrl;
        } else {
            LogUtil.printTag("", 0, 40, "PlayerQualityReport", "url is empty,url=" + playUrl);
        }
    }

    /**
     * isSeeking lets finishBufferingAfterDrag count a seek block even when onDrag was not called.
     */
    public void startSeeking() {
        isSeeking = true;
    }

    /**
     * Clears the flag whatever value completed has.
     */
    public void stopSeeking(boolean completed) {
        isSeeking = false;
    }

    /**
     * True when bit 2 of report_log is set and the first loading took at least the configured
     * maximum. For example, report_log 2 with a maximum of 8,000 and a loading of 9,500 ms gives
     * true. The duration is logged on every call.
     */
    private boolean isFirstLoadingReportLogOn() {
        int report_log = MediaPlayerConfig$PlayerConfig.report_log;
        int report_log_first_loading_time_max = MediaPlayerConfig$PlayerConfig.report_log_first_loading_time_max;
        LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                "\u9996\u6b21\u7f13\u51b2\u65f6\u957f\uff1a" + firstLoadingDuration);
        return (report_log & 2) != 0 && firstLoadingDuration >= report_log_first_loading_time_max;
    }

    /**
     * Same test using bit 4 and the count of finished buffering periods. With a maximum of 3,
     * three finishBuffering calls are enough.
     */
    private boolean isSecondBufferingReportLogOn() {
        return (MediaPlayerConfig$PlayerConfig.report_log & 4) != 0
                && secondBufferingTimes >= MediaPlayerConfig$PlayerConfig.report_log_second_buffering_times_max;
    }

    /**
     * Measures the first loading only once per play: the zero check skips later calls, and reset()
     * re-arms it.
     */
    public void onFirstLoadingEnd() {
        if (firstLoadingDuration == 0L) {
            // Requires onLoadingUrlStart to have run first. With loadingUrlStartTime still 0, the
            // result is the whole uptime, and the clamp below applies.
            firstLoadingDuration = SystemClock.elapsedRealtime() - loadingUrlStartTime;
            LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                    "\u9996\u6b21\u7f13\u51b2\u65f6\u957ffistLoadingDuration=" + firstLoadingDuration);
            // Clamps out-of-range values to 30 s. For example, a start of 10,000 and an end of
            // 52,000 gives 42,000, which is stored as 30,000.
            if (firstLoadingDuration > 30000L || firstLoadingDuration < 0L) {
                firstLoadingDuration = 30000L;
            }
            if (0L == enterPreparedDuration) {
                // Time from onEnterPlayer to this point on the wall clock, capped at 60 s. If
                // enterTime is still 0, the difference is the whole epoch time and ends up as
                // 60,000.
                enterPreparedDuration = System.currentTimeMillis() - enterTime;
                if (enterPreparedDuration > 60000L || enterPreparedDuration < 0L) {
                    enterPreparedDuration = 60000L;
                }
                LogUtil.printTag("", 0, 50, "PlayerQualityReport",
                        "\u4ece\u8fdb\u5165\u64ad\u653e\u5668\u5230\u6b63\u7247\u51c6\u5907\u597d\u7684\u65f6\u957f\u662f"
                        + enterPreparedDuration);
            }
        }
    }

    /**
     * Remembers the start position and stamps playStartTime. getElapsedPlayTime and the live and
     * loop play times in finishPlay measure from this stamp.
     */
    public void onPlayStart(long position, Context context) {
        setStartPosition(position);
        playStartTime = System.currentTimeMillis();
    }

    public void setSkipFlag(int skipFlag) {
        this.skipFlag = skipFlag;
    }

    /**
     * Opens a buffering period: records the position and the wall-clock start and tells the block
     * statistic. finishBuffering closes the period.
     */
    public void startBuffering(int position) {
        LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                "\u5f00\u59cb\u7f13\u51b2\u65f6\u95f4\u70b9(startBuffering)=" + position);
        setBufferingPosition(position);
        bufferingStartTime = System.currentTimeMillis();
        LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                "\u5f00\u59cb\u7f13\u51b2\u65f6\u95f4bufferingStartTime=" + bufferingStartTime);
        statistic.getBlockStatistic().onBufferingStart(bufferingStartTime);
    }

    /**
     * Closes a buffering period started by startBuffering and adds the clamped duration to the
     * totals and to the block statistic.
     */
    public void finishBuffering(int position, int speed, int cdn, int state, int type) {
        bufferingEndTime = System.currentTimeMillis();
        statistic.getBlockStatistic().onBufferingEnd(bufferingEndTime);
        currentBufferingDuration = bufferingEndTime - bufferingStartTime;
        LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                "\u7f13\u51b2\u7ed3\u675f\u65f6\u95f4currentBufferingDuration=" + currentBufferingDuration);
        // Counts the period before clamping, so every call counts. secondBufferingTimes is what
        // the VOD layout reports as block_count.
        secondBufferingTimes++;
        serialBufferingCount++;
        LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                "\u7f13\u51b2\u8017\u65f6finishBuffering=" + currentBufferingDuration);
        // Durations above 30 s or below 0 become 30,000. Without a matching startBuffering the
        // start time is 0, and this clamp applies.
        if (currentBufferingDuration > 30000L || currentBufferingDuration < 0L) {
            currentBufferingDuration = 30000L;
        }
        // The same duration goes into totalBufferingTime and totalBlockTime. The drag variant adds
        // only to totalBufferingTime, so totalBlockTime covers plain buffering only.
        totalBufferingTime += currentBufferingDuration;
        statistic.getBlockStatistic().addBlock(position, (int) currentBufferingDuration, speed, cdn, state, type,
                getDownloadAvgSpeed(), getP2pDownloadAvgSpeed());
        totalBlockTime += currentBufferingDuration;
    }

    /**
     * Opens a buffering period after a drag. The block statistic is told only when no drag is
     * pending, so a pending drag does not open a normal block there.
     */
    public void startBufferingAfterDrag(int position) {
        setBufferingPosition(position);
        bufferingStartTime = System.currentTimeMillis();
        LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                "\u62d6\u52a8\u7f13\u51b2\u5f00\u59cb\u65f6\u95f4bufferingStartTime=" + bufferingStartTime);
        if (!isDragged) {
            statistic.getBlockStatistic().onBufferingStart(bufferingStartTime);
        }
    }

    /**
     * Closes a post-drag buffering period. It clamps like finishBuffering, adds to the drag and
     * overall buffering totals, and in play mode 1 may count the period as a seek block.
     */
    public void finishBufferingAfterDrag(int position, int speed, int cdn, int state, int type) {
        bufferingEndTime = System.currentTimeMillis();
        LogUtil.printTag("", 0, 30, "\u7edf\u8ba1\u503c",
                "\u62d6\u52a8\u7f13\u51b2\u7ed3\u675f\u65f6\u95f4bufferingEndTime=" + bufferingEndTime);
        dragBufferingDuration = bufferingEndTime - bufferingStartTime;
        LogUtil.printTag("", 0, 30, "\u7edf\u8ba1\u503c",
                "\u62d6\u52a8\u7f13\u51b2\u8017\u65f6finishBufferingAfterDrag=" + dragBufferingDuration + " isDraged=" + isDragged);
        if (dragBufferingDuration > 30000L || dragBufferingDuration < 0L) {
            dragBufferingDuration = 30000L;
        }
        totalDragBufferingTime += dragBufferingDuration;
        totalBufferingTime += dragBufferingDuration;
        switch (playMode) {
            case 1:
                // Without a pending drag or seek, the mode-1 branch exits here and leaves both
                // flags as they are.
                if (!isDragged && !isSeeking) {
                    break;
                }
                // Only waits over 800 ms count as seek blocks. A 1,200 ms wait adds 1,200 to
                // seekBlockTime and one to seekBlockCount, while a 600 ms wait adds nothing.
                if (dragBufferingDuration > 800L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // If the wall clock is now earlier than the recorded seek start, 0 is passed
                    // as the end time instead of a time before the start.
                    long seekBlockEnd = currentTimeMillis < statistic.getBlockStatistic().getSeekStartTime() ? 0L : currentTimeMillis;
                    statistic.getBlockStatistic().onSeekBlock(seekBlockEnd);
                    seekBlockTime += dragBufferingDuration;
                    seekBlockCount++;
                    LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                            "duration=" + dragBufferingDuration + "ms,\u62d6\u62fd\u5361\u7684\u603b\u65f6\u957f=" + seekBlockTime
                            + "ms,\u62d6\u62fd\u9020\u6210\u5361\u7684\u6b21\u6570=" + seekBlockCount);
                }
                // Both flags are cleared whether or not the wait counted, so the next buffering is
                // not taken for a drag.
                isDragged = false;
                isSeeking = false;
                break;
            default:
                break;
        }
    }

    /**
     * Marks the start of a pause. onResume or onPauseStop adds the elapsed time to totalPauseTime.
     */
    public void onPause() {
        pauseStartTime = System.currentTimeMillis();
        isPaused = true;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Expects onPause to have set pauseStartTime. If it is still 0, the whole current epoch time
     * is added.
     */
    public void onResume() {
        totalPauseTime = System.currentTimeMillis() - pauseStartTime + totalPauseTime;
        isPaused = false;
    }

    /**
     * Same accounting as onResume, for a pause that ends with the play stopping.
     */
    public void onPauseStop() {
        totalPauseTime = System.currentTimeMillis() - pauseStartTime + totalPauseTime;
        isPaused = false;
    }

    /**
     * Only the main content counts: ad and preload starts leave realPlayStartTime and the block
     * statistic untouched.
     */
    public void markRealPlayStart(boolean isAdPlaying, boolean isPreload) {
        if (!isAdPlaying && !isPreload) {
            realPlayStartTime = System.currentTimeMillis();
            statistic.getBlockStatistic().onPlayStart(realPlayStartTime);
        }
    }

    public long getPlayDuration() {
        return playDuration;
    }

    /**
     * Ends the play report in three steps: decide whether to request a log upload, build and post
     * the quality map for the current play mode, then reset the per-play state. Screenshot pages
     * skip all of this, including reset(). An unknown play mode returns before reset(), so its
     * counters stay.
     */
    public void finishPlay(Context context, boolean netOk, boolean isFinished, int hotPlayFlag) {
        if (true == isScreenShot) {
            LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                    "finishPlay() \u622a\u56fe\u76f4\u63a5\u8fd4\u56de\u4e0d\u4e0a\u62a5");
        } else {
            LogUtil.printTag("PlayerQualityReport.java", 0, 40, "PlayerQualityReport", "finishPlay");
            // The log-upload step runs inside its own catch. Any Throwable there is logged, and
            // the quality report below still runs.
            try {
                LogUtil.printTag("PlayerQualityReport.java", 0, 40, "PlayerQualityReport",
                        "report_log:" + MediaPlayerConfig$PlayerConfig.report_log
                        + ",report_log_first_loading_time_max:"
                        + MediaPlayerConfig$PlayerConfig.report_log_first_loading_time_max
                        + ",report_log_second_buffering_times_max:"
                        + MediaPlayerConfig$PlayerConfig.report_log_second_buffering_times_max
                        + ",log_auto_upload_sample:" + MediaPlayerConfig$PlayerConfig.log_auto_upload_sample);
                // A LinkedHashMap keeps insertion order for the upload callback.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("errcode", String.valueOf(errCode));
                // log_type picks the first reason that applies: 0 for any error, 1 for a slow
                // first loading, 2 for many buffering periods, otherwise 3. For example, errCode 0
                // with a slow first loading gives 1.
                map.put("log_type", String.valueOf(errCode != 0 ? 0 : true == isFirstLoadingReportLogOn() ? 1
                        : true == isSecondBufferingReportLogOn() ? 2 : 3));
                map.put("player_type", String.valueOf(playerType));
                map.put("play_mode", String.valueOf(this.playMode));
                map.put("video_format", String.valueOf(videoFormat));
                map.put("video_type", String.valueOf(videoType));
                map.put("download_type", String.valueOf(MediaPlayerConfig$PlayerConfig.use_proxy ? 1 : 0));
                map.put("ha_first", String.valueOf(useHaFirst));
                map.put("ha_last", String.valueOf(useHaLast));
                map.put("has_ad", String.valueOf(adCall));
                map.put("downlib_version", getProxyVersion());
                map.put("first_load_duration", String.valueOf(firstLoadingDuration));
                map.put("second_load_times", String.valueOf(secondBufferingTimes));
                // For errCode 10008, the invalid-response details from the stored video info are
                // attached when present.
                if (10008 == errCode && videoInfo != null) {
                    if (videoInfo.getInvalidReturn() != null) {
                        map.put("invalid_vinfo_return", videoInfo.getInvalidReturn());
                    }
                    if (videoInfo.getInvalidException() != null) {
                        map.put("invalid_vinfo_exception", videoInfo.getInvalidException());
                    }
                    if (videoInfo.getInvalidRequest() != null) {
                        map.put("invalid_vinfo_request", videoInfo.getInvalidRequest());
                    }
                }
                // Each bit of report_log enables log upload for one condition.
                int needUpload = 0;
                // Only the first matching branch of this chain runs and sets needUpload; later
                // conditions are not checked.
                if (isFirstLoadingReportLogOn()) {
                    LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                            "log upload, FirstLoadingReportLogSwitch");
                    needUpload = 1;
                } else if (isSecondBufferingReportLogOn()) {
                    LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                            "log upload, SecondBuffingReportLogSwitch");
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x10) != 0 && 1 == this.playMode ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x20) != 0 && 3 == this.playMode ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x40) != 0 && 2 == this.playMode ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x80) != 0 && 4 == this.playMode ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x100) != 0 && 1 == videoType ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x200) != 0 && 2 == videoType ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x400) != 0 && 3 == videoType ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x800) != 0 && 4 == videoType ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x1000) != 0 && 5 == videoType ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x2000) != 0 && 6 == videoType ? 1 : 0) != 0) {
                    needUpload = 1;
                } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x4000) != 0 ? 1 : 0) != 0) {
                    needUpload = 1;
                } else {
                    int report_log = MediaPlayerConfig$PlayerConfig.report_log;
                    // sameHa holds when useHaFirst is 2, 3 or 4 and useHaLast equals it. First 3
                    // and last 3 gives 1, while first 3 and last 2 gives 0.
                    int sameHa = (useHaFirst == 2 || useHaFirst == 3 || useHaFirst == 4) && useHaFirst == useHaLast ? 1 : 0;
                    if (((report_log & 0x8000) != 0 && sameHa != 0 ? 1 : 0) != 0) {
                        needUpload = 1;
                    } else if (((MediaPlayerConfig$PlayerConfig.report_log & 0x10000) != 0 && downLastError != 0 ? 1 : 0) != 0) {
                        needUpload = 1;
                    } else {
                        int report_log1 = MediaPlayerConfig$PlayerConfig.report_log;
                        // haMismatch holds when useHaFirst is not 1 and either differs from
                        // useHaLast or is still -1 or 0. First 2 and last 3 gives 1, and a first
                        // value of 1 always gives 0.
                        int haMismatch = useHaFirst != 1
                                && (useHaFirst != useHaLast || useHaFirst == -1 || useHaFirst == 0) ? 1 : 0;
                        if (((report_log1 & 0x20000) != 0 && haMismatch != 0 ? 1 : 0) != 0) {
                            needUpload = 1;
                        } else if (((MediaPlayerConfig$PlayerConfig.report_log & 1) != 0 && errCode != 0 ? 1 : 0) != 0) {
                            LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                                    "log upload, getErrorReportLogSwitch");
                            needUpload = 1;
                        } else if (SampleUtil.isSampled(MediaPlayerConfig$PlayerConfig.log_auto_upload_sample)) {
                            LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                                    "log upload, log_auto_upload_sample");
                            needUpload = 1;
                        } else if (1 == MediaPlayerConfig$PlayerConfig.need_take_sample) {
                            LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                                    "need_take_sample = " + MediaPlayerConfig$PlayerConfig.need_take_sample);
                            needUpload = 1;
                        }
                    }
                }
                if (needUpload != 0) {
                    LogUtil.printTag("", 0, 40, "PlayerQualityReport", "callback for uploading log");
                    // The upload callback receives the LinkedHashMap built above, not the quality
                    // map built below.
                    LogUploadCallback.onUploadLog(map);
                }
            } catch (Throwable e) {
                LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                        "LogReport exception: " + e.toString());
            }
            // properties starts empty here and is handed to the posted task together with the map
            // and the report key.
            HashMap<String, String> map = new HashMap<>();
            Properties properties = new Properties();
            // battery_start is the level recorded by onLoadingUrlStart. reset() does not clear it,
            // so without a new call in this play it keeps the last recorded level.
            map.put("battery_start", Integer.toString(this.batteryStart));
            if (!BatteryMonitor.isRegistered()) {
                BatteryMonitor.register();
            }
            map.put("battery_stop", Integer.toString(BatteryMonitor.getLevel()));
            map.put("mma", Integer.toString(mmaValue));
            map.put("hot_play_flag", Integer.toString(hotPlayFlag));
            if (!TextUtils.isEmpty(getUpcDesc())) {
                map.put("upc", Integer.toString(1));
                map.put("upc_desc", getUpcDesc());
            }
            if (-1 != getSourceType()) {
                map.put("source_type", Integer.toString(getSourceType()));
            }
            if (!TextUtils.isEmpty(PlayerUtil.getBizType())) {
                map.put("biz_type", PlayerUtil.getBizType());
            }
            if (!TextUtils.isEmpty(getPlaySerialNumber())) {
                map.put("play_serial_number", getPlaySerialNumber());
            }
            map.put("sdk_package", sdkPackage);
            map.put("confid", String.valueOf(TencentVideo.getConfid()));
            map.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));
            if (!TextUtils.isEmpty(extraInfo)) {
                map.put("extraInfo", extraInfo);
            }
            map.put("is_ad_prepared", String.valueOf(adPrepared));
            if (enterPreparedDuration > 0L) {
                map.put("enter_prepared_t", String.valueOf(enterPreparedDuration));
            }
            map.put("retry_type", String.valueOf(retryType));
            map.put("pay_type", String.valueOf(payType));
            map.put("player_retry_error_code_seq", getRetryErrorCodeSeq());
            map.put("player_retry_times", String.valueOf(getRetryTimes()));
            map.put("player_retry_position_seq", getRetryPositionSeq());
            map.put("player_switch_seq", String.valueOf(playerSwitchSeq));
            map.put("player_switch_code_seq", String.valueOf(playerSwitchCodeSeq));
            // player_switch_state is written as 1 or 0.
            if (playerSwitchState) {
                map.put("player_switch_state", String.valueOf(1));
            } else {
                map.put("player_switch_state", String.valueOf(0));
            }
            map.put("use_download_proxy", String.valueOf(useDownloadProxy));
            map.put("drm_video", String.valueOf(drmVideo));
            // The P2P proxy version is read only when the proxy is in use and a play manager with
            // P2P exists. Any failure while reading it is logged and skipped.
            if (MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null
                    && FactoryManager.getPlayManager().isExistP2P()) {
                try {
                    map.put("p2p_proxy_ver", FactoryManager.getPlayManager().getCurrentVersion());
                } catch (Throwable e) {
                    LogUtil.printTag("PlayerQualityReport.java", 0, 20, "PlayerQualityReport",
                            e.toString());
                }
            }
            // Snapshot of the device at the end of play: OS level, CPU, memory and storage sizes.
            map.put("os_ver_int", String.valueOf(Build.VERSION.SDK_INT));
            map.put("cpu_core_num", String.valueOf(DeviceUtils.getCpuCoreCount()));
            map.put("cpu_max_freq", String.valueOf(DeviceUtils.getCpuMaxFreq()));
            map.put("cpu_current_freq", String.valueOf(DeviceUtils.getCpuCurrentFreq()));
            map.put("mem_total",
                    String.valueOf(DeviceUtils.getTotalMemory(TencentVideo.getApplicationContext())));
            map.put("mem_available",
                    String.valueOf(DeviceUtils.getAvailableMemory(TencentVideo.getApplicationContext())));
            map.put("disk_root_total",
                    String.valueOf(StorageInfo.getInstance(TencentVideo.getApplicationContext()).getRootTotalSize()));
            map.put("disk_root_available",
                    String.valueOf(StorageInfo.getInstance(TencentVideo.getApplicationContext()).getRootAvailableSize()));
            map.put("disk_internal_total",
                    String.valueOf(StorageInfo.getInstance(TencentVideo.getApplicationContext()).getInternalTotalSize()));
            map.put("disk_internal_available",
                    String.valueOf(StorageInfo.getInstance(TencentVideo.getApplicationContext()).getInternalAvailableSize()));
            map.put("disk_external_total",
                    String.valueOf(StorageInfo.getInstance(TencentVideo.getApplicationContext()).getExternalTotalSize()));
            map.put("disk_external_available",
                    String.valueOf(StorageInfo.getInstance(TencentVideo.getApplicationContext()).getExternalAvailableSize()));
            map.put("p2p_download_avg_speed", String.valueOf(getP2pDownloadAvgSpeed()));
            LogUtil.printTag("PlayerQualityReport.java", 0, 40, "PlayerQualityReport",
                    "finishPlay, ad_playDuration:" + adPlayTime);
            // The CKeyFacade flags are added only when non-null.
            if (CKeyFacade.getflag_repack() != null) {
                map.put("ckey_flag_repack", CKeyFacade.getflag_repack());
            }
            if (CKeyFacade.getflag_treg() != null) {
                map.put("ckey_flag_treg", CKeyFacade.getflag_treg());
            }
            String reportKey;
            // The play mode selects the report layout. Modes 1, 4, 5 and 6 share the VOD layout
            // (cmd 8), mode 2 is live (cmd 9), mode 3 is a shorter cmd 8 layout, and mode 7 is a
            // loop report without a cmd entry of its own. Each case sets reportKey, which is
            // passed with the map to the posted task.
            switch (this.playMode) {
                case 1:
                case 4:
                case 5:
                case 6:
                    {
                        map.put("cmd", Integer.toString(8));
                        // play is the total from addPlayDuration, cast to int. A value of 0 omits
                        // the key.
                        if (playDuration > 0L) {
                            map.put("play", Integer.toString((int) playDuration));
                            // The app play-time counter is reached through reflection, so the call
                            // only works when that class is present. Any failure is logged and the
                            // report goes on.
                            try {
                                Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter")
                                        .getMethod("increaseAppPlayTime", long.class).invoke(null, playDuration);
                            } catch (Throwable e) {
                                LogUtil.printTag("PlayerQualityReport.java", 0, 20,
                                        "PlayerQualityReport", "increaseAppPlayTime :" + e.toString());
                            }
                        }
                        map.put("seek_count", Integer.toString(seekBlockCount));
                        map.put("seek_time", Integer.toString((int) seekBlockTime));
                        // The block detail is read and then cleared, so the next play's detail
                        // starts empty.
                        map.put("block_d", statistic.getBlockStatistic().getBlockDetail());
                        statistic.getBlockStatistic().clear();
                        // play_source is 1 for modes 1 and 5, while modes 4 and 6 report their own
                        // number.
                        if (1 != this.playMode && 5 != this.playMode) {
                            int source = this.playMode;
                            if (6 == this.playMode) {
                                source = 6;
                            } else if (4 == this.playMode) {
                                source = 4;
                            }
                            map.put("play_source", String.valueOf(source));
                        } else {
                            map.put("play_source", Integer.toString(1));
                        }
                        map.put("play_url", playUrl);
                        if (!TextUtils.isEmpty(getVid())) {
                            map.put("vid", getVid());
                        }
                        // block_count and block_time come only from finishBuffering. Post-drag
                        // buffering is counted in seek_count and seek_time instead.
                        map.put("block_count", Integer.toString(secondBufferingTimes));
                        map.put("block_time", Integer.toString((int) totalBlockTime));
                        // ptick is the clamped first loading time, or 0 if onFirstLoadingEnd never
                        // ran in this play.
                        if (firstLoadingDuration >= 0L) {
                            map.put("ptick", Integer.toString((int) firstLoadingDuration));
                        }
                        if (getVinfoTime >= 0L) {
                            map.put("get_vinfo_t", Integer.toString((int) getVinfoTime));
                        }
                        if (videoDuration >= 0) {
                            map.put("vtime", Integer.toString(videoDuration / 1000));
                        }
                        if (videoFormat >= 0) {
                            map.put("vodf", Integer.toString(videoFormat));
                        }
                        if (videoType >= 0) {
                            map.put("video_type", Integer.toString(videoType));
                        }
                        map.put("use_dlna", Integer.toString(useDlna));
                        if (cdnId >= 0) {
                            map.put("cdnid", Integer.toString(cdnId));
                        }
                        map.put("err_code", Integer.toString(errCode));
                        if (!TextUtils.isEmpty(defSwitchSeq)) {
                            map.put("def_switch_seq", defSwitchSeq);
                        }
                        if (defSwitchCount >= 0) {
                            map.put("def_switch", Integer.toString(defSwitchCount));
                        }
                        if (downloadDataSize >= 0) {
                            map.put("d_data_size", Integer.toString(downloadDataSize));
                        }
                        if (vodType >= 0) {
                            map.put("vod_type", Integer.toString(vodType));
                        }
                        map.put("media_size", Integer.toString(mediaSize));
                        map.put("playno", Integer.toString(playNo));
                        map.put("net_strength", Integer.toString(netStrength));
                        map.put("net_type", Integer.toString(netType));
                        map.put("sd_card", Integer.toString(useSdCard ? 1 : 0));
                        map.put("pay_status", Integer.toString(payStatus));
                        map.put("skip", Integer.toString(skipFlag));
                        map.put("pre_load", Integer.toString(preLoad));
                        if (!TextUtils.isEmpty(albumId)) {
                            map.put("ablum", albumId);
                        }
                        map.put("getvinfo_errcode", Integer.toString(getVinfoErrCode));
                        map.put("play_status", Integer.toString(playStatus));
                        if (getPhonePlayerLevel() >= 0) {
                            map.put("phone_player_level", Integer.toString(getPhonePlayerLevel()));
                        }
                        map.put("adcall", Integer.toString(adCall));
                        map.put("ad_play_step", Integer.toString(adPlayStep));
                        map.put("ad_time", Integer.toString(adTime));
                        map.put("ad_play_time", Integer.toString(adPlayTime));
                        map.put("skip_ad_flag", Integer.toString(skipAdFlag));
                        map.put("click_ad_detail_flag", Integer.toString(clickAdDetailFlag));
                        map.put("player_inner_error", Integer.toString(playerInnerError));
                        // These are raw wall-clock timestamps of the last buffering and drag
                        // boundaries, not durations.
                        map.put("block_start", String.valueOf(bufferingStartTime));
                        map.put("block_end", String.valueOf(bufferingEndTime));
                        map.put("seek_start", String.valueOf(seekStartTime));
                        map.put("seek_end", String.valueOf(seekEndTime));
                        map.put("down_last_error", Integer.toString(downLastError));
                        if (-1 != ckeyVer) {
                            map.put("ckey_ver", Integer.toString(ckeyVer));
                        }
                        map.put("use_omx", String.valueOf(useHaFirst));
                        map.put("use_omx_ret", String.valueOf(useHaLast));
                        map.put("blocktime_1", String.valueOf(blockTime1));
                        map.put("HaPlayerErrorCode", String.valueOf(haPlayerErrorCode));
                        map.put("averageCpuUsage", String.valueOf(getAverageCpuUsage()));
                        map.put("phone_dolby_level", String.valueOf(getDolbyLevel()));
                        map.put("is_vip", String.valueOf(isVip() ? 1 : 0));
                        map.put("video_encode_type", String.valueOf(videoEncodeType));
                        reportKey = "boss_cmd_vod";
                        break;
                    }
                case 2:
                    {
                        map.put("cmd", Integer.toString(9));
                        map.put("report_type", String.valueOf(0));
                        if (maxSpeed > 0L) {
                            map.put("max", Integer.toString((int) maxSpeed));
                        }
                        if (downloadSpeed > 0) {
                            map.put("down", Integer.toString(downloadSpeed));
                        }
                        if (firstLoadingDuration >= 0L) {
                            map.put("ptick", Integer.toString((int) firstLoadingDuration));
                        }
                        if (getVkeyTime > 0L) {
                            map.put("get_vkey_t", Integer.toString((int) getVkeyTime));
                        }
                        if (!TextUtils.isEmpty(programId)) {
                            map.put("prog", programId);
                        }
                        if (!TextUtils.isEmpty(albumId)) {
                            map.put("ablum", albumId);
                        }
                        map.put("ad", String.valueOf(adCall));
                        if (reconnectCount > 0) {
                            map.put("recnn", Integer.toString(reconnectCount));
                        }
                        if (blockingCount > 0) {
                            map.put("blocking", Integer.toString(blockingCount));
                        }
                        map.put("err_code", Integer.toString(errCode));
                        if (cdnId > 0) {
                            map.put("cdnid", Integer.toString(cdnId));
                        }
                        if (!TextUtils.isEmpty(svrIp)) {
                            map.put("svr_ip", svrIp);
                        }
                        if (!TextUtils.isEmpty(playUrl)) {
                            map.put("play_url", playUrl);
                        }
                        // Live play time is the time elapsed since onPlayStart minus paused and
                        // live-buffering time. For example, a play started 600,000 ms ago with
                        // 60,000 paused and 40,000 buffering gives 500,000.
                        long livePlayTime = getElapsedPlayTime() - totalPauseTime - liveBlockTime;
                        if (livePlayTime > 0L) {
                            map.put("play", Integer.toString((int) livePlayTime));
                            try {
                                Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter")
                                        .getMethod("increaseAppPlayTime", long.class).invoke(null, livePlayTime);
                            } catch (Throwable e) {
                                LogUtil.printTag("PlayerQualityReport.java", 0, 20,
                                        "PlayerQualityReport", "increaseAppPlayTime :" + e.toString());
                            }
                        }
                        if (getVinfoTime > 0L) {
                            map.put("get_vinfo_t", Integer.toString((int) getVinfoTime));
                        }
                        if (getPhonePlayerLevel() >= 0) {
                            map.put("phone_player_level", Integer.toString(getPhonePlayerLevel()));
                        }
                        // Live reports use the counters from finishLiveBuffering, not
                        // secondBufferingTimes.
                        map.put("block_count", Integer.toString(liveBlockCount));
                        map.put("block_time", Integer.toString((int) liveBlockTime));
                        map.put("net_type", Integer.toString(netType));
                        map.put("net_strength", Integer.toString(netStrength));
                        map.put("getvinfo_errcode", Integer.toString(getVinfoErrCode));
                        map.put("play_status", Integer.toString(playStatus));
                        map.put("adcall", Integer.toString(adCall));
                        map.put("ad_time", Integer.toString(adTime));
                        map.put("ad_play_time", Integer.toString(adPlayTime));
                        map.put("skip_ad_flag", Integer.toString(skipAdFlag));
                        map.put("click_ad_detail_flag", Integer.toString(clickAdDetailFlag));
                        map.put("player_inner_error", Integer.toString(playerInnerError));
                        map.put("down_last_error", Integer.toString(downLastError));
                        map.put("phone_dolby_level", String.valueOf(getDolbyLevel()));
                        map.put("is_vip", String.valueOf(isVip() ? 1 : 0));
                        reportKey = "boss_cmd_live";
                        break;
                    }
                case 3:
                    {
                        map.put("cmd", Integer.toString(8));
                        if (playDuration > 0L) {
                            map.put("play", Integer.toString((int) playDuration));
                            try {
                                Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter")
                                        .getMethod("increaseAppPlayTime", long.class).invoke(null, playDuration);
                            } catch (Throwable e) {
                                LogUtil.printTag("PlayerQualityReport.java", 0, 20,
                                        "PlayerQualityReport", "increaseAppPlayTime :" + e.toString());
                            }
                        }
                        // In this layout seek_time carries the number of onDrag calls, not a
                        // duration, and is omitted when there were none.
                        if (dragCount > 0) {
                            map.put("seek_time", Integer.toString(dragCount));
                        }
                        if (videoDuration > 0) {
                            map.put("vtime", Integer.toString(videoDuration / 1000));
                        }
                        map.put("err_code", Integer.toString(errCode));
                        // play_source is fixed at 2 for mode 3.
                        map.put("play_source", Integer.toString(2));
                        if (!TextUtils.isEmpty(playUrl)) {
                            map.put("play_url", playUrl);
                        }
                        if (videoFormat > 0) {
                            map.put("vodf", Integer.toString(videoFormat));
                        }
                        map.put("is_vip", String.valueOf(isVip() ? 1 : 0));
                        map.put("sd_card", Integer.toString(useSdCard ? 1 : 0));
                        map.put("getvinfo_errcode", Integer.toString(getVinfoErrCode));
                        map.put("play_status", Integer.toString(playStatus));
                        map.put("adcall", Integer.toString(adCall));
                        map.put("ad_time", Integer.toString(adTime));
                        map.put("ad_play_time", Integer.toString(adPlayTime));
                        map.put("skip_ad_flag", Integer.toString(skipAdFlag));
                        map.put("click_ad_detail_flag", Integer.toString(clickAdDetailFlag));
                        map.put("player_inner_error", Integer.toString(playerInnerError));
                        if (!TextUtils.isEmpty(getVid())) {
                            map.put("vid", getVid());
                        } else {
                            LogUtil.printTag("", 0, 20, "PlayerQualityReport",
                                    "vid =\u65e0\u6b64\u9879\u6570\u636e");
                        }
                        if (!TextUtils.isEmpty(albumId)) {
                            map.put("ablum", albumId);
                        }
                        map.put("down_last_error", Integer.toString(downLastError));
                        if (-1 != ckeyVer) {
                            map.put("ckey_ver", Integer.toString(ckeyVer));
                        }
                        map.put("use_omx", String.valueOf(useHaFirst));
                        map.put("use_omx_ret", String.valueOf(useHaLast));
                        map.put("blocktime_1", String.valueOf(blockTime1));
                        map.put("HaPlayerErrorCode", String.valueOf(haPlayerErrorCode));
                        map.put("averageCpuUsage", String.valueOf(getAverageCpuUsage()));
                        map.put("phone_dolby_level", String.valueOf(getDolbyLevel()));
                        reportKey = "boss_cmd_vod";
                        break;
                    }
                case 7:
                    {
                        // Loop reports reuse the live timing (elapsed time minus pauses and live
                        // buffering) and add the VOD seek-block counters and block detail.
                        map.put("report_type", String.valueOf(0));
                        if (maxSpeed > 0L) {
                            map.put("max", Integer.toString((int) maxSpeed));
                        }
                        if (downloadSpeed > 0) {
                            map.put("down", Integer.toString(downloadSpeed));
                        }
                        if (firstLoadingDuration >= 0L) {
                            map.put("ptick", Integer.toString((int) firstLoadingDuration));
                        }
                        if (getVkeyTime > 0L) {
                            map.put("get_vkey_t", Integer.toString((int) getVkeyTime));
                        }
                        if (!TextUtils.isEmpty(getVid())) {
                            map.put("vid", getVid());
                        }
                        if (!TextUtils.isEmpty(albumId)) {
                            map.put("ablum", albumId);
                        }
                        map.put("ad", String.valueOf(adCall));
                        // recnn and blocking are included whenever they are 0 or more, while the
                        // live layout includes them only when positive.
                        if (reconnectCount >= 0) {
                            map.put("recnn", Integer.toString(reconnectCount));
                        }
                        if (blockingCount >= 0) {
                            map.put("blocking", Integer.toString(blockingCount));
                        }
                        map.put("err_code", String.valueOf(errCode));
                        if (cdnId > 0) {
                            map.put("cdnid", Integer.toString(cdnId));
                        }
                        if (!TextUtils.isEmpty(svrIp)) {
                            map.put("svr_ip", svrIp);
                        }
                        if (!TextUtils.isEmpty(playUrl)) {
                            map.put("play_url", playUrl);
                        }
                        long loopPlayTime = getElapsedPlayTime() - totalPauseTime - liveBlockTime;
                        if (loopPlayTime > 0L) {
                            map.put("play", Integer.toString((int) loopPlayTime));
                            try {
                                Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter")
                                        .getMethod("increaseAppPlayTime", long.class).invoke(null, loopPlayTime);
                            } catch (Throwable e) {
                                LogUtil.printTag("PlayerQualityReport.java", 0, 20,
                                        "PlayerQualityReport", "increaseAppPlayTime :" + e.toString());
                            }
                        }
                        if (getVinfoTime > 0L) {
                            map.put("get_vinfo_t", Integer.toString((int) getVinfoTime));
                        }
                        if (getPhonePlayerLevel() >= 0) {
                            map.put("phone_player_level", Integer.toString(getPhonePlayerLevel()));
                        }
                        map.put("block_count", Integer.toString(liveBlockCount));
                        map.put("block_time", Integer.toString((int) liveBlockTime));
                        map.put("seek_count", Integer.toString(seekBlockCount));
                        map.put("seek_time", Integer.toString((int) seekBlockTime));
                        map.put("block_d", statistic.getBlockStatistic().getBlockDetail());
                        statistic.getBlockStatistic().clear();
                        map.put("net_type", Integer.toString(netType));
                        map.put("net_strength", Integer.toString(netStrength));
                        map.put("getvinfo_errcode", Integer.toString(getVinfoErrCode));
                        map.put("play_status", Integer.toString(playStatus));
                        map.put("adcall", Integer.toString(adCall));
                        map.put("ad_time", Integer.toString(adTime));
                        map.put("ad_play_time", Integer.toString(adPlayTime));
                        map.put("skip_ad_flag", Integer.toString(skipAdFlag));
                        map.put("click_ad_detail_flag", Integer.toString(clickAdDetailFlag));
                        map.put("player_inner_error", Integer.toString(playerInnerError));
                        map.put("down_last_error", Integer.toString(downLastError));
                        map.put("phone_dolby_level", String.valueOf(getDolbyLevel()));
                        map.put("is_vip", String.valueOf(isVip() ? 1 : 0));
                        reportKey = "boss_cmd_loop_quality";
                        break;
                    }
                default:
                    LogUtil.printTag("PlayerQualityReport.java", 0, 10, "PlayerQualityReport",
                            "no mode, return, donn't report ");
                    // Returns before the common fields, the post and reset().
                    return;
            }
            // Fields shared by all layouts are added after the switch. net_ok is 1 when netOk is
            // true and 2 otherwise.
            map.put("net_ok", Integer.toString(netOk ? 1 : 2));
            map.put("player_type", Integer.toString(playerType));
            if (MediaPlayerConfig$PlayerConfig.use_proxy) {
                map.put("use_p2p", Integer.toString(1));
            }
            map.put("cpu", getCpuName());
            map.put("proxy_ver", getProxyVersion());
            // stick is the static start tick shared by all instances.
            map.put("stick", String.valueOf(startTick));
            statistic.addCommonParams(map, JniReport.QUALITY_REPORT);
            if (handler != null) {
                handler.post(new PlayerQualityReport$5(this, properties, map, context, reportKey));
            }
            // reset() clears this instance's fields, not the map already handed off, so the posted
            // task still sees the values built above.
            reset();
        }
    }

    /**
     * Starts a drag: counts it, sets the flag that finishBufferingAfterDrag consumes, and stamps
     * seekStartTime, which finishPlay reports as seek_start.
     */
    public void onDrag() {
        dragCount++;
        LogUtil.printTag("", 0, 40, "@@@-P2P\u7edf\u8ba1-@@@",
                "\u62d6\u52a8\u64ad\u653e\u7684\u6b21\u6570=" + dragCount + "\u6b21");
        isDragged = true;
        seekStartTime = System.currentTimeMillis();
    }

    public void onDragEnd() {
        seekEndTime = System.currentTimeMillis();
    }

    public long getFirstLoadingDuration() {
        return firstLoadingDuration;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isDragged() {
        return isDragged;
    }

    public long getTotalBufferingTime() {
        return totalBufferingTime;
    }

    /**
     * Returns 0 before onPlayStart, and after a reset() until the next onPlayStart. Otherwise it
     * returns wall-clock milliseconds since onPlayStart, pauses included.
     */
    public long getElapsedPlayTime() {
        return playStartTime != 0L ? System.currentTimeMillis() - playStartTime : 0L;
    }

    /**
     * The same live play time that finishPlay computes, but never below 0.
     */
    public long getLivePlayTime() {
        long livePlayTime = getElapsedPlayTime() - totalPauseTime - liveBlockTime;
        return livePlayTime <= 0L ? 0L : livePlayTime;
    }

    /**
     * Adds to the played time across calls. reset() sets the total back to 0.
     */
    public void addPlayDuration(long duration) {
        playDuration += duration;
    }

    /**
     * Stores the wall-clock start time; finishGetVinfo turns the same field into a duration.
     */
    public void startGetVinfo() {
        getVinfoTime = System.currentTimeMillis();
    }

    /**
     * Converts the stored start time into elapsed milliseconds in place and returns it. With no
     * start recorded (0) it returns 0. A second call would subtract a duration from the current
     * time, so call it once per startGetVinfo.
     */
    public long finishGetVinfo(int code, int subCode, int retry, int format, int cdn, int type) {
        if (getVinfoTime > 0L) {
            getVinfoTime = System.currentTimeMillis() - getVinfoTime;
        }
        return getVinfoTime;
    }

    public void setVideoFormat(int format) {
        videoFormat = format;
    }

    public void setCdnId(int cdnId) {
        this.cdnId = cdnId;
    }

    public void setVodType(int vodType) {
        this.vodType = vodType;
    }

    public void setBufferingPosition(int bufferingPosition) {
        this.bufferingPosition = bufferingPosition;
    }

    public int getDownloadAvgSpeed() {
        return downloadAvgSpeed;
    }

    public int getP2pDownloadAvgSpeed() {
        return p2pDownloadAvgSpeed;
    }

    public void setDownloadAvgSpeed(int downloadAvgSpeed) {
        this.downloadAvgSpeed = downloadAvgSpeed;
    }

    public void setP2pDownloadAvgSpeed(int p2pDownloadAvgSpeed) {
        this.p2pDownloadAvgSpeed = p2pDownloadAvgSpeed;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setBlockingCount(int blockingCount) {
        this.blockingCount = blockingCount;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Builds the cmd 13 view report from the current fields plus the given codes and third-party
     * ids, then posts it. Screenshot pages are logged and skipped.
     */
    public void reportVV(Context context, String extra, int getVinfoErrCode, int reportType, int adReportStatus,
            int playStatus, int serialNumber, int hotPlayFlag, Map<String, String> thirdPartyInfo) {
        if (true == isScreenShot) {
            LogUtil.printTag("", 0, 40, "PlayerQualityReport",
                    "reportVV() \u622a\u56fe\u76f4\u63a5\u8fd4\u56de\u4e0d\u4e0a\u62a5");
        } else {
            HashMap map = new HashMap<>();
            if (!TextUtils.isEmpty(getUpcDesc())) {
                map.put("upc", Integer.toString(1));
                map.put("upc_desc", getUpcDesc());
            }
            if (-1 != getSourceType()) {
                map.put("source_type", Integer.toString(getSourceType()));
            }
            if (!TextUtils.isEmpty(PlayerUtil.getBizType())) {
                map.put("biz_type", PlayerUtil.getBizType());
            }
            map.put("sdk_package", sdkPackage);
            if (!TextUtils.isEmpty(extraInfo)) {
                map.put("extraInfo", extraInfo);
            }
            if (!TextUtils.isEmpty(getSsid())) {
                map.put("ssid", getSsid());
            }
            if (!TextUtils.isEmpty(getBssid())) {
                map.put("bssid", getBssid());
            }
            if (!TextUtils.isEmpty(getRequestId())) {
                map.put("requestid", getRequestId());
            }
            if (!TextUtils.isEmpty(getPlaySerialNumber())) {
                map.put("play_serial_number", getPlaySerialNumber());
            }
            map.put("drm_video", String.valueOf(drmVideo));
            map.put("retry_type", String.valueOf(retryType));
            map.put("pay_type", String.valueOf(payType));
            map.put("player_retry_error_code_seq", getRetryErrorCodeSeq());
            map.put("player_retry_times", String.valueOf(getRetryTimes()));
            map.put("video_type", Integer.toString(videoType));
            if (getVkeyTime > 0L) {
                map.put("get_vkey_t", Integer.toString((int) getVkeyTime));
            }
            if (!TextUtils.isEmpty(playUrl)) {
                map.put("play_url", playUrl);
            }
            // Play-mode mapping: modes 2 and 3 swap, modes 1 and 4 to 7 keep their number, and any
            // other mode is passed through unchanged.
            int playSource;
            switch (playMode) {
                case 1:
                    playSource = 1;
                    break;
                case 2:
                    playSource = 3;
                    break;
                case 3:
                    playSource = 2;
                    break;
                case 4:
                    playSource = 4;
                    break;
                case 5:
                    playSource = 5;
                    break;
                case 6:
                    playSource = 6;
                    break;
                case 7:
                    playSource = 7;
                    break;
                default:
                    playSource = playMode;
                    break;
            }
            map.put("play_source", Integer.toString(playSource));
            if (!TextUtils.isEmpty(getVid())) {
                map.put("vid", getVid());
            }
            if (cdnId > 0) {
                map.put("cdnid", Integer.toString(cdnId));
            }
            if (vodType > 0) {
                map.put("vod_type", Integer.toString(vodType));
            }
            if (!TextUtils.isEmpty(albumId)) {
                map.put("ablum", albumId);
            }
            map.put("report_type", Integer.toString(reportType));
            // getvinfo_errcode and play_status come from the parameters, which shadow the fields
            // of the same names.
            map.put("getvinfo_errcode", Integer.toString(getVinfoErrCode));
            map.put("ad_report_status", Integer.toString(adReportStatus));
            map.put("play_status", Integer.toString(playStatus));
            map.put("is_vip", String.valueOf(isVip() ? 1 : 0));
            map.put("player_type", Integer.toString(playerType));
            map.put("serial_number", Integer.toString(serialNumber));
            map.put("net_type", Integer.toString(netType));
            // Third-party ids are renamed to th3_ keys. Missing or null entries are skipped.
            if (thirdPartyInfo != null) {
                if (thirdPartyInfo.get("channelid") != null) {
                    map.put("th3_client_id", thirdPartyInfo.get("channelid"));
                }
                if (thirdPartyInfo.get("networkid") != null) {
                    map.put("th3_netid", thirdPartyInfo.get("networkid"));
                }
                if (thirdPartyInfo.get("deviceid") != null) {
                    map.put("th3_devid", thirdPartyInfo.get("deviceid"));
                }
                if (thirdPartyInfo.get("videoid") != null) {
                    map.put("th3_vid", thirdPartyInfo.get("videoid"));
                }
            }
            map.put("hot_play_flag", Integer.toString(hotPlayFlag));
            map.put("cmd", Integer.toString(13));
            statistic.addCommonParams(map, JniReport.QUALITY_REPORT);
            if (handler != null) {
                handler.post(new PlayerQualityReport$6(this, context, map));
            }
        }
    }

    public long getSecondBufferingTimes() {
        return secondBufferingTimes;
    }

    public void setDownloadDataSize(int downloadDataSize) {
        this.downloadDataSize = downloadDataSize;
    }

    // True when the last recorded definition differs from the given code.
    private boolean isDefinitionChanged(int defCode) {
        boolean changed = true;
        if (!TextUtils.isEmpty(defSwitchSeq)) {
            try {
                // Compares the last digit of the sequence with the code. For example, for "125"
                // the last character '5' minus '0' is 5.
                if (defSwitchSeq.charAt(defSwitchSeq.length() - 1) - '0' != defCode) {
                    return changed;
                }
            } catch (Exception e) {
                return false;
            }
            changed = false;
        }
        return changed;
    }

    /**
     * Records a definition without counting a switch: msd is 1, sd is 2, mp4 or hd is 3, shd is 4
     * and fhd is 5. Any other name adds nothing.
     */
    public void appendDefinition(String definition) {
        if ("msd".equalsIgnoreCase(definition)) {
            defSwitchSeq = defSwitchSeq + "1";
        } else if ("sd".equalsIgnoreCase(definition)) {
            defSwitchSeq = defSwitchSeq + "2";
        } else if (!"mp4".equalsIgnoreCase(definition) && !"hd".equalsIgnoreCase(definition)) {
            if ("shd".equalsIgnoreCase(definition)) {
                defSwitchSeq = defSwitchSeq + "4";
            } else if ("fhd".equalsIgnoreCase(definition)) {
                defSwitchSeq = defSwitchSeq + "5";
            }
        } else {
            defSwitchSeq = defSwitchSeq + "3";
        }
    }

    /**
     * Appends the definition digit and counts a switch only when it differs from the last recorded
     * digit. For example, after appendDefinition("hd") the sequence is "3". switchDefinition("hd")
     * then changes nothing, and switchDefinition("fhd") gives "35" and a count of 1.
     */
    public void switchDefinition(String definition) {
        if ("msd".equalsIgnoreCase(definition)) {
            if (isDefinitionChanged(1)) {
                defSwitchSeq = defSwitchSeq + "1";
                defSwitchCount++;
            }
        } else if ("sd".equalsIgnoreCase(definition)) {
            if (isDefinitionChanged(2)) {
                defSwitchSeq = defSwitchSeq + "2";
                defSwitchCount++;
            }
        } else if (!"mp4".equalsIgnoreCase(definition) && !"hd".equalsIgnoreCase(definition)) {
            if ("shd".equalsIgnoreCase(definition)) {
                if (isDefinitionChanged(4)) {
                    defSwitchSeq = defSwitchSeq + "4";
                    defSwitchCount++;
                }
            } else if ("fhd".equalsIgnoreCase(definition) && isDefinitionChanged(5)) {
                defSwitchSeq = defSwitchSeq + "5";
                defSwitchCount++;
            }
        } else if (isDefinitionChanged(3)) {
            defSwitchSeq = defSwitchSeq + "3";
            defSwitchCount++;
        }
    }

    public void setUseSdCard(boolean useSdCard) {
        this.useSdCard = useSdCard;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setGetVinfoErrCode(int code) {
        getVinfoErrCode = code;
    }

    public void setAdCall(int adCall) {
        this.adCall = adCall;
    }

    public void setAdPlayTime(int adPlayTime) {
        this.adPlayTime = adPlayTime;
    }

    public void setSkipAdFlag(int skipAdFlag) {
        this.skipAdFlag = skipAdFlag;
    }

    public void setDrmVideo(int drmVideo) {
        this.drmVideo = drmVideo;
    }

    public void setDownLastError(int downLastError) {
        this.downLastError = downLastError;
    }

    public void setPlayerInnerError(int playerInnerError) {
        this.playerInnerError = playerInnerError;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setSwitchFlag(boolean switchFlag) {
        this.switchFlag = switchFlag;
    }

    public String getCpuName() {
        return cpuName;
    }

    public void setCpuName(String cpuName) {
        this.cpuName = cpuName;
    }

    public void setMmaValue(int mmaValue) {
        this.mmaValue = mmaValue;
    }

    public void setScreenShot(boolean isScreenShot) {
        this.isScreenShot = isScreenShot;
    }

    public void setUpcDesc(String upcDesc) {
        this.upcDesc = upcDesc;
    }

    public String getUpcDesc() {
        return upcDesc;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setCkeyVer(int ckeyVer) {
        this.ckeyVer = ckeyVer;
    }

    public void setSvrIp(String svrIp) {
        this.svrIp = svrIp;
    }

    /**
     * Opens a live buffering period; finishLiveBuffering closes it.
     */
    public void startLiveBuffering() {
        liveBufferingStartTime = System.currentTimeMillis();
        isLiveBuffering = true;
    }

    /**
     * Adds the duration to liveBlockTime and counts one block. Durations above 30 s or below 0 are
     * clamped to 30,000, so 45,000 ms adds 30,000.
     */
    public void finishLiveBuffering() {
        long duration = System.currentTimeMillis() - liveBufferingStartTime;
        LogUtil.printTag("", 0, 30, "PlayerQualityReport",
                "\u7f13\u51b2\u8017\u65f6finishBuffering=" + duration);
        liveBlockTime = (duration <= 30000L && duration >= 0L ? duration : 30000L) + liveBlockTime;
        liveBlockCount++;
        isLiveBuffering = false;
    }

    public boolean isLiveBuffering() {
        return isLiveBuffering;
    }

    public void setUseHaFirst(int useHaFirst) {
        this.useHaFirst = useHaFirst;
    }

    public void setUseHaLast(int useHaLast) {
        this.useHaLast = useHaLast;
    }

    public void setBlockTime1(int blockTime1) {
        this.blockTime1 = blockTime1;
    }

    public void setHaPlayerErrorCode(int haPlayerErrorCode) {
        this.haPlayerErrorCode = haPlayerErrorCode;
    }

    /**
     * Returns "" instead of null.
     */
    public String getSsid() {
        return TextUtils.isEmpty(ssid) ? "" : ssid;
    }

    /**
     * Values over 64 characters are cut to 64. Null or empty input keeps the previous SSID.
     */
    public void setSsid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.length() > 64) {
                try {
                    ssid = ssid.substring(0, 64);
                } catch (Exception e) {
                    ssid = "";
                }
            }
            this.ssid = ssid;
        }
    }

    public String getBssid() {
        return TextUtils.isEmpty(bssid) ? "" : bssid;
    }

    /**
     * Values over 32 characters are cut to 32. Null or empty input keeps the previous BSSID.
     */
    public void setBssid(String bssid) {
        if (!TextUtils.isEmpty(bssid)) {
            if (bssid.length() > 32) {
                try {
                    bssid = bssid.substring(0, 32);
                } catch (Exception e) {
                    bssid = "";
                }
            }
            this.bssid = bssid;
        }
    }

    public void setPlayTimestamp(long playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    /**
     * Uses the global extra info when the argument is empty and cuts the result to 1,024
     * characters. When both are empty, the previous value is kept.
     */
    public void setExtraInfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = TencentVideo.getExtraInfo();
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            if (extraInfo.length() > 1024) {
                try {
                    extraInfo = extraInfo.substring(0, 1024);
                } catch (Exception e) {
                    LogUtil.printException("PlayerQualityReport", e);
                }
            }
            this.extraInfo = extraInfo;
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Queried lazily and cached, with -1 meaning not yet known. A level of -1 from DeviceUtils
     * therefore causes a new query on each call. reset() clears the cache.
     */
    public int getPhonePlayerLevel() {
        if (phonePlayerLevel == -1) {
            phonePlayerLevel = DeviceUtils.getPlayerLevel();
        }
        return phonePlayerLevel;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public void setProxyVersion(String proxyVersion) {
        this.proxyVersion = proxyVersion;
    }

    public String getProxyVersion() {
        return proxyVersion;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Joins values with underscores, storing the first value alone. For example, "a" then "b"
     * gives "a_b".
     */
    public void addPlayerSwitch(String value) {
        if (!TextUtils.isEmpty(playerSwitchSeq)) {
            playerSwitchSeq = playerSwitchSeq + "_" + value;
        } else {
            playerSwitchSeq = "";
            playerSwitchSeq = playerSwitchSeq + value;
        }
    }

    /**
     * Same joining rule as addPlayerSwitch, for the codes that go with each switch.
     */
    public void addPlayerSwitchCode(String code) {
        if (!TextUtils.isEmpty(playerSwitchCodeSeq)) {
            playerSwitchCodeSeq = playerSwitchCodeSeq + "_" + code;
        } else {
            playerSwitchCodeSeq = "";
            playerSwitchCodeSeq = playerSwitchCodeSeq + code;
        }
    }

    public void setVideoEncodeType(int videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    public void setUseDownloadProxy(int useDownloadProxy) {
        this.useDownloadProxy = useDownloadProxy;
    }

    /**
     * Copies the VOD type, flag, duration, file size, CDN id and VIP flag from the fetched info,
     * narrowing duration and size to int. The stored info also supplies the invalid-response
     * details for errCode 10008.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo != null) {
            setVodType(videoInfo.getVodType());
            setVodFlag(videoInfo.getVodFlag());
            setVideoDuration((int) videoInfo.getDuration());
            setMediaSize((int) videoInfo.getFileSize());
            setCdnId(videoInfo.getCdnId());
            setVip(videoInfo.isVip());
        }
    }

    public String getRetryErrorCodeSeq() {
        return retryErrorCodeSeq;
    }

    /**
     * Replaces the "0" sentinel with the first code, then appends with underscores: "0" becomes
     * "101", then "101_102". A first code of "0" leaves the sentinel in place, so the next code
     * replaces it.
     */
    public void addRetryErrorCode(String code) {
        if (retryErrorCodeSeq.equalsIgnoreCase("0")) {
            retryErrorCodeSeq = "";
            retryErrorCodeSeq = retryErrorCodeSeq + code;
        } else {
            retryErrorCodeSeq = retryErrorCodeSeq + "_" + code;
        }
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Starts with the first position, then appends with underscores. reset() empties the sequence.
     */
    public void addRetryPosition(String position) {
        if (TextUtils.isEmpty(retryPositionSeq)) {
            retryPositionSeq = "";
            retryPositionSeq = retryPositionSeq + position;
        } else {
            retryPositionSeq = retryPositionSeq + "_" + position;
        }
    }

    public String getRetryPositionSeq() {
        return retryPositionSeq;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setPlayerSwitchState(boolean playerSwitchState) {
        this.playerSwitchState = playerSwitchState;
    }

    public boolean isAdUseProxy() {
        return adUseProxy;
    }

    /**
     * Marks entry into the player. It stamps enterTime for onFirstLoadingEnd, captures the Wi-Fi
     * SSID and BSSID and the SD-card state, and clears errCode. It also records the key version
     * from the play manager when the proxy is on, 0 otherwise, and ignores negative values.
     */
    public void onEnterPlayer() {
        enterTime = System.currentTimeMillis();
        setSsid(DeviceUtils.getWifiSsid(TencentVideo.getApplicationContext()));
        setBssid(DeviceUtils.getWifiBssid(TencentVideo.getApplicationContext()));
        setUseSdCard(DeviceUtils.isSdCardAvailable());
        int ckeyVer;
        if (MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
            ckeyVer = FactoryManager.getPlayManager().getCkeyVer();
        } else {
            ckeyVer = 0;
        }
        if (ckeyVer >= 0) {
            setCkeyVer(ckeyVer);
        }
        setErrCode(0);
    }

    // 0: none, 1: device only, 10: player only, 11: both.
    private int getDolbyLevel() {
        // Computed once from the device and player support checks and cached. reset() sets it back
        // to -1.
        if (dolbyLevel == -1) {
            boolean deviceSupported = PlayerUtil.isDolbyDeviceSupported(context);
            boolean playerSupported = PlayerUtil.isDolbyPlayerSupported();
            if (!playerSupported && !deviceSupported) {
                dolbyLevel = 0;
            } else if (deviceSupported && !playerSupported) {
                dolbyLevel = 1;
            } else if (!deviceSupported && playerSupported) {
                dolbyLevel = 10;
            } else if (playerSupported && deviceSupported) {
                dolbyLevel = 11;
            }
        }
        return dolbyLevel;
    }

    private long getAverageCpuUsage() {
        return DeviceUtils.getAverageCpuUsage(cpuUsageStart, cpuUsageEnd);
    }

    /**
     * Static: one start tick shared by every instance, reported as stick by finishPlay.
     */
    public static void markStartTick() {
        startTick = System.currentTimeMillis();
    }
}
