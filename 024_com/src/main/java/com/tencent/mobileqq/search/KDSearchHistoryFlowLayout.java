/*
 * Shows search-history items from a HistoryAdapter as a wrapping flow: children go left to right
 * and move to a new row when the current row is full. setAdapter builds one child view per adapter
 * item through populateChildViews and registers the observer created against this layout on that
 * adapter. onMeasure and onLayout walk the children with the same wrapping rule; when collapsed,
 * measuring stops past maxRows rows, layout hides the extra rows, and the measure pass reports
 * overflow to the adapter's listener. Touches are resolved here directly: a short tap goes to the
 * child under the finger, or to the layout's own click when no child is hit.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.tencent.aladdin.config.Aladdin;
import com.tencent.aladdin.config.AladdinConfig;
import com.tencent.widget.AdapterView;

import unnamed.BaseDataSetObserver;
import unnamed.DisplayUtils;
import unnamed.HistoryAdapter;
import unnamed.HistoryDataSetObserver;
import unnamed.ScreenUtils;

public class KDSearchHistoryFlowLayout
  extends AdapterView
{
  /**
   * Row limit applied when collapsed; setAdapter may replace the default of 2 with a value read
   * from remote config.
   */
  public int maxRows = 2;
  /**
   * Observer created against this layout; setAdapter registers it on each new adapter and
   * unregisters it from the one being replaced.
   */
  private BaseDataSetObserver dataSetObserver = new HistoryDataSetObserver(this);
  private HistoryAdapter historyAdapter;
  /**
   * When true, rows past maxRows are dropped from measurement and hidden in layout.
   */
  public boolean collapsed;
  /**
   * Largest finger travel, converted from 8 dp to pixels, for which an up event still counts as a
   * tap.
   */
  private final int touchSlop = DisplayUtils.dpToPx(8.0F, getResources());
  /**
   * Position of the last down event, compared with the up event in onTouchEvent.
   */
  private float downX;
  private float downY;
  
  /**
   * Rebuilds the given layout's children from its adapter; a static hook for code outside the
   * class.
   */
  public static void refreshChildViews(KDSearchHistoryFlowLayout layout)
  {
    layout.populateChildViews();
  }
  
  public KDSearchHistoryFlowLayout(Context context)
  {
    this(context, null);
  }
  
  public KDSearchHistoryFlowLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public KDSearchHistoryFlowLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  private View getChildView(int index)
  {
    return getChildAt(index);
  }
  
  /**
   * Each of the three overrides returns MarginLayoutParams, so margins declared on children are
   * kept and measure, layout and hit testing take their margin-aware branches.
   */
  protected ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return new ViewGroup.MarginLayoutParams(super.generateDefaultLayoutParams());
  }
  
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
  {
    return new ViewGroup.MarginLayoutParams(getContext(), attrs);
  }
  
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params)
  {
    return new ViewGroup.MarginLayoutParams(params);
  }
  
  public Adapter getAdapter()
  {
    return this.historyAdapter;
  }
  
  /**
   * Returns the first child whose selected flag is set, scanning positions up to getCount(), or
   * null when none is.
   */
  public View getSelectedView()
  {
    int count = getCount();
    int i = 0;
    while (i < count)
    {
      View child = getChildView(i);
      if ((child != null) && (child.isSelected())) {
        return child;
      }
      i += 1;
    }
    return null;
  }
  
  /**
   * Places children with the same wrap rule as onMeasure, using the sizes measured in that pass.
   */
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int rowTop = getPaddingTop();
    int width = right - left;
    int x = paddingLeft;
    int row = 0;
    int lineHeight = 0;
    // lineWidth starts at the horizontal padding, so the wrap test compares the whole row, padding
    // included, with the layout width.
    int lineWidth = paddingLeft + paddingRight;
    int i = 0;
    while (i < getCount())
    {
      View child = getChildView(i);
      ((TextView)child.findViewById(2131367987)).setMaxWidth((int)(ScreenUtils.screenWidth - 40.0F * ScreenUtils.getDensity()) / 2);
      // Children that are GONE (8) take no space and keep their visibility.
      if (child.getVisibility() != 8)
      {
        int measuredWidth = child.getMeasuredWidth();
        int measuredHeight = child.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        int horizontalMargin;
        int verticalMargin;
        int childLeft;
        int childTop;
        int childRight;
        int childBottom;
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams))
        {
          ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
          horizontalMargin = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
          verticalMargin = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
          childLeft = x + marginLayoutParams.leftMargin;
          childTop = rowTop + marginLayoutParams.topMargin;
          childRight = marginLayoutParams.leftMargin + x + measuredWidth;
          childBottom = marginLayoutParams.topMargin + rowTop + measuredHeight;
        }
        else
        {
          childRight = x + measuredWidth;
          childBottom = rowTop + measuredHeight;
          verticalMargin = 0;
          horizontalMargin = 0;
          childTop = rowTop;
          childLeft = x;
        }
        int childWidth = horizontalMargin + measuredWidth;
        int childHeight = verticalMargin + measuredHeight;
        // Wrap to the next row when the child no longer fits
        if (lineWidth + childWidth > width)
        {
          // Example with width 300, padding 10 on each side and 100 px children without margins:
          // lineWidth goes 20, 120, 220, and the third child gives 320 > 300, so it starts row 1
          // at x = 10.
          row += 1;
          // The new row starts below the tallest child of the previous row.
          rowTop += lineHeight;
          lineWidth = paddingLeft + paddingRight;
          if ((layoutParams instanceof ViewGroup.MarginLayoutParams))
          {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            childLeft = paddingLeft + marginLayoutParams.leftMargin;
            childTop = rowTop + marginLayoutParams.topMargin;
            childRight = marginLayoutParams.leftMargin + paddingLeft + measuredWidth;
            childBottom = marginLayoutParams.topMargin + rowTop + measuredHeight;
          }
          else
          {
            childRight = paddingLeft + measuredWidth;
            childBottom = rowTop + measuredHeight;
            childTop = rowTop;
            childLeft = paddingLeft;
          }
          x = paddingLeft;
          lineHeight = 0;
        }
        child.layout(childLeft, childTop, childRight, childBottom);
        // Hide rows beyond the limit when collapsed
        if ((row > this.maxRows - 1) && (this.collapsed)) {
          // With maxRows 2, rows 0 and 1 stay visible and row 2 onward is set to GONE; these views
          // then count as GONE in the next onMeasure until populateChildViews replaces them.
          child.setVisibility(8);
        } else {
          // Setting VISIBLE (0) brings children back when collapsed is turned off or the row limit
          // grows.
          child.setVisibility(0);
        }
        // lineHeight holds the tallest child on the current row, margins included.
        if (childHeight > lineHeight) {
          lineHeight = childHeight;
        }
        lineWidth += childWidth;
        x += childWidth;
      }
      i += 1;
    }
  }
  
  /**
   * Sums children into rows to find the height and counts overflow for the adapter's listener.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int rowTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int lineHeight = 0;
    int lineWidth = paddingLeft + paddingRight;
    // Incremented once for each GONE child and once for each row wrap; compared with maxRows after
    // the loop.
    int overflowCount = 0;
    int i = 0;
    while (i < getCount())
    {
      View child = getChildView(i);
      ((TextView)child.findViewById(2131367987)).setMaxWidth((int)(ScreenUtils.screenWidth - 40.0F * ScreenUtils.getDensity()) / 2);
      if (child.getVisibility() == 8)
      {
        overflowCount += 1;
      }
      else
      {
        int horizontalMargin = 0;
        int verticalMargin = 0;
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams))
        {
          // rowTop is passed as height already used, so each child is measured against the space
          // left below the rows placed so far.
          measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, rowTop);
          ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
          horizontalMargin = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
          verticalMargin = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        else
        {
          measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        int childWidth = horizontalMargin + child.getMeasuredWidth();
        int childHeight = verticalMargin + child.getMeasuredHeight();
        // Same wrap test as onLayout, but against the spec width instead of the final bounds.
        if (lineWidth + childWidth > widthSize)
        {
          overflowCount += 1;
          // When collapsed, the pass stops at the wrap that would exceed the limit, so later rows
          // add no height; with maxRows 2 and no GONE children, the second wrap makes
          // overflowCount 2 > 1 and breaks.
          if ((overflowCount > this.maxRows - 1) && (this.collapsed)) {
            break;
          }
          rowTop += lineHeight;
          lineWidth = paddingLeft + paddingRight;
          lineHeight = 0;
        }
        // Keeps lineHeight as the running maximum for the row.
        if (childHeight <= lineHeight) {
          childHeight = lineHeight;
        }
        lineWidth += childWidth;
        lineHeight = childHeight;
      }
      i += 1;
    }
    int height;
    // 1073741824 is MeasureSpec.EXACTLY; an exact height is used as given, otherwise the height is
    // the rows measured plus the bottom padding.
    if (heightMode == 1073741824) {
      height = heightSize;
    } else {
      height = rowTop + lineHeight + paddingBottom;
    }
    // Width is always the spec size, whatever its mode.
    setMeasuredDimension(widthSize, height);
    // On every measure pass the listener gets true when overflowCount has reached maxRows, and
    // false otherwise.
    if ((this.historyAdapter != null) && (this.historyAdapter.overflowListener != null)) {
      if (overflowCount >= this.maxRows) {
        this.historyAdapter.overflowListener.onOverflowChanged(true);
      } else {
        this.historyAdapter.overflowListener.onOverflowChanged(false);
      }
    }
  }
  
  /**
   * Consumes every event by returning true; taps are resolved on the up event instead of through
   * the children's own click handling.
   */
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    default: 
      break;
    // case 1 is ACTION_UP: movement since the down event within touchSlop counts as a tap; for
    // example, with a 24 px slop, dx 10 and dy 20 give 100 + 400 = 500 <= 576.
    case 1: 
      float x = event.getX();
      float y = event.getY();
      float dy = y - this.downY;
      float dx = x - this.downX;
      if (dy * dy + dx * dx <= this.touchSlop * this.touchSlop)
      {
        int childCount = getChildCount();
        int i = 0;
        int clicked = 0;
        while (i < childCount)
        {
          View child = getChildAt(i);
          int leftMargin;
          int rightMargin;
          int topMargin;
          int bottomMargin;
          if ((child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
          {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
            leftMargin = marginLayoutParams.leftMargin;
            rightMargin = marginLayoutParams.rightMargin;
            topMargin = marginLayoutParams.topMargin;
            bottomMargin = marginLayoutParams.bottomMargin;
          }
          else
          {
            bottomMargin = 0;
            topMargin = 0;
            rightMargin = 0;
            leftMargin = 0;
          }
          // The hit area grows by each child's margins and its edges are exclusive; the first
          // child hit is reported with its index as both position and id.
          if ((child.getLeft() - leftMargin < x) && (child.getRight() + rightMargin > x) && (child.getTop() - topMargin < y) && (child.getBottom() + bottomMargin > y))
          {
            performItemClick(child, i, i);
            clicked = 1;
            break;
          }
          i += 1;
        }
        // A tap that hits no child goes to the layout's own click handler.
        if (clicked == 0) {
          performClick();
        }
      }
      break;
    // case 0 is ACTION_DOWN; it records the start point for the test on up.
    case 0: 
      this.downY = event.getY();
      this.downX = event.getX();
    }
    return true;
  }
  
  public void setAdapter(Adapter adapter)
  {
    // Reads the row limit from remote config before the adapters are swapped, falling back to 2
    // when the key is absent.
    AladdinConfig config = Aladdin.getConfig(313);
    if (config != null) {
      this.maxRows = config.getIntegerFromString("SearchPage_HistoryRow", 2);
    }
    // Detaches the observer from the previous adapter, so that adapter's changes no longer rebuild
    // this layout.
    if ((this.historyAdapter != null) && (this.dataSetObserver != null)) {
      this.historyAdapter.unregisterDataSetObserver(this.dataSetObserver);
    }
    // The adapter must be a HistoryAdapter; any other type throws ClassCastException here.
    this.historyAdapter = ((HistoryAdapter)adapter);
    int i = 0;
    // Applies the same half-screen width cap to children already present, here casting each child
    // view itself to TextView.
    while (i < getCount())
    {
      ((TextView)getChildView(i)).setMaxWidth((int)(ScreenUtils.screenWidth - 40.0F * ScreenUtils.getDensity()) / 2);
      i += 1;
    }
    // With a null adapter the old children stay in place and no observer is registered.
    if (this.historyAdapter != null)
    {
      // Stores the adapter's count in the inherited item count before the children are built.
      this.mItemCount = this.historyAdapter.getCount();
      this.historyAdapter.registerDataSetObserver(this.dataSetObserver);
      populateChildViews();
    }
  }
  
  public void setAdapter(HistoryAdapter adapter, boolean collapsed)
  {
    // Stores the collapse mode, then installs the adapter exactly as the single-argument overload
    // does.
    this.collapsed = collapsed;
    setAdapter(adapter);
  }
  
  private void populateChildViews()
  {
    // Discards all children and asks the adapter for a fresh view per position, passing no
    // convertView, so no view is reused; the in-layout add and remove calls do not request a
    // layout, which is why only invalidate follows.
    removeAllViewsInLayout();
    if (this.historyAdapter != null)
    {
      int count = this.historyAdapter.getCount();
      int i = 0;
      while (i < count)
      {
        View child = this.historyAdapter.getView(i, null, this);
        addViewInLayout(child, i, child.getLayoutParams());
        i += 1;
      }
    }
    invalidate();
  }
  
  public void setSelection(int position)
  {
    int count = getCount();
    // Out-of-range positions are ignored; other children keep their selected state.
    if ((position >= 0) && (position < count)) {
      getChildView(position).setSelected(true);
    }
  }
}
