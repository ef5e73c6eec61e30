/*
 * Base for one image in the gallery. Subclasses supply the full drawable, thumbnail, placeholder,
 * source type, locality and URL, while this class holds the fit mode and two rects for
 * transitions: bounds, its place on screen, and thumbnailBounds, its place in the list. The other
 * hooks return neutral defaults: ready, not animated, not a placeholder, zero offsets and zero
 * size hints. computeFitMode compares a rect's aspect ratio with a drawable's to pick the side to
 * fit.
 */
package com.tencent.common.galleryactivity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class GalleryImage
{
    public static final int FIT_WIDTH = 1;
    public static final int FIT_HEIGHT = 2;
    public static final int FIT_NONE = 3;
    /**
     * FIT_HEIGHT until setFitMode changes it.
     */
    public int fitMode = FIT_HEIGHT;
    public Rect bounds;
    /** Where the image stands in the thumbnail list, set before a switch to or from it. */
    public Rect thumbnailBounds;

    public abstract Drawable getDrawable();

    public abstract int getSourceType();

    public abstract Drawable getThumbnail();

    public boolean isReady(boolean highResolution)
    {
        return true;
    }

    public abstract boolean isLocal();

    public abstract String getUrl();

    public boolean isAnimated()
    {
        return false;
    }

    public int getFitMode()
    {
        return fitMode;
    }

    public void setFitMode(int mode)
    {
        fitMode = mode;
    }

    public boolean isPlaceholder()
    {
        return false;
    }

    public abstract Drawable getPlaceholder();

    public Rect getBounds()
    {
        return bounds;
    }

    public Rect getThumbnailBound()
    {
        return thumbnailBounds;
    }

    /** How far a zoomed image is panned from its centre; an image that cannot be panned stays at 0. */
    public int getOffsetX()
    {
        return 0;
    }

    public int getOffsetY()
    {
        return 0;
    }

    public int getWidthHint()
    {
        return 0;
    }

    public int getHeightHint()
    {
        return 0;
    }

    public static int computeFitMode(Rect bounds, Drawable drawable)
    {
        float width = bounds.width();
        float height = bounds.height();
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();

        if (width <= 0 || height <= 0 || drawableWidth <= 0 || drawableHeight <= 0)
        {
            // 0 is not one of the FIT constants; it is also returned for equal aspect ratios.
            // Drawables with no intrinsic size report -1 and land here.
            return 0;
        }

        // Below 1 means the rect is proportionally narrower than the drawable: a 100x200 rect and
        // a 200x200 drawable give 0.5, so FIT_WIDTH.
        float factor = width * drawableHeight / (height * drawableWidth);

        if (factor < 1.0f)
        {
            return FIT_WIDTH;
        }
        if (factor > 1.0f)
        {
            return FIT_HEIGHT;
        }
        return 0;
    }
}
