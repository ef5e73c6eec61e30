package com.tencent.component.media.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageProcessor;

/**
 * Stand-in for the image library of the maker's component framework (com.tencent.component.media,
 * not served by any registry): rounds an image's corners, all by one radius, by one per corner
 * (top-left, top-right, bottom-right, bottom-left) or by an x/y pair per corner (8 values, as
 * Path.addRoundRect takes them). Radii of 0 leave the image as it is.
 */
public class RoundCornerProcessor extends ImageProcessor {
    private float[] mRadii;

    public RoundCornerProcessor(float radius) {
        this.mRadii = new float[] {radius};
    }

    public RoundCornerProcessor(float[] radii) {
        this.mRadii = radii == null ? new float[] {0} : radii;
    }

    public void setRadius(float radius) {
        this.mRadii = new float[] {radius};
    }

    /** The radius of the first corner (the one radius, when all corners share it). */
    public float getRadius() {
        return mRadii.length == 0 ? 0 : mRadii[0];
    }

    @Override
    public Drawable process(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        boolean none = true;
        for (float r : mRadii) {
            none &= r == 0;
        }
        return none ? drawable : new ShapeClipDrawable(drawable, ShapeClipDrawable.ROUND_RECT, mRadii, 0, 0);
    }
}
