/*
 * Gives a float's raw IEEE 754 bit pattern for exact hashing and comparison.
 */
package com.tencent.mobileqq.armap.sensor.rotation;

public class NumberUtils {
   public static int toIntBits(float value) {
      return Float.floatToIntBits(value);
   }
}
