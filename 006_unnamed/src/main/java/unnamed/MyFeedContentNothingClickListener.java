/*
 * Reports any click on the bound view to the helper's feed element listener as a NOTHING click. It
 * passes the feed view's tag cast to Integer and skips the call when no listener is set.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.myfeed.MyFeedContentHelper;

public class MyFeedContentNothingClickListener implements View.OnClickListener
{
	final MyFeedContentHelper helper;

	public MyFeedContentNothingClickListener(MyFeedContentHelper myFeedContentHelper) {
		super();
		this.helper = myFeedContentHelper;
	}

	@Override
	public void onClick(View v) {
		OnFeedElementClickListener mClickListener = helper.getClickListener();
		if (mClickListener != null) {
			mClickListener.onElementClick(FeedElement.NOTHING, (Integer) helper.feedView.getTag(), v);
		}
	}

}
