/*
 * Forwards the pay service's results to the activity through PayBridgeActivity._access$100. Each
 * call passes a code, the saved amount, the channel, the pay state, the provide state and a
 * message.
 */
package unnamed;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.qphone.base.util.QLog;

public class PayCallbackHandler
  implements IAPPayGameServiceCallBack
{
  final PayBridgeActivity activity;

  public PayCallbackHandler(PayBridgeActivity privateCloseListener)
  {
    this.activity = privateCloseListener;
  }

  public void PayGameNeedLogin()
  {
    if (QLog.isColorLevel())
      QLog.d("Q.emoji.web.PayBridgeActivity", 2, "PayGameNeedLogin");
    // A login request is passed on as code 5, with 0 saved and -1 for channel, pay state and
    // provide state.
    PayBridgeActivity._access$100(this.activity, 5, 0, -1, -1, -1, "pay need login");
  }

  public void PayGameServiceCallBack(APPayResponseInfo info)
  {
    String message = "";
    int provideState = -1;
    int payChannel;
    int payState;
    int resultCode;
    int realSaveNum = 0;
    // A null response becomes -1 for the code, channel, pay state and provide state, with 0 saved
    // and the message "payResp null". A real response is copied as is, with an empty message.
    if (info != null)
    {
      realSaveNum = info.realSaveNum;
      payChannel = info.payChannel;
      payState = info.payState;
      provideState = info.provideState;
      resultCode = info.resultCode;
    }
    else
    {
      message = "payResp null";
      payState = -1;
      payChannel = -1;
      resultCode = -1;
    }
    PayBridgeActivity._access$100(this.activity, resultCode, realSaveNum, payChannel, payState, provideState, message);
  }
}
