/*
 * Forwards clicks on feed content to the helper's element click listener as a CONTENT click,
 * passing the feed view's tag and the clicked view, but only while the helper's clickable flag is
 * set.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.myfeed.MyFeedContentHelper;

public class MyFeedContentClickListener implements View.OnClickListener
{
	final MyFeedContentHelper helper;

	public MyFeedContentClickListener(MyFeedContentHelper myFeedContentHelper) {
		super();
		this.helper = myFeedContentHelper;
	}

	@Override
	public void onClick(View v) {
		if (this.helper.clickable) {
			helper.getClickListener().onElementClick(FeedElement.CONTENT, helper.feedView.getTag(), v);
		}
	}

}
