/*
 * Draws a ListView as grouped boxes with rounded corners, where a null adapter item separates one
 * group from the next. While each child is drawn, drawChild sorts it as first, middle, last,
 * single or divider by looking at its neighbours' nulls. It gives the child a matching background
 * for that one draw, then strokes an outline over it. On touch down, the list selector is swapped
 * for a skinned drawable of the same shape. The childType field, the Path, the RectF and the Paint
 * are shared scratch state, rewritten on every drawChild call.
 */
package com.tencent.mobileqq.widget;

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
import android.widget.ListView;

import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.skin.SkinStateListDrawable;

public class CornerListView extends ListView {
    /**
     * Codes stored in childType by drawChild; the switch there compares against the same numbers
     * written as literals, and 0 (divider) or -1 draws no border.
     */
    private static final int CHILD_DIVIDER = 0 ;
    private static final int CHILD_FIRST = 1 ;
    private static final int CHILD_INVALID = -1 ;
    private static final int CHILD_LAST = 3 ;
    private static final int CHILD_MIDDLE = 2 ;
    private static final int CHILD_SINGLE = 4 ;
    private int childType;
    /**
     * Eight density-independent pixels in screen pixels, e.g. density 2 gives 16 px; each arc's
     * bounding box is twice this on a side.
     */
    private final float cornerRadius;
    private final float density;
    private Drawable firstSelector;
    private Drawable lastSelector;
    private Drawable middleSelector;
    private Paint paint;
    private Path path;
    private RectF rect;
    private int strokeColor;
    /**
     * Every path edge is pulled 0.6 px inside the child's bounds, so the 0.6 px stroke, centred on
     * the path, stays within the row instead of spilling across its edge.
     */
    private final float strokeInset;
    private Drawable singleSelector;
    private String skinBackground;

    public CornerListView(Context context) {
        this(context, null);
    }

    public CornerListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        density = getResources().getDisplayMetrics().density;
        cornerRadius = 8F * density;
        strokeInset = 0.6F;
        strokeColor = 0xffCCCCCC;
        childType = -1;
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.6F);
        paint.setAntiAlias(true);
        path = new Path();
        rect = new RectF();
        // The skin value is passed to all four selectors, and each wraps the same resource that
        // drawChild uses as the background for that row shape.
        skinBackground = (String)SkinEngine.getSkinData("list_balloon_bg", "background");
        singleSelector = new SkinStateListDrawable((StateListDrawable)getResources().getDrawable(0x7f0200e1), skinBackground, 5, 0);
        firstSelector = new SkinStateListDrawable((StateListDrawable)getResources().getDrawable(0x7f0200dc), skinBackground, 5, 0);
        lastSelector = new SkinStateListDrawable((StateListDrawable)getResources().getDrawable(0x7f0200de), skinBackground, 5, 0);
        middleSelector = new SkinStateListDrawable((StateListDrawable)getResources().getDrawable(0x7f0200dd), skinBackground, 5, 0);
    }

    /**
     * Open outline for a group's top row: up the left side, top-left arc from 180 to 270 degrees,
     * along the top, top-right arc from 270 to 360, and down the right side. The bottom is left
     * open so the next row's top edge closes it. Each lineTo ends where the following arc starts,
     * e.g. the left side stops at top + radius + inset, which is the 180 degree point of the arc
     * box.
     */
    private void drawFirstBorder(Canvas canvas, View view, RectF rectf, Paint paint1) {
        path.reset();
        path.moveTo((float)view.getLeft() + strokeInset, view.getBottom());
        path.lineTo((float)view.getLeft() + strokeInset, (float)view.getTop() + cornerRadius + strokeInset);
        rectf.set((float)view.getLeft() + strokeInset, (float)view.getTop() + strokeInset, (float)view.getLeft() + cornerRadius * 2.0F + strokeInset, (float)view.getTop() + cornerRadius * 2.0F + strokeInset);
        path.addArc(rectf, 180F, 90F);
        path.lineTo((float)view.getRight() - cornerRadius - strokeInset, (float)view.getTop() + strokeInset);
        rectf.set((float)view.getRight() - cornerRadius * 2.0F - strokeInset, (float)view.getTop() + strokeInset, (float)view.getRight() - strokeInset, (float)view.getTop() + cornerRadius * 2.0F + strokeInset);
        path.addArc(rectf, 270F, 90F);
        path.lineTo((float)view.getRight() - strokeInset, view.getBottom());
        canvas.drawPath(path, paint1);
    }

    /**
     * Left side, top edge and right side only; the top edge acts as the separator from the row
     * above, and the bottom is drawn by the row below.
     */
    private void drawMiddleBorder(Canvas canvas, View view, Paint paint1) {
        path.reset();
        path.moveTo((float)view.getLeft() + strokeInset, view.getBottom());
        path.lineTo((float)view.getLeft() + strokeInset, (float)view.getTop() + strokeInset);
        path.lineTo((float)view.getRight() - strokeInset, (float)view.getTop() + strokeInset);
        path.lineTo((float)view.getRight() - strokeInset, view.getBottom());
        canvas.drawPath(path, paint1);
    }

    /**
     * Starts at the top-right corner, runs down the right side, around the bottom-right arc (0 to
     * 90 degrees), along the bottom, and around the bottom-left arc (90 to 180). It then goes up
     * the left side and back across the top, which serves as the separator from the previous row.
     */
    private void drawLastBorder(Canvas canvas, View view, RectF rectf, Paint paint1) {
        path.reset();
        path.moveTo((float)view.getRight() - strokeInset, (float)view.getTop() + strokeInset);
        path.lineTo((float)view.getRight() - strokeInset, (float)view.getBottom() - cornerRadius - strokeInset);
        rectf.set((float)view.getRight() - cornerRadius * 2.0F - strokeInset, (float)view.getBottom() - cornerRadius * 2.0F - strokeInset, (float)view.getRight() - strokeInset, (float)view.getBottom() - strokeInset);
        path.addArc(rectf, 0.0F, 90F);
        path.lineTo((float)view.getLeft() + cornerRadius + strokeInset, (float)view.getBottom() - strokeInset);
        rectf.set((float)view.getLeft() + strokeInset, (float)view.getBottom() - cornerRadius * 2.0F - strokeInset, (float)view.getLeft() + cornerRadius * 2.0F + strokeInset, (float)view.getBottom() - strokeInset);
        path.addArc(rectf, 90F, 90F);
        path.lineTo((float)view.getLeft() + strokeInset, (float)view.getTop() + strokeInset);
        path.lineTo((float)view.getRight() - strokeInset, (float)view.getTop() + strokeInset);
        canvas.drawPath(path, paint1);
    }

    /**
     * Full rounded rectangle of four arcs and four sides. The final bottom-left arc ends at left +
     * inset, bottom - radius - inset, which is the starting point, so the outline meets itself
     * without close().
     */
    private void drawSingleBorder(Canvas canvas, View view, RectF rectf, Paint paint1) {
        path.reset();
        path.moveTo((float)view.getLeft() + strokeInset, (float)view.getBottom() - cornerRadius - strokeInset);
        path.lineTo((float)view.getLeft() + strokeInset, (float)view.getTop() + cornerRadius + strokeInset);
        rectf.set((float)view.getLeft() + strokeInset, (float)view.getTop() + strokeInset, (float)view.getLeft() + cornerRadius * 2.0F + strokeInset, (float)view.getTop() + cornerRadius * 2.0F + strokeInset);
        path.addArc(rectf, 180F, 90F);
        path.lineTo((float)view.getRight() - cornerRadius - strokeInset, (float)view.getTop() + strokeInset);
        rectf.set((float)view.getRight() - cornerRadius * 2.0F - strokeInset, (float)view.getTop() + strokeInset, (float)view.getRight() - strokeInset, (float)view.getTop() + cornerRadius * 2.0F + strokeInset);
        path.addArc(rectf, 270F, 90F);
        path.lineTo((float)view.getRight() - strokeInset, (float)view.getBottom() - cornerRadius - strokeInset);
        rectf.set((float)view.getRight() - cornerRadius * 2.0F - strokeInset, (float)view.getBottom() - cornerRadius * 2.0F - strokeInset, (float)view.getRight() - strokeInset, (float)view.getBottom() - strokeInset);
        path.addArc(rectf, 0.0F, 90F);
        path.lineTo((float)view.getLeft() + cornerRadius + strokeInset, (float)view.getBottom() - strokeInset);
        rectf.set((float)view.getLeft() + strokeInset, (float)view.getBottom() - cornerRadius * 2.0F - strokeInset, (float)view.getLeft() + cornerRadius * 2.0F + strokeInset, (float)view.getBottom() - strokeInset);
        path.addArc(rectf, 90F, 90F);
        canvas.drawPath(path, paint1);
    }

    /**
     * The requested height is ignored and 0 is always passed on, so rows touch and the drawn top
     * edges take the place of dividers.
     */
    public void setDividerHeight(int i) {
        super.setDividerHeight(0);
    }

    /**
     * Affects only borders drawn after the call; strokeColor keeps its initial value.
     */
    public void setPaintColor(int i) {
        paint.setColor(i);
    }

    protected boolean drawChild(Canvas canvas, View view, long l) {
        // Position is found from the child's centre point; a centre outside every row yields -1,
        // and such a child is drawn plainly with no group background or border.
        int i = pointToPosition(view.getLeft() + view.getWidth() / 2, (view.getBottom() - view.getHeight() / 2));
        if(i == -1)
            return super.drawChild(canvas, view, l);
        // Example with items [A, B, null, C]: A at 0 with non-null B next is first (1). B has a
        // non-null item before it and null after, so it is last (3). The null item is divider (0)
        // and gets nothing. C follows a null and is the final position, so it is single (4).
        int backgroundRes = 0;
        if(getAdapter().getItem(i) == null) {
            childType = 0;
        } else
        if(i == 0 || getAdapter().getItem(i - 1) == null) {
            if(i != getCount() - 1 && getAdapter().getItem(i + 1) != null) {
                childType = 1;
                backgroundRes = 0x7f0200dc;
            } else {
                childType = 4;
                backgroundRes = 0x7f0200e1;
            }
        } else
        if(i == getCount() - 1) {
            childType = 3;
            backgroundRes = 0x7f0200de;
        } else {
            Object obj1 = getAdapter().getItem(i + 1);
            if(obj1 != null) {
                childType = 2;
                backgroundRes = 0x7f0200dd;
            } else {
                childType = 3;
                backgroundRes = 0x7f0200de;
            }
        }
        // the background is only set for the duration of the draw call
        if(backgroundRes != 0 && !view.isPressed() && !view.isSelected())
            view.setBackgroundResource(backgroundRes);
        boolean flag = super.drawChild(canvas, view, l);
        if(backgroundRes != 0 && !view.isPressed() && !view.isSelected())
            view.setBackgroundDrawable(null);
        // The border is stroked after the child, so it lies on top of the child's content;
        // childType still holds the value chosen above for this child.
        switch(childType) {
        case 1:
            drawFirstBorder(canvas, view, rect, paint);
            break;
        case 2:
            drawMiddleBorder(canvas, view, paint);
            break;
        case 3:
            drawLastBorder(canvas, view, rect, paint);
            break;
        case 4:
            drawSingleBorder(canvas, view, rect, paint);
            break;
        default:
            break;
        }
        return flag;
    }

    /**
     * Chooses a selector shaped like the touched row before the list shows the press, so the
     * highlight has the same corners as the outline. The event is always handed on to the
     * superclass unchanged.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        switch(motionevent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A touch outside every row gives -1 and keeps the current selector.
            int i = pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
            if(i != -1)
                if(i == 0 || getAdapter().getItem(i - 1) == null) {
                    if(i != getCount() - 1 && getAdapter().getItem(i + 1) != null)
                        setSelector(firstSelector);
                    else
                        setSelector(singleSelector);
                } else
                if(i == getCount() - 1 || getAdapter().getItem(i + 1) == null) {
                    setSelector(lastSelector);
                } else {
                    // Only in this branch is the touched item itself checked; a null row with
                    // non-null items on both sides leaves the selector as it was.
                    Object obj = getAdapter().getItem(i);
                    if(obj != null)
                        setSelector(middleSelector);
                }
            break;
        }
        return super.onInterceptTouchEvent(motionevent);
    }
}
