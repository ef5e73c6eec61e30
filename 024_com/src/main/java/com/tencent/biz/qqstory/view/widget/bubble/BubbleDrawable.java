/*
 * Draws a speech-bubble shape: a rounded rectangle inside contentRect with a triangular arrow on
 * one edge, filled with fillColor or with bitmap stretched over contentRect. Every draw resets the
 * shared bubblePath and rebuilds it through one of four path builders chosen by arrowPosition,
 * then paints it with the shared paint. setAlpha and setColorFilter act on that same paint.
 * contentRect must be set before measuring or drawing, since the intrinsic size and every path
 * coordinate come from it, while the framework's bounds play no part in the shape.
 */
package com.tencent.biz.qqstory.view.widget.bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {

    /**
     * Bounds are only passed on, so resizing the drawable neither moves nor resizes the bubble,
     * which follows contentRect alone.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

    }

    //显示样式
    public int arrowPosition;
    //填充样式
    public int fillMode;
    /**
     * Read only when fillMode is 0.
     */
    public int fillColor;
    /**
     * Read only when fillMode is 1; without it nothing is drawn in that mode.
     */
    public Bitmap bitmap;
    /**
     * Built from bitmap on the first bitmap-mode draw and then reused, so assigning a new bitmap
     * changes nothing until this is set back to null.
     */
    public BitmapShader bitmapShader;

    public RectF contentRect;

    /**
     * When true, each path build overwrites arrowOffset with a centred value before using it.
     */
    public boolean autoCenter;

    @Override
    public void draw(Canvas canvas) {
        drawBubble(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        // Truncates the float width, and throws NullPointerException while contentRect is unset.
        return (int) contentRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) contentRect.height();
    }

    /**
     * For arrows on the left or right edge, arrowWidth is the arrow's depth and arrowHeight its
     * span. For arrows on the top or bottom edge, the two roles swap.
     */
    public float arrowWidth;
    public float arrowHeight;
    public Path bubblePath = new Path();
    /**
     * For left- and right-edge arrows this is used as an absolute y; for top- and bottom-edge
     * arrows it is added to contentRect.left.
     */
    public float arrowOffset;
    public float cornerRadius;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter go to the shared paint, so they apply in both fill modes.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Picks a builder by the edge the arrow lands on: 0 gives the left edge, 1 the right edge, 2
     * the top edge and 3 the bottom edge. Any other value leaves the path empty, so nothing is
     * painted.
     */
    private void buildArrowPath(int arrowPosition, Path bubblePath) {
        switch (arrowPosition) {
            case 0:
                buildTopArrowPath(contentRect, bubblePath);
                break;
            case 1:
                buildLeftArrowPath(contentRect, bubblePath);
                break;
            case 2:
                buildBottomArrowPath(contentRect, bubblePath);
                break;
            case 3:
                buildRightArrowPath(contentRect, bubblePath);
                break;
        }
    }

    /**
     * Mode 0 sets the solid color, and mode 1 installs the cached shader and refits its matrix on
     * every draw. Any other mode draws with whatever the paint already holds.
     */
    private void drawBubble(Canvas canvas) {
        switch (fillMode) {
            case 0:
                paint.setColor(fillColor);
                break;
            case 1:
                if (bitmap != null) {
                    if (bitmapShader == null) {
                        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP);
                    }

                    paint.setShader(bitmapShader);
                    updateShaderMatrix();
                } else {
                    // Bitmap mode with no bitmap skips drawing entirely.
                    return;
                }
                break;
        }
        // bubblePath is reset here, so every draw builds a single fresh outline.
        bubblePath.reset();
        buildArrowPath(arrowPosition, bubblePath);
        canvas.drawPath(bubblePath, paint);
    }

    /**
     * Arrow on the left edge: the body starts arrowWidth in from rectF.left and the tip sits on
     * rectF.left. With autoCenter, a 100-tall rect and arrowWidth 20 give arrowOffset 50 - 10 =
     * 40.
     */
    private void buildTopArrowPath(RectF rectF, Path path) {
        if (autoCenter) {
            arrowOffset = (rectF.bottom - rectF.top) / 2 - arrowWidth / 2;
        }
        path.moveTo(rectF.left + arrowWidth + cornerRadius, rectF.top);

        path.lineTo(rectF.width() - cornerRadius, rectF.top);

        path.arcTo(
            new RectF(rectF.right - cornerRadius, rectF.top, rectF.right,
                rectF.top + cornerRadius), 270, 90);

        path.lineTo(rectF.right, rectF.bottom - cornerRadius);

        path.arcTo(new RectF(rectF.right - cornerRadius, rectF.bottom - cornerRadius,
                        rectF.right, rectF.bottom),
                0, 90);


        path.lineTo(rectF.left + arrowWidth + cornerRadius, rectF.bottom);

        path.arcTo(new RectF(rectF.left + arrowWidth, rectF.bottom - cornerRadius,
                        rectF.left + arrowWidth + cornerRadius, rectF.bottom),
                90, 90);

        // Leaves the body's left side at the arrow's lower base, runs out to the tip halfway down
        // its span, then back to the upper base at arrowOffset.
        path.lineTo(rectF.left + arrowWidth, arrowOffset + arrowHeight);

        path.lineTo(rectF.left, arrowOffset + arrowHeight / 2);

        path.lineTo(rectF.left + arrowWidth, arrowOffset);

        path.lineTo(rectF.left + arrowWidth, rectF.top + cornerRadius);

        path.arcTo(new RectF(rectF.left + arrowWidth, rectF.top,
                        rectF.left + arrowWidth + cornerRadius, rectF.top + cornerRadius),
                180, 90);

        path.close();
    }


    /**
     * Arrow on the top edge: the body's top is pushed down by arrowHeight and the tip points up to
     * rectF.top. With autoCenter, a 200-wide rect and arrowWidth 20 give arrowOffset 90, putting
     * the tip at left + 100.
     */
    private void buildBottomArrowPath(RectF rectF, Path path) {
        if (autoCenter) {
            arrowOffset = (rectF.right - rectF.left) / 2 - arrowWidth / 2;
        }

        // Math.min keeps the start point from passing the arrow's left base when arrowOffset is
        // smaller than cornerRadius.
        path.moveTo(rectF.left + Math.min(arrowOffset, cornerRadius), rectF.top + arrowHeight);

        path.lineTo(rectF.left + arrowOffset, rectF.top + arrowHeight);
        path.lineTo(rectF.left + arrowOffset + arrowWidth / 2, rectF.top);
        path.lineTo(rectF.left + arrowOffset + arrowWidth, rectF.top + arrowHeight);

        path.lineTo(rectF.right - cornerRadius, rectF.top + arrowHeight);

        path.arcTo(
            new RectF(rectF.right - cornerRadius, rectF.top + arrowHeight, rectF.right,
                rectF.top + arrowHeight + cornerRadius), 270, 90);

        path.lineTo(rectF.right, rectF.bottom - cornerRadius);

        path.arcTo(new RectF(rectF.right - cornerRadius, rectF.bottom - cornerRadius,
                        rectF.right, rectF.bottom),
                0, 90);

        path.lineTo(rectF.left + cornerRadius, rectF.bottom);

        path.arcTo(new RectF(rectF.left, rectF.bottom - cornerRadius,
                rectF.left + cornerRadius, rectF.bottom), 90, 90);

        path.lineTo(rectF.left, rectF.top + arrowHeight + cornerRadius);

        path.arcTo(new RectF(rectF.left, rectF.top + arrowHeight,
                rectF.left + cornerRadius, rectF.top + arrowHeight + cornerRadius), 180, 90);

        path.close();
    }

    /**
     * Arrow on the right edge: the body's right side is pulled in by arrowWidth and the tip
     * reaches rectF.right at arrowOffset + arrowHeight / 2.
     */
    private void buildLeftArrowPath(RectF rectF, Path path) {
        if (autoCenter) {
            arrowOffset = (rectF.bottom - rectF.top) / 2 - arrowWidth / 2;
        }

        path.moveTo(rectF.left + cornerRadius, rectF.top);

        path.lineTo(rectF.width() - cornerRadius - arrowWidth, rectF.top);

        path.arcTo(
            new RectF(rectF.right - cornerRadius - arrowWidth, rectF.top,
                rectF.right - arrowWidth,
                rectF.top + cornerRadius), 270, 90);

        path.lineTo(rectF.right - arrowWidth, arrowOffset);
        path.lineTo(rectF.right, arrowOffset + arrowHeight / 2);
        path.lineTo(rectF.right - arrowWidth, arrowOffset + arrowHeight);


        path.lineTo(rectF.right - arrowWidth, rectF.bottom - cornerRadius);

        path.arcTo(new RectF(rectF.right - cornerRadius - arrowWidth, rectF.bottom - cornerRadius,
                        rectF.right - arrowWidth, rectF.bottom),
                0, 90);

        path.lineTo(rectF.left + arrowWidth, rectF.bottom);

        path.arcTo(new RectF(rectF.left, rectF.bottom - cornerRadius,
                rectF.left + cornerRadius, rectF.bottom), 90, 90);

        // arcTo links this arc to the previous one with an automatic straight line, which forms
        // the body's left side.
        path.arcTo(new RectF(rectF.left, rectF.top,
                rectF.left + cornerRadius, rectF.top + cornerRadius), 180, 90);

        path.close();
    }

    /**
     * Arrow on the bottom edge: the body's bottom is raised by arrowHeight and the tip points down
     * to rectF.bottom. With autoCenter, the offset is half the width minus half arrowWidth.
     */
    private void buildRightArrowPath(RectF rectF, Path path) {
        if (autoCenter) {
            arrowOffset = (rectF.right - rectF.left) / 2 - arrowWidth / 2;
        }

        path.moveTo(rectF.left + cornerRadius, rectF.top);

        path.lineTo(rectF.width() - cornerRadius, rectF.top);

        path.arcTo(
            new RectF(rectF.right - cornerRadius, rectF.top, rectF.right,
                rectF.top + cornerRadius), 270, 90);

        path.lineTo(rectF.right, rectF.bottom - arrowHeight - cornerRadius);

        path.arcTo(new RectF(rectF.right - cornerRadius, rectF.bottom - cornerRadius - arrowHeight,
                        rectF.right, rectF.bottom - arrowHeight),
                0, 90);


        // Walks right to left along the raised bottom: right base, tip, left base. Math.min keeps
        // the next point from moving back right of the left base when arrowOffset is below
        // cornerRadius.
        path.lineTo(rectF.left + arrowWidth + arrowOffset, rectF.bottom - arrowHeight);
        path.lineTo(rectF.left + arrowOffset + arrowWidth / 2, rectF.bottom);
        path.lineTo(rectF.left + arrowOffset, rectF.bottom - arrowHeight);
        path.lineTo(rectF.left + Math.min(cornerRadius, arrowOffset), rectF.bottom - arrowHeight);

        path.arcTo(new RectF(rectF.left, rectF.bottom - cornerRadius - arrowHeight,
                rectF.left + cornerRadius, rectF.bottom - arrowHeight), 90, 90);

        path.lineTo(rectF.left, rectF.top + cornerRadius);

        path.arcTo(new RectF(rectF.left, rectF.top,
                rectF.left + cornerRadius, rectF.top + cornerRadius), 180, 90);

        path.close();
    }

    /**
     * Scaling comes first so the shift is in canvas pixels. For example, a 50x25 bitmap with a
     * 100x50 contentRect at (10, 20) is scaled by 2 on both axes, then moved by 10 and 20.
     */
    private void updateShaderMatrix() {
        Matrix matrix = new Matrix();
        matrix.set(null);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        matrix.postScale(
            (float) getIntrinsicWidth() / bitmapWidth,
            (float) getIntrinsicHeight() / bitmapHeight);

        matrix.postTranslate(contentRect.left, contentRect.top);
        bitmapShader.setLocalMatrix(matrix);
    }
}
