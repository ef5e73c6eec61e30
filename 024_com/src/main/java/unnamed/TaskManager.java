/*
 * Keeps the pool of file download tasks and the queue of their network requests, and moves each
 * task through numbered states (0 to 5) in response to scheduler, network and error callbacks.
 * Every transition goes through changeState, which updates the paused and failed id sets, cancels
 * queued or running requests, saves the task through taskScheduler and updates the shared
 * StatusCounter. Requests enter waitingQueue and move to runningQueue, with at most two running at
 * once; each is run on workerPool under a lock on tasksById and then queueLock. Url downloads skip
 * the task pool and are tracked only by tag in requestsByTag. init must run before tasks are
 * started or listeners are added.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.transmission.WeiyunTransmissionGlobal;
import com.tencent.weiyun.transmission.WeiyunTransmissionStatus;
import com.tencent.weiyun.transmission.utils.ThreadPoolWrapper;
import com.tencent.weiyun.transmission.utils.handler.ReleaseLooperHandler;
import com.tencent.weiyun.utils.DualHashMap;
import com.tencent.weiyun.utils.IOUtils;
import com.tencent.weiyun.utils.NetworkUtils;
import com.tencent.weiyun.utils.Singleton;

import cooperation.velnelia.sdk.download.DownloadType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务与请求队列的管理器，任务按id存储在 tasksById 中
 */
public class TaskManager implements NetEngineListener, TaskEventListener, TaskStateListener, TaskErrorListener {
    // 请求标签生成器：为每个进入队列的请求分配唯一id
    private static final AtomicInteger requestCounter = new AtomicInteger(0);
    
    /**
     * Built lazily through TaskManagerFactory, so the constructor below runs only on the first
     * getInstance call.
     */
    private static Singleton<TaskManager, Void> sInstance = new TaskManagerFactory();
    
    /**
     * Set in init; onTaskFailed reads it to check connectivity.
     */
    private Context context;
    
    // 观察者列表
    private List<TaskObserver> listeners;
    // 按标签存放的url下载请求
    private Map<String, HttpRequest> requestsByTag;
    /**
     * These four are null until init runs; the last three share the single work-thread handler
     * created there.
     */
    private FetchListener fetchListener;
    private PauseHandler pauseHandler;
    private TaskScheduler taskScheduler;
    private OrdinaryDownloader ordinaryDownloader;
    
    // 按id存放的下载任务
    final HashMap<Long, UploadTask> tasksById;
    /**
     * Maps each task id to the request id string handed to callers; it is filled in
     * notifyTaskAdded and read backwards by cancelByTag.
     */
    private final DualHashMap<Long, String> taskIdMap;
    /**
     * Ids of tasks parked by error codes 1810003 or 1810004, which changeState moves back to
     * waiting; refreshTasks(true) resumes them.
     */
    private final HashSet<Long> pausedIds;
    /**
     * Ids of tasks that ended in state 5 with any other error code; getPausedCount reports its
     * size.
     */
    private final HashSet<Long> failedIds;
    // 线程池
    private final ThreadPoolWrapper workerPool;
    
    /**
     * Shared by every HttpRequest this class builds, both task requests and url downloads.
     */
    static NetCallback defaultCallback = new NetCallbackFactory();

    /**
     * Created on first use in changeState or startNextRequest; cancels the request of a task that
     * is aborted.
     */
    StatReporter statReporter;
    /**
     * Created on the first url download; until then cancelByTag has nothing to cancel by tag.
     */
    StatReporter transferReporter;

    // 任务状态统计
    private final StatusCounter transferStats;
    /**
     * Both hold task ids. waitingQueue is first-in first-out, and runningQueue is capped at two
     * entries by startNextRequest.
     */
    private LinkedList<Long> waitingQueue;
    private LinkedList<Long> runningQueue;

    // 请求队列 / 请求队列锁
    private Map<Long, NetRequest> pendingRequests;
    /**
     * Always taken inside the lock on tasksById, so the two locks are always acquired in the same
     * order.
     */
    private Object queueLock;

    /**
     * Needs WeiyunTransmissionGlobal to already hold a context, since the connection-change
     * receiver is registered against it here.
     */
    TaskManager() {
        this.queueLock = new Object();
        this.pendingRequests = new HashMap<>();
        this.requestsByTag = new HashMap<>();
        this.tasksById = new HashMap<>();
        this.taskIdMap = new DualHashMap<>();
        this.pausedIds = new HashSet<>();
        this.failedIds = new HashSet<>();
        this.workerPool = new ThreadPoolWrapper("WyDownloader");
        // 当前任务的统计器
        this.transferStats = new StatusCounter();
        this.waitingQueue = new LinkedList<>();
        this.runningQueue = new LinkedList<>();
        // 监听网络状况变化
        AppNetConnInfo.registerConnectionChangeReceiver(WeiyunTransmissionGlobal.getInstance().getContext(), new ConnectionChangeReceiver(this));
    }
    
    /**
     * The factory takes no argument, so null is passed for its Void parameter.
     */
    public static TaskManager getInstance() {
        return (TaskManager)sInstance.get(null);
    }
    
    /**
     * Returns a copy so callers read a snapshot while updateStats keeps changing the original.
     */
    public StatusCounter getTransferStats() {
        return this.transferStats.copy();
    }
    
    /**
     * Must be called before addListener or any start call, because it creates the listener list
     * and the handlers they depend on; a null listener throws before anything is built.
     */
    public void init(FetchListener listener, Context context) {
        this.fetchListener = listener;
        if (this.fetchListener == null) {
            throw new NullPointerException("IFetchListener can not be null!");
        }
        this.listeners = new ArrayList<>();
        ReleaseLooperHandler wkHandler = new ReleaseLooperHandler("velnelia_download-work-thread");
        this.taskScheduler = new TaskScheduler(this, wkHandler);
        this.pauseHandler = new PauseHandler(this, wkHandler);
        this.ordinaryDownloader = new OrdinaryDownloader(this, this.fetchListener, wkHandler);
        this.context = context;
        // Loads the saved tasks of the current user; they come back through onTasksLoaded.
        this.taskScheduler.loadTasks(WeiyunTransmissionGlobal.getInstance().getHostInterface().getCurrentUid());
    }
    
    /**
     * Duplicates are not checked, so an observer added twice is notified twice.
     */
    public void addListener(TaskObserver listener) {
        this.listeners.add(listener);
    }
    
    public void removeListener(TaskObserver listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }
    
    /**
     * Starts the task with paused passed as true, which createTask stores through setStopped.
     */
    public String startTask(FileItem file, String owner, TaskObserver listener) {
        return this.createTask(file, owner, true, listener);
    }
    
    public String startTask(FileItem file, String owner, boolean paused, TaskObserver listener) {
        return this.createTask(file, owner, paused, listener);
    }
    
    /**
     * Builds the task and hands it to the scheduler; the task is pooled only later, when the
     * scheduler calls onTaskCreated with the same request id.
     */
    String createTask(FileItem file, String owner, boolean paused, TaskObserver listener) {
        // 为每个进入任务池的任务加上id
        int taskId = this.requestCounter.getAndIncrement();
        UploadTask task = UploadTask.create(WeiyunTransmissionGlobal.getInstance().getHostInterface().getCurrentUid(), file, owner, new UploadStatus());
        // The paused argument ends up as the stopped flag; isNetworkUsable later lets stopped
        // tasks use any network, even in wifi-only mode.
        task.setStopped(paused);
        task.getStatusInfo().serverPath = file.fileId;
        task.setListener(listener);
        // The returned string is the request id, not the task id; notifyTaskAdded links the two in
        // taskIdMap.
        taskScheduler.addTask(taskId, task);
        return Integer.toString(taskId);
    }
    
    /**
     * Draws from the same counter as createTask, so url download ids and task request ids never
     * collide.
     */
    public String startUrlDownload(String url, String localDir, String fileName, String Owner, TaskObserver listener) {
        // 为每个请求加上唯一的id
        int taskId = this.requestCounter.getAndIncrement();
        this.startUrlDownload(url, localDir, fileName, Owner, new UrlTaskCallback(this, listener, taskId), Integer.toString(taskId));
        return Integer.toString(taskId);
    }

    /**
     * The request is submitted to workerPool directly and never passes through waitingQueue, so
     * the two-request limit does not apply to url downloads.
     */
    public void startUrlDownload(String url, String localDir, String fileName, String Owner, ResultCallback callback, String taskId) {
        // 开启Url下载任务
        HttpRequest request = UploadTask.createRequest(Owner, url, localDir, fileName, defaultCallback, new RequestCallback(this, callback, Owner, localDir));
        if (transferReporter == null) {
            transferReporter = ReporterFactory.createUrlReporter();
        }
        workerPool.submit(new SubmitRequestRunnable(this, request));

        // A null taskId, as used by the four-argument overload, leaves the request with no tag, so
        // cancelByTag cannot reach it.
        if (taskId != null) {
            requestsByTag.put(taskId, request);
        }
    }

    /**
     * The sequence number is the task id, which lets startNextRequest find the task in tasksById.
     */
    private void enqueueRequest(long UniqueSeq, NetRequest request) {
        if (request == null) {
            return;
        }

        synchronized (this.tasksById) {
            synchronized (queueLock) {
                this.waitingQueue.add(UniqueSeq);
                this.pendingRequests.put(UniqueSeq, request);

                // Clears finished or aborted ids from runningQueue first, so stale entries do not
                // block one of the two slots.
                this.pruneRunningQueue();
                this.startNextRequest();
            }
        }
    }

    /**
     * Looks in waitingQueue first and then runningQueue; when the id is in neither, stale running
     * entries are still pruned so a slot can open.
     */
    private void cancelRequest(long uniqueSeq) {
        synchronized (this.tasksById) {
            synchronized (queueLock) {
                if (this.waitingQueue.remove(uniqueSeq)) {
                    this.pendingRequests.remove(uniqueSeq);
                } else if (this.runningQueue.remove(uniqueSeq)) {
                    this.startNextRequest();
                } else {
                    this.pruneRunningQueue();
                    this.startNextRequest();
                }
            }
        }
    }
    /**
     * Must be called with tasksById locked, because it reads the map to drop ids whose task is
     * gone or aborted.
     */
    private void pruneRunningQueue() {
        Iterator<Long> iterator = this.runningQueue.iterator();
        while (iterator.hasNext()) {
            Long uniqueSeq = iterator.next();
            if (uniqueSeq == null) {
                iterator.remove();
            } else {
                UploadTask task = this.tasksById.get(uniqueSeq);
                if (task == null || task.isAborted()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Called with both locks held. Each entry it skips is removed from waitingQueue and
     * pendingRequests and is not queued again; it then recurses to try the next one. For example,
     * with waiting ids 7 and 8 where task 7 has been aborted, 7 is dropped and 8 is started.
     */
    private void startNextRequest() {
        if (this.waitingQueue.size() <= 0 || this.runningQueue.size() >= 2) {
            // 如果前方无任务等待 或 有两个正在进行下载，则等待
            return;
        }
        // 取出waitingQueue中的第一个任务
        Long uniqueSeq = this.waitingQueue.remove(0);
        NetRequest request = this.pendingRequests.remove(uniqueSeq);
        if (request == null) {
            // 请求已被取消，继续寻找下一个任务
            this.startNextRequest();
            return;
        }
        UploadTask task = this.tasksById.get(uniqueSeq);
        // The stopped flag selects the network rule: stopped tasks accept any connection, others
        // need wifi when transfers are limited to wifi.
        if (task == null || !this.isNetworkUsable(task.isStopped()) || task.isAborted()) {
            // 任务不存在 / 网络不可用 / 任务已经被中止
            this.startNextRequest();
            return;
        }
        // 将当前任务加入runningQueue，并交由线程池执行
        this.runningQueue.add(uniqueSeq);

        if(statReporter == null){
            statReporter = ReporterFactory.createTaskReporter();
        }

        // The id stays in runningQueue until cancelRequest or pruneRunningQueue removes it, which
        // happens on completion, failure, pause or abort.
        workerPool.submit(new RequestRunnable(this, uniqueSeq, request));
    }

    /**
     * Passes null for both the file name and the tag.
     */
    public void startUrlDownload(String url, String localPath, String Owner, ResultCallback callback) {
        this.startUrlDownload(url, localPath, null, Owner, callback, null);
    }
    
    /**
     * True when the StatusCounter holds any task in state one or state two.
     */
    public boolean hasActiveTransfers() {
        StatusCounter stats = this.getTransferStats();
        return stats.typeOneCount + stats.typeTwoCount > 0;
    }
    
    /**
     * The count comes from the snapshot taken before the background job is submitted, so the work
     * done by ListTaskStatsRunnable is not reflected in it.
     */
    public int countFinishedTasks() {
        StatusCounter stats = this.getTransferStats();
        final int count = stats.typeFiveCount + stats.typeThreeCount;
        final ArrayList indices;
        synchronized (this.tasksById) {
            indices = new ArrayList<>();
            indices.addAll(this.tasksById.keySet());
        }
        // The keys are copied under the lock so the worker thread never iterates the live map.
        if (!indices.isEmpty()) {
            this.workerPool.submit(new ListTaskStatsRunnable(this, indices));
        }
        return count;
    }
    
    /**
     * Adds the counts for states five, one and two from the same kind of snapshot.
     */
    public int countPendingTasks() {
        StatusCounter stats = this.getTransferStats();
        final int count = stats.typeFiveCount + stats.typeOneCount + stats.typeTwoCount;
        final ArrayList indices;
        synchronized (this.tasksById) {
            indices = new ArrayList<>();
            indices.addAll(this.tasksById.keySet());
        }
        if (!indices.isEmpty()) {
            this.workerPool.submit(new ListTaskCountRunnable(this, indices));
        }
        return count;
    }
    
    /**
     * Returns the size of failedIds at the moment of the call and hands a copy of those ids to a
     * background job.
     */
    public int getPausedCount() {
        final ArrayList indices;
        int count = 0;
        synchronized (this.failedIds) {
            count = this.failedIds.size();
            indices = new ArrayList<>();
            indices.addAll(this.failedIds);
        }
        if (!indices.isEmpty()) {
            this.workerPool.submit(new PausedCountRunnable(this, indices));
        }
        return count;
    }
    
    /**
     * When changeState is false, the flags are left alone and the task is only moved toward
     * waiting; that move takes effect only if its status is retryable.
     */
    public boolean resumeTask(long id, boolean changeState, boolean paused, boolean stopped) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(id);
        }
        // An id with no task may still sit in the request queues, so it is removed from them.
        if (task == null) {
            cancelRequest(id);
            return false;
        }
        if (changeState) {
            task.setPaused(paused);
            task.setStopped(stopped);
        }
        changeState(task, 1, 0, null);
        return true;
    }
    
    /**
     * Unlike resumeTask, the paused and stopped flags can each be changed on their own;
     * refreshTasks calls it with every flag false to only request a resume.
     */
    private boolean updateTaskFlags(long id, boolean changePause, boolean paused, boolean changeStop, boolean stopped) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(id);
        }
        if (task == null) {
            cancelRequest(id);
            return false;
        }
        if (changePause) {
            task.setPaused(paused);
        }
        if (changeStop) {
            task.setStopped(stopped);
        }
        changeState(task, 1, 0, null);
        return true;
    }
    
    /**
     * State 3 takes effect only if the task is currently waiting; otherwise nothing changes, but
     * true is still returned.
     */
    public boolean pauseTask(long id) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(id);
        }
        if (task == null) {
            cancelRequest(id);
            return false;
        }
        changeState(task, 3, 0, null);
        return true;
    }
    
    /**
     * Returns null when the id is not pooled; otherwise a new UploadTask built from the stored
     * task's owner uid, a copy of its file, its local directory and a copy of its status.
     */
    public UploadTask getTaskCopy(long id) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(id);
        }
        return task == null ? null : UploadTask.create(task.getJobOwnerUid(), task.getFile().copy(), task.getLocalDir(), task.getStatusInfo().copy());
    }
    
    /**
     * Cancels any url request stored under the tag, then cancels the pooled task mapped to it. The
     * result is false whenever taskIdMap has no entry for the tag, even when a url request was
     * just cancelled.
     */
    public boolean cancelByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (this.transferReporter != null) {
            HttpRequest request = this.requestsByTag.get(tag);
            if (request != null) {
                this.transferReporter.cancel(request);
            }
        }
        Long id;
        synchronized (this.taskIdMap) {
            id = this.taskIdMap.getByValue(tag);
        }
        if (id == null) {
            return false;
        }
        this.cancelTask(id);
        return true;
    }
    
    /**
     * Deletion goes through the scheduler, which reports it back through onTaskRemoved; the result
     * is always true.
     */
    public boolean cancelTask(long id) {
        this.taskScheduler.deleteTask(id, true);
        return true;
    }
    
    void refreshTasks(boolean mode, boolean retry) {
        if (mode) {
            ArrayList indices;
            // The ids are copied because each resume goes through changeState, which removes ids
            // from pausedIds and would break iteration of the live set.
            synchronized (this.pausedIds) {
                indices = new ArrayList();
                indices.addAll(this.pausedIds);
            }
            Iterator entry = indices.iterator();
            while (entry.hasNext()) {
                Long id = (Long)entry.next();
                updateTaskFlags(id, false, false, false, false);
            }
        } else {
            // Otherwise, stopped tasks with retry set are retried only when their last error was a
            // timeout. Waiting tasks are aborted and passed to state 5 with 1810004, which puts
            // them in pausedIds as waiting (state 1) so a later call with mode true resumes them.
            synchronized (this.tasksById) {
                for (Map.Entry<Long, UploadTask> entry : this.tasksById.entrySet()) {
                    UploadTask task = entry.getValue();
                    if (task.isStopped() && retry) {
                        if (!task.isStopped() || !retry || !task.getStatusInfo().isTimeoutError()) continue;
                        updateTaskFlags(task.getId(), false, false, false, false);
                        continue;
                    }
                    // Only waiting tasks are parked; tasks in any other state are left as they
                    // are.
                    if (!task.getStatusInfo().isWaiting()) continue;
                    task.setAborted(true);
                    if (statReporter != null) {
                        statReporter.cancel(task.getRequest());
                    }
                    // Error code 1810004 neither removes the task from tasksById nor blocks on the
                    // locks already held, since they are reentrant, so it is safe to call while
                    // iterating the map.
                    this.changeState(task, 5, 1810004, null);
                }
            }
        }
    }
    
    /**
     * from and to are state numbers; the counter moves the task from one bucket to the other.
     */
    void updateStats(UploadTask task, int from, int to) {
        this.getTransferStats();
        this.transferStats.changeStatus(task, from, to);
    }

    /**
     * When the id is new, or the pooled task is retryable, the new task replaces it and inherits
     * the old state and error code. Otherwise the pooled task is kept and only takes the new
     * task's paused and stopped flags. In every case listeners hear of the addition and the kept
     * task is moved toward waiting.
     */
    @Override
    public void onTaskCreated(int requestId, UploadTask task, String uploadKey) {
        UploadTask existing;
        boolean useNew;
        synchronized (this.tasksById) {
            long id = task.getId();
            existing = this.tasksById.get(id);
            if (existing == null) {
                this.tasksById.put(id, task);
                useNew = true;
            } else if (existing.getStatusInfo().isRetryable()) {
                // 沿用旧任务的状态与错误码
                task.getStatusInfo().state = existing.getStatusInfo().state;
                task.getStatusInfo().errorCode = existing.getStatusInfo().errorCode;
                this.tasksById.put(id, task);
                useNew = true;
            } else {
                useNew = false;
            }
        }
        // Runs for both branches, so taskIdMap always links the task id to the latest request id.
        this.notifyTaskAdded(requestId, task);
        if (useNew) {
            task.setUploadKey(uploadKey);
        } else {
            existing.setPaused(task.isPaused());
            existing.setStopped(task.isStopped());
        }
        this.changeState(useNew ? task : existing, 1, 0, null);
    }

    /**
     * A task already removed by state 4 is still reported, through the task reference that
     * changeState stored in its status.
     */
    @Override
    public void onTaskUpdated(long taskId, boolean changed, UploadStatus status, boolean downloadFinished) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(taskId);
        }
        if (task == null) {
            // 任务已不在任务池中时，使用状态中保存的任务
            task = status == null ? null : status.task;
            if (task == null) {
                return;
            }
        }
        this.notifyListeners(task, downloadFinished);
    }

    /**
     * A still-pooled task goes through state 5 with code 1810002, which removes it everywhere and
     * stores state 0. The task the scheduler deleted is then reported with state 0 and that same
     * code, with downloadFinished true.
     */
    @Override
    public void onTaskRemoved(long taskId, boolean removed, UploadTask removedTask) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(taskId);
        }
        if (task != null) {
            this.changeState(task, 5, 1810002, null);
        }
        if (removedTask != null) {
            removedTask.getStatusInfo().state = 0;
            removedTask.getStatusInfo().errorCode = 1810002;
            this.notifyListeners(removedTask, true);
        }
    }

    /**
     * Ignored unless the tasks belong to the current user and the list is not empty.
     */
    @Override
    public void onTasksLoaded(String uid, List<UploadTask> tasks) {
        if (TextUtils.equals(uid, WeiyunTransmissionGlobal.getInstance().getHostInterface().getCurrentUid())
                && tasks != null && !tasks.isEmpty()) {
            synchronized (this.tasksById) {
                for (UploadTask task : tasks) {
                    long id = task.getId();
                    int state = task.getStatusInfo().state;
                    // The state is reset to 0 before restoring, so changeState records the
                    // transition as coming from 0 and the counters count each loaded task once.
                    task.getStatusInfo().state = 0;
                    this.tasksById.put(id, task);
                    // 按保存时的状态恢复任务
                    switch (state) {
                        // Saved states 0, 1 and 2 all resume as waiting.
                        case 0:
                        case 1:
                        case 2:
                            this.changeState(task, 1, 0, null);
                            break;
                        case 3:
                            this.changeState(task, 3, 0, null);
                            break;
                        case 5:
                            this.changeState(task, 5, task.getStatusInfo().errorCode, task.getStatusInfo().title);
                            break;
                        // Tasks saved in state 4 or an unknown state stay pooled in state 0 with
                        // no transition.
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    /**
     * The single place where a task's state changes. Each target state decides whether the change
     * applies; when it does, the stored state, error code and message are written, the task is
     * saved, and the counters are moved. A null task is ignored.
     */
    void changeState(UploadTask task, int to, int errorCode, String errorMessage) {
        if (task == null) {
            return;
        }
        boolean update;
        switch (to) {
            case 0:
            case 1: {
                // State 0 is a forced restart: the task leaves the queues and is treated as
                // waiting regardless of its current status. A retryable error passed in onResp
                // becomes state 1 while keeping that error code.
                boolean restart = to == 0;
                if (restart) {
                    // 重新开始：移出请求队列，并按等待状态重新处理
                    cancelRequest(task.getId());
                    to = 1;
                }
                update = restart || task.getStatusInfo().isRetryable();
                if (update) {
                    synchronized (this.pausedIds) {
                        this.pausedIds.remove(task.getId());
                    }
                    synchronized (this.failedIds) {
                        this.failedIds.remove(task.getId());
                    }
                    task.setAborted(false);
                    // Clears the abort flag before submitting, so the queue and progress checks
                    // accept the task again.
                    this.pauseHandler.submit(task);
                }
                break;
            }
            // State 2 applies only to a task currently marked failed; onUpdateProgeress uses it
            // when progress arrives for such a task.
            case 2: {
                update = task.getStatusInfo().isFailed();
                break;
            }
            // State 3 applies only to a waiting task. It is aborted so that late callbacks are
            // ignored, and its stopped flag is cleared.
            case 3: {
                update = task.getStatusInfo().isWaiting();
                if (!update) break;
                synchronized (this.pausedIds) {
                    this.pausedIds.remove(task.getId());
                }
                task.setAborted(true);
                task.setStopped(false);
                if (statReporter == null) {
                    statReporter = ReporterFactory.createTaskReporter();
                }
                statReporter.cancel(task.getRequest());
                this.cancelRequest(task.getId());
                break;
            }
            // State 4 is completion: the task is dropped from every map and set.
            case 4: {
                // 当对应taskId的任务已经完成
                synchronized (this.tasksById) {
                    this.tasksById.remove(task.getId());
                }
                synchronized (this.taskIdMap) {
                    this.taskIdMap.removeByKey(task.getId());
                }
                synchronized (this.pausedIds) {
                    this.pausedIds.remove(task.getId());
                }
                synchronized (this.failedIds) {
                    this.failedIds.remove(task.getId());
                }
                // Sets the progress equal to the file size and keeps a reference to the task in
                // its status for onTaskUpdated.
                task.getStatusInfo().url = task.getFilePath();
                task.getStatusInfo().updateTime = task.getStatusInfo().fileSize;
                task.getStatusInfo().task = task;
                // Frees the task's running slot so the next waiting request can start.
                this.cancelRequest(task.getId());
                update = true;
                break;
            }
            // Error code 1810002 means removal and ends in state 0; codes 1810003 and 1810004 park
            // the task as waiting (state 1) in pausedIds; any other code leaves it failed in state
            // 5 and adds it to failedIds. For example, a state-2 task given 1810004 ends in state
            // 1 and the counters move from 2 to 1.
            case 5: {
                if (errorCode == 1810002) {
                    synchronized (this.tasksById) {
                        this.tasksById.remove(task.getId());
                    }
                    synchronized (this.taskIdMap) {
                        this.taskIdMap.removeByKey(task.getId());
                    }
                    synchronized (this.pausedIds) {
                        this.pausedIds.remove(task.getId());
                    }
                    synchronized (this.failedIds) {
                        this.failedIds.remove(task.getId());
                    }
                    task.setAborted(true);
                    if (this.statReporter == null) {
                        this.statReporter = ReporterFactory.createTaskReporter();
                    }
                    this.statReporter.cancel(task.getRequest());
                    to = 0;
                } else if (errorCode != 1810003 && errorCode != 1810004) {
                    synchronized (this.failedIds) {
                        this.failedIds.add(task.getId());
                    }
                } else {
                    synchronized (this.pausedIds) {
                        this.pausedIds.add(task.getId());
                        to = 1;
                    }
                }
                // Runs for every error code, so a failed or parked task never keeps its queue
                // slot.
                this.cancelRequest(task.getId());
                update = true;
                break;
            }
            // Unknown target states are written without any checks or side effects.
            default: {
                update = true;
            }
        }
        if (!update) {
            return;
        }
        int from = task.getStatusInfo().state;
        task.getStatusInfo().state = to;
        task.getStatusInfo().errorCode = errorCode;
        // The supplied message is passed to ErrorCodes along with the code to form the stored
        // title.
        task.getStatusInfo().title = ErrorCodes.getMessage(errorCode, errorMessage);
        // Saved on every applied change, so a reload restores the latest state through
        // onTasksLoaded.
        this.taskScheduler.saveTask(task, true);
        this.updateStats(task, from, to);
    }
    
    /**
     * The flags are checked in order: completed, then networkError, then fileError, then current
     * connectivity. When none apply and the network is usable, the task is downloaded again
     * through ordinaryDownloader.
     */
    @Override
    public void onTaskError(long taskId, boolean completed, boolean networkError, boolean fileError, String url) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(taskId);
        }
        if (task == null || task.isAborted()) {
            return;
        }
        task.setUploadKey(url);
        // The url is stored first, so it is kept whatever the outcome.
        if (completed) {
            this.changeState(task, 4, 0, null);
        } else if (networkError) {
            this.changeState(task, 5, 1810008, null);
        } else if (fileError) {
            this.changeState(task, 5, 1810031, null);
        } else if (!this.isNetworkUsable(task.isStopped())) {
            this.changeState(task, 5, 1810004, null);
        } else {
            this.ordinaryDownloader.download(task, DownloadType.FILE_ORDINARY.ordinal());
        }
    }
    
    /**
     * Links the task id to the request id before notifying, so a listener can cancel by that tag
     * straight away.
     */
    void notifyTaskAdded(int taskId, UploadTask task) {
        if (task == null) {
            return;
        }
        synchronized (this.taskIdMap) {
            this.taskIdMap.put(task.getId(), Integer.toString(taskId));
        }
        // Iterates the live list, unlike notifyListeners, which iterates a copy.
        for (TaskObserver l : this.listeners) {
            if (l == null) continue;
            l.onTaskAdded(Integer.toString(taskId));
        }
        if (task.getListener() != null) {
            task.getListener().onTaskAdded(Integer.toString(taskId));
        }
    }
    
    void notifyListeners(UploadTask task, boolean downloadFinished) {
        if (task == null) {
            return;
        }
        // A copy is iterated so a listener that adds or removes observers during the callback does
        // not break the loop.
        ArrayList<TaskObserver> listeners = new ArrayList<>(this.listeners);
        for (TaskObserver l : listeners) {
            if (l == null) continue;
            l.onTaskChanged(task.getJobOwnerUid(), task.getId(), task.getStatusSnapshot(), downloadFinished);
        }
        if (task.getListener() != null) {
            task.getListener().onTaskChanged(task.getJobOwnerUid(), task.getId(), task.getStatusSnapshot(), downloadFinished);
        }
    }
    
    /**
     * Status 3 is ignored and status 0 means success. Responses whose user data is not an
     * UploadTask, or whose task is aborted, are dropped.
     */
    @Override
    public void onResp(NetResponse result) {
        if (result.status == 3) {
            return;
        }
        boolean success = result.status == 0;
        int resultCode = result.errorCode;
        Object attr = ((HttpRequest)result.request).getUserData();
        
        if (attr == null || !(attr instanceof UploadTask)) {
            return;
        }
        
        UploadTask task = (UploadTask)attr;
        if (task == null || task.isAborted()) {
            return;
        }
        
        if (success) {
            File temp = new File(task.getFilePath());
            if (temp.exists()) {
                // 将下载到的文件回存至媒体库中
                if (!saveToMediaStore(WeiyunTransmissionGlobal.getInstance().getContext(), temp)) {
                    // When the copy into MediaStore fails or does not apply, the file is handed to
                    // a media scan instead; the task completes either way.
                    IOUtils.scan2MediaStore(WeiyunTransmissionGlobal.getInstance().getContext(), temp);
                }
                changeState(task, 4, 0, null);
            } else {
                // A successful response with no file on disk fails with the same code that
                // onTaskError uses for file errors.
                changeState(task, 5, 1810031, null);
            }
        } else if (!task.isAborted()) {
            // Retryable codes restart the task as waiting with that code; any other code fails it.
            if (ErrorCodes.shouldRetry(resultCode)) {
                changeState(task, 0, resultCode, null);
            } else {
                changeState(task, 5, resultCode, null);
            }
        }
    }
    
    /**
     * Copies the file into a new MediaStore row and leaves the original in place. Only files under
     * PathUtils2's root path and of types 0, 2 or 1, which go to images, video and audio
     * respectively, are copied; any other file returns false.
     */
    private static boolean saveToMediaStore(Context context, File file) {
        boolean retval = false;
        if (!file.getAbsolutePath().startsWith(PathUtils2.getRootPath())) {
            return false;
        }
        String fileName = file.getName();
        try {
            int type = FileTypeUtils.getFileType(fileName);
            if (type == 0 || type == 2 || type == 1) {
                Uri uri;
                String mimeType = MimeTypeUtils.getMimeType(context, fileName);
                ContentValues values = new ContentValues();
                values.put("title", fileName);
                values.put("_display_name", fileName);
                // lastModified is in milliseconds, so it is divided by 1000; datetaken below is
                // stored in milliseconds.
                values.put("date_modified", file.lastModified() / 1000);
                values.put("mime_type", mimeType);
                values.put("_size", file.length());
                if (type == 0) {
                    values.put("datetaken", System.currentTimeMillis());
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (type == 2) {
                    values.put("datetaken", System.currentTimeMillis());
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                ContentResolver resolver = context.getContentResolver();
                Uri newUri = resolver.insert(uri, values);
                // A failed insert leaves nothing behind, so it simply returns.
                if (newUri == null) {
                    return false;
                }
                // When no descriptor can be opened, the empty row is deleted before returning.
                ParcelFileDescriptor dest = resolver.openFileDescriptor(newUri, "w");
                if (dest == null) {
                    resolver.delete(newUri, null, null);
                    return false;
                }
                BufferedInputStream input = null;
                BufferedOutputStream output = null;
                try {
                    input = new BufferedInputStream(new FileInputStream(file));
                    output = new BufferedOutputStream(
                            new FileOutputStream(dest.getFileDescriptor()));
                    byte[] buf = new byte[8192];
                    int len;
                    // Copies in 8192-byte chunks until read signals the end of the stream with -1.
                    while ((len = input.read(buf)) > 0) {
                        output.write(buf, 0, len);
                    }
                    output.flush();
                    // retval is set before returning so that the finally block keeps the row; if
                    // an exception is thrown it stays false, the row is deleted, and the outer
                    // catch logs the error and returns false.
                    retval = true;
                    return true;
                } finally {
                    IOUtils.closeSilently(input);
                    IOUtils.closeSilently(output);
                    try {
                        dest.close();
                    } catch (IOException ignored) {
                    }
                    if (!retval) {
                        resolver.delete(newUri, null, null);
                    }
                }
            }
        } catch (Throwable e) {
            QLog.e("WyDownloader", 2, "save2MediaStore error", e);
        }
        return retval;
    }
    
    /**
     * Only pooled, non-aborted tasks are updated; a task marked failed is moved back to state 2
     * once progress arrives.
     */
    @Override
    public void onUpdateProgeress(NetRequest request, long downloadedBytes, long totalBytes) {
        Object attr = request.getUserData();
        if (attr != null && attr instanceof UploadTask) {
            UploadTask task = (UploadTask)attr;
            if (task == null || task.isAborted()) {
                return;
            }
            if (task.getStatusInfo().isFailed()) {
                this.changeState(task, 2, 0, null);
            }
            // 发送该下载任务的状态改变
            task.getStatusInfo().fileSize = totalBytes;
            // Progress is capped at the total; for example, 1500 downloaded of 1000 is stored as
            // 1000.
            task.getStatusInfo().updateTime = downloadedBytes < totalBytes ? downloadedBytes : totalBytes;
            this.notifyListeners(task, false);
        }
    }
    
    /**
     * The first argument is the file path in its one caller, so "/a/b.jpg" with file id "f1" gives
     * "/a/b.jpg.f1.tmp".
     */
    private String buildTempName(String uploadId, String fileName) {
        return uploadId + "." + fileName + ".tmp";
    }

    /**
     * Turns a resolved url into a queued request. A missing url fails the task with 1829002, and
     * no usable network parks it as waiting with 1810004.
     */
    @Override
    public void onUrlResolved(long taskId, UrlInfo urlInfo) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(taskId);
        }
        if (task == null || task.isAborted()) {
            return;
        }
        if (urlInfo == null || TextUtils.isEmpty(urlInfo.url)) {
            this.changeState(task, 5, 1829002, null);
            return;
        }
        if (!this.isNetworkUsable(task.isStopped())) {
            this.changeState(task, 5, 1810004, null);
            return;
        }
        HttpRequest request = UploadTask.createRequest(task, urlInfo.url, task.getFilePath(), urlInfo.extraParam, defaultCallback, this, this.buildTempName(task.getFilePath(), task.getFile().fileId));
        task.setRequest(request);
        task.setDownloadKey(urlInfo.downloadKey);
        task.getStatusInfo().message = urlInfo.downloadKey;

        // Queued under the task id, so cancelRequest and pruneRunningQueue can match the entry to
        // this task.
        this.enqueueRequest(taskId, request);
    }
    
    /**
     * The argument is each task's stopped flag. When it is true, or transfers are not limited to
     * wifi, any connection counts; otherwise only wifi does.
     */
    boolean isNetworkUsable(boolean isAbort) {
        boolean hasNetwork;
        Context context = WeiyunTransmissionGlobal.getInstance().getContext();
        boolean tranOnlyWifi = WeiyunTransmissionStatus.getInstance().isTranOnlyWifi();
        if (!isAbort && tranOnlyWifi) {
            hasNetwork = NetworkUtils.isWifiAvailable(context);
        } else {
            hasNetwork = NetworkUtils.isNetworkAvailable(context);
        }
        return hasNetwork;
    }
    
    @Override
    public void onTaskFailed(long taskId, int errorCode, String uploadPath) {
        UploadTask task;
        synchronized (this.tasksById) {
            task = this.tasksById.get(taskId);
        }
        if (task == null || task.isAborted()) {
            return;
        }
        // Losing the connection parks the task as waiting instead of failing it, so
        // refreshTasks(true) can resume it later.
        if (!NetStateUtils.isConnected(this.context)) {
            this.changeState(task, 5, 1810004, null);
        } else {
            // uploadPath is passed as the error message, which ErrorCodes uses for the stored
            // title.
            this.changeState(task, 5, errorCode, uploadPath);
        }
    }
}
