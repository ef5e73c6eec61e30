package unnamed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.FeedImageProcessor;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.myfeed.MyFeedSourceContentHelper;
import com.syteria.view.myfeed.MyFeedSourceContentHelper$ImageProcessorSupplier;

/**
 * Supplies image processors for source content, one for a single image and one for grid cells.
 */
public class MyFeedSourceImageProcessorSupplier implements MyFeedSourceContentHelper$ImageProcessorSupplier
{
	final MyFeedSourceContentHelper helper;

	public MyFeedSourceImageProcessorSupplier(MyFeedSourceContentHelper myFeedSourceContentHelper) {
		super();
		this.helper = myFeedSourceContentHelper;
	}

	@Override
	public ImageProcessor getSingleProcessor(FeedViewBuilder$PhotoMode photoMode, PictureInfo picInfo, int targetWidth, int targetHeight) {
		ImageProcessor processor;
		// Video and music use only the target size; images follow the photo mode, with ALWAYS_BIG
		// using the target size and others the helper's max width and height.
		// The processors measure the loaded picture themselves (their four-argument forms take crop
		// pivots, not the picture's size).
		if (!picInfo.isVideo() && !picInfo.isMusic()) {
			processor = photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG ? new FeedImageProcessor(targetWidth, targetHeight)
					: new FeedThumbnailProcessor(helper.maxWidth, helper.maxHeight);
		} else {
			processor = new SpecifiedSizeVideoProcessor(targetWidth, targetHeight);
		}
		return processor;
	}

	@Override
	public ImageProcessor getGridProcessor(FeedViewBuilder$PhotoMode photoMode, PictureInfo picInfo, int targetWidth, int targetHeight) {
		// Grid cells ignore photo mode and media type.
		return new SpecifiedSizeProcessor(targetWidth, targetHeight);
	}
}
