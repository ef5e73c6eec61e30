/*
 * Image kinds, each mapped to one in-memory cache by the manager.
 */
package com.syteria.business.image;

public enum ImageCacheManager$ImageType {
    TYPE_ICON,
    TYPE_IMAGE_S,
    TYPE_IMAGE_M,
    TYPE_IMAGE_L,
    TYPE_IMAGE_LOCAL
}
