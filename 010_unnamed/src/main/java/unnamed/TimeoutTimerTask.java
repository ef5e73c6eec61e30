/*
 * Runs as a timer job for a send that found nobody. When the peer uin is 0, it stops the send,
 * shows an expired-QR hint and a no-receiver error, hides the waiting tips and clears the contacts
 * tip.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class TimeoutTimerTask implements Runnable
{
  final QlinkSendDefaultActivity activity;

  public TimeoutTimerTask(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void run()
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TimeoutTimer running...");
    // When a peer is already set, nothing happens, and the activity's timeout-timer reference is
    // left set.
    if (QlinkSendDefaultActivity.getPeerUin(this.activity) == 0)
    {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8005661", 1);
      QlinkSendDefaultActivity.callStopSend(this.activity, false);
      QlinkSendDefaultActivity.callShowHint(this.activity, "二维码已失效，请刷新重试。");
      QlinkSendDefaultActivity.callHideWaitingTips(this.activity);
      QlinkSendDefaultActivity.callShowError(this.activity, "未找到附近的接收方", "继续等待");
      QlinkSendDefaultActivity.getContactsLayout(this.activity).setTips("");
      QlinkSendDefaultActivity.setTimeoutTimer(this.activity, (Runnable) null);
    }
  }
}
