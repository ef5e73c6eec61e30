/*
 * Holds one request's outcome from HttpEngine.execute: the engine's result code, HTTP status,
 * selected headers, final URL, parsed body and any caught exception.
 */
package com.tencent.mobileqq.wlx.net;

import java.util.List;
import java.util.Map;

public class HttpResponse2 <T>
{
  public T body;
  public String contentEncoding;
  public long contentLength;
  public String contentRange;
  public String contentType;
  protected Map<String, List<String>> headerFields;
  public Throwable exception;
  public int resultCode;
  public int statusCode;
  public String url;
}
