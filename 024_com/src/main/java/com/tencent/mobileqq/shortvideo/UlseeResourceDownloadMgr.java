/*
 * Tracks one shared ulsee sdk download and fans its status out to registered listeners.
 * downloadSdk starts the download through the early-download handler only when the session status
 * is idle (0). Otherwise it just registers the caller to hear about the run already going. The
 * notifyDownload* methods move the status (1 started, 2 in progress, 3 done, 0 after failure or
 * error), record progress, and post a callback for each listener onto the main thread. Every
 * method that touches listeners or the session is synchronized on the class, so registration and
 * notification do not interleave.
 */
package com.tencent.mobileqq.shortvideo;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager;
import com.tencent.mobileqq.earlydownload.handler.UlseeSdkDownloadHandler;
import com.tencent.mobileqq.shortvideo.util.PtvFilterSoLoad$SVFilterDownloadSession;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.UlseeSdkStatusNotifyTask;

public class UlseeResourceDownloadMgr
{
  public static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Only the four synchronized notify methods, downloadSdk and removeListener touch this list, so
   * all access is serialized on the class lock.
   */
  private static ArrayList listeners = new ArrayList(2);
  private static PtvFilterSoLoad$SVFilterDownloadSession downloadSession = new PtvFilterSoLoad$SVFilterDownloadSession();
  
  /**
   * Returns true only when this call actually started a download. Joining a running download, and
   * every missing app, manager or handler case, return false. A non-null listener is registered in
   * both the start and the join paths.
   */
  public static synchronized boolean downloadSdk(QQAppInterface paramQQAppInterface, UlseeResourceDownloadMgr$UlseeSdkListener paramUlseeSdkListener)
  {
    if (paramQQAppInterface == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "doRealDownLoad[app == null]");
      }
      return false;
    }
    EarlyDownloadManager localManager = (EarlyDownloadManager)paramQQAppInterface.getManager(76);
    if (localManager != null)
    {
      UlseeSdkDownloadHandler localHandler = (UlseeSdkDownloadHandler)localManager.getHandler("qq.android.ulsee.sdk.v700");
      if (localHandler != null)
      {
        downloadSession.downloadHandler = localHandler;
        localHandler.preDownloadManual = true;
        // getAndAdd(0) is an atomic read of the status. Setting it to 1 before startDownload makes
        // concurrent callers join instead of starting a second download.
        if (downloadSession.status.getAndAdd(0) == 0)
        {
          if (QLog.isColorLevel()) {
            QLog.d("UlseeSdkManager", 2, "beginDownloadFilterSo [restartDownload]");
          }
          downloadSession.status.getAndSet(1);
          if (paramUlseeSdkListener != null) {
            listeners.add(paramUlseeSdkListener);
          }
          downloadSession.downloadHandler.startDownload(true);
          // The handler reference is cleared once the download is started. The next call sets it
          // again before checking status.
          downloadSession.downloadHandler = null;
          return true;
        }
        if (paramUlseeSdkListener != null) {
          listeners.add(paramUlseeSdkListener);
        }
        if (downloadSession.downloadHandler == null)
        {
          if (QLog.isColorLevel()) {
            QLog.d("UlseeSdkManager", 2, "beginDownloadFilterSo sUlseeDownload.sFilterDownloadHandler == null");
          }
          return false;
        }
        if (QLog.isColorLevel()) {
          QLog.d("UlseeSdkManager", 2, "beginDownloadFilterSo sUlseeDownload.sSVFilterDownload[status] = " + downloadSession.status.getAndAdd(0));
        }
        return false;
      }
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "doRealDownLoad[handlerUlsee == null]");
      }
      return false;
    }
    if (QLog.isColorLevel()) {
      QLog.d("UlseeSdkManager", 2, "doRealDownLoad[EarlyDownloadManager == null]");
    }
    return false;
  }
  
  public static synchronized void removeListener(UlseeResourceDownloadMgr$UlseeSdkListener paramUlseeSdkListener)
  {
    if ((paramUlseeSdkListener != null) && (listeners.contains(paramUlseeSdkListener))) {
      listeners.remove(paramUlseeSdkListener);
    }
  }
  
  /**
   * Callers hold the class lock; this method has none of its own. The listeners are copied to an
   * array first, so clearing the list does not disturb the loop. Any other kind (0 success, 1
   * failed, 2 error) empties the list, so each listener gets exactly one final event and must
   * register again for a new download. Note the task takes errCode before progress, the reverse of
   * this method's parameters.
   */
  private static void notifyListeners(int paramInt1, int paramInt2, int paramInt3)
  {
    if (QLog.isColorLevel()) {
      QLog.i("UlseeSdkManager", 2, "UlseeSdkStatusNotify: kind=" + paramInt1 + " progress=" + paramInt2 + " errCode=" + paramInt3);
    }
    Object[] arrayOfObject = listeners.toArray();
    if ((arrayOfObject != null) && (arrayOfObject.length > 0))
    {
      // progress updates (kind 3) keep the listeners registered
      if (paramInt1 != 3) {
        listeners.clear();
      }
      for (int i = 0; i < arrayOfObject.length; i++)
      {
        UlseeResourceDownloadMgr$UlseeSdkListener localUlseeSdkListener = (UlseeResourceDownloadMgr$UlseeSdkListener)arrayOfObject[i];
        mainHandler.post(new UlseeSdkStatusNotifyTask(localUlseeSdkListener, paramInt1, paramInt3, paramInt2));
      }
    }
  }
  
  public static synchronized void notifyDownloadSuccess()
  {
    // Status 3 marks the download done and progress is pinned at 100.
    downloadSession.status.getAndSet(3);
    downloadSession.progress = 100;
    notifyListeners(0, 0, 0);
  }
  
  public static synchronized void notifyDownloadFailed(int paramInt)
  {
    // Failure and error both reset status to 0, so the next downloadSdk call starts a fresh
    // download.
    downloadSession.status.getAndSet(0);
    downloadSession.progress = 0;
    notifyListeners(1, 0, paramInt);
  }
  
  public static synchronized void notifyDownloadError(int paramInt)
  {
    downloadSession.status.getAndSet(0);
    downloadSession.progress = 0;
    notifyListeners(2, 0, paramInt);
  }
  
  public static synchronized void notifyDownloadProgress(int paramInt)
  {
    // Each progress report sets status 2 and keeps every listener registered.
    downloadSession.status.getAndSet(2);
    downloadSession.progress = paramInt;
    notifyListeners(3, paramInt, 0);
  }
}
