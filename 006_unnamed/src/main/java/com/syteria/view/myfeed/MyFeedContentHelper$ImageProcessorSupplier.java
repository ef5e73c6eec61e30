/*
 * Callback contract that hands out an ImageProcessor for one feed picture from the photo mode and
 * a width and height; the content helper asks for single or multi versions by picture count.
 */
package com.syteria.view.myfeed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;

public abstract interface MyFeedContentHelper$ImageProcessorSupplier
{
  public abstract ImageProcessor getSingleImageProcessor(FeedViewBuilder$PhotoMode paramPhotoMode, PictureInfo paramPictureInfo, int paramInt1, int paramInt2);

  public abstract ImageProcessor getMultiImageProcessor(FeedViewBuilder$PhotoMode paramPhotoMode, PictureInfo paramPictureInfo, int paramInt1, int paramInt2);
}
