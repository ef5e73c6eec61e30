/*
 * Chooses the image processor for a feed content picture. A single picture that is neither video
 * nor music gets a full-size processor at the target size in ALWAYS_BIG mode. In other modes it
 * gets a thumbnail processor bounded by the helper's maximum width and height. Video and music get
 * a video processor at the target size.
 */
package unnamed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.FeedImageProcessor;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.myfeed.MyFeedContentHelper;
import com.syteria.view.myfeed.MyFeedContentHelper$ImageProcessorSupplier;

public class MyFeedContentImageProcessorSupplier implements MyFeedContentHelper$ImageProcessorSupplier
{
	final MyFeedContentHelper helper;

	public MyFeedContentImageProcessorSupplier(MyFeedContentHelper myFeedContentHelper) {
		super();
		this.helper = myFeedContentHelper;
	}

	@Override
	public ImageProcessor getSingleImageProcessor(FeedViewBuilder$PhotoMode photoMode, PictureInfo picInfo, int targetWidth, int targetHeight) {
		ImageProcessor processor;
		// Video and music skip the photo mode check entirely.
		if (!picInfo.isVideo() && !picInfo.isMusic()) {
			// The processors measure the loaded picture themselves (their four-argument forms take
			// crop pivots, not the picture's size).
			processor = photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG ? new FeedImageProcessor(targetWidth, targetHeight)
					: new FeedThumbnailProcessor(helper.maxWidth, helper.maxHeight);
		} else {
			processor = new SpecifiedSizeVideoProcessor(targetWidth, targetHeight);
		}
		return processor;
	}

	@Override
	public ImageProcessor getMultiImageProcessor(FeedViewBuilder$PhotoMode photoMode, PictureInfo picInfo, int targetWidth, int targetHeight) {
		// Mode and picture are not consulted, so every multi-image cell gets a processor of
		// exactly targetWidth by targetHeight.
		return new SpecifiedSizeProcessor(targetWidth, targetHeight);
	}
}
