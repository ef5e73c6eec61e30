/*
 * Turns patch configuration JSON strings into a stored, selected dex patch, then acts on that
 * saved selection. parsePatchConfig appends every "dex" entry to the list kept under
 * "dexPatchConfigList" in the "sp_dex_patch" preferences. It starts downloads for enabled entries
 * that match this build and device, and passes "Native" entries to UpdateManager. It then copies
 * the highest-version entry's fields into flat preference keys. checkNeedDownloadPatch reads only
 * those flat keys, so it acts on whatever the last parsePatchConfig run committed; both build
 * paths under SystemUtil.BASE_PATH/hotpatch and check them with isInsideDir before touching disk.
 */
package com.tencent.mobileqq.hotpatch;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.kingkong.Common;
import com.tencent.kingkong.UpdateManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperation.ApkUtils;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchInfoManager
{
  public static final String ART_TYPE = "art";
  public static final String DEX_TYPE = "dex";
  public static final String DVM_TYPE = "DVM";
  private static final String LOG_TAG = "PatchInfoManager";
  public static final String NATIVE_TYPE = "Native";

  public PatchInfoManager()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }

  /**
   * Compares canonical paths, so ".", ".." and symbolic links are resolved first. The appended
   * separator stops a sibling such as hotpatch/dexx from passing as inside hotpatch/dex. Example:
   * name "../x" under hotpatch/dex resolves to hotpatch/x, which fails the prefix test. An
   * IOException reaches the callers' Throwable handlers.
   */
  private static boolean isInsideDir(File dir, File file) throws IOException
  {
    String dirPath = dir.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }

  @TargetApi(11)
  public static void parsePatchConfig(QQAppInterface app, ArrayList configList)
  {
    // Any JSON or I/O failure jumps to the catch blocks before commit, so one malformed entry
    // stops processing of the rest, and nothing from this run is saved.
    try
    {
      QLog.d("PatchInfoManager", 1, new StringBuilder().append("parsePatchConfig configList size=").append(configList != null ? String.valueOf(configList.size()) : "0").toString());
      SharedPreferences preferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_dex_patch", 4);
      String savedConfigList = preferences.getString("dexPatchConfigList", "");
      JSONArray patchArray;
      // The saved list is loaded first, so new dex entries are appended to earlier ones rather
      // than replacing them.
      if (!TextUtils.isEmpty(savedConfigList))
        patchArray = new JSONArray(savedConfigList);
      else
        patchArray = new JSONArray();
      if ((configList != null) && (configList.size() > 0))
      {
        PatchDownloadManager downloadManager = (PatchDownloadManager)app.getManager(119);
        for (int i = 0; i < configList.size(); i++)
        {
          String config = (String)configList.get(i);
          // Each non-empty string must be an object with a "patches" array and an int "count";
          // getInt throws if "count" is missing, even though it is only logged.
          if (TextUtils.isEmpty(config))
            continue;
          JSONObject configObject = new JSONObject(config);
          JSONArray patches = configObject.getJSONArray("patches");
          QLog.d("PatchInfoManager", 1, new StringBuilder().append("parsePatchConfig configList index=").append(i).append(", patch count=").append(configObject.getInt("count")).append(", patch array size: ").append(patches.length()).toString());
          for (int j = 0; j < patches.length(); j++)
          {
            JSONObject patch = patches.getJSONObject(j);
            if (patch == null)
              continue;
            String type = patch.has("type") ? patch.getString("type") : "";
            if ("dex".equals(type))
            {
              // The entry is stored before the enable and match checks, so a disabled or
              // non-matching entry can still be picked as the current patch below.
              patchArray.put(patch);
              boolean enable = patch.has("enable") ? patch.getBoolean("enable") : false;
              if (!enable)
                continue;
              String name = patch.has("name") ? patch.getString("name") : "";
              String url = patch.has("url") ? patch.getString("url") : "";
              String revision = patch.has("revision") ? patch.getString("revision") : "";
              String sysVersion = patch.has("sysVersion") ? patch.getString("sysVersion") : "";
              String deviceInfo = patch.has("deviceInfo") ? patch.getString("deviceInfo") : "";
              // Needs a name, a url and this exact revision. sysVersion must be empty or contain
              // the SDK level as a substring, so "21,22" passes on SDK 22. deviceInfo must be
              // empty or contain both Build.BRAND and Build.MODEL.
              if ((!TextUtils.isEmpty(name)) && (!TextUtils.isEmpty(url)) && ("189912".equals(revision)) && ((TextUtils.isEmpty(sysVersion)) || (sysVersion.contains(String.valueOf(Build.VERSION.SDK_INT)))) && ((TextUtils.isEmpty(deviceInfo)) || ((deviceInfo.contains(Build.BRAND)) && (deviceInfo.contains(Build.MODEL)))))
              {
                File patchFile = new File(SystemUtil.BASE_PATH + "hotpatch" + File.separator + type + File.separator + name);
                // A name that resolves outside hotpatch/<type> is skipped with a log, and no file
                // is created.
                if (!isInsideDir(new File(SystemUtil.BASE_PATH + "hotpatch" + File.separator + type), patchFile))
                {
                  QLog.d("PatchInfoManager", 1, "parsePatchConfig patch name is invalid");
                  continue;
                }
                // only download patches that are not on disk yet
                if ((patchFile == null) || (!patchFile.exists()))
                {
                  // A download starts only for an entry that gives a positive size, so a missing
                  // "size" means the file is never fetched here.
                  long size = patch.has("size") ? patch.getLong("size") : 0L;
                  if (size > 0L)
                    downloadManager.downloadPatch(name, url, type, size, 0);
                }
              }
            }
            else if ("Native".equals(type))
            {
              Common.Log.log("KingKong", "Get DPC Config : " + patch);
              // Native entries are not added to patchArray, so they never count toward the
              // selection below.
              UpdateManager.handleConfig(BaseApplicationImpl.getApplication(), patch, false);
            }
          }
        }
      }
      int count = patchArray.length();
      // The previously saved index is the fallback. When count is above 1, the loop replaces it
      // with the first entry holding the strictly highest version. Example: versions [3, 5, 5]
      // give index 1. If no entry has a version, none beats -1, and the saved index stays.
      int index = preferences.getInt("curDexPatchIndex", -1);
      if (count > 1)
      {
        // select the dex patch with the highest version
        int maxVersion = -1;
        for (int j = 0; j < patchArray.length(); j++)
        {
          JSONObject patch = patchArray.getJSONObject(j);
          int version = patch.has("version") ? patch.getInt("version") : -1;
          if (version > maxVersion)
          {
            index = j;
            maxVersion = version;
          }
        }
      }
      else if (count == 1)
      {
        index = 0;
      }
      SharedPreferences.Editor editor = preferences.edit();
      // The bounds check stops a stale saved index that lies past the current list from being
      // used.
      if ((count > 0) && (index >= 0) && (index < count))
      {
        JSONObject patch = patchArray.getJSONObject(index);
        editor.putString("name", patch.has("name") ? patch.getString("name") : "");
        editor.putInt("version", patch.has("version") ? patch.getInt("version") : 0);
        editor.putString("type", patch.has("type") ? patch.getString("type") : "");
        editor.putBoolean("enable", patch.has("enable") ? patch.getBoolean("enable") : false);
        editor.putBoolean("delayLoad", patch.has("delay") ? patch.getBoolean("delay") : false);
        editor.putString("url", patch.has("url") ? patch.getString("url") : "");
        // The JSON keys "sysVersion" and "deviceInfo" used above are read first, with "system" and
        // "device" as alternatives, and checkNeedDownloadPatch reads these saved keys.
        editor.putString("sysVersion", patch.has("sysVersion") ? patch.getString("sysVersion") : (patch.has("system") ? patch.getString("system") : ""));
        editor.putString("deviceInfo", patch.has("deviceInfo") ? patch.getString("deviceInfo") : (patch.has("device") ? patch.getString("device") : ""));
        editor.putString("process", patch.has("process") ? patch.getString("process") : "");
        editor.putString("appVersion", patch.has("appVersion") ? patch.getString("appVersion") : "");
        editor.putString("revision", patch.has("revision") ? patch.getString("revision") : "");
        editor.putString("crashKey", patch.has("crashKey") ? patch.getString("crashKey") : "");
        editor.putLong("size", patch.has("size") ? patch.getLong("size") : 0L);
        // Both crash counters go back to zero on every run that selects a patch, even when the
        // same patch is chosen again.
        editor.putInt("injectCrashCount", 0);
        editor.putInt("patchCrashCount", 0);
        editor.putInt("curDexPatchIndex", index);
      }
      // The count and the merged list are written even when no patch was selected.
      editor.putInt("dexPatchConfigCount", count);
      editor.putString("dexPatchConfigList", patchArray.toString());
      editor.commit();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The checks run in a fixed order, and the method returns at the first failure after logging it.
   * Files are touched only after every saved field passes.
   */
  @TargetApi(11)
  public static void checkNeedDownloadPatch(QQAppInterface app)
  {
    QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch start...");
    try
    {
      SharedPreferences preferences = BaseApplicationImpl.getApplication().getSharedPreferences("sp_dex_patch", 4);
      if (!preferences.getBoolean("enable", false))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch enable is false");
        return;
      }
      String appVersion = preferences.getString("appVersion", "");
      if ((TextUtils.isEmpty(appVersion)) || (!appVersion.equals(ApkUtils.getVersionName(BaseApplicationImpl.getContext()) + "." + ApkUtils.getVersionCode(BaseApplicationImpl.getContext()))))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch app version not match");
        return;
      }
      if (!"189912".equals(preferences.getString("revision", "")))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch revision not match");
        return;
      }
      String sysVersion = preferences.getString("sysVersion", "");
      // These are the same substring tests parsePatchConfig applies, but here on the saved values,
      // which may have come from the "system" or "device" keys.
      if ((!TextUtils.isEmpty(sysVersion)) && (!sysVersion.contains(String.valueOf(Build.VERSION.SDK_INT))))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch system version not match");
        return;
      }
      String deviceInfo = preferences.getString("deviceInfo", "");
      if ((!TextUtils.isEmpty(deviceInfo)) && ((!deviceInfo.contains(Build.BRAND)) || (!deviceInfo.contains(Build.MODEL))))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch device not match");
        return;
      }
      String name = preferences.getString("name", "");
      if (TextUtils.isEmpty(name))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch patch name is empty");
        return;
      }
      String url = preferences.getString("url", "");
      if (TextUtils.isEmpty(url))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch patch url is empty");
        return;
      }
      long size = preferences.getLong("size", 0L);
      if (size <= 0L)
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch patch size is 0");
        return;
      }
      PatchDownloadManager downloadManager = (PatchDownloadManager)app.getManager(119);
      // The path always uses the dex folder, whatever the saved "type" is.
      String patchPath = SystemUtil.BASE_PATH + "hotpatch" + File.separator + "dex" + File.separator + name;
      File patchFile = new File(patchPath);
      if (!isInsideDir(new File(SystemUtil.BASE_PATH + "hotpatch" + File.separator + "dex"), patchFile))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch patch name is invalid");
        return;
      }
      // A file whose length equals the saved size is taken as fully downloaded and only verified.
      if ((patchFile.exists()) && (patchFile.length() == size))
      {
        QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch only need to verify patch");
        downloadManager.verifyPatch(patchPath, "dex");
        return;
      }
      // A file of any other length is deleted first, so the new download does not start from a
      // partial or outdated file.
      if (patchFile.exists())
        patchFile.delete();
      QLog.d("PatchInfoManager", 1, "checkNeedDownloadPatch need to download patch again");
      downloadManager.downloadPatch(name, url, "dex", size, 0);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
