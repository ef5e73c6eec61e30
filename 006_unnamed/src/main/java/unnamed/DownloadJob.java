/*
 * Runs one HTTP GET download as a thread-pool job and writes the body to the path that the result
 * supplies, retrying up to a configurable count. run drives each attempt: it picks proxy settings,
 * builds and sends the request, and passes a 200 response to handleResponse. handleResponse calls
 * handleHeaders and ensureStorageSpace, then streams the bytes to the file and reports progress
 * through the downloader. The fields retryCount, useProxy, apnProxy and contentLength carry state
 * between attempts and between these methods, and run never resets retryCount.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.syteria.component.cache.common.BytesBufferPool.BytesBuffer;
import com.syteria.component.network.downloader.DownloadReport;
import com.syteria.component.network.downloader.DownloadResult;
import com.syteria.component.network.downloader.Downloader;
import com.syteria.component.network.downloader.Downloader.RequestHandler;
import com.syteria.component.network.statistics.ProxyStatistics;
import com.syteria.component.network.statistics.SpeedStatistics;
import com.syteria.component.thread.ThreadPool.Job;
import com.syteria.component.thread.ThreadPool.JobContext;
import com.syteria.component.thread.ThreadPool.Priority;
import com.syteria.component.util.AssertUtil;
import com.syteria.component.util.HttpUtil;
import com.syteria.component.util.HttpUtil.RequestOptions;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.component.util.QZLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public final class DownloadJob implements Job<DownloadResult> {

    private final Context context;
    private final String url;
    private final String name;
    private final String extraHeader;
    final Downloader downloader;
    private Priority priority;

    // 最大尝试次数，默认只下载一次
    private int maxRetry = 1;
    /**
     * Number of failed attempts so far. shouldRetry advances it, and isFirstAttempt and
     * isLastAttempt read it.
     */
    private int retryCount = 0;

    private boolean useProxy;
    private boolean apnProxy;

    /**
     * Body length taken from the current response's entity and set by handleHeaders. HttpEntity
     * gives a negative value when the length is unknown, and then the free-space check and
     * per-chunk progress are skipped.
     */
    private long contentLength;

    public static String getUrl(DownloadJob job) {
        return job.url;
    }

    /**
     * The URL must pass Downloader.checkUrl, which is asserted before any field is set. An empty
     * or null name falls back to the URL, and that name is what progress listeners are looked up
     * by. isNeedPriority maps to HIGH, otherwise NORMAL.
     */
    public DownloadJob(Downloader downloader, Context context, String url, String name, String extraHeader, boolean isNeedPriority) {
        this.downloader = downloader;
        maxRetry = 1;
        retryCount = 0;

        AssertUtil.assertTrue(Downloader.checkUrl(url));
        this.context = context;
        this.url = url;
        this.name = (TextUtils.isEmpty(name) ? url : name);

        this.extraHeader = extraHeader;
        if (isNeedPriority)
            setPriority(Priority.HIGH);
        else
            setPriority(Priority.NORMAL);
    }

    public DownloadJob(Downloader downloader, Context context, String url, String name, String extraHeader) {
        this(downloader, context, url, name, extraHeader, false);
    }

    private void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return this.priority;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Values below 1 are raised to 1. For example, the 404 path calls this with 0, which leaves
     * maxRetry at 1, so the loop ends after the current attempt.
     */
    public void setMaxRetry(int maxRetry) {
        if (1 > maxRetry) {
            maxRetry = 1;
        }
        this.maxRetry = maxRetry;
    }

    /**
     * Counts the attempt that just failed, then allows another only while the count stays below
     * maxRetry. With maxRetry 3 the counts after each failure are 1, 2 and 3, so three attempts
     * run in total.
     */
    private boolean shouldRetry() {
        return ++retryCount < maxRetry;
    }

    private boolean isFirstAttempt() {
        return 0 == retryCount;
    }

    /**
     * True when the current attempt is the final allowed one, for example retryCount 2 with
     * maxRetry 3. run uses it to decide whether to send the report. handleResponse uses it to
     * accept a short body as a partial success instead of deleting it.
     */
    private boolean isLastAttempt() {
        return 1 <= maxRetry && retryCount >= maxRetry - 1;
    }

    /**
     * Starts from the proxy choice held by ProxyStatistics, and run reports the final choice back
     * there after a success.
     */
    private void loadProxyState() {
        useProxy = ProxyStatistics.getInstance().isAllowProxy();
        apnProxy = ProxyStatistics.getInstance().isApnProxy();
        return;
    }

    /**
     * Steps through three proxy modes in a cycle: proxy with APN proxy, then proxy without it,
     * then no proxy, then back to proxy with APN proxy. run calls this only after an attempt that
     * failed with a connect timeout.
     */
    private void toggleProxyState() {
        if (useProxy) {
            if (apnProxy) {
                apnProxy = false;
            } else {
                useProxy = false;
            }
        } else {
            useProxy = true;
            apnProxy = true;
        }
        return;
    }

    @Override
    public DownloadResult run(JobContext jc) {
        // One result object is reused across attempts, and reset clears it at the start of each
        // loop pass.
        DownloadResult result = new DownloadResult(url);
        result.setExtraHeader(extraHeader);

        // A job cancelled before it starts returns the empty result without touching the network.
        if (jc.isDone())
            return result;
        jc.setMode(2);
        boolean ProxyBlocking = false;
        while (true) {
            boolean bFailed;
            result.reset();
            if (jc.isDone())
                return result;

            // With no network the job ends at once with fail reason 3, with no retry and no
            // report.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                result.setFailReason(3);
                return result;
            }

            long beginTime = SystemClock.uptimeMillis();
            DownloadReport report = new DownloadReport();
            // All attempts of one job share the same report id, because the result object is the
            // same.
            report.id = result.hashCode();
            report.url = url;
            report.startTime = System.currentTimeMillis();

            bFailed = true;
            HttpGet uriRequest = null;
            HttpResponse response = null;
            Throwable exception = null;
            // Stays 404 when no response arrives, so the logs for an exception show that status.
            int responseCode = 404;
            boolean isConnectionTimeout = false;
            try {

                // On retries the proxy settings from the previous attempt are kept unless that
                // attempt hit a connect timeout.
                if (isFirstAttempt()) {
                    loadProxyState();
                } else if (ProxyBlocking) {
                    toggleProxyState();
                }

                // The proxy fields of the options object from downloader.requestOptions are
                // overwritten before each request.
                RequestOptions options = (RequestOptions) downloader.requestOptions.get();
                options.allowProxy = useProxy;
                options.apnProxy = apnProxy;
                uriRequest = HttpUtil.createHttpGet(context, url, options);

                RequestHandler requestHandler = downloader.requestHandler;
                if (requestHandler != null) {
                    requestHandler.prepareRequest(uriRequest);
                }
                Downloader.access$800(downloader, url, uriRequest);
                response = downloader.httpClient.execute(uriRequest);

                if (response != null) {
                    responseCode = response.getStatusLine().getStatusCode();
                    if (200 == responseCode) {
                        if (handleResponse(response, result, jc)) {
                            result.setSucceed();
                            bFailed = false;
                        }
                    } else {
                        // A 404 stops further retries through setMaxRetry(0). Other non-200 codes
                        // leave the retry limit unchanged.
                        if (404 == responseCode)
                            setMaxRetry(0);
                        result.setFailReason(3);
                    }
                } else {
                    result.setFailReason(3);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                result.setFailReason(4);
                exception = e;
            } finally {
                result.setTime(beginTime, SystemClock.uptimeMillis());
                // Logging and reporting are skipped once the job is cancelled. The report is built
                // only on success or on the last attempt, so a run produces at most one report.
                if (!jc.isDone()) {
                    if (!result.isSucceed())
                        QZLog.d("QZLog", new StringBuilder().append("Downloader, fail to download:").append(url).append(", apn=")
                            .append(NetworkUtil.getApn(context)).append(", allowProxy=").append(useProxy).append(", apnProxy=").append(apnProxy)
                            .append(", useProxy=").append(useProxy ? NetworkUtil.getProxy(context, apnProxy) : null)
                            .append(", networkAvailable=").append(NetworkUtil.isNetworkAvailable(context)).append(", contentType=")
                            .append(result.getContentType()).append(", duration=").append(result.getDuration()).append(", retry=(").append(retryCount)
                            .append(",").append(maxRetry).append(")").append(", reason=").append(result.getFailReason()).append(",http status=")
                            .append(responseCode).toString(), exception);
                    if (isLastAttempt() || result.isSucceed()) {
                        report.endTime = System.currentTimeMillis();
                        report.contentLength = contentLength;
                        report.response = response;
                        report.httpStatus = responseCode;
                        report.exception = exception;
                        try {
                            if (result.needReport())
                                QZLog.e("QZLog", new StringBuilder().append("Downloader, fail to download:").append(url).append(", apn=")
                                    .append(NetworkUtil.getApn(context)).append(", allowProxy=").append(useProxy).append(", apnProxy=")
                                    .append(apnProxy).append(", useProxy=").append(useProxy ? NetworkUtil.getProxy(context, apnProxy) : null)
                                    .append(", networkAvailable=").append(NetworkUtil.isNetworkAvailable(context)).append(", contentType=")
                                    .append(result.getContentType()).append(", duration=").append(result.getDuration()).append(", retry=(").append(retryCount)
                                    .append(",").append(maxRetry).append(")").append(", reason=").append(result.getFailReason())
                                    .append(",http status=").append(responseCode).toString(), exception);
                            Downloader.access$1000(this.downloader, result, report);
                        } catch (Exception ignored) {
                        }
                    }
                }

                // Only a connect timeout on a failed attempt makes the next attempt switch proxy
                // mode.
                if (bFailed && exception != null && exception instanceof ConnectTimeoutException)
                    isConnectionTimeout = true;
                else
                    isConnectionTimeout = false;

                // The request is aborted in every case, which releases the connection whether the
                // body was read fully, partly or not at all.
                if (uriRequest != null)
                    uriRequest.abort();
            }
            // A success leaves the loop at once without advancing retryCount.
            if (!bFailed) {
                break;
            }

            // Set after the finally block so that the next pass of the loop knows whether to
            // toggle the proxy mode.
            ProxyBlocking = isConnectionTimeout;
            if (!shouldRetry()) {
                break;
            }
        }

        Downloader.access$1100(downloader, result);
        // On success the final proxy mode is reported to ProxyStatistics, and the size and timing
        // are added to SpeedStatistics.
        if (result.isSucceed()) {
            ProxyStatistics.getInstance().report(context, useProxy, apnProxy);
            SpeedStatistics.getInstance().addRecord(result.getSize(), result.getBeginTime(), result.getEndTime());
        }
        return result;
    }

    /**
     * Keeps a copy of the first bytes of the body, at most 64. A first read of 4096 bytes copies
     * 64 bytes, and a first read of 10 bytes copies 10. It is called only for the first chunk.
     */
    private void storeLeadingBytes(DownloadResult result, byte[] lastBytes, int recvIndex) {
        if (null == lastBytes || null == result) {
            return;
        }
        int count = 64;
        if (count >= recvIndex) {
            count = recvIndex;
        }
        try {
            byte[] tmp = new byte[count];
            System.arraycopy(lastBytes, 0, tmp, 0, count);
            result.setHeadBytes(tmp);
        } catch (Exception e) {
            result.setHeadBytes(null);
        }
    }

    /**
     * Passes the current chunk and min(64, bytes read) to the result. The tail length is set only
     * when the chunk is shorter than 64 bytes; for example, a final read of 20 bytes sets it to
     * 20. It is called for every chunk, so later calls overwrite earlier ones.
     */
    private void storeChunkBytes(DownloadResult result, byte[] fileChunk, int fileIndex) {
        if (null == fileChunk || null == result) {
            return;
        }
        int sniffCount = 64;
        int needSniffCount = fileIndex;
        if (sniffCount < fileIndex) {
            needSniffCount = sniffCount;
        }
        try {
            if (needSniffCount < sniffCount) {
                result.setTailLength(needSniffCount);
            }
            result.setTailBytes(fileChunk, fileIndex, needSniffCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the body was written in full, or written short on the last attempt.
     * Returns false on a header failure, cancellation, lack of space, or a short body on an
     * earlier attempt. IOExceptions from reading or writing go up to run, which records them as
     * reason 4.
     */
    private boolean handleResponse(HttpResponse response, DownloadResult result, JobContext jc) throws IOException {
        boolean retValue = true;
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;

        boolean headerRet = handleHeaders(response, result, jc);
        if (!headerRet) {
            QZLog.e("QZLog", new StringBuilder().append("url=").append(result.getUrl()).append(",").append("handle header faile")
                .toString());
            return false;
        }

        // When the length is zero or negative, the space check passes without measuring free
        // space.
        if (!ensureStorageSpace(result.getPath(), contentLength, result)) {
            result.setFailReason(2);
            retValue = false;
        } else {
            String filename = result.getPath();
            // The pooled buffer is recycled in the finally block after both streams are closed, so
            // it is returned to the pool even when reading throws.
            BytesBuffer bytesBuffer = Downloader.sBytesBufferPool.get();
            try {
                File file = new File(filename);
                Downloader.ensureFile(file, false, result);

                // Cancellation here returns false before any stream is opened, and the finally
                // block still recycles the buffer.
                if (jc.isDone()) {
                    QZLog.e("QZLog", new StringBuilder().append("url=").append(result.getUrl()).append(",").append("cacel").toString());
                    return false;
                }
                inputStream = response.getEntity().getContent();
                // Opening with append set to false truncates any partial file left by an earlier
                // attempt.
                fileOutputStream = new FileOutputStream(file, false);

                long countOfBytesRead = 0L;
                ArrayList notifyNames = new ArrayList();
                int countOfBytesLastRead = 0;// 本次下载数据的长度
                long countOfBytesExpected = contentLength;

                while (true) {
                    countOfBytesLastRead = inputStream.read(bytesBuffer.data, 0, bytesBuffer.data.length);
                    // read returns -1 at the end of the stream, and a zero return also ends the
                    // loop.
                    if (0 >= countOfBytesLastRead) {
                        break;
                    }

                    if (0 == countOfBytesRead) {
                        storeLeadingBytes(result, bytesBuffer.data, countOfBytesLastRead);
                    }

                    storeChunkBytes(result, bytesBuffer.data, countOfBytesLastRead);

                    fileOutputStream.write(bytesBuffer.data, 0, countOfBytesLastRead);
                    countOfBytesRead += countOfBytesLastRead;

                    // Progress is reported for each chunk only when the length is known; for
                    // example, 512 bytes read of 2048 gives 0.25. Listeners for this job are found
                    // by name.
                    if (0 < countOfBytesExpected) {
                        Collection collection = Downloader.access$200(downloader, name, false, notifyNames);
                        Downloader.access$1400(downloader, collection, (float) countOfBytesRead / (float) countOfBytesExpected);
                    }
                }
                // When the length is unknown, listeners get a single progress call of 1.0 after
                // the whole body has been read.
                if (0 >= countOfBytesExpected) {
                    Collection collection = Downloader.access$200(downloader, name, false, notifyNames);
                    Downloader.access$1400(downloader, collection, 1.0f);
                }

                result.setSize(countOfBytesRead);
            } finally {

                // The nested finally makes sure the output stream is closed even if closing the
                // input stream throws.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
                Downloader.sBytesBufferPool.recycle(bytesBuffer);
            }
            // On an earlier attempt, a short body deletes the file and returns false so that run
            // retries. On the last attempt the short file is kept and marked as a partial success.
            // A body longer than expected passes.
            if (result.getSize() < contentLength) {
                if (!isLastAttempt()) {
                    try {
                        (new File(result.getPath())).delete();
                    } catch (Exception ignored) {
                    }
                    QZLog.e("Download", "URL=" + result.getUrl() + ",contentLength and size not the same");
                    retValue = false;
                } else {
                    QZLog.e("Download", "URL=" + result.getUrl() + ",contentLength and size not the same,last is succ");
                    result.setPartialSucceed();
                }
            }
        }
        return retValue;
    }

    /**
     * Records the length, content type and encoding, then scans the headers for Cache-Control,
     * marking the result no-cache only when the value is no-cache, ignoring case. Returns true
     * only when the job is not cancelled and the downloader accepts the response. A rejection sets
     * fail reason 5.
     */
    private boolean handleHeaders(HttpResponse response, DownloadResult result, JobContext jc) {
        boolean retValue = false;
        HttpEntity entity = response.getEntity();
        contentLength = entity.getContentLength();

        Header contentType = entity.getContentType();
        if (contentType != null) {
            result.setContentType(contentType.getValue());
        }
        Header contentEncoding = entity.getContentEncoding();
        if (contentEncoding != null) {
            result.setContentEncoding(contentEncoding.getValue());
        }
        if (!jc.isDone()) {
            Header[] headerList = response.getAllHeaders();
            if (headerList != null) {
                for (Header hd : headerList) {
                    if (jc.isDone()) {
                        break;
                    }

                    String name = hd.getName();
                    String val = hd.getValue();
                    if ("Cache-Control".equalsIgnoreCase(name)) {
                        if ("no-cache".equalsIgnoreCase(val)) {
                            QZLog.e("QZLog", new StringBuilder().append("url=").append(result.getUrl()).append(",").append("no cache")
                                .toString());
                            result.setNoCache();
                        }
                        // The scan stops at the first Cache-Control header whatever its value, so
                        // any later one is ignored.
                        break;
                    }
                }
            }
            if (!jc.isDone()) {
                boolean isNewFile = Downloader.access$1500(downloader, result, response);
                if (!isNewFile) {
                    result.setFailReason(5);
                } else {
                    retValue = true;
                }
            }
        }
        return retValue;
    }

    private String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns false for an empty path, when ensureFile fails, or when free space is not strictly
     * greater than fileSize. Exceptions are caught and stored as error detail. Example: 1000
     * available blocks of 4096 bytes give 4,096,000 bytes, which is enough for a 4,000,000-byte
     * file.
     */
    private boolean ensureStorageSpace(String filePath, long fileSize, DownloadResult result) {
        boolean retValue = false;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (!Downloader.ensureFile(file, true, result)) {
                    result.setErrorDetail("ensureFile fail");
                } else if (0 >= fileSize) {
                    retValue = true;
                } else {
                    // StatFs needs an existing path, so the loop climbs from the target file to
                    // its nearest existing ancestor.
                    while (!file.exists()) {
                        file = file.getParentFile();
                    }
                    StatFs stat = new StatFs(file.getAbsolutePath());
                    // Casting to long before multiplying keeps the product from overflowing int
                    // arithmetic on large volumes.
                    long availableSpace = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                    retValue = availableSpace > fileSize;
                }
            } catch (Exception e) {
                result.setErrorDetail(
                    new StringBuilder().append("ensureStorageSpace occur exception=").append(Log.getStackTraceString(e)).toString());
            }
        }
        return retValue;
    }
}
