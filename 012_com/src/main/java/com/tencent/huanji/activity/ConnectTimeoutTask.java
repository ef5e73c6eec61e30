/*
 * Timer task that posts a fresh message with what 2 to the activity's scan handler each time it
 * fires. CameraScanHandler treats what 2 as a call to requestAutoFocus.
 */
package com.tencent.huanji.activity;

import android.os.Message;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.TimerTask;

public class ConnectTimeoutTask extends TimerTask {
    final ConnectActivity activity;

    public ConnectTimeoutTask(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGPCYgkotrNz8EI5/xGh+wKQZHCZIjz8EX");
        // A new Message is built on every run because a sent Message belongs to the queue until it
        // is handled.
        Message msg = new Message();
        msg.what = 2;
        activity.scanHandler.sendMessage(msg);
    }
}
