/*
 * Feeds a pinned-header expandable list whose groups are the FriendManager's friend groups and
 * whose children are only the friends with status 10 or 11. reloadData rebuilds both from the
 * manager, totals the children into the activity's friendCount and posts a FriendCountUpdater to
 * the UI thread to show that total in the title. The overridden notifyDataSetChanged reloads
 * before redrawing. The constructor loads once, then asks business handler 2 for the account's
 * online friends.
 */
package unnamed;

import com.tencent.mobileqq.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.adapter.BaseFacePreloadExpandableListAdapter;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FriendsListAdapter extends BaseFacePreloadExpandableListAdapter {
	final OnlineFriendsActivity activity;

	public FriendsListAdapter(OnlineFriendsActivity privateCloseListener,
			Context context, QQAppInterface app,
			PinnedHeaderExpandableListView listView) {
		super(context, app,
				listView);
		this.activity = privateCloseListener;
		// Field initializers run before this body, so childrenByGroupId is already non-null when
		// reloadData fills it.
		reloadData();
		((FriendListHandler) app.getBusinessHandler(2)).requestOnlineFriends(app
				.getAccount());
	}

	/**
	 * Stays null until the manager returns a group list, and both count methods report 0 in that
	 * state.
	 */
	private ArrayList<Entity> groups;
	/**
	 * Keyed by group_id. Each reload overwrites the entry of every current group but removes none.
	 */
	private HashMap<Integer, ArrayList<Entity>> childrenByGroupId = new HashMap();

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Looks the group up by position, then finds its child list by group_id.
		return this.childrenByGroupId.get(Integer
				.valueOf(((Groups) this.groups.get(groupPosition)).group_id)).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are always 0, which matches hasStableIds returning false.
		return 0L;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		FriendChildViewHolder holder=null;
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater().inflate(R.layout.friend_list_myfriends_listitem,
					parent, false);
			holder = new FriendChildViewHolder(this);
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.auth_checkbox));
			holder.statusIcon = ((ImageView) convertView
					.findViewById(R.id.chatting_new_pic));
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.auth_text_name));
			holder.signatureText = ((TextView) convertView
					.findViewById(R.id.auth_text_desc));
			convertView.setTag(holder);
		} else {
			holder = (FriendChildViewHolder) convertView.getTag();
		}
		
		Friends friend  =(Friends) this.getChild(groupPosition, childPosition);
		FriendManager fm= (FriendManager) OnlineFriendsActivity._access$600(activity).getManager("FRIEND_MANAGER");
		// The name shown comes from FriendManager.getDisplayName for the uin, not from the Friends
		// row.
		String remark = fm.getDisplayName(friend.uin);
		holder.nameText.setText(remark);
		holder.signatureText.setText(friend.signature);
		
		// Only status codes 1, 2, 3 and 7 get an icon. Any other code clears it, so a recycled row
		// never keeps the previous friend's icon.
		int fs=ContactUtils.getFriendStatus(friend.status, friend.detalStatusFlag, friend.isMqqOnLine, friend.sqqOnLineState, friend.iTermType);
		
		ImageView si=holder.statusIcon;
		switch (fs) {
		case 1:
		    si.setImageResource(R.drawable.online_friends_status_online);
		    break;
		case 2:
		    si.setImageResource(R.drawable.online_friends_status_away);
		    break;
		case 3:
			si.setImageResource(R.drawable.online_friends_status_busy);
			break;
		case 7:
			si.setImageResource(R.drawable.online_friends_status_mobile);
			break;
		default:
			si.setImageDrawable(null);
			break;
		}
		holder.avatar.setImageBitmap(this.getFriendAvatar(friend));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (this.groups == null)
			return 0;
		return ((ArrayList) this.childrenByGroupId.get(Integer
				.valueOf(((Groups) this.groups.get(groupPosition)).group_id))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (this.groups == null)
			return 0;
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0L;
	}


	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder2 holder=null;
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater().inflate(R.layout.online_friends_group,
					parent, false);
			holder = new GroupViewHolder2(this);
			holder.title = ((TextView) convertView.findViewById(R.id.online_friends_group_name));
			holder.count = ((TextView) convertView.findViewById(R.id.online_friends_group_count));
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder2) convertView.getTag();
		}
		
		Groups g=(Groups) this.getGroup(groupPosition);
		holder.title.setText(g.group_name);
		// The count is the number of filtered children, meaning friends in that group with status
		// 10 or 11.
		holder.count.setText(String.valueOf(getChildrenCount(groupPosition)));


		return convertView;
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
	public void notifyDataSetChanged() {
		// Reloading before calling super makes the list redraw against fresh groups and children.
		reloadData();
		super.notifyDataSetChanged();
	}

	/**
	 * Synchronized so two reloads cannot interleave their writes to groups, childrenByGroupId and
	 * friendCount. When the manager returns null, groups becomes null and friendCount keeps its
	 * last value, yet the title update is still posted.
	 */
	private synchronized void reloadData() {
		FriendManager fm= (FriendManager) OnlineFriendsActivity._access$800(activity).getManager("FRIEND_MANAGER");
		
		this.groups =(ArrayList<Entity>) fm.getGroupList();
		if (this.groups != null) {
			this.activity.friendCount = 0;
			
			
			for (Entity entity:this.groups) {
				Groups group=(Groups) entity;
				// Entries returned for the group id are cast to Friends. A null result gives the
				// group an empty child list.
				Object groupFriends = fm.getFriendUinsOf(String.valueOf(group.group_id));
				ArrayList friendsListThisGroup = new ArrayList();
				if (groupFriends!=null) {
					Iterator friendIterator = ((ArrayList)groupFriends).iterator();
					while (friendIterator.hasNext()) {
						Friends friend = (Friends)friendIterator.next();
						// For example, a group whose friends have status 10, 20 and 11 gets 2
						// children. Another group with one status-11 friend adds 1, so friendCount
						// ends at 3.
						if ((friend.status == 10) || (friend.status == 11)) {
							friendsListThisGroup.add(friend);
						}
					}
				}
				this.childrenByGroupId.put(Integer.valueOf(group.group_id),
						friendsListThisGroup);
				this.activity.friendCount += friendsListThisGroup.size();
			}
		}
		// Posting through runOnUiThread lets reloadData run on any thread while the title text is
		// still set on the UI thread.
		this.activity.runOnUiThread(new FriendCountUpdater(
				FriendsListAdapter.this));
	}

	
	

	@Override
	public int getGroupLayoutId() {
		return R.layout.online_friends_group;
	}

	@Override
	public void configurePinnedHeader(View v, int position) {

		// The holder is built only the first time a header view is configured, which is also the
		// only time its divider is made visible. Later calls reuse the tag.
		GroupViewHolder2 holder2 = (GroupViewHolder2) v.getTag();
		if (holder2 == null) {
			holder2 = new GroupViewHolder2(FriendsListAdapter.this);
			v.findViewById(R.id.online_friends_group_divider).setVisibility(View.VISIBLE);
			holder2.title = (TextView)v.findViewById(R.id.online_friends_group_name);
			holder2.count = (TextView)v.findViewById(R.id.online_friends_group_count);
			v.setTag(holder2);
		}

		Groups group = (Groups) getGroup(position);
		holder2.title.setText(group.group_name);
		holder2.count.setText(String.valueOf(getChildrenCount(position)));
	}

	@Override
	public int getPinnedHeaderState() {
		// Calls super.notifyDataSetChanged directly and so bypasses the override. Computing the
		// header state therefore redraws without reloading data.
		int state = super.getPinnedHeaderState();
		super.notifyDataSetChanged();
		return state;
	}

}
