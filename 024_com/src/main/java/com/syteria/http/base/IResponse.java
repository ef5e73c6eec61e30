/*
 * Result of a request: an int code and a byte payload, with release and recycle hooks.
 */
package com.syteria.http.base;

public abstract interface IResponse
{
  public abstract int getResultCode();

  public abstract void release();

  public abstract void setData(byte[] paramArrayOfByte);

  public abstract byte[] getData();

  public abstract void recycle();
}
