/*
 * Holds the shared helpers for network probing and event reporting. startNetworkDetect starts a
 * NetworkDetectTask thread for error code 3. That task uses isNetworkAvailable, getNetworkType,
 * createHttpClient and the status checks here, then reports through reportUserAction. Events reach
 * reportListener only when one is set.
 */
package com.tencent.download.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.download.DownloadReportListener;
import com.tencent.download.util.DownloadLogger;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NetworkDetector
{
  public static String logTag = "DownloadLogRep";

  /**
   * Fallback target for a probe whose url is blank.
   */
  static String probeUrl = "http://netcheck.example";

  /**
   * Used for both the connect and the socket timeout, in milliseconds.
   */
  private static int timeoutMs = 30000;

  private static boolean detecting = false;

  private static long lastDetectTime = 0L;
    
  public static DownloadReportListener reportListener = null;

  private static Runnable detectTask = null;

  /**
   * Returns true once the event is handed to reportListener. With no listener it returns false and
   * only logs a warning.
   */
  public static boolean reportUserAction(String aSlotStr, boolean isSucceed, long loadTime, long totalSize, Map exterElements, boolean isThreadNeed)
  {
      if (aSlotStr.contains("send_network_detect")) {
          DownloadLogger.info("send_network_detect", "onUserAction eventName: " + aSlotStr + " isSucceed: " + isSucceed + " params: " + exterElements);
      }
      boolean result = false;
      if (reportListener != null) {
          reportListener.onReportUserAction(aSlotStr, isSucceed, loadTime, totalSize, exterElements, isThreadNeed);
          result = true;
      } else {
          DownloadLogger.warn(logTag, "downloadReportListener is null!");
      }
      return result;
  }

  static synchronized void setDetecting(boolean bDetecting) {
    detecting = bDetecting;
  }

    static synchronized void setLastDetectTime(long aLastDetectTime) {
        lastDetectTime = aLastDetectTime;
    }

  /**
   * Only error code 3 starts a probe; each such call starts its own named thread and passes the
   * code on as the step.
   */
  public static void startNetworkDetect(Context context, String taskId, int errorCode, String url)
  {
      DownloadLogger.info("send_network_detect", "networkDetect: taskId: " + taskId + "url: " + url + "step: " + errorCode);
    long currentTime = new Date().getTime();
    if (errorCode == 3) {
      new Thread(new NetworkDetectTask(context, url, taskId, errorCode), "RQD_NetDetect").start();
    }
  }

  static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
    return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());
  }

  /**
   * Any failure while querying the ConnectivityManager is printed and yields null, which callers
   * read as no network.
   */
  private static NetworkInfo getActiveNetworkInfo(Context context)
  {
    NetworkInfo networkInfo = null;
    try
    {
      ConnectivityManager conn = (ConnectivityManager)context.getSystemService("connectivity");
      networkInfo = conn == null ? null : conn.getActiveNetworkInfo();
    } catch (Throwable t) {
        t.printStackTrace();
    }
    return networkInfo;
  }

  /**
   * A network type containing "wap", in any case, routes through the system default proxy; any
   * other type clears the proxy. Any exception yields null, which the probe counts as failure.
   */
  static HttpClient createHttpClient(String networkType)
  {
    DefaultHttpClient client = null;
    try {
      BasicHttpParams params = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
      HttpConnectionParams.setSoTimeout(params, timeoutMs);
      params.setBooleanParameter("http.protocol.handle-redirects", false);
      client = new DefaultHttpClient(params);
      client.setHttpRequestRetryHandler(new DetectRetryHandler());
      if ((networkType != null) && (networkType.toLowerCase(Locale.US).contains("wap"))) {
        String proxyHost = Proxy.getDefaultHost();
        int proxyPort = Proxy.getDefaultPort();
        HttpHost proxy = new HttpHost(proxyHost, proxyPort);
        client.getParams().setParameter("http.route.default-proxy", proxy);
      }
      else
      {
        client.getParams().removeParameter("http.route.default-proxy");
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
      client = null;
    }
    return client;
  }

  static boolean isRedirectStatus(int status)
  {
    return (status == 301) || (status == 302) || (status == 303) || (status == 307);
  }

  static boolean isSuccessStatus(int status)
  {
    return (status == 200) || (status == 201) || (status == 202) || (status == 204) || (status == 205) || (status == 206);
  }

  /**
   * Type 1 is ConnectivityManager.TYPE_WIFI. Other networks report their extra info cut to 64
   * characters. A null extra info becomes the text "null" through concatenation.
   */
  static String getNetworkType(Context context)
  {
    String result = "unknown";
    NetworkInfo networkInfo = getActiveNetworkInfo(context);
    if (networkInfo == null)
      result = "unknown";
    else if (networkInfo.getType() == 1)
      result = "wifi";
    else {
      String extraInfo = networkInfo.getExtraInfo();
      result = "" + (extraInfo != null && extraInfo.length() > 64 ? extraInfo.substring(0, 64) : extraInfo);
    }
    return result;
  }
}
