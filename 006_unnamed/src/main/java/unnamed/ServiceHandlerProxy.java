/*
 * Client-side binder proxy for the service handler interface: sendMsg writes the interface token
 * and the message into a Parcel and performs a blocking transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.syteria.preview.remote.IServiceHandler;
import com.syteria.preview.remote.SendMsg;

public class ServiceHandlerProxy implements IServiceHandler
{
  private IBinder remote;

  public ServiceHandlerProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public String getDescriptor()
  {
    return "com.syteria.preview.remote.IServiceHandler";
  }

  public void sendMsg(SendMsg msg)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.syteria.preview.remote.IServiceHandler");
      // A leading 1 or 0 marks whether a message follows, so the receiver can read null back.
      if (msg != null)
      {
        data.writeInt(1);
        msg.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      // Code 1 selects sendMsg; flags 0 make the call wait for the reply.
      this.remote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      // Both parcels are recycled even if transact or readException throws.
      reply.recycle();
      data.recycle();
    }
  }
}
