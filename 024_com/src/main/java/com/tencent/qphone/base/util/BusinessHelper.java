/*
 * Forwards business verify-code, signature and SSO sends to KernelContext, using this helper's app
 * id and listener. It also builds report and upgrade-check messages itself and sends them through
 * GlobalManager. Unlike BaseServiceHelper it neither validates the uin nor applies a default
 * timeout, so every sending method takes the timeout from its caller. decodeUpdateMsg is the
 * static reply side of checkUpdate. It unpacks a ClientRes reply into extra-data ints and a list
 * of AppUpdateInfo, attached under the message's own service command.
 */
package com.tencent.qphone.base.util;

import KQQConfig.SDKUpgradeInfo;
import KQQConfig.SDKUpgradeReq;
import KQQConfig.SDKUpgradeRes;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.AccountCenter;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.kernel.KernelContext;
import com.tencent.qphone.base.remote.AppUpdateInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessHelper
{
  int appid;
  public BusinessActionListener callbacker;
  Context context;
  
  public BusinessHelper(Context context, int appid, BusinessActionListener callbacker)
  {
    this.context = context;
    this.appid = appid;
    this.callbacker = callbacker;
  }
  
  public int sendBusinessVerifyCode(String servantName, String uin, int ssoSeq, String verifyCode, int wupRequestID, String vpic_sid, int svrSeqNo, int timeout)
    throws Exception
  {
    // Passes the caller's timeout and this helper's listener straight through; no message object
    // is built.
    return KernelContext.sendBusinessVerifyCode(servantName, uin, this.appid, ssoSeq, wupRequestID, verifyCode, vpic_sid, svrSeqNo, timeout, this.callbacker);
  }
  
  public int refreshBusinessVerifyPicBuffer(String servantName, String uin, int ssoSeq, int wupRequestId, int svrSeqNo, int timeout)
    throws Exception
  {
    return KernelContext.refreshBusinessVerifyPicBuffer(servantName, uin, this.appid, ssoSeq, wupRequestId, svrSeqNo, timeout, this.callbacker);
  }
  
  public void cancelBusinessVerifyCode(String uin, int ssoSeq)
    throws Exception
  {
    // The uin is ignored; only ssoSeq identifies the request to cancel.
    KernelContext.cancelBusinessVerifyCode(ssoSeq);
  }
  
  public int sendSignatureReq(int checkAppId, String[] signatureMD5)
    throws Exception
  {
    return KernelContext.sendSignatureReq(this.appid, checkAppId, signatureMD5, this.callbacker);
  }
  
  public int sendSsoMsg(String uin, String serviceCmd, byte[] buffer, int timeout)
    throws Exception
  {
    // The overloads default uinType to 0 and needCallbacker to true, then draw a fresh SSO
    // sequence from the shared factory.
    return sendSsoMsg((byte)0, uin, serviceCmd, buffer, timeout, true);
  }
  
  public int sendSsoMsg(String uin, String serviceCmd, byte[] buffer, int timeout, boolean needCallbacker)
    throws Exception
  {
    return sendSsoMsg((byte)0, uin, serviceCmd, buffer, timeout, needCallbacker);
  }
  
  public int sendSsoMsg(byte uinType, String uin, String serviceCmd, byte[] buffer, int timeout, boolean needCallbacker)
    throws Exception
  {
    return sendSsoMsg(GlobalManager.getSeqFactory().incrementAndGet(), uinType, uin, serviceCmd, buffer, timeout, needCallbacker);
  }
  
  public int sendSsoMsg(int ssoSeq, byte uinType, String uin, String serviceCmd, byte[] buffer, int timeout, boolean needCallbacker)
    throws Exception
  {
    return KernelContext.sendSsoMsg(ssoSeq, this.appid, uinType, uin, serviceCmd, buffer, timeout, this.callbacker, needCallbacker);
  }
  
  /**
   * Static, so it assigns only the SSO sequence; app id, timeout and listener must already be on
   * the caller's message.
   */
  public static int sendSsoMsg(ToServiceMsg to)
    throws Exception
  {
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    return GlobalManager.sendSsoMsg(to);
  }
  
  public int report(byte type, String content, int timeout)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", "0", "ConfigService.ClientReq");
    // Uses the global app id rather than this helper's appid.
    msg.setAppId(GlobalManager.getAppid());
    msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    msg.setTimeout(timeout);
    msg.actionListener = this.callbacker;
    return GlobalManager.report(type, content, msg);
  }
  
  /**
   * Builds the same iCmdType 1 upgrade packet as BaseServiceHelper.checkUpgrade, but takes the
   * accounts from AccountCenter and does not wrap the listener.
   */
  public int checkUpdate(int timeout)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", "0", "ConfigService.ClientReq");
    UniPacket packet = new UniPacket(true);
    packet.setRequestId(KernelContext.wupRequestSeq.incrementAndGet());
    packet.setServantName("KQQ.ConfigService.ConfigServantObj");
    packet.setFuncName("ClientReq");
    packet.put("iCmdType", Integer.valueOf(1));
    SDKUpgradeReq upgradeReq = new SDKUpgradeReq();
    upgradeReq.type = 1;
    List userList = AccountCenter.getUserList();
    ArrayList uins = new ArrayList();
    Iterator iterator = userList.iterator();
    while (iterator.hasNext()) {
      uins.add(((SimpleAccount)iterator.next()).getUin());
    }
    upgradeReq.uins = uins;
    upgradeReq.flag = false;
    ArrayList appIds = new ArrayList();
    appIds.add(Integer.valueOf(GlobalManager.getAppid()));
    upgradeReq.appIds = appIds;
    packet.put("SDKUpgradeReq", upgradeReq);
    msg.putWupBuffer(packet.encode());
    msg.setAppId(GlobalManager.getAppid());
    msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    msg.setTimeout(timeout);
    msg.actionListener = this.callbacker;
    return GlobalManager.sendSsoMsg(msg);
  }
  
  /**
   * A failed message is returned untouched; a successful one is decoded in place and the same
   * object is returned.
   */
  public static FromServiceMsg decodeUpdateMsg(FromServiceMsg msg)
  {
    if (msg.isSuccess())
    {
      byte[] wupBuffer = msg.getWupBuffer();
      UniPacket packet = new UniPacket();
      packet.setEncodeName("UTF-8");
      packet.decode(wupBuffer);
      if ("ClientRes".equals(packet.getFuncName()))
      {
        // The reply must hold iResult and iCmdType; unboxing a missing one throws.
        int result = ((Integer)packet.get("iResult")).intValue();
        msg.extraData.putInt("iResult", result);
        int cmdType = ((Integer)packet.get("iCmdType")).intValue();
        msg.extraData.putInt("iCmdType", cmdType);
        // The raw WUP buffer is replaced with an empty one once decoded, so later readers see no
        // payload.
        msg.putWupBuffer(new byte[0]);
        // Only command type 1 carries upgrade info; other types leave just the two ints.
        if (cmdType == 1)
        {
          SDKUpgradeRes upgradeRes = packet.getByClass("SDKUpgradeRes", new SDKUpgradeRes());
          if (upgradeRes != null)
          {
            ArrayList infoList = upgradeRes.getInfoList();
            ArrayList updateInfos = new ArrayList();
            Iterator iterator = infoList.iterator();
            while (iterator.hasNext())
            {
              SDKUpgradeInfo upgradeInfo = (SDKUpgradeInfo)iterator.next();
              // Every entry takes the shared iResult from the reply alongside its own fields.
              AppUpdateInfo updateInfo = new AppUpdateInfo(result, upgradeInfo.name, upgradeInfo.appId, upgradeInfo.description, upgradeInfo.url, upgradeInfo.version, upgradeInfo.upgradeType);
              updateInfos.add(updateInfo);
            }
            // The list is stored under the message's own service command, for example
            // "ConfigService.ClientReq" for replies to checkUpdate.
            msg.addAttribute(msg.getServiceCmd(), updateInfos);
          }
        }
      }
    }
    return msg;
  }
}
