/*
 * Runs each network task on its own NetTaskThread inside one shared ThreadGroup and keeps a map
 * from the ticket issued for a task to its thread. postTask and stopTask find the thread through
 * that map, so startTask must run first for a ticket. findThread also falls back to scanning
 * activeThreads by task equality.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.libs.nettask.NetTask;
import com.tencent.qqpim.sdk.libs.nettask.TaskConfig;
import com.tencent.qqpim.sdk.libs.nettask.TaskDispatcher;
import com.tencent.qqpim.sdk.libs.nettask.TaskThread;
import com.tencent.qqpim.sdk.libs.nettask.TaskTicket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskThreadManager implements TaskDispatcher {

    /**
     * Created lazily by the first startTask. It is a HashMap keyed by TaskTicket, so lookups rely
     * on TaskTicket's equals and hashCode.
     */
    private Map taskThreadMap;

    private List activeThreads = null;

    private ThreadGroup threadGroup = null;

    private final TaskConfig taskConfig = null;

    public TaskThreadManager(TaskConfig ncf) {
        resetGroup(ncf);
    }

    /**
     * Stops any existing group before replacing it and starts with a fresh, empty activeThreads
     * list. When called from the constructor the group is still null, so nothing is stopped.
     */
    private void resetGroup(TaskConfig ncf) {
        if (threadGroup != null) {
            threadGroup.stop();
        }
        threadGroup = null;
        activeThreads = null;
        activeThreads = new ArrayList(0);
        threadGroup = new ThreadGroup(TaskThreadManager.class.getName());

    }

    @Override
    public TaskTicket startTask(NetTask task) {
        if (taskThreadMap == null) {
            taskThreadMap = new HashMap();
        }

        // The thread is started before its ticket is stored in the map, so the ticket is usable
        // for postTask and stopTask only once startTask returns.
        TaskThread thread = new NetTaskThread(threadGroup, NetTaskThread.class.getName(), taskConfig);
        thread.setTask(task);
        thread.start();

        TaskTicket forstKey = TaskTicket.obtain(task);
        taskThreadMap.put(forstKey, thread);
        return forstKey;
    }

    /**
     * Returns null when no task has been started yet or the ticket has no thread; otherwise the
     * thread's own postTask result is returned.
     */
    @Override
    public TaskTicket postTask(TaskTicket ticket, NetTask task) {
        if (taskThreadMap == null) {
            return null;
        }
        TaskThread thread = (TaskThread) taskThreadMap.get(ticket);
        return thread == null ? null : thread.postTask(task);
    }

    // 取消任务
    @Override
    public boolean stopTask(TaskTicket ticket) {
        // Returns true as soon as a thread is found and asked to stop; the thread's own stop
        // outcome is not checked.
        TaskThread thread = findThread(ticket);
        if (thread == null) {
            return false;
        } else {
            thread.stopTask();
        }
        return true;
    }


    /**
     * A null ticket returns null immediately. The map lookup comes first, and only if it misses is
     * activeThreads scanned for a thread whose current task equals ticket.getTask(), skipping null
     * threads and tasks.
     */
    private TaskThread findThread(TaskTicket ticket) {
        TaskThread thread = null;
        if (ticket == null) {
            return thread;
        }
        // find the task info based on the ticket
        if (taskThreadMap != null) {
            TaskThread t = (TaskThread) taskThreadMap.get(ticket);
            if (t != null) {
                return t;
            }
        }
        if (activeThreads == null) {
            return thread;
        }
        Iterator iter = activeThreads.iterator();
        while (iter.hasNext()) {
            thread = (TaskThread) iter.next();
            if (thread == null) {
                continue;
            }
            NetTask task = thread.getTask();
            if (task != null) {
                if (task.equals(ticket.getTask())) {
                    return thread;
                }
            }
        }
        return null;
    }

}
