/*
 * Decides whether a live-video failure code should trigger a one-time zipped log upload, and then
 * performs it. isNeedToReport checks standalone mode, the network state and a remote switch and
 * retcode list, which are read into fields once. It then checks a persisted per-uin, per-retCode
 * flag and a daily sampling rule that picks uins whose remainder matches the Beijing-time day
 * count. zipAndReport runs that check, persists the flag and hands the beacon report and log
 * upload to a background pool. The single instance keeps the cached config and day count for as
 * long as the class stays loaded.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.thread.SmartThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ZipAndReportLogUtils {

    /**
     * The volatile is needed for the double-checked locking in getInstance, so that a thread
     * skipping the lock sees a fully constructed instance.
     */
    private static volatile ZipAndReportLogUtils instance = null;

    private ZipAndReportLogUtils() {
    }

    public static ZipAndReportLogUtils getInstance() {
        if (instance == null) {
            synchronized (ZipAndReportLogUtils.class) {
                if (instance == null) {
                    instance = new ZipAndReportLogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Set on the first isNeedToReport call that gets past the standalone and network checks; after
     * that the three config fields below are never re-read.
     */
    private boolean hasInitReportWns = false; //配置仅初始化一次
    private int zipAndReportSwitch = 0;//总开关 是否执行zipAndReport
    private String zipAndReportRetcode = " "; //需要执行zipAndReport的retCode集合
    /**
     * Modulus for the sampling rule; with a value of 1 every positive uin hits, since both
     * remainders are 0.
     */
    private int zipAndReportSmapling = 100000;

    private long daysSince1970 = 0; //距离70年的天数

    /**
     * 返回当前uin是否命中本地抽样规则
     */
    private boolean samplingIsHit(long uin) {
        boolean isHit = false;
        // The cached day count is recomputed on first use and whenever the Beijing-time day has
        // changed.
        if (daysSince1970 == 0 || daysSince1970 != getDaysSince1970()) {
            daysSince1970 = getDaysSince1970(); //初始化为当前的天数
        }
        // The zero check keeps the % below from throwing ArithmeticException, and a uin of zero or
        // less is never sampled.
        if (zipAndReportSmapling != 0 && uin > 0) {
            // Example: with day 19500 and sampling 100000, only uins ending in 19500, such as
            // 123419500, hit that day; the chosen remainder moves on by one each day.
            int dayLastNum = (int) (daysSince1970 % zipAndReportSmapling);
            int uinLastNum = (int) (uin % zipAndReportSmapling);
            FLog.i("ZipAndReportLogUtils", "抽中的尾数： " + dayLastNum);
            if (dayLastNum == uinLastNum) {
                isHit = true;
            }
        }
        return isHit;
    }

    /**
     * 获取北京时间
     */
    private static long getBeijingTimeInMillis(int hour, int minute, int second) {
        return getBeijingTimeInMillis(0, 0, 0, hour, minute, second);
    }

    private static long getBeijingTimeInMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Passing zero for all three keeps today's date; Calendar months start at 0, so (1970, 0,
        // 1) means January 1.
        if (year != 0 || month != 0 || day != 0) {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DATE, day);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取距离1970年1月1日到现在的天数
     */
    private static int getDaysSince1970() {
        long now = System.currentTimeMillis();
        long beijingTime1970 = getBeijingTimeInMillis(1970, 0, 1, 0, 0, 0);
        // Integer division truncates, so the count goes up by one at each midnight in Beijing
        // time, whatever the device's own time zone.
        int days = (int) ((now - beijingTime1970) / 1000 / 60 / 60 / 24);
        return days;
    }

    /**
     * 返回该时间（毫秒）是否在今天范围内（今天00:00:00--23:59:59）
     */
    private static boolean isTodayTime(long time) {
        long sampleValidStartTime = getBeijingTimeInMillis(0, 0, 0);
        long sampleValidEndTime = getBeijingTimeInMillis(23, 59, 59);
        // The end bound is 23:59:59.000 and is excluded, so times in the day's last second return
        // false.
        return (time >= sampleValidStartTime && time < sampleValidEndTime);
    }

    /**
     * 在上报之前判断，是否具备上报zip日志的资格
     * 判断是否位于开关下发的retcode里面，且在该retcode上没有上报过，再做本地抽样。
     */
    public boolean isNeedToReport(int retCode, int networkState) {
        if (LiveVideoEnvPolicy.g().isStandalone())
            return false;
        //无网络--> 无法上报。
        if (networkState != 1)
            return false;

        if (!hasInitReportWns) {
            // The default of 0 leaves the feature off unless the config sets the switch to exactly
            // 1.
            zipAndReportSwitch = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "zipAndReportLogSwitch",0);
            zipAndReportRetcode = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "zipAndReportLogRetcode","560000001|560001002");
            zipAndReportSmapling = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "zipAndReportLogSampling",100000);
            hasInitReportWns = true;
        }

        if (zipAndReportSwitch != 1 || TextUtils.isEmpty(zipAndReportRetcode)) {
            return false;
        }

        boolean needReport = true;
        String[] list = zipAndReportRetcode.split("\\|");
        ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(list));
        // The match is by exact string equality, so each list entry must equal
        // String.valueOf(retCode), with no spaces around it.
        needReport = arrayList.contains(String.valueOf(retCode));
        if (!needReport) {
            return false;
        } else {
            long uin = LiveVideoAccountUtil.getInstance().getUinSafe();
            //has_zip_and_report_uin_retCode
            boolean hasReport = LiveVideoPreferenceManager.getLiveVideoGloBalSp("has_zip_and_report_" + uin + "_" + retCode, false);
            if (hasReport) {
                return false;
            } else {
                boolean result = samplingIsHit(uin);
                return result;
            }
        }
    }

    /**
     * 在确认具备了上报条件后调取。execute zip,report
     *
     * @param retCode      错误码
     * @param networkState 网络状态，1 表示可上报
     */
    public synchronized void zipAndReport(final int retCode, final int networkState) {
        // The check and the first flag write run on the caller's thread, while the beacon report
        // and log upload run on the light thread pool.
        if (isNeedToReport(retCode, networkState)) {
            // The flag is written on the caller's thread before the task is submitted, so a second
            // call for the same uin and code returns false even before the upload runs.
            LiveVideoPreferenceManager.setLiveVideoGloBalSp("has_zip_and_report_" + LiveVideoAccountUtil.getInstance().getUinSafe() + "_" + retCode, true);
            SmartThreadPool.getLightThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    // The uin is read again when the task runs, so the flag written below goes
                    // under the account current at that time.
                    long mLoginUin = LiveVideoAccountUtil.getInstance().getUinSafe();
                    HashMap<String, String> beaconMap = new HashMap<String, String>();
                    beaconMap.put("param_FailCode", String.valueOf(retCode));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                    String date = simpleDateFormat.format(new Date());
                    beaconMap.put("currentTime", date); //本地时间，时区不同时间不一样
                    LiveVideoPreferenceManager.setLiveVideoGloBalSp("has_zip_and_report_" + mLoginUin + "_" + retCode, true);
                    LiveVideoEnvPolicy.g().reportToBeacon(mLoginUin, "zip_and_report_log", true, beaconMap);
                    // Uploads the zipped logs from the AV SDK log directory, tagged with the app
                    // id.
                    FLog.zipAndReportLog(LiveVideoEnvPolicy.g().getAppId(), " ", " ", AvsdkLogUtil.getInstance().getLogDir());
                }
            });
        }
    }
}
