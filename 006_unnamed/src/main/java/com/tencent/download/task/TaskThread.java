/*
 * Worker loop for TaskManager: it waits on the owner's workerLock until work is pending, then
 * drains the pending queue one request at a time. Each request is moved into runningTasks, run
 * through executeTask and removed again. busy and taskName show resizeWorkers what the thread is
 * doing, and clearing running makes the thread exit at its next check. Runtime exceptions from a
 * request are printed and the loop goes on.
 */
package com.tencent.download.task;

import com.tencent.download.log.DownloadLogger;

class TaskThread extends Thread
{

  /**
   * True only while executeTask runs; resizeWorkers uses it to pick which threads to keep.
   */
  boolean busy;
  final TaskManager owner;
  /**
   * Cleared by resizeWorkers and checked after each wake-up and before each request.
   */
  boolean running;
  /**
   * Name of the current request, reported by resizeWorkers if this thread is stopped; empty when
   * idle.
   */
  String taskName;

  public TaskThread(TaskManager taskmanager)
  {
    super();
    running = true;
    busy = false;
    taskName = "";
    owner = taskmanager;
    setName("TaskThread");
  }

  @Override
  public void run()
  {
    DownloadLogger.log("\u4E0B\u8F7D\u7EBF\u7A0B\u8FDB\u5165 run()" + Thread.currentThread().getId());
    DownloadLogger.log(TaskManager.TAG, "\u4E0B\u8F7D\u7EBF\u7A0B\u8FDB\u5165 run()" + Thread.currentThread().getId());
    while (running) 
    {
      synchronized (owner.workerLock)
      {
        try
        {
          // Workers sleep until an add or resize notifies them, unless a task is already pending.
          // A notify sent while a worker is busy is missed, but the drain loop below still picks up the queued tasks.
          if (!owner.hasPendingTasks())
            owner.workerLock.wait();
        }
        catch (InterruptedException interruptedexception)
        {
          interruptedexception.printStackTrace();
        }
      }
      DownloadLogger.log("\u4E0B\u8F7D\u7EBF\u7A0B\u6362\u8D77 :" + Thread.currentThread().getId());
      DownloadLogger.log(TaskManager.TAG, "\u4E0B\u8F7D\u7EBF\u7A0B\u6362\u8D77 :" + Thread.currentThread().getId());
      // A worker stopped by resizeWorkers and woken by its notifyAll exits here.
      if (!running)
        break;
      while (owner.hasPendingTasks()) 
      {
        if (!running)
          return;
        DownloadRequest task = null;
        synchronized (owner.taskLock)
        {
          // The size is checked again under the lock because another worker may have taken the
          // last request since hasPendingTasks, which leaves task null.
          if (owner.pendingTasks.size() > 0)
          {
            task = (DownloadRequest)owner.pendingTasks.remove(0);
            owner.runningTasks.add(task);
          }
        }
        if (task != null)
        {
          busy = true;
          taskName = task.name;
          DownloadLogger.log(TaskManager.TAG, "\u5F00\u59CB\u6267\u884C execTask(task):" + Thread.currentThread().getId());
          try
          {
            owner.executeTask(task);
          }
          catch (RuntimeException runtimeexception)
          {
            runtimeexception.printStackTrace();
          }
          busy = false;
          taskName = "";
        }
        synchronized (owner.taskLock)
        {
          // The request is removed only after executeTask returns, so cancelTask can still find it
          // and read its flags while it runs.
          if (task != null)
            owner.runningTasks.remove(task);
        }
      }
    }
  }
}
