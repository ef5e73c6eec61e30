package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * Runs when the wait for a receiver times out. If a connection arrived in the meantime it does
 * nothing.
 */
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
    if (!QlinkSendDefaultActivity.isConnected(this.activity))
    {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8005661", 1);
      // A timeout is recorded as not cancelled, unlike the exit paths, which pass true.
      QlinkSendDefaultActivity.setCancelled(this.activity, false);
      QlinkSendDefaultActivity.showQrCodeTip(this.activity, "二维码已失效，请刷新重试。");
      QlinkSendDefaultActivity.stopWaiting(this.activity);
      QlinkSendDefaultActivity.showTimeoutDialog(this.activity, "未找到附近的接收方", "继续等待");
      QlinkSendDefaultActivity.updateTips(this.activity);
      QlinkSendDefaultActivity.getTipsView(this.activity).setTips("");
      // The handle is cleared last, so the activity sees no pending timeout.
      QlinkSendDefaultActivity.setTimeoutTimer(this.activity, (Runnable) null);
    }
  }
}
