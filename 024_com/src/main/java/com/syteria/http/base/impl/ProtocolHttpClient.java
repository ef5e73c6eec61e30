/*
 * Extends the Apache DefaultHttpClient so a message can be executed directly: execute2 asks the
 * given factory for a request and runs it with the client's connection manager and parameters.
 */
package com.syteria.http.base.impl;

import com.syteria.http.base.IHttpClient;
import com.syteria.http.base.IRequestFactory;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.IOException;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpParams;

public class ProtocolHttpClient extends DefaultHttpClient
  implements IHttpClient
{
  /**
   * Every constructor installs this library default retry handler for failed I/O, which works
   * below the message-level resends in HTTPRequest.
   */
  private DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler();

  public ProtocolHttpClient(ClientConnectionManager conman, HttpParams params)
  {
    super(conman, params);
    setHttpRequestRetryHandler(this.retryHandler);
  }

  private ProtocolHttpClient(HttpParams params)
  {
    super(null, params);
    setHttpRequestRetryHandler(this.retryHandler);
  }

  public ProtocolHttpClient()
  {
    super(null, null);
    setHttpRequestRetryHandler(this.retryHandler);
  }

  @Override
  public final HttpResponse execute2(ToServiceMsg msg, IRequestFactory factory)
    throws IOException
  {
    HttpUriRequest request = factory.createRequest(msg);
    return execute(request);
  }

  @Override
  public final void addRequestInterceptor(HttpRequestInterceptor intercept)
  {
    // Adds the interceptor to the client's protocol processor, so it runs on every later request.
    getHttpProcessor().addInterceptor(intercept);
  }
}
