/*
 * Chooses the image processor that prepares a FeedForward's pictures. A single picture gets a
 * video processor for video or music, a FeedImageProcessor at the requested size in ALWAYS_BIG
 * mode, and a thumbnail processor otherwise. The thumbnail processor is sized by the forward's own
 * photoWidth and photoHeight.
 */
package unnamed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.FeedImageProcessor;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.syteria.view.component.feed.FeedForward;
import com.syteria.view.component.feed.FeedForward$ImageProcessorSupplier;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;

public class FeedForwardImageProcessorSupplier
  implements FeedForward$ImageProcessorSupplier
{
  final FeedForward forward;

  public FeedForwardImageProcessorSupplier(FeedForward forward)
  {
    this.forward = forward;
  }

  /**
   * Mode is ignored; the image is always scaled to the requested size.
   */
  public ImageProcessor getMultiImageProcessor(FeedViewBuilder$PhotoMode mode, PictureInfo info, int width, int height)
  {
    return new SpecifiedSizeProcessor(width, height);
  }

  public ImageProcessor getSingleImageProcessor(FeedViewBuilder$PhotoMode mode, PictureInfo info, int width, int height)
  {
    // Video and music are checked before the mode, so they never get the big or thumbnail
    // processor.
    if ((info.isVideo()) || (info.isMusic()))
      return new SpecifiedSizeVideoProcessor(width, height);
    // The processors measure the loaded picture themselves (their four-argument forms take crop
    // pivots, not the picture's size).
    if (mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG)
      return new FeedImageProcessor(width, height);
    // Here the width and height arguments are ignored. The size comes from the forward's fields as
    // they are at call time.
    return new FeedThumbnailProcessor(this.forward.photoWidth, this.forward.photoHeight);
  }
}
