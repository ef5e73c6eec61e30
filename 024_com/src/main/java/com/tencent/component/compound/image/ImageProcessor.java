/*
 * A transformation applied to a loaded drawable before it reaches callers; apply returns null for
 * null input instead of calling process.
 */
package com.tencent.component.compound.image;

import android.graphics.drawable.Drawable;

public abstract class ImageProcessor {
    public abstract Drawable process(Drawable drawable);

    final Drawable apply(Drawable drawable) {
        return drawable == null ? null : process(drawable);
    }
}
