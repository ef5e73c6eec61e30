/*
 * Drag-and-drop grid built from a list whose children are grid rows. startDrag copies an item into
 * a floating image, dispatchTouchEvent moves that image with the finger, and updateEmptyCellAt
 * maps the finger to a cell. animateMoveTo then slides the items between the empty cell and that
 * cell by one place. Near the list's top or bottom edge a ScrollThread sends scroll offsets to
 * scrollHandler. On release the image animates into the empty cell. Cells are Points with x as the
 * index within a row and y as the row, and helper classes share this state through the static
 * accessors.
 */
package com.tencent.mobileqq.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.widget.ListView;

import unnamed.DragEndAnimationListener;
import unnamed.DragListView;
import unnamed.DropAnimationListener;
import unnamed.GridDataAdapter;
import unnamed.ItemMoveAnimationListener;
import unnamed.OnGridItemClickListener;
import unnamed.OnGridItemLongClickListener;
import unnamed.RowAdapter;
import unnamed.ScrollHandler;
import unnamed.ViewBitmapUtil;

public class DraggableGridView extends FrameLayout
{
  private static int sGridCount = 0;
  private GridDataAdapter adapter;
  private boolean animating;
  private int columnCount = 2;
  private float downX;
  private float downY;
  /**
   * Margins of the drag image when the drag began; each move adds the finger's travel since the
   * first move to these.
   */
  private Point dragOffset = new Point();
  private int dragPosition = -1;
  private boolean dragActive;
  private boolean dragging;
  private ImageView dragImage;
  /**
   * Reset to 0 when a drag begins and whenever the scroll thread changes direction.
   */
  private int dragState;
  /**
   * Cell left empty by the dragged item, with x the index in the row and y the row; animateMoveTo
   * sets it to each target it animates toward.
   */
  private Point emptyPosition = new Point();
  private RowAdapter listAdapter;
  private ListView listView;
  private OnGridItemClickListener onItemClickListener;
  private OnGridItemLongClickListener onItemLongClickListener;
  private boolean draggable;
  /**
   * Bound to the main looper, so messages sent from the scroll thread's loop are handled on the UI
   * thread.
   */
  Handler scrollHandler = new ScrollHandler(this, Looper.getMainLooper());
  
  private float touchX;
  private float touchY;
  private int touchPosition = -1;
  /**
   * Created once in initView and reused; its loop runs only from setDirection until stopped is
   * set.
   */
  private DraggableGridView$ScrollThread scrollThread;
  
  // Accessors used by the helper classes in the unnamed package.
  public static float getTouchX(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.touchX;
  }
  
  public static int getGridCount()
  {
    return sGridCount;
  }
  
  public static int getColumnCount(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.columnCount;
  }
  
  /**
   * These setters return the value they assign, so callers can use the assignment inline.
   */
  public static int setDragPosition(DraggableGridView paramDraggableGridView, int paramInt)
  {
    paramDraggableGridView.dragPosition = paramInt;
    return paramInt;
  }
  
  public static Point getEmptyPosition(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.emptyPosition;
  }
  
  public static GridDataAdapter getDataAdapter(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.adapter;
  }
  
  public static RowAdapter getListAdapter(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.listAdapter;
  }
  
  public static OnGridItemClickListener getOnItemClickListener(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.onItemClickListener;
  }
  
  public static OnGridItemLongClickListener getOnItemLongClickListener(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.onItemLongClickListener;
  }
  
  public static ListView getListView(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.listView;
  }
  
  /**
   * Takes x and y in this view's coordinates, the same form dispatchTouchEvent passes for the
   * touch point.
   */
  public static void moveEmptyCellTo(DraggableGridView paramDraggableGridView, int paramInt1, int paramInt2)
  {
    paramDraggableGridView.updateEmptyCellAt(paramInt1, paramInt2);
  }
  
  public static boolean getDragging(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.dragging;
  }
  
  public static boolean setDragActive(DraggableGridView paramDraggableGridView, boolean paramBoolean)
  {
    paramDraggableGridView.dragActive = paramBoolean;
    return paramBoolean;
  }
  
  public static float getTouchY(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.touchY;
  }
  
  public static int getTouchPosition(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.touchPosition;
  }
  
  public static int setTouchPosition(DraggableGridView paramDraggableGridView, int paramInt)
  {
    paramDraggableGridView.touchPosition = paramInt;
    return paramInt;
  }
  
  public static boolean getDragActive(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.dragActive;
  }
  
  public static boolean setAnimating(DraggableGridView paramDraggableGridView, boolean paramBoolean)
  {
    paramDraggableGridView.animating = paramBoolean;
    return paramBoolean;
  }
  
  public static int getDragPosition(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.dragPosition;
  }
  
  public static int setDragState(DraggableGridView paramDraggableGridView, int paramInt)
  {
    paramDraggableGridView.dragState = paramInt;
    return paramInt;
  }
  
  public static boolean getDraggable(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.draggable;
  }
  
  public static boolean setDragging(DraggableGridView paramDraggableGridView, boolean paramBoolean)
  {
    paramDraggableGridView.dragging = paramBoolean;
    return paramBoolean;
  }
  
  public static int getDragState(DraggableGridView paramDraggableGridView)
  {
    return paramDraggableGridView.dragState;
  }
  
  public DraggableGridView(Context paramContext)
  {
    super(paramContext);
    initView();
  }
  
  public DraggableGridView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }
  
  /**
   * Needs the list made by initView, which both constructors run; each call builds a new
   * RowAdapter and links the data adapter back to this view.
   */
  public void setAdapter(GridDataAdapter paramGridDataAdapter)
  {
    adapter = paramGridDataAdapter;
    adapter.gridView = this;
    listAdapter = new RowAdapter(this);
    listView.setAdapter(listAdapter);
  }
  
  @Override
  public void setVerticalScrollBarEnabled(boolean paramBoolean)
  {
    // Forwarded because the scrolling list, not this frame, draws the bar.
    listView.setVerticalScrollBarEnabled(paramBoolean);
  }
  
  public void setOnGridItemClickListener(OnGridItemClickListener paramOnGridItemClickListener)
  {
    onItemClickListener = paramOnGridItemClickListener;
  }
  
  public void setOnGridItemLongClickListener(OnGridItemLongClickListener paramOnGridItemLongClickListener)
  {
    onItemLongClickListener = paramOnGridItemLongClickListener;
  }
  
  public void setDraggable(boolean paramBoolean)
  {
    draggable = paramBoolean;
  }
  
  public boolean isDragging()
  {
    return dragging;
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = paramMotionEvent.getAction();
    // 255 is the value of MotionEvent.ACTION_MASK; such an event returns false without reaching
    // children.
    if (i == 255) {
      return false;
    }
    // Stored for every other action, so helpers can read the last point through getTouchX and
    // getTouchY.
    touchX = paramMotionEvent.getX();
    touchY = paramMotionEvent.getY();
    // Action 2 is ACTION_MOVE; a move drags only when draggable is set, otherwise it falls through
    // to normal dispatch.
    if (i == 2)
    {
      if (draggable)
      {
        // The first move of a drag records its start point, so later moves are measured from here
        // rather than from the down event.
        if (!dragging)
        {
          dragging = true;
          dragActive = true;
          downX = touchX;
          downY = touchY;
          dragState = 0;
        }
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)dragImage.getLayoutParams();
        // Example: with dragOffset.x at 40 and the finger 25 px right of its start, leftMargin
        // becomes 65.
        localLayoutParams.leftMargin = ((int)(touchX - downX + dragOffset.x));
        localLayoutParams.topMargin = ((int)(touchY - downY + dragOffset.y));
        // Clamps the image so at least 1 px stays inside this view: a 100 px wide image at
        // leftMargin -150 is set to -99, leaving its right edge at 1.
        if (localLayoutParams.leftMargin + dragImage.getWidth() < 1) {
          localLayoutParams.leftMargin = (1 - dragImage.getWidth());
        } else if (localLayoutParams.leftMargin > getWidth() - 1) {
          localLayoutParams.leftMargin = (getWidth() - 1);
        }
        if (localLayoutParams.topMargin + dragImage.getHeight() < 1) {
          localLayoutParams.topMargin = (1 - dragImage.getHeight());
        } else if (localLayoutParams.topMargin > getHeight() - 1) {
          localLayoutParams.topMargin = (getHeight() - 1);
        }
        dragImage.setLayoutParams(localLayoutParams);
        updateEmptyCellAt((int)touchX, (int)touchY);
        // Within 30 dp of the list's bottom the thread scrolls with direction 1, within 30 dp of
        // its top with direction 2, and between them it is stopped.
        i = listView.getHeight();
        if (touchY > i - DisplayUtil.dip2px(getContext(), 30.0F)) {
          scrollThread.setDirection(1);
        } else if (touchY < DisplayUtil.dip2px(getContext(), 30.0F)) {
          scrollThread.setDirection(2);
        } else if (scrollThread != null) {
          scrollThread.stopped = true;
        }
        // Consuming the move keeps the list and its children from handling it while the image is
        // dragged.
        return true;
      }
    }
    else if ((i == 1) || (i == 3))
    {
      // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; either one ends the drag.
      if ((dragImage != null) && (dragging))
      {
        View localView = getGridChild(emptyPosition.y, emptyPosition.x);
        if (localView != null)
        {
          View localParent = (View)localView.getParent();
          // The target is the empty cell's place in the list content, its grid's offset plus its
          // own, less the list scroll. The translation is that point minus the image's current
          // margins, so the image lands on the cell after 300 ms.
          int j = localParent.getLeft() + localView.getLeft();
          int k = localParent.getTop() + localView.getTop();
          i = listView.getScrollY();
          FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)dragImage.getLayoutParams();
          TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, 0.0F, 0, j - localLayoutParams.leftMargin, 0, 0.0F, 0, k - i - localLayoutParams.topMargin);
          localTranslateAnimation.setDuration(300L);
          localTranslateAnimation.setAnimationListener(new DragEndAnimationListener(this, null));
          dragImage.startAnimation(localTranslateAnimation);
        }
        else
        {
          // The empty cell is not laid out, so the image stays where it is while the drag ends.
          TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, 0.0F, 0, 0.0F);
          localTranslateAnimation.setDuration(300L);
          localTranslateAnimation.setAnimationListener(new DragEndAnimationListener(this, null));
          dragImage.startAnimation(localTranslateAnimation);
        }
      }
      // Cleared after every up or cancel, so each new drag needs draggable set again; dragging is
      // left unchanged here.
      draggable = false;
      dragActive = false;
      if (scrollThread != null) {
        scrollThread.stopped = true;
      }
    }
    // Up and cancel events still reach the children, so their normal handling goes on.
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  public android.widget.Adapter getGridAdapter()
  {
    return listAdapter;
  }
  
  /**
   * paramInt1 is the row and paramInt2 the index in it; that cell becomes the empty cell and its
   * view fades out over 300 ms.
   */
  public void startDrop(int paramInt1, int paramInt2)
  {
    emptyPosition.set(paramInt2, paramInt1);
    // Last visible row is half the last visible list position, stepping back one row (floored at
    // 0) when that position's view type is above 0. Example: position 7 gives row 3, or row 2 if
    // its view type is non-zero.
    int j = listView.getLastVisiblePosition() / 2;
    if (listAdapter.getItemViewType(listView.getLastVisiblePosition()) > 0) {
      if (j > 0) {
        j = j - 1;
      } else {
        j = 0;
      }
    }
    // The target is the last cell of that row. If the emptied cell is already there,
    // DropAnimationListener is attached to the fade; otherwise the items after it shift back one
    // place, with true passed on to the move listener.
    int i = adapter.getRowLength(j) - 1;
    Point localPoint = new Point(i, j);
    View localView = getGridChild(paramInt1, paramInt2);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(300L);
    localView.startAnimation(localAlphaAnimation);
    if (localPoint.equals(emptyPosition)) {
      localAlphaAnimation.setAnimationListener(new DropAnimationListener(this, paramInt1, paramInt2));
    } else {
      animateMoveTo(localPoint, true);
    }
  }
  
  private void initView()
  {
    // The -1 by -1 params make the list fill this frame; the scroll thread is built here but not
    // started.
    listView = new DragListView(this, getContext());
    listView.setDivider(null);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setScrollbarFadingEnabled(false);
    addView(listView, new LayoutParams(-1, -1));
    scrollThread = new DraggableGridView$ScrollThread(this);
  }
  
  private void updateEmptyCellAt(int paramInt1, int paramInt2)
  {
    Object localObject = listView;
    // Halving the list position gives the grid row, as in startDrop; a point over no laid-out grid
    // row leaves the empty cell unchanged.
    int i = ((ListView)localObject).pointToPosition(paramInt1, paramInt2) / 2;
    localObject = findGridByRow(i);
    if ((localObject instanceof MeasureGridView))
    {
      localObject = (MeasureGridView)localObject;
      // The point is made relative to the grid, then split into a column by cell width and a line
      // by line height, where the grid has ceil(count / columnCount) lines.
      paramInt1 -= ((MeasureGridView)localObject).getLeft();
      paramInt2 -= ((MeasureGridView)localObject).getTop();
      i = paramInt1 / (((MeasureGridView)localObject).getWidth() / columnCount);
      paramInt1 = paramInt2 / (((MeasureGridView)localObject).getHeight() / (int)Math.ceil((double)((MeasureGridView)localObject).getCount() / columnCount));
      localObject = new Point(i + paramInt1 * columnCount, ((Integer)((MeasureGridView)localObject).getTag()).intValue());
      if (!emptyPosition.equals(localObject)) {
        animateMoveTo((Point)localObject, false);
      }
    }
  }
  
  /**
   * Slides each item between the empty cell and paramPoint one place toward the empty cell, then
   * records paramPoint as empty. Nothing happens while another move is animating or when the
   * target's grid or view is not laid out. The boolean only goes to the listener.
   */
  private void animateMoveTo(Point paramPoint, boolean paramBoolean)
  {
    GridView localGridView = findGridByRow(paramPoint.y);
    if (localGridView == null) {
      return;
    }
    if (localGridView.getChildAt(paramPoint.x) == null) {
      return;
    }
    if (animating) {
      return;
    }
    ItemMoveAnimationListener localItemMoveAnimationListener = new ItemMoveAnimationListener(this, emptyPosition, paramPoint, paramBoolean);
    int i;
    int j;
    // Same row: when the target is after the empty cell, items empty+1 through target move back
    // one place; when it is before, items target through empty-1 move forward.
    if (paramPoint.y == emptyPosition.y)
    {
      if (paramPoint.x > emptyPosition.x)
      {
        i = emptyPosition.x + 1;
        while (i <= paramPoint.x)
        {
          View localView = localGridView.getChildAt(i);
          Point localPoint = new Point(i, paramPoint.y);
          animateItem(localView, localPoint, previousPosition(localPoint), localItemMoveAnimationListener);
          i += 1;
        }
      }
      else
      {
        i = emptyPosition.x - 1;
        while (i >= paramPoint.x)
        {
          View localView = localGridView.getChildAt(i);
          Point localPoint = new Point(i, paramPoint.y);
          animateItem(localView, localPoint, nextPosition(localPoint), localItemMoveAnimationListener);
          i -= 1;
        }
      }
    }
    else if (paramPoint.y > emptyPosition.y)
    {
      // Target in a later row: the rest of the empty row, each full row between, and the target
      // row up to and including the target all move back one place. Rows that are not laid out are
      // skipped.
      GridView localEmptyRowGrid = findGridByRow(emptyPosition.y);
      if (localEmptyRowGrid == null) {
        return;
      }
      i = emptyPosition.x + 1;
      while (i < adapter.getRowLength(emptyPosition.y))
      {
        View localView = localEmptyRowGrid.getChildAt(i);
        Point localPoint = new Point(i, emptyPosition.y);
        animateItem(localView, localPoint, previousPosition(localPoint), localItemMoveAnimationListener);
        i += 1;
      }
      i = emptyPosition.y + 1;
      while (i <= paramPoint.y)
      {
        GridView localRowGrid = findGridByRow(i);
        if (localRowGrid != null)
        {
          if (i == paramPoint.y) {
            j = paramPoint.x + 1;
          } else {
            j = localRowGrid.getAdapter().getCount();
          }
          int k = 0;
          while (k < j)
          {
            View localView = localRowGrid.getChildAt(k);
            Point localPoint = new Point(k, i);
            animateItem(localView, localPoint, previousPosition(localPoint), localItemMoveAnimationListener);
            k += 1;
          }
        }
        i += 1;
      }
    }
    else
    {
      // Target in an earlier row: the mirror of the case above, walking backward so each item
      // moves forward one place and ending at the target.
      GridView localEmptyRowGrid = findGridByRow(emptyPosition.y);
      if (localEmptyRowGrid == null) {
        return;
      }
      i = emptyPosition.x - 1;
      while (i >= 0)
      {
        View localView = localEmptyRowGrid.getChildAt(i);
        Point localPoint = new Point(i, emptyPosition.y);
        animateItem(localView, localPoint, nextPosition(localPoint), localItemMoveAnimationListener);
        i -= 1;
      }
      i = emptyPosition.y - 1;
      while (i >= paramPoint.y)
      {
        GridView localRowGrid = findGridByRow(i);
        if (localRowGrid != null)
        {
          if (i == paramPoint.y) {
            j = paramPoint.x;
          } else {
            j = 0;
          }
          int k = localRowGrid.getAdapter().getCount() - 1;
          while (k >= j)
          {
            View localView = localRowGrid.getChildAt(k);
            Point localPoint = new Point(k, i);
            animateItem(localView, localPoint, nextPosition(localPoint), localItemMoveAnimationListener);
            k -= 1;
          }
        }
        i -= 1;
      }
    }
    // Set right away, before the animations end, so the next move is measured from the new empty
    // cell.
    emptyPosition.set(paramPoint.x, paramPoint.y);
  }
  
  /**
   * Cell before paramPoint in reading order: null at (0, 0), the last cell of the row above when x
   * is 0, else x - 1. Example: (0, 2) with row 1 four cells long gives (3, 1).
   */
  private Point previousPosition(Point paramPoint)
  {
    if ((paramPoint.x == 0) && (paramPoint.y == 0)) {
      paramPoint = null;
    } else if (paramPoint.x == 0) {
      paramPoint = new Point(adapter.getRowLength(paramPoint.y - 1) - 1, paramPoint.y - 1);
    } else {
      paramPoint = new Point(paramPoint.x - 1, paramPoint.y);
    }
    return paramPoint;
  }
  
  /**
   * Cell after paramPoint: null at the last cell of the last row, (0, y + 1) at the end of a row,
   * else x + 1.
   */
  private Point nextPosition(Point paramPoint)
  {
    if ((paramPoint.x == adapter.getRowLength(paramPoint.y) - 1) && (paramPoint.y == adapter.getRowCount() - 1)) {
      paramPoint = null;
    } else if (paramPoint.x == adapter.getRowLength(paramPoint.y) - 1) {
      paramPoint = new Point(0, paramPoint.y + 1);
    } else {
      paramPoint = new Point(paramPoint.x + 1, paramPoint.y);
    }
    return paramPoint;
  }
  
  /**
   * Moves paramView by the distance from paramPoint1's cell to paramPoint2's. Adding the parents'
   * left and top differences lets the two cells lie in different grid rows. A null destination or
   * a cell that is not laid out gives no animation.
   */
  private void animateItem(View paramView, Point paramPoint1, Point paramPoint2, ItemMoveAnimationListener paramItemMoveAnimationListener)
  {
    if (paramPoint2 == null) {
      return;
    }
    View localView1 = getGridChild(paramPoint1.y, paramPoint1.x);
    View localView2 = getGridChild(paramPoint2.y, paramPoint2.x);
    if ((localView1 != null) && (localView2 != null))
    {
      int i = localView2.getLeft() - localView1.getLeft() + ((View)localView2.getParent()).getLeft() - ((View)localView1.getParent()).getLeft();
      int j = localView2.getTop() - localView1.getTop() + ((View)localView2.getParent()).getTop() - ((View)localView1.getParent()).getTop();
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, 0.0F, 0, i, 0, 0.0F, 0, j);
      localTranslateAnimation.setDuration(300L);
      localTranslateAnimation.setAnimationListener(paramItemMoveAnimationListener);
      ItemMoveAnimationListener.markStarted(paramItemMoveAnimationListener);
      paramView.startAnimation(localTranslateAnimation);
    }
  }
  
  /**
   * paramView1 is the grid holding paramView2; their offsets together, less the list scroll, place
   * the item in this frame. The item's bitmap is shown in an image 15 dp larger each way and
   * shifted up and left by half that, so it stays centered on the item. Gravity 51 is TOP | LEFT,
   * so the margins alone set its place. The image view is created once and reused until
   * removeDragImage.
   */
  @SuppressLint({"RtlHardcoded"})
  public void startDrag(View paramView1, View paramView2)
  {
    int i = paramView1.getLeft() + paramView2.getLeft();
    int j = paramView1.getTop() + paramView2.getTop() - listView.getScrollY();
    Bitmap localBitmap = ViewBitmapUtil.createBitmap(paramView2);
    if (localBitmap != null)
    {
      int k = DisplayUtil.dip2px(getContext(), 15.0F);
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(localBitmap.getWidth() + k, localBitmap.getHeight() + k);
      localLayoutParams.topMargin = (j - k / 2);
      localLayoutParams.leftMargin = (i - k / 2);
      localLayoutParams.gravity = 51;
      if (dragImage == null)
      {
        dragImage = new ImageView(paramView2.getContext());
        addView(dragImage, localLayoutParams);
      }
      // These starting margins feed the move math in dispatchTouchEvent.
      dragOffset.set(i - k / 2, j - k / 2);
      dragImage.setLayoutParams(localLayoutParams);
      dragImage.setImageBitmap(localBitmap);
      dragImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
  }
  
  /**
   * Nulling the field makes the next startDrag create and add a fresh image.
   */
  public void removeDragImage()
  {
    if (dragImage != null)
    {
      removeView(dragImage);
      dragImage = null;
    }
  }
  
  /**
   * paramInt1 is the row and paramInt2 the child index; the result is null when that row's grid is
   * not a current child of the list.
   */
  public View getGridChild(int paramInt1, int paramInt2)
  {
    MeasureGridView localMeasureGridView = findGridByRow(paramInt1);
    if (localMeasureGridView != null) {
      return localMeasureGridView.getChildAt(paramInt2);
    }
    return null;
  }
  
  /**
   * Scans only the list's current children, so rows that are not laid out are not found. A match
   * needs a GridView child whose Integer tag equals the row, and that child is then cast to
   * MeasureGridView.
   */
  private MeasureGridView findGridByRow(int paramInt)
  {
    int j = listView.getChildCount();
    int i = 0;
    while (i < j)
    {
      View localView = listView.getChildAt(i);
      if ((localView.getTag() != null) && ((localView.getTag() instanceof Integer)) && (((Integer)localView.getTag()).intValue() == paramInt) && ((localView instanceof GridView))) {
        return (MeasureGridView)localView;
      }
      i += 1;
    }
    return null;
  }
}
