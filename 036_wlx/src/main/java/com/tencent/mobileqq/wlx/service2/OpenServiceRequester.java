/*
 * Opens the service by sending a signed request that carries a newly generated CSR, the ptoken
 * values and an ssid, and handles the reply as its own ApiCallback. On success, the returned
 * certificate and cn are saved through CertUtil before OpenSuccessTask is posted. On failure,
 * retmsg and retresult are posted in OpenErrorTask. Both outcomes reach the OpenListener on the
 * main thread.
 */
package com.tencent.mobileqq.wlx.service2;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import org.json.JSONObject;

import tencent.com.cftutils.CertUtil;

public class OpenServiceRequester
  implements ApiCallback
{
  private Context context = null;
  OpenListener listener = null;

  public OpenServiceRequester(OpenListener paramOpenListener)
  {
    this.listener = paramOpenListener;
    this.context = WlxAppInterface.getInstance().getApplication();
  }

  @Override
  public void onFailure(int paramInt1, int paramInt2, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    // The empty defaults mean a failure that comes without JSON still reaches the listener, with
    // blank texts.
    String str1 = "";
    String str2 = "";
    if (paramJSONObject != null)
    {
      str1 = paramJSONObject.optString("retmsg");
      str2 = paramJSONObject.optString("retresult");
    }
    MainThreadHandler.getHandler().post(new OpenErrorTask(this, paramInt2, str1, str2));
  }

  @Override
  public void onSuccess(int paramInt, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      String str1 = paramJSONObject.optString("cn");
      String str2 = paramJSONObject.optString("crt");
      // saveCert is called before the success task is posted. Without JSON nothing is saved, but
      // success is still reported.
      CertUtil.getInstance().saveCert(str2, str1);
    }
    MainThreadHandler.getHandler().post(new OpenSuccessTask(this));
  }

  public int requestOpen(String paramString1, String paramString2, String paramString3)
  {
    // A new CSR is generated on every call; the method returns whatever sendSignedRequest returns.
    String str = CertUtil.getInstance().generateCsr();
    ArrayMap localArrayMap = new ArrayMap();
    localArrayMap.put("csr", str);
    localArrayMap.put("ptoken_params", paramString1);
    localArrayMap.put("ptoken", paramString2);
    localArrayMap.put("csr_type", String.valueOf(1));
    localArrayMap.put("ssid", paramString3);
    return NetRequestManager.getInstance().sendSignedRequest(0, "https://wlx.gardatec.com/cgi-bin/open/wlx_open.cgi", localArrayMap, null, null, false, null, true, this, 3, ReportConstant.ModuleEventName.OPENSERVICE, "openservice_cgi");
  }
}
