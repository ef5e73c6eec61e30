/*
 * Works out where downloaded files go and what they are called. A root directory is built from
 * DownloadConfig.baseRootPath plus a per-file-type subfolder and is created if missing. It sits on
 * external storage when that is preferred, mounted and writable, and otherwise in the app's files
 * directory. File names come from the task's URL, its real URL or its given name, with a suffix
 * from the last path segment. Unsafe characters are replaced by underscores, and a timestamp plus
 * a shared increasing counter are appended where a name must differ from earlier ones.
 */
package com.tencent.download.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.download.DownloadSDK;
import com.tencent.download.util.DownloadLogger;
import com.tencent.download.util.UrlUtils;

import java.io.File;

public class DownloadPathHelper
{
  private static final String logTag = DownloadPathHelper.class.getSimpleName();
  /**
   * Counter behind nextFileIndex, guarded by lock; starting at 100 means the first value handed
   * out is 101.
   */
  private static int fileIndex = 100;
  private static final Object lock = new Object();

  public static String getRootPath(int fileType)
  {
    return getRootPathForType(fileType, isExternalStorageAllowed(fileType));
  }

  /**
   * The flag picks external storage only when it is also mounted and writable; mkdirs then runs on
   * whichever path was resolved.
   */
  public static String getRootPathForType(int fileType, boolean default_sdcard)
  {
    String sub_dir = getSubDirName(fileType);
    String rootPath = resolveStorageDir(DownloadSDK.getContext(), DownloadConfig.baseRootPath + sub_dir, default_sdcard);
    File root = new File(rootPath);
    if (!root.exists()) {
      root.mkdirs();
    }
    DownloadLogger.debug(logTag, "getRootPath:" + fileType + " " + rootPath);
    return rootPath;
  }

  /**
   * Unlisted types fall into /default/; every name starts and ends with a slash so it joins
   * straight onto baseRootPath.
   */
  private static String getSubDirName(int fileType)
  {
    String sub_dir = "";
    switch (fileType) {
    case 0:
      sub_dir = "/Apk/";
      break;
    case 1:
      sub_dir = "/.Plugin/";
      break;
    case 4:
      sub_dir = "/Audio/";
      break;
    case 8:
      sub_dir = "/Video/";
      break;
    case 2:
      sub_dir = "/Book/";
      break;
    case 100000:
      sub_dir = "/.Cache/";
      break;
    case 110000:
      sub_dir = "/.Icon/";
      break;
    case 120000:
      sub_dir = "/.IconBig/";
      break;
    case 140000:
      sub_dir = "/.APKCACHE/";
      break;
    case 130000:
      sub_dir = "/log/";
      break;
    default:
      sub_dir = "/default/";
    }
    return sub_dir;
  }

  /**
   * Every case, including default, yields true, so external storage is preferred for all file
   * types.
   */
  private static boolean isExternalStorageAllowed(int fileType) {
    boolean default_sdcard = true;
    switch (fileType) {
    case 0:
    case 4:
    case 8:
    case 2:
    default:
      default_sdcard = true;
    }
    return default_sdcard;
  }

  public static String generateFileName(DownloadInfo info, boolean isRename)
  {
    String fileName = "";
    if (info == null)
      return fileName;
    String suffix = "";
    if (!isRename) {
      fileName = UrlUtils.toFileName(info.url);
    } else {
      String url = info.url;
      if (!TextUtils.isEmpty(info.realUrl)) {
        url = info.realUrl;
      }
      String hostName = "";
      if (!TextUtils.isEmpty(url)) {
        int pos = url.indexOf("?");
        if (pos > -1)
          hostName = url.substring(0, pos);
        else {
          hostName = url;
        }
        pos = hostName.lastIndexOf(".");
        if ((pos > -1) && (pos > hostName.lastIndexOf("/")) && (pos + 1 < hostName.length()))
          suffix = hostName.substring(pos, hostName.length());
        else {
          suffix = "";
        }
      }

      suffix = sanitizeFileName(suffix);

      // A given fileName gets the suffix appended unless it already ends with it. Otherwise the
      // name joins urlToFileName, an underscore, seconds since the epoch and the next counter
      // value: base game, seconds 1234, index 101 and suffix .apk give game_1234101.apk.
      if (!TextUtils.isEmpty(info.fileName)) {
        if (isRename) {
          if ((suffix.length() > 0) && (info.fileName.endsWith(suffix)))
            fileName = info.fileName;
          else
            fileName = info.fileName + suffix;
        }
        else {
          fileName = info.fileName + "_" + System.currentTimeMillis() / 1000L + nextFileIndex() + suffix;
        }

      }
      else
        fileName = urlToFileName(url) + "_" + System.currentTimeMillis() / 1000L + nextFileIndex() + suffix;
    }
    DownloadLogger.debug("生成下载文件名  bFinish:" + isRename + " fileName:" + fileName + " suffix:" + suffix);
    return fileName;
  }

  /**
   * A non-empty saveDir wins, is given a trailing slash and is created if absent; otherwise the
   * per-type root path is used.
   */
  public static String getSavePath(DownloadInfo info) {
    String savepath = "";
    if (info == null) {
      return savepath;
    }
    if (!TextUtils.isEmpty(info.saveDir)) {
      savepath = info.saveDir;
      if (!savepath.endsWith("/")) {
        savepath = savepath + "/";
      }
      File tmpFile = new File(savepath);
      if (!tmpFile.exists())
        tmpFile.mkdirs();
    }
    else {
      savepath = getRootPath(info.fileType);
    }
    return savepath;
  }

  /**
   * Takes the last path segment before any query and cuts it at the first .apk found after
   * position 0, or failing that at .jar. For .../dl/game.apk?v=2 this gives game. If sanitising
   * leaves nothing, the name becomes milliseconds, an underscore and the next counter value.
   */
  public static String urlToFileName(String url) {
    String apkName = "";
    if (url == null) {
      return apkName;
    }
    int index = url.indexOf("?");
    int last = url.lastIndexOf("/");
    if (index > 0)
      if (last + 1 <= index)
        apkName = url.substring(url.lastIndexOf("/") + 1, index);
      else
        apkName = url.substring(last + 1);
    else
      apkName = url.substring(url.lastIndexOf("/") + 1);
    if ((index = apkName.indexOf(".apk")) > 0) {
      apkName = apkName.substring(0, index);
    }
    else if ((index = apkName.indexOf(".jar")) > 0) {
      apkName = apkName.substring(0, index);
    }

    apkName = sanitizeFileName(apkName);

    if (apkName.length() == 0) {
      apkName = System.currentTimeMillis() + "_" + nextFileIndex();
    }
    DownloadLogger.debug(logTag, "decodeApkUrl2FileName before:" + url);
    DownloadLogger.debug(logTag, "decodeApkUrl2FileName after :" + apkName);
    return apkName;
  }

  /**
   * Replaces ://, ?, &, /, space, *, $ and = with underscores; fileName must be non-null.
   */
  private static String sanitizeFileName(String fileName) {
    return fileName.replace("://", "_").replace("?", "_").replace("&", "_").replace("/", "_").replace(" ", "_").replace("*", "_").replace("$", "_").replace("=", "_");
  }

  /**
   * Increment and read happen under one lock, so concurrent callers never receive the same value.
   */
  public static int nextFileIndex()
  {
    synchronized (lock) {
      fileIndex += 1;
      int count = fileIndex;
      return count;
    }
  }

  /**
   * Falls back to the app's files directory when the preference is off, external storage is not
   * mounted, or its root is not writable; subDir is not appended in that case. Both branches
   * return a path ending in a slash.
   */
  private static String resolveStorageDir(Context context, String subDir, boolean sdcard_preference) {
    String resultSubDir = "";
    if ((sdcard_preference) && ("mounted".equals(Environment.getExternalStorageState())) && (Environment.getExternalStorageDirectory().canWrite())) {
      File tmp = new File(Environment.getExternalStorageDirectory().getPath() + subDir);
      if (!tmp.exists()) {
        tmp.mkdirs();
      }
      resultSubDir = tmp.getAbsolutePath();
      if (!resultSubDir.endsWith("/"))
        resultSubDir = resultSubDir + "/";
    }
    else {
      resultSubDir = context.getFilesDir().getAbsolutePath();
      if (!resultSubDir.endsWith("/")) {
        resultSubDir = resultSubDir + "/";
      }
    }
    return resultSubDir;
  }
}
