/*
 * Holds a four-component float vector that a 4x4 matrix can multiply in place, with equality and
 * hashing taken from exact bit patterns. The orientation code reuses one instance to project
 * points, setting d to 0.
 */
package com.tencent.mobileqq.armap.sensor.rotation;

public final class Vector4 {
   private static Vector4 tmpA = new Vector4();
   private static Vector4 tmpB = new Vector4();
   private static Vector4 tmpC = new Vector4();
   public float x;
   public float y;
   public float z;
   public float d;

   public Vector4 transform(Matrix4 mat4) {
      float[] l_mat = mat4.val;
      // val is read column-major: row r, column c is val[c * 4 + r], so val[12..14] is the
      // translation column. Locals hold the results because x, y and z are read again for each
      // output.
      float vX = this.x * l_mat[0] + this.y * l_mat[4] + this.z * l_mat[8] + this.d * l_mat[12];
      float vY = this.x * l_mat[1] + this.y * l_mat[5] + this.z * l_mat[9] + this.d * l_mat[13];
      float vZ = this.x * l_mat[2] + this.y * l_mat[6] + this.z * l_mat[10] + this.d * l_mat[14];
      float vD = this.x * l_mat[3] + this.y * l_mat[7] + this.z * l_mat[11] + this.d * l_mat[15];
      return this.set(vX, vY, vZ, vD);
   }

   public Vector4 set(float x, float y, float z, float d) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.d = d;
      return this;
   }

   @Override
   public int hashCode() {
      short result = 1;
      // Starts at 1 and folds in each component's bits with multiplier 31, in the same field order
      // that equals compares.
      int result1 = 31 * result + NumberUtils.toIntBits(this.x);
      result1 = 31 * result1 + NumberUtils.toIntBits(this.y);
      result1 = 31 * result1 + NumberUtils.toIntBits(this.z);
      result1 = 31 * result1 + NumberUtils.toIntBits(this.d);
      return result1;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (this.getClass() != obj.getClass()) {
         return false;
      } else {
         Vector4 other = (Vector4)obj;
         // Comparing bits instead of using == makes NaN equal to itself and 0.0 differ from -0.0,
         // which keeps equals consistent with hashCode.
         if (NumberUtils.toIntBits(this.x) != NumberUtils.toIntBits(other.x)) {
            return false;
         } else if (NumberUtils.toIntBits(this.y) != NumberUtils.toIntBits(other.y)) {
            return false;
         } else if (NumberUtils.toIntBits(this.z) != NumberUtils.toIntBits(other.z)) {
            return false;
         } else {
            return NumberUtils.toIntBits(this.d) == NumberUtils.toIntBits(other.d);
         }
      }
   }
}
