/*
 * Sends three kinds of request for this servlet and hands the parsed replies back to observers.
 * The static request methods put a command code and its inputs into a NewIntent and start this
 * servlet; the framework then calls onSend to turn that intent into an encoded packet, and
 * onReceive once the reply arrives. Command 1 asks for a new pack, 14 asks how many packs remain,
 * and 15 uploads a usage report. Both callbacks read the same intent, so extras put in by a
 * request method, such as "k_cmd", "k_id" and "k_uin", are what the callbacks see. The static
 * requestSeq counter is shared by every instance and every call.
 */
package com.tencent.mobileqq.portal;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.biz.ProtoServlet;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.WupUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;
import mqq.app.NewIntent;
import mqq.app.Packet;

import tencent.im.new_year_2014.PackData;
import tencent.im.new_year_2014.PackServer;
import tencent.im.new_year_2014.Unisso;
import tencent.im.new_year_report.PackScanfuReport;

/**
 * The intent's "k_cmd" extra picks the branch in both onSend and onReceive, so a command code
 * added here needs a matching case in each method.
 */
public class ScanFuServlet
  extends ProtoServlet
{
  /**
   * Counts command 1 and 14 requests. It starts at 0 and goes up by one on each built request of
   * either kind, but only command 1 puts its value into the request.
   */
  private static int requestSeq;
  
  /**
   * Queues a command 1 request for the promotion id paramInt. No network work is done here. The
   * account string put in "k_uin" is later passed to Long.parseLong in onSend, so it must be a
   * decimal number.
   */
  public static void requestResult(AppRuntime paramAppRuntime, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "requestResult, " + paramInt + ", runtime = " + paramAppRuntime);
    }
    NewIntent localIntent = new NewIntent(paramAppRuntime.getApplication(), ScanFuServlet.class);
    localIntent.putExtra("k_cmd", 1);
    localIntent.putExtra("k_id", paramInt);
    localIntent.putExtra("k_uin", paramAppRuntime.getAccount());
    paramAppRuntime.startServlet(localIntent);
  }
  
  /**
   * Queues a command 15 report. Each argument goes into its own intent extra, and onSend reads
   * them back from there. paramIdentityCount is stored, but onSend does not read it back: it sends
   * the success count plus the fail count instead.
   */
  public static void requestSendScanfuReport(AppRuntime paramAppRuntime, int paramTaskId, int paramStayTime, long paramTimestamp, int paramIdentityCount, int paramIdentitySuccCount, int paramIdentityFailCount, int paramIdentitySuccAveTime, int paramIdentityFailAveTime, int paramPlayCount, int paramIsBingoLimit)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "requestSendScanfuReport, " + paramTimestamp + ", runtime = " + paramAppRuntime);
    }
    // The second isColorLevel check repeats the first, so this line is logged under the same
    // condition as the debug line above it.
    if (QLog.isColorLevel() && QLog.isColorLevel()) {
      QLog.i("ScanFu_ScanDataTransferManager.Servlet", 2, "ScanfuServlet requestSendScanfuReport taskid :" + paramTaskId + "   staytime: " + paramStayTime + " timestamp  :" + paramTimestamp + "identity_count :" + paramIdentityCount + " identity_succ_count : " + paramIdentitySuccCount + "  identity_fail_count:  " + paramIdentityFailCount + "identity_succ_ave_time :" + paramIdentitySuccAveTime + " identity_fail_ave_time  " + paramIdentityFailAveTime + "play_count  " + paramPlayCount + " is_bingo_limit  " + paramIsBingoLimit);
    }
    // paramTaskId goes into "k_id", which onSend writes into the report as the promotion id.
    NewIntent localIntent = new NewIntent(paramAppRuntime.getApplication(), ScanFuServlet.class);
    localIntent.putExtra("k_cmd", 15);
    localIntent.putExtra("k_id", paramTaskId);
    localIntent.putExtra("scanfu_result_timestamp", paramTimestamp);
    localIntent.putExtra("scanfu_result_staytime", paramStayTime);
    localIntent.putExtra("scanfu_result_identity_count", paramIdentityCount);
    localIntent.putExtra("scanfu_result_identity_succ_count", paramIdentitySuccCount);
    localIntent.putExtra("scanfu_result_identity_fail_count", paramIdentityFailCount);
    localIntent.putExtra("scanfu_result_identity_succ_ave_time", paramIdentitySuccAveTime);
    localIntent.putExtra("scanfu_result_identity_fail_ave_time", paramIdentityFailAveTime);
    localIntent.putExtra("scanfu_result_play_count", paramPlayCount);
    localIntent.putExtra("scanfu_result_is_bingo_limit_report", paramIsBingoLimit);
    localIntent.putExtra("k_uin", paramAppRuntime.getAccount());
    paramAppRuntime.startServlet(localIntent);
  }
  
  /**
   * Queues a command 14 request, which asks how many packs remain for the promotion id paramInt.
   * Its reply comes back through the command 14 branch of onReceive.
   */
  public static void requestRemainRedPacks(AppRuntime paramAppRuntime, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "requestRemainRedPacks, " + paramInt + ", runtime = " + paramAppRuntime);
    }
    NewIntent localIntent = new NewIntent(paramAppRuntime.getApplication(), ScanFuServlet.class);
    localIntent.putExtra("k_cmd", 14);
    localIntent.putExtra("k_id", paramInt);
    localIntent.putExtra("k_uin", paramAppRuntime.getAccount());
    paramAppRuntime.startServlet(localIntent);
  }
  
  @Override
  public void onSend(Intent paramIntent, Packet paramPacket)
  {
    // A missing "k_cmd" gives -1. That matches no case, so str and data stay null and no command
    // or data is set on the packet.
    int cmd = paramIntent.getIntExtra("k_cmd", -1);
    int retry = paramIntent.getIntExtra("k_retry", 0);
    boolean newPage = paramIntent.getBooleanExtra("k_new_page", false);
    // str holds the command name and data holds the encoded request bytes. The packet is filled
    // only when both are non-null at the end of the method.
    String str = null;
    byte[] data = null;
    // Requests are only built on the first attempt or when a new page is requested
    if ((retry == 0) || (newPage))
    {
      // On a retry that is not for a new page, no case runs, str and data stay null, and the
      // packet is not filled by this method.
      switch (cmd)
      {
      case 1:
      {
        Unisso.UniSsoServerReq localUniSsoServerReq = new Unisso.UniSsoServerReq();
        PackServer.PkgReq localPkgReq = new PackServer.PkgReq();
        localPkgReq.cmdtype.set(1);
        // The network type is read from the application-wide context each time a request is built,
        // so every request reports the network in use at that moment.
        localPkgReq.net_type.set(NetworkUtil.getNetType(BaseApplicationImpl.sApplication));
        String uin = paramIntent.getStringExtra("k_uin");
        // The counter goes up before use, so the first command 1 request carries seq 1.
        int seq = requestSeq + 1;
        requestSeq = seq;
        int promotionId = paramIntent.getIntExtra("k_id", -1);
        // Long.parseLong throws NumberFormatException for a null or non-numeric uin. onSend has no
        // catch for it.
        localPkgReq.uin.set(Long.parseLong(uin));
        localPkgReq.from_id.set(1);
        PackServer.GetNewPackReq localGetNewPackReq = new PackServer.GetNewPackReq();
        localGetNewPackReq.promotion_id.set(promotionId);
        localGetNewPackReq.seq.set(seq);
        // The signature is the bytes of the three values joined as text. For example, uin "10001",
        // promotion id 7 and seq 3 give the string "1000173". getBytes() uses the platform's
        // default charset.
        localGetNewPackReq.signature.set(ByteStringMicro.copyFrom((uin + promotionId + seq).getBytes()));
        localPkgReq.get_new_pack.set(localGetNewPackReq);
        // The inner request is serialized into the reqdata field of the wrapper. The wrapper is
        // then serialized and passed through WupUtil.encode, and the result is what gets sent.
        localUniSsoServerReq.reqdata.set(ByteStringMicro.copyFrom(localPkgReq.toByteArray()));
        data = WupUtil.encode(localUniSsoServerReq.toByteArray());
        str = "NY2015.get_new_pack";
        break;
      }
      case 14:
      {
        Unisso.UniSsoServerReq localUniSsoServerReq = new Unisso.UniSsoServerReq();
        PackServer.PkgReq localPkgReq = new PackServer.PkgReq();
        localPkgReq.cmdtype.set(14);
        localPkgReq.net_type.set(NetworkUtil.getNetType(BaseApplicationImpl.sApplication));
        String uin = paramIntent.getStringExtra("k_uin");
        // The counter also goes up here, even though this request carries no seq or signature.
        // Because of this, the next command 1 seq skips a number.
        requestSeq++;
        int promotionId = paramIntent.getIntExtra("k_id", -1);
        localPkgReq.uin.set(Long.parseLong(uin));
        localPkgReq.from_id.set(1);
        PackServer.QueryRemainPackReq localQueryRemainPackReq = new PackServer.QueryRemainPackReq();
        localQueryRemainPackReq.promotion_id.set(promotionId);
        localPkgReq.query_remain_pack.set(localQueryRemainPackReq);
        localUniSsoServerReq.reqdata.set(ByteStringMicro.copyFrom(localPkgReq.toByteArray()));
        data = WupUtil.encode(localUniSsoServerReq.toByteArray());
        str = "NY2015.query_remain_pack";
        break;
      }
      case 15:
      {
        Unisso.UniSsoServerReq localUniSsoServerReq = new Unisso.UniSsoServerReq();
        PackScanfuReport.PkgReq localPkgReq = new PackScanfuReport.PkgReq();
        int promotionId = paramIntent.getIntExtra("k_id", -1);
        localPkgReq.promotion_id.set(promotionId);
        String uin = paramIntent.getStringExtra("k_uin");
        localPkgReq.uin.set(Long.parseLong(uin));
        // For a report, seq is the server time in milliseconds, not the requestSeq counter.
        localPkgReq.seq.set(NetConnInfoCenter.getServerTimeMillis());
        PackScanfuReport.SaofuReport localSaofuReport = new PackScanfuReport.SaofuReport();
        localSaofuReport.timestamp.set(paramIntent.getLongExtra("scanfu_result_timestamp", 0L));
        // identity_count is worked out here as succ plus fail, for example 3 + 2 = 5. The
        // "scanfu_result_identity_count" extra is not read.
        localSaofuReport.identity_count.set(paramIntent.getIntExtra("scanfu_result_identity_succ_count", 0) + paramIntent.getIntExtra("scanfu_result_identity_fail_count", 0));
        localSaofuReport.identity_succ_count.set(paramIntent.getIntExtra("scanfu_result_identity_succ_count", 0));
        localSaofuReport.identity_fail_count.set(paramIntent.getIntExtra("scanfu_result_identity_fail_count", 0));
        localSaofuReport.identity_succ_ave_time.set(paramIntent.getIntExtra("scanfu_result_identity_succ_ave_time", 0));
        localSaofuReport.identity_fail_ave_time.set(paramIntent.getIntExtra("scanfu_result_identity_fail_ave_time", 0));
        localSaofuReport.stay_time.set(paramIntent.getIntExtra("scanfu_result_staytime", 0));
        localSaofuReport.play_count.set(paramIntent.getIntExtra("scanfu_result_play_count", 0));
        localSaofuReport.promotion_id.set(promotionId);
        int bingoLimit = paramIntent.getIntExtra("scanfu_result_is_bingo_limit_report", 0);
        // Only 0, 1 and 2 are valid values; anything else is reported as 0
        int k = (bingoLimit != 1) && (bingoLimit != 2) && (bingoLimit != 0) ? 0 : bingoLimit;
        // For example, an input of 5 is sent as 0, and an input of 2 is sent as 2.
        localSaofuReport.is_bingo_limit.set(k);
        localPkgReq.saofu_report.set(localSaofuReport);
        localUniSsoServerReq.reqdata.set(ByteStringMicro.copyFrom(localPkgReq.toByteArray()));
        data = WupUtil.encode(localUniSsoServerReq.toByteArray());
        str = "NewYearReport.pack_saofu ";
        break;
      }
      default:
        break;
      }
      // On a first attempt, the command name and encoded bytes are saved in the intent under
      // "k_sso_id" and "k_sso_data". Requests for a new page are not saved.
      if ((str != null) && (!newPage))
      {
        paramIntent.putExtra("k_sso_id", str);
        paramIntent.putExtra("k_sso_data", data);
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onSend, " + cmd + ", " + retry + ", " + newPage + ", " + str + ", " + data);
    }
    if ((str != null) && (data != null))
    {
      paramPacket.setSSOCommand(str);
      paramPacket.putSendData(data);
    }
  }
  
  @Override
  public void onReceive(Intent paramIntent, FromServiceMsg paramFromServiceMsg)
  {
    // The reply is matched to its request by the command code in the same intent that onSend read.
    int cmd = paramIntent.getIntExtra("k_cmd", -1);
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive, cmd = " + cmd);
    }
    paramIntent.getIntExtra("k_retry", 0);
    // success starts as the transport result. A parse failure later sets it to false. A non-zero
    // server ret still reports true, with "k_type" set to -1 in the bundle.
    boolean success = paramFromServiceMsg.isSuccess();
    Bundle localBundle = null;
    if (success)
    {
      // The reply buffer is decoded with WupUtil.decode before either branch parses it, which
      // undoes the encode done in onSend.
      byte[] data = WupUtil.decode(paramFromServiceMsg.getWupBuffer());
      switch (cmd)
      {
      case 1:
        try
        {
          localBundle = new Bundle();
          int promotionId = paramIntent.getIntExtra("k_id", -1);
          Unisso.UniSsoServerRsp localUniSsoServerRsp = new Unisso.UniSsoServerRsp();
          // Any exception from here to the end of the try, including a parse error, is caught
          // below. The bundle may then hold only the keys put before the throw.
          localUniSsoServerRsp.mergeFrom(data);
          long ret = localUniSsoServerRsp.ret.get();
          if (QLog.isColorLevel()) {
            QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive GRAB HONGBAO, result = " + ret);
          }
          if (ret == 0L)
          {
            PackServer.PkgResp localPkgResp = new PackServer.PkgResp();
            localPkgResp.mergeFrom(localUniSsoServerRsp.rspdata.get().toByteArray());
            int errCode = localPkgResp.errcode.get();
            localBundle.putInt("k_code", errCode);
            localBundle.putInt("k_id", promotionId);
            QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive GRAB HONGBAO, errCode = " + errCode + ",interval time has " + localPkgResp.grab_interval.has());
            // This block only logs the three intervals, using -1 for any that is absent. None of
            // them goes into the bundle here.
            if ((localPkgResp.grab_interval.has()) || (localPkgResp.report_active_interval.has()) || (localPkgResp.report_normal_interval.has()))
            {
              long l1 = localPkgResp.grab_interval.has() ? localPkgResp.grab_interval.get() : -1L;
              long l2 = localPkgResp.report_active_interval.has() ? localPkgResp.report_active_interval.get() : -1L;
              long l3 = localPkgResp.report_normal_interval.has() ? localPkgResp.report_normal_interval.get() : -1L;
              if (QLog.isColorLevel()) {
                QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive time1 is " + l1 + " time2 is " + l2 + " time3 is " + l3);
              }
            }
            // "key_req_interval" is set whatever errCode is, and is -1 when grab_interval is
            // missing.
            localBundle.putInt("key_req_interval", localPkgResp.grab_interval.has() ? localPkgResp.grab_interval.get() : -1);
            PackServer.GetNewPackResp localGetNewPackResp = localPkgResp.get_new_pack.get();
            PackData.Pack localPack = localGetNewPackResp.data.get();
            // "key_req_reach_top" is -1 when the server leaves is_bingo_limit unset, so observers
            // can tell unset apart from a real 0.
            localBundle.putInt("key_req_reach_top", localGetNewPackResp.is_bingo_limit.has() ? localGetNewPackResp.is_bingo_limit.get() : -1);
            if (QLog.isColorLevel()) {
              QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "isbingolimit value has " + localGetNewPackResp.is_bingo_limit.has() + ",value is +" + localGetNewPackResp.is_bingo_limit.get());
            }
            // When errCode is non-zero, the bundle holds only "k_code", "k_id", "key_req_interval"
            // and "key_req_reach_top".
            if (errCode == 0)
            {
              int interval = -1;
              if (localPkgResp.grab_interval.has())
              {
                interval = localPkgResp.grab_interval.get();
                QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "fill value of grab_interval here interval is " + localPkgResp.grab_interval.get());
              }
              localBundle.putInt("k_busi", localPack.business.get());
              localBundle.putInt("k_type", localPack.type.get());
              localBundle.putBoolean("k_s_follow", localGetNewPackResp.follow.get());
              // "key_award_id" gets the same business value as "k_busi". Likewise,
              // "key_req_follow" repeats "k_s_follow".
              localBundle.putInt("key_award_id", localPack.business.get());
              localBundle.putInt("key_promotion_id", localPack.promotion_id.get());
              localBundle.putBoolean("key_req_follow", localGetNewPackResp.follow.get());
              QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive GRAB HONGBAO when errCode =0 pack type is " + localPack.type.get());
              // Type 0 adds "k_url" and type 1 adds "k_money". Any other type adds neither key.
              switch (localPack.type.get())
              {
              case 0:
                localBundle.putString("k_url", localPack.url.get());
                break;
              case 1:
                localBundle.putInt("k_money", localPack.money.get());
                QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive real money is " + localPack.money.get());
                break;
              default:
                break;
              }
              if (QLog.isColorLevel()) {
                QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive real pack type is " + localPack.type.get() + ",interval time is " + interval + ",is_bingo_limit " + localGetNewPackResp.is_bingo_limit.get());
              }
            }
          }
          else
          {
            // A non-zero wrapper ret marks the bundle with "k_type" -1 but still reports success.
            // Observers must check "k_type" to tell this case apart.
            localBundle.putInt("k_type", -1);
            success = true;
          }
        }
        catch (Throwable localThrowable)
        {
          if (QLog.isColorLevel()) {
            QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "", localThrowable);
          }
          // On an exception, the observer is told the call failed, but it still gets whatever
          // bundle was built before the throw.
          success = false;
        }
        break;
      case 14:
        try
        {
          localBundle = new Bundle();
          int promotionId = paramIntent.getIntExtra("k_id", -1);
          Unisso.UniSsoServerRsp localUniSsoServerRsp = new Unisso.UniSsoServerRsp();
          localUniSsoServerRsp.mergeFrom(data);
          long ret = localUniSsoServerRsp.ret.get();
          if (QLog.isColorLevel()) {
            QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "CMD_FETCH_REMAIN_PACKAGES onReceive, result = " + ret);
          }
          if (ret == 0L)
          {
            PackServer.PkgResp localPkgResp = new PackServer.PkgResp();
            localPkgResp.mergeFrom(localUniSsoServerRsp.rspdata.get().toByteArray());
            int errCode = localPkgResp.errcode.get();
            localBundle.putInt("k_code", errCode);
            localBundle.putInt("k_id", promotionId);
            if ((localPkgResp.grab_interval.has()) || (localPkgResp.report_active_interval.has()) || (localPkgResp.report_normal_interval.has()))
            {
              long l1 = localPkgResp.grab_interval.has() ? localPkgResp.grab_interval.get() : -1L;
              long l2 = localPkgResp.report_active_interval.has() ? localPkgResp.report_active_interval.get() : -1L;
              long l3 = localPkgResp.report_normal_interval.has() ? localPkgResp.report_normal_interval.get() : -1L;
              if (QLog.isColorLevel()) {
                QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive time1 is " + l1 + " time2 is " + l2 + " time3 is " + l3);
              }
            }
            if (QLog.isColorLevel()) {
              QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive CMD_FETCH_REMAIN_PACKAGES is " + errCode);
            }
            if (errCode == 0)
            {
              PackServer.QueryRemainPackResp localQueryRemainPackResp = localPkgResp.query_remain_pack.get();
              int count = localQueryRemainPackResp.pack_count.get();
              // For command 14, "key_req_interval" comes from the remain-pack response's
              // interval_time, not from grab_interval as it does for command 1.
              int interval = localQueryRemainPackResp.interval_time.get();
              localBundle.putInt("k_count", count);
              localBundle.putInt("key_req_interval", interval);
              if (QLog.isColorLevel()) {
                QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "onReceive remain count  is " + count + " request interval is" + interval);
              }
            }
          }
          else
          {
            // As in command 1, a non-zero ret is passed on as success, with "k_type" set to -1 and
            // no "k_code".
            localBundle.putInt("k_type", -1);
            if (QLog.isColorLevel()) {
              QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "search remain packs fail ");
            }
            success = true;
          }
        }
        catch (Throwable localThrowable)
        {
          if (QLog.isColorLevel()) {
            QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "", localThrowable);
          }
          success = false;
        }
        break;
      // An unknown command leaves localBundle null, and success keeps the transport result.
      default:
        break;
      }
    }
    else
    {
      localBundle = null;
    }
    // Observers always get a non-null bundle. After a failed transport or an unknown command it is
    // empty.
    if (localBundle == null) {
      localBundle = new Bundle();
    }
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager.Servlet", 2, "I want to know if request is NewIntent " + (paramIntent instanceof NewIntent));
    }
    // The command code, final success flag and bundle are handed to notifyObserver together with
    // the ScanDataTransferManager class, once for each reply.
    notifyObserver(paramIntent, cmd, success, localBundle, ScanDataTransferManager.class);
  }
}
