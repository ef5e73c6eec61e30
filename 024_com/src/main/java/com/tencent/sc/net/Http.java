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
  public static final int CON_TIME_OUT = 15000;
  public static final int READ_TIME_OUT = 30000;
  public static final int FILE_BUFFER_SIZE = 5120;
  private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
  public static String APN_TYPE_CTNET = "ctnet";
  public static String APN_TYPE_CTWAP = "ctwap";
  public static String APN_TYPE_CMNET = "cmnet";
  public static String APN_TYPE_CMWAP = "cmwap";
  public static String APN_TYPE_UNINET = "uninet";
  public static String APN_TYPE_UNIWAP = "uniwap";
  public static final String POST = "POST";
  public static ThreadSafeClientConnManager mConnManager = null;

  public static byte[] sendRequest(String paramString1, byte[] paramArrayOfByte, String paramString2, BasicHeader[] paramArrayOfBasicHeader) throws Exception
  {
    HttpEntity localHttpEntity = doRequest(paramString1, paramArrayOfByte, paramString2, paramArrayOfBasicHeader);
    byte[] arrayOfByte = EntityUtils.toByteArray(localHttpEntity);
    localHttpEntity.consumeContent();
    return arrayOfByte;
  }

  public static HttpEntity doRequest(String paramString1, byte[] paramArrayOfByte, String paramString2, BasicHeader[] paramArrayOfBasicHeader)
    throws Exception
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 15000);
    HttpConnectionParams.setSoTimeout(localBasicHttpParams, 30000);
    ByteArrayEntity localByteArrayEntity = new ByteArrayEntity(paramArrayOfByte);
    Object localObject;
    if (paramString2.equals("POST"))
    {
      localObject = new HttpPost(paramString1);
      ((HttpPost)localObject).setEntity(localByteArrayEntity);
    }
    else
    {
      localObject = new HttpGet(paramString1 + "?" + new String(paramArrayOfByte));
    }
    if (paramArrayOfBasicHeader != null)
      for (BasicHeader localBasicHeader : paramArrayOfBasicHeader)
        ((HttpRequestBase)localObject).addHeader(localBasicHeader);
    synchronized (Http.class)
    {
    if (mConnManager == null)
    {
      SchemeRegistry localSchemeRegistry = new SchemeRegistry();
      localSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      localSchemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      mConnManager = new ThreadSafeClientConnManager(localBasicHttpParams, localSchemeRegistry);
    }
    }
    DefaultHttpClient localHttpClient = new DefaultHttpClient(mConnManager, localBasicHttpParams);
    if (getProxy() != null)
    {
      ProxyEndpoint localProxyEndpoint;
      String str1 = android.net.Proxy.getDefaultHost();
      int i = android.net.Proxy.getDefaultPort();
      Context localContext = BaseApplication.getContext();
      if (localContext != null)
      {
        str1 = android.net.Proxy.getHost(localContext);
        i = android.net.Proxy.getPort(localContext);
        if ((str1 == null) || (str1.trim().length() == 0) || (i <= 0))
        {
          str1 = android.net.Proxy.getDefaultHost();
          i = android.net.Proxy.getDefaultPort();
        }
      }
      if ((str1 == null) || (str1.trim().length() == 0) || (i <= 0))
      {
        localProxyEndpoint = getProxyByApn();
        str1 = localProxyEndpoint.host;
        i = localProxyEndpoint.port;
      }
      HttpHost localHttpHost = new HttpHost(str1, i);
      localHttpClient.getParams().setParameter("http.route.default-proxy", localHttpHost);
    }
    HttpResponse localHttpResponse = localHttpClient.execute((HttpUriRequest)localObject);
    int k = localHttpResponse.getStatusLine().getStatusCode();
    if (k == 200)
      return localHttpResponse.getEntity();
    HttpEntity localErrorEntity = localHttpResponse.getEntity();
    if (localErrorEntity != null)
      localErrorEntity.consumeContent();
    throw new HttpResponseException(k);
  }

  public static InetSocketAddress getProxy()
  {
    int i = 0;
    InetSocketAddress localInetSocketAddress = null;
    String str = null;
    Context localContext = BaseApplication.getContext();
    if (localContext == null)
    {
      str = android.net.Proxy.getDefaultHost();
      i = android.net.Proxy.getDefaultPort();
    }
    else
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)localContext.getSystemService("connectivity");
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if ((localNetworkInfo == null) || (localNetworkInfo.getType() != 0))
        return localInetSocketAddress;
      ProxyEndpoint localProxyEndpoint1;
      str = android.net.Proxy.getHost(localContext);
      i = android.net.Proxy.getPort(localContext);
      if ((str == null) || (str.trim().length() == 0) || (i <= 0))
      {
        str = android.net.Proxy.getDefaultHost();
        i = android.net.Proxy.getDefaultPort();
        if ((str == null) || (str.trim().length() == 0) || (i <= 0))
        {
          localProxyEndpoint1 = getProxyByApn();
          str = localProxyEndpoint1.host;
          i = localProxyEndpoint1.port;
        }
      }
    }
    if ((str != null) && (str.trim().length() > 0))
      localInetSocketAddress = new InetSocketAddress(str, i);
    return localInetSocketAddress;
  }

  public static HttpURLConnection openConnection(URL paramURL)
    throws IOException
  {
    InetSocketAddress localInetSocketAddress = getProxy();
    if (localInetSocketAddress == null)
      return (HttpURLConnection)paramURL.openConnection();
    Proxy localProxy = new Proxy(Proxy.Type.HTTP, localInetSocketAddress);
    return (HttpURLConnection)paramURL.openConnection(localProxy);
  }

  public static String getProxyStr()
  {
    String str = null;
    Context localContext = BaseApplication.getContext();
    int i = 0;
    if (localContext == null)
    {
      str = android.net.Proxy.getDefaultHost();
      i = android.net.Proxy.getDefaultPort();
    }
    else
    {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)localContext.getSystemService("connectivity")).getActiveNetworkInfo();
      if (localNetworkInfo != null)
      {
        if (localNetworkInfo.getType() != 0)
          return null;
        str = android.net.Proxy.getHost(localContext);
        i = android.net.Proxy.getPort(localContext);
        if ((str == null) || (str.trim().length() == 0) || (i <= 0))
        {
          str = android.net.Proxy.getDefaultHost();
          i = android.net.Proxy.getDefaultPort();
          if ((str == null) || (str.trim().length() == 0) || (i <= 0))
          {
            ProxyEndpoint localProxyEndpoint = getProxyByApn();
            str = localProxyEndpoint.host;
            i = localProxyEndpoint.port;
          }
        }
      }
    }
    if ((str != null) && (str.trim().length() > 0))
      return str + ":" + i;
    return "";
  }

  public static byte[] openFileHttpByte(String paramString)
    throws IOException
  {
    HttpURLConnection localHttpURLConnection = openConnection(new URL(paramString));
    localHttpURLConnection.setConnectTimeout(15000);
    localHttpURLConnection.setReadTimeout(30000);
    InputStream localInputStream = null;
    try
    {
      localInputStream = localHttpURLConnection.getInputStream();
      return getByte(localHttpURLConnection, localInputStream);
    }
    finally
    {
      if (localInputStream != null)
        localInputStream.close();
      localHttpURLConnection.disconnect();
    }
  }

  public static HttpURLConnection openFileHttpInput(String paramString)
    throws IOException
  {
    HttpURLConnection localHttpURLConnection = openConnection(new URL(paramString));
    localHttpURLConnection.setConnectTimeout(15000);
    localHttpURLConnection.setReadTimeout(30000);
    return localHttpURLConnection;
  }

  private static byte[] getByte(HttpURLConnection paramHttpURLConnection, InputStream paramInputStream)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte2 = new byte[5120];
    while (true)
    {
      int j = paramInputStream.read(arrayOfByte2);
      if (j == -1)
        break;
      localByteArrayOutputStream.write(arrayOfByte2, 0, j);
    }
    if (paramInputStream != null)
      paramInputStream.close();
    return localByteArrayOutputStream.toByteArray();
  }

  private static ProxyEndpoint getProxyByApn()
  {
    Context localContext = BaseApplication.getContext();
    ProxyEndpoint localProxyEndpoint = new ProxyEndpoint();
    Cursor localCursor = null;
    try
    {
      localCursor = localContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
      localCursor.moveToFirst();
      String str1 = localCursor.getString(localCursor.getColumnIndex("proxy"));
      if (str1 != null)
        str1 = str1.toLowerCase();
      String str2 = localCursor.getString(localCursor.getColumnIndex("port"));
      String str3 = localCursor.getString(localCursor.getColumnIndex("apn"));
      if (str3 != null)
        str3 = str3.toLowerCase();
      localCursor.close();
      if ((str3 != null) && (str3.startsWith(APN_TYPE_CTWAP)))
      {
        if ((str1 != null) && (str1.length() > 0) && (Integer.valueOf(str2).intValue() > 0))
        {
          localProxyEndpoint.host = str1;
          localProxyEndpoint.port = Integer.valueOf(str2).intValue();
        }
        else
        {
          localProxyEndpoint.host = "10.0.0.200";
          localProxyEndpoint.port = 80;
        }
      }
      else if ((str3 != null) && (str3.startsWith(APN_TYPE_CMWAP)))
      {
        if ((str1 != null) && (str1.length() > 0) && (Integer.valueOf(str2).intValue() > 0))
        {
          localProxyEndpoint.host = str1;
          localProxyEndpoint.port = Integer.valueOf(str2).intValue();
        }
        else
        {
          localProxyEndpoint.host = "10.0.0.172";
          localProxyEndpoint.port = 80;
        }
      }
      else if ((str3 != null) && (str3.startsWith(APN_TYPE_UNIWAP)))
      {
        if ((str1 != null) && (str1.length() > 0) && (Integer.valueOf(str2).intValue() > 0))
        {
          localProxyEndpoint.host = str1;
          localProxyEndpoint.port = Integer.valueOf(str2).intValue();
        }
        else
        {
          localProxyEndpoint.host = "10.0.0.172";
          localProxyEndpoint.port = 80;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    catch (Throwable localThrowable)
    {
      // errors are swallowed as well; the empty endpoint is returned
    }
    finally
    {
      if ((localCursor != null) && (!localCursor.isClosed()))
        localCursor.close();
    }
    return localProxyEndpoint;
  }
}
