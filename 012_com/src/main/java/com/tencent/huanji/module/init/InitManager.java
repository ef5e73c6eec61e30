/*
 * Schedules startup tasks by dependency: tasks with no dependencies go into a priority queue, and
 * the rest wait in a list. Each task reports back to this manager as its listener. When one
 * finishes, every waiting task that named it drops it from its dependency list and is started on a
 * temporary thread once that list is empty.
 */
package com.tencent.huanji.module.init;

import android.os.Handler;

import com.tencent.huanji.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import unnamed.InitTaskHandler;
import unnamed.InitTaskThread;

public class InitManager implements OnTaskListener {

    protected static Handler handler = new InitTaskHandler();
    public List waitingTasks;
    public PriorityBlockingQueue readyQueue;

    public InitManager() {
        this.readyQueue = new PriorityBlockingQueue(10, new InitTaskComparator());
        this.waitingTasks = new ArrayList();
    }

    public synchronized boolean addTask(InitTask initTask) {
        boolean add;
        add = false;
        // Duplicates are checked only against the ready queue, not the waiting list.
        if (initTask != null && !this.readyQueue.contains(initTask)) {
            initTask.setListener(this);
            if (initTask.getDependencies().size() > 0) {
                add = this.waitingTasks.add(initTask);
            } else {
                add = this.readyQueue.add(initTask);
            }
        }
        return add;
    }

    public void start() {
        new InitTaskThread(this, "StartThread").start();

    }

    @Override
    public void onTaskStart(InitTask task) {


    }

    @Override
    public synchronized void onTaskFinished(InitTask task) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.waitingTasks.iterator();
        while (it.hasNext()) {
            InitTask initTask = (InitTask) it.next();
            // Example: C depends on A and B; A finishing leaves C with [B], and B finishing
            // empties the list and starts C.
            if (initTask.getDependencies().contains(task)) {
                initTask.getDependencies().remove(task);
                if (initTask.getDependencies().size() == 0) {
                    TemporaryThreadManager.getInstance().start(initTask);
                    arrayList.add(initTask);
                }
            }
        }
        // Removal happens after the loop so the list is not modified while its iterator is in use.
        this.waitingTasks.removeAll(arrayList);
        if (this.waitingTasks.size() == 0) {

        }

    }

    @Override
    public void onTaskError(InitTask task, Exception e) {
        // Only logs; dependents of an AbstractInitTask that fails are never released.
        e.printStackTrace();

    }

}
