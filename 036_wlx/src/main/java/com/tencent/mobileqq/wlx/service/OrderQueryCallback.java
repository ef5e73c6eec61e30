/*
 * Callback for an order request, which the log text ties to a new_trans push message. On failure
 * it logs and reports the return code and request parameters. A non-null success response is
 * logged and reported, then posted to the main thread as an OrderDetailLauncher that opens the
 * order detail screen.
 */
package com.tencent.mobileqq.wlx.service;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import org.json.JSONObject;

class OrderQueryCallback
  implements ApiCallback
{
  final WlxIpcService service;

  OrderQueryCallback(WlxIpcService paramWlxIpcService)
  {
    this.service = paramWlxIpcService;
  }

  @Override
  public void onFailure(int paramInt1, int paramInt2, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    Log.d("ipc", "receive push message; type=new_trans; req order response failed; retcode=" + paramInt2);
    // Failures go through the same error-batch report as successes, under the PUSH module and the
    // receive_push event; a null request map is written as the text null.
    ReportManager2.getInstance().reportErrorBatch(ReportConstant.ModuleEventName.PUSH, "receive_push", null, 0, "WlxIpcService; req order response failed; retcode=" + paramInt2 + "; reqparam=" + (paramArrayMap1 != null ? paramArrayMap1.toString() : "null"), null);
  }

  @Override
  public void onSuccess(int paramInt, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    Log.d("ipc", new StringBuilder().append("receive push message; type=new_trans; req order response success; response=").append(paramJSONObject != null ? paramJSONObject.toString() : "null").toString());
    if (paramJSONObject != null)
    {
      ReportManager2.getInstance().reportErrorBatch(ReportConstant.ModuleEventName.PUSH, "receive_push", null, 0, new StringBuilder().append("WlxIpcService; req order response success; response=").append(paramJSONObject.toString()).append("; reqparam=").append(paramArrayMap1 != null ? paramArrayMap1.toString() : "null").toString(), null);
      // The launch runs later on the default main-thread handler rather than on the callback's
      // thread; a null response skips both this report and the launch, leaving only the log line.
      MainThreadHandler.getDefaultHandler().post(new OrderDetailLauncher(this, paramJSONObject));
    }
  }
}
