/*
 * Two no-argument hooks, passed through the disk-clearing methods.
 */
package com.syteria.business.image;

public interface ImageCacheManager$RemoveCacheCallback {
    void onRemoveEnd();

    void onRemoveStart();
}
