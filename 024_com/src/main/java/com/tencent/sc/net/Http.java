/*
 * Sends HTTP requests and opens URL connections, routing them through a proxy when the active
 * network is mobile. doRequest builds an Apache GET or POST on a lazily created, class-wide
 * connection pool and returns the response entity only on status 200. getProxy, getProxyStr and
 * doRequest all look for the proxy in the same order: the context's proxy host and port, then the
 * system default proxy, then the preferred APN row via getProxyByApn. openConnection applies the
 * same proxy to HttpURLConnection, which the file-download helpers build on.
 */
package com.tencent.sc.net;

import com.tencent.qphone.base.util.BaseApplication;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import unnamed.ProxyEndpoint;

public class Http
{
  public static final String GET = "GET";
  /**
   * Connect and read timeouts in milliseconds; the methods below repeat the literal values 15000
   * and 30000 rather than reading these constants.
   */
  public static final int CON_TIME_OUT = 15000;
  public static final int READ_TIME_OUT = 30000;
  public static final int FILE_BUFFER_SIZE = 5120;
  /**
   * Telephony provider row for the preferred APN, whose proxy, port and apn columns getProxyByApn
   * reads.
   */
  private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
  /**
   * APN name prefixes; getProxyByApn matches only the three wap prefixes.
   */
  public static String APN_TYPE_CTNET = "ctnet";
  public static String APN_TYPE_CTWAP = "ctwap";
  public static String APN_TYPE_CMNET = "cmnet";
  public static String APN_TYPE_CMWAP = "cmwap";
  public static String APN_TYPE_UNINET = "uninet";
  public static String APN_TYPE_UNIWAP = "uniwap";
  public static final String POST = "POST";
  /**
   * Connection pool shared by every doRequest call, created once under the class lock.
   */
  public static ThreadSafeClientConnManager mConnManager = null;

  /**
   * Reads the whole 200 response body into memory, then consumes the entity so its pooled
   * connection is released.
   */
  public static byte[] sendRequest(String url, byte[] data, String method, BasicHeader[] headers) throws Exception
  {
    HttpEntity entity = doRequest(url, data, method, headers);
    byte[] body = EntityUtils.toByteArray(entity);
    entity.consumeContent();
    return body;
  }

  /**
   * The caller owns the returned entity and must consume it to free the pooled connection. Any
   * non-200 status is turned into an HttpResponseException carrying that status code.
   */
  public static HttpEntity doRequest(String url, byte[] data, String method, BasicHeader[] headers)
    throws Exception
  {
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, 15000);
    HttpConnectionParams.setSoTimeout(params, 30000);
    ByteArrayEntity entity = new ByteArrayEntity(data);
    Object request;
    // Only the exact string "POST" sends a body; any other method becomes a GET whose query string
    // is the request bytes decoded with the platform charset, so data "a=1" on url U requests
    // "U?a=1".
    if (method.equals("POST"))
    {
      request = new HttpPost(url);
      ((HttpPost)request).setEntity(entity);
    }
    else
    {
      request = new HttpGet(url + "?" + new String(data));
    }
    if (headers != null)
      for (BasicHeader header : headers)
        ((HttpRequestBase)request).addHeader(header);
    // The pool is built at most once, so the params of the first call are the ones the manager
    // keeps.
    synchronized (Http.class)
    {
    if (mConnManager == null)
    {
      SchemeRegistry registry = new SchemeRegistry();
      registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      mConnManager = new ThreadSafeClientConnManager(params, registry);
    }
    }
    // A new client per call, but all clients share the one pooled manager.
    DefaultHttpClient client = new DefaultHttpClient(mConnManager, params);
    // getProxy serves only as a test that a mobile proxy applies; host and port are then looked up
    // again below.
    if (getProxy() != null)
    {
      ProxyEndpoint endpoint;
      String host = android.net.Proxy.getDefaultHost();
      int port = android.net.Proxy.getDefaultPort();
      Context context = BaseApplication.getContext();
      if (context != null)
      {
        host = android.net.Proxy.getHost(context);
        port = android.net.Proxy.getPort(context);
        if ((host == null) || (host.trim().length() == 0) || (port <= 0))
        {
          host = android.net.Proxy.getDefaultHost();
          port = android.net.Proxy.getDefaultPort();
        }
      }
      // Falls back to the APN table when neither the context proxy nor the default proxy gives a
      // usable host and port.
      if ((host == null) || (host.trim().length() == 0) || (port <= 0))
      {
        endpoint = getProxyByApn();
        host = endpoint.host;
        port = endpoint.port;
      }
      HttpHost proxyHost = new HttpHost(host, port);
      // Sets the default route proxy, so every request from this client goes through that host.
      client.getParams().setParameter("http.route.default-proxy", proxyHost);
    }
    HttpResponse response = client.execute((HttpUriRequest)request);
    int statusCode = response.getStatusLine().getStatusCode();
    if (statusCode == 200)
      return response.getEntity();
    // Consuming the error body returns the connection to the pool before the exception is thrown.
    HttpEntity errorEntity = response.getEntity();
    if (errorEntity != null)
      errorEntity.consumeContent();
    throw new HttpResponseException(statusCode);
  }

  /**
   * Returns null when the active network is not mobile or none is active, and also when no lookup
   * step yields a non-blank host. Without a context, only the default proxy is consulted.
   */
  public static InetSocketAddress getProxy()
  {
    int port = 0;
    InetSocketAddress address = null;
    String host = null;
    Context context = BaseApplication.getContext();
    if (context == null)
    {
      host = android.net.Proxy.getDefaultHost();
      port = android.net.Proxy.getDefaultPort();
    }
    else
    {
      ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
      NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
      // Type 0 is ConnectivityManager.TYPE_MOBILE, so Wi-Fi and other networks connect directly.
      if ((networkInfo == null) || (networkInfo.getType() != 0))
        return address;
      ProxyEndpoint endpoint;
      host = android.net.Proxy.getHost(context);
      port = android.net.Proxy.getPort(context);
      if ((host == null) || (host.trim().length() == 0) || (port <= 0))
      {
        host = android.net.Proxy.getDefaultHost();
        port = android.net.Proxy.getDefaultPort();
        if ((host == null) || (host.trim().length() == 0) || (port <= 0))
        {
          endpoint = getProxyByApn();
          host = endpoint.host;
          port = endpoint.port;
        }
      }
    }
    if ((host != null) && (host.trim().length() > 0))
      address = new InetSocketAddress(host, port);
    return address;
  }

  /**
   * Opens a connection through the HTTP proxy from getProxy when there is one, otherwise directly;
   * it does not connect yet.
   */
  public static HttpURLConnection openConnection(URL url)
    throws IOException
  {
    InetSocketAddress address = getProxy();
    if (address == null)
      return (HttpURLConnection)url.openConnection();
    Proxy proxy = new Proxy(Proxy.Type.HTTP, address);
    return (HttpURLConnection)url.openConnection(proxy);
  }

  /**
   * Has three outcomes: null on a non-mobile network, "" when no proxy host is found, otherwise
   * "host:port", for example "proxy:80".
   */
  public static String getProxyStr()
  {
    String host = null;
    Context context = BaseApplication.getContext();
    int port = 0;
    if (context == null)
    {
      host = android.net.Proxy.getDefaultHost();
      port = android.net.Proxy.getDefaultPort();
    }
    else
    {
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      // With a context but no active network, host stays null and the method returns "".
      if (networkInfo != null)
      {
        if (networkInfo.getType() != 0)
          return null;
        host = android.net.Proxy.getHost(context);
        port = android.net.Proxy.getPort(context);
        if ((host == null) || (host.trim().length() == 0) || (port <= 0))
        {
          host = android.net.Proxy.getDefaultHost();
          port = android.net.Proxy.getDefaultPort();
          if ((host == null) || (host.trim().length() == 0) || (port <= 0))
          {
            ProxyEndpoint endpoint = getProxyByApn();
            host = endpoint.host;
            port = endpoint.port;
          }
        }
      }
    }
    if ((host != null) && (host.trim().length() > 0))
      return host + ":" + port;
    return "";
  }

  /**
   * Downloads the whole URL body into a byte array; the stream is closed and the connection
   * disconnected even when reading fails.
   */
  public static byte[] openFileHttpByte(String url)
    throws IOException
  {
    HttpURLConnection connection = openConnection(new URL(url));
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(30000);
    InputStream in = null;
    try
    {
      in = connection.getInputStream();
      return getByte(connection, in);
    }
    finally
    {
      if (in != null)
        in.close();
      connection.disconnect();
    }
  }

  /**
   * Returns an unconnected, proxy-aware connection with both timeouts set; the caller reads from
   * it and must disconnect it.
   */
  public static HttpURLConnection openFileHttpInput(String url)
    throws IOException
  {
    HttpURLConnection connection = openConnection(new URL(url));
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(30000);
    return connection;
  }

  /**
   * Copies the stream in 5120-byte chunks until read returns -1, then closes it.
   */
  private static byte[] getByte(HttpURLConnection connection, InputStream in)
    throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[5120];
    while (true)
    {
      int count = in.read(buffer);
      if (count == -1)
        break;
      out.write(buffer, 0, count);
    }
    if (in != null)
      in.close();
    return out.toByteArray();
  }

  /**
   * Fills the endpoint only when the preferred APN name starts with ctwap, cmwap or uniwap. It
   * uses that APN's own proxy when its host is non-empty and its port parses above zero, otherwise
   * a fixed address on port 80. For any other APN, or on any exception, the endpoint's fields stay
   * unset.
   */
  private static ProxyEndpoint getProxyByApn()
  {
    Context context = BaseApplication.getContext();
    ProxyEndpoint endpoint = new ProxyEndpoint();
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
      // The result of moveToFirst is not checked; with no preferred APN row the reads below throw
      // and the catch returns the unset endpoint.
      cursor.moveToFirst();
      String proxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
      if (proxyHost != null)
        proxyHost = proxyHost.toLowerCase();
      String proxyPort = cursor.getString(cursor.getColumnIndex("port"));
      String apn = cursor.getString(cursor.getColumnIndex("apn"));
      if (apn != null)
        apn = apn.toLowerCase();
      cursor.close();
      if ((apn != null) && (apn.startsWith(APN_TYPE_CTWAP)))
      {
        // A null or non-numeric port makes Integer.valueOf throw NumberFormatException, which the
        // catch below absorbs, leaving the endpoint unset.
        if ((proxyHost != null) && (proxyHost.length() > 0) && (Integer.valueOf(proxyPort).intValue() > 0))
        {
          endpoint.host = proxyHost;
          endpoint.port = Integer.valueOf(proxyPort).intValue();
        }
        else
        {
          endpoint.host = "10.0.0.200";
          endpoint.port = 80;
        }
      }
      else if ((apn != null) && (apn.startsWith(APN_TYPE_CMWAP)))
      {
        if ((proxyHost != null) && (proxyHost.length() > 0) && (Integer.valueOf(proxyPort).intValue() > 0))
        {
          endpoint.host = proxyHost;
          endpoint.port = Integer.valueOf(proxyPort).intValue();
        }
        else
        {
          endpoint.host = "10.0.0.172";
          endpoint.port = 80;
        }
      }
      else if ((apn != null) && (apn.startsWith(APN_TYPE_UNIWAP)))
      {
        if ((proxyHost != null) && (proxyHost.length() > 0) && (Integer.valueOf(proxyPort).intValue() > 0))
        {
          endpoint.host = proxyHost;
          endpoint.port = Integer.valueOf(proxyPort).intValue();
        }
        else
        {
          endpoint.host = "10.0.0.172";
          endpoint.port = 80;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    catch (Throwable t)
    {
      // errors are swallowed as well; the empty endpoint is returned
    }
    finally
    {
      // Closes the cursor only when an exception skipped the close above.
      if ((cursor != null) && (!cursor.isClosed()))
        cursor.close();
    }
    return endpoint;
  }
}
