/*
 * Handles early download of the resource package keyed "qq.android.ulsee.sdk.v700" on top of
 * EarlyHandler. Server responses reach the base handler only when UlseeSdkManager reports the SDK
 * as supported. A finished file is uncompressed first, and only then does base success handling
 * run. Progress, failures and success are forwarded to UlseeResourceDownloadMgr. isDownloadAllowed
 * consults needDownloadResource before the base rules, so automatic downloads happen only on wifi,
 * after the first start of version "7.1.0", and while the app is in the background.
 */
package com.tencent.mobileqq.earlydownload.handler;

import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.earlydownload.EarlyDataFactory;
import com.tencent.mobileqq.earlydownload.xmldata.UlseeSdkData;
import com.tencent.mobileqq.earlydownload.xmldata.XmlData;
import com.tencent.mobileqq.shortvideo.UlseeResourceDownloadMgr;
import com.tencent.mobileqq.shortvideo.UlseeSdkManager;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

public class UlseeSdkDownloadHandler
  extends EarlyHandler
{
  /**
   * When true, needDownloadResource allows the download at once, skipping the wifi, version and
   * foreground checks and sending no status report.
   */
  public boolean mIsPreDownloadManual;
  /**
   * Last percentage sent to listeners: 100 after a good uncompress, 0 after any failure.
   */
  private int progress;
  
  public UlseeSdkDownloadHandler(QQAppInterface paramQQAppInterface)
  {
    super("qq.android.ulsee.sdk.v700", paramQQAppInterface);
  }
  
  /**
   * Reports an event named paramString, carrying the device manufacturer, model, SDK level and the
   * status code as strings.
   */
  public static void reportDownloadStatus(String paramString, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("MANUFACTURER", Build.MANUFACTURER);
    localHashMap.put("MODEL", Build.MODEL);
    localHashMap.put("SDK_INT", Build.VERSION.SDK_INT + "");
    localHashMap.put("status", paramInt + "");
    StatisticCollector.getInstance(VideoEnvironment.getContext()).reportEvent(null, paramString, true, 0L, 0L, localHashMap, "");
  }
  
  @Override
  public void doOnServerResp(XmlData paramXmlData)
  {
    if (paramXmlData == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "doOnServerResp: respData=null");
      }
      return;
    }
    if (UlseeSdkManager.isSdkSupported()) {
      super.doOnServerResp(paramXmlData);
    }
  }
  
  @Override
  public void doOnDownloadSuccess(String paramString)
  {
    // A result of 0 means the uncompress succeeded; any other value is treated as a failure code.
    int i = UlseeSdkManager.uncompressSdk(paramString);
    if (QLog.isColorLevel()) {
      QLog.d("UlseeSdkManager", 2, "download success: " + paramString + ",result=" + i);
    }
    if (i != 0)
    {
      this.progress = 0;
      // On failure the stored record is set back to loadState 0 and Version 0 and saved. Listeners
      // get the failure code, and base success handling is skipped.
      getXmlData().loadState = 0;
      getXmlData().Version = 0;
      EarlyDataFactory.save(getXmlData(), new String[0]);
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "doOnDownloadSuccess[uncompress]: result=" + i);
      }
      UlseeResourceDownloadMgr.notifyUncompressFailed(i);
      return;
    }
    this.progress = 100;
    UlseeResourceDownloadMgr.notifyDownloadSuccess();
    super.doOnDownloadSuccess(paramString);
  }
  
  @Override
  public void doOnDownloadFinish(XmlData paramXmlData, boolean paramBoolean, int paramInt, String paramString)
  {
    // Failures reset progress and pass the error code to listeners, while base finish handling
    // runs whether or not the download succeeded.
    if (!paramBoolean)
    {
      this.progress = 0;
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "onDownloadFinish: errCode=" + paramInt);
      }
      UlseeResourceDownloadMgr.notifyDownloadFailed(paramInt);
    }
    super.doOnDownloadFinish(paramXmlData, paramBoolean, paramInt, paramString);
  }
  
  @Override
  public void startDownload(boolean paramBoolean)
  {
    // A loadState of 2 counts as a download already in progress, so a new request, whether a user
    // click or not, returns without restarting it.
    if ((getXmlData() != null) && (getXmlData().loadState == 2))
    {
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "is in downloading userClick=" + paramBoolean);
      }
      return;
    }
    super.startDownload(paramBoolean);
  }
  
  @Override
  public boolean isDownloadAllowed()
  {
    if (!needDownloadResource()) {
      return false;
    }
    return super.isDownloadAllowed();
  }
  
  @Override
  public Class getDataClass()
  {
    return UlseeSdkData.class;
  }
  
  @Override
  public boolean isEarlyDownloadEnabled()
  {
    return true;
  }
  
  @Override
  public String getLogTag()
  {
    return "UlseeSdkManager";
  }
  
  @Override
  public void onDownloadProgress(long paramLong1, long paramLong2)
  {
    super.onDownloadProgress(paramLong1, paramLong2);
    if (QLog.isColorLevel()) {
      QLog.i("UlseeSdkManager", 2, "curOffset " + paramLong1 + ", totalLen " + paramLong2);
    }
    // Multiplying by 100 as a long before dividing avoids truncating to 0. For example, 512 of
    // 2048 bytes gives 100*512/2048 = 25. A totalLen of 0 throws ArithmeticException.
    this.progress = ((int)(100L * paramLong1 / paramLong2));
    UlseeResourceDownloadMgr.notifyProgress(this.progress);
  }
  
  public boolean needDownloadResource()
  {
    if (this.mIsPreDownloadManual)
    {
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "needDownloadResource: mIsPreDownloadManual=" + this.mIsPreDownloadManual);
      }
      return true;
    }
    // automatic download only on wifi, not on the first start of this version, and while in background
    if (NetworkUtil.isWifiConnected(BaseApplicationImpl.getContext()))
    {
      // Mode 4 is Context.MODE_MULTI_PROCESS. The stored string records the app version that has
      // already had its first start.
      SharedPreferences localSharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("ulsee_sdk_no_first_start_sp", 4);
      String str = localSharedPreferences.getString("ulsee_sdk_no_first_start_key", "");
      if (QLog.isColorLevel()) {
        QLog.d("UlseeSdkManager", 2, "needDownloadResource[Begin]: qqVersion=" + str + " AppSetting.subVersion=" + "7.1.0");
      }
      // A marker equal to the current version means this is not the first start of this version.
      if (str.equals("7.1.0"))
      {
        if (QLog.isColorLevel()) {
          QLog.d("UlseeSdkManager", 2, "needDownloadResource[none first]: qqVersion=" + str);
        }
        boolean bool2 = this.appInterface.isAppOnForeground(VideoEnvironment.getContext());
        if (QLog.isColorLevel()) {
          QLog.d("UlseeSdkManager", 2, "needDownloadResource: foreGround=" + bool2);
        }
        // Only a background app downloads automatically. That path reports status 1.
        if (!bool2)
        {
          reportDownloadStatus("sv_ulsee_res_download", 1);
          return true;
        }
      }
      else
      {
        // On the first start the marker is written so later calls pass the version check, but this
        // call still refuses.
        localSharedPreferences.edit().putString("ulsee_sdk_no_first_start_key", "7.1.0").commit();
        if (QLog.isColorLevel()) {
          QLog.d("UlseeSdkManager", 2, "needDownloadResource[First start]: qqVersion=" + str + " AppSetting.subVersion=" + "7.1.0");
        }
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("UlseeSdkManager", 2, "needDownloadResource[none wifi]...");
    }
    // Each refusal path reaches this point and reports status 0.
    reportDownloadStatus("sv_ulsee_res_download", 0);
    return false;
  }
}
