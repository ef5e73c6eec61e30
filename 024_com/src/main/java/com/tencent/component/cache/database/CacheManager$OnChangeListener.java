/*
 * Declares the single no-argument callback for cache content changes.
 */
package com.tencent.component.cache.database;

public interface CacheManager$OnChangeListener {
    void onChanged();
}
