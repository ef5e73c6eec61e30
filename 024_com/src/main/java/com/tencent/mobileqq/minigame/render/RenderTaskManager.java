/*
 * Queues work for the render thread, which drains the queues by calling execute once per frame
 * from GameRender.onDrawFrame. Immediate tasks run on the next call. Delayed tasks keep a
 * remaining delay that is counted down only on calls at least 100 ms apart. All lists are touched
 * under the class lock, so posting from other threads waits while tasks run.
 */
package com.tencent.mobileqq.minigame.render;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Render线程任务分发
 */
public class RenderTaskManager {
    // 最后执行定时任务时间
    private static volatile long lastExecuteTime = System.currentTimeMillis();
    // 当前执行中的非定时任务
    private static Runnable currentTask;
    // 等待执行任务队列 非定时
    private static volatile List<Runnable> pendingTasks = new LinkedList<>();
    // 定时任务 队列
    private static volatile List<DelayedTask> delayedTasks = new LinkedList<>();
    /**
     * Delayed tasks are checked at most this often, so their timing is only as fine as 100 ms.
     */
    private static int intervalMs = 100;

    /**
     * 执行及检查任务
     */
    public static void execute() {
        synchronized (RenderTaskManager.class) {
            // 处理延迟任务
            long now = System.currentTimeMillis();
            long executeInterval = now - lastExecuteTime;
            if (executeInterval >= intervalMs) {
                lastExecuteTime = now;
                List<Runnable> readyTasks = new LinkedList<>();
                Iterator<DelayedTask> it = delayedTasks.iterator();
                DelayedTask delayedTask;
                while (it.hasNext()) {
                    delayedTask = it.next();
                    if (delayedTask.delayMs <= executeInterval) {
                        // 移除后执行
                        readyTasks.add(delayedTask.task);
                        it.remove();
                    } else {
                        delayedTask.delayMs -= executeInterval;
                    }
                }
                // Ready tasks are collected first and run after the loop, so one of them may post
                // another delayed task without changing the list being iterated.
                for (Runnable readyTask : readyTasks) {
                    readyTask.run();
                }
            }

            // 执行非定时任务
            if (pendingTasks.size() > 0) {
                // 当前正在 in run 中的 Runnable 对象
                for (int i = 0; i < pendingTasks.size(); i++) {
                    // The size is read again on each pass, so a task that posts another, which the
                    // held lock allows on this thread, has it run in this same call before the
                    // list is cleared.
                    currentTask = pendingTasks.get(i);

                    // 此处支持在 Runnable 中继续添加任务
                    currentTask.run();
                }
                pendingTasks.clear();
            }
        }

    }

    public static void postRunnable(Runnable task) {
        if (task != null) {
            //post的任务在下一个渲染循环时才作处理
            synchronized (RenderTaskManager.class) {
                pendingTasks.add(task);
            }
        }
    }

    /**
     * @param delayMs 延迟时间，单位为ms，负数按0处理
     */
    public static void postRunnableDelayed(Runnable task, long delayMs) {
        if (task != null) {
            //post的任务在延迟毫秒后才会被处理
            if (delayMs < 0) {
                delayMs = 0;
            }
            synchronized (RenderTaskManager.class) {
                // The time since the last check is added because the next check subtracts the
                // whole interval. Last check at 1000, post at 1050 with 200 ms stores 250; this
                // drops to 150 at 1100 and 50 at 1200, and the task runs at 1300.
                delayedTasks.add(new DelayedTask(task, delayMs + (System.currentTimeMillis() - lastExecuteTime)));
            }
        }
    }

    /**
     * 延迟执行的任务
     */
    static class DelayedTask {
        Runnable task;
        long delayMs;

        public DelayedTask(Runnable task, long delayMs) {
            this.task = task;
            this.delayMs = delayMs;
        }
    }
}
