/*
 * Runs as a timer job that logs, asks the activity to fade the hint out, then sets the activity's
 * disappear-timer reference to null so the finished job is not held.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsSsDisappearTimerTask implements Runnable
{
  final QlinkSendDefaultActivity activity;

  public TipsSsDisappearTimerTask(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void run()
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: TipsSSDisappearTimer running...");
    QlinkSendDefaultActivity.callSetHintFade(this.activity, true);
    QlinkSendDefaultActivity.setTipsDisappearTimer(this.activity, null);
  }
}
