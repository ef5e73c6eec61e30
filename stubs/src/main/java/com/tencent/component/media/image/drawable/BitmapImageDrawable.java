package com.tencent.component.media.image.drawable;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.component.media.image.image.BitmapImage;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): draws a still image. */
public class BitmapImageDrawable extends BitmapDrawable {
    private final BitmapImage mImage;

    @SuppressWarnings("deprecation")
    public BitmapImageDrawable(BitmapImage image) {
        super(image == null ? null : image.getBitmap());
        this.mImage = image;
    }

    public BitmapImage getImage() {
        return mImage;
    }
}
