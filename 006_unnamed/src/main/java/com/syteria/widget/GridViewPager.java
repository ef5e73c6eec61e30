/*
 * Lays out child views as a grid that is split into pages placed side by side horizontally.
 * onMeasure works out the columns and rows per page, the cell size and the spacing from the
 * configured values and stretch modes, then measures every child to one cell. onLayout places the
 * children page by page, each page one measured width plus pageMargin to the right of the previous
 * one. Touch and focus handling scroll the content with scrollBy and then snap to a page with a
 * Scroller, reporting the new page to the listener. onDraw paints a background behind each page,
 * and dispatchDraw paints dividers over the children.
 */
package com.syteria.widget;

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

import com.tencent.mobileqq.R$styleable;

import unnamed.GridHierarchyListener;

/**
 * GridViewPager is similar to GridView, the main differences between them are the following:
 * 1) GridView can only scroll vertically, but GridViewPager only horizontally.
 * 2) GridView works like a table, the rows have same count and height, the columns have same count and width.
 * Due to pages, GridViewPager runs like something between GridView and ScrollView (ScrollView means only vertical
 * or horizontal). 
 * <p />
 * Similar with ListView, GridViewPager could add dividers between cell if you like, and you could use
 * {@link #setShowDividers} or {@link #setFixLastRowDivider(boolean)} to change the style of dividers.
 */
public class GridViewPager extends ViewGroup {
	/**
	 * Touch states shared by onInterceptTouchEvent and onTouchEvent; SCROLLING means horizontal
	 * drags move the content.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * Fling threshold in pixels per second, because onTouchEvent computes velocity with a 1000 ms
	 * unit.
	 */
	private static final int SNAP_VELOCITY = 500;
	/**
	 * A move counts as horizontal when absY / absX is below tan 30°, about 0.577, which means
	 * within 30 degrees of the x axis.
	 */
	private static final double TAN30 = Math.tan(Math.toRadians(30));

	/**
	 * The number of columns or rows is determined automatically when this property is set to AUTO_FIT.
     *
     * @see #setColumnWidth(int)
     * @see #setHorizontalSpacing(int)
     * @see #setRowHeight(int)
     * @see #setVerticalSpacing(int)
	 */
	public static final int AUTO_FIT = -1; // fit the column or row number to the measure size
	
	/**
	 * Value for {@link #setMaxPageCount(int)} meaning that the page count is not limited.
	 */
	public static final int MAX_PAGE_ALL = -1;
	
	/**
	 * Don't stretch columns or rows; the configured size and spacing are used as they are.
	 * 
	 * @see #setColumnStretchMode(int)
	 * @see #setRowStretchMode(int)
	 */
	public static final int NO_STRETCH = 0;
	
	/**
	 * Stretch the spacing between columns or rows, the free space is divided among the gaps between them.
	 * This way is very much like the justified text alignment.
	 * 
	 * @see #setColumnStretchMode(int)
	 * @see #setRowStretchMode(int)
	 */
	public static final int STRETCH_SPACING = 1; // column/row spacing will be stretched
	
	/**
	 * Stretch the width of columns. Remeasure each column width by giving back of the free space
	 * to each column.
	 * 
	 * @see #setColumnStretchMode(int)
	 */
	public static final int STRETCH_COLUMN_WIDTH = 2; // column width will be stretched
	
	/**
	 * Just sames as {@link #STRETCH_SPACING}, but the free space is divided into
	 *  [columnNumber+1] or [rowNumber+1] parts.
	 * 
	 * @see #setColumnStretchMode(int) 
	 * @see #setRowStretchMode(int) 
	 */
	public static final int STRETCH_SPACING_UNIFORM = 3; // spacing stretched uniformly
	
	/**
	 * Stretch the rows height, each row height will be an average value.
	 * 
	 * @see #setRowStretchMode(int) 
	 */
	public static final int STRETCH_ROW_HEIGHT = 4; // row height will be stretched
	
	/**
	 * There will be no extra dividers while laying out the child views.
	 * 
	 * @see #setShowDividers
	 */
	public static final int SHOW_DIVIDER_NONE = 0;

	/**
	 * Draw a divider at the beginning of this grid.
	 * 
	 * @see #setShowDividers
     * @see #SHOW_DIVIDER_END
     * @see #SHOW_DIVIDER_MIDDLE
	 */
	public static final int SHOW_DIVIDER_BEGINNING = 1;

	/**
	 * Draw dividers between rows and columns.
	 * 
	 * @see #setShowDividers
     * @see #SHOW_DIVIDER_BEGINNING
     * @see #SHOW_DIVIDER_END
	 */
	public static final int SHOW_DIVIDER_MIDDLE = SHOW_DIVIDER_BEGINNING << 1;

	/**
	 * Draw a divider at the end of this grid.
	 * 
	 * @see #setShowDividers
     * @see #SHOW_DIVIDER_BEGINNING
     * @see #SHOW_DIVIDER_MIDDLE
	 */
	public static final int SHOW_DIVIDER_END = SHOW_DIVIDER_MIDDLE << 1;

	/**
	 * Background extents used by getColumnEnd and getRowEnd: MATCH_PARENT fills the grid width and
	 * the height down to the bottom padding on every page, MATCH_ROW and WRAP_CONTENT end the last
	 * page at the last child's bottom, and MATCH_COLUMN and WRAP_CONTENT end the last page at the
	 * last child's right edge.
	 */
	private static final int PAGE_BACKGROUND_WRAP_CONTENT = 0;
	private static final int PAGE_BACKGROUND_MATCH_PARENT = 1;
	private static final int PAGE_BACKGROUND_MATCH_ROW = 2;
	private static final int PAGE_BACKGROUND_MATCH_COLUMN = 3;

	private int touchState = TOUCH_STATE_REST;
	private Scroller scroller = null;
	private VelocityTracker velocityTracker;
	// background drawn behind each page
	private Drawable pageBackground;
	private int pageBackgroundMode = PAGE_BACKGROUND_MATCH_PARENT;
	/**
	 * X and Y of the gesture start; during a scroll onTouchEvent overwrites touchDownX on every
	 * move, so it holds the previous x.
	 */
	private float touchDownX, touchDownY;
	private int touchSlop;

	/**
	 * Page limit applied in onMeasure by removing trailing children; MAX_PAGE_ALL or any value of
	 * 0 or less means no limit.
	 */
	private int maxPageCount = MAX_PAGE_ALL;
	/**
	 * Changed only by startPageScroll, so it points to the target page as soon as a snap animation
	 * begins.
	 */
	private int currentPage = 0;

	/**
	 * Requested counts, which may be AUTO_FIT; the actual fields below are what onMeasure computed
	 * and what layout and drawing use.
	 */
	private int numColumns, numRows;
	private int actualNumColumns = AUTO_FIT, actualNumRows = AUTO_FIT;
	/**
	 * Number of pages from the last onMeasure; touch bounds, page snapping and onDraw all rely on
	 * it.
	 */
	private int pageCount;
	private int columnWidth, rowHeight;
	private int actualColumnWidth, actualRowHeight;
	private int columnStretchMode = STRETCH_COLUMN_WIDTH;
	private int rowStretchMode = STRETCH_ROW_HEIGHT;
	private int horizontalSpacing, verticalSpacing;
	private int actualHorizontalSpacing = 0, actualVerticalSpacing;
	// horizontal gap between two adjacent pages
	private int pageMargin;

	/**
	 * Holds the caller's listener, because the override of setOnHierarchyChangeListener stores it
	 * here instead of replacing the internal one.
	 */
	public OnHierarchyChangeListener hierarchyChangeListener;
	/**
	 * Installed on the parent class in the constructor and never replaced, since the public setter
	 * no longer reaches the parent class.
	 */
	ViewGroup.OnHierarchyChangeListener internalHierarchyListener = new GridHierarchyListener(this);
	
	// divider support
	private Drawable dividerDrawable;
	/**
	 * Divider painting uses dividerDrawable on ICE_CREAM_SANDWICH and later and dividerPaint
	 * before that; setDividerColor creates only the one that the running platform needs.
	 */
	private Paint dividerPaint;
	private int showDividers = SHOW_DIVIDER_NONE;
	/**
	 * When true and there are several rows, drawLastRowDividers also draws dividers for the empty
	 * cells of a partly filled last row.
	 */
	private boolean fixLastRowDivider = true;
	private int dividerColor;
	private int dividerWidth;
	private int dividerHeight;

	private GridViewPager$OnPageChangeListener pageChangeListener;
	
	public GridViewPager(Context context) {
		this(context, null);
	}

	public GridViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attribute values are read by their index into the styleable array, with defStyle as the
		// default style attribute.
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.GridViewPager, defStyle, 0);
		
		setHorizontalSpacing(a.getDimensionPixelOffset(3, 0));
		setVerticalSpacing(a.getDimensionPixelOffset(4, 0));
		
		// Negative values are not applied, so the field defaults stay in place.
		int columnStretchMode = a.getInt(5, STRETCH_COLUMN_WIDTH);
		if (columnStretchMode >= 0) {
			setColumnStretchMode(columnStretchMode);
		}

		int rowStretchMode = a.getInt(6, STRETCH_ROW_HEIGHT);
		if (rowStretchMode >= 0) {
			setRowStretchMode(rowStretchMode);
		}

		int pageBackgroundMode = a.getInt(2, PAGE_BACKGROUND_MATCH_PARENT);
		if (pageBackgroundMode >= 0) {
			setPageBackgroundMode(pageBackgroundMode);
		}
		
		// -1 marks an unset dimension; only a positive width or height is applied, otherwise the
		// field stays 0.
		int columnWidth = a.getDimensionPixelOffset(7, -1);
		if (columnWidth > 0) {
			setColumnWidth(columnWidth);
		}

		// One column and one row are used when the attributes are absent.
		int numColumns = a.getInt(9, 1);
		setNumColumns(numColumns);

		int rowHeight = a.getDimensionPixelOffset(8, -1);
		if (rowHeight > 0) {
			setRowHeight(rowHeight);
		}

		int rowCount = a.getInt(10, 1);
		setNumRows(rowCount);

		int pageMargin = a.getDimensionPixelOffset(0, 0);
		setPageMargin(pageMargin);
		
		Drawable pageBackground = a.getDrawable(1);
		setPageBackground(pageBackground);

		// The TypedArray must be recycled after the last read and not used again.
		a.recycle();

		// Calls the parent's setter directly, because this class's override only stores the
		// listener.
		super.setOnHierarchyChangeListener(internalHierarchyListener);
		
		scroller = new Scroller(getContext());
		// Minimum travel in pixels before a move counts as a drag in onInterceptTouchEvent.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// Only stored; the parent keeps the internal listener that the constructor installed.
		hierarchyChangeListener = listener;
	}

	public void setColumnStretchMode(int columnStretchMode) {
		// Each setter below acts only on a changed value, so setting the same value again causes
		// no layout pass.
		if (columnStretchMode != this.columnStretchMode) {
			this.columnStretchMode = columnStretchMode;
			refreshLayout();
		}
	}
	
	public int getColumnStretchMode() {
		return columnStretchMode;
	}

	public void setRowStretchMode(int rowStretchMode) {
		if (rowStretchMode != this.rowStretchMode) {
			this.rowStretchMode = rowStretchMode;
			refreshLayout();
		}
	}
	
	public int getRowStretchMode() {
		return rowStretchMode;
	}

	/**
	 * AUTO_FIT is accepted here and resolved to a number in computeColumns during the next
	 * measure.
	 */
	public void setNumColumns(int numColumns) {
		if (numColumns != this.numColumns) {
			this.numColumns = numColumns;
			refreshLayout();
		}
	}
	
	public int getActualNumColumns() {
		return actualNumColumns;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public void setNumRows(int numRows) {
		if (numRows != this.numRows) {
			this.numRows = numRows;
			refreshLayout();
		}
	}

	public int getActualNumRows() {
		return actualNumRows;
	}
	
	public int getNumRows() {
		return numRows;
	}

	public void setColumnWidth(int columnWidth) {
		if (columnWidth != this.columnWidth) {
			this.columnWidth = columnWidth;
			refreshLayout();
		}
	}
	
	public int getActualColumnWidth() {
		return actualColumnWidth;
	}

	public void setRowHeight(int rowHeight) {
		if (rowHeight != this.rowHeight) {
			this.rowHeight = rowHeight;
			refreshLayout();
		}
	}
	
	public int getActualRowHeight() {
		return actualRowHeight;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		if (horizontalSpacing != this.horizontalSpacing) {
			this.horizontalSpacing = horizontalSpacing;
			refreshLayout();
		}
	}
	
	public int getActualHorizontalSpacing() {
		return actualHorizontalSpacing;
	}
	
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		if (verticalSpacing != this.verticalSpacing) {
			this.verticalSpacing = verticalSpacing;
			refreshLayout();
		}
	}
	
	public int getActualVerticalSpacing() {
		return actualVerticalSpacing;
	}
	
	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	/**
	 * Takes effect in the next onMeasure, which removes children past the last allowed page.
	 */
	public void setMaxPageCount(int maxPageCount) {
		if (this.maxPageCount != maxPageCount) {
			this.maxPageCount = maxPageCount;
			refreshLayout();
		}
	}
	
	/**
	 * Before the drawable is adopted, its state and visibility are synced with this view so it
	 * draws correctly right away.
	 */
	public void setPageBackground(Drawable background) {
		if (pageBackground != background) {
            if (background != null) {
                if (background.isStateful()) {
                    background.setState(getDrawableState());
                }
                background.setVisible(getVisibility() == VISIBLE, false);
            }
			pageBackground = background;
			// Drawing of this view's own content is enabled only while a background exists;
			// setDividerColor turns it on again for dividers.
			setWillNotDraw(pageBackground != null ? false : true);
			refreshLayout();
		}
	}
	
	/**
	 * The mode affects only the background bounds, so a relayout is skipped when there is no
	 * background.
	 */
	public void setPageBackgroundMode(int pagePaddingMode) {
		if (pageBackgroundMode != pagePaddingMode) {
			pageBackgroundMode = pagePaddingMode;
			if (pageBackground != null) {
				refreshLayout();
			}
		}
	}
	
	/**
	 * With no children there is nothing to place or draw, so no layout pass or redraw is
	 * requested.
	 */
	final void refreshLayout() {
		if (getChildCount() > 0) {
			requestLayout();
			invalidate();
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (pageBackground != null) {
			pageBackground.setVisible(visibility == VISIBLE, false);
		}
	}
	
	/**
	 * Child i goes to page i / (columns*rows) and within the page to row (i % pageSize) / columns
	 * and column i % columns; with 3 columns and 2 rows, child 8 lands on page 1, row 0, column 2.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int left = getPaddingLeft();
		int top = getPaddingTop();

		if (childCount > 0) {
			int columnCount = actualNumColumns;
			int rowCount = actualNumRows;
            int pageItemCount = columnCount * rowCount;
            // Rounds up so that a partly filled last page still counts: 7 children over 6 cells
            // give 2 pages.
            int pageCount = ceil( (float)childCount / pageItemCount );
            // Each page is offset by the full measured width, padding included, plus pageMargin.
            int pageWidth = getMeasuredWidth();

            for (int page = 0; page < pageCount; ++page) {
				// arrange one page view
				int curTop = top;
				int curLeft = left;
				for (int row = 0; row < rowCount; ++row) {
					int rowHeight = 0;
					for (int col = 0; col < columnCount; ++col) {
						int index = page * pageItemCount + row * columnCount + col;
						// Once the children run out, each remaining row on that page breaks out at
						// once.
						if (index >= childCount) {
							break;
						}
						View child = getChildAt(index);
						// A GONE child keeps its index slot but takes no width, so later children
						// in the same row move left.
						if (child.getVisibility() != View.GONE) {
							int w = child.getMeasuredWidth();
							int h = child.getMeasuredHeight();
							child.layout(curLeft, curTop, curLeft + w, curTop + h);
							// A row is as tall as its tallest visible child, which sets where the
							// next row starts.
							rowHeight = rowHeight < h ? h : rowHeight;
							curLeft += (w + actualHorizontalSpacing);
						}
					}
					curTop += (rowHeight + actualVerticalSpacing);
					curLeft = left;
				}
				left += (pageWidth + pageMargin);
			}

		}
	}

    /**
     * Rounds a non-negative value up to a whole number: 1.17 gives 2 and 2.0 stays 2.
     */
    private static int ceil(float value) {
        int intValue = (int)value;
        return value != (float)intValue ? intValue + 1 : intValue;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// at the very beginning, set self size of this measure size
		int selfWidth = getDefaultSize(0, widthMeasureSpec);
		int selfHeight = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(selfWidth, selfHeight);

		selfWidth = getMeasuredWidth();
		selfHeight = getMeasuredHeight();

		int availableWidth = selfWidth - getPaddingLeft() - getPaddingRight();
		int availableHeight = selfHeight - getPaddingTop() - getPaddingBottom();

		// column layout of one page
		computeColumns(availableWidth);
		// row layout of one page
		computeRows(availableHeight);

		int childCount = getChildCount();
		int columnCount = actualNumColumns;
		int rowCount = actualNumRows;
		int pageSize = columnCount * rowCount;

		int oldPageCount = pageCount;
		// The page count must come after computeColumns and computeRows, because it divides by
		// their cell counts.
		pageCount = ceil((float)childCount / pageSize);
		// limit the page count, dropping the children beyond the last allowed page
		if (maxPageCount != MAX_PAGE_ALL && maxPageCount > 0) {
			int newPageCount = Math.min(maxPageCount, pageCount);
			if (newPageCount < pageCount) {
				// With 3x2 cells, maxPageCount 2 and 15 children, pageCount is 3, so 12 children
				// are kept and the last 3 are removed.
				int newChildCount = newPageCount * pageSize;
				try {
					childCount = getChildCount();
					while (childCount > newChildCount) {
						removeViewAt(childCount - 1);
						childCount = getChildCount();
					}
					pageCount = newPageCount;
				}
				catch (Exception e) {}
			}
		}

		if (childCount > 0) {
			for (int i = 0; i < childCount; ++i) {
				View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					// Children are assumed to carry this class's LayoutParams; checkLayoutParams
					// makes other types go through generateLayoutParams when children are added.
					GridViewPager$LayoutParams lp = (GridViewPager$LayoutParams)child.getLayoutParams();
					if (lp == null) {
						lp = generateDefaultLayoutParams();
						child.setLayoutParams(lp);
					}
					int childWidth = lp.width;
					int childHeight = lp.height;
					// With an EXACTLY parent spec of the cell size and no padding, MATCH_PARENT
					// becomes exactly the cell size, WRAP_CONTENT becomes at most the cell size,
					// and a fixed size is used as it is.
					int childHeightSpec = getChildMeasureSpec(
							MeasureSpec.makeMeasureSpec(actualRowHeight, MeasureSpec.EXACTLY), 0, childHeight);
					int childWidthSpec = getChildMeasureSpec(
							MeasureSpec.makeMeasureSpec(actualColumnWidth, MeasureSpec.EXACTLY), 0, childWidth);
					child.measure(childWidthSpec, childHeightSpec);
				}
			}
		}
		// The listener gets currentPage, not the new count, whenever the number of pages changes.
		if (pageCount != oldPageCount && pageChangeListener != null) {
			pageChangeListener.onPageChanged(currentPage);
		}
	}

	/**
	 * Works out the rows per page, the row height and the vertical spacing from availableHeight,
	 * numRows, rowHeight and rowStretchMode, and stores the results in the actual fields.
	 */
	private void computeRows(int availableHeight) {
		int verticalSpacing = this.verticalSpacing;
		int rowStretchMode = this.rowStretchMode;
		int rowHeight = this.rowHeight;
		
		// row layout of one page; n rows take n * rowHeight + (n - 1) * verticalSpacing
		if (numRows == AUTO_FIT) {
			if (rowHeight > 0) {
				// With AUTO_FIT, n rows need n*rowHeight + (n-1)*spacing; 330 px, rows of 100 and
				// spacing 10 give (330+10)/110 = 3 rows.
				actualNumRows = (availableHeight + verticalSpacing) / (rowHeight + verticalSpacing);
			}
			else {
				// Without a row height, AUTO_FIT falls back to 2 rows.
				actualNumRows = 2;
			}
		}
		else {
			actualNumRows = numRows;
		}
		
		// At least one row, so the page size used as a divisor in onMeasure and onLayout never
		// becomes 0 or negative.
		actualNumRows = actualNumRows > 0 ? actualNumRows : 1;

		switch (rowStretchMode) {
			case NO_STRETCH:
				actualRowHeight = rowHeight;
				actualVerticalSpacing = verticalSpacing;
				break;
			default:
				// Leftover height after the rows and gaps; it can be negative, which then shrinks
				// the spacing or the height.
				int freespace = availableHeight - actualNumRows * rowHeight - (actualNumRows - 1) * verticalSpacing;
				switch (rowStretchMode) {
					case STRETCH_SPACING:
						actualRowHeight = rowHeight;
						if (actualNumRows > 1) {
							// Justified: 330 px, 3 rows of 100 and spacing 10 leave 10 px, so the
							// spacing becomes 10 + 10/2 = 15.
							actualVerticalSpacing = verticalSpacing + freespace / (actualNumRows - 1);
						}
						else {
							actualVerticalSpacing = verticalSpacing + freespace;
						}
						break;
					case STRETCH_SPACING_UNIFORM:
						actualRowHeight = rowHeight;
						if (actualNumRows > 1) {
							// Uniform: the same 10 px divided into 4 parts adds 2, giving a
							// spacing of 12; only the gaps between rows get the extra.
							actualVerticalSpacing = verticalSpacing + freespace / (actualNumRows + 1);
						}
						else {
							actualVerticalSpacing = verticalSpacing + freespace;
						}
						break;
					case STRETCH_ROW_HEIGHT:
						// Parsed as rowHeight + (freespace / rows) + 1: rows of 100 with 10 px
						// free over 3 rows become 104; an unset height of 0 with 2 rows and 400 px
						// free becomes 201.
						actualRowHeight = rowHeight + freespace / actualNumRows + 1;
						actualVerticalSpacing = verticalSpacing;
						// A mode without a case here, such as STRETCH_COLUMN_WIDTH, leaves the row
						// values from the previous pass unchanged.
						break;
				}
				break;
		}
	}

	/**
	 * Column counterpart of computeRows; it returns false when the configured columns and gaps do
	 * not fit in availableWidth.
	 */
	private boolean computeColumns(int availableWidth) {
		int horizontalSpacing = this.horizontalSpacing;
		int columnStretchMode = this.columnStretchMode;
		int columnWidth = this.columnWidth;
		
		// column layout of one page; n columns take n * columnWidth + (n - 1) * horizontalSpacing
		boolean success = true;
		if (numColumns == AUTO_FIT) {
			if (columnWidth > 0) {
				// AUTO_FIT example: 340 px, columns of 100 and spacing 10 give (340+10)/110 = 3
				// columns.
				actualNumColumns = (availableWidth + horizontalSpacing) / (columnWidth + horizontalSpacing);
			}
			else {
				actualNumColumns = 2;
			}
		}
		else {
			actualNumColumns = numColumns;
		}

		actualNumColumns = actualNumColumns > 0 ? actualNumColumns : 1;
		
		switch (columnStretchMode) {
			case NO_STRETCH:
				actualColumnWidth = columnWidth;
				actualHorizontalSpacing = horizontalSpacing;
				break;
			default:
				int freespace = availableWidth - actualNumColumns * columnWidth - (actualNumColumns - 1) * horizontalSpacing;
				if (freespace < 0) {
					success = false;
				}

				switch (columnStretchMode) {
					case STRETCH_COLUMN_WIDTH:
						// Integer division drops the remainder: 320 px, 3 columns of width 0 and
						// spacing 10 leave 300 px, so each column is 100 px wide.
						actualColumnWidth = columnWidth + freespace / actualNumColumns;
						actualHorizontalSpacing = horizontalSpacing;
						break;
					case STRETCH_SPACING:
						actualColumnWidth = columnWidth;
						if (actualNumColumns > 1) {
							actualHorizontalSpacing = horizontalSpacing + freespace / (actualNumColumns - 1);
						}
						else {
							actualHorizontalSpacing = horizontalSpacing + freespace;
						}
						break;
					case STRETCH_SPACING_UNIFORM:
						actualColumnWidth = columnWidth;
						if (actualNumColumns > 1) {
							// Uniform mode gives only the gaps between columns a share of
							// freespace/(n+1); the remaining shares are not used for any offset.
							actualHorizontalSpacing = horizontalSpacing + freespace / (actualNumColumns + 1);
						}
						else {
							actualHorizontalSpacing = horizontalSpacing + freespace;
						}
						break;
				}
				break;
		}

		return success;
	}
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for other types makes the parent class convert them through
		// generateLayoutParams(ViewGroup.LayoutParams).
		return p instanceof GridViewPager$LayoutParams;
	}
	
	@Override
	protected GridViewPager$LayoutParams generateDefaultLayoutParams() {
		// The default of MATCH_PARENT on both axes makes each child fill its cell exactly in
		// onMeasure.
		return new GridViewPager$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public GridViewPager$LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new GridViewPager$LayoutParams(getContext(), attrs);
	}
	
	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new GridViewPager$LayoutParams(p);
	}

	public void setPageMargin(int pageMargin) {
		if (pageMargin != this.pageMargin) {
			this.pageMargin = pageMargin;
			refreshLayout();
		}
	}

	public int getPageMargin() {
		return pageMargin;
	}
	
	/**
	 * Takes the gesture from the children when a fling is still running at ACTION_DOWN, or when
	 * the drag passes the slop mostly horizontally.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = true;
		final int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = x;
				touchDownY = y;
				// A touch that lands during a running snap animation is intercepted at once, so
				// the page can be caught mid-flight.
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_MOVE:
				int absX = (int)Math.abs(x - touchDownX);
				int absY = (int)Math.abs(y - touchDownY);
				boolean xMoved = absX > touchSlop;
				boolean yMoved = absY > touchSlop;

				// dx 40 and dy 15 give 0.375, below tan 30°, so the move counts as horizontal; a
				// purely vertical move divides by 0 in double arithmetic, gives infinity and is
				// never intercepted.
				if ((xMoved || yMoved) && ((double)absY / absX) < TAN30) {
					// Only horizontal travel beyond the slop starts a scroll; a small sideways
					// movement with a large vertical one does not.
					if (xMoved) {
						touchState = TOUCH_STATE_SCROLLING;
					}
				}
				break;
		}

		return touchState != TOUCH_STATE_REST ? intercepted : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so once events reach here the rest of the gesture comes here as
		// well.
		boolean consumed = true;
		if (velocityTracker == null) {
			// Obtained lazily and released at the end of a scrolling gesture, so a new tracker is
			// used for each drag.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					// Stops any snap still running, so the finger takes over from the current
					// position.
					scroller.abortAnimation();
				}
				touchDownX = x;
				touchState = TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_SCROLLING) {
					VelocityTracker vt = velocityTracker;
					// Velocity is in pixels per second, matching SNAP_VELOCITY.
					vt.computeCurrentVelocity(1000);
					int vx = (int)vt.getXVelocity();

					// A positive x velocity means the finger moved right, which brings back the
					// previous page.
					if (vx > SNAP_VELOCITY && currentPage > 0) {
						smoothScrollToPage(currentPage - 1);
					}
					else if (vx < -SNAP_VELOCITY && currentPage < pageCount - 1) {
						smoothScrollToPage(currentPage + 1);
					}
					else {
						// A slow release snaps to whichever page is closest to the current scroll
						// position.
						scrollToNearestPage();
					}

					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
				touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == TOUCH_STATE_SCROLLING) {
					// dx is measured from the previous move, so each move scrolls only by its own
					// change; moving the finger left gives a positive dx and scrolls toward later
					// pages.
					int dx = (int)(touchDownX - x);
					touchDownX = x;
					int scrollX = getScrollX();
					if (dx < 0) {
						if (scrollX > 0) {
							// Clamps at the first page so scrollX never goes below 0.
							scrollBy(Math.max(-scrollX, dx), 0);
						}
					}
					else if (dx > 0) {
						// Room left before the last page: the largest scrollX is
						// (pageCount-1)*(width+pageMargin); with a width of 400, a margin of 20
						// and 3 pages that is 840, minus the current scrollX.
						int bound = getWidth() * pageCount + (pageCount - 1) * pageMargin - scrollX - getWidth();
						if (bound > 0) {
							scrollBy(Math.min(bound, dx), 0);
						}
					}
				}
				break;
		}

		return consumed;
	}

	@Override
	public void computeScroll() {
		// The framework calls this during drawing; each step moves to the Scroller's position and
		// asks for another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public void smoothScrollToPage(int whichPage) {
		// A request made while an animation is still running is ignored.
		if (scroller.isFinished()) {
			startPageScroll(whichPage);
		}
	}

	public void startPageScroll(int whichPage) {
		// Clamps into range; with no pages, min gives -1 and max then returns page 0.
		whichPage = Math.max(0, Math.min(whichPage, pageCount - 1));
		currentPage = whichPage;

		// Page p starts at scrollX p*(width+pageMargin); the duration is 2 ms per pixel, so going
		// from 300 to page 2 with a width of 400 and a margin of 20 scrolls 540 px in 1080 ms.
		int dx = (getWidth() + pageMargin) * whichPage - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		if (pageChangeListener != null) {
			// The listener is told as soon as the animation starts, before the scroll reaches the
			// page.
			pageChangeListener.onPageChanged(whichPage);
		}
		invalidate();
	}

	private void scrollToNearestPage() {
		int width = getWidth();
		int currentScrollX = getScrollX();
		// Rounds to the nearest page by half a page step, where a step is width plus pageMargin.
		int targetPage = (currentScrollX + (width + pageMargin) / 2) / (width + pageMargin);
		smoothScrollToPage(targetPage);
	}

	public void setOnPageChangeListener(GridViewPager$OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}
	
	public int getPageCount() {
		return pageCount;
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		boolean handled = false;
		if (direction == FOCUS_LEFT) {
			if (getCurrentPage() > 0) {
				handled = true;
				smoothScrollToPage(getCurrentPage() - 1);
			}
		}
		else if (direction == FOCUS_RIGHT) {
			if (getCurrentPage() < (pageCount - 1)) {
				handled = true;
				smoothScrollToPage(getCurrentPage() + 1);
			}
		}
		return handled || super.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);

		Rect rc = new Rect();
		// Asks the parents to bring the newly focused view's whole drawing rectangle on screen.
		focused.getDrawingRect(rc);
		focused.requestRectangleOnScreen(rc);
	}

	@Override
	protected boolean verifyDrawable(Drawable dr) {
		// Lets the page background schedule and invalidate itself through this view.
		return pageBackground == dr || super.verifyDrawable(dr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int childCount = getChildCount();
		Drawable dr = pageBackground;
		if (childCount > 0 && dr != null) {
			int pageCount = this.pageCount;
			int pageMargin = this.pageMargin;
			int pageWidth = getWidth();
			
			int columnCount = actualNumColumns;
            int pageItemCount = columnCount * actualNumRows;

			int top = getPaddingTop();
			int left = getPaddingLeft();

            for (int page = 0; page < pageCount; ++page) {
                int right = getColumnEnd(page, pageCount, pageItemCount, columnCount, left);
                int bottom = getRowEnd(page, pageCount, pageItemCount, columnCount);

                pageBackground.setBounds(left, top, right, bottom);
                pageBackground.draw(canvas);

                left += (pageWidth + pageMargin);
            }
		}

		super.onDraw(canvas);
	}

    /**
     * Right edge of a page background: the full grid width, so 3 columns of 100 with spacing 10
     * end at left + 320; in the column-matching and wrap modes the last page ends at the last
     * child's right edge instead.
     */
    private int getColumnEnd(int pageNum, int pageCount, int pageItemCount, int columnCount, int left) {
        int right = 0;
        switch (pageBackgroundMode) {
            case PAGE_BACKGROUND_MATCH_ROW:
            case PAGE_BACKGROUND_MATCH_PARENT:
            default:
                right = left + actualColumnWidth * columnCount + actualHorizontalSpacing * (columnCount - 1);
                break;
            case PAGE_BACKGROUND_MATCH_COLUMN:
            case PAGE_BACKGROUND_WRAP_CONTENT:
                if (pageNum < pageCount - 1) {
                    right = left + actualColumnWidth * columnCount + actualHorizontalSpacing * (columnCount - 1);
                }
                else {
                    View view = getChildAt(getChildCount() - 1);
                    right = view != null
                            ? view.getRight()
                            : left + actualColumnWidth * columnCount + actualHorizontalSpacing * (columnCount - 1);
                }
                break;
        }
        return right;
    }

    /**
     * Bottom edge of a page background: the view height minus the bottom padding, or the last
     * child's bottom on the last page in the row-matching and wrap modes.
     */
    private int getRowEnd(int pageNum, int pageCount, int pageItemCount, int columnCount) {
        int bottom = 0;
        switch (pageBackgroundMode) {
            case PAGE_BACKGROUND_MATCH_COLUMN:
            case PAGE_BACKGROUND_MATCH_PARENT:
            default:
                bottom = getHeight() - getPaddingBottom();
                break;
            case PAGE_BACKGROUND_MATCH_ROW:
            case PAGE_BACKGROUND_WRAP_CONTENT:
                if (pageNum < pageCount - 1) {
                    bottom = getHeight() - getPaddingBottom();
                }
                else {
                    View view = getChildAt(getChildCount() - 1);
                    bottom = view != null
                            ? view.getBottom()
                            : getHeight() - getPaddingBottom();
                }
                break;
        }
        return bottom;
    }

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (pageBackground != null && pageBackground.isStateful()) {
			pageBackground.setState(getDrawableState());
		}
	}
	
	public void setFixLastRowDivider(boolean fixLastRowDivider) {
		// No redraw is requested, so the change shows on the next draw.
		this.fixLastRowDivider = fixLastRowDivider;
	}

	/**
	 * Set how dividers should be displayed.
	 *
	 * @param showDividers Flags determining how dividers should be drawn
	 * @see #SHOW_DIVIDER_NONE
	 * @see #SHOW_DIVIDER_BEGINNING
	 * @see #SHOW_DIVIDER_MIDDLE
	 * @see #SHOW_DIVIDER_END
	 */
	public void setShowDividers(int showDividers) {
		if (showDividers != this.showDividers) {
			requestLayout();
		}
		this.showDividers = showDividers;
	}

	public int getShowDividers() {
		return showDividers;
	}

	/**
	 * Set a solid color for the divider. Divider's size is 1dp, rounded up to whole pixels.
	 *
	 * @param color the divider color
	 */
	public void setDividerColor(int color) {
		// One dp rounded up to whole pixels: a density of 1.5 gives 2 px for both sizes.
		float density = getResources().getDisplayMetrics().density;
        setDividerColor(color, ceil(1.0f * density), ceil(1.0f * density));
    }

    public void setDividerColor(int color, int minDividerWidth, int minDividerHeight) {
        // Nothing changes for an equal color; this includes a first call with color 0, since the
        // field starts at 0.
        if (dividerColor != color) {
            dividerColor = color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                dividerDrawable = new ColorDrawable(dividerColor);
            }
            else {
                dividerPaint = new Paint();
                dividerPaint.setColor(dividerColor);
            }

            float density = getResources().getDisplayMetrics().density;
            // The divider is never thinner than 1 dp, whatever minimum the caller passes.
            dividerWidth = Math.max(minDividerWidth, ceil(1.0f * density));
            dividerHeight = Math.max(minDividerHeight, ceil(1.0f * density));

            // Turns on drawing for this view, which a page background set to null turns off again.
            setWillNotDraw(false);
            requestLayout();
        }
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Dividers are painted after the children, so they lie on top of the cells.
		super.dispatchDraw(canvas);
		drawDividers(canvas);
	}

	/**
	 * Walks the children in the same page, row and column order as onLayout and draws each divider
	 * in the gap just above or to the left of a visible child, offset by that child's margin.
	 */
	private void drawDividers(Canvas canvas) {
		if (showDividers == SHOW_DIVIDER_NONE || (dividerDrawable == null && dividerPaint == null)) {
			return;
		}

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childCount = getChildCount();

        if (childCount > 0) {
            int columnCount = actualNumColumns;
            int rowCount = actualNumRows;
            int pageItemCount = columnCount * rowCount;
            int pageCount = ceil( (float)childCount / pageItemCount );
            int pageWidth = getMeasuredWidth();

            for (int page = 0; page < pageCount; ++page) {
                // arrange one page view
                int curTop = top;
                int curLeft = left;
                for (int row = 0; row < rowCount; ++row) {
                    int rowHeight = 0;
                    for (int col = 0; col < columnCount; ++col) {
                        int index = page * pageItemCount + row * columnCount + col;
                        if (index >= childCount) {
                            break;
                        }
                        View view = getChildAt(index);
                        if (view.getVisibility() == View.GONE) {
                            // GONE children are skipped without moving curLeft, matching the
                            // positions onLayout gave the others.
                            continue;
                        }
                        int width = view.getMeasuredWidth();
                        int height = view.getMeasuredHeight();
                        rowHeight = rowHeight < height ? height : rowHeight;

                        if (shouldDrawRowDivider(row, col, rowCount)) {
                            GridViewPager$LayoutParams lp = (GridViewPager$LayoutParams) view.getLayoutParams();
                            // The horizontal divider ends right above the child: its top is the
                            // child's top minus the top margin minus dividerHeight.
                            int space = view.getTop() - lp.topMargin - dividerHeight;
                            drawHorizontalDivider(canvas,
                                    space,
                                    curLeft - lp.leftMargin,
                                    width);
                        }

                        if (shouldDrawColumnDivider(row, col)) {
                            GridViewPager$LayoutParams lp = (GridViewPager$LayoutParams) view.getLayoutParams();
                            int space = view.getLeft() - lp.leftMargin - dividerWidth;
                            drawVerticalDivider(canvas,
                                    curTop - lp.topMargin,
                                    space,
                                    height);
                        }

                        curLeft += (width + actualHorizontalSpacing);
                    }
                    curTop += (rowHeight + actualVerticalSpacing);
                    curLeft = left;
                }
                left += (pageWidth + pageMargin);
            }

            // Runs after all pages, so the filler dividers are drawn on top of the regular ones.
            drawLastRowDividers(canvas, rowCount, pageCount);
        }
	}

	private void drawLastRowDividers(Canvas canvas, int rowCount, int pageCount) {
		if (fixLastRowDivider && rowCount > 1) {
			int columnCount = actualNumColumns;
			int childCount = getChildCount();
			// count is the number of cells filled in the last row; 0 means that row is full and
			// needs no filler.
			int count = childCount % columnCount;
			if (count == 0) {
				return;
			}
			View last = getChildAt(childCount - 1);
			// Left edge of the last page, in the same coordinates onLayout used.
			int left = getPaddingLeft() + (getMeasuredWidth() + pageMargin) * (pageCount - 1);
			int width = last.getMeasuredWidth();
			int height = last.getMeasuredHeight();
			int itemWidth = actualHorizontalSpacing + width;
			// With 3 columns and 7 children count is 1, so filler dividers go at the second and
			// third cells, starting one cell width plus spacing in from the page's left edge.
			int begin = left + itemWidth * count;
			GridViewPager$LayoutParams lp = (GridViewPager$LayoutParams) last.getLayoutParams();
			// fill the empty cells of the last row
			while (count < columnCount) {
				drawHorizontalDivider(canvas, last.getTop() - lp.topMargin - dividerHeight, begin - lp.leftMargin, width);
				drawVerticalDivider(canvas, last.getTop() - lp.topMargin, begin - lp.leftMargin - dividerWidth, height);
				count++;
				begin += itemWidth;
			}
		}
	}

	/**
	 * Chooses a flag by column position: column 0 uses BEGINNING, a column equal to
	 * actualNumColumns uses END, and any other column uses MIDDLE; the row is not consulted.
	 */
	private boolean shouldDrawColumnDivider(int row, int column) {
        boolean draw = true;
		if (column == 0) {
			if ((showDividers & SHOW_DIVIDER_BEGINNING) == 0) {
				draw = false;
			}
		} else if (column == actualNumColumns) {
			if ((showDividers & SHOW_DIVIDER_END) == 0) {
				draw = false;
			}
		} else {
			// between columns
			if ((showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
				draw = false;
			}
		}
        return draw;
	}

	/**
	 * Row counterpart of shouldDrawColumnDivider: row 0 uses BEGINNING, a row equal to rowCount
	 * uses END, and any other row uses MIDDLE.
	 */
	private boolean shouldDrawRowDivider(int row, int column, int rowCount) {
        boolean draw = true;
        if (row == 0) {
            if ((showDividers & SHOW_DIVIDER_BEGINNING) == 0) {
                draw = false;
            }
        } else if (row == rowCount) {
            if ((showDividers & SHOW_DIVIDER_END) == 0) {
                draw = false;
            }
        } else {
            // between rows
            if ((showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
                draw = false;
            }
        }
        return draw;
	}

	private void drawHorizontalDivider(Canvas canvas, int top, int left, int width) {
		// Uses the same platform check as setDividerColor, so it draws with whichever of the
		// drawable or the paint was created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			dividerDrawable.setBounds(left, top, left + width, top + dividerHeight);
			dividerDrawable.draw(canvas);
		}
		else {
			canvas.drawRect(left, top, left + width, top + dividerHeight, dividerPaint);
		}
	}

	private void drawVerticalDivider(Canvas canvas, int top, int left, int height) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			dividerDrawable.setBounds(left, top, left + dividerWidth, top + height);
			dividerDrawable.draw(canvas);
		}
		else {
			canvas.drawRect(left, top, left + dividerWidth, top + height, dividerPaint);
		}
	}

	////////////////////////// EmptyView support ///////////////////////////

	private View emptyView;

	public void setEmptyView(View emptyView) {
		// The empty state is applied right away from the current child count.
		this.emptyView = emptyView;
		final boolean empty = getChildCount() == 0;
		updateEmptyState(empty);
	}

	private void updateEmptyState(boolean empty) {
		if (empty) {
			// With an empty view set, the empty view is shown and this pager is hidden; the
			// setVisibility override also hides the page background.
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
				setVisibility(View.GONE);
			}
			else {
				// no empty view set: keep this view visible
				setVisibility(View.VISIBLE);
			}
		}
		else {
			if (emptyView != null) emptyView.setVisibility(View.GONE);
			setVisibility(View.VISIBLE);
		}
	}
}
