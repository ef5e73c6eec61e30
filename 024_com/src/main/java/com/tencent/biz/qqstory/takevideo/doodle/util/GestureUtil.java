/*
 * Static geometry helpers for touch handling: the midpoint, distance and angle between the first
 * two pointers of a MotionEvent, plus a segment-against-rectangle hit test. The angle methods
 * divide by the distance helpers, which return 1 rather than 0 for a lone pointer or a NaN length,
 * so that one pointer yields no division by zero. Every method except getLength reads only
 * pointers 0 and 1, so any further fingers are ignored.
 */
package com.tencent.biz.qqstory.takevideo.doodle.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class GestureUtil
{
  public static float[] getMidPoint(MotionEvent event)
  {
    // Stays at (0, 0) when fewer than two pointers are down.
    float[] midPoint = new float[2];
    if (event.getPointerCount() > 1)
    {
      midPoint[0] = ((event.getX(0) + event.getX(1)) / 2.0F);
      midPoint[1] = ((event.getY(0) + event.getY(1)) / 2.0F);
    }
    return midPoint;
  }
  
  public static float getPointerDistance(MotionEvent event)
  {
    // A default of 1 for a single pointer means callers can divide by the result safely.
    float f = 1.0F;
    if (event.getPointerCount() > 1)
    {
      float f1 = event.getX(0) - event.getX(1);
      float f2 = event.getY(0) - event.getY(1);
      f = (float)Math.sqrt(f1 * f1 + f2 * f2);
      if (!Float.isNaN(f)) {}
    }
    return f;
  }
  
  public static float getLength(float dx, float dy)
  {
    float f = (float)Math.sqrt(dx * dx + dy * dy);
    if (Float.isNaN(f)) {
      return 1.0F;
    }
    return f;
  }
  
  public static float getPointerAngle(MotionEvent event)
  {
    if (event.getPointerCount() > 1)
    {
      float dx = event.getX(1) - event.getX(0);
      float dy = event.getY(1) - event.getY(0);
      // asin only covers -90 to 90 degrees, so the branches below use the signs of dx and dy to
      // rebuild the full range (-180, 180]. Example: dx = -1, dy = 1 gives asin = 45, then 180 -
      // 45 = 135; dx = -1, dy = -1 gives -45, then -180 + 45 = -135. Two pointers at the same spot
      // give 0/0 = NaN, so the method returns 0.
      float angle = (float)Math.toDegrees(Math.asin(dy / getPointerDistance(event)));
      if (!Float.isNaN(angle))
      {
        if ((dy >= 0.0F) && (dx >= 0.0F)) {
          return angle;
        }
        if ((dy >= 0.0F) && (dx <= 0.0F)) {
          return 180.0F - angle;
        }
        if ((dy <= 0.0F) && (dx >= 0.0F)) {
          return angle;
        }
        if ((dy <= 0.0F) && (dx <= 0.0F)) {
          return -180.0F - angle;
        }
      }
    }
    return 0.0F;
  }
  
  public static float getAngle(float dx, float dy)
  {
    // Same quadrant rebuild as getPointerAngle. A zero vector gives 0/0 = NaN here and falls
    // through to 0; dx = -1, dy = 0 gives asin = 0 and returns 180.
    float angle = (float)Math.toDegrees(Math.asin(dy / getLength(dx, dy)));
    if (!Float.isNaN(angle))
    {
      if ((dy >= 0.0F) && (dx >= 0.0F)) {
        return angle;
      }
      if ((dy >= 0.0F) && (dx <= 0.0F)) {
        return 180.0F - angle;
      }
      if ((dy <= 0.0F) && (dx >= 0.0F)) {
        return angle;
      }
      if ((dy <= 0.0F) && (dx <= 0.0F)) {
        return -180.0F - angle;
      }
    }
    return 0.0F;
  }
  
  public static boolean lineIntersectsRect(PointF start, PointF end, RectF rect)
  {
    PointF topLeft = new PointF(rect.left, rect.top);
    PointF topRight = new PointF(rect.right, rect.top);
    PointF bottomRight = new PointF(rect.right, rect.bottom);
    PointF bottomLeft = new PointF(rect.left, rect.bottom);
    // Only the four edges are tested, so a segment lying wholly inside the rectangle touches no
    // edge and returns false.
    return (segmentsIntersect(start, end, topLeft, topRight)) || (segmentsIntersect(start, end, topRight, bottomRight)) || (segmentsIntersect(start, end, bottomRight, bottomLeft)) || (segmentsIntersect(start, end, bottomLeft, topLeft));
  }
  
  // Bounding-box rejection followed by the straddle test on both segments
  public static boolean segmentsIntersect(PointF p1, PointF p2, PointF q1, PointF q2)
  {
    // All comparisons are non-strict, so segments that only touch at an endpoint count as
    // intersecting, and so do collinear segments whose boxes overlap. Each product is non-negative
    // when the other segment's endpoints lie on opposite sides of this segment's line, or one of
    // them lies on it.
    return (!(Math.max(p1.x, p2.x) < Math.min(q1.x, q2.x))) && (!(Math.max(p1.y, p2.y) < Math.min(q1.y, q2.y)))
        && (!(Math.max(q1.x, q2.x) < Math.min(p1.x, p2.x))) && (!(Math.max(q1.y, q2.y) < Math.min(p1.y, p2.y)))
        && (!(crossProduct(q1, p2, p1) * crossProduct(p2, q2, p1) < 0.0D)) && (!(crossProduct(p1, q2, q1) * crossProduct(q2, p2, q1) < 0.0D));
  }
  
  public static double crossProduct(PointF p1, PointF p2, PointF origin)
  {
    // Z component of (p1 - origin) × (p2 - origin): zero when the three points are collinear, and
    // its sign tells which side of origin→p1 the point p2 lies on.
    return (p1.x - origin.x) * (p2.y - origin.y) - (p2.x - origin.x) * (p1.y - origin.y);
  }
}
