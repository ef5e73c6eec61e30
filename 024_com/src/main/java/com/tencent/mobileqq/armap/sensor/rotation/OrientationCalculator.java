/*
 * Computes three angles from a rotation matrix by projecting fixed unit vectors onto a
 * 1000-by-1000 plane and measuring distances there. calculateOrientation first calls
 * transformPoints, which restores a 792-point latitude/longitude grid plus up, down and forward
 * vectors and maps them all through the ortho matrix times the input. Pitch comes from where down
 * lands relative to a virtual eye at depth -1000. tk comes from the grid point nearest that eye,
 * or from the forward vector when pitch is steep, and roll from an angle at the plane centre. All
 * points are fields overwritten on each call, so one instance must not serve overlapping calls.
 */
package com.tencent.mobileqq.armap.sensor.rotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrientationCalculator {
   /**
    * Unit grid built on the first update and copied back into sphereVectors each call, because
    * transformPoints overwrites sphereVectors in place.
    */
   private ArrayList<Vector3> sphereCache;
   /**
    * Ring i, point j lives at index i*72+j.
    */
   private ArrayList<Vector3> sphereVectors = new ArrayList(793);
   private Vector3 upperPoint = new Vector3();
   private Vector3 lowerPoint = new Vector3();
   private Vector3 center = new Vector3();
   private Vector3 eye = new Vector3();
   private Vector3 up = new Vector3();
   private Vector3 down = new Vector3();
   private Vector3 forward = new Vector3();
   private Vector3 upperEdge = new Vector3();
   private Vector3 lowerEdge = new Vector3();
   private Vector3 leftEdge = new Vector3();
   private Vector3 rightEdge = new Vector3();
   private Matrix4 orthoMatrix = new Matrix4();
   private Matrix4 viewMatrix = new Matrix4();
   private List<Vector3> allPoints = new ArrayList();
   private Vector4 tmpVector = new Vector4();

   public OrientationCalculator() {
      this.orthoMatrix.setToOrtho2D(0.0F, 0.0F, 1.0F, -1.0F);

      for(int n = 0; n < 792; ++n) {
         this.sphereVectors.add(new Vector3());
      }

      // addAll stores references, so transforming allPoints rewrites these grid vectors and up,
      // down and forward too.
      this.allPoints.addAll(this.sphereVectors);
      this.allPoints.add(this.up);
      this.allPoints.add(this.down);
      this.allPoints.add(this.forward);
   }

   public void calculateOrientation(Matrix4 matrix, int screenRotation, float[] angles) {
      // Must run first: every distance below uses projected coordinates, roughly 0..1000 in x and
      // y.
      this.transformPoints(matrix, screenRotation);
      Vector3 v = this.down;
      float minDist = Float.MAX_VALUE;
      // The eye sits over the plane centre (500,500) at depth -1000.
      this.eye.set(0.5F * 1000.0F, 0.5F * 1000.0F, -1000.0F);
      this.center.set(0.5F * 1000.0F, 0.5F * 1000.0F, 0.0F);
      float upsideDown = Util.distance(this.eye, this.down);
      float upsideUp = Util.distance(this.eye, this.up);
      float centerDown = Util.distance(this.center, this.down);
      float centerEye = Util.distance(this.center, this.eye);
      float eyeDown = Util.distance(this.down, this.eye);
      float r = Util.circumradius(centerDown, centerEye, eyeDown);
      float o = Util.chordAngle(eyeDown, r);
      // 57.29578 is 180/pi; the sign flips when down lies farther from the eye than up.
      float pitch = 57.29578F * o - 90.0F;
      if (upsideDown > upsideUp) {
         pitch = -pitch;
      }

      // A degenerate triangle can yield NaN; it is reported as level.
      if (Float.isNaN(pitch)) {
         pitch = 0.0F;
      }

      this.eye.set(0.5F * 1000.0F, 0.5F * 1000.0F, -1000.0F);
      float tk;
      // Below 75 degrees tk is interpolated on the grid; steeper tilts use the forward vector
      // instead.
      if (Math.abs(pitch) < 75.0F) {
         // nearest grid point in front of the eye
         int closest = 0;

         for(int i = 0; i < 792; ++i) {
            Vector3 candidate = this.sphereVectors.get(i);
            // Only points with negative z, on the eye's side of the plane, are candidates.
            if (candidate.z < 0.0F) {
               float dist = Util.distance(this.eye, candidate);
               if (dist < minDist) {
                  minDist = dist;
                  closest = i;
               }
            }
         }

         // neighbours on the same ring of 72 points
         int n;
         int m;
         // Neighbours wrap within a ring, e.g. closest=144 (j=0) gives n=145 and m=215 (j=71).
         if (closest % 72 == 0) {
            n = closest + 1;
            m = closest + 72 - 1;
         } else if ((closest + 1) % 72 == 0) {
            n = closest - 1;
            // This gives closest - 71, the first point of the same ring.
            m = closest - 72 + 1;
         } else {
            n = closest + 1;
            m = closest - 1;
         }

         float leftDist = centerDown;
         float rightDist = centerEye;
         int left;
         if (n >= 0 && m >= 0 && n < 792 && m < 792) {
            float neighborDist = Util.distance(this.eye, this.sphereVectors.get(n));
            float otherDist = Util.distance(this.eye, this.sphereVectors.get(m));
            // n ends as the nearer neighbour; on a tie m wins.
            if (!(neighborDist < otherDist)) {
               neighborDist = otherDist;
               n = m;
            }

            // left becomes the lower-longitude point of the pair. When the pair spans j=71 and
            // j=0, e.g. closest=143 with n=72, the j=71 point is left even though its index is
            // larger.
            if (n < closest) {
               if ((closest + 1) % 72 == 0 && n == m) {
                  leftDist = minDist;
                  rightDist = neighborDist;
                  left = closest;
               } else {
                  leftDist = neighborDist;
                  rightDist = minDist;
                  left = n;
               }
            } else if (closest % 72 == 0 && n == m) {
               leftDist = neighborDist;
               rightDist = minDist;
               left = n;
            } else {
               leftDist = minDist;
               rightDist = neighborDist;
               left = closest;
            }
         } else {
            left = 0;
            n = 0;
         }

         Vector3 other;
         if (n <= 791 && n >= 0) {
            other = this.sphereVectors.get(n);
         } else {
            other = v;
         }

         // Longitude of left in degrees, e.g. left=150 gives 6*5=30.
         float base = left % 72 * 5.0F;
         float span = Util.distance(this.sphereVectors.get(closest), other);
         // leftDist*cos(angle)/span is how far along the 5-degree step the eye projects; e.g.
         // fraction 0.4 from base 30 gives 32, then 180 is subtracted and normalizeAngle wraps the
         // result.
         tk = Util.normalizeAngle(base + 5.0F * (leftDist * Math.cos(Util.safeChordAngle(rightDist, Util.circumradius(leftDist, rightDist, span))) / span) - 180.0D);
      } else {
         // Reference points 300 units above, below, left and right of centre; the (1000-1000)/2
         // term adds zero.
         this.upperEdge.set(0.5F * 1000.0F, 0.2F * 1000.0F + (1000.0F - 1000.0F) / 2.0F, 0.0F);
         this.lowerEdge.set(0.5F * 1000.0F, 0.8F * 1000.0F + (1000.0F - 1000.0F) / 2.0F, 0.0F);
         this.leftEdge.set(0.2F * 1000.0F, 0.5F * 1000.0F, 0.0F);
         this.rightEdge.set(0.8F * 1000.0F, 0.5F * 1000.0F, 0.0F);
         float distUpper = Util.distance(this.forward, this.upperEdge);
         float distLower = Util.distance(this.forward, this.lowerEdge);
         float distLeft = Util.distance(this.forward, this.leftEdge);
         float distRight = Util.distance(this.forward, this.rightEdge);
         float centerForward = Util.distance(this.center, this.forward);
         float centerUpper = Util.distance(this.center, this.upperEdge);
         float forwardUpper = Util.distance(this.forward, this.upperEdge);
         // o is the angle between forward and upperEdge, taken from the circle through centre,
         // forward and upperEdge.
         o = Util.chordAngle(forwardUpper, Util.circumradius(centerForward, centerUpper, forwardUpper));
         float euler = -o * 57.29578F;
         // The quadrant is chosen by which vertical and horizontal edge forward lies nearer.
         if (distUpper < distLower) {
            if (distLeft < distRight) {
               euler = 360.0F - euler;
            }
         } else if (distLeft < distRight) {
            euler += 180.0F;
         } else {
            euler = 180.0F - euler;
         }

         // Positive pitch mirrors the angle before wrapping.
         tk = Util.normalizeAngle(pitch > 0.0F ? 180.0F - euler : euler);
      }

      if (Float.isNaN(tk)) {
         tk = 0.0F;
      }

      float roll;
      if (Math.abs(pitch) < 75.0F) {
         this.upperPoint.set(0.5F * 1000.0F, 0.2F * 1000.0F, 0.0F);
         this.lowerPoint.set(0.5F * 1000.0F, 0.8F * 1000.0F, 0.0F);
         boolean flag;
         Vector3 point;
         Vector3 targetPoint;
         // Facing up, upperPoint is compared with projected down; otherwise lowerPoint with
         // projected up.
         if (pitch >= 0.0F) {
            flag = true;
            point = this.upperPoint;
            targetPoint = this.down;
         } else {
            flag = false;
            point = this.lowerPoint;
            targetPoint = this.up;
         }

         // Distances here use x and y only; projected depth is ignored.
         float pc = (float)Math.sqrt((double)((point.x - this.center.x) * (point.x - this.center.x) + (point.y - this.center.y) * (point.y - this.center.y)));
         float pt = (float)Math.sqrt((double)((point.x - targetPoint.x) * (point.x - targetPoint.x) + (point.y - targetPoint.y) * (point.y - targetPoint.y)));
         float ct = (float)Math.sqrt((double)((this.center.x - targetPoint.x) * (this.center.x - targetPoint.x) + (this.center.y - targetPoint.y) * (this.center.y - targetPoint.y)));
         // law of cosines, skipped when the angle is degenerate
         if ((pc * pc + ct * ct - pt * pt) / (2.0F * pc * ct) < 1.0F) {
            float angle = (float)Math.acos((double)((pc * pc + ct * ct - pt * pt) / (pc * 2.0F * ct)));
            angle = 57.29578F * angle;
            // The sign of the x offset between point and target decides clockwise versus
            // counter-clockwise.
            if (flag) {
               if (point.x - targetPoint.x < 0.0F) {
                  angle = -angle;
               }
            } else if (point.x - targetPoint.x > 0.0F) {
               angle = -angle;
            }

            angle = Util.normalizeAngle((double)angle);
            // Within 3 degrees of zero the roll snaps to 0; otherwise it is rounded to 0.5, e.g.
            // 12.3 becomes round(24.6)*0.5 = 12.5.
            if (angle > 3.0F && angle < 357.0F) {
               roll = (float)Math.round((double)angle / 0.5D) * 0.5F;
            } else {
               roll = 0.0F;
            }
         } else {
            roll = 0.0F;
         }
      } else {
         roll = 0.0F;
      }

      float result = Float.isNaN(roll) ? 0.0F : roll;
      // Output order is tk, pitch, roll; angles needs at least three slots.
      angles[0] = tk;
      angles[1] = pitch;
      angles[2] = result;
   }

   private void updateSphereVectors() {
      // Reset each call because the previous transform overwrote them.
      this.up.set(0.0F, 0.0F, 1.0F);
      this.down.set(0.0F, 0.0F, -1.0F);
      Vector3 v;
      int n;
      float cosLatitude;
      if (this.sphereCache == null) {
         this.sphereCache = new ArrayList(793);

         // 11 latitude rings 15 degrees apart, 72 points 5 degrees apart on each
         for(int i = 0; i < 11; ++i) {
            // n runs -5..5, giving latitudes -75..75 degrees; sinLatitude is taken as cos(90-lat).
            n = i - 5;
            cosLatitude = (float)Math.cos((double)((float)(n * 15) * 0.017453292F));
            float sinLatitude = (float)Math.cos((double)((float)(90 - n * 15) * 0.017453292F));

            for(int j = 0; j < 72; ++j) {
               float sinLongitude = (float)Math.sin((double)((float)(j * 5) * 0.017453292F));
               float cosLongitude = (float)Math.cos((double)((float)(j * 5) * 0.017453292F));
               // Longitude 0 points along -y, so j=0 on the equator is (0,-1,0).
               float x = sinLongitude * cosLatitude;
               float y = -cosLongitude * cosLatitude;
               float z = sinLatitude;
               v = new Vector3(x * 1.0F, y * 1.0F, z * 1.0F);
               this.sphereCache.add(v);
               this.sphereVectors.get(i * 72 + j).set(v);
            }
         }
      } else {
         int l = this.sphereVectors.size();

         for(n = 0; n < l; ++n) {
            this.sphereVectors.get(n).set(this.sphereCache.get(n));
         }
      }

      // Index 360 is ring 5 (latitude 0), point 0, i.e. (0,-1,~0).
      this.forward.set(this.sphereVectors.get(360));
   }

   public void transformPoints(Matrix4 matrix, int screenRotation) {
      this.updateSphereVectors();
      // viewMatrix = ortho times the caller's matrix, rebuilt from identity each time.
      this.viewMatrix.idt().mul(this.orthoMatrix).mul(matrix);
      Iterator<Vector3> iterator;
      Vector3 v;
      // Rotations 0, 1 and 3 share one mapping and 2 mirrors it; any other value returns with the
      // points still at unit length.
      switch(screenRotation) {
      case 0:
      case 1:
      case 3:
         iterator = this.allPoints.iterator();

         while(iterator.hasNext()) {
            v = iterator.next();
            // y and z are negated before the transform.
            this.tmpVector.set(v.x, -v.y, -v.z, 0.0F);
            this.tmpVector.transform(this.viewMatrix);
            // Maps -1..1 to 0..1000 and scales depth by 500; the (500-500) term adds zero.
            v.x = this.tmpVector.x * 500.0F + 500.0F;
            v.y = this.tmpVector.y * 500.0F + 500.0F + (500.0F - 500.0F);
            v.z = this.tmpVector.z * 500.0F;
         }

         return;
      case 2:
         iterator = this.allPoints.iterator();

         while(iterator.hasNext()) {
            v = iterator.next();
            this.tmpVector.set(v.x, -v.y, -v.z, 0.0F);
            this.tmpVector.transform(this.viewMatrix);
            // Both axes are negated, reflecting through the centre: x=0.2 gives 400 instead of
            // 600.
            v.x = -this.tmpVector.x * 500.0F + 500.0F;
            v.y = -this.tmpVector.y * 500.0F + 500.0F + (500.0F - 500.0F);
            v.z = this.tmpVector.z * 500.0F;
         }

         return;
      default:
      }
   }
}
