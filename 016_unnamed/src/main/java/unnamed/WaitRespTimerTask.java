/*
 * Timer task that stops waiting for a message response. It clears the sender's force-create-AP and
 * confirm-sent flags, calls failAllSendMsgs with -112, closes the Wi-Fi AP and stops its own
 * timer.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WaitRespTimerTask
  extends TimerTask
{
  final QlinkMessageSender sender;
  
  public WaitRespTimerTask(QlinkMessageSender sender)
  {
    this.sender = sender;
  }
  
  @Override
  public void run()
  {
    QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LEVEL_NORMAL, " waitMsgRespTimer runing...");
    // Both flags are cleared before the sends are failed and the AP is closed, so anything
    // triggered by those steps already sees them off.
    QlinkMessageSender.setForceCreateApAndWait(this.sender, false);
    QlinkMessageSender.setNeedConfirmMsgSent(this.sender, false);
    QlinkMessageSender.failAllSendMsgs(this.sender, -112, 0);
    this.sender.app.getNetworkMgr().closeWifiAp();
    QlinkMessageSender.stopWaitTimer(this.sender);
  }
}
