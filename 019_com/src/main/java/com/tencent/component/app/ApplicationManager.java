/*
 * Kills the processes that run under the caller's uid, killing the caller's own process last.
 * getInstance obtains the instance through sSingleton, whose create builds it from the given
 * Context. The instance keeps the application context and its ActivityManager. killAll(int...)
 * reads the running processes, drops those with another uid and skips any excluded pid. The
 * no-argument killAll posts the same work, with no exclusions, to the main thread.
 */
package com.tencent.component.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.tencent.component.utils.Singleton;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ApplicationManager {

    private static final int[] EMPTY_INT_ARRAY = new int[0];

    private static final Singleton<ApplicationManager, Context> sSingleton = new Singleton<ApplicationManager, Context>() {

        @Override
        protected ApplicationManager create(Context key) {
            return new ApplicationManager(key);
        }
    };

    private final Context mContext;
    private final ActivityManager mActivityManager;

    private ApplicationManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mActivityManager = (ActivityManager) this.mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void killAll() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ApplicationManager.this.killAll(EMPTY_INT_ARRAY);
            }
        });
    }

    public void killAll(int... excludes) {
        int myPid = Process.myPid();
        Collection<RunningAppProcessInfo> runningProcesses = collectRunningProcessInfo();
        Set<Integer> excludeSet = collectUniqueSet(excludes);
        if (runningProcesses != null) {
            for (RunningAppProcessInfo info : runningProcesses) {
                // The current pid is skipped here so that it is killed only after every other
                // matching process.
                if ((excludeSet == null || !excludeSet.contains(info.pid)) && myPid != info.pid) {
                    Process.killProcess(info.pid);
                }
            }
        }
        // Listing the caller's own pid in excludes keeps it alive. For example,
        // killAll(Process.myPid()) kills only the other processes of the app.
        if (excludeSet == null || !excludeSet.contains(myPid)) {
            Process.killProcess(myPid);
        }
    }

    private Collection<RunningAppProcessInfo> collectRunningProcessInfo() {
        final Collection<RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
        if (runningProcesses != null) {
            int appUid = Process.myUid();
            for (Iterator<RunningAppProcessInfo> iter = runningProcesses.iterator(); iter.hasNext(); ) {
                RunningAppProcessInfo processInfo = iter.next();
                // Null entries and processes of other uids are removed in place from the list the
                // ActivityManager returned.
                if (processInfo == null || processInfo.uid != appUid) {
                    iter.remove();
                }
            }
        }
        return runningProcesses;
    }

    private Set<Integer> collectUniqueSet(int... values) {
        Set<Integer> set = null;
        // Null or empty input gives null rather than an empty set, and killAll reads null as
        // "exclude nothing".
        if (values != null && values.length != 0) {
            set = new HashSet<Integer>(values.length);
            for (int value : values) {
                set.add(value);
            }
        }
        return set;
    }

    public static ApplicationManager getInstance(Context context) {
        return sSingleton.get(context);
    }
}
