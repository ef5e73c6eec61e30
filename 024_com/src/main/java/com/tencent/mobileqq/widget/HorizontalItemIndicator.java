/*
 * A horizontal row of single-line text items whose selected item is kept centred by shifting the
 * canvas, with a small dot drawn at the middle below the row. Items are added as TextViews,
 * measured as one row whose width is the sum of all items, and laid out left to right. setCurrItem
 * jumps to an item, and setCurrItemSmooth animates a Scroller from the old item's centre to the
 * new one's. Both methods update previousIndex and currentIndex and notify the listener.
 * dispatchDraw reads the Scroller each frame and restyles the old and new items once it has
 * stopped.
 */
package com.tencent.mobileqq.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.widget.AbsSpinner;

import unnamed.OnItemChangedListener;

public class HorizontalItemIndicator extends ViewGroup {
    private Paint paint;
    private Scroller scroller;
    /**
     * Item whose style dispatchDraw resets to normal; both indices start at 0, so item 0 is the
     * first selected item.
     */
    private int previousIndex;
    private int currentIndex;
    private int selectedTextColor;
    /**
     * Set equal to normalTextSize in the constructor, so selecting an item changes only its
     * colour.
     */
    private int selectedTextSize;
    private int normalTextColor;
    private int normalTextSize;
    private OnItemChangedListener onItemChangedListener;

    public HorizontalItemIndicator(Context context) {
        this(context, null);
    }

    public HorizontalItemIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalItemIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.paint = new Paint();
        this.scroller = new Scroller(getContext());
        // Attributes are read by index: 1 gives the normal colour (default 0x99FFFFFF), 2 the
        // normal size (default 28 px) and 0 the selected colour (default opaque white).
        TypedArray array = context.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.HorizontalItemIndicator, defStyle, 0);
        try {
            normalTextColor = array.getColor(1, 0x99FFFFFF);
            normalTextSize = array.getDimensionPixelSize(2, 28);
            selectedTextColor = array.getColor(0, 0xFFFFFFFF);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the getters throws.
            array.recycle();
        }
        selectedTextSize = normalTextSize;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        // Clears the flag that lets a ViewGroup skip its own draw pass.
        setWillNotDraw(false);
    }

    @TargetApi(11)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // measureChildren skips GONE children, matching the loop below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxHeight = 0;
        int maxWidth = 0;

        // Sum the widths and find the tallest visible child
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Widths are summed, so the measured content can be wider than the screen. For
                // three items 40, 60 and 50 px wide with 10 px side margins, the total is 150 + 60
                // = 210 px before padding.
                maxWidth += lp.leftMargin + lp.rightMargin + child.getMeasuredWidth();
                maxHeight = Math.max(maxHeight, lp.topMargin + lp.bottomMargin
                        + child.getMeasuredHeight());
            }
        }


        // Check against our minimum height and width
        maxHeight = maxHeight + getPaddingTop() + getPaddingBottom();
        maxWidth = maxWidth + getPaddingLeft() + getPaddingRight();

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        int widthSize;
        int heightSize;
        // On API 11 and later the framework's resolveSizeAndState is used; older versions pass the
        // same three arguments to AbsSpinner.a.
        if (Build.VERSION.SDK_INT >= 11){
            widthSize = resolveSizeAndState(maxWidth, widthMeasureSpec, 0);
            heightSize = resolveSizeAndState(maxHeight, heightMeasureSpec, 0);
        }else{
            widthSize = AbsSpinner.a(maxWidth, widthMeasureSpec, 0);
            heightSize = AbsSpinner.a(maxHeight, heightMeasureSpec, 0);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        int childLeft = parentLeft;

        // Every child goes in one row at the top padding, and each one moves childLeft on by left
        // margin + width + right margin. With no padding, a 40 px item with 10 px margins spans 10
        // to 50, and the next item starts its margin at 60. Unlike onMeasure, this loop does not
        // check visibility.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();

            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            View view = child;
            view.layout(childLeft + lp.leftMargin, getPaddingTop() + lp.topMargin,
                    width + childLeft + lp.leftMargin,
                    height + getPaddingTop() + lp.topMargin);

            childLeft += lp.leftMargin + width + lp.rightMargin;
        }
    }

    /**
     * Margins are in pixels. The 20 px bottom margin leaves room for the dot drawn in
     * dispatchDraw: its centre is 14 px below the item and its radius is 6, so it covers 8 to 20
     * px below.
     */
    private TextView createItemView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(normalTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        textView.setSingleLine();
        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 20;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * The cast holds as long as children are added only through addItem.
     */
    private TextView getItemView(int index) {
        return (TextView) getChildAt(index);
    }

    public void addItems(String... strings) {
        for (String str : strings) {
            addItem(str);
        }
    }

    public void addItem(String str) {
        TextView textView = createItemView();
        textView.setText(str);
        addView(textView);
    }

    /**
     * Ignored if the index is out of range, the smooth animation is still running, or the item is
     * already selected. Styles are not changed here; the requestLayout pass leads to a redraw in
     * which dispatchDraw applies them.
     */
    public void setCurrItem(final int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (!scroller.isFinished()) {
            return;
        }
        if (index == currentIndex) {
            return;
        }
        previousIndex = currentIndex;
        currentIndex = index;

        if (onItemChangedListener != null) {
            onItemChangedListener.onItemChanged(index);
        }
        requestLayout();
    }

    /**
     * At either end nothing happens, so the selection never wraps around.
     */
    public void setNextItem() {
        int next = currentIndex + 1;
        if (next < getChildCount()) {
            setCurrItem(next);
        }
    }

    public void setPrevItem() {
        int prev = currentIndex - 1;
        if (prev >= 0) {
            setCurrItem(prev);
        }
    }

    /**
     * Needs the children to be laid out already, because the centres are computed as left + half
     * of the measured width. If the current item has left 10 and width 40 (centre 30) and the
     * target has left 70 and width 60 (centre 100), the Scroller runs from 30 by +70 over its
     * default duration.
     */
    public void setCurrItemSmooth(final int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (!scroller.isFinished()) {
            return;
        }
        if (index == currentIndex) {
            return;
        }
        int currMid = getChildAt(currentIndex).getMeasuredWidth() / 2 + getChildAt(currentIndex).getLeft();
        int nextMid = getChildAt(index).getMeasuredWidth() / 2 + getChildAt(index).getLeft();

        previousIndex = currentIndex;
        currentIndex = index;

        if (onItemChangedListener != null) {
            onItemChangedListener.onItemChanged(index);
        }
        // The Scroller never scrolls the view itself; dispatchDraw reads its X as the centre point
        // to show.
        scroller.startScroll(currMid, 0, nextMid - currMid, 0);

        requestLayout();

    }

    public void setNextItemSmooth() {
        int next = currentIndex + 1;
        if (next < getChildCount()) {
            setCurrItemSmooth(next);
        }
    }

    public void setPrevItemSmooth() {
        int prev = currentIndex - 1;
        if (prev >= 0) {
            setCurrItemSmooth(prev);
        }
    }

    public void setOnItemChanged(OnItemChangedListener listener) {
        this.onItemChangedListener = listener;
    }

    /**
     * While the Scroller runs, the centre is its current X and postInvalidate requests the next
     * frame, with item styles left as they were. Once it stops, the centre is the selected item's
     * middle and the styles are applied. The canvas is shifted by halfWidth - currMid, so with a
     * 300 px wide view and a centre of 100, children move 50 px right.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int currMid = 0;
        if (scroller.computeScrollOffset()) {
            currMid = scroller.getCurrX();
            Log.i("tmp", "currMid is " + currMid);
            postInvalidate();
        } else {
            currMid = getChildAt(currentIndex).getMeasuredWidth() / 2
                    + getChildAt(currentIndex).getLeft();
            // This runs on every idle frame, not only once per change. Setting the same size and
            // colour again leaves the result unchanged.
            if (previousIndex != currentIndex) {
                TextView previousTextView = getItemView(previousIndex);
                previousTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                previousTextView.setTextColor(normalTextColor);
            }
            final TextView currTextView = getItemView(currentIndex);
            currTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            currTextView.setTextColor(selectedTextColor);
        }
        int halfWidth = getMeasuredWidth() / 2;

        canvas.save();
        canvas.translate(halfWidth - currMid, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
        // Drawn after restore, so the dot stays at the view's horizontal centre while the items
        // slide under it. Its y position comes from the first child's bottom.
        canvas.drawCircle(halfWidth, getChildAt(0)
                .getBottom() + 8 + 6, 6, paint);
    }

}
