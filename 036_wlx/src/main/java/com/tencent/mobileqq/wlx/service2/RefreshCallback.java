/*
 * Outcome of a card-certificate refresh, delivered on the main thread by CardCertRefresher's
 * tasks. The leading flag and strings repeat the refresh call's inputs.
 */
package com.tencent.mobileqq.wlx.service2;

import com.tencent.mobileqq.wlx.model.CardCert;

import org.json.JSONObject;

public abstract interface RefreshCallback
{
  public abstract void onRefreshed(boolean paramBoolean, String paramString1, String paramString2, CardCert paramCardCert, JSONObject paramJSONObject);

  public abstract void onRefreshFailed(boolean paramBoolean, String paramString1, String paramString2, String paramString3, int paramInt, JSONObject paramJSONObject);
}
