package com.tencent.component.media.image.image;

import android.graphics.Bitmap;

import com.tencent.component.media.image.BitmapReference;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): a still image held by a bitmap reference. */
public class BitmapImage {
    private final BitmapReference mRef;

    public BitmapImage(BitmapReference ref) {
        this.mRef = ref;
    }

    public BitmapReference getBitmapReference() {
        return mRef;
    }

    public Bitmap getBitmap() {
        return mRef == null ? null : mRef.getBitmap();
    }
}
