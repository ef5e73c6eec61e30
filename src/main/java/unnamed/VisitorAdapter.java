package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cannon.Visitor;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MayKnowManActivity;
import com.tencent.mobileqq.model.FriendManager;

/**
 * MayKnowManActivity's rows: one per visitor, the nickname in text1 (which the screen's item click
 * reads back) and, below it, the account or, once the person is a friend, a note saying so.
 */
public class VisitorAdapter extends BaseAdapter
{
	private final MayKnowManActivity activity;

	public VisitorAdapter(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.visitors.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.visitors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Visitor visitor = activity.visitors.get(position);
		String uin = String.valueOf(visitor.uin);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(visitor.nick == null || visitor.nick.length() == 0 ? uin : visitor.nick);
		boolean friend = ((FriendManager) activity.app.getManager("FRIEND_MANAGER")).isFriend(uin);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(friend ? activity.getString(R.string.may_know_already_friend) : uin);
		return convertView;
	}
}
