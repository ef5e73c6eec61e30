/*
 * Base type for cached images: each subclass reports its byte size and recycles itself.
 */
package com.tencent.component.cache.image;

public abstract class Image {
    public int width;
    public int height;
    public int density;

    public abstract int getSize();

    public abstract void recycle2();

    public abstract boolean isRecycled();

    Image() {
    }
}
