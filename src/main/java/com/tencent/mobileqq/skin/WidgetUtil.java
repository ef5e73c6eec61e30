package com.tencent.mobileqq.skin;

import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.Gravity;

/** Drawable helpers of the skinned widgets. */
public class WidgetUtil {
	/**
	 * A progress bar drawable whose bitmaps repeat along the bar instead of stretching: the
	 * progress layers of a layer list are clipped to the progress, a bitmap becomes a repeating
	 * shape (the given shape, a rectangle when null); other drawables stay as they are.
	 */
	public static Drawable tileify(Drawable drawable, boolean clip, Shape shape) {
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layers = (LayerDrawable) drawable;
			int n = layers.getNumberOfLayers();
			Drawable[] tiled = new Drawable[n];
			for (int i = 0; i < n; i++) {
				int id = layers.getId(i);
				tiled[i] = tileify(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress, shape);
			}
			LayerDrawable result = new LayerDrawable(tiled);
			for (int i = 0; i < n; i++) {
				result.setId(i, layers.getId(i));
			}
			return result;
		}
		if (drawable instanceof BitmapDrawable) {
			ShapeDrawable tile = new ShapeDrawable(shape != null ? shape : new RectShape());
			tile.getPaint().setShader(new BitmapShader(((BitmapDrawable) drawable).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
			return clip ? new ClipDrawable(tile, Gravity.LEFT, ClipDrawable.HORIZONTAL) : tile;
		}
		return drawable;
	}
}
