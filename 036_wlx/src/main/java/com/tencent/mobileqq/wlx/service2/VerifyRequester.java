/*
 * Sends a signed verify request with no form fields and acts as its own ApiCallback. Success
 * stores the returned ssid under verify_ssid and posts bind_card_flag, pwd_verify_flag and
 * ptoken_params to the VerifyListener. Failure posts retmsg and retresult. Both outcomes reach the
 * listener on the main thread.
 */
package com.tencent.mobileqq.wlx.service2;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import org.json.JSONObject;

public class VerifyRequester
  implements ApiCallback
{
  VerifyListener listener = null;

  public VerifyRequester(VerifyListener paramVerifyListener)
  {
    this.listener = paramVerifyListener;
  }

  @Override
  public void onFailure(int paramInt1, int paramInt2, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    String str1 = "";
    String str2 = "";
    if (paramJSONObject != null)
    {
      str1 = paramJSONObject.optString("retmsg");
      str2 = paramJSONObject.optString("retresult");
    }
    MainThreadHandler.getHandler().post(new VerifyErrorTask(this, paramInt2, str1, str2));
  }

  @Override
  public void onSuccess(int paramInt, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    String str1 = "";
    // The flags default to 0 and ptoken_params to empty, so a null reply still reports a result
    // with both flags at 0.
    int i = 0;
    int j = 0;
    if (paramJSONObject != null)
    {
      j = paramJSONObject.optInt("bind_card_flag", 0);
      i = paramJSONObject.optInt("pwd_verify_flag", 0);
      String str3 = paramJSONObject.optString("ssid");
      str1 = paramJSONObject.optString("ptoken_params");
      // The ssid is stored rather than passed to the listener; optString gives an empty string
      // when the field is absent.
      SettingsManager.getInstance().put("verify_ssid", str3);
    }
    MainThreadHandler.getHandler().post(new VerifyResultTask(this, j, i, str1));
  }

  public int requestVerify()
  {
    return NetRequestManager.getInstance().sendSignedRequest(0, "https://wlx.gardatec.com/cgi-bin/open/wlx_open_check.cgi", null, null, null, false, null, false, this, 2, ReportConstant.ModuleEventName.VERIFY, "verify_cgi");
  }
}
