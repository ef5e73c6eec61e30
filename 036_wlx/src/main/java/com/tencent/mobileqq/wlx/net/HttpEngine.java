/*
 * Performs one blocking HTTP or HTTPS request per execute call and packs the outcome into an
 * HttpResponse2. The constructor picks a mobile-network proxy once through initProxy. execute then
 * checks the URL, the network and the cancelled flag, form-encodes params with encodeParams, and
 * builds and configures the connection. It sends the body or connects, then hands the response
 * stream to a ResponseParser. Failures become negative result codes instead of exceptions,
 * non-success outcomes are reported through ReportManager2, and the stream and connection are
 * released in a finally block.
 */
package com.tencent.mobileqq.wlx.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.LogUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpEngine {
    /**
     * Connection of the request in progress; it is set inside execute and cleared in its finally
     * block, so it is non-null only during a call.
     */
    private HttpURLConnection connection;
    /**
     * Volatile so a value written from another thread is seen by execute, which checks it before
     * building the request and again just before sending.
     */
    private volatile boolean cancelled = false;
    /**
     * Timeouts in milliseconds applied to every connection: 15 s for reads, 30 s to connect.
     */
    private int readTimeout = 15000;
    private int connectTimeout = 30000;
    /**
     * HTTP proxy chosen by initProxy, or null for a direct connection.
     */
    private Proxy proxy;

    public HttpEngine()
    {
        // The proxy is chosen once here, so an engine keeps the proxy that was in effect when it
        // was created.
        initProxy();
    }

    /**
     * Builds a form-encoded string: null entries and empty keys are skipped, null values become
     * empty, and pairs are joined with '&'. For {a:"x y", b:null} in UTF-8 the result is
     * "a=x+y&b=". Null or empty params give "".
     */
    private String encodeParams(ArrayMap<String, String> params, String paramsEncoding)
    {
        String paramsUrl = "";
        if ((params != null) && (!params.isEmpty()))
     {
            StringBuilder encodedParams = new StringBuilder(paramsUrl);

            for (Map.Entry<String, String> param : params.entrySet())
            {
                if ((param != null) && (!TextUtils.isEmpty((CharSequence)param.getKey()))) {
                    try {
                        String value = "";
                        if (param.getValue() != null) {
                            value = (String)param.getValue();
                        }
                        // '&' goes only between pairs, so the first pair written starts the string
                        // without one.
                        if (encodedParams.length() != 0)
                            encodedParams.append('&');
                        encodedParams.append(URLEncoder.encode((String)param.getKey(), paramsEncoding));
                        encodedParams.append("=");
                        encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                    } catch (UnsupportedEncodingException e) {
                        // An unsupported charset is reported and the loop goes on with the next
                        // entry.
                        ReportManager2.getInstance().reportException(e,"UnsupportedEncodingException",null);
                    }
                }
            }
            paramsUrl = encodedParams.toString();
        }
        return paramsUrl;
    }

    /**
     * Sets a proxy only when the app holds ACCESS_NETWORK_STATE, the active network is mobile and
     * the system reports both a default proxy host and a port; otherwise proxy stays null.
     * Exceptions are reported and swallowed, so a failed lookup leaves a direct connection.
     */
    private void initProxy()
    {
        try {
            NetworkInfo netInfo = null;
            String proxyHost = null;
            int proxyPort = -1;
            int perm = -1;
            boolean permOK = false;
            try
            {
                perm = WlxAppInterface.getInstance().getApplication().checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
            } catch (Exception e) {
                ReportManager2.getInstance().reportException(e,"",null);
            }
            // 0 is PackageManager.PERMISSION_GRANTED; perm stays -1 when the check itself throws,
            // which counts as not granted.
            if (perm == 0)
                permOK = true;
            if (permOK) {
                ConnectivityManager cm = (ConnectivityManager)WlxAppInterface.getInstance().getApplication().getSystemService("connectivity");
                int netType = -1;
                try {
                    netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null)
                        netType = netInfo.getType();
                } catch (Throwable e) {
                    ReportManager2.getInstance().reportException(e,"",null);
                }
                // Type 0 is ConnectivityManager.TYPE_MOBILE; Wi-Fi, other types and an unknown
                // type left at -1 get no proxy.
                if (netType == 0) {
                    proxyHost = android.net.Proxy.getDefaultHost();
                    proxyPort = android.net.Proxy.getDefaultPort();
                    // A port of -1 from getDefaultPort means no proxy port is configured.
                    if ((proxyHost != null) && (proxyPort != -1)) {
                        SocketAddress sockaddr = new InetSocketAddress(proxyHost, proxyPort);
                        this.proxy = new Proxy(Proxy.Type.HTTP, sockaddr);

                        LogUtil2.debug("HttpEngine", "proxy----->" + proxyHost + ":" + proxyPort);
                    }
                }

            }
        } catch (Exception e) {
            ReportManager2.getInstance().reportException(e,"",null);
        }
    }

    /**
     * Sets process-wide defaults used by every HttpsURLConnection: strict hostname verification,
     * and a socket factory from a TLS context whose null arguments select the platform's default
     * key and trust managers. It runs before each HTTPS connection is opened. If building the
     * context fails, the error is reported and the previous default factory stays.
     */
    private static void initTls()
    {
        HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
        } catch (Exception e) {
            ReportManager2.getInstance().reportErrorWithParams(ReportConstant.ModuleEventName.OTHER, "other_common", e, 0, "setDefaultSSLSocketFactory TLS error.", null);
        }
    }

    /**
     * Blocking. resultCode is 0 on success, or -1 empty URL, -9 no network, -2 cancelled, -3
     * unknown host, -4 malformed URL, -5 protocol error, -6 socket timeout, -7 other I/O error, -8
     * any other exception. statusCode holds the HTTP status once a response is read. body is what
     * parser returns, or null with no parser.
     */
    public <T> HttpResponse2<T> execute(String url, HttpUtils.HttpMethod method, ArrayMap<String, String> params, ArrayMap<String, String> headerPairs, boolean followRedirects, ResponseParser<T> parser)
    {
        String paramsEncoding = "UTF-8";
        InputStream istream = null;
        long costTime = System.currentTimeMillis();
        HttpResponse2 result = new HttpResponse2();

        result.resultCode = 0;
        // These three checks run before any connection exists, so their results skip the finally
        // block, its error report and the timing log.
        if (TextUtils.isEmpty(url)) {
            result.resultCode = -1;
        } else if (!isNetworkAvailable()) {
            result.resultCode = -9;
        } else if (this.cancelled) {
            result.resultCode = -2;
        }
        else {
            String paramsData = encodeParams(params, paramsEncoding);
            // 请求的url
            String url2 = url;
            if ((method == HttpUtils.HttpMethod.GET) && (!TextUtils.isEmpty(paramsData))) {
                if (url.contains("?"))
                    url2 = url + "&" + paramsData;
                else {
                    url2 = url + "?" + paramsData;
                }
            }
            try
            {
                URL url3 = new URL(url2);
                // Only the scheme selects the HTTPS branch; the casts rely on openConnection
                // returning the connection type that matches the scheme.
                String protocol = url3.getProtocol().toLowerCase(Locale.getDefault());
                if (protocol.equals("https"))
                {
                    initTls();
                    if (this.proxy != null)
                        this.connection = ((HttpsURLConnection)url3.openConnection(this.proxy));
                    else
                        this.connection = ((HttpsURLConnection)url3.openConnection());
                }
                else if (this.proxy != null) {
                    this.connection = ((HttpURLConnection)url3.openConnection(this.proxy));
                } else {
                    this.connection = ((HttpURLConnection)url3.openConnection());
                }
                //如果是Get则使用get方法
                if (method == HttpUtils.HttpMethod.GET) {
                    this.connection.setRequestMethod("GET");
                    // These flags are set only for a GET without a parser; a GET with a parser
                    // keeps the connection's defaults.
                    if (parser == null) {
                        this.connection.setDoOutput(false);
                        this.connection.setDoInput(true);
                        this.connection.setUseCaches(false);
                    }
                } else if (method == HttpUtils.HttpMethod.POST) {
                    this.connection.setRequestMethod("POST");
                    // doOutput must be true before getOutputStream is called to write the body.
                    this.connection.setDoOutput(true);
                    this.connection.setDoInput(true);
                    this.connection.setUseCaches(false);
                }

                this.connection.setInstanceFollowRedirects(followRedirects);
                this.connection.setAllowUserInteraction(false);
                this.connection.setConnectTimeout(this.connectTimeout);
                this.connection.setReadTimeout(this.readTimeout);

                this.connection.addRequestProperty("Accept-Charset", "UTF-8");
                // The engine does not decompress; contentEncoding is recorded on the result and
                // the raw stream goes to the parser.
                this.connection.addRequestProperty("Accept-Encoding", "gzip,deflate");
                LogUtil2.debug("HttpEngine", "start request");
                //请求的url
                LogUtil2.debug("HttpEngine", "request url:" + url2);

                // addRequestProperty appends, so a caller header named like Accept-Charset or
                // Accept-Encoding adds a second value instead of replacing the default.
                if (headerPairs != null) {
                    for (Map.Entry entry : headerPairs.entrySet()) {
                        this.connection.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
                    }
                    //输出请求内容
                    LogUtil2.debug("HttpEngine", "request params:" + headerPairs.toString());
                }
                if (this.cancelled) {
                    result.resultCode = -2;
                    // cancelled before sending: clean up and return without the timing log
                    return result;
                } else {
                    // A POST with empty params writes no body, and getResponseCode then opens the
                    // connection itself.
                    if (method == HttpUtils.HttpMethod.POST) {
                        if (!TextUtils.isEmpty(paramsData)) {
                            OutputStream os = this.connection.getOutputStream();
                            PrintWriter out = new PrintWriter(os);
                            out.print(paramsData);
                            out.flush();
                            os.close();
                            out.close();
                        }
                    } else {
                        this.connection.connect();
                    }
                    // getResponseCode sends the request if it has not gone out yet and blocks
                    // until the status line arrives, bounded by the read timeout.
                    result.statusCode = this.connection.getResponseCode();
                    LogUtil2.debug("HttpEngine", "statusCode: " + result.statusCode);
                    //响应头的map集合
                    result.headerFields = (this.connection.getHeaderFields());
                    result.contentEncoding = (this.connection.getContentEncoding());
                    result.contentType = this.connection.getContentType();
                    result.contentRange = this.connection.getHeaderField("Content-Range");
                    result.contentLength = this.connection.getContentLength();
                    //存放返回的数据
                    if (result.statusCode < 400)
                        istream = this.connection.getInputStream();
                    else {
                        // Statuses of 400 and above are read from getErrorStream because
                        // getInputStream throws for them; the error stream can be null when there
                        // is no body.
                        istream = this.connection.getErrorStream();
                    }
                    result.url = this.connection.getURL().toString();
                    // The parser gets the already filled result, so it can read status, headers
                    // and content encoding before consuming the stream.
                    if (parser != null)
                        result.body = parser.parse(result.statusCode, result, istream);
                }
            }
            catch (UnknownHostException e)
            {
                // Each of these four types is a subclass of IOException, so they must be caught
                // before it to keep their own codes.
                ReportManager2.getInstance().reportException(e,"UnknownHostException",null);
                result.resultCode = -3;
                result.exception = e;
            } catch (MalformedURLException e) {
                ReportManager2.getInstance().reportException(e,"MalformedURLException",null);
                result.resultCode = -4;
                result.exception = e;
            } catch (ProtocolException e) {
                ReportManager2.getInstance().reportException(e,"ProtocolException",null);
                result.resultCode = -5;
                result.exception = e;
            } catch (SocketTimeoutException e) {
                ReportManager2.getInstance().reportException(e,"SocketTimeoutException",null);
                result.resultCode = -6;
                result.exception = e;
            } catch (IOException e) {
                ReportManager2.getInstance().reportException(e,"IOException",null);
                result.resultCode = -7;
                result.exception = e;
            } catch (Exception e) {
                ReportManager2.getInstance().reportException(e,"Exception",null);
                result.resultCode = -8;
                result.exception = e;
            } finally {
                // Anything other than resultCode 0 with status 200 is reported, including other
                // 2xx statuses, redirects and the cancel return; exception is null when nothing
                // was caught.
                if ((result.resultCode != 0) || (result.statusCode != 200))
                {
                    HashMap params2 = new HashMap();
                    params2.put("HttpResponseCode", "" + result.resultCode);
                    params2.put("httpcode", "" + result.statusCode);
                    params2.put("url", url2);
                    ReportManager2.getInstance().reportException(result.exception, "buscard http error;", params2);
                }
                try
                {
                    if (istream != null) {
                        istream.close();
                    }
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                    // Clearing the field leaves the next execute call starting without a
                    // connection.
                    this.connection = null;
                }
                catch (IOException e) {
                    ReportManager2.getInstance().reportException(e,"Exception",null);
                }
            }
            // Wall-clock time from entry to here, covering connect, send and parsing.
            LogUtil2.info("timecost", "cost=" + (System.currentTimeMillis() - costTime) + "; requesturl=" + url2);
        }

        return result;
    }

    /**
     * Returns false only when there is no active network or it reports itself unavailable; if the
     * lookup throws, the answer stays true and execute still attempts the request.
     */
    public boolean isNetworkAvailable()
    {
        boolean bool = true;
        try {
            ConnectivityManager cm = (ConnectivityManager)WlxAppInterface.getInstance().getApplication().getSystemService("connectivity");
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if ((info == null) || (!info.isAvailable()))
                bool = false;
        }
        catch (Throwable t) {
        }
        return bool;
    }
}
