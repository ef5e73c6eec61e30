/*
 * Timer task that tears down the Wi-Fi access point for a QlinkMessageMgr. When it fires, it logs,
 * clears the manager's AP-created flag, closes the AP through the network manager and then stops
 * its own timer.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageMgr;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ApCloseTask
  extends TimerTask
{
  final QlinkMessageMgr mgr;
  
  public ApCloseTask(QlinkMessageMgr mgr)
  {
    this.mgr = mgr;
  }
  
  @Override
  public void run()
  {
    QlinkAppUtil.Log.info("QlinkMessageMgr", QlinkAppUtil.Log.LEVEL_NORMAL, " ApCloseTimer runing...");
    QlinkMessageMgr.setApCreated(this.mgr, false);
    QlinkMessageMgr.getAppInterface(this.mgr).getNetworkMgr().closeWifiAp();
    QlinkMessageMgr.stopApCloseTimer(this.mgr);
  }
}
