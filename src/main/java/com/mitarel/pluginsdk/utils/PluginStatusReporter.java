package com.mitarel.pluginsdk.utils;

import com.mitarel.pluginsdk.common.LaunchWork;
import com.mitarel.pluginsdk.common.PluginLoaderConfig;

import java.util.HashMap;

/**
 * The launcher's status of each client process's last request: 125 already loaded, 126 failed
 * (reason 0 no file, 1 bad signature, 3 loading, 4 no path), 127 started, 128 preloaded,
 * 129 unloaded, 130 service started. Also keeps each plug-in's loader config and launch work.
 */
public final class PluginStatusReporter {
    public static final HashMap<String, PluginLoaderConfig> loaderConfigs = new HashMap<String, PluginLoaderConfig>();
    public static final HashMap<String, LaunchWork> pluginLaunchWorks = new HashMap<String, LaunchWork>();
    private static final HashMap<String, int[]> lastStatus = new HashMap<String, int[]>();

    private PluginStatusReporter() {
    }

    public static synchronized void report(String processName, int status, String pluginName, int callbackCode, int reason) {
        LogUtils.log("status " + status + " plugin " + pluginName + " reason " + reason + " -> " + processName);
        lastStatus.put(String.valueOf(processName), new int[] {status, callbackCode, reason});
    }

    /** The last {status, callbackCode, reason} reported to processName, or null. */
    public static synchronized int[] lastStatus(String processName) {
        return lastStatus.get(String.valueOf(processName));
    }
}
