/*
 * Connection callbacks that store the remote service's handler interface on the proxy when the
 * service binds, and clear it when the connection drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syteria.component.util.QZLog;
import com.syteria.preview.remote.IServiceHandler$Stub;
import com.syteria.preview.service.RemoteServiceProxy;

public class ServiceConnectionImpl implements ServiceConnection
{
  final RemoteServiceProxy proxy;

  public ServiceConnectionImpl(RemoteServiceProxy proxy)
  {
    this.proxy = proxy;
  }

  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    QZLog.d("RemoteServiceProxy", " onServiceConnected service:" + name);
    // The interface is stored before onBaseServiceConnected runs, so that callback can already
    // send through serviceHandler.
    this.proxy.serviceHandler = IServiceHandler$Stub.asInterface(binder);
    this.proxy.onBaseServiceConnected();
  }

  public void onServiceDisconnected(ComponentName name)
  {
    QZLog.d("RemoteServiceProxy", " onServiceDisconnected " + name);
    // Only the handler reference is cleared; no other proxy state is reset here.
    this.proxy.serviceHandler = null;
  }
}
