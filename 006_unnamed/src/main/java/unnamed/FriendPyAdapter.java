/*
 * Each row's holder is kept in the view tag and read back on recycling. Binding sets the check
 * state from the activity's selectedMap and registers the activity as the check listener. It also
 * tags the box with the friend's uin and name and wires the avatar to an AvatarClickListener2 for
 * that friend.
 */
package unnamed;

import com.syteria.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.activities.QZoneSelectFriendActivity$FriendPy;
import com.syteria.util.Pair;
import com.syteria.view.AvatarImageView;

import java.util.List;

/**
 * Flat, single-level list of QZoneSelectFriendActivity$FriendPy entries that reuses the friend row layout and
 * FriendItemHolder.
 */
public class FriendPyAdapter extends BaseAdapter {
	final QZoneSelectFriendActivity activity;
	private List<QZoneSelectFriendActivity$FriendPy> friends;

	public FriendPyAdapter(QZoneSelectFriendActivity activity, Context context, List friends) {
		this.activity = activity;
		this.friends = friends;
	}
	
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller has to trigger the
	 * redraw.
	 */
	public void setFriends(List<QZoneSelectFriendActivity$FriendPy> friends) {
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
		FriendItemHolder h;
		if (convertView == null) {
			convertView = activity.itemInflater.inflate(R.layout.qz_select_friend_list_item, parent, false);
			h = new FriendItemHolder();
			h.nameView = (TextView) convertView.findViewById(android.R.id.text1);
			h.avatarView = (AvatarImageView) convertView.findViewById(R.id.avatar_image);
			h.checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
			convertView.setTag(h);
		} else {
			h = (FriendItemHolder) convertView.getTag();
		}
		QZoneSelectFriendActivity$FriendPy friend = friends.get(position);
		if (h != null) {
			// The listener is detached before setChecked, so restoring a recycled row's state does
			// not fire the activity's change handler. It is reattached right after.
			h.checkBox.setOnCheckedChangeListener(null);
			h.checkBox.setChecked(activity.selectedMap.containsKey(friend.uin));
			h.checkBox.setOnCheckedChangeListener(activity);
			// The tag is replaced on every bind, so a recycled box carries the friend now shown,
			// not the one it was first inflated for.
			h.checkBox.setTag(new Pair<Long, String>(friend.uin, friend.name));
			h.nameView.setText(friend.name);
			activity.bindAvatar(h.avatarView, friend.uin);
			h.avatarView.setOnClickListener(new AvatarClickListener2(this, friend));
		}
		return convertView;
	}
}
