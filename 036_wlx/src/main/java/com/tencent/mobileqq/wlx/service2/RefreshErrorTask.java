/*
 * Main-thread report of a failed refresh request. It passes on the owner's stored request fields,
 * the second failure code and the raw reply. onFailure posts it only when a listener exists, and
 * it calls that listener directly.
 */
package com.tencent.mobileqq.wlx.service2;

import org.json.JSONObject;

class RefreshErrorTask
  implements Runnable
{
  final CardCertResponseHandler owner;
  final int resultCode;
  final JSONObject response;

  RefreshErrorTask(CardCertResponseHandler paramCardCertResponseHandler, int paramInt, JSONObject paramJSONObject)
  {
    this.owner = paramCardCertResponseHandler;
    this.resultCode = paramInt;
    this.response = paramJSONObject;
  }

  @Override
  public void run()
  {
    this.owner.owner.listener.onRefreshFailed(this.owner.owner.notifyOnError, this.owner.owner.cardCert, this.owner.owner.cityCode, this.owner.owner.yktId, this.resultCode, this.response);
  }
}
