package com.tencent.huanji.manager;

/**
 * Told by MemoryWarningManager when memory runs low, to drop what it can rebuild.
 */
public interface MemoryWarningManager$MemoryListener {
    void onLowMemory();
}
