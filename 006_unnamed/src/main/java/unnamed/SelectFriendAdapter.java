/*
 * Expandable adapter for the friend picker that takes every count, group name and child from the
 * object in the activity's handler field. Group rows show only the group name. Child rows show the
 * friend's name and avatar and a check box whose state comes from the activity's selectedMap.
 * getChild and getGroup return null, so rows are built only from position lookups.
 */
package unnamed;

import com.syteria.R;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.util.Pair;
import com.syteria.view.AvatarImageView;

public class SelectFriendAdapter extends BaseExpandableListAdapter {

	private float density;
	private static final int HEADER_HEIGHT = 48;
	private static final int ROW_HEIGHT = 46;

	final QZoneSelectFriendActivity activity;
	
	public SelectFriendAdapter(QZoneSelectFriendActivity activity) {
		this.activity = activity;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		density = metrics.density;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return -1;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The lookup runs before the view is bound. When it returns null, the row is returned
		// without rebinding, so its widgets keep whatever they held before.
		UserIdentity friend = activity.handler.getFriendAt(groupPosition, childPosition);
		FriendItemHolder h = null;
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.qz_select_friend_list_item, parent, false);
			h = new FriendItemHolder();
			h.nameView = (TextView) convertView.findViewById(android.R.id.text1);
			h.avatarView = (AvatarImageView) convertView
					.findViewById(R.id.avatar_image);
			h.checkBox = (CheckBox) convertView
					.findViewById(R.id.select_checkbox);
			convertView.setTag(h);
		} else {
			h = (FriendItemHolder) convertView.getTag();
		}
		if (friend != null) {
			// Each bind replaces the tag with the current friend's uin and name.
			h.checkBox.setTag(new Pair<Long, String>(friend.userId,
					friend.userName));
			// Detaching the listener first keeps setChecked from firing the activity's handler
			// while a recycled row is restored.
			h.checkBox.setOnCheckedChangeListener(null);
			h.checkBox.setChecked(activity.selectedMap.containsKey(friend.userId));
			h.checkBox.setOnCheckedChangeListener(activity);
			h.nameView.setText(friend.userName);
			activity.bindAvatar(h.avatarView, friend.userId);
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return activity.handler.getGroupFriendCount(groupPosition);
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {

		return activity.handler.getGroupCount();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FriendGroupHolder holder = null;
		if (convertView == null) {
			// The holder is created here but attached to the view only at the end, after the title
			// is set. Recycled rows read it back from the tag.
			convertView = activity.inflater.inflate(R.layout.qz_friend_list_group_item, parent, false);
			holder = new FriendGroupHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.group_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.group_icon);
		} else {
			holder = (FriendGroupHolder) convertView.getTag();
		}
		holder.titleView.setText(activity.handler.getGroupName(groupPosition));
		activity.handler.getGroupCount();
		convertView.setTag(holder);
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
