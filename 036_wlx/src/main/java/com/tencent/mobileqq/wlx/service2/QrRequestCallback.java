package com.tencent.mobileqq.wlx.service2;

import android.graphics.Bitmap;

import com.tencent.mobileqq.wlx.card.CardCert;

/**
 * Receives the outcome of one QR request. Code -1 means a data or runtime failure, and -2 means an
 * unsupported mode.
 */
public interface QrRequestCallback
{
  /**
   * 请求二维码成功
   *
   * @param sourceTag 本次请求的tag
   * @param cardId 卡Id
   * @param certInfo 卡证书信息
   * @param bitmap 二维码Bitmap
   */
  void onQrCodeReady(String sourceTag, String cardId, CardCert certInfo, Bitmap bitmap);

  /**
   * 请求二维码失败
   *
   * @param errCode 二维码错误码
   * @param msg 错误描述
   */
  void onQrCodeFailed(int errCode, String msg);
}
