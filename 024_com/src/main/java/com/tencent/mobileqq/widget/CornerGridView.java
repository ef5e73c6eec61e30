/*
 * A GridView that draws its cells as one joined strip with rounded outer corners. During each
 * child draw, drawChild finds the cell's adapter position and picks a background and outline shape
 * for it. Position 0 gets the left-rounded shape, the last position gets the right-rounded shape,
 * a lone cell gets all four corners rounded, and every other cell gets plain straight edges. On
 * touch-down, onInterceptTouchEvent swaps the grid selector to the drawable of the same shape. The
 * four drawables are rebuilt by loadSkinDrawables, first from a skin key at construction and again
 * whenever setGridSelectorColor is called.
 */
package com.tencent.mobileqq.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.skin.SkinStateListDrawable;

public class CornerGridView extends GridView {
    /**
     * These values match the literals that drawChild stores in cornerType and switches on; 0 is
     * the starting value, for which no outline is drawn.
     */
    private static final int CHILD_INVALID = 0;
    private static final int CHILD_LEFT = 1;
    private static final int CHILD_MIDDLE = 2;
    private static final int CHILD_RIGHT = 3;
    private static final int CHILD_SINGLE = 4;
    private Drawable singleDrawable;
    private Path cornerPath;
    private RectF arcRect;
    boolean cornerEnabled;
    /**
     * Read in a field initializer, which runs after the superclass constructor, so the resources
     * are already reachable; it must stay above cornerRadius, which uses it.
     */
    private float displayDensity = getResources().getDisplayMetrics().density;
    /**
     * The radius is 8 dp in pixels, for example 16 px at density 2.
     */
    private float cornerRadius = 8.0f * this.displayDensity;
    /**
     * Used as a pixel inset on every path coordinate, keeping the outline inside the child's
     * bounds; the paint's own width is set separately in the constructor.
     */
    private float strokeWidth = 0.6f;
    private int strokeColor = -3355444;
    private Paint strokePaint;
    private Drawable firstDrawable;
    private Drawable middleDrawable;
    private Drawable lastDrawable;
    /**
     * Holds the shape chosen for the child being drawn and is read straight after by the switch in
     * drawChild.
     */
    private int cornerType = 0;
    private String selectorName = "";
    private String skinBackground;

    public CornerGridView(Context context) {
        this(context, null);
    }

    public CornerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(0.6f);
        this.strokePaint.setAntiAlias(true);
        this.cornerPath = new Path();
        this.arcRect = new RectF();
        // This selector stays in place until the first touch-down replaces it with a shape-matched
        // drawable.
        setSelector(R.drawable.file_browser_arrow);
        this.skinBackground = (String) SkinEngine.getSkinData("list_balloon_bg", "background");
        // The key is cast to String, so the skin data stored under this name must be a String or
        // null.
        loadSkinDrawables(this.skinBackground);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Drawable drawable = null;
        // The position comes from the child's centre point instead of the child's index, so it is
        // the cell's adapter position, not its place among the visible children.
        int position = pointToPosition(child.getLeft() + (child.getWidth() / 2), child.getBottom() - (child.getHeight() / 2));
        if (getAdapter().getItem(position) != null) {
            if (position == 0) {
                if (position == getCount() - 1) {
                    this.cornerType = 4;
                    drawable = this.singleDrawable;
                } else {
                    this.cornerType = 1;
                    drawable = this.firstDrawable;
                }
            } else if (position == getCount() - 1) {
                this.cornerType = 3;
                drawable = this.lastDrawable;
            } else {
                this.cornerType = 2;
                drawable = this.middleDrawable;
            }
        }
        // The background is only applied while this child is drawn, then removed again
        if (!(drawable == null || child.isPressed() || child.isSelected())) {
            child.setBackgroundDrawable(drawable);
        }
        // The parent draws the child first, then the outline is stroked on top so the child's
        // content cannot hide it.
        boolean changed = super.drawChild(canvas, child, drawingTime);
        if (!(drawable == null || child.isPressed() || child.isSelected())) {
            child.setBackgroundDrawable(null);
        }
        // The outline is stroked even when no background was applied, using whatever shape
        // cornerType last held.
        switch (this.cornerType) {
            case 1:
                drawFirstItemBorder(canvas, child, this.arcRect, this.strokePaint);
                break;
            case 2:
                drawMiddleItemBorder(canvas, child, this.strokePaint);
                break;
            case 3:
                drawLastItemBorder(canvas, child, this.arcRect, this.strokePaint);
                break;
            case 4:
                drawSingleItemBorder(canvas, child, this.arcRect, this.strokePaint);
                break;
        }
        return changed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The selector is swapped before the grid handles the press,
            // so the pressed highlight has the same corner shape as the touched cell.
            case MotionEvent.ACTION_DOWN:
                // A result of -1 means the touch hit no cell, and the current selector is kept.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != -1) {
                    if (position == 0) {
                        if (position == getCount() - 1) {
                            setSelector(this.singleDrawable);
                            break;
                        }
                        setSelector(this.firstDrawable);
                        break;
                    } else if (position == getCount() - 1) {
                        setSelector(this.lastDrawable);
                        break;
                    } else {
                        setSelector(this.middleDrawable);
                        break;
                    }
                }
                break;
        }
        // The swap is only a side effect; touch handling and interception stay with the base grid.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Traces the bottom edge from the right, arcs round the bottom-left corner, runs up the left
     * side, arcs round the top-left corner and ends at the top right, leaving the right side open
     * so the next cell joins it. With density 2 (radius 16), left 0 and bottom 100, the
     * bottom-left arc rectangle is 0.6, 67.4 to 32.6, 99.4.
     */
    private void drawFirstItemBorder(Canvas canvas, View child, RectF rectF, Paint paint) {
        this.cornerPath.reset();
        this.cornerPath.moveTo((float) child.getRight(), ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.lineTo((((float) child.getLeft()) + this.cornerRadius) + this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        // The arc rectangle is a 2r by 2r square, so the 90-degree sweep from 90 to 180 gives a
        // quarter circle of radius r.
        rectF.set(((float) child.getLeft()) + this.strokeWidth, (((float) child.getBottom()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, (((float) child.getLeft()) + (this.cornerRadius * 2.0f)) + this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.addArc(rectF, 90.0f, 90.0f);
        this.cornerPath.lineTo(((float) child.getLeft()) + this.strokeWidth, (((float) child.getTop()) + this.cornerRadius) + this.strokeWidth);
        rectF.set(((float) child.getLeft()) + this.strokeWidth, ((float) child.getTop()) + this.strokeWidth, (((float) child.getLeft()) + (this.cornerRadius * 2.0f)) + this.strokeWidth, (((float) child.getTop()) + (this.cornerRadius * 2.0f)) + this.strokeWidth);
        this.cornerPath.addArc(rectF, 180.0f, 90.0f);
        this.cornerPath.lineTo((float) child.getRight(), ((float) child.getTop()) + this.strokeWidth);
        canvas.drawPath(this.cornerPath, paint);
    }

    /**
     * Draws bottom, left and top edges only; the left edge sits strokeWidth outside the child so
     * it meets the previous cell's outline.
     */
    private void drawMiddleItemBorder(Canvas canvas, View child, Paint paint) {
        this.cornerPath.reset();
        this.cornerPath.moveTo((float) child.getRight(), ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.lineTo(((float) child.getLeft()) - this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.lineTo(((float) child.getLeft()) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth);
        this.cornerPath.lineTo((float) child.getRight(), ((float) child.getTop()) + this.strokeWidth);
        canvas.drawPath(this.cornerPath, paint);
    }

    /**
     * Mirrors the first-cell shape: top edge, top-right arc (270 to 360), right side, bottom-right
     * arc (0 to 90), then back along the bottom and up the left side, closing on the left.
     */
    private void drawLastItemBorder(Canvas canvas, View child, RectF rectF, Paint paint) {
        this.cornerPath.reset();
        this.cornerPath.moveTo(((float) child.getLeft()) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth);
        this.cornerPath.lineTo((((float) child.getRight()) - this.cornerRadius) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth);
        rectF.set((((float) child.getRight()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth, ((float) child.getRight()) - this.strokeWidth, (((float) child.getTop()) + (this.cornerRadius * 2.0f)) + this.strokeWidth);
        this.cornerPath.addArc(rectF, 270.0f, 90.0f);
        this.cornerPath.lineTo(((float) child.getRight()) - this.strokeWidth, (((float) child.getBottom()) - this.cornerRadius) - this.strokeWidth);
        rectF.set((((float) child.getRight()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, (((float) child.getBottom()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, ((float) child.getRight()) - this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.addArc(rectF, 0.0f, 90.0f);
        this.cornerPath.lineTo(((float) child.getLeft()) - this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.lineTo(((float) child.getLeft()) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth);
        canvas.drawPath(this.cornerPath, paint);
    }

    /**
     * Rounds all four corners, running clockwise from the left side: top-left, top-right,
     * bottom-right, then the bottom-left arc closes back at the start.
     */
    private void drawSingleItemBorder(Canvas canvas, View child, RectF rectF, Paint paint) {
        this.cornerPath.reset();
        this.cornerPath.moveTo(((float) child.getLeft()) + this.strokeWidth, (((float) child.getBottom()) - this.cornerRadius) - this.strokeWidth);
        this.cornerPath.lineTo(((float) child.getLeft()) + this.strokeWidth, (((float) child.getTop()) + this.cornerRadius) + this.strokeWidth);
        rectF.set(((float) child.getLeft()) + this.strokeWidth, ((float) child.getTop()) + this.strokeWidth, (((float) child.getLeft()) + (this.cornerRadius * 2.0f)) + this.strokeWidth, (((float) child.getTop()) + (this.cornerRadius * 2.0f)) + this.strokeWidth);
        this.cornerPath.addArc(rectF, 180.0f, 90.0f);
        this.cornerPath.lineTo((((float) child.getRight()) - this.cornerRadius) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth);
        rectF.set((((float) child.getRight()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, ((float) child.getTop()) + this.strokeWidth, ((float) child.getRight()) - this.strokeWidth, (((float) child.getTop()) + (this.cornerRadius * 2.0f)) + this.strokeWidth);
        this.cornerPath.addArc(rectF, 270.0f, 90.0f);
        this.cornerPath.lineTo(((float) child.getRight()) - this.strokeWidth, (((float) child.getBottom()) - this.cornerRadius) - this.strokeWidth);
        rectF.set((((float) child.getRight()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, (((float) child.getBottom()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, ((float) child.getRight()) - this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.addArc(rectF, 0.0f, 90.0f);
        this.cornerPath.lineTo((((float) child.getLeft()) + this.cornerRadius) + this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        rectF.set(((float) child.getLeft()) + this.strokeWidth, (((float) child.getBottom()) - (this.cornerRadius * 2.0f)) - this.strokeWidth, (((float) child.getLeft()) + (this.cornerRadius * 2.0f)) + this.strokeWidth, ((float) child.getBottom()) - this.strokeWidth);
        this.cornerPath.addArc(rectF, 90.0f, 90.0f);
        canvas.drawPath(this.cornerPath, paint);
    }

    /**
     * Only the colour changes; the stroke width on the paint stays at the value set in the
     * constructor.
     */
    public void setPaintColor(int cornerStrokeColor) {
        this.strokeColor = cornerStrokeColor;
        this.strokePaint.setColor(cornerStrokeColor);
    }

    /**
     * Builds a key such as selector_press_0xff0000ff_normal_0xffffffff from the two colours, since
     * Integer.toHexString writes negative ARGB ints as eight lowercase hex digits. The new
     * backgrounds apply on the next draw, and the new selector on the next touch-down.
     */
    public void setGridSelectorColor(int normalColor, int pressColor) {
        this.selectorName = "selector_press_" + ("0x" + Integer.toHexString(pressColor)) + "_normal_" + ("0x" + Integer.toHexString(normalColor));
        loadSkinDrawables(this.selectorName);
    }

    /**
     * Builds four separate wrappers, one for each cell shape, all under the same skin key. Each
     * resource must really be a StateListDrawable, or the cast throws ClassCastException.
     */
    private void loadSkinDrawables(String itemSkinKey) {
        this.singleDrawable = new SkinStateListDrawable((StateListDrawable) getResources().getDrawable(R.drawable.file_browser_arrow), itemSkinKey, 5, 0);
        this.firstDrawable = new SkinStateListDrawable((StateListDrawable) getResources().getDrawable(R.drawable.face_del_icon_normal), itemSkinKey, 5, 0);
        this.lastDrawable = new SkinStateListDrawable((StateListDrawable) getResources().getDrawable(R.drawable.failed_square), itemSkinKey, 5, 0);
        this.middleDrawable = new SkinStateListDrawable((StateListDrawable) getResources().getDrawable(R.drawable.f2f_verifying_loading), itemSkinKey, 5, 0);
    }
}
