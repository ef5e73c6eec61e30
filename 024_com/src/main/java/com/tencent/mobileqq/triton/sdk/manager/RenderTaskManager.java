/*
 * Queues work for the render thread: any thread posts plain or delayed runnables, and execute, run
 * on the render thread, drains them. All three lists are touched only inside a lock on the class,
 * and queued runnables run while that lock is held, so posting from other threads waits until
 * execute finishes.
 */
package com.tencent.mobileqq.triton.sdk.manager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RenderTaskManager {
  private static volatile List<Runnable> pendingTasks = new LinkedList<>();

  /**
   * 负责延迟任务
   */
  private static volatile List<DelayRunnable> pendingDelayTask = new LinkedList<>();
  private static volatile List<Runnable> runningTask = new LinkedList<>();
  private static volatile long lastTime = System.currentTimeMillis();
  private static int duration = 100;

  static class DelayRunnable {
    Runnable runnable;
    long delayMillis;

    public DelayRunnable(Runnable runnable, long delayMillis) {
      this.runnable = runnable;
      this.delayMillis = delayMillis;
    }
  }

  /**
   * 由其他线程向这个list中添加需要渲染线程执行的runnable。
   */
  public static void postRunnable(Runnable runnable) {
    if (runnable == null) {
      return;
    }
    synchronized (RenderTaskManager.class) {
      pendingTasks.add(runnable);
    }
  }

  /**
   * 推送一个延迟任务
   */
  public static void postRunnableDelayed(Runnable context, long delayMills) {
    if (context == null) {
      return;
    }
    if (delayMills < 0) {
      delayMills = 0;
    }
    synchronized (RenderTaskManager.class) {
      // The delay is stored relative to lastTime: posting 150 ms at lastTime+40 stores 190, which
      // execute then counts down.
      pendingDelayTask.add(new DelayRunnable(context, delayMills + (System.currentTimeMillis() - lastTime)));
    }
  }

  /**
   * 由渲染线程去执行这个函数，执行队列中的runnable
   */
  public static void execute() {
    synchronized (RenderTaskManager.class) {
      runningTask.clear();
      long currentTime = System.currentTimeMillis();
      long duration = currentTime - lastTime;
      // Delayed tasks are aged only once at least 100 ms have passed, so they fire at about 100 ms
      // granularity. With 190 stored, ticks at +100 and +200 leave 90 and then run it.
      if (duration >= RenderTaskManager.duration) {
        lastTime = currentTime;
        Iterator iterator = pendingDelayTask.iterator();
        while(iterator.hasNext()) {
          DelayRunnable runnable = (DelayRunnable)iterator.next();
          if (runnable.delayMillis <= duration) {
            runningTask.add(runnable.runnable);
            iterator.remove();
          } else {
            runnable.delayMillis -= duration;
          }
        }
      }

      if (pendingTasks.size() > 0) {
        runningTask.addAll(pendingTasks);
        pendingTasks.clear();
      }
      for (Runnable runnable : runningTask) {
        runnable.run();
      }
    }
  }
}
