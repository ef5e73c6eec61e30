/*
 * Turns an HTTP status code, response object and body stream into a typed body.
 */
package com.tencent.mobileqq.wlx.net;

import java.io.InputStream;

public interface ResponseParser<T>
{
  public abstract T parse(int paramInt, HttpResponse2<T> paramHttpResponse2, InputStream paramInputStream);
}
