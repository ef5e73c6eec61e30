/*
 * Finds APK files on storage by sending directory lists to GetApkInfoService through a Messenger,
 * with replies arriving on a main-looper handler. Loaded entries are cached in two synchronized
 * maps, one for internal and one for external downloads, keyed by package name, version code and
 * gray version code. The constructor binds the service at once, and sendMessage rebinds instead of
 * sending when no binding exists. scanApkDirs starts a background runnable only when no load is
 * running, and it raises sessionId, which travels as arg1 on every request. Results are passed on
 * to registered callbacks through the notify methods.
 */
package com.tencent.huanji.localres.model;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.BaseManager;
import com.tencent.huanji.localres.loadapkservice.GetApkInfoService;
import com.tencent.huanji.utils.ApkStorageSelectorUtil;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.fillscan.FileScanFactorsTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mqq.app.MobileQQ;

import unnamed.LoadApkRunnable;
import unnamed.LoaderServiceConnection;
import unnamed.NotifyApkLoadedRunnable;
import unnamed.NotifyInstallResultRunnable;
import unnamed.NotifyLoadFinishedRunnable;
import unnamed.RetryBindRunnable;

public class LocalApkLoader extends BaseManager
{
  public static final String TAG = LocalApkLoader.class.getSimpleName();
  public boolean isLoading;
  /**
   * Keys come from buildCacheKey. removeFromCache picks this map or externalApkMap by the entry's
   * mIsInternalDownload.
   */
  public Map internalApkMap = Collections.synchronizedMap(new HashMap());
  public Map externalApkMap = Collections.synchronizedMap(new HashMap());
  public int sessionId;
  public int loadType;
  public int progress;
  public ServiceConnection serviceConnection;
  public final Messenger replyMessenger;
  public Messenger serviceMessenger;
  public boolean isBound;
  /**
   * Set by sendMessage when a request could not be sent because the service was not bound.
   */
  public boolean pendingRebind;
  /**
   * Reset to 0 after a bind call returns normally; after two failed attempts in a row no further
   * retry is scheduled.
   */
  public int bindRetryCount;

  public LocalApkLoader() {
    this.serviceConnection = new LoaderServiceConnection(this);

    // The reply handler runs on the main looper, and this messenger is attached as replyTo on
    // every outgoing message.
    this.replyMessenger = new Messenger(new LocalApkLoader$receiverHandler(Looper.getMainLooper(), this));

    bindApkService();
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    super.finalize();
    // Runs only when the collector finalizes this object, so the binding lasts until then unless
    // unbindApkService is called earlier.
    unbindApkService();
  }

  public void scanApkDirs(int scanType)
  {
    // A call made while isLoading is true is ignored, so sessionId and loadType change once per
    // accepted scan.
    if (!this.isLoading) {
      this.isLoading = true;
      this.progress = 0;
      this.sessionId += 1;
      this.loadType = scanType;
      TemporaryThreadManager.getInstance().start(new LoadApkRunnable(this, scanType));
    }
  }

  public boolean fileExists(String filePath) {
    boolean exists = false;
    // A null or empty path returns false without touching the file system.
    if (!TextUtils.isEmpty(filePath)) {
      exists = new File(filePath).exists();
    }
    return exists;
  }

  public void cacheApkInfo(LocalApkInfo apkInfo) {
    if (apkInfo != null) {
      String cacheKey = buildCacheKey(apkInfo.mPackageName, apkInfo.mVersionCode, apkInfo.mGrayVersionCode);
      this.internalApkMap.put(cacheKey, apkInfo);
    }
  }

  /**
   * Returns false for a null entry or a failed delete, and true when there is nothing to delete,
   * that is, an empty path or an already missing file.
   */
  public boolean deleteLocalFile(LocalApkInfo apkInfo) {
    boolean deleted = false;
    if (apkInfo == null) {
      return deleted;
    }
    if (!TextUtils.isEmpty(apkInfo.mLocalFilePath)) {
      File file = new File(apkInfo.mLocalFilePath);
      if (file.exists()) {
        return file.delete();
      }
    }
    return true;
  }

  public void removeFromCache(LocalApkInfo apkInfo) {
    if (apkInfo != null) {
      String cacheKey = buildCacheKey(apkInfo.mPackageName, apkInfo.mVersionCode, apkInfo.mGrayVersionCode);
      // The key is null for an empty package name; a synchronized HashMap accepts a null key, so
      // such an entry can still be removed.
      if (apkInfo.mIsInternalDownload)
        this.internalApkMap.remove(cacheKey);
      else
        this.externalApkMap.remove(cacheKey);
    }
  }

  // Compares the apk file against the installed package to decide whether it is already installed or an update
  public void updateInstallState(LocalApkInfo apkInfo) {
    // A null apkInfo throws NullPointerException here. When the package is not installed at all,
    // both flags are cleared.
    LocalApkInfo installedInfo = ApkManager.getInstance().getApkInfo(apkInfo.mPackageName);
    if (installedInfo == null) {
      apkInfo.mInstall = false;
      apkInfo.mIsUpdateApk = false;
    } else if (apkInfo.mVersionCode < installedInfo.mVersionCode) {
      // A file older than the installed version counts as installed, not as an update.
      apkInfo.mInstall = true;
      apkInfo.mIsUpdateApk = false;
    } else if (apkInfo.mVersionCode > installedInfo.mVersionCode) {
      apkInfo.mInstall = false;
      apkInfo.mIsUpdateApk = true;
    }
    else if ((apkInfo.mGrayVersionCode == 0) || (installedInfo.mGrayVersionCode == 0)) {
      // Gray codes are only compared when version codes tie. Example: file gray 0 and installed
      // gray 0 means installed, but file gray 0 and installed gray 5 marks the file as an update.
      if ((apkInfo.mGrayVersionCode == 0) && (installedInfo.mGrayVersionCode == 0)) {
        apkInfo.mInstall = true;
        apkInfo.mIsUpdateApk = false;
      } else {
        apkInfo.mInstall = false;
        apkInfo.mIsUpdateApk = true;
      }
    } else if (apkInfo.mGrayVersionCode > installedInfo.mGrayVersionCode) {
      apkInfo.mInstall = false;
      apkInfo.mIsUpdateApk = true;
    } else {
      // Reached when both gray codes are non-zero and the file's is equal or lower, for example 5
      // against 5.
      apkInfo.mInstall = true;
      apkInfo.mIsUpdateApk = false;
    }
  }

  public ArrayList getScanDirs(int dirType)
  {
    // Type 1 puts FileUtil's APK directory first, then adds each selector directory that differs
    // from it. Type 2 uses the scan table's type-0 directories, and any other type yields an empty
    // list.
    ArrayList dirs = new ArrayList();
    if (dirType == 1) {
      String apkDir = FileUtil.getApkDir();

      if (!TextUtils.isEmpty(apkDir)) {
        dirs.add(apkDir);
      }
      Iterator iterator = ((List) ApkStorageSelectorUtil.apkDirs).iterator();
      while (iterator.hasNext()) {
        String dir = (String)iterator.next();
        if (!dir.equals(apkDir)) {
          dirs.add(dir);
        }
      }
    } else if (dirType == 2) {
      Object scanPaths = FileScanFactorsTable.getDirsByType(0);
      List pathList = Arrays.asList((Object[])scanPaths);
      if (!pathList.isEmpty()) {
        dirs.addAll(pathList);
      }
    }
    return dirs;
  }

  /**
   * Builds the same string as LocalApkInfo.getLocalApkInfoKey, so cache keys match equality keys.
   * Example: "com.example.app", 12, 0 gives "com.example.app120".
   */
  public String buildCacheKey(String packageName, int versionCode, int grayVersionCode) {
    if (TextUtils.isEmpty(packageName)) {
      return null;
    }
    return packageName + versionCode + grayVersionCode;
  }

  public void bindApkService()
  {
    try {
      QHuanjiAppInterface.getMobileQQ();
      MobileQQ.getContext().bindService(new Intent(MobileQQ.getContext(), GetApkInfoService.class), this.serviceConnection, 1);

      this.bindRetryCount = 0;
    } catch (Exception e) {
      e.printStackTrace();
      this.bindRetryCount += 1;
      // The first failure schedules one retry 500 ms later on the main looper; if that attempt
      // also fails the count reaches 2 and retries stop.
      if (this.bindRetryCount >= 2) {
        return;
      }
      new Handler(Looper.getMainLooper()).postDelayed(new RetryBindRunnable(this), 500L);
    }
  }

  public void unbindApkService()
  {
    // The isBound check keeps unbindService from being called for a connection that is not bound.
    if (this.isBound) {
      QHuanjiAppInterface.getMobileQQ();
      MobileQQ.getContext().unbindService(this.serviceConnection);

      this.isBound = false;
    }
  }

  public void sendMessage(int what, Bundle data)
  {
    Message message;
    // The message and its Bundle are not kept here, so the caller must send the request again once
    // the service is bound.
    if (!this.isBound) {
      this.pendingRebind = true;

      bindApkService();

      this.progress = 0;
      return;
    }
    // arg1 carries the current sessionId and arg2 is always 0.
    message = Message.obtain(null, what, this.sessionId, 0);
    message.setData(data);
    message.replyTo = this.replyMessenger;
    try {
      this.serviceMessenger.send(message);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Bit 0x1 adds internal directories under "indirs" and bit 0x2 adds external ones under
   * "exdirs". apkType 3 does both. The matching cache map is cleared before the request goes out
   * as message 2.
   */
  public void reloadApkInfos(int apkType) {
    Bundle bundle = new Bundle();

    if ((apkType & 0x1) != 0) {
      bundle.putStringArrayList("indirs", getScanDirs(1));

      if (!this.internalApkMap.isEmpty())
        this.internalApkMap.clear();
    }
    if ((apkType & 0x2) != 0) {
      bundle.putStringArrayList("exdirs", getScanDirs(2));

      if (!this.externalApkMap.isEmpty())
        this.externalApkMap.clear();
    }
    sendMessage(2, bundle);
  }

  public void notifyApkLoaded(LocalApkInfo apkInfo) {
    // Delivery to callbacks goes through BaseManager.registerCaller, here and in the two notify
    // methods below.
    registerCaller(new NotifyApkLoadedRunnable(this, apkInfo));
  }

  public void notifyLoadFinished(int resultCode) {
    registerCaller(new NotifyLoadFinishedRunnable(this, resultCode));
  }

  public void notifyInstallResult(int actionId, String apkPath, LocalApkInfo apkInfo) {
    registerCaller(new NotifyInstallResultRunnable(this, actionId, apkPath, apkInfo));
  }
}
