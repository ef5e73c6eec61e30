/*
 * Singleton that tracks live Downloader objects in two concurrent maps, one reached through
 * getDownloader and one through the app-downloader methods, which PackageInstallReceiver reads.
 * Creating the instance registers that receiver for package add, remove and replace broadcasts and
 * starts an updater thread that is handed this manager. Static helpers work out a download's state
 * or cancel it, using the live downloader when there is one and the download database otherwise.
 * After initListener registers the singleton with NetworkState, each connectivity change pauses or
 * resumes every tracked downloader according to the network type and its wifi-only flags.
 */
package com.tencent.open.download.api;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.base.AppUtil;
import com.tencent.open.base.LogUtility;
import com.tencent.component.common.NetworkState;
import com.tencent.open.download.WebViewDownloadListener;
import com.tencent.open.download.common.AppFeedListDownloadState;
import com.tencent.open.download.common.AppNotificationManager;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.download.common.PieceDownloadInfo;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PieceDownloadUpdater;

public class PieceDownloadManager
  implements NetworkState.NetworkStateListener
{
  /**
   * Created lazily by getInstance. initListener adds this field as the network listener, so
   * getInstance must have run before it.
   */
  private static PieceDownloadManager downloader = null;
  /**
   * Stays null until initListener runs, and until then getNetworkType reports -1.
   */
  private static NetworkState networkState = null;
  private final ConcurrentHashMap appDownloaders;
  public final String className = PieceDownloadManager.class.getName();
  public final String TAG = className;
  /**
   * Starts true and is changed only by onNetworkStateChanged.
   */
  private boolean connected = true;
  public final ConcurrentHashMap downloaders = new ConcurrentHashMap();
  private PackageInstallReceiver packageReceiver;
  private IntentFilter packageFilter = null;

  private PieceDownloadManager()
  {
    this.appDownloaders = new ConcurrentHashMap();
    this.packageReceiver = new PackageInstallReceiver();
    this.packageFilter = new IntentFilter();
    this.packageFilter.addDataScheme("package");
    this.packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
    this.packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
    this.packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
    CommonDataAdapter.getInstance().getContext().registerReceiver(this.packageReceiver, this.packageFilter);
    // The thread starts from inside the constructor, before getInstance has stored the new
    // instance in the static field.
    new Thread(new PieceDownloadUpdater(this), "PieceDownloadManager thread update").start();
  }

  /**
   * Returns the installed version code if the package exists. Otherwise it reads the version code
   * from the downloaded APK, whose path is built from the second argument and a file name derived
   * from the third. It returns 0 when neither is found or when any step throws.
   */
  private static int getAppVersionCode(String paramString1, String paramString2, String paramString3)
  {
    int i = 0;
    try
    {
      if (AppUtil.appIsExists(paramString1))
      {
        i = AppUtil.getApkVersonCode(paramString1);
      }
      else
      {
        String str = Downloader.getFilePath(paramString2, Downloader.getLocalfileName(paramString3), "");
        if (new File(str).exists())
          i = AppUtil.getApkVersonCodeFromApkFile(str);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return i;
  }

  /**
   * A live downloader is looked up first in the main map and then in the app map, and is stopped
   * and removed. Without one, the finished file and its ".temp" partial file are deleted, both
   * named from the first stored record's URL, and the records are dropped. The result is true
   * unless something throws.
   */
  public static boolean cancelDownload(String paramString1, String paramString2)
  {
    boolean bool2 = false;
    try
    {
      Downloader localDownloader = getInstance().getDownloader(paramString1);
      if (localDownloader == null)
        localDownloader = getInstance().getAppDownloader(paramString1);
      if (localDownloader != null)
      {
        localDownloader.stop();
        localDownloader.remove();
      }
      else
      {
        List localList = DownloadDBHelper.getInstance().getDownloadInfos(paramString1);
        if ((localList != null) && (localList.size() > 0))
        {
          String str = Downloader.getLocalfileName(((PieceDownloadInfo)localList.get(0)).downloadUrl);
          File localFile = new File(Downloader.getFilePath(paramString1, str, ""));
          if (localFile.exists())
            localFile.delete();
          localFile = new File(Downloader.getFilePath(paramString1, str, ".temp"));
          if (localFile.exists())
            localFile.delete();
          DownloadDBHelper.getInstance().deleteDownloadInfos(paramString1);
        }
      }
      if ((paramString2 != null) && (paramString2.trim().length() > 0))
      {
        // replace strips every "N", not only the leading one, so "N12" becomes "12".
        if (paramString2.startsWith("N"))
          paramString2 = paramString2.replace("N", "");
        // An id that belongs to this downloader is swapped for the downloader's own notifyId
        // before cancelling.
        if ((localDownloader != null) && (localDownloader.getNotifyIds().contains(paramString2)))
          paramString2 = localDownloader.notifyId;
        AppNotificationManager.getInstance().cancelNotification(paramString2);
      }
      bool2 = true;
    }
    catch (Exception localException)
    {
      bool2 = false;
    }
    return bool2;
  }

  /**
   * Status codes: an installed package gives 5 and also purges its records and both map entries. A
   * live downloader's state is passed through, except -1 to -4, which map to 3. Stored records
   * give 3 below 100 percent and 4 at 100 or more. Nothing known gives 1.
   */
  public static AppFeedListDownloadState getDownloadState(String paramString1, String paramString2)
  {
    AppFeedListDownloadState localState = new AppFeedListDownloadState();
    DownloadDBHelper localDownloadDBHelper = DownloadDBHelper.getInstance();
    if (AppUtil.appIsExists(paramString1))
    {
      localDownloadDBHelper.deleteDownloadInfos(paramString2);
      getInstance().downloaders.remove(paramString2);
      getInstance().appDownloaders.remove(paramString2);
      localState.status = 5;
    }
    else
    {
      Downloader localDownloader = getInstance().getDownloader(paramString2);
      if (localDownloader != null)
      {
        if ((localDownloader.getState() != -3) && (localDownloader.getState() != -1) && (localDownloader.getState() != -2) && (localDownloader.getState() != -4))
          localState.status = localDownloader.getState();
        else
          localState.status = 3;
        localState.progress = Downloader.getDownloadPercent(localDownloader.getTotalSize(), localDownloader.getCompleteSize());
        localState.phonyPercent = ((int)localDownloader.percent);
        // The extras string is split on commas, and repeated ids are added only once.
        String[] arrayOfString = localDownloader.getExtras().toString().split(",");
        int i = arrayOfString.length;
        for (int j = 0; j < i; j++)
        {
          String str = arrayOfString[j];
          if (!localState.sendTimes.contains(str))
            localState.sendTimes.add(str);
        }
      }
      else
      {
        List localList = localDownloadDBHelper.getDownloadInfos(paramString2);
        if ((localList != null) && (localList.size() > 0))
        {
          // l1 is the largest piece end position, taken as the total size, and l2 is the sum of
          // completed bytes. For pieces ending at 500 and 1000 with 500 and 250 done, 1000 and 750
          // are passed to getDownloadPercent.
          long l1 = 0L;
          long l2 = 0L;
          for (int j = 0; j < localList.size(); j++)
          {
            PieceDownloadInfo localPieceDownloadInfo = (PieceDownloadInfo)localList.get(j);
            l1 = Math.max(l1, localPieceDownloadInfo.endPos);
            l2 += localPieceDownloadInfo.completeSize;
          }
          int percent = localState.progress = Downloader.getDownloadPercent(l1, l2);
          for (int j = 0; j < localList.size(); j++)
          {
            for (String str : ((PieceDownloadInfo)localList.get(j)).sendTime.split(","))
            {
              if (!localState.sendTimes.contains(str))
                localState.sendTimes.add(str);
            }
          }
          // Only the first record's phonyPercent is used, parsed as a float and truncated, so
          // "42.7" becomes 42.
          localState.phonyPercent = Float.valueOf(((PieceDownloadInfo)localList.get(0)).phonyPercent).intValue();
          if (percent < 100)
            localState.status = 3;
          else
            localState.status = 4;
        }
        else
        {
          localState.status = 1;
        }
      }
    }
    return localState;
  }

  /**
   * Synchronized so that concurrent first calls build only one instance. The first call needs
   * CommonDataAdapter's context, because the constructor registers the receiver with it.
   */
  public static synchronized PieceDownloadManager getInstance()
  {
	  if(downloader == null)
		  downloader = new PieceDownloadManager();
	return downloader;
  }

  /**
   * Reuses the live downloader for the id, or builds a new one that reports to
   * WebViewDownloadListener; a new one is not added to any map here. When the mode argument is 2
   * and the stored URL differs from the given one, the download is paused and
   * DOWNLOAD_URL_CHANGED_ERROR is raised.
   */
  public static Downloader getOrCreateDownloader(String paramString1, String paramString2, String paramString3, int paramInt1, String paramString4, int paramInt2, String paramString5)
  {
    WebViewDownloadListener.getInstance();
    DownloadDBHelper localDownloadDBHelper = WebViewDownloadListener.getDownloadDBHelper();
    Downloader localDownloader = getInstance().getDownloader(paramString1);
    if (localDownloader == null)
    {
      localDownloader = new Downloader(paramString1, paramString2, paramString3, localDownloadDBHelper, paramString4, paramInt2, paramString5);
      localDownloader.setListener(WebViewDownloadListener.getInstance());
    }
    List localList = localDownloadDBHelper.getDownloadInfos(paramString1);
    if ((paramInt1 == 2) && (localList.size() > 0) && (!paramString2.equals(((PieceDownloadInfo)localList.get(0)).downloadUrl)))
    {
      localDownloader.pause();
      localDownloader.notifyEvent(Downloader.eventId.DOWNLOAD_URL_CHANGED_ERROR);
    }
    if (localList.size() > 0)
    {
      // Restores networkFlag from the first record's status, and percent from its phonyPercent
      // string, falling back to 0 when that string does not parse.
      localDownloader.networkFlag = ((PieceDownloadInfo)localList.get(0)).status;
      try
      {
        localDownloader.percent = Double.parseDouble(((PieceDownloadInfo)localList.get(0)).phonyPercent);
      }
      catch (Exception localException)
      {
        localDownloader.percent = 0.0D;
      }
    }
    return localDownloader;
  }

  /**
   * Works like getOrCreateDownloader but with a caller-supplied listener. A URL change is reported
   * through onDownloadWaiting, and downloadedSize and fileSize are rebuilt from the stored pieces
   * the same way getDownloadState sums them.
   */
  private static Downloader getOrCreateAppFeedListDownloader(String paramString1, String paramString2, String paramString3, int paramInt1, String paramString4, int paramInt2, String paramString5, DownloadListener paramDownloadListener)
  {
    DownloadDBHelper localDownloadDBHelper = DownloadDBHelper.getInstance();
    Downloader localDownloader = getInstance().getDownloader(paramString1);
    if (localDownloader == null)
    {
      localDownloader = new Downloader(paramString1, paramString2, paramString3, localDownloadDBHelper, paramString4, paramInt2, paramString5);
      if (paramDownloadListener != null)
        localDownloader.setListener(paramDownloadListener);
    }
    List localList = localDownloadDBHelper.getDownloadInfos(paramString1);
    if ((paramInt1 == 2) && (localList.size() > 0) && (!paramString2.equals(((PieceDownloadInfo)localList.get(0)).downloadUrl)))
    {
      localDownloader.pause();
      paramDownloadListener.onDownloadWaiting(localDownloader);
    }
    if (localList.size() > 0)
    {
      localDownloader.networkFlag = ((PieceDownloadInfo)localList.get(0)).status;
      try
      {
        localDownloader.percent = Double.parseDouble(((PieceDownloadInfo)localList.get(0)).phonyPercent);
      }
      catch (Exception localException)
      {
        localDownloader.percent = 0.0D;
      }
      long l1 = 0L;
      long l2 = 0L;
      for (int j = 0; j < localList.size(); j++)
      {
        PieceDownloadInfo localPieceDownloadInfo = (PieceDownloadInfo)localList.get(j);
        l1 = Math.max(l1, localPieceDownloadInfo.endPos);
        l2 += localPieceDownloadInfo.completeSize;
      }
      localDownloader.downloadedSize = l2;
      localDownloader.fileSize = l1;
    }
    return localDownloader;
  }

  /**
   * Returns 0 when no downloaded APK exists at the derived path.
   */
  public static int getApkVersionCode(String paramString1, String paramString2)
  {
    String str = Downloader.getFilePath(paramString1, Downloader.getLocalfileName(paramString2), "");
    int i = 0;
    if (new File(str).exists())
      i = AppUtil.getApkVersonCodeFromApkFile(str);
    return i;
  }

  public static int getNetworkType()
  {
    if (networkState != null)
      return networkState.getCurrentNetType();
    return -1;
  }

  /**
   * Only the first call registers; later calls do nothing, even with a different context.
   */
  public static void initListener(Context paramContext)
  {
    if (networkState == null)
    {
      networkState = NetworkState.get();
      networkState.register(paramContext);
      networkState.addListener(downloader);
    }
  }

  public final ConcurrentHashMap getAppDownloaders()
  {
    return this.appDownloaders;
  }

  public final Downloader getAppDownloader(String paramString)
  {
    return (Downloader)this.appDownloaders.get(paramString);
  }

  public final Downloader getDownloader(String paramString)
  {
    // Null is checked first because ConcurrentHashMap.get throws on a null key.
    return paramString == null ? null : (Downloader)this.downloaders.get(paramString);
  }

  public final Map<String, Downloader> getDownloaders()
  {
    return this.downloaders;
  }

  public final boolean isConnected()
  {
    return this.connected;
  }

  /**
   * Because the try wraps the whole loop, an exception from one downloader stops the rest from
   * being handled for this change.
   */
  @Override
  public final void onNetworkStateChanged(boolean paramBoolean)
  {
    this.connected = paramBoolean;
    try
    {
      for (Map.Entry localEntry : (Set<Map.Entry>)this.downloaders.entrySet())
      {
        Downloader localDownloader = (Downloader)localEntry.getValue();
        // On disconnect, each running, unfinished downloader is paused, and no start is tried.
        if (!paramBoolean)
        {
          autoStop(localDownloader, false);
          continue;
        }
        // Pause a running download when the network type has changed, then wait before resuming
        if ((localDownloader.networkType != getNetworkType()) && (localDownloader.isDownloading()))
        {
          // The new type is recorded so that the same downloader is not paused again for it. The
          // 6-second sleep blocks the thread delivering the network event, once for each
          // downloader paused this way.
          localDownloader.pause();
          localDownloader.networkType = getNetworkType();
          try
          {
            Thread.sleep(6000L);
          }
          catch (InterruptedException localInterruptedException1)
          {
            localInterruptedException1.printStackTrace();
            LogUtility.wns_e(this.className, "" + localInterruptedException1.getMessage());
          }
        }
        // Type 1 resumes any downloader that is idle, unfinished, not in state 6 and not in status
        // 1. Other types do the same unless networkFlag and wifiOnly are both 1, and such
        // downloaders are paused instead. The same rule is in autoStart.
        if ((networkState != null) && (networkState.isConnected()))
        {
          if (getNetworkType() == 1)
          {
            if ((!localDownloader.isDownloading()) && (!localDownloader.isFinished()) && (localDownloader.getState() != 6) && (localDownloader.status != 1))
              localDownloader.start();
            continue;
          }
          if ((localDownloader.networkFlag != 1) || (localDownloader.wifiOnly != 1))
          {
            if ((!localDownloader.isDownloading()) && (!localDownloader.isFinished()) && (localDownloader.getState() != 6) && (localDownloader.status != 1))
              localDownloader.start();
            continue;
          }
        }
        autoStop(localDownloader, false);
      }
    }
    catch (Exception localException)
    {
      LogUtility.wns_e(this.className, "onNetworkConnect:" + localException);
    }
  }

  /**
   * Finished downloaders and those in state 6 are left alone. With true, the download is paused,
   * removed and has its notification cancelled; with false, only a running download is paused.
   */
  private static void autoStop(Downloader paramDownloader, boolean paramBoolean)
  {
    if ((!paramDownloader.isFinished()) && (paramDownloader.getState() != 6))
    {
      if (paramBoolean)
      {
        paramDownloader.pause();
        paramDownloader.remove();
        AppNotificationManager.getInstance().cancelNotification(paramDownloader.notifyId);
      }
      else if (paramDownloader.isDownloading())
      {
        paramDownloader.pause();
      }
    }
  }

  /**
   * Starts the downloader under the same network rules as onNetworkStateChanged, and otherwise
   * pauses it through autoStop.
   */
  private static void autoStart(Downloader paramDownloader)
  {
    if ((networkState != null) && (networkState.isConnected()))
    {
      if (getNetworkType() == 1)
      {
        if ((!paramDownloader.isDownloading()) && (!paramDownloader.isFinished()) && (paramDownloader.getState() != 6) && (paramDownloader.status != 1))
          paramDownloader.start();
        return;
      }
      if ((paramDownloader.networkFlag != 1) || (paramDownloader.wifiOnly != 1))
      {
        if ((!paramDownloader.isDownloading()) && (!paramDownloader.isFinished()) && (paramDownloader.getState() != 6) && (paramDownloader.status != 1))
          paramDownloader.start();
        return;
      }
    }
    autoStop(paramDownloader, false);
  }

  /**
   * The first downloader stored under a key is kept; a later one with the same key is ignored.
   */
  public final void putDownloader(String paramString, Downloader paramDownloader)
  {
    if (getDownloader(paramString) == null)
    {
      this.downloaders.put(paramString, paramDownloader);
    }
  }

  /** The network type for the updater thread: as getNetworkType. */
  public final int getNetworkType2()
  {
    return getNetworkType();
  }

  /** The running download tasks, keyed by app id (the downloaders map). */
  public final Map<String, Downloader> getDownloadTasks()
  {
    return this.downloaders;
  }

  /** Stops the app's download and takes it off the download list. */
  public final void cancelByAppId(String paramString)
  {
    Downloader localDownloader = getDownloader(paramString);
    if (localDownloader != null)
    {
      localDownloader.stop();
      this.downloaders.remove(paramString);
    }
  }

  /** Takes the app's task out of the app downloaders. */
  public final void removeTask(String paramString)
  {
    // The null guard matters because ConcurrentHashMap.remove throws on a null key.
    if (paramString != null)
      this.appDownloaders.remove(paramString);
  }

  public final void removeDownloader(String paramString)
  {
    this.downloaders.remove(paramString);
  }

  /**
   * Iterating while autoStop removes downloads is allowed by ConcurrentHashMap's weakly consistent
   * iterators. Each unfinished downloader is paused, removed and has its notification cancelled.
   */
  public final void stopAll()
  {
    for (Map.Entry localEntry : (Set<Map.Entry>)this.downloaders.entrySet())
    {
      autoStop((Downloader)localEntry.getValue(), true);
    }
  }

  public final void addAppDownloader(Downloader paramDownloader)
  {
    // ConcurrentHashMap.contains checks values, not keys. So the same object is not stored twice,
    // but a different downloader with the same key replaces the old one.
    if (!this.appDownloaders.contains(paramDownloader))
    {
    	this.appDownloaders.put(paramDownloader.key, paramDownloader);
    }
  }

  public final void removeAppDownloader(String paramString)
  {
    this.appDownloaders.remove(paramString);
  }
}
