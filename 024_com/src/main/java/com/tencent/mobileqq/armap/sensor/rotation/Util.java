/*
 * Geometry helpers combined by the orientation code: Euclidean distance, a triangle's circumradius
 * from its side lengths, and the inscribed angle a chord subtends.
 */
package com.tencent.mobileqq.armap.sensor.rotation;

public class Util {
   public static float normalizeAngle(double angle) {
      // Wraps into [0, 360) by floor, so -30 becomes 330 and 725 becomes 5.
      double k = Math.floor(angle / 360.0D);
      angle -= 360.0D * k;
      return (float)angle;
   }

   public static float distance(Vector3 v1, Vector3 v2) {
      return (float)Math.sqrt((double)((v1.x - v2.x) * (v1.x - v2.x) + (v1.y - v2.y) * (v1.y - v2.y) + (v1.z - v2.z) * (v1.z - v2.z)));
   }

   public static float circumradius(float a, float b, float c) {
      // Computes abc / (4 * area) using Heron's product; collinear nonzero sides give infinity,
      // impossible sides NaN.
      return (float)((double)(a * b * c) / Math.sqrt((double)((a + b + c) * (a - b + c) * (a + b - c) * (b + c - a))));
   }

   public static float chordAngle(float side, float circumradius) {
      // From side = 2R sin(angle); a ratio outside [-1, 1] returns NaN.
      return (float)Math.asin((double)(side / (2.0F * circumradius)));
   }

   public static float safeChordAngle(float side, float circumradius) {
      // Clamping the ratio to [-1, 1] keeps asin from returning NaN.
      return (float)Math.asin((double)Math.min(1.0F, Math.max(-1.0F, side / (circumradius * 2.0F))));
   }
}
