/*
 * Declares one callback method, handlePluginEvent, receiving an Android Message.
 */
package com.tencent.huanji.event.listener;

import android.os.Message;

public interface PluginEventListener {
    public void handlePluginEvent(Message msg);
}
