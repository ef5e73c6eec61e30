/*
 * Base for editable canvas objects. Each keeps a center, size, scale, density, rotation and
 * translation, which GestureController reads to build matrices and rewrites during gestures, plus
 * display-state flags.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.annotation.NonNull;

/**
 * 编辑界面上可变换的对象：中心点、大小、缩放、旋转和平移
 */
public abstract class OverlayItem
{
	public PointF center;
	public float width;
	public float height;
	public float scale;
	public boolean clampScale;
	/**
	 * Multiplied with scale to give the total scale; both constructors leave it at 1.
	 */
	public float density;
	public float rotation;
	public float translateX;
	public float translateY;
	public int padding;

	public ValueAnimator animator;
	public boolean visible;
	public boolean locked;
	public boolean selected;
	public boolean enabled;

	public OverlayItem(@NonNull PointF center, float scale, float rotation, float translateX, float translateY, float width, float height, boolean clampScale)
	{
		// These defaults are overwritten below, except density. The center is copied, so later
		// changes to the passed point do not move the item.
		this.scale = 1.0F;
		this.clampScale = true;
		this.density = 1.0F;
		this.center = new PointF(center.x, center.y);
		this.scale = scale;
		this.rotation = rotation;
		this.translateX = translateX;
		this.translateY = translateY;
		this.width = width;
		this.height = height;
		this.clampScale = clampScale;
	}

	/**
	 * Builds a copy resized by ratio: center, scale and translation are multiplied, while rotation
	 * and size are kept. Example: ratio 2 turns center (50,40) and scale 1.5 into (100,80) and 3.
	 */
	public OverlayItem(OverlayItem other, float ratio)
	{
		this.scale = 1.0F;
		this.clampScale = true;
		this.density = 1.0F;
		this.center = new PointF(other.center.x * ratio, other.center.y * ratio);
		this.scale = other.scale * ratio;
		this.rotation = other.rotation;
		this.translateX = other.translateX * ratio;
		this.translateY = other.translateY * ratio;
		this.width = other.width;
		this.height = other.height;
		this.clampScale = other.clampScale;
	}

	public void draw(Canvas canvas)
	{

	}
}
