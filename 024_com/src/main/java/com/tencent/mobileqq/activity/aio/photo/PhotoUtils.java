/*
 * Decides whether image dimensions count as an extreme aspect ratio, with one side at least triple
 * the other.
 */
package com.tencent.mobileqq.activity.aio.photo;

/**
 * 处理图片显示的工具类
 *
 */
public class PhotoUtils
{


  /**
   * Example: 300x100 gives true since 300 >= 100*3, 299x100 gives false, and any zero side gives
   * true.
   */
  public static boolean isExtremeAspectRatio(int width, int height)
  {
    //基本原则：如果当且仅当已知的两边中，有一边长是另一边的3倍及以上时，均认为图片是极端长宽比的图片。
    if (width >= height * 3 || height >= width * 3)
    {
      return true;
    }

    return false;
  }



}
