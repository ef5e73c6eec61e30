/*
 * Mutable record of one passive verification: target ip, port, sequence number, uin and the
 * callback to answer, tied to its detector.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;

public class PassiveVerifyState
{
    public int ip;
    
    public short port;
    
    public int seq;
    
    public String uin;
    
    public QlinkNbyContactDetector.IPassiveVerifySameNetContactCallBack callback;
    
    final QlinkNbyContactDetector detector;
    
    public PassiveVerifyState(QlinkNbyContactDetector detector)
    {
      super();
      this.detector = detector;
    }
}
