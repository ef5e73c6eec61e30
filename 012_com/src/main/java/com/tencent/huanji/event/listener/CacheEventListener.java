/*
 * Declares one callback method, handleCacheEvent, receiving an Android Message.
 */
package com.tencent.huanji.event.listener;

import android.os.Message;

public interface CacheEventListener {
    public void handleCacheEvent(Message msg);
}
