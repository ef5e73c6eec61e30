/*
 * Holds a static, lock-guarded queue that any thread fills with immediate or delayed runnables,
 * and that a consumer drains by calling execute or executeWithTimeout. Delayed tasks are kept
 * sorted by due time on the uptime clock. Each drain pass moves due tasks from the head of that
 * list to the immediate list and then runs a snapshot of the immediate list outside the lock.
 * Posting signals the condition, so a consumer blocked in a timed wait wakes early.
 */
package com.tencent.mobileqq.triton.utils;

import android.os.SystemClock;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class RenderTaskManager {
    private static final ReentrantLock sLock = new ReentrantLock();
    private static final Condition sNotEmpty = sLock.newCondition();

    private static final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    private static final LinkedList<DelayRunnable> pendingDelayTask = new LinkedList<>();

    private static class DelayRunnable implements Comparable<DelayRunnable> {
        final Runnable runnable;
        final long dueTimeMillis;

        DelayRunnable(Runnable runnable, long delayMillis) {
            this.runnable = runnable;
            // Due times use the uptime clock, which does not advance during deep sleep.
            this.dueTimeMillis = SystemClock.uptimeMillis() + delayMillis;
        }

        @Override
        public int compareTo(DelayRunnable o) {
            long diff = this.dueTimeMillis - o.dueTimeMillis;
            return diff < 0 ? -1 : diff > 0 ? 1 : 0;
        }
    }

    public static void postRunnable(Runnable runnable) {
        if(runnable != null) {
            sLock.lock();
            try{
                pendingTasks.add(runnable);
                sNotEmpty.signalAll();
            }finally {
                sLock.unlock();
            }
        }
    }

    public static void postRunnableDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        if (delayMillis < 0) {
            delayMillis = 0;
        }

        DelayRunnable delayRunnable = new DelayRunnable(runnable, delayMillis);

        sLock.lock();
        try {
            // Finds the sorted insertion point: with due times [100, 200], a task due at 150 gets
            // -2, which becomes index 1. Among equal due times the position is not guaranteed to
            // follow posting order.
            int index = Collections.binarySearch(pendingDelayTask, delayRunnable);
            if (index < 0) {
                index = -(index + 1);
            }
            pendingDelayTask.add(index, delayRunnable);
            sNotEmpty.signalAll();
        } finally {
            sLock.unlock();
        }
    }

    /**
     * With a zero timeout, awaitTaskLocked never waits, one pass runs whatever is ready, and the
     * elapsed time makes nanos non-positive, so the method returns; no InterruptedException can
     * arise.
     */
    public static void execute() {
        try {
            executeWithTimeout(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError("won't happen");
        }
    }

    public static void executeWithTimeout(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        for(;;) {
            // Despite its name, this holds the start time of the pass, used to charge the pass
            // against the timeout.
            long timeLeft = System.nanoTime();
            LinkedList<Runnable> tmpTasks;

            sLock.lock();
            try{
                awaitTaskLocked(nanos);
                long currTime = SystemClock.uptimeMillis();
                Iterator<DelayRunnable> iterator = pendingDelayTask.iterator();
                while (iterator.hasNext()) {
                    DelayRunnable delayRunnable = iterator.next();
                    // The list is sorted, so the first task not yet due ends the scan.
                    if (delayRunnable.dueTimeMillis > currTime) {
                        break;
                    }

                    pendingTasks.add(delayRunnable.runnable);
                    iterator.remove();
                }

                // A snapshot is taken and cleared under the lock, so tasks run without holding it,
                // and tasks posted while they run are left for the next pass.
                tmpTasks = (LinkedList<Runnable>) pendingTasks.clone();
                pendingTasks.clear();
            }finally {
                sLock.unlock();
            }

            for(Runnable task: tmpTasks){
                task.run();
            }

            // Passes repeat until the total time, waiting plus running, uses up the timeout; for
            // example, with 16 ms, a 10 ms wait and 4 ms of tasks leave 2 ms for another pass.
            nanos -= (System.nanoTime() - timeLeft);
            if (nanos <= 0) {
                return;
            }
        }
    }

    private static void awaitTaskLocked(long timeout) throws InterruptedException{

        // Re-checked after each wake, because a signal or a timeout does not guarantee that a task
        // is ready.
        while (pendingTasks.isEmpty() && !hasDuedDelayedTaskLocked()) {
            long start = System.nanoTime();
            if (timeout <= 0) {
                break;
            }

            // The wait is capped at the time until the earliest delayed task is due, so that task
            // is picked up without any signal. It is at least 1 ms, since the head is not yet due.
            long waitNanos = pendingDelayTask.isEmpty() ? timeout : Math.min(timeout,
                    TimeUnit.MILLISECONDS.toNanos(pendingDelayTask.getFirst().dueTimeMillis - SystemClock.uptimeMillis()));
            sNotEmpty.awaitNanos(waitNanos);
            timeout -= System.nanoTime() - start;
        }
    }

    private static boolean hasDuedDelayedTaskLocked() {
        // Only the head needs checking, because it has the earliest due time.
        return !pendingDelayTask.isEmpty() && pendingDelayTask.getFirst().dueTimeMillis <= SystemClock.uptimeMillis();
    }
}
