package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;

/**
 * State of one active verification request; startTime and sessionId travel with it to the
 * callback.
 */
public class VerifyRequestState
{
    public int ip;
    
    public short port;
    
    public int seq;
    
    public long startTime;
    
    public long sessionId;
    
    public String uin;
    
    public QlinkNbyContactDetector.IVerifySameNetContactCallBack callback;
    
    final QlinkNbyContactDetector detector;
    
    public VerifyRequestState(QlinkNbyContactDetector detector)
    {
      super();
      this.detector = detector;
    }
}
