/*
 * Sends QQ Sport red packet requests and turns their answers into UI messages, manager updates and
 * activity reports. Grab and query calls build a PkgReq from account, ticket, location and device
 * data. The request is wrapped in a UniSsoServerReq and handed to QQSportRedPacketServlet through
 * a NewIntent. handleServletResponse later routes each answer by its cmd extra and, for red packet
 * answers, by the sub-cmd type that the request carried. Config is fetched page by page, each
 * request carrying the bytes gathered so far, until the last page is checked and parsed. Activity
 * reports wait in a locked list and go out in batches of ten, on flush or on destroy.
 */
package com.tencent.mobileqq.apollo.redPacket;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.mobileqq.apollo.redPacket.widget.RedPacketData;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$DeviceInfo;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$PageReqInfo;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$PageRespInfo;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$ReqGetConfigByPage;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$RespGetConfigByPage;
import com.tencent.mobileqq.config.struct.splashproto.ConfigurationService$Screen;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.portal.PortalUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.WupUtil;
import com.tencent.pb.redpacket.Redpacket2018Svr$ActiveReportReq;
import com.tencent.pb.redpacket.Redpacket2018Svr$GetFestivalPackReq;
import com.tencent.pb.redpacket.Redpacket2018Svr$GetFestivalPackResp;
import com.tencent.pb.redpacket.Redpacket2018Svr$NewYearEvePackReq;
import com.tencent.pb.redpacket.Redpacket2018Svr$NewYearEvePackResp;
import com.tencent.pb.redpacket.Redpacket2018Svr$Pack;
import com.tencent.pb.redpacket.Redpacket2018Svr$PkgReq;
import com.tencent.pb.redpacket.Redpacket2018Svr$PkgResp;
import com.tencent.pb.redpacket.Redpacket2018Svr$QueryEvePackReq;
import com.tencent.pb.redpacket.Redpacket2018Svr$QueryEvePackResp;
import com.tencent.pb.redpacket.Redpacket2018Svr$QueryQualificationReq;
import com.tencent.pb.redpacket.Redpacket2018Svr$QueryQualificationResp;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.InflaterInputStream;

import mqq.app.AppRuntime;
import mqq.app.NewIntent;
import mqq.manager.TicketManager;
import mqq.os.MqqHandler;

import org.apache.http.util.ByteArrayBuffer;

import tencent.im.new_year_2014.Unisso.UniSsoServerReq;
import tencent.im.new_year_2014.Unisso.UniSsoServerReqComm;
import tencent.im.new_year_2014.Unisso.UniSsoServerRsp;

import unnamed.QQSportLocationListener;

public class QQSportRedPacketHandler
  extends BusinessHandler
{
  /**
   * Interval in ms for eve grabs, returned to the screen in NewYearEveRspData. Only server values
   * of at least 1000 replace the 2500 default.
   */
  private int eveInterval = 2500;
  /**
   * Source of the seq field for eve grabs; incrementAndGet makes the first request use 1.
   */
  private AtomicInteger eveSeq = new AtomicInteger(0);
  /**
   * Servlet timeout in ms for eve grabs. Only server values of at least 5000 replace it.
   */
  private int eveTimeout = 5000;
  /**
   * Server time in ms of the last eve grab that was sent; -1 means none yet, which turns off the
   * one-second throttle.
   */
  private long lastEvePackReqTime = -1L;
  private long lastPackReqTime = -1L;
  /**
   * Festival-grab counterpart of eveInterval, with the same 2500 default and the same 1000 floor
   * for server values.
   */
  private int packInterval = 2500;
  private AtomicInteger packSeq = new AtomicInteger(0);
  private int packTimeout = 5000;
  /**
   * Pending ActiveReportReq entries. Every read and write of this list happens while it is locked
   * by sendActiveReport or flushPendingReports.
   */
  private List reportList;
  
  public QQSportRedPacketHandler(QQAppInterface paramQQAppInterface)
  {
    super(paramQQAppInterface);
    this.reportList = new ArrayList();
  }
  
  /**
   * Inflates zlib data in 256-byte reads and returns the whole output, or null if inflating throws
   * anything.
   */
  private byte[] decompress(byte[] paramArrayOfByte)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    InflaterInputStream localInflaterInputStream = null;
    try
    {
      Object localObject = localInflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(paramArrayOfByte));
      paramArrayOfByte = new byte[256];
      // read returns -1 only at the end of the inflated stream; each smaller count is copied out
      // as is.
      for (;;)
      {
        int i = ((InflaterInputStream)localObject).read(paramArrayOfByte);
        if (-1 == i) {
          break;
        }
        localByteArrayOutputStream.write(paramArrayOfByte, 0, i);
      }
      paramArrayOfByte = localByteArrayOutputStream.toByteArray();
    }
    catch (Throwable localThrowable)
    {
      // Corrupt or truncated input lands here, and the null result makes handleConfigRsp skip
      // parsing.
      localThrowable.printStackTrace();
      paramArrayOfByte = null;
    }
    finally
    {
      // The stream is closed on both paths, and a failing close is ignored so it cannot replace
      // the result.
      if (localInflaterInputStream != null) {
        try
        {
          localInflaterInputStream.close();
        }
        catch (Exception localException) {}
      }
    }
    return paramArrayOfByte;
  }
  
  /**
   * Routes a NY2015.get_new_pack answer by the red_packet_sub_cmd_type extra that
   * buildServletIntent stored. A missing extra, or the -1 default, is logged and dropped. Types
   * without a case (such as 5, used by reports) are dropped silently.
   */
  private void dispatchRedPacketRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    if ((paramIntent != null) && (paramFromServiceMsg != null))
    {
      if (!paramIntent.hasExtra("red_packet_sub_cmd_type"))
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleRedPacketRsp] no sub cmd type");
        return;
      }
      int i = paramIntent.getIntExtra("red_packet_sub_cmd_type", -1);
      if (i == -1)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleRedPacketRsp] sub cmd type error");
        return;
      }
      // 1 is an eve grab, 2 an eve query, 3 a qualification query and 4 a festival grab, matching
      // the types the request methods pass.
      switch (i)
      {
      default: 
        return;
      case 3: 
        handleQueryNewYearQualificationRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
        return;
      case 2: 
        handleQueryNewYearEvePackRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
        return;
      case 4: 
        handleNewYearPackRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
        return;
      case 1: 
        handleNewYearEvePackRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
        return;
      }
    }
    QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleRedPacketRsp] param null");
  }
  
  /**
   * Builds the shared request body for a sub-cmd type, or returns null when there is no app or no
   * current uin. Skey, city and IMEI are optional: each is logged and left unset when missing, so
   * the request still goes out.
   */
  private Redpacket2018Svr$PkgReq createPkgReq(int paramInt)
  {
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[createRedpacketReq] app null, subCmdType=", Integer.valueOf(paramInt) });
      return null;
    }
    String localUin = this.app.getCurrentAccountUin();
    if (TextUtils.isEmpty(localUin))
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[createRedpacketReq] uin null");
      return null;
    }
    Redpacket2018Svr$PkgReq localPkgReq = new Redpacket2018Svr$PkgReq();
    localPkgReq.cmdtype.set(paramInt);
    // The uin string is parsed as a long, so the uin must be numeric.
    localPkgReq.uin.set(Long.parseLong(localUin));
    // The skey comes from the TicketManager for this uin and is sent as its raw string bytes.
    String localSkey = ((TicketManager)this.app.getManager(2)).getSkey(localUin);
    if (!TextUtils.isEmpty(localSkey)) {
      localPkgReq.skey.set(ByteStringMicro.copyFrom(localSkey.getBytes()));
    } else {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[createRedpacketReq] skey null");
    }
    // Location comes from the manager's cached city info. Latitude and longitude are sent as text
    // and the adcode as city_code.
    QQSportRedPacketManager$CityInfo localCityInfo = ((QQSportRedPacketManager)this.app.getManager(263)).getCityInfo();
    if (localCityInfo != null)
    {
      localPkgReq.latitude.set(String.valueOf(localCityInfo.latitude));
      localPkgReq.longitude.set(String.valueOf(localCityInfo.longitude));
      localPkgReq.city_code.set(localCityInfo.adcode);
    }
    else
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[createRedpacketReq] mCityInfo null");
    }
    localPkgReq.from_id.set(1);
    localPkgReq.net_type.set(getNetType());
    // Stamped with the connection center's server clock rather than the device clock, narrowed to
    // int.
    localPkgReq.ctime.set((int)NetConnInfoCenter.getServerTime());
    String localImei = DeviceInfoUtil.getImei();
    if (!TextUtils.isEmpty(localImei)) {
      localPkgReq.imei.set(localImei);
    } else {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[createRedpacketReq] imei null");
    }
    return localPkgReq;
  }
  
  /**
   * Passes network types 1 to 4 through unchanged and maps every other value to 0.
   */
  private static int getNetType()
  {
    switch (com.tencent.mobileqq.utils.NetworkUtil.getNetworkType())
    {
    case 0: 
    default: 
      return 0;
    case 1: 
      return 1;
    case 2: 
      return 2;
    case 3: 
      return 3;
    case 4: 
      return 4;
    }
  }
  
  /**
   * Handles one page of the paged config answer. Every page is appended to the bytes carried in
   * the "buffer" extra. The last page is checked against its md5 and total size, inflated if
   * compressed, and parsed. A parsed config is given to the manager, and a report is sent first
   * when no activity is running now. Some failures resend the same intent, up to two times, by
   * counting in the "retry" extra.
   */
  public void handleConfigRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    // A 1002 result code is dropped at once, with no parsing and no retry.
    if (paramFromServiceMsg.getResultCode() == 1002) {
      return;
    }
    boolean bool = paramFromServiceMsg.isSuccess();
    // Resends so far for this config fetch; the first answer has no extra and counts as 0.
    int j = paramIntent.getIntExtra("retry", 0);
    QQSportRedPacketManager localManager = (QQSportRedPacketManager)this.app.getManager(263);
    ConfigurationService$RespGetConfigByPage localObject = new ConfigurationService$RespGetConfigByPage();
    try
    {
      localObject.mergeFrom(paramArrayOfByte);
      int i = localObject.result.get();
      // A non-zero result clears data with mode 2 and returns early, so the retry step at the end
      // is not reached.
      if (i != 0)
      {
        bool = false;
        localManager.requestClearData(2);
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleConfig] result fail:", Integer.valueOf(i), " clearData" });
        return;
      }
      // An answer of a type other than the 1005 that requestConfigPage asks for is ignored, again
      // without retry.
      if (localObject.type.get() != 1005)
      {
        bool = false;
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleConfig] return type not match :", Integer.valueOf(localObject.type.get()), " clearData" });
        return;
      }
      i = paramIntent.getIntExtra("version", -1);
      int k = localObject.page_info.get().version.get();
      int m = localObject.page_info.get().task_id.get();
      int n = paramIntent.getIntExtra("offset", 0);
      if (QLog.isColorLevel()) {
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleConfig] reqOffset:" + n + ", reqVersion:" + i + ", rspVersion：" + k);
      }
      // The first page (offset 0) is used only when the server version differs from the one sent,
      // and later pages only when it matches. Example: local version 3 and server version 4 at
      // offset 0 starts an update. The next page request then carries version 4, so its answer at
      // a non-zero offset passes.
      if (((n == 0) && (i != k)) || ((n != 0) && (i == k)))
      {
        // Mode 1 clearing runs on every page that is used, before the bytes are joined.
        localManager.requestClearData(1);
        ConfigurationService$PageRespInfo localPageInfo = localObject.page_info.get();
        byte[] localBuffer = paramIntent.getByteArrayExtra("buffer");
        byte[] localContent = localObject.content.get().toByteArray();
        // Capacity is exactly old plus new length, so buffer() returns the backing array with no
        // trailing bytes. Example: 300 carried bytes and a 200-byte page give a 500-byte array.
        ByteArrayBuffer localByteArrayBuffer = new ByteArrayBuffer((localBuffer != null ? localBuffer.length : 0) + localContent.length);
        if (localBuffer != null) {
          localByteArrayBuffer.append(localBuffer, 0, localBuffer.length);
        }
        localByteArrayBuffer.append(localContent, 0, localContent.length);
        byte[] localData = localByteArrayBuffer.buffer();
        // next_offset -1 marks the last page, 0 is treated as a failure, and any other value is
        // the offset of the next page.
        i = localPageInfo.next_offset.get();
        if (i == -1)
        {
          String localMd5 = localPageInfo.md5.get();
          String localMd5Cal = PortalUtils.getMd5(localData);
          int i1 = localPageInfo.total_size.get();
          if (QLog.isColorLevel()) {
            QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleConfig] respSize:" + i1 + ", md5:" + localMd5 + ", md5Cal" + localMd5Cal);
          }
          // A declared total size of 0 clears data with mode 2 and returns without retry.
          if (i1 == 0)
          {
            QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleConfig] respSize == 0 clearData");
            localManager.requestClearData(2);
            return;
          }
          // The md5 covers the joined bytes before decompression; a mismatch counts as a failure
          // and is retried.
          if (TextUtils.equals(localMd5Cal, localMd5))
          {
            // Only compress flag 1 triggers inflating; other values are parsed as stored.
            if (localPageInfo.compress.get() == 1) {
              localData = decompress(localData);
            }
            // A null from decompress skips parsing without marking a failure, so no retry follows.
            if (localData != null)
            {
              // delay_time is passed on only when the answer sets it; otherwise parseConfig gets
              // null.
              ArrayList localDelayTime = localObject.delay_time.has() ? (ArrayList)localObject.delay_time.get() : null;
              // The JSON text is decoded as UTF-8 and parsed together with the answer's version
              // and task id.
              QQSportRedPacketManager$RedPacketConfig localConfig = localManager.parseConfig(new String(localData, "utf-8"), k, m, localDelayTime);
              if (localConfig == null)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleConfig] parse config fail");
                bool = false;
              }
              else
              {
                try
                {
                  // Activities are compared against the manager's server time, and only activities
                  // strictly between beginTime and endTime count as running.
                  long l = localManager.currentServerTime();
                  // report only when none of the activities is running right now
                  boolean bool2 = true;
                  Iterator localIterator = localConfig.activityInfos.iterator();
                  while (localIterator.hasNext())
                  {
                    QQSportRedPacketManager$ActivityInfo localActivityInfo = (QQSportRedPacketManager$ActivityInfo)localIterator.next();
                    if ((localActivityInfo != null) && (localActivityInfo.beginTime < l) && (localActivityInfo.endTime > l))
                    {
                      bool2 = false;
                      break;
                    }
                  }
                  if (bool2)
                  {
                    // Action 16 carries "taskId|version", for example "12|4". It is flushed at
                    // once instead of waiting for a batch of ten.
                    reportAction(this.app, 16, 0, m + "|" + k);
                    flushReport(this.app);
                  }
                }
                catch (Exception localException)
                {
                  QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleConfig] exception");
                }
                // The new config is handed over even when the report block threw, because that
                // exception is caught just above.
                localManager.handleNewConfig(localConfig);
              }
            }
          }
          else
          {
            // The md5 did not match, so the retry step below resends this page.
            bool = false;
          }
        }
        else
        {
          if (i != 0)
          {
            // The answer's version goes out as the request version, so the next page passes the
            // equal-version test. The cookies and the joined bytes go out with it, and the early
            // return skips the retry step.
            requestConfigPage(this.app, k, localPageInfo.next_offset.get(), localPageInfo.task_id.get(), localPageInfo.cookies.get().toByteArray(), localData);
            return;
          }
          // A next_offset of 0 on a non-final page counts as a failure and is retried.
          bool = false;
        }
      }
      else
      {
        // The versions say no update is needed, so nothing is cleared or stored.
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "don't need updata config");
      }
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      // Parse errors leave bool at the transport result, so a successful transport with a broken
      // body is not retried.
      localInvalidProtocolBufferMicroException.printStackTrace();
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    // Resends while the old count is below 2. Example: counts 0 and 1 resend with 1 and 2, and an
    // answer carrying 2 stops, for three attempts in all.
    if (!bool)
    {
      int i = j + 1;
      if (j < 2)
      {
        paramIntent.putExtra("retry", i);
        // The same intent is reused, so its version, offset and buffer extras repeat the failed
        // page exactly.
        this.app.startServlet((NewIntent)paramIntent);
      }
    }
  }
  
  /**
   * Report answers are only logged with their transport result code.
   */
  private void handleDataReportRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleDataReportRsp] msfRetCode=", Integer.valueOf(paramFromServiceMsg.getResultCode()) });
  }
  
  /**
   * Turns an eve grab answer into UI message 4. Transport, unisso, missing-body and exception
   * failures all send arg1 -1. A readable answer sends arg1 0 with NewYearEveRspData whether or
   * not it held a usable pack. Server interval and timeout values that pass their floors update
   * the handler for later grabs.
   */
  private void handleNewYearEvePackRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleNewYearEvePackRsp]");
    MqqHandler localObject3;
    // Without a UI handler every message below is skipped, but the interval, timeout and manager
    // updates still happen.
    if (this.app != null) {
      localObject3 = this.app.getHandler(QQSportRedPacketActivity.class);
    } else {
      localObject3 = null;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] uiHandler=", localObject3 });
    if ((paramFromServiceMsg.isSuccess()) && (paramArrayOfByte != null))
    {
      try
      {
        UniSsoServerRsp localObject1 = new UniSsoServerRsp();
        localObject1.mergeFrom(paramArrayOfByte);
        long l = localObject1.ret.get();
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] unissoResult=", Long.valueOf(l) });
        // A non-zero unisso ret stops here and is reported as RspError type 3 with that value.
        if (l != 0L)
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] unisso errCode=", Long.valueOf(l) });
          if (localObject3 != null)
          {
            Message localMessage = localObject3.obtainMessage(4);
            localMessage.arg1 = -1;
            localMessage.obj = new QQSportRedPacketHandler$RspError(3, l);
            localObject3.sendMessage(localMessage);
          }
          return;
        }
        Redpacket2018Svr$PkgResp localPkgResp = new Redpacket2018Svr$PkgResp();
        localPkgResp.mergeFrom(localObject1.rspdata.get().toByteArray());
        int i = localPkgResp.errcode.get();
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] bizResultCode=", Integer.valueOf(i) });
        // Without get_eve_pack there is nothing to read, so the screen gets arg1 -1 with a null
        // obj.
        if (!localPkgResp.get_eve_pack.has())
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleNewYearEvePackRsp] no get_eve_pack");
          if (localObject3 != null)
          {
            Message localMessage = localObject3.obtainMessage(4);
            localMessage.arg1 = -1;
            localMessage.obj = null;
            localObject3.sendMessage(localMessage);
          }
          return;
        }
        Redpacket2018Svr$NewYearEvePackResp localEvePackResp = localPkgResp.get_eve_pack.get();
        int j = localEvePackResp.promotion_id.get();
        int k = localEvePackResp.seq.get();
        int m = localEvePackResp.pack_count.get();
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] activityId=", Integer.valueOf(j), ", packetCount=", Integer.valueOf(m), ", seq=", Integer.valueOf(k) });
        if (localEvePackResp.interval.has())
        {
          int n = localEvePackResp.interval.get();
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] svr interval=", Integer.valueOf(n), ", local interval=", Integer.valueOf(this.eveInterval) });
          // Example: a server interval of 800 is ignored and 2500 stays, while 3000 replaces it.
          if (n >= 1000) {
            this.eveInterval = n;
          }
        }
        if (localEvePackResp.timeout.has())
        {
          int n = localEvePackResp.timeout.get();
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] svr timeout=", Integer.valueOf(n), ", local timeout=", Integer.valueOf(this.eveTimeout) });
          // Timeouts below 5000 are logged and ignored, keeping the previous value.
          if (n >= 5000) {
            this.eveTimeout = n;
          } else {
            QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] invalid timeout from svr=", Integer.valueOf(n) });
          }
        }
        // waitAnimation is false unless the answer sets it.
        boolean bool = false;
        if (localEvePackResp.wait_animation.has())
        {
          bool = localEvePackResp.wait_animation.get();
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] svr waitAnimation=", Boolean.valueOf(bool) });
        }
        QQSportRedPacketHandler$NewYearEveRspData localNewYearEveRspData = new QQSportRedPacketHandler$NewYearEveRspData();
        localNewYearEveRspData.bizRetCode = i;
        localNewYearEveRspData.activityId = j;
        localNewYearEveRspData.packetCount = m;
        // Reports the handler's interval after the update above, not the raw server value.
        localNewYearEveRspData.interval = this.eveInterval;
        localNewYearEveRspData.waitAnimation = bool;
        // bizRetCode is passed on unchecked, so a pack is read whenever one is present.
        if (localEvePackResp.pack.has())
        {
          Redpacket2018Svr$Pack localPack = localEvePackResp.pack.get();
          RedPacketData localRedPacketData = new RedPacketData();
          localRedPacketData.packId = new String(localPack.pack_id.get().toByteArray());
          localRedPacketData.type = localPack.type.get();
          localRedPacketData.awardId = localPack.business.get();
          localRedPacketData.cuponUrl = localPack.url.get();
          localRedPacketData.money = localPack.money.get();
          localRedPacketData.activityId = j;
          // Only a valid pack is stored with addEveRedPacket, and this happens before the screen
          // is told.
          if (localRedPacketData.isValidRedPacket())
          {
            QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] get red packet=", localRedPacketData });
            localNewYearEveRspData.redPacketData = localRedPacketData;
            ((QQSportRedPacketManager)this.app.getManager(263)).addEveRedPacket(localRedPacketData);
            if (localObject3 != null)
            {
              Message localMessage = localObject3.obtainMessage(4);
              localMessage.arg1 = 0;
              localMessage.obj = localNewYearEveRspData;
              localObject3.sendMessage(localMessage);
            }
          }
          else
          {
            // An invalid pack still yields arg1 0; redPacketData stays null and nothing is stored.
            QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] invalid pack=", localRedPacketData });
            if (localObject3 != null)
            {
              Message localMessage = localObject3.obtainMessage(4);
              localMessage.arg1 = 0;
              localMessage.obj = localNewYearEveRspData;
              localObject3.sendMessage(localMessage);
            }
          }
        }
        else
        {
          // An answer with no pack is reported as success too, leaving the screen to read
          // bizRetCode.
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] no pack, bizResultCode=", Integer.valueOf(i) });
          if (localObject3 != null)
          {
            Message localMessage = localObject3.obtainMessage(4);
            localMessage.arg1 = 0;
            localMessage.obj = localNewYearEveRspData;
            localObject3.sendMessage(localMessage);
          }
        }
      }
      catch (Exception localException)
      {
        // Any exception while reading, including a protobuf parse error, reaches the screen as
        // arg1 -1 with a null obj.
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] exception=", localException });
        if (localObject3 != null)
        {
          Message localMessage = localObject3.obtainMessage(4);
          localMessage.arg1 = -1;
          localMessage.obj = null;
          localObject3.sendMessage(localMessage);
        }
      }
    }
    else
    {
      // On transport failure or a null body, the screen gets RspError type 1 carrying the
      // transport result code.
      int i = paramFromServiceMsg.getResultCode();
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearEvePackRsp] failed, result code=", Integer.valueOf(i), ", timeout=", Integer.valueOf(this.eveTimeout) });
      if (localObject3 != null)
      {
        Message localMessage = localObject3.obtainMessage(4);
        localMessage.arg1 = -1;
        localMessage.obj = new QQSportRedPacketHandler$RspError(1, i);
        localObject3.sendMessage(localMessage);
      }
    }
  }
  
  /**
   * Turns a festival grab answer into UI message 7, along the same failure paths as the eve grab.
   * A readable answer first updates the manager's qualification with the count sent in the
   * request. The remaining counts are then read back for the screen. Valid or not, a present pack
   * yields arg1 0; only a valid pack fills redPacketData.
   */
  private void handleNewYearPackRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleNewYearPackRsp]");
    MqqHandler localObject4;
    if (this.app != null) {
      localObject4 = this.app.getHandler(QQSportRedPacketActivity.class);
    } else {
      localObject4 = null;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] uiHandler=", localObject4 });
    if ((paramFromServiceMsg.isSuccess()) && (paramArrayOfByte != null))
    {
      try
      {
        UniSsoServerRsp localObject1 = new UniSsoServerRsp();
        localObject1.mergeFrom(paramArrayOfByte);
        long l = localObject1.ret.get();
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] unissoResult=", Long.valueOf(l) });
        }
        // A non-zero unisso ret stops here and reaches the screen as RspError type 3.
        if (l != 0L)
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] unisso errCode=", Long.valueOf(l) });
          if (localObject4 != null)
          {
            Message localMessage = localObject4.obtainMessage(7);
            localMessage.arg1 = -1;
            localMessage.obj = new QQSportRedPacketHandler$RspError(3, l);
            localObject4.sendMessage(localMessage);
          }
          return;
        }
        Redpacket2018Svr$PkgResp localPkgResp = new Redpacket2018Svr$PkgResp();
        localPkgResp.mergeFrom(localObject1.rspdata.get().toByteArray());
        int i = localPkgResp.errcode.get();
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] bizResultCode=", Integer.valueOf(i) });
        // The body must carry get_festival_pack; otherwise the screen gets arg1 -1 with a null
        // obj.
        if (localPkgResp.get_festival_pack.has())
        {
          Redpacket2018Svr$GetFestivalPackResp localFestivalPackResp = localPkgResp.get_festival_pack.get();
          int j = localFestivalPackResp.promotion_id.get();
          int k = localFestivalPackResp.seq.get();
          int m = localFestivalPackResp.pack_count.get();
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] activityId=", Integer.valueOf(j), ", seq=", Integer.valueOf(k), ", packetCount=", Integer.valueOf(m) });
          if (localFestivalPackResp.interval.has())
          {
            int n = localFestivalPackResp.interval.get();
            QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] svr interval=", Integer.valueOf(n), ", local interval=", Integer.valueOf(this.packInterval) });
            // Same floors as the eve grab: intervals from 1000 and timeouts from 5000 replace the
            // current values.
            if (n >= 1000) {
              this.packInterval = n;
            }
          }
          if (localFestivalPackResp.timeout.has())
          {
            int n = localFestivalPackResp.timeout.get();
            QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] svr timeout=", Integer.valueOf(n), ", local timeout=", Integer.valueOf(this.packTimeout) });
            if (n >= 5000) {
              this.packTimeout = n;
            } else {
              QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] invalid timeout from svr=", Integer.valueOf(n) });
            }
          }
          boolean bool1;
          if (localFestivalPackResp.qualification_run_out.has())
          {
            int n = localFestivalPackResp.qualification_run_out.get();
            QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] svr qualification_run_out=", Integer.valueOf(n) });
            // Any value other than 1, and an absent field, leaves run-out false.
            bool1 = n == 1;
          }
          else
          {
            bool1 = false;
          }
          // The count that grabNewYearPack put in the intent; 0 if the extra is missing.
          int i1 = paramIntent.getIntExtra("extra_qualification_times", 0);
          QQSportRedPacketManager localQQSportRedPacketManager = (QQSportRedPacketManager)this.app.getManager(263);
          // Must run before getNewYearQualificationData so that the remaining counts already
          // include this grab.
          localQQSportRedPacketManager.updateNewYearQualificationByGrab(i1, bool1);
          QQSportRedPacketHandler$NewYearRspData localNewYearRspData = new QQSportRedPacketHandler$NewYearRspData();
          localNewYearRspData.bizRetCode = i;
          localNewYearRspData.activityId = j;
          localNewYearRspData.interval = this.packInterval;
          localNewYearRspData.packetCount = m;
          localNewYearRspData.timesRunout = bool1;
          QQSportRedPacketHandler$QueryNewYearQualificationRspData localLeft = localQQSportRedPacketManager.getNewYearQualificationData();
          localNewYearRspData.remainSteps = localLeft.remainingStepCount;
          localNewYearRspData.remainTimes = localLeft.remainingTimes;
          localNewYearRspData.openedCount = localLeft.usedTimes;
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] rspData=", localNewYearRspData });
          if (localFestivalPackResp.pack.has())
          {
            Redpacket2018Svr$Pack localPack = localFestivalPackResp.pack.get();
            RedPacketData localRedPacketData = new RedPacketData();
            localRedPacketData.activityId = j;
            localRedPacketData.packId = new String(localPack.pack_id.get().toByteArray());
            localRedPacketData.type = localPack.type.get();
            localRedPacketData.awardId = localPack.business.get();
            localRedPacketData.cuponUrl = localPack.url.get();
            localRedPacketData.money = localPack.money.get();
            // Neither branch adds the packet to the manager; it only reaches the screen through
            // the message.
            if (localRedPacketData.isValidRedPacket())
            {
              QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] get red packet=", localRedPacketData });
              localNewYearRspData.redPacketData = localRedPacketData;
            }
            else
            {
              QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] invalid pack=", localRedPacketData });
            }
            // Valid and invalid packs are both sent as arg1 0 with the same rspData.
            if (localObject4 != null)
            {
              Message localMessage = localObject4.obtainMessage(7);
              localMessage.arg1 = 0;
              localMessage.obj = localNewYearRspData;
              localObject4.sendMessage(localMessage);
            }
          }
          else
          {
            // An answer with no pack is still success: the screen gets the counts and a null
            // redPacketData.
            QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] no pack, bizResultCode=", Integer.valueOf(i) });
            if (localObject4 != null)
            {
              Message localMessage = localObject4.obtainMessage(7);
              localMessage.arg1 = 0;
              localMessage.obj = localNewYearRspData;
              localObject4.sendMessage(localMessage);
            }
          }
        }
        else
        {
          // The body had no get_festival_pack, so nothing is updated and the screen gets arg1 -1.
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleNewYearPackRsp] no rsp body");
          if (localObject4 != null)
          {
            Message localMessage = localObject4.obtainMessage(7);
            localMessage.arg1 = -1;
            localMessage.obj = null;
            localObject4.sendMessage(localMessage);
          }
        }
      }
      catch (Exception localException)
      {
        // Any exception, including one thrown by the manager calls, reaches the screen as arg1 -1
        // with a null obj.
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] exception=", localException });
        if (localObject4 != null)
        {
          Message localMessage = localObject4.obtainMessage(7);
          localMessage.arg1 = -1;
          localMessage.obj = null;
          localObject4.sendMessage(localMessage);
        }
      }
    }
    else
    {
      // On transport failure or a null body, the screen gets RspError type 1 with the transport
      // result code.
      int i = paramFromServiceMsg.getResultCode();
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleNewYearPackRsp] failed, msf result code=", Integer.valueOf(i), ", timeout=", Integer.valueOf(this.packTimeout) });
      if (localObject4 != null)
      {
        Message localMessage = localObject4.obtainMessage(7);
        localMessage.arg1 = -1;
        localMessage.obj = new QQSportRedPacketHandler$RspError(1, i);
        localObject4.sendMessage(localMessage);
      }
    }
  }
  
  /**
   * Turns an eve pack query into UI message 5. On success it saves and sends the valid packets for
   * the activity id the request carried. The error obj depends on the failure: a Long unisso ret,
   * an Integer business code, an Integer transport code, or null for a missing body or an
   * exception.
   */
  private void handleQueryNewYearEvePackRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleQueryNewYearEvePackRsp]");
    MqqHandler localObject3;
    if (this.app != null) {
      localObject3 = this.app.getHandler(QQSportRedPacketActivity.class);
    } else {
      localObject3 = null;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] uiHandler=", localObject3 });
    if ((paramFromServiceMsg.isSuccess()) && (paramArrayOfByte != null))
    {
      try
      {
        UniSsoServerRsp localObject1 = new UniSsoServerRsp();
        localObject1.mergeFrom(paramArrayOfByte);
        long l = localObject1.ret.get();
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] unissoResult=", Long.valueOf(l) });
        if (l != 0L)
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] unisso errCode=", Long.valueOf(l) });
          if (localObject3 != null)
          {
            Message localMessage = localObject3.obtainMessage(5);
            localMessage.arg1 = -1;
            // Here obj is a Long, unlike the Integer codes sent on the other error paths.
            localMessage.obj = Long.valueOf(l);
            localObject3.sendMessage(localMessage);
          }
        }
        else
        {
          Redpacket2018Svr$PkgResp localPkgResp = new Redpacket2018Svr$PkgResp();
          localPkgResp.mergeFrom(localObject1.rspdata.get().toByteArray());
          int i = localPkgResp.errcode.get();
          // Unlike the grab handlers, a non-zero business errcode counts as failure here.
          if (i == 0)
          {
            if (localPkgResp.query_eve_pack.has())
            {
              // Each packet takes its activity id from the request's extra, not from the answer;
              // the default is 0.
              int j = paramIntent.getIntExtra("extra_activity_id", 0);
              Redpacket2018Svr$QueryEvePackResp localQueryEvePackResp = localPkgResp.query_eve_pack.get();
              List localArrayList = new ArrayList();
              if (localQueryEvePackResp.pack.has())
              {
                List localPackList = localQueryEvePackResp.pack.get();
                if ((localPackList != null) && (localPackList.size() > 0))
                {
                  QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] packetList size=", Integer.valueOf(localPackList.size()) });
                  for (Redpacket2018Svr$Pack localPack : (List<Redpacket2018Svr$Pack>)localPackList)
                  {
                    RedPacketData localRedPacketData = new RedPacketData();
                    localRedPacketData.packId = new String(localPack.pack_id.get().toByteArray());
                    localRedPacketData.type = localPack.type.get();
                    localRedPacketData.awardId = localPack.business.get();
                    localRedPacketData.cuponUrl = localPack.url.get();
                    localRedPacketData.money = localPack.money.get();
                    localRedPacketData.activityId = j;
                    // Packets failing isValidRedPacket are logged and left out, so the list may be
                    // shorter than the answer.
                    if (localRedPacketData.isValidRedPacket()) {
                      localArrayList.add(localRedPacketData);
                    } else {
                      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] invalid packet=", localRedPacketData });
                    }
                  }
                }
              }
              // saveEveRedPacketList is called even with an empty list, for example when the
              // answer had no packs.
              QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] resultList size=", Integer.valueOf(localArrayList.size()), ", activityId=", Integer.valueOf(j) });
              ((QQSportRedPacketManager)this.app.getManager(263)).saveEveRedPacketList(j, localArrayList);
              if (localObject3 != null)
              {
                Message localMessage = localObject3.obtainMessage(5);
                localMessage.arg1 = 0;
                localMessage.obj = localArrayList;
                localObject3.sendMessage(localMessage);
              }
            }
            else
            {
              // A success code without query_eve_pack is treated as failure, with a null obj.
              QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleQueryNewYearEvePackRsp] no rsp body");
              if (localObject3 != null)
              {
                Message localMessage = localObject3.obtainMessage(5);
                localMessage.arg1 = -1;
                localMessage.obj = null;
                localObject3.sendMessage(localMessage);
              }
            }
          }
          else
          {
            QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] biz errCode=", Integer.valueOf(i) });
            if (localObject3 != null)
            {
              Message localMessage = localObject3.obtainMessage(5);
              localMessage.arg1 = -1;
              // The business errcode reaches the screen as an Integer.
              localMessage.obj = Integer.valueOf(i);
              localObject3.sendMessage(localMessage);
            }
          }
        }
      }
      catch (Exception localException)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] exception=", localException });
        if (localObject3 != null)
        {
          Message localMessage = localObject3.obtainMessage(5);
          localMessage.arg1 = -1;
          localMessage.obj = null;
          localObject3.sendMessage(localMessage);
        }
      }
    }
    else
    {
      // On transport failure or a null body, obj is the transport result code as an Integer.
      int i = paramFromServiceMsg.getResultCode();
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearEvePackRsp] failed, result code=", Integer.valueOf(i) });
      if (localObject3 != null)
      {
        Message localMessage = localObject3.obtainMessage(5);
        localMessage.arg1 = -1;
        localMessage.obj = Integer.valueOf(i);
        localObject3.sendMessage(localMessage);
      }
    }
  }
  
  /**
   * Turns a qualification query into UI message 6, always with arg1 0. A good answer is clamped,
   * mirrored into the bonus, extra and opened fields, saved to the manager and sent. Any failure
   * sends the manager's local data with the same mirrored fields, so the screen gets counts either
   * way.
   */
  private void handleQueryNewYearQualificationRsp(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleQueryNewYearQualificationRsp]");
    MqqHandler localObject1;
    if (this.app != null) {
      localObject1 = this.app.getHandler(QQSportRedPacketActivity.class);
    } else {
      localObject1 = null;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] uiHandler=", localObject1 });
    boolean bool = false;
    // The manager is fetched from app without a null check, unlike the UI handler above.
    QQSportRedPacketManager localQQSportRedPacketManager = (QQSportRedPacketManager)this.app.getManager(263);
    if ((paramFromServiceMsg.isSuccess()) && (paramArrayOfByte != null))
    {
      try
      {
        UniSsoServerRsp localUniSsoServerRsp = new UniSsoServerRsp();
        localUniSsoServerRsp.mergeFrom(paramArrayOfByte);
        long l = localUniSsoServerRsp.ret.get();
        QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] unissoResult=", Long.valueOf(l) });
        if (l == 0L)
        {
          Redpacket2018Svr$PkgResp localObject3 = new Redpacket2018Svr$PkgResp();
          localObject3.mergeFrom(localUniSsoServerRsp.rspdata.get().toByteArray());
          int i = localObject3.errcode.get();
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] bizResultCode=", Integer.valueOf(i) });
          if (i == 0)
          {
            if (localObject3.query_qualification.has())
            {
              Redpacket2018Svr$QueryQualificationResp localQualificationResp = localObject3.query_qualification.get();
              QQSportRedPacketHandler$QueryNewYearQualificationRspData localRspData = new QQSportRedPacketHandler$QueryNewYearQualificationRspData();
              // Each server count below zero is logged and clamped to 0. Example: steps of -5
              // become remainingStepCount 0.
              localRspData.remainingStepCount = localQualificationResp.steps.get();
              if (localRspData.remainingStepCount < 0)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] invalid svr remainingStepCount=", Integer.valueOf(localRspData.remainingStepCount) });
                localRspData.remainingStepCount = 0;
              }
              localRspData.remainingTimes = localQualificationResp.qualification.get();
              if (localRspData.remainingTimes < 0)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] invalid svr remainingTimes=", Integer.valueOf(localRspData.remainingTimes) });
                localRspData.remainingTimes = 0;
              }
              localRspData.usedTimes = localQualificationResp.used_qualification.get();
              if (localRspData.usedTimes < 0)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] invalid svr usedTimes=", Integer.valueOf(localRspData.usedTimes) });
                localRspData.usedTimes = 0;
              }
              localRspData.totalStepCount = localQualificationResp.user_total_steps.get();
              if (localRspData.totalStepCount < 0)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] invalid svr totalStepCount=", Integer.valueOf(localRspData.totalStepCount) });
                localRspData.totalStepCount = 0;
              }
              localRspData.presentTimes = localQualificationResp.presenter_qualification.get();
              if (localRspData.presentTimes < 0)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] invalid svr presentTimes=", Integer.valueOf(localRspData.presentTimes) });
                localRspData.presentTimes = 0;
              }
              localRspData.presentUsedTimes = localQualificationResp.presenter_used_qualification.get();
              if (localRspData.presentUsedTimes < 0)
              {
                QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] invalid svr presentUsedTimes=", Integer.valueOf(localRspData.presentUsedTimes) });
                localRspData.presentUsedTimes = 0;
              }
              // Run-out is true only for a qualification_run_out value of 1.
              localRspData.timesRunOut = localQualificationResp.qualification_run_out.get() == 1;
              // Mirrors the raw fields into the names the screen reads; the fallback path below
              // copies them the same way.
              localRspData.bonusTimes = localRspData.presentTimes;
              localRspData.extraTimes = localRspData.presentUsedTimes;
              localRspData.openedCount = localRspData.usedTimes;
              QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] rspData=", localRspData });
              // Saves the used, present-used and present counts and run-out, so a later failed
              // query falls back to these values.
              localQQSportRedPacketManager.saveNewYearLatestUsedInfo(localRspData.usedTimes, localRspData.presentUsedTimes, localRspData.presentTimes, localRspData.timesRunOut);
              // The only place bool becomes true; every other outcome, exceptions included, leads
              // to the local fallback.
              bool = true;
              if (localObject1 != null)
              {
                Message localMessage = localObject1.obtainMessage(6);
                localMessage.arg1 = 0;
                localMessage.obj = localRspData;
                localObject1.sendMessage(localMessage);
              }
            }
            else
            {
              QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[handleQueryNewYearQualificationRsp] no rsp body");
              bool = false;
            }
          }
          else
          {
            QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] biz errCode=", Integer.valueOf(i) });
            bool = false;
          }
        }
        else
        {
          QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] unissoResult=", Long.valueOf(l) });
          bool = false;
        }
      }
      catch (Exception localException)
      {
        QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] exception=", localException });
      }
    }
    else
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] msf failed, msf result code=", Integer.valueOf(paramFromServiceMsg.getResultCode()) });
    }
    // The fallback sends arg1 0 as well, so the screen cannot tell local data from a fresh answer.
    if (!bool)
    {
      QQSportRedPacketHandler$QueryNewYearQualificationRspData localLocalData = localQQSportRedPacketManager.getNewYearQualificationData();
      localLocalData.bonusTimes = localLocalData.presentTimes;
      localLocalData.extraTimes = localLocalData.presentUsedTimes;
      localLocalData.openedCount = localLocalData.usedTimes;
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[handleQueryNewYearQualificationRsp] make local qualification=", localLocalData });
      if (localObject1 != null)
      {
        Message localMessage = localObject1.obtainMessage(6);
        localMessage.arg1 = 0;
        localMessage.obj = localLocalData;
        localObject1.sendMessage(localMessage);
      }
    }
  }
  
  /**
   * Queues one activity report and sends the whole queue once it holds ten or more entries.
   */
  private void sendActiveReport(int paramInt1, int paramInt2, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[report] actionId=", Integer.valueOf(paramInt1), ", intData=", Integer.valueOf(paramInt2), ", data=", paramString });
    }
    Redpacket2018Svr$ActiveReportReq localActiveReportReq = new Redpacket2018Svr$ActiveReportReq();
    localActiveReportReq.act_id.set(paramInt1);
    localActiveReportReq.int_data.set(paramInt2);
    if (!TextUtils.isEmpty(paramString)) {
      localActiveReportReq.data.set(paramString);
    }
    // The lock covers both the add and the batch send, so no report slips in between sending and
    // clearing.
    synchronized (this.reportList)
    {
      this.reportList.add(localActiveReportReq);
      paramInt2 = this.reportList.size();
      // Example: the tenth queued report triggers sendReportRequest, which normally empties the
      // list.
      if (paramInt2 >= 10)
      {
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[report] listSize=", Integer.valueOf(paramInt2) });
        }
        sendReportRequest();
      }
      return;
    }
  }
  
  /**
   * Sends one report right away as sub-cmd 5 under NewYearReport.HealthReport, without queuing. It
   * aborts when there is no app or createPkgReq returns null.
   */
  private void sendHealthReport(int paramInt1, int paramInt2, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[reportQQSport] actionId=", Integer.valueOf(paramInt1), ", intData=", Integer.valueOf(paramInt2), ", data=", paramString });
    }
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[reportQQSport] app null, abort");
      return;
    }
    Redpacket2018Svr$PkgReq localPkgReq = createPkgReq(5);
    if (localPkgReq == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[reportQQSport] pkgReq null, abort");
      return;
    }
    Redpacket2018Svr$ActiveReportReq localActiveReportReq = new Redpacket2018Svr$ActiveReportReq();
    localActiveReportReq.act_id.set(paramInt1);
    localActiveReportReq.int_data.set(paramInt2);
    if (!TextUtils.isEmpty(paramString)) {
      localActiveReportReq.data.set(paramString);
    }
    localPkgReq.active_report.set(localActiveReportReq);
    sendRequest("NewYearReport.HealthReport", localPkgReq.toByteArray(), 5);
  }
  
  /**
   * Sends all queued reports in one UserActReport request. Both callers hold the reportList lock
   * while calling it.
   */
  private void sendReportRequest()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, "[sendReportRequest]");
    }
    int m = this.reportList.size();
    if (m == 0) {
      return;
    }
    // On a null PkgReq it returns before clearing, so the queue is kept for the next flush.
    Redpacket2018Svr$PkgReq localPkgReq = createPkgReq(5);
    if (localPkgReq == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[report] pkgReq null, abort");
      return;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[sendReportRequest] send report request, listSize=", Integer.valueOf(m) });
    List localArrayList = new ArrayList(m);
    int i = 0;
    Redpacket2018Svr$ActiveReportReq localActiveReportReq;
    while (i < m)
    {
      localActiveReportReq = (Redpacket2018Svr$ActiveReportReq)this.reportList.get(i);
      // Null entries are skipped, so the request may carry fewer items than the list held.
      if (localActiveReportReq != null) {
        localArrayList.add(localActiveReportReq);
      }
      i += 1;
    }
    localPkgReq.ls_active_report.set(localArrayList);
    try
    {
      sendRequest("NewYearReport.UserActReport", localPkgReq.toByteArray(), 5);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // An out-of-memory error while sending is logged only, and the queue is still cleared below.
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[sendReportRequest] oom=", localOutOfMemoryError });
    }
    // Clearing after the send means these reports are not resent, whatever the outcome.
    this.reportList.clear();
  }
  
  /**
   * Sends with the default 30000 ms servlet timeout.
   */
  private void sendRequest(String paramString, byte[] paramArrayOfByte, int paramInt)
  {
    sendRequestWithTimeout(paramString, paramArrayOfByte, paramInt, 30000L);
  }
  
  /**
   * Builds the servlet intent and starts it, or logs and returns when there is no app.
   */
  private void sendRequestWithTimeout(String paramString, byte[] paramArrayOfByte, int paramInt, long paramLong)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[sendReqToServlet] cmd=", paramString, ", subCmdType=", Integer.valueOf(paramInt), ", timeout=", Long.valueOf(paramLong) });
    }
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[sendReqToServlet] app null, abort");
      return;
    }
    NewIntent localNewIntent = buildServletIntent(paramString, paramArrayOfByte, paramInt, paramLong);
    this.app.startServlet(localNewIntent);
  }
  
  /**
   * Wraps a PkgReq payload in a UniSsoServerReq with fixed platform and version fields and the OS
   * release. The encoded bytes go into the "data" extra. The cmd and sub-cmd type are stored as
   * extras so the answer can be routed back.
   */
  private NewIntent buildServletIntent(String paramString, byte[] paramArrayOfByte, int paramInt, long paramLong)
  {
    NewIntent localNewIntent = new NewIntent(this.app.getApp(), QQSportRedPacketServlet.class);
    localNewIntent.putExtra("cmd", paramString);
    UniSsoServerReq localUniSsoServerReq = new UniSsoServerReq();
    UniSsoServerReqComm localUniSsoServerReqComm = new UniSsoServerReqComm();
    localUniSsoServerReqComm.platform.set(109L);
    localUniSsoServerReqComm.osver.set(Build.VERSION.RELEASE);
    localUniSsoServerReqComm.mqqver.set("7.5.0");
    localUniSsoServerReq.comm.set(localUniSsoServerReqComm);
    localUniSsoServerReq.reqdata.set(ByteStringMicro.copyFrom(paramArrayOfByte));
    // The whole wrapper is encoded with WupUtil before it goes into the intent.
    localNewIntent.putExtra("data", WupUtil.encode(localUniSsoServerReq.toByteArray()));
    // dispatchRedPacketRsp reads this extra back to choose a response handler.
    localNewIntent.putExtra("red_packet_sub_cmd_type", paramInt);
    // A timeout of zero or less leaves the extra unset.
    if (paramLong > 0L) {
      localNewIntent.putExtra("timeout", paramLong);
    }
    return localNewIntent;
  }
  
  /**
   * Static entry point that looks up this handler through the app and sends any queued reports. A
   * null app is logged and ignored.
   */
  public static void flushReport(QQAppInterface paramQQAppInterface)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[flushReport] app=", paramQQAppInterface });
    }
    if (paramQQAppInterface == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[flushReport] app null.");
      return;
    }
    ((QQSportRedPacketHandler)paramQQAppInterface.getBusinessHandler(122)).flushPendingReports();
  }
  
  /**
   * Static entry point that queues an activity report on the app's handler instance. A null app is
   * logged and the report is lost.
   */
  public static void reportAction(QQAppInterface paramQQAppInterface, int paramInt1, int paramInt2, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[report] app=", paramQQAppInterface, ", actionId=", Integer.valueOf(paramInt1), ", intData=", Integer.valueOf(paramInt2), ", data=", paramString });
    }
    if (paramQQAppInterface == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[report] app null.");
      return;
    }
    ((QQSportRedPacketHandler)paramQQAppInterface.getBusinessHandler(122)).sendActiveReport(paramInt1, paramInt2, paramString);
  }
  
  /**
   * Static entry point that sends a health report at once through the app's handler instance. A
   * null app is logged and ignored.
   */
  public static void reportHealth(QQAppInterface paramQQAppInterface, int paramInt1, int paramInt2, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[report] app=", paramQQAppInterface, ", actionId=", Integer.valueOf(paramInt1), ", intData=", Integer.valueOf(paramInt2), ", data=", paramString });
    }
    if (paramQQAppInterface == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[report] app null.");
      return;
    }
    ((QQSportRedPacketHandler)paramQQAppInterface.getBusinessHandler(122)).sendHealthReport(paramInt1, paramInt2, paramString);
  }
  
  /**
   * Starts a config fetch from offset 0 with the manager's stored version, task id 0, no cookie
   * and no carried data.
   */
  public static void requestConfig(AppRuntime paramAppRuntime)
  {
    requestConfigPage(paramAppRuntime, ((QQSportRedPacketManager)paramAppRuntime.getManager(263)).getConfigVersion(), 0, 0, null, null);
  }
  
  /**
   * Requests one config page of type 1005 for the given version, offset and task id, with optional
   * cookies. The screen and device details go into the request body. handleConfigRsp reads back
   * the version, offset and buffer extras to check the page and join it to the bytes from earlier
   * pages.
   */
  public static void requestConfigPage(AppRuntime paramAppRuntime, int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[getConfig] localVersion:", Integer.valueOf(paramInt1), ", offset:", Integer.valueOf(paramInt2), ", taskId:", Integer.valueOf(paramInt3) });
    NewIntent localNewIntent = new NewIntent(paramAppRuntime.getApplication(), QQSportRedPacketServlet.class);
    ConfigurationService$ReqGetConfigByPage localObject = new ConfigurationService$ReqGetConfigByPage();
    ConfigurationService$PageReqInfo localPageReqInfo = new ConfigurationService$PageReqInfo();
    localPageReqInfo.task_id.set(paramInt3);
    localPageReqInfo.offset.set(paramInt2);
    localPageReqInfo.version.set(paramInt1);
    if (paramArrayOfByte1 != null) {
      localPageReqInfo.cookies.set(ByteStringMicro.copyFrom(paramArrayOfByte1));
    }
    localObject.page_info.set(localPageReqInfo);
    ConfigurationService$DeviceInfo localDeviceInfo = new ConfigurationService$DeviceInfo();
    ConfigurationService$Screen localScreen = new ConfigurationService$Screen();
    // setHasFlag marks the nested screen and device messages as present, so they are serialized.
    localScreen.setHasFlag(true);
    localScreen.model.set("");
    localScreen.width.set((int)DeviceInfoUtil.getScreenWidth());
    localScreen.height.set((int)DeviceInfoUtil.getScreenHeight());
    localScreen.dpi.set(DeviceInfoUtil.getScreenDpi());
    localScreen.multi_touch.set(DeviceInfoUtil.isSupportMultiTouch());
    localDeviceInfo.setHasFlag(true);
    localDeviceInfo.screen = localScreen;
    if (!TextUtils.isEmpty(Build.BRAND)) {
      localDeviceInfo.brand.set(Build.BRAND);
    }
    if (!TextUtils.isEmpty(Build.MODEL)) {
      localDeviceInfo.model.set(Build.MODEL);
    }
    localObject.device_info.set(localDeviceInfo);
    localObject.type.set(1005);
    byte[] localData = WupUtil.encode(localObject.toByteArray());
    localNewIntent.putExtra("cmd", "ConfigurationService.ReqGetConfigByPage");
    localNewIntent.putExtra("data", localData);
    // The version sent here is what handleConfigRsp compares with the answer's version.
    localNewIntent.putExtra("version", paramInt1);
    localNewIntent.putExtra("offset", paramInt2);
    localNewIntent.putExtra("task_id", paramInt3);
    localNewIntent.putExtra("cookie", paramArrayOfByte1);
    // Pages fetched so far; null on the first request, so handleConfigRsp starts with an empty
    // buffer.
    localNewIntent.putExtra("buffer", paramArrayOfByte2);
    localNewIntent.putExtra("new_page", paramInt2 != 0);
    paramAppRuntime.startServlet(localNewIntent);
  }
  
  /**
   * Starts one location request through SosoInterface with a QQSportLocationListener tagged with
   * this handler's log tag.
   */
  public static void requestLbsInfo(AppRuntime paramAppRuntime)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[getAdcode] getLbsInfo ");
    SosoInterface.startLocation(new QQSportLocationListener(3, true, true, 0L, false, false, "qqsport_redPacket_QQSportRedPacketHandler", paramAppRuntime));
  }
  
  /**
   * Sends the queued reports, if any, while holding the list lock; an empty queue sends nothing.
   */
  public void flushPendingReports()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, "[flushReport]");
    }
    synchronized (this.reportList)
    {
      int i = this.reportList.size();
      if (i > 0)
      {
        if (QLog.isColorLevel()) {
          QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[flushReport] size=", Integer.valueOf(i) });
        }
        sendReportRequest();
      }
      return;
    }
  }
  
  @Override
  protected Class getObserverClass()
  {
    return QQSportRedPacketObserver.class;
  }
  
  /**
   * Asks for one eve red packet by activity id and packet index. Calls less than a second after
   * the last sent request are refused at once with UI message 4 and arg1 -1. A sent request
   * carries a fresh seq and a signature built from uin, activity id and seq. Its timeout is the
   * current eveTimeout.
   */
  public void grabNewYearEvePack(int paramInt1, int paramInt2)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[grabNewYearEvePack] activityId=", Integer.valueOf(paramInt1), ", packetIndex=", Integer.valueOf(paramInt2) });
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[grabNewYearEvePack] app null, abort");
      return;
    }
    long l = NetConnInfoCenter.getServerTimeMillis();
    // Example: last request at 10000 ms and now 10600 ms gives 600, which is under 1000, so this
    // call is refused.
    if ((this.lastEvePackReqTime != -1L) && (l - this.lastEvePackReqTime < 1000L))
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[grabNewYearEvePack] req too frequent, mLastestNewYearEvePackReqTime=", Long.valueOf(this.lastEvePackReqTime), ", currenTime=", Long.valueOf(l) });
      MqqHandler localMqqHandler = this.app.getHandler(QQSportRedPacketActivity.class);
      if (localMqqHandler != null)
      {
        Message localMessage = localMqqHandler.obtainMessage(4);
        localMessage.arg1 = -1;
        localMessage.obj = null;
        localMqqHandler.sendMessage(localMessage);
      }
      return;
    }
    Redpacket2018Svr$PkgReq localPkgReq = createPkgReq(1);
    if (localPkgReq == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[grabNewYearEvePack] pkgReq null, abort");
      return;
    }
    // The time is recorded only after the request body exists, so a failed build does not start
    // the throttle.
    this.lastEvePackReqTime = NetConnInfoCenter.getServerTimeMillis();
    Redpacket2018Svr$NewYearEvePackReq localNewYearEvePackReq = new Redpacket2018Svr$NewYearEvePackReq();
    localNewYearEvePackReq.promotion_id.set(paramInt1);
    localNewYearEvePackReq.pack_index.set(paramInt2);
    // Each attempt that gets this far uses a new seq, even if the request later fails.
    int i = this.eveSeq.incrementAndGet();
    localNewYearEvePackReq.seq.set(i);
    StringBuilder localStringBuilder = new StringBuilder();
    String localUin = this.app.getCurrentAccountUin();
    if (!TextUtils.isEmpty(localUin)) {
      localStringBuilder.append(localUin);
    }
    // Uin, activity id and seq are joined as text, for example uin 100, activity 7 and seq 3 give
    // "10073".
    localStringBuilder.append(paramInt1).append(i);
    localNewYearEvePackReq.signature.set(ByteStringMicro.copyFrom(localStringBuilder.toString().getBytes()));
    localPkgReq.get_eve_pack.set(localNewYearEvePackReq);
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[grabNewYearEvePack] send request, mNewYearEvePackReqTimeout=", Integer.valueOf(this.eveTimeout) });
    // Sent under the shared red packet cmd as sub-cmd 1, and the activity id goes along as an
    // extra.
    NewIntent localNewIntent = buildServletIntent("NY2015.get_new_pack", localPkgReq.toByteArray(), 1, this.eveTimeout);
    localNewIntent.putExtra("extra_activity_id", paramInt1);
    this.app.startServlet(localNewIntent);
  }
  
  /**
   * Asks for one festival red packet, sending the activity id, the grab count and the local step
   * count. It uses the same one-second throttle, seq and signature scheme as the eve grab, with UI
   * message 7 on refusal and packTimeout as its timeout.
   */
  public void grabNewYearPack(int paramInt1, int paramInt2, int paramInt3)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[grabNewYearPack] activityId=", Integer.valueOf(paramInt1), ", qualificationTimes=", Integer.valueOf(paramInt2), ", localStepCount=", Integer.valueOf(paramInt3) });
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[grabNewYearPack] app null, abort");
      return;
    }
    long l = NetConnInfoCenter.getServerTimeMillis();
    if ((this.lastPackReqTime != -1L) && (l - this.lastPackReqTime < 1000L))
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[grabNewYearPack] req too frequent, mLastestNewYearPackReqTime=", Long.valueOf(this.lastPackReqTime), ", currenTime=", Long.valueOf(l) });
      MqqHandler localMqqHandler = this.app.getHandler(QQSportRedPacketActivity.class);
      if (localMqqHandler != null)
      {
        Message localMessage = localMqqHandler.obtainMessage(7);
        localMessage.arg1 = -1;
        localMessage.obj = null;
        localMqqHandler.sendMessage(localMessage);
      }
      return;
    }
    Redpacket2018Svr$PkgReq localPkgReq = createPkgReq(4);
    if (localPkgReq == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[grabNewYearPack] pkgReq null, abort");
      return;
    }
    this.lastPackReqTime = NetConnInfoCenter.getServerTimeMillis();
    Redpacket2018Svr$GetFestivalPackReq localGetFestivalPackReq = new Redpacket2018Svr$GetFestivalPackReq();
    localGetFestivalPackReq.promotion_id.set(paramInt1);
    // count and steps are sent exactly as the caller gives them.
    localGetFestivalPackReq.count.set(paramInt2);
    localGetFestivalPackReq.steps.set(paramInt3);
    int i = this.packSeq.incrementAndGet();
    localGetFestivalPackReq.seq.set(i);
    StringBuilder localStringBuilder = new StringBuilder();
    String localUin = this.app.getCurrentAccountUin();
    if (!TextUtils.isEmpty(localUin)) {
      localStringBuilder.append(localUin);
    }
    localStringBuilder.append(paramInt1).append(i);
    localGetFestivalPackReq.signature.set(ByteStringMicro.copyFrom(localStringBuilder.toString().getBytes()));
    localPkgReq.get_festival_pack.set(localGetFestivalPackReq);
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[grabNewYearPack] send request");
    NewIntent localNewIntent = buildServletIntent("NY2015.get_new_pack", localPkgReq.toByteArray(), 4, this.packTimeout);
    localNewIntent.putExtra("extra_activity_id", paramInt1);
    // handleNewYearPackRsp uses this count to update the manager's local qualification after the
    // grab.
    localNewIntent.putExtra("extra_qualification_times", paramInt2);
    this.app.startServlet(localNewIntent);
  }
  
  /**
   * Routes a servlet answer by the intent's "cmd" extra to the config, red packet or report
   * handler. An empty cmd, or one with no match, is ignored.
   */
  public void handleServletResponse(Intent paramIntent, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte)
  {
    String str = paramIntent.getStringExtra("cmd");
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, new Object[] { "[onReceive] cmd=", str });
    }
    if (TextUtils.isEmpty(str)) {
      return;
    }
    if (str.equals("ConfigurationService.ReqGetConfigByPage"))
    {
      handleConfigRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
      return;
    }
    if ("NY2015.get_new_pack".equals(str))
    {
      dispatchRedPacketRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
      return;
    }
    if ("NewYearReport.UserActReport".equals(str)) {
      handleDataReportRsp(paramIntent, paramFromServiceMsg, paramArrayOfByte);
    }
  }
  
  /**
   * Sends any reports still queued after the base class has cleaned up.
   */
  @Override
  public void onDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 2, "[onDestroy]");
    }
    super.onDestroy();
    flushPendingReports();
  }
  
  /**
   * Does nothing; this class handles its answers through handleServletResponse.
   */
  @Override
  public void onReceive(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {}
  
  /**
   * Asks for the eve packets already received for an activity, with a fixed 5000 ms timeout. The
   * activity id goes along as an extra so the answer handler can tag each packet with it.
   */
  public void queryNewYearEvePack(int paramInt)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[queryNewYearEvePack] activityId=", Integer.valueOf(paramInt) });
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[queryNewYearEvePack] app null, abort");
      return;
    }
    Redpacket2018Svr$PkgReq localPkgReq = createPkgReq(2);
    if (localPkgReq == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[queryNewYearEvePack] pkgReq null, abort");
      return;
    }
    Redpacket2018Svr$QueryEvePackReq localQueryEvePackReq = new Redpacket2018Svr$QueryEvePackReq();
    localQueryEvePackReq.promotion_id.set(paramInt);
    localPkgReq.query_eve_pack.set(localQueryEvePackReq);
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[queryNewYearEvePack] send request");
    NewIntent localNewIntent = buildServletIntent("NY2015.get_new_pack", localPkgReq.toByteArray(), 2, 5000L);
    localNewIntent.putExtra("extra_activity_id", paramInt);
    this.app.startServlet(localNewIntent);
  }
  
  /**
   * Asks the server for the remaining grabs given the caller's step count, with a fixed 3000 ms
   * timeout. Every failure of this request ends in the local fallback in
   * handleQueryNewYearQualificationRsp.
   */
  public void queryNewYearQualification(int paramInt)
  {
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, new Object[] { "[queryNewYearQualification] stepCount=", Integer.valueOf(paramInt) });
    if (this.app == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[queryNewYearQualification] app null, abort");
      return;
    }
    Redpacket2018Svr$PkgReq localPkgReq = createPkgReq(3);
    if (localPkgReq == null)
    {
      QLog.e("qqsport_redPacket_QQSportRedPacketHandler", 1, "[queryNewYearQualification] pkgReq null, abort");
      return;
    }
    QLog.d("qqsport_redPacket_QQSportRedPacketHandler", 1, "[queryNewYearQualification] send request");
    Redpacket2018Svr$QueryQualificationReq localQueryQualificationReq = new Redpacket2018Svr$QueryQualificationReq();
    localQueryQualificationReq.steps.set(paramInt);
    localPkgReq.query_qualification.set(localQueryQualificationReq);
    sendRequestWithTimeout("NY2015.get_new_pack", localPkgReq.toByteArray(), 3, 3000L);
  }
}
