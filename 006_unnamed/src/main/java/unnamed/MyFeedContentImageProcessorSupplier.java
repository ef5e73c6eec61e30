package unnamed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.FeedImageProcessor;
import com.syteria.component.compound.image.processor.FeedThumbnailProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.syteria.view.feed.FeedViewBuilder.PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.myfeed.MyFeedContentHelper;

public class MyFeedContentImageProcessorSupplier implements MyFeedContentHelper.ImageProcessorSupplier
{
	final MyFeedContentHelper helper;

	public MyFeedContentImageProcessorSupplier(MyFeedContentHelper myFeedContentHelper) {
		super();
		this.helper = myFeedContentHelper;
	}

	@Override
	public ImageProcessor getSingleImageProcessor(PhotoMode photoMode, PictureInfo picInfo, int targetWidth, int targetHeight) {
		ImageProcessor processor;
		if (!picInfo.isVideo() && !picInfo.isMusic()) {
			float width = picInfo.getWidth();
			float height = picInfo.getHeight();
			processor = photoMode == PhotoMode.ALWAYS_BIG ? new FeedImageProcessor(targetWidth, targetHeight, width, height)
					: new FeedThumbnailProcessor(helper.maxWidth, helper.maxHeight, width, height);
		} else {
			// Video and music get a processor built from the target size alone, without the
			// picture's own dimensions.
			processor = new SpecifiedSizeVideoProcessor(targetWidth, targetHeight);
		}
		return processor;
	}

	@Override
	public ImageProcessor getMultiImageProcessor(PhotoMode photoMode, PictureInfo picInfo, int targetWidth, int targetHeight) {
		float width = picInfo.getWidth();
		float height = picInfo.getHeight();
		return new SpecifiedSizeProcessor(targetWidth, targetHeight, width, height);
	}
}
