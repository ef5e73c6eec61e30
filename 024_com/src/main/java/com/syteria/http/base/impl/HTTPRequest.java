/*
 * Sends each request message through one shared Apache HTTP client and reports the outcome to a
 * listener. getInstance creates a single instance whose constructor calls initClient to build the
 * client, its connection manager and an optional carrier proxy. send rebuilds that client under
 * the instance lock whenever isNetworkChanged reports a different network. A 200 reply is read in
 * full by readResponse and given to onSucceed, a non-200 status goes to handleHttpError, and a
 * thrown exception goes to handleException. Both error paths try retryRequest, which re-enters
 * send, before failing. netType and apnInfo are shared state, and setting netType to -1 forces the
 * next send to rebuild the client.
 */
package com.syteria.http.base.impl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.ServerListProvider;
import com.syteria.business.service.QZoneTrafficService;
import com.syteria.business.service.QZoneTrafficService$1;
import com.syteria.http.base.IHttpClient;
import com.syteria.http.base.IHttpConnMananger;
import com.syteria.http.base.IRequest;
import com.syteria.http.base.IRequestFactory;
import com.syteria.http.base.IResponse;
import com.syteria.http.base.IResponseListener;
import com.syteria.net.util.Utils;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqservice.sub.qzone.report.TrafficReportThread;
import com.tencent.utils.NetExceptionLog;
import com.tencent.utils.ProtocolLog;
import com.tencent.utils.T;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.MaxConnPerRouteProvider;

public class HTTPRequest
  implements IRequest
{
  private static final String TAG = "HTTPRequest";
  /**
   * Guards only the creation step in getInstance.
   */
  private static Object lock = new Object();
  private static volatile HTTPRequest mRequest;
  private IHttpClient httpClient;
  private IRequestFactory factory;
  private IHttpConnMananger connManager;
  /**
   * Chunk size used by readResponse when copying the response body.
   */
  private int bufferSize = 1024;
  private ProtocolLog protocolLog = ProtocolLog.get();
  private ConnectivityManager manager;
  /**
   * Network type recorded when the client was last built, or -1 when unknown or after a failure;
   * -1 makes isNetworkChanged report a change, so send rebuilds the client. Type 0 (mobile) is the
   * only type under which initClient may set a proxy, and type 1 counts as Wi-Fi in traffic
   * reports.
   */
  private int netType = -1;
  /**
   * Extra info of the network seen by initClient, compared case-insensitively in isNetworkChanged;
   * it can become null when getExtraInfo returns null, which is why send guards it before use.
   */
  private String apnInfo = "";
  private ExceptionProcessor exceptionProcessor;

  /**
   * Double-checked lazy creation under a static lock; the field is volatile, so a thread that sees
   * it set also sees the finished instance.
   */
  public static HTTPRequest getInstance()
  {
    if (mRequest == null)
      synchronized (lock)
      {
        if (mRequest == null)
        {
          mRequest = new HTTPRequest();
          return mRequest;
        }
      }
    return mRequest;
  }

  private HTTPRequest()
  {
    // Must be set before initClient, which reads the active network through it.
    this.manager = ((ConnectivityManager)BaseApplication.getContext().getSystemService("connectivity"));
    initClient();
    this.factory = new ProtocolRequest();
    this.exceptionProcessor = new ExceptionProcessor(this);
  }

  /**
   * Builds a fresh client from the current network: it records netType and apnInfo, uses HTTP/1.0,
   * a 30 s connect and pool-wait timeout, a 50 s read timeout, and registers only plain http on
   * port 80. Called from the constructor and from send while holding the instance lock.
   */
  private void initClient()
  {
    HttpParams params = new BasicHttpParams();
    NetworkInfo netInfo = this.manager.getActiveNetworkInfo();
    if (netInfo != null)
    {
      this.netType = netInfo.getType();
      this.apnInfo = netInfo.getExtraInfo();
    }
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
    HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
    HttpProtocolParams.setUseExpectContinue(params, false);
    HttpConnectionParams.setStaleCheckingEnabled(params, true);
    ConnManagerParams.setTimeout(params, 30000L);
    HttpConnectionParams.setConnectionTimeout(params, 30000);
    ConnManagerParams.setMaxConnectionsPerRoute(params, new MaxConnPerRouteProvider(this));
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    HttpConnectionParams.setSoTimeout(params, 50000);
    SchemeRegistry schReg = new SchemeRegistry();
    schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    String proHost = Proxy.getDefaultHost();
    int proPort = Proxy.getDefaultPort();
    // A proxy is set only on a mobile network (type 0) whose APN type is one of the four wap
    // names, and only when the system reports both a default proxy host and port.
    if ((proHost != null) && (proPort != -1) && (this.netType == 0))
    {
      String curApnType = Utils.getApnType(this.apnInfo);
      HttpHost proxy = new HttpHost(proHost, proPort);
      if ((curApnType.equals("3gwap")) || (curApnType.equals("cmwap")) || (curApnType.equals("uniwap")) || (curApnType.equals("ctwap")))
      {
        params.setParameter("http.route.default-proxy", proxy);
      }
    }
    // The old manager's monitor and pool are shut down before the replacement, and errors are
    // swallowed so the rebuild still goes ahead.
    if (this.connManager != null)
      try
      {
        this.connManager.stopMonitor();
        this.connManager.shutdownPool();
      }
      catch (Exception e)
      {
      }
    this.connManager = new DefaultHttpConnManager(params, schReg);
    // The same manager object serves both as the IHttpConnMananger returned by getConnManager and
    // as the client's connection manager.
    this.httpClient = new ProtocolHttpClient((ClientConnectionManager)this.connManager, params);
  }

  private void applyProxy(HttpParams params)
  {
    String proHost = Proxy.getDefaultHost();
    int proPort = Proxy.getDefaultPort();
    if ((proHost != null) && (proPort != -1) && (this.netType == 0))
    {
      String curApnType = Utils.getApnType(this.apnInfo);
      HttpHost proxy = new HttpHost(proHost, proPort);
      if ((curApnType.equals("3gwap")) || (curApnType.equals("cmwap")) || (curApnType.equals("uniwap")) || (curApnType.equals("ctwap")))
        params.setParameter("http.route.default-proxy", proxy);
    }
  }

  /**
   * Reads the whole body into memory, passes it to the listener's onSucceed, and only then posts a
   * traffic report and refreshes the DNSCache server list.
   */
  private void readResponse(HttpResponse response, IResponseListener listener, ToServiceMsg msg)
    throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    InputStream is = response.getEntity().getContent();
    try
    {
      // A missing Content-Length header throws inside this try and is swallowed, so only the size
      // logging is skipped and the body is still read.
      long fileSize = Utils.parseLong(response.getFirstHeader("Content-Length").getValue());
      T.d("Size", "len=" + fileSize + ",cmd=" + msg.getServiceCmd());
      // A declared length of zero is logged as an error, but reading continues and the listener
      // still receives an empty array.
      if (fileSize == 0L)
        this.protocolLog.log(msg.getServiceCmd(), ProtocolLog.generateHttpErrMsg(200, true));
    }
    catch (Exception e)
    {
    }
    byte[] buffer = new byte[this.bufferSize];
    // The loop stops once read returns -1 at the end of the stream.
    for (int count = is.read(buffer); count > 0; count = is.read(buffer))
      bos.write(buffer, 0, count);
    IResponse resp = new HTTPResponse();
    byte[] data = bos.toByteArray();
    T.d("HTTP", "cmd=" + msg.getServiceCmd() + ",fd=" + data.length);
    resp.setData(data);
    listener.onSucceed(msg, resp);
    // Reporting runs after the listener call, and its failures are swallowed, so they cannot
    // change the result already delivered.
    if (data != null)
      try
      {
        QZoneTrafficService trafficService = QZoneBusinessService.getInstance().getTrafficService();
        String cmd = msg.getServiceCmd();
        boolean isWifi = this.netType == 1;
        long length = data.length;
        TrafficReportThread.post(new QZoneTrafficService$1(trafficService, cmd, isWifi, true, false, length));
        DNSCache.getInstance().refreshServerList();
      }
      catch (Exception e)
      {
      }
  }

  /**
   * Returns false only when netType is known, a network is active, its type matches, and its extra
   * info is null or equals apnInfo ignoring case. For example, netType 1 with an active type-1
   * network and null extra info gives false. Every other case, including having no active network,
   * gives true.
   */
  private boolean isNetworkChanged()
  {
    boolean changed = true;
    NetworkInfo curNetInfo = this.manager.getActiveNetworkInfo();
    if ((this.netType != -1) && (curNetInfo != null))
    {
      String curApnInfo = curNetInfo.getExtraInfo();
      T.d("NetType", "net=" + this.netType + ",apn=" + curApnInfo);
      if ((this.netType == curNetInfo.getType()) && ((curApnInfo == null) || (curApnInfo.equalsIgnoreCase(this.apnInfo))))
        changed = false;
    }
    return changed;
  }

  /**
   * Runs one attempt and is also re-entered by retryRequest with the same msg; error details
   * travel back in msg.extraData under rsp_code and rsp_msg.
   */
  @Override
  public final void send(ToServiceMsg msg, IResponseListener listener)
  {
    long startTime = System.currentTimeMillis();
    try
    {
      // With no connection, the request fails at once without a retry, and netType is reset so the
      // next send rebuilds the client.
      if (Utils.getNetType(this.manager) == 0)
      {
        this.netType = -1;
        msg.extraData.putInt("rsp_code", 900009);
        msg.extraData.putString("rsp_msg", "网络无连接");
        listener.onFailed(msg);
      }
      else
      {
        boolean newFlag = false;
        // The lock stops concurrent sends from rebuilding the client at the same time; the request
        // itself runs outside the lock.
        synchronized (this)
        {
          newFlag = isNetworkChanged();
          if (newFlag)
            initClient();
        }
        try
        {
          msg.extraData.putString("key_apn", (this.apnInfo == null ? "" : this.apnInfo) + "," + Utils.getNetDescription(this.netType));
        }
        catch (Exception e)
        {
        }
        // The outgoing traffic report is posted only when a request body exists, and its failures
        // are ignored.
        if (msg.getWupBuffer() != null)
          try
          {
            QZoneTrafficService trafficService = QZoneBusinessService.getInstance().getTrafficService();
            String cmd = msg.getServiceCmd();
            boolean isWifi = this.netType == 1;
            long length = msg.getWupBuffer().length;
            TrafficReportThread.post(new QZoneTrafficService$1(trafficService, cmd, isWifi, true, true, length));
          }
          catch (Exception e)
          {
          }
        HttpResponse response = this.httpClient.execute2(msg, this.factory);
        // A null response fails straight to the listener with no retry.
        if (response == null)
        {
          msg.extraData.putInt("rsp_code", 900002);
          msg.extraData.putString("rsp_msg", "http response is null");
          listener.onFailed(msg);
        }
        else
        {
          StatusLine statusLine = response.getStatusLine();
          int resultCode = statusLine.getStatusCode();
          T.d("StatusCode", "code=" + resultCode + ",cmd=" + msg.getServiceCmd());
          if (resultCode != 200)
          {
            handleHttpError(msg, listener, response, startTime, resultCode);
          }
          else
          {
            // Measured once the status is known, before readResponse pulls the body.
            msg.extraData.putLong("net_cost_time", System.currentTimeMillis() - startTime);
            readResponse(response, listener, msg);
            T.i("HTTPRequest", "process msg cmd=" + msg.getServiceCmd() + " cost" + (System.currentTimeMillis() - startTime) + " ms");
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception, including one from readResponse or the listener's onSucceed, ends up here.
      handleException(msg, listener, e);
    }
  }

  /**
   * Resets netType so the next attempt rebuilds the client, writes a timestamp and the stack trace
   * to NetExceptionLog's writer if one exists, then classifies the exception. The generic 900006
   * code is overwritten by whichever of the following instanceof checks matches.
   */
  private void handleException(ToServiceMsg msg, IResponseListener listener, Exception e)
  {
    this.netType = -1;
    if (NetExceptionLog.get().getWriter() != null)
      NetExceptionLog.get().getWriter().append("time=" + Calendar.getInstance().getTime().toLocaleString() + (this.apnInfo != null ? this.apnInfo : ""));
    if (NetExceptionLog.get().getWriter() != null)
      e.printStackTrace(NetExceptionLog.get().getWriter());
    if (NetExceptionLog.get().getWriter() != null)
      NetExceptionLog.get().getWriter().flush();
    msg.extraData.putInt("rsp_code", 900006);
    String msgContent = e.getMessage();
    msg.extraData.putString("rsp_msg", "other network exception" + (msgContent == null ? "" : msgContent));
    boolean isDNSFail = false;
    // Only an unknown host counts as a DNS failure, which selects the proxy-server fallback in
    // retryRequest.
    if ((e instanceof UnknownHostException))
    {
      msg.extraData.putInt("rsp_code", 900003);
      msg.extraData.putString("rsp_msg", "dns can not resovle the domain name");
      isDNSFail = true;
    }
    if ((e instanceof ConnectTimeoutException))
    {
      msg.extraData.putInt("rsp_code", 900001);
      msg.extraData.putString("rsp_msg", "connect the server timeout");
    }
    if ((e instanceof SocketTimeoutException))
    {
      msg.extraData.putInt("rsp_code", 900000);
      msg.extraData.putString("rsp_msg", "read server response timeout");
    }
    // Once retries are exhausted, the current server is reported as failed and exceptionProcessor
    // notifies the listener.
    if (!retryRequest(msg, listener, isDNSFail))
    {
      T.d("HttpReadErr", "cmd=" + msg.getServiceCmd());
      e.printStackTrace();
      ServerListProvider.get().reportServerResult(ServerListProvider.SrvAddrType.QZONE_PROXY_SRV, msg.extraData.getString("ToServiceMsg_URL"), false);
      this.exceptionProcessor.dispatch(listener, msg);
    }
  }

  /**
   * Counts attempts in the retry extra: at 0, 1 or 2 it increments the count, calls send again on
   * the same thread and returns true; at 3 it returns false and the caller reports the failure.
   * For example, the first failure sees 0, switches the URL, stores 1 and resends, while a fourth
   * failure sees 3 and stops. That gives at most four attempts in total.
   */
  private boolean retryRequest(ToServiceMsg msg, IResponseListener listener, boolean isDnsError)
  {
    boolean canRetry = true;
    if (msg.extraData.getInt("retry", 0) < 3)
    {
      int count = msg.extraData.getInt("retry", 0);
      // The server URL is switched only before the first retry, so the second and third retries
      // reuse that URL.
      if (count == 0)
      {
        String urlStr = msg.extraData.getString("ToServiceMsg_URL");
        boolean isDomain = false;
        if ((urlStr != null) && (urlStr.length() > 0))
          try
          {
            URL url = new URL(urlStr);
            String host = url.getHost();
            // A null host counts as a domain; a malformed URL leaves isDomain false and so takes
            // the server-switch path.
            isDomain = (host == null) || ((!InetAddressUtils.isIPv4Address(host)) && (!InetAddressUtils.isIPv6Address(host)));
          }
          catch (Exception e)
          {
          }
        // a DNS failure on a host name falls back to the cached proxy server, anything else switches server
        if ((isDnsError) && (isDomain))
        {
          String proxyUrl = DNSCache.getInstance().getProxyServer();
          // A null or empty cached proxy leaves the current URL in place.
          if ((proxyUrl != null) && (proxyUrl.length() > 0))
            msg.extraData.putString("ToServiceMsg_URL", proxyUrl);
        }
        else
        {
          ServerListProvider.get().reportServerResult(ServerListProvider.SrvAddrType.QZONE_PROXY_SRV, msg.extraData.getString("ToServiceMsg_URL"), false);
          msg.extraData.putString("ToServiceMsg_URL", ServerListProvider.get().getServerUrl());
        }
      }
      msg.extraData.putInt("retry", ++count);
      send(msg, listener);
    }
    else
    {
      canRetry = false;
    }
    return canRetry;
  }

  /**
   * Sets rsp_code 900004 and builds rsp_msg. In debug mode this is a multi-line report of uin,
   * body as UTF-8, server URL, elapsed time and status text, which is also logged. Otherwise the
   * body is consumed and the message just names the status code.
   */
  private void handleHttpError(ToServiceMsg msg, IResponseListener listener, HttpResponse response, long startTime, int resultCode)
  {
    msg.extraData.putInt("rsp_code", 900004);
    StringBuffer generateErrStr = null;
    if (ProtocolLog.mDebug)
    {
      generateErrStr = new StringBuffer();
      generateErrStr.append("\t\nuid: " + msg.getUin() + "\t\n");
      try
      {
        HttpEntity entity = response.getEntity();
        ByteArrayOutputStream out;
        InputStream content;
        if (entity != null)
        {
          out = new ByteArrayOutputStream();
          content = entity.getContent();
          if (content != null)
          {
            byte[] buffer = new byte[1024];
            int count = content.read(buffer);
            while (count > 0)
            {
              out.write(buffer, 0, count);
              count = content.read(buffer);
            }
            generateErrStr.append("content:" + new String(out.toByteArray(), "utf-8") + "\t\n");
          }
        }
        else
        {
          generateErrStr.append("content: empty\t\n");
        }
        generateErrStr.append("server:" + msg.extraData.getString("ToServiceMsg_URL") + "\t\n");
      }
      catch (Exception e)
      {
      }
      generateErrStr.append("cost Time: " + (System.currentTimeMillis() - startTime) + "ms\t\n");
      generateErrStr.append(ProtocolLog.generateHttpErrMsg(resultCode, true));
      this.protocolLog.log(msg.getServiceCmd(), generateErrStr.toString());
    }
    else if (response.getEntity() != null)
      try
      {
        response.getEntity().consumeContent();
      }
      catch (IOException e)
      {
      }
    msg.extraData.putString("rsp_msg", generateErrStr == null ? "http status line code is " + resultCode : generateErrStr.toString());
    if (!retryRequest(msg, listener, false))
    {
      listener.onFailed(msg);
      // After retries are exhausted, status 404 and 500 are reported with true, and every other
      // status with false.
      if ((resultCode == 404) || (resultCode == 500))
        ServerListProvider.get().reportServerResult(ServerListProvider.SrvAddrType.QZONE_PROXY_SRV, msg.extraData.getString("ToServiceMsg_URL"), true);
      else
        ServerListProvider.get().reportServerResult(ServerListProvider.SrvAddrType.QZONE_PROXY_SRV, msg.extraData.getString("ToServiceMsg_URL"), false);
    }
  }

  @Override
  public final IHttpConnMananger getConnManager()
  {
    return this.connManager;
  }

  /**
   * Stops the pool and monitor but keeps the manager; the reset netType makes the next send build
   * a new client.
   */
  @Override
  public final void cancel()
  {
    T.d("ClientReset", "client reset");
    this.netType = -1;
    if (this.connManager != null)
      try
      {
        this.connManager.stopMonitor();
        this.connManager.shutdownPool();
      }
      catch (Exception e)
      {
      }
  }
}
