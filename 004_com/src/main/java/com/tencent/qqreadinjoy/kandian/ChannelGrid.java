/*
 * Implements a grid of channel items that can be tapped, long-pressed and dragged as a floating
 * snapshot in its own window. A touch down records the pressed position and the finger offsets,
 * then schedules the long-press runnable for 200 ms later. Moving outside the pressed item cancels
 * that runnable, and a release within 200 ms of the press is reported as a click. While dragging
 * is on, move events reposition the snapshot and ask the listener to move items as the finger
 * crosses into other cells. On release, the snapshot is animated back toward the press point, and
 * the code decides whether the item was dragged out of the grid.
 */
package com.tencent.qqreadinjoy.kandian;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qqreadinjoy.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import unnamed.DragBackListener;
import unnamed.PreDrawListener;

public class ChannelGrid extends GridView
{
  private static final int DEFAULT_MAX_CHANNELS = 20;
  private boolean canSwap = true;
  private int downX;
  private int downY;
  /**
   * Extra distance, read from a text-size dimension, that the drag image must travel past the grid
   * edge before a release counts as moved out.
   */
  private int edgeMargin;
  private Handler handler = new Handler();
  private ChannelGridListener listener;
  private Runnable longPressRunnable = new LongPressRunnable(this);
  private int moveX;
  private int moveY;
  private long pressTime;
  /**
   * Screen Y of the latest move, compared at release with rawTouchOffsetY to decide whether the
   * item left the grid.
   */
  private int rawMoveY;
  /**
   * Screen coordinate minus view coordinate at touch down, in effect the grid's offset on screen;
   * added to view coordinates to place the drag window.
   */
  private int rawTouchOffsetX;
  private int rawTouchOffsetY;
  private int statusBarHeight;
  private int topEdge;
  private int bottomEdge;
  /**
   * Finger position inside the pressed item, subtracted when placing the drag image so it keeps
   * the same grip point instead of putting its corner under the finger.
   */
  private int touchOffsetX;
  private int touchOffsetY;
  private Vibrator vibrator;

  private View dragItemView;
  private Bitmap dragBitmap;
  private WindowManager.LayoutParams dragLayoutParams;
  private ImageView dragImageView;
  private WindowManager windowManager;
  private boolean dragging;
  /**
   * Adapter position of the pressed item, or -1 when the press hit no item; helpers can change it
   * through setPosition while a drag runs.
   */
  private int position;

  // Accessors used by the drag helper classes
  public static int getPosition(ChannelGrid grid)
  {
    return grid.position;
  }

  public static int setPosition(ChannelGrid grid, int position)
  {
    grid.position = position;
    return position;
  }

  public static Vibrator getVibrator(ChannelGrid grid)
  {
    return grid.vibrator;
  }

  public static ChannelGridListener getListener(ChannelGrid grid)
  {
    return grid.listener;
  }

  public static void performStartDrag(ChannelGrid grid)
  {
    grid.startDrag();
  }

  public static void performAnimateShift(ChannelGrid grid, int from, int to)
  {
    grid.animateShift(from, to);
  }

  public static boolean setDragging(ChannelGrid grid, boolean dragging)
  {
    grid.dragging = dragging;
    return dragging;
  }

  public static void performFinishDrop(ChannelGrid grid)
  {
    grid.finishDrop();
  }

  public static boolean setCanSwap(ChannelGrid grid, boolean canSwap)
  {
    grid.canSwap = canSwap;
    return canSwap;
  }

  public static void performCancelDrag(ChannelGrid grid)
  {
    grid.cancelDrag();
  }

  public ChannelGrid(Context context)
  {
    super(context);
    init(context);
  }

  public ChannelGrid(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  /**
   * Duration and interpolator are left unset here, so the enclosing set in animateShift supplies
   * them.
   */
  private AnimatorSet createTranslateAnimator(View view, float fromX, float toX, float fromY, float toY)
  {
    ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", new float[] { fromX, toX });
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", new float[] { fromY, toY });
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(new Animator[] { animatorX, animatorY });
    return animatorSet;
  }

  // The drag image is drawn semi-transparent under theme 1103
  private float getDragAlpha()
  {
    String themeId = ThemeUtil.getCurrentThemeInfo().getString("themeId");
    if ("1103".equals(themeId))
    {
      float alpha = 0.55F;
      return alpha;
    }
    return 1.0f;
  }

  /**
   * Looks up the internal status_bar_height resource id through reflection and converts it to
   * pixels. On any failure it prints the stack trace and returns 0, so the drag window is then
   * placed with no status bar correction.
   */
  private int getStatusBarHeight(Context context)
  {
    int resId;
    try
    {
      Class dimenClass = Class.forName("com.android.internal.R$dimen");
      Object dimenInstance = dimenClass.newInstance();
      Field field = dimenClass.getField("status_bar_height");
      resId = Integer.parseInt(field.get(dimenInstance).toString());
      return context.getResources().getDimensionPixelSize(resId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  private void init(Context context)
  {
    this.vibrator = ((Vibrator)context.getSystemService("vibrator"));
    this.windowManager = ((WindowManager)context.getSystemService("window"));
    this.statusBarHeight = getStatusBarHeight(context);
    this.edgeMargin = ((int)context.getResources().getDimension(R.dimen.textSizeS2));
  }

  /**
   * Bounds are in parent coordinates and the edges count as inside; a null view gives false.
   * Example: left 100 and width 50 accept x from 100 to 150.
   */
  private boolean isPointInView(View view, int x, int y)
  {
    boolean inside = false;
    if (view != null)
    {
      int left = view.getLeft();
      int top = view.getTop();
      if ((x >= left) && (x <= left + view.getWidth()) && (y >= top) && (y <= top + view.getHeight()))
        inside = true;
    }
    return inside;
  }

  /**
   * Asks the listener to move the dragged item into the cell under the finger, hides that cell,
   * and defers further work to a pre-draw listener on the next layout pass. Nothing happens when
   * the grid is not draggable, when the target is fixed, when it is the current position or no
   * cell, or when canSwap is off. The listener's isFixedPosition runs before the -1 check, so it
   * can be called with -1.
   */
  private void swapItemsAt(int x, int y)
  {
    int target = pointToPosition(x, y);
    if ((!this.listener.isDraggable(this)) || (this.listener.isFixedPosition(this, target)) || (target == this.position) || (target == -1) || (!this.canSwap))
      return;
    this.listener.onItemMove(this, this.position, target);
    this.listener.setHideItem(this, target);
    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
    viewTreeObserver.addOnPreDrawListener(new PreDrawListener(this, viewTreeObserver, target));
  }

  // Slides the items between the two positions into their new cells
  private void animateShift(int from, int to)
  {
    // After a move, each item between from and to sits one cell away from where it was drawn. Each
    // one starts at its old offset and slides to zero translation.
    boolean forward = to > from;
    int numColumns = getNumColumns();
    // Avoids a modulo by zero in the loops below.
    if (numColumns == 0)
      return;
    List<Animator> animators = new LinkedList<>();
    if (forward)
    {
      for (; from < to; from++)
      {
        // Children are indexed from the first visible position. Cells scrolled off screen give
        // null and get no animation.
        View child = getChildAt(from - getFirstVisiblePosition());
        if (child != null)
        {
          // Going forward, the item now at p came from p+1; if p is in the last column, p+1 was
          // the first cell of the next row. Example with 4 columns: position 3 starts 3 widths
          // left and 1 height down.
          if ((from + 1) % numColumns == 0)
            animators.add(createTranslateAnimator(child, -child.getWidth() * (numColumns - 1), 0.0F, child.getHeight(), 0.0F));
          else
            animators.add(createTranslateAnimator(child, child.getWidth(), 0.0F, 0.0F, 0.0F));
        }
      }
    }
    else
    {
      for (; from > to; from--)
      {
        View child = getChildAt(from - getFirstVisiblePosition());
        if (child != null)
        {
          // Going backward, the item now at p came from p-1; if p is in the first column, p-1 was
          // the last cell of the row above, (cols-1) widths right and one height up.
          if ((from + numColumns) % numColumns == 0)
            animators.add(createTranslateAnimator(child, child.getWidth() * (numColumns - 1), 0.0F, -child.getHeight(), 0.0F));
          else
            animators.add(createTranslateAnimator(child, -child.getWidth(), 0.0F, 0.0F, 0.0F));
        }
      }
    }
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animators);
    animatorSet.setDuration(300L);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.addListener(new AnimationEndListener(this));
    animatorSet.start();
  }

  private void cancelDrag()
  {
    // Passing -1 leaves no cell hidden before the floating image is removed.
    this.listener.setHideItem(this, -1);
    removeDragView();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
    {
      this.downX = ((int)event.getX());
      this.downY = ((int)event.getY());
      this.position = pointToPosition(this.downX, this.downY);
      // A press that hits no item skips the long-press setup and gets only the normal handling.
      if (this.position == -1)
        return super.dispatchTouchEvent(event);
      this.pressTime = System.currentTimeMillis();
      // The long press fires after 200 ms unless an up, a cancel, or a move outside the pressed
      // item removes it first.
      this.handler.postDelayed(this.longPressRunnable, 200L);
      this.dragItemView = getChildAt(this.position - getFirstVisiblePosition());
      this.touchOffsetY = (this.downY - this.dragItemView.getTop());
      this.touchOffsetX = (this.downX - this.dragItemView.getLeft());
      this.rawTouchOffsetY = ((int)(event.getRawY() - this.downY));
      this.rawTouchOffsetX = ((int)(event.getRawX() - this.downX));
      this.topEdge = (getHeight() / 4);
      this.bottomEdge = (getHeight() * 3 / 4);
      // Stops parent views from taking the gesture while this item may be dragged; the up and
      // cancel branch undoes it.
      requestDisallowInterceptTouchEvent(true);
      break;
    }
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      this.handler.removeCallbacks(this.longPressRunnable);
      requestDisallowInterceptTouchEvent(false);
      handleRelease();
      break;
    case MotionEvent.ACTION_MOVE:
    {
      int x = (int)event.getX();
      int y = (int)event.getY();
      // Both the point and the item bounds are in grid coordinates, so leaving the pressed cell
      // ends the wait for a long press.
      if (!isPointInView(this.dragItemView, x, y))
        this.handler.removeCallbacks(this.longPressRunnable);
      break;
    }
    default:
      break;
    }
    return super.dispatchTouchEvent(event);
  }

  private void finishDrop()
  {
    // Reports the currently tracked position, which may have changed during swaps, then clears the
    // hidden cell and the image.
    this.listener.onItemRemove(this, this.position);
    cancelDrag();
  }

  // A release shortly after the press counts as a tap
  private void handleRelease()
  {
    // Example: a release 150 ms after the press is a click on position, and one at 250 ms is not.
    // pressTime is cleared here and set only when a down hits an item, so a release after a missed
    // press never counts as a click.
    if (System.currentTimeMillis() - this.pressTime < 200L)
      this.listener.onItemClick(this, this.position);
    this.pressTime = 0L;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Acts only once a drag has begun and the image exists; the base class still receives every
    // event.
    if ((this.dragging) && (this.dragImageView != null))
    {
      switch (event.getAction())
      {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      {
        // In edit mode an item leaves by being dragged below the grid, otherwise above it
        boolean movedOut;
        // rawTouchOffsetY is roughly the grid's top on screen. Example: top 200, height 600,
        // margin 20, image 90 tall: edit mode needs Y above 880, otherwise Y below 120.
        if (this.listener.isDraggable(this))
          movedOut = this.rawMoveY > this.rawTouchOffsetY + getHeight() + this.edgeMargin + this.dragImageView.getHeight() * 2 / 3;
        else
          movedOut = this.rawMoveY < this.rawTouchOffsetY - this.edgeMargin - this.dragImageView.getHeight() * 2 / 3;
        // Animates from the last move point back to the press point. The listener hears
        // onDragFinished before the dragging flag is cleared.
        animateDragViewBack(this.moveX, this.downX, this.moveY, this.downY, movedOut);
        this.listener.onDragFinished(this);
        this.dragging = false;
        break;
      }
      case MotionEvent.ACTION_MOVE:
        this.moveX = ((int)event.getX());
        this.moveY = ((int)event.getY());
        this.rawMoveY = ((int)event.getRawY());
        moveDragView(this.moveX, this.moveY);
        break;
      default:
        break;
      }
    }
    return super.onTouchEvent(event);
  }

  private void removeDragView()
  {
    // With no image shown this does nothing, so repeated calls remove the window only once.
    if (this.dragImageView != null)
    {
      this.windowManager.removeView(this.dragImageView);
      this.dragImageView = null;
    }
  }

  private void moveDragView(int x, int y)
  {
    // Example: x 150, touchOffsetX 30, rawTouchOffsetX 10 gives 130. y 400, touchOffsetY 20,
    // rawTouchOffsetY 200, status bar 50 gives 530.
    this.dragLayoutParams.x = (x - this.touchOffsetX + this.rawTouchOffsetX);
    this.dragLayoutParams.y = (y - this.touchOffsetY + this.rawTouchOffsetY - this.statusBarHeight);
    this.windowManager.updateViewLayout(this.dragImageView, this.dragLayoutParams);
    // Swapping follows the finger's grid position, not the image's position.
    swapItemsAt(x, y);
  }

  public void setListener(ChannelGridListener listener)
  {
    this.listener = listener;
  }

  private void showDragView(Bitmap bitmap, int x, int y)
  {
    // Removes any earlier image first, so at most one drag window is added at a time.
    removeDragView();
    this.dragLayoutParams = new WindowManager.LayoutParams();
    this.dragLayoutParams.format = -2;
    this.dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.dragLayoutParams.x = (x - this.touchOffsetX + this.rawTouchOffsetX);
    this.dragLayoutParams.y = (y - this.touchOffsetY + this.rawTouchOffsetY - this.statusBarHeight);
    this.dragLayoutParams.alpha = getDragAlpha();
    // The window is 1.3 times the snapshot; a 100 by 60 bitmap gives a 130 by 78 window.
    this.dragLayoutParams.width = ((int)(bitmap.getWidth() * 1.3D));
    this.dragLayoutParams.height = ((int)(bitmap.getHeight() * 1.3D));
    this.dragLayoutParams.flags = 24;
    this.dragImageView = new ImageView(getContext());
    this.dragImageView.setImageBitmap(bitmap);
    this.windowManager.addView(this.dragImageView, this.dragLayoutParams);
  }

  private void startDrag()
  {
    int pos = this.position;
    int firstVisible = getFirstVisiblePosition();
    int childIndex = pos - firstVisible;
    View itemView = getChildAt(childIndex);
    // When the pressed cell is off screen, no snapshot or drag image is made.
    if (itemView != null)
    {
      itemView.setDrawingCacheEnabled(true);
      // Copies the drawing-cache bitmap before the cache is destroyed on the next line.
      this.dragBitmap = Bitmap.createBitmap(itemView.getDrawingCache());
      itemView.destroyDrawingCache();
      itemView.setDrawingCacheEnabled(false);
      showDragView(this.dragBitmap, this.downX, this.downY);
    }
  }

  private void animateDragViewBack(float fromX, float toX, float fromY, float toY, boolean movedOut)
  {
    ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.dragImageView, "translationX", new float[] { fromX, toX });
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.dragImageView, "translationY", new float[] { fromY, toY });
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(new Animator[] { animatorX, animatorY });
    animatorSet.setDuration(100L);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    // The 100 ms return animation hands movedOut to DragBackListener.
    animatorSet.addListener(new DragBackListener(this, movedOut));
    animatorSet.start();
  }
}
