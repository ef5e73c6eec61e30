/*
 * Declares the two no-argument callbacks, onOpened and onReset, for database observers.
 */
package com.tencent.component.cache.database;

public interface CacheDatabase$DatabaseObserver {
    void onOpened();

    void onReset();
}
