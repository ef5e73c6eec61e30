/*
 * Asks the server to close the service with a signed request carrying the current certificate's
 * cn, and reports the outcome by posting a task to the main-thread handler. requestStop starts the
 * exchange and registers this handler as the ApiCallback. The reply then arrives at onSuccess or
 * onFailure, which wrap this handler in a StopCallbackTask or a StopErrorTask.
 */
package com.tencent.mobileqq.wlx.service2;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.manager.AccountManager2;
import com.tencent.mobileqq.wlx.model.CertInfo;
import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import org.json.JSONObject;

public class StopServiceHandler
  implements ApiCallback
{
  private Context context = null;
  StopListener listener = null;

  public StopServiceHandler(StopListener paramStopListener)
  {
    this.listener = paramStopListener;
    // The application context is captured once, at construction.
    this.context = WlxAppInterface.getInstance().getApplication();
  }

  @Override
  public void onFailure(int paramInt1, int paramInt2, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    // A null JSON on failure leaves both messages empty, as the other handlers guard against it.
    String str1 = paramJSONObject == null ? "" : paramJSONObject.optString("retmsg");
    String str2 = paramJSONObject == null ? "" : paramJSONObject.optString("retresult");
    // Only the second code argument and the two messages go into the error task, and the task runs
    // on the main thread whatever thread delivered the failure.
    MainThreadHandler.getHandler().post(new StopErrorTask(this, paramInt2, str1, str2));
  }

  @Override
  public void onSuccess(int paramInt, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    // The response body and both maps are ignored, so success carries no data beyond this handler.
    MainThreadHandler.getHandler().post(new StopCallbackTask(this));
  }

  public int requestStop()
  {
    CertInfo localCertInfo = AccountManager2.getInstance().getCertInfo();
    // -1 comes back when no certificate is held, and then no request is sent.
    int i = -1;
    if (localCertInfo != null)
    {
      ArrayMap localArrayMap = new ArrayMap();
      localArrayMap.put("cn", localCertInfo.getCn());
      // Otherwise the value from sendSignedRequest is returned, and the reply reaches this
      // object's callbacks later.
      i = NetRequestManager.getInstance().sendSignedRequest(0, "https://wlx.gardatec.com/cgi-bin/open/wlx_close.cgi", localArrayMap, null, null, true, localCertInfo, false, this, 3, ReportConstant.ModuleEventName.STOP, "stopservice_cgi");
    }
    return i;
  }
}
