/*
 * Image-load listener for pictures in a feed's source content that hands each image that finishes
 * loading into a FeedImageView to BaseCommentHelper.checkIsGoldenCudgel. Start, progress and
 * failure events are ignored.
 */
package unnamed;

import com.syteria.view.FeedImageView;
import com.syteria.view.myfeed.BaseCommentHelper;
import com.syteria.view.myfeed.MyFeedSourceContentHelper;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class MyFeedSourceGoldenCudgelListener implements AsyncImageable$AsyncImageListener
{
	final MyFeedSourceContentHelper helper;

	public MyFeedSourceGoldenCudgelListener(MyFeedSourceContentHelper myFeedSourceContentHelper) {
		super();
		this.helper = myFeedSourceContentHelper;
	}

	@Override
	public void onImageStarted(AsyncImageable impl) {
	}

	@Override
	public void onImageLoaded(AsyncImageable impl) {
		// Only a FeedImageView can be checked, so any other AsyncImageable is ignored.
		if (impl instanceof FeedImageView) {
			BaseCommentHelper.checkIsGoldenCudgel((FeedImageView) impl);
		}
	}

	@Override
	public void onImageProgress(AsyncImageable impl, float progress) {
	}

	@Override
	public void onImageFailed(AsyncImageable impl) {
	}
}
