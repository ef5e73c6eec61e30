/*
 * Main-thread delivery of a refresh result to onRefreshed: the stored flag, the first string and
 * the city code from the request, plus the parsed CardCert, which is empty when the reply was
 * null. It is posted only when a listener exists.
 */
package com.tencent.mobileqq.wlx.service2;

import com.tencent.mobileqq.wlx.model.CardCert;

import org.json.JSONObject;

class RefreshSuccessTask
  implements Runnable
{
  final CardCert cardCert;
  final CardCertResponseHandler owner;
  final JSONObject response;

  RefreshSuccessTask(CardCertResponseHandler paramCardCertResponseHandler, CardCert paramCardCert, JSONObject paramJSONObject)
  {
    this.owner = paramCardCertResponseHandler;
    this.cardCert = paramCardCert;
    this.response = paramJSONObject;
  }

  @Override
  public void run()
  {
    this.owner.owner.listener.onRefreshed(this.owner.owner.notifyOnError, this.owner.owner.cardCert, this.owner.owner.cityCode, this.cardCert, this.response);
  }
}
