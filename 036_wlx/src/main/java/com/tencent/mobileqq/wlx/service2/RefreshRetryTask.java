/*
 * Main-thread report of a certificate that failed verifyAndPut. It passes the negative result
 * code, the raw reply and the stored request fields to onRefreshFailed. It is posted only when
 * notifyOnError is set and a listener exists.
 */
package com.tencent.mobileqq.wlx.service2;

import org.json.JSONObject;

class RefreshRetryTask
  implements Runnable
{
  final CardCertResponseHandler owner;
  final int resultCode;
  final JSONObject response;

  RefreshRetryTask(CardCertResponseHandler paramCardCertResponseHandler, int paramInt, JSONObject paramJSONObject)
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
