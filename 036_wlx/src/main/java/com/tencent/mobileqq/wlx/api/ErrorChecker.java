/*
 * Sends a close-service request for the stored certificate session and hands the outcome to a
 * GenCallback on the default handler. closeService reads the session from UserCertDao and passes
 * its cn to CgiRequestManager, with this object as the ResultCallback. The five-argument onResult,
 * which carries a code, leads to onCloseResult; the four-argument one leads to onClosed. Each
 * posted task checks the listener when it runs.
 */
package com.tencent.mobileqq.wlx.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.card.UserCertDao;
import com.tencent.mobileqq.wlx.model.CodeSession;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import org.json.JSONObject;

public class ErrorChecker implements ResultCallback {

  public interface GenCallback {
    void onCloseResult(int result, String msg, String detail);

    void onClosed();
  }

  private GenCallback listener;
  private Context context;

  public ErrorChecker(GenCallback listener) {
    this.listener = listener;
    this.context = WlxAppInterface.getInstance().getApplication();
  }
  
  public int closeService() {
    // Stays -1 when no session is stored, and then no request is sent.
    int ret = -1;
    final CodeSession cityInfo = UserCertDao.getInstance().getUserCertInfo();

    if (cityInfo != null) {
      ArrayMap<String, String> params = new ArrayMap<String, String>();
      params.put("cn", cityInfo.getCn());
      ret = CgiRequestManager.getInstance().request(0, "https://api.payment.example/cgi-bin/open/wlx_close.cgi",
          params, null, null, true, cityInfo, false, this, 3, ReportConstant.ModuleEventName.STOP,
          "stopservice_cgi");
    }
    
    return ret;
  }
  
  @Override
  public void onResult(int requestId, final int code, final ArrayMap<String, String> params,
      ArrayMap<String, String> headers, JSONObject jObj) {
    // The error path also accepts a null jObj. retmsg and retresult are passed on along with the
    // code.
    final String msg = jObj != null ? jObj.optString("retmsg") : "";
    // optString gives an empty string for a missing key.
    final String detail = jObj != null ? jObj.optString("retresult") : "";
    // Posting runs the listener on the default handler's thread, not on the thread that delivered
    // the result.
    HandlerUtil.getDefaultHandler().post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onCloseResult(code, msg, detail);
        }
      }
    });
  }
  
  @Override
  public void onResult(int requestId, final ArrayMap<String, String> params,
      ArrayMap<String, String> headers, JSONObject jObj) {
    // No code or message arrives on this path, so onClosed takes no arguments.
    HandlerUtil.getDefaultHandler().post(new Runnable() {
      public void run() {
        if (listener != null) {
          listener.onClosed();
        }
      }
    });
  }

}
