/*
 * reload reads the friend manager into a list of groups sorted by seqid and a map from group_id to
 * friends sorted by name; the expandable list reaches both through children().
 * notifyDataSetChanged reloads before redrawing, while a scroll coming to rest only redraws, so
 * faces are fetched without rebuilding the lists. Faces change only if this adapter is also set as
 * the list's scroll listener.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The Contacts tab's grouped friend list: the account's friend groups in their order (seqid), each
 * with its friends by name; special friends are left out. While the list scrolls the rows show the
 * default face, and once it rests the visible rows are bound again with the friends' own faces.
 */
public class BuddyListAdapter extends PinnedHeaderExpandableListView.ExpandableListAdapter implements AbsListView.OnScrollListener
{
	private final Context context;
	private final QQAppInterface app;
	private final List<Groups> groups = new ArrayList<Groups>();
	private final HashMap<Integer, List<Friends>> friendsByGroup = new HashMap<Integer, List<Friends>>();
	/**
	 * It starts idle, so the first binding already shows the friends' own faces.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public BuddyListAdapter(Context context, QQAppInterface app, PinnedHeaderExpandableListView listView)
	{
		this.context = context;
		this.app = app;
		reload();
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return children(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groups.get(groupPosition).group_id;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids are just positions, so they don't stay with a friend across reloads;
		// hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.contacts_group, parent, false);
		// Group rows and the pinned header share one layout and one binder, so both show the same
		// name and count.
		updatePinnedHeader(convertView, groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.contacts_buddy_item, parent, false);
		Friends friend = (Friends) getChild(groupPosition, childPosition);
		// While the list moves, no face is looked up and the default face is shown; when idle, a
		// face that isn't found also falls back to the default.
		Bitmap face = scrollState == SCROLL_STATE_IDLE ? app.getFaceBitmap(friend.uin, true) : null;
		((ImageView) convertView.findViewById(R.id.contacts_buddy_face)).setImageBitmap(face != null ? face : ImageUtil.getDefaultFaceBitmap());
		((TextView) convertView.findViewById(R.id.contacts_buddy_name)).setText(ContactUtils.getFriendName(friend));
		((TextView) convertView.findViewById(R.id.contacts_buddy_signature)).setText(friend.signature == null ? "" : friend.signature);
		return convertView;
	}

	@Override
	public int getHeaderLayoutId()
	{
		return R.layout.contacts_group;
	}

	/** Shows the group's name and how many friends it holds. */
	@Override
	public void updatePinnedHeader(View header, int groupPosition)
	{
		// An out-of-range position leaves the header as it was.
		if (groupPosition < 0 || groupPosition >= groups.size())
			return;
		Groups group = groups.get(groupPosition);
		((TextView) header.findViewById(R.id.contacts_group_name)).setText(group.group_name);
		((TextView) header.findViewById(R.id.contacts_group_count)).setText(String.valueOf(getChildrenCount(groupPosition)));
	}

	@Override
	public void notifyDataSetChanged()
	{
		reload();
		super.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state)
	{
		// Only the change from moving to idle counts: idle to idle does nothing, and any other
		// change just records the state.
		boolean rested = state == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE;
		scrollState = state;
		// This calls the base version to rebind the visible rows, because this class's own
		// override would also reload every list.
		if (rested)
			super.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	private List<Friends> children(int groupPosition)
	{
		List<Friends> list = friendsByGroup.get(Integer.valueOf(groups.get(groupPosition).group_id));
		// A group with no friends maps to an empty list, so its count reads 0 and no lookup fails.
		return list != null ? list : Collections.<Friends>emptyList();
	}

	private void reload()
	{
		// Clearing first means that with no manager the list shows empty rather than stale.
		groups.clear();
		friendsByGroup.clear();
		FriendManager manager = (FriendManager) app.getManager("FRIEND_MANAGER");
		if (manager == null)
			return;
		if (manager.getGroupList() != null) {
			for (Object o : manager.getGroupList()) {
				if (o instanceof Groups)
					groups.add((Groups) o);
			}
		}
		Collections.sort(groups, new Comparator<Groups>() {
			@Override
			public int compare(Groups a, Groups b)
			{
				// Ascending seqid: a group with seqid 1 comes before one with seqid 2.
				return a.seqid - b.seqid;
			}
		});
		if (manager.getAllFriends() != null) {
			for (Object o : manager.getAllFriends()) {
				if (!(o instanceof Friends) || ((Friends) o).cSpecialFlag == 1)
					continue;
				Friends f = (Friends) o;
				// Friends are bucketed by groupid. A friend whose groupid matches no listed group
				// stays in the map but is never shown, since rows are reached only through groups.
				List<Friends> list = friendsByGroup.get(Integer.valueOf(f.groupid));
				if (list == null) {
					list = new ArrayList<Friends>();
					friendsByGroup.put(Integer.valueOf(f.groupid), list);
				}
				list.add(f);
			}
		}
		Comparator<Friends> byName = new Comparator<Friends>() {
			@Override
			public int compare(Friends a, Friends b)
			{
				// The comparison ignores case and uses the shown name, so "bob" and "Bob" sort
				// together instead of all capitals coming first.
				return ContactUtils.getFriendName(a).compareToIgnoreCase(ContactUtils.getFriendName(b));
			}
		};
		// Each bucket is sorted once, after all of them are filled.
		for (List<Friends> list : friendsByGroup.values())
			Collections.sort(list, byName);
	}
}
