/*
 * Keeps a native face-tracker SDK on disk and finds it again for loading. Its root folder sits
 * under the app's data directory and is created when the class loads. installSdkZip unpacks a zip
 * into that root and checks the resource config, the native library config, versions and the
 * library's MD5. After those checks pass it stores the resource folder name in shared preferences
 * and queues removal of the previous folder. getResourcePaths reads that stored name to return the
 * resource root and library path, which loadUlsTrackerSo then loads.
 */
package com.tencent.mobileqq.shortvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.tencent.av.core.VcSystemInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.utils.FileUtils;

import java.io.File;

import unnamed.UlseeConfigParser;
import unnamed.UlseeConfigUtil;
import unnamed.UlseeOldDirDeleteTask;

public class UlseeSdkManager
{
  /**
   * Fallback root used when no context or files directory is available; it ends with a slash like
   * the derived path.
   */
  private static final String defaultDir = Environment.getDataDirectory() + "/data/com.tencent.mobileqq/app_lib/qq_ulsee_sdk/";
  
  static
  {
    // Runs once at class load, so the root exists before any install or lookup.
    File localFile = new File(resolveSdkDir(VideoEnvironment.getContext()));
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
  }
  
  public static String getSdkDir(Context paramContext)
  {
    return resolveSdkDir(paramContext);
  }
  
  public static boolean isCpuSupported()
  {
    String str = Build.CPU_ABI;
    boolean bool = VcSystemInfo.hasRequiredCpuFeatures();
    // True only for the armeabi-v7a ABI, compared ignoring case, on a device that also has the
    // required CPU features.
    return (str != null) && (!"".equals(str)) && ("armeabi-v7a".equalsIgnoreCase(str)) && (bool);
  }
  
  /**
   * Returns 0 on success and -1 on UnsatisfiedLinkError; other throwables propagate. With
   * paramBoolean true, the library is loaded by name from the system library path and paramString
   * is used only in the log.
   */
  public static int loadUlsTrackerSo(String paramString, boolean paramBoolean)
  {
    int i;
    try
    {
      i = 0;
      if (paramBoolean) {
        System.loadLibrary("ulsTracker_native");
      } else {
        System.load(paramString);
      }
    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError)
    {
      i = -1;
      VideoEnvironment.log("UlseeSdkManager", "UlseeSdkManager:[loadUlsTrackerSo] soPath=" + paramString + " test=" + paramBoolean, localUnsatisfiedLinkError);
    }
    return i;
  }
  
  // Returns {resource root, so path} or null; the error code goes to paramArrayOfInt[0].
  public static String[] getResourcePaths(int[] paramArrayOfInt)
  {
    // paramArrayOfInt needs at least one slot. Codes: -1 no valid stored folder name, -2 folder
    // missing, -3 assets folder missing, -4 library missing, 0 success. Only code 0 returns a
    // non-null array.
    String[] result = null;
    String[] paths = new String[2];
    String rootDir = resolveSdkDir(VideoEnvironment.getContext());
    String dirName = getUlseeNewResourcePath();
    if ((dirName != null) && (!"".equals(dirName)))
    {
      // rootDir ends with '/', so plain concatenation works: name "X" gives "<root>/X", with the
      // library at "<root>/X/soPath/libulsTracker_native.so".
      String resDir = rootDir + dirName;
      File localFile = new File(resDir);
      if ((localFile.exists()) && (localFile.isDirectory()))
      {
        String assetsDir = resDir + "/ULSFaceTrackerAssets";
        File assetsFile = new File(assetsDir);
        if ((assetsFile.exists()) && (assetsFile.isDirectory()))
        {
          String soPath = resDir + "/soPath/libulsTracker_native.so";
          if (!new File(soPath).exists())
          {
            paramArrayOfInt[0] = -4;
          }
          else
          {
            paramArrayOfInt[0] = 0;
            paths[0] = resDir;
            paths[1] = soPath;
            result = paths;
          }
        }
        else
        {
          paramArrayOfInt[0] = -3;
        }
      }
      else
      {
        paramArrayOfInt[0] = -2;
      }
    }
    else
    {
      paramArrayOfInt[0] = -1;
    }
    return result;
  }
  
  public static boolean isUlseeResAndSoExists()
  {
    boolean bool = true;
    int[] arrayOfInt = new int[1];
    String[] arrayOfString = getResourcePaths(arrayOfInt);
    // Both the code and the array are checked; true only when the full lookup succeeded.
    if ((arrayOfInt[0] == 0) && (arrayOfString != null))
    {
      VideoEnvironment.log("UlseeSdkManager", "UlseeSdkManager:[isUlseeResAndSoExists] soPath=" + arrayOfString[1] + " errCode=" + arrayOfInt[0], null);
    }
    else
    {
      VideoEnvironment.log("UlseeSdkManager", "UlseeSdkManager:[isUlseeResAndSoExists] resPath=" + arrayOfString + " errCode=" + arrayOfInt[0], null);
      bool = false;
    }
    return bool;
  }
  
  /**
   * Built from the parent of the files directory, so "/data/data/pkg/files" gives
   * "/data/data/pkg/app_lib/qq_ulsee_sdk/". The trailing slash is what callers append names to.
   */
  private static String resolveSdkDir(Context paramContext)
  {
    if (paramContext == null) {
      return defaultDir;
    }
    File localFile = paramContext.getFilesDir();
    if (localFile == null) {
      return defaultDir;
    }
    return localFile.getParent() + "/app_lib/qq_ulsee_sdk/";
  }
  
  // Unpacks the sdk zip, checks its configs, version and so md5, then records the new resource dir.
  public static synchronized int installSdkZip(String paramString)
  {
    // Stays 0 on success. Each check sets its own negative code and then throws, so the catch
    // keeps that code; any other exception, such as a failed unzip or a non-numeric version,
    // becomes -9. A resource version below 1 gives -20 without throwing.
    int i = 0;
    String rootDir = resolveSdkDir(VideoEnvironment.getContext());
    File rootFile = new File(rootDir);
    if (!rootFile.exists()) {
      rootFile.mkdirs();
    }
    String configPath = rootDir + "config_ulsee";
    File configFile = new File(configPath);
    // Any earlier config is removed first, so its presence after unzipping proves this zip
    // supplied one.
    if (configFile.exists()) {
      configFile.delete();
    }
    try
    {
      FileUtils.uncompressZip(paramString, rootDir, false);
      boolean exists = configFile.exists();
      VideoEnvironment.log("UlseeSdkManager", "UlseeSdkManager:[end uncompressZip] sdkconfigExists=" + exists, null);
      if (!exists)
      {
        i = -1;
        throw new RuntimeException("[UlseeSdkManager] ulsee config file not exist...");
      }
      String resConfigData = UlseeConfigUtil.readFileContent(configFile);
      UlseeConfigParser resParser = UlseeConfigUtil.createParser(resConfigData);
      int resErr = resParser.getErrorCode();
      if (resErr != 0)
      {
        i = -2;
        throw new RuntimeException("[UlseeSdkManager]createParser err=" + resErr + " resConfigData" + resConfigData);
      }
      String resVersion = resParser.getVersion().trim();
      if (Integer.parseInt(resVersion) >= 1)
      {
        // The folder name is built from the config's value and version; getUlseeNewResourcePath
        // later parses this same name to read the version back.
        String dirName = UlseeConfigUtil.buildDirName(resParser.getValue().trim(), resVersion);
        String resRootPath = rootDir + dirName;
        if (!new File(resRootPath).exists())
        {
          i = -3;
          throw new RuntimeException("[UlseeSdkManager]resRootPath no exists [" + resRootPath + "]");
        }
        String soConfigPath = resRootPath + "/soPath/config_so";
        File soConfigFile = new File(soConfigPath);
        if (!soConfigFile.exists())
        {
          i = -4;
          throw new RuntimeException("[UlseeSdkManager]soConfigPath no exists [" + soConfigPath + "]");
        }
        String soConfigData = UlseeConfigUtil.readFileContent(soConfigFile);
        UlseeConfigParser soParser = UlseeConfigUtil.createParser(soConfigData);
        int soErr = soParser.getErrorCode();
        if (soErr != 0)
        {
          i = -5;
          throw new RuntimeException("[UlseeSdkManager]createParser err=" + soErr + " soConfigData=" + soConfigData);
        }
        String md5Cfg = soParser.getValue().trim();
        String soPath = resRootPath + "/soPath/libulsTracker_native.so";
        if (!new File(soPath).exists())
        {
          i = -6;
          throw new RuntimeException("[UlseeSdkManager]ulsee So no exists soPath=" + soPath);
        }
        int soVersion = Integer.parseInt(soParser.getVersion().trim());
        if (soVersion < 1)
        {
          i = -7;
          throw new RuntimeException("[UlseeSdkManager]ulsee So version err newSoVersion=" + soVersion + " BASE_ULSEE_SO_VERSION=1[" + soConfigData + "]");
        }
        // The library's MD5 must match the value in config_so, ignoring case, before the new
        // folder is recorded.
        String md5Cmp = UlseeConfigUtil.getFileMd5(soPath);
        if (!md5Cfg.equalsIgnoreCase(md5Cmp))
        {
          i = -8;
          throw new RuntimeException("[Md5 error] md5Cfg=" + md5Cfg + " md5Cmp=" + md5Cmp);
        }
        // Mode 4 is Context.MODE_MULTI_PROCESS. The old name is read before the new one is
        // committed, so the deletion task gets both.
        SharedPreferences localSharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("short_video_ulsee_sp", 4);
        String oldDirName = localSharedPreferences.getString("ulsee_dir_sp_key", null);
        // commit() writes synchronously, so the new folder is recorded before cleanup of the old
        // one is queued.
        localSharedPreferences.edit().putString("ulsee_dir_sp_key", dirName).commit();
        scheduleDeleteOldDir(dirName, oldDirName);
      }
      else
      {
        i = -20;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (i == 0) {
        i = -9;
      }
    }
    return i;
  }
  
  private static void scheduleDeleteOldDir(String paramString1, String paramString2)
  {
    // Hands the new and old folder names to a background task; the old name is null on a first
    // install.
    ThreadManager.post(new UlseeOldDirDeleteTask(paramString1, paramString2), 5, null, false);
  }
  
  private static synchronized String getUlseeNewResourcePath()
  {
    String result = null;
    // The stored value is the folder name written by installSdkZip, parsed here as a config
    // string.
    String str = BaseApplicationImpl.getApplication().getSharedPreferences("short_video_ulsee_sp", 4).getString("ulsee_dir_sp_key", null);
    if ((str != null) && (!"".equals(str)))
    {
      UlseeConfigParser localParser = UlseeConfigUtil.createParser(str);
      int i = localParser.getErrorCode();
      if (i != 0) {
        VideoEnvironment.log("UlseeSdkManager", "UlseeSdkManager:[getUlseeNewResourcePath] errorCodec=" + i + " pathName=" + str, null);
      } else if (Integer.parseInt(localParser.getVersion().trim()) >= 1) {
        result = str;
      }
    }
    else
    {
      VideoEnvironment.log("UlseeSdkManager", "UlseeSdkManager:[getUlseeNewResourcePath] pathName=" + str, null);
    }
    return result;
  }
}
