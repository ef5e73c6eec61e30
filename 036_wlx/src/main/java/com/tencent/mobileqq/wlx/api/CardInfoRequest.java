/*
 * Sends a parameterless verify request and turns the JSON reply into listener calls. The request
 * manager calls one of the two onResult overloads. Each overload reads its fields from the reply,
 * falling back to empty strings or zero when the reply object is null. It then posts the listener
 * call to the handler from HandlerUtil.getDefaultHandler(), so the listener runs from that
 * handler's queue rather than inside the callback. The overload without a code also writes the
 * reply's ssid to SettingsManager under "verify_ssid".
 */
package com.tencent.mobileqq.wlx.api;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import org.json.JSONObject;

public class CardInfoRequest implements ResultCallback {
  private CardInfoListener listener;
  
  public interface CardInfoListener {
    void onBindResult(int bindFlag, int pwdFlag, String ptokenParam);
    void onVerifyResult(int code, String msg, String detail);
  }
  
  public CardInfoRequest(CardInfoListener listener) {
    this.listener = listener;
  }

  /**
   * Returns whatever id CgiRequestManager.request returns. This object is passed as the callback,
   * so the reply comes back to one of the onResult overloads below.
   */
  public int requestVerify() {
    return CgiRequestManager.getInstance().request(0,
        "https://api.payment.example/cgi-bin/open/wlx_open_check.cgi", null, null, null,
        false, null, false, this, 2, ReportConstant.ModuleEventName.VERIFY,
        "verify_cgi");
  }
  
  /**
   * Hands the code, retmsg and retresult to onVerifyResult. Both strings stay "" when jObj is
   * null. They are copied into final locals because msg and result are reassigned and the Runnable
   * can only capture final values.
   */
  @Override
  public void onResult(int requestId, final int code, ArrayMap<String, String> params, ArrayMap<String, String> headers,
        JSONObject jObj) {
    String msg = "";
    String result = "";
      
    if (jObj != null) {
      msg = jObj.optString("retmsg");
      result = jObj.optString("retresult");
    }
      
    final String finalMsg = msg;
    final String finalResult = result;
    HandlerUtil.getDefaultHandler().post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onVerifyResult(code, finalMsg, finalResult);
        }
      }
    });
  }
  
  /**
   * bind_card_flag and pwd_verify_flag default to 0 when absent. The ssid is written to
   * SettingsManager before the listener call is posted.
   */
  @Override
  public void onResult(int requestId, ArrayMap<String, String> params, ArrayMap<String, String> headers,
      JSONObject jObj) {
    String ptokenParams = "";
    int bindFlag = 0;
    int pwdFlag = 0;
    
    if (jObj != null) {
      bindFlag = jObj.optInt("bind_card_flag", 0);
      pwdFlag = jObj.optInt("pwd_verify_flag", 0);
      String ssid = jObj.optString("ssid");
      ptokenParams = jObj.optString("ptoken_params");
      // 保存ssid，用于其他模块使用
      SettingsManager.getInstance().put("verify_ssid", ssid);
    }
    
    final int finalBind = bindFlag;
    final int finalPwd = pwdFlag;
    final String finalParams = ptokenParams;
    HandlerUtil.getDefaultHandler().post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onBindResult(finalBind, finalPwd, finalParams);
        }
      }
    });
  }
}
