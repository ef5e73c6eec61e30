/*
 * Builds the image processors for a FeedContent's pictures. Each processor gets the picture's own
 * width and height from PictureInfo, as floats, along with the target size. A multi-picture cell
 * always uses a fixed-size processor. A single picture uses a video processor for video or music,
 * a FeedImageProcessor in ALWAYS_BIG mode, and a thumbnail processor otherwise.
 */
package unnamed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.FeedImageProcessor;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.syteria.view.component.feed.FeedContent;
import com.syteria.view.component.feed.FeedContent$ImageProcessorSupplier;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;

public class FeedImageProcessorSupplierImpl
  implements FeedContent$ImageProcessorSupplier
{
  final FeedContent content;

  public FeedImageProcessorSupplierImpl(FeedContent content)
  {
    this.content = content;
  }

  public ImageProcessor createMultiProcessor(FeedViewBuilder$PhotoMode mode, PictureInfo info, int width, int height)
  {
    // The mode is not used for multi-picture cells.
    float picWidth = info.getWidth();
    float picHeight = info.getHeight();
    return new SpecifiedSizeProcessor(width, height, picWidth, picHeight);
  }

  public ImageProcessor createSingleProcessor(FeedViewBuilder$PhotoMode mode, PictureInfo info, int width, int height)
  {
    // Video and music skip the picture's size and are checked before the mode.
    if ((info.isVideo()) || (info.isMusic()))
      return new SpecifiedSizeVideoProcessor(width, height);
    float picWidth = info.getWidth();
    float picHeight = info.getHeight();
    if (mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG)
      return new FeedImageProcessor(width, height, picWidth, picHeight);
    // The thumbnail's target size comes from the content's photoWidth and photoHeight, not from
    // the width and height arguments.
    return new FeedThumbnailProcessor(this.content.photoWidth, this.content.photoHeight, picWidth, picHeight);
  }
}
