/*
 * Holds one feed picture for display: the main PictureUrl, a list of other URL strings, an image
 * type, an optional ImageProcessor and a video-source flag. isVideo and isMusic compare the type
 * set at construction. The constructor without a type leaves it null, so both then return false.
 */
package com.syteria.view.feed;

import com.syteria.view.FeedImageView$ImageType;
import com.tencent.component.compound.image.ImageProcessor;

public class PictureInfo
{
  public PictureUrl url;
  public String[] urls;
  public FeedImageView$ImageType type;
  /**
   * Null until setImageProcessor is called.
   */
  public ImageProcessor imageProcessor;
  /** The feed grid (FeedImagesAdapter) marks the picture's video icon with it (FeedImageView.setVedioSourceMode). */
  public boolean videoSourceMode;

  public PictureInfo(PictureUrl url, String... urls)
  {
    this.url = url;
    this.urls = urls;
  }

  public PictureInfo(FeedImageView$ImageType type, PictureUrl url, String... urls)
  {
    this.type = type;
    this.url = url;
    this.urls = urls;
  }

  public final String[] getUrls()
  {
    return this.urls;
  }

  public final PictureUrl getUrl()
  {
    return this.url;
  }

  private void setType(FeedImageView$ImageType type)
  {
    this.type = type;
  }

  public final FeedImageView$ImageType getType()
  {
    return this.type;
  }

  public boolean isVideo()
  {
    return this.type == FeedImageView$ImageType.VIDEO;
  }

  public boolean isMusic()
  {
    return this.type == FeedImageView$ImageType.MUSIC;
  }

  public final ImageProcessor getImageProcessor()
  {
    return this.imageProcessor;
  }

  public final void setImageProcessor(ImageProcessor imageProcessor)
  {
    this.imageProcessor = imageProcessor;
  }
}
