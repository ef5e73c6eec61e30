/*
 * Outcome of a decode job: the decoded image and any error. loadDrawableSync reads only the image.
 */
package com.tencent.component.cache.image;

public class ImageResult
{
  public Image image;
  public Throwable throwable;

  public final Image getImage()
  {
    return this.image;
  }

  public final Throwable getError()
  {
    return this.throwable;
  }

  public final void setImage(Image paramImage)
  {
    this.image = paramImage;
  }

  public final void setError(Throwable paramThrowable)
  {
    this.throwable = paramThrowable;
  }
}
