/*
 * Hosts a content view over a drawer that slides and scales in from behind it, moved either by
 * touch drags or by Scroller-driven open and close animations. setViews lifts the content out of
 * its current parent, stacks background, drawer, mask, content and an invisible return button
 * inside this frame, and puts the frame back into that parent. Touch input goes through
 * onInterceptTouchEvent and onTouchEvent, which shift the content horizontally and feed the offset
 * into applyOffset for scaling, fading and mask alpha. openDrawer and closeDrawer start the
 * Scroller and post MSG_OPEN_SCROLL or MSG_CLOSE_SCROLL to animHandler. The draggable and isOpen
 * flags decide which calls return early.
 */
package com.tencent.mobileqq.activity.recent;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.qphone.base.util.QLog;

import unnamed.DrawerBackClickListener;
import unnamed.DrawerAnimHandler;

public class DrawerFrame
  extends FrameLayout
{
  /**
   * These values are the arguments updateVisibility understands: 0 shows the return button, 1
   * hides background and drawer, 2 shows the mask.
   */
  public static final int DRAWER_OPENED = 0;
  public static final int DRAWER_CLOSED = 1;
  public static final int DRAWER_MOVING = 2;
  /**
   * Message codes posted to animHandler; every path that cancels a running animation removes all
   * four.
   */
  public static final int MSG_CLOSE_SCROLL = 2;
  public static final int MSG_OPEN_SCROLL = 1;
  public static final int MSG_RESET_DRAWER = 4;
  public static final int MSG_SCROLL_STOP = 3;
  private static final int SCROLL_DURATION = 400;
  /**
   * drawerState is set to these values: 1 on a drag, 2 from switchDrawer, 3 for a tap on the
   * content strip, 4 for such a tap inside the return band.
   */
  private static final int TRIGGER_DRAG = 1;
  private static final int TRIGGER_SWITCH = 2;
  private static final int TRIGGER_TAP_CONTENT = 3;
  private static final int TRIGGER_TAP_RETURN = 4;
  private static final int STATE_CLOSED = 1;
  private static final int STATE_OPEN = 0;
  private static final int STATE_SCROLLING = 2;
  public static final String TAG = "DrawerFrame";
  /**
   * Only resetDrawer writes it here, setting it back to zero.
   */
  public static int resetCount = 0;
  private final float contentScaleRatio = 0.8F;
  private final float menuAlphaBase = 0.4F;
  private final float menuScaleBase = 0.7F;
  private Handler animHandler;
  private ViewGroup backgroundView;
  private ViewGroup contentParent;
  private ViewGroup contentView;
  /**
   * Current horizontal shift of contentView in pixels; onTouchEvent clamps it to the range 0 to
   * openOffset, and 0 is the closed position.
   */
  private int contentOffset = 0;
  private IDrawerCallbacks drawerCallbacks;
  private boolean drawerEnabled = true;
  private ViewGroup drawerView;
  private int drawerHeight;
  /**
   * True while a drag or a scroll animation started by openDrawer or closeDrawer is under way;
   * pending animHandler messages are cancelled only when it is set.
   */
  private boolean draggable = false;
  private int drawerState;
  private boolean dragMode = false;
  private int lastX;
  private int lastY;
  private int downX;
  private int downY;
  /**
   * returnTop and returnBottom bound the vertical band in which a tap on the open content's strip
   * records drawerState 4 instead of 3.
   */
  private int returnTop;
  private int returnBottom;
  private boolean animationSupported = true;
  /**
   * The constructor ends with this at 0, so in onInterceptTouchEvent the test downX >
   * edgeThreshold holds for any touch with positive x.
   */
  private int edgeThreshold;
  private int edgeWidth;
  private boolean isOpen = false;
  private View maskView;
  /**
   * Content shift when fully open: screen width minus edgeWidth, which leaves a strip edgeWidth
   * wide of the content on screen.
   */
  private int openOffset;
  /**
   * Reset by setViews, so applyOffset sets the pivots again for newly attached views.
   */
  private boolean pivotInitialized = false;
  private View returnButton;
  private Scroller scroller;
  private int screenHeight;
  private int screenWidth;
  private int slideDistance;
  private VelocityTracker velocityTracker;
  
  public DrawerFrame(Context paramContext, ViewGroup paramViewGroup1, ViewGroup paramViewGroup2, ViewGroup paramViewGroup3)
  {
    super(paramContext);
    if (paramContext == null) {
      throw new NullPointerException("context is null");
    }
    Resources localResources = paramContext.getResources();
    DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.drawerState = 0;
    // 100 dp rounded to pixels, for example density 2.0 gives 200.5, truncated to 200.
    this.slideDistance = ((int)(100.0F * localDisplayMetrics.density + 0.5D));
    this.edgeWidth = localResources.getDimensionPixelSize(2131427649);
    // With a 1080 px wide screen and edgeWidth 120, openOffset is 960.
    this.openOffset = (this.screenWidth - this.edgeWidth);
    this.edgeThreshold = (this.openOffset - this.edgeWidth);
    this.edgeThreshold = 0;
    if (Build.VERSION.SDK_INT >= 11)
    {
      this.animationSupported = true;
      // On a 1920 px tall screen drawerHeight is 1536 and returnTop is 192, which centres the 80%
      // band vertically.
      this.drawerHeight = ((int)(this.screenHeight * 0.8F));
      this.returnTop = ((int)(this.screenHeight * 0.19999999F / 2.0F));
      this.returnBottom = (this.returnTop + (int)(this.edgeWidth * 0.8F + 0.5D));
    }
    else
    {
      this.animationSupported = false;
      this.drawerHeight = this.screenHeight;
      this.returnTop = 0;
      this.returnBottom = (this.returnTop + (int)(this.edgeWidth * 0.8F + 0.5D));
    }
    // Both the handler and the scroller must exist before setViews and any open or close call.
    this.animHandler = new DrawerAnimHandler(this);
    this.scroller = new Scroller(paramContext, new SmoothInterpolator());
    setViews(paramViewGroup1, paramViewGroup2, paramViewGroup3);
    // Starts in the closed layout: background and drawer gone, mask and return button hidden.
    updateVisibility(1);
  }
  
  /**
   * Every touch, open and close entry point checks this first, so nothing moves until both drawer
   * and content are set and the drawer is enabled.
   */
  public boolean isReady()
  {
    return (this.drawerEnabled) && (this.drawerView != null) && (this.contentView != null);
  }
  
  // Scales and fades the drawer and the content according to how far the content has been moved.
  @TargetApi(11)
  public void applyOffset(int paramInt)
  {
    // f runs from 0 closed to 1 fully open; with openOffset 960 and an offset of 480, f is 0.5.
    float f = (float)paramInt / this.openOffset;
    updateVisibility(2);
    if (Build.VERSION.SDK_INT >= 11)
    {
      // Drawer scales around the screen centre while the content scales around its left edge, so
      // the content shrinks toward the drawer side.
      if (!this.pivotInitialized)
      {
        this.drawerView.setPivotX(this.screenWidth / 2.0F);
        this.drawerView.setPivotY(this.screenHeight / 2.0F);
        this.contentView.setPivotX(0.0F);
        this.contentView.setPivotY(this.screenHeight / 2.0F);
        this.pivotInitialized = true;
      }
      // At f 0.5: content scale 0.9, drawer scale 0.85, drawer alpha 0.7, mask alpha 0.5, and with
      // slideDistance 200 the drawer is shifted 100 px left.
      float f1 = 1.0F - 0.19999999F * f;
      if (this.contentView != null)
      {
        this.contentView.setScaleX(f1);
        this.contentView.setScaleY(f1);
      }
      float f2 = 0.3F * f + 0.7F;
      if (this.drawerView != null)
      {
        this.drawerView.setScaleX(f2);
        this.drawerView.setScaleY(f2);
      }
      float f3 = 0.6F * f + 0.4F;
      if (this.drawerView != null) {
        this.drawerView.setAlpha(f3);
      }
      // The drawer starts slideDistance pixels to the left when closed and reaches translation 0
      // when fully open.
      float f4 = this.slideDistance * (f - 1.0F);
      if (this.drawerView != null) {
        this.drawerView.setTranslationX(f4);
      }
      if (this.maskView != null)
      {
        if (this.maskView.getVisibility() != 0) {
          this.maskView.setVisibility(0);
        }
        this.maskView.setAlpha(1.0F - f);
      }
      if (this.drawerCallbacks != null) {
        this.drawerCallbacks.onDrawerMoving(f);
      }
    }
  }
  
  /**
   * Maps one state to child visibilities: backgroundView and drawerView hide only for 1, the mask
   * shows only for 2, and the return button shows only for 0.
   */
  public void updateVisibility(int paramInt)
  {
    int i;
    if (paramInt == 1) {
      i = 8;
    } else {
      i = 0;
    }
    // Visibility is written only when it differs, so repeated calls from applyOffset on every move
    // don't re-set it.
    if ((this.backgroundView != null) && (this.backgroundView.getVisibility() != i)) {
      this.backgroundView.setVisibility(i);
    }
    if ((this.drawerView != null) && (this.drawerView.getVisibility() != i)) {
      this.drawerView.setVisibility(i);
    }
    int j;
    if (paramInt == 2) {
      j = 0;
    } else {
      j = 8;
    }
    if ((this.maskView != null) && (this.maskView.getVisibility() != j)) {
      this.maskView.setVisibility(j);
    }
    int k;
    if (paramInt == 0) {
      k = 0;
    } else {
      k = 8;
    }
    if ((this.returnButton != null) && (this.returnButton.getVisibility() != k)) {
      this.returnButton.setVisibility(k);
    }
  }
  
  public void closeDrawer()
  {
    closeDrawer(true);
  }
  
  /**
   * Scrolls the content back to offset 0, over 400 ms when animated or at once otherwise, and
   * posts MSG_CLOSE_SCROLL for the handler.
   */
  public void closeDrawer(boolean paramBoolean)
  {
    if (isReady())
    {
      if (this.draggable)
      {
        this.animHandler.removeMessages(1);
        this.animHandler.removeMessages(2);
        this.animHandler.removeMessages(4);
        this.animHandler.removeMessages(3);
      }
      // Returns without moving when the drawer is already closed and no drag or animation is in
      // progress.
      while ((!this.isOpen) && (!this.draggable)) {
        return;
      }
      this.draggable = true;
      if (this.drawerCallbacks != null) {
        this.drawerCallbacks.onDrawerStartMove();
      }
      // From contentOffset 960 the scroll runs by -960 back to 0.
      this.scroller.startScroll(this.contentOffset, 0, -this.contentOffset, 0, paramBoolean ? 400 : 0);
      this.animHandler.sendEmptyMessage(2);
    }
  }
  
  public IDrawerCallbacks getDrawerCallbacks()
  {
    return this.drawerCallbacks;
  }
  
  public ViewGroup getContentView()
  {
    return this.contentView;
  }
  
  public ViewGroup getDrawerView()
  {
    return this.drawerView;
  }
  
  public boolean isDragging()
  {
    return this.draggable;
  }
  
  public boolean isDrawerEnabled()
  {
    return this.drawerEnabled;
  }
  
  public boolean isOpened()
  {
    return this.isOpen;
  }
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Each child keeps its current left and top, which preserves the content's horizontal shift
    // across layout passes; the right edge is the frame's right plus that left.
    if ((this.backgroundView != null) && (this.backgroundView.getVisibility() != 8)) {
      this.backgroundView.layout(this.backgroundView.getLeft(), this.backgroundView.getTop(), paramInt3 + this.backgroundView.getLeft(), paramInt4);
    }
    if ((this.drawerView != null) && (this.drawerView.getVisibility() != 8)) {
      this.drawerView.layout(this.drawerView.getLeft(), this.drawerView.getTop(), paramInt3 + this.drawerView.getLeft(), paramInt4);
    }
    if ((this.maskView != null) && (this.maskView.getVisibility() != 8)) {
      this.maskView.layout(this.maskView.getLeft(), this.maskView.getTop(), paramInt3 + this.maskView.getLeft(), paramInt4);
    }
    if ((this.contentView != null) && (this.contentView.getVisibility() != 8)) {
      this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop(), paramInt3 + this.contentView.getLeft(), paramInt4);
    }
    if ((this.returnButton != null) && (this.returnButton.getVisibility() != 8)) {
      // The return button covers the content strip starting at openOffset, with a square of side
      // drawerHeight starting at returnTop.
      this.returnButton.layout(this.openOffset, this.returnTop, this.openOffset + this.drawerHeight, this.returnTop + this.drawerHeight);
    }
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool1 = false;
    if (isReady())
    {
      // Action 0 is down, 1 up and 2 move; a move must exceed the touch slop before it is
      // intercepted.
      int j = ViewConfiguration.get(getContext()).getScaledTouchSlop();
      int i = (int)(paramMotionEvent.getX() + 0.5F);
      int k = (int)(paramMotionEvent.getY() + 0.5F);
      switch (paramMotionEvent.getAction())
      {
      case 0: 
        this.lastX = i;
        this.downX = i;
        this.lastY = k;
        this.downY = k;
        // Any down on a closed drawer arms drag tracking; on an open drawer the down must lie to
        // the right of edgeThreshold.
        if ((!this.isOpen) || (this.downX > this.edgeThreshold)) {
          this.dragMode = true;
        }
        // A down on the content while an animation runs is taken over at once, so the user can
        // catch the moving content.
        if ((this.draggable) && (this.downX > this.contentOffset))
        {
          this.dragMode = true;
          bool1 = true;
        }
        break;
      case 1: 
        this.dragMode = false;
        // a tap on the visible strip of the content closes the opened drawer
        if ((this.downX > this.openOffset) && (this.isOpen))
        {
          this.drawerState = 3;
          // A tap between returnTop and returnBottom counts as a tap on the return area rather
          // than on the plain content.
          if ((this.downY >= this.returnTop) && (this.downY <= this.returnBottom)) {
            this.drawerState = 4;
          }
          closeDrawer();
          this.lastX = -1;
          this.downX = -1;
          this.lastY = -1;
          this.downY = -1;
          bool1 = true;
          break;
        }
        this.lastX = -1;
        this.downX = -1;
        this.lastY = -1;
        this.downY = -1;
        break;
      case 2: 
        if (this.dragMode)
        {
          // While closed, any move back to the left of the previous or the down position ends drag
          // tracking for this gesture, so only rightward swipes open the drawer.
          if ((!this.isOpen) && ((i < this.lastX) || (i < this.downX)))
          {
            this.dragMode = false;
            break;
          }
          this.lastX = i;
          this.lastY = k;
          i = Math.abs(this.lastX - this.downX);
          k = Math.abs(this.lastY - this.downY);
          if (this.isOpen)
          {
            if (i > j) {
              bool1 = true;
            }
          }
          else if ((i > j) && ((0.0F + k) / i < 0.6F)) {
            bool1 = true;
          }
          // Once the gesture is taken, any pending animation steps are dropped so the finger
          // controls the offset.
          if ((bool1) && (this.draggable))
          {
            this.animHandler.removeMessages(1);
            this.animHandler.removeMessages(2);
            this.animHandler.removeMessages(4);
            this.animHandler.removeMessages(3);
          }
        }
        break;
      default: 
        break;
      }
    }
    return bool1;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool1 = false;
    if (isReady())
    {
      ViewConfiguration localViewConfiguration = ViewConfiguration.get(getContext());
      int i = (int)(paramMotionEvent.getX() + 0.5F);
      int j = (int)(paramMotionEvent.getY() + 0.5F);
      int k = i - this.lastX;
      int m = j - this.lastY;
      // The tracker collects every event from the first one, so the fling speed at release covers
      // the whole gesture.
      if (this.velocityTracker == null) {
        this.velocityTracker = VelocityTracker.obtain();
      }
      this.velocityTracker.addMovement(paramMotionEvent);
      this.lastX = i;
      this.lastY = j;
      switch (paramMotionEvent.getAction())
      {
      case 0: 
        if (this.draggable)
        {
          this.animHandler.removeMessages(1);
          this.animHandler.removeMessages(2);
          this.animHandler.removeMessages(4);
          this.animHandler.removeMessages(3);
        }
        break;
      case 1: 
      case 3: 
        // On up or cancel the drag ends and the content settles to open or closed.
        this.dragMode = false;
        this.draggable = false;
        this.velocityTracker.computeCurrentVelocity(1000);
        // A fast horizontal fling decides the direction regardless of the offset: rightward opens,
        // leftward closes.
        if (Math.abs(this.velocityTracker.getXVelocity()) > localViewConfiguration.getScaledMinimumFlingVelocity())
        {
          if (this.velocityTracker.getXVelocity() > 0.0F)
          {
            // isOpen is set to the opposite of the target first, so the early-return check in
            // openDrawer or closeDrawer doesn't skip the animation after draggable was cleared.
            this.isOpen = false;
            openDrawer();
          }
          else
          {
            this.isOpen = true;
            closeDrawer();
          }
        }
        else if (this.contentOffset > this.screenWidth / 2.0D)
        {
          this.isOpen = false;
          openDrawer();
        }
        else
        {
          this.isOpen = true;
          closeDrawer();
        }
        return true;
      case 2: 
        break;
      // Other actions are not consumed and don't move the content; down and move fall through to
      // the shifting code below.
      default: 
        return bool1;
      }
      // move the content by the horizontal delta, clamped to [0, openOffset]
      this.drawerView.setVisibility(0);
      this.draggable = true;
      if (this.drawerCallbacks != null) {
        this.drawerCallbacks.onDrawerStartMove();
      }
      this.drawerState = 1;
      // With openOffset 960, contentOffset 900 and a delta of 100, the sum 1000 exceeds the limit,
      // so the content snaps to 960 and the drawer counts as open.
      if (this.contentOffset + k > this.openOffset)
      {
        if (this.contentOffset != this.openOffset)
        {
          this.isOpen = true;
          this.contentView.offsetLeftAndRight(this.openOffset - this.contentOffset);
          this.contentOffset = this.openOffset;
          applyOffset(this.contentOffset);
          invalidate();
        }
      }
      else if (this.contentOffset + k < 0)
      {
        if (this.contentOffset != 0)
        {
          this.isOpen = false;
          // Moves the content back so its left edge is exactly 0, whatever the accumulated offset
          // was.
          this.contentView.offsetLeftAndRight(0 - this.contentView.getLeft());
          this.contentOffset = 0;
          applyOffset(this.contentOffset);
          invalidate();
        }
      }
      else
      {
        this.contentView.offsetLeftAndRight(k);
        this.contentOffset += k;
        applyOffset(this.contentOffset);
        invalidate();
      }
      bool1 = true;
    }
    return bool1;
  }
  
  public void openDrawer()
  {
    openDrawer(true);
  }
  
  /**
   * Scrolls the content from its current offset to openOffset, over 400 ms when animated, and
   * posts MSG_OPEN_SCROLL; the drawer is made visible first so it shows during the scroll.
   */
  public void openDrawer(boolean paramBoolean)
  {
    if (isReady())
    {
      if (this.draggable)
      {
        this.animHandler.removeMessages(1);
        this.animHandler.removeMessages(2);
        this.animHandler.removeMessages(4);
        this.animHandler.removeMessages(3);
      }
      // Returns without moving when already open and not dragging or animating.
      while ((this.isOpen) && (!this.draggable)) {
        return;
      }
      this.drawerView.setVisibility(0);
      this.draggable = true;
      if (this.drawerCallbacks != null) {
        this.drawerCallbacks.onDrawerStartMove();
      }
      // From contentOffset 300 with openOffset 960, the scroll runs by 660.
      this.scroller.startScroll(this.contentOffset, 0, this.openOffset - this.contentOffset, 0, paramBoolean ? 400 : 0);
      this.animHandler.sendEmptyMessage(1);
    }
  }
  
  /**
   * Cancels all animation messages and snaps the content to offset 0 at once, without the
   * Scroller.
   */
  public void resetDrawer()
  {
    if (QLog.isDevelopLevel()) {
      QLog.i("DrawerFrame", 4, "resetDrawer()");
    }
    this.animHandler.removeMessages(1);
    this.animHandler.removeMessages(2);
    this.animHandler.removeMessages(4);
    this.animHandler.removeMessages(3);
    this.draggable = false;
    this.contentOffset = 0;
    if (this.contentView != null) {
      this.contentView.offsetLeftAndRight(0 - this.contentView.getLeft());
    }
    applyOffset(this.contentOffset);
    postInvalidate();
    // MSG_RESET_DRAWER is posted only when the drawer was open before the reset.
    if (this.isOpen)
    {
      this.isOpen = false;
      this.animHandler.sendEmptyMessage(4);
    }
    updateVisibility(1);
    resetCount = 0;
  }
  
  public void setDrawerCallbacks(IDrawerCallbacks paramDrawerCallbacks)
  {
    this.drawerCallbacks = paramDrawerCallbacks;
  }
  
  public void setDrawerEnabled(boolean paramBoolean)
  {
    this.drawerEnabled = paramBoolean;
  }
  
  /**
   * Takes content, drawer and background in that order; each view is replaced only when it differs
   * from the current one, and passing null removes it.
   */
  public void setViews(ViewGroup paramViewGroup1, ViewGroup paramViewGroup2, ViewGroup paramViewGroup3)
  {
    if (paramViewGroup3 != this.backgroundView)
    {
      if (this.backgroundView != null) {
        removeView(this.backgroundView);
      }
      this.backgroundView = paramViewGroup3;
      if (this.backgroundView != null)
      {
        // On the first call the add order gives back-to-front stacking: background, drawer, mask,
        // content, return button.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(this.backgroundView, localLayoutParams);
      }
    }
    if (paramViewGroup2 != this.drawerView)
    {
      if (this.drawerView != null) {
        removeView(this.drawerView);
      }
      this.drawerView = paramViewGroup2;
      if (this.drawerView != null)
      {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1, 21);
        addView(this.drawerView, localLayoutParams);
      }
    }
    // The mask is added here whenever a drawer exists and animation is supported, unless it is
    // already added.
    if ((this.drawerView != null) && (this.animationSupported))
    {
      if (this.maskView == null)
      {
        this.maskView = new View(getContext());
        this.maskView.setBackgroundResource(2130839742);
      }
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
      if (this.maskView.getParent() == null) {
        addView(this.maskView, localLayoutParams);
      }
    }
    else if (this.maskView != null)
    {
      removeView(this.maskView);
    }
    if (paramViewGroup1 != this.contentView)
    {
      if (this.contentView != null)
      {
        removeView(this.contentView);
        // give the old content back to its original parent
        if (this.contentParent != null)
        {
          // This frame is swapped back out of the old parent, and the parent loses the click
          // listener installed below.
          this.contentParent.removeView(this);
          this.contentParent.addView(this.contentView);
          this.contentParent.setOnClickListener(null);
          this.contentParent = null;
        }
      }
      this.contentView = paramViewGroup1;
      if (this.contentView != null)
      {
        // The new content is detached from its parent here, and that parent is remembered so the
        // content can be given back when replaced.
        ViewParent localViewParent = this.contentView.getParent();
        if ((localViewParent instanceof ViewGroup))
        {
          this.contentParent = ((ViewGroup)localViewParent);
          this.contentParent.removeView(this.contentView);
        }
        else
        {
          this.contentParent = null;
        }
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(this.contentView, localLayoutParams);
      }
      // this frame takes the content's place in its former parent
      if (this.contentParent != null)
      {
        this.contentParent.addView(this);
        // Clicks on the former parent are routed to a DrawerBackClickListener bound to this frame.
        this.contentParent.setOnClickListener(new DrawerBackClickListener(this));
      }
    }
    // The return button is created only once, with the first drawer, sized openOffset wide and
    // drawerHeight tall; updateVisibility shows it only in the opened state.
    if ((this.drawerView != null) && (this.returnButton == null))
    {
      this.returnButton = new View(getContext());
      this.returnButton.setFocusable(true);
      this.returnButton.setFocusableInTouchMode(true);
      this.returnButton.setClickable(true);
      this.returnButton.setVisibility(8);
      this.returnButton.setBackgroundResource(17170445);
      this.returnButton.setContentDescription("返回消息页面 双击返回");
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(this.openOffset, this.drawerHeight, 21);
      addView(this.returnButton, localLayoutParams);
    }
    // Forces applyOffset to set pivots again for the views just attached.
    this.pivotInitialized = false;
  }
  
  public void toggleDrawer()
  {
    switchDrawer(true);
  }
  
  /**
   * Records drawerState 2, then opens when closed or closes when open, with the given animation
   * flag.
   */
  public void switchDrawer(boolean paramBoolean)
  {
    this.drawerState = 2;
    if (!this.isOpen)
    {
      openDrawer(paramBoolean);
      return;
    }
    closeDrawer(paramBoolean);
  }
}
