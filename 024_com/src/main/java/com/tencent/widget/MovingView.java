/*
 * Draws a bitmap scaled to cover an enlarged area, pans it between four corner offsets, and
 * cross-fades from the old bitmap when a new one is set. setScale must run before setBitmap,
 * because the fit and the pan limits depend on the sizes it stores. setBitmap computes the fit,
 * arms a one-second alpha ramp that onDraw advances by invalidating itself until it completes, and
 * posts a start message to the handler. startMoving picks a random next corner and starts a linear
 * Scroller over the distance to it. The handler is given this view, and the scroller, the offsets
 * and the paused flag are public.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.Random;

import unnamed.MovingHandler;

public class MovingView extends View {

	// use matrix
	public static final boolean USE_MATRIX = true;

	public boolean paused;
	public Scroller scroller;
	public int offsetX, offsetY;
	public int scrollX, scrollY;
	Random random;
	public boolean running;

	Bitmap bitmap;
	Bitmap previousBitmap;
	MatrixParams currentParams;
	MatrixParams previousParams;
	Matrix matrix;
	private int alpha = 0;
	private Paint paint;
	private float scaledWidth;
	private float scaledHeight;

	/**
	 * Milliseconds of scrolling per pixel of the longer axis, so a 100 px move lasts 5470 ms.
	 */
	private static final float SPEED = 54.7f;
	private static final int POS_LEFT_TOP = 0;
	private static final int POS_LEFT_BOTTOM = 1;
	private static final int POS_RIGHT_TOP = 2;
	private static final int POS_RIGHT_BOTTOM = 3;
	/**
	 * Holds the corner that the last scroll headed toward. startMoving snaps the offsets to this
	 * corner before choosing the next one.
	 */
	int position;
	Point nextOffset;
	/**
	 * Pan limits set by setScale. Offsets range from 0 down to the negative of these values.
	 */
	int maxOffsetX, maxOffsetY;

	static final int MSG_MOVING = 1;
	static final int MSG_START_ANIM = 2;

	public Handler handler = new MovingHandler(this);
	static final int MOVING_TIME = 40;

	public MovingView(Context context) {
		super(context);

		init();
	}

	public MovingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public MovingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		scroller = new Scroller(getContext(), new LinearInterpolator());
		random = new Random(System.currentTimeMillis());
		position = POS_LEFT_TOP;
		nextOffset = new Point(0, 0);
		offsetX = 0;
		offsetY = 0;
		running = false;
		transitionState = TRANSITION_NONE;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		matrix = new Matrix();
	}

	static final int TRANSIT_DURATION = 1000;
	private static final int TRANSITION_STARTING = 0;
	private static final int TRANSITION_RUNNING = 1;
	private static final int TRANSITION_NONE = 2;

	private int duration;
	private int startAlpha;
	private int endAlpha;
	private long startTime;
	private boolean fadeEnabled;
	private int transitionState;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (getVisibility() != View.VISIBLE) {
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			return;
		}

		boolean done = true;

		// In the STARTING state, only the start time is recorded on the first frame, and alpha
		// stays at 0 from setBitmap. In the RUNNING state, alpha is interpolated. The NONE state
		// keeps done true, so ordinary redraws simply draw the current bitmap.
		switch (transitionState) {
		case TRANSITION_STARTING:
			startTime = SystemClock.uptimeMillis();
			done = false;
			transitionState = TRANSITION_RUNNING;
			break;
		case TRANSITION_RUNNING:
			if (startTime >= 0) {
				// For example, 500 ms into a 1000 ms fade gives 0.5, which sets alpha to 127. Once
				// the ratio reaches 1.0, the done branch draws the final frame at full opacity.
				float normalized = (float) (SystemClock.uptimeMillis() - startTime) / duration;
				done = normalized >= 1.0f;
				alpha = (int) (startAlpha + normalized * (endAlpha - startAlpha));
			}
			break;
		default:
			break;
		}

		// Dropping previousBitmap here ends the cross-fade, so later frames draw only the current
		// bitmap.
		if (done) {
			// draw the final bitmap and stop redrawing
			transitionState = TRANSITION_NONE;
			previousBitmap = null;
			if (bitmap != null) {
				matrix.reset();
				matrix.postScale(currentParams.a, currentParams.b);
				matrix.postTranslate(currentParams.c + offsetX, currentParams.d + offsetY);
				canvas.drawBitmap(bitmap, matrix, paint);
			} else {
				canvas.drawColor(android.R.color.transparent, PorterDuff.Mode.CLEAR);
			}
		} else {
			int localAlpha = alpha;

			// draw previous bitmap
			if (previousBitmap != null) {
				boolean fade = fadeEnabled;
				if (fade) {
					// The old bitmap fades out as the new one fades in. The alpha is restored
					// afterwards because the same paint is shared.
					paint.setAlpha(255 - localAlpha);
				}
				matrix.reset();
				matrix.postScale(previousParams.a, previousParams.b);
				matrix.postTranslate(previousParams.c + offsetX, previousParams.d + offsetY);
				canvas.drawBitmap(previousBitmap, matrix, paint);
				if (fade) {
					paint.setAlpha(0xff);
				}
			}

			// draw current bitmap
			if (localAlpha > 0) {
				if (bitmap != null) {
					paint.setAlpha(localAlpha);
					matrix.reset();
					matrix.postScale(currentParams.a, currentParams.b);
					matrix.postTranslate(currentParams.c + offsetX, currentParams.d + offsetY);
					canvas.drawBitmap(bitmap, matrix, paint);
					paint.setAlpha(0xff);
				} else {
					canvas.drawColor(android.R.color.transparent, PorterDuff.Mode.CLEAR);
				}
			}

			// redraw
			invalidate();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Hiding the view cancels pending handler messages. Showing it again with a bitmap replays
		// the fade from transparent, because setBitmap with the same bitmap clears previousBitmap.
		if (visibility != View.VISIBLE) {
			stopAnimation();
		} else if (visibility == View.VISIBLE && bitmap != null) {
			setBitmap(bitmap);
		}

		postInvalidate();
	}

	int computeDuration(int dx, int dy) {
		// Uses the larger absolute component, so the move (-20, -30) lasts 30 × 54.7 = 1641 ms.
		int distance = Math.max(dx > 0 ? dx : -dx, dy > 0 ? dy : -dy);
		int duration = (int) (SPEED * distance);
		return duration;
	}

	public void startMoving() {
		// The offsets are snapped to the stored corner. nextPosition then moves position to a new
		// corner and returns the delta, and the scroll runs from (0, 0) by that delta.
		switch (position) {
		case POS_LEFT_TOP:
			offsetX = 0;
			offsetY = 0;
			break;
		case POS_LEFT_BOTTOM:
			offsetX = 0;
			offsetY = -maxOffsetY;
			break;
		case POS_RIGHT_TOP:
			offsetX = -maxOffsetX;
			offsetY = 0;
			break;
		case POS_RIGHT_BOTTOM:
			offsetX = -maxOffsetX;
			offsetY = -maxOffsetY;
			break;

		default:
			break;
		}

		Point p = nextPosition(maxOffsetX, maxOffsetY);
		scrollX = 0;
		scrollY = 0;

		// Abandons any unfinished scroll so the new one starts cleanly from zero.
		scroller.forceFinished(true);
		scroller.startScroll(0, 0, p.x, p.y, computeDuration(p.x, p.y));
		handler.sendEmptyMessage(MSG_MOVING);
	}

	private void fitBitmap(Bitmap bm, MatrixParams p) {
		float width = bm.getWidth();
		float height = bm.getHeight();
		float widthScale = scaledWidth / width;
		float heightScale = scaledHeight / height;
		float realWidth, realHeight;
		// Takes the larger scale so the bitmap covers both dimensions, then centres the overflow.
		// For a 120x120 target and a 200x100 bitmap, the scales are 0.6 and 1.2, giving 240x120
		// with c = -60 and d = 0.
		if (widthScale > heightScale) {
			realWidth = scaledWidth;
			realHeight = widthScale * height;
		} else {
			realWidth = heightScale * width;
			realHeight = scaledHeight;
		}
		p.a = realWidth / width;
		p.b = realHeight / height;
		p.c = (scaledWidth - realWidth) / 2;
		p.d = (scaledHeight - realHeight) / 2;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;

		// Restarts only when a bitmap was animating, and skips posting if a start message is
		// already queued.
		if (running && bitmap != null) {
			if (!handler.hasMessages(MSG_START_ANIM)) {
				handler.sendEmptyMessage(MSG_START_ANIM);
			}
		}
	}

	public void setScale(int w, int h, float scale) {
		// For w = 100 and scale = 1.2, the scaled width is 120 and the X pan range is 20 px.
		scaledWidth = w * scale;
		scaledHeight = h * scale;
		maxOffsetX = (int) (w * (scale - 1));
		maxOffsetY = (int) (h * (scale - 1));
	}

	public void setBitmap(Bitmap bm) {
		if (bm != null) {
			// The old fit is copied before currentParams is refitted, so the outgoing bitmap keeps
			// its own placement during the fade. A non-null previousBitmap means an earlier call
			// already created currentParams.
			if (bitmap != bm) {
				previousBitmap = bitmap;
				bitmap = bm;

				if (previousBitmap != null) {
					if (previousParams == null) {
						previousParams = new MatrixParams(this);
					}
					previousParams.a = currentParams.a;
					previousParams.b = currentParams.b;
					previousParams.c = currentParams.c;
					previousParams.d = currentParams.d;
				}

				if (currentParams == null) {
					currentParams = new MatrixParams(this);
				}
				fitBitmap(bitmap, currentParams);
			} else {
				// Setting the same bitmap again gives no cross-fade; it only fades in from
				// nothing.
				previousBitmap = null;
			}

			// animation
			duration = TRANSIT_DURATION;
			startAlpha = 0;
			endAlpha = 255;
			alpha = 0;
			fadeEnabled = true;

			transitionState = TRANSITION_STARTING;
			// When there is nothing to fade from, running is reset so a fresh start message is
			// posted. During a cross-fade, the existing pan continues.
			if (previousBitmap == null) {
				running = false;
			}

			if (!running) {
				running = true;

				if (!handler.hasMessages(MSG_START_ANIM)) {
					handler.sendEmptyMessage(MSG_START_ANIM);
				}
			}

			invalidate();
		} else {
			// A null bitmap leaves the current bitmap in place and only requests a redraw.
			clearAnimation();
			postInvalidate();
		}
	}

	public void clearBitmap() {
		bitmap = null;

		stopAnimation();
	}

	public boolean hasNoBitmap() {
		return bitmap == null;
	}

	public float getScaledWidth() {
		return scaledWidth;
	}

	public float getScaledHeight() {
		return scaledHeight;
	}

	protected void stopAnimation() {
		// Only the queued messages are dropped. transitionState is left as it is, so a fade
		// already in progress still finishes in onDraw.
		running = false;
		handler.removeMessages(MSG_START_ANIM);
		handler.removeMessages(MSG_MOVING);
	}

	private Point nextPosition(int maxX, int maxY) {
		// The value 0–2 selects one of the other three corners. The delta is relative to the
		// current corner; for example, going from LEFT_BOTTOM to RIGHT_TOP gives (-maxX, +maxY).
		// The same Point object is reused on every call.
		int next = random.nextInt(3);

		switch (position) {
		case POS_LEFT_TOP:
			if (next == 0) {
				position = POS_RIGHT_TOP;
				nextOffset.x = -maxX;
				nextOffset.y = 0;
			} else if (next == 1) {
				position = POS_RIGHT_BOTTOM;
				nextOffset.x = -maxX;
				nextOffset.y = -maxY;
			} else if (next == 2) {
				position = POS_LEFT_BOTTOM;
				nextOffset.x = 0;
				nextOffset.y = -maxY;
			}
			break;
		case POS_LEFT_BOTTOM:
			if (next == 0) {
				position = POS_LEFT_TOP;
				nextOffset.x = 0;
				nextOffset.y = maxY;
			} else if (next == 1) {
				position = POS_RIGHT_TOP;
				nextOffset.x = -maxX;
				nextOffset.y = maxY;
			} else if (next == 2) {
				position = POS_RIGHT_BOTTOM;
				nextOffset.x = -maxX;
				nextOffset.y = 0;
			}
			break;
		case POS_RIGHT_TOP:
			if (next == 0) {
				position = POS_RIGHT_BOTTOM;
				nextOffset.x = 0;
				nextOffset.y = -maxY;
			} else if (next == 1) {
				position = POS_LEFT_BOTTOM;
				nextOffset.x = maxX;
				nextOffset.y = -maxY;
			} else if (next == 2) {
				position = POS_LEFT_TOP;
				nextOffset.x = maxX;
				nextOffset.y = 0;
			}
			break;
		case POS_RIGHT_BOTTOM:
			if (next == 0) {
				position = POS_LEFT_BOTTOM;
				nextOffset.x = maxX;
				nextOffset.y = 0;
			} else if (next == 1) {
				position = POS_LEFT_TOP;
				nextOffset.x = maxX;
				nextOffset.y = maxY;
			} else if (next == 2) {
				position = POS_RIGHT_TOP;
				nextOffset.x = 0;
				nextOffset.y = maxY;
			}
			break;
		default:
			break;
		}

		return nextOffset;
	}
}
