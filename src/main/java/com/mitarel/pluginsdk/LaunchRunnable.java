package com.mitarel.pluginsdk;

import android.os.Bundle;

/** Loads and starts the plug-in off the main thread. */
public class LaunchRunnable implements Runnable {
    private final LauncherActivity activity;
    private final Bundle bundle;

    public LaunchRunnable(LauncherActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        activity.launchPlugin(bundle);
    }
}
