/*
 * Maps the pay service's results to a result code and passes them, together with the request data,
 * to PayBridgeActivity._access$000.
 */
package unnamed;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.emosm.DataFactory;
import com.tencent.qphone.base.util.QLog;

public class PayCallbackWithData
  implements IAPPayGameServiceCallBack
{
  final PayBridgeActivity activity;
  final DataFactory.EmojiPayReqData data;

  public PayCallbackWithData(PayBridgeActivity privateCloseListener, DataFactory.EmojiPayReqData privateCloseListener2)
  {
    this.activity = privateCloseListener;
    this.data = privateCloseListener2;
  }

  public void PayGameNeedLogin()
  {
    if (QLog.isColorLevel())
      QLog.d("Q.emoji.web.PayBridgeActivity", 2, "PayGameNeedLogin");
    // A login request goes on as code 5, with 0 saved and -1 for channel, pay state and provide
    // state.
    PayBridgeActivity._access$000(this.activity, this.data, 5, 0, -1, -1, -1, "pay need login");
  }

  /**
   * The result is 0 only when resultCode is 0 and payState is not 2. resultCode 0 with payState 2,
   * or resultCode 2, gives 6; any other code or a null response gives -1. For example, resultCode
   * 0 with payState 1 gives 0.
   */
  public void PayGameServiceCallBack(APPayResponseInfo info)
  {
    String message = "payResp null";
    int realSaveNum = 0;
    int result = 6;
    int payChannel = -1;
    int payState = -1;
    int provideState = -1;
    if (QLog.isColorLevel())
      QLog.d("Q.emoji.web.PayBridgeActivity", 2, "PayGameServiceCallBack");
    if (info != null)
    {
      realSaveNum = info.realSaveNum;
      payChannel = info.payChannel;
      payState = info.payState;
      provideState = info.provideState;
      if (QLog.isColorLevel())
        QLog.d("Q.emoji.web.PayBridgeActivity", 2, "PayGameServiceCallBackpay resultcode:" + info.resultCode);
      // The message carries the raw code and service message, as "result:" then the code, then
      // ",resultMsg:" then the text.
      message = "result:" + info.resultCode + ",resultMsg:" + info.resultMsg;
      if (info.resultCode == 0)
      {
        if (info.payState != 2)
          result = 0;
      }
      else if (info.resultCode == 2)
      {
        result = 6;
      }
      else
      {
        result = -1;
      }
    }
    else
    {
      result = -1;
    }
    PayBridgeActivity._access$000(this.activity, this.data, result, realSaveNum, payChannel, payState, provideState, message);
  }
}
