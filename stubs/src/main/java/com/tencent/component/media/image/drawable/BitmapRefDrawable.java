package com.tencent.component.media.image.drawable;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.component.media.image.BitmapReference;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): draws the bitmap of a reference. */
public class BitmapRefDrawable extends BitmapDrawable {
    private final BitmapReference mRef;

    @SuppressWarnings("deprecation")
    public BitmapRefDrawable(BitmapReference ref) {
        super(ref == null ? null : ref.getBitmap());
        this.mRef = ref;
    }

    public BitmapReference getBitmapReference() {
        return mRef;
    }
}
