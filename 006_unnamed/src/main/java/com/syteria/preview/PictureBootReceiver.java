/*
 * Receives broadcasts and compares each intent's action with ACTION, the same string
 * PictureViewerFactory.startPictureProcess broadcasts.
 */
package com.syteria.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PictureBootReceiver extends BroadcastReceiver {
    static final String ACTION = "com.syteria.picture.START_PROCESS";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION)) {
        }
    }
}
