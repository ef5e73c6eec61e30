/*
 * Builds and dispatches account-registration requests. Each public method creates a fresh
 * ToServiceMsg for login.auth, with "0" in the slot where LbsHelper passes a uin. It stamps the
 * message with a new sequence number from the global counter, the app id, the current timeout and
 * the RegisterCallbacker. It then hands the message and the step's fields to the matching
 * AccountRegisterCenter method. Replies come back through that callbacker. The timeout is read
 * when each message is built, so changing it affects only later requests.
 */
package com.tencent.qphone.base.util;

import com.tencent.qphone.base.kernel.AccountRegisterCenter;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class RegisterHelper
{
  int appid;
  RegisterCallbacker registerCallbacker;
  /**
   * Default 30000, copied into each message at build time; setTimeout changes only requests built
   * afterwards.
   */
  int timeout = 30000;

  public RegisterHelper(int appid, RegisterCallbacker registerCallbacker) {
    this.appid = appid;
    this.registerCallbacker = registerCallbacker;
  }

  /**
   * Every argument goes to the center unchanged, and each one keeps its order.
   */
  public void commitMobile(byte contury, byte devType, byte language, byte pigType, String appName, String appVersion, String devOsVer, String mobile, String iccid) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    // incrementAndGet on the shared factory gives this request its own number, drawn from the same
    // counter LbsHelper uses.
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    // The callbacker attached here is the listener this message carries into the send path.
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    // Nothing is caught here, so exceptions thrown by the center go to the caller.
    AccountRegisterCenter.commitMobile(to, contury, devType, language, pigType, appName, appVersion, devOsVer, mobile, iccid);
  }

  /**
   * Same message setup as commitMobile; this method and the ones after it differ only in the
   * center method called and the fields passed.
   */
  public void commitVerifyCode(String code, String sign, String token) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    AccountRegisterCenter.commitVerifyCode(to, code, sign, token);
  }

  public void referVerifyCode(String sign, String token) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    AccountRegisterCenter.referVerifyCode(to, sign, token);
  }

  public void queryUpSmsStat(String token, String mobile) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    AccountRegisterCenter.queryUpSmsStat(to, token, mobile);
  }

  public void sendReSendSmsReq(String token) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    AccountRegisterCenter.sendReSendSmsReq(to, token);
  }

  /**
   * Takes token before msgCode.
   */
  public void commitSmsCode(String token, String msgCode) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    AccountRegisterCenter.commitSmsCode(to, token, msgCode);
  }

  /**
   * Takes msgCode before token, the reverse of commitSmsCode; the order is handed to the center
   * unchanged.
   */
  public void commitPass(String msgCode, String token, String pass) throws Exception {
    ToServiceMsg to = new ToServiceMsg("", "0", (byte)0, "login.auth");
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(this.appid);
    to.setTimeout(this.timeout);
    to.actionListener = this.registerCallbacker;
    to.setAppId(this.appid);
    AccountRegisterCenter.commitPass(to, msgCode, token, pass);
  }

  public int getTimeout() {
    return this.timeout;
  }

  /**
   * No range check is made, and the value reaches only messages built after this call.
   */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }
}
