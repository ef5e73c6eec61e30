/*
 * Applies touch gestures to one OverlayItem by rewriting its translateX, translateY, scale and
 * rotation. onTouchEvent routes each action. A first finger starts a drag, or a rotate-and-scale
 * about the item's center when it lands on the bottom-right handle; a second finger turns a drag
 * into a pinch about the fingers' midpoint; each move recomputes values from snapshots taken when
 * the mode began. Lifting the last finger calls reset, which also clears the item, so setItem must
 * be called again before further events act.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 控制 Overlay item 的变换
 * 拖动，缩放，旋转
 */
public class GestureController
{
	/**
	 * The handlers assign and compare the literals 1, 2 and 3 directly, so these values must stay
	 * in step with them.
	 */
	private final int modeNone = 0;
	private final int modeDrag = 1;
	private final int modePinch = 2;
	private final int modeRotate = 3;
	private int mode = modeNone;

	private OverlayItem item;
	/**
	 * Snapshots taken when a mode starts; each move derives the item's values from these and not
	 * from the previous move, so per-move errors do not build up.
	 */
	private float startX;
	private float startY;
	private float startDistance;
	private float startAngle;
	private float pivotX;
	private float pivotY;
	private float startItemX;
	private float startItemY;
	private float startItemScale;
	private float startItemRotation;

	/**
	 * Set when a pinch finger lifts, so the next single-finger move rebases the drag on the
	 * remaining finger.
	 */
	private boolean skipNextMove;
	/**
	 * Stays false until a down or move begins a gesture; a move that arrives first is handled as
	 * the down.
	 */
	private boolean started;

	private float minScale;
	/**
	 * There is no practical upper bound until setMaxScale is called; minScale starts at 0.
	 */
	private float maxScale = Integer.MAX_VALUE;

	private boolean enforceMinSize;
	/**
	 * Shared output buffers: each matrix getter resets and returns one of these same instances, so
	 * a returned matrix is overwritten by the next getter call.
	 */
	private Matrix transformMatrix = new Matrix();
	private Matrix inverseMatrix = new Matrix();

	/**
	 * reset clears item, so the assignment must come after it.
	 */
	public void setItem(OverlayItem item)
	{
		this.reset();
		this.item = item;
	}

	public void reset()
	{
		item = null;
		startX = 0.0F;
		startY = 0.0F;
		startDistance = 0.0F;
		startAngle = 0.0F;
		pivotX = 0.0F;
		pivotY = 0.0F;
		startItemX = 0.0F;
		startItemY = 0.0F;
		startItemScale = 0.0F;
		startItemRotation = 0.0F;
		this.skipNextMove = false;
		this.started = false;
		this.transformMatrix.reset();
		this.inverseMatrix.reset();
	}

	/**
	 * Restores the identity transform values; center, size and density are kept.
	 */
	public void resetItem(OverlayItem target)
	{
		if(target != null)
		{
			target.scale = 1.0F;
			target.translateX = 0.0F;
			target.translateY = 0.0F;
			target.rotation = 0.0F;
		}
	}

	/**
	 * Maps item-local points, with the content centered on the origin, into view space in this
	 * order: rotate, scale by scale*density, move to center, then add the translation. Example:
	 * rotation 90, total scale 2, center (100,100) and translate (10,0) send (1,0) to (0,1), then
	 * (0,2), then (110,102).
	 */
	public Matrix getItemMatrix(OverlayItem target)
	{
		this.transformMatrix.reset();
		if(target == null)
		{
			return this.transformMatrix;
		}
		else
		{
			this.transformMatrix.postRotate(target.rotation);
			this.transformMatrix.postScale(this.getTotalScale(target), this.getTotalScale(target));
			this.transformMatrix.postTranslate(target.center.x, target.center.y);
			this.transformMatrix.postTranslate(target.translateX, target.translateY);
			return this.transformMatrix;
		}
	}

	/**
	 * Applies the same steps as getItemMatrix but skips the scale step.
	 */
	public Matrix getItemMatrixUnscaled(OverlayItem target)
	{
		this.transformMatrix.reset();
		if(target == null)
		{
			return this.transformMatrix;
		}
		else
		{
			this.transformMatrix.postRotate(target.rotation);
			this.transformMatrix.postTranslate(target.center.x, target.center.y);
			this.transformMatrix.postTranslate(target.translateX, target.translateY);
			return this.transformMatrix;
		}
	}

	/**
	 * Example: scale 1.5 and density 2 give 3; a null item counts as 1.
	 */
	public float getTotalScale(OverlayItem target)
	{
		return target != null?target.scale * target.density:1.0F;
	}

	/**
	 * Maps view points into the item's local frame, where its box spans from minus half to plus
	 * half its size around 0.
	 */
	public Matrix getInverseMatrix(OverlayItem target)
	{
		this.inverseMatrix.reset();
		if(target == null)
		{
			return this.inverseMatrix;
		}
		else
		{
			// If the matrix cannot be inverted, as with a zero scale or density, invert leaves
			// inverseMatrix as the identity set by reset.
			this.transformMatrix = this.getItemMatrix(target);
			this.transformMatrix.invert(this.inverseMatrix);
			return this.inverseMatrix;
		}
	}

	/**
	 * Negative values are ignored and the previous bound is kept; handleMove applies both bounds
	 * only to items with clampScale set.
	 */
	public void setMaxScale(float maxScale)
	{
		if(maxScale >= 0.0F)
		{
			this.maxScale = maxScale;
		}

	}
	public void setMinScale(float minScale)
	{
		if(minScale >= 0.0F)
		{
			this.minScale = minScale;
		}

	}

	/**
	 * When on, hitTest and isLineIntersectingItem grow each side of the box to at least 200 /
	 * scale local units.
	 */
	public void setEnforceMinSize(boolean enforceMinSize)
	{
		this.enforceMinSize = enforceMinSize;
	}

	/**
	 * A point hits when, in local space, it lies in the box (padded on every side when withPadding
	 * is set) or within the handle half-size plus 10 local units of any corner. Example with
	 * enforceMinSize: scale 0.5 and width 300 give 150 < 200, so width becomes 400, which is 200
	 * after scaling.
	 */
	public boolean hitTest(OverlayItem target, float x, float y, boolean withPadding)
	{
		if(target == null)
		{
			return false;
		}
		else
		{
			float[] point;
			(point = new float[2])[0] = x;
			point[1] = y;
			this.getInverseMatrix(target).mapPoints(point);
			float width = target.width;
			float height = target.height;
			if(withPadding)
			{
				width += (float)(target.padding * 2);
				height += (float)(target.padding * 2);
			}

			if(this.enforceMinSize)
			{
				if(target.scale * width < 200.0F)
				{
					width = 200.0F / target.scale;
				}

				if(target.scale * height < 200.0F)
				{
					height = 200.0F / target.scale;
				}
			}

			float right = width / 2.0F;
			float bottom = height / 2.0F;
			float left = -right;
			float top = -bottom;
			// Half the handle size, converted from view units to local units by dividing by the
			// total scale.
			float handle = ControlHandle.getSize() / this.getTotalScale(target) / 2.0F;
			if(point[0] >= left && point[0] <= right && point[1] >= top && point[1] <= bottom)
			{
				return true;
			}
			// 四个角的控制点
			else if(point[0] >= left - handle - 10.0F && point[0] <= left + handle + 10.0F && point[1] >= top - handle - 10.0F && point[1] <= top + handle + 10.0F)
			{
				return true;
			}
			else if(point[0] >= right - handle - 10.0F && point[0] <= right + handle + 10.0F && point[1] >= top - handle - 10.0F && point[1] <= top + handle + 10.0F)
			{
				return true;
			}
			else if(point[0] >= left - handle - 10.0F && point[0] <= left + handle + 10.0F && point[1] >= bottom - handle - 10.0F && point[1] <= bottom + handle + 10.0F)
			{
				return true;
			}
			else if(point[0] >= right - handle - 10.0F && point[0] <= right + handle + 10.0F && point[1] >= bottom - handle - 10.0F && point[1] <= bottom + handle + 10.0F)
			{
				return true;
			}
			else if(!(point[0] < left - handle) && !(point[0] > right + handle) && !(point[1] < top - handle) && !(point[1] > bottom + handle))
			{
				return false;
			}
			else
			{
				return false;
			}
		}
	}

	// 是否在右下角控制点附近
	public boolean isPointNearItem(OverlayItem target, float x, float y)
	{
		if(target == null)
		{
			return false;
		}
		else
		{
			float[] point;
			(point = new float[2])[0] = x;
			point[1] = y;
			this.getInverseMatrix(target).mapPoints(point);
			// Half-extents of the padded box in local units. The zone spans the handle half-size
			// plus a margin around (+halfWidth, +halfHeight); the margin is 10, or 20 once scale
			// exceeds 2.5.
			float halfWidth = target.width + target.padding * 2;
			float halfHeight = target.height + target.padding * 2;
			halfWidth /= 2.0F;
			halfHeight /= 2.0F;
			float handle = ControlHandle.getSize() / this.getTotalScale(target) / 2.0F;
			int margin = 10;
			if(target.scale > 2.5F)
			{
				margin = 20;
			}

			return point[0] >= halfWidth - handle - (float)margin && point[0] <= halfWidth + handle + (float)margin && point[1] >= halfHeight - handle - (float)margin && point[1] <= halfHeight + handle + (float)margin;
		}
	}

	// 是否在右上角控制点附近
	public boolean isPointNearItemMirrored(OverlayItem target, float x, float y)
	{
		if(target == null)
		{
			return false;
		}
		else
		{
			float[] point;
			(point = new float[2])[0] = x;
			point[1] = y;
			this.getInverseMatrix(target).mapPoints(point);
			// Uses the same box and margins as isPointNearItem, but centers the zone on
			// (+halfWidth, -halfHeight), because local y grows downward.
			float halfWidth = target.width + target.padding * 2;
			float halfHeight = target.height + target.padding * 2;
			halfWidth /= 2.0F;
			halfHeight /= 2.0F;
			float handle = ControlHandle.getSize() / this.getTotalScale(target) / 2.0F;
			int margin = 10;
			if(target.scale > 2.5F)
			{
				margin = 20;
			}

			return point[0] >= halfWidth - handle - (float)margin && point[0] <= halfWidth + handle + (float)margin && point[1] >= -halfHeight - handle - (float)margin && point[1] <= -halfHeight + handle + (float)margin;
		}
	}

	/**
	 * Tests the unpadded box, grown as in hitTest when enforceMinSize is on, against the segment
	 * after both ends are mapped into local space.
	 */
	public boolean isLineIntersectingItem(OverlayItem target, float startX, float startY, float endX, float endY)
	{
		if(target == null)
		{
			return false;
		}
		else
		{
			float[] start;
			(start = new float[2])[0] = startX;
			start[1] = startY;
			float[] end;
			(end = new float[2])[0] = endX;
			end[1] = endY;
			Matrix matrix = this.getInverseMatrix(target);
			matrix.mapPoints(start);
			matrix.mapPoints(end);
			float halfWidth = target.width;
			float halfHeight = target.height;
			if(this.enforceMinSize)
			{
				if(target.scale * halfWidth < 200.0F)
				{
					halfWidth = 200.0F / target.scale;
				}

				if(target.scale * halfHeight < 200.0F)
				{
					halfHeight = 200.0F / target.scale;
				}
			}

			halfWidth /= 2.0F;
			halfHeight /= 2.0F;
			RectF bounds = new RectF(-halfWidth, -halfHeight, halfWidth, halfHeight);
			return GeometryUtils.segmentIntersectsRect(new PointF(start[0], start[1]), new PointF(end[0], end[1]), bounds);
		}
	}

	public void onTouchEvent(MotionEvent event, boolean allowRotate)
	{
		if(this.item != null)
		{
			// Masking with 255 drops the pointer index: 0 is down, 1 up, 2 move, and 5 and 6 are a
			// secondary pointer going down and up. Any other code is ignored.
			switch(event.getAction() & 255)
			{
				case 0:
					this.handleDown(event, allowRotate);
					break;
				case 1:
					this.handleUp(event);
					break;
				case 2:
					this.handleMove(event, allowRotate);
					break;
				case 5:
					this.handlePointerDown(event);
					break;
				case 6:
					this.handlePointerUp(event);
			}
		}
	}

	private void handleDown(MotionEvent event, boolean allowRotate)
	{
		this.started = true;
		this.mode = 1;
		// The drag snapshot is always taken, so a touch that misses the handle still drags.
		float x = event.getX(0);
		float y = event.getY(0);
		this.startX = x;
		this.startY = y;
		this.startItemX = this.item.translateX;
		this.startItemY = this.item.translateY;
		// 按在右下角控制点上时进入旋转缩放模式
		if(this.isPointNearItem(this.item, x, y) && allowRotate)
		{
			this.mode = 3;
			this.startItemScale = this.item.scale;
			this.startItemRotation = this.item.rotation;
			float dx = x - this.item.center.x - this.item.translateX;
			float dy = y - this.item.center.y - this.item.translateY;
			this.startDistance = GeometryUtils.vectorLength(dx, dy);
			this.startAngle = GeometryUtils.vectorAngle(dx, dy);
			this.pivotX = this.item.center.x;
			this.pivotY = this.item.center.y;
		}

	}

	private void handlePointerDown(MotionEvent event)
	{
		event.getX(1);
		event.getY(1);
		// Only a drag becomes a pinch, so a second finger during handle rotation is ignored. The
		// snapshots are retaken so the pinch starts from the item's current state.
		if(this.mode == 1)
		{
			this.mode = 2;
			this.startItemScale = this.item.scale;
			this.startItemRotation = this.item.rotation;
			this.startItemX = this.item.translateX;
			this.startItemY = this.item.translateY;
			this.startDistance = GeometryUtils.spacing(event);
			this.startAngle = GeometryUtils.rotationAngle(event);
			float[] mid = GeometryUtils.midpoint(event);
			this.pivotX = mid[0];
			this.pivotY = mid[1];
		}
	}

	private void handleMove(MotionEvent event, boolean allowRotate)
	{
		// Handles a move with no down since setItem or reset as the start of the gesture.
		if(!this.started)
		{
			this.started = true;
			this.handleDown(event, allowRotate);
		}
		else if(event.getPointerCount() == 1 && this.mode == 1)
		{
			// Rebases on the remaining finger instead of applying a delta measured from another
			// finger's starting point.
			if(this.skipNextMove)
			{
				this.skipNextMove = false;
				this.startX = event.getX(0);
				this.startY = event.getY(0);
				this.startItemX = this.item.translateX;
				this.startItemY = this.item.translateY;
			}
			else
			{
				// Example: start (100,200), item translate (5,5) and finger now at (130,190) give
				// translate (35,-5).
				float dx = event.getX(0) - this.startX;
				float dy = event.getY(0) - this.startY;
				this.item.translateX = dx + this.startItemX;
				this.item.translateY = dy + this.startItemY;
			}
		}
		else if(event.getPointerCount() == 2 && this.mode == 2)
		{
			float distance = GeometryUtils.spacing(event);
			float angle = GeometryUtils.rotationAngle(event);
			float[] mid = GeometryUtils.midpoint(event);
			float midX = mid[0];
			float midY = mid[1];
			// Scale follows the finger spread: fingers 200 apart at scale 1 that move to 300 apart
			// give 1.5. Translation follows the midpoint.
			this.item.scale = distance / this.startDistance * this.startItemScale;
			// Java's % keeps the sign, so the result lies in (-360, 360). Example: start angle 30,
			// angle 100 and start rotation 300 give 370 % 360 = 10.
			this.item.rotation = (angle - this.startAngle + this.startItemRotation) % 360.0F;
			this.item.translateX = this.startItemX + (midX - this.pivotX);
			this.item.translateY = this.startItemY + (midY - this.pivotY);
			if(this.item.clampScale)
			{
				if(this.item.scale > this.maxScale)
				{
					this.item.scale = this.maxScale;
				}

				if(this.item.scale < this.minScale)
				{
					this.item.scale = this.minScale;
				}

				// Negative rotation is folded into 0..360 only in this branch, so -70 becomes 290.
				if(this.item.rotation < 0.0F)
				{
					this.item.rotation = this.item.rotation + 360.0F;
				}
			}
			else
			{
				// Without clampScale the pinch only moves the item, because scale and rotation
				// revert to their snapshots.
				this.item.scale = this.startItemScale;
				this.item.rotation = this.startItemRotation;
			}
		}
		else if(event.getPointerCount() == 1 && this.mode == 3 && allowRotate)
		{
			// getX() reads pointer 0. This mode never changes the translation, so the center used
			// here stays fixed.
			float dx = event.getX() - this.item.center.x - this.item.translateX;
			float dy = event.getY() - this.item.center.y - this.item.translateY;
			float distance = GeometryUtils.vectorLength(dx, dy);
			float angle = GeometryUtils.vectorAngle(dx, dy);
			// Example: a finger that starts 100 from the center at scale 1 and moves to 150 away
			// gives 1.5.
			this.item.scale = distance / this.startDistance * this.startItemScale;
			this.item.rotation = (angle - this.startAngle + this.startItemRotation) % 360.0F;
			if(this.item.clampScale)
			{
				if(this.item.scale > this.maxScale)
				{
					this.item.scale = this.maxScale;
				}

				if(this.item.scale < this.minScale)
				{
					this.item.scale = this.minScale;
				}

				if(this.item.rotation < 0.0F)
				{
					this.item.rotation = this.item.rotation + 360.0F;
				}
			}
			else
			{
				this.item.scale = this.startItemScale;
				this.item.rotation = this.startItemRotation;
			}
		}

	}

	private void handlePointerUp(MotionEvent event)
	{
		// A finger lifting during a drag or a handle rotation changes nothing.
		if(this.mode == 2)
		{
			this.skipNextMove = true;
			this.mode = 1;
		}

	}

	private void handleUp(MotionEvent event)
	{
		// reset does not touch mode, so mode is cleared here first.
		this.mode = modeNone;
		this.reset();
	}
}
