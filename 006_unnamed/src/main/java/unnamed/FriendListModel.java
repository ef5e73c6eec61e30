/*
 * Maps expandable-list positions onto friend data. Group 0 is a fixed header built from the recent
 * friends, and each later position p reads friendGroups at index p minus headerCount. A null list
 * or group gives a count of zero, an empty name or a null identity.
 */
package unnamed;

import android.content.Context;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.FriendGroup;

import java.util.List;

public class FriendListModel {
	/**
	 * Number of fixed groups ahead of friendGroups; every index into friendGroups subtracts it.
	 */
	public final int headerCount = 1;
	List<FriendGroup> friendGroups;
	List<Friend> recentFriends;
	
	public FriendListModel(Context context) {
	}
	
	public int getGroupFriendCount(int groupPosition) {
		int count = 0;
		if (groupPosition < headerCount) {
			switch (groupPosition) {
			case 0:
				if (recentFriends != null)
					count = recentFriends.size();
				break;
			default:
				break;
			}
			return count;
		} else {
			if (friendGroups != null && friendGroups.get(groupPosition - headerCount) != null
					&& friendGroups.get(groupPosition - headerCount).friends != null) {
				return friendGroups.get(groupPosition - headerCount).friends.size();
			}
		}
		return count;
	}

	public int getGroupCount() {
		// Example: three friend groups give 3 + 1 = 4 groups. With no group list, only the header
		// group remains.
		return friendGroups != null ? friendGroups.size() + headerCount : headerCount;
	}

	public UserIdentity getFriendAt(int groupPosition, int childPosition) {
		UserIdentity identity = null;
		if (groupPosition < headerCount) {
			switch (groupPosition) {
			case 0:
				if (recentFriends != null) {
					Friend friend = recentFriends.get(childPosition);
					if (friend != null) {
						identity = new UserIdentity();
						// Recent friends take their display name from the activity's uin-to-nick
						// map when it holds one, falling back to the friend's own name. Friends in
						// later groups always use their own name.
						String name = QZoneSelectFriendActivity.mUinNickMap
								.get(friend.uin);
						identity.userName = name == null ? friend.name : name;
						identity.userId = friend.uin;
					}
				}
				break;
			default:
				break;
			}
		} else {
			if (friendGroups != null
					&& friendGroups.get(groupPosition - headerCount) != null
					&& friendGroups.get(groupPosition - headerCount).friends != null
					&& friendGroups.get(groupPosition - headerCount).friends
							.get(childPosition) != null) {
				Friend friend = (Friend) friendGroups.get(groupPosition - headerCount).friends
						.get(childPosition);
				identity = new UserIdentity();
				identity.userName = friend.name;
				identity.userId = friend.uin;
			}
		}
		return identity;
	}

	public String getGroupName(int groupPosition) {
		String name = "";
		if (groupPosition < headerCount) {
			switch (groupPosition) {
			case 0:
				name = "最近联系人";
				break;
			default:
				break;
			}
		} else {
			if (friendGroups != null&& friendGroups.get(groupPosition - headerCount) != null)
			name = friendGroups.get(groupPosition - headerCount).name;
		}
		return name;
	}
}
