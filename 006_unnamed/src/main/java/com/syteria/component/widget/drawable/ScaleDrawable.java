package com.syteria.component.widget.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.syteria.view.component.photo.ImageParam$CutValue;

import unnamed.ScaleDrawableState;

/**
 * Draws its inner drawable at its own size, scaled into the bounds as the scale type says and
 * placed by the pivot (0 keeps the left or top edge, 1 the right or bottom). Optionally it reports
 * a fixed intrinsic size.
 */
public class ScaleDrawable extends DrawableContainer {
	private final ScaleDrawableState state;
	private final Matrix matrix = new Matrix();
	private float pivotX = 0.5f;
	private float pivotY = 0.5f;
	private int width = -1;
	private int height = -1;
	private float scale = 1f;
	private float offsetX;
	private float offsetY;

	public ScaleDrawable(Drawable drawable, ScaleDrawable$ScaleType scaleType) {
		this(drawable, scaleType, -1, -1, 0.5f, 0.5f);
	}

	public ScaleDrawable(Drawable drawable, ScaleDrawable$ScaleType scaleType, float pivotX, float pivotY) {
		this(drawable, scaleType, -1, -1, pivotX, pivotY);
	}

	public ScaleDrawable(Drawable drawable, ScaleDrawable$ScaleType scaleType, int width, int height, float pivotX,
			float pivotY) {
		state = new ScaleDrawableState(drawable, this);
		state.scaleType = scaleType;
		setContainerState(state);
		this.width = width;
		this.height = height;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public ScaleDrawable(ScaleDrawableState source, Resources res) {
		state = new ScaleDrawableState(source, this, res);
		setContainerState(state);
	}

	public ScaleDrawable$ScaleType getScaleType() {
		return state.scaleType;
	}

	@Override
	public int getIntrinsicWidth() {
		return width > 0 ? width : super.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return height > 0 ? height : super.getIntrinsicHeight();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			d.setBounds(bounds);
			scale = 1f;
			offsetX = bounds.left;
			offsetY = bounds.top;
			matrix.reset();
			return;
		}
		d.setBounds(0, 0, dw, dh);
		float bw = bounds.width();
		float bh = bounds.height();
		float px = pivotX;
		float py = pivotY;
		ScaleDrawable$ScaleType type = state.scaleType == null ? ScaleDrawable$ScaleType.CROP_CENTER : state.scaleType;
		switch (type) {
		case CROP_CENTER:
		case CROP_START:
		case CROP_END:
		case CROP_BY_PIVOT:
			scale = Math.max(bw / dw, bh / dh);
			break;
		case FIT_CENTER:
		case FIT_START:
		case FIT_END:
			scale = Math.min(bw / dw, bh / dh);
			break;
		case MATCH_WIDTH_TOP:
		case MATCH_WIDTH_BOTTOM:
		case MATCH_WIDTH_CENTER:
			scale = bw / dw;
			break;
		default:
			scale = 1f;
			break;
		}
		switch (type) {
		case CROP_START:
		case FIT_START:
			px = 0f;
			py = 0f;
			break;
		case CROP_END:
		case FIT_END:
			px = 1f;
			py = 1f;
			break;
		case MATCH_WIDTH_TOP:
			px = 0.5f;
			py = 0f;
			break;
		case MATCH_WIDTH_BOTTOM:
			px = 0.5f;
			py = 1f;
			break;
		case CROP_BY_PIVOT:
			break;
		default:
			px = 0.5f;
			py = 0.5f;
			break;
		}
		offsetX = bounds.left + (bw - dw * scale) * px;
		offsetY = bounds.top + (bh - dh * scale) * py;
		matrix.setScale(scale, scale);
		matrix.postTranslate(offsetX, offsetY);
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		int saved = canvas.save();
		canvas.clipRect(getBounds());
		canvas.concat(matrix);
		d.draw(canvas);
		canvas.restoreToCount(saved);
	}

	/** Which side of the inner drawable runs over the bounds and is cut. */
	public ImageParam$CutValue getCutValue() {
		Drawable d = getDrawable();
		Rect bounds = getBounds();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return ImageParam$CutValue.NONE;
		}
		if (d.getIntrinsicWidth() * scale > bounds.width() + 0.5f) {
			return ImageParam$CutValue.WIDTH;
		}
		if (d.getIntrinsicHeight() * scale > bounds.height() + 0.5f) {
			return ImageParam$CutValue.HEIGHT;
		}
		return ImageParam$CutValue.NONE;
	}

	public float getScale() {
		return scale;
	}

	/** The source's width over its height; 0 when unknown. */
	public float getRatio() {
		int w = getSourceWidth();
		int h = getSourceHeight();
		return w > 0 && h > 0 ? (float) w / h : 0;
	}

	public int getSourceWidth() {
		Drawable d = getDrawable();
		if (d instanceof ImageDrawable) {
			return ((ImageDrawable) d).getSourceWidth();
		}
		return d == null ? -1 : d.getIntrinsicWidth();
	}

	public int getSourceHeight() {
		Drawable d = getDrawable();
		if (d instanceof ImageDrawable) {
			return ((ImageDrawable) d).getSourceHeight();
		}
		return d == null ? -1 : d.getIntrinsicHeight();
	}

	/** The first column of the inner drawable in sight, in its own pixels. */
	public int getCropLeft() {
		return scale <= 0 ? 0 : Math.max(0, Math.round((getBounds().left - offsetX) / scale));
	}

	/** The first row of the inner drawable in sight, in its own pixels. */
	public int getCropTop() {
		return scale <= 0 ? 0 : Math.max(0, Math.round((getBounds().top - offsetY) / scale));
	}

	public boolean isFlipped() {
		Drawable d = getDrawable();
		return d instanceof ImageDrawable && ((ImageDrawable) d).flipped;
	}
}
