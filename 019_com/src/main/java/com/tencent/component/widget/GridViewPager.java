/*
 * Lays out child views as a horizontally paged grid: each page holds the resolved column count
 * times row count cells, children fill the pages row by row in child order, and each page starts
 * one view width plus the page margin to the right of the one before. onMeasure turns the
 * requested counts, sizes, spacings and stretch modes into real values through determineColumns
 * and determineRows, may remove children past a maximum page count, and measures every child to
 * the cell size. onLayout and drawDividerInner then walk the same page, row and column indexes to
 * place children and to draw dividers over them. Touch handling intercepts mostly horizontal
 * drags, moves the content with scrollBy, and on release picks a page by fling speed or nearest
 * position and animates there with a Scroller that computeScroll drives. Page backgrounds are
 * drawn behind the children in onDraw, and an inner hierarchy listener swaps between the grid and
 * an empty view as children are added and removed.
 */
package com.tencent.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.oblarel.qzone.R;
import com.syteria.component.util.PlatformUtil;

/**
 * <p>
 * A viewgroup shows its children in the viewpager-like manner, like a gridview.<br/>
 *
 * But Since it is not a pager in strict priciple, it does not cache the pages shown out of the screen, in other words, it works in a 'keep it simple' style.<br/>
 *
 * Theoretically, gridviewpager is not a good choice for displaying a large amount of items, since all children are kept and laid out.<br/>
 * </p>
 * */
public class GridViewPager extends ViewGroup
{
    /**
     * Stretch columns only, to distribute the size change among the columns.
     */
    public static final int                     STRETCH_COLUMN_WIDTH  = 0x2;
    /**
     * Stretch rows only, to distribute the size change among the rows.
     */
    public static final int                     STRETCH_ROW_HEIGHT    = 0x4;
    /**
     * Stretch the spacing between columns, to distribute the size change among the spacings between columns.
     */
    public static final int                     STRETCH_SPACING       = 0x1;
    /**
     * Stretch the spacing only, distributing the size change uniformly among the spacings and both edges.
     */
    public static final int                     STRETCH_SPACING_UNIFORM = 0x3;
    /**
     * The requested sizes and spacings will be used with no changes.
     */
    public static final int                     NO_STRETCH            = 0x0;

    /**
     * The column or row count is computed from the available space.
     */
    public static final int                     AUTO_FIT              = -1;

    /**
     * Show no dividers between cells.
     */
    public static final int                     SHOW_DIVIDER_NONE     = 0x0;
    /**
     * Show a divider before the first row and column.
     */
    public static final int                     SHOW_DIVIDER_BEGINNING = 0x1;
    /**
     * Show dividers between cells.
     */
    public static final int                     SHOW_DIVIDER_MIDDLE   = 0x2;
    /**
     * Show a divider after the last row and column.
     */
    public static final int                     SHOW_DIVIDER_END      = 0x4;

    /**
     * Page background modes, chosen through setPageBackgroundMode. They decide whether the
     * background on the last page ends at the last child's right edge, its bottom edge, both or
     * neither. WRAP_CONTENT shrinks both, MATCH_COLUMN only the right edge, MATCH_ROW only the
     * bottom, and MATCH_PARENT neither (see getPageBckgroundRight and getPageBackgroundBottom).
     */
    private static final int                    PAGE_BACKGROUND_WRAP_CONTENT = 0;
    private static final int                    PAGE_BACKGROUND_MATCH_PARENT = 1;
    private static final int                    PAGE_BACKGROUND_MATCH_ROW = 2;
    private static final int                    PAGE_BACKGROUND_MATCH_COLUMN = 3;

    /**
     * Indicate that the page count is not limited.
     */
    public static final int                     MAX_PAGE_ALL              = -1;

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent; only in the SCROLLING state do move events
     * scroll the content and up or cancel events trigger a snap.
     */
    private static final int                    TOUCH_STATE_REST                          = 0;
    private static final int                    TOUCH_STATE_SCROLLING                     = 1;

    /**
     * Minimum horizontal speed, in pixels per second because the tracker is read with
     * computeCurrentVelocity(1000), for a release to move one page instead of snapping to the
     * nearest page.
     */
    private static final int                    SNAP_VELOCITY                             = 500;

    /**
     * A drag whose yDiff / xDiff ratio is below this value makes an angle of less than 30 degrees
     * with the horizontal.
     */
    private static final double                 TAN30                                     = Math.tan( Math.toRadians( 30 ) );

    // Cell sizes
    private int                                 mRequestedColumnWidth;
    /**
     * Resolved width, rewritten by determineColumns on every measure pass; mRequestedColumnWidth
     * keeps the value passed to setColumnWidth and is the input to that calculation.
     */
    private int                                 mColumnWidth;
    private int                                 mRequestedRowHeight;
    /**
     * Resolved height, rewritten by determineRows on every measure pass from mRequestedRowHeight
     * and the row stretch mode.
     */
    private int                                 mRowHeight;

    // Configs
    private int                                 mPageBackgroundMode           = PAGE_BACKGROUND_MATCH_PARENT;
    /**
     * MAX_PAGE_ALL means no limit; onMeasure only trims when the value is above zero, so 0 and
     * other negative values also keep every page.
     */
    private int                                 mMaxPage                      = MAX_PAGE_ALL;
    /**
     * Requested counts; -1 (AUTO_FIT) asks determineColumns or determineRows to derive a count
     * from the available space.
     */
    protected int                               mRequestedNumColumns;
    /**
     * Resolved counts, at least 1 after any measure pass; before the first pass they still hold
     * AUTO_FIT, which onLayout and the drawing code never see because they only run after a
     * measure.
     */
    protected int                               mNumColumns                   = AUTO_FIT;
    protected int                               mRequestedNumRows;
    protected int                               mNumRows                      = AUTO_FIT;
    private int                                 mColumnStretchMode            = STRETCH_COLUMN_WIDTH;
    private int                                 mRowStretchMode               = STRETCH_ROW_HEIGHT;
    /**
     * Requested spacing; the resolved mHorizontalSpacing can be larger or smaller once
     * STRETCH_SPACING or STRETCH_SPACING_UNIFORM spreads the leftover width into it.
     */
    private int                                 mRequestedHorizontalSpacing;
    protected int                               mHorizontalSpacing            = 0;
    /**
     * Requested spacing between rows; determineRows copies it into mVerticalSpacing, adding
     * leftover height in the spacing stretch modes.
     */
    private int                                 mRequestedVerticalSpacing;
    protected int                               mVerticalSpacing              = 0;
    /**
     * Gap between adjacent pages; every page step in layout, background drawing, scroll limits and
     * snapping is the view width plus this value.
     */
    protected int                               mPageMargin;
    /**
     * Drawn once per page behind the children; while it is null the view is marked willNotDraw.
     */
    private Drawable                            mPageBackground;
    private int                                 mTouchState                   = TOUCH_STATE_REST;
    /**
     * Index of the selected page; only doSnapToScreen changes it.
     */
    private int                                 mCurrentScreen;
    /**
     * Page count computed in onMeasure; touch scroll limits, the snap clamp, focus moves and
     * onDraw read it.
     */
    protected int                               mPageCount;
    private int                                 mTouchSlop;
    /**
     * Set on ACTION_DOWN; mLastMotionX is also updated on each scrolling move so that deltas are
     * incremental.
     */
    private float                               mLastMotionX;
    private float                               mLastMotionY;
    /**
     * Animates each snap; computeScroll copies its current position into the view's scroll offset
     * on every frame.
     */
    private Scroller                            mScroller;
    /**
     * Obtained lazily by onTouchEvent and recycled when a scroll ends on up or cancel.
     */
    private VelocityTracker                     mVelocityTracker;
    private OnPageChangeListener                mPageChangeListener;
    // Page decoration
    protected int                               mShowDividers                 = SHOW_DIVIDER_NONE;
    /**
     * setDividerColor sets one of mDivider or mDividerPaint depending on the platform version;
     * drawDividerInner draws nothing until one of them is set.
     */
    protected Drawable                          mDivider;
    protected Paint                             mDividerPaint;
    /**
     * Divider thickness in pixels; setDividerColor keeps each at least one density-scaled pixel.
     */
    protected int                               mDividerWidth;
    protected int                               mDividerHeight;
    protected int                               mDividerColor;
    // Empty status
    private View                                mEmptyView;
    /**
     * The client's listener; setOnHierarchyChangeListener stores it here, so the inner listener
     * registered with the superclass stays in place and forwards to it.
     */
    private android.view.ViewGroup.OnHierarchyChangeListener    mOnHierarchyChangeListener;
    
    /**
     * Registered with the superclass in the constructor. Each child added or removed is first
     * reported to the client listener, then the empty view and grid visibility are updated from
     * the current child count.
     */
    private android.view.ViewGroup.OnHierarchyChangeListener    mOnHierarchyChangeListenerInner                  =
    new android.view.ViewGroup.OnHierarchyChangeListener()
    {
        @Override
        public void onChildViewAdded( View parent, View child )
        {
            if( mOnHierarchyChangeListener != null )
            {
                mOnHierarchyChangeListener.onChildViewAdded( parent, child );
            }
            updateEmptyStatus( getChildCount() == 0 );
        }
        
        @Override
        public void onChildViewRemoved( View parent, View child )
        {
            if( mOnHierarchyChangeListener != null )
            {
                mOnHierarchyChangeListener.onChildViewRemoved( parent, child );
            }
            updateEmptyStatus( getChildCount() == 0 );
        }
    };

    /**
     * When true, fixLastRowDivider draws dividers for the empty cells that follow the last child.
     */
    private boolean                             mFixLastRowDivider            = true;

    public GridViewPager( Context context )
    {
        this( context, null );
    }

    public GridViewPager( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    /**
     * Reads the styled attributes, applies each one through its setter, then sets up the scroller,
     * touch slop and inner hierarchy listener.
     */
    public GridViewPager( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );

        // Attribute defaults apply wherever the XML or style leaves a value out.
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.GridViewPager, defStyle, 0 );
        int hSpacing = a.getDimensionPixelOffset( R.styleable.GridViewPager_gpHorizontalSpacing, 0 );
        // Going through the setters stores the requested values; their requestLayoutIfNecessary
        // calls do nothing here because there are no children yet.
        setHorizontalSpacing( hSpacing );

        int vSpacing = a.getDimensionPixelOffset( R.styleable.GridViewPager_gpVerticalSpacing, 0 );
        setVerticalSpacing( vSpacing );

        int index = a.getInt( R.styleable.GridViewPager_gpColumnStretchMode, STRETCH_COLUMN_WIDTH );
        // A negative enum value leaves the field's initial stretch mode in place.
        if( index >= 0 )
        {
            setColumnStretchMode( index );
        }

        int rowIndex = a.getInt( R.styleable.GridViewPager_gpRowStretchMode, STRETCH_ROW_HEIGHT );
        if( rowIndex >= 0 )
        {
            setRowStretchMode( rowIndex );
        }

        int pageModeIndex = a.getInt( R.styleable.GridViewPager_pageBackgroundMode, PAGE_BACKGROUND_MATCH_PARENT );
        if( pageModeIndex >= 0 )
        {
            setPageBackgroundMode( pageModeIndex );
        }

        // The -1 default keeps mRequestedColumnWidth at 0, which makes AUTO_FIT columns fall back
        // to two and STRETCH_COLUMN_WIDTH share the whole width among the columns.
        int colWidth = a.getDimensionPixelOffset( R.styleable.GridViewPager_gpColumnWidth, -1 );
        if( colWidth > 0 )
        {
            setColumnWidth( colWidth );
        }

        // Without the attribute the requested column count becomes 1, not AUTO_FIT.
        int cols = a.getInt( R.styleable.GridViewPager_gpNumColumns, 1 );
        setNumColumns( cols );

        int rowHeight = a.getDimensionPixelOffset( R.styleable.GridViewPager_gpRowHeight, -1 );
        if( rowHeight > 0 )
        {
            setRowHeight( rowHeight );
        }

        // As for columns, a missing gpNumRows requests exactly one row.
        int rows = a.getInt( R.styleable.GridViewPager_gpNumRows, 1 );
        setNumRows( rows );

       int pageMargin = a.getDimensionPixelOffset( R.styleable.GridViewPager_pageMargin, 0 );
        setPageMargin( pageMargin );

        // getDrawable gives null when the attribute is absent, and setPageBackground then does
        // nothing because the field is already null.
        Drawable pageBackground = a.getDrawable( R.styleable.GridViewPager_pageBackground );
        setPageBackground( pageBackground );

        // The TypedArray has to be recycled once all attributes have been read.
        a.recycle();

        mScroller = new Scroller( getContext() );
        mCurrentScreen = 0;
        // Movement under this distance does not count as a drag in onInterceptTouchEvent.
        mTouchSlop = ViewConfiguration.get( getContext() ).getScaledTouchSlop();

        // The superclass setter is called directly because this class overrides
        // setOnHierarchyChangeListener to only store the client's listener.
        super.setOnHierarchyChangeListener( mOnHierarchyChangeListenerInner );
    }

    /**
     * Set the stretch mode of columns.
     */
    public void setColumnStretchMode( int columnStretchMode )
    {
        // Only a change triggers a new layout; the value is not checked against the STRETCH_
        // constants.
        if( columnStretchMode != mColumnStretchMode )
        {
            mColumnStretchMode = columnStretchMode;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the stretch mode of the all columns.
     * 
     * @return The stretch mode of all columns.
     */
    public int getColumnStretchMode()
    {
        return mColumnStretchMode;
    }

    /**
     * Set the stretch mode of rows.
     */
    public void setRowStretchMode( int rowStretchMode )
    {
        if( rowStretchMode != mRowStretchMode )
        {
            mRowStretchMode = rowStretchMode;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the stretch mode of the all rows.
     * 
     * @return The stretch mode of all rows.
     */
    public int getRowStretchMode()
    {
        return mRowStretchMode;
    }

    /**
     * Set the column count.
     * 
     * @param numColumns Column count to set, could be AUTO_FIT.
     */
    public void setNumColumns( int numColumns )
    {
        // Accepts AUTO_FIT (-1) or a positive count; 0 and other negative values end up as one
        // column in determineColumns.
        if( numColumns != mRequestedNumColumns )
        {
            mRequestedNumColumns = numColumns;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the column count works in fact.
     * 
     * @return The column count works in fact.
     */
    public int getNumColumns()
    {
        // The value from the most recent measure pass, which may differ from the requested count
        // under AUTO_FIT.
        return mNumColumns;
    }

    /**
     * Get the column count set externally.
     * 
     * @return The column count set externally.
     */
    public int getRequestedNumColumns()
    {
        return mRequestedNumColumns;
    }

    /**
     * Set the row count.
     * 
     * @param numRows Row count to set, could be AUTO_FIT.
     */
    public void setNumRows( int numRows )
    {
        // Same rules as setNumColumns: AUTO_FIT or a positive count, and anything else resolves to
        // one row.
        if( numRows != mRequestedNumRows )
        {
            mRequestedNumRows = numRows;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the row count works in fact.
     * 
     * @return The row count works in fact.
     */
    public int getNumRows()
    {
        return mNumRows;
    }

    /**
     * Get the row count set externally.
     * 
     * @return The row count set externally.
     */
    public int getRequestedNumRows()
    {
        return mRequestedNumRows;
    }

    /**
     * Set the column width.
     * 
     * @param columnWidth Width of the columns to set.
     */
    public void setColumnWidth( int columnWidth )
    {
        // Base width for each column: in STRETCH_COLUMN_WIDTH mode the leftover space is added to
        // it, and under AUTO_FIT it decides how many columns fit.
        if( columnWidth != mRequestedColumnWidth )
        {
            mRequestedColumnWidth = columnWidth;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the column width works in fact.
     * 
     * @return The column width works in fact.
     */
    public int getColumnWidth()
    {
        return mColumnWidth;
    }

    /**
     * Set the row height.
     * 
     * @param rowHieght Height of the rows to set.
     */
    public void setRowHeight( int rowHieght )
    {
        // Base height for each row, used by determineRows just as the column width is used by
        // determineColumns.
        if( rowHieght != mRequestedRowHeight )
        {
            mRequestedRowHeight = rowHieght;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the row height works in fact.
     * 
     * @return The row height works in fact.
     */
    public int getRowHeight()
    {
        return mRowHeight;
    }

    /**
     * Set horizontal spacing between the columns.
     * 
     * @param horizontalSpacing The spacing to set between the columns horizontally.
     */
    public void setHorizontalSpacing( int horizontalSpacing )
    {
        // The requested spacing is also part of the AUTO_FIT column calculation, so changing it
        // can change the column count.
        if( horizontalSpacing != mRequestedHorizontalSpacing )
        {
            mRequestedHorizontalSpacing = horizontalSpacing;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the horizontal spacing works in fact.
     * 
     * @return The horizontal spacing works in fact.
     */
    public int getHorizontalSpacing()
    {
        return mHorizontalSpacing;
    }

    /**
     * Get the horizontal spacing set externally.
     * 
     * @return The horizontal spacing set externally.
     */
    public int getRequestedHorizontalSpacing()
    {
        return mRequestedHorizontalSpacing;
    }

    /**
     * Set the vertical spacing to set between the rows.
     * 
     * @param verticalSpacing The spacing to set between the rows vertically.
     */
    public void setVerticalSpacing( int verticalSpacing )
    {
        if( verticalSpacing != mRequestedVerticalSpacing )
        {
            mRequestedVerticalSpacing = verticalSpacing;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Get the vertical spacing works in fact.
     * 
     * @return The vertical spacing works in fact.
     */
    public int getVerticalSpacing()
    {
        return mVerticalSpacing;
    }

    /**
     * Get the vertical spacing set externally.
     * 
     * @return The vertical spacing set externally.
     */
    public int getRequestedVerticalSpacing()
    {
        return mRequestedVerticalSpacing;
    }

    /**
     * Set the max page count, all pages would be show if the value is not positive.
     * 
     */
    public void setMaxPageCount( int maxPageCount )
    {
        // The limit takes effect in onMeasure, which removes the children beyond the last allowed
        // page from this view.
        if( mMaxPage != maxPageCount )
        {
            mMaxPage = maxPageCount;
            requestLayoutIfNecessary();
        }
    }

    public void setPageBackground( Drawable pageBackground )
    {
        // Compared by reference, so passing the same drawable again does nothing.
        if( mPageBackground != pageBackground )
        {
            if( pageBackground != null )
            {
                // A new drawable gets the view's current drawable state and visibility before it
                // is stored, so its first draw matches the view.
                if(pageBackground.isStateful())
                {
                    pageBackground.setState(getDrawableState());
                }

                // The second argument false asks the drawable not to restart any animation it
                // runs.
                pageBackground.setVisible(getVisibility() == View.VISIBLE, false);
            }

            mPageBackground = pageBackground;

            // With no background onDraw has nothing to draw, so the view is marked willNotDraw; a
            // non-null background turns drawing back on.
            setWillNotDraw(mPageBackground == null);
            requestLayoutIfNecessary();
        }
    }

    public void setPageBackgroundMode(int mode)
    {
        if(mPageBackgroundMode != mode)
        {
            mPageBackgroundMode = mode;
            // Only the page background depends on this mode, so a relayout is requested only when
            // there is a background.
            if(mPageBackground != null)
            {
                requestLayoutIfNecessary();
            }
        }
    }

    /**
     * Called by the setters. Without children there is nothing to lay out; with children
     * requestLayout reruns onMeasure so the requested values are resolved again, and invalidate
     * redraws the backgrounds and dividers.
     */
    final void requestLayoutIfNecessary()
    {
        if( getChildCount() > 0 )
        {
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setVisibility( int visibility )
    {
        // Keeps the page background's visibility in step with the view's, including when
        // updateEmptyStatus shows or hides the grid.
        super.setVisibility( visibility );

        if(mPageBackground != null)
        {
            mPageBackground.setVisible(visibility == VISIBLE, false);
        }
    }

    @Override
    protected void onLayout( boolean changed, int l, int t, int r, int b )
    {
        final int count = getChildCount();

        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        if( count > 0 )
        {
            // lp is the column count, mp the row count and fp the number of cells on one page.
            int lp = mNumColumns;
            int mp = mNumRows;
            int fp = lp * mp;
            // Pages are counted from the current child count here: 7 children in a 3 by 2 grid
            // give ceil(7 / 6.0) = 2 pages.
            int pageCount = ceil( count / (float) fp );
            // Each page starts pw + mPageMargin to the right of the previous one, so page n begins
            // at paddingLeft + n * (pw + mPageMargin).
            int pw = getMeasuredWidth();

            int pl = parentLeft;
            for( int cp = 0; cp < pageCount; cp++ )
            {
                int basePl = pl;
                int basePt = parentTop;

                for( int r1 = 0; r1 < mp; r1++ )
                {
                    int maxH = 0;
                    for( int l1 = 0; l1 < lp; l1++ )
                    {
                        // Children fill each page row by row; with 3 columns and 2 rows, child 7
                        // gives 7 = 1 * 6 + 0 * 3 + 1, so it lands on page 1, row 0, column 1.
                        int selIndex = cp * fp + r1 * lp + l1;
                        // The break ends only this row; the remaining rows also break at once, so
                        // the cells after the last child stay empty.
                        if( selIndex >= count )
                        {
                            break;
                        }

                        View child = getChildAt( selIndex );
                        // A GONE child takes no space, so the next visible child in the same row
                        // moves left into its cell.
                        if( child.getVisibility() != View.GONE )
                        {
                            int width = child.getMeasuredWidth();
                            int height = child.getMeasuredHeight();

                            // Children are placed at their measured size; the LayoutParams margins
                            // are not applied here.
                            child.layout( pl, parentTop, pl + width, parentTop + height );

                            // A row is as tall as its tallest visible child, so rows can differ
                            // when children measure to different heights.
                            if( maxH < height )
                            {
                                maxH = height;
                            }

                            pl += mHorizontalSpacing + width;
                        }
                    }

                    // The next row starts back at the page's left edge, one spacing below the
                    // tallest child of this row.
                    pl = basePl;
                    parentTop += mVerticalSpacing + maxH;
                }

                // The next page starts again at the top padding and one page width plus margin
                // further right.
                parentTop = basePt;
                pl = basePl + mPageMargin + pw;
            }
        }
    }

    /**
     * Rounds a non-negative float up to the next integer: 7 / 6 = 1.1667 gives 2, and 12 / 6 = 2.0
     * stays 2.
     */
    protected static int ceil( float n )
    {
        int pn = (int) n;
        if( n != pn )
        {
            pn += 1;
        }

        return pn;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // getDefaultSize returns the parent's size for EXACTLY and AT_MOST specs, so the grid
        // takes all the offered space even for wrap_content, and 0 for an UNSPECIFIED spec.
        setMeasuredDimension( getDefaultSize( 0, widthMeasureSpec ), getDefaultSize( 0, heightMeasureSpec ) );

        int rc = getMeasuredWidth();
        int rr = getMeasuredHeight();

        // The content area inside the padding is what the counts, cell sizes and spacings are
        // resolved against.
        int usedColsWidth = rc - paddingLeft - paddingRight;
        int usedRowsHeight = rr - paddingTop - paddingBottom;
        // The overflow flag that determineColumns returns is not used here.
        determineColumns( usedColsWidth );
        determineRows( usedRowsHeight );

        int count = getChildCount();
        // Both counts are at least 1 after the two calls above, so the division below never
        // divides by zero.
        int fp = mNumColumns * mNumRows;
        // The old count is kept so the page listener can be told when the count changes.
        int oldPageCount = mPageCount;
        mPageCount = ceil( count / (float) fp );
        if( mMaxPage != MAX_PAGE_ALL)
        {
            if( mMaxPage > 0)
            {
                int maxPage = Math.min( mMaxPage, mPageCount );
                if( maxPage < mPageCount )
                {
                    // Drop the children beyond the last allowed page
                    int extraCount = maxPage * mNumColumns * mNumRows;
                    try
                    {
                        // Children are removed from the end so that those that remain keep their
                        // page positions; for example, a limit of 2 pages on a 3 by 2 grid keeps
                        // 12 children. Each removal also passes through the inner hierarchy
                        // listener.
                        while( (count = getChildCount()) > extraCount )
                        {
                            removeViewAt( count - 1 );
                        }
                        // The page count is lowered only once the removal loop has finished.
                        mPageCount = maxPage;
                    }
                    catch( Exception e )
                    {
                    }
                }
            }
        }

        // After trimming, count holds the reduced child count stored by the loop condition;
        // otherwise it is still the count read above.
        if( count > 0 )
        {
            for( int i = 0; i < count; ++i )
            {
                final View child = getChildAt( i );
                if( child.getVisibility() != View.GONE )
                {
                    // Children added through addView get GridViewPager.LayoutParams, because
                    // checkLayoutParams rejects other types and the framework then converts them
                    // with generateLayoutParams.
                    GridViewPager.LayoutParams p = (GridViewPager.LayoutParams) child.getLayoutParams();
                    if( p == null )
                    {
                        p = generateDefaultLayoutParams();
                        child.setLayoutParams( p );
                    }

                    final int childWidthSpec = p.width;
                    final int childHeightSpec = p.height;

                    // The cell acts as an EXACTLY parent spec with no padding: a MATCH_PARENT
                    // child gets exactly the cell, a WRAP_CONTENT child at most the cell, and a
                    // fixed size is kept as it is. Margins are not subtracted.
                    int childHeightMeasureSpec = getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec( mRowHeight, MeasureSpec.EXACTLY ), 0, childHeightSpec );
                    int childWidthMeasureSpec = getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec( mColumnWidth, MeasureSpec.EXACTLY ), 0, childWidthSpec );

                    child.measure( childWidthMeasureSpec, childHeightMeasureSpec );
                }
            }
        }

        // The listener receives the current page, not the new count, and it is called from inside
        // the measure pass.
        if( mPageCount != oldPageCount && mPageChangeListener != null )
        {
            mPageChangeListener.onPageSelected( mCurrentScreen );
        }
    }

    private void determineRows( int usedRowsHeight )
    {
        int verticalSpacing = mRequestedVerticalSpacing;
        int rowStretchMode = mRowStretchMode;
        int requestedRowHeight = mRequestedRowHeight;

        if( mRequestedNumRows == -1 )
        {
            // Fit as many rows as the requested height allows, otherwise use two
            if( requestedRowHeight > 0 )
                mNumRows = (usedRowsHeight + verticalSpacing) / (requestedRowHeight + verticalSpacing);
            else
                mNumRows = 2;
        }
        else
        {
            // Use user specified rows count
            mNumRows = mRequestedNumRows;
        }

        // Covers a zero from the fit formula when not even one row fits, and any requested count
        // of 0 or below other than AUTO_FIT.
        if( mNumRows <= 0 )
        {
            mNumRows = 1;
        }

        switch( rowStretchMode )
        {
            case NO_STRETCH:
                // Rows keep the requested height even when it is 0, and children are then measured
                // against an exact height of 0.
                mRowHeight = requestedRowHeight;
                mVerticalSpacing = verticalSpacing;
                return;

            default:
                // Leftover height after the requested rows and gaps; it is negative when they do
                // not fit, which shrinks the rows or gaps below. With a height of 500, 2 rows of
                // requested height 0 and spacing 10, rowSpace = 500 - 0 - 10 = 490.
                int rowSpace = usedRowsHeight - (mNumRows * requestedRowHeight) - (mNumRows - 1) * verticalSpacing;
                switch( rowStretchMode )
                {
                    case STRETCH_ROW_HEIGHT:
                        // The leftover is shared among the rows: 490 / 2 gives each row 245 px.
                        // The remainder of the integer division stays unused at the bottom.
                        mRowHeight = requestedRowHeight + (rowSpace / mNumRows);
                        mVerticalSpacing = verticalSpacing;
                        break;

                    case STRETCH_SPACING:
                        mRowHeight = requestedRowHeight;
                        if( mNumRows > 1 )
                        {
                            // All the leftover goes into the gaps between rows; with one row it is
                            // added to a spacing that onLayout only applies after the last row.
                            mVerticalSpacing = verticalSpacing + (rowSpace / (mNumRows - 1));
                        }
                        else
                        {
                            mVerticalSpacing = verticalSpacing + rowSpace;
                        }
                        break;

                    case STRETCH_SPACING_UNIFORM:
                        mRowHeight = requestedRowHeight;
                        if( mNumRows > 1 )
                        {
                            // The leftover is split into mNumRows + 1 parts and one part is added
                            // to each gap: a rowSpace of 60 with 2 rows adds 20 px to the spacing.
                            mVerticalSpacing = verticalSpacing + (rowSpace / (mNumRows + 1));
                        }
                        else
                        {
                            mVerticalSpacing = verticalSpacing + rowSpace;
                        }
                        break;
                }
                return;
        }
    }

    /**
     * Resolves the column count, column width and horizontal spacing in the same way determineRows
     * handles rows, and returns true when the requested columns and gaps are wider than
     * usedColsWidth in a stretch mode.
     */
    private boolean determineColumns( int usedColsWidth )
    {
        int horizontalSpacing = mRequestedHorizontalSpacing;
        int columnStretchMode = mColumnStretchMode;
        int requestedColumnWidth = mRequestedColumnWidth;
        boolean didNotInitiallyFit = false;

        if( mRequestedNumColumns == -1 )
        {
            // Fit as many columns as the requested width allows, otherwise use two
            if( requestedColumnWidth > 0 )
                mNumColumns = (usedColsWidth + horizontalSpacing) / (requestedColumnWidth + horizontalSpacing);
            else
                mNumColumns = 2;
        }
        else
        {
            // Use user specified columns count
            mNumColumns = mRequestedNumColumns;
        }

        if( mNumColumns <= 0 )
        {
            mNumColumns = 1;
        }

        switch( columnStretchMode )
        {
            case NO_STRETCH:
                mColumnWidth = requestedColumnWidth;
                mHorizontalSpacing = horizontalSpacing;
                break;

            default:
                // For those 3 columns, columnSpace = 480 - 450 - 20 = 10; a negative value means
                // the requested layout overflows.
                int columnSpace = usedColsWidth - (mNumColumns * requestedColumnWidth) - (mNumColumns - 1)
                        * horizontalSpacing;
                if( columnSpace < 0 )
                {
                    didNotInitiallyFit = true;
                }
                switch( columnStretchMode )
                {
                    case STRETCH_COLUMN_WIDTH:
                        // Continuing the example, each column becomes 150 + 10 / 3 = 153 px,
                        // leaving 1 px unused; with a requested width of 0, 4 columns in 720 px
                        // become 180 px each.
                        mColumnWidth = requestedColumnWidth + (columnSpace / mNumColumns);
                        mHorizontalSpacing = horizontalSpacing;
                        break;

                    case STRETCH_SPACING:
                        mColumnWidth = requestedColumnWidth;
                        if( mNumColumns > 1 )
                        {
                            // All the leftover goes into the gaps between columns; with one column
                            // it is added to a spacing that layout only applies after that column.
                            mHorizontalSpacing = horizontalSpacing + (columnSpace / (mNumColumns - 1));
                        }
                        else
                        {
                            mHorizontalSpacing = horizontalSpacing + columnSpace;
                        }
                        break;

                    case STRETCH_SPACING_UNIFORM:
                        mColumnWidth = requestedColumnWidth;
                        if( mNumColumns > 1 )
                        {
                            // The leftover is split into mNumColumns + 1 parts, with one part
                            // added to each gap.
                            mHorizontalSpacing = horizontalSpacing + (columnSpace / (mNumColumns + 1));
                        }
                        else
                        {
                            mHorizontalSpacing = horizontalSpacing + columnSpace;
                        }
                        break;
                }
                break;
        }

        return didNotInitiallyFit;
    }

    @Override
    protected boolean checkLayoutParams( ViewGroup.LayoutParams p )
    {
        // Rejecting other types makes the framework convert them with
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added.
        return p instanceof GridViewPager.LayoutParams;
    }

    @Override
    protected GridViewPager.LayoutParams generateDefaultLayoutParams()
    {
        // Children added without parameters fill their whole cell.
        return new GridViewPager.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
    }

    @Override
    public GridViewPager.LayoutParams generateLayoutParams( AttributeSet attrs )
    {
        return new GridViewPager.LayoutParams( getContext(), attrs );
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams( ViewGroup.LayoutParams p )
    {
        return new GridViewPager.LayoutParams( p );
    }

    /**
     * Sets the margin between pages.
     * 
     * @param marginPixels distance between adjacent pages in pixels
     * @see #getPageMargin()
     */
    public void setPageMargin( int marginPixels )
    {
        // Only a change triggers a new layout and redraw.
        if( marginPixels != mPageMargin )
        {
            mPageMargin = marginPixels;
            requestLayoutIfNecessary();
        }
    }

    /**
     * Return the margin between pages.
     * 
     * @return The size of the margin in pixels
     */
    public int getPageMargin()
    {
        return mPageMargin;
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev )
    {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch( action )
        {
            // The travel is measured from the down position because this handler does not update
            // mLastMotionX or mLastMotionY on moves.
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs( x - mLastMotionX );
                final int yDiff = (int) Math.abs( y - mLastMotionY );

                final int touchSlop = mTouchSlop;
                boolean xMoved = xDiff > touchSlop;
                final boolean yMoved = yDiff > touchSlop;

                // Only intercept mostly horizontal drags (under 30 degrees)
                double tan = yDiff / (double) xDiff;
                // The xMoved condition already covers the first clause. A drag of xDiff 40 and
                // yDiff 20 gives 0.5, which is below 0.577 and is intercepted, while yDiff 30
                // gives 0.75 and is not. With xDiff 0 the division gives Infinity or NaN, and
                // neither compares below TAN30. Once SCROLLING is set, it stays until up or
                // cancel.
                if((xMoved || yMoved) && tan < TAN30 && xMoved )
                {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }

                break;

            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                // A down that arrives while a snap is still animating is intercepted at once, so
                // onTouchEvent receives it and stops the animation.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Returning true routes the rest of the gesture to onTouchEvent, which continues from the
        // mLastMotionX stored here.
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        // Every event of the gesture, including the first, is added to the tracker so the release
        // velocity can be computed.
        if( mVelocityTracker == null )
        {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement( event );

        final int action = event.getAction();
        final float x = event.getX();

        switch( action )
        {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops an ongoing snap where it is so the finger takes over; the
                // state becomes SCROLLING without any slop check.
                if( !mScroller.isFinished() )
                {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mTouchState = TOUCH_STATE_SCROLLING;
                break;

            case MotionEvent.ACTION_MOVE:
                if( mTouchState == TOUCH_STATE_SCROLLING )
                {
                    // # Scroll to follow the motion event
                    final int deltaX = (int) (mLastMotionX - x);
                    // Storing the current position makes each move scroll only by the distance
                    // since the previous move.
                    mLastMotionX = x;

                    final int scrollX = getScrollX();

                    // A finger moving right gives a negative delta that scrolls back toward page
                    // 0, but never past 0: with scrollX 30 and a delta of -50 it scrolls by -30.
                    if( deltaX < 0 )
                    {
                        if( scrollX > 0 )
                        {
                            scrollBy( Math.max( -scrollX, deltaX ), 0 );
                        }
                    }
                    else if( deltaX > 0 )
                    {
                        // Total content width minus the current offset and one view width. With 3
                        // pages, a width of 400 and a margin of 20 this is 1200 + 40 - 400 = 840
                        // at scrollX 0, which is the left edge of page 2 and also where
                        // doSnapToScreen puts page 2.
                        final int availableToScroll = mPageCount * getWidth() + mPageMargin * (mPageCount - 1)
                                - scrollX - getWidth();

                        if( availableToScroll > 0 )
                        {
                            scrollBy( Math.min( availableToScroll, deltaX ), 0 );
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if( mTouchState == TOUCH_STATE_SCROLLING )
                {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // 1000 means the velocity is reported in pixels per second, the same unit as
                    // SNAP_VELOCITY.
                    velocityTracker.computeCurrentVelocity( 1000 );
                    int velocityX = (int) velocityTracker.getXVelocity();

                    // A positive velocity means the finger moves right, which goes back one page;
                    // a single release never moves more than one page.
                    if( velocityX > SNAP_VELOCITY && mCurrentScreen > 0 )
                    {
                        // Fling hard enough to move left
                        snapToScreen( mCurrentScreen - 1 );
                    }
                    else if( velocityX < -SNAP_VELOCITY && mCurrentScreen < mPageCount - 1 )
                    {
                        // Fling hard enough to move right
                        snapToScreen( mCurrentScreen + 1 );
                    }
                    else
                    {
                        snapToDestination();
                    }

                    // The tracker is released after each scroll so the next touch obtains a fresh
                    // one.
                    if( mVelocityTracker != null )
                    {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Every event is consumed, including those that do not scroll.
        return true;
    }

    @Override
    public void computeScroll()
    {
        // Called by the framework during drawing; while the Scroller still runs, its current
        // position is applied and another frame is requested.
        if( mScroller.computeScrollOffset() )
        {
            scrollTo( mScroller.getCurrX(), mScroller.getCurrY() );
            postInvalidate();
        }
    }

    public void snapToScreen( int whichScreen )
    {
        // Requests made while an animation is still running are ignored; doSnapToScreen skips this
        // check.
        if( mScroller.isFinished() )
        {
            doSnapToScreen( whichScreen );
        }
    }

    public void doSnapToScreen( int whichScreen )
    {
        // get the valid layout page
        whichScreen = Math.max( 0, Math.min( whichScreen, mPageCount - 1 ) );
        // The page is recorded before the animation starts, so getCurrentItem returns the target
        // at once; with mPageCount 0 the clamp still gives page 0.
        mCurrentScreen = whichScreen;
        // Page 2 with a width of 400 and a margin of 20 gives 2 * 420 = 840.
        int newX = mCurrentScreen * (getWidth() + mPageMargin);
        int delta = newX - getScrollX();
        // The duration is 2 ms per pixel, so an 840 px move lasts 1680 ms and a zero move ends at
        // once.
        mScroller.startScroll( getScrollX(), 0, delta, 0, Math.abs( delta ) * 2 );

        if( mPageChangeListener != null )
        {
            // The listener is called on every snap, even one that returns to the page already
            // shown.
            mPageChangeListener.onPageSelected( whichScreen );
        }

        // The invalidate leads to computeScroll, which advances the animation frame by frame.
        invalidate();
    }

    private void snapToDestination()
    {
        final int screenWidth = getWidth();
        // Rounds to the nearest page: adding half a page step before dividing picks page 1 once
        // the scroll passes the middle of page 0. A step is the width plus mPageMargin, as in
        // snapToScreen; with a width of 400 and no margin, a scroll of 250 gives (250 + 200) / 400 = 1.
        final int whichScreen = (getScrollX() + ((screenWidth + mPageMargin) / 2)) / (screenWidth + mPageMargin);
        snapToScreen( whichScreen );
    }

    /**
     * Register a callback to be invoked when a new page becomes selected.
     * 
     * @param listener The callback that will run
     */
    public void setOnPageChangeListener( OnPageChangeListener listener )
    {
        // Only one listener is kept; a new call replaces the previous one, and null removes it.
        mPageChangeListener = listener;
    }

    /**
     * Get the current page position.
     * 
     * @return The current page position.
     */
    public int getCurrentItem()
    {
        return mCurrentScreen;
    }

    /**
     * Get the count of pages.
     * 
     * @return The count of pages.
     */
    public int getPageCount()
    {
        return mPageCount;
    }

    @Override
    public boolean dispatchUnhandledMove( View focused, int direction )
    {
        boolean result = true;

        // A left or right focus move that no child can take turns the page and counts as handled;
        // on the first or last page it is passed to the superclass.
        if( direction == View.FOCUS_LEFT )
        {
            if( getCurrentItem() > 0 )
            {
                snapToScreen( getCurrentItem() - 1 );
                return result;
            }
        }
        else if( direction == View.FOCUS_RIGHT )
        {
            if( getCurrentItem() < mPageCount - 1 )
            {
                snapToScreen( getCurrentItem() + 1 );
                return result;
            }
        }

        result = super.dispatchUnhandledMove( focused, direction );
        return result;
    }

    @Override
    public void requestChildFocus( View child, View focused )
    {
        super.requestChildFocus( child, focused );

        // The rectangle is in the focused view's own coordinates, which is what
        // requestRectangleOnScreen expects; the current page is not changed here.
        Rect r = new Rect();
        focused.getDrawingRect( r );
        focused.requestRectangleOnScreen( r );
    }

    @Override
    protected boolean verifyDrawable( Drawable dr )
    {
        // Lets the page background be recognised as one of this view's drawables when it requests
        // redraws.
        return mPageBackground == dr || super.verifyDrawable( dr );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        final int cc = getChildCount();
        final Drawable pb = mPageBackground;
        // onDraw runs before dispatchDraw draws the children, so the backgrounds appear under
        // them.
        if( cc > 0 && pb != null )
        {
            // Uses mPageCount from the last measure pass, while onLayout counts pages from the
            // current children.
            final int pc = mPageCount;
            final int pageMargin = mPageMargin;
            final int pw = getWidth();
            final int cl = mNumColumns;
            final int rl = mNumRows;
            final int fl = cl * rl;
            final int pt = getPaddingTop();
            // Every background starts at the top padding; only its left edge moves from page to
            // page.
            int pl = getPaddingLeft();
            for( int cp = 0; cp < pc; cp++ )
            {
                int pr = getPageBckgroundRight(cp, pc, fl, cl, pl);
                int pb1 = getPageBackgroundBottom(cp, pc, fl, cl);
                mPageBackground.setBounds( pl, pt, pr, pb1 );
                mPageBackground.draw( canvas );
                // Steps by getWidth plus the margin, so each background lines up with the page
                // positions used by onLayout.
                pl += pw + pageMargin;
            }
        }

        super.onDraw( canvas );
    }

    /**
     * Full grid width is pl + cl * mColumnWidth + (cl - 1) * mHorizontalSpacing, so 3 columns of
     * 153 px with 10 px spacing give pl + 479. In WRAP_CONTENT and MATCH_COLUMN modes the last
     * page instead ends at the last child's right edge, which is in the same parent coordinates as
     * pl.
     */
    private int getPageBckgroundRight(int cp, int pc, int fl, int cl, int pl)
    {
        int pr;
        switch(mPageBackgroundMode)
        {
            case PAGE_BACKGROUND_WRAP_CONTENT:
            case PAGE_BACKGROUND_MATCH_COLUMN:
            {
                if(cp < pc - 1 )
                {
                    pr = pl + mColumnWidth * cl + mHorizontalSpacing * (cl - 1);
                }
                else
                {
                    int selIndex = getChildCount() - 1;
                    View child = getChildAt(selIndex);
                    if(child != null)
                    {
                        pr = child.getRight();
                    }
                    else
                    {
                        pr = pl + mColumnWidth * cl + mHorizontalSpacing * (cl - 1);
                    }
                }
                break;
            }
            case PAGE_BACKGROUND_MATCH_ROW:
            case PAGE_BACKGROUND_MATCH_PARENT:
            default:
            {
                pr = pl + mColumnWidth * cl + mHorizontalSpacing * (cl - 1);
                break;
            }
        }
        return pr;
    }

    /**
     * The bottom edge is the height minus the bottom padding, except on the last page in
     * WRAP_CONTENT and MATCH_ROW modes, where it is the last child's bottom edge.
     */
    private int getPageBackgroundBottom(int cp, int pc, int fl, int cl)
    {
        int pb1;
        switch(mPageBackgroundMode)
        {
            case PAGE_BACKGROUND_WRAP_CONTENT:
            case PAGE_BACKGROUND_MATCH_ROW:
            {
                if(cp < pc - 1 )
                {
                    pb1 = getHeight() - getPaddingBottom();
                }
                else
                {
                    int selIndex = getChildCount() - 1;
                    View child = getChildAt(selIndex);
                    if(child != null)
                    {
                        pb1 = child.getBottom();
                    }
                    else
                    {
                        pb1 = getHeight() - getPaddingBottom();
                    }
                }
                break;
            }
            case PAGE_BACKGROUND_MATCH_COLUMN:
            case PAGE_BACKGROUND_MATCH_PARENT:
            default:
            {
                pb1 = getHeight() - getPaddingBottom();
                break;
            }
        }
        return pb1;
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();

        // Passes the view's pressed, focused and other states on to a stateful background.
        if( mPageBackground != null && mPageBackground.isStateful() )
        {
            mPageBackground.setState( getDrawableState() );
        }
    }

    /**
     * Whether to draw dividers for the empty cells after the last child.
     */
    public void setFixLastRowDivider( boolean fixLastRowDivider )
    {
        // No redraw is requested here, so the new setting shows on the next draw.
        mFixLastRowDivider = fixLastRowDivider;
    }

    /**
     * Set where dividers are shown.
     * 
     * @param showDividers Flags specifying whether and where to show the
     *            divider.
     */
    public void setShowDividers( int showDividers )
    {
        // The layout request is made before the field is assigned, and only when the flags change.
        if( showDividers != mShowDividers )
        {
            requestLayout();
        }
        mShowDividers = showDividers;
    }

    /**
     * Get where dividers are shown.
     * 
     * @return Returns Flags specifying whether and where to show the divider.
     */
    public int getShowDividers()
    {
        return mShowDividers;
    }

    /**
     * Set divider with specified color
     * 
     * @param color the color of the divider
     */
    public void setDividerColor( int color )
    {
        // scale density
        float density = getResources().getDisplayMetrics().density;
        // Uses one density-scaled pixel in each direction: a density of 2.75 gives ceil(2.75) = 3
        // px.
        setDividerColor( color, ceil( 1.0f * density ), ceil( 1.0f * density ) );
    }

    /**
     * Set divider with specified color and width & height
     * 
     * @param color the color of the divider
     */
    public void setDividerColor( int color, int dividerWidth, int dividerHeight )
    {
        // Only a color change does anything, so calling again with the same color but new sizes
        // keeps the old sizes; a first call with color 0 matches the field's initial value and
        // sets up no divider.
        if( mDividerColor != color )
        {
            mDividerColor = color;
            // Newer platforms get a ColorDrawable and older ones a Paint; the draw helpers choose
            // their path with the same version check.
            if( PlatformUtil.version() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
            {
                mDivider = new ColorDrawable( mDividerColor );
            }
            else
            {

                mDividerPaint = new Paint();
                mDividerPaint.setColor( mDividerColor );
            }

            // scale density
            float density = getResources().getDisplayMetrics().density;
            // A requested width or height of 0 becomes 1 px at density 1.
            mDividerWidth = Math.max( dividerWidth, ceil( 1.0f * density ) );
            mDividerHeight = Math.max( dividerHeight, ceil( 1.0f * density ) );

            // Turns drawing on, which setPageBackground turns off while there is no page
            // background.
            setWillNotDraw( false );
            requestLayout();
        }
    }

    /**
     * Get vertical divider width
     */
    public int getDividerWidth()
    {
        return mDividerWidth;
    }

    @Override
    protected void dispatchDraw( Canvas canvas )
    {
        // Dividers are drawn after the children, so they appear on top of them.
        super.dispatchDraw( canvas );

        drawDividerInner( canvas );

    }

    /**
     * Repeats onLayout's page, row and column walk so that each divider lines up with the cell it
     * belongs to, using the children's measured sizes and laid-out positions.
     */
    protected void drawDividerInner( Canvas canvas )
    {
        if( mShowDividers != SHOW_DIVIDER_NONE && (mDivider != null || mDividerPaint != null))
        {
            int pl = getPaddingLeft();
            int pt = getPaddingTop();

            int count = getChildCount();

            if( count > 0 )
            {
                int lp = mNumColumns;
                int mp = mNumRows;
                int fp = lp * mp;
                int pageCount = ceil( count / (float) fp );
                int pw = getMeasuredWidth();

                int basePl = pl;
                int basePt = pt;
                
                for( int cp = 0; cp < pageCount; cp++ )
                {
                    // Each page's starting point is taken again here because the end of the
                    // previous page moved pl one page to the right.
                    basePl = pl;
                    basePt = pt;

                    for( int r1 = 0; r1 < mp; r1++ )
                    {
                        int maxH = 0;
                        for( int l1 = 0; l1 < lp; l1++ )
                        {
                            int selIndex = cp * fp + r1 * lp + l1;
                            if( selIndex >= count )
                            {
                                break;
                            }

                            View child = getChildAt( selIndex );
                            if( child.getVisibility() != View.GONE )
                            {
                                int width = child.getMeasuredWidth();
                                int height = child.getMeasuredHeight();

                                if( maxH < height )
                                {
                                    maxH = height;
                                }

                                // The horizontal divider sits just above the child and spans its
                                // width: its top is the child's top minus the top margin minus the
                                // divider height.
                                if( hasRowDividerBeforeChildAt( r1, l1, mp ) )
                                {
                                    final GridViewPager.LayoutParams layoutParams = (GridViewPager.LayoutParams) child.getLayoutParams();
                                    int t = child.getTop() - layoutParams.topMargin - mDividerHeight;
                                    // The walk's pl gives the same left edge at which onLayout
                                    // placed this child.
                                    int l = pl - layoutParams.leftMargin;
                                    drawHorizontalDividerInner( canvas, t, l, width );
                                }

                                // The vertical divider sits just left of the child and spans its
                                // height, starting at the current row's top.
                                if( hasColumnDividerBeforeChildAt( r1, l1 ) )
                                {
                                    final GridViewPager.LayoutParams layoutParams = (GridViewPager.LayoutParams) child.getLayoutParams();
                                    int l = child.getLeft() - layoutParams.leftMargin - mDividerWidth;
                                    int t = pt - layoutParams.topMargin;
                                    drawVerticalDividerInner( canvas, t, l, height );
                                }

                                pl += mHorizontalSpacing + width;
                            }
                        }
                        pl = basePl;
                        pt += mVerticalSpacing + maxH;
                    }

                    pt = basePt;
                    pl = basePl + mPageMargin + pw;
                }

                // Called once after all pages, so it only affects the last row of the last page.
                fixLastRowDivider( canvas, mp, pageCount );
            }
        }
    }

    private void fixLastRowDivider( Canvas canvas, int rowLength, int pageCount )
    {
        // Only grids with more than one row per page are handled. filled is the number of children
        // in the last row: 7 children in 3 columns give filled = 1, so cells 1 and 2 of that row
        // get dividers.
        if( mFixLastRowDivider && rowLength > 1 )
        {
            int colLen = mNumColumns;
            int childCount = getChildCount();
            // childCount % colLen is the last row's fill because each page holds a whole number of
            // rows.
            if( childCount % colLen != 0 )
            {
                // Draw dividers for the empty cells after the last child
                int filled = childCount % colLen;
                View lastLeft = getChildAt( childCount - 1 );

                int pw = getMeasuredWidth();

                int pl = getPaddingLeft();
                // Moves to the left edge of the last page, then past the filled cells, each one as
                // wide as the last child plus the spacing.
                pl += (pageCount - 1) * (mPageMargin + pw);
                int width = lastLeft.getMeasuredWidth();
                int height = lastLeft.getMeasuredHeight();

                pl += (mHorizontalSpacing + width) * filled;

                LayoutParams layoutParams = (LayoutParams) lastLeft.getLayoutParams();
                // Every empty cell gets a divider above it and one to its left, sized like the
                // last child, whatever the mShowDividers flags say.
                for( int c = filled; c < colLen; ++c )
                {
                    int t = lastLeft.getTop() - layoutParams.topMargin - mDividerHeight;
                    int l = pl - layoutParams.leftMargin;
                    drawHorizontalDividerInner( canvas, t, l, width );

                    t = lastLeft.getTop() - layoutParams.topMargin;
                    l = pl - layoutParams.leftMargin - mDividerWidth;
                    drawVerticalDividerInner( canvas, t, l, height );

                    pl += mHorizontalSpacing + width;
                }
            }
        }
    }

    /**
     * Chooses the flag that controls the divider left of a cell: column 0 follows
     * SHOW_DIVIDER_BEGINNING, a column equal to mNumColumns follows SHOW_DIVIDER_END, and any
     * other follows SHOW_DIVIDER_MIDDLE.
     */
    protected boolean hasColumnDividerBeforeChildAt( int rowIndex, int columnIdex )
    {
        boolean hasDivider = false;
        if( columnIdex == 0 )
        {
            if( (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0 )
            {
                hasDivider = true;
            }
        }
        else if( columnIdex == mNumColumns )
        {
            if( (mShowDividers & SHOW_DIVIDER_END) != 0 )
            {
                hasDivider = true;
            }
        }
        else
        {
            if( (mShowDividers & SHOW_DIVIDER_MIDDLE) != 0 )
            {
                hasDivider = true;
            }
        }

        return hasDivider;
    }

    /**
     * Chooses the flag that controls the divider above a cell: row 0 follows
     * SHOW_DIVIDER_BEGINNING, a row equal to rowLen follows SHOW_DIVIDER_END, and any other
     * follows SHOW_DIVIDER_MIDDLE.
     */
    protected boolean hasRowDividerBeforeChildAt( int rowIndex, int columnIdex, int rowLen )
    {
        boolean hasDivider = false;
        if( rowIndex == 0 )
        {
            if( (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0 )
            {
                hasDivider = true;
            }
        }
        else if( rowIndex == rowLen )
        {
            if( (mShowDividers & SHOW_DIVIDER_END) != 0 )
            {
                hasDivider = true;
            }
        }
        else
        {
            if( (mShowDividers & SHOW_DIVIDER_MIDDLE) != 0 )
            {
                hasDivider = true;
            }
        }

        return hasDivider;
    }

    protected void drawHorizontalDividerInner( Canvas canvas, int top, int left, int width )
    {
        // Draws a band mDividerHeight tall from top and width wide from left, with the
        // ColorDrawable when it is used and otherwise with mDividerPaint.
        if( PlatformUtil.version() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mDivider != null )
        {
            mDivider.setBounds( left, top, left + width, top + mDividerHeight );
            mDivider.draw( canvas );
        }
        else
        {
            canvas.drawRect( left, top, left + width, top + mDividerHeight, mDividerPaint );
        }
    }

    protected void drawVerticalDividerInner( Canvas canvas, int top, int left, int height )
    {
        // Draws a band mDividerWidth wide from left and height tall from top, with the same choice
        // between drawable and paint.
        if( PlatformUtil.version() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mDivider != null )
        {
            mDivider.setBounds( left, top, left + mDividerWidth, top + height );
            mDivider.draw( canvas );
        }
        else
        {
            canvas.drawRect( left, top, left + mDividerWidth, top + height, mDividerPaint );
        }
    }

    /**
     * Sets the view to show if the grid is empty
     */
    public void setEmptyView( View emptyView )
    {
        // Applies the empty state right away from the current child count instead of waiting for
        // the next child change.
        mEmptyView = emptyView;
        updateEmptyStatus( getChildCount() == 0 );
    }

    /**
     * Sets the listener notified when children are added or removed.
     */
    @Override
    public void setOnHierarchyChangeListener( android.view.ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener )
    {
        // The listener is not passed to the superclass; the inner listener calls it for each child
        // added or removed.
        mOnHierarchyChangeListener = onHierarchyChangeListener;
    }
    
    private void updateEmptyStatus( boolean empty )
    {
        // When empty, an empty view replaces the grid, which is set to GONE; without one the grid
        // stays visible. Either path goes through this class's setVisibility, so the page
        // background follows.
        if( empty )
        {
            if( mEmptyView != null )
            {
                mEmptyView.setVisibility( View.VISIBLE );
                setVisibility( View.GONE );
            }
            else
            {
                // Without an empty view, keep the grid visible
                setVisibility( View.VISIBLE );
            }

        }
        else
        {
            // When there are children, the empty view is hidden and the grid is shown again.
            if( mEmptyView != null )
                mEmptyView.setVisibility( View.GONE );
            setVisibility( View.VISIBLE );
        }
    }

    /**
     * Per-child layout parameters with margins.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams
    {
        /**
         * The margins are read only when dividers are drawn; onLayout places children without
         * them.
         */
        public LayoutParams( Context c, AttributeSet attrs )
        {
            super( c, attrs );
        }

        public LayoutParams( int width, int height )
        {
            super( width, height );
        }

        public LayoutParams( ViewGroup.LayoutParams source )
        {
            super( source );
        }

        public LayoutParams( ViewGroup.MarginLayoutParams source )
        {
            super( source );
        }
    }

    /**
     * Interface definition for a callback to be invoked when a new page becomes
     * selected.
     */
    public interface OnPageChangeListener
    {
        /**
         * This method will be invoked when a page becomes selected.
         * 
         * @param position Position index of the new selected page.
         */
        public void onPageSelected( int position );

    }
}
