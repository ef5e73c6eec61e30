/*
 * Thread that drains the proxy's pending send queue until it is empty. It sends each message to
 * the service and turns a send failure into a timeout-style reply delivered back to the app.
 */
package unnamed;

import com.syteria.preview.remote.RecvMsg;
import com.syteria.preview.remote.SendMsg;
import com.syteria.preview.service.RemoteServiceProxy;

public class SendQueueThread extends Thread
{
  final RemoteServiceProxy proxy;

  public SendQueueThread(RemoteServiceProxy proxy)
  {
    super();
    this.proxy = proxy;
  }

  public void run()
  {
    while (!proxy.sendMsgQueue.isEmpty())
    {
      SendMsg sendMsg = proxy.sendMsgQueue.poll();
      // poll returns null if the queue was emptied after the isEmpty check.
      if (sendMsg != null)
      {
        try
        {
          proxy.sendMsgToService(sendMsg);
        }
        catch (Exception e)
        {
          RecvMsg recvMsg = proxy.createWaiteRespTimeout(sendMsg, "sendMsgToServiceFailed，" + e.toString());
          proxy.sendFailedRespToApp(sendMsg, recvMsg);
        }
      }
    }
  }
}
