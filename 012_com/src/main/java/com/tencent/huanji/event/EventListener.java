/*
 * Callback that EventDispatcher invokes with each Android Message it handles.
 */
package com.tencent.huanji.event;

import android.os.Message;

public interface EventListener {
    public void onEvent(Message msg);
}
