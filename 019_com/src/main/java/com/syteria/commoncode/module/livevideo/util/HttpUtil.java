/*
 * Builds and runs HTTP GET requests with the Apache client. executeHttpGet makes a fresh
 * single-connection client for each call, then createHttpGet cleans the URL, adds host and cookie
 * headers, and hands the request to prepareRequest, which may attach a mobile-network proxy. The
 * account number in the cookie comes from LiveVideoAccountUtil, and a session key cookie is added
 * only when the URL's host lies in one fixed domain. RequestOptions lets callers turn proxy use
 * off, and passing null options leaves proxy use on.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.content.Context;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {

    /**
     * Per-request switches read by prepareRequest. A new instance has allowProxy false by Java
     * default, so a caller that passes one must set allowProxy to true to keep the proxy.
     */
    public static final class RequestOptions {
        public boolean allowProxy;
        public boolean apnProxy;
    }
    /**
     * Timeouts are in milliseconds: 20 * 1000 = 20000 ms to connect and 45000 ms to wait for data.
     * With multiThread true, the thread-safe pooled manager lets one client serve several threads;
     * otherwise the single-connection manager handles one request at a time.
     */
    public static HttpClient createHttpClient(boolean multiThread) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSoTimeout(params, 45 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(params, "android-qzone");

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // If the SSL factory cannot be registered, the exception is dropped and the client has
        // only the http scheme, so https URLs have no registered scheme.
        try {
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } catch (Exception ignore) {
        }

        ClientConnectionManager connectionManager = multiThread
                ? new ThreadSafeClientConnManager(params, registry)
                : new SingleClientConnManager(params, registry);

        DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager, params);

        // The route planner reads ConnRoutePNames.DEFAULT_PROXY from each request's params, which
        // is how the proxy set in prepareRequest takes effect.
        httpClient.setRoutePlanner(new DefaultHttpRoutePlanner(connectionManager.getSchemeRegistry()));
        return httpClient;
    }

    /**
     * The URL is cleaned before its host is read, so x-online-host matches the URL actually sent.
     * A MalformedURLException is thrown when java.net.URL cannot parse the cleaned URL, for
     * example one with no scheme.
     */
    public static HttpGet createHttpGet(Context context, String url, RequestOptions options)
            throws MalformedURLException {
        String refer = prepareRefer(url);
        url = prepareUrl(url);
        String host = prepareHost(url);
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("x-online-host", host);
        if (refer != null) {
            httpGet.addHeader("Referer", refer);
        }
        // Two separate cookie headers may be added: the session key only for hosts in the domain,
        // and the account number on every request.
        if (isHostInDomain(url, "qzone.qq.com")) {
            httpGet.addHeader("cookie","p_skey="+ LiveVideoEnvPolicy.g().getPskeyByTicket("qzone.qq.com"));
        }
        httpGet.addHeader("cookie","p_uin="+LiveVideoAccountUtil.getInstance().getUin());

        prepareRequest(context, httpGet, options);

        return httpGet;
    }

    public static HttpResponse executeHttpGet(Context context, String url)
            throws ClientProtocolException, IOException {
         return executeHttpGet(context, url, null);
     }

    public static HttpResponse executeHttpGet(Context context, String url, RequestOptions option)
            throws ClientProtocolException, IOException {
        // The client is not kept, so no connections are shared between calls.
        HttpClient httpClient = createHttpClient(false);
        HttpUriRequest httpGet = createHttpGet(context, url, option);

        return httpClient.execute(httpGet);
    }

    private static String prepareUrl(String url) {
        url = url.trim().replace(" ", "");


        int n = url.indexOf('#');
        if (n > 0) {
            url = url.substring(0, n);
        }

        return url;
    }

    /**
     * Always returns null, so createHttpGet adds no Referer header.
     */
    private static String prepareRefer(String url) {
        return null;
    }

    /**
     * The host is lowercased first, so case does not matter. "m.example.com" and "example.com"
     * match the domain "example.com", but "notexample.com" does not, because of the leading dot.
     */
    private static boolean isHostInDomain(String url, String domain) throws MalformedURLException {
        String host = new URL(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static String prepareHost(String url) throws MalformedURLException {
        URL u = new URL(url);
        return u.getAuthority();
    }

    private static void prepareRequest(Context context, HttpRequest request, RequestOptions options) {
        boolean allowProxy = true;
        boolean apnProxy = false;

        if (options != null) {
            allowProxy = options.allowProxy;
        }

        if (options != null) {
            apnProxy = options.apnProxy;
        }

        // A proxy is set only when it is allowed, the device is on a mobile network, and
        // NetworkUtils returns a proxy. Otherwise the request connects directly.
        if (allowProxy && NetworkUtils.isMobileConnected(context)) {
            NetworkUtils.NetworkProxy networkProxy = NetworkUtils.getNetworkProxy(context);
            if (networkProxy != null) {
                HttpHost proxy = new HttpHost(networkProxy.host, networkProxy.port);
                request.getParams().setParameter(
                        ConnRoutePNames.DEFAULT_PROXY, proxy
                );
                FLog.i("HttpUtil", "use proxy[host:" + networkProxy.host + ",port:" + networkProxy.port + "]");
            }
        }
    }
}
