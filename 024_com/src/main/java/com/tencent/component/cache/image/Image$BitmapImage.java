/*
 * Wraps one non-null Bitmap as a cacheable Image, reporting its memory footprint and releasing it
 * through the bitmap's own recycle state.
 */
package com.tencent.component.cache.image;

import android.graphics.Bitmap;

import com.syteria.component.util.AssertUtil;

public class Image$BitmapImage extends Image {
    private int tag;
    final Bitmap bitmap;

    public Image$BitmapImage(final Bitmap bitmap) {
        AssertUtil.assertTrue(bitmap != null);
        this.bitmap = bitmap;
    }

    @Override
    public final int getSize() {
        // Footprint is row bytes times height, e.g. 400 bytes per row over 100 rows gives 40000; a
        // recycled bitmap counts as 0.
        return (bitmap.isRecycled() ? 0 : (this.bitmap.getRowBytes() * this.bitmap.getHeight()));
    }

    @Override
    public final void recycle2() {
        if (!bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }

    @Override
    public final boolean isRecycled() {
        return bitmap.isRecycled();
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    private int getTag() {
        return this.tag;
    }

    private void setTag(final int tag) {
        this.tag = tag;
    }
}
