/*
 * Keeps an in-memory registry of download tasks. The main map is keyed by URL, a second map is
 * keyed by target, and each task is also filed in either a pending or a running map according to
 * its status. Each mutating method looks the task up by URL in tasksByUrl and changes its fields.
 * When something actually changed, it posts a runnable to TaskExecutor so that listener work runs
 * off the caller's path. Status changes also go through updateTaskIndex, which moves the task
 * between the two status maps and then derives a notice for onStatusChanged. Every method that
 * posts an event is synchronized on the helper.
 */
package com.tencent.download.core;

import com.tencent.download.util.DownloadLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadListHelper
{
  private static Comparator primaryComparator = new DefaultTaskComparator();

  /**
   * Sort order for the list returned by getRunningTasks.
   */
  private static Comparator secondaryComparator = new RunningTaskComparator();
  private final String className = DownloadListHelper.class.getName();

  /**
   * Master map from URL to task; every update method starts its lookup here and silently ignores
   * URLs it does not hold.
   */
  private Map tasksByUrl = new ConcurrentHashMap();

  /**
   * After each index update a URL sits in at most one of pendingTasks and runningTasks, because
   * updateTaskIndex always removes it from the map it is not put into.
   */
  private Map pendingTasks = new ConcurrentHashMap();

  private Map runningTasks = new ConcurrentHashMap();

  /**
   * Secondary index from task.target to task, filled by addTask and putByTarget and pruned by
   * removeTask.
   */
  private Map tasksByTarget = new ConcurrentHashMap();

  private int totalCount = 0; private int runningCount = 0; private int completedCount = 0; private int failedCount = 0; private int retryCount = 0;

  public Vector observers = new Vector();

  /**
   * Only its size is read here: a status-5 notice carries text only while this list is non-empty.
   */
  public Vector finishedList = new Vector();

  protected DownloadListHelper()
  {
  }

  /**
   * Empties the four maps but leaves observers and finishedList as they are, and posts no events.
   */
  public synchronized void clearAll()
  {
    this.tasksByUrl.clear();
    this.pendingTasks.clear();
    this.runningTasks.clear();
    this.tasksByTarget.clear();
  }

  /**
   * Ignores null tasks and tasks with a null or empty URL. A later task with the same URL replaces
   * the earlier one in tasksByUrl and in the status maps, and the index update files it as pending
   * or running from its current status.
   */
  public synchronized void addTask(DownloadInfo task)
  {
    if ((task == null) || (task.url == null) || (task.url.length() == 0)) {
      return;
    }
    this.tasksByUrl.put(task.url, task);
    if (task.target != null) {
      this.tasksByTarget.put(task.target, task);
    }
    updateTaskIndex(task.url, task);
  }

  /**
   * Clears the URL from both status maps even when tasksByUrl had no entry, and posts
   * TaskRemovedRunnable in either case. The return value only reports whether tasksByUrl held a
   * task.
   */
  public synchronized boolean removeTask(String url)
  {
    boolean removed = false;
    DownloadInfo task = (DownloadInfo)this.tasksByUrl.remove(url);

    this.pendingTasks.remove(url);
    this.runningTasks.remove(url);

    if (task != null) {
      removed = true;
      if (task.target != null) {
        this.tasksByTarget.remove(task.target);
      }
    }

    TaskExecutor.execute(new TaskRemovedRunnable(this, url));
    return removed;
  }

  public synchronized DownloadInfo getTask(String url)
  {
    if ((url == null) || (url.length() == 0))
    {
      return null;
    }
    return (DownloadInfo)this.tasksByUrl.get(url);
  }

  public DownloadInfo getTaskByTarget(String target)
  {
    if ((target == null) || (target.length() == 0)) {
      return null;
    }
    return (DownloadInfo)this.tasksByTarget.get(target);
  }

  /**
   * totalSize is taken only while the stored total is still 0, and only that first assignment
   * posts TotalSizeChangedRunnable; progress is overwritten on every call. For example, calls with
   * (100, 5000) then (200, 6000) leave totalSize 5000 and progress 200.
   */
  public synchronized void updateSizeInfo(String url, int downloadedSize, int totalSize)
  {
    DownloadInfo task = (DownloadInfo)this.tasksByUrl.get(url);
    if (task != null) {
      if (task.totalSize == 0) {
        DownloadLogger.debug("文件总大小赋值DownloadlistHelper：" + totalSize + " url:" + url);
        task.totalSize = totalSize;
        TaskExecutor.execute(new TotalSizeChangedRunnable(this, task));
      }

      task.progress = downloadedSize;
    }
  }

  /**
   * Does nothing when the status is unchanged, so repeated reports post no duplicate events. The
   * first switch to status 3 stamps downloadStartTime once, and the event is posted before the
   * task is moved between the status maps.
   */
  public synchronized void updateStatus(String url, int status) {
    DownloadInfo task = (DownloadInfo)this.tasksByUrl.get(url);

    if ((task != null) && (task.status != status))
    {
      task.setStatus(status);
      if ((status == 3) && (task.downloadStartTime == 0L)) {
        task.downloadStartTime = System.currentTimeMillis();
      }
      TaskExecutor.execute(new StatusChangedRunnable(this, task));

      updateTaskIndex(url, task);
    }
  }

  /**
   * Acts when either the save path or the status differs. savePath must be non-null because equals
   * is called on it. Returns the looked-up task whether or not it changed, or null for an unknown
   * URL.
   */
  public synchronized DownloadInfo updatePathAndStatus(String url, String savePath, int status) {
    DownloadInfo task = (DownloadInfo)this.tasksByUrl.get(url);

    if ((task != null) && ((!savePath.equals(task.savePath)) || (status != task.status)))
    {
      task.savePath = savePath;
      task.setStatus(status);
      if ((status == 3) && (task.downloadStartTime == 0L)) {
        task.downloadStartTime = System.currentTimeMillis();
      }
      TaskExecutor.execute(new PathStatusChangedRunnable(this, task));

      updateTaskIndex(url, task);
    }
    return task;
  }

  // Statuses 3, 5, 6, 7, 11 and 999 are kept in pendingTasks, all others in runningTasks.
  private void updateTaskIndex(String url, DownloadInfo task)
  {
    if ((task.status != 5) && (task.status != 7) && (task.status != 3) && (task.status != 6) && (task.status != 999) && (task.status != 11)) {
      this.pendingTasks.remove(url);
      // The map value is set whenever the entry is missing or holds a different task object.
      if (this.runningTasks.get(url) != task) {
        this.runningTasks.put(url, task);
      }
    }
    else {
      if (this.pendingTasks.get(url) != task) {
        this.pendingTasks.put(url, task);
      }
      this.runningTasks.remove(url);
    }

    notifyStatusChanged(task);
  }

  /**
   * Status 1 and 6 give command 0, status 5 gives command 1, and any other status, or a null or
   * hidden task, gives -1 with null text. For status 5, text is set only when finishedList has
   * entries, so an empty list sends command 1 with null text.
   */
  private void notifyStatusChanged(DownloadInfo task) {
    int cmd = -1;
    String info = null;
    if ((task == null) || (!isVisible(task))) {
      onStatusChanged(cmd, info);
      return;
    }
    switch (task.status)
    {
    case 1:
      cmd = 0;
      info = task.name + "下载中";
      break;
    case 6:
      cmd = 0;
      info = task.name + "安装中";
      break;
    case 5:
      cmd = 1;
      if (this.finishedList.size() <= 0) {
        break;
      }
      info = task.name + "安装成功";
      break;
    default:
      cmd = -1;
    }

    onStatusChanged(cmd, info);
  }

  private void onStatusChanged(int cmd, String info) {
  }

  /**
   * Returns a new list each call, so callers can change it freely; unlike getRunningTasks it keeps
   * hidden tasks and is unsorted.
   */
  public synchronized List getAllTasks() {
    List list = new ArrayList();
    Iterator iterator = this.tasksByUrl.values().iterator();
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }

  /**
   * Only visible tasks from runningTasks are returned, sorted by secondaryComparator.
   */
  public List getRunningTasks() {
    List list = new ArrayList();
    Iterator iterator = this.runningTasks.values().iterator();

    while (iterator.hasNext()) {
      DownloadInfo task = (DownloadInfo)iterator.next();
      if (isVisible(task)) {
        list.add(task);
      }
    }
    Collections.sort(list, secondaryComparator);
    return list;
  }

  /**
   * Keeps the first non-zero start time and ignores later calls; setEndTime applies the same rule
   * to endTime.
   */
  public void setStartTime(String url, long startTime) {
    DownloadInfo info = (DownloadInfo)this.tasksByUrl.get(url);
    if ((info != null) && (info.startTime == 0L))
      info.startTime = startTime;
  }

  public void setEndTime(String url, long endTime)
  {
    DownloadInfo info = (DownloadInfo)this.tasksByUrl.get(url);
    if ((info != null) && (info.endTime == 0L))
      info.endTime = endTime;
  }

  /**
   * Adds to the running total on each call; the long sum is narrowed to int by the cast, and
   * addReceivedBytes does the same for receivedBytes.
   */
  public void addDownloadedBytes(String url, long downloadedBytes)
  {
    DownloadInfo info = (DownloadInfo)this.tasksByUrl.get(url);
    if (info != null)
      info.downloadedBytes = (int)(info.downloadedBytes + downloadedBytes);
  }

  public void addReceivedBytes(String url, long receivedBytes)
  {
    DownloadInfo info = (DownloadInfo)this.tasksByUrl.get(url);
    if (info != null)
      info.receivedBytes = (int)(info.receivedBytes + receivedBytes);
  }

  /**
   * Only ever raises maxRetryCount, so it holds the highest count reported.
   */
  public void setMaxRetryCount(String url, int count)
  {
    DownloadInfo info = (DownloadInfo)this.tasksByUrl.get(url);
    if ((info != null) && (info.maxRetryCount < count))
      info.maxRetryCount = count;
  }

  // File type 1 (plugins) is hidden.
  public boolean isVisible(DownloadInfo task)
  {
    return task.fileType != 1;
  }

  public synchronized void notifyTaskChanged(DownloadInfo task)
  {
    if (task != null)
      TaskExecutor.execute(new TaskChangedRunnable(this, task));
  }

  /**
   * Posts ErrorCodeChangedRunnable only when the code differs from the stored one.
   */
  public synchronized void setErrorCode(String url, int errorCode)
  {
    DownloadInfo info = (DownloadInfo)this.tasksByUrl.get(url);
    if ((info != null) && (errorCode != info.errorCode)) {
      info.errorCode = errorCode;
      TaskExecutor.execute(new ErrorCodeChangedRunnable(this, info));
    }
  }

  /**
   * Writes only the target index, so the task is reachable by URL only if addTask was also called.
   */
  public void putByTarget(String taskTarget, DownloadInfo task)
  {
    this.tasksByTarget.put(taskTarget, task);
  }
}
