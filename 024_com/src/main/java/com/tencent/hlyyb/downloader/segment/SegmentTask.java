/*
 * Runs one download channel: each pass picks a server span from config, takes the next segment
 * from segmentProvider, and sends a ranged DownloadRequest. Once checkResponse accepts the reply,
 * the body streams back through onData into segmentProvider.write. While data arrives, onData may
 * start SpanTask workers on free spans and ask the dispatcher to split the current segment, which
 * forces a new span on the next pass. The tasks list, taskBySpan map, segmentRecords and counters
 * are shared with those workers and are supplied by init, which must run before run(). Failures
 * are retried with delays until per-error time limits expire, and cancel() can interrupt both the
 * active request and the wait between attempts.
 */
package com.tencent.hlyyb.downloader.segment;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.hlyyb.common.base.CommonEnv;
import com.tencent.hlyyb.common.base.ResultInfo;
import com.tencent.hlyyb.downloader.core.CancelCheck;
import com.tencent.hlyyb.downloader.core.DownloaderSettings;
import com.tencent.hlyyb.downloader.core.http.ByteRange;
import com.tencent.hlyyb.downloader.core.http.DownloadListener;
import com.tencent.hlyyb.downloader.core.http.DownloadRequest;
import com.tencent.hlyyb.downloader.core.http.HttpRequest;
import com.tencent.hlyyb.downloader.core.http.SpanManager;
import com.tencent.hlyyb.downloader.executor.TaskExecutor;
import com.tencent.hlyyb.downloader.server.ServerEntry;
import com.tencent.hlyyb.downloader.span.SegmentCallback;
import com.tencent.hlyyb.downloader.span.SpanDispatcher;
import com.tencent.hlyyb.downloader.span.SpanTask;
import com.tencent.hlyyb.downloader.task.SegmentCallbackImpl;
import com.tencent.hlyyb.downloader.task.config.DownloadConfig;
import com.tencent.hlyyb.downloader.task.config.Span;
import com.tencent.hlyyb.downloader.task.config.SpanState;
import com.tencent.hlyyb.downloader.task.stats.DownloadStats;
import com.tencent.hlyyb.downloader.task.stats.RequestRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SegmentTask implements DownloadListener, CancelCheck, SegmentCallback, Runnable {
    /**
     * 当前请求序号
     */
    private volatile int downloadId;

    /**
     * 是否主通道
     */
    private boolean primary = true;

    /**
     * 自定义请求header
     */
    private Map<String, String> headers;

    /**
     * 请求下载器
     */
    private SpanManager activeRequest;

    /**
     * 下载结果
     */
    private int resultCode;

    /**
     * 当前请求详细结果
     */
    private String resultMessage;

    /**
     * 标记主动终止
     */
    private boolean cancelled;

    /**
     * 用于标识任务是否完成
     */
    private boolean finished;

    /**
     * 用于当前状态同步控制的锁
     */
    private Object lock;

    /**
     * Each span has at most one SpanTask, because new tasks are created only when isSpanReusable
     * finds no entry here; the map is shared with the SpanTasks themselves.
     */
    private Map<Span, SpanTask> taskBySpan;
    /**
     * 下载状态与数据
     */
    private DownloadStats stats;

    /**
     * 配置项
     */
    private DownloadConfig config;

    /**
     * 外部任务,用于检查是否取消
     */
    private CancelCheck listener;

    /**
     * 是否允许分片
     */
    private boolean allowSplit;
    /**
     * 文件分块控制器
     */
    private SegmentProvider segmentProvider;

    /**
     * 是否正在运行
     */
    public volatile boolean running;
    /**
     * 当前使用的分段Id
     */
    public Span currentSpan;
    /**
     * 当前数据块
     */
    public Segment segment;
    /**
     * 重新调度
     */
    private volatile boolean needReschedule;

    /**
     * 是否支持Range
     */
    private boolean rangeSupported;
    /**
     * The task list is shared with SpanTasks; every add and iteration in this class holds its
     * monitor.
     */
    private List<SpanTask> tasks;
    private SpanDispatcher dispatcher;
    private AtomicInteger sharedCounter;
    private AtomicInteger retryCounter;
    /**
     * Filled after each successful receive with "start,position" strings of the bytes fetched from
     * each span.
     */
    private Map<Span, List<String>> segmentRecords;
    private long startOffset;

    /**
     * Only false when splitting is disabled, as long as notified is still false, makes the
     * dispatcher prepare step run once per task.
     */
    private boolean firstAttempt = true;
    private boolean useSmallBlocks = false;
    /**
     * Compared with the shared retryCounter; when it reaches 3, obtainSpan and selectSpan receive
     * a true flag.
     */
    private int maxRetries = 3;
    private boolean notified = false;
    private volatile boolean enabled = true;

    public SegmentTask(DownloadConfig config, boolean primary, CancelCheck listener, SegmentProvider segmentProvider,
            Map<String, String> headers, boolean allowSplit) {
        // Fields are reset to defaults first; the constructor arguments then overwrite primary,
        // headers and allowSplit, and stats.primary mirrors the channel role.
        this.primary = true;
        this.headers = null;
        this.resultCode = 0;
        this.resultMessage = "";
        this.cancelled = false;
        this.finished = false;
        this.lock = new Object();
        this.stats = new DownloadStats();
        this.allowSplit = true;
        this.running = false;
        this.needReschedule = false;
        this.rangeSupported = true;
        this.config = config;
        this.primary = primary;
        this.stats.primary = primary;
        this.listener = listener;
        this.segmentProvider = segmentProvider;
        this.headers = headers;
        this.allowSplit = allowSplit;
    }

    /**
     * run, onData and nextSpan dereference these collections and the dispatcher, so this must be
     * called before the task is started; the same instances are passed on to every SpanTask
     * created here.
     */
    public void init(List<SpanTask> tasks, Map<Span, SpanTask> taskBySpan, Map<Span, List<String>> segmentRecords, SpanDispatcher dispatcher, AtomicInteger retryCounter, AtomicInteger sharedCounter, long startOffset) {
        this.tasks = tasks;
        this.taskBySpan = taskBySpan;
        this.segmentRecords = segmentRecords;
        this.dispatcher = dispatcher;
        this.retryCounter = retryCounter;
        this.sharedCounter = sharedCounter;
        this.startOffset = startOffset;
    }

    /**
     * Clearing enabled only makes isSpanReusable fail, so no further SpanTasks are spawned; the
     * run loop itself keeps going.
     */
    public void disable(boolean disableSplit) {
        this.enabled = false;
    }

    @Override
    public void run() {
        // Wall-clock start feeds costTime; relaTime is the monotonic base for every record's delay
        // fields.
        stats.startTime = System.currentTimeMillis();
        long relaTime = SystemClock.elapsedRealtime();
        // pstat means a fresh span must be obtained, minRang requests a 512 KiB range, millSec is
        // the wait before the next attempt, and errTime starts the current error window (0 means
        // no window).
        boolean pstat = true;
        boolean minRang = false;
        int millSec = 0;
        long errTime = 0l;
        while (!this.cancelled && !this.isCancelled()) {
            try {
                // A secondary channel blocks for up to 15000 ms on config readiness, then prepares
                // the dispatcher with the content length exactly once, guarded by notified.
                if (!primary) {
                    config.waitUntilReady(15000);
                    try {
                        if (allowSplit && firstAttempt && !notified) {
                            dispatcher.prepare(config.getContentLength());
                            notified = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A secondary channel that may not split has nothing to do and ends here.
            if (this.cancelled || this.isCancelled() || (!primary && !allowSplit)) {
                break;
            }
            if (millSec > 0) {
                // Waits on the lock rather than sleeping so that cancel() can wake the loop early
                // through notifyAll.
                synchronized (this.lock) {
                    try {
                        this.lock.wait((long) millSec);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (this.cancelled || this.isCancelled()) {
                break;
            }
            // The window opens on the first attempt after a success, and is reset to 0 only after
            // a fully successful receive.
            if (errTime == 0l) {
                errTime = SystemClock.elapsedRealtime();
            }
            boolean reschedule = false;
            // needReschedule is set by a split in onData or by a busy span below; it forces
            // obtainSpan with the reschedule flag set.
            if (needReschedule) {
                pstat = true;
                needReschedule = false;
                reschedule = true;
            }
            if (pstat) {
                //创建spanId
                currentSpan = config.obtainSpan(
                        CommonEnv.getAppContext(),
                        currentSpan,
                        primary,
                        false,
                        reschedule,
                        resultCode == 404
                                || resultCode == -10
                                || resultCode == -11
                                || retryCounter.get() >= maxRetries);
            } else if (currentSpan.state == SpanState.PRIMARY || currentSpan.state == SpanState.DEFAULT || currentSpan.state == SpanState.BACKUP) {
                //刷新servers
                Span span = config.refreshSpan(currentSpan.state);
                if (span != null) {
                    currentSpan = span;
                }
            }
            // Stays true if the request fails; it is cleared only after receiveData returns.
            currentSpan.inUse = true;
            SpanTask task = taskBySpan.get(currentSpan);

            // If another active SpanTask still owns this span and splitting is configured, the
            // loop asks for a different span on the next pass, skipping the try block and its
            // finally.
            if (task != null && task.active && config.getSplitCount() > 0l) {
                if (!task.done) {
                    needReschedule = true;
                    continue;
                }
            }
            //get Offset
            segment = segmentProvider.nextSegment(this);
            if (segment == null) {
                break;
            }
            DownloadRequest request = null;
            try {
                // Small ranges are dropped again when the environment disables them.
                if (minRang && !CommonEnv.isSmallRangeEnabled()) {
                    minRang = false;
                }
                long end = -1l;
                ByteRange range;
                // Example: position 1,000,000 and end 5,000,000 give a request end of 1,524,288;
                // an unknown end (-1) also becomes position+524288; a shorter remainder keeps
                // segment.end, or becomes -1 when the provider lacks range support.
                int minLen = minRang ? (512 * 1024) : -1;
                {
                    final Segment segment = this.segment;
                    boolean allowReuse = this.segmentProvider.isRangeSupported();
                    end = segment.end;
                    if (minLen > 0) {
                        if (segment.end == -1l) {
                            end = segment.position + minLen;
                        } else if (minLen < segment.end - segment.position) {
                            end = segment.position + minLen;
                        } else if (!allowReuse) {
                            end = -1l;
                        }
                    }
                    range = new ByteRange(segment.position, end);
                }
                // This task is the listener, so the request calls back into onData and
                // isCancelled.
                request = new DownloadRequest(
                        currentSpan,
                        headers,
                        range,
                        minRang,
                        this,
                        currentSpan.mode, 1);
                // Published so cancel() and stopRequest() on other threads can abort it.
                activeRequest = request;
                if (this.cancelled || this.isCancelled()) {
                    break;
                }
                downloadId = stats.requestCount++;
                //记录请求信息
                RequestRecord record = new RequestRecord(downloadId, currentSpan);
                // Both startDelay and responseDelay are measured from task start, not from this
                // request; reqTime separately feeds the execution time ut.
                record.startDelay = SystemClock.elapsedRealtime() - relaTime;
                record.smallRange = minRang;
                record.segmentInfo = segment.toString();
                record.range = range.toString();
                long reqTime = SystemClock.elapsedRealtime();
                request.execute();
                if (this.cancelled || this.isCancelled()) {
                    break;
                }
                resultCode = request.getResultCode();
                resultMessage = request.getResultMessage();
                record.responseCode = resultCode;
                record.responseDelay = SystemClock.elapsedRealtime() - relaTime;
                record.host = request.getHost();
                record.serverIp = request.getServerIp();
                record.localIp = request.getLocalIp();
                record.contentType = request.getContentType();
                record.finalUrl = request.getFinalUrl();
                record.contentLength = request.getContentLength();
                record.contentRange = request.getContentRange();
                record.headerInfo = request.getHeaderInfo(false);
                record.retryInfo = request.getRetryInfo();
                stats.addRecord(record);
                // For -53 when the provider reports no range support, the request is rebuilt once
                // with no range and recorded as a separate request with an empty range string.
                if (resultCode == -53 && !segmentProvider.isRangeSupported()) {
                    //重建请求
                    request.close();
                    request = null;
                    request = new DownloadRequest(
                            currentSpan,
                            headers,
                            null,
                            minRang,
                            this,
                            currentSpan.mode, 1);
                    activeRequest = request;
                    if (this.cancelled || this.isCancelled()) {
                        break;
                    }
                    downloadId = stats.requestCount++;
                    //记录请求信息
                    record = new RequestRecord(downloadId, currentSpan);
                    record.startDelay = SystemClock.elapsedRealtime() - relaTime;
                    record.smallRange = minRang;
                    record.segmentInfo = segment.toString();
                    record.range = "";
                    request.execute();
                    if (this.cancelled || this.isCancelled()) {
                        break;
                    }
                    resultCode = request.getResultCode();
                    resultMessage = request.getResultMessage();
                    record.responseCode = resultCode;
                    record.responseDelay = SystemClock.elapsedRealtime() - relaTime;
                    record.host = request.getHost();
                    record.serverIp = request.getServerIp();
                    record.localIp = request.getLocalIp();
                    record.contentType = request.getContentType();
                    record.finalUrl = request.getFinalUrl();
                    record.contentLength = request.getContentLength();
                    record.contentRange = request.getContentRange();
                    record.headerInfo = request.getHeaderInfo(false);
                    record.retryInfo = request.getRetryInfo();
                    stats.addRecord(record);
                }

                // ut covers both requests when the -53 retry ran, and decides below whether a
                // retry delay is skipped.
                long ut = SystemClock.elapsedRealtime() - reqTime;
                boolean doDelay = false;
                // The current span is kept by default; failure branches set pstat again to force a
                // new one.
                pstat = false;

                if (resultCode == 0) {
                    // Redirect targets are added as REDIRECT spans, and the update flag is cleared
                    // only when at least one was added.
                    if (config.needsAddressUpdate(false)) {
                        List<String> newAddrs = request.getRedirectAddresses();
                        if (newAddrs != null && newAddrs.size() > 0) {
                            for (String add : newAddrs) {
                                config.addAddress(CommonEnv.getAppContext(), add, SpanState.REDIRECT);
                            }
                            config.setNeedsAddressUpdate(false);
                        }
                    }
                    if (this.cancelled || this.isCancelled()) {
                        break;
                    }
                    // The provider compares the response metadata with what it expects; code 0
                    // allows streaming, a negative code is taken as the failure, and a positive
                    // code retries the same span.
                    final ResultInfo doneResult = this.segmentProvider.checkResponse(
                            this,
                            currentSpan,
                            request.getResponseUrl(),
                            request.getContentType(),
                            request.getETag(),
                            request.getContentLength(),
                            request.getContentRange(),
                            request.getFinalUrl(), request.getLastModified());
                    if (this.cancelled || this.isCancelled()) {
                        break;
                    } else {
                        record.checkResult = doneResult.code;
                        if (doneResult.code == 0) {
                            if (this.cancelled || this.isCancelled()) {
                                break;
                            }
                            // receiveData drives onData on this thread until the body ends or
                            // onData returns false.
                            running = true;
                            request.receiveData(this);
                            running = false;
                            //完成数据块
                            currentSpan.inUse = false;
                            //完成请求
                            resultCode = request.getResultCode();
                            resultMessage = request.getResultMessage();
                            record.finishCode = resultCode;
                            record.finishSegment = segment.toString();
                            record.finishTime = SystemClock.elapsedRealtime() - relaTime;
                            // After a split, the segment belongs to the rescheduling path and no
                            // range is recorded; otherwise, with start 0 and position 524288,
                            // "0,524288" is added, and nothing is added if no bytes arrived.
                            if (!needReschedule) {
                                List<String> rangs = segmentRecords.get(currentSpan);
                                if (rangs == null) {
                                    // Synchronized because several SpanTasks may append to the
                                    // same span's list.
                                    rangs = Collections.synchronizedList(new ArrayList<String>());
                                    segmentRecords.put(currentSpan, rangs);
                                }
                                if (segment.position > segment.start) {
                                    rangs.add(segment.start + "," + segment.position);
                                }
                            }
                            // A clean finish resets the delay and error window and continues on
                            // the same span; the finally block still releases the segment first.
                            if (resultCode == 0) {
                                millSec = 0;
                                errTime = 0l;
                                continue;
                            }
                            // A failure during receive moves to a new span after 1 s.
                            pstat = true;
                            doDelay = true;
                            millSec = 1000;
                        } else if (doneResult.code < 0) {
                            resultCode = doneResult.code;
                            resultMessage = doneResult.message;
                            pstat = true;
                            doDelay = true;
                            millSec = 1000;
                        } else {
                            doDelay = true;
                            millSec = 1000;
                        }
                    }
                } else {
                    // -59 retries the same span with a small range; any other request error picks
                    // a new span.
                    if (resultCode == -59) {
                        minRang = true;
                    } else {
                        pstat = true;
                    }
                    // A request that took over 10 s is retried without waiting; -16, -15 and -77
                    // wait 3 s, and everything else waits 1 s.
                    if (ut > 10 * 1000) {
                        millSec = 0;
                    } else if (resultCode == -16 || resultCode == -15 || resultCode == -77) {
                        millSec = 3000;
                    } else {
                        millSec = 1000;
                    }
                    doDelay = true;
                }
                if (doDelay) {
                    // Give-up rules based on time since errTime: 60 s for any error, 20 s for
                    // -16/-15/-77, 10 s for the listed codes and for positive HTTP codes other
                    // than 200 and 206. Example: a -10 error 12 s into the window ends the task.
                    long span = SystemClock.elapsedRealtime() - errTime;
                    if (span > 60 * 1000) {
                        break;
                    }
                    if ((resultCode == -16 || resultCode == -15 || resultCode == -77) && span > 20 * 1000) {
                        break;
                    }
                    boolean shouldRetry = false;
                    switch (resultCode) {
                        case -76:
                        case -73:
                        case -71:
                        case -68:
                        case -56:
                        case -55:
                        case -54:
                        case -51:
                        case -44:
                        case -43:
                        case -11:
                        case -10:
                            shouldRetry = true;
                            break;
                        default:
                            if (resultCode > 0 && resultCode != 200 && resultCode != 206)
                                shouldRetry = true;
                            break;
                    }
                    if (shouldRetry && span > 10 * 1000)
                        break;
                    // -15 also stops once the window exceeds the configurable timeout-retry limit.
                    if (resultCode == -15 && span > DownloaderSettings.getTimeoutRetryLimit()) {
                        break;
                    }
                    // -51 on a PRIMARY span ends the task after a 1 s pause, with no retry.
                    if (resultCode == -51 && currentSpan.state == SpanState.PRIMARY) {
                        SystemClock.sleep(1000);
                        break;
                    }
                }
            } catch (Throwable e) {
                // Any unexpected throwable ends the task with code -61 and the exception text as
                // the message.
                e.printStackTrace();
                resultCode = -61;
                resultMessage = "" + e;
                break;
            } finally {
                // Runs on every exit from the try, including break and the success continue, so
                // the segment is always returned to the provider and the request closed.
                running = false;
                segmentProvider.release(this);
                activeRequest = null;
                if (request != null) {
                    // Kept for buildReport after the request object is closed.
                    lastResultMessage = request.getReport();
                    request.close();
                }
            }
        }
        // Set even on cancel or error; onTaskFinished always follows, and its exceptions are
        // swallowed so the thread ends normally.
        finished = true;
        stats.costTime = System.currentTimeMillis() - stats.startTime;
        try {
            segmentProvider.onTaskFinished(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Report of the most recently closed request; stays null until the first one closes.
     */
    private String lastResultMessage;

    /**
     * True only when content length is positive, servers and URL are present, the span is non-null
     * and has no task, and enabling, splitting and range support all hold; do/while(false) lets
     * each check exit early.
     */
    private boolean isSpanReusable(Span addrSpan) {
        boolean bl = false;

        do {
            if (config.getContentLength() <= 0L)
                break;
            List<ServerEntry> list = config.getServers();
            if (list == null || list.size() <= 0)
                break;
            if (TextUtils.isEmpty(config.getUrl()))
                break;
            if (addrSpan == null)
                break;
            if (taskBySpan.get(addrSpan) != null)
                break;
            if (!enabled)
                break;
            if (!allowSplit)
                break;
            if (!rangeSupported)
                break;
            bl = true;
        } while (false);

        return bl;
    }

    /**
     * 下载数据回调
     */
    @Override
    public boolean onData(byte[] data, int len, boolean mabySplit) {
        // Runs for each received chunk; on the first chunk where the current span qualifies, a
        // SpanTask is registered for it, submitted to the executor and started with 0 (primary) or
        // 1 plus the current request id.
        boolean res = true;
        boolean hasMore = false;
        boolean resuable = this.isSpanReusable(currentSpan);
        if (resuable) {
            {
                SpanTask task = new SpanTask((SegmentCallbackImpl) listener, config, currentSpan, tasks, taskBySpan, this, false, sharedCounter, retryCounter);
                synchronized (tasks) {
                    tasks.add(task);
                }
                taskBySpan.put(currentSpan, task);
                task.startOffset = startOffset;
                task.future = TaskExecutor.getInstance().submit(task);
                task.begin(primary ? 0 : 1, this.downloadId);
            }
        }
        boolean split = false;
        {
            // If the span's task is splittable and unfinished, and the dispatcher splits the
            // segment, the chunk is not written and false is returned, with needReschedule set for
            // the run loop.
            final SpanTask task = taskBySpan.get(this.currentSpan);
            if (task != null && task.splittable && !task.done) {
                if (dispatcher.trySplit(segment, task)) {
                    //需要分片
                    needReschedule = true;
                    split = true;
                }
            }
        }
        if (split) {
            return false;
        }
        if (this.segmentProvider != null) {
            // Writes are clipped to the segment end. Example: position 990, end 1000, len 64
            // writes 10 bytes and returns false; the non-short-circuit & still performs the write.
            int length = len;
            if (segment.end != -1l && segment.position + len >= segment.end) {
                length = (int) (segment.end - segment.position);
            } else {
                hasMore = true;
            }
            res = hasMore & segmentProvider.write(this, segment.position, data, length, mabySplit);
        }
        return res;
    }

    /**
     * 内部方法
     */
    @Override
    public void onSpanDone(Span addrSpan) {
        // Forwarded to the dispatcher only while the span's task exists and is not done.
        final SpanTask task = taskBySpan.get(addrSpan);
        if (task != null && !task.done) {
            this.dispatcher.handleSpanDone(addrSpan, task);
        }
    }

    @Override
    public boolean isCancelled() {
        // The own flag is checked first; with no listener the task counts as cancelled, so run
        // exits at once.
        if (cancelled) {
            return true;
        }
        if (listener != null) {
            return listener.isCancelled();
        }
        return true;
    }

    /**
     * 内部方法
     */
    @Override
    public Span nextSpan() {
        // Snapshots the spans of all tasks under the list lock and lets config choose one; a
        // qualifying span gets a secondary SpanTask submitted without a begin call, and any
        // exception yields null.
        Span nextSpan = null;
        try {
            List<Span> cacheSpans = new ArrayList<Span>();
            {
                synchronized (tasks) {
                    for (SpanTask task : tasks) {
                        cacheSpans.add(task.span);
                    }
                }
            }
            nextSpan = config.selectSpan(cacheSpans, retryCounter.get() >= maxRetries);
            boolean resuable = this.isSpanReusable(nextSpan);
            if (resuable) {
                {
                    SpanTask task = new SpanTask((SegmentCallbackImpl) listener, config, nextSpan, tasks, taskBySpan, this, false, sharedCounter, retryCounter);
                    synchronized (tasks) {
                        tasks.add(task);
                    }
                    taskBySpan.put(nextSpan, task);
                    task.startOffset = startOffset;
                    task.secondary = true;
                    task.future = TaskExecutor.getInstance().submit(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            nextSpan = null;
        }
        return nextSpan;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Aborts only the current request; cancelled stays false, so run carries on with its error
     * handling and may retry.
     */
    public void stopRequest() {
        SpanManager request = activeRequest;
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * The flag is set before the request is aborted and the lock is notified, so a woken wait sees
     * it immediately; throwables are swallowed.
     */
    public void cancel() {
        try {
            cancelled = true;
            SpanManager request = activeRequest;
            if (request != null) {
                request.cancel();
            }
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Becomes true only after run leaves its loop.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 获取下载统计
     *
     * @return String
     */
    public String getStatsSummary() {
        return stats != null ? stats.summary() : "";
    }

    /**
     * 获取下载统计
     *
     * @return String
     */
    public String getStatsDetail() {
        return stats != null ? stats.toString() : "";
    }

    /**
     * 生成下载报告
     *
     * @return String
     */
    public String buildReport() {
        // Fixed comma layout: field 1 is 0 for primary or 1 otherwise, field 4 the last request
        // report ("null" before any request closes), field 15 the result code; the rest are empty
        // and the record ends with ";".
        StringBuilder buffer = new StringBuilder();
        buffer.append((primary ? 0 : 1) + "").append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(lastResultMessage + "").append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(resultCode + "").append(",");
        buffer.append(",");
        buffer.append(",");
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Id of the latest request sent, 0 before any request.
     */
    public int getDownloadId() {
        return downloadId;
    }

    /**
     * Returns "" when no request is active or the active one is not an HttpRequest, since the cast
     * failure is caught.
     */
    public String getRequestUrl() {
        try {
            SpanManager request = activeRequest;
            if (request != null) {
                return ((HttpRequest) request).getUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
