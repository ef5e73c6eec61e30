/*
 * Binder interface pairing a query and a store call for a host's address and for its alternate
 * address. Each call may fail with RemoteException when crossing processes.
 */
package com.tencent.mobileqq.transfile.dns;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IInnerDns
  extends IInterface
{
  public abstract String queryAddress(String host)
    throws RemoteException;
  
  public abstract void putAddress(String host, String address)
    throws RemoteException;
  
  public abstract String queryAltAddress(String host)
    throws RemoteException;
  
  public abstract void putAltAddress(String host, String address)
    throws RemoteException;
}
