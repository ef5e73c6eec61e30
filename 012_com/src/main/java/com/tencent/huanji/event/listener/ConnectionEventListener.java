/*
 * Declares one callback method, handleConnectionEvent, receiving an Android Message.
 */
package com.tencent.huanji.event.listener;

import android.os.Message;

public interface ConnectionEventListener {
    public void handleConnectionEvent(Message msg);
}
