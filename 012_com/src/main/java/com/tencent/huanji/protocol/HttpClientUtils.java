/*
 * Builds a pooled Apache HttpClient tuned to the device's current network, and offers small
 * helpers for reading response headers. createHttpClient puts pool and protocol settings on one
 * BasicHttpParams and creates the thread-safe connection manager and client from them. It then
 * applies proxy, timeouts, retry handler and keep-alive strategy to the client, in that order.
 * configureProxy and configureTimeouts read the network state when they run, so a client keeps
 * those choices until they are called on it again.
 */
package com.tencent.huanji.protocol;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;

import mqq.app.MobileQQ;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.HttpRetryHandler;
import unnamed.ExtendedKeepAliveStrategy;

public class HttpClientUtils {

    public static String TAG = "HttpClientUtils";
    
    public static int maxRetries = 3;

    public static DefaultHttpClient createHttpClient() {
        
        // 预设置连接参数
        BasicHttpParams httpParams = new BasicHttpParams();
        // Pool limits: at most 100 open connections in total and 50 to any one route. A caller
        // waits up to 1000 ms for a free pooled connection before the request for one fails.
        ConnManagerParams.setMaxTotalConnections(httpParams, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(50));
        ConnManagerParams.setTimeout(httpParams, 1000);
        // Requests skip the Expect: 100-continue handshake. Pooled connections are reused without
        // a stale check, so a connection the server has closed shows up as an I/O error when it is
        // used.
        HttpProtocolParams.setUseExpectContinue(httpParams, false);
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
        DefaultHttpClient httpClient = new DefaultHttpClient(conMgr, httpParams);
        configureProxy(httpClient);
        configureTimeouts(httpClient);

        setRetryHandler(httpClient);
        try
        {
            // A failure while installing the keep-alive strategy is swallowed. The client then
            // keeps its default keep-alive behaviour and is still returned.
            setKeepAliveStrategy(httpClient);
        }
        catch (Throwable e)
        {
            // 忽略设置失败
        }

        return httpClient;
    }

    /**
     * 配置代理
     * 
     * @param httpClient
     */
    public static void configureProxy(HttpClient httpClient) {
        // 先判断有没有访问网络的权限.
        QHuanjiAppInterface.getInstance();
        Context tContext = MobileQQ.getContext();
        // hasPermission starts at -1, which is not PERMISSION_GRANTED. If the context is null or
        // the check throws, the method returns without touching the proxy setting.
        int hasPermission = -1;
        try
        {
            if(tContext != null){
                hasPermission = tContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (hasPermission != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        // 取不到网络信息时按移动网络处理
        int networkType = ConnectivityManager.TYPE_MOBILE;
        // If no recent network info is available, or reading it throws, the type stays
        // TYPE_MOBILE, so the system proxy is still considered.
        try
        {
            NetworkInfo netInfo = AppNetConnInfo.getRecentNetworkInfo();
            if (netInfo != null)
            {
                networkType = netInfo.getType();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Only mobile connections use the system default proxy. A set host with a real port
        // installs it, while a null host or port -1 clears DEFAULT_PROXY. Every other network type
        // also clears it, so reconfiguring after a switch to Wi-Fi drops an earlier proxy.
        if (networkType == ConnectivityManager.TYPE_MOBILE)
        {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            if (host != null && port != -1)
            {
                HttpHost proxy = new HttpHost(host, port);
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            else
            {
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
            }
        }
        else
        {
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }
    }

    /**
     * 配置超时时间
     * 
     * @param httpClient
     */
    public static void configureTimeouts(HttpClient httpClient){
        
        // Defaults are 10 s to connect and 30 s to read. The checks run in order, so Wi-Fi wins:
        // Wi-Fi gives 5/30, 3G gives 10/40, 2G gives 15/45, and anything else keeps 10/30. The
        // values are stored in milliseconds, e.g. 15000 and 45000 on 2G.
        int connectTimeoutS = 10;
        int socketTimeoutS = 30;
        if (NetworkUtil.isWifi())
        {
            connectTimeoutS = 5;
        }
        else if (NetworkUtil.is3G()){
            socketTimeoutS = 40;
        }
        else if (NetworkUtil.is2G())
        {
            connectTimeoutS = 15;
            socketTimeoutS = 45;
        }
        
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeoutS * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeoutS * 1000);
    }

    /**
     * The prefix match is case-sensitive. "text/html; charset=utf-8" counts as text, while
     * "application/json", "Text/plain" or a missing header does not.
     */
    public static boolean isTextResponse(HttpResponse response) {
        String contentType = HttpClientUtils.getHeaderValue(response, "Content-Type");
        return contentType != null && contentType.startsWith("text");
    }

    /**
     * 获取头部信息
     * 
     * @param response
     * @param name
     * @return
     */
    public static String getHeaderValue(HttpResponse response, String name)
    {
        // Returns the value of the first header whose name equals name ignoring case, or null if
        // there is none. Later duplicates are ignored.
        String value = null;
        Header[] headers = response.getHeaders(name);
        if (headers != null && headers.length > 0)
        {
            for (Header header : headers)
            {
                if (header.getName().equalsIgnoreCase(name))
                {
                    value = header.getValue();
                    break;
                }
            }
        }

        return value;
    }

    /**
     * 设置重试处理器
     * 
     * @param httpclient
     */
    public static void setRetryHandler(DefaultHttpClient httpclient) {
        httpclient.setHttpRequestRetryHandler(new HttpRetryHandler());
    }

    /**
     * http keep alive
     * 
     * @param httpclient
     */
    public static void setKeepAliveStrategy(DefaultHttpClient httpclient) {
        httpclient.setKeepAliveStrategy(new ExtendedKeepAliveStrategy());
    }
}
