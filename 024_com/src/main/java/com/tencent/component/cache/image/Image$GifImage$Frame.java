/*
 * Holds one animation frame: a bitmap that must be non-null and its display delay, both fixed
 * after construction.
 */
package com.tencent.component.cache.image;

import android.graphics.Bitmap;

import com.syteria.component.util.AssertUtil;

public class Image$GifImage$Frame {
    public final Bitmap bitmap;
    public final int delay;

    public Image$GifImage$Frame(final Bitmap bitmap, final int delay) {
        AssertUtil.assertTrue(bitmap != null);
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
