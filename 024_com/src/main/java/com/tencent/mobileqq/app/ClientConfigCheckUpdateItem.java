/*
 * Takes part in a check-update exchange for service 109. buildRequestItem packs a
 * CliFunctionConfReq into a UniPacket. That request holds every function name from
 * DeviceProfileManager with its stored version sequence, plus device and hardware details.
 * handleResponseItem decodes the matching CliFunctionConfResp and passes each boolean-valued
 * function entry to DeviceProfileManager.updateFuncInfo. After any successful decode it records
 * the current time under "last_update_time" in the default SharedPreferences.
 */
package com.tencent.mobileqq.app;

import KQQ.ReqItem;
import KQQ.RespItem;

import QQService.CliFunctionConfReq;
import QQService.CliFunctionConfResp;
import QQService.FuncInfo;
import QQService.ReqFunInfo;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qq.jce.wup.UniPacket;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.service.profile.CheckUpdateItemInterface;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;

public class ClientConfigCheckUpdateItem
  implements CheckUpdateItemInterface
{
  /**
   * This is the same key that handleResponseItem writes as a literal string.
   */
  public static final String LAST_UPDATE_TIME_KEY = "last_update_time";

  @Override
  public int getUpdateType()
  {
    return 1;
  }

  @Override
  public ReqItem buildRequestItem()
  {
    ReqItem localReqItem = new ReqItem();
    // The service id 109 set here is the only one handleResponseItem accepts.
    localReqItem.cOperType = 1;
    localReqItem.eServiceID = 109;
    CliFunctionConfReq localCliFunctionConfReq = new CliFunctionConfReq();
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = DeviceProfileManager.getInstance().getFuncNames().iterator();
    while (localIterator.hasNext())
    {
      ReqFunInfo localReqFunInfo = new ReqFunInfo();
      // getBytes and the new String on the next line both use the platform default charset, so the
      // name round-trips to the same key.
      localReqFunInfo.strFuncName = ((String)localIterator.next()).getBytes();
      // The preference key is the function name plus "_version_seq", for example
      // "foo_version_seq", and it reads 0 when nothing has been stored yet.
      localReqFunInfo.iVersionSeq = localSharedPreferences.getLong(new String(localReqFunInfo.strFuncName) + "_version_seq", 0L);
      localArrayList.add(localReqFunInfo);
    }
    localCliFunctionConfReq.vReqFuncInfo = localArrayList;
    localCliFunctionConfReq.strCompany = DeviceInfoUtil.getDeviceManufacturer().getBytes();
    localCliFunctionConfReq.strModel = DeviceInfoUtil.getDeviceModel().getBytes();
    localCliFunctionConfReq.iOSVersion = DeviceInfoUtil.getOsVersion();
    localCliFunctionConfReq.iCPUFrequency = DeviceInfoUtil.getCpuFrequency();
    localCliFunctionConfReq.iCPUNum = DeviceInfoUtil.getCpuNumber();
    localCliFunctionConfReq.iHeight = DeviceInfoUtil.getScreenHeight();
    localCliFunctionConfReq.iWidth = DeviceInfoUtil.getScreenWidth();
    // Total memory is converted from bytes to MiB, for example 2147483648 / 1024 / 1024 = 2048.
    localCliFunctionConfReq.iTotalMem = (DeviceInfoUtil.getTotalMemory() / 1024L / 1024L);
    localCliFunctionConfReq.iProcessMem = DeviceInfoUtil.getCpuNumber();
    localCliFunctionConfReq.strROM = DeviceInfoUtil.getRomInfo().getBytes();
    UniPacket localUniPacket = new UniPacket();
    // The shared static request counter is read and then incremented, so each built packet takes
    // the next sequence number.
    localUniPacket.setRequestId(MobileQQService.requestSeq++);
    localUniPacket.setEncodeName("utf-8");
    localUniPacket.setServantName("CliConfServant");
    localUniPacket.setFuncName("CliFunctionConfReq");
    localUniPacket.put("CliFunctionConfReq", localCliFunctionConfReq);
    // The request item carries only the encoded packet bytes; the request object itself is not
    // kept.
    localReqItem.vecParam = localUniPacket.encode();
    return localReqItem;
  }

  @Override
  public void handleResponseItem(RespItem paramRespItem)
  {
    if (QLog.isColorLevel())
      QLog.d("ClientConfigCheckUpdateItem", 2, "handleCheckUpdateItemData respitem = " + paramRespItem);
    // These early returns happen before the timestamp is written, so a missing, foreign-service or
    // non-2 result leaves "last_update_time" unchanged.
    if ((paramRespItem == null) || (paramRespItem.eServiceID != 109) || (2 != paramRespItem.cResult))
      return;
    UniPacket localUniPacket = new UniPacket(true);
    CliFunctionConfResp localCliFunctionConfResp1 = new CliFunctionConfResp();
    try
    {
      localUniPacket.setServantName("CliConfServant");
      localUniPacket.setFuncName("CliFunctionConfReq");
      localUniPacket.setEncodeName("utf-8");
      localUniPacket.decode(paramRespItem.vecUpdate);
    }
    catch (RuntimeException localRuntimeException)
    {
      // A decode failure prints its stack trace only at color log level and returns without
      // touching preferences.
      if (QLog.isColorLevel())
        localRuntimeException.printStackTrace();
      return;
    }
    // getByClass uses the empty response object as the type to decode into and returns the filled
    // instance.
    CliFunctionConfResp localCliFunctionConfResp2 = (CliFunctionConfResp)localUniPacket.getByClass("CliFunctionConfResp", localCliFunctionConfResp1);
    if (QLog.isColorLevel())
      QLog.d("ClientConfigCheckUpdateItem", 2, "handleCheckUpdateItemData result = " + localCliFunctionConfResp2);
    // Function entries are applied only when the result code is 0, but the timestamp below is
    // written for any result code once decoding succeeded.
    if (localCliFunctionConfResp2.iResultCode == 0)
    {
      ArrayList localArrayList = localCliFunctionConfResp2.vFuncInfo;
      DeviceProfileManager localDeviceProfileManager = DeviceProfileManager.getInstance();
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        FuncInfo localFuncInfo = (FuncInfo)localIterator.next();
        String str1 = new String(localFuncInfo.strFuncName);
        String str2 = new String(localFuncInfo.strValue);
        if (QLog.isColorLevel())
        {
          QLog.d("ClientConfigCheckUpdateItem", 2, "handleCheckUpdateItemData name = " + str1);
          QLog.d("ClientConfigCheckUpdateItem", 2, "handleCheckUpdateItemData value = " + str2);
        }
        // Only the exact strings "true" and "false" are applied; values such as "TRUE" or "1" are
        // skipped without a log.
        if ((str2.equals("true")) || (str2.equals("false")))
          localDeviceProfileManager.updateFuncInfo(str1, str2.equals("true"), localFuncInfo.iVersionSeq);
      }
    }
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
    localEditor.putLong("last_update_time", System.currentTimeMillis());
    // commit writes synchronously on the calling thread and reports success as a boolean, which is
    // ignored here.
    localEditor.commit();
  }
}
