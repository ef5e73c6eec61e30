/*
 * Finishes the activity given at construction on every broadcast delivered to it; the intent is
 * ignored, so registration decides when this fires.
 */
package com.syteria.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public class FinishReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    public FinishReceiver(BaseActivity activity){
        this.activity = activity;
    }
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        this.activity.finish();
    }
}
