package com.syteria.component.widget.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.syteria.view.component.photo.ImageParam$CutValue;

import unnamed.ImageDrawableShader;
import unnamed.ImageDrawableState;
import unnamed.ShaderStrategy;

/**
 * A decoded bitmap stretched to its bounds, which also knows the size of the source image it was
 * decoded from (a sampled bitmap is smaller than its source). The bitmap is drawn through its
 * shader (ImageDrawableShader), scaled to the bounds.
 */
public class ImageDrawable extends Drawable {
	private ImageDrawableState state;
	private boolean mutated;
	private ShaderStrategy shader;
	/** Set by the decoder for tall or wide images whose top left should stay in sight when cropped. */
	public boolean alignTopLeft;
	/** Where, in source pixels, the shown part starts when the source was cut before decoding. */
	public int cropLeft;
	public int cropTop;
	/** Whether the bitmap is drawn mirrored left to right. */
	public boolean flipped;

	/** sourceWidth and sourceHeight of -1 mean the bitmap is the source at its own size. */
	public ImageDrawable(Bitmap bitmap, int sourceWidth, int sourceHeight) {
		this(new ImageDrawableState(bitmap, sourceWidth, sourceHeight), null);
	}

	public ImageDrawable(ImageDrawableState state, Resources res) {
		this.state = state;
		if (res != null) {
			state.targetDensity = res.getDisplayMetrics().densityDpi;
		}
	}

	public Bitmap getBitmap() {
		return state.bitmap;
	}

	public Paint getPaint() {
		return state.paint;
	}

	public int getSourceWidth() {
		if (state.bitmapWidth > 0) {
			return state.bitmapWidth;
		}
		return state.bitmap == null ? -1 : state.bitmap.getWidth();
	}

	public int getSourceHeight() {
		if (state.bitmapHeight > 0) {
			return state.bitmapHeight;
		}
		return state.bitmap == null ? -1 : state.bitmap.getHeight();
	}

	/** The bitmap's width over the source's: below 1 for a sampled bitmap. */
	public float getScale() {
		int source = getSourceWidth();
		return source > 0 && state.bitmap != null ? (float) state.bitmap.getWidth() / source : 0;
	}

	/** The source's width over its height; 0 when unknown. */
	public float getRatio() {
		int w = getSourceWidth();
		int h = getSourceHeight();
		return w > 0 && h > 0 ? (float) w / h : 0;
	}

	/** A whole bitmap has no cut side. */
	public int getCutValue() {
		return ImageParam$CutValue.NONE.value();
	}

	@Override
	public int getIntrinsicWidth() {
		return state.bitmap == null ? -1 : state.bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return state.bitmap == null ? -1 : state.bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = state.bitmap;
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		if (shader == null) {
			shader = new ImageDrawableShader(this);
		}
		// the paint may be shared with other drawables of this state: set this one's shader each time
		shader.applyToPaint(state.paint);
		shader.applyBounds(getBounds());
		Rect bounds = getBounds();
		int saved = canvas.save();
		if (flipped) {
			canvas.scale(-1f, 1f, bounds.exactCenterX(), bounds.exactCenterY());
		}
		// the shader scales the bitmap from the origin to the bounds' size
		canvas.translate(bounds.left, bounds.top);
		canvas.drawRect(0, 0, bounds.width(), bounds.height(), state.paint);
		canvas.restoreToCount(saved);
	}

	@Override
	public void setAlpha(int alpha) {
		state.paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		state.paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		Bitmap bitmap = state.bitmap;
		return bitmap == null || bitmap.hasAlpha() || state.paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT
				: PixelFormat.OPAQUE;
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations() | state.changingConfigs;
	}

	@Override
	public ConstantState getConstantState() {
		state.changingConfigs = getChangingConfigurations();
		return state;
	}

	@Override
	public Drawable mutate() {
		if (!mutated && super.mutate() == this) {
			state = new ImageDrawableState(state);
			mutated = true;
		}
		return this;
	}
}
