/*
 * Sends an HTTP POST through HttpURLConnection and converts the reply into an Apache HttpResponse.
 * execute() picks a proxy with resolveProxy(), copies the request headers, sets timeouts by
 * network type with applyTimeouts(), streams the request body, then builds the response with
 * toHttpEntity(). The connection lives in a field, so cancel() can disconnect whichever request
 * execute() opened most recently. Any failure disconnects and is rethrown unchecked through
 * sneakyThrow().
 */
package com.tencent.huanji.protocol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.utils.ByteArrayPool;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;

import mqq.app.MobileQQ;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * HttpUrlConnection版本的网络协议栈
 */
public class HttpUrlConnectionStack
{
  /**
   * Set by execute() and read by cancel(); it holds only the latest request's connection.
   */
  private HttpURLConnection connection;

  /**
   * 执行http请求
   */
  public HttpResponse execute(HttpPost request)
  {
    // Cleared first so the catch block never disconnects a connection left over from an earlier
    // call.
    connection = null;
    try
    {
      URL url = request.getURI().toURL();

      // A null proxy falls through to the plain openConnection() overload, leaving proxy choice to
      // the system.
      Proxy proxy = resolveProxy();

      if (proxy != null)
        connection = ((HttpURLConnection)url.openConnection(proxy));
      else
        connection = ((HttpURLConnection)url.openConnection());
      Header[] requestHeaders = request.getAllHeaders();
      if (requestHeaders != null)
      	for(int i=0;i<requestHeaders.length;i++){
      		Header requestHeader = requestHeaders[i];
          connection.addRequestProperty(requestHeader.getName(), requestHeader.getValue());
      	}
      applyTimeouts(connection);
      connection.setRequestMethod("POST");
      connection.setUseCaches(false);
      connection.setDoOutput(true);
      OutputStream writer = this.connection.getOutputStream();

      InputStream contentStream = request.getEntity().getContent();
      byte[] buffer;
      if (contentStream != null)
      {
        // The body is copied in chunks of a 1024-byte pooled buffer, which the finally block
        // returns even when a read or write fails.
        buffer = ByteArrayPool.getInstance().acquire(1024);
        int count;
        try
        {
          while ((count = contentStream.read(buffer)) != -1)
          	writer.write(buffer, 0, count);
        }
        finally
        {
          ByteArrayPool.getInstance().release(buffer);
        }
      }
      // This call sends the request and reads the status line; -1 means the reply could not be
      // parsed as HTTP.
      int i = this.connection.getResponseCode();
      if (i == -1)
      {
        throw new IOException("Could not retrieve response code from HttpUrlConnection.");
      }

      ProtocolVersion protocol = request.getProtocolVersion();
      
      BasicStatusLine responseStatus = new BasicStatusLine(protocol, this.connection.getResponseCode(), this.connection.getResponseMessage());
      
      BasicHttpResponse response =new BasicHttpResponse(responseStatus);
      response.setEntity(toHttpEntity(connection));

      // Only the first value of each header name is kept, and the null key, which holds the status
      // line, is skipped.
      for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
      {
        if (header.getKey() != null)
        	response.addHeader(new BasicHeader((String)header.getKey(), header.getValue().get(0)));
      }

      // On success the connection stays open because the entity still reads from its stream; the
      // caller must consume or close it.
      return response;
    }
    catch (Throwable e)
    {
      if (connection != null)
        connection.disconnect();
      // sneakyThrow lets checked exceptions such as IOException leave execute() without a throws
      // clause.
      throw sneakyThrow(e);
    }
  }

  public void cancel()
  {
    if (this.connection != null)
    	this.connection.disconnect();
  }

  private static HttpEntity toHttpEntity(HttpURLConnection connection)
  {
    BasicHttpEntity entity = new BasicHttpEntity();
    InputStream inputStream;
    try
    {
      inputStream = connection.getInputStream();
    }
    catch (IOException e)
    {
      // getInputStream() throws for error statuses such as 404 or 500, so the error stream is used
      // and the body is still readable.
      inputStream = connection.getErrorStream();
    }
    entity.setContent(inputStream);
    entity.setContentLength(connection.getContentLength());
    entity.setContentEncoding(connection.getContentEncoding());
    entity.setContentType(connection.getContentType());
    return entity;
  }

  /**
   * Examples: Wi-Fi gives 5 s connect and 30 s read; isTelecomNet gives 10 s and 40 s; isCmOrCuNet
   * gives 15 s and 45 s; anything else gives 10 s and 30 s.
   */
  private static void applyTimeouts(HttpURLConnection urlConnection)
  {
    boolean onWifi = NetworkUtil.isWifi();
    int connectTimeoutSec = 10;
    int readTimeoutSec = 30;
    if (onWifi)
      connectTimeoutSec = 5;
    else if (NetworkUtil.isTelecomNet())
    	readTimeoutSec = 40;
    else if (NetworkUtil.isCmOrCuNet())
    {
      connectTimeoutSec = 15;
      readTimeoutSec = 45;
    }
    urlConnection.setConnectTimeout(connectTimeoutSec * 1000);
    urlConnection.setReadTimeout(readTimeoutSec * 1000);
  }

  /**
   * Returns null when there is no context or no network-state permission, an HTTP proxy on mobile
   * when a default host and port exist, and NO_PROXY otherwise to force a direct connection.
   */
  private static Proxy resolveProxy()
  {
	  Proxy proxy = null;
  	 
      QHuanjiAppInterface.getInstance();
      Context context = MobileQQ.getContext();
      if (context == null)
    	  return proxy;
      boolean hasAccessNetworkState = false;
      	
      try
      {
    	final int checkCallingOrSelfPermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
    	hasAccessNetworkState = (checkCallingOrSelfPermission == PackageManager.PERMISSION_GRANTED);
      }
      catch (Exception e)
      {
        hasAccessNetworkState = false;
        e.printStackTrace();
      }
      
      if (hasAccessNetworkState){
    	  // Starts at 0, so a null or failing network lookup is treated as mobile and the proxy
    	  // lookup still runs.
    	  int maypet = 0;
    	  try {
    		  NetworkInfo info = AppNetConnInfo.getRecentNetworkInfo();
    		  if (info != null) {
    			  maypet = info.getType();
    		  }
    	  }
    	  catch (Throwable e) {
    		  
    	  }
    	  // type 0 is the mobile network, where the carrier proxy applies
    	  if (maypet == 0){
    		  String proxyHost = android.net.Proxy.getDefaultHost();
    		  int port =  android.net.Proxy.getDefaultPort();
    		  if ((proxyHost != null) && (port != -1)){
    			  SocketAddress sa = new InetSocketAddress(proxyHost, port);
    			  proxy = new Proxy(Proxy.Type.HTTP, sa);
    			  return proxy;
    		  }
    	  }
    	  proxy = Proxy.NO_PROXY;
      }
     

      	  return proxy;
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
