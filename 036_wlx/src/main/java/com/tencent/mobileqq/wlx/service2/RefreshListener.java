/*
 * Starts a card-certificate refresh; CardCertRefresher implements it and ignores any call whose
 * CardCert is null.
 */
package com.tencent.mobileqq.wlx.service2;

import com.tencent.mobileqq.wlx.model.CardCert;
import com.tencent.mobileqq.wlx.model.CertInfo;

public abstract interface RefreshListener
{
  public abstract void refresh(boolean paramBoolean, String paramString1, String paramString2, CertInfo paramCertInfo, CardCert paramCardCert, int paramInt, String paramString3, String paramString4);
}
