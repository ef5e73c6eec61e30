/*
 * Declares one callback method, handleUIEvent, receiving an Android Message.
 */
package com.tencent.huanji.event.listener;

import android.os.Message;

public interface UIEventListener {
    public void handleUIEvent(Message msg);
}
