package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round button at the end of a file row that shows where the file's transfer stands and is
 * tapped to act on it. The lists set one of three states:
 * 1 the file is moving: a ring fills with the progress (0..100) and a pause mark stands inside;
 * 2 the file can be fetched: an arrow pointing down;
 * 3 the file can be sent (again): an arrow pointing up.
 * The ring's width is given in dp (0 draws no ring); showProgress(false) hides the progress arc.
 */
public class CircleFileStateView extends View {
	public static final int STATE_PROGRESS = 1;
	public static final int STATE_DOWNLOAD = 2;
	public static final int STATE_UPLOAD = 3;

	private static final int RING_COLOR = 0xFFD8DEE4;
	private static final int PROGRESS_COLOR = 0xFF00A5E0;
	private static final int MARK_COLOR = 0xFF00A5E0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Path path = new Path();
	private int state = STATE_DOWNLOAD;
	private int progress;
	private float ringWidthDp = 2.0F;
	private int centerBgColor = Color.TRANSPARENT;
	private boolean showProgress = true;

	public CircleFileStateView(Context context) {
		super(context);
	}

	public CircleFileStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleFileStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		if (this.state != state) {
			this.state = state;
			invalidate();
		}
	}

	public int getProgress() {
		return progress;
	}

	/** Progress in percent; values out of 0..100 are held to the bounds. */
	public void setProgress(int progress) {
		int p = Math.max(0, Math.min(100, progress));
		if (this.progress != p) {
			this.progress = p;
			invalidate();
		}
	}

	public void setProgressRingWidth(float widthDp) {
		this.ringWidthDp = Math.max(0.0F, widthDp);
		invalidate();
	}

	public void setCenterBgColor(int color) {
		this.centerBgColor = color;
		invalidate();
	}

	public void showProgress(boolean show) {
		this.showProgress = show;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (30 * getResources().getDisplayMetrics().density + 0.5F);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float ring = ringWidthDp * density;
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(w, h) / 2.0F - ring / 2.0F;
		if (radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2.0F;
		float cy = getPaddingTop() + h / 2.0F;

		if (centerBgColor != Color.TRANSPARENT) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(centerBgColor);
			canvas.drawCircle(cx, cy, radius, paint);
		}
		if (ring > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(ring);
			paint.setColor(RING_COLOR);
			canvas.drawCircle(cx, cy, radius, paint);
			if (state == STATE_PROGRESS && showProgress && progress > 0) {
				paint.setColor(PROGRESS_COLOR);
				oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
				canvas.drawArc(oval, -90.0F, 360.0F * progress / 100.0F, false, paint);
			}
		}

		float mark = radius * 0.45F;
		paint.setColor(MARK_COLOR);
		if (state == STATE_PROGRESS) {
			// pause: two bars
			paint.setStyle(Paint.Style.FILL);
			float bar = mark * 0.35F;
			canvas.drawRect(cx - mark * 0.6F, cy - mark, cx - mark * 0.6F + bar, cy + mark, paint);
			canvas.drawRect(cx + mark * 0.6F - bar, cy - mark, cx + mark * 0.6F, cy + mark, paint);
		} else {
			// arrow down (fetch) or up (send)
			float dir = (state == STATE_UPLOAD) ? -1.0F : 1.0F;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(Math.max(1.0F, 1.5F * density));
			canvas.drawLine(cx, cy - dir * mark, cx, cy + dir * mark, paint);
			path.reset();
			path.moveTo(cx - mark * 0.6F, cy + dir * mark * 0.4F);
			path.lineTo(cx, cy + dir * mark);
			path.lineTo(cx + mark * 0.6F, cy + dir * mark * 0.4F);
			canvas.drawPath(path, paint);
		}
	}
}
