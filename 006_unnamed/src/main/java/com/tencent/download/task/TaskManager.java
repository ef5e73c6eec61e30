/*
 * Runs download requests on a pool of TaskThread workers that share a pending queue and a running
 * list. addTask queues a request under taskLock and then wakes workers through workerLock. Workers
 * move requests from pending to running, execute each under a partial wake lock and drop it when
 * done. startWorkers must be called after construction for the initial threads to run, while
 * threads added by resizeWorkers start at once. cancelTask and notifyTask find requests by id in
 * the two lists under taskLock.
 */
package com.tencent.download.task;

import android.os.PowerManager;

import com.tencent.download.DownloadSDK;
import com.tencent.download.log.DownloadLogger;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskManager
{

  static final String TAG = TaskManager.class.getSimpleName();
  /**
   * FIFO queue guarded by taskLock; workers take index 0, so requests start in the order they were
   * added.
   */
  final ArrayList pendingTasks = new ArrayList();
  private PowerManager powerManager;
  private int priority;
  /**
   * Requests a worker has taken and not yet finished, also guarded by taskLock.
   */
  final ArrayList runningTasks = new ArrayList();
  final Object taskLock = new Object();
  private ArrayList workers;
  /**
   * Monitor that idle workers wait on; addTask and resizeWorkers call notifyAll on it.
   */
  final Object workerLock = new Object();

  public TaskManager(int threadCount, int priority)
  {
    powerManager = null;
    // A non-positive count falls back to two workers, e.g. TaskManager(0, p) creates 2 threads.
    if (threadCount <= 0)
      threadCount = 2;
    this.priority = priority;
    workers = new ArrayList();
    for (int i = 0; i < threadCount; i++)
      workers.add(new TaskThread(this));

  }

  public void startWorkers()
  {
    for (int i = 0; i < workers.size(); i++)
      ((TaskThread)workers.get(i)).start();

  }

  /**
   * The queue lock is released before notifying, so woken workers can take taskLock to pop the
   * request. The returned id is the key that cancelTask and notifyTask match on.
   */
  public int addTask(DownloadRequest downloadrequest)
  {
    DownloadLogger.log(TAG, "\u6DFB\u52A0\u4efb\u52a1\uFF1A" + downloadrequest);
    synchronized (taskLock)
    {
      pendingTasks.add(downloadrequest);
    }
    synchronized (workerLock)
    {
      workerLock.notifyAll();
    }
    return downloadrequest.getId();
  }

  private PowerManager getPowerManager()
  {
    // Fetched once by the service name "power" and reused for every task.
    if (powerManager == null)
      powerManager = (PowerManager)DownloadSDK.getContext().getSystemService("power");
    return powerManager;
  }

  void executeTask(DownloadRequest downloadrequest)
  {
    // Level 1 is a partial wake lock, which keeps the CPU running during the download. The lock is
    // released even if execute() throws.
    android.os.PowerManager.WakeLock wakelock = getPowerManager().newWakeLock(1, "httpNet");
    wakelock.acquire();
    try
    {
      downloadrequest.execute();
    }
    finally
    {
      wakelock.release();
    }
  }

  /**
   * When shrinking, keeps at most count busy workers and fills the remaining slots with idle ones,
   * and returns the names of the busy workers it stopped. Returns null when the size is unchanged
   * or grows. Example: 5 workers with 3 busy and count 2 stops the third busy one (busyCount 3 >
   * 2); idleSlots is then 2 - 2 = 0, so both idle ones stop as well, leaving 2. A stopped busy
   * worker only has running cleared, so it ends after its current request.
   */
  public ArrayList resizeWorkers(int count)
  {
    ArrayList removedTaskNames = null;
    if (workers.size() == count)
      return removedTaskNames;
    if (workers.size() > count)
    {
      removedTaskNames = new ArrayList();
      // busy workers beyond the new size are stopped first
      int busyCount = 0;
      for (int l = 0; l < workers.size(); l++)
      {
        TaskThread taskthread = (TaskThread)workers.get(l);
        if (taskthread.busy && ++busyCount > count)
        {
          removedTaskNames.add(taskthread.taskName);
          taskthread.running = false;
          workers.remove(taskthread);
          // Removing shifts the next worker into index l, so the index steps back to avoid
          // skipping it.
          l--;
        }
      }

      // Slots left for idle workers, e.g. count 4 with 1 busy worker keeps 3 idle ones.
      int idleSlots = count - (busyCount > count ? count : busyCount);
      for (int j = 0; j < workers.size(); j++)
      {
        TaskThread taskthread1 = (TaskThread)workers.get(j);
        if (!taskthread1.busy)
          if (idleSlots > 0)
          {
            idleSlots--;
          } else
          {
            taskthread1.running = false;
            workers.remove(taskthread1);
            j--;
          }
      }

      synchronized (workerLock)
      {
        // Wakes idle workers whose running flag was just cleared so they leave their wait and
        // exit.
        workerLock.notifyAll();
      }
    } else
    if (workers.size() < count)
    {
      int added = count - workers.size();
      for (int j = 0; j < added; j++)
      {
        TaskThread taskthread2 = new TaskThread(this);
        taskthread2.start();
        workers.add(taskthread2);
      }

      try
      {
        // Pauses 100 ms after starting the new threads, then wakes all waiting workers so any
        // queued requests get picked up.
        Thread.sleep(100L);
      }
      catch (InterruptedException interruptedexception)
      {
        interruptedexception.printStackTrace();
      }
      synchronized (workerLock)
      {
        workerLock.notifyAll();
      }
    }
    return removedTaskNames;
  }

  final boolean hasPendingTasks()
  {
    synchronized (taskLock)
    {
      return pendingTasks.size() > 0;
    }
  }

  /**
   * Only requests in runningTasks are searched, and only the first one with a matching id has its
   * own monitor notified.
   */
  public void notifyTask(int i)
  {
    if (runningTasks != null)
    synchronized (taskLock)
    {
      Iterator iterator = runningTasks.iterator();
      while (iterator.hasNext())
      {
        DownloadRequest downloadrequest = (DownloadRequest)iterator.next();
        if (downloadrequest.getId() == i)
        {
          synchronized (downloadrequest)
          {
            downloadrequest.notify();
          }
          return;
        }
      }
    }
  }

  /**
   * Returns -1 for a negative or unknown id and 0 when the request was still pending and is
   * removed. A running request stays in runningTasks for its worker to remove, and its flags give
   * 1 for not started, 2 for started but not finished, and 3 for finished.
   */
  public int cancelTask(int i, boolean deleteRecord, boolean deleteFile)
  {
    if (i < 0)
      return -1;
    synchronized (taskLock)
    {
      if (pendingTasks.size() > 0)
      {
        for (int j = 0; j < pendingTasks.size(); j++)
        {
          DownloadRequest downloadrequest1 = (DownloadRequest)pendingTasks.get(j);
          if (i == downloadrequest1.getId())
          {
            downloadrequest1.deleteRecord = deleteRecord;
            downloadrequest1.deleteFile = deleteFile;
            downloadrequest1.cancel();
            pendingTasks.remove(j);
            return 0;
          }
        }
      }
      if (runningTasks.size() > 0)
      {
        for (int k = 0; k < runningTasks.size(); k++)
        {
          DownloadRequest downloadrequest = (DownloadRequest)runningTasks.get(k);
          if (i == downloadrequest.getId())
          {
            downloadrequest.deleteRecord = deleteRecord;
            downloadrequest.deleteFile = deleteFile;
            downloadrequest.cancel();
            if (!downloadrequest.started)
              return 1;
            else
            if (!downloadrequest.finished)
              return 2;
            else
              return 3;
          }
        }
      }
      return -1;
    }
  }

}
