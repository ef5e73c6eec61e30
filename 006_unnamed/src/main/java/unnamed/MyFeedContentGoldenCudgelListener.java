/*
 * Image-load listener for feed content pictures that passes each image that finishes loading into
 * a FeedImageView to BaseCommentHelper.checkIsGoldenCudgel. Start, failure and progress events do
 * nothing.
 */
package unnamed;

import com.syteria.view.FeedImageView;
import com.syteria.view.myfeed.BaseCommentHelper;
import com.syteria.view.myfeed.MyFeedContentHelper;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class MyFeedContentGoldenCudgelListener implements AsyncImageable$AsyncImageListener
{
	final MyFeedContentHelper helper;

	public MyFeedContentGoldenCudgelListener(MyFeedContentHelper myFeedContentHelper) {
		super();
		this.helper = myFeedContentHelper;
	}

	@Override
	public void onImageStarted(AsyncImageable impl) {
	}

	@Override
	public void onImageLoaded(AsyncImageable impl) {
		// The check takes a FeedImageView, so other AsyncImageable kinds are skipped.
		if (impl instanceof FeedImageView) {
			BaseCommentHelper.checkIsGoldenCudgel((FeedImageView) impl);
		}
	}

	@Override
	public void onImageFailed(AsyncImageable impl) {
	}

	@Override
	public void onImageProgress(AsyncImageable impl, float progress) {
	}
}
