/*
 * Single-method contract for producing a code from a card certificate, reporting through
 * QrCodeGenerator.QrCodeListener.
 */
package com.tencent.mobileqq.wlx.api;

import com.tencent.mobileqq.wlx.model.CardCertInfo;

/**
 * 二维码刷新流程
 */
public interface CodeRefresher {
  public void generate(String yktId, String cityCode, CardCertInfo ccInfo, QrCodeGenerator.QrCodeListener listener);
}
