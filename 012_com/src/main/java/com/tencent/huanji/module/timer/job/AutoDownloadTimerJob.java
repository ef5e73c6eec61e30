/*
 * Arms a wall-clock alarm for the next configured time of day, and arms it again each time work
 * runs. start and work both go through prepare4Next. prepare4Next reads the cached auto-download
 * config and takes the times in the policy stored under key 2. It picks the first listed time
 * still ahead today, or else the first listed time tomorrow, and sets an alarm that broadcasts a
 * schedule-job intent carrying this class's name. stop cancels the alarm by building the same
 * action, extra and request code. Times are nine-digit strings of hour, minute, second and
 * millisecond.
 */
package com.tencent.huanji.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.manager.JceCacheManager;
import com.tencent.huanji.module.timer.TimePointJob;
import com.tencent.huanji.protocol.jce.AutoDownloadCfg;
import com.tencent.huanji.protocol.jce.AutoDownloadPolicy;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import mqq.app.MobileQQ;

public class AutoDownloadTimerJob implements TimePointJob
{
    /**
     * These are the place values of the packed time int: hour times 10000000, minute times 100000,
     * second times 1000, plus milliseconds.
     */
    public static final int HOUR_FACTOR = 10000000;
    public static final int MINUTE_FACTOR = 100000;

    public static AutoDownloadTimerJob _instance = null;
    public static final int SECOND_FACTOR = 1000;
    public static final long serialVersionUID = 1L;

    public AutoDownloadTimerJob()
    {
    }

    public static synchronized AutoDownloadTimerJob getInstance()
    {
        if ( _instance == null )
        {
            _instance = new AutoDownloadTimerJob();
        }
        return _instance;
    }

    public int getId()
    {
        // Used as the PendingIntent request code; because it comes from the class name, start,
        // work and stop all build matching intents.
        return getClass().getSimpleName().hashCode();
    }

    public int[] getTime()
    {
        return null;
    }

    public boolean isEnabled()
    {
        return true;
    }

    public void work()
    {
        prepare4Next( true );
    }

    /**
     * 计算出下次任务运行的时间
     */
    public long getNextTimes( boolean flag, long l )
    {
    	long nextTimeInMillis;
        Object obj = null;
        AutoDownloadCfg autodownloadcfg = JceCacheManager.getInstance().getAutoDownloadCfg();

        if ( autodownloadcfg != null && autodownloadcfg.policyMap != null )
        {

        	// Only the policy under key 2 is read; a missing config, policy or time list leaves
        	// the result at 0, and prepare4Next sets no alarm for 0.
        	AutoDownloadPolicy link = (AutoDownloadPolicy) autodownloadcfg.policyMap.get( 2 );
        	if ( link != null )
            {
                obj = link.timeList;
            }

        }

        nextTimeInMillis = 0;
        if ( obj != null && !( (List) ( obj ) ).isEmpty() )
        {
        	long currTime = System.currentTimeMillis();
        	boolean nextDay = true;

        	// Example with times 080000000 and 200000000: at 12:00, 08:00 is past and 20:00 is
        	// ahead, so 20:00 today is chosen. At 21:00 neither is ahead, so the default applies
        	// and gives 08:00 tomorrow.
        	String next = (String) ((List) obj).get(0);
        	Iterator iterator = ((List) obj).iterator();
        	while ( iterator.hasNext() )
        	{
        		String time = (String) iterator.next();
        		// An entry that cannot be parsed gives 0, which is never later than now, so it is
        		// passed over.
        		long calendarTime = getCalendarTimeInMillis( time, false );
        		if (currTime < calendarTime)
        		{
        			next = time;
        			nextDay = false;
        			break;
        		}
        	}

        	nextTimeInMillis = getCalendarTimeInMillis( next, nextDay );

        }
        return nextTimeInMillis;
    }

    public void start()
    {
        prepare4Next( false );
    }

    /**
     * 停止定时下载任务
     */
    public void stop()
    {
        // The action, extra and request code match the ones in prepare4Next, so the cancel finds
        // the alarm that was set there.
        Intent intent = new Intent( "com.tencent.huanji.action.SCHEDULE_JOB" );
        intent.putExtra( "com.tencent.huanji.key.SCHEDULE_JOB", getClass().getName() );
        try
        {
        	QHuanjiAppInterface.getMobileQQ();
            PendingIntent pendingintent = PendingIntent.getBroadcast( MobileQQ.getContext(), getId(), intent, 0x10000000 );
            QHuanjiAppInterface.getMobileQQ();
            // "alarm" is the platform's alarm service name.
            AlarmManager alarmmanager = (AlarmManager) MobileQQ.getContext().getSystemService( "alarm" );
            alarmmanager.cancel( pendingintent );
        }
        catch ( Throwable throwable )
        {
            throwable.printStackTrace();
        }

    }

    public int resolveTimeStr(String s)
    {
    	int time = 0;
        // Only nine-character strings are read. For "083000000" the leading zero is dropped and
        // 83000000 is parsed. Any other length, an empty string or null returns 0.
        if ( !TextUtils.isEmpty( s ) && s.length() == 9 )
        {
            if ( '0' == s.charAt( 0 ) )
            {
            	time = Integer.valueOf( s.substring( 1, s.length() ) );
            }
            else
            {
                try
                {
                	time = Integer.valueOf( s );
                }
                catch ( NumberFormatException numberformatexception )
                {
                    numberformatexception.printStackTrace();
                }
            }
        }

        return time;
    }

    public Calendar getTimeInMillions(int i)
    {
        // Example: 83000000 gives hour 8 with remainder 3000000, then minute 30 with remainder 0,
        // then second 0 and millisecond 0.
        int j = i / 10000000;
        i = i % 10000000;
        int k = i / 100000;
        i = i % 100000;
        int l = i / 1000;
        i = i % 1000;
        // Starts from the current date and moment, so only the time of day is replaced.
        Calendar calendar = Calendar.getInstance();
        // Fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        calendar.set(11, j);
        calendar.set(12, k);
        calendar.set(13, l);
        calendar.set(14, i);
        return calendar;
    }

    public long getCalendarTimeInMillis(String s, boolean nextDay)
    {
    	long time = 0;
        int init = resolveTimeStr( s );
        if ( init != 0 )
        {
        	Calendar calendar = getTimeInMillions( init );
            if ( nextDay )
            {
                // Field 6 is DAY_OF_YEAR; adding one gives the same time tomorrow, and the default
                // lenient calendar rolls over into the next year.
                calendar.set( 6, calendar.get( 6 ) + 1 );
            }
            time = calendar.getTimeInMillis();
        }

        return time;
    }

    public void prepare4Next( boolean work )
    {
        long time = getNextTimes( work, System.currentTimeMillis() );
        // A result of 0 means no usable time, so no new alarm is set and any alarm already set is
        // left in place.
        if ( time > 0 )
        {
            try
            {
                Intent intent = new Intent( "com.tencent.huanji.action.SCHEDULE_JOB" );
                intent.putExtra( "com.tencent.huanji.key.SCHEDULE_JOB", getClass().getName() );

                QHuanjiAppInterface.getMobileQQ();
                // 0x10000000 is FLAG_CANCEL_CURRENT, so any earlier PendingIntent for this request
                // code is cancelled and replaced by a fresh one.
                PendingIntent pendingintent = PendingIntent.getBroadcast( MobileQQ.getContext(), getId(), intent, 0x10000000 );
                QHuanjiAppInterface.getMobileQQ();
                AlarmManager alarmmanager = (AlarmManager) MobileQQ.getContext().getSystemService( "alarm" );
                // Type 0 is RTC_WAKEUP: the time is absolute wall-clock milliseconds, and the
                // alarm wakes the device.
                alarmmanager.set( 0, time, pendingintent );
            }
            catch ( Exception exception )
            {
                exception.printStackTrace();
            }
        }
    }
}
