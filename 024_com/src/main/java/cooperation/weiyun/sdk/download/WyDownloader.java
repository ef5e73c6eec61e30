/*
 * Coordinates download jobs. startDownload hands a new job context to the recorder, which calls
 * back onJobAdded. From there changeJobState moves the job between numeric states and passes
 * started jobs to the local processor. onLocalProcessed then finishes the job, fails it, or asks
 * the URL fetcher for a URL; onUrlFetched queues an HTTP request, and dispatchNext runs at most
 * two at once on the thread pool. onResp and onUpdateProgress feed results back into
 * changeJobState. Shared maps and sets are each guarded by locking on themselves, the two queues
 * by lock, and init must run before any job method.
 */
package cooperation.weiyun.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.weiyun.transmission.WeiyunTransmissionGlobal;
import com.tencent.weiyun.transmission.WeiyunTransmissionStatus;
import com.tencent.weiyun.transmission.utils.ThreadPoolWrapper;
import com.tencent.weiyun.transmission.utils.handler.ReleaseLooperHandler;
import com.tencent.weiyun.utils.DualHashMap;
import com.tencent.weiyun.utils.IOUtils;
import com.tencent.weiyun.utils.NetworkUtils;
import com.tencent.weiyun.utils.Singleton;

import cooperation.weiyun.sdk.download.processor.InfoRecorder;
import cooperation.weiyun.sdk.download.processor.InfoRecorder$InfoRecorderCallback;
import cooperation.weiyun.sdk.download.processor.LocalProcessor;
import cooperation.weiyun.sdk.download.processor.LocalProcessor$LocalProcessorCallback;
import cooperation.weiyun.sdk.download.processor.UrlFetcher;
import cooperation.weiyun.sdk.download.processor.UrlFetcher$UrlFetcherCallback;
import cooperation.weiyun.sdk.download.processor.WeiyunNetEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActiveJobsTask;
import unnamed.DownloadBreakDownFix;
import unnamed.DownloadRequestTask;
import unnamed.ErrorJobsTask;
import unnamed.NetworkChangeCallback;
import unnamed.TotalJobsTask;
import unnamed.UrlDownloadNetListener;
import unnamed.UrlDownloadStatusAdapter;
import unnamed.UrlDownloadTask;
import unnamed.WyDownloaderSingleton;

/**
 * The recorder, local processor, URL fetcher and file net engine all report back to this single
 * instance. onLocalProcessed, onUrlFetched and onUrlFetchFailed look the context up again by id
 * under the jobContexts lock and return early when it is absent or canceled.
 */
public class WyDownloader implements INetEngine.INetEngineListener, InfoRecorder$InfoRecorderCallback, LocalProcessor$LocalProcessorCallback, UrlFetcher$UrlFetcherCallback
{
  /**
   * getInstance calls get with null, since the Void argument carries nothing.
   */
  private static Singleton<WyDownloader, Void> singleton = new WyDownloaderSingleton();
  /**
   * Shared by startDownloadInternal and startUrlDownload, so file and URL jobs draw decimal string
   * ids from one sequence starting at 0; these ids differ from the long ids the contexts report
   * through getJobId.
   */
  private static final AtomicInteger nextJobId = new AtomicInteger(0);
  /**
   * Passed to both createUrlRequest and createRequest.
   */
  static INetEngine.IBreakDownFix breakDownFix = new DownloadBreakDownFix();
  /**
   * Created on first need by dispatchNext or by the pause and error branches of changeJobState;
   * stopJobs checks it for null before canceling.
   */
  private INetEngine netEngine;
  /**
   * Set only by startUrlDownloadInternal, so cancelByTag skips request cancellation until a URL
   * download has been started.
   */
  private INetEngine secondaryNetEngine;
  private Context context;
  private List<WyDownloader$IDownloadStatusListener> statusListeners;
  private InfoRecorder infoRecorder;
  private LocalProcessor localProcessor;
  private UrlFetcher urlFetcher;
  private WyDownloader$IFetchListener fetchListener;
  /**
   * Guards waitingQueue, runningQueue and pendingRequests; removeFinishedRunning and dispatchNext
   * rely on callers already holding it.
   */
  private Object lock = new Object();
  /**
   * Holds a request from enqueueRequest until dispatchNext takes it, keyed by the context's job
   * id.
   */
  private Map<Long, NetReq> pendingRequests = new HashMap();
  /**
   * Keyed by the string id returned from startUrlDownload, for cancelByTag.
   */
  private Map<String, HttpNetReq> requestsByTag = new HashMap();
  /**
   * Keyed by the context's own getJobId value; guarded by synchronizing on the map itself.
   */
  private final HashMap<Long, DownloadJobContext> jobContexts = new HashMap();
  /**
   * Links a context's job id to the string id handed out for it, so cancelByTag can go from that
   * string back to the context id.
   */
  private final DualHashMap<Long, String> jobIdMap = new DualHashMap();
  /**
   * Ids of jobs failed with code 1810003 or 1810004; stopJobs(true, ...) restarts every one of
   * them.
   */
  private final HashSet<Long> deferredJobIds = new HashSet();
  /**
   * Ids of jobs put in state 5 with any code other than 1810002, 1810003 or 1810004; read by
   * getErrorJobCount.
   */
  private final HashSet<Long> errorJobIds = new HashSet();
  
  private final ThreadPoolWrapper threadPool = new ThreadPoolWrapper("WyDownloader");
  private final DownloadJobCounter jobCounter = new DownloadJobCounter();
  /**
   * Ids waiting for a free running slot, in arrival order.
   */
  private LinkedList<Long> waitingQueue = new LinkedList();
  private LinkedList<Long> runningQueue = new LinkedList();
  
  public WyDownloader(WyDownloaderSingleton creator)
  {
    this();
  }
  
  private WyDownloader()
  {
    // Uses the global context, not the one later passed to init; the callback receives this
    // instance.
    AppNetConnInfo.registerConnectionChangeReceiver(WeiyunTransmissionGlobal.getInstance().getContext(), new NetworkChangeCallback(this));
  }
  
  public static WyDownloader getInstance()
  {
    return (WyDownloader)singleton.get(null);
  }
  
  public DownloadJobCounter getJobCounter()
  {
    return this.jobCounter.snapshot();
  }
  
  /**
   * Must be called before any job method: statusListeners, infoRecorder, localProcessor and
   * urlFetcher stay null until here. The null check runs after the assignment, so a null cb leaves
   * fetchListener null and the rest uninitialized.
   */
  public void init(WyDownloader$IFetchListener cb, Context context)
  {
    this.fetchListener = cb;
    if (this.fetchListener == null) {
      throw new NullPointerException("IFetchListener can not be null!");
    }
    this.statusListeners = new ArrayList();
    
    // One handler is shared by the recorder, local processor and URL fetcher.
    ReleaseLooperHandler releaseLooperHandler = new ReleaseLooperHandler("velnelia_download-work-thread");
    this.infoRecorder = new InfoRecorder(this, releaseLooperHandler);
    this.localProcessor = new LocalProcessor(this, releaseLooperHandler);
    this.urlFetcher = new UrlFetcher(this, this.fetchListener, releaseLooperHandler);
    
    this.context = context;
    // Loaded jobs come back through onJobsLoaded, which drops them if the current uid has changed
    // since.
    this.infoRecorder.loadJobs(WeiyunTransmissionGlobal.getInstance().getHostInterface().getCurrentUid());
  }
  
  public void addStatusListener(WyDownloader$IDownloadStatusListener statusListener)
  {
    // No duplicate check, so a listener added twice is notified twice. The notify methods iterate
    // a copy, so a listener may remove itself during a callback.
    this.statusListeners.add(statusListener);
  }
  
  public void removeStatusListener(WyDownloader$IDownloadStatusListener statusListener)
  {
    if (this.statusListeners.contains(statusListener)) {
      this.statusListeners.remove(statusListener);
    }
  }

  /**
   * file: 要下载的DownloadFile
   * savePath: 下载保存路径
   * listener: 下载状态分发接口
   */
  public String startDownload(DownloadFile file, String savePath, WyDownloader$IDownloadStatusListener listener)
  {
    return startDownloadInternal(file, savePath, true, listener);
  }
  public String startDownload(DownloadFile file, String savePath, boolean isOnlyWifi, WyDownloader$IDownloadStatusListener listener)
  {
    return startDownloadInternal(file, savePath, isOnlyWifi, listener);
  }
  
  String startDownloadInternal(DownloadFile file, String savePath, boolean isOnlyWifi, WyDownloader$IDownloadStatusListener listener)
  {
    // The id is returned before the job exists in jobContexts; it is only linked to the context
    // when the recorder calls onJobAdded and notifyJobIdAssigned runs.
    int jobId = nextJobId.getAndIncrement();

    // Params: uin,downloadfile,savePath,StatusInfo
    DownloadJobContext ctx = DownloadJobContext.create(WeiyunTransmissionGlobal.getInstance().getHostInterface().getCurrentUid(), file, savePath, new DownloadJobContext$StatusInfo());

    // The isOnlyWifi argument is stored inverted as allowMobile. The default overload passes true,
    // so mobile data is not allowed.
    ctx.setAllowMobile(!isOnlyWifi);
    ctx.getStatusInfo().fileId = file.fileId;

    //set listener
    ctx.setStatusListener(listener);
    // The int id travels with the context and comes back as the first argument of onJobAdded.
    this.infoRecorder.addJob(jobId, ctx);
    return Integer.toString(jobId);
  }
  
  public String startUrlDownload(String url, String savePath, String tag, String uin, WyDownloader$IDownloadStatusListener listener)
  {
    int jobId = nextJobId.getAndIncrement();
    UrlDownloadStatusAdapter o = new UrlDownloadStatusAdapter(this, listener, jobId);
    startUrlDownloadInternal(url, savePath, tag, uin, o, Integer.toString(jobId));
    return Integer.toString(jobId);
  }
  
  public void startUrlDownloadInternal(String url, String savePath, String tag, String uin, WyDownloader$IDownloadListener listener, String requestTag)
  {
    // The response listener given here is a UrlDownloadNetListener, not this instance, so onResp
    // and onUpdateProgress are not wired to this request here.
    HttpNetReq job = DownloadJobContext.createUrlRequest(uin, url, savePath, tag, breakDownFix, new UrlDownloadNetListener(this, listener, uin, savePath));
    // Set before the task is submitted.
    if (this.secondaryNetEngine == null) {
      this.secondaryNetEngine = WeiyunNetEngine.getUrlEngine();
    }
    this.threadPool.submit(new UrlDownloadTask(this, job));
    // The four-argument startUrlDownload passes null here, so its requests cannot be reached
    // through cancelByTag.
    if (requestTag != null) {
      this.requestsByTag.put(requestTag, job);
    }
  }
  
  /**
   * A null request is ignored without touching the queues.
   */
  private void enqueueRequest(long jobId, NetReq job)
  {
    if (job == null) {
      return;
    }
    synchronized (this.lock)
    {
      this.waitingQueue.add(Long.valueOf(jobId));
      this.pendingRequests.put(Long.valueOf(jobId), job);
      // Pruning first frees slots held by jobs whose context is gone or canceled, so they do not
      // count against the two-request limit.
      removeFinishedRunning();
      dispatchNext();
    }
  }
  
  /**
   * Three cases. A waiting job is dropped with its pending request, and nothing is dispatched
   * since no slot was freed. A running job frees its slot, so the next waiting job may start. An
   * id in neither queue still triggers pruning and a dispatch, which lets stale running entries
   * release their slots.
   */
  private void removeFromQueues(long jobId)
  {
    synchronized (this.lock)
    {
      if (this.waitingQueue.remove(Long.valueOf(jobId))) {
        this.pendingRequests.remove(Long.valueOf(jobId));
      } else if (this.runningQueue.remove(Long.valueOf(jobId))) {
        dispatchNext();
      } else {
        removeFinishedRunning();
        dispatchNext();
      }
    }
  }
  
  /**
   * Caller must hold lock; drops null ids and ids whose context is missing or canceled.
   */
  private void removeFinishedRunning()
  {
    Iterator iter = this.runningQueue.iterator();
    while (iter.hasNext())
    {
      Long runningJobId = (Long)iter.next();
      if (runningJobId == null)
      {
        iter.remove();
      }
      else
      {
        DownloadJobContext ctx = (DownloadJobContext)this.jobContexts.get(runningJobId);
        if ((ctx == null) || (ctx.isCanceled())) {
          iter.remove();
        }
      }
    }
  }
  
  /**
   * Caller must hold lock. Starts at most one request per call. Entries with no request, no
   * context, a canceled context, or a network unusable under the job's mobile setting are dropped
   * without a state change, and the next entry is tried. Example: running holds one id and waiting
   * is [7, 8] with 7 canceled; 7 is dropped, 8 starts, and running holds two.
   */
  private void dispatchNext()
  {
    if (this.waitingQueue.size() <= 0) {
      return;
    }
    // at most two requests run at the same time
    int runningCount = this.runningQueue.size();
    if (runningCount >= 2) {
      return;
    }
    Long jobId = (Long)this.waitingQueue.remove(0);
    NetReq job = (NetReq)this.pendingRequests.remove(jobId);
    if (job == null)
    {
      dispatchNext();
      return;
    }
    DownloadJobContext ctx = (DownloadJobContext)this.jobContexts.get(jobId);
    if ((ctx == null) || (!isNetworkUsable(ctx.isAllowMobile())) || (ctx.isCanceled()))
    {
      dispatchNext();
      return;
    }
    // Added before the task is submitted, so the slot counts at once.
    this.runningQueue.add(jobId);
    if (this.netEngine == null) {
      this.netEngine = WeiyunNetEngine.getFileEngine();
    }
    this.threadPool.submit(new DownloadRequestTask(this, jobId, job));
  }
  
  public void startUrlDownload(String url, String savePath, String uin, WyDownloader$IDownloadListener listener)
  {
    startUrlDownloadInternal(url, savePath, null, uin, listener, null);
  }
  
  public boolean hasActiveJobs()
  {
    // Read from the counter, not from the queues.
    DownloadJobCounter counter = this.jobCounter.snapshot();
    return counter.waitingCount + counter.runningCount > 0;
  }
  
  /**
   * Returns the counter's failedCount plus pausedCount as read now. The ActiveJobsTask gets its
   * own list of ids and runs later on the pool, so it does not change this return value.
   */
  public int getActiveJobCount()
  {
    DownloadJobCounter counter = this.jobCounter.snapshot();
    int runningJobs = counter.failedCount + counter.pausedCount;
    
    List<Long> jobList = new ArrayList();
    // Keys are copied under the lock, so the task holds a list that later map changes do not
    // touch.
    synchronized (this.jobContexts)
    {
      jobList.addAll(this.jobContexts.keySet());
    }
    if (!jobList.isEmpty()) {
      this.threadPool.submit(new ActiveJobsTask(this, jobList));
    }
    return runningJobs;
  }
  
  public int getTotalJobCount()
  {
    DownloadJobCounter counter = this.jobCounter.snapshot();
    // Sum of failed, waiting and running as read from one counter value.
    int totalJobs = counter.failedCount + counter.waitingCount + counter.runningCount;
    
    List<Long> jobList = new ArrayList();
    synchronized (this.jobContexts)
    {
      jobList.addAll(this.jobContexts.keySet());
    }
    if (!jobList.isEmpty()) {
      this.threadPool.submit(new TotalJobsTask(this, jobList));
    }
    return totalJobs;
  }
  
  public int getErrorJobCount()
  {
    List<Long> jobList = new ArrayList();
    int errorJobs = 0;
    // Size and id list are taken under one lock, so the returned count matches the list handed to
    // the task.
    synchronized (this.errorJobIds)
    {
      errorJobs = this.errorJobIds.size();
      jobList.addAll(this.errorJobIds);
    }
    if (!jobList.isEmpty()) {
      this.threadPool.submit(new ErrorJobsTask(this, jobList));
    }
    return errorJobs;
  }
  
  /**
   * An unknown id only triggers queue cleanup and returns false. useSecondParameter gates both
   * option setters together. The state change to 1 takes effect only if the status allows a start.
   */
  public boolean startJob(long jobId, boolean useSecondParameter, boolean autoStart, boolean allowMobile)
  {
    DownloadJobContext ctx = null;
    synchronized (this.jobContexts)
    {
      ctx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (ctx == null)
    {
      removeFromQueues(jobId);
      return false;
    }
    if (useSecondParameter)
    {
      ctx.setAutoStart(autoStart);
      ctx.setAllowMobile(allowMobile);
    }
    changeJobState(ctx, 1, 0, null);
    return true;
  }
  
  /**
   * Each update flag gates its own setter; stopJobs passes all false, so only the start request
   * happens.
   */
  private boolean setJobOptionsAndStart(long jobId, boolean updateAutoStart, boolean autoStart, boolean updateAllowMobile, boolean allowMobile)
  {
    DownloadJobContext ctx = null;
    synchronized (this.jobContexts)
    {
      ctx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (ctx == null)
    {
      removeFromQueues(jobId);
      return false;
    }
    if (updateAutoStart) {
      ctx.setAutoStart(autoStart);
    }
    if (updateAllowMobile) {
      ctx.setAllowMobile(allowMobile);
    }
    changeJobState(ctx, 1, 0, null);
    return true;
  }
  
  /**
   * State 3 is applied only when the status allows a pause; true is returned whenever the context
   * exists.
   */
  public boolean pauseJob(long jobId)
  {
    DownloadJobContext ctx = null;
    synchronized (this.jobContexts)
    {
      ctx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (ctx == null)
    {
      removeFromQueues(jobId);
      return false;
    }
    changeJobState(ctx, 3, 0, null);
    return true;
  }
  
  /**
   * Builds a new context through create from the live one's uid, file copy, save path and status
   * copy; an unknown id yields null.
   */
  public DownloadJobContext copyJobContext(long jobId)
  {
    DownloadJobContext ctx = null;
    synchronized (this.jobContexts)
    {
      ctx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (ctx == null) {
      return null;
    }
    return DownloadJobContext.create(ctx.getUid(), ctx.getFile().copy(), ctx.getSavePath(), ctx.getStatusInfo().copy());
  }
  
  /**
   * Two separate steps: a URL request registered under this tag is canceled on the secondary
   * engine, then a file job with this string id is deleted. Example: a tag known only from
   * startUrlDownload cancels the request and still returns false, since jobIdMap holds only file
   * jobs.
   */
  public boolean cancelByTag(String tag)
  {
    if (TextUtils.isEmpty(tag)) {
      return false;
    }
    if (this.secondaryNetEngine != null)
    {
      HttpNetReq job = (HttpNetReq)this.requestsByTag.get(tag);
      if (job != null) {
        this.secondaryNetEngine.cancelReq(job);
      }
    }
    Long jobId = null;
    synchronized (this.jobIdMap)
    {
      jobId = (Long)this.jobIdMap.getByValue(tag);
    }
    if (jobId == null) {
      return false;
    }
    // No map is changed here; the context leaves jobContexts when changeJobState runs for
    // onJobDeleted.
    this.infoRecorder.deleteJob(jobId.longValue(), true);
    return true;
  }
  
  public boolean cancelJob(long jobId)
  {
    // Returns true even when the id is unknown.
    this.infoRecorder.deleteJob(jobId, true);
    return true;
  }
  
  /**
   * With stopDeferred, every deferred job is restarted with its options unchanged. Otherwise each
   * context is visited: one that allows mobile is, when ignoreUnfinished is set, restarted if
   * canRestart allows; any other pausable job is stopped with code 1810004, which puts it in
   * deferredJobIds for a later stopJobs(true, ...).
   */
  public void stopJobs(boolean stopDeferred, boolean ignoreUnfinished)
  {
    DownloadJobContext ctx;
    if (stopDeferred)
    {
      List<Long> pausedJobs = new ArrayList();
      // Ids are copied first because a successful start removes the id from deferredJobIds, which
      // would change the set while it is iterated.
      synchronized (this.deferredJobIds)
      {
        pausedJobs.addAll(this.deferredJobIds);
      }
      for (Long pausedJobId : pausedJobs) {
        setJobOptionsAndStart(pausedJobId.longValue(), false, false, false, false);
      }
    }
    else
    {
      synchronized (this.jobContexts)
      {
        for (Map.Entry<Long, DownloadJobContext> entry : this.jobContexts.entrySet())
        {
          ctx = (DownloadJobContext)entry.getValue();
          if ((ctx.isAllowMobile()) && (ignoreUnfinished))
          {
            if ((ctx.isAllowMobile()) && (ignoreUnfinished) && (ctx.getStatusInfo().canRestart())) {
              // Runs while the jobContexts lock is held; Java locks are reentrant, and the start
              // path does not add to or remove from jobContexts.
              setJobOptionsAndStart(ctx.getJobId(), false, false, false, false);
            }
          }
          else if (ctx.getStatusInfo().canPause())
          {
            // Marked canceled before the request is canceled, so a late onResp or onUpdateProgress
            // for it returns early.
            ctx.setCanceled(true);
            if (this.netEngine != null) {
              this.netEngine.cancelReq(ctx.getNetReq());
            }
            // Code 1810004 changes only deferredJobIds and the queues, so the map being iterated
            // is left alone.
            changeJobState(ctx, 5, 1810004, null);
          }
        }
      }
    }
  }
  
  void updateJobCounter(DownloadJobContext jobCtx, int oldStatus, int newStatus)
  {
    this.jobCounter.snapshot();
    // Old and new state let the counter move the job from one bucket to another.
    this.jobCounter.update(jobCtx, oldStatus, newStatus);
  }
  
  /**
   * Three cases, keyed by the context's own id. A new id is inserted. An existing job that can
   * start is replaced by the new context, which inherits the old state and error code. An existing
   * job that cannot start keeps its old context, which only takes the new autoStart and
   * allowMobile. Either way a start is then requested on the context that remains.
   */
  @Override
  public void onJobAdded(int jobId, DownloadJobContext jobCtx, String tempPath)
  {
    int changeResult = 0;
    DownloadJobContext tmpCtx = jobCtx;
    DownloadJobContext oldJobCtx;
    synchronized (this.jobContexts)
    {
      long globalId = tmpCtx.getJobId();
      oldJobCtx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(globalId));
      if (oldJobCtx == null)
      {
        this.jobContexts.put(Long.valueOf(globalId), tmpCtx);
        changeResult = 1;
      }
      else if (oldJobCtx.getStatusInfo().canStart())
      {
        // Carrying the old state over means canStart and the counter's previous status reflect
        // where the job really was, not a fresh context.
        tmpCtx.getStatusInfo().state = oldJobCtx.getStatusInfo().state;
        tmpCtx.getStatusInfo().errorCode = oldJobCtx.getStatusInfo().errorCode;
        
        this.jobContexts.put(Long.valueOf(globalId), tmpCtx);
        changeResult = 1;
      }
    }
    // Runs outside the jobContexts lock and before the start request, whichever context was kept.
    notifyJobIdAssigned(jobId, tmpCtx);
    if (changeResult != 0) {
      // The temp path from the recorder is stored only on a newly stored context.
      tmpCtx.setLocalPath(tempPath);
    } else {
      oldJobCtx.setAutoStart(jobCtx.isAutoStart());
      oldJobCtx.setAllowMobile(jobCtx.isAllowMobile());
    }
    DownloadJobContext targetCtx = tmpCtx;
    if (changeResult == 0) {
      targetCtx = oldJobCtx;
    }
    changeJobState(targetCtx, 1, 0, null);
  }
  
  /**
   * When the job has left jobContexts, the context saved in statusInfo.jobContext is used; state 4
   * sets that field, so a finished job can still be reported.
   */
  @Override
  public void onJobUpdated(long jobId, boolean isStatusChange, DownloadJobContext$StatusInfo statusInfo, boolean forceNotify)
  {
    DownloadJobContext jobCtx = null;
    synchronized (this.jobContexts)
    {
      jobCtx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (jobCtx == null)
    {
      jobCtx = statusInfo == null ? null : statusInfo.jobContext;
      if (jobCtx == null) {
        return;
      }
    }
    notifyJobChanged(jobCtx, forceNotify);
  }
  
  @Override
  public void onJobDeleted(long jobId, boolean saveStatus, DownloadJobContext ctx)
  {
    DownloadJobContext oldStatusCtx = null;
    synchronized (this.jobContexts)
    {
      oldStatusCtx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (oldStatusCtx != null) {
      // Code 1810002 makes changeJobState remove the job from every collection, cancel its request
      // and store state 0.
      changeJobState(oldStatusCtx, 5, 1810002, null);
    }
    if (ctx != null)
    {
      // The context passed by the recorder is marked separately and forced out to listeners, so
      // they learn of the deletion even when no live context existed.
      ctx.getStatusInfo().state = 0;
      ctx.getStatusInfo().errorCode = 1810002;
      notifyJobChanged(ctx, true);
    }
  }
  
  @Override
  public void onJobsLoaded(String uin, List<DownloadJobContext> jobCtxList)
  {
    // Jobs loaded for a uid other than the current one are dropped.
    if ((!TextUtils.equals(uin, WeiyunTransmissionGlobal.getInstance().getHostInterface().getCurrentUid())) || (jobCtxList == null) || (jobCtxList.isEmpty())) {
      return;
    }
    synchronized (this.jobContexts)
    {
      for (DownloadJobContext jobCtx : jobCtxList)
      {
        long jobId = jobCtx.getJobId();
        int status = jobCtx.getStatusInfo().state;
        
        // State is reset to 0 before replaying, so the status checks and the counter treat each
        // loaded job as coming from state 0. Example: a job saved in state 2 is stored with 0,
        // then requested to start as state 1.
        jobCtx.getStatusInfo().state = 0;
        this.jobContexts.put(Long.valueOf(jobId), jobCtx);
        // Saved states 0 to 2 are restarted, 3 is paused again, 5 replays its stored error; any
        // other saved state is left at 0 with no change applied.
        switch (status)
        {
        case 0: 
        case 1: 
        case 2: 
          changeJobState(jobCtx, 1, 0, null);
          break;
        case 3: 
          changeJobState(jobCtx, 3, 0, null);
          break;
        case 5: 
          changeJobState(jobCtx, 5, jobCtx.getStatusInfo().errorCode, jobCtx.getStatusInfo().errorMessage);
        }
      }
    }
  }
  
  /**
   * Decides whether a state change takes effect and may rewrite newStatus. Start requests go to
   * the local processor. Committed changes write state, code and message, save the job through the
   * recorder and update the counter; listeners are not called from here.
   */
  void changeJobState(DownloadJobContext jobCtx, int newStatus, int errorCode, String errorDetail)
  {
    if (jobCtx == null) {
      return;
    }
    boolean commitStatusChange = false;
    // states 0 and 1 both try to start the job; 0 starts it even if the current status does not allow it
    boolean startRequested = false;
    boolean forceStart = false;
    switch (newStatus)
    {
    // Used by onResp for retryable errors. The job first leaves the queues, freeing its slot, then
    // restarts even if canStart would refuse, and is stored as state 1.
    case 0: 
      removeFromQueues(jobCtx.getJobId());
      forceStart = true;
      newStatus = 1;
      startRequested = true;
      break;
    case 1: 
      startRequested = true;
      break;
    case 2: 
      // onUpdateProgress checks canRun before asking for this state.
      commitStatusChange = jobCtx.getStatusInfo().canRun();
      
      break;
    // The job leaves all four collections and the queues. finalPath and currentSize are set so
    // listeners see the full size. statusInfo.jobContext keeps a reference that onJobUpdated can
    // still use after removal.
    case 4: 
      synchronized (this.jobContexts)
      {
        this.jobContexts.remove(Long.valueOf(jobCtx.getJobId()));
      }
      synchronized (this.jobIdMap)
      {
        this.jobIdMap.removeByKey(jobCtx.getJobId());
      }
      synchronized (this.deferredJobIds)
      {
        this.deferredJobIds.remove(jobCtx.getJobId());
      }
      synchronized (this.errorJobIds)
      {
        this.errorJobIds.remove(jobCtx.getJobId());
      }
      jobCtx.getStatusInfo().finalPath = jobCtx.getDestPath();
      jobCtx.getStatusInfo().currentSize = jobCtx.getStatusInfo().totalSize;
      jobCtx.getStatusInfo().jobContext = jobCtx;
      removeFromQueues(jobCtx.getJobId());
      
      commitStatusChange = true;
      break;
    case 3: 
      commitStatusChange = jobCtx.getStatusInfo().canPause();
      if (commitStatusChange)
      {
        synchronized (this.deferredJobIds)
        {
          this.deferredJobIds.remove(jobCtx.getJobId());
        }
        jobCtx.setCanceled(true);
        // Clearing allowMobile means a later start needs Wi‑Fi whenever the global only‑Wi‑Fi
        // setting is on, through isNetworkUsable.
        jobCtx.setAllowMobile(false);
        if (this.netEngine == null) {
          this.netEngine = WeiyunNetEngine.getFileEngine();
        }
        this.netEngine.cancelReq(jobCtx.getNetReq());
        removeFromQueues(jobCtx.getJobId());
      }
      break;
    case 5: 
      // Code 1810002 removes the job from every collection, cancels its request and is stored as
      // state 0. Codes 1810003 and 1810004 are stored as state 1 and join deferredJobIds. Any
      // other code stays state 5 and joins errorJobIds.
      if (errorCode == 1810002)
      {
        synchronized (this.jobContexts)
        {
          this.jobContexts.remove(Long.valueOf(jobCtx.getJobId()));
        }
        synchronized (this.jobIdMap)
        {
          this.jobIdMap.removeByKey(jobCtx.getJobId());
        }
        synchronized (this.deferredJobIds)
        {
          this.deferredJobIds.remove(jobCtx.getJobId());
        }
        synchronized (this.errorJobIds)
        {
          this.errorJobIds.remove(jobCtx.getJobId());
        }
        jobCtx.setCanceled(true);
        if (this.netEngine == null) {
          this.netEngine = WeiyunNetEngine.getFileEngine();
        }
        this.netEngine.cancelReq(jobCtx.getNetReq());
        newStatus = 0;
      }
      else if ((errorCode == 1810003) || (errorCode == 1810004))
      {
        newStatus = 1;
        synchronized (this.deferredJobIds)
        {
          this.deferredJobIds.add(jobCtx.getJobId());
        }
      }
      else
      {
        synchronized (this.errorJobIds)
        {
          this.errorJobIds.add(jobCtx.getJobId());
        }
      }
      removeFromQueues(jobCtx.getJobId());
      
      commitStatusChange = true;
      break;
    // Any other state number is committed as given.
    default:
      commitStatusChange = true;
    }
    // A start that passes clears deferred and error membership and the canceled flag before
    // processing. Otherwise checks in onLocalProcessed and later callbacks would drop the job.
    if (startRequested)
    {
      commitStatusChange = forceStart || jobCtx.getStatusInfo().canStart();
      if (commitStatusChange)
      {
        synchronized (this.deferredJobIds)
        {
          this.deferredJobIds.remove(jobCtx.getJobId());
        }
        synchronized (this.errorJobIds)
        {
          this.errorJobIds.remove(jobCtx.getJobId());
        }
        jobCtx.setCanceled(false);
        this.localProcessor.process(jobCtx);
      }
    }
    if (commitStatusChange)
    {
      // Read before overwriting, so the counter gets the true previous state.
      int previousStatus = jobCtx.getStatusInfo().state;
      jobCtx.getStatusInfo().state = newStatus;
      jobCtx.getStatusInfo().errorCode = errorCode;
      jobCtx.getStatusInfo().errorMessage = DownloadHelper.getErrorMessage(errorCode, errorDetail);
      this.infoRecorder.saveJob(jobCtx, true);
      updateJobCounter(jobCtx, previousStatus, newStatus);
    }
  }
  
  /**
   * Only the first true flag is acted on, in this order: isStatusChange gives state 4,
   * isErrorResult gives 1810008, needAuthFetch gives 1810031, and an unusable network gives
   * 1810004. Only when none applies is a URL fetched.
   */
  @Override
  public void onLocalProcessed(long jobId, boolean isStatusChange, boolean isErrorResult, boolean needAuthFetch, String encryption)
  {
    DownloadJobContext jobCtx = null;
    synchronized (this.jobContexts)
    {
      jobCtx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if (jobCtx == null) {
      return;
    }
    if (jobCtx.isCanceled()) {
      return;
    }
    // Stored before branching, so the value is kept even when the job then fails.
    jobCtx.setLocalPath(encryption);
    if (isStatusChange)
    {
      changeJobState(jobCtx, 4, 0, null);
    }
    else if (isErrorResult)
    {
      changeJobState(jobCtx, 5, 1810008, null);
    }
    else if (needAuthFetch)
    {
      changeJobState(jobCtx, 5, 1810031, null);
    }
    else if (!isNetworkUsable(jobCtx.isAllowMobile()))
    {
      changeJobState(jobCtx, 5, 1810004, null);
    }
    else
    {
      this.urlFetcher.fetchUrl(jobCtx, DownloadType.FILE_ORDINARY.ordinal());
    }
  }
  
  void notifyJobIdAssigned(int jobId, DownloadJobContext jobCtx)
  {
    if (jobCtx == null) {
      return;
    }
    // Links the context's long id to the decimal form of the int id from startDownloadInternal.
    synchronized (this.jobIdMap)
    {
      this.jobIdMap.put(Long.valueOf(jobCtx.getJobId()), Integer.toString(jobId));
    }
    // Listeners are iterated on a copy, so adding or removing one during a callback does not
    // disturb the loop.
    List<WyDownloader$IDownloadStatusListener> listeners = new ArrayList(this.statusListeners);
    for (WyDownloader$IDownloadStatusListener listener : listeners) {
      if (listener != null) {
        listener.onJobIdAssigned(Integer.toString(jobId));
      }
    }
    if (jobCtx.getStatusListener() != null) {
      jobCtx.getStatusListener().onJobIdAssigned(Integer.toString(jobId));
    }
  }
  
  void notifyJobChanged(DownloadJobContext jobCtx, boolean forceNotify)
  {
    if (jobCtx == null) {
      return;
    }
    // Global listeners are notified first, then the job's own listener; getStatusSnapshot is
    // called once per listener.
    List<WyDownloader$IDownloadStatusListener> listeners = new ArrayList(this.statusListeners);
    for (WyDownloader$IDownloadStatusListener listener : listeners) {
      if (listener != null) {
        listener.onStatusChanged(jobCtx.getUid(), jobCtx.getJobId(), jobCtx.getStatusSnapshot(), forceNotify);
      }
    }
    if (jobCtx.getStatusListener() != null) {
      jobCtx.getStatusListener().onStatusChanged(jobCtx.getUid(), jobCtx.getJobId(), jobCtx.getStatusSnapshot(), forceNotify);
    }
  }
  
  /**
   * Result 3 is ignored entirely. Only requests whose user data is a live, uncanceled
   * DownloadJobContext are handled. Success counts only if a file exists at the destination path:
   * example, result 0 with no file there gives state 5 with 1810031. Failures with retryable codes
   * force a restart through state 0; others become state 5 with the engine's code.
   */
  @Override
  public void onResp(NetResp resp)
  {
    if (resp.result == 3) {
      return;
    }
    boolean success = resp.result == 0;
    int errorCode = resp.errCode;
    NetReq req = resp.req;
    Object obj = ((HttpNetReq)req).getUserData();
    DownloadJobContext jobCtx = null;
    if ((obj == null) || (!(obj instanceof DownloadJobContext))) {
      return;
    }
    jobCtx = (DownloadJobContext)obj;
    if (jobCtx == null) {
      return;
    }
    if (jobCtx.isCanceled()) {
      return;
    }
    if (success)
    {
      File downloadedFile = new File(jobCtx.getDestPath());
      if (downloadedFile.exists())
      {
        // The file is scanned into the media store before the job is marked done.
        IOUtils.scan2MediaStore(WeiyunTransmissionGlobal.getInstance().getContext(), downloadedFile);
        changeJobState(jobCtx, 4, 0, null);
      }
      else
      {
        changeJobState(jobCtx, 5, 1810031, null);
      }
    }
    else
    {
      if (jobCtx.isCanceled()) {
        return;
      }
      if (DownloadHelper.isRetryable(errorCode)) {
        changeJobState(jobCtx, 0, errorCode, null);
      } else {
        changeJobState(jobCtx, 5, errorCode, null);
      }
    }
  }
  
  @Override
  public void onUpdateProgress(NetReq netReq, long currSize, long totalSize)
  {
    Object tag = netReq.getUserData();
    if ((tag == null) || (!(tag instanceof DownloadJobContext))) {
      return;
    }
    DownloadJobContext jobCtx = (DownloadJobContext)tag;
    if (jobCtx == null) {
      return;
    }
    if (jobCtx.isCanceled()) {
      return;
    }
    // The first progress report moves a job that can run into state 2.
    if (jobCtx.getStatusInfo().canRun()) {
      changeJobState(jobCtx, 2, 0, null);
    }
    jobCtx.getStatusInfo().totalSize = totalSize;
    // Clamped so progress never exceeds the total: currSize 1200 with totalSize 1000 stores 1000.
    jobCtx.getStatusInfo().currentSize = (currSize >= totalSize ? totalSize : currSize);
    
    notifyJobChanged(jobCtx, false);
  }
  
  @Override
  public void onUrlFetched(long jobId, DownloadFile$DownloadServerInfo downloadServerInfo)
  {
    DownloadJobContext jobCtx = null;
    synchronized (this.jobContexts)
    {
      jobCtx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if ((jobCtx == null) || (jobCtx.isCanceled())) {
      return;
    }
    // A missing or empty URL fails with 1829002.
    if ((downloadServerInfo == null) || (TextUtils.isEmpty(downloadServerInfo.url)))
    {
      changeJobState(jobCtx, 5, 1829002, null);
    }
    else if (!isNetworkUsable(jobCtx.isAllowMobile()))
    {
      changeJobState(jobCtx, 5, 1810004, null);
    }
    else
    {
      HttpNetReq job = DownloadJobContext.createRequest(jobCtx, downloadServerInfo.url, jobCtx.getDestPath(), downloadServerInfo.cookie, breakDownFix, this, buildTempPath(jobCtx.getDestPath(), jobCtx.getFile().fileId));
      
      // Stored on the context so pause and cancel can later cancel this exact request.
      jobCtx.setNetReq(job);
      jobCtx.setFileSize(downloadServerInfo.fileSize);
      jobCtx.getStatusInfo().fileSize = downloadServerInfo.fileSize;
      enqueueRequest(jobId, job);
    }
  }
  
  /**
   * Wi‑Fi is required only when the job disallows mobile and the global only‑Wi‑Fi setting is on;
   * otherwise any network will do. Example: mobileOk false with tranOnlyWifi false still accepts a
   * mobile network.
   */
  boolean isNetworkUsable(boolean mobileOk)
  {
    Context ctx = WeiyunTransmissionGlobal.getInstance().getContext();
    boolean tranOnlyWifi = WeiyunTransmissionStatus.getInstance().isTranOnlyWifi();
    if ((mobileOk) || (!tranOnlyWifi)) {
      return NetworkUtils.isNetworkAvailable(ctx);
    }
    return NetworkUtils.isWifiAvailable(ctx);
  }
  
  private String buildTempPath(String destinationPath, String suffix)
  {
    // Example: destination "/sd/a.jpg" and suffix "abc" give "/sd/a.jpg.abc.tmp".
    return destinationPath + "." + suffix + ".tmp";
  }
  
  @Override
  public void onUrlFetchFailed(long jobId, int errorCode, String path)
  {
    DownloadJobContext jobCtx = null;
    synchronized (this.jobContexts)
    {
      jobCtx = (DownloadJobContext)this.jobContexts.get(Long.valueOf(jobId));
    }
    if ((jobCtx == null) || (jobCtx.isCanceled())) {
      return;
    }
    // Uses the context from init and a different network utility than isNetworkUsable. With no
    // network the fetcher's code is replaced by 1810004, so the job is deferred rather than
    // counted as an error.
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      changeJobState(jobCtx, 5, 1810004, null);
      return;
    }
    // The path is passed as detail for the error message.
    changeJobState(jobCtx, 5, errorCode, path);
  }

  /**
   * Static accessors expose private fields and removeFromQueues to code outside this class.
   */
  public static INetEngine getSecondaryNetEngine(WyDownloader instance) {
    return instance.secondaryNetEngine;
  }

  public static HashMap getJobContexts(WyDownloader instance) {
    return instance.jobContexts;
  }

  public static void removeFromQueuesFor(WyDownloader instance, long id) {
    instance.removeFromQueues(id);
  }

  public static INetEngine getNetEngine(WyDownloader instance) {
    return instance.netEngine;
  }
}
