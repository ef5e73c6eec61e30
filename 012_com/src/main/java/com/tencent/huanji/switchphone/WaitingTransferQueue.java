/*
 * Sends queued file tasks one at a time through a WifiTransferEngine, on its own thread that
 * starts in the constructor and begins paused. run waits on lock until resumeQueue, cancelAll or
 * skipCurrent clears paused and calls notifyAll. For each task whose file exists, it requests the
 * operation and compares the returned id with lastResult, which notifyResult writes. If they don't
 * match yet, it waits on lock again. A task of type -1, which cancelAll enqueues, ends the loop
 * when it carries no usable file.
 */
package com.tencent.huanji.switchphone;

import android.text.TextUtils;

import com.tencent.huanji.wifihotspot.WifiTransferEngine;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class WaitingTransferQueue
  extends Thread
{
  private WaitingTransferQueue$EmptyListener emptyListener;
  private ArrayList<TransferTask> finishedTasks;
  WifiTransferEngine engine;
  /**
   * Shared monitor: run waits on it both while paused and while awaiting a result, and every
   * control method calls notifyAll on it to wake run.
   */
  Object lock = new Object();
  /**
   * Read and written only under resultLock; it holds the id of the most recent non-empty result.
   */
  String lastResult = null;
  private String saveDir;
  LinkedBlockingQueue<TransferTask> taskQueue;
  volatile boolean stopped = false;
  volatile boolean paused = true;
  volatile boolean retry = false;
  
  private Object resultLock = new Object();
  
  public WaitingTransferQueue(WifiTransferEngine transferEngine)
  {
    this.finishedTasks = new ArrayList();
    this.engine = transferEngine;
    this.taskQueue = new LinkedBlockingQueue();
    start();
  }
  
  public void enqueue(TransferTask task)
  {
    if (task.file != null) {}	
    try
    {
      // The queue has no bound, so put never waits for space.
      taskQueue.put(task);
      return;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
  
  public void notifyResult(String result)
  {
    // An empty result only wakes the waiting thread. A non-empty one also clears retry, which ends
    // the do-while in run.
    if (!TextUtils.isEmpty(result))
    {
      this.retry = false;
      synchronized (this.resultLock)
      {
        this.lastResult = result;
      }
    }
    
    synchronized (this.lock)
    {
      this.lock.notifyAll();
      return;
    }
  }
  
  public void setSaveDir(String dir)
  {
    this.saveDir = dir;
  }
  
  public void cancelAll()
  {
    this.paused = false;
    // Pending tasks are dropped first, so the sentinel enqueued next is the next task run takes.
    this.taskQueue.clear();
   
    synchronized (this.lock)
    {
      this.lock.notifyAll();
    }
    enqueue(new TransferTask(-1));
  }
  
  public void resumeQueue()
  {
    this.paused = false;
    synchronized (this.lock)
    {
      this.lock.notifyAll();
      return;
    }
  }
  
  public void setEmptyListener(WaitingTransferQueue$EmptyListener listener)
  {
    this.emptyListener = listener;
  }
  
  @Override
    public void run()
  {
    super.run();
    while (true)
    {
      try
      {
        // block until the queue is resumed
        if (paused)
        {
          synchronized (lock)
          {
            lock.wait();
          }
        }
        // The listener is told before take, so onEmpty fires just before the thread blocks waiting
        // for a new task.
        if (taskQueue.isEmpty()) {
          if (emptyListener != null) {
            emptyListener.onEmpty();
          }
        } else if (emptyListener != null) {
          emptyListener.onNotEmpty();
        }
        TransferTask task = taskQueue.take();
        // Every task taken is recorded, including the -1 sentinel.
        finishedTasks.add(task);
        if ((task.file != null) && (task.file.exists()) && (engine != null))
        {
          String path = task.file.getPath();
          String name;
          // A non-empty fileName overrides the file's own name as the name sent with the request.
          if (TextUtils.isEmpty(task.fileName)) {
            name = task.file.getName();
          } else {
            name = task.fileName;
          }
          do
          {
            String requestId = engine.requestFileOperation(path, name, (byte)6, this.saveDir, task.type);
            boolean answered;
            synchronized (resultLock)
            {
              // If notifyResult has already stored this request's id, for example "abc" arriving
              // before this check, the wait is skipped.
              answered = (lastResult != null) && (lastResult.equals(requestId));
            }
            // wait for the result of this request unless it has already arrived
            if (!answered) {
              synchronized (lock)
              {
                lock.wait();
              }
            }
          } while (retry);
          // A short pause separates tasks before the loop checks paused again.
          Thread.sleep(100L);
          continue;
        }
        if (task.type == -1) {
          return;
        }
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void skipCurrent()
  {
    // Sets retry, so run requests the current file again after it wakes. This repeats until
    // notifyResult with a non-empty result clears retry.
    this.paused = false;
    this.retry = true;
    synchronized (this.lock)
    {
      this.lock.notifyAll();
      return;
    }
  }
}
