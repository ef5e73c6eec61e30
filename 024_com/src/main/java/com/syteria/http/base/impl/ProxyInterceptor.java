/*
 * Replaces each outgoing request's parameters with a fresh set chosen from the active network: a
 * 60-second connect timeout, the system default proxy on a mobile WAP connection, and a 2048-byte
 * socket buffer on mobile instead of 4096.
 */
package com.syteria.http.base.impl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.qphone.base.util.BaseApplication;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class ProxyInterceptor
  implements HttpRequestInterceptor
{
  /**
   * Fetched once at class load from the application context and shared by every interceptor
   * instance.
   */
  static ConnectivityManager connectivityManager = (ConnectivityManager)BaseApplication.getContext().getSystemService("connectivity");

  public void process(HttpRequest request, HttpContext context)
  {
    if (request == null)
      return;
    // With no active network, net is null and no proxy is set; the buffer falls back to 4096.
    NetworkInfo net = connectivityManager.getActiveNetworkInfo();
    HttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, 60000);
    String host = Proxy.getDefaultHost();
    int port = Proxy.getDefaultPort();
    String extra = (net == null) ? null : net.getExtraInfo();
    // A proxy needs a mobile network (type 0) whose extra info is null or ends in "wap", plus a
    // default host and a positive port; for example, extra info "cmwap" with a host on port 80
    // qualifies.
    if ((net != null) && (net.getType() == 0) && ((extra == null) || (extra.endsWith("wap"))) && (host != null) && (port > 0))
    {
      HttpHost proxy = new HttpHost(host, port);
      params.setParameter("http.route.default-proxy", proxy);
    }
    if ((net != null) && (net.getType() == 0))
      HttpConnectionParams.setSocketBufferSize(params, 2048);
    else
      HttpConnectionParams.setSocketBufferSize(params, 4096);
    // setParams swaps in the whole new parameter set, so parameters set earlier on the request are
    // no longer seen through it.
    request.setParams(params);
  }
}
