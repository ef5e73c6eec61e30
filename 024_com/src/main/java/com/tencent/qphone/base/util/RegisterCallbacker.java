/*
 * Abstract listener for account-registration replies. Subclasses must implement one callback per
 * step, plus hooks for received errors, send failures and timeouts. onRecvResp is already
 * implemented: it hands each response, along with this listener, to AccountRegisterCenter.
 */
package com.tencent.qphone.base.util;

import com.tencent.qphone.base.kernel.AccountRegisterCenter;
import com.tencent.qphone.base.kernel.ActionListener;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

public abstract class RegisterCallbacker extends ActionListener
{
  public abstract void onCommitMobileResp(int result, String errorMsg, HashMap data);

  public abstract void onCommitPassResp(int result, String errorMsg, HashMap data);

  /**
   * Unlike the other step callbacks, this one receives a String info instead of a HashMap.
   */
  public abstract void onCommitSmsCodeResp(int result, String errorMsg, String info);

  public abstract void onCommitVerifyCodeResp(int result, String errorMsg, HashMap data);

  public abstract void onQuerySmsStatResp(int result, String errorMsg, HashMap data);

  public abstract void onReceivedErrorResp(ToServiceMsg to, FromServiceMsg from);

  public abstract void onReferVerifyCodeResp(int result, String errorMsg, HashMap data);

  /**
   * Redeclared abstract so every subclass must handle send failures and reply timeouts itself.
   */
  @Override
  public abstract void onSendMsgError(ToServiceMsg to, int errorCode, String errorMsg);

  public abstract void onSendResendSmsreqResp(int result, String errorMsg, HashMap data);

  @Override
  public abstract void onWaiteRespTimeout(ToServiceMsg to);

  /**
   * Passes this listener along with the message pair; a subclass that overrides this method stops
   * the hand-off to AccountRegisterCenter.
   */
  @Override
  public void onRecvResp(ToServiceMsg to, FromServiceMsg from)
  {
    AccountRegisterCenter.onRecvResp(to, from, this);
  }
}
