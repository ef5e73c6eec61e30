/*
 * Runs as a timer job that logs, shows the success tip view, then sets the activity's tips-timer
 * reference to null; it does all three with no finishing check.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsSsTimerTask implements Runnable
{
  final QlinkSendDefaultActivity activity;

  public TipsSsTimerTask(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void run()
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSTimer running...");
    QlinkSendDefaultActivity.callShowSuccessTipView(this.activity);
    QlinkSendDefaultActivity.setTipsTimer(this.activity, null);
  }
}
