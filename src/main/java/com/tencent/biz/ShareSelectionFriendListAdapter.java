package com.tencent.biz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FriendAvatarCreator;
import unnamed.FriendImageLoader;

/**
 * The share screen's friends, under their groups; a group row shows its name and friend count. The
 * faces load through an ImageWorker (FriendAvatarCreator, FriendImageLoader).
 */
public class ShareSelectionFriendListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final QQAppInterface app;
	/** Gives the friends' faces. */
	public final QQAppInterface faceProvider;
	private final ImageWorker imageWorker;
	private final FriendManager friendManager;
	private List<Entity> groups = new ArrayList<Entity>();
	private final HashMap<Integer, List<Entity>> friendsByGroup = new HashMap<Integer, List<Entity>>();

	public ShareSelectionFriendListAdapter(Context context, QQAppInterface app, ArrayList<Entity> groups) {
		this.context = context;
		this.app = app;
		this.faceProvider = app;
		this.imageWorker = new ImageWorker(context);
		this.friendManager = (FriendManager) app.getManager("FRIEND_MANAGER");
		updateGroups(groups, false);
	}

	/** Reads each group's friends anew; notify tells the list. */
	public void updateGroups(List<Entity> groups, boolean notify) {
		this.groups = groups != null ? groups : new ArrayList<Entity>();
		friendsByGroup.clear();
		for (Entity entity : this.groups) {
			int id = ((Groups) entity).group_id;
			List<Entity> friends = friendManager.getFriendsInGroup(String.valueOf(id));
			friendsByGroup.put(id, friends != null ? friends : new ArrayList<Entity>());
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	private List<Entity> friendsOf(int groupPosition) {
		return friendsByGroup.get(((Groups) groups.get(groupPosition)).group_id);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return friendsOf(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return friendsOf(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		Groups group = (Groups) groups.get(groupPosition);
		((TextView) view.findViewById(android.R.id.text1))
				.setText(group.group_name + " (" + getChildrenCount(groupPosition) + ")");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.share_select_item, parent, false);
		Friends friend = (Friends) getChild(groupPosition, childPosition);
		((TextView) view.findViewById(R.id.specialTitle)).setText(ContactUtils.getFriendName(friend));
		imageWorker.displayResource(R.drawable.h001, friend.uin, view.findViewById(R.id.share_select_face),
				new FriendImageLoader(this), new FriendAvatarCreator(this, friend));
		return view;
	}
}
