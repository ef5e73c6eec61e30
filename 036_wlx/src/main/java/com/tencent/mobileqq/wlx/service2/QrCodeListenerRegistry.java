/*
 * Asks the server for its current time and passes the result to a single callback supplied by the
 * caller. requestTimeSync stores that callback and registers this object as the request's
 * ApiCallback, so onSuccess or onFailure later reads the stored field. A second call overwrites
 * the field, so any later reply reaches the newest callback.
 */
package com.tencent.mobileqq.wlx.service2;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.database.CardCertCache;
import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;

import org.json.JSONObject;

public class QrCodeListenerRegistry implements ApiCallback
{
  private SyncCallback callback;

  @Override
  public void onFailure(int paramInt1, int paramInt2, ArrayMap<String, String> serverParams,
                              ArrayMap<String, String> localParams, JSONObject paramJSONObject)
  {
    String str = "";
    // With no JSON body the error message stays empty.
    if (paramJSONObject != null)
    {
      str = paramJSONObject.optString("retmsg");
    }
    if (this.callback != null)
    {
      this.callback.onError(paramInt2, str);
    }
  }

  @Override
  public void onSuccess(int paramInt, ArrayMap<String, String> serverParams,
                             ArrayMap<String, String> localParams, JSONObject paramJSONObject)
  {
    // offset of the server clock against the local clock, in seconds
    long offset = 0L;
    if (paramJSONObject != null)
    {
      long svrTime = paramJSONObject.optLong("svr_timestamp");
      // A missing or non-positive timestamp leaves offset at zero and the cache unchanged, but the
      // callback still receives zero.
      if (svrTime > 0L)
      {
        // A server time of 1000 s against a local time of 990 s gives an offset of 10.
        offset = svrTime - System.currentTimeMillis() / 1000L;
        CardCertCache.getInstance().setTimeOffset(offset);
      }
    }
    if (this.callback != null)
    {
      this.callback.onSynced(offset);
    }
  }

  public void requestTimeSync(SyncCallback paramSyncCallback)
  {
    this.callback = paramSyncCallback;
    String str = "https://timesync.service.example/cgi-bin/misc/wlx_time.cgi";
    NetRequestManager.getInstance().postRequest(0, str, null, null, null, false, null, false, this, 3, ReportConstant.ModuleEventName.TIMESYNC, "timesync_cgi");
  }
}
