/*
 * Sends HTTP requests and opens URL connections, routing them through a proxy when the active
 * network is mobile. Proxy lookup uses a fixed fallback order: the system proxy for the current
 * context, then the default system proxy, then the preferred-APN row from the telephony provider
 * via getProxyByApn, which can map WAP-style APN names to fixed hosts. doRequest and sendRequest
 * use a fresh Apache client with that proxy as its default route, while openConnection and
 * openFileHttpInput use HttpURLConnection. The Context is fetched from the LoginData singleton on
 * every call, so each lookup reads the current system state.
 */
package com.syteria.network.http;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import com.syteria.business.datamodel.LoginData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import unnamed.ProxyInfo;

public class Http {
    public static final String APN_TYPE_3GWAP = "3gwap";
    public static final String APN_TYPE_CMNET = "cmnet";
    public static final String APN_TYPE_CMWAP = "cmwap";
    public static final String APN_TYPE_CTNET = "ctnet";
    public static final String APN_TYPE_CTWAP = "ctwap";
    public static final String APN_TYPE_UNINET = "uninet";
    public static final String APN_TYPE_UNIWAP = "uniwap";
    /**
     * Connect timeout in milliseconds, shared by the Apache path and openFileHttpInput.
     */
    public static final int CON_TIME_OUT = 15000;
    /**
     * Size in bytes of both the read chunk and the initial output capacity in getByte.
     */
    public static final int FILE_BUFFER_SIZE = 5120;
    public static final String GET = "GET";
    public static final String POST = "POST";
    /**
     * Read timeout in milliseconds, shared like the connect timeout.
     */
    public static final int READ_TIME_OUT = 30000;
    public static ThreadSafeClientConnManager mConnManager = null;
    /**
     * Preferred-APN row of the telephony content provider, queried by both getProxyByApn and
     * getApn.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Reads the whole entity into memory, then releases its content so the underlying connection
     * is freed. Any failure, including HttpResponseException for a non-200 status, propagates
     * unchanged through rethrow, checked exceptions included.
     */
    @SuppressWarnings({"deprecation"})
    public static byte[] sendRequest(String url, byte[] data, String method, BasicHeader[] headerArr) {
        try {
            HttpEntity entity = doRequest(url, data, method, headerArr);
            byte[] returnVal = EntityUtils.toByteArray(entity);
            entity.consumeContent();
            return returnVal;
        } catch (Throwable th) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw rethrow(th);
        }
    }

    @SuppressWarnings({"deprecation"})
    public static HttpEntity doRequest(String url, byte[] data, String method, BasicHeader[] headerArr) {
        try {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CON_TIME_OUT);
            HttpConnectionParams.setSoTimeout(params, READ_TIME_OUT);
            ByteArrayEntity qyEntity = new ByteArrayEntity(data);
            HttpRequestBase request;
            // Any method other than exactly "POST", compared case-sensitively, is sent as GET.
            if (method.equals("POST")) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(qyEntity);
                request = httpPost;
            } else {
                request = new HttpGet(url + "?" + new String(data));
            }
            if (headerArr != null) {
                for (BasicHeader header : headerArr) {
                    request.addHeader(header);
                }
            }
            DefaultHttpClient httpClient = new DefaultHttpClient(params);
            // getProxy returns non-null only on a mobile network, or with no context when a
            // default host exists; the host and port are then resolved again in the same fallback
            // order.
            if (getProxy() != null) {
                Proxy.getDefaultHost();
                Proxy.getDefaultPort();
                Context context = getContext();
                String host;
                int port;
                if (context != null) {
                    host = Proxy.getHost(context);
                    port = Proxy.getPort(context);
                    if (host == null || host.trim().length() == 0 || port <= 0) {
                        host = Proxy.getDefaultHost();
                        port = Proxy.getDefaultPort();
                    }
                } else {
                    host = Proxy.getDefaultHost();
                    port = Proxy.getDefaultPort();
                }
                // When neither system source gives a non-blank host with a positive port, the
                // APN-derived proxy is used as returned.
                if (host == null || host.trim().length() == 0 || port <= 0) {
                    ProxyInfo proxyInfo = getProxyByApn();
                    host = proxyInfo.host;
                    port = proxyInfo.port;
                }
                HttpHost proxy = new HttpHost(host, port);
                // Setting the client's default route sends every request from this client through
                // the proxy.
                httpClient.getParams().setParameter("http.route.default-proxy", proxy);
            }
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 200 counts as success; any other status, including 201 or 204, throws
            // HttpResponseException carrying the code.
            if (statusCode != 200) {
                throw new HttpResponseException(statusCode);
            }
            return response.getEntity();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * True only when the active network's type is 1, the platform's Wi-Fi type; a missing
     * LoginData, context, manager or active network gives false.
     */
    public static boolean IsWifiConnected() {
        LoginData loginData = LoginData.getInstance();
        if (loginData != null) {
            Context context = loginData.getContext();
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.getType() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there is no active network or it is not mobile (type 0), so callers
     * connect directly. A system host and port pair is taken only if the host is non-blank and the
     * port positive; otherwise the next source is tried. With no context the default pair is taken
     * as is, with no network-type check.
     */
    public static InetSocketAddress getProxy() {
        String host;
        int port;
        Context context = getContext();
        if (context == null) {
            host = Proxy.getDefaultHost();
            port = Proxy.getDefaultPort();
        } else {
            NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (netInfo == null || netInfo.getType() != 0) {
                return null;
            }
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
            if (host == null || host.trim().length() == 0 || port <= 0) {
                host = Proxy.getDefaultHost();
                port = Proxy.getDefaultPort();
                if (host == null || host.trim().length() == 0 || port <= 0) {
                    ProxyInfo proxyInfo = getProxyByApn();
                    host = proxyInfo.host;
                    port = proxyInfo.port;
                }
            }
        }
        // A blank host means no proxy; the port is not checked again here.
        if (host == null || host.trim().length() <= 0) {
            return null;
        }
        return new InetSocketAddress(host, port);
    }

    /**
     * No timeouts are set here; openFileHttpInput adds them.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {
        InetSocketAddress proxy = getProxy();
        if (proxy == null) {
            return (HttpURLConnection) url.openConnection();
        }
        return (HttpURLConnection) url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, proxy));
    }

    public static String getProxyStr() {
        String proxyStr = null;
        int port = 0;
        Context context = getContext();
        if (context == null) {
            proxyStr = Proxy.getDefaultHost();
            port = Proxy.getDefaultPort();
        } else {
            NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.getType() != 0) {
                    return null;
                }
                proxyStr = Proxy.getHost(context);
                port = Proxy.getPort(context);
                if (proxyStr == null || proxyStr.trim().length() == 0 || port <= 0) {
                    proxyStr = Proxy.getDefaultHost();
                    port = Proxy.getDefaultPort();
                    if (proxyStr == null || proxyStr.trim().length() == 0 || port <= 0) {
                        ProxyInfo proxyInfo = getProxyByApn();
                        proxyStr = proxyInfo.host;
                        port = proxyInfo.port;
                    }
                }
            }
        }
        if (proxyStr == null || proxyStr.trim().length() <= 0) {
            return "";
        }
        return proxyStr + ":" + port;
    }

    private static int getPureUrlStartPos(String url) {
        int start = url.indexOf("://");
        if (start != -1) {
            return start + "://".length();
        }
        return 0;
    }

    public static HttpURLConnection openFileHttpInput(String urlpath) throws IOException {
        URL url = new URL(urlpath);
        HttpURLConnection connection = null;
        String proxyStr = getProxyStr();
        if (!(proxyStr == null || proxyStr.length() <= 0 || (!proxyStr.startsWith("10.0.0.172:80") && !proxyStr.startsWith("010.000.000.172:80")))) {
            int start = getPureUrlStartPos(urlpath);
            // The URL needs a "/" after the host; without one pathStart is -1 and the substring
            // calls throw StringIndexOutOfBoundsException.
            int pathStart = urlpath.indexOf('/', start);
            StringBuffer strBuf = new StringBuffer("http://" + proxyStr).append(urlpath.substring(pathStart));
            connection = (HttpURLConnection) new URL(strBuf.toString()).openConnection();
            connection.setRequestProperty("X-Online-Host", urlpath.substring(start, pathStart));
        }
        if (connection == null) {
            connection = openConnection(url);
        }
        connection.setConnectTimeout(CON_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        return connection;
    }

    /**
     * The finally block closes the stream and disconnects even when reading throws. An error
     * status makes getInputStream throw IOException, which reaches the caller.
     */
    public static byte[] openFileHttpByte(String urlpath) throws IOException {
        HttpURLConnection httpURLConnection = openFileHttpInput(urlpath);
        InputStream is = null;
        try {
            is = httpURLConnection.getInputStream();
            return getByte(httpURLConnection, is);
        } finally {
            if (is != null) {
                is.close();
            }
            httpURLConnection.disconnect();
        }
    }

    /**
     * Copies the stream in 5120-byte chunks until read returns -1, then closes it; a null stream
     * gives an empty array.
     */
    private static byte[] getByte(HttpURLConnection conn, InputStream is) throws IOException {
        if (is == null) {
            return new byte[0];
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream(FILE_BUFFER_SIZE);
        byte[] temp = new byte[FILE_BUFFER_SIZE];
        while (true) {
            int readed = is.read(temp);
            if (readed == -1) {
                break;
            }
            data.write(temp, 0, readed);
        }
        is.close();
        return data.toByteArray();
    }

    /**
     * Reads the context from the LoginData singleton on each call, so lookups follow whatever
     * context it holds at that moment.
     */
    private static Context getContext() {
        return LoginData.getInstance().getContext();
    }

    /**
     * Reads the first preferred-APN row. A non-empty proxy with a positive port is used as is.
     * Otherwise the host comes from the lower-cased APN prefix, ctwap, cmwap or uniwap, each on
     * port 80, and any other APN leaves proxyInfo as constructed. Any exception, such as no row, a
     * missing column or a non-numeric port, is printed, and the ProxyInfo as filled so far is
     * returned.
     */
    private static ProxyInfo getProxyByApn() {
        Context context = getContext();
        ProxyInfo proxyInfo = new ProxyInfo();
        Cursor cursor = null;
        try {
            try {
                cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                // The result of moveToFirst is not checked; on an empty cursor the getString call
                // throws, and the catch absorbs it.
                cursor.moveToFirst();
                String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
                if (proxy != null) {
                    // Lower-casing lets the prefix checks below match APN names written in any
                    // case.
                    proxy = proxy.toLowerCase();
                }
                String port = cursor.getString(cursor.getColumnIndex("port"));
                String apn = cursor.getString(cursor.getColumnIndex("apn"));
                if (apn != null) {
                    apn = apn.toLowerCase();
                }
                cursor.close();
                if (proxy == null || proxy.length() <= 0 || Integer.valueOf(port).intValue() <= 0) {
                    if (apn != null && apn.startsWith("ctwap")) {
                        proxyInfo.host = "10.0.0.200";
                        proxyInfo.port = 80;
                    } else if (apn != null && apn.startsWith("cmwap")) {
                        proxyInfo.host = "10.0.0.172";
                        proxyInfo.port = 80;
                    } else if (apn != null && apn.startsWith("uniwap")) {
                        proxyInfo.host = "10.0.0.172";
                        proxyInfo.port = 80;
                    }
                } else {
                    proxyInfo.host = proxy;
                    proxyInfo.port = Integer.valueOf(port).intValue();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Throwable th) {
        } finally {
            // Closes the cursor when an exception skipped the close inside the try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return proxyInfo;
    }

    /**
     * Returns the preferred APN name lower-cased, "" when the query throws before it is read, and
     * null when the apn column itself is null.
     */
    public static String getApn() {
        Context context = getContext();
        String apn = "";
        Cursor cursor = null;
        try {
            try {
                cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                cursor.moveToFirst();
                String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
                if (proxy != null) {
                    proxy = proxy.toLowerCase();
                }
                apn = cursor.getString(cursor.getColumnIndex("apn"));
                if (apn != null) {
                    apn = apn.toLowerCase();
                }
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Throwable th) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return apn;
    }

    // Throws any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast is erased at runtime, so it never fails, and th is thrown unchanged with its
        // own type and stack trace.
        throw (T) th;
    }
}
