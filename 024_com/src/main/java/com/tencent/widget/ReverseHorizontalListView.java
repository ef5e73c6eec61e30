/*
 * Lays out adapter items in a horizontal row that runs from right to left, so position 0 sits at
 * the right edge and later positions extend leftwards. fillList builds the row by appending later
 * items with fillRight and then inserting earlier items with fillLeft. positionChildren places
 * child 0 at the right and each following child further left. recycleOffscreen drops children that
 * scroll past either edge, and updateScrollBound limits scrolling once the last item is reached.
 * All of these keep firstPosition, lastPosition and scrollOffset in step.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ReverseHorizontalListView extends HorizontalListView
{

    private boolean sizesInitialized;

    public ReverseHorizontalListView(Context paramContext)
    {
        this(paramContext, null);
    }

    public ReverseHorizontalListView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        reverseLayout = true;
        // 0x80000000 is Integer.MIN_VALUE, so scrolling is effectively unbounded until
        // updateScrollBound sets a real limit.
        scrollBound = 0x80000000;
    }

    @Override
    protected void initSizes()
    {
        super.initSizes();
        measuredWidth = getMeasuredWidth();
        baseWidth = getMeasuredWidth();
        initialWidth = measuredWidth;
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2)
    {
        super.onMeasure(paramInt1, paramInt2);
        // The width is recorded only on the first measure pass, so later remeasures keep the
        // original reference width.
        if ((!sizesInitialized) && (reverseLayout))
        {
            measuredWidth = getMeasuredWidth();
            baseWidth = getMeasuredWidth();
            initialWidth = measuredWidth;
            sizesInitialized = true;
        }
    }

    // Adds earlier adapter items at child index 0 while there is room on the right side.
    @Override
    protected void fillLeft(int paramInt1, int paramInt2)
    {
        while ((paramInt1 + paramInt2 + spacing < getWidth()) && (firstPosition >= 1))
        {
            firstPosition = (-1 + firstPosition);
            View localView = adapter.getView(firstPosition, getRecycledView(firstPosition), this);
            addChild(localView, 0);
            int j;
            // Position 0 sits flush against the right edge, so no spacing is added before it.
            if (firstPosition == 0)
                j = 0;
            else
                j = spacing;
            paramInt1 += j + localView.getMeasuredWidth();
            // Example: width 500, right edge 400, offset 0, spacing 10, child width 80 gives an
            // edge of 490 and k = 10, so scrollOffset drops by 90 and the loop stops at 500.
            int k = getWidth() - (paramInt1 + paramInt2);
            int m = 0;
            if (k != 0)
                m = spacing;
            scrollOffset = (scrollOffset - (m + localView.getMeasuredWidth()));
        }
    }

    @Override
    protected void fillList(int paramInt)
    {
        boolean bool1 = false;
        int i = 0;
        View localView1 = getLastChild();
        int k;
        if (localView1 != null)
        {
            int j = localView1.getLeft();
            k = j;
            bool1 = false;
            i = k;
        }
        else
        {
            // With no children the forced flag makes fillRight add at least one item, starting
            // from edge 0.
            bool1 = true;
        }
        fillRight(i, paramInt, bool1);
        View localView2 = getFirstChild();
        int m = 0;
        if (localView2 != null)
            m = localView2.getRight();
        fillLeft(m, paramInt);
    }

    // Appends later adapter items as the last children, laid out towards the left.
    protected void fillRight(int paramInt1, int paramInt2, boolean paramBoolean)
    {
        boolean bool = paramBoolean;
        int i = paramInt1;
        while (((bool) || (i + paramInt2 - spacing > 0)) && (1 + lastPosition < adapter.getCount()))
        {
            lastPosition = (1 + lastPosition);
            // A negative firstPosition means the row was empty, so the first item added is also
            // the first visible one.
            if (firstPosition < 0)
                firstPosition = lastPosition;
            View localView = adapter.getView(lastPosition, getRecycledView(lastPosition), this);
            addChild(localView, -1);
            int j;
            int k;
            if (lastPosition == 0)
            {
                // Example: width 500, child width 100 gives a left edge of 400, and a next child
                // of width 100 with spacing 10 gives 290.
                j = getWidth() - localView.getMeasuredWidth();
            }
            else
            {
                k = spacing;
                j = -(k + localView.getMeasuredWidth());
            }
            i += j;
            bool = false;
        }
    }

    @Override
    protected void positionChildren(int paramInt)
    {
        int i = getChildCount();
        if (i > 0)
        {
            if (debug)
                log("positionChildren", new Object[]
                {
                    Integer.valueOf(scrollOffset), Integer.valueOf(paramInt), Integer.valueOf(paramInt + scrollOffset)
                });
            scrollOffset = (scrollOffset - paramInt);
            // j is the right edge of the current child, starting at the view's right edge shifted
            // by scrollOffset.
            int j = getWidth() - scrollOffset;
            for (int k = 0; k < i; k++)
            {
                View localView = getChildAt(k);
                int m = j - getPaddingRight();
                int n = m - localView.getMeasuredWidth();
                int i1 = getPaddingTop();
                localView.layout(n, i1, m, i1 + localView.getMeasuredHeight());
                // Example: width 500, no padding, offset 0, widths 100, spacing 10 gives
                // [400,500], then [290,390].
                j -= spacing + localView.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void recycleOffscreen(int paramInt)
    {
        View localView1;
        for (localView1 = getFirstChild(); (localView1 != null) && (paramInt + localView1.getLeft() >= getWidth()); localView1 = getFirstChild())
        {
            int j = scrollOffset;
            int k;
            if (isEdgePosition(firstPosition))
                k = localView1.getMeasuredWidth();
            else
                k = spacing + localView1.getMeasuredWidth();
            // scrollOffset grows by the removed width so that positionChildren keeps the remaining
            // children in place.
            scrollOffset = (k + j);
            recycleView(firstPosition, localView1);
            removeViewInLayout(localView1);
            firstPosition = (1 + firstPosition);
        }
        View localView2 = getLastChild();
        // Removing children from the left end needs no offset change, because layout is measured
        // from child 0 at the right.
        while ((localView2 != null) && (paramInt + localView2.getRight() <= 0))
        {
            recycleView(lastPosition, localView2);
            removeViewInLayout(localView2);
            lastPosition = (-1 + lastPosition);
            localView2 = getLastChild();
        }
    }

    @Override
    protected View getLastChild()
    {
        // getChildAt returns null when the row is empty, and fillList relies on that.
        return getChildAt(-1 + getChildCount());
    }

    @Override
    protected View getFirstChild()
    {
        return getChildAt(0);
    }

    @Override
    protected boolean updateScrollBound()
    {
        boolean bool = isEdgePosition(lastPosition);
        boolean changed = false;
        if (bool)
        {
            View localView = getLastChild();
            if (localView != null)
            {
                int j = scrollBound;
                int k = measuredWidth;
                int m = localView.getLeft();
                int n = getPaddingLeft();
                // Example: measuredWidth 500, last child left at -700, no padding gives -200. A
                // left edge of 50 would give 550, which is clamped to 0.
                scrollBound = (k + (m - n));
                if (scrollBound > 0)
                    scrollBound = 0;
                if (scrollBound != j)
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public int getFirstVisiblePosition()
    {
        // This is the adapter position of child 0, the rightmost child, which may be only partly
        // visible.
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition()
    {
        return lastPosition;
    }
}
