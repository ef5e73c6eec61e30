/*
 * Draws an inline image in text, placing it vertically from the paint's font metrics and the
 * line's bottom. getSize reports the drawable's width and gives the line the text font's own
 * metrics, so the image does not change the line's height. Both getSize and draw obtain the
 * drawable through getCachedDrawable, which holds it only weakly and asks ImageSpan for it again
 * once it has been collected.
 */
package com.tencent.biz.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fmi != null) {
            // Overwriting the metrics with the paint's own keeps the line as tall as plain text,
            // whatever the image's height.
            Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
                    fmi.ascent = fmInt.ascent;
                    fmi.descent = fmInt.descent;
                    fmi.top = fmInt.top;
                    fmi.bottom = fmInt.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
            int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        // save and restore keep the translation from shifting anything drawn on the canvas
        // afterwards.
        canvas.save();
        int drawableHeight = drawable.getIntrinsicHeight();

        int fontAscent;
        // Ascent is negative, so the shift below adds half of (image height minus text height).
        fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent;
        fontDescent = paint.getFontMetricsInt().descent;

        // Offset the drawable relative to the text line before drawing it
        canvas.translate(x, (drawableHeight - fontDescent + fontAscent) / 2 + bottom - drawable.getBounds().bottom);

        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * A {@link java.lang.ref.WeakReference} used to cache the drawable that this Span references.
     */
    private WeakReference<Drawable> drawableRef;

    /**
     * @return The {@link Drawable} that this span represents.
     */
    private Drawable getCachedDrawable() {
        // If the drawable has been collected, or none is cached yet, it is fetched again and a new
        // weak reference is stored.
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
