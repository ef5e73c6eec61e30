/*
 * Looks up sine and cosine in precomputed tables instead of computing them, trading precision for
 * speed.
 */
package com.tencent.mobileqq.armap.sensor.rotation;

import java.util.Random;

import unnamed.CosTable;
import unnamed.SinTable;

public class MathUtils {
   public static Random random = new Random();

   public static final float fastSin(float a) {
      // Masking with 8191 wraps any scaled index, negative ones included, into 0..8191.
      return SinTable.table[(int)(1303.7972F * a) & 8191];
   }

   public static final float fastCos(float a) {
      return CosTable.table[(int)(1303.7972F * a) & 8191];
   }
}
