/*
 * Describes a group of photos to lay out: their infos and image params, total size, spacing and
 * display flags, with a 200 by 200 default image size.
 */
package com.syteria.view.component.photo;

import com.syteria.view.feed.PictureInfo;

public class LayoutParam
{
  public static final int DEFAULT_IMG_HEIGHT = 200;
  public static final int DEFAULT_IMG_WIDTH = 200;
  public static int LONG_IMG_HEIGHT = 0;
  public static int LONG_IMG_WIDTH = 0;
  public ImageParam[] imageParams;
  public int height;
  public PictureInfo[] pictureInfos;
  public boolean showTitle;
  public boolean singleLine;
  public int spacing;
  public int width;
  public boolean fullScreen;
}
