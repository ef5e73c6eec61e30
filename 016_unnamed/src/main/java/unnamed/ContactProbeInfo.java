/*
 * Mutable record of one contact probe, holding the target ip, port, sequence number and uin next
 * to the detector that created it; it has no logic.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;

public class ContactProbeInfo
{
    public int ip;
    
    public short port;
    
    public int seq;
    
    public String uin;
    
    final QlinkNbyContactDetector detector;
    
    public ContactProbeInfo(QlinkNbyContactDetector detector) {
        super();
        this.detector = detector;
    }
}
