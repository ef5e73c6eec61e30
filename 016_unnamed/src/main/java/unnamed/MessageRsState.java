/*
 * Pairs a QlinkMessageRsBase with an ip and port, both set to 0 at construction; it has no
 * methods.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageRsBase;

public class MessageRsState
{
    final QlinkMessageRsBase rsBase;
    
    public int ip;
    
    public short port;
    
    public MessageRsState(QlinkMessageRsBase rsBase)
    {
      super();
      this.rsBase = rsBase;
      this.ip = 0;
      this.port = 0;
    }
}
