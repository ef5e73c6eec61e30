/*
 * Applies a transfer mode to a wrapped drawable by writing it into that drawable's own Paint just
 * before each draw, then drawing through the container. obtainPaint finds that Paint for a fixed
 * set of drawable types and unwraps nested containers; create and support use it so that only
 * drawables with a Paint get wrapped. The mode lives in the XfermodeState, and setXfermode
 * invalidates so the next draw applies it.
 */
package com.syteria.component.widget.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;

import com.tencent.theme.SkinnableBitmapDrawable;

import unnamed.XfermodeState;

public class XfermodeDrawable extends DrawableContainer
{
    private XfermodeState state;

    public XfermodeDrawable(XfermodeState state, Resources res)
    {
        this.state = state;
        setContainerState(this.state);
    }

    public XfermodeDrawable(Drawable drawable)
    {
        this(drawable, null);
    }

    public XfermodeDrawable(Drawable drawable, Xfermode mode)
    {
        if (!support(drawable))
        {
            throw new RuntimeException("No xfermode support for " + drawable.getClass().getSimpleName());
        }
        this.state = new XfermodeState(drawable, this, mode);
        setContainerState(state);
    }

    public void setXfermode(Xfermode mode)
    {
        // Reference comparison; setting the same instance again skips the redraw.
        if (state.xfermode != mode)
        {
            state.xfermode = mode;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        Paint paint = obtainPaint(state.drawable);
        Xfermode mode = state.xfermode;
        // A null mode clears any mode on the Paint. Because the Paint belongs to the wrapped
        // drawable, the mode stays on it after this draw.
        if (paint != null && paint.getXfermode() != mode)
        {
            paint.setXfermode(mode);
        }
        super.draw(canvas);
    }

    public static Drawable create(Drawable drawable, Xfermode mode)
    {
        // Null comes back as null and an unsupported drawable comes back unwrapped, so this path
        // never reaches the constructor's exception.
        return drawable != null && support(drawable) ? new XfermodeDrawable(drawable, mode) : drawable;
    }

    public static boolean support(Drawable drawable)
    {
        return drawable == null || obtainPaint(drawable) != null;
    }

    private static Paint obtainPaint(Drawable drawable)
    {
        Paint paint = null;
        // Another XfermodeDrawable yields no Paint, so one cannot be wrapped inside a second one.
        if (drawable != null && !(drawable instanceof XfermodeDrawable))
        {
            if (drawable instanceof BitmapDrawable)
            {
                paint = ((BitmapDrawable) drawable).getPaint();
            }
            else if (drawable instanceof NinePatchDrawable)
            {
                paint = ((NinePatchDrawable) drawable).getPaint();
            }
            else if (drawable instanceof ShapeDrawable)
            {
                paint = ((ShapeDrawable) drawable).getPaint();
            }
            else if (drawable instanceof ImageDrawable)
            {
                paint = ((ImageDrawable) drawable).getPaint();
            }
            else if (drawable instanceof SkinnableBitmapDrawable)
            {
                paint = ((SkinnableBitmapDrawable) drawable).getPaint();
            }
            else if (drawable instanceof DrawableContainer)
            {
                // Follows the container's current drawable, so nested containers are unwrapped
                // until a type with a Paint is found.
                paint = obtainPaint(((DrawableContainer) drawable).getDrawable());
            }
        }
        return paint;
    }
}
