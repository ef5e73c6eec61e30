/*
 * Lays out up to eight member views on a tilted ring drawn in perspective, and lets the user spin
 * the ring by dragging or flinging it. Each member view carries a MemberInfo tag whose position
 * runs from 0 to 20000 for one full turn. positionMember turns that position into a 3D point, a
 * Camera matrix, a scale and a screen center. While dragging, touch moves call rotateBy directly;
 * on release, fling or snapToSlot set animFlags and post onAnimationFrame until the motion ends.
 * Members beyond eight wait in pendingMembers and are swapped into views as the ring turns past
 * the back, and removeMembers spreads the remaining members back over the slots.
 */
package com.tencent.av.widget.stageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.InterpolatorFactory;
import unnamed.StageMath;
import unnamed.StageScroller;
import unnamed.DrawingOrderComparator;
import unnamed.MemberComparator;
import unnamed.MemberMoveAnimation;
import unnamed.OnIconClickListener;
import unnamed.MemberInfo;

public class StageEffectView
  extends ViewGroup
{
  /**
   * Sine and cosine of -π/10 radians, used in positionMember to tilt the ring about the x axis so
   * the back of the ring rises on screen.
   */
  private static final float sinAngle = (float)Math.sin(-0.3141592653589793D);
  private static final float cosAngle = (float)Math.cos(-0.3141592653589793D);
  /**
   * Ring position for the member at each index, in units where 20000 is one full turn and each
   * slot spans 2500. Index 7 is 10000, the back of the ring, which is where new animated members
   * start.
   */
  static final int[] slotOffsets = { 0, 17500, 2500, 15000, 5000, 12500, 7500, 10000 };
  /**
   * Angle in radians at the start of each 2500-unit slot. The spacing is uneven, so positionMember
   * interpolates within a slot, and the last slot runs on to 2π.
   */
  static final double[] slotAngles = { 0.0D, 0.6981317007977318D, 2.0943951023931953D, 2.8797932657906435D, 3.141592653589793D, 3.4033920413889427D, 4.1887902047863905D, 5.585053606381854D };
  /**
   * For n members, the slotOffsets indices to use, listed in ring order. For example, n = 4 gives
   * {3,1,0,2}, which is positions 15000, 17500, 0 and 2500 and wraps through the front.
   */
  private static final int[][] slotOrder = { new int[0], { 0 }, { 1, 0 }, { 1, 0, 2 }, { 3, 1, 0, 2 }, { 3, 1, 0, 2, 4 }, { 5, 3, 1, 0, 2, 4 }, { 5, 3, 1, 0, 2, 4, 6 }, { 5, 3, 1, 0, 2, 4, 6, 7 } };
  /**
   * setScaleX/setScaleY need API 11; below that, scaling goes through getChildStaticTransformation
   * instead.
   */
  private static final boolean supportsViewScale = Build.VERSION.SDK_INT >= 11;
  private double lastAngle;
  private int memberCount;
  private long animStartTime;
  private Bitmap ringBitmap;
  private Camera camera;
  private VelocityTracker velocityTracker;
  private View pressedView;
  private Interpolator interpolator;
  private StageScroller scroller;
  private OnIconClickListener iconClickListener;
  /**
   * Window y of the member at position 0, recorded once, the first time any member lands there
   * while this is still 0.
   */
  private int centerSlotTop;
  private Bitmap glowBitmap;
  private float centerX;
  /**
   * Accumulated ring rotation, kept in range by StageMath.mod in rotateBy and in animation mode 1.
   */
  private int scrollOffset;
  private boolean bitmapsReady;
  private float centerY;
  /**
   * Total distance for the timed modes 1 and 2, consumed gradually through lastScrollValue.
   */
  private int snapDistance;
  private boolean isDragging;
  private float downX;
  /**
   * Part of the current animation already applied, so that each frame rotates only by the
   * difference from it.
   */
  private int lastScrollValue;
  private float posX;
  private float posY;
  private int lastMotionX;
  private float posZ;
  private int touchSlop;
  private float rotatedX;
  private float rotatedY;
  private float rotatedZ;
  private float scale = 1.0F;
  /**
   * Fixed capacity of eight views, matching the number of ring slots, so addMember fails past
   * eight members.
   */
  private final StageMemberView[] memberViews = new StageMemberView[8];
  /**
   * Child indices in draw order; only the first memberCount entries are meaningful, and the last
   * one is drawn on top.
   */
  private final Integer[] drawingOrder = new Integer[8];
  private final Comparator<Integer> drawingOrderComparator = new DrawingOrderComparator(this);
  /**
   * Members that have no view yet. rotateBy takes them from the head or the tail and returns the
   * displaced ones to the opposite end.
   */
  private final ArrayList<MemberInfo> pendingMembers = new ArrayList<>();
  /**
   * Low four bits pick the ring mode (1 timed move, 2 snap, 3 fling); bit 0x10 means per-member
   * move animations are running. 0 means idle.
   */
  private int animFlags = 0;
  private final Runnable animationRunnable = new Runnable()
  {
    public void run()
    {
      StageEffectView.this.onAnimationFrame();
    }
  };
  private int activePointerId = -1;
  private boolean frontSide = true;
  private final Matrix matrix = new Matrix();
  private final float[] matrixValues = new float[9];
  private Comparator<StageMemberView> memberComparator = new MemberComparator(this);
  /**
   * One-element out-parameter that removeMembersInternal fills with the longest move duration it
   * started.
   */
  private final int[] removeDuration = new int[1];
  /**
   * False when the ring bitmaps could not be allocated.
   */
  public boolean initialized;
  
  public StageEffectView(Context context)
  {
    this(context, null);
  }
  
  public StageEffectView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.initialized = init(context);
  }
  
  /**
   * Builds two size×size ring bitmaps shared by every member view. Example: at density 2, size =
   * 140 px, strokeUnit = max(1, 1.5) = 1.5 and margin = 140 × 0.0625 + 2 = 10.75. Returns false on
   * OutOfMemoryError, which leaves bitmapsReady false so addMember skips updateFace.
   */
  private boolean init(Context context)
  {
    boolean result = true;
    this.camera = new Camera();
    this.interpolator = InterpolatorFactory.create();
    // Needed so that getChildDrawingOrder, and with it the sorted drawingOrder, decides which
    // member is painted in front.
    setChildrenDrawingOrderEnabled(true);
    setWillNotDraw(true);
    // Scaled members can extend past their own bounds, so children must not be clipped.
    setClipChildren(false);
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.scroller = new StageScroller(context);
    this.scroller.setFriction(0.05F);
    int size = (int)(70.0F * context.getResources().getDisplayMetrics().density + 0.5F);
    // Stroke unit is at least one pixel, even on low-density screens.
    float strokeUnit = Math.max(1.0F, 0.75F * context.getResources().getDisplayMetrics().density);
    try
    {
      // Plain white ring drawn around each member
      this.ringBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(this.ringBitmap);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setDither(true);
      float margin = size * 0.0625F + 2.0F;
      RectF ringRect = new RectF(margin, margin, size - margin, size - margin);
      paint.setMaskFilter(new BlurMaskFilter(1.0F, BlurMaskFilter.Blur.OUTER));
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(-1593835521);
      canvas.drawOval(ringRect, paint);
      paint.setMaskFilter(null);
      paint.setColor(-1);
      paint.setStrokeWidth(strokeUnit * 2.0F);
      paint.setStyle(Paint.Style.STROKE);
      ringRect.inset(strokeUnit, strokeUnit);
      canvas.drawOval(ringRect, paint);
      // Glowing colored ring
      this.glowBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas glowCanvas = new Canvas(this.glowBitmap);
      RectF glowRect = new RectF(margin, margin, size - margin, size - margin);
      // The outer blur spreads margin+4 pixels beyond the oval, which is why the oval is inset by
      // margin from the bitmap edge.
      paint.setMaskFilter(new BlurMaskFilter(margin + 4.0F, BlurMaskFilter.Blur.OUTER));
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(strokeUnit * 4.0F);
      paint.setColor(-1608790934);
      glowCanvas.drawOval(glowRect, paint);
      paint.setMaskFilter(null);
      paint.setColor(-15554453);
      paint.setStrokeWidth(strokeUnit * 4.0F);
      paint.setStyle(Paint.Style.STROKE);
      glowRect.inset(strokeUnit, strokeUnit);
      glowCanvas.drawOval(glowRect, paint);
    }
    catch (OutOfMemoryError e)
    {
      return false;
    }
    this.bitmapsReady = true;
    // Without view scale properties, static transformations are the only way to scale the
    // children.
    if (!supportsViewScale) {
      setStaticTransformationsEnabled(true);
    }
    return result;
  }
  
  /**
   * Asks for an 832×444 design size plus padding, and lets the measure spec override it through
   * getDefaultSize.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = getPaddingLeft() + 832 + getPaddingRight();
    int height = getPaddingTop() + 444 + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), getDefaultSize(height, heightMeasureSpec));
  }
  
  /**
   * Fits the 832×444 design into the content box by its tighter side. Example: with no padding,
   * 416 wide and 444 high gives width ratio 0.5 and height ratio 1.0, so scale = 0.5 and centerY =
   * (444 − 222) / 2 + 96.77 × 0.5 ≈ 159.4. When height is the tighter side, the ring is pinned to
   * the top padding instead of centered vertically.
   */
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    if (changed)
    {
      int height = bottom - top;
      int contentWidth = right - left - getPaddingLeft() - getPaddingRight();
      int contentHeight = height - getPaddingTop() - getPaddingBottom();
      float widthRatio = contentWidth / 832.0F;
      float heightRatio = contentHeight / 444.0F;
      if (heightRatio >= widthRatio)
      {
        this.scale = widthRatio;
        float scaledHeight = this.scale * 444.0F;
        this.centerX = contentWidth / 2.0F + getPaddingLeft();
        this.centerY = (height - scaledHeight) / 2.0F + 96.77058F * widthRatio;
      }
      else
      {
        this.scale = heightRatio;
        this.centerX = contentWidth / 2.0F + getPaddingLeft();
        this.centerY = getPaddingTop() + 96.77058F * heightRatio;
      }
      // Layout only re-places members from their stored positions; their animation state is kept.
      for (int index = 0; index < this.memberCount; index++)
      {
        StageMemberView view = this.memberViews[index];
        MemberInfo info = (MemberInfo)view.getTag();
        positionMember(info, view, info.position);
        if ((info.position == 0) && (this.centerSlotTop == 0))
        {
          int[] location = new int[2];
          view.getLocationInWindow(location);
          this.centerSlotTop = location[1];
        }
      }
    }
  }
  
  /**
   * Used only below API 11 (see init): scales the child by info.scale about its center by moving
   * the center to the origin, scaling, then moving it back.
   */
  protected boolean getChildStaticTransformation(View view, Transformation transformation)
  {
    MemberInfo info = (MemberInfo)view.getTag();
    Matrix childMatrix = transformation.getMatrix();
    childMatrix.postScale(info.scale, info.scale);
    childMatrix.preTranslate(-view.getWidth() / 2.0F, -view.getHeight() / 2.0F);
    childMatrix.postTranslate(view.getWidth() / 2.0F, view.getHeight() / 2.0F);
    return true;
  }
  
  /**
   * Always reports no pending layout request.
   */
  public boolean isLayoutRequested()
  {
    return false;
  }
  
  /**
   * Maps draw step index to child index through the sorted drawingOrder.
   */
  protected int getChildDrawingOrder(int childCount, int index)
  {
    return this.drawingOrder[index];
  }
  
  /**
   * Claims every touch, so children never receive events and all hit testing happens in
   * onTouchEvent.
   */
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return true;
  }
  
  private void sortDrawingOrder()
  {
    // Only the first memberCount entries are live, so only those are sorted.
    Arrays.sort(this.drawingOrder, 0, this.memberCount, this.drawingOrderComparator);
  }
  
  private void obtainVelocityTracker()
  {
    if (this.velocityTracker == null) {
      this.velocityTracker = VelocityTracker.obtain();
    }
  }
  
  private void recycleVelocityTracker()
  {
    if (this.velocityTracker != null)
    {
      this.velocityTracker.recycle();
      this.velocityTracker = null;
    }
  }
  
  /**
   * Every event is always consumed. A tap on a member reports a click on ACTION_UP. Horizontal
   * motion past touchSlop becomes a drag that turns the ring, and releasing a drag either flings
   * or snaps.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    obtainVelocityTracker();
    this.velocityTracker.addMovement(event);
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN:
      {
        float x = event.getX();
        float y = event.getY();
        // When the ring is idle, or it has no members, the touch may select a member. Otherwise
        // the touch takes over the running motion at once and starts a drag.
        if ((!this.isDragging && this.animFlags == 0) || this.memberCount <= 0)
        {
          // Hit test from the front-most child backwards
          for (int index = getChildCount() - 1; index >= 0; index--)
          {
            View child = getChildAt(this.drawingOrder[index]);
            MemberInfo info = (MemberInfo)child.getTag();
            float radius = info.scale * 54.0F;
            float hitTop = info.screenY - radius;
            float hitBottom = info.screenY + radius;
            float hitLeft = info.screenX - radius;
            float hitRight = info.screenX + radius;
            if (x >= hitLeft && x < hitRight && y >= hitTop && y < hitBottom)
            {
              child.setPressed(true);
              if (this.pressedView != child)
              {
                if (this.pressedView != null) {
                  this.pressedView.setPressed(false);
                }
                this.pressedView = child;
              }
              break;
            }
          }
        }
        else
        {
          // Keeps a scrolling parent from stealing the drag that starts here.
          ViewParent parent = getParent();
          if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
          }
          if (this.pressedView != null)
          {
            this.pressedView.setPressed(false);
            this.pressedView = null;
          }
          // Drops queued replacements so that a member interrupted mid-swap keeps its current
          // data.
          for (int index = 0; index < this.memberCount; index++) {
            ((MemberInfo)this.memberViews[index].getTag()).replacement = null;
          }
          this.isDragging = true;
          // Clears the ring mode bits but keeps bit 0x10, so member move animations keep running
          // under the drag.
          this.animFlags &= ~0xf;
        }
        refreshFaces(true);
        this.downX = x;
        this.lastMotionX = (int)this.downX;
        this.frontSide = true;
        // Drag angles are measured relative to this first angle, so the ring does not jump when
        // the finger goes down.
        this.lastAngle = angleFor(x, this.frontSide);
        this.activePointerId = event.getPointerId(0);
        break;
      }
    case MotionEvent.ACTION_UP:
      if (this.pressedView != null && this.iconClickListener != null)
      {
        playSoundEffect(SoundEffectConstants.CLICK);
        MemberInfo info = (MemberInfo)this.pressedView.getTag();
        // Reports the replacement's data when one is queued, so the click matches the member about
        // to be shown.
        this.iconClickListener.onIconClick(this, this.pressedView, info.replacement != null ? info.replacement.data : info.data);
      }
      else if (this.isDragging)
      {
        VelocityTracker tracker = this.velocityTracker;
        // Velocity in pixels per second, capped at 2000. Example: 1000 px/s exceeds the 400
        // threshold and calls fling(0.5), which hands 20000 × 0.5 = 10000 to the scroller.
        tracker.computeCurrentVelocity(1000, 2000.0F);
        float xVelocity = tracker.getXVelocity();
        if (Math.abs(xVelocity) > 400.0F) {
          fling(xVelocity * 0.0005D);
        } else {
          snapToSlot();
        }
      }
      if (this.pressedView != null)
      {
        this.pressedView.setPressed(false);
        this.pressedView = null;
      }
      this.isDragging = false;
      this.activePointerId = -1;
      recycleVelocityTracker();
      invalidate();
      break;
    case MotionEvent.ACTION_MOVE:
      {
        // Ignores moves from other pointers and events where the tracked pointer is gone.
        int pointerIndex = event.findPointerIndex(this.activePointerId);
        if (pointerIndex != -1 && pointerIndex < event.getPointerCount())
        {
          float x = event.getX(pointerIndex);
          float dx = x - this.downX;
          if (!this.isDragging && Math.abs(dx) > this.touchSlop && this.memberCount > 0)
          {
            this.isDragging = true;
            if (this.pressedView != null)
            {
              this.pressedView.setPressed(false);
              this.pressedView = null;
            }
            for (int index = 0; index < this.memberCount; index++) {
              ((MemberInfo)this.memberViews[index].getTag()).replacement = null;
            }
            this.animFlags &= ~0xf;
          }
          if (this.isDragging)
          {
            double angle = angleFor(x, this.frontSide);
            // Converts the change in angle to ring units, scaled by 45/40. Example: a change of
            // 0.1 rad gives 0.1 × 1.125 / 2π × 20000 ≈ 358 units.
            rotateBy((int)((angle - this.lastAngle) * 45.0D / 40.0D / 6.283185307179586D * 20000.0D));
            sortDrawingOrder();
            this.lastAngle = angle;
            this.lastMotionX = (int)x;
            invalidate();
            break;
          }
          // Before a drag starts, the pressed state ends as soon as the finger leaves the pressed
          // member's hit box.
          if (this.pressedView != null)
          {
            float y = event.getY();
            MemberInfo info = (MemberInfo)this.pressedView.getTag();
            float radius = info.scale * 54.0F;
            float hitTop = info.screenY - radius;
            float hitBottom = info.screenY + radius;
            float hitLeft = info.screenX - radius;
            float hitRight = info.screenX + radius;
            if (!(x < hitLeft) && !(x >= hitRight) && !(y < hitTop) && !(y >= hitBottom)) {
              break;
            }
            this.pressedView.setPressed(false);
            this.pressedView = null;
          }
        }
        break;
      }
    // A cancelled drag still settles on a slot instead of stopping between slots.
    case MotionEvent.ACTION_CANCEL:
      if (this.pressedView != null)
      {
        this.pressedView.setPressed(false);
        this.pressedView = null;
      }
      if (this.isDragging) {
        snapToSlot();
      }
      this.isDragging = false;
      this.activePointerId = -1;
      recycleVelocityTracker();
      invalidate();
      break;
    default:
      break;
    }
    return true;
  }
  
  /**
   * Hands the spin to StageScroller as mode 3. lastScrollValue starts at the current offset, which
   * matches the scroller's start X, so onAnimationFrame applies only the scroller's movement.
   * Frames are posted only if no animation is already running, because a running one re-posts
   * itself.
   */
  void fling(double velocity)
  {
    boolean wasAnimating = this.animFlags != 0;
    this.animFlags |= 3;
    this.scroller.fling(this.scrollOffset, 0, (int)(20000.0D * velocity), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0, 0, 0, 2500, 0);
    this.lastScrollValue = this.scrollOffset;
    if (!wasAnimating) {
      postAnimationFrame();
    }
  }
  
  public void setOnIconClickListener(OnIconClickListener listener)
  {
    this.iconClickListener = listener;
  }
  
  /**
   * ORs mode bit 2 into animFlags and starts the timed move. With eight or more members, the
   * distance goes to the nearest multiple of 2500. Example: offset 3700 → round(1.48) = 1 → 2500 −
   * 3700 = −1200. Otherwise the wrapped offset is used, and values above 10000 go the other way
   * round: 12500 becomes −7500.
   */
  private void snapToSlot()
  {
    boolean wasAnimating = this.animFlags != 0;
    int distance;
    if (this.memberCount >= 8)
    {
      distance = Math.round(this.scrollOffset / 2500.0F) * 2500 - this.scrollOffset;
    }
    else
    {
      distance = StageMath.wrap(this.scrollOffset, 0, 20000, false);
      if (distance > 10000) {
        distance = -(20000 - distance);
      }
    }
    this.animStartTime = SystemClock.uptimeMillis();
    this.animFlags |= 2;
    this.snapDistance = distance;
    this.lastScrollValue = 0;
    if (!wasAnimating) {
      postAnimationFrame();
    }
  }
  
  /**
   * Converts a ring position into the member's screen placement and records it in info. Example:
   * position 3750 lies in slot 1 at fraction 0.5, so angle = slotAngles[1] + 0.5 × (slotAngles[2]
   * − slotAngles[1]). Position 0 gives angle 0, which puts the member at z = −300, nearest the
   * camera.
   */
  @TargetApi(11)
  private void positionMember(MemberInfo info, StageMemberView view, int newPosition)
  {
    int position = StageMath.mod(newPosition, 20000);
    int slot = position / 2500;
    // The last slot has no next entry, so it interpolates up to 2π, closing the circle.
    double progress = (slot < slotAngles.length - 1 ? slotAngles[slot + 1] - slotAngles[slot] : 6.283185307179586D - slotAngles[slot]) * ((position - slot * 2500) / 2500.0D);
    info.position = position;
    double angle = progress + slotAngles[slot];
    this.posX = (float)(Math.sin(angle) * 300.0D);
    this.posY = 0.0F;
    this.posZ = -(float)(Math.cos(angle) * 300.0D);
    // Tilt the circle of members around the x axis
    this.rotatedX = this.posX;
    this.rotatedY = this.posY * cosAngle - this.posZ * sinAngle;
    this.rotatedZ = this.posY * sinAngle + this.posZ * cosAngle;
    // Camera translation yields a perspective matrix: entry 0 becomes the member's scale and
    // entries 2 and 5 its screen center after the view scale and center are applied.
    this.camera.save();
    this.camera.translate(this.rotatedX, this.rotatedY, this.rotatedZ);
    this.camera.getMatrix(this.matrix);
    this.camera.restore();
    this.matrix.postScale(this.scale, this.scale);
    this.matrix.postTranslate(this.centerX, this.centerY);
    this.matrix.getValues(this.matrixValues);
    info.x = this.rotatedX;
    info.y = this.rotatedY;
    info.z = this.rotatedZ;
    info.matrix.set(this.matrix);
    info.scale = this.matrixValues[0];
    // Members deep at the back shrink further. Example: z = 300 gives a factor of 1 − (150/150) ×
    // 0.4 = 0.6.
    if (this.posZ > 150.0F) {
      info.scale *= 1.0F - (this.posZ - 150.0F) / 150.0F * 0.4F;
    }
    info.screenX = this.matrixValues[2];
    info.screenY = this.matrixValues[5];
    moveCenterTo((int)info.screenX, (int)info.screenY, view);
    if (supportsViewScale)
    {
      view.setScaleX(info.scale);
      view.setScaleY(info.scale);
    }
    if ((info.position == 0) && (this.centerSlotTop == 0))
    {
      int[] location = new int[2];
      view.getLocationInWindow(location);
      this.centerSlotTop = location[1];
    }
  }
  
  /**
   * Shifts the view by the offset between its current center and (x, y), so views keep their size
   * and are never re-laid out.
   */
  private static void moveCenterTo(int x, int y, View view)
  {
    int currentX = view.getWidth() / 2 + view.getLeft();
    int currentY = view.getHeight() / 2 + view.getTop();
    view.offsetLeftAndRight(x - currentX);
    view.offsetTopAndBottom(y - currentY);
  }
  
  /**
   * Runs one animation frame. It advances per-member moves when bit 0x10 is set, then the ring
   * mode in the low bits, re-sorts draw order, and either posts itself again or clears all flags.
   */
  @TargetApi(16)
  void onAnimationFrame()
  {
    long now = SystemClock.uptimeMillis();
    boolean keepRunning;
    if ((this.animFlags & 0x10) == 16)
    {
      keepRunning = false;
      // keepRunning stays true for the whole frame if any member still had an animation when the
      // frame began, so the bit is cleared one frame after the last move ends.
      for (int index = 0; index < this.memberCount; index++)
      {
        StageMemberView view = this.memberViews[index];
        MemberInfo info = (MemberInfo)view.getTag();
        int oldPosition = info.position;
        if (info.animation != null)
        {
          int duration;
          // When a durations array is present, only its first entry is used.
          if (info.animation.durations != null) {
            duration = info.animation.durations[0];
          } else {
            duration = info.animation.duration;
          }
          // Before its start time a member stays put; delayed members are made visible once their
          // time comes.
          if (now >= info.animation.startTime) {
            if (now < info.animation.startTime + duration)
            {
              view.setVisibility(View.VISIBLE);
              float fraction = (float)(now - info.animation.startTime) / duration;
              int value;
              if (info.animation.reverse)
              {
                value = (int)(info.animation.from - this.interpolator.getInterpolation(fraction) * info.animation.distance);
              }
              else
              {
                float from = info.animation.from;
                value = (int)(this.interpolator.getInterpolation(fraction) * info.animation.distance + from);
              }
              // Applies only the change since the last frame, so moves stack with any ring
              // rotation applied to info.position meanwhile.
              int delta = value - info.animation.current;
              info.animation.current = value;
              positionMember(info, view, info.position + delta);
            }
            else
            {
              view.setVisibility(View.VISIBLE);
              int delta = info.animation.to - info.animation.current;
              info.animation.current = info.animation.to;
              positionMember(info, view, delta + info.position);
              info.animation = null;
            }
          }
          // Swaps in the queued member when this one crosses position 10000 (the back) in its
          // direction of travel, or when the move has ended and only bit 0x10 is set.
          if (info.replacement != null && ((info.animation != null && !info.animation.reverse && oldPosition < 10000 && info.position >= 10000)
              || (info.animation != null && info.animation.reverse && oldPosition > 10000 && info.position <= 10000)
              || (this.animFlags == 16 && info.animation == null))) {
            applyReplacement(info, view);
          }
          keepRunning = true;
        }
      }
      if (!keepRunning) {
        this.animFlags &= ~0x10;
      }
    }
    else
    {
      keepRunning = false;
    }
    switch (this.animFlags & 0xf)
    {
    case 1:
      {
        // Mode 1 lasts |snapDistance| × 0.2 ms; for example, 5000 units take 1000 ms. The final
        // frame applies exactly the remainder, so rounding never leaves a gap.
        float fraction = (now - this.animStartTime) / (Math.abs(this.snapDistance) * 0.2F);
        int delta;
        if (fraction >= 1.0F)
        {
          delta = this.snapDistance - this.lastScrollValue;
          this.lastScrollValue = this.snapDistance;
        }
        else
        {
          keepRunning = true;
          int value = (int)(this.interpolator.getInterpolation(fraction) * this.snapDistance);
          delta = value - this.lastScrollValue;
          this.lastScrollValue = value;
        }
        int total = this.memberCount + this.pendingMembers.size();
        this.scrollOffset = StageMath.mod(this.scrollOffset + delta, total * 2500);
        for (int index = 0; index < this.memberCount; index++)
        {
          StageMemberView view = this.memberViews[index];
          MemberInfo info = (MemberInfo)view.getTag();
          int oldPosition = info.position;
          positionMember(info, view, info.position + delta);
          // During mode 1, a queued replacement is applied when the move ends or when the member
          // crosses the back of the ring in the direction of travel.
          if (info.replacement != null && (!keepRunning || (this.lastScrollValue > 0 && oldPosition < 10000 && info.position >= 10000)
              || (this.lastScrollValue < 0 && oldPosition > 10000 && info.position <= 10000))) {
            applyReplacement(info, view);
          }
        }
        break;
      }
    case 2:
      {
        // Mode 2 is a fixed 500 ms eased move. On the last frame, target is the full snapDistance,
        // so the ring lands exactly on it.
        float fraction = (now - this.animStartTime) / 500.0F;
        int target = this.snapDistance;
        if (fraction < 1.0F)
        {
          target = (int)(this.interpolator.getInterpolation(fraction) * this.snapDistance);
          keepRunning = true;
        }
        rotateBy(target - this.lastScrollValue);
        this.lastScrollValue = target;
        break;
      }
    case 3:
      {
        // The scroller's last position is applied once more after it finishes, before the loop
        // stops.
        if (this.scroller.computeScrollOffset()) {
          keepRunning = true;
        }
        int currX = this.scroller.getCurrX();
        rotateBy(currX - this.lastScrollValue);
        this.lastScrollValue = currX;
        break;
      }
    default:
      break;
    }
    sortDrawingOrder();
    if (keepRunning)
    {
      // postOnAnimation needs API 16; older systems fall back to a 16 ms delay.
      if (Build.VERSION.SDK_INT >= 16) {
        postOnAnimation(this.animationRunnable);
      } else {
        postDelayed(this.animationRunnable, 16L);
      }
      invalidate();
    }
    else
    {
      invalidate();
      stopAnimation();
    }
  }
  
  @TargetApi(16)
  private void postAnimationFrame()
  {
    if (Build.VERSION.SDK_INT >= 16) {
      postOnAnimation(this.animationRunnable);
    } else {
      postDelayed(this.animationRunnable, 16L);
    }
  }
  
  /**
   * Clears every flag, including bit 0x10, and drops any frame already posted.
   */
  @TargetApi(11)
  private void stopAnimation()
  {
    removeCallbacks(this.animationRunnable);
    this.animFlags = 0;
  }
  
  /**
   * A delayed member is hidden until onAnimationFrame reaches its start time. The target is
   * normalized to 0..19999, and the caller must set bit 0x10 and post frames for the move to play.
   */
  private void startMoveAnimation(StageMemberView view, MemberInfo info, int targetPosition, int duration, int delay)
  {
    if (delay > 0) {
      view.setVisibility(View.INVISIBLE);
    }
    info.animation = new MemberMoveAnimation(info.position, StageMath.mod(targetPosition, 20000), duration, delay, null);
  }
  
  /**
   * Requires memberCount below 8, because the new view takes index memberCount. An unanimated add
   * goes straight to its slot; otherwise the member starts at the back (slotOffsets[7] = 10000)
   * and moves to its slot plus offset. Returns whether a move animation was started.
   */
  private boolean addMember(MemberInfo info, int offset, boolean animated, boolean fromPending, int delay)
  {
    boolean animating = false;
    int index = this.memberCount;
    StageMemberView view = new StageMemberView(getContext(), this.ringBitmap, this.glowBitmap);
    view.memberState = info.data.state;
    view.setBackgroundDrawable(info.data.background);
    // Fixed 108×120 box around the origin; positionMember and moveCenterTo later shift it by its
    // center.
    view.layout(-54, -54, 54, 66);
    view.setTag(info);
    if (this.bitmapsReady) {
      view.updateFace(info.data.face, false);
    }
    refreshFaces(true);
    super.addViewInLayout(view, getChildCount(), generateDefaultLayoutParams());
    this.memberViews[index] = view;
    this.memberCount += 1;
    if (!fromPending && delay <= 0 && !animated)
    {
      positionMember(info, view, slotOffsets[index]);
      invalidate();
    }
    else
    {
      positionMember(info, view, slotOffsets[7]);
      int target = slotOffsets[index] + offset;
      if (info.position != target)
      {
        startMoveAnimation(view, info, target, -1, delay);
        animating = true;
      }
    }
    // New members are added at the end of drawingOrder and then sorted into place.
    this.drawingOrder[index] = index;
    sortDrawingOrder();
    return animating;
  }
  
  /**
   * Removes the members whose data ids match, from the views or from pendingMembers, and must run
   * on the UI thread. While a drag or animation is active it also schedules the same removal again
   * after 500 ms, one id at a time, and still proceeds now. Returns true when at least one id was
   * found.
   */
  public boolean removeMembers(final String... ids)
  {
    boolean result = true;
    checkUiThread();
    boolean wasAnimating = this.animFlags != 0;
    if (this.isDragging || this.animFlags != 0) {
      postDelayed(new Runnable()
      {
        public void run()
        {
          for (int i = 0; i < ids.length; i++) {
            removeMembers(new String[] { ids[i] });
          }
        }
      }, 500L);
    }
    int oldCount = this.memberCount;
    int removed = removeMembersInternal(ids, ids.length, this.removeDuration);
    refreshFaces(true);
    if (this.memberCount < oldCount)
    {
      if (this.pendingMembers.size() > 0)
      {
        // Freed views are refilled from the head of pendingMembers, up to the eight-view limit, as
        // animated entries from the back.
        int count = Math.min(this.pendingMembers.size(), 8 - this.memberCount);
        for (int i = 0; i < count; i++) {
          addMember(this.pendingMembers.remove(0), 0, true, true, 0);
        }
      }
      // Slots are reassigned from scratch, so the rotation offset restarts at 0, and animFlags
      // becomes exactly 16, so only member moves play.
      this.scrollOffset = 0;
      this.animFlags = 16;
      if (!wasAnimating) {
        postAnimationFrame();
      }
    }
    return removed <= 0 ? false : result;
  }
  
  /**
   * For each id, removes the first matching view, or else the first matching pending entry.
   * Surviving views are then sorted and moved to the slots of slotOrder for the new count. Returns
   * how many ids matched; the longest started move goes into maxDurationOut[0].
   */
  private int removeMembersInternal(String[] ids, int count, int[] maxDurationOut)
  {
    int removedTotal;
    if (count == 0)
    {
      removedTotal = 0;
    }
    else
    {
      removedTotal = 0;
      int removedViews = 0;
      nextId:
      for (int idIndex = 0; idIndex < count; idIndex++)
      {
        String id = ids[idIndex];
        if (id != null)
        {
          for (int index = 0; index < this.memberCount; index++) {
            if (this.memberViews[index] != null)
            {
              MemberInfo info = (MemberInfo)this.memberViews[index].getTag();
              // Every view scanned for an id loses its queued replacement, not only the one that
              // matches.
              info.replacement = null;
              if (id.equals(info.data.id))
              {
                removeViewInLayout(this.memberViews[index]);
                this.memberViews[index] = null;
                removedViews++;
                removedTotal++;
                continue nextId;
              }
            }
          }
          for (int index = 0; index < this.pendingMembers.size(); index++) {
            if (id.equals(this.pendingMembers.get(index).data.id))
            {
              this.pendingMembers.remove(index);
              removedTotal++;
              break;
            }
          }
        }
      }
      if (removedViews > 0)
      {
        // Sorts with memberComparator before slots are handed out in array order.
        Arrays.sort(this.memberViews, 0, this.memberCount, this.memberComparator);
        int remaining = this.memberCount - removedViews;
        int[] order = slotOrder[remaining];
        int placed = 0;
        int maxDuration = 0;
        for (int index = 0; index < this.memberCount; index++)
        {
          StageMemberView view = this.memberViews[index];
          if (view != null)
          {
            MemberInfo info = (MemberInfo)view.getTag();
            if (info.position == 0) {}
            // Walking forwards assigns slots from the start of the order, and it stops at the
            // first member in the range 0..9999.
            if (info.position >= 0 && info.position < 10000) {
              break;
            }
            if (info.position != slotOffsets[order[placed]])
            {
              startMoveAnimation(view, info, slotOffsets[order[placed]], -1, 0);
              maxDuration = Math.max(maxDuration, info.animation.duration);
            }
            placed++;
          }
        }
        // Members left over are matched from the end of the array against the last entries of the
        // order, so each half of the ring keeps its side.
        if (placed < remaining)
        {
          int fromEnd = 0;
          for (int index = 0; index < this.memberCount && placed < remaining; index++)
          {
            StageMemberView view = this.memberViews[this.memberCount - 1 - index];
            if (view != null)
            {
              MemberInfo info = (MemberInfo)view.getTag();
              if (info.position != slotOffsets[order[remaining - 1 - fromEnd]])
              {
                startMoveAnimation(view, info, slotOffsets[order[remaining - 1 - fromEnd]], -1, 0);
                maxDuration = Math.max(maxDuration, info.animation.duration);
              }
              fromEnd++;
              placed++;
            }
          }
        }
        this.memberCount -= removedViews;
        // Draw order is rebuilt as identity over the new count and then sorted again.
        for (int index = 0; index < this.memberCount; index++) {
          this.drawingOrder[index] = index;
        }
        sortDrawingOrder();
        invalidate();
        if (maxDurationOut != null) {
          maxDurationOut[0] = maxDuration;
        }
        return removedTotal;
      }
    }
    return removedTotal;
  }
  
  /**
   * The view keeps its position but now shows the replacement's data. If the replacement came from
   * pendingMembers, the outgoing info is appended there, so no member is lost from the rotation.
   */
  private void applyReplacement(MemberInfo info, StageMemberView view)
  {
    MemberInfo replacement = info.replacement;
    replacement.copyFrom(info);
    view.setTag(replacement);
    view.setBackgroundDrawable(replacement.data.background);
    view.updateFace(replacement.data.face, false);
    if (this.pendingMembers.remove(replacement)) {
      addPending(-1, info);
    }
  }
  
  private void checkUiThread()
  {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException("must call in ui thread");
    }
  }
  
  /**
   * Clears queued state so a parked member does not carry a stale swap or move into its next use.
   * A negative index appends.
   */
  private void addPending(int index, MemberInfo info)
  {
    info.replacement = null;
    info.animation = null;
    if (index < 0)
    {
      this.pendingMembers.add(info);
      return;
    }
    this.pendingMembers.add(index, info);
  }
  
  /**
   * Updates faces from the top-most member back to the one drawn first.
   */
  private void refreshFaces(boolean animate)
  {
    for (int i = 0; i < this.memberCount; i++)
    {
      StageMemberView view = this.memberViews[this.drawingOrder[this.memberCount - 1 - i].intValue()];
      view.updateFace(((MemberInfo)view.getTag()).data.face, true);
    }
  }
  
  /**
   * Maps a screen x to a ring angle. The offset from center is converted to design units and
   * divided by the 300-unit radius, then clamped to [−1, 1]. The front branch returns asin × 0.65.
   * Example: a finger one full radius right of center gives π/2 × 0.65 ≈ 1.02 rad.
   */
  private double angleFor(float x, boolean front)
  {
    float clamped = 1.0F;
    float ratio = (x - this.centerX) / this.scale / 300.0F;
    if (!(ratio > 1.0F)) {
      if (ratio < -1.0F) {
        clamped = -1.0F;
      } else {
        clamped = ratio;
      }
    }
    return front ? Math.asin(clamped) * 0.6499999761581421D : 3.141592653589793D - Math.asin(clamped) * 1.350000023841858D;
  }
  
  /**
   * Turns the ring by delta units. The offset wraps at max(total, 8) × 2500; for example, 10
   * members in all wrap at 25000. With more than eight members, crossing a slot boundary rotates
   * pending members into the views that just passed the back of the ring.
   */
  private void rotateBy(int delta)
  {
    if (delta != 0)
    {
      int oldOffset = this.scrollOffset;
      int count = this.memberCount;
      int total = this.pendingMembers.size() + count;
      this.scrollOffset = StageMath.mod(this.scrollOffset + delta, (total < 8 ? 8 : total) * 2500);
      int oldSlot = oldOffset / 2500;
      int newSlot = this.scrollOffset / 2500;
      for (int index = 0; index < this.memberCount; index++)
      {
        StageMemberView view = this.memberViews[index];
        MemberInfo info = (MemberInfo)view.getTag();
        float screenX = info.screenX;
        float screenY = info.screenY;
        positionMember(info, view, info.position + delta);
      }
      // With more members than slots, swap members in and out as the back slot is crossed
      if (total > 8 && oldSlot != newSlot)
      {
        if (delta > 0)
        {
          // shift is the number of slot boundaries crossed, wrapped by the total count. Indexes
          // wrap modulo 8 because all eight views are in use whenever total exceeds eight.
          int shift = (newSlot + total - oldSlot) % total;
          for (int index = 0; index < this.memberCount; index++)
          {
            MemberInfo info = (MemberInfo)this.memberViews[index].getTag();
            if (((MemberInfo)this.memberViews[(index - 1 + 8) % 8].getTag()).position < 10000 && info.position >= 10000)
            {
              for (int step = 0; step < shift; step++)
              {
                // Moving forward takes members from the head of the queue and returns the
                // displaced ones to its tail, keeping the cyclic order of all members.
                MemberInfo next = this.pendingMembers.remove(0);
                int target = (shift - 1 - step + index) % 8;
                StageMemberView view = this.memberViews[target];
                MemberInfo old = (MemberInfo)view.getTag();
                next.copyFrom(old);
                view.setTag(next);
                view.setBackgroundDrawable(next.data.background);
                view.updateFace(next.data.face, false);
                addPending(-1, old);
              }
              return;
            }
          }
          return;
        }
        if (delta < 0)
        {
          int shift = StageMath.mod(oldSlot - newSlot, total);
          for (int index = this.memberCount - 1; index >= 0; index--)
          {
            MemberInfo info = (MemberInfo)this.memberViews[index].getTag();
            if (((MemberInfo)this.memberViews[(index + 1 + 8) % 8].getTag()).position > 10000 && info.position < 10000)
            {
              for (int step = 0; step < shift; step++)
              {
                // Moving backward mirrors the forward case: members come from the tail and the
                // displaced ones go to the head.
                MemberInfo next = this.pendingMembers.remove(this.pendingMembers.size() - 1);
                int target = StageMath.mod(index - (shift - 1 - step), 8);
                StageMemberView view = this.memberViews[target];
                MemberInfo old = (MemberInfo)view.getTag();
                next.copyFrom(old);
                view.setTag(next);
                view.setBackgroundDrawable(next.data.background);
                view.updateFace(next.data.face, false);
                addPending(0, old);
              }
              return;
            }
          }
          return;
        }
      }
    }
  }
}
