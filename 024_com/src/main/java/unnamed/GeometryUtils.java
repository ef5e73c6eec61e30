/*
 * Provides the touch geometry that GestureController uses: the midpoint, spacing and angle of the
 * first two pointers, the length and angle of a single vector, and a test of a segment against a
 * rectangle built from pairwise segment checks over one cross product.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class GeometryUtils
{
	/**
	 * Returns (0, 0) when fewer than two pointers are down.
	 */
	public static float[] midpoint(MotionEvent e)
	{
		float[] point = new float[2];
		if(e.getPointerCount() > 1)
		{
			point[0] = (e.getX(0) + e.getX(1)) / 2.0F;
			point[1] = (e.getY(0) + e.getY(1)) / 2.0F;
		}

		return point;
	}

	/**
	 * Returns 1 rather than 0 with a single pointer; with two pointers at (0,0) and (3,4) it
	 * returns 5.
	 */
	public static float spacing(MotionEvent e)
	{
		float distance = 1.0F;
		if(e.getPointerCount() > 1)
		{
			float dx = e.getX(0) - e.getX(1);
			float dy = e.getY(0) - e.getY(1);
			distance = (float)Math.sqrt((double)(dx * dx + dy * dy));
		}

		return distance;
	}

	/**
	 * Falls back to 1 only when the length is NaN, which happens only when an input is NaN.
	 */
	public static float vectorLength(float dx, float dy)
	{
		float length = (float)Math.sqrt((double)(dx * dx + dy * dy));
		float result = length;
		if(Float.isNaN(length))
		{
			result = 1.0F;
		}

		return result;
	}

	/**
	 * Gives the angle in degrees from pointer 0 to pointer 1, between -180 and 180. asin yields
	 * -90..90 and the quadrant branches unfold it, so dx -1, dy 1 gives 180 - 45 = 135 and dx -1,
	 * dy -1 gives -180 + 45 = -135. Coincident pointers make 0/0, which is NaN and returns 0.
	 */
	public static float rotationAngle(MotionEvent e)
	{
		if(e.getPointerCount() > 1)
		{
			float dx = e.getX(1) - e.getX(0);
			float dy = e.getY(1) - e.getY(0);
			float angle = (float)Math.toDegrees(Math.asin((double)(dy / spacing(e))));
			if(Float.isNaN(angle))
			{
				return 0.0F;
			}
			else
			{
				return dy >= 0.0F && dx >= 0.0F?angle:(dy >= 0.0F && dx <= 0.0F?180.0F - angle:(dy <= 0.0F && dx >= 0.0F?angle:(dy <= 0.0F && dx <= 0.0F?-180.0F - angle:0.0F)));
			}
		}
		else
		{
			return 0.0F;
		}
	}

	/**
	 * Uses the same quadrant mapping as rotationAngle for one vector; a zero vector gives 0/0,
	 * which returns 0.
	 */
	public static float vectorAngle(float dx, float dy)
	{
		float angle = (float)Math.toDegrees(Math.asin((double)(dy / vectorLength(dx, dy))));
		if(Float.isNaN(angle))
		{
			return 0.0F;
		}
		else
		{
			return dy >= 0.0F && dx >= 0.0F?angle:(dy >= 0.0F && dx <= 0.0F?180.0F - angle:(dy <= 0.0F && dx >= 0.0F?angle:(dy <= 0.0F && dx <= 0.0F?-180.0F - angle:0.0F)));
		}
	}

	/**
	 * Only the four edges are tested, so a segment lying wholly inside the rectangle without
	 * touching an edge returns false.
	 */
	public static boolean segmentIntersectsRect(PointF start, PointF end, RectF rect)
	{
		PointF topLeft = new PointF(rect.left, rect.top);
		PointF topRight = new PointF(rect.right, rect.top);
		PointF bottomRight = new PointF(rect.right, rect.bottom);
		PointF bottomLeft = new PointF(rect.left, rect.bottom);
		return segmentsIntersect(start, end, topLeft, topRight) || segmentsIntersect(start, end, topRight, bottomRight) || segmentsIntersect(start, end, bottomRight, bottomLeft) || segmentsIntersect(start, end, bottomLeft, topLeft);
	}

	/**
	 * Rejects by bounding boxes, then requires each segment's endpoints to lie on opposite sides
	 * of the other's line, or on it, so touching counts. Example: (0,0)-(2,2) against (0,2)-(2,0)
	 * gives products 16 and 16, neither negative, so true.
	 */
	public static boolean segmentsIntersect(PointF p1, PointF p2, PointF q1, PointF q2)
	{
		if(Math.max(p1.x, p2.x) < Math.min(q1.x, q2.x))
		{
			return false;
		}
		else if(Math.max(p1.y, p2.y) < Math.min(q1.y, q2.y))
		{
			return false;
		}
		else if(Math.max(q1.x, q2.x) < Math.min(p1.x, p2.x))
		{
			return false;
		}
		else if(!(Math.max(q1.y, q2.y) < Math.min(p1.y, p2.y)) && !(crossProduct(q1, p2, p1) * crossProduct(p2, q2, p1) < 0.0D) && !(crossProduct(p1, q2, q1) * crossProduct(q2, p2, q1) < 0.0D))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Its sign tells which side of the line from origin through a the point b lies on; zero means
	 * collinear.
	 */
	public static double crossProduct(PointF a, PointF b, PointF origin)
	{
		return (a.x - origin.x) * (b.y - origin.y) - (b.x - origin.x) * (a.y - origin.y);
	}
}
