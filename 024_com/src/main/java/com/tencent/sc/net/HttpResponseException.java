/*
 * Thrown by Http.doRequest with the HTTP status code of any response other than 200.
 */
package com.tencent.sc.net;

public class HttpResponseException extends Exception
{
  private static final long serialVersionUID = 1L;
  private int statusCode = 200;

  public HttpResponseException(int paramInt)
  {
    this.statusCode = paramInt;
  }

  public final int getStatusCode()
  {
    return this.statusCode;
  }
}
