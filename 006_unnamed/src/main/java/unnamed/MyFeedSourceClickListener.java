/*
 * Sends a click on the source view to the source content helper's element listener as a NOTHING
 * click. The feed view's tag goes along cast to Integer, and nothing happens while no listener is
 * set.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.myfeed.MyFeedSourceContentHelper;

public class MyFeedSourceClickListener implements View.OnClickListener
{
	final MyFeedSourceContentHelper helper;

	public MyFeedSourceClickListener(MyFeedSourceContentHelper myFeedSourceContentHelper) {
		super();
		this.helper = myFeedSourceContentHelper;
	}

	@Override
	public void onClick(View v) {
		OnFeedElementClickListener mClickListener = helper.getClickListener();
		if (mClickListener != null) {
			mClickListener.onElementClick(FeedElement.NOTHING, (Integer) helper.feedView.getTag(), v);
		}
	}
}
