/*
 * Answers the start-thread action by broadcasting a completion action that carries the
 * needFeedback field. The field starts false and becomes true after every non-null intent,
 * whatever its action, so an instance's first reply carries false and later replies carry true.
 * The need_feedback extra is only read for logging; the reply does not use it.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;

public class ScanFuthreadStubReceiver extends BroadcastReceiver
{
    public boolean needFeedback;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent returns before the flag changes, so it does not count as a first
        // broadcast.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        boolean feedback = intent.getBooleanExtra("need_feedback", this.needFeedback);
        if (QLog.isColorLevel()) {
            QLog.d("ScanFu_ScanFuthreadStubReceiver", 2, String.format("onReceive action=%s feedback=%s", new Object[] { action, Boolean.valueOf(feedback) }));
        }

        if ("com.tencent.mobileqq.scanfu.ACTION_START_THREAD".equals(action))
        {
            notifyThreadStartCompleted(context, this.needFeedback);
        }

        // Set for every action, not only the start-thread one.
        this.needFeedback = true;
    }

    private void notifyThreadStartCompleted(Context context, boolean needResponse)
    {
        if (QLog.isColorLevel())
            QLog.d("ScanFu_ScanFuthreadStubReceiver", 2, "notifyScanFuThreadStartCompleted.");
        Intent intent = new Intent();
        intent.putExtra("extra_need_completed_response", needResponse);
        intent.setAction("com.tencent.mobileqq.scanfu.ACTION_START_THREAD_COMPLETED");
        // With a null context nothing is broadcast.
        if (context != null)
            context.sendBroadcast(intent);
    }
}
