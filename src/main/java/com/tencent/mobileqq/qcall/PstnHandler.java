package com.tencent.mobileqq.qcall;

import android.util.SparseIntArray;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.List;

/**
 * Sends the account's phone-call (pstn) card changes to the server (handler 82). The server
 * stand-in fails every request, so the card the manager keeps stays as it was.
 */
public class PstnHandler extends BusinessHandler
{
  /** No file names the server's command: this is the handler's own name for it. */
  public static final String CMD_UPDATE_CARD_INFO = "PstnSvc.UpdateCardInfo";

  public PstnHandler(QQAppInterface app)
  {
    super(app);
  }

  /**
   * Asks the server to set the card: vipParams maps the member and trial fields (1 c2c vip,
   * 2 multi vip, 5 and 6 trial states, 7 and 8 ever vip) to their values; durationParams and
   * durationValues are parallel lists of the time fields (3 and 4 call minutes, 9 and 10 recharge
   * guide times) and their values.
   */
  public void updateCardInfo(SparseIntArray vipParams, List<Integer> durationParams, List<Integer> durationValues)
  {
    request(CMD_UPDATE_CARD_INFO, -1, vipParams, durationParams, durationValues);
  }
}
