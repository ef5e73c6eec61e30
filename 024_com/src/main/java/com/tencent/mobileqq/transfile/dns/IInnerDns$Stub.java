/*
 * Receiving side of the IInnerDns binder interface. asInterface gives callers the local object
 * when it lives in the same process and wraps the binder in InnerDnsProxy otherwise. onTransact
 * unpacks transaction codes 1 to 4, checks the interface token, and calls the matching abstract
 * method, which a subclass implements. It writes an empty exception header and, for the two
 * queries, the returned string.
 */
package com.tencent.mobileqq.transfile.dns;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import unnamed.InnerDnsProxy;

public abstract class IInnerDns$Stub
  extends Binder
  implements IInnerDns
{
  private static final String DESCRIPTOR = "com.tencent.mobileqq.transfile.dns.IInnerDns";
  /**
   * These codes must match the ones the proxy sends. Only the literal values are used in the
   * switch below.
   */
  static final int TRANSACTION_putAddress = 3;
  static final int TRANSACTION_putAltAddress = 4;
  static final int TRANSACTION_queryAddress = 1;
  static final int TRANSACTION_queryAltAddress = 2;
  
  public IInnerDns$Stub()
  {
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    attachInterface(this, "com.tencent.mobileqq.transfile.dns.IInnerDns");
  }
  
  public static IInnerDns asInterface(IBinder binder)
  {
    IInnerDns dns;
    // A null binder yields null rather than a proxy.
    if (binder == null)
    {
      dns = null;
    }
    else
    {
      // This finds the object attached in the constructor only when the binder belongs to this
      // process.
      IInterface local = binder.queryLocalInterface("com.tencent.mobileqq.transfile.dns.IInnerDns");
      if ((local != null) && ((local instanceof IInnerDns))) {
        dns = (IInnerDns)local;
      } else {
        dns = new InnerDnsProxy(binder);
      }
    }
    return dns;
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    String result;
    switch (code)
    {
    case 1: 
      // Rejects a parcel whose leading token is not this descriptor before any argument is read.
      data.enforceInterface("com.tencent.mobileqq.transfile.dns.IInnerDns");
      result = queryAddress(data.readString());
      reply.writeNoException();
      reply.writeString(result);
      break;
    case 2: 
      data.enforceInterface("com.tencent.mobileqq.transfile.dns.IInnerDns");
      result = queryAltAddress(data.readString());
      reply.writeNoException();
      reply.writeString(result);
      break;
    case 3: 
      data.enforceInterface("com.tencent.mobileqq.transfile.dns.IInnerDns");
      // Java evaluates arguments left to right, so the host is read first and the address second,
      // which must match the order the sender writes them.
      putAddress(data.readString(), data.readString());
      reply.writeNoException();
      break;
    case 4: 
      data.enforceInterface("com.tencent.mobileqq.transfile.dns.IInnerDns");
      putAltAddress(data.readString(), data.readString());
      reply.writeNoException();
      break;
    // This is the value of IBinder.INTERFACE_TRANSACTION. It replies with just the descriptor and
    // skips the exception header.
    case 1598968902: 
      reply.writeString("com.tencent.mobileqq.transfile.dns.IInnerDns");
      break;
    default: 
      // Unknown codes fall through to Binder's own handling, which decides the return value.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
