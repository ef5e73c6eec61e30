/*
 * Runs timer jobs, named by class name, one after another on a single daemon background thread.
 * Callers add names through enqueue under the shared lock. The worker waits while the list is
 * empty, then copies and clears the whole batch under the lock and runs each name outside it, in
 * the order it was added.
 */
package com.tencent.huanji.module.timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *  任务队列，在后台线程中依次执行入队的定时任务
 */
public class TimerJobQueue extends Thread
{

    /**
     * Job class names waiting for the worker, guarded by lock in enqueue and run.
     */
    public LinkedList pendingJobs;
    public Object lock;

    public TimerJobQueue()
    {
        pendingJobs = new LinkedList();
        lock = new Object();
        setName( "Thread_TimerJobQueue" );
        setDaemon( true );
        start();
    }

    public void run()
    {
        while ( true )
        {
            List list;
            synchronized ( lock )
            {
                boolean flag;
                flag = pendingJobs.size() > 0;
                if ( !flag )
                {
                    try
                    {
                        // Releases the lock until enqueue notifies; continue then re-checks the
                        // size, so a wake-up with nothing queued just waits again.
                        lock.wait();
                    }
                    catch ( InterruptedException interruptedexception )
                    {
                        interruptedexception.printStackTrace();
                    }
                    continue;
                }
                // Copying and clearing here lets jobs run without holding the lock, so enqueue
                // never blocks on a running job; names added meanwhile form the next batch.
                list = new ArrayList( pendingJobs );
                pendingJobs.clear();
            }
            if ( list == null || list.isEmpty() )
            {
                break;
            }
            String s;
            for ( Iterator iterator = list.iterator(); iterator.hasNext(); runJob( s ) )
            {
                s = (String)iterator.next();
            }
        }
    }

    public void enqueue( String s )
    {
        synchronized ( lock )
        {
            pendingJobs.add( s );
            lock.notify();
        }
    }

    /**
     * Loads the class by its full name and calls work only if it is a TimerJob whose isEnabled
     * returns true.
     */
    public void runJob( String s )
    {
        try
        {
            Class<?> jobClass = Class.forName( s );
            // The class is instantiated twice, once for the type check and once for the job
            // itself; any failure is printed and the job is skipped.
            if ( jobClass.newInstance() instanceof TimerJob )
            {
                TimerJob timerjob = (TimerJob)jobClass.newInstance();
                if ( timerjob != null && timerjob.isEnabled() )
                {
                    timerjob.work();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
