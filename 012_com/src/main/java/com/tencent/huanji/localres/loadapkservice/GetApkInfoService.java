/*
 * Runs as a bound Android service that reads package details from APK files on disk and answers
 * clients over a Messenger. Each request carries a replyTo Messenger and an arg1 tag, and every
 * reply echoes that tag back with a numeric kind: 2 for one APK's details, 3 for a scan's overall
 * result and 4 for a single-file lookup. Parsed results are kept in a synchronized in-memory map
 * keyed by path, size and modification time, and are also written to a LocalApkTable. On creation
 * the map is filled from that table, so a file that has not changed since an earlier run is
 * answered without being parsed again. Directory scans also drop map entries and table rows for
 * files that no longer turn up.
 */
package com.tencent.huanji.localres.loadapkservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.table.LocalApkTable;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.utils.ApkUtil;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mqq.app.MobileQQ;

import unnamed.ApkInfoHandler;

public class GetApkInfoService extends Service
{
  /**
   * Set in onCreate before initCache runs, because initCache passes getInstance() to the message
   * handler.
   */
  public static GetApkInfoService instance;
  public static final String TAG = GetApkInfoService.class.getSimpleName();
  /**
   * Keys have the form path + size + time, built by makeCacheKey or getCacheKey, so a changed file
   * gets a new key and misses the cache.
   */
  public Map<String, LocalApkInfo> apkInfoCache = Collections.synchronizedMap(new HashMap());
  public String[] apkExtensions = { "apk", "APK" };
  public LocalApkTable apkTable;
  public Messenger messenger;
  /**
   * Holds the APK path only while scanApkFiles is calling parseApkInfo, and is null otherwise.
   */
  public String sourceDir;
  /**
   * Kept so onDestroy can stop the looper that the Messenger's handler runs on.
   */
  private HandlerThread handlerThread;
  
  // Cache key combines file path, size and modification time
  public String getCacheKey(LocalApkInfo paramLocalApkInfo)
  {
    // Rows without a file path produce a null key.
    if (TextUtils.isEmpty(paramLocalApkInfo.mLocalFilePath)) {
      return null;
    }
    return paramLocalApkInfo.mLocalFilePath + paramLocalApkInfo.occupySize + paramLocalApkInfo.mLastModified;
  }
  
  public static GetApkInfoService getInstance()
  {
    return instance;
  }
  
  /**
   * Uses the same format as getCacheKey, so lookups match entries loaded from the table:
   * "/sdcard/a.apk", 5000, 42 gives "/sdcard/a.apk500042".
   */
  public String makeCacheKey(String paramString, long paramLong1, long paramLong2)
  {
    return paramString + paramLong1 + paramLong2;
  }
  
  public void sendMessage(Messenger paramMessenger, int paramInt1, int paramInt2, Bundle paramBundle)
  {
    // The message kind is the reply code (2, 3 or 4), arg1 is the caller's tag, and arg2 is always
    // 0.
    Message localMessage = Message.obtain(null, paramInt1, paramInt2, 0);
    localMessage.setData(paramBundle);
    try
    {
      paramMessenger.send(localMessage);
    }
    catch (RemoteException localRemoteException)
    {
      // A failed send, for example when the client's process has gone, is logged and the reply is
      // lost; the caller is not told.
      localRemoteException.printStackTrace();
    }
  }
  
  @Override
  public IBinder onBind(Intent paramIntent)
  {
    // The messenger is created in initCache during onCreate, so it exists before any bind is
    // handled.
    return this.messenger.getBinder();
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
    initCache();
  }
  
  @Override
  public void onDestroy()
  {
    if (this.handlerThread != null) {
      // Quitting the looper stops the handler thread, and messages still waiting in its queue are
      // not processed.
      this.handlerThread.quit();
    }
    super.onDestroy();
  }
  
  /**
   * Does a linear search over values, because the map is keyed by path plus size and time rather
   * than by path alone.
   */
  private boolean containsPath(Map<String, LocalApkInfo> paramMap, String paramString)
  {
    for (LocalApkInfo localLocalApkInfo : paramMap.values()) {
      if (TextUtils.equals(localLocalApkInfo.mLocalFilePath, paramString)) {
        return true;
      }
    }
    return false;
  }
  
  public void replyApkInfo(LocalApkInfo paramLocalApkInfo, Message paramMessage)
  {
    Bundle localBundle = toBundle(paramLocalApkInfo);
    sendMessage(paramMessage.replyTo, 2, paramMessage.arg1, localBundle);
  }
  
  public void replyResult(int paramInt, Message paramMessage)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("result", paramInt);
    sendMessage(paramMessage.replyTo, 3, paramMessage.arg1, localBundle);
  }
  
  public void scanDirs(Message paramMessage)
  {
    // Collects every APK found in this scan from both directory lists, and is used later to decide
    // which cached entries are stale.
    Map localMap = Collections.synchronizedMap(new HashMap());
    ArrayList<String> localArrayList1 = paramMessage.getData().getStringArrayList("indirs");
    ArrayList<String> localArrayList2 = paramMessage.getData().getStringArrayList("exdirs");
    // The flag passed here is stored as mIsInternalDownload, true for "indirs" and false for
    // "exdirs", and it decides which cached entries each pruning pass below may remove.
    scanApkFiles(localArrayList1, true, paramMessage, localMap);
    scanApkFiles(localArrayList2, false, paramMessage, localMap);
    // The result is 0 when at least one APK was found in either list and -1 otherwise; it is sent
    // before the cache is pruned.
    if (!localMap.isEmpty()) {
      replyResult(0, paramMessage);
    } else {
      replyResult(-1, paramMessage);
    }
    // Drop cached entries of the scanned kind whose files were not found in this scan
    if ((localArrayList1 != null) && (!localArrayList1.isEmpty()))
    {
      Iterator localIterator = this.apkInfoCache.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        String str = (String)localEntry.getKey();
        LocalApkInfo localLocalApkInfo = (LocalApkInfo)localEntry.getValue();
        if ((localLocalApkInfo.mIsInternalDownload) && (!localMap.containsKey(str)))
        {
          localIterator.remove();
          // If the same path was found with a new size or time, scanApkFiles has already replaced
          // its row, so deleting by path here would remove the fresh row.
          if (!containsPath(localMap, localLocalApkInfo.mLocalFilePath)) {
            this.apkTable.deleteByFilePath(localLocalApkInfo.mLocalFilePath);
          }
        }
      }
    }
    if ((localArrayList2 != null) && (!localArrayList2.isEmpty()))
    {
      Iterator localIterator = this.apkInfoCache.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        String str = (String)localEntry.getKey();
        LocalApkInfo localLocalApkInfo = (LocalApkInfo)localEntry.getValue();
        if ((!localLocalApkInfo.mIsInternalDownload) && (!localMap.containsKey(str)))
        {
          localIterator.remove();
          if (!containsPath(localMap, localLocalApkInfo.mLocalFilePath)) {
            this.apkTable.deleteByFilePath(localLocalApkInfo.mLocalFilePath);
          }
        }
      }
    }
  }
  
  public int scanApkFiles(List<String> paramList, boolean paramBoolean, Message paramMessage, Map<String, LocalApkInfo> paramMap)
  {
    // The returned count covers both cache hits and newly parsed files; files that fail to parse
    // are not counted.
    Object localObject = listApkFiles(paramList);
    int j = 0;
    int i = j;
    if (localObject != null)
    {
      i = j;
      if (!((List)localObject).isEmpty())
      {
        Iterator localIterator = ((List)localObject).iterator();
        for (;;)
        {
          i = j;
          if (!localIterator.hasNext()) {
            break;
          }
          localObject = (String)localIterator.next();
          // A cache hit needs an exact match on path, size and modification time; any change to
          // the file forces a new parse.
          long[] arrayOfLong = getFileSizeAndTime((String)localObject);
          String str = makeCacheKey((String)localObject, arrayOfLong[0], arrayOfLong[1]);
          LocalApkInfo localLocalApkInfo = (LocalApkInfo)this.apkInfoCache.get(str);
          if (localLocalApkInfo != null)
          {
            j += 1;
            paramMap.put(str, localLocalApkInfo);
            // Each file found sends its own kind-2 reply while the scan is still running, before
            // the kind-3 result from scanDirs.
            replyApkInfo(localLocalApkInfo, paramMessage);
          }
          else
          {
            this.sourceDir = ((String)localObject);
            localLocalApkInfo = parseApkInfo((String)localObject);
            this.sourceDir = null;
            if (localLocalApkInfo != null)
            {
              // Size, time and the internal flag come from the scan rather than the parser, so the
              // stored entry gives the same key as the lookup above.
              localLocalApkInfo.occupySize = arrayOfLong[0];
              localLocalApkInfo.mLastModified = arrayOfLong[1];
              localLocalApkInfo.mIsInternalDownload = paramBoolean;
              paramMap.put(str, localLocalApkInfo);
              this.apkInfoCache.put(str, localLocalApkInfo);
              // Saved to the table so that the next start of the service can fill the cache again;
              // a row left from an older version of this file is replaced.
              this.apkTable.deleteByFilePath((String)localObject);
              this.apkTable.insertApkInfo(localLocalApkInfo);
              j += 1;
              replyApkInfo(localLocalApkInfo, paramMessage);
            }
            else if (paramBoolean)
            {
              // Unparseable internal downloads are removed
              localObject = new File((String)localObject);
              if (((File)localObject).exists()) {
                ((File)localObject).delete();
              }
            }
          }
        }
      }
    }
    return i;
  }
  
  public List<String> listApkFiles(List<String> paramList)
  {
    List<String> localList;
    // A null directory list returns null, which scanApkFiles treats the same as an empty list.
    if (paramList == null)
    {
      localList = null;
    }
    else
    {
      localList = new ArrayList();
      try
      {
        Iterator<String> localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
          // Directories are searched recursively for both lowercase and uppercase "apk"
          // extensions.
          List localList2 = FileUtil.listFilesRecursive(localIterator.next(), Arrays.asList(this.apkExtensions));
          if ((localList2 != null) && (!localList2.isEmpty())) {
            localList.addAll(localList2);
          }
        }
      }
      catch (Throwable localThrowable)
      {
        // An exception stops the remaining directories, but files already collected are still
        // returned.
        localThrowable.printStackTrace();
      }
    }
    return localList;
  }
  
  public long[] getFileSizeAndTime(String paramString)
  {
    // Index 0 is the size in bytes and index 1 is the modification time; for a file that cannot be
    // opened both stay 0.
    long[] arrayOfLong = { 0L, 0L };
    File localFile = new File(paramString);
    long l = localFile.length();
    // Fall back to the stream's available byte count when the file reports no length
    if (l <= 0L)
    {
      FileInputStream localFileInputStream = null;
      try
      {
        localFileInputStream = new FileInputStream(localFile);
        l = localFileInputStream.available();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        if (localFileInputStream != null) {
          try
          {
            localFileInputStream.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        }
      }
    }
    arrayOfLong[0] = l;
    // When the file is missing, File.lastModified returns 0, so the time part of the key is 0.
    arrayOfLong[1] = localFile.lastModified();
    return arrayOfLong;
  }
  
  public void handleApkInfoRequest(Message paramMessage)
  {
    // The "isinternal" flag only tags a freshly parsed result; a cached entry keeps the flag it
    // was stored with.
    String str = paramMessage.getData().getString("apkpath");
    int i = paramMessage.getData().getInt("actionid");
    boolean bool = paramMessage.getData().getBoolean("isinternal");
    long[] arrayOfLong = getFileSizeAndTime(str);
    String str2 = makeCacheKey(str, arrayOfLong[0], arrayOfLong[1]);
    LocalApkInfo localLocalApkInfo = (LocalApkInfo)this.apkInfoCache.get(str2);
    if (localLocalApkInfo == null)
    {
      // A cache miss is parsed, but the result is neither added to apkInfoCache nor saved to the
      // table.
      localLocalApkInfo = parseApkInfo(str);
      if (localLocalApkInfo != null)
      {
        localLocalApkInfo.occupySize = arrayOfLong[0];
        localLocalApkInfo.mLastModified = arrayOfLong[1];
        localLocalApkInfo.mIsInternalDownload = bool;
      }
    }
    replyAction(i, str, localLocalApkInfo, paramMessage);
  }
  
  public LocalApkInfo parseApkInfo(String paramString)
  {
    LocalApkInfo localLocalApkInfo = null;
    QHuanjiAppInterface.getInstance();
    PackageManager localPackageManager = MobileQQ.getContext().getBaseContext().getPackageManager();
    PackageInfo localPackageInfo;
    try
    {
      // Signatures are requested so the signature branch below can hash them.
      localPackageInfo = localPackageManager.getPackageArchiveInfo(paramString, PackageManager.GET_SIGNATURES);
      // A null result means the package manager could not read the file as an APK, and the caller
      // receives null.
      if (localPackageInfo == null) {
        return localLocalApkInfo;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return localLocalApkInfo;
    }
    localLocalApkInfo = new LocalApkInfo();
    ApplicationInfo localApplicationInfo = localPackageInfo.applicationInfo;
    // Pointing both source dirs at the archive lets getApplicationLabel below load the label from
    // the APK's own resources.
    localApplicationInfo.sourceDir = paramString;
    localApplicationInfo.publicSourceDir = paramString;
    localLocalApkInfo.mAppIconRes = localApplicationInfo.icon;
    localLocalApkInfo.mPackageName = localApplicationInfo.packageName;
    localLocalApkInfo.mVersionCode = localPackageInfo.versionCode;
    localLocalApkInfo.mVersionName = localPackageInfo.versionName;
    localLocalApkInfo.mIsSelect = false;
    localLocalApkInfo.mLocalFilePath = paramString;
    if ((localPackageInfo.signatures != null) && (localPackageInfo.signatures.length > 0)) {
      // Only the last signature in the array is hashed; an APK with no signatures gets an empty
      // string instead.
      localLocalApkInfo.signature = MD5.toMD5(localPackageInfo.signatures[(localPackageInfo.signatures.length - 1)].toCharsString());
    } else {
      localLocalApkInfo.signature = "";
    }
    String str = localApplicationInfo.packageName;
    QHuanjiAppInterface.getInstance();
    // The gray code is read only for packages other than the host app itself; otherwise
    // mGrayVersionCode is left unset.
    if (!TextUtils.equals(str, MobileQQ.getContext().getPackageName())) {
      localLocalApkInfo.mGrayVersionCode = ApkUtil.getGrayCode(localPackageManager, paramString);
    }
    CharSequence localCharSequence = localPackageManager.getApplicationLabel(localApplicationInfo);
    // When no label is available, a fixed fallback name is used.
    localLocalApkInfo.mAppName = (localCharSequence == null ? "\u672a\u77e5" : localCharSequence.toString());
    return localLocalApkInfo;
  }
  
  public void replyAction(int paramInt, String paramString, LocalApkInfo paramLocalApkInfo, Message paramMessage)
  {
    Bundle localBundle;
    // A null info, meaning the file was unreadable or not an APK, gives result -1 with no detail
    // fields.
    if (paramLocalApkInfo != null)
    {
      localBundle = toBundle(paramLocalApkInfo);
      localBundle.putInt("result", 0);
    }
    else
    {
      localBundle = new Bundle();
      localBundle.putInt("result", -1);
    }
    // The action id and path are echoed so the client can match this kind-4 reply to its request.
    localBundle.putInt("actionid", paramInt);
    localBundle.putString("apkpath", paramString);
    sendMessage(paramMessage.replyTo, 4, paramMessage.arg1, localBundle);
  }
  
  public Bundle toBundle(LocalApkInfo paramLocalApkInfo)
  {
    // The keys must match fromBundle exactly; mIsSelect is not carried over.
    Bundle localBundle = new Bundle();
    localBundle.putInt("iconres", paramLocalApkInfo.mAppIconRes);
    localBundle.putString("pkgname", paramLocalApkInfo.mPackageName);
    localBundle.putInt("vercode", paramLocalApkInfo.mVersionCode);
    localBundle.putString("vername", paramLocalApkInfo.mVersionName);
    localBundle.putString("filepath", paramLocalApkInfo.mLocalFilePath);
    localBundle.putString("signature", paramLocalApkInfo.signature);
    localBundle.putInt("grayvercode", paramLocalApkInfo.mGrayVersionCode);
    localBundle.putString("appname", paramLocalApkInfo.mAppName);
    localBundle.putLong("occupysize", paramLocalApkInfo.occupySize);
    localBundle.putLong("lastmodified", paramLocalApkInfo.mLastModified);
    localBundle.putBoolean("isinternal", paramLocalApkInfo.mIsInternalDownload);
    return localBundle;
  }
  
  public void initCache()
  {
    // Set up first so that it is ready before the table is read and the handler thread is started.
    ExceptionCatcher.getInstance().init(getApplicationContext());
    this.apkTable = new LocalApkTable();
    Object localObject = this.apkTable.getAllApkInfos().iterator();
    while (((Iterator)localObject).hasNext())
    {
      LocalApkInfo localLocalApkInfo = (LocalApkInfo)((Iterator)localObject).next();
      // Rows from the table are keyed the same way as scan lookups, so files that have not changed
      // since the last run are cache hits.
      this.apkInfoCache.put(getCacheKey(localLocalApkInfo), localLocalApkInfo);
    }
    localObject = new HandlerThread("getapkinfo");
    ((HandlerThread)localObject).start();
    this.handlerThread = (HandlerThread)localObject;
    // Messages sent to this Messenger are handled on the "getapkinfo" thread, so parsing and
    // scanning stay off the main thread.
    this.messenger = new Messenger(new ApkInfoHandler(((HandlerThread)localObject).getLooper(), getInstance()));
  }
  
  /**
   * Rebuilds on the client side what toBundle packed; a key that is absent reads as 0, false or
   * null.
   */
  public static LocalApkInfo fromBundle(Bundle paramBundle)
  {
    LocalApkInfo localLocalApkInfo = new LocalApkInfo();
    localLocalApkInfo.mAppIconRes = paramBundle.getInt("iconres");
    localLocalApkInfo.mPackageName = paramBundle.getString("pkgname");
    localLocalApkInfo.mVersionCode = paramBundle.getInt("vercode");
    localLocalApkInfo.mVersionName = paramBundle.getString("vername");
    localLocalApkInfo.mLocalFilePath = paramBundle.getString("filepath");
    localLocalApkInfo.signature = paramBundle.getString("signature");
    localLocalApkInfo.mGrayVersionCode = paramBundle.getInt("grayvercode");
    localLocalApkInfo.mAppName = paramBundle.getString("appname");
    localLocalApkInfo.occupySize = paramBundle.getLong("occupysize");
    localLocalApkInfo.mLastModified = paramBundle.getLong("lastmodified");
    localLocalApkInfo.mIsInternalDownload = paramBundle.getBoolean("isinternal");
    return localLocalApkInfo;
  }
}
