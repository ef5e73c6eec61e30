/*
 * Extracts pfa_type from the reserve bytes of a wallet message body. The field stays 0 when the
 * body is null, has no reserve bytes, lacks the field or fails to parse.
 */
package com.tencent.mobileqq.data;

import tencent.im.msg.im_msg_body$QQWalletAioBody;
import tencent.im.qqwallet.qqwalletaio_resv$qqwalletaio_body_resv;

public class QQWalletAioBodys
{
  public int pfa_type;
  
  public QQWalletAioBodys() {}
  
  public QQWalletAioBodys(im_msg_body$QQWalletAioBody paramQQWalletAioBody)
  {
    if ((paramQQWalletAioBody == null) || (!paramQQWalletAioBody.bytes_pb_reserve.has())) {
      return;
    }
    try
    {
      qqwalletaio_resv$qqwalletaio_body_resv localqqwalletaio_body_resv = new qqwalletaio_resv$qqwalletaio_body_resv();
      // Parse failures are caught and printed, so the constructor never throws and pfa_type keeps
      // its default.
      localqqwalletaio_body_resv.mergeFrom(paramQQWalletAioBody.bytes_pb_reserve.get().toByteArray());
      if (localqqwalletaio_body_resv.uint32_pfa_type.has()) {
        this.pfa_type = localqqwalletaio_body_resv.uint32_pfa_type.get();
      }
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
}
