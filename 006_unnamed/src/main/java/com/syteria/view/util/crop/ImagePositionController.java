/*
 * Turns raw touch events on a TransformImageView into taps, double taps, drags, pinch zooms and
 * flings, and moves the image through the view's panBy, panFree, scaleTo and zoomTo methods.
 * onTouchEvent is the entry point. It keeps a small state machine in mode (none, drag, zoom) and
 * uses delayed TAP and LONG_PRESS messages on an ImagePositionHandler to tell single taps from
 * double taps. positionType decides what a drag does: TYPE_MUST_CENTER pans with panBy and flings
 * on release, TYPE_MUST_IN_RECT pans freely and then animates back into clipRect, and TYPE_FREE
 * only pans freely. Fling and move-back animations run as runnables posted to the view, and any
 * new touch-down cancels them.
 */
package com.syteria.view.util.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.syteria.component.util.PlatformUtil;

import unnamed.FlingRunnable2;
import unnamed.ImagePositionHandler;
import unnamed.ScaleAnimationRunnable;

public class ImagePositionController {
	public static final String TAG = "PositionController";

	private static final boolean DEBUG = false;
	private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
	private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
	/**
	 * Message codes posted to handler; the same codes are removed again on up, cancel and tap
	 * confirmation.
	 */
	private static final int SHOW_PRESS = 1;
	private static final int LONG_PRESS = 2;
	private static final int TAP = 3;
	private float downX;
	private float downY;
	boolean longPressEnabled;
	public boolean pressed;
	private boolean singleTapPossible;
	private boolean doubleTapTracking;
	private boolean doubleTapInProgress;
	private boolean tapConfirmed;
	/**
	 * Slops are stored squared so that move distances can be compared as dx*dx+dy*dy without a
	 * square root.
	 */
	private int touchSlopSquare;
	private int doubleTapSlopSquare;
	private int minimumFlingVelocity;
	private int maximumFlingVelocity;

	private int touchSlop;
	private ImagePositionController$OnGestureListener gestureListener;
	public ImagePositionController$OnDoubleTapListener doubleTapListener;
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	public static final int TYPE_MUST_CENTER = 0;
	public static final int TYPE_MUST_IN_RECT = 1;
	public static final int TYPE_FREE = 2;
	/**
	 * Goes from MODE_NONE to MODE_DRAG once a move passes the touch slop, to MODE_ZOOM when a
	 * second finger lands, and back to MODE_NONE on ACTION_UP or cancel.
	 */
	int mode = MODE_NONE;
	private int positionType = TYPE_MUST_CENTER;
	private float initialDistance;
	private float initialScale;
	private PointF midPoint = new PointF();
	/**
	 * Squared distance in pixels, so 400 means 20 px. A finger that travels farther than this
	 * cannot start a double tap on its next down.
	 */
	private int moveThreshold = 400;
	private VelocityTracker velocityTracker;
	public Scroller scroller;
	private Rect clipRect;

	ImagePositionHandler handler;
	public MotionEvent lastDownEvent;
	private MotionEvent previousUpEvent;
	private FlingRunnable2 flingRunnable;
	private ScaleAnimationRunnable moveBackRunnable;
	public Interpolator interpolator;
	public ImagePositionController$OnImageFlingListener flingListener;
	boolean autoZoomEnabled = true;

	public ImagePositionController(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		scroller = new Scroller(context);
		handler = new ImagePositionHandler(this);

		final int doubleTapSlop = configuration.getScaledDoubleTapSlop();
		touchSlopSquare = touchSlop * touchSlop;
		doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;

	}
	public ImagePositionController(Context context, int positionType) {
		this(context);
		this.positionType = positionType;
	}

	public void setGestureListener(ImagePositionController$OnGestureListener gestureListener) {
		this.gestureListener = gestureListener;
	}

	public void setDoubleTapListener(ImagePositionController$OnDoubleTapListener doubleTapListener) {
		this.doubleTapListener = doubleTapListener;
	}

	public void setFlingListener(ImagePositionController$OnImageFlingListener flingListener) {
		this.flingListener = flingListener;
	}

	public void setLongPressEnabled(boolean enabled) {
		this.longPressEnabled = enabled;
	}

	public boolean isLongPressEnabled() {
		return longPressEnabled;
	}

	public void setAutoZoomEnabled(boolean enabled) {
		this.autoZoomEnabled = enabled;
	}

	/**
	 * Needs at least two pointers; it is only called when getPointerCount() is 2.
	 */
	private float getPointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void calculateMidPoint(PointF midPoint, MotionEvent event) {
		if (event.getPointerCount() == 1) {
			midPoint.set(event.getX(), event.getY());
		} else
			midPoint.set((event.getX(1) + event.getX(0)) / 2f,
					(event.getY(1) + event.getY(0)) / 2f);
	}

	public void setClipRect(Rect rect) {
		this.clipRect = rect;
	}
	/**
	 * The scroller starts at 0,0 and may travel only toward the side the velocity points to, by as
	 * far as the image overhangs the view. For example, with a display width of 1500 in a view
	 * 1080 wide, maxOverScroll is 420, so vx > 0 gives an x range of 0..420. If there is no
	 * display rect, nothing happens.
	 */
	public void fling(TransformImageView view, int vx, int vy) {
		// a mostly horizontal fling that is too slow vertically is ignored
		if (Math.abs(vy) < minimumFlingVelocity
				&& Math.abs(vx) > minimumFlingVelocity)
			return;
		RectF position = view.getDisplayRect();
		if (position != null) {
			int maxOverScroll = (int) Math.max(0, position.width()
					- view.getWidth());
			int maxVOverScroll = (int) Math.max(0, position.height()
					- view.getHeight());

			int minX = 0, maxX = 0;
			int minY = 0, maxY = 0;
			if (vx > 0) {
				minX = 0;
				maxX = +maxOverScroll;
			} else {
				minX = -maxOverScroll;
				maxX = 0;
			}
			if (vy > 0) {
				minY = 0;
				maxY = +maxVOverScroll;
			} else {
				minY = -maxVOverScroll;
				maxY = 0;
			}

			// The runnable is created once and reused; reset() runs before each new fling.
			if (flingRunnable == null)
				flingRunnable = new FlingRunnable2(this,view);
			flingRunnable.reset();
			scroller.fling(0, 0, vx, vy, minX, maxX, minY, maxY);
			view.post(flingRunnable);
			if (flingListener != null)
				flingListener.onFlingStart();
		}
	}

	/**
	 * Stops the scroller and removes both posted runnables so no earlier animation keeps moving
	 * the image.
	 */
	public void stopAnimation(TransformImageView view) {
		scroller.forceFinished(true);
		if (flingRunnable != null) {
			view.removeCallbacks(flingRunnable);
		}
		if (moveBackRunnable != null) {
			view.removeCallbacks(moveBackRunnable);
		}
	}
	/**
	 * Works on the image centre and pulls it back to the nearer limit. With clipRect x 0..1000 and
	 * an image 1200 wide, left is 600 and right is 400. A centre at 700 gets dx -100, which puts
	 * the image's left edge on 0. A centre at 300 gets dx +100. A centre at 500 does not move. The
	 * y axis works the same way, and the move takes 150 ms. Without a clipRect, nothing happens.
	 */
	public void moveBackIntoBounds(TransformImageView view) {
		if (clipRect != null) {
			RectF position = view.getDisplayRect();
			float left = clipRect.left + position.width() / 2;
			float right = clipRect.right - position.width() / 2;
			float top = clipRect.top + position.height() / 2;
			float bottom = clipRect.bottom - position.height() / 2;
			float centerX = position.left + position.width() / 2f;
			float centerY = position.top + position.height() / 2f;
			float dx = 0, dy = 0;
			if (centerX > left)
				dx = left - centerX;
			// When both conditions hold, this later assignment wins.
			if (centerX <= right)
				dx = right - centerX;
			if (centerY > top)
				dy = top - centerY;
			if (centerY <= bottom)
				dy = bottom - centerY;

			if (moveBackRunnable == null)
				moveBackRunnable = new ScaleAnimationRunnable(this,view);
			moveBackRunnable.startAnimation(dx, dy, 150);
		}

	}

	/**
	 * The tracker is obtained lazily and recycled on ACTION_UP or cancel, so each gesture measures
	 * velocity from a fresh tracker.
	 */
	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@SuppressLint("InlinedApi")
	public boolean onTouchEvent(TransformImageView view, MotionEvent event) {
		boolean consumed = false;
		// The event is recorded before the drawable check, so velocity is tracked even when there
		// is nothing to move.
		trackVelocity(event);
		if (view.getDrawable() == null)
			return consumed;
		int action = event.getAction();
		// Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match their cases below.
		if(PlatformUtil.version() >= 5){
			action = action & MotionEvent.ACTION_MASK ;
		}
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			if (doubleTapListener != null) {
				// A TAP message still pending means the previous tap ended less than
				// DOUBLE_TAP_TIMEOUT ago. That pending message is the only way this down can count
				// as the second tap.
				boolean hadTapMessage = handler.hasMessages(TAP);
				if (hadTapMessage)
					handler.removeMessages(TAP);
				if ((lastDownEvent != null)
						&& (previousUpEvent != null)
						&& hadTapMessage
						&& isDoubleTap(lastDownEvent, previousUpEvent, event)) {
					doubleTapInProgress = true;
					doubleTapListener.onDoubleTapEvent(event);
				} else {
					handler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
				}
			}

			if (lastDownEvent != null)
				lastDownEvent.recycle();
			// A copy is kept because the passed event is not owned here; the previous copy is
			// recycled first.
			lastDownEvent = MotionEvent.obtain(event);
			singleTapPossible = true;
			doubleTapTracking = true;
			pressed = true;
			tapConfirmed = false;

			if (longPressEnabled) {
				handler.removeMessages(LONG_PRESS);
				// The long press fires at down time plus both timeouts unless a move past the
				// slop, an up or a cancel removes it first.
				handler.sendEmptyMessageAtTime(LONG_PRESS,
						lastDownEvent.getDownTime() + TAP_TIMEOUT
								+ LONGPRESS_TIMEOUT);

			}

			if (gestureListener != null)
				gestureListener.onDown(event);
			downX = event.getX();
			downY = event.getY();
			// A new touch takes over from any fling or move-back still running.
			stopAnimation(view);
			consumed = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float eventX = event.getX();
			float eventY = event.getY();
			// After notifyShowPress sets tapConfirmed, moves are neither handled nor consumed.
			if (!tapConfirmed) {
				float dx = eventX - downX;
				float dy = eventY - downY;
				int xSquare = (int) (dx * dx + dy * dy);
				if (singleTapPossible) {
					if (xSquare > touchSlopSquare) {
						// downX and downY are reset at every drag step, so panBy and panFree
						// receive deltas since the last move, not since the touch-down.
						downX = eventX;
						downY = eventY;
						singleTapPossible = false;
						handler.removeMessages(TAP);
						handler.removeMessages(LONG_PRESS);
					}
					if (xSquare > moveThreshold)
						doubleTapTracking = false;
				}

				if (mode == MODE_NONE && xSquare > touchSlopSquare)
					mode = MODE_DRAG;
				if (mode == MODE_DRAG) {
					downX = eventX;
					downY = eventY;
					if (positionType == TYPE_MUST_CENTER)
						view.panBy(dx, dy);
					else
						view.panFree(dx, dy);

				} else if (mode == MODE_ZOOM && event.getPointerCount() == 2) {
					float newDistance = getPointerDistance(event);
					// The start scale is multiplied by the change in finger spread. For example,
					// an initial distance of 200 at scale 1.5 and a new distance of 300 give scale
					// 2.25, centred on the midpoint fixed at pointer-down.
					float scale = newDistance / initialDistance * initialScale;
					view.scaleTo(scale, midPoint.x, midPoint.y);
				}
				consumed = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (gestureListener != null)
				gestureListener.onUp(event);
			pressed = false;
			MotionEvent currentUpEvent = MotionEvent.obtain(event);
			if (doubleTapInProgress) {
				doubleTapListener.onDoubleTapEvent(event);
				// double tap toggles between the original size and 2x
				if (autoZoomEnabled && view.getDrawable() != null) {
					// A double tap zooms to 1 from any other scale, otherwise to 2, about the view
					// centre over 200 ms.
					if (view.getScale() > 1f || view.getScale() < 1f) {
						view.zoomTo(1, view.getWidth() / 2, view.getHeight() / 2,
								200);
					} else {

						view.zoomTo(2, view.getWidth() / 2, view.getHeight() / 2,
								200);
					}
				}
			} else {
				if (tapConfirmed) {
					handler.removeMessages(TAP);
					tapConfirmed = false;
				} else {
					if (singleTapPossible) {
						// Fires at once on release. The TAP message stays pending so that a quick
						// second down can still become a double tap.
						if (gestureListener != null)
							gestureListener.onSingleTap(event);
					} else {
						if (mode == MODE_DRAG) {
							if (positionType == TYPE_MUST_CENTER) {
								// Velocity is in pixels per second, capped at
								// maximumFlingVelocity.
								velocityTracker
										.computeCurrentVelocity(1000,
												maximumFlingVelocity);
								fling(view,
										(int) velocityTracker.getXVelocity(),
										(int) velocityTracker.getYVelocity());
							} else if (positionType == TYPE_MUST_IN_RECT) {
								moveBackIntoBounds(view);
							}
						}
					}
				}
			}
			if (previousUpEvent != null)
				previousUpEvent.recycle();
			// Kept so that the next ACTION_DOWN can measure the gap between taps in isDoubleTap.
			previousUpEvent = currentUpEvent;
			doubleTapInProgress = false;
			handler.removeMessages(SHOW_PRESS);
			handler.removeMessages(LONG_PRESS);
			mode = MODE_NONE;
			recycleVelocityTracker();

			consumed = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the change from one finger to two starts a zoom; a third finger leaves the
			// state as it is.
			if (event.getPointerCount() == 2
					&& view.getDrawable() != null) {
				mode = MODE_ZOOM;
				initialDistance = getPointerDistance(event);
				initialScale = view.getScale();
				calculateMidPoint(midPoint, event);
				consumed = true;
			}
			consumed = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// bring the scale back into the allowed range after a pinch
			if (event.getPointerCount() == 2
					&& mode == MODE_ZOOM) {
				if (view.getScale() < view.getMinScale()) {
					view.zoomTo(view.getMinScale(), view.getWidth() / 2,
							view.getHeight() / 2, 200);
				} else if (view.getScale() > view.getMaxScale()) {
					view.zoomTo(view.getMaxScale(), view.getWidth() / 2,
							view.getHeight() / 2, 200);
				}
			}
			consumed = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel is the only handled action that returns false.
			reset();
			break;
		}

		return consumed;
	}

	private void reset() {
		handler.removeMessages(SHOW_PRESS);
		handler.removeMessages(LONG_PRESS);
		handler.removeMessages(TAP);
		doubleTapInProgress = false;
		pressed = false;
		singleTapPossible = false;
		doubleTapTracking = false;
		if (tapConfirmed)
			tapConfirmed = false;
		mode = MODE_NONE;
		recycleVelocityTracker();
	}

	/**
	 * All three must hold: the first tap did not wander past moveThreshold, the gap is at most
	 * DOUBLE_TAP_TIMEOUT, and the two downs are within the double-tap slop, compared on
	 * coordinates truncated to int.
	 */
	private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
			MotionEvent secondDown) {
		boolean hit;
		if (!doubleTapTracking)
			hit = false;
		else if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
			hit = false;
		} else {
			int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
			int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
			hit = (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
		}
		return hit;
	}

	/**
	 * Removes the pending TAP and marks the press as confirmed. The next ACTION_UP then skips
	 * onSingleTap and the fling or move-back, and moves are ignored until then.
	 */
	public final void notifyShowPress() {
		handler.removeMessages(TAP);
		tapConfirmed = true;
		if (gestureListener != null)
			gestureListener.onShowPress(lastDownEvent);
	}

}
