package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IPhotoHttpClient;
import com.tencent.component.filetransfer.base.IPhotoRequestFactory;
import com.tencent.component.filetransfer.base.IRequestMsg;

import java.io.IOException;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * DefaultHttpClient adapted to build each request through a per-message factory.
 */
public class PhotoHttpClient extends DefaultHttpClient
  implements IPhotoHttpClient
{
  public PhotoHttpClient(ClientConnectionManager manager, HttpParams params)
  {
    super(manager, params);
  }

  private PhotoHttpClient(HttpParams params) {
    // A null connection manager leaves DefaultHttpClient to create its default one.
    super(null, params);
  }

  public PhotoHttpClient() {
    super(null, null);
  }

  @Override
  public final HttpResponse executeRequest(IRequestMsg requestMsg, IPhotoRequestFactory factory) throws IOException
  {
    // A null factory returns null without sending anything.
    if (factory == null) return null;

    // The factory may return null, for example for a bad URL.
    HttpUriRequest request = factory.createRequest(requestMsg);
    if (request == null) return null;

    HttpResponse response = execute(request);

    return response;
  }

  @Override
  public final void addRequestInterceptor(HttpRequestInterceptor interceptor) {
    // Added interceptors apply to all later requests on this client.
    getHttpProcessor().addInterceptor(interceptor);
  }
}
