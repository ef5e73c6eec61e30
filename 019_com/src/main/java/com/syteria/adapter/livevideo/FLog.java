/*
 * Thin static wrapper over QLog that maps verbose, debug, info, warn and error calls onto QLog
 * levels, with helpers that build hourly log file names and test whether a path is a regular file.
 * zipAndReportLog uses those helpers to gather logs and report them. It builds this hour's and
 * last hour's log paths for two process names and adds a day's AV SDK log found in a given
 * directory. It keeps only paths that exist as files, zips them under QLog's log path and hands
 * the zip to LogManager for reporting.
 */
package com.syteria.adapter.livevideo;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mobileqq.msf.core.LogManager;
import com.tencent.qphone.base.util.QLog;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FLog
{
  /**
   * Built once when the class loads, from the external storage root at that moment.
   */
  public static final String LOG_DIR = Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ/log";
  /**
   * Read once at class load; isDebug() returns this cached value rather than asking again.
   */
  public static final boolean isDebug = QzoneLiveVideoInterface.isDebugVersion();
  /**
   * Level numbers passed as QLog's second argument: v logs at DEV, the other logging methods at
   * USR.
   */
  public static int CLR = 2;
  public static int USR = 1;
  public static int DEV = 4;

  public static void v(String tag, String message)
  {
    v(tag, message, null);
  }

  /**
   * The throwable is folded into the text rather than passed to QLog, so a null throwable still
   * appends ",ex:null".
   */
  public static void v(String tag, String message, Throwable throwable) {
    QLog.d(tag, DEV, message + ",ex:" + throwable);
  }

  public static void d(String tag, String message) {
    QLog.d(tag, USR, message);
  }

  public static void d(String tag, String message, Throwable throwable) {
    QLog.d(tag, USR, message, throwable);
  }

  public static void i(String tag, String message) {
    QLog.i(tag, USR, message);
  }

  public static void i(String tag, String message, Throwable throwable) {
    QLog.i(tag, USR, message, throwable);
  }

  public static void w(String tag, String message) {
    QLog.w(tag, USR, message);
  }

  public static void w(String tag, String message, Throwable throwable) {
    QLog.w(tag, USR, message, throwable);
  }

  public static void e(String tag, String message) {
    QLog.e(tag, USR, message);
  }

  public static void e(String tag, String message, Throwable throwable) {
    QLog.e(tag, USR, message, throwable);
  }

  public static boolean isDebug() {
    return isDebug;
  }

  public static boolean isDevelopLevel() {
    return QLog.isDevelopLevel();
  }

  public static boolean isColorLevel()
  {
    return QLog.isColorLevel();
  }

  /**
   * Returns "" when either part is null or empty. Otherwise colons in the process name become
   * underscores, so "com.tencent.mobileqq:qzone" with hour stamp H gives
   * "com.tencent.mobileqq_qzone.H.log".
   */
  public static String getLogFileName(String processName, String hourTime) {
    if ((TextUtils.isEmpty(processName)) || (TextUtils.isEmpty(hourTime))) {
      return "";
    }
    return processName.replace(":", "_") + "." + hourTime + ".log";
  }

  /**
   * True only for a non-empty path naming an existing regular file; null, empty and missing paths
   * and directories all give false.
   */
  public static boolean isFile(String fileName) {
    if (!TextUtils.isEmpty(fileName)) {
      File file = new File(fileName);
      if ((file.exists()) && (file.isFile())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gathers today's QAVSDK log and the current and previous hourly logs of the qzone and fenvotec
   * processes. It zips them into <log path><appid>.zip, reports that zip, then deletes it.
   */
  public static void zipAndReportLog(int appid, String cmd, String opInfo, String avsdkLogDir)
  {
    QLog.setUIN_REPORTLOG_LEVEL(2);
    Calendar calendar = Calendar.getInstance();
    // One timestamp feeds both hour stamps, so they are always exactly one hour apart.
    long now = System.currentTimeMillis();
    calendar.setTimeInMillis(now);
    // QLog's own formatter is used so the stamps take the same form as in QLog's log file names.
    SimpleDateFormat logFileFormatter = QLog.getLogFileFormatter();
    String thisHour = logFileFormatter.format(calendar.getTime());
    // one hour earlier, to pick up the previous hourly log file too
    calendar.setTimeInMillis(now - 3600000L);
    String lastHour = logFileFormatter.format(calendar.getTime());
    String qzoneLogThisHour = QLog.getLogPath() + getLogFileName("com.tencent.mobileqq:qzone", thisHour);
    String qzoneLogLastHour = QLog.getLogPath() + getLogFileName("com.tencent.mobileqq:qzone", lastHour);
    String fenvoTecLogThisHour = QLog.getLogPath() + getLogFileName("com.tencent.mobileqq:fenvotec", thisHour);
    String fenvoTecLogLastHour = QLog.getLogPath() + getLogFileName("com.tencent.mobileqq:fenvotec", lastHour);
    ArrayList<String> avsdkLogPaths = new ArrayList<String>();
    // With a null or empty directory the AV SDK search is skipped and only the hourly logs can be
    // collected.
    if (!TextUtils.isEmpty(avsdkLogDir)) {
      try
      {
        File logDir = new File(avsdkLogDir);
        // A missing directory is created, which leaves it empty, so no AV SDK log can be found on
        // this call.
        if (!logDir.exists()) {
          logDir.mkdirs();
        }
        // The day comes from a fresh Date rather than from now, and yyyyMMdd puts an eight-digit
        // stamp after "QAVSDK_".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = dateFormat.format(new Date());
        String avsdkLogName = "QAVSDK_" + date + ".log";

        if (logDir.isDirectory())
        {
          File[] files;
          int count = (files = logDir.listFiles()).length;
          for (int index = 0; index < count; index++)
          {
            File child = files[index];
            if ((child != null) && (child.exists())) {
              // Names are compared ignoring case.
              if (avsdkLogName.equalsIgnoreCase(child.getName()))
                avsdkLogPaths.add(child.getAbsolutePath());
            }
          }
        }
      } catch (Exception exception) { exception.printStackTrace();
        // Any exception during the search is logged, and the method goes on with whatever AV SDK
        // paths were added before it.
        QLog.i("FLog", 2, "syncReportLogSelf catch an Exception."); }
    }
    // AV SDK logs come first, then qzone this hour and last hour, then fenvotec this hour and
    // last hour. A missing file is skipped.
    ArrayList<String> logPaths = new ArrayList<String>(avsdkLogPaths);
    if (isFile(qzoneLogThisHour)) {
      logPaths.add(qzoneLogThisHour);
    }
    if (isFile(qzoneLogLastHour)) {
      logPaths.add(qzoneLogLastHour);
    }
    if (isFile(fenvoTecLogThisHour)) {
      logPaths.add(fenvoTecLogThisHour);
    }
    if (isFile(fenvoTecLogLastHour)) {
      logPaths.add(fenvoTecLogLastHour);
    }
    // For appid 1400 the zip is named "1400.zip" inside QLog's log path.
    String zipFileName = QLog.getLogPath() + appid + ".zip";
    File zipFile = new File(zipFileName);
    // Any leftover zip is removed first so createNewFile starts from an empty file.
    zipFile.delete();
    try {
      zipFile.createNewFile();
      ArrayList logFiles = new ArrayList();
      if ((logPaths != null) && (logPaths.size() > 0)) {
        for (String path : logPaths) {
          logFiles.add(new QLog.LogFile(path));
        }
      }
      // zipFiles and the report are called even when no log path survived the checks.
      LogManager.zipFiles(logFiles, zipFileName);
      LogManager.doReportLogSelf(appid, zipFileName, cmd, opInfo);
      // The zip is removed only after the report call returns; an IOException skips this line, so
      // a zip already created stays on disk.
      zipFile.delete();
    } catch (IOException ioException) {
      ioException.printStackTrace();
      QLog.d("zipAndReportLog", 1, "zipAndReportLog error " + ioException);
    }
  }
}
