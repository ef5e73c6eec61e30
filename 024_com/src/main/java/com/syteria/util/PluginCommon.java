/*
 * Holds the context, handler and plugin list for a plugin scan. scanPlugins clears the list and
 * starts a PluginScanThread, which reads this object's context and handler directly and reports
 * its result through that handler.
 */
package com.syteria.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PluginCommon {
    static final String META_ACTION_TYPE = "com.tencent.mpayplugin.mpay";
    String pluginNameDefault = "";
    String pluginVersion = new String();
    String pluginPath = "";
    String pluginIcon = "";
    public List pluginList;

    Context context;
    Handler handler;

    public PluginCommon(Context context, Handler handler) {
        this.pluginList = new ArrayList();
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns at once because the scan runs on a new thread, so callers must wait for the handler
     * message rather than read pluginList afterwards.
     */
    public final void scanPlugins() {
        pluginList.clear();

        PluginScanThread t = new PluginScanThread(this);
        t.start();
    }
}
