/*
 * Holds a response body as bytes; release and recycle do nothing and getResultCode always returns
 * 0, so only the data carries meaning.
 */
package com.syteria.http.base.impl;

import com.syteria.http.base.IResponse;

public class HTTPResponse
  implements IResponse
{
  byte[] data;

  @Override
  public final void release()
  {
  }

  @Override
  public final void recycle()
  {
  }

  @Override
  public final int getResultCode()
  {
    return 0;
  }

  @Override
  public final byte[] getData()
  {
    return this.data;
  }

  @Override
  public final void setData(byte[] data)
  {
    this.data = data;
  }
}
