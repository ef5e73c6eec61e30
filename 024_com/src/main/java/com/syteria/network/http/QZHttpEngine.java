/*
 * Runs Apache HTTP requests asynchronously on one shared client held by a static singleton. The
 * constructor builds a pooled thread-safe client with fixed timeouts, HTTP/1.1, a user agent and
 * http and https schemes, attaches a HeaderInterceptor given this engine, and creates a cached
 * thread pool. Each get and post overload builds a request and passes it to submitRequest.
 * submitRequest refreshes the client proxy from Http.getProxyStr, hands a RequestTask to the
 * executor and, when a uuid is given, records a weak reference to its Future for cancelRequest.
 * After shutdown marks the engine closed, getInstance builds a new one.
 */
package com.syteria.network.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import unnamed.HeaderInterceptor;
import unnamed.RequestTask;

public class QZHttpEngine {
    private static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;
    private static final int DEFAULT_SOCKET_TIMEOUT = 20000;
    /**
     * These three values are read only by the constructor, so a change affects only engines built
     * afterwards.
     */
    private static int maxConnections = 10;
    private static int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
    private static int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    private static QZHttpEngine self = null;
    /**
     * Set by shutdown; getInstance then replaces this engine with a new one.
     */
    private boolean closed = false;
    private final HttpContext httpContext;
    private final DefaultHttpClient httpClient;
    private ThreadPoolExecutor executor;
    /**
     * Maps caller uuids to weak references to their Futures. Both key and value are weakly held,
     * so an entry can disappear once the caller drops its uuid string or the Future is collected.
     */
    private final WeakHashMap requestFutures;
    /**
     * Filled by addHeader; being public, other code can read or change it directly.
     */
    public final Map headers;

    protected QZHttpEngine() {
        this.closed = false;
        BasicHttpParams httpParams = new BasicHttpParams();
        // The socket timeout also serves as the wait limit in milliseconds for a pooled connection
        // when all are in use.
        ConnManagerParams.setTimeout(httpParams, (long) socketTimeout);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnections));
        // The per-route and total limits are both 10, so requests to a single host can take the
        // whole pool.
        ConnManagerParams.setMaxTotalConnections(httpParams, DEFAULT_MAX_CONNECTIONS);
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, DEFAULT_SOCKET_BUFFER_SIZE);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(httpParams, "android-qzone");
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        // The synchronized wrapper lets the single context be shared by tasks running on several
        // pool threads at once.
        this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        this.httpClient = new DefaultHttpClient(cm, httpParams);
        // The interceptor receives this engine while executor, requestFutures and headers are
        // still unset; they are assigned on the following lines.
        this.httpClient.addRequestInterceptor(new HeaderInterceptor(this));
        // A cached pool reuses an idle thread or starts a new one for each task, with no thread
        // limit; the connection limits above cap concurrent sockets instead.
        this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        this.requestFutures = new WeakHashMap();
        this.headers = new HashMap();
    }

    /**
     * Returns self only while it exists and is open. Otherwise a new engine is built and kept as
     * self.
     */
    public static QZHttpEngine getInstance() {
        if (self == null || self.closed) {
            self = new QZHttpEngine();
        }
        return self;
    }

    /**
     * executor.shutdown refuses new tasks but lets submitted ones run, and the connection manager
     * is shut down right afterwards, while those tasks may still be using it.
     */
    private void shutdown() {
        this.closed = true;
        this.executor.shutdown();
        this.httpClient.getConnectionManager().shutdown();
    }

    private HttpClient getHttpClient() {
        return this.httpClient;
    }

    private void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    private void addHeader(String header, String value) {
        this.headers.put(header, value);
    }

    /**
     * Resolves the new proxy first, then replaces or removes the previous one, so a switch away
     * from mobile leaves no stale route.
     * Expects "host:port" text. Any other split count, such as an IPv6 host, leaves requests
     * direct. A non-numeric port throws NumberFormatException.
     */
    private void updateProxy() {
        HttpHost proxy = null;
        String proxyStr = Http.getProxyStr();
        if (proxyStr != null && proxyStr.length() > 0) {
            String[] proxyAry = proxyStr.split(":");
            if (proxyAry != null && proxyAry.length == 2) {
                proxy = new HttpHost(proxyAry[0], Integer.valueOf(proxyAry[1]).intValue());
            }
        }
        if (proxy != null) {
            this.httpClient.getParams().setParameter("http.route.default-proxy", proxy);
        } else {
            this.httpClient.getParams().removeParameter("http.route.default-proxy");
        }
    }

    /**
     * An unknown or collected key makes get return null, and nothing is cancelled. A collected
     * future only removes the entry.
     */
    private void cancelRequest(String uuid, boolean mayInterruptIfRunning) {
        WeakReference ref = (WeakReference) this.requestFutures.get(uuid);
        Future future = ref == null ? null : (Future) ref.get();
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        this.requestFutures.remove(uuid);
    }

    /**
     * Runs on the calling thread without the shared httpContext, after refreshing the proxy so the
     * request follows the current network.
     */
    private HttpResponse executeSync(HttpUriRequest request) throws IOException {
        updateProxy();
        return this.httpClient.execute(request);
    }

    private void get(String url, QZHttpResponseHandler handler) {
        get(null, url, (RequestParams) null, handler);
    }

    private void get(String url, RequestParams params, QZHttpResponseHandler handler) {
        get(null, url, params, handler);
    }

    private void get(String uuid, String url, QZHttpResponseHandler handler) {
        get(uuid, url, (RequestParams) null, handler);
    }

    /**
     * Exceptions while building or submitting, such as an invalid URL rejected by HttpGet or a
     * RejectedExecutionException after shutdown, are printed and the request is dropped without
     * reaching the handler.
     */
    private void get(String uuid, String url, RequestParams params, QZHttpResponseHandler handler) {
        try {
            submitRequest(this.httpClient, this.httpContext, new HttpGet(getUrlWithQueryString(url, params)), handler, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(String url, QZHttpResponseHandler handler) {
        postRequest(url, null, handler);
    }

    private void post(String url, RequestParams params, QZHttpResponseHandler handler) {
        postRequest(url, params, handler);
    }

    /**
     * Null params send a POST with no body; otherwise the params go out as a multipart entity. No
     * uuid is recorded, so these requests cannot be cancelled, and exceptions are not caught here.
     */
    private void postRequest(String url, RequestParams params, QZHttpResponseHandler handler) {
        submitRequest(this.httpClient, this.httpContext, addEntityToRequestBase(new HttpPost(url), paramsToEntity(params)), handler, null);
    }

    private void post(String uuid, String url, HttpEntity entity, QZHttpResponseHandler handler) {
        submitRequest(this.httpClient, this.httpContext, addEntityToRequestBase(new HttpPost(url), entity), handler, uuid);
    }

    /**
     * The proxy is refreshed on the caller's thread before submission and changes the client-wide
     * default route. A repeated uuid replaces the earlier entry, so only the latest request under
     * it can be cancelled.
     */
    private void submitRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request, QZHttpResponseHandler handler, String uuid) {
        updateProxy();
        Future future = this.executor.submit(new RequestTask(client, httpContext, request, handler));
        if (uuid != null) {
            this.requestFutures.put(uuid, new WeakReference(future));
        }
    }

    private static String getUrlWithQueryString(String url, RequestParams params) {
        String url2 = url;
        if (params != null) {
            return url2 + "?" + params.toUrlEncodedString();
        }
        return url2;
    }

    /**
     * Returns null for null params or when encoding fails, and the POST then goes out with no
     * body.
     */
    private static HttpEntity paramsToEntity(RequestParams params) {
        HttpEntity entity = null;
        if (params != null) {
            try {
                entity = params.toMultipartEntity();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * A null entity leaves the request body unset.
     */
    private static HttpEntityEnclosingRequestBase addEntityToRequestBase(HttpEntityEnclosingRequestBase httpBase, HttpEntity entity) {
        if (entity != null) {
            httpBase.setEntity(entity);
        }
        return httpBase;
    }
}
