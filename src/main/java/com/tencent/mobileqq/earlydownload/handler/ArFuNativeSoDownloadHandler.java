package com.tencent.mobileqq.earlydownload.handler;

import android.content.Context;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.scanfu.ArFuNativeSoLoader;
import com.tencent.qphone.base.util.QLog;

/**
 * Fetches the scan-fu native libraries ("qq.android.ar.fu.native.so"). Where to fetch them comes
 * from the resource config server, which this build does not have: a request finds the libraries
 * in place or ends failed, as when the server gives no address.
 */
public class ArFuNativeSoDownloadHandler
{
  public static final String NAME = "qq.android.ar.fu.native.so";

  /** Hears the end of a download: result, and the file it gave. */
  public interface DownloadCallback
  {
    void onDownloadComplete(boolean result, String filePath);
  }

  private final QQAppInterface app;

  public ArFuNativeSoDownloadHandler(QQAppInterface app)
  {
    this.app = app;
  }

  /** The version of the libraries in place; 0 when there are none. */
  public int getVersion()
  {
    return isDownloaded() ? this.app.getApp().getSharedPreferences("early_" + NAME, Context.MODE_PRIVATE).getInt("version", 0) : 0;
  }

  public boolean isDownloaded()
  {
    return ArFuNativeSoLoader.isSoExist("squeezencnn") && ArFuNativeSoLoader.isSoExist("ScanFuFilter");
  }

  /** Asks for the libraries; callback hears the end on the main thread. */
  public void download(boolean userClick, final DownloadCallback callback)
  {
    final boolean present = isDownloaded();
    if (QLog.isColorLevel())
      QLog.d("ArFuNativeSo", 2, "download userClick = " + userClick + ", present = " + present);
    ThreadManager.getUIHandler().post(new Runnable() {
      public void run() {
        if (callback != null)
          callback.onDownloadComplete(present, present ? ArFuNativeSoLoader.getSoPath() : "");
      }
    });
  }
}
