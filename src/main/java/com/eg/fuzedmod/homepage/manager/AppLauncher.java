package com.eg.fuzedmod.homepage.manager;

import android.app.Activity;
import android.content.Intent;

import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.homepage.model.AppInfo;

/**
 * Starts a game from the home grid with key mapping on: the game is recorded as the one started
 * last (the key map follows it), a start-up dialog shows while its launcher entry is opened, and
 * the caller hears onRetry once the attempt is over.
 */
public class AppLauncher {

    /** A launch waiting for a permission answer, to be run again with the same arguments. */
    public static class LaunchInfo {
        public final AppInfo appInfo;
        final Activity activity;
        final boolean start;
        final LaunchCallback callback;

        LaunchInfo(Activity activity, AppInfo appInfo, boolean start, LaunchCallback callback) {
            this.activity = activity;
            this.appInfo = appInfo;
            this.start = start;
            this.callback = callback;
        }
    }

    public interface LaunchCallback {
        void onLaunchStart(AppInfo appInfo);

        void onStartupDialog(AppInfo appInfo, boolean start);

        void onUpdateRequired(AppInfo appInfo);

        void onTencentPrompt(AppInfo appInfo);

        void onPermissionRequest(LaunchInfo launchInfo);

        void onLoadingDialog(AppInfo appInfo);

        void onRetry(AppInfo appInfo, int retryCount);
    }

    private static final AppLauncher INSTANCE = new AppLauncher();

    public static AppLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Activity activity, AppInfo appInfo, boolean start, LaunchCallback callback) {
        callback.onLaunchStart(appInfo);
        AppConfig.getInstance().setLastLaunchedPackage(appInfo.packageName);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
        if (intent != null) {
            callback.onStartupDialog(appInfo, start);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        callback.onRetry(appInfo, 0);
    }

    public void handlePermissionResult(LaunchInfo launchInfo) {
        if (launchInfo != null) {
            launch(launchInfo.activity, launchInfo.appInfo, launchInfo.start, launchInfo.callback);
        }
    }
}
