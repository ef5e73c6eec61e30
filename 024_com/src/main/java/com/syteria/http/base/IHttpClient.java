/*
 * Contract for a client that turns a ToServiceMsg into an HTTP request through an IRequestFactory,
 * runs it and hands back the HttpResponse.
 */
package com.syteria.http.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;

public abstract interface IHttpClient
{
  public abstract HttpResponse execute2(ToServiceMsg paramToServiceMsg, IRequestFactory paramIRequestFactory);

  public abstract void addRequestInterceptor(HttpRequestInterceptor paramHttpRequestInterceptor);
}
