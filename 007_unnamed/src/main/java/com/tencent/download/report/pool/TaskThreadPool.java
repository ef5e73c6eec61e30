/*
 * Runs PoolTask jobs on a set of DownloadWorker threads that can be resized at run time. addTask
 * queues a task in pendingTasks under taskLock and then wakes threads waiting on waitLock.
 * stopTask cancels a task found in pendingTasks or finishedTasks and reports how far it got.
 * Workers built by the constructor run only after startWorkers, while workers added by
 * resizeWorkers start at once. Shrinking stops surplus workers through their keepRunning flag and
 * hands back the tasks of any busy workers it removes.
 */
package com.tencent.download.report.pool;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.download.DownloadSDK;

import java.util.ArrayList;
import java.util.Iterator;

//线程池核心类
public class TaskThreadPool {

    static final String TAG = TaskThreadPool.class.getSimpleName();

    private ArrayList workers = null;
    private int threadPriority = 2;
    final Object waitLock = new Object();
    final Object taskLock = new Object();
    final ArrayList pendingTasks = new ArrayList();
    final ArrayList finishedTasks = new ArrayList();
    private PowerManager powerManager = null;

    public TaskThreadPool(int threadNum, int threadPriority){
        // Zero or negative counts fall back to two workers.
        if(threadNum <= 0){
            threadNum = 2;
        }
        this.threadPriority = threadPriority;

        workers = new ArrayList();
        for(int i = 0; i < threadNum; i++){
            workers.add(new DownloadWorker(this));
        }
    }

    public int stopTask(int id, boolean cancelled, boolean deleted){

        if(id < 0){
            return -1;
        }

        // Both lists are scanned under taskLock so addTask cannot change pendingTasks mid-scan.
        synchronized (taskLock) {
            if(pendingTasks.size() > 0){
                for(int i = 0; i < pendingTasks.size(); i++){
                    PoolTask task = (PoolTask)pendingTasks.get(i);
                    if(id == task.getTaskId()){
                        task.cancelled = cancelled;
                        task.deleted = deleted;
                        task.cancel();
                        // A pending task is cancelled and removed from the queue, returning 0; a
                        // task found in finishedTasks is cancelled but left in that list.
                        pendingTasks.remove(i);
                        return 0;
                    }
                }
            }

            if(finishedTasks.size() > 0){
                for(int j = 0; j < finishedTasks.size(); j++){
                    PoolTask task = (PoolTask)finishedTasks.get(j);
                    if(id == task.getTaskId()){
                        task.cancelled = cancelled;
                        task.deleted = deleted;
                        task.cancel();
                        // Codes: 1 not yet started, 2 started but not finished, 3 finished; -1
                        // means a negative id or no match in either list.
                        if(task.started){
                            if(task.finished){
                                return 3;
                            } else {
                                return 2;
                            }
                        } else {
                            return 1;
                        }
                    }
                }
            }
            return -1;
        }
    }

    public void startWorkers(){
        for(int i = 0; i < workers.size(); i++){
            ((DownloadWorker)workers.get(i)).start();
        }
    }

    public int addTask(PoolTask task){
        com.tencent.download.util.DownloadLogger.log(TAG, "添加任务：" + task);

        // The task is queued before the wake-up, so a thread woken through waitLock can already
        // find it.
        synchronized(taskLock){
            pendingTasks.add(task);
        }
        synchronized(waitLock){
            waitLock.notifyAll();
        }
        return task.getTaskId();
    }

    private PowerManager getPowerManager(){
        if(powerManager == null){
            powerManager = (PowerManager)DownloadSDK.getContext().getSystemService(Context.POWER_SERVICE);
        }
        return powerManager;
    }

    private void runWithWakeLock(PoolTask task) {
        // A partial wake lock keeps the CPU running for the duration of task.run even if the
        // screen turns off.
        PowerManager.WakeLock wakelock = getPowerManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "httpNet");
        wakelock.acquire();
        task.run();
        wakelock.release();
    }

    public ArrayList resizeWorkers(int size){
        ArrayList pausedTasks = null;
        // Returns null when the size is unchanged or grows; only a shrink returns a list, possibly
        // empty.
        if(workers.size() != size){
            if(workers.size() > size){
                pausedTasks = new ArrayList();
                int busyWorkers = 0;
                for(int i = 0; i < workers.size(); i++){
                    DownloadWorker worker = (DownloadWorker)workers.get(i);
                    if(worker.busy){
                        busyWorkers++;
                        // The first size busy workers stay; each further busy worker is stopped
                        // and its task collected, and i-- offsets the index shift caused by
                        // remove.
                        if(busyWorkers > size){
                            pausedTasks.add(worker.task);
                            worker.keepRunning = false;
                            workers.remove(worker);
                            i--;
                        }
                    }
                }

                // Free workers fill the slots left after the busy ones kept. Example: 5 workers, 3
                // busy, size 2 keeps 2 busy, returns 1 task and removes both free workers; 4
                // workers, 1 busy, size 3 keeps 2 of the 3 free ones.
                int freeWorkersToStay = (busyWorkers > size ? size : busyWorkers);
                freeWorkersToStay = size - freeWorkersToStay;
                for(int i = 0; i < workers.size(); i++){
                    DownloadWorker worker = (DownloadWorker)workers.get(i);
                    if(!worker.busy){
                        if(freeWorkersToStay > 0){
                            freeWorkersToStay--;
                        } else {
                            worker.keepRunning = false;
                            workers.remove(worker);
                            i--;
                        }
                    }
                }

                // Wakes the threads waiting on waitLock once the keepRunning flags have been
                // cleared.
                synchronized(waitLock){
                    waitLock.notifyAll();
                }
            } else if(workers.size() < size) {
                int growSize = size - workers.size();
                for(int i = 0; i < growSize; i++){
                    DownloadWorker worker = new DownloadWorker(this);
                    worker.start();
                    workers.add(worker);
                }
                try {
                    // Waits 100 ms after starting the new workers before waking threads on
                    // waitLock.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized(waitLock){
                    waitLock.notifyAll();
                }
            }
        }
        return  pausedTasks;
    }

    final boolean hasPendingTasks(){
        synchronized(taskLock){
            return pendingTasks.size() > 0;
        }
    }

    /**
     * Wakes one thread waiting on the monitor of the first task in finishedTasks whose id matches;
     * nothing happens when no task matches.
     */
    public void notifyTask(int taskId){
        if(finishedTasks != null){
            Iterator iterator = finishedTasks.iterator();
            while (iterator.hasNext()){
                PoolTask downloadTask = (PoolTask) iterator.next();
                if(downloadTask.getTaskId() == taskId){
                    synchronized (downloadTask){
                        downloadTask.notify();
                    }
                    break;
                }

            }
        }
    }
}
