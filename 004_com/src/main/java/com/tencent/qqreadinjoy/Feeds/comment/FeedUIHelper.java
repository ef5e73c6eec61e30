/*
 * Converts between dp and px using the density read at class load, and checks whether a line fits
 * a width.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.mobileqq.utils.ViewUtils;

public class FeedUIHelper {
  public static float SCALE_FACTOR = 1.78f;
  public static float DENSITY = ViewUtils.getDensity();
  
  /**
   * Example: 20 bytes × 1.78 = 35.6, which rounds up to 36, so the line fits only when width > 36.
   */
  public static boolean fitsWidth(int bytesOneLine, int width){
    return  Math.ceil(
        bytesOneLine * SCALE_FACTOR) < width;
  }

  public static int dpToPx (float dipValue) {
    return Math.round(DENSITY * dipValue);
  }

  public static int pxToDp(float pxValue) {
    return  Math.round(pxValue / DENSITY);
  }
}
