package unnamed;

import com.tencent.preview.view.ImageViewTouch;

/**
 * Fits a gif that was set before the view had a size; onLayout runs it once.
 */
public final class PendingGifMatrix implements Runnable
{
  final ImageViewTouch view;
  final float width;
  final float height;

  public PendingGifMatrix(ImageViewTouch paramView, float paramWidth, float paramHeight)
  {
    this.view = paramView;
    this.width = paramWidth;
    this.height = paramHeight;
  }

  public final void run()
  {
    this.view.setGifMatrix(this.width, this.height);
  }
}
