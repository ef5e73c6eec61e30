/*
 * Wraps the kernel's login, account and SSO send calls for one app id and one default listener.
 * Each request method builds a ToServiceMsg and runs beforeSend on it, which rejects an empty uin
 * and fills in the app id, listener and timeouts. The message is then handed to AuthManager,
 * GlobalManager, KernelContext or LoginHelper. Query methods such as isUserLogined and getSID
 * answer locally by building a FromServiceMsg with Utils.constructResponse, using 1000 for success
 * and 2001 for not logged in. The timeout fields are shared defaults read at each beforeSend, so
 * changing them affects only later requests.
 */
package com.tencent.qphone.base.util;

import KQQConfig.SDKUpgradeReq;
import KQQConfig.SignatureReq;

import Security.ExchangeUinRequest;

import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.tencent.qphone.base.BaseConstants;
import com.tencent.qphone.base.kernel.AccountCenter;
import com.tencent.qphone.base.kernel.AuthManager;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.kernel.KernelContext;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BaseServiceHelper
{
  public static String tag = "BaseServiceHelper";
  int appid;
  BaseActionListener callbacker;
  /**
   * -1 means no send timeout; beforeSend copies this onto a message only when it has been set to
   * something else.
   */
  protected long sendTimeout = -1L;
  /**
   * Default timeout, 30000, given to any message whose own timeout is still -1.
   */
  protected long timeout = 30000L;
  
  private BaseServiceHelper(int appid, BaseActionListener callbacker)
  {
    this.appid = appid;
    this.callbacker = callbacker;
  }
  
  public static BaseServiceHelper getBaseServiceHelper(int appid, BaseActionListener callbacker)
  {
    return new BaseServiceHelper(appid, callbacker);
  }
  
  public int loginTencentMicBlog(String uin, byte[] pwdMD5)
    throws Exception
  {
    // Uses business flag 16, the same default the login overloads use.
    return loginTencentMicBlog(uin, pwdMD5, 16);
  }
  
  public int loginTencentMicBlog(String uin, byte[] pwdMD5, int buFlag)
    throws Exception
  {
    // A null or zero-length hash fails here, before any message is built or sent.
    if ((pwdMD5 == null) || (pwdMD5.length == 0)) {
      throw new RuntimeException("login password is empty");
    }
    ToServiceMsg msg = new ToServiceMsg("", uin, "baseSdk.auth.tencent.micblog");
    msg.extraData.putInt("__buFlag", buFlag);
    beforeSend(msg);
    return AuthManager.loginMicBlog(uin, pwdMD5, msg);
  }
  
  public void checkUpgrade()
    throws Exception
  {
    // Uin "0" is non-empty, so beforeSend accepts this request without a real account.
    ToServiceMsg msg = new ToServiceMsg("", "0", "ConfigService.ClientReq");
    UniPacket packet = new UniPacket(true);
    // Each packet takes the next value of the shared WUP request counter, so ids do not repeat
    // within the process.
    packet.setRequestId(KernelContext.wupRequestSeq.incrementAndGet());
    packet.setServantName("KQQ.ConfigService.ConfigServantObj");
    packet.setFuncName("ClientReq");
    packet.put("iCmdType", Integer.valueOf(1));
    SDKUpgradeReq upgradeReq = new SDKUpgradeReq();
    upgradeReq.type = 1;
    List userList = AuthManager.getUserList();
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
    beforeSend(msg);
    // This must follow beforeSend: the wrapper receives the listener beforeSend filled in. Because
    // the listener is then non-null, the second beforeSend inside sendMsg keeps the wrapper.
    msg.actionListener = new LbsLocationCallback(msg.actionListener);
    sendMsg(msg);
  }
  
  public int sendSignatureReq(int lcid, String[] signatures)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", "0", BaseConstants.CMD_REQ_CHECKSIGNATURE);
    // Setting the listener before beforeSend makes the explicit callbacker win, though beforeSend
    // would pick the same one.
    msg.actionListener = this.callbacker;
    SignatureReq req = new SignatureReq();
    req.signatures = new ArrayList();
    for (int i = 0; i < signatures.length; i++) {
      req.signatures.add(signatures[i]);
    }
    ArrayList userList = AuthManager.getUserList();
    // With no user list the request goes out with uins left unset.
    if (userList != null)
    {
      req.uins = new ArrayList();
      Iterator iterator = userList.iterator();
      while (iterator.hasNext()) {
        req.uins.add(((SimpleAccount)iterator.next()).getUin());
      }
    }
    req.base = 1;
    req.lcid = lcid;
    UniPacket packet = new UniPacket(true);
    packet.setServantName("t");
    packet.setFuncName("t");
    packet.put("req", req);
    byte[] buffer = packet.encode();
    QLog.d(tag, "sendSignatureReq " + HexUtil.bytes2HexStr(buffer));
    msg.putWupBuffer(buffer);
    beforeSend(msg);
    return sendMsg(msg);
  }
  
  public int sendBusinessVerifyCode(String servantName, String uin, String verifyCode, String verifySid, int svrSeqNo, int wupRequestId, int ssoSeq)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", uin, servantName);
    // The message is built only so beforeSend can fill in the timeout and listener that are passed
    // on, and check that uin is not empty.
    beforeSend(msg);
    return KernelContext.sendBusinessVerifyCode(servantName, uin, this.appid, ssoSeq, wupRequestId, verifyCode, verifySid, svrSeqNo, msg.getTimeout(), msg.actionListener);
  }
  
  public void cancelBusinessVerifyCode(String uin, int ssoSeq)
    throws Exception
  {
    // Cancellation is keyed by the SSO sequence alone.
    KernelContext.cancelBusinessVerifyCode(ssoSeq);
  }
  
  public int refreshBusinessVerifyPicBuffer(String servantName, String uin, String sid, int svrSeqNo, int wupRequestId, int ssoSeq)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", uin, servantName);
    beforeSend(msg);
    return KernelContext.refreshBusinessVerifyPicBuffer(servantName, uin, this.appid, ssoSeq, wupRequestId, svrSeqNo, msg.getTimeout(), msg.actionListener);
  }
  
  public void login(String uin, byte[] pwdMD5)
    throws Exception
  {
    // The int result of the full overload is dropped here.
    login(uin, pwdMD5, false);
  }
  
  public int login(String uin, byte[] pwdMD5, boolean isMainUser)
    throws Exception
  {
    return login(uin, pwdMD5, isMainUser, false);
  }
  
  public int login(String uin, byte[] pwdMD5, boolean isMainUser, boolean isSync)
    throws Exception
  {
    return login(uin, pwdMD5, isMainUser, isSync, 16);
  }
  
  public int login(String uin, byte[] pwdMD5, boolean isMainUser, boolean isSync, int buFlag)
    throws Exception
  {
    if ((pwdMD5 == null) || (pwdMD5.length == 0)) {
      throw new RuntimeException("login password is empty");
    }
    ToServiceMsg msg = new ToServiceMsg("", uin, "login.auth");
    // A fresh SSO sequence from the shared factory tags this login so replies can be matched to
    // it.
    msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    beforeSend(msg);
    // only a main-user login passes its uin on, otherwise an empty one
    AuthManager.setLoginMainUin(!isMainUser ? "" : uin);
    return AuthManager.login(msg, pwdMD5, isSync, buFlag, 0, false, new byte[0]);
  }
  
  public void setSimpleUser(SimpleAccount account)
    throws Exception
  {
    AuthManager.setSimpleUser(account);
  }
  
  public SimpleAccount getMainUser()
    throws Exception
  {
    return AuthManager.getMainUser();
  }
  
  public void setMainUser(String uin)
    throws Exception
  {
    AuthManager.setMainUser(uin);
  }
  
  public void clearMainUser()
    throws Exception
  {
    AuthManager.clearMainUser();
  }
  
  public FromServiceMsg isUserLogined(String uin)
  {
    SimpleAccount account = AuthManager.getSimpleUser(uin);
    if ((account == null) || (!account.isLogined())) {
      // Both a missing account and one not marked logged in give code 2001, which is repeated as
      // the payload.
      return Utils.constructResponse(uin, "login.getStatus", this.appid, 2001, 0, "", Integer.valueOf(2001), 0);
    }
    return Utils.constructResponse(uin, "login.getStatus", this.appid, 1000, 0, "", Integer.valueOf(1000), 0);
  }
  
  public FromServiceMsg getUserList()
    throws RemoteException
  {
    ArrayList userList = AuthManager.getUserList();
    return Utils.constructResponse("0", "baseSdk.auth.getAllSimpleUser", this.appid, 1000, 0, "", userList, 0);
  }
  
  public FromServiceMsg getSimpleUser(String uin)
    throws RemoteException
  {
    SimpleAccount account = AuthManager.getSimpleUser(uin);
    return Utils.constructResponse(uin, "baseSdk.auth.getSimpleUser", this.appid, 1000, 0, "", account, 0);
  }
  
  public FromServiceMsg getSID(String uin)
  {
    SimpleAccount account = AuthManager.getSimpleUser(uin);
    if (account != null) {
      // An unknown uin still yields code 1000, only with a null payload in place of the sid.
      return Utils.constructResponse(uin, "login.getSid", this.appid, 1000, 0, "", account.getSid(), 0);
    }
    return Utils.constructResponse(uin, "login.getSid", this.appid, 1000, 0, "", null, 0);
  }
  
  public FromServiceMsg removeUser(String uin)
    throws Exception
  {
    AuthManager.removeUser(uin);
    return Utils.constructResponse(uin, "baseSdk.auth.remove", this.appid, 1000, 0, "", null, 0);
  }
  
  public void sendLoginVerifyCode(String uin, String verifyCode)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", uin, "login.auth");
    msg.getExtraData().putString("verifyCode", verifyCode);
    beforeSend(msg);
    LoginHelper.sendLoginVerifyCode(msg);
  }
  
  public FromServiceMsg cancelLoginVerifyCode(String uin)
    throws Exception
  {
    // Only a local success response is built; nothing is sent to the server.
    FromServiceMsg response = Utils.constructResponse(uin, "login.auth", this.appid, 1000, 0, "", null, 0);
    return response;
  }
  
  public void refreshLoginVerifyCode(String uin)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", uin, "login.auth");
    // The message carries no verify code, unlike sendLoginVerifyCode; it only identifies the user
    // and listener for LoginHelper.
    beforeSend(msg);
    LoginHelper.referLoginVerifyCode(msg);
  }
  
  public byte[] getHA3(String uin)
  {
    return AuthManager.getHA3(uin);
  }
  
  /** The account's A2 sign-in ticket, or null when the device holds none. */
  public static byte[] getA2(String uin)
  {
    return AuthManager.getA2(uin);
  }
  
  public int sendMsg(ToServiceMsg to)
    throws Exception
  {
    // beforeSend runs again even when a caller already ran it; this is harmless because every
    // field it sets is filled only while still unset.
    beforeSend(to);
    // "MAIN_SERVICE" is rewritten to an empty service name before sending.
    if (to.serviceName.equals("MAIN_SERVICE")) {
      to.serviceName = "";
    }
    // Any sequence set earlier is overwritten, so each send gets its own SSO sequence.
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    return GlobalManager.sendSsoMsg(to);
  }
  
  public FromServiceMsg sendSyncToServiceMsg(ToServiceMsg to)
    throws Exception
  {
    beforeSend(to);
    if (to.serviceName.equals("MAIN_SERVICE")) {
      to.serviceName = "";
    }
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    // Same preparation as sendMsg, but the reply is returned directly instead of going to the
    // listener.
    return KernelContext.sendSyncMsg(to);
  }
  
  public void changeUin(String uin, int timeout)
    throws Exception
  {
    HashMap requestMap = new HashMap();
    ExchangeUinRequest exchangeRequest = new ExchangeUinRequest();
    exchangeRequest.version = 1;
    exchangeRequest.body = new byte[0];
    requestMap.put("RequestNameExchangeUin", exchangeRequest);
    // Request type 13 with an empty version-1 body; a null result means the packet could not be
    // encoded.
    byte[] buffer = AuthManager.encodeRequestPacket(uin, 13, requestMap);
    if (buffer != null)
    {
      // Sent without beforeSend, so the caller's timeout and this.callbacker are used directly and
      // the default timeouts are not applied.
      KernelContext.sendSsoMsg(GlobalManager.getSeqFactory().incrementAndGet(), this.appid, (byte)0, uin, "login.auth", buffer, timeout, this.callbacker);
    }
    else
    {
      // Encoding failure is reported through the listener with code 1007 instead of being thrown.
      FromServiceMsg response = Utils.constructResponse(uin, "login.auth", this.appid, 1007, 0, "组装凭据包错误", null, 0);
      this.callbacker.onRecvFromMsg(response);
    }
  }
  
  public int changeUinAndLogin(String uin, byte[] pwdMD5, int timeout, boolean syncUser, int TrafficBitmap)
    throws Exception
  {
    if ((pwdMD5 == null) || (pwdMD5.length == 0)) {
      throw new RuntimeException("login password is empty");
    }
    ToServiceMsg msg = new ToServiceMsg("", uin, "login.changeUinAuth");
    msg.extraData.putInt("__buFlag", 16);
    // The traffic bitmap travels in extraData next to the fixed business flag 16.
    msg.extraData.putInt("__businessType", TrafficBitmap);
    // An explicit timeout is set first, so beforeSend keeps it unless it is -1.
    msg.setTimeout(timeout);
    beforeSend(msg);
    return AuthManager.changeUinAndLogin(uin, pwdMD5, syncUser, msg);
  }
  
  public static String getUinMapping(String uin)
  {
    return AccountCenter.getUinMapping(uin);
  }
  
  public int report(byte type, String content)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", "0", "ConfigService.ClientReq");
    msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    beforeSend(msg);
    return GlobalManager.report(type, content, msg);
  }
  
  public int refetchSid(String uin, int timeout)
    throws Exception
  {
    // When not logged in, the listener gets a 2001 response and -1 is returned without contacting
    // the server.
    if (!AuthManager.isLogined(uin))
    {
      FromServiceMsg response = Utils.constructResponse(uin, "login.getSid", this.appid, 2001, 0, "未登录", null, 0);
      this.callbacker.onRecvFromMsg(response);
      return -1;
    }
    ToServiceMsg msg = new ToServiceMsg("", uin, (byte)0, "login.getSid");
    msg.setTimeout(timeout);
    beforeSend(msg);
    return AuthManager.refetchSid(uin, msg);
  }
  
  public int referUploadServiceList(int lastCheckTime)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", "0", "ConfigService.GetPictureServerReq");
    msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    beforeSend(msg);
    return GlobalManager.referUploadServiceList(lastCheckTime, msg);
  }
  
  public int getServerTime(String uin)
    throws Exception
  {
    ToServiceMsg msg = new ToServiceMsg("", uin, "login.auth");
    msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    beforeSend(msg);
    return GlobalManager.getServerTime(msg);
  }
  
  protected void beforeSend(ToServiceMsg msg)
  {
    // Every request path through beforeSend needs a non-empty uin; query methods such as getSID do
    // not call it.
    if ((msg.getUin() == null) || (msg.getUin().length() == 0)) {
      throw new RuntimeException("uin is empty");
    }
    msg.setAppId(this.appid);
    // A listener the caller set, as checkUpgrade does with its wrapper, is kept.
    if (msg.actionListener == null) {
      msg.actionListener = this.callbacker;
    }
    if (msg.getTimeout() == -1L) {
      msg.setTimeout(this.timeout);
    }
    // A message's own send timeout wins; the helper's is applied only when the helper's value is
    // not -1. For example, with sendTimeout 5000 and a message at -1, the message gets 5000.
    if ((msg.getSendTimeout() == -1L) && (this.sendTimeout != -1L)) {
      msg.setSendTimeout(this.sendTimeout);
    }
  }
  
  public long getTimeout()
  {
    return this.timeout;
  }
  
  public void setTimeout(long timeout)
  {
    // Only messages prepared after this call pick up the new value.
    this.timeout = timeout;
  }
  
  public long getSendTimeout()
  {
    return this.sendTimeout;
  }
  
  public void setSendTimeout(long sendTimeout)
  {
    this.sendTimeout = sendTimeout;
  }
}
