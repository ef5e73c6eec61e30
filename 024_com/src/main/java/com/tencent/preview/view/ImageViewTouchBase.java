/*
 * Shows a bitmap in an ImageView through a matrix built from two parts: baseMatrix fits and
 * centers the bitmap in the view, and supportMatrix holds the zoom and pan applied on top. Most
 * changes rebuild displayMatrix as base followed by support and pass it to setImageMatrix. A
 * bitmap given to setImageRotateBitmapResetBase before the view has a width is held as a pending
 * task that onLayout runs, and a bitmap that gets replaced goes to the Recycler if one is set.
 * zoomTo and zoomByFactor keep the support scale within minScale and maxScale and then recenter.
 * onDraw can instead run one of two canvas animations between the image's display rect and a
 * target rect, redrawing every frame and telling the AnimationOverListener when each one ends.
 */
package com.tencent.preview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.syteria.view.RotateBitmap;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.tencent.util.ViscousFluidInterpolator;

import unnamed.DelayedRotateBitmapTask;

public class ImageViewTouchBase extends ImageView
{
	/**
	 * Step used by the zoom-in and zoom-out methods, written there as the literal 1.15.
	 */
	static final float SCALE_RATE = 1.15F;
	/**
	 * Fits the bitmap to the view, including its rotation. It is recomputed by
	 * configureMatrixToFit on layout and whenever a new bitmap is set.
	 */
	protected Matrix baseMatrix = new Matrix();
	/**
	 * Zoom and pan applied after baseMatrix. A scale of 1 here means the plain fitted size, and
	 * the zoom limits apply to this scale, not to the total.
	 */
	protected Matrix supportMatrix = new Matrix();
	/**
	 * 1 means start on the next draw, 2 means running, and 3 means done. Starting at 3 means
	 * nothing runs until a start method sets 1.
	 */
	public int firstAnimState = 3;
	public int secondAnimState = 3;
	private long firstAnimDuration = 350L;
	private long secondAnimDuration = 350L;
	/**
	 * Scratch matrix holding base followed by support. It is rebuilt right before each use, so its
	 * contents between calls mean nothing.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Shared scratch array for Matrix.getValues. Index 0 is read as the scale, and any call that
	 * fills it overwrites what an earlier call left there.
	 */
	private final float[] matrixValues = new float[9];
	protected final RotateBitmap rotateBitmap = new RotateBitmap(null, (byte)0);
	/**
	 * Stays -1 until a layout happens while a bitmap or pending task exists. It is only used to
	 * compare the bitmap size with the view when choosing maxScale.
	 */
	int viewWidth = -1;
	int viewHeight = -1;
	/**
	 * Upper bound on the support scale, reset on each new bitmap: 3.0 for bitmaps smaller than the
	 * view and defaultMaxScale otherwise.
	 */
	float maxScale = 2.5F;
	float minScale = 0.8F;
	private boolean showShadow = false;
	private float defaultMaxScale = 2.5F;
	public boolean animatingFirst;
	public ImageParam$CutValue cutValue;
	/**
	 * Four window coordinates in the order left, top, right, bottom. The animations subtract
	 * getLocationInWindow from them to reach view coordinates.
	 */
	public int[] targetRect;
	public boolean animatingSecond;
	public AnimationOverListener animationListener = null;
	/**
	 * Created on the constructing thread; animateZoom posts its steps here.
	 */
	public Handler handler = new Handler();
	private RectF shadowRect = new RectF();
	/**
	 * Names for the 1, 2 and 3 values that firstAnimState and secondAnimState take.
	 */
	private static final int ANIMATION_STATE_STARTING = 1;
	private static final int ANIMATION_STATE_RUNNING = 2;
	private static final int ANIMATION_STATE_DONE = 3;
	ViscousFluidInterpolator secondInterpolator = new ViscousFluidInterpolator();
	AccelerateDecelerateInterpolator firstInterpolator = new AccelerateDecelerateInterpolator(); 
	/**
	 * Shared by both animations; set when a state moves from 1 to 2.
	 */
	private long animStartTime;
	private Recycler recycler;
	/**
	 * Set when a bitmap arrives before layout, and run and cleared once by onLayout.
	 */
	private Runnable pendingLayoutRunnable = null;
	private RotateBitmap getRotateBitmap()
	{
		return this.rotateBitmap;
	}

	private void setMinScale(float paramFloat)
	{
		this.minScale = paramFloat;
	}

	public ImageViewTouchBase(Context paramContext)
	{
		super(paramContext);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		setScaleType(ScaleType.MATRIX);
	}

	public void setRecycler(Recycler paramRecycler)
	{
		this.recycler = paramRecycler;
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		// A bitmap set before the first layout waits in pendingLayoutRunnable, so that also counts.
		if ((this.rotateBitmap.bitmap != null) || (this.pendingLayoutRunnable != null))
		{
			// These sizes feed the maxScale ratio in setImageRotateBitmapResetBase, so they are
			// stored before the pending task runs.
			this.viewWidth = (paramInt3 - paramInt1);
			this.viewHeight = (paramInt4 - paramInt2);
			Runnable localRunnable = this.pendingLayoutRunnable;
			if (localRunnable != null)
			{
				// Cleared before running so the task fires exactly once, even if layout repeats.
				this.pendingLayoutRunnable = null;
				localRunnable.run();
			}
			if (this.rotateBitmap.bitmap != null)
			{
				// Refits baseMatrix to the new size but keeps supportMatrix, so the current zoom
				// and pan survive a relayout.
				configureMatrixToFit(this.rotateBitmap, this.baseMatrix);
				this.displayMatrix.set(this.baseMatrix);
				this.displayMatrix.postConcat(this.supportMatrix);
				setImageMatrix(this.displayMatrix);
			}
		}
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		if (paramInt == KeyEvent.KEYCODE_BACK)
		{
			// The first press is consumed so that onKeyUp
			// decides what back does.
			if (paramKeyEvent.getRepeatCount() == 0)
				return true;
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
	{
		if (paramInt == KeyEvent.KEYCODE_BACK)
		{
			// Index 0 of supportMatrix is the zoom level. Above 1 the back key zooms back to
			// fitted size about the view center and is consumed; otherwise the key goes on to the
			// superclass.
			this.supportMatrix.getValues(this.matrixValues);
			if (this.matrixValues[0] > 1.0F)
			{
				zoomTo(1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
				return true;
			}
		}
		return super.onKeyUp(paramInt, paramKeyEvent);
	}
	
	public void setShadow(boolean paramBoolean)
	{
		this.showShadow = paramBoolean;
	}

	public final void setAnimationOverListener(AnimationOverListener paramAnimationOverListener)
	{
		this.animationListener = paramAnimationOverListener;
	}

	@Override
	public void onDraw(Canvas paramCanvas)
	{
		if (this.animatingFirst)
		{
			// Grows the image from targetRect to its display rect.
			switch (this.firstAnimState)
			{
			default:
				break;
			// The first draw only records the start time and asks for another frame, drawing
			// nothing of the image. Without a target rect or bitmap, the animation is skipped: the
			// listener is told and the image is drawn normally.
			case 1:
				if ((this.targetRect != null) && (this.rotateBitmap.bitmap != null))
				{
					this.animStartTime = SystemClock.uptimeMillis();
					this.firstAnimState = 2;
					invalidate();
					break;
				}
				this.firstAnimState = 3;
				this.animatingFirst = false;
				if (this.animationListener != null)
					this.animationListener.onFirstAnimationOver();
				super.onDraw(paramCanvas);
				break;
			case 2:
				// Elapsed fraction of the 350 ms duration; reaching 1 moves to state 3 on the next
				// frame. f7 runs from 1 down to 0, so the image starts at the target rect and ends
				// at its display rect.
				float f6 = (float)(SystemClock.uptimeMillis() - this.animStartTime) / (float)this.firstAnimDuration;
				if (f6 >= 1.0F)
					this.firstAnimState = 3;
				float f7 = 1.0F - this.firstInterpolator.getInterpolation(Math.min(f6, 1.0F));
				RectF localRectF2 = getDisplayRect();
				int[] arrayOfInt2 = this.targetRect;
				int[] arrayOfInt3 = new int[2];
				getLocationInWindow(arrayOfInt3);
				// The display rect is moved into window coordinates so it can be compared with
				// targetRect. f10 and f11 are the target's width and height as fractions of the
				// display size.
				RectF localRectF3 = new RectF(localRectF2.left + arrayOfInt3[0], localRectF2.top + arrayOfInt3[1], localRectF2.right + arrayOfInt3[0], localRectF2.bottom + arrayOfInt3[1]);
				int j2 = (int)(localRectF3.right - localRectF3.left);
				int j3 = (int)(localRectF3.bottom - localRectF3.top);
				float f8 = arrayOfInt2[2] - arrayOfInt2[0];
				float f9 = arrayOfInt2[3] - arrayOfInt2[1];
				float f10 = f8 / j2;
				float f11 = f9 / j3;
				paramCanvas.save();
				// WIDTH scales both axes by the height ratio f11 and clips the right edge so the
				// width lands on the target. Example: a 1000x500 display rect and a 200x200 target
				// give f11 = 0.4; at f7 = 1 the clip width is 200 / 0.4 = 500, which scales to
				// 200.
				if (this.cutValue == ImageParam$CutValue.WIDTH)
				{
					// After scaling by s, a point at x in view coordinates moves to s*x. This
					// translation therefore puts the display rect's top-left on the target's
					// top-left at f7 = 1, and shrinks to zero as f7 does.
					paramCanvas.translate(f7 * (arrayOfInt2[0] - arrayOfInt3[0] - f11 * (localRectF3.left - arrayOfInt3[0])), f7 * (arrayOfInt2[1] - arrayOfInt3[1] - f11 * (localRectF3.top - arrayOfInt3[1])));
					paramCanvas.scale(1.0F - f7 * (1.0F - f11), 1.0F - f7 * (1.0F - f11));
					paramCanvas.clipRect(localRectF3.left - arrayOfInt3[0], localRectF3.top - arrayOfInt3[1], localRectF3.right - arrayOfInt3[0] - f7 * (j2 - f8 / f11), localRectF3.bottom - arrayOfInt3[1]);
				}
				else if (this.cutValue == ImageParam$CutValue.HEIGHT)
				{
					paramCanvas.translate(f7 * (arrayOfInt2[0] - arrayOfInt3[0] - f10 * (localRectF3.left - arrayOfInt3[0])), f7 * (arrayOfInt2[1] - arrayOfInt3[1] - f10 * (localRectF3.top - arrayOfInt3[1])));
					paramCanvas.scale(1.0F - f7 * (1.0F - f10), 1.0F - f7 * (1.0F - f10));
					paramCanvas.clipRect(localRectF3.left - arrayOfInt3[0], localRectF3.top - arrayOfInt3[1], localRectF3.right - arrayOfInt3[0], localRectF3.bottom - arrayOfInt3[1] - f7 * (j3 - f9 / f10));
				}
				else
				{
					// With no cut value set, the two axes scale separately by f10 and f11,
					// stretching the image onto the target without clipping.
					paramCanvas.translate(f7 * (arrayOfInt2[0] - arrayOfInt3[0] - f10 * (localRectF3.left - arrayOfInt3[0])), f7 * (arrayOfInt2[1] - arrayOfInt3[1] - f11 * (localRectF3.top - arrayOfInt3[1])));
					paramCanvas.scale(1.0F - f7 * (1.0F - f10), 1.0F - f7 * (1.0F - f11));
				}
				if (this.rotateBitmap.bitmap != null)
					paramCanvas.drawBitmap(this.rotateBitmap.bitmap, null, getDisplayRect(), null);
				paramCanvas.restore();
				// Asks for the next frame; each frame is drawn this way until state 3.
				invalidate();
				break;
			case 3:
				// The flag is cleared before the listener runs, so the listener is told only once
				// and later draws take the normal path.
				this.animatingFirst = false;
				super.onDraw(paramCanvas);
				if (this.animationListener != null)
					this.animationListener.onFirstAnimationOver();
			}
			return;
		}
		else if (this.animatingSecond)
		{
			// Shrinks the image from its display rect into targetRect.
			switch (this.secondAnimState)
			{
			default:
				return;
			case 1:
				// Unlike the first animation, the starting frame still draws the image normally,
				// so the view does not go blank before shrinking begins.
				if ((this.targetRect != null) && (this.rotateBitmap.bitmap != null))
				{
					this.animStartTime = SystemClock.uptimeMillis();
					this.secondAnimState = 2;
					super.onDraw(paramCanvas);
					invalidate();
					break;
				}
				this.secondAnimState = 3;
				this.animatingSecond = false;
				super.onDraw(paramCanvas);
				if (this.animationListener != null)
					this.animationListener.onSecondAnimationOver();
				break;
			case 2:
				float f1 = (float)(SystemClock.uptimeMillis() - this.animStartTime) / (float)this.secondAnimDuration;
				if (f1 >= 1.0F)
					this.secondAnimState = 3;
				// f2 runs from 0 to 1, so the image starts at its display rect and ends at the
				// target. The transforms below match the first animation with f7 replaced by f2.
				float f2 = this.secondInterpolator.getInterpolation(Math.min(f1, 1.0F));
				RectF localRectF1 = getDisplayRect();
				int[] arrayOfInt1 = this.targetRect;
				int[] arrayOfInt = new int[2];
				getLocationInWindow(arrayOfInt);
				RectF localRectF = new RectF(localRectF1.left + arrayOfInt[0], localRectF1.top + arrayOfInt[1], localRectF1.right + arrayOfInt[0], localRectF1.bottom + arrayOfInt[1]);
				int i = (int)(localRectF.right - localRectF.left);
				int j = (int)(localRectF.bottom - localRectF.top);
				float f3 = arrayOfInt1[2] - arrayOfInt1[0];
				float f4 = arrayOfInt1[3] - arrayOfInt1[1];
				float f5 = f3 / i;
				float f6 = f4 / j;
				paramCanvas.save();
				if (this.cutValue == ImageParam$CutValue.WIDTH)
				{
					paramCanvas.translate(f2 * (arrayOfInt1[0] - arrayOfInt[0] - f6 * (localRectF.left - arrayOfInt[0])), f2 * (arrayOfInt1[1] - arrayOfInt[1] - f6 * (localRectF.top - arrayOfInt[1])));
					paramCanvas.scale(1.0F - f2 * (1.0F - f6), 1.0F - f2 * (1.0F - f6));
					paramCanvas.clipRect(localRectF.left - arrayOfInt[0], localRectF.top - arrayOfInt[1], localRectF.right - arrayOfInt[0] - f2 * (i - f3 / f6), localRectF.bottom - arrayOfInt[1]);
				}
				else if (this.cutValue == ImageParam$CutValue.HEIGHT)
				{
					paramCanvas.translate(f2 * (arrayOfInt1[0] - arrayOfInt[0] - f5 * (localRectF.left - arrayOfInt[0])), f2 * (arrayOfInt1[1] - arrayOfInt[1] - f5 * (localRectF.top - arrayOfInt[1])));
					paramCanvas.scale(1.0F - f2 * (1.0F - f5), 1.0F - f2 * (1.0F - f5));
					paramCanvas.clipRect(localRectF.left - arrayOfInt[0], localRectF.top - arrayOfInt[1], localRectF.right - arrayOfInt[0], localRectF.bottom - arrayOfInt[1] - f2 * (j - f4 / f5));
				}
				else
				{
					paramCanvas.translate(f2 * (arrayOfInt1[0] - arrayOfInt[0] - f5 * (localRectF.left - arrayOfInt[0])), f2 * (arrayOfInt1[1] - arrayOfInt[1] - f6 * (localRectF.top - arrayOfInt[1])));
					paramCanvas.scale(1.0F - f2 * (1.0F - f5), 1.0F - f2 * (1.0F - f6));
				}
				if (this.rotateBitmap.bitmap != null)
					paramCanvas.drawBitmap(this.rotateBitmap.bitmap, null, getDisplayRect(), null);
				paramCanvas.restore();
				invalidate();
				break;
			case 3:
				// Reports the end. This branch neither draws the image nor clears animatingSecond.
				if (this.animationListener != null)
					this.animationListener.onSecondAnimationOver();
			}
			return;
		}
		super.onDraw(paramCanvas);
		try
		{
			// Draws five 1-pixel strokes around the image's on-screen bounds, computed through the
			// same base-then-support matrix as the image.
			if ((this.showShadow) && (this.rotateBitmap != null) && (this.rotateBitmap.bitmap != null))
			{
				int k = 5;
				Paint localPaint = new Paint();
				this.displayMatrix.set(this.baseMatrix);
				this.displayMatrix.postConcat(this.supportMatrix);
				Matrix localMatrix = this.displayMatrix;
				RectF localRectF = this.shadowRect;
				this.shadowRect.set(0.0F, 0.0F, this.rotateBitmap.bitmap.getWidth(), this.rotateBitmap.bitmap.getHeight());
				localMatrix.mapRect(localRectF);
				localPaint.setStyle(Paint.Style.STROKE);
				localPaint.setStrokeWidth(1.0F);
				int m = -14606047;
				// Trims one pixel from the right edge before the strokes start growing outward.
				this.shadowRect.right = (-1.0F + this.shadowRect.right);
				// Shadow: rounded strokes around the image, growing outward and getting lighter.
				for (int n = 0; n < k; n++)
				{
					this.shadowRect.left -= 1.0F;
					this.shadowRect.top -= 1.0F;
					this.shadowRect.right += 1.0F;
					this.shadowRect.bottom += 1.0F;
					localPaint.setColor(m);
					// The corner radius equals the pass index, so the innermost stroke has square
					// corners and the outermost has radius 4.
					paramCanvas.drawRoundRect(this.shadowRect, n, n, localPaint);
					// Because minus binds tighter than shift, this adds k - n to each of the three
					// low bytes of the color: 5, then 4, 3, 2 and 1 across the passes.
					m += (k - n << 16 | (k - n << 8 | k - n));
				}
			}
		}
		catch (RuntimeException localRuntimeException)
		{
			// A runtime failure while drawing the shadow is printed and does not stop the draw;
			// the image itself is already drawn by this point.
			localRuntimeException.printStackTrace();
		}
	}

	/**
	 * Arms the grow animation. It runs on the following draws, and the caller supplies the target
	 * in window coordinates.
	 */
	public final void startFirstCutAnimation(int[] paramArrayOfInt, ImageParam$CutValue paramCutValue)
	{
		this.firstAnimState = 1;
		this.animatingFirst = true;
		this.targetRect = paramArrayOfInt;
		this.cutValue = paramCutValue;
		invalidate();
	}

	/**
	 * Arms the shrink animation, which shares targetRect and cutValue with the grow animation, so
	 * starting one replaces the other's target.
	 */
	public final void startSecondCutAnimation(int[] paramArrayOfInt, ImageParam$CutValue paramCutValue)
	{
		this.secondAnimState = 1;
		this.animatingSecond = true;
		this.targetRect = paramArrayOfInt;
		this.cutValue = paramCutValue;
		invalidate();
	}
	
	/**
	 * Same state steps as the second-animation branch of onDraw, taking the canvas to draw on.
	 */
	private void drawSecondAnimation(Canvas paramCanvas)
	{
		switch (this.secondAnimState)
		{
		default:
			return;
		case 1:
			if ((this.targetRect != null) && (this.rotateBitmap.bitmap != null))
			{
				this.animStartTime = SystemClock.uptimeMillis();
				this.secondAnimState = 2;
				super.onDraw(paramCanvas);
				invalidate();
				break;
			}
			this.secondAnimState = 3;
			this.animatingSecond = false;
			super.onDraw(paramCanvas);
			if (this.animationListener != null)
				this.animationListener.onSecondAnimationOver();
			break;
		case 2:
			float f1 = (float)(SystemClock.uptimeMillis() - this.animStartTime) / (float)this.secondAnimDuration;
			if (f1 >= 1.0F)
				this.secondAnimState = 3;
			float f2 = this.secondInterpolator.getInterpolation(Math.min(f1, 1.0F));
			RectF localRectF1 = getDisplayRect();
			int[] arrayOfInt1 = this.targetRect;
			int[] arrayOfInt = new int[2];
			getLocationInWindow(arrayOfInt);
			RectF localRectF = new RectF(localRectF1.left + arrayOfInt[0], localRectF1.top + arrayOfInt[1], localRectF1.right + arrayOfInt[0], localRectF1.bottom + arrayOfInt[1]);
			int i = (int)(localRectF.right - localRectF.left);
			int j = (int)(localRectF.bottom - localRectF.top);
			float f3 = arrayOfInt1[2] - arrayOfInt1[0];
			float f4 = arrayOfInt1[3] - arrayOfInt1[1];
			float f5 = f3 / i;
			float f6 = f4 / j;
			paramCanvas.save();
			if (this.cutValue == ImageParam$CutValue.WIDTH)
			{
				paramCanvas.translate(f2 * (arrayOfInt1[0] - arrayOfInt[0] - f6 * (localRectF.left - arrayOfInt[0])), f2 * (arrayOfInt1[1] - arrayOfInt[1] - f6 * (localRectF.top - arrayOfInt[1])));
				paramCanvas.scale(1.0F - f2 * (1.0F - f6), 1.0F - f2 * (1.0F - f6));
				paramCanvas.clipRect(localRectF.left - arrayOfInt[0], localRectF.top - arrayOfInt[1], localRectF.right - arrayOfInt[0] - f2 * (i - f3 / f6), localRectF.bottom - arrayOfInt[1]);
			}
			else if (this.cutValue == ImageParam$CutValue.HEIGHT)
			{
				paramCanvas.translate(f2 * (arrayOfInt1[0] - arrayOfInt[0] - f5 * (localRectF.left - arrayOfInt[0])), f2 * (arrayOfInt1[1] - arrayOfInt[1] - f5 * (localRectF.top - arrayOfInt[1])));
				paramCanvas.scale(1.0F - f2 * (1.0F - f5), 1.0F - f2 * (1.0F - f5));
				paramCanvas.clipRect(localRectF.left - arrayOfInt[0], localRectF.top - arrayOfInt[1], localRectF.right - arrayOfInt[0], localRectF.bottom - arrayOfInt[1] - f2 * (j - f4 / f5));
			}
			else
			{
				paramCanvas.translate(f2 * (arrayOfInt1[0] - arrayOfInt[0] - f5 * (localRectF.left - arrayOfInt[0])), f2 * (arrayOfInt1[1] - arrayOfInt[1] - f6 * (localRectF.top - arrayOfInt[1])));
				paramCanvas.scale(1.0F - f2 * (1.0F - f5), 1.0F - f2 * (1.0F - f6));
			}
			if (this.rotateBitmap.bitmap != null)
				paramCanvas.drawBitmap(this.rotateBitmap.bitmap, null, getDisplayRect(), null);
			paramCanvas.restore();
			invalidate();
			break;
		case 3:
			if (this.animationListener != null)
				this.animationListener.onSecondAnimationOver();
		}
	}
	
	/**
	 * Same state steps as the first-animation branch of onDraw, including clearing animatingFirst
	 * in state 3.
	 */
	private void drawFirstAnimation(Canvas paramCanvas)
	{
		switch (this.firstAnimState)
		{
		default:
			break;
		case 1:
			if ((this.targetRect != null) && (this.rotateBitmap.bitmap != null))
			{
				this.animStartTime = SystemClock.uptimeMillis();
				this.firstAnimState = 2;
				invalidate();
				break;
			}
			this.firstAnimState = 3;
			this.animatingFirst = false;
			if (this.animationListener != null)
				this.animationListener.onFirstAnimationOver();
			super.onDraw(paramCanvas);
			break;
		case 2:
			float f6 = (float)(SystemClock.uptimeMillis() - this.animStartTime) / (float)this.firstAnimDuration;
			if (f6 >= 1.0F)
				this.firstAnimState = 3;
			float f7 = 1.0F - this.firstInterpolator.getInterpolation(Math.min(f6, 1.0F));
			RectF localRectF2 = getDisplayRect();
			int[] arrayOfInt2 = this.targetRect;
			int[] arrayOfInt3 = new int[2];
			getLocationInWindow(arrayOfInt3);
			RectF localRectF3 = new RectF(localRectF2.left + arrayOfInt3[0], localRectF2.top + arrayOfInt3[1], localRectF2.right + arrayOfInt3[0], localRectF2.bottom + arrayOfInt3[1]);
			int j2 = (int)(localRectF3.right - localRectF3.left);
			int j3 = (int)(localRectF3.bottom - localRectF3.top);
			float f8 = arrayOfInt2[2] - arrayOfInt2[0];
			float f9 = arrayOfInt2[3] - arrayOfInt2[1];
			float f10 = f8 / j2;
			float f11 = f9 / j3;
			paramCanvas.save();
			if (this.cutValue == ImageParam$CutValue.WIDTH)
			{
				paramCanvas.translate(f7 * (arrayOfInt2[0] - arrayOfInt3[0] - f11 * (localRectF3.left - arrayOfInt3[0])), f7 * (arrayOfInt2[1] - arrayOfInt3[1] - f11 * (localRectF3.top - arrayOfInt3[1])));
				paramCanvas.scale(1.0F - f7 * (1.0F - f11), 1.0F - f7 * (1.0F - f11));
				paramCanvas.clipRect(localRectF3.left - arrayOfInt3[0], localRectF3.top - arrayOfInt3[1], localRectF3.right - arrayOfInt3[0] - f7 * (j2 - f8 / f11), localRectF3.bottom - arrayOfInt3[1]);
			}
			else if (this.cutValue == ImageParam$CutValue.HEIGHT)
			{
				paramCanvas.translate(f7 * (arrayOfInt2[0] - arrayOfInt3[0] - f10 * (localRectF3.left - arrayOfInt3[0])), f7 * (arrayOfInt2[1] - arrayOfInt3[1] - f10 * (localRectF3.top - arrayOfInt3[1])));
				paramCanvas.scale(1.0F - f7 * (1.0F - f10), 1.0F - f7 * (1.0F - f10));
				paramCanvas.clipRect(localRectF3.left - arrayOfInt3[0], localRectF3.top - arrayOfInt3[1], localRectF3.right - arrayOfInt3[0], localRectF3.bottom - arrayOfInt3[1] - f7 * (j3 - f9 / f10));
			}
			else
			{
				paramCanvas.translate(f7 * (arrayOfInt2[0] - arrayOfInt3[0] - f10 * (localRectF3.left - arrayOfInt3[0])), f7 * (arrayOfInt2[1] - arrayOfInt3[1] - f11 * (localRectF3.top - arrayOfInt3[1])));
				paramCanvas.scale(1.0F - f7 * (1.0F - f10), 1.0F - f7 * (1.0F - f11));
			}
			if (this.rotateBitmap.bitmap != null)
				paramCanvas.drawBitmap(this.rotateBitmap.bitmap, null, getDisplayRect(), null);
			paramCanvas.restore();
			invalidate();
			break;
		case 3:
			this.animatingFirst = false;
			super.onDraw(paramCanvas);
			if (this.animationListener != null)
				this.animationListener.onFirstAnimationOver();
		}
	}

	@Override
	public void setImageBitmap(Bitmap paramBitmap)
	{
		// Rotation 0 and no matrix update. Callers wanting a refit use setImageBitmapResetBase.
		setBitmapInternal(paramBitmap, 0);
	}

	/**
	 * Maps the bitmap bounds through base then support to get the image's rect in view
	 * coordinates. With no bitmap, a zero rect is mapped, giving an empty rect at the current
	 * translation.
	 */
	public final RectF getDisplayRect()
	{
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		Matrix localMatrix = this.displayMatrix;
		RectF localRectF = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		if (this.rotateBitmap.bitmap != null)
			localRectF.set(0.0F, 0.0F, this.rotateBitmap.bitmap.getWidth(), this.rotateBitmap.bitmap.getHeight());
		localMatrix.mapRect(localRectF);
		return localRectF;
	}

	private int getBitmapWidth()
	{
		return this.rotateBitmap.bitmap.getWidth();
	}

	private int getBitmapHeight()
	{
		return this.rotateBitmap.bitmap.getHeight();
	}

	private void setBitmapInternal(Bitmap paramBitmap, int paramInt)
	{
		// The view switches to the new bitmap before the old one is handed to the recycler.
		// Dithering is turned on for the new drawable.
		super.setImageBitmap(paramBitmap);
		Drawable localDrawable = getDrawable();
		if (localDrawable != null)
			localDrawable.setDither(true);
		Bitmap localBitmap = this.rotateBitmap.bitmap;
		this.rotateBitmap.bitmap = paramBitmap;
		this.rotateBitmap.rotation = paramInt;
		// The old bitmap is recycled only when it differs from the new one. This keeps a re-set of
		// the same bitmap from recycling the bitmap being shown.
		if ((localBitmap != null) && (localBitmap != paramBitmap) && (this.recycler != null))
			this.recycler.recycle(localBitmap);
	}

	public final void clearBitmap()
	{
		// Passing null with reset true clears baseMatrix and supportMatrix, shows no drawable and
		// sets maxScale to 1.
		setImageBitmapResetBase(null, true);
	}

	public void setImageBitmapResetBase(Bitmap paramBitmap, boolean paramBoolean)
	{
		setImageRotateBitmapResetBase(new RotateBitmap(paramBitmap, (byte)0), paramBoolean);
	}

	public void setImageRotateBitmapResetBase(RotateBitmap paramRotateBitmap, boolean paramBoolean)
	{
		int i = getWidth();
		float f1 = 1.0F;
		// getWidth is 0 until the first layout. The fit needs real view sizes, so the work waits
		// for onLayout.
		if (i <= 0)
		{
			// Not laid out yet: apply once onLayout runs.
			this.pendingLayoutRunnable = new DelayedRotateBitmapTask(this, paramRotateBitmap, paramBoolean);
		}
		else
		{
			if (paramRotateBitmap.bitmap != null)
			{
				configureMatrixToFit(paramRotateBitmap, this.baseMatrix);
				setBitmapInternal(paramRotateBitmap.bitmap, paramRotateBitmap.rotation);
			}
			else
			{
				this.baseMatrix.reset();
				setImageBitmap(null);
			}
			if (paramBoolean)
				this.supportMatrix.reset();
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			setImageMatrix(this.displayMatrix);
			if (this.rotateBitmap.bitmap != null)
			{
				// Ratio of bitmap size to view size on the larger axis. Example: a 500x800 bitmap
				// in a 1000x1600 view gives 0.5, below 1, so maxScale becomes 3.0; a 2000x1000
				// bitmap in the same view gives 2.0, so maxScale becomes 2.5.
				float f2 = Math.max((float)this.rotateBitmap.getWidth() / this.viewWidth, (float)this.rotateBitmap.getHeight() / this.viewHeight);
				if (f2 < 1.0F)
					f1 = 3.0F;
				else
					f1 = defaultMaxScale;
			}
			this.maxScale = f1;
		}
	}
	
	/**
	 * Shifts supportMatrix so the image is centered on any axis where it is smaller than the view.
	 * On an axis where it is larger, any gap at an edge is closed.
	 */
	protected final void centerImage()
	{
		float f1 = 0.0F;
		if (this.rotateBitmap.bitmap != null)
		{
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			Matrix localMatrix = this.displayMatrix;
			RectF localRectF = new RectF(0.0F, 0.0F, this.rotateBitmap.bitmap.getWidth(), this.rotateBitmap.bitmap.getHeight());
			localMatrix.mapRect(localRectF);
			float f2 = localRectF.height();
			float f3 = localRectF.width();
			int i = getHeight();
			// Example: view height 1920, image height 1000 with top at 100 gives (920 / 2) - 100 =
			// 360, moving the top to 460. A taller image with top at 50 moves up by 50.
			if (f2 < i)
				f1 = (i - f2) / 2.0F - localRectF.top;
			else if (localRectF.top > 0.0F)
				f1 = -localRectF.top;
			else if (localRectF.bottom < i)
				f1 = getHeight() - localRectF.bottom;
			int j = getWidth();
			float f4;
			if (f3 < j)
			{
				f4 = (j - f3) / 2.0F - localRectF.left;
			}
			else if (localRectF.left > 0.0F)
			{
				f4 = -localRectF.left;
			}
			else if (localRectF.right < j)
			{
				f4 = j - localRectF.right;
			}
			else
			{
				f4 = 0.0F;
			}
			// The correction goes into supportMatrix, so it persists and combines with later zooms
			// and pans.
			this.supportMatrix.postTranslate(f4, f1);
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			setImageMatrix(this.displayMatrix);
		}
	}

	private void ensureMatrixScaleType()
	{
		setScaleType(ScaleType.MATRIX);
	}

	private float getMatrixScale(Matrix mMatrix)
	{
		mMatrix.getValues(matrixValues);
		return matrixValues[0];
	}

	private float getMatrixScaleValue(Matrix mMatrix)
	{
		mMatrix.getValues(matrixValues);
		return matrixValues[0];
	}

	public final float getSupportScale()
	{
		this.supportMatrix.getValues(this.matrixValues);
		return this.matrixValues[0];
	}

	/**
	 * Example: a 200x100 bitmap in a 1080x1920 view gives ratios 5.4 and 19.2, both capped to 3;
	 * the scaled 600x300 image is then offset by 240 and 810 to center it.
	 */
	protected void configureMatrixToFit(RotateBitmap mRotateBitmap, Matrix mMatrix)
	{
		float f1 = 3.0F;
		int i = getWidth();
		int j = getHeight();
		float f2 = mRotateBitmap.getWidth();
		float f3 = mRotateBitmap.getHeight();
		mMatrix.reset();
		// Fit inside the view, scaling up by at most 3x, and center.
		float f4 = Math.min(Math.min(i / f2, f1), Math.min(j / f3, f1));
		// Rotation comes first, then scale and translate. The sizes used come from RotateBitmap's
		// getWidth and getHeight rather than the bitmap itself.
		mMatrix.postConcat(mRotateBitmap.getRotateMatrix());
		mMatrix.postScale(f4, f4);
		mMatrix.postTranslate((i - f2 * f4) / 2.0F, (j - f3 * f4) / 2.0F);
	}

	private Matrix getDisplayMatrix()
	{
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		return this.displayMatrix;
	}

	/**
	 * Same rule as the maxScale step in setImageRotateBitmapResetBase, returning 1 when there is
	 * no bitmap.
	 */
	private float computeMaxScale()
	{
		if (this.rotateBitmap.bitmap != null)
		{
			float f = Math.max((float)this.rotateBitmap.getWidth() / this.viewWidth, (float)this.rotateBitmap.getHeight() / this.viewHeight);
			if (f < 1.0F)
				f = 3.0F;
			else
				f = this.defaultMaxScale;
			return f;
		}
		return 1.0F;
	}

	public final float zoomByFactor(float paramFloat)
	{
		this.supportMatrix.getValues(this.matrixValues);
		// Works in absolute scale: the target is clamped, then divided by the current scale to get
		// the relative step. Example: current 2.0 and factor 1.5 give 3.0, clamped to 2.5, so the
		// step is 1.25.
		float f = paramFloat * this.matrixValues[0];
		if (f > this.maxScale)
			f = this.maxScale;
		else if (f < this.minScale)
			f = this.minScale;
		// A zero scale would make the division meaningless, so in that case the clamped value is
		// used as the step itself.
		if (this.matrixValues[0] > 0.0F)
			f /= this.matrixValues[0];
		float f1 = getWidth() / 2.0F;
		float f2 = getHeight() / 2.0F;
		this.supportMatrix.postScale(f, f, f1, f2);
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		setImageMatrix(this.displayMatrix);
		centerImage();
		// Returns the scale read after centerImage, which only translates, so it equals the
		// clamped target.
		this.supportMatrix.getValues(this.matrixValues);
		return this.matrixValues[0];
	}

	public final float zoomTo(float paramFloat1, float paramFloat2, float paramFloat3)
	{
		float f;
		if (paramFloat1 > this.maxScale)
			f = this.maxScale;
		else if (paramFloat1 < this.minScale)
			f = this.minScale;
		else
			f = paramFloat1;
		this.supportMatrix.getValues(this.matrixValues);
		// Example: a target of 4 with maxScale 2.5 is clamped to 2.5; from a current scale of 1
		// the step is 2.5, applied about the given point. The clamped value is returned.
		float f2 = f / this.matrixValues[0];
		this.supportMatrix.postScale(f2, f2, paramFloat2, paramFloat3);
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		setImageMatrix(this.displayMatrix);
		centerImage();
		return f;
	}

	private void animateZoom(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
	{
		this.supportMatrix.getValues(this.matrixValues);
		// Per-millisecond scale change over paramFloat4 ms. Example: from 1 to 2 over 300 ms gives
		// 1/300 per ms. The steps themselves run in ZoomAnimationTask on the handler.
		float f1 = (paramFloat1 - this.matrixValues[0]) / paramFloat4;
		this.supportMatrix.getValues(this.matrixValues);
		float f2 = this.matrixValues[0];
		long l = System.currentTimeMillis();
		this.handler.post(new ZoomAnimationTask(this, paramFloat4, l, f2, f1, paramFloat2, paramFloat3));
	}

	public final float zoomToCenter(float paramFloat)
	{
		float f1 = getWidth() / 2.0F;
		float f2 = getHeight() / 2.0F;
		return zoomTo(paramFloat, f1, f2);
	}

	public final void panToCenter(float paramFloat1, float paramFloat2)
	{
		float f1 = getWidth() / 2.0F;
		float f2 = getHeight() / 2.0F;
		// Translates so the given view point moves to the center, then zooms to 2 about the
		// center; zoomTo clamps that 2 to the current limits.
		float f3 = f1 - paramFloat1;
		float f4 = f2 - paramFloat2;
		this.supportMatrix.postTranslate(f3, f4);
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		setImageMatrix(this.displayMatrix);
		zoomTo(2.0F, f1, f2);
	}

	private void zoomIn()
	{
		this.supportMatrix.getValues(this.matrixValues);
		// Does nothing once the support scale has reached maxScale, or when there is no bitmap.
		if (!(this.matrixValues[0] >= this.maxScale) && (this.rotateBitmap.bitmap != null))
		{
			float f1 = getWidth() / 2.0F;
			float f2 = getHeight() / 2.0F;
			this.supportMatrix.postScale(1.15F, 1.15F, f1, f2);
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			setImageMatrix(this.displayMatrix);
			centerImage();
		}
	}

	private void zoomOut()
	{
		if (this.rotateBitmap.bitmap != null)
		{
			this.supportMatrix.getValues(this.matrixValues);
			float f = 1.15F;
			// Example: scale 0.9 with minScale 0.8 gives 0.9 / 1.15 = 0.78, below the limit, so
			// the step becomes 0.9 / 0.8 = 1.125 and the new scale lands on 0.8.
			if (this.matrixValues[0] / 1.15F < this.minScale)
			{
				this.supportMatrix.getValues(this.matrixValues);
				f = this.matrixValues[0] / this.minScale;
			}
			float f1 = getWidth() / 2.0F;
			float f2 = getHeight() / 2.0F;
			// The step is first tried on a copy, and it is applied only if the resulting scale
			// stays above 0.5.
			Matrix localMatrix = new Matrix(this.supportMatrix);
			localMatrix.postScale(1.0F / f, 1.0F / f, f1, f2);
			localMatrix.getValues(this.matrixValues);
			if (this.matrixValues[0] > 0.5F)
				this.supportMatrix.postScale(1.0F / f, 1.0F / f, f1, f2);
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			setImageMatrix(this.displayMatrix);
			centerImage();
		}
	}

	private void zoomInWithinBounds()
	{
		this.supportMatrix.getValues(this.matrixValues);
		if (!(this.matrixValues[0] >= this.maxScale) && (this.rotateBitmap.bitmap != null))
		{
			float f1 = getWidth() / 2.0F;
			float f2 = getHeight() / 2.0F;
			this.supportMatrix.postScale(1.15F, 1.15F, f1, f2);
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			setImageMatrix(this.displayMatrix);
			centerImage();
		}
	}

	/**
	 * Like zoomOut, but steps by the given factor unless a 1.15 step would pass minScale; in that
	 * case the step lands on minScale.
	 */
	private void zoomOutBy(float f)
	{
		if (this.rotateBitmap.bitmap != null)
		{
			this.supportMatrix.getValues(this.matrixValues);
			if (this.matrixValues[0] / 1.15F < this.minScale)
			{
				this.supportMatrix.getValues(this.matrixValues);
				f = this.matrixValues[0] / this.minScale;
			}
			float f1 = getWidth() / 2.0F;
			float f2 = getHeight() / 2.0F;
			Matrix localMatrix = new Matrix(this.supportMatrix);
			localMatrix.postScale(1.0F / f, 1.0F / f, f1, f2);
			localMatrix.getValues(this.matrixValues);
			if (this.matrixValues[0] > 0.5F)
				this.supportMatrix.postScale(1.0F / f, 1.0F / f, f1, f2);
			this.displayMatrix.set(this.baseMatrix);
			this.displayMatrix.postConcat(this.supportMatrix);
			setImageMatrix(this.displayMatrix);
			centerImage();
		}
	}

	/**
	 * Changes supportMatrix only. Nothing shows until the display matrix is rebuilt and set, for
	 * example by centerImage or translateBy.
	 */
	protected final void postTranslate(float paramFloat1, float paramFloat2)
	{
		this.supportMatrix.postTranslate(paramFloat1, paramFloat2);
	}

	/**
	 * Unlike postTranslate, this applies the change at once, with no recentering, so the image may
	 * leave the view.
	 */
	private void translateBy(float paramFloat1, float paramFloat2)
	{
		this.supportMatrix.postTranslate(paramFloat1, paramFloat2);
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		setImageMatrix(this.displayMatrix);
	}

	private float getMaxScale()
	{
		return this.maxScale;
	}

	/**
	 * Drops all zoom and pan, leaving only the base fit, and sets the image matrix again through
	 * centerImage.
	 */
	public final void resetMatrix()
	{
		if (this.supportMatrix != null)
		{
			this.supportMatrix.reset();
			centerImage();
		}
	}

	/**
	 * Called when an animation ends, or when it is skipped because there is no target rect or
	 * bitmap.
	 */
	public interface AnimationOverListener
	{
		void onFirstAnimationOver();
		void onSecondAnimationOver();
	}

	/**
	 * Receives each bitmap that a different bitmap replaces in setBitmapInternal.
	 */
	public interface Recycler
	{
		void recycle(Bitmap paramBitmap);
	}
}
