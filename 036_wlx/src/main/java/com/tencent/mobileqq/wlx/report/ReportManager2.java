/*
 * Wraps a shared ReportManager dispatcher in a lazily created singleton and adds cached city,
 * channel and activity values to reports before forwarding them. Most public methods read values
 * from SettingsManager under fixed string keys and merge them into a parameter map. They pass that
 * map, along with the channel id stored under the dengta key, to one of the dispatcher's report
 * calls. All instance methods except reportCustom are synchronized on the single instance, so
 * reports from different threads go out one at a time. reportErrorLog takes a separate path: it
 * wraps the throwable, builds a text log with buildErrorLog and hands both to CrashReport,
 * optionally on a named handler thread.
 */
package com.tencent.mobileqq.wlx.report;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.report.ReportConstant.ModuleEventName;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.AmountFormatter;
import com.tencent.mobileqq.wlx.util.DebugConfig2;
import com.tencent.mobileqq.wlx.util.HandlerUtil;
import com.tencent.mobileqq.wlx.util.LogUtil2;

import java.util.HashMap;

public class ReportManager2 {
  /**
   * Created on the first getInstance call and, within this class, never reset.
   */
  private static ReportManager2 instance;
  private ReportManager dispatcher;
  private Context context;

  /**
   * Reads the application context through WlxAppInterface, so the app interface must already hold
   * its application when getInstance is first called.
   */
  private ReportManager2() {
    context = WlxAppInterface.getInstance().getApplication().getApplicationContext();
    dispatcher = ReportManager.getInstance(context);
  }

  /**
   * Class-level synchronization makes the null check and the creation one step, so concurrent
   * first calls still share one instance.
   */
  public static synchronized ReportManager2 getInstance() {
    if (instance == null) {
      instance = new ReportManager2();
    }
    return instance;
  }

  /**
   * A non-null params map is filled in place, so the caller's map gains city, channelid and
   * channelid_dt, and any entries with those keys are overwritten; the elapsed time goes to
   * reportPerformance unchanged.
   */
  public synchronized void reportEvent(ModuleEventName eventName, String resultCode, long intervalms, HashMap<String, String> params) {

    HashMap<String, String> essentialParams = params;
    if (essentialParams == null) {
      essentialParams = new HashMap<String, String>();
    }

    // Both channel ids are read again on every call, so a newly cached value applies to the next
    // report.
    String channelId_dengta = SettingsManager.getInstance().getString("cache_from_channelid_dengta", 0);
    String channelId_bi = SettingsManager.getInstance().getString("cache_from_channelid_bi", 0);

    essentialParams.put("city", SettingsManager.getInstance().getString("cache_city_name", 0));
    essentialParams.put("channelid", channelId_bi);
    essentialParams.put("channelid_dt", channelId_dengta);

    // The dengta channel id is sent twice, inside the map and as the final argument.
    dispatcher.reportPerformance(
      eventName.toString(),
      resultCode,
      intervalms,
      essentialParams,
      channelId_dengta);
  }


  /**
   * Only a null actid falls back to the cached one; an empty string is passed on as it is.
   */
  public synchronized void reportEventWithAct(ModuleEventName eventName, String actid, String prepageid, int pageid, int dotid) {

    String _actid = (actid == null) ? SettingsManager.getInstance().getString("cache_from_actid", 0) : actid;

    reportEventDetail(eventName,
      SettingsManager.getInstance().getString("cache_from_channelid_dengta", 0),
      SettingsManager.getInstance().getString("cache_from_channelid_bi", 0),
      _actid,
      prepageid,
      pageid,
      dotid
    );
  }

  /**
   * A null eventName sends nothing. An exception while building or sending is routed to
   * reportException instead of propagating; that nested call takes the same instance lock, which
   * the current thread already holds, so it does not block.
   */
  public synchronized void reportEventDetail(ModuleEventName eventName, String channelid_dt, String channelid, String actid, String prepageid, int pageid, int dotid) {

    if (eventName != null) {
      try {
        String city = SettingsManager.getInstance().getString("cache_city_name", 0);

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("city", city);
        map.put("channelid", channelid);
        map.put("channelid_dt", channelid_dt);
        map.put("actid", actid);
        map.put("prepageid", prepageid);
        // Both ids become decimal strings, for example 12 becomes "12"; the two conversion styles
        // give the same text.
        map.put("pageid", String.valueOf(pageid));
        map.put("dotid", "" + dotid);
        dispatcher.reportData(eventName.toString(), map, channelid_dt);
      } catch (Exception e) {
        reportException(
          e,
          "reportData error, eventName=" + eventName.toString(),
          null);
      }
    }
  }

  /**
   * Adds no cached channel or city data and passes null where the other error methods pass a
   * parameter map; eventName must be non-null because its toString is called.
   */
  public synchronized void reportError(ModuleEventName eventName, String resultCode, Throwable t, int errCode, String errMsg) {

    dispatcher.reportError(
      eventName.toString(),
      resultCode,
      t,
      errCode,
      errMsg,
      null
    );
  }

  /**
   * Creates a map when params is null, adds both channel ids, and passes the dengta id again as
   * the last argument; a non-null params map is changed in place.
   */
  public synchronized void reportErrorWithParams(ModuleEventName eventName, String resultCode, Throwable t, int errCode, String errMsg, HashMap<String, String> params) {

    HashMap<String, String> essentialParams = params;
    if (essentialParams == null) {
      essentialParams = new HashMap<String, String>();
    }

    String channelId_dengta = SettingsManager.getInstance().getString("cache_from_channelid_dengta", 0);

    essentialParams.put("channelid", SettingsManager.getInstance().getString("cache_from_channelid_bi", 0));
    essentialParams.put("channelid_dt", channelId_dengta);

    dispatcher.reportError(
      eventName.toString(),
      resultCode,
      t,
      errCode,
      errMsg,
      essentialParams,
      channelId_dengta);
  }

  /**
   * Not synchronized, unlike the other instance methods; key and value go to the dispatcher
   * unchanged.
   */
  public void reportCustom(String key, String value) {
    dispatcher.reportCustom(key, value);
  }

  /**
   * Builds a multi-line block made of a start marker, the formatted message, optional stack frames
   * and an end marker, each line prefixed with the tag and the current time string. needPrintLog
   * logs only the message line and needReport logs the whole block; the block is returned in every
   * case.
   */
  private static String buildErrorLog(final String tag, final Throwable t, final String desc, boolean needStack,
                                      boolean needPrintLog, boolean needReport) {

    // A null desc is replaced by an empty string before formatting.
    final String finalDesc = LogUtil2.formatMessage(desc == null ? "" : desc);
    final StackTraceElement[] stackTraceElements = t == null ? null : t.getStackTrace();
    StringBuilder sb = new StringBuilder();
    String logTag = tag + " " + AmountFormatter.currentTimeString();
    String strHeader = logTag + " ";
    String logTemp = strHeader + " -------->start<--------.";
    sb.append(logTemp).append("\n");

    logTemp = strHeader + " msg:" + finalDesc;
    sb.append(logTemp).append("\n");

    if (needPrintLog) {
      LogUtil2.log(strHeader, strHeader + " msg:" + finalDesc);
    }

    if (needStack) {
      logTemp = strHeader + " info stack:";
      sb.append(logTemp).append("\n");
      if (stackTraceElements != null) {
        for (StackTraceElement stackTraceElement : stackTraceElements) {
          String errorStr = stackTraceElement.toString();
          // Frames from LogUtil2 itself are left out of the trace.
          if (stackTraceElement.getClassName().equals(LogUtil2.class.getName())) {
            //以上为非法堆栈信息，如果需要需要再定义特征
          } else {
            sb.append(strHeader).append(" ").append(errorStr).append("\n");
          }
        }
      }
    }

    logTemp = strHeader + " -------->end<--------.\n\n";
    sb.append(logTemp);

    String ret = sb.toString();

    if (needReport) {
      LogUtil2.log(strHeader, ret);
    }

    return ret;
  }

  /**
   * Does nothing unless DebugConfig2.enableCrashReport is set. With chooseThread, building and
   * sending run later on the thread-upload-rdm handler and this method returns at once; otherwise
   * both run on the calling thread while the lock is held.
   */
  public synchronized void reportErrorLog(final String tag, final String desc, final Throwable t, final String tencent_RqdId, boolean needStack, boolean needPrintLog, boolean needReport, boolean chooseThread) {

    if (DebugConfig2.enableCrashReport) {

      try {
        // The throwable is always wrapped in a new RuntimeException, keeping t as its cause when
        // present, so CrashReport gets a non-null exception even when t is null; a null or empty
        // tag leaves only the bare prefix in the message.
        final Throwable f_t = (t == null)
          ? new RuntimeException("BuscardCatchedException_" + (TextUtils.isEmpty(tag) ? "" : tag))
          : new RuntimeException("BuscardCatchedException_" + (TextUtils.isEmpty(tag) ? "" : tag), t);

        if (chooseThread) {
          Handler handler = HandlerUtil.getHandler("thread-upload-rdm");
          handler.post(
            new Runnable() {
              public void run() {
                String ret = buildErrorLog(desc, f_t, tencent_RqdId, needStack, needPrintLog, needReport);
                CrashReport.handleCatchException(new Thread(), f_t, ret, null);
              }
            }
          );

        } else {
          String ret = buildErrorLog(desc, f_t, tencent_RqdId, needStack, needPrintLog, needReport);
          CrashReport.handleCatchException(new Thread(), f_t, ret, null);
        }
      } catch (Throwable e) {
        LogUtil2.logError(
          "LogUtil",
          "ReportManager.getInstance().reportErrorLog throw exception;",
          e);
      }
    }
  }

  /**
   * Reports under the OTHER event with result "other_common" and error code -1, after adding both
   * channel ids to params; reportEventDetail falls back to this when sending fails.
   */
  public synchronized void reportException(Throwable e, String msg, HashMap<String, String> params) {

    HashMap<String, String> needParams = params;
    if (needParams == null) {
      needParams = new HashMap<String, String>();
    }

    String channelId_dengta = SettingsManager.getInstance().getString("cache_from_channelid_dengta", 0);

    needParams.put("channelid", SettingsManager.getInstance().getString("cache_from_channelid_bi", 0));
    needParams.put("channelid_dt", channelId_dengta);

    dispatcher.reportError(
      ModuleEventName.OTHER.toString(),
      "other_common",
      e,
      -1,
      msg,
      needParams,
      channelId_dengta);
  }

  /**
   * Same map handling as reportErrorWithParams, but sent through reportGrayLog; the push service
   * uses it to record each push it receives.
   */
  public synchronized void reportErrorEvent(ModuleEventName eventName, String result, Throwable t, int errcode, String errmsg, HashMap<String, String> params) {

    HashMap<String, String> needParams = params;
    if (needParams == null) {
      needParams = new HashMap<String, String>();
    }

    String channelId_dengta = SettingsManager.getInstance().getString("cache_from_channelid_dengta", 0);

    needParams.put("channelid", SettingsManager.getInstance().getString("cache_from_channelid_bi", 0));
    needParams.put("channelid_dt", channelId_dengta);

    dispatcher.reportGrayLog(
      eventName.toString(),
      result,
      t,
      errcode,
      errmsg,
      needParams,
      channelId_dengta);
  }
}
