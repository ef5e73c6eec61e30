/*
 * Carries one photo's bitmap, url, type and sizes from the layout manager to DrawHelper; width and
 * height give the visible box, fullWidth and fullHeight the full one.
 */
package com.syteria.view.component.photo;

import android.graphics.Bitmap;

import com.syteria.view.FeedImageView$ImageType;

public class ImageParam
{
  static final int SCALE_BASE_HEIGHT = 2;
  static final int SCALE_BASE_WIDTH = 1;
  static final int SCALE_NONE = 0;
  Bitmap bitmap;
  public CutValue cutValue = CutValue.NONE;
  public int fullHeight;
  public int fullWidth;
  public int height;
  FeedImageView$ImageType imageType = FeedImageView$ImageType.NORMAL;
  boolean keepRatio;
  int scaleMode = 0;
  String url;
  public int width;
  boolean cropped;
}
