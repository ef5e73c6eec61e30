package com.tencent.component.media.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageProcessor;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): cuts an image to the largest circle centred in its bounds. */
public class CircleProcessor extends ImageProcessor {
    @Override
    public Drawable process(Drawable drawable) {
        return drawable == null ? null : new ShapeClipDrawable(drawable, ShapeClipDrawable.CIRCLE, null, 0, 0);
    }
}
