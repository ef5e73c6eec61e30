/*
 * Caches BubbleInfo objects by integer key, keeping at most maxSize and evicting the least
 * recently accessed one, which is recycled on removal; clear also recycles everything first.
 */
package com.tencent.mobileqq.bubble;

import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.qphone.base.util.QLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class BubbleSettingManager$BubbleInfoLruCache
        extends LinkedHashMap<Integer, BubbleInfo> {
    final BubbleSettingManager manager;
    int maxSize = 10;

    public BubbleSettingManager$BubbleInfoLruCache(BubbleSettingManager manager, int maxSize) {
        // The true flag orders entries by access, so the eldest entry is the least recently used.
        super(maxSize, 0.75F, true);
        this.manager = manager;
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Integer, BubbleInfo> eldest) {
        boolean ret = false;
        // Runs after each put; with maxSize 10, the eleventh entry evicts one, keeping the size at
        // 10.
        if ((size() > this.maxSize)) {
            if (QLog.isColorLevel()) {
                QLog.d(BubbleSettingManager.TAG, 2, "entryRemoved key=" + eldest.getKey());
            }
            ((BubbleInfo) eldest.getValue()).recycle();
            ret = true;
        }

        return ret;
    }

    public void recycleAll() {
        for (BubbleInfo info : values()) {
            info.recycle();
        }
    }

    @Override
    public void clear() {
        // Recycling must come first, because values() is empty after super.clear().
        recycleAll();
        super.clear();
    }

    /** Recycles and drops every cached bubble. */
    public void clearAll() {
        clear();
    }
}
