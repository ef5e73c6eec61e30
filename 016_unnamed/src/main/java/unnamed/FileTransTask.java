/*
 * Holds a file id and url for one transfer, bound to the QlinkFileTransProxy passed to its
 * constructor; url starts null.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy;

public class FileTransTask
{
    public long fileId;
    
    public String url;
    
    final QlinkFileTransProxy proxy;
    
    public FileTransTask(QlinkFileTransProxy proxy, long fileId)
    {
      super();
      this.proxy = proxy;
      this.fileId = fileId;
    }
}
