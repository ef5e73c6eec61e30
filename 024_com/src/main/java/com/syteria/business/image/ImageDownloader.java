/*
 * Queues image load requests, drops duplicates by listener key, and has a single dispatcher thread
 * hand each one to a small fixed pool as a file task or a network task. The tasks call back into
 * onDownloadSuccess or onDownloadError, which notify the listener and release the pendingRequests
 * entry so the key can be added again. reportResult, recordSpeed and markFailedUrl record
 * outcomes, throughput and failed URLs; a failed URL gets a single attempt when it is requested
 * again. The HTTP helpers route through the platform default proxy on mobile WAP connections.
 */
package com.syteria.business.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.webkit.URLUtil;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.service.QZoneTrafficService;
import com.syteria.net.util.Utils;
import com.syteria.util.Pair;
import com.syteria.component.util.QZLog;
import com.tencent.component.common.NetworkState;
import com.tencent.component.uploader.report.DownloadImageReport$DownloadReportObject;
import com.tencent.qqservice.sub.qzone.report.PhotoDownloadReport;
import com.tencent.qqservice.sub.qzone.report.PhotoOperationReport;
import com.tencent.qqservice.sub.qzone.report.ReportImpl;
import com.tencent.qqservice.sub.qzone.report.TrafficReportThread;
import com.syteria.app.QZoneAppInterface;
import com.syteria.util.QUA;
import com.tencent.utils.T;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.FileDownloadTask;
import unnamed.NetworkDownloadTask;

public class ImageDownloader extends Thread {

    private final static String TAG = "ImageDownloader";

    private final static int MAX_RETRY_COUNT = 3;

    /**
     * Lazily created by getInstance; creating it also starts the dispatcher thread.
     */
    private static ImageDownloader sMultiMediaDownloader;

    /**
     * Capacity 20; offer() returns false when full, and addRequest then removes the key from
     * pendingRequests, so the same request can be added again later.
     */
    public BlockingQueue requestQueue = new ArrayBlockingQueue(20);

    /**
     * Maps listener key to request from the moment it is added until success, error, cancelRequest
     * or clearQueue removes it; a key present here makes later adds with the same key return
     * without queuing.
     */
    public ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    /**
     * Counts every sample recordSpeed accepted, not only those still in the window.
     */
    private int sampleCount;
    private double speed;
    private LinkedList speedSamples = new LinkedList();

    /**
     * URL to failure count; addRequest checks membership only, and removeFailedUrl clears an
     * entry.
     */
    private ConcurrentHashMap failedUrls = new ConcurrentHashMap();

    private ExecutorService executor;

    /**
     * Built once from the application context; reportSuccess, reportFailure, buildReport and the
     * WAP check in the HTTP helpers read network state through it.
     */
    private ConnectivityManager connectivityManager = (ConnectivityManager) QZoneAppInterface.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    private ImageDownloader() {
        // Twice the core count, capped at 4: one core gives 2 threads, two or more cores give 4.
        int threadNum = Math.min(Runtime.getRuntime().availableProcessors() * 2, 4);
        executor = Executors.newFixedThreadPool(threadNum);
        // Starts run(), which blocks on requestQueue until the first request arrives.
        start();
    }

    public static synchronized ImageDownloader getInstance() {
        if (sMultiMediaDownloader == null) {
            sMultiMediaDownloader = new ImageDownloader();
        }
        return sMultiMediaDownloader;
    }

    /**
     * The listener key is checked and inserted under this object's lock, so two concurrent adds of
     * the same key queue the request once.
     */
    public synchronized final void addRequest(ImageDownloader$DownloadRequest request) {
        String listenerKey = ImageLoader.getListenerKey(request.key, request.subKey);
        if (pendingRequests.containsKey(listenerKey)) {
            return;
        }

        // A URL that has failed before is tried only once this time: disableRetry sets maxRetry to
        // 1.
        if (failedUrls.containsKey(request.url)) {
            request.disableRetry();
        }

        pendingRequests.put(listenerKey, request);
        if (!requestQueue.offer(request)) {
            pendingRequests.remove(listenerKey);
        }
    }

    /**
     * Same dedupe and queuing as addRequest, but without the failed-URL check, and a duplicate is
     * logged as a warning.
     */
    public synchronized final void addFileRequest(ImageDownloader$DownloadRequest request) {
        String key = request.key;
        String listenerKey = ImageLoader.getListenerKey(key, request.subKey);
        if (pendingRequests.containsKey(listenerKey)) {
            T.w(TAG, "ImageDownloader\tloadFile,url:" + key);
            return;
        }

        pendingRequests.put(listenerKey, request);
        if (!requestQueue.offer(request)) {
            pendingRequests.remove(listenerKey);
        }
    }

    /**
     * Removes only a request that has not been dispatched yet, together with its pendingRequests
     * entry. For a dispatched request the entry stays, so re-adding the same key is ignored until
     * the in-flight task finishes, and a key that never finishes stays blocked. Exceptions are
     * swallowed.
     */
    public synchronized final void cancelRequest(String key, String subKey) {
        try {
            String listenerKey = ImageLoader.getListenerKey(key, subKey);
            ImageDownloader$DownloadRequest request = (ImageDownloader$DownloadRequest) pendingRequests.get(listenerKey);
            if (request != null && requestQueue.remove(request)) {
                pendingRequests.remove(listenerKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The pendingRequests keys of requests discarded here are removed too, so the same keys can be
     * added again.
     */
    public synchronized final void clearQueue() {
        // drainTo empties the queue in one call; requests already taken by run() are not in it and
        // keep their pendingRequests entries.
        LinkedList drained = new LinkedList();
        requestQueue.drainTo(drained);
        Iterator iterator = drained.iterator();
        while (iterator.hasNext()) {
            ImageDownloader$DownloadRequest request = (ImageDownloader$DownloadRequest) iterator.next();
            pendingRequests.remove(ImageLoader.getListenerKey(request.key, request.subKey));
        }
    }

    private void submitTask(ImageDownloader$DownloadRequest request) {
        Callable task;
        if (URLUtil.isFileUrl(request.url)) {
            task = createFileTask(request);
        } else {
            task = createNetworkTask(request);
        }
        executor.submit(task);
    }

    @Override
    public void run() {
        // Blocks in take() until a request is queued; an interrupt is logged and the loop keeps
        // serving, so this thread never ends.
        while (true) {
            try {
                ImageDownloader$DownloadRequest request = (ImageDownloader$DownloadRequest) requestQueue.take();
                String url = request.url;
                Callable task;
                if (URLUtil.isFileUrl(url)) {
                    task = createFileTask(request);
                } else {
                    task = createNetworkTask(request);
                }
                executor.submit(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Callable createFileTask(ImageDownloader$DownloadRequest request) {
        return new FileDownloadTask(this, request);
    }

    private Callable createNetworkTask(ImageDownloader$DownloadRequest request) {
        return new NetworkDownloadTask(this, request);
    }

    /**
     * Returns an empty report for a null request; if reading network state throws, the report
     * keeps whatever fields were set before the exception.
     */
    private PhotoOperationReport buildReport(ImageDownloader$DownloadRequest downloadRequest) {
        PhotoDownloadReport operationReport = new PhotoDownloadReport();
        if (downloadRequest == null) return operationReport;
        try {
            //Request param
            int originalSize = downloadRequest.originalSize;
            int downloadSize = downloadRequest.downloadedSize;
            //get param
            int net_des = Utils.getNetType(connectivityManager);
            String netType = Utils.getNetDescription(net_des);
            String serverUrl = downloadRequest.url;

            operationReport.originalSize = originalSize;
            operationReport.downloadedSize = downloadSize;
            operationReport.netType = netType;
            operationReport.serverUrl = serverUrl;
        } catch (Exception e) {

            return operationReport;
        }
        return operationReport;
    }

    private void reportSuccess(ImageDownloader$DownloadRequest downloadRequest, long startTime) {
        // Type 0 is treated as no network, and nothing is reported then.
        if (Utils.getNetType(connectivityManager) != 0) {
            PhotoOperationReport operationReport = buildReport(downloadRequest);
            operationReport.success = true;
            // Despite the field name, this stores elapsed milliseconds since startTime.
            operationReport.startTime = System.currentTimeMillis() - startTime;
            ReportImpl.onPhotoAction(operationReport);

            try {
                QZoneTrafficService trafficService = QZoneBusinessService.getInstance().getTrafficService();
                // Type 1 counts as Wi-Fi for the traffic record; on success the full original size
                // is recorded.
                boolean isWifi = Utils.getNetType(connectivityManager) == 1;
                long size = downloadRequest.originalSize;
                trafficService.reportTraffic("download photo data", isWifi, false, 0L, size);
            } catch (Exception e) {
            }
        }
    }

    private void reportFailure(ImageDownloader$DownloadRequest downloadRequest, long startTime, int retCode) {
        // Nothing is reported without a network or for codes 404, 500, 502 and 2; on failure only
        // the bytes actually downloaded are recorded as traffic.
        if (!(Utils.getNetType(connectivityManager) == 0) && !(404 == retCode || 500 == retCode || 502
                == retCode) && !(2 == retCode)) {
            PhotoOperationReport operationReport = buildReport(downloadRequest);
            operationReport.success = false;
            operationReport.failCode = retCode;
            operationReport.startTime = System.currentTimeMillis() - startTime;
            ReportImpl.onPhotoAction(operationReport);

            try {
                QZoneTrafficService trafficService = QZoneBusinessService.getInstance().getTrafficService();
                boolean isWifi = Utils.getNetType(connectivityManager) == 1;
                long size = downloadRequest.downloadedSize;
                trafficService.reportTraffic("download photo data", isWifi, false, 0L, size);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Codes 0 and -2 count as success. For example, retCode 404 on a connected network skips both
     * platform reports, yet a report object is still built, logged and returned.
     */
    public DownloadImageReport$DownloadReportObject reportResult(long startTime, int retCode,
            ImageDownloader$DownloadRequest downloadRequest) {
        //report
        if (retCode == 0 || retCode == -2) {

            reportSuccess(downloadRequest, startTime);

        } else if (!(Utils.getNetType(connectivityManager) == 0) && !(404 == retCode || 500 == retCode
                || 502 == retCode) && !(2 == retCode)) {

            reportFailure(downloadRequest, startTime, retCode);

        }

        // Carries URL, current net type, code, original size, start time and end time, with an
        // empty trailing string.
        DownloadImageReport$DownloadReportObject reportObject = new DownloadImageReport$DownloadReportObject(
                downloadRequest.url, NetworkState.get().getCurrentNetType(), retCode, downloadRequest.originalSize,
                startTime, System.currentTimeMillis(), "");
        // Logs throughput as KB per second: a 102400-byte file over 2000 ms gives 100 / 2 = 50.
        QZLog.d(
                TAG,
                "report img speed : " + reportObject.fileSize + "," + reportObject.elapse + ","
                        + (reportObject.fileSize / 1024f)
                        / (reportObject.elapse / 1000f)
                        + "," + retCode + "," + downloadRequest.url);
        boolean downloadSuccess = retCode == 0 || retCode == -2;
        QZLog.i("ShowOnDevice", "download a pic " + (downloadSuccess ? "success" : "failed") + ". retCode : " +
                retCode + ", url : " + downloadRequest.url);
        return reportObject;
    }

    /**
     * Null URLs are ignored; the first failure stores 1, and a later failure writes back the value
     * already stored.
     */
    public synchronized void markFailedUrl(String url) {
        if (url == null) return;

        if (failedUrls.containsKey(url)) {
            int retryCount = ((Integer) failedUrls.get(url)).intValue();
            failedUrls.put(url, retryCount);
        } else {
            failedUrls.put(url, 1);
        }
    }

    public synchronized void removeFailedUrl(String url) {
        failedUrls.remove(url);
    }

    public synchronized void recordSpeed(int size, long elapse) {
        // Samples under 20 KB are dropped so small images do not skew the average.
        if (size < 20 * 1024) return;

        sampleCount++;

        // 采样数
        if (speedSamples.size() > 5)
        {
            speedSamples.poll();
        }

        speedSamples.offer(new Pair(Integer.valueOf(size), Long.valueOf(elapse)));

        int totalSize = 0;
        long totalElapse = 0;
        Iterator iterator = speedSamples.iterator();
        while (iterator.hasNext()) {
            Pair pairValue = (Pair) iterator.next();
            totalSize += ((Integer) pairValue.first).intValue();
            totalElapse += ((Long) pairValue.second).longValue();
        }

        // Speed is the window's total KB over its total seconds, not a mean of per-sample speeds.
        // Samples of 40960 bytes in 1000 ms and 20480 bytes in 500 ms give 60 KB / 1.5 s = 40
        // KB/s; a total elapse of 0 yields an infinite double.
        double totalSec = totalElapse / 1000d;

        speed = (totalSize / 1024d) / totalSec;

        QZLog.d(TAG, "total:" + size + "bytes,elapse:" + totalSec + "s,speed:" + speed + "KB/s");
    }

    /**
     * Returns (accepted sample count, latest windowed speed in KB/s) read under the same lock
     * recordSpeed uses, so the two values match.
     */
    public synchronized final Pair getSpeedStats() {
        return new Pair(Integer.valueOf(sampleCount), Double.valueOf(speed));
    }

    private static void onDownloadStart(ImageDownloader$DownloadRequest downloadRequest) {
        ImageDownloader$DownloadListener downloadListener = downloadRequest.listener;
        if (downloadListener == null) return;
    }

    /**
     * Reports the request's current size fields to the listener; a null listener makes this a
     * no-op.
     */
    public static void updateDownloadProgress(ImageDownloader$DownloadRequest downloadRequest) {
        ImageDownloader$DownloadListener progressListener = downloadRequest.listener;
        if (progressListener == null) return;
        progressListener.onProgress(downloadRequest, downloadRequest.originalSize, downloadRequest.downloadedSize);
    }

    /**
     * Returns null when no cache root is available. The path is the root plus the name derived
     * from the URL; missing parent directories are created first, and if mkdirs fails the File is
     * returned without the file being created.
     */
    public static File createFile(String url, Context ctx) throws IOException {
        String rootDir = ImageCacheManager.getRootDir(ctx);
        if (rootDir == null) return null;

        String filePath = rootDir + ImageCacheManager.getFileNameForKey(url);
        File file = new File(filePath);

        if (!file.exists()) //创建文件
        {
            if (!file.getParentFile().exists()) {
                if (file.getParentFile().mkdirs()) {
                    file.createNewFile(); //创建目录结构
                }
            } else {
                file.createNewFile();
            }
        }

        return file;
    }

    private static void deleteFileOnExist(String url, Context ctx) {
        String rootDir = ImageCacheManager.getRootDir(ctx);
        if (rootDir == null) return;

        String filePath = rootDir + ImageCacheManager.getFileNameForKey(url);
        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The listener runs before the pendingRequests entry is released, so the same key cannot be
     * re-queued while onSuccess is still running; an exception from the listener skips the
     * release.
     */
    public void onDownloadSuccess(ImageDownloader$DownloadRequest downloadRequest, ImageData imageData) {
        try {
            downloadRequest.getExtra("key_image_request");
            downloadRequest.getExtra("key_cache_key");

            ImageDownloader$DownloadListener downListener = downloadRequest.listener;
            if (downListener != null) {
                downListener.onSuccess(downloadRequest, imageData);
            }

            String listenerKey = ImageLoader.getListenerKey(downloadRequest.key, downloadRequest.subKey);
            pendingRequests.remove(listenerKey);
        } catch (Exception e) {
            QZLog.e(TAG, e.getMessage(), e);
        }
    }

    public void onDownloadError(ImageDownloader$DownloadRequest downloadRequest) {
        try {
            ImageDownloader$DownloadListener downListener = downloadRequest.listener;
            if (downListener != null) {
                downListener.onError(downloadRequest);
            }

            String listenerKey = ImageLoader.getListenerKey(downloadRequest.key, downloadRequest.subKey);
            pendingRequests.remove(listenerKey);

            // The cached file is located by cacheKey, which is the URL when no key was given,
            // matching how the file was named.
            String url = downloadRequest.cacheKey;
            //删除文件
            String rootDir = ImageCacheManager.getRootDir((Context) downloadRequest.getContextRef().get());
            // When no cache root can be resolved, the listener has already been notified and the
            // entry released, so only the file deletion is skipped.
            if (rootDir == null) return;

            String filePath = rootDir + ImageCacheManager.getFileNameForKey(url);
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            QZLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Builds a fresh client for every call and returns null if building it or executing the
     * request throws. The Host header is the URL's authority, host plus any port.
     */
    public HttpResponse executeGet(Context context, String url) {
        HttpResponse response = null;
        try {

            String host = new URL(url).getAuthority();
            HttpGet get = new HttpGet(url);
            get.addHeader("Host", host);
            get.addHeader("Q-UA", QUA.getQUA3());

            BasicHttpParams httpParams = new BasicHttpParams();
            // Stale checking is disabled and both the connection and read timeouts are 40 seconds;
            // only plain http on port 80 is registered.
            HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
            //连接超时
            HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
            HttpConnectionParams.setTcpNoDelay(httpParams, true);
            //请求超时
            HttpConnectionParams.setSoTimeout(httpParams, 40000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
            //设置HTTP参数
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setUserAgent(httpParams, "android-qzone");

            SchemeRegistry registry = new SchemeRegistry();
            PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
            registry.register(new Scheme("http", socketFactory, 80));
            ThreadSafeClientConnManager _conMgr = new ThreadSafeClientConnManager(httpParams, registry);
            DefaultHttpClient client = new DefaultHttpClient(_conMgr, httpParams);
            String proxyHost = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A missing active network maps to 0, which does not match TYPE_MOBILE, so no proxy is
            // set.
            int netType = (info == null ? 0 : info.getType());
            NetworkInfo specifyTypeInfo = this.connectivityManager.getActiveNetworkInfo();
            // The proxy is used only when the active network is mobile, a default proxy host and
            // port exist, and the field's active network reports extra info ending in "wap".
            if (netType == ConnectivityManager.TYPE_MOBILE && proxyHost != null && port != -1 //中国移动CMWAP接入
                    && specifyTypeInfo != null && specifyTypeInfo.getExtraInfo() != null
                    && specifyTypeInfo.getExtraInfo().endsWith("wap")) {
                HttpHost targetHost = new HttpHost(proxyHost, port);
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, targetHost);
            }
            response = client.execute(get); //执行get操作

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same parameters, scheme and WAP proxy rule as executeGet, but returns the configured client
     * without sending anything.
     */
    private DefaultHttpClient createHttpClient(Context context) {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false
        );
        HttpConnectionParams.setConnectionTimeout(httpParams, 40000); //连接超时
        HttpConnectionParams.setTcpNoDelay(httpParams, true); //禁用Nagle算法
        HttpConnectionParams.setSoTimeout(httpParams, 40000); //请求超时
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(httpParams, "android-qzone");

        SchemeRegistry registry = new SchemeRegistry();
        PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
        registry.register(new Scheme("http", socketFactory, 80)); //设置端口,HTTP协议用到
        ThreadSafeClientConnManager _conMgr = new ThreadSafeClientConnManager(httpParams, registry);

        DefaultHttpClient client = new DefaultHttpClient(_conMgr, httpParams);
        String proxyHost = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        int netType = (info == null ? 0 : info.getType());
        NetworkInfo specifyTypeInfo = this.connectivityManager.getActiveNetworkInfo();
        if (netType == ConnectivityManager.TYPE_MOBILE && proxyHost != null && port != -1 //中国移动CMWAP接入
                && specifyTypeInfo != null && specifyTypeInfo.getExtraInfo() != null
                && specifyTypeInfo.getExtraInfo().endsWith("wap")) {
            HttpHost targetHost = new HttpHost(proxyHost, port);
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, targetHost);
        }
        return client;
    }

}
