/*
 * Runs delayed jobs on one background thread named "timer". Each job is posted as a message whose
 * `what` is the job's id, with the job as the payload. A handler bound to that thread's looper
 * receives it after the job's period in seconds. Cancelling by id removes any message that is
 * still pending.
 */
package com.tencent.huanji.module.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import unnamed.ScheduleJobHandler;

public class SimpleTimer
{
    public static SimpleTimer instance;
    public Handler handler;

    public SimpleTimer()
    {
        HandlerThread handlerthread;
        Looper looper;
        handlerthread = new HandlerThread( "timer" );
        handlerthread.start();
        looper = handlerthread.getLooper();
        // getLooper returns null only if the thread has already died; the handler then stays null,
        // and schedule and cancel do nothing.
        if ( looper != null )
        {
        	handler = new ScheduleJobHandler( this, looper );
        }

    }

    protected static synchronized SimpleTimer getInstance()
    {
        if ( instance == null )
        {
            instance = new SimpleTimer();
        }
        return instance;
    }

    public void schedule( ScheduleJob schedulejob )
    {
        if ( handler != null && schedulejob != null )
        {
            Message message = handler.obtainMessage( schedulejob.getId(), 0, 0, schedulejob );
            // The period is in seconds, so a period of 5 gives a delay of 5000 ms.
            handler.sendMessageDelayed( message, schedulejob.getPeriod() * 1000 );
        }
    }

    public void cancel( int i )
    {
        if ( handler != null )
        {
            // Removes every pending message with this id, so a job scheduled twice under one id is
            // cancelled both times.
            handler.removeMessages( i );
        }
    }

}
