/*
 * Wraps a single drawable in a container whose state can pin the intrinsic width and height. Image
 * queries (cut value, scale, ratio, source size, crop offsets, flip) pass through to the wrapped
 * drawable when it is a ScaleDrawable or ImageDrawable, and fixed fallbacks come back for any
 * other kind. The pinned sizes live in the SizedDrawableState, which each constructor creates
 * first and then hands to setContainerState. A bounds listener, if set, hears once about the first
 * non-empty bounds and is then dropped.
 */
package com.syteria.component.widget.drawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.syteria.view.component.photo.ImageParam$CutValue;

import unnamed.SizedDrawableState;

public class SpecifiedDrawable extends DrawableContainer
{
    /**
     * When the wrapped drawable is neither type, the last value read is kept, which starts as the
     * value of ImageParam$CutValue.NONE. So after a switch to another drawable kind the old cut
     * value is still returned.
     */
    public int getCutValue()
    {
        // refresh the cached value from the wrapped drawable when it knows its own cut value
        if (getDrawable() instanceof ScaleDrawable)
        {
            cutValue = ((ScaleDrawable) getDrawable()).getCutValue().value();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            cutValue = ((ImageDrawable) getDrawable()).getCutValue();
        }
        return cutValue;
    }

    @Override
    public int getIntrinsicWidth()
    {
        // Only a positive pinned width wins; the -1 from the one-argument constructor, or 0,
        // defers to the container's intrinsic width.
        return drawableState.width > 0 ? drawableState.width : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return drawableState.height > 0 ? drawableState.height : super.getIntrinsicHeight();
    }

    /**
     * Returns 0 when the wrapped drawable is neither type; getRatio does the same, while the
     * source and crop getters use -1 and isFlipped uses false.
     */
    public float getScale()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).getScale();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            return ((ImageDrawable) getDrawable()).getScale();
        }
        return 0;
    }

    public float getRatio()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).getRatio();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            return ((ImageDrawable) getDrawable()).getRatio();
        }
        return 0;
    }

    public int getSourceWidth()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).getSourceWidth();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            return ((ImageDrawable) getDrawable()).getSourceWidth();
        }
        return -1;
    }

    public int getSourceHeight()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).getSourceHeight();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            return ((ImageDrawable) getDrawable()).getSourceHeight();
        }
        return -1;
    }

    public int getCropLeft()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).getCropLeft();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            // ImageDrawable exposes its crop offsets as fields, where ScaleDrawable uses getters.
            return ((ImageDrawable) getDrawable()).cropLeft;
        }
        return -1;
    }

    public int getCropTop()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).getCropTop();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            return ((ImageDrawable) getDrawable()).cropTop;
        }
        return -1;
    }

    public boolean isFlipped()
    {
        if (getDrawable() instanceof ScaleDrawable)
        {
            return ((ScaleDrawable) getDrawable()).isFlipped();
        }
        else if (getDrawable() instanceof ImageDrawable)
        {
            return ((ImageDrawable) getDrawable()).flipped;
        }
        return false;
    }

    public SpecifiedDrawable(SizedDrawableState state, Resources res)
    {
        this.drawableState = new SizedDrawableState(state, this, res);
        setContainerState(drawableState);
    }

    public SpecifiedDrawable(Drawable drawable, int width, int height)
    {
        this.drawableState = new SizedDrawableState(drawable, this);
        drawableState.width = width;
        drawableState.height = height;
        setContainerState(drawableState);
    }

    public SpecifiedDrawable(Drawable drawable)
    {
        // -1 for both sides means no pinned size, so the intrinsic size comes from the wrapped
        // drawable.
        this(drawable, -1, -1)
        ;
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        // super runs first so the container has applied the new bounds before the listener sees
        // them. Empty bounds are ignored, so the listener waits for a real size, and clearing it
        // afterwards makes it fire at most once per setBoundsChangeListener call.
        if (!bounds.isEmpty() && boundsChangeListener != null)
        {
            boundsChangeListener.onBoundsChanged(this);
            boundsChangeListener = null;
        }
    }

    private int cutValue = ImageParam$CutValue.NONE.value();
    private SizedDrawableState drawableState;

    private BoundsChangeListener boundsChangeListener;

    public void setBoundsChangeListener(BoundsChangeListener boundsChangeListener)
    {
        this.boundsChangeListener = boundsChangeListener;
    }

    public static interface BoundsChangeListener
    {
        public void onBoundsChanged(SpecifiedDrawable drawable);
    }
}
