/*
 * Shows and handles one of three ad gestures over a video: drawing a stroke (gestureType 1), a
 * long press (2), or dragging a swinging bitmap (3). setGestureAdInfo parses the ad's JSON once,
 * and applyGesturesAdInfo copies the type, start ratios, pixel sizes and colours into fields.
 * Touch events go through onTouchEvent to the down, move and up handlers, which update flags and
 * coordinates that onDraw reads on each invalidate. A finished stroke or drag calls performJump,
 * which opens the ad, reports it and sets isJumped so nothing more is drawn. reset clears this
 * state for reuse, and setVisible starts or stops the swing runnable on the shared static handler.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.VideoAdInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.AdJumpUtils;
import unnamed.AdReportBuilder;
import unnamed.AdReportUtils;
import unnamed.GestureAdUtils;
import unnamed.GesturesAdInfo;
import unnamed.VideoItemData;

public class ReadInJoyAdGestureView
  extends RelativeLayout
{
  /**
   * Shared by every instance, so each view removes only its own swing runnable from it.
   */
  static Handler animHandler = new Handler();
  /**
   * Stays null until assigned outside this file; while it is null, clampPosition returns {-1, -1}
   * and type 3 draws nothing.
   */
  Bitmap gestureBitmap;
  private Path gesturePath;
  private VideoAdInfo videoAdInfo;
  String pressColor;
  private WeakReference<Context> contextRef;
  private GesturesAdInfo gesturesAdInfo;
  String gestureColor;
  /**
   * Set once a move passes the threshold for the current type; it blocks the long-press circle and
   * is required before a stroke or drag can jump.
   */
  boolean isMoved;
  float pressX;
  float pressY;
  /**
   * Stays -1 until ad info is applied, so every switch on it falls to default and touches do
   * nothing.
   */
  private int gestureType = -1;
  Paint pathPaint = null;
  Paint bitmapPaint = null;
  /**
   * For type 1 these move along with each accepted path point; for types 2 and 3 they keep the
   * down point, so the move threshold is measured from there.
   */
  float lastX = 0.0F;
  float lastY = 0.0F;
  boolean isReleased = true;
  ReadInJoyAdGestureView$LongPressRunnable longPressRunnable = new ReadInJoyAdGestureView$LongPressRunnable(this);
  boolean isPressing = false;
  /**
   * These are -1 until applyGesturesAdInfo; reset feeds them back to initStartPosition to put the
   * bitmap at its start again.
   */
  float startXRatio = -1.0F;
  float startYRatio = -1.0F;
  /**
   * Width and height in pixels, converted from the ad's dp values; they size the hit box, the drag
   * clamp and the drawn rectangle.
   */
  float bitmapWidth = -1.0F;
  float bitmapHeight = -1.0F;
  /**
   * Top-left corner of the resting bitmap in view coordinates, as computed by initStartPosition.
   */
  float startX = -1.0F;
  float startY = -1.0F;
  /**
   * Centre of the dragged bitmap; -1 marks that no valid clamped position is known.
   */
  float dragX = -1.0F;
  float dragY = -1.0F;
  boolean isDragging = false;
  boolean isJumped = false;
  /**
   * Makes setGestureAdInfo run once per use; reset clears it.
   */
  boolean isAdInfoSet = false;
  Paint circlePaint = null;
  Paint ringPaint = null;
  boolean isVisible = false;
  boolean swingForward = true;
  /**
   * The swing starts at the left limit and moves in 2-degree steps between -15 and 15.
   */
  float swingAngle = -15.0F;
  Runnable swingRunnable = new ReadInJoyAdGestureView$1(this);
  
  public ReadInJoyAdGestureView(Context context)
  {
    super(context);
    init();
  }
  
  public ReadInJoyAdGestureView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet, 0);
    init();
  }
  
  public ReadInJoyAdGestureView(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
    init();
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Action 0 is ACTION_DOWN; asking parents not to intercept keeps the following move and up
    // events coming to this view.
    switch (event.getAction())
    {
    case 0: 
      requestDisallowInterceptTouchEvent(true);
      break;
    default: 
      break;
    }
    return super.dispatchTouchEvent(event);
  }
  
  public void init()
  {
    // Colour -1 is opaque white, and the type 1 stroke width is later replaced by 9dp in
    // applyColors.
    this.pathPaint = new Paint();
    this.pathPaint.setColor(-1);
    this.pathPaint.setAntiAlias(true);
    this.pathPaint.setStyle(Paint.Style.STROKE);
    this.pathPaint.setStrokeWidth(18.0F);
    this.gesturePath = new Path();
    this.bitmapPaint = new Paint(1);
    this.bitmapPaint.setFilterBitmap(true);
    this.bitmapPaint.setDither(true);
    this.circlePaint = new Paint();
    this.circlePaint.setColor(-1);
    this.circlePaint.setAntiAlias(true);
    this.circlePaint.setStyle(Paint.Style.FILL);
    // Alpha 153 of 255 is 60 percent; the ring's 51 is 20 percent.
    this.circlePaint.setAlpha(153);
    this.ringPaint = new Paint();
    this.ringPaint.setColor(-1);
    this.ringPaint.setAntiAlias(true);
    this.ringPaint.setStyle(Paint.Style.STROKE);
    this.ringPaint.setAlpha(51);
    this.ringPaint.setStrokeWidth(24.0F);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Actions 0, 1 and 2 are down, up and move. Returning true for every event keeps this view as
    // the target for the rest of the gesture.
    switch (event.getAction())
    {
    case 0: 
      handleActionDown(this.gesturesAdInfo, event);
      break;
    case 1: 
      handleActionUp(this.gesturesAdInfo, event);
      break;
    case 2: 
      handleActionMove(this.gesturesAdInfo, event);
      break;
    default: 
      break;
    }
    return true;
  }
  
  private void handleActionDown(GesturesAdInfo info, MotionEvent event)
  {
    // gesturesAdInfo is null until ad info has been parsed, so touches are ignored before that.
    if ((info == null) || (event == null)) {
      return;
    }
    this.isMoved = false;
    this.lastX = event.getX();
    this.lastY = event.getY();
    switch (this.gestureType)
    {
    case 1: 
      this.gesturePath.reset();
      this.gesturePath.moveTo(this.lastX, this.lastY);
      break;
    case 2: 
      this.isReleased = false;
      this.isPressing = true;
      this.pressX = this.lastX;
      this.pressY = this.lastY;
      // longPressRunnable fires after the ad's duration or 500 ms; reset is the only method here
      // that removes it.
      postDelayed(this.longPressRunnable, getLongPressDuration(info));
      invalidate();
      break;
    case 3: 
      // The drag can begin only if the down point lies inside the resting bitmap's rectangle.
      if ((this.lastX >= this.startX) && (this.lastX <= this.startX + this.bitmapWidth) && (this.lastY >= this.startY) && (this.lastY <= this.startY + this.bitmapHeight)) {
        this.isDragging = true;
      }
      break;
    default: 
      break;
    }
  }
  
  private void handleActionMove(GesturesAdInfo info, MotionEvent event)
  {
    if ((info == null) || (event == null)) {
      return;
    }
    float x = event.getX();
    float y = event.getY();
    float prevX = this.lastX;
    float prevY = this.lastY;
    float dx = Math.abs(x - prevX);
    float dy = Math.abs(y - prevY);
    // Type 1 uses the ad's slideThreshold while types 2 and 3 use 40 px, checked per axis.
    // Example: down at (100,100), move to (130,145): dy is 45, so types 2 and 3 count it as moved.
    if (((this.gestureType == 1) && ((dx >= info.slideThreshold) || (dy >= info.slideThreshold))) || ((this.gestureType == 2) && ((dx >= 40.0F) || (dy >= 40.0F))) || ((this.gestureType == 3) && ((dx >= 40.0F) || (dy >= 40.0F)))) {
      this.isMoved = true;
    }
    switch (this.gestureType)
    {
    case 1: 
      if (this.isMoved)
      {
        // The previous point is the control point and the midpoint is the end, which smooths the
        // stroke. Example: previous (0,0), current (20,10) gives a curve ending at (10,5).
        this.gesturePath.quadTo(prevX, prevY, (x + prevX) / 2.0F, (y + prevY) / 2.0F);
        invalidate();
        this.lastX = x;
        this.lastY = y;
      }
      break;
    case 2: 
      // A redraw lets onDraw hide the press circle once isMoved is set.
      invalidate();
      break;
    case 3: 
      if (this.isDragging)
      {
        int[] position = clampPosition(x, y);
        this.dragX = position[0];
        this.dragY = position[1];
        // A result of -1 means no bitmap is loaded, or a position clampPosition does not cover, so
        // the old frame is kept.
        if ((this.dragX != -1.0F) && (this.dragY != -1.0F)) {
          invalidate();
        }
      }
      break;
    default: 
      break;
    }
  }
  
  private void handleActionUp(GesturesAdInfo info, MotionEvent event)
  {
    if ((info == null) || (event == null)) {
      return;
    }
    // Invalidates first so the cleared path or the press circle disappears on the next frame.
    invalidate();
    switch (this.gestureType)
    {
    case 1: 
      this.gesturePath.reset();
      if (this.isMoved)
      {
        performJump();
        this.isMoved = false;
      }
      break;
    case 2: 
      this.isReleased = true;
      this.isPressing = false;
      break;
    case 3: 
      // A drag that never passed 40 px does not jump and keeps its fields. After a jump startX and
      // startY are -1 until reset recomputes them.
      if ((this.isDragging) && (this.isMoved))
      {
        performJump();
        this.isDragging = false;
        this.dragX = -1.0F;
        this.dragY = -1.0F;
        this.startX = -1.0F;
        this.startY = -1.0F;
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    switch (this.gestureType)
    {
    case 1: 
      if ((this.gesturePath != null) && (this.pathPaint != null) && (!this.isJumped)) {
        canvas.drawPath(this.gesturePath, this.pathPaint);
      }
      break;
    case 2: 
      // The circle has radius 60, and the ring is stroked 24 px wide at radius 72, so it covers
      // radii 60 to 84 around the press point.
      if ((!this.isReleased) && (!this.isMoved) && (!this.isJumped) && (this.isPressing))
      {
        canvas.drawCircle(this.pressX, this.pressY, 60.0F, this.circlePaint);
        canvas.drawArc(new RectF(this.pressX - 72.0F, this.pressY - 72.0F, this.pressX + 72.0F, this.pressY + 72.0F), 0.0F, 360.0F, false, this.ringPaint);
      }
      break;
    case 3: 
      if ((this.gestureBitmap != null) && (!this.isJumped))
      {
        if ((this.isDragging) && (this.isMoved))
        {
          // Copies a bitmapWidth by bitmapHeight region from the bitmap's top-left into a
          // rectangle centred on the drag point.
          canvas.drawBitmap(this.gestureBitmap, new Rect(0, 0, (int)this.bitmapWidth, (int)this.bitmapHeight), new Rect((int)(this.dragX - this.bitmapWidth / 2.0F), (int)(this.dragY - this.bitmapHeight / 2.0F), (int)(this.dragX + this.bitmapWidth / 2.0F), (int)(this.dragY + this.bitmapHeight / 2.0F)), this.bitmapPaint);
          break;
        }
        canvas.save();
        // Rotates around the resting bitmap's centre by the current swing angle; save and restore
        // keep the rotation off later drawing.
        canvas.rotate(this.swingAngle, this.startX + this.bitmapWidth / 2.0F, this.startY + this.bitmapHeight / 2.0F);
        canvas.drawBitmap(this.gestureBitmap, this.startX, this.startY, this.bitmapPaint);
        canvas.restore();
      }
      break;
    default: 
      break;
    }
  }
  
  public void reset()
  {
    invalidate();
    this.isMoved = false;
    this.isJumped = false;
    this.isAdInfoSet = false;
    // With contextRef cleared, the next setGestureAdInfo stores the new context. gestureType is
    // kept, so the type-specific cleanup below still matches the last ad.
    this.contextRef = null;
    switch (this.gestureType)
    {
    case 1: 
      this.gesturePath.reset();
      break;
    case 2: 
      this.isPressing = false;
      removeCallbacks(this.longPressRunnable);
      break;
    case 3: 
      this.isDragging = false;
      // Moves the bitmap back to its start, which handleActionUp sets to -1 after a jump.
      initStartPosition(this.startXRatio, this.startYRatio);
      if (animHandler != null) {
        animHandler.removeCallbacks(this.swingRunnable);
      }
      break;
    default: 
      break;
    }
  }
  
  public void setGestureAdInfo(VideoItemData item, Context context)
  {
    // Only the first context is kept until reset clears it.
    if (this.contextRef == null) {
      this.contextRef = new WeakReference<Context>(context);
    }
    if ((this.isAdInfoSet) || (item == null) || (item.videoInfo == null) || (item.videoInfo.adInfo == null) || (item.videoInfo.adInfo.videoAdInfo == null)) {
      return;
    }
    try
    {
      this.videoAdInfo = item.videoInfo.adInfo.videoAdInfo;
      if (this.videoAdInfo != null)
      {
        // The ad's field v is parsed as JSON and its "GesturesAd_info" object is read; a parse
        // failure goes to the catch with isAdInfoSet still false, so a later call can retry.
        JSONObject json = new JSONObject(this.videoAdInfo.v);
        if (json != null)
        {
          this.gesturesAdInfo = GesturesAdInfo.parse(json.optJSONObject("GesturesAd_info"));
          applyGesturesAdInfo(this.gesturesAdInfo);
        }
        this.isAdInfoSet = true;
        invalidate();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void applyGesturesAdInfo(GesturesAdInfo info)
  {
    // The context is needed for the dp-to-pixel conversion, so setGestureAdInfo stores it before
    // calling here.
    if ((info == null) || (this.contextRef == null) || (this.contextRef.get() == null)) {
      return;
    }
    this.gestureType = info.gestureType;
    this.startXRatio = (float)info.startXRatio;
    this.startYRatio = (float)info.startYRatio;
    this.bitmapWidth = AIOUtils.dp2px((float)info.width, this.contextRef.get().getResources());
    this.bitmapHeight = AIOUtils.dp2px((float)info.height, this.contextRef.get().getResources());
    initStartPosition(this.startXRatio, this.startYRatio);
    // The drag centre starts at the resting bitmap's centre after clamping, which gives -1 while
    // gestureBitmap is still null.
    this.dragX = clampPosition(this.startX + this.bitmapWidth / 2.0F, this.startY + this.bitmapHeight / 2.0F)[0];
    this.dragY = clampPosition(this.startX + this.bitmapWidth / 2.0F, this.startY + this.bitmapHeight / 2.0F)[1];
    this.pressColor = info.pressColor;
    this.gestureColor = info.gestureColor;
    String imageUrl = info.imageUrl;
    applyColors();
    // Posts a runnable holding the image URL to a background thread handler.
    ThreadManager.getSubThreadHandler().post(new ReadInJoyAdGestureView$2(this, imageUrl));
  }
  
  public void performJump()
  {
    if ((this.contextRef == null) || (this.contextRef.get() == null) || (this.videoAdInfo == null)) {
      return;
    }
    // isJumped takes the result of the jump, and the report below is sent whatever that result is.
    this.isJumped = AdJumpUtils.jump(this.contextRef.get(), AdReportUtils.toAdvertisementInfo(this.videoAdInfo), null, 3, false, null);
    AdReportUtils.report(new AdReportBuilder().setContext(this.contextRef.get()).setAction(AdReportUtils.REPORT_ACTION).setActionType(AdReportUtils.REPORT_ACTION_TYPE).setAdInfo(AdReportUtils.toAdvertisementInfo(this.videoAdInfo)).setExtra(GestureAdUtils.buildReportExtra(1, this.gestureType)).build());
  }
  
  public boolean hasJumped()
  {
    return this.isJumped;
  }
  
  // Keeps the bitmap centre inside the view bounds; returns {-1, -1} when no bitmap is loaded.
  private int[] clampPosition(float x, float y)
  {
    // Each branch clamps the axis that crosses an edge. Example: view 1080 wide, bitmap 200 wide,
    // x = 1000 with y inside: 1000 + 100 >= 1080, so x becomes 980. The edge tests use strict
    // comparisons, so a centre exactly half a width from the left with y inside matches no branch
    // and gives {-1, -1}.
    int resultY = -1;
    int[] result = { -1, -1 };
    if (this.gestureBitmap == null) {
      return result;
    }
    int resultX;
    if ((x - this.bitmapWidth / 2.0F > 0.0F) && (this.bitmapWidth / 2.0F + x < getWidth()) && (y - this.bitmapHeight / 2.0F > 0.0F) && (this.bitmapHeight / 2.0F + y < getHeight()))
    {
      resultX = (int)x;
      resultY = (int)y;
    }
    else if ((this.bitmapWidth / 2.0F + x >= getWidth()) && (y - this.bitmapHeight / 2.0F > 0.0F) && (this.bitmapHeight / 2.0F + y < getHeight()))
    {
      resultX = (int)(getWidth() - this.bitmapWidth / 2.0F);
      resultY = (int)y;
    }
    else if ((x - this.bitmapWidth / 2.0F < 0.0F) && (y - this.bitmapHeight / 2.0F > 0.0F) && (this.bitmapHeight / 2.0F + y < getHeight()))
    {
      resultX = (int)(this.bitmapWidth / 2.0F);
      resultY = (int)y;
    }
    else if ((this.bitmapHeight / 2.0F + y >= getHeight()) && (x - this.bitmapWidth / 2.0F > 0.0F) && (this.bitmapWidth / 2.0F + x < getWidth()))
    {
      resultX = (int)x;
      resultY = (int)(getHeight() - this.bitmapHeight / 2.0F);
    }
    else if ((y - this.bitmapHeight / 2.0F <= 0.0F) && (x - this.bitmapWidth / 2.0F > 0.0F) && (this.bitmapWidth / 2.0F + x < getWidth()))
    {
      resultX = (int)x;
      resultY = (int)(this.bitmapHeight / 2.0F);
    }
    else if ((x - this.bitmapWidth / 2.0F <= 0.0F) && (y - this.bitmapHeight / 2.0F <= 0.0F))
    {
      resultX = (int)(this.bitmapWidth / 2.0F);
      resultY = (int)this.bitmapHeight / 2;
    }
    else if ((x - this.bitmapWidth / 2.0F <= 0.0F) && (this.bitmapHeight / 2.0F + y >= getHeight()))
    {
      resultX = (int)this.bitmapWidth / 2;
      resultY = (int)(getHeight() - this.bitmapHeight / 2.0F);
    }
    else if ((this.bitmapWidth / 2.0F + x >= getWidth()) && (y - this.bitmapHeight / 2.0F <= 0.0F))
    {
      resultX = (int)(getWidth() - this.bitmapWidth / 2.0F);
      resultY = (int)(this.bitmapHeight / 2.0F);
    }
    else if ((this.bitmapWidth / 2.0F + x >= getWidth()) && (this.bitmapHeight / 2.0F + y >= getHeight()))
    {
      resultX = (int)(getWidth() - this.bitmapWidth / 2.0F);
      resultY = (int)(getHeight() - this.bitmapHeight / 2.0F);
    }
    else
    {
      resultX = -1;
    }
    result[0] = resultX;
    result[1] = resultY;
    return result;
  }
  
  private void applyColors()
  {
    try
    {
      // Color.parseColor throws on a malformed string; the catch then leaves the earlier colour.
      // Type 3 has no colour to apply.
      switch (this.gestureType)
      {
      case 1: 
        if ((this.contextRef != null) && (this.contextRef.get() != null)) {
          this.pathPaint.setStrokeWidth(AIOUtils.dp2px(9.0F, this.contextRef.get().getResources()));
        }
        if ((!TextUtils.isEmpty(this.gestureColor)) && (this.pathPaint != null)) {
          this.pathPaint.setColor(Color.parseColor(this.gestureColor));
        }
        break;
      case 2: 
        if ((!TextUtils.isEmpty(this.pressColor)) && (this.circlePaint != null) && (this.ringPaint != null))
        {
          this.circlePaint.setColor(Color.parseColor(this.pressColor));
          this.ringPaint.setColor(Color.parseColor(this.pressColor));
        }
        break;
      default: 
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private long getLongPressDuration(GesturesAdInfo info)
  {
    // A missing or non-positive duration falls back to 500 ms.
    if ((info != null) && (info.longPressDuration > 0L)) {
      return info.longPressDuration;
    }
    return 500L;
  }
  
  public void setVisible(boolean visible)
  {
    // The runnable is posted only when the view goes from hidden to shown; removing it first stops
    // a second copy from running on the shared handler. Hiding the view stops the swing.
    if ((!this.isVisible) && (visible) && (animHandler != null))
    {
      animHandler.removeCallbacks(this.swingRunnable);
      animHandler.post(this.swingRunnable);
    }
    if ((!visible) && (animHandler != null)) {
      animHandler.removeCallbacks(this.swingRunnable);
    }
    this.isVisible = visible;
  }
  
  // Maps the ratios onto a 9:16 area centred on the screen.
  private void initStartPosition(float ratioX, float ratioY)
  {
    // Without an application context the earlier start position stays as it was.
    if (BaseApplicationImpl.getContext() == null) {
      return;
    }
    int screenWidth = ViewUtils.getScreenWidth();
    int screenHeight = ViewUtils.getScreenHeight();
    // A zero size is only logged, and the calculation below still runs.
    if ((screenHeight == 0) || (screenWidth == 0)) {
      QLog.e("ReadInJoyAdGestureView", 2, "initStartPostionXY get Screen width and high error screenHigh:" + screenHeight + " screenWidth:" + screenWidth);
    }
    float areaWidth = screenWidth;
    float areaHeight = screenHeight;
    // 0.5625 is 9/16. Example: a 1080 by 2340 screen has a ratio of 0.46, so the area is 1080 wide
    // and 1920 high; with ratioX 0.1, startX is 108 + 540 = 648.
    if ((float)(screenWidth * 1.0D / screenHeight) >= 0.5625F) {
      areaWidth = screenHeight * 0.5625F;
    } else {
      areaHeight = screenWidth / 0.5625F;
    }
    this.startX = (areaWidth * ratioX + screenWidth / 2);
    // The start is measured from the screen centre and then moved up by 58dp.
    this.startY = (areaHeight * ratioY + screenHeight / 2 - AIOUtils.dp2px(58.0F, BaseApplicationImpl.getContext().getResources()));
  }
}
