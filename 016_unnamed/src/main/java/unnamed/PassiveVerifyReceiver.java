/*
 * Signal-layer callback that forwards a passive same-network verification from a contact to the
 * detector's passive-verify listener. It passes along the profile's uin, the sender's ip and port,
 * and the profile itself.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

public class PassiveVerifyReceiver
  extends QlinkSignalMgr.DefaultOnReceiveCallback
{
  final QlinkNbyContactDetector detector;
  
  public PassiveVerifyReceiver(QlinkNbyContactDetector detector)
  {
    this.detector = detector;
  }
  
  @Override
  public void onRecvPassiveVerifySameNetInfo(int ip, short port, QlinkUsrProfileEx profile, long seq)
  {
    // profile must be non-null, since its uin is read for this log line before the listener check.
    QlinkAppUtil.Log.info("QlinkNbyContactDetector", QlinkAppUtil.Log.LEVEL_NORMAL, "recv PassiveVerifySameNetInfo <- from contact:" + profile.getUin() + " ip:" + QlinkNetworkUtil.ipToString(ip) + " port:" + port);
    // Without a registered listener, the event is only logged and dropped.
    if (QlinkNbyContactDetector.getPassiveVerifyListener(this.detector) != null) {
      QlinkNbyContactDetector.getPassiveVerifyListener(this.detector).onPassiveVerifySameNet(profile.getUin(), ip, port, profile);
    }
  }
}
