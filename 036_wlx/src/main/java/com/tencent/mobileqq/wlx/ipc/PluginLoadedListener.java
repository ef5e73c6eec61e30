/*
 * Stores the loaded plugin interface on the manager and then settles the queued requests: with an
 * interface they are re-sent, and without one they are answered locally.
 */
package com.tencent.mobileqq.wlx.ipc;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;

/**
 * 插件加载完成
 */
class PluginLoadedListener implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
    final LocationManager sender;

    /**
     * 构造PluginLoadedListener
     * 
     * @param sender
     */
    PluginLoadedListener(LocationManager sender) {
        this.sender = sender;
    }

    /**
     * 加载完成
     * 
     * @param pi
     */
    public void onPluginInterfaceLoaded(PluginInterface pi) {
        // The field is set before draining, so re-sent requests go straight to transferAsync
        // instead of being queued again.
        sender.pluginInterface = pi;
        if (sender.pluginInterface != null) {
            sender.drainPendingQueue();
        } else {
            sender.flushCallbacks();
        }
    }
}
