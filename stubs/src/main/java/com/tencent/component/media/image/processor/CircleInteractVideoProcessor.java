package com.tencent.component.media.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageProcessor;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): cuts an interactive video's cover to a circle, with a ring of the given width and colour. */
public class CircleInteractVideoProcessor extends ImageProcessor {
    private final int mRingWidth;
    private final int mRingColor;

    public CircleInteractVideoProcessor() {
        this(0, 0);
    }

    public CircleInteractVideoProcessor(int ringWidth, int ringColor) {
        this.mRingWidth = ringWidth;
        this.mRingColor = ringColor;
    }

    @Override
    public Drawable process(Drawable drawable) {
        return drawable == null ? null : new ShapeClipDrawable(drawable, ShapeClipDrawable.CIRCLE, null, mRingWidth, mRingColor);
    }
}
