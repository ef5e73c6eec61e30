package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.mobileqq.activity.AddDiscusstionActivity;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** The friends AddDiscusstionActivity shows: each one's name, checked when chosen. */
public class FriendListAdapter2 extends BaseAdapter {
	final AddDiscusstionActivity activity;
	final List friends;

	public FriendListAdapter2(AddDiscusstionActivity activity, List friends) {
		this.activity = activity;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
		FriendDetail friend = (FriendDetail) getItem(position);
		view.setText(friend.getName());
		view.setChecked(activity.selectedFriends.contains(friend));
		return view;
	}
}
