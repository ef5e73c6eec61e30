/*
 * Early-download handler for the short-video art filter resource: it decides whether this device
 * should fetch it, picks which package to fetch, and reacts to download results.
 * isUserNeedDownload needs both art-filter support reported by PtvFilterSoLoad and the isEnabled
 * flag. onServerResp probes for a Mali GLES library, falls back to OpenCL, and marks the device
 * unsupported when neither loads. For Mali it swaps the big and small URLs and checksums before
 * passing the response on. A successful download path goes to PtvFilterSoLoad, and when that
 * returns true the saved load state and version are reset to zero.
 */
package com.tencent.mobileqq.earlydownload.handler;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.activity.richmedia.VideoArtFilterManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.earlydownload.EarlyDataFactory;
import com.tencent.mobileqq.earlydownload.xmldata.QQShortVideoArtFilterData;
import com.tencent.mobileqq.earlydownload.xmldata.XmlData;
import com.tencent.mobileqq.shortvideo.util.PtvFilterSoLoad;
import com.tencent.qphone.base.util.QLog;

public class QQShortVideoArtFilterHandler
  extends EarlyHandler
{
  /**
   * Defaults to false, so isUserNeedDownload returns false and onServerResp does nothing until
   * this is set to true.
   */
  public boolean isEnabled;
  QQAppInterface app = null;
  private Handler mainHandler;
  
  public QQShortVideoArtFilterHandler(QQAppInterface paramQQAppInterface)
  {
    super("qq.android.short.video.artfilter.v715", paramQQAppInterface);
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.app = paramQQAppInterface;
    if (QLog.isColorLevel()) {
      QLog.d("SVAF_EarlyDown", 2, "create handler");
    }
  }
  
  /**
   * Zeroes loadState and Version on the shared XML data and persists the record through
   * EarlyDataFactory.
   */
  private void clearLocalState()
  {
    getXmlData().loadState = 0;
    getXmlData().Version = 0;
    EarlyDataFactory.saveXmlData(getXmlData(), new String[0]);
  }
  
  @Override
  public Class getDataClass()
  {
    return QQShortVideoArtFilterData.class;
  }
  
  @Override
  public String getHandlerName()
  {
    return "QQShortVideoArtFilterHandler";
  }
  
  @Override
  public boolean isSupported()
  {
    return true;
  }
  
  @Override
  public boolean isUserNeedDownload()
  {
    boolean bool1 = PtvFilterSoLoad.isArtFilterSupported();
    if (QLog.isColorLevel()) {
      QLog.d("SVAF_EarlyDown", 2, String.format("isUserNeedDownload:[%S]&[%S]", new Object[] { Boolean.valueOf(bool1), Boolean.valueOf(this.isEnabled) }));
    }
    // The result is support AND isEnabled: support true with isEnabled false gives false, and
    // support false gives false whatever isEnabled is.
    boolean bool2 = bool1;
    if (bool1)
    {
      bool2 = bool1;
      if (!this.isEnabled) {
        bool2 = false;
      }
    }
    return bool2;
  }
  
  @Override
  public void onDownloadBegin(XmlData paramXmlData)
  {
    if (QLog.isColorLevel()) {
      QLog.i("SVAF_EarlyDown", 2, "onDownloadBegin");
    }
    super.onDownloadBegin(paramXmlData);
  }
  
  @Override
  public void onDownloadFail(XmlData paramXmlData)
  {
    QLog.e("SVAF_EarlyDown", 1, "goDownloadFail");
    super.onDownloadFail(paramXmlData);
  }
  
  @Override
  public void onDownloadFinish(XmlData paramXmlData, boolean paramBoolean, int paramInt, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("SVAF_EarlyDown", 2, "download finish: " + paramBoolean);
    }
    // A failed download is reported to PtvFilterSoLoad with a null path before the base class
    // handles it.
    if (!paramBoolean) {
      PtvFilterSoLoad.handleArtFilterDownload(false, this.app, null);
    }
    super.onDownloadFinish(paramXmlData, paramBoolean, paramInt, paramString);
  }
  
  @Override
  public void onDownloadProgress(long paramLong1, long paramLong2)
  {
    super.onDownloadProgress(paramLong1, paramLong2);
    if (QLog.isColorLevel()) {
      QLog.i("SVAF_EarlyDown", 2, "curOffset " + paramLong1 + ", totalLen " + paramLong2);
    }
  }
  
  @Override
  public void onDownloadSuccess(String paramString)
  {
    try
    {
      if (QLog.isColorLevel()) {
        QLog.d("SVAF_EarlyDown", 2, "download success: " + paramString);
      }
      // Local state is reset only when handling returns true; any exception is printed and
      // swallowed, so super.onDownloadSuccess still runs.
      if (PtvFilterSoLoad.handleArtFilterDownload(true, this.app, paramString)) {
        clearLocalState();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    super.onDownloadSuccess(paramString);
  }
  
  @Override
  public void onServerResp(XmlData paramXmlData)
  {
    // Returning here skips super.onServerResp, so the response is not passed on when no download
    // is wanted.
    if (!isUserNeedDownload()) {
      return;
    }
    boolean hasMali;
    // Tries the vendor Mali path, then the system path, then the plain library name; the first
    // load that succeeds sets hasMali.
    try
    {
      System.load("/system/vendor/lib/egl/libGLES_mali.so");
      hasMali = true;
    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError1)
    {
      try
      {
        System.load("/system/lib/egl/libGLES_mali.so");
        hasMali = true;
      }
      catch (UnsatisfiedLinkError localUnsatisfiedLinkError2)
      {
        try
        {
          System.loadLibrary("GLES_mali");
          hasMali = true;
        }
        catch (UnsatisfiedLinkError localUnsatisfiedLinkError3)
        {
          hasMali = false;
        }
      }
    }
    boolean hasOcl = false;
    // OpenCL is probed only when no Mali library loaded, so hasOcl stays false on Mali devices.
    if (!hasMali)
    {
      try
      {
        System.loadLibrary("OpenCL");
        hasOcl = true;
      }
      catch (UnsatisfiedLinkError localUnsatisfiedLinkError4)
      {
        // OpenCL is not available on this device
      }
    }
    QLog.d("SVAF_EarlyDown", 1, String.format("doOnServerResp Ocl[%s], Mali[%s]", new Object[] { Boolean.valueOf(hasOcl), Boolean.valueOf(hasMali) }));
    // With neither library the device is marked unsupported and the response is dropped without
    // calling super.
    if ((!hasOcl) && (!hasMali))
    {
      VideoArtFilterManager.getInstance().markDeviceUnsupported();
      return;
    }
    if (hasMali)
    {
      // Mali devices download the small package: swap the big and small resources
      QQShortVideoArtFilterData artFilterData = (QQShortVideoArtFilterData)paramXmlData;
      String str = paramXmlData.strResURL_big;
      paramXmlData.strResURL_big = paramXmlData.strResURL_small;
      paramXmlData.strResURL_small = str;
      // The checksums are exchanged along with the URLs, so the log below reads MD5 as the big
      // checksum and v7a_MD5 as the small one.
      str = paramXmlData.MD5;
      paramXmlData.MD5 = artFilterData.v7a_MD5;
      artFilterData.v7a_MD5 = str;
      if (QLog.isColorLevel()) {
        QLog.d("SVAF_EarlyDown", 2, String.format("doOnServerResp bigmd5[%s], smallmd5[%s]", new Object[] { paramXmlData.MD5, artFilterData.v7a_MD5 }));
      }
    }
    super.onServerResp(paramXmlData);
  }
}
