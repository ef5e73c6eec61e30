package unnamed;

import android.view.View;

import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;
import com.tencent.mobileqq.dating.MsgBoxConcernedListAdapter$ConcernItem;
import com.tencent.widget.PopupMenuDialog;

/**
 * The "hide this feed" menu of a row's delete button: item 0 hides the feed whose item the button
 * carries as its tag.
 */
public class HideFeedMenuCallback implements PopupMenuDialog.OnClickActionListener
{
	private final MsgBoxConcernedListActivity activity;
	private final View anchor;

	public HideFeedMenuCallback(MsgBoxConcernedListActivity activity, View anchor)
	{
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public void onClickAction(PopupMenuDialog.MenuItem item)
	{
		if ((item.id == 0) && (this.anchor.getTag() instanceof MsgBoxConcernedListAdapter$ConcernItem)) {
			this.activity.deleteFeed((MsgBoxConcernedListAdapter$ConcernItem) this.anchor.getTag());
		}
	}
}
