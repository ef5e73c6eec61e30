/*
 * Listens for a process exit broadcast and kills the current process when the broadcast carries a
 * matching verify code and, if it lists processes, lists this one. The code is a double MD5 over
 * the action name, the current minute and the process list, so sender and receiver must agree on
 * both the list and the minute. Registration state is held in static fields, so register and
 * unregister act on one shared receiver per process. The receiver unregisters itself before a
 * separate thread kills the process.
 */
package com.melretra.qq;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.Time;

import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProcessExitReceiver extends BroadcastReceiver {
    private static ProcessExitReceiver instance;
    private static boolean registered;

    /**
     * Builds the expected verify code. With previousMinute set, the time moves back sixty seconds,
     * so a code made just before a minute boundary still matches. Time counts months from zero,
     * hence the plus one. Fields are appended without zero padding, so month 3 and day 2 append as
     * 32.
     */
    private static String buildVerifyCode(ArrayList<String> process, boolean previousMinute) {
        Time time = new Time();
        time.setToNow();
        if (previousMinute) {
            time.set(time.toMillis(false) - 60 * 1000L);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("com.tencent.process.exit").append(time.year).
            append(time.month + 1).
            append(time.monthDay).
            append(time.hour).
            append(time.minute).
            append(process == null ? "null" : process.toString());

        // The outer hash covers the inner hash followed by the raw string.
        return MD5.toMD5(MD5.toMD5(sb.toString()) + sb.toString());
    }

    /**
     * Registers at most once per process. The flag is set before the attempt, so a registration
     * that throws is not tried again.
     */
    public static void register(Context context) {
        if (instance == null)
            instance = new ProcessExitReceiver();

        if ((instance != null) && !registered) {
            registered = true;

            try {
                // Registering on the application context ties the receiver to the application
                // rather than to the calling component.
                context.getApplicationContext().registerReceiver(instance, new IntentFilter("com.tencent.process.exit"));
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * The flag is cleared only when unregistering succeeds; an exception leaves it set.
     */
    public static void unregister(Context context) {
        if ((instance != null) && registered) {
            try {
                context.getApplicationContext().unregisterReceiver(instance);
                registered = false;
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                boolean targetProcess = "com.tencent.process.exit".equals(intent.getAction());
                if (targetProcess) {
                    // An intent without extras makes getExtras return null; the exception that
                    // follows is swallowed by the outer catch.
                    ArrayList<String> procNameList = intent.getExtras().getStringArrayList("procNameList");
                    String verify = intent.getExtras().getString("verify");

                    // The verify code may have been built in the current or the previous minute
                    boolean verified = (verify != null)
                        && (verify.length() != 0)
                        && ((verify.equals(buildVerifyCode(procNameList, false))) || (verify.equals(buildVerifyCode(procNameList, true))));
                    if (verified) {
                        // Without a process list every process is targeted
                        boolean isTarget = true;
                        // Finds this process's name by matching its pid among the running app
                        // processes. If none matches, processName stays null and contains is false
                        // unless the list holds null.
                        if (procNameList != null && procNameList.size() != 0) {
                            int procId = android.os.Process.myPid();
                            String processName = null;

                            ActivityManager am = (ActivityManager) context.getSystemService("activity");
                            Iterator<ActivityManager.RunningAppProcessInfo> appProc = am.getRunningAppProcesses().iterator();
                            while (true) {
                                if (!appProc.hasNext())
                                    break;

                                ActivityManager.RunningAppProcessInfo info = appProc.next();
                                if (info.pid != procId)
                                    continue;

                                processName = info.processName;
                                break;
                            }

                            isTarget = procNameList.contains(processName);
                        }

                        // Unregisters first so no further exit broadcast reaches this receiver.
                        // The kill then runs on a new thread, and onReceive returns right after
                        // starting it.
                        if (isTarget) {
                            try {
                                unregister(context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            new ProcessKillThread(this).start();
                            return;
                        }
                    }
                }
            }
        } catch (Throwable e) {}
    }
}
