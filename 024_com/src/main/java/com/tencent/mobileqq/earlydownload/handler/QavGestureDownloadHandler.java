/*
 * Keeps a gesture resource (a native library plus a model) ready through the early-download
 * manager. A resource request is built for the manager, and the server response is checked against
 * local files to choose the so, model or combined zip. An already installed copy of the library is
 * reused when its MD5 matches. onServerResp writes the chosen URL and MD5 into the shared
 * QavGestureData, which onDownloadSuccess reads back to pick the update flag before unzipping into
 * the so directory. Static download and updateListener look up the registered handler through the
 * manager and drive it from outside.
 */
package com.tencent.mobileqq.earlydownload.handler;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.taf.jce.HexUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.InjectUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.earlydownload.EarlyDataFactory;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager$EarlyDownLoadListener;
import com.tencent.mobileqq.earlydownload.xmldata.QavGestureData;
import com.tencent.mobileqq.earlydownload.xmldata.XmlData;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mqq.app.AppRuntime;

import protocol.KQQConfig.GetResourceReqInfo;
import protocol.KQQConfig.GetResourceReqInfoV2;

import unnamed.DelayedResourceRequest;

public class QavGestureDownloadHandler extends EarlyHandler{

  public static String pkgName = "qq.android.qavgesture_7.1.8";
  /**
   * Uptime in milliseconds when a request for this resource was last allowed to go out; used to
   * expire a stale pending request after five minutes.
   */
  public long lastRequestTime;
  /**
   * Gate for isUserNeedDownload: it stays false until the static download method sets it, so
   * earlier checks always report that no download is needed.
   */
  boolean appCallDownload = false;

  public QavGestureDownloadHandler(QQAppInterface app)
  {
    super("qq.android.qavgesture",app);
  }

  @Override
  public Class getDataClass()
  {
    return QavGestureData.class;
  }

  /**
   * Schedules a DelayedResourceRequest on the sub-thread looper ten seconds later and returns
   * null, so the manager gets no V2 request from this call.
   */
  @Override
  public GetResourceReqInfoV2 getResourceReqInfoV2()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QavGesture", 4, "getResourceReqInfoV2, begin");
    }
    Handler handler = new Handler(ThreadManager.getSubThreadLooper());
    if (handler != null)
    {
      Runnable delayTask = new DelayedResourceRequest(this);
      handler.postDelayed(delayTask, 10000L);
    }
    return null;
  }

  @Override
  public GetResourceReqInfo getResourceReqInfo()
  {
    GetResourceReqInfo  reqInfo = null;
    XmlData xmlData = getXmlData();
    if (xmlData != null)
    {
      // The pending-request bookkeeping is kept by the manager under the resource name, not by
      // this handler.
      EarlyDownloadManager downloadManager = (EarlyDownloadManager)appRuntime.getManager(76);
      if (downloadManager.isRequestPending(xmlData.getStrResName()))
      {
        long l = SystemClock.uptimeMillis();
        // A pending request is cleared only once 300000 ms have passed since lastRequestTime. For
        // example, last at 1000000 and now at 1200000 keeps it pending, while now at 1300001
        // clears it and moves the timestamp.
        if (l > 300000L + lastRequestTime)
        {
          downloadManager.removePendingRequest(xmlData.getStrResName());
          lastRequestTime = l;
        }
      }
      else
      {
        lastRequestTime = SystemClock.uptimeMillis();
      }
      int version = xmlData.Version;
      // When the stored package name differs from pkgName, the name is overwritten and version 0
      // is reported, so the server treats the client as holding no copy.
      if (!pkgName.equals(xmlData.strPkgName))
      {
        xmlData.strPkgName = pkgName;
        version = 0;
      }
      if (QLog.isColorLevel()) {
        QLog.d("QavGesture", 2, String.format("getResourceReqInfo[%s], version[%s], LastRequestTime[%s],\r\n  %s", new Object[] { pkgName, Integer.valueOf(version), Long.valueOf(this.lastRequestTime), xmlData }));
      }
      // Only the package name and current version vary. The remaining request fields are fixed
      // values.
      reqInfo = new GetResourceReqInfo();
      reqInfo.uiResID = 0L;
      reqInfo.strPkgName = xmlData.strPkgName;
      reqInfo.uiCurVer = version;
      reqInfo.sResType = 3;
      reqInfo.sLanType = 1;
      reqInfo.sReqType = 1;
    }
    else
    {
      if (QLog.isDevelopLevel()) {
        QLog.d("QavGesture", 4, "getResourceReqInfo, XmlData is null");
      }
    }
    return reqInfo;
  }

  @Override
  public boolean isPreloadable()
  {
    return true;
  }

  @Override
  public boolean isUserNeedDownload()
  {
    boolean ret = false;
    if (this.appCallDownload)
      ret = QavGestureData.isNeedDownload(getQavData());
    else
      QLog.d("QavGesture", 1 ,"isUserNeedDownload appCallDownload=false");
    return ret;
  }

  /**
   * Going to the background starts a non-user-initiated download through the same path as
   * download(app, false).
   */
  public static void onEnterBackground(QQAppInterface app)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QavGesture", 4, "onEnterBackground");
    }
    QavGestureDownloadHandler.download(app, false);
  }

  /**
   * Casts the stored XmlData without an instanceof check, so the handler relies on its data class
   * being QavGestureData.
   */
  public QavGestureData getQavData() {
    XmlData xmlData = getXmlData();
    if (xmlData != null)
    {
      return (QavGestureData)xmlData;
    }
    return null;
  }

  /**
   * Returns the uppercase-or-lowercase hex digest from the native MD5. If the native library is
   * missing or memory runs out, it falls back to a Java file hash. If that also fails, it returns
   * an error text rather than null, and that text will not match a real MD5.
   */
  public static String computeFileMd5(File fileZip)
  {
    String md5 = null;
    try
    {
      byte[] bytesMd5 = MD5.getFileMd5(fileZip.getAbsolutePath());
      md5 = HexUtil.bytes2HexStr(bytesMd5);
    }
    catch (UnsatisfiedLinkError e)
    {
      // This message is kept only if the fallback below throws; otherwise the fallback result
      // replaces it.
      md5 = "get file md51 failed:" + e.getMessage();
      try
      {
        md5 = MD5FileUtil.getFileMD5(fileZip);
      }
      catch (Exception e1)
      {
        md5 = "get file md52 failed:" + e1.getMessage();
      }
    }
    catch (OutOfMemoryError e)
    {
      try
      {
        md5 = MD5FileUtil.getFileMD5(fileZip);
      }
      catch (Exception e1)
      {
        md5 = "get file md53 failed2:" + e1.getMessage();
      }
    }

    return md5;
  }

  /**
   * Copies the library from the app's installed lib directory into the so directory when its MD5
   * equals MD5_so. It returns true only when both streams opened and the copy threw nothing. A
   * missing file or a different MD5 returns false without touching the target.
   */
  boolean checkSoPreCovered(QavGestureData data)
  {
    boolean ret = false;
    String soInstallPath = BaseApplicationImpl.sApplication.getFilesDir().getParent() + "/lib/"+"libTmpAVGesture4Android.so";
    File file = new File(soInstallPath);
    if (!file.exists())
    {
      if (QLog.isColorLevel()){
        QLog.d("QavGesture", 2, "checkSoPreCovered no exits = " + soInstallPath);
      }
    }
    else
    {
      String md5 = computeFileMd5(file);
      if (TextUtils.isEmpty(md5)) {
        if(QLog.isColorLevel()){
          QLog.d("QavGesture", 2, "checkSoPreCovered, md5 fail" + soInstallPath);
        }
      }else{
        if (QLog.isColorLevel()){
          QLog.d("QavGesture", 2, String.format("checkSoPreCovered, md5[%s]", md5));
        }
        if (md5.equalsIgnoreCase(data.MD5_so))
        {
          String soTargetPath = QavGestureData.getSoDir() + data.so_fullname;
          file = new File(soTargetPath);
          // Any old target file is removed first so the copy starts from an empty file.
          if (file.exists()) {
            file.delete();
          }
          try
          {
            InputStream ism = new FileInputStream(soInstallPath);
            OutputStream osm;
            try
            {
              osm = new FileOutputStream(file);
            }
            catch (Exception e)
            {
              ism.close();
              throw e;
            }
            // Set before copying so that only a copy exception turns the result back to false.
            ret = true;
            try
            {
              InjectUtils.copy(ism, osm);
            }
            catch (Exception e)
            {
              if (QLog.isColorLevel()){
                QLog.d("QavGesture", 2, String.format("checkSoPreCovered, copy Exception[%s]", new Object[] { e }));
              }
              ret = false;
            }finally{
              if (osm != null) {
                try {
                  osm.close();
                } catch (IOException e1) {
                  e1.printStackTrace();
                }
              }
              if (ism != null) {
                try {
                  ism.close();
                } catch (IOException e1) {
                  e1.printStackTrace();
                }
              }
            }
          }catch (Exception e) {
            if(QLog.isColorLevel()){
              QLog.d("QavGesture", 2, String.format("checkSoPreCovered, init Stream Exception[%s]", new Object[] { e }));
            }
            // Reached when either stream failed to open; ret is still false then.
            return ret;
          }
          if (QLog.isColorLevel()){
            QLog.d("QavGesture", 2, String.format("checkSoPreCovered, ret[%s]", new Object[] { Boolean.valueOf(ret)}));
          }
        }
      }

    }
    return ret;
  }

  /**
   * Always reports the model as not covered, so a model that is not ready always sets bit 2 in
   * onServerResp.
   */
  boolean checkModelCovered(QavGestureData data)
  {
    return false;
  }

  @Override
  public void onDownloadSuccess(String filePath)
  {
    int update_flag = 1;
    QavGestureData data = getQavData();
    QLog.d("QavGesture", 1, String.format("download success: filepath[%s], [%s]", new Object[] { filePath, data }));
    if (data == null) {
      finishDownload(filePath);
    }
    else {
      String md5 = data.MD5;
      if (md5.equalsIgnoreCase(data.MD5_zip_so))
      {
        update_flag = 1;
      }
      else if (md5.equalsIgnoreCase(data.MD5_zip_model))
      {
        update_flag = 2;
      }
      else if (md5.equalsIgnoreCase(data.MD5_zip_all))
      {
        update_flag = 3;
      }
      else
      {
        finishDownload(filePath);
        return;
      }
      try
      {
        String soDir = QavGestureData.getSoDir();
        // An unzip or save failure is only printed, so finishDownload still runs and listeners see
        // success.
        FileUtils.uncompressZip(filePath, soDir, false);
        QavGestureData.saveMd5(data, update_flag);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finishDownload(filePath);
    }
  }

  public void finishDownload(String filePath)
  {
    super.onDownloadSuccess(filePath);
  }

  @Override
  public String getDurationKey()
  {
    return "qavGestureDuration";
  }

  @Override
  public int getBusinessId()
  {
    return 10063;
  }

  @Override
  public String getModuleName()
  {
    return "avlab";
  }

  @Override
  public void onServerResp(XmlData respData)
  {
    if ((respData != null) && (respData instanceof QavGestureData))
    {
      QavGestureData qavData = (QavGestureData)respData;
      int res_flag = 0;
      String path;
      if (!QavGestureData.isSoReady(qavData))
      {
        if (!checkSoPreCovered(qavData)) {
          res_flag = res_flag | 0x1;
        }else{
          QavGestureData.saveMd5(qavData, 1);
        }
      }

      if (!QavGestureData.isModelReady(qavData))
      {
        if (!checkModelCovered(qavData)) {
          res_flag |= 2;
        }else{
          QavGestureData.saveMd5(qavData, 2);
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("QavGesture", 2, String.format("doOnServerResp, res_flag[%x], soData[%s]", new Object[] { Integer.valueOf(res_flag), qavData }));
      }
      // The mask chooses the zip. For example, a missing library with a ready model gives 1 and
      // the so zip, while both missing gives 3 and the combined zip. The URL and MD5 written here
      // are what the base class downloads and what onDownloadSuccess later matches.
      switch (res_flag)
      {
        case 1:
          qavData.strResURL_big = qavData.url_zip_so;
          qavData.MD5 = qavData.MD5_zip_so;
          break;
        case 2:
          qavData.strResURL_big = qavData.url_zip_model;
          qavData.MD5 = qavData.MD5_zip_model;
          break;
        case 3:
          qavData.strResURL_big = qavData.url_zip_all;
          qavData.MD5 = qavData.MD5_zip_all;
          break;
      }
      // Nothing is missing: the data is marked loaded and saved, the pending request is dropped,
      // and completion is reported with the so directory without going through the base class.
      if (res_flag == 0)
      {
        qavData.loadState = 1;
        EarlyDataFactory.saveData(qavData, new String[0]);
        EarlyDownloadManager em = (EarlyDownloadManager)appRuntime.getManager(76);
        em.removePendingRequest(qavData.getStrResName());
        path = QavGestureData.getSoDir();
        finishDownload(path);
      }else{
        super.onServerResp(respData);
      }
    }else
    {
      if (QLog.isColorLevel()) {
        QLog.d("QavGesture", 2, String.format("doOnServerResp. respData is not QavGestureData[%s]", new Object[] { respData }));
      }
      super.onServerResp(respData);
    }
  }

  /**
   * Returns true whenever the manager and handler exist, whether a download started or the
   * resource was already in place. It returns false only when one of them is missing.
   */
  public static boolean download(AppRuntime app,boolean isUserClick)
  {
    EarlyDownloadManager em = (EarlyDownloadManager)app.getManager(76);
    QavGestureDownloadHandler handler;
    if (em != null) {
      handler = (QavGestureDownloadHandler)em.getHandler("qq.android.qavgesture");
      if (handler != null)
      {
        // Must be set before isUserNeedDownload, which otherwise always answers false.
        handler.appCallDownload = true;
        if (handler.isUserNeedDownload())
          handler.startDownload(isUserClick);
        else
        {
          if (QLog.isDevelopLevel()) {
            QLog.d("QavGesture", 4, "download, no need Download");
          }
          String path = QavGestureData.getSoDir();
          // Completion is reported with the so directory even though nothing was fetched, so
          // waiting listeners still get a callback.
          handler.finishDownload(path);
        }
        return true;
      }
      if (QLog.isDevelopLevel()) {
        QLog.d("QavGesture", 4, "download, QavGestureDownloadHandler[null], userClick[" + isUserClick);
      }
    }else if (QLog.isDevelopLevel()) {
      QLog.d("QavGesture", 4, "download, EarlyDownloadManager[null], userClick[" + isUserClick);
    }

    return false;
  }

  /**
   * Adds or removes a listener on the registered handler. It returns false when the manager or
   * handler is absent, and in that case the listener is not registered.
   */
  public static boolean updateListener(boolean isAdd, AppRuntime app,EarlyDownloadManager$EarlyDownLoadListener listener)
  {
    EarlyDownloadManager em = (EarlyDownloadManager)app.getManager(76);
    if (em != null)
    {
      QavGestureDownloadHandler handler = (QavGestureDownloadHandler)em.getHandler("qq.android.qavgesture");
      if (handler != null)
      {
        if (isAdd)
          handler.addDownloadListener(listener);
        else
          handler.removeDownloadListener(listener);
        return true;
      }
    }
    return false;
  }



}
