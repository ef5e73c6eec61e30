/*
 * A LinearLayout whose content the user drags sideways, which moves by whole pages on a fast fling
 * and springs back when dragged past either end. onInterceptTouchEvent watches the start of each
 * gesture and claims it once horizontal movement passes the touch slop and is larger than the
 * vertical movement. onTouchEvent then scrolls by each finger delta, and on release picks a page
 * scroll or a spring-back from the fling velocity. All animated movement goes through one
 * Scroller, which computeScroll applies frame by frame. The scroll limit is recomputed on each
 * layout from the last child's right edge.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * The view holds multi views which will scroll horizontally
 */

public class HorizontalScrollLayout extends LinearLayout {
  /**
   * Obtained on the first touch event and recycled on ACTION_UP, so it is null between completed
   * gestures.
   */
  private VelocityTracker velocityTracker;
  private float lastX;
  private float lastY;

  private static final int TOUCH_MODE_REST = 0;


  /**
   * 0 means at rest; the literal 1, set in onInterceptTouchEvent, means a horizontal drag is in
   * progress.
   */
  private int touchMode = TOUCH_MODE_REST;
  
  private int touchSlop;
  
  private Scroller scroller;
  
  /**
   * Read once from the display metrics, not from this view's width. It serves as the page size and
   * as the visible width in maxScrollX.
   */
  private int screenWidth;
  
  private int maxScrollX;

  public HorizontalScrollLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    touchSlop = configuration.getScaledTouchSlop();
    screenWidth = getScreenWidth();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (1 <= getChildCount()) {
      // If the last child's right edge is at 1500 and the screen is 1080 wide, maxScrollX is 420.
      // It is zero or negative when the content fits on screen.
      maxScrollX = getChildAt(getChildCount() - 1).getRight() - screenWidth;
    }

  }

  /**
   * Animates back to 0 when scrolled before the start, and to maxScrollX (or to 0 if maxScrollX <=
   * 0) when scrolled past the end. The duration in milliseconds equals the distance in pixels:
   * from scrollX 500 with a limit of 420, it moves -80 over 80 ms.
   */
  public void scrollBackWithinBounds(){
      int scrollX = getScrollX();
      if(scrollX < 0){
          scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX) * 1);
      }else if(maxScrollX < scrollX){
          int additionalScroll;
          if (maxScrollX <= 0){
              additionalScroll = getScrollX();
          }else{
              additionalScroll = getScrollX() - maxScrollX;
          }
          scroller.startScroll(getScrollX(), 0, -additionalScroll, 0 , Math.abs(additionalScroll) * 1);
      }
      // The redraw calls computeScroll, which applies the Scroller's positions.
      invalidate();
  }

  /**
   * true moves towards larger scrollX by one screen width, but never past maxScrollX. With a 1080
   * px screen, scrollX 0 and limit 420, 1080 > 420, so it scrolls 420. If the content fits on
   * screen it returns to 0 instead.
   */
  public void scrollByPage(boolean toRightOrLeft){
      if (toRightOrLeft){
          int scrollRight;
          if (maxScrollX <= 0){
              scrollRight = -getScrollX();
          }else{
              if (screenWidth + getScrollX() > maxScrollX){
                  scrollRight = maxScrollX - getScrollX();
              }else{
                  scrollRight = screenWidth;
              }
          }
          scroller.startScroll(getScrollX(), 0, scrollRight, 0, Math.abs(scrollRight) * 1);
      }else{
          int scrollLeft;
          // Moves back one full page if that still leaves scrollX above 0; otherwise it goes
          // exactly to 0. For example, from 300 it moves -300.
          if (-screenWidth + getScrollX() > 0){
              scrollLeft = -screenWidth;
          }else{
              scrollLeft = -1 * getScrollX();
          }
          scroller.startScroll(getScrollX(), 0, scrollLeft, 0 , Math.abs(scrollLeft) * 1);
      }
      invalidate();
  }

  @Override
  public void computeScroll() {
      if (scroller.computeScrollOffset()){
          scrollTo(scroller.getCurrX(), scroller.getCurrY());
          postInvalidate();
      }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
      if (velocityTracker == null)
          velocityTracker = VelocityTracker.obtain();
      velocityTracker.addMovement(event);
      int action = event.getAction();
      float touchX = event.getX();
      switch (action){
      case MotionEvent.ACTION_DOWN:
          // A touch stops any running animation, so the finger takes over the content where it is.
          if (!scroller.isFinished()){
              scroller.abortAnimation();
          }
          lastX = touchX;
          break;
          
      case MotionEvent.ACTION_MOVE:
          // A finger moving 20 px left gives deltaX +20, so the content follows the finger. There
          // is no bounds check while dragging; the release handling corrects overscroll.
          int deltaX = (int) (lastX - touchX);
          lastX = touchX;
          scrollBy(deltaX, 0);
          break;
          
      case MotionEvent.ACTION_UP:
          final VelocityTracker tracker = velocityTracker;
          // Velocity is in pixels per second. A finger moving right faster than 600 px/s pages
          // back towards the start, a finger moving left faster pages forward, and anything slower
          // springs back within bounds.
          tracker.computeCurrentVelocity(1000);
          int velocityX = (int) tracker.getXVelocity();
          if (velocityX > 600){
              scrollByPage(false);
          }else if (velocityX < -600){
              scrollByPage(true);
          }else{
              scrollBackWithinBounds();
          }
          if (velocityTracker != null){
              velocityTracker.recycle();
              velocityTracker = null;
          }
          touchMode = TOUCH_MODE_REST;
          break;
          
      case MotionEvent.ACTION_CANCEL:
          // A cancelled gesture only springs back within bounds and never pages.
          scrollBackWithinBounds();
          touchMode = TOUCH_MODE_REST;
          break;
      }
      // Returning true consumes every event, including ACTION_DOWN, so the rest of the gesture
      // reaches this method.
      return true;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean interceptTouchEvent = true;
      int action = event.getAction();
      int deltaX;
      int deltaY;
      // Once a drag is in progress, MOVE events skip this block and the method returns true,
      // sending them straight to onTouchEvent.
      if(action !=  MotionEvent.ACTION_MOVE || touchMode == TOUCH_MODE_REST){
          float touchX = event.getX();
          float touchY = event.getY();
          
          switch(action){
          case MotionEvent.ACTION_DOWN:
              lastX = touchX;
              lastY = touchY;
              // A touch that lands while an animation runs starts in drag mode, so the moving
              // content is grabbed at once.
              touchMode = scroller.isFinished() ? TOUCH_MODE_REST : 1;
              break;
          
          case MotionEvent.ACTION_MOVE:
              deltaX = (int) Math.abs(lastX - touchX);
              deltaY = (int) Math.abs(lastY - touchY);
              // The parent is asked not to intercept, so a vertically scrolling container above
              // cannot take over a horizontal drag.
              if(deltaX > touchSlop && deltaX > deltaY){
                  touchMode = 1;
                  ViewParent parentView = getParent();
                  if (parentView != null){
                      parentView.requestDisallowInterceptTouchEvent(true);
                  }
              }
              break;
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
              touchMode = TOUCH_MODE_REST;
              break;
              
          }
          interceptTouchEvent = false;
          if (touchMode != TOUCH_MODE_REST){
              interceptTouchEvent = true;
          }
      } 
      return interceptTouchEvent;
  }
  
  public int getScreenWidth(){
      return this.getResources().getDisplayMetrics().widthPixels;
  }
}
