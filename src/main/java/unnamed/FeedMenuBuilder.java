package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.dating.MsgBoxFeedActivity$FeedListAdapter;
import com.tencent.widget.SwipRightMenuBuilder;

/**
 * The feed rows' swipe menu: one button per entry of menuItemIds, with that id, its text and its
 * icon above the text.
 */
public class FeedMenuBuilder extends SwipRightMenuBuilder
{
	private final MsgBoxFeedActivity$FeedListAdapter adapter;
	private final int[] menuItemIds;
	private final int[] menuTextIds;
	private final int[] menuIconIds;

	public FeedMenuBuilder(MsgBoxFeedActivity$FeedListAdapter adapter, int menuCount, int menuTypeCount, int[] padding, int menuWidth,
			int[] menuItemIds, int[] menuTextIds, int[] menuIconIds)
	{
		super(menuCount, menuTypeCount, padding, menuWidth);
		this.adapter = adapter;
		this.menuItemIds = menuItemIds;
		this.menuTextIds = menuTextIds;
		this.menuIconIds = menuIconIds;
	}

	@Override
	protected View createMenuView(Context context, int index)
	{
		TextView button = new TextView(context);
		button.setId(this.menuItemIds[index]);
		button.setText(this.menuTextIds[index]);
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(0xFFE0453A);
		button.setCompoundDrawablesWithIntrinsicBounds(0, this.menuIconIds[index], 0, 0);
		return button;
	}
}
