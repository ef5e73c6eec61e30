package com.mitarel.pluginsdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mitarel.pluginsdk.utils.LogUtils;

/**
 * LauncherActivity's main-thread messages: 291 starts the plug-in's container with the intent in
 * obj and closes the launcher, 292 tells a plug-in has loaded, 293 (failure or nothing more to do)
 * closes the launcher.
 */
public class LaunchHandler extends Handler {
    private final LauncherActivity activity;

    public LaunchHandler(LauncherActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 291:
                activity.startActivity((Intent) msg.obj);
                activity.finish();
                break;
            case 292:
                String[] names = (String[]) msg.obj;
                LogUtils.log("plugin loaded: " + names[0] + " (" + names[1] + ")");
                break;
            case 293:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
