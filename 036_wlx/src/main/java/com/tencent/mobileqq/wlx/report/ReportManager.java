/*
 * Builds parameter maps for report events and passes them to the beaconwlx event calls on one
 * background HandlerThread. Runnables are posted through a single handler, so they run one at a
 * time in post order. Data, performance and error reports run only when the string a.f returns for
 * their key equals "true". Gray reports instead require isReportAllowed. Error reports, and gray
 * reports that carry a throwable, also send the combined message and the throwable to
 * ReportManager2 under a new id from createLogId. The public entry points are synchronized, but
 * that covers only building and posting the Runnable.
 */
package com.tencent.mobileqq.wlx.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.DebugConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportManager {

    private static ReportManager instance;

    /**
     * Holds the Context given by the first getInstance call for the singleton's lifetime.
     */
    private Context context;
    /**
     * Stays null when no looper was obtained or the setup threw. Every report method posts through
     * it.
     */
    private Handler handler;

    private ReportManager(Context context) {
        this.context = context;
        try {
            // start must come before getLooper. getLooper waits for the thread's looper and
            // returns null if the thread is not alive.
            HandlerThread handlerThread = new HandlerThread("thread-report-manager");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
            } else {
                // Stops the thread when no handler could be built on it.
                handlerThread.quit();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Only the first caller's Context is kept. Later arguments are ignored.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null)
            instance = new ReportManager(context);
        return instance;
    }

    /**
     * Joins entries as key=value separated by "&", in HashMap iteration order. A null value
     * becomes empty text, and a null or empty map returns "". For example, {a=1, b=null} can give
     * "a=1&b=".
     */
    private String joinParams(HashMap<String, String> params) {
        String paramsStr = "";
        if (params != null && params.size() != 0) {
            StringBuilder sb = new StringBuilder("");
            Iterator iter = params.entrySet().iterator();
            while (iter != null && iter.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) iter.next();
                if (mapEntry != null) {
                    // The separator is added before the key check. An entry with an empty key
                    // therefore adds "&" but no pair, as in "a=1&".
                    if (sb.length() != 0)
                        sb.append("&");
                    if (!TextUtils.isEmpty((String) mapEntry.getKey())) {
                        sb.append((String) mapEntry.getKey()).append("=")
                                .append(mapEntry.getValue() != null ? mapEntry.getValue().toString() : "");
                    }
                }
            }
            paramsStr = sb.toString();
        }
        return paramsStr;
    }

    /**
     * Returns without sending when the event name or params is empty. The caller's own map gains
     * the "type" and "qqversion" entries later, on the handler thread.
     */
    public synchronized void reportData(final String eventName, final ArrayMap<String, String> params, final String logId) {
        if (TextUtils.isEmpty(eventName))
            return;
        if (params == null || params.size() == 0)
            return;
        String isReportData = com.tencent.beaconwlx.event.a.f("reportDataLog");
        // The match is exact and case-sensitive, so "True" or "1" turns data reports off.
        boolean bReportDataLog = (!TextUtils.isEmpty(isReportData) && isReportData.equals("true")) ? true : false;
        if (bReportDataLog) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //发送数据日志上报
                        params.put("type", "data");
                        params.put("qqversion", DebugConfig.qqVersion);
                        com.tencent.beaconwlx.event.a.e(logId);
                        com.tencent.beaconwlx.event.a.a(eventName, true, -1, -1, params, false, false);
                    }
                });
            } catch (Exception ex) {
                // A failure while posting is reported as an error event named "ReportManager" with
                // retcode -1, and is sent only if error reports are on.
                this.reportError("ReportManager", "", ex, -1, "reportData error", logId);
            }
        }

    }

    /**
     * Sends one custom value as an event of its own, named by the key, when data reports are on.
     */
    public void reportCustom(String key, String value) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("value", value);
        // params always holds one entry here, so only an empty key or the reportDataLog check can
        // stop the send.
        reportData(key, params, null);
    }

    /**
     * Makes the a.d, a.a, a.b and a.c calls in order, the last only when imei is non-empty. Any
     * throwable is swallowed, so a failure silently skips the calls after it.
     */
    public void initBeacon(String qq, String imei) {
        try {
            com.tencent.beaconwlx.event.a.d(qq);
            com.tencent.beaconwlx.event.a.a(DebugConfig.qqVersion);

            com.tencent.beaconwlx.event.a.b(AmountFormatter.getContextInfo(context));
            if (!TextUtils.isEmpty(imei)) {
                com.tencent.beaconwlx.event.a.c(imei);
            }

            com.tencent.beaconwlx.event.a.a(false, false);
            com.tencent.beaconwlx.event.a.a(context);
        } catch (Throwable e) {
        }
    }

    /**
     * Unlike reportData, this builds a fresh map and only reads extendsInfo. Those entries are put
     * last and can overwrite type, action, cost or qqversion. A cost of 250 is sent as "250".
     */
    public synchronized void reportPerformance(final String eventName, final String action, final long cost, final HashMap<String, String> extendsInfo, final String logId) {
        if (TextUtils.isEmpty(eventName))
            return;
        String isReportPerformanceLog = com.tencent.beaconwlx.event.a.f("reportPerformanceLog");
        boolean bReportPerformanceLog = (!TextUtils.isEmpty(isReportPerformanceLog) && isReportPerformanceLog.equals("true")) ? true : false;
        if (bReportPerformanceLog) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //发送性能耗时类日志上报
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("type", "performance");
                        params.put("action", action);
                        params.put("cost", cost + "");
                        params.put("qqversion", DebugConfig.qqVersion);
                        if (extendsInfo != null && extendsInfo.size() > 0) {
                            params.putAll(extendsInfo);
                        }
                        com.tencent.beaconwlx.event.a.e(logId);
                        com.tencent.beaconwlx.event.a.a(eventName, true, -1, -1, params, false, false);
                    }
                });
            } catch (Exception ex) {
                this.reportError("ReportManager", "", ex, -1, "reportData error", logId);
            }
        }

    }

    /**
     * Same as the full overload with no extra info.
     */
    public synchronized void reportError(final String eventName, String action, Throwable tr, final int errcode, String errmsg, String logId) {
        reportError(eventName, action, tr, errcode, errmsg, null, logId);
    }

    public synchronized void reportError(final String eventName, String action, final Throwable tr, final int errcode, String errmsg, final HashMap<String, String> extendsInfo, final String logId) {
        if (TextUtils.isEmpty(eventName))
            return;
        String isReportPerformanceLog = com.tencent.beaconwlx.event.a.f("reportErrorLog");
        boolean bReportErrorLog = (!TextUtils.isEmpty(isReportPerformanceLog) && isReportPerformanceLog.equals("true")) ? true : false;


        if (bReportErrorLog) {
            // A null or empty action becomes "", so reportKey becomes "eventName_".
            final String action_new = TextUtils.isEmpty(action) ? "" : action;

            // The throwable's message is appended with no separator, and only when errmsg is
            // non-empty. For example, "reportData error" plus "boom" gives "reportData errorboom".
            // With an empty errmsg, retmsg stays empty.
            if (!TextUtils.isEmpty(errmsg) && tr != null && tr.getMessage() != null) {
                errmsg += tr.getMessage();
            }
            final String msg_new_info = errmsg;
            // The id is made on the calling thread, before the post, and shared by the beacon
            // params and the ReportManager2 call.
            final String create_logid = createLogId();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("logid", create_logid);
                    params.put("type", "error");
                    params.put("action", action_new);
                    params.put("retcode", errcode + "");
                    params.put("qqversion", DebugConfig.qqVersion);
                    // 过长的错误信息按 5000 字符分段上报
                    if (!TextUtils.isEmpty(msg_new_info) && msg_new_info.length() > 5000) {
                        int index = 1;
                        String errmsg_new = msg_new_info;
                        HashMap<String, String> expParams = new HashMap<>();
                        while (errmsg_new.length() > 5000) {
                            String subErrmsg = errmsg_new.substring(0, 5000);
                            errmsg_new = errmsg_new.substring(5000);
                            expParams.put("retmsg_" + index, subErrmsg + ";");
                            index++;
                        }
                        if (errmsg_new.length() > 0) {
                            expParams.put("retmsg_" + index, errmsg_new + ";");
                        }
                        params.putAll(expParams);
                    } else {
                        params.put("retmsg", msg_new_info);
                    }
                    // The error code goes out twice, as retcode and as param_FailCode.
                    params.put("param_FailCode", errcode + "");
                    // Extra info is put last, so it can overwrite any key set above.
                    if (extendsInfo != null && extendsInfo.size() > 0) {
                        params.putAll(extendsInfo);
                    }

                    com.tencent.beaconwlx.event.a.e(logId);
                    com.tencent.beaconwlx.event.a.a(eventName, true, -1, -1, params, true, true);
                    // For example, event "verify" and action "verify_cgi" give
                    // "verify_verify_cgi".
                    String reportKey = eventName + "_" + action_new;
                    StringBuilder reportMsg = new StringBuilder("");
                    // The forwarded message reads like "msg| a=1&b=2", and either part may be
                    // absent.
                    String reportExpParam = joinParams(extendsInfo);
                    if (!TextUtils.isEmpty(msg_new_info)) {
                        reportMsg.append(msg_new_info).append("| ");
                    }
                    if (!TextUtils.isEmpty(reportExpParam)) {
                        reportMsg.append(reportExpParam);
                    }
                    ReportManager2.getInstance().reportErrorLog(create_logid, reportKey, tr, reportMsg.toString(), true, false, false, false);
                }
            });
        }
    }

    /**
     * Returns true if any of three substring checks passes, with both sides non-empty. The checks
     * are: the stored "qq" text contains a.b(), the stored "imei" text contains a.a(), or the
     * stored "version" text contains DebugConfig.qqVersion.
     */
    public boolean isReportAllowed() {
        String strQQID = com.tencent.beaconwlx.event.a.f("qq");
        String strImei = com.tencent.beaconwlx.event.a.f("imei");
        String strVersion = com.tencent.beaconwlx.event.a.f("version");
        String strQQPluginVersion = DebugConfig.qqVersion;

        return ((!TextUtils.isEmpty(strQQID) && !TextUtils.isEmpty(com.tencent.beaconwlx.event.a.b()) && strQQID.contains(com.tencent.beaconwlx.event.a.b()))
                || (!TextUtils.isEmpty(strImei) && !TextUtils.isEmpty(com.tencent.beaconwlx.event.a.a()) && strImei.contains(com.tencent.beaconwlx.event.a.a()))
                || (!TextUtils.isEmpty(strQQPluginVersion) && !TextUtils.isEmpty(strVersion) && strVersion.contains(strQQPluginVersion)));
    }

    /**
     * Produces the current time in milliseconds, then "_", then whatever a.b() returns.
     */
    public String createLogId() {
        String logId = System.currentTimeMillis() + "_" + com.tencent.beaconwlx.event.a.b();
        return logId;
    }

    /**
     * Differs from reportError in four ways: isReportAllowed gates it, errmsg is not combined with
     * the throwable's message, and the log id and the ReportManager2 call appear only when tr is
     * non-null. The try covers only the checks and the post. An exception inside run happens later
     * on the handler thread and is not caught here.
     */
    public synchronized void reportGrayLog(final String eventName, final String action, final Throwable tr, final int errcode, final String errmsg, final HashMap<String, String> extendsInfo, final String logId) {
        try {
            if (TextUtils.isEmpty(eventName) || !isReportAllowed()) {
                return;
            }
            final String action_new = TextUtils.isEmpty(action) ? "" : action;

            final String create_logid = createLogId();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> params = new ArrayMap<>();

                    if (null != tr) {
                        params.put("logid", create_logid);
                    }
                    params.put("type", "gray");
                    params.put("action", action_new);
                    params.put("retcode", errcode + "");
                    params.put("qqversion", DebugConfig.qqVersion);
                    // Uses the same 5000-char split as reportError. For example, 10000 chars give
                    // retmsg_1 and retmsg_2.
                    if (!TextUtils.isEmpty(errmsg) && errmsg.length() > 5000) {
                        int index = 1;
                        String errmsg_new = errmsg;
                        HashMap<String, String> expParams = new HashMap<>();
                        while (errmsg_new.length() > 5000) {
                            String subErrmsg = errmsg_new.substring(0, 5000);
                            errmsg_new = errmsg_new.substring(5000);
                            expParams.put("retmsg_" + index, subErrmsg + ";");
                            index++;
                        }
                        if (errmsg_new.length() > 0) {
                            expParams.put("retmsg_" + index, errmsg_new + ";");
                        }
                        params.putAll(expParams);
                    } else {
                        params.put("retmsg", errmsg);
                    }
                    params.put("param_FailCode", errcode + "");
                    if (extendsInfo != null && extendsInfo.size() > 0) {
                        params.putAll(extendsInfo);
                    }
                    com.tencent.beaconwlx.event.a.e(logId);
                    com.tencent.beaconwlx.event.a.a(eventName, true, -1, -1, params, true, true);

                    String reportKey = eventName + "_" + action_new;
                    StringBuilder reportMsg = new StringBuilder("");
                    String reportExpParam = joinParams(extendsInfo);
                    if (!TextUtils.isEmpty(errmsg)) {
                        reportMsg.append(errmsg).append("| ");
                    }
                    if (!TextUtils.isEmpty(reportExpParam)) {
                        reportMsg.append(reportExpParam);
                    }
                    if (null != tr) {
                        ReportManager2.getInstance().reportErrorLog(create_logid, reportKey, tr, reportMsg.toString(), true, false, false, false);
                    }
                }
            });
        } catch (Throwable t) {
            String reportErrMsg = "";
            if (!TextUtils.isEmpty(errmsg)) {
                reportErrMsg = errmsg;
            }
            // A failure here goes straight to ReportManager2 under log id "0" and key
            // "reportGrayLog". Unlike the other calls, its last flag is true.
            ReportManager2.getInstance().reportErrorLog("0", "reportGrayLog", t, reportErrMsg, true, false, false, true);
        }


    }

}
