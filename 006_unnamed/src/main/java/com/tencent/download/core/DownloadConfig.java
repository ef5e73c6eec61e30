/*
 * Holds the download engine's tunable settings as static fields and mirrors them in the private
 * SharedPreferences file "sp_download_setting". The fields start at literal defaults. loadSettings
 * overwrites them from the file, and each setter changes the in-memory value only when it differs,
 * then writes the one key it owns if a Context is given. Readers use the getters or the public
 * fields directly, so a change is seen process-wide at once. setMaxDownloadTask also calls into
 * DownloadCenter.manager, and any exception from that call is caught and printed.
 */
package com.tencent.download.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.download.util.DownloadLogger;

public class DownloadConfig {
   
   /**
    * Tag passed to DownloadLogger by the error paths of setExpiredTime.
    */
   public static String    logTag              = "DownloadConfig";
   
   public static String    baseRootPath        = "/download";        // 下载的根目录
   public static int       maxDownloadTask     = 4;                  // 最大下载任务数量
   public static boolean   splitUpMobile       = true;               // 移动网络下否需要切分任务
   public static int       splitLength3g       = 900 * 1024;         // 运营商3G网络下每段下载的长度
   public static int       splitLength2g       = 400 * 1024;         // 运营商2G网络下每段下载的长度
   public static int       retryCount          = 3;                  // 最大重试次数
   public static boolean   wifiOnly            = false;              // 仅在Wifi下下载
   
   public static boolean   falseUiProcess            = false;              // 是否开启虚假下载进度
   public static int       falseUiProcessTotalTime   = 10 * 1000;          // 虚假下载过程耗时 单位毫秒
   public static int       falseUiProcessIntervalTime  = 200; //间隔时间 单位毫秒
   public static int       falseUiProcessIntervalLength = 1989;  //间隔大小 单位长度  
   
   /**
    * Zero by default; setExpiredTime rejects negatives, so values set through it stay at or above
    * zero.
    */
   public static int       expiredTime         = 0;                  // 每个下载任务完成时间的毫秒数
   
   /**
    * Every key except BASE_ROOT_PATH falls back to a hard-coded literal rather than the current
    * field. A missing key therefore resets a value that was changed earlier without a Context back
    * to its default, while baseRootPath keeps its current value when its key is absent. Until this
    * runs, the fields hold their declared defaults.
    */
   public static void loadSettings(Context context) {
      // File name and mode must match the setters' calls so that values round-trip; note the
      // falseUI* keys differ in case from the field names.
      SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
      baseRootPath = sp.getString("BASE_ROOT_PATH", baseRootPath);
      maxDownloadTask = sp.getInt("MAX_DOWNLOAD_TASK", 4);
      splitUpMobile = sp.getBoolean("DOWNLOAD_SPLIT_UP_MOBILE", true);
      splitLength3g = sp.getInt("SPLIT_LENGTH_3G", 900 * 1024);
      splitLength2g = sp.getInt("SPLIT_LENGTH_2G", 400 * 1024);
      retryCount = sp.getInt("DOWNLOAD_RETRY_COUNT", 3);
      wifiOnly = sp.getBoolean("DOWNLOAD_WIFI_ONLY", false);
      falseUiProcess = sp.getBoolean("falseUIProcess", false);
      falseUiProcessTotalTime = sp.getInt("falseUIProcessTotalTime", 10 * 1000);
      falseUiProcessIntervalTime = sp.getInt("falseUIProcessIntervalTime", 200);
      falseUiProcessIntervalLength = sp.getInt("falseUIProcessIntervalLength", 1989);
      expiredTime = sp.getInt("downloadExpiredTime", 0);
   }
   
   /**
    * Compares with equals, so passing the current path writes nothing. Without a Context the new
    * path lives only in memory and is replaced by the stored one on the next loadSettings.
    */
   public static void setBaseRootPath(Context context, String path) {
      if (!baseRootPath.equals(path)) {
         baseRootPath = path;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            // commit() writes synchronously; its boolean result is not checked here, unlike in
            // setExpiredTime.
            sp.edit().putString("BASE_ROOT_PATH", path).commit();
         }
      }
   }
   
   public static String getBaseRootPath() {
      return baseRootPath;
   }
   
   public static void setMaxDownloadTask(Context context, int num) {
      if (maxDownloadTask != num) {
         maxDownloadTask = num;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            sp.edit().putInt("MAX_DOWNLOAD_TASK", num).commit();
         }
         
         // After the new limit is stored, passes num to the manager's cancelTasksByState, which
         // cancels and then restarts the tasks the request queue lists for it. The try block keeps
         // a failure there from undoing or blocking the stored value.
         try {
             DownloadCenter.manager.cancelTasksByState(num);
         }catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
   
   public static int getMaxDownloadTask() {
      return maxDownloadTask;
   }
   
   public static void setSplitUpMobile(Context context, boolean value) {
      if (splitUpMobile != value) {
         splitUpMobile = value;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("DOWNLOAD_SPLIT_UP_MOBILE", value).commit();
         }
      }
   }
   
   public static boolean isSplitUpMobile() {
      return splitUpMobile;
   }
   
   public static void setSplitLength3g(Context context, int value) {
      if (splitLength3g != value) {
         splitLength3g = value;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            sp.edit().putInt("SPLIT_LENGTH_3G", value).commit();
         }
      }
   }
   
   public static int getSplitLength3g() {
      return splitLength3g;
   }
   
   public static void setSplitLength2g(Context context, int value) {
      if (splitLength2g != value) {
         splitLength2g = value;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            sp.edit().putInt("SPLIT_LENGTH_2G", value).commit();
         }
      }
   }
   
   public static int getSplitLength2g() {
      return splitLength2g;
   }
   
   public static void setRetryCount(Context context, int num) {
      if (retryCount != num) {
         retryCount = num;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            sp.edit().putInt("DOWNLOAD_RETRY_COUNT", num).commit();
         }
      }
   }
   
   /**
    * Unlike the other setters, this one requires a Context, rejects negatives and writes storage
    * before memory. If commit fails it logs, returns false and leaves expiredTime unchanged. It
    * returns true both after a successful write and when the value is already current: at the
    * default, setExpiredTime(ctx, 0) returns true without writing, while a null context or -1
    * returns false.
    */
   public static boolean setExpiredTime(Context context, int milliseconds) {
      boolean result = false;
      if (context != null && milliseconds >= 0) {
         if (milliseconds != expiredTime) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            boolean ret = sp.edit().putInt("downloadExpiredTime", milliseconds).commit();
            if (!ret) {
               DownloadLogger.error(logTag, "Write downloadExpiredTime to SharedPreferences failed.");
               return result;
            }
            expiredTime = milliseconds;
         }
         result = true;
      } else {
         DownloadLogger.error(logTag, "invalid parameters, context is null or milliseconds is less than 0.");
      }
      return result;
   }
   
   public static int getExpiredTime() {
      return expiredTime;
   }
   
   public static int getRetryCount() {
      return retryCount;
   }
   
   public static void setWifiOnly(Context context, boolean value) {
      if (wifiOnly != value) {
         wifiOnly = value;
         if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("DOWNLOAD_WIFI_ONLY", value).commit();
         }
      }
   }
   
   public static boolean isWifiOnly() {
      return wifiOnly;
   }
   
   public static void setFalseUiProcess(Context context, boolean value) {
       if (falseUiProcess != value) {
           falseUiProcess = value;
           if (context != null) {
              SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
              sp.edit().putBoolean("falseUIProcess", value).commit();
           }
        }
   }
   
   public static boolean isFalseUiProcess() {
       return falseUiProcess;
   }
   
   public static void setFalseUiProcessTotalTime(Context context, int value) {
       if (falseUiProcessTotalTime != value) {
           falseUiProcessTotalTime = value;
           if (context != null) {
              SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
              sp.edit().putInt("falseUIProcessTotalTime", value).commit();
           }
        }
   }
   
   public static int getFalseUiProcessTotalTime() {
       return falseUiProcessTotalTime;
   }
   
   public static void setFalseUiProcessIntervalTime(Context context, int value) {
       
       // A zero interval is replaced by the 200 ms default, so setFalseUiProcessIntervalTime(ctx,
       // 0) stores 200; negative values pass through unchanged.
       if(value == 0){
           value = 200;
       }
       
       if (falseUiProcessIntervalTime != value) {
           falseUiProcessIntervalTime = value;
           if (context != null) {
              SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
              sp.edit().putInt("falseUIProcessIntervalTime", value).commit();
           }
        }
   }
   
   public static int getFalseUiProcessIntervalTime() {
       return falseUiProcessIntervalTime;
   }
   
   /**
    * Stored as given, with no range check; zero and negatives are kept.
    */
   public static void setFalseUiProcessIntervalLength(Context context, int value) {
       
       if (falseUiProcessIntervalLength != value) {
           falseUiProcessIntervalLength = value;
           if (context != null) {
              SharedPreferences sp = context.getSharedPreferences("sp_download_setting", Context.MODE_PRIVATE);
              sp.edit().putInt("falseUIProcessIntervalLength", value).commit();
           }
        }
   }
   
   public static int getFalseUiProcessIntervalLength() {
       return falseUiProcessIntervalLength;
   }
   
   
}
