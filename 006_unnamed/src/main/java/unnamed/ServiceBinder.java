/*
 * Service-side binder that receives SendMsg calls; the delete-picture-frame command is handled
 * directly with the session id from its extras, and every other command goes to handleRequest.
 */
package unnamed;

import com.syteria.preview.remote.IServiceHandler$Stub;
import com.syteria.preview.remote.SendMsg;
import com.syteria.preview.service.base.AbstractBaseService;

public class ServiceBinder extends IServiceHandler$Stub
{
  final AbstractBaseService service;

  public ServiceBinder(AbstractBaseService service)
  {
    super();
    this.service = service;
  }

  public void sendMsg(SendMsg msg)
  {
    if ("cmd.deletePictureFrame".equals(msg.getServiceCmd()))
    {
      int sessionId = msg.extraData.getInt("session_id");
      this.service.onDeletePictureFrame(sessionId);
      return;
    }
    this.service.handleRequest(msg);
  }
}
