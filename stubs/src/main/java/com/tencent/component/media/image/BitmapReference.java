package com.tencent.component.media.image;

import android.graphics.Bitmap;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): a handle on a decoded bitmap that its users can let go of. */
public class BitmapReference {
    private Bitmap mBitmap;

    private BitmapReference(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /** A reference to the bitmap, or null for none. */
    public static BitmapReference getBitmapReference(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapReference(bitmap);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public boolean isRecycled() {
        return mBitmap == null || mBitmap.isRecycled();
    }

    /** Lets the bitmap go; getBitmap gives null afterwards. */
    public void release() {
        mBitmap = null;
    }
}
