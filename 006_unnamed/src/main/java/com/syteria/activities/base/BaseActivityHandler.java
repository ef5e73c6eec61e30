/*
 * Routes messages sent to the activity's handler. What 0 runs the static refresh, and what 86
 * passes a connectivity flag to onNetStateChanged. Any other code goes to the activity's own
 * handleMessage.
 */
package com.syteria.activities.base;

import android.os.Handler;
import android.os.Message;


public class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    public BaseActivityHandler(BaseActivity activity){
        this.activity = activity;
    }
    public void handleMessage(Message message){
        if (message == null)
            return;
        switch(message.what){
            case 0:
                BaseActivity.onExecuteRefresh();
                return;
            case 86:
                // obj must be a Boolean; a null or other type throws here.
                boolean connected = ((Boolean)message.obj).booleanValue();
                this.activity.onNetStateChanged(connected);
                return;
            default:
                this.activity.handleMessage(message);
        }

    }
}
