/*
 * Forwards results posted to this handler back to the caller's IActionListener as a RecvMsg. The
 * second constructor copies the request id, command, callback flag and listener from a SendMsg, so
 * each reply carries the same request id and command as the request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syteria.business.CommonTaskThread;
import com.syteria.preview.remote.IActionListener;
import com.syteria.preview.remote.RecvMsg;
import com.syteria.preview.remote.SendMsg;
import com.syteria.preview.service.PictureService;

import java.io.Serializable;

public class MessageDispatchHandler extends Handler
{
  final PictureService service;
  private int requestId;
  private String serviceCmd;
  private boolean needCallback;
  private IActionListener listener;

  MessageDispatchHandler(PictureService service)
  {
    // Messages are handled on the shared common task thread, not on the thread that creates the
    // handler.
    super(CommonTaskThread.getCommonTaskLooper());
    this.service = service;
  }

  public MessageDispatchHandler(PictureService service, SendMsg msg)
  {
    this(service);
    this.requestId = msg.getRequestId();
    this.serviceCmd = msg.getServiceCmd();
    this.needCallback = msg.isNeedCallback();
    this.listener = msg.actionListener;
  }

  public void handleMessage(Message message)
  {
    // Each handled message produces a new RecvMsg tagged with the stored request id and command.
    RecvMsg recvMsg = new RecvMsg(this.requestId, this.serviceCmd);
    Object obj = message.obj;
    // Parcelable is checked first, so an object that is both is stored as Parcelable; any other
    // object, including null, adds no data entry.
    if ((obj instanceof Parcelable))
    {
      recvMsg.extraData.putParcelable("data", (Parcelable)obj);
    }
    else if ((obj instanceof Serializable))
    {
      recvMsg.extraData.putSerializable("data", (Serializable)obj);
    }
    // With no listener the result is dropped; a RemoteException from the listener is only printed.
    if (this.listener != null)
      try
      {
        this.listener.onRecvFromMsg(recvMsg);
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }
  }
}
