/*
 * Shows one of three long-duration toasts on the activity's application context, chosen from the
 * success flag and result code, after logging the task; any exception raised while doing so is
 * caught and printed.
 */
package com.tencent.huanji.activity;

import android.widget.Toast;

import com.tencent.mobileqq.PreciseLogCat_raven;

public class ToastTask implements Runnable {
    final ConnectActivity activity;
    final boolean success;
    final int resultCode;

    public ToastTask(ConnectActivity activity, boolean success, int resultCode) {
        this.activity = activity;
        this.success = success;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGC9u4E0FbZ+JvHwh+cz5P6BlT5Y6KeEmag3eTIPj2nCM=");
        try {
            // A failure shows its own message whatever the code; on success, zero and nonzero
            // codes pick different messages, e.g. success with code 3 takes the nonzero branch.
            if(success) {
                if(resultCode != 0)
                {
                    Toast.makeText(activity.getApplicationContext(), 1963721129, Toast.LENGTH_LONG).show();
                } else
                {
                    Toast.makeText(activity.getApplicationContext(), 1963721127, Toast.LENGTH_LONG).show();
                }
            } else
            {
                Toast.makeText(activity.getApplicationContext(), 1963721128, Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
