/*
 * Runs HTTP requests on a scheduled thread pool and spreads them over a small pool of Apache
 * HttpClient instances. The pool size and the client cap both come from THREAD_COUNT, which is
 * derived from the CPU entries under sysfs. requestAsync builds a GET or POST from a
 * BaseReqContext, adds gzip and cookie headers, and calls requestServer. requestServer borrows the
 * least-loaded WrapHttpClient, counts the call as pending while it runs, and the context receives
 * the response with the elapsed milliseconds. Static helpers detect or unwrap gzip bodies and
 * derive a gtk value from an skey.
 */
package com.tencent.qqpicshow.http;

import android.net.Uri;

import com.tencent.snslib.statistics.TSLog;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ScheduledExecutor extends Observable {

    // the global instance
    private static ScheduledExecutor _instance;
    // the request list to server
    private List<String> inRquests = new ArrayList<String>();

    /**
     * Sizes both the thread pool and the number of HttpClient instances; the constructor replaces
     * the default of 1.
     */
    private int THREAD_COUNT = 1;

    private ScheduledExecutor() {
        // Must be computed before the pool is created and before getFreeWrapHttpClient compares
        // the client count against it.
        THREAD_COUNT = getNumCores();
        executor = Executors.newScheduledThreadPool(THREAD_COUNT);
        httpClientList = new ArrayList<WrapHttpClient>();
    }

    /**
     * 通过文件系统来获取CPU核心数
     */
    private int getNumCores() {
        // Stays 1 when listing fails or when two or fewer CPU entries are found.
        int core = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Only "cpu" followed by exactly one digit matches, so entries such as cpufreq
                    // or cpu10 are not counted.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File[] files = dir.listFiles(new CpuFilter());
            TSLog.d("CPU Count: " + files.length);

            int num = files.length;
            // Two entries are held back: 4 matching entries give 2 threads, while 1 or 2 entries
            // leave core at 1.
            if (num > 2) {
                core = num - 2;
            }
        } catch (Exception e) {
            // If the directory cannot be listed, listFiles yields null and files.length throws;
            // the catch keeps the result at 1.
            e.printStackTrace();
        }

        return core;
    }

    private ScheduledExecutorService executor;
    List<WrapHttpClient> httpClientList;

    /**
     * Created lazily on the first call; every caller then shares the same pool and client list.
     */
    public static ScheduledExecutor getInstance() {
        if (_instance == null) {
            _instance = new ScheduledExecutor();
        }
        return _instance;
    }

    private HttpResponse requestServer(HttpUriRequest httpGet,
                                       HttpContext localContext, RedirectHandler redirectHandler)
            throws IOException, ClientProtocolException {

        WrapHttpClient httpClient = getFreeWrapHttpClient();
        // The pending count rises before the request and falls in the finally block, so
        // getFreeWrapHttpClient sees this client as busy only while execute runs, whether it
        // succeeds or throws.
        httpClient.addPengdingTask();
        HttpClient realClient = httpClient.httpClient;
        try {
            // The handler is set on a client that other requests share, so it stays in effect for
            // later calls on that client.
            if (redirectHandler != null) {
                ((DefaultHttpClient) realClient).setRedirectHandler(redirectHandler);
            }
            if (localContext != null) {
                return realClient.execute(httpGet, localContext);
            } else {
                return realClient.execute(httpGet);
            }
        } catch (ClientProtocolException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            httpClient.desPengdingTask();
        }
    }

    public synchronized WrapHttpClient getFreeWrapHttpClient() {
        // Clients are created one per call until the list holds THREAD_COUNT; from then on an
        // existing client is reused.
        if (httpClientList.size() == THREAD_COUNT) {
            // Sorting ascending by pending tasks puts the least busy client first; with counts 3,
            // 0, 1 the client with 0 is returned.
            Collections.sort(httpClientList, new Comparator<WrapHttpClient>() {
                        @Override
                        public int compare(WrapHttpClient lhs, WrapHttpClient rhs) {
                            return lhs.getPendingTask() - rhs.getPendingTask();
                        }
                    }
            );
            TSLog.d("client:" + httpClientList.get(0).getPendingTask());
            return httpClientList.get(0);
        }
        // Each client has its own thread-safe connection manager built by createHttpClient.
        WrapHttpClient newClient = new WrapHttpClient(createHttpClient());
        httpClientList.add(newClient);
        return newClient;
    }

    /**
     * The delay is in milliseconds; the returned future can cancel the task before it runs.
     */
    public ScheduledFuture schedule(Runnable runnable, long miliseconds) {
        return executor.schedule(runnable, miliseconds, TimeUnit.MILLISECONDS);
    }

    public void requestAsync(final BaseReqContext context) {
        executor.submit(new Callable<Uri>() {

            @Override
            public Uri call() throws Exception {
                try {
                    Thread.currentThread();
                    // On Android, lower values mean higher priority, so -4 runs network work ahead
                    // of threads at the default 0.
                    android.os.Process.setThreadPriority(-4);
                    TSLog.d("start call");
                    // Start time for the duration that is passed to handleResponse.
                    long beginSeconds = Calendar.getInstance().getTimeInMillis();
                    HttpUriRequest request;
                    HttpContext localContext = new BasicHttpContext();

                    // 0 means GET, anything else POST
                    if (context.method == 0) {
                        request = new HttpGet(context.url);
                    } else {
                        request = new HttpPost(context.url);
                        // add the params
                        if (context.postParams != null) {
                            HttpEntity entity = new UrlEncodedFormEntity(context.postParams);
                            ((HttpPost) request).setEntity(entity);
                        }
                    }
                    TSLog.d("add cpploe amd gzip head");
                    // Asks for a gzip body; readers can use getUngzippedContent to unwrap it.
                    request.addHeader("Accept-Encoding", "gzip");

                    if (context.cookies != null) {
                        // add the cookies
                        request.addHeader("Cookie", context.genCookieString());
                    }
                    TSLog.d("request to server");
                    // begin request to the server and Time it
                    HttpResponse httpResponse = requestServer(request, localContext, null);

                    // request has succeed
                    Calendar aftCal = Calendar.getInstance();
                    long aftSeconds = aftCal.getTimeInMillis();
                    TSLog.d("response from server");
                    // The second argument is the request time in milliseconds, measured from
                    // before the request is built until execute returns.
                    context.handleResponse(httpResponse,
                            aftSeconds - beginSeconds);


                } catch (IOException e) {
                    e.printStackTrace();
                    // On an I/O failure or an invalid URL or argument, the context still gets a
                    // callback, with a null response and 0 ms.
                    context.handleResponse(null, 0);
                    TSLog.d("resource fail");

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    context.handleResponse(null, 0);
                    TSLog.d("resource fail");
                }
                return null;
            }


        });
    }


    /**
     * Checks whether the response declares a Content-Encoding of "gzip".
     */
    public static boolean isGzipEncoding(HttpResponse response) {
        // getHeaders matches the header name regardless of case, so the name check in the loop is
        // an extra guard.
        Header[] headers = response.getHeaders("Content-Encoding");
        if (headers.length > 0) {
            for (int i = 0; i < headers.length; i++) {
                Header header = headers[i];
                // The value must equal "gzip" exactly, ignoring case; a list such as "gzip,
                // deflate" does not count here.
                if (header.getName().toLowerCase().equals("content-encoding") &&
                        header.getValue().toLowerCase().equals("gzip")) {
                    return true;
                } else {
                    TSLog.d(header.getName() + ":" + header.getValue());
                }
            }
        }
        return false;
    }

    /**
     * Get the "gtk" param for authority verification
     *
     * @param skey
     * @return
     */
    public static int getGTK(String skey) {
        // Each step computes hash = hash * 33 + char, with int overflow wrapping; for "a" this
        // gives 5381 * 33 + 97 = 177670.
        int hash = 5381;
        for (int i = 0; i < skey.length(); ++i) {
            hash += (hash << 5) + (int) skey.charAt(i);

        }
        // Clearing the sign bit keeps the result non-negative even after overflow.
        return hash & 0x7fffffff;
    }

    /**
     * Returns the content stream of the entity. Will handle gzipped content if it detects a Content-Encoding of "gzip"
     */
    public static InputStream getUngzippedContent(HttpEntity input) throws IOException {

        InputStream responseStream = input.getContent();
        if (responseStream != null) {
            Header contentEncoding = input.getContentEncoding();
            if (contentEncoding != null) {
                String contentEncodingValue = contentEncoding.getValue();
                if (contentEncodingValue != null) {
                    // Unlike isGzipEncoding, any value that contains "gzip" triggers unwrapping.
                    if (contentEncodingValue.contains("gzip")) {
                        responseStream = new GZIPInputStream(responseStream);
                    }
                }
            }
        }
        return responseStream;
    }

    private HttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        // Stale-connection checks are skipped for speed, and connect and read each time out after
        // 10 seconds.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        final SchemeRegistry supportedSchemes = new SchemeRegistry();
        final SocketFactory sf = PlainSocketFactory.getSocketFactory();
        // http on port 80 and https on port 443, the latter checking the server's certificate and host.
        supportedSchemes.register(new Scheme("http", sf, 80));
        supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A thread-safe manager lets one client serve concurrent requests from several pool
        // threads.
        final ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
                supportedSchemes);
        return new DefaultHttpClient(ccm, params);
    }

}
