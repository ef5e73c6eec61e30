/*
 * Turns raw touch events for a MultiTransformImageView into taps, double taps, long presses,
 * drags, pinch zooms, flings and fake drags of the view's pager. onTouchEvent is the entry point:
 * it feeds a VelocityTracker, keeps the current down event and the previous up event, and moves
 * touchMode between none, drag, zoom and fake-drag. Delayed TAP and LONG_PRESS messages on a
 * ControllerHandler built with this controller time the tap gestures, and dispatchLongPress marks
 * a long press. When the finger lifts in drag mode, onFling starts a Scroller fling and posts a
 * FlingRunnable to the view; stopFling cancels it on the next down.
 */
package com.tencent.mobileqq.troop.ablum.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import unnamed.ControllerHandler;

/**
 * Holds the state of one gesture at a time, so onTouchEvent must see each sequence from
 * ACTION_DOWN onward: the down branch stores currentDownEvent and sets the flags that the move and
 * up branches read.
 */
public class MultiTransformImgPositionController {
    /**
     * Message codes for handler. A delayed TAP message that is still queued when the next down
     * arrives is what makes that down a possible second tap.
     */
    private static final int TAP = 3;
    private static final int SHOW_PRESS = 1;
    private static final int LONG_PRESS = 2;
    /**
     * System timeouts, read once when the class loads; the long press fires TAP_TIMEOUT +
     * LONGPRESS_TIMEOUT after the down time.
     */
    private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    // fling
    private VelocityTracker velocityTracker;
    //双击监听
    public OnDoubleTapListener doubleTapListener;
    //手势监听
    private OnGestureListener gestureListener;
    //惯性滑动监听
    public OnImageFlingListener imageFlingListener;
    //用户按下
    public boolean isTouchActive;
    /**
     * True when the user is still touching for the second tap (down, move, and
     * up events). Can only be true if there is a double tap listener attached.
     */
    private boolean isDoubleTapInProgress;
    /**
     * Last touch position
     */
    public float lastMotionX;
    public float lastMotionY;
    //单击
    private boolean isSingleTapPending;
    /**
     * Current down motion event.
     */
    public MotionEvent currentDownEvent;
    /**
     * Previous up motion event.
     */
    private MotionEvent previousUpEvent;
    //长按
    private boolean isLongPressed;
    //是否双击
    private boolean isDoubleTapCandidate;
    /**
     * Captured when the second finger lands. Each later move multiplies pinchStartScale by
     * currentDistance / pinchStartDistance, so the zoom stays relative to the scale at pinch
     * start.
     */
    private float pinchStartDistance;
    private float pinchStartScale;

    public Scroller scroller;
    ControllerHandler handler;
    //普通模式
    private final static int MODE_NONE = 0;
    //拖拽模式
    private final static int MODE_DRAG = 1;
    //缩放 模式
    private final static int MODE_ZOOM = 2;
    //再多图翻页模式
    private final static int MODE_FAKEDRAG = 3;
    /**
     * Reset to MODE_NONE on every up and cancel, so each gesture picks its mode again once it
     * passes the touch slop.
     */
    int touchMode = MODE_NONE;
    boolean longPressEnabled;
    private int touchSlop;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    /**
     * Squared slops let the move branch compare squared distances without a square root; a touch
     * slop of 8 gives 64.
     */
    private int touchSlopSquare;
    private int doubleTapSlopSquare;
    // Squared distance a touch can move and still count as a double tap
    private int moveTapSlopSquare = 400;

    //放大和缩小的中心点
    private PointF zoomCenter = new PointF();
    /**
     * When true, a finished double tap animates the scale back to 1, or to 2 if it is already
     * exactly 1.
     */
    boolean autoRestoreScale = true;

    public MultiTransformImgPositionController(Context context){
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        scroller = new Scroller(context);
        handler =  new ControllerHandler(this);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // The double-tap slop is only needed squared, so it is not kept as a field.
        final int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        touchSlopSquare = touchSlop * touchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener){
        doubleTapListener = listener;
    }

    public void setOnGestureListener(OnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    public void setOnImageFlingListener(OnImageFlingListener l){
        imageFlingListener = l;
    }

    public void setAutoRestoreScale(boolean isAuto){
        autoRestoreScale = isAuto;
    }

    public boolean isLongPressEnabled() {
        return longPressEnabled;
    }

    /**
     * Uses only pointers 0 and 1; with more fingers down, any further pointers are ignored.
     */
    private void computeMidPoint(PointF midpoint,MotionEvent event){
        int eventCount = event.getPointerCount();
        if (eventCount == 1){
            midpoint.set(event.getX(),event.getY());
        }else{
            midpoint.set((event.getX(1) + event.getX(0))/2f,(event.getY(1) + event.getY(0))/2f);
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; the caller
     * must make sure two pointers exist.
     */
    private float computePointerDistance(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x*x + y*y);
    }

    public void onFling(MultiTransformImageView level0View,int vx,int vy){
        if ((Math.abs(vy) < minimumFlingVelocity) && (Math.abs(vx) > minimumFlingVelocity) ){
            return;
        }
        final RectF rect = level0View.getDisplayRect();
        final int viewWidth = level0View.getWidth();
        final int viewHeight = level0View.getHeight();

        if (rect != null){
            final float imageWidth = rect.width();
            final float imageHeight = rect.height();

            // Distance the image may travel on each axis, zero when the image fits; a 1500 px wide
            // image in a 1080 px view gives scrollRangeX 420.
            final int scrollRangeX = (int)Math.max(0,(imageWidth - viewWidth));
            final int scrollRangeY = (int)Math.max(0,(imageHeight - viewHeight));

            final int minX;
            final int minY;
            final int maxX;
            final int maxY;

            // Bounds open only in the fling's direction: vx -900 with range 420 gives minX -420,
            // maxX 0, so the fling can never pass the image edge.
            if (vx <= 0){
                minX = -scrollRangeX;
                maxX = 0;
            }else{
                minX = 0;
                maxX = scrollRangeX;
            }

            if (vy <= 0){
                minY = -scrollRangeY;
                maxY = 0;
            }else{
                minY = 0;
                maxY = scrollRangeY;
            }

            // One runnable is created lazily and reused for later flings on this controller.
            if (flingRunnable == null){
                flingRunnable = new FlingRunnable(this,level0View);
            }
            // Cleared to the scroller's start origin (0,0), because the fling is expressed as an
            // offset from that origin, not in touch coordinates.
            lastMotionX = 0;
            lastMotionY = 0;
            scroller.fling(0, 0, vx, vy, minX, maxX, minY, maxY);
            level0View.post(flingRunnable);
            if (imageFlingListener != null){
                imageFlingListener.onFlingStarted();
            }
        }
    }

    Runnable flingRunnable;

    public void stopFling(MultiTransformImageView level0View) {
        // Stops the scroller at once and drops any queued runnable, so a new touch freezes an
        // ongoing fling.
        scroller.forceFinished(true);
        if (flingRunnable != null) {
            level0View.removeCallbacks(flingRunnable);
        }
    }

    private void trackVelocity(MotionEvent event){
        // Created on the first event of a gesture and recycled on up or cancel, so velocity covers
        // only the current gesture.
        if (velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker(){
        if (velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @SuppressLint("InlinedApi")
    public boolean onTouchEvent(MultiTransformImageView view, MotionEvent event) {
        boolean handled = false;
        trackVelocity(event);
        int action = event.getAction();
        // Strips the pointer-index bits so POINTER_DOWN and POINTER_UP match their cases whatever
        // finger index they carry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR){
            action = action & MotionEvent.ACTION_MASK;
        }
        switch (action){
            case MotionEvent.ACTION_DOWN:
                //不在viewPager 的滑动模式
                if (!view.getViewPager().isInFakeDrag()) {
                    view.getViewPager().onChildTouchDown();
                    if (doubleTapListener != null) {
                        // A queued TAP means the last up came within DOUBLE_TAP_TIMEOUT; it is
                        // removed here either way, so a single tap is not also reported.
                        boolean hadTapMessage = handler.hasMessages(TAP);
                        if (hadTapMessage) {
                            handler.removeMessages(TAP);
                        }
                        if ((currentDownEvent != null) && (previousUpEvent != null) &&
                                hadTapMessage &&
                                isDoubleTapEvent(currentDownEvent, previousUpEvent, event)) {
                            // This is a second tap
                            isDoubleTapInProgress = true;
                            // Give the double-tap listener the second down event
                            doubleTapListener.onDoubleTapEvent(event);
                        } else {
                            // This is a first tap
                            handler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
                        }
                    }

                    // The earlier down copy is recycled before it is replaced, because
                    // MotionEvent.obtain allocates a pooled copy this class owns.
                    if (currentDownEvent != null) {
                        currentDownEvent.recycle();
                    }
                    currentDownEvent = MotionEvent.obtain(event);
                    isSingleTapPending = true;
                    isDoubleTapCandidate = true;
                    isTouchActive = true;
                    isLongPressed = false;

                    if (longPressEnabled) {
                        handler.removeMessages(LONG_PRESS);
                        // Scheduled against the event's down time, not the current clock, so
                        // delivery delay does not lengthen the long-press wait.
                        handler.sendEmptyMessageAtTime(LONG_PRESS, currentDownEvent.getDownTime()
                                + TAP_TIMEOUT + LONGPRESS_TIMEOUT);
                    }
                    if (gestureListener != null){
                        gestureListener.onDown(event);
                    }
                    lastMotionX = event.getX();
                    lastMotionY = event.getY();
                    // Any running fling stops as the finger touches down.
                    stopFling(view);
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!view.getViewPager().isInFakeDrag()){
                    // Zoom starts only as the second finger lands and only when there is a
                    // drawable; it cancels pending tap and long-press messages, since a pinch is
                    // neither.
                    if (event.getPointerCount() == 2){
                        if (view.getDrawable() != null){
                            touchMode = MODE_ZOOM;
                            isSingleTapPending = false;
                            handler.removeMessages(TAP);
                            handler.removeMessages(LONG_PRESS);
                            pinchStartDistance = computePointerDistance(event);
                            pinchStartScale = view.getCurrentScale();
                            computeMidPoint(zoomCenter,event);
                        }
                    }
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a long press fires, moves are ignored and the gesture is left to the long
                // press.
                if (!isLongPressed){
                    float y = event.getY();
                    float x = event.getX();
                    float dy = y - lastMotionY;
                    float dx = x - lastMotionX;
                    //绝对值
                    float dxAbs = Math.abs(dx);
                    float dyAbs = Math.abs(dy);
                    //移动距离的平方
                    int deltaXY = (int)(dxAbs*dxAbs + dyAbs*dyAbs);
                    if (isSingleTapPending) {
                        if (deltaXY > touchSlopSquare) {
                            lastMotionX = x;
                            lastMotionY = y;
                            isSingleTapPending = false;
                            handler.removeMessages(TAP);
                            handler.removeMessages(LONG_PRESS);
                        }
                        if (deltaXY > moveTapSlopSquare){
                            isDoubleTapCandidate = false; // Moved too much to be a double-tap
                        }
                    }
                    // The first move past the slop picks the mode: a mostly horizontal move at
                    // scale 1 or less goes to the pager, anything else drags the image.
                    if ((touchMode == MODE_NONE) && (deltaXY > touchSlopSquare)) {
                          if (view.getCurrentScale() <= 1.0f && dxAbs > dyAbs){
                              //由图片滚动，切换为翻页模式
                              touchMode = MODE_FAKEDRAG;
                              // From here on, fake-drag offsets are measured against this value
                              // in raw X.
                              lastMotionX = event.getRawX();
                              view.getViewPager().startFakeDrag();
                          }else if (view.getDrawable() != null){
                              touchMode = MODE_DRAG;
                          }
                    }

                    // In drag mode lastMotionX/Y track the previous move, so dx and dy become
                    // per-event deltas.
                    if (touchMode == MODE_DRAG) {
                        lastMotionX = x;
                        lastMotionY = y;
                        int edgeReached = view.translateAndFixBounds(dx, dy);
                        //横向移动距离大于touchSlop且 dx大于dy
                        if (dxAbs > touchSlop && dxAbs > dyAbs){
                            //向右滑动
                            if (dx > 0  && ((edgeReached & MultiTransformImageView.LEFT_EDGE_REACHED) != 0)){
                                touchMode = MODE_FAKEDRAG;
                                lastMotionX = event.getRawX();
                                view.getViewPager().startFakeDrag();
                            }else if (dx < 0 && ((edgeReached & MultiTransformImageView.RIGHT_EDGE_REACHED) != 0)){
                                //向左滑动
                                touchMode = MODE_FAKEDRAG;
                                lastMotionX = event.getRawX();
                                view.getViewPager().startFakeDrag();
                            }
                        }
                    }else if (touchMode == MODE_FAKEDRAG){
                        // lastMotionX holds raw X in this mode, so the pager offset stays in
                        // screen pixels; on the move that switched mode the offset is 0.
                        float offSet = event.getRawX() - lastMotionX;
                        lastMotionX = event.getRawX();
                        if (!view.getViewPager().isInFakeDrag()) {
                            view.getViewPager().startFakeDrag();
                        }
                        view.getViewPager().fakeDragOffset(offSet);
                    }else if (touchMode == MODE_ZOOM){
                        if (event.getPointerCount() == 2){
                            float currentDistance = computePointerDistance(event);
                            // E.g. fingers 200 px apart at scale 1.5 that spread to 300 px give
                            // 1.5 × 1.5 = 2.25, zoomed about the midpoint fixed at pinch start.
                            float scale = (currentDistance / pinchStartDistance);
                            float targetScale = pinchStartScale * scale;
                            view.zoomTo(targetScale,zoomCenter.x,zoomCenter.y);
                        }
                    }
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                    // The count still includes the lifting finger, so 2 means the pinch is ending;
                    // a scale left outside [min, max] animates back to the nearest limit around
                    // the view centre.
                    if (event.getPointerCount() == 2){
                        if (touchMode == MODE_ZOOM){
                            if (view.getCurrentScale() < view.getMinZoom()){
                                view.animateZoom(view.getMinZoom(),view.getWidth()/2,view.getHeight()/2,200f);
                            }else if (view.getCurrentScale() > view.getMaxZoom()){
                                view.animateZoom(view.getMaxZoom(),view.getWidth()/2,view.getHeight()/2,200f);
                            }
                        }
                    }
                    handled = true;
                break;
            case MotionEvent.ACTION_UP:
                // Ends a pager drag with the raw-X distance since the last move.
                if (view.getViewPager().isInFakeDrag()){
                    float offSet = event.getRawX() - lastMotionX;
                    view.getViewPager().finishFakeDrag(offSet);
                }
                if (gestureListener != null){
                    gestureListener.onUp(event);
                }
                isTouchActive = false;
                final MotionEvent currentUpEvent = MotionEvent.obtain(event);
                // Only one branch runs, in this order: second tap of a double tap, then long
                // press, then a still-pending single tap, and only then a fling from a drag.
                if (isDoubleTapInProgress) {
                    // Finally, give the up event of the double-tap
                    doubleTapListener.onDoubleTapEvent(event);
                    if (autoRestoreScale && view.getDrawable() != null){
                        // True when the scale is not exactly 1, so a double tap toggles between 1
                        // and 2.
                        if (view.getCurrentScale()>1||(view.getCurrentScale()< 1)){
                            view.animateZoom(1,view.getWidth()/2,view.getHeight()/2, 200f);
                        }else{
                            view.animateZoom(2, view.getWidth()/2, view.getHeight()/2, 200);
                        }
                    }
                } else if (isLongPressed) {
                    handler.removeMessages(TAP);
                    isLongPressed = false;
                } else if (isSingleTapPending) {
                    if (gestureListener != null) {
                        gestureListener.onSingleTapUp(event);
                    }
                } else if (touchMode == MODE_DRAG) {
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    final int vX = (int)velocityTracker.getXVelocity();
                    final int vY = (int)velocityTracker.getYVelocity();
                    onFling(view, vX, vY);
                }
                // The up copy replaces the previous one only after the branches above, so the next
                // down compares against this release.
                if (previousUpEvent != null) {
                    previousUpEvent.recycle();
                }
                previousUpEvent = currentUpEvent;
                isDoubleTapInProgress = false;
                handler.removeMessages(SHOW_PRESS);
                handler.removeMessages(LONG_PRESS);
                touchMode = MODE_NONE;
                releaseVelocityTracker();
                handled = true;
                break;
            // A cancel settles any pager drag, clears the gesture state, and leaves handled false.
            case MotionEvent.ACTION_CANCEL:
                if (view.getViewPager().isInFakeDrag()) {
                    float offSet = event.getRawX() - lastMotionX;
                    view.getViewPager().finishFakeDrag(offSet);
                }
                resetTouchState();
                break;
        }
        return handled;
    }

    private boolean isDoubleTapEvent(MotionEvent motionEvent, MotionEvent motionEvent2,
                                     MotionEvent motionEvent3) {
        boolean result = false;
        // Checks the time from the previous up to the new down, and the distance from the first
        // down to the second, both against the system double-tap limits.
        if (isDoubleTapCandidate
                && (motionEvent3.getEventTime() - motionEvent2.getEventTime() <= DOUBLE_TAP_TIMEOUT)) {
            int deltaX = (int) motionEvent.getX() - (int) motionEvent3.getX();
            int deltaY = (int) motionEvent.getY() - (int) motionEvent3.getY();
            result = (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
        }
        return result;
    }

    /**
     * This clears pending tap, press and long-press messages, gesture flags and touchMode. It does
     * not reset the recycled events.
     */
    private void resetTouchState() {
        handler.removeMessages(SHOW_PRESS);
        handler.removeMessages(LONG_PRESS);
        handler.removeMessages(TAP);
        isDoubleTapInProgress = false;
        isTouchActive = false;
        isSingleTapPending = false;
        isDoubleTapCandidate = false;
        touchMode = MODE_NONE;
        if (isLongPressed) {
            isLongPressed = false;
        }
        releaseVelocityTracker();
    }

    /**
     * Marks the current gesture as a long press, which makes later moves ignored and routes the up
     * to the long-press branch; removing TAP keeps a single tap from being reported too.
     */
    public final void dispatchLongPress() {
        handler.removeMessages(TAP);
        isLongPressed = true;
        if (gestureListener != null) {
            gestureListener.onLongPress(currentDownEvent);
        }
    }
}
