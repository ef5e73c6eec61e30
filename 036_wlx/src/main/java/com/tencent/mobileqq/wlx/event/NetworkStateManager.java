/*
 * Lazily created singleton that owns a NetworkChangeNotifier and registers it with the application
 * when constructed. It turns each network-info update into at most one listener event by comparing
 * the APN before and after a refresh.
 */
package com.tencent.mobileqq.wlx.event;

import android.net.NetworkInfo;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.util.APN;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;

public class NetworkStateManager
{
  public static NetworkStateManager instance = null;

  public NetworkChangeNotifier dispatcher = new NetworkChangeNotifier();

  public NetworkStateManager()
  {
    this.dispatcher.register(WlxAppInterface.getInstance().getApplication());
  }

  public static synchronized NetworkStateManager getInstance()
  {
    if (instance == null)
      instance = new NetworkStateManager();
    return instance;
  }

  public void addListener(NetworkListener paramNetworkListener)
  {
    this.dispatcher.addListener(paramNetworkListener);
  }

  public void onNetworkInfoChanged(NetworkInfo paramNetworkInfo)
  {
    if (paramNetworkInfo != null)
    {
      // The APN must be read before refreshApn so that the old value is captured.
      APN localAPN1 = NetworkUtil2.getCurrentApn();
      NetworkUtil2.refreshApn();
      APN localAPN2 = NetworkUtil2.getCurrentApn();
      // Example: NO_NETWORK to a new APN fires notifyConnected with the new one; an APN to
      // NO_NETWORK fires notifyDisconnected with the old one; any other differing pair fires
      // notifyChanged; equal values fire nothing.
      if (localAPN1 != localAPN2)
      {
        if (localAPN1 == APN.NO_NETWORK)
          this.dispatcher.notifyConnected(localAPN2);
        else if (localAPN2 == APN.NO_NETWORK)
          this.dispatcher.notifyDisconnected(localAPN1);
        else
          this.dispatcher.notifyChanged(localAPN1, localAPN2);
      }
    }
  }
}
