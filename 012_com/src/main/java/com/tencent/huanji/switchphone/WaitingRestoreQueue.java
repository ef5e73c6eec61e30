/*
 * Runs queued Composer jobs one at a time on its own thread, in the order they were enqueued. The
 * caller must start the thread, since the constructor does not. Callers add jobs through enqueue,
 * and run takes them from a blocking queue. Before each take, run tells an optional listener
 * whether the queue is empty. shutdown ends the loop by enqueuing an ExitComposer marker, so jobs
 * already queued ahead of it are still processed before the thread returns.
 */
package com.tencent.huanji.switchphone;

import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.datatransfer.modules.ExitComposer;

import java.util.concurrent.LinkedBlockingQueue;

public class WaitingRestoreQueue
  extends Thread
{
  private WaitingRestoreQueue$EmptyListener emptyListener;
  String lastResult = null;
  Object lock = new Object();
  LinkedBlockingQueue<Composer> queue;
  volatile boolean stopped = false;
  
  public WaitingRestoreQueue()
  {
   queue = new LinkedBlockingQueue();
  }
  
  public void enqueue(Composer paramComposer)
  {
    try
    {
      // The queue is created without a bound, so put adds the job and returns without waiting for
      // space.
      this.queue.put(paramComposer);
      return;
    }
    catch (InterruptedException paramComposerException)
    {
      paramComposerException.printStackTrace();
    }
  }
  
  public void setEmptyListener(WaitingRestoreQueue$EmptyListener paramEmptyListener)
  {
    this.emptyListener = paramEmptyListener;
  }
  
  public void shutdown()
  {
    synchronized (this.lock)
    {
      this.lock.notifyAll();
    }
    enqueue(new ExitComposer(null));
  }
  
  @Override
    public void run() 
    {
        super.run();
        while (true)
        {
            try
            {
                if (queue.isEmpty()) 
                {
                    if (emptyListener != null)
                        emptyListener.onEmpty();
                } else
                {
                    if (emptyListener != null)
                        emptyListener.onNotEmpty();
                }
                // Blocks until a job arrives. The empty or not-empty callback above fires once per
                // pass, before this wait.
                Composer composer = (Composer)queue.take();
                if ((composer instanceof ExitComposer))
                    return;
                processComposer(composer);
                continue;
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
    }
    
    private void processComposer(Composer c)
  {
    // A job that is already finished goes straight to the pause and onEnd2. A job whose init2
    // fails gets onEnd2 at once, with no onStart2 and no pause.
    if (!c.isFinished())
    {
      boolean bool = c.init2();
      if (!bool)
      {
         c.onEnd2();
        return;
      }
      c.onStart2();
      // Calls composeOneEntity2 until the job reports that it is past its last entity or finished,
      // whichever comes first.
      for (;;)
      {
        bool = c.isAfterLast2();
        if (bool) {
          break;
        }
        bool = c.isFinished();
        if (bool) {
          break;
        }
         c.composeOneEntity2();
      }
    }
    try
    {
      sleep(200);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    c.onEnd2();
  }
}
