/*
 * Routes taps on title text cells to the helper's element click listener as a USER_NICKNAME click
 * carrying the cell's uid.
 */
package unnamed;

import android.view.View;

import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.TextCell;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.myfeed.MyFeedTitleHelper;

public class MyFeedTitleCellClickListener implements CellTextView$OnCellClickListener
{
	final MyFeedTitleHelper helper;

	public MyFeedTitleCellClickListener(MyFeedTitleHelper myFeedTitleHelper) {
		super();
		this.helper = myFeedTitleHelper;
	}

	@Override
	public void onCellClick(TextCell cell, View v) {
		OnFeedElementClickListener mClickListener = helper.getClickListener();
		// Only cells of type 3 are acted on; the uid is boxed to a Long, and no view is passed.
		if ((mClickListener != null) && (cell.type == 3))
			mClickListener.onElementClick(FeedElement.USER_NICKNAME, Long.valueOf(cell.uid), null);
	}
}
