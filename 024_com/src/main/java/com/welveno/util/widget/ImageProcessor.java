/*
 * Hook that transforms a loaded Drawable; process returns null for null input instead of calling
 * processDrawable.
 */
package com.welveno.util.widget;

import android.graphics.drawable.Drawable;

/**
 * 图片处理回调，可用于图片预处理等操作
 */
public abstract class ImageProcessor {
    public abstract Drawable processDrawable(Drawable drawable);

    final Drawable process(Drawable drawable) {
        return drawable == null ? null : processDrawable(drawable);
    }
}
