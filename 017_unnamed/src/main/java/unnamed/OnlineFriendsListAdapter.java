/*
 * Expandable list adapter that shows the user's friend groups as headers and, under each group,
 * only the friends whose status is 10 or 11. loadData pulls the groups and each group's friends
 * from the friend manager into friendsByGroup. It also adds the shown friends into the activity's
 * onlineFriendCount and posts a title update to the UI thread. Every notifyDataSetChanged reloads
 * this data before the list redraws, while refresh only redraws. Row and header views are reused
 * through holder objects kept in each view's tag.
 */
package unnamed;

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

public class OnlineFriendsListAdapter extends BaseFacePreloadExpandableListAdapter  {
  final OnlineFriendsActivity activity;
  /**
   * Maps a group id to that group's filtered friends. loadData fills it and the child lookups read
   * it, so every group in groupList needs an entry here.
   */
  private HashMap<Integer, ArrayList<Entity>> friendsByGroup = new HashMap();
  private ArrayList<Entity> groupList;

  public OnlineFriendsListAdapter(OnlineFriendsActivity onlineFriendsActivity, Context context, QQAppInterface appInterface, PinnedHeaderExpandableListView listView) {
    super(context, appInterface, listView);
    activity = onlineFriendsActivity;
    // Fills the lists from cached data first, then requests online friends for the current account
    // through the friend list handler.
    loadData();
    ((FriendListHandler) appInterface.getHandler(2)).requestOnlineFriends(appInterface.getCurrentAccountUin());
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    int size;
    // Before groupList is set, or when the friend manager returned no groups, every group reports
    // zero children.
    if (groupList == null) {
      size = 0;
    } else {
      ArrayList<Entity> friends = friendsByGroup.get(((Groups) groupList.get(groupPosition)).group_id);
      size = friends.size();
    }
    return size;
  }


  @Override
  public Object getChild(int groupPosition, int childPosition) {
    ArrayList<Entity> friends = friendsByGroup.get(((Groups) groupList.get(groupPosition)).group_id);
    return friends.get(childPosition);
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Ids are not used: every child and every group returns 0, and hasStableIds reports false.
    return 0;
  }

  public View getChildView(int groupPosition, int childrenPosition, boolean isLastChild, View child, ViewGroup parent) {
    ChildViewHolder children;
    // A new row is inflated, and its views cached in a holder, only when no recycled view is
    // passed in; a recycled view already carries its holder in its tag.
    if (child == null) {
      child = activity.getLayoutInflater().inflate(2130903154, parent, false);
      children = new ChildViewHolder(this);
      children.avatarView = (ImageView) child.findViewById(2131296347);
      children.statusView = (ImageView) child.findViewById(2131296436);
      children.nameView = (TextView) child.findViewById(2131296437);
      children.signatureView = (TextView) child.findViewById(2131296438);

      child.setTag(children);
    } else {
      children = (ChildViewHolder) child.getTag();
    }
    Friends friend = (Friends) getChild(groupPosition, childrenPosition);
    FriendManager friendManager = (FriendManager) OnlineFriendsActivity._access$600(activity).getManager("FRIEND_MANAGER");

    children.nameView.setText(friendManager.getDisplayName(friend.uin));
    children.signatureView.setText(friend.signature);

    // Folds the friend's status fields into one code. Codes 1, 2, 3 and 7 each get an icon; any
    // other code clears the icon, so a recycled row never keeps a stale one.
    int statusId = ContactUtils.getFriendStatus(friend.status, friend.detalStatusFlag, friend.isMqqOnLine, friend.sqqOnLineState, friend.iTermType);
    ImageView statusView = children.statusView;

    switch (statusId) {
      case 1:
        statusView.setImageResource(2130840325);
        break;
      case 2:
        statusView.setImageResource(2130840323);
        break;
      case 3:
        statusView.setImageResource(2130840329);
        break;
      case 7:
        statusView.setImageResource(2130840330);
        break;
      default:
        statusView.setImageDrawable(null);
        break;
    }
    children.avatarView.setImageBitmap(getFaceBitmap(friend));
    return child;
  }

  public int getGroupCount() {
    int size;
    if (groupList == null) {
      size = 0;
    } else {
      size = groupList.size();
    }
    return size;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groupList.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    GroupViewHolder holder;
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(2130903147, parent, false);
      holder = new GroupViewHolder(this);
      holder.groupNameView = (TextView) convertView.findViewById(2131296910);
      holder.countView = (TextView) convertView.findViewById(2131296911);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }
    Groups group = (Groups) getGroup(groupPosition);
    holder.groupNameView.setText(group.group_name);
    // The count shows the filtered number: a group whose friends have statuses 10, 11 and 20 shows
    // 2.
    holder.countView.setText(String.valueOf(getChildrenCount(groupPosition)));
    return convertView;
  }

  @Override
  public void notifyDataSetChanged() {
    // The reload must come first so the list redraws from current friend data.
    loadData();
    super.notifyDataSetChanged();
  }

  @Override
  protected void refresh() {
    // Redraws without reloading; it calls the base class directly so that the override above does
    // not run loadData.
    super.refresh();
    super.notifyDataSetChanged();
  }

  /**
   * Synchronized so that two reloads cannot interleave their writes to groupList, friendsByGroup
   * and the count.
   */
  private synchronized void loadData() {
    FriendManager friendManager = (FriendManager) OnlineFriendsActivity._access$800(activity).getManager("FRIEND_MANAGER");
    groupList = friendManager.getGroupList();
    if (groupList != null) {
      // The count restarts only when groups are available; a null group list leaves the previous
      // total and map untouched.
      activity.onlineFriendCount = 0;
      for (Entity groupEntity : groupList) {
        Groups group = (Groups) groupEntity;
        ArrayList consumeList;
        ArrayList<Entity> children;
        consumeList = friendManager.getGroupFriends(String.valueOf(group.group_id));
        children = new ArrayList();

        if (consumeList != null) {
          for (Entity consumerEntity : (ArrayList<Entity>) consumeList) {
            Friends consumer = (Friends) consumerEntity;
            // Only status 10 or 11 is kept: friends with statuses 10, 20 and 11 give a list of two
            // and add 2 to the count.
            if (consumer.status == 10 || consumer.status == 11) {
              children.add(consumer);
            }
          }
        }
        // Every group gets an entry, an empty one if need be, so the child lookups always find a
        // list for it.
        friendsByGroup.put(group.group_id, children);
        activity.onlineFriendCount += children.size();
      }
    }
    // Posted through runOnUiThread so the title view is touched only on the UI thread, even when
    // loadData is called from another thread.
    activity.runOnUiThread(new GroupCountUpdater(this));
  }

  /**
   * The pinned header uses the same layout that getGroupView inflates, so bindGroupView finds the
   * same view ids.
   */
  public int getGroupLayoutId() {
    return 2130903147;
  }

  /**
   * Fills the pinned header view. On its first bind it builds and stores a holder and makes one
   * extra child view visible; later binds reuse the holder from the tag.
   */
  public void bindGroupView(View view, int groupPosition) {
    GroupViewHolder holder = (GroupViewHolder) view.getTag();
    if (holder == null) {
      holder = new GroupViewHolder(this);
      view.findViewById(2131296909).setVisibility(View.VISIBLE);
      holder.groupNameView = (TextView) view.findViewById(2131296910);
      holder.countView = (TextView) view.findViewById(2131296911);
      view.setTag(holder);
    }
    Groups group = (Groups) getGroup(groupPosition);
    holder.groupNameView.setText(group.group_name);
    holder.countView.setText(String.valueOf(getChildrenCount(groupPosition)));
  }

}
