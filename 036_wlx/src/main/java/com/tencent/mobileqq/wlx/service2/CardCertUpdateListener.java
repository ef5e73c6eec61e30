/*
 * Single-method contract for updating a CardCert, with completion reported through an
 * UpdateCallback.
 */
package com.tencent.mobileqq.wlx.service2;

import com.tencent.mobileqq.wlx.model.CardCert;

public abstract interface CardCertUpdateListener
{
  public abstract void update(String paramString1, String paramString2, CardCert paramCardCert, UpdateCallback paramUpdateCallback);
}
