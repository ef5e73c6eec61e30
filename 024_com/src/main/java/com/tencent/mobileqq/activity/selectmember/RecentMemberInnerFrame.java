package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.proxy.RecentUserProxy;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.RecentMemberAdapter;
import unnamed.RecentMemberViewHolder;

/**
 * Frame that lists recent one-to-one chats whose peer is a real friend, each with a checkbox.
 */
public class RecentMemberInnerFrame extends SelectMemberInnerFrame
  implements View.OnClickListener, View.OnTouchListener
{
  private RecentMemberAdapter adapter;
  public FriendsManager friendsManager;
  public XListView listView;
  private EditText searchEdit;
  public List<RecentUser> recentUsers = new ArrayList();

  /** The list, for the adapter. */
  public static XListView getListView(RecentMemberInnerFrame frame)
  {
    return frame.listView;
  }

  /** The recent friends as the adapter lists them: each one's uin and name. */
  public static List getRecentFriends(RecentMemberInnerFrame frame)
  {
    List<SelectMemberActivity.Friend> result = new ArrayList<SelectMemberActivity.Friend>();
    for (RecentUser user : frame.recentUsers)
    {
      SelectMemberActivity.Friend friend = new SelectMemberActivity.Friend();
      friend.uin = user.uin;
      friend.displayName = com.tencent.mobileqq.utils.ContactUtils.getFriendName(frame.friendsManager.getFriend(user.uin));
      result.add(friend);
    }
    return result;
  }

  public RecentMemberInnerFrame(Context paramContext)
  {
    super(paramContext);
  }

  public RecentMemberInnerFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public RecentMemberInnerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Keeps only type 0 recent users that are friends. It drops uins under 10000, the own uin and
   * uins in excludeUins, and adds nothing if there is no proxy or list.
   */
  private void loadRecentUsers()
  {
    this.recentUsers.clear();
    RecentUserProxy recentUserProxy = this.app.getProxyManager()
            .getRecentUserProxy();
    if (recentUserProxy != null)
    {
      List localRecentUserList = recentUserProxy.getRecentUserList();
      if (localRecentUserList == null)
        return;
      String strCurrentUin = this.app.getCurrentUin();

      Iterator localIterator = localRecentUserList.iterator(); //获取系统最近用户列表
      while (localIterator.hasNext())
      {
        RecentUser localRecentUser = (RecentUser)localIterator.next();
        if ((localRecentUser == null) ||
                (localRecentUser.type != 0)) //判断用户类型
          continue;
        // parseLong throws on a uin that is not numeric, and this ends the whole load.
        long uid = Long.parseLong(localRecentUser.uin);
        if ((uid < 10000L)  //如果UID小于10000
                || (localRecentUser.uin.equals(strCurrentUin)) //如果等同于当前QQ号码
                || (this.activity.excludeUins.contains(localRecentUser.uin))) //如果在排除列表中
          continue;
        Friends localFriends = this.friendsManager.getFriend(localRecentUser.uin);
        if ((localFriends == null) || (!localFriends.isFriend()))
          continue;
        this.recentUsers.add(localRecentUser);
      }
    }
  }

  @Override
  public void onClick(View paramView)
  {
    RecentMemberViewHolder localObject = (RecentMemberViewHolder)paramView.getTag();
    // Rows toggle only with a non-null uin and an enabled checkbox. The checkbox shows the state
    // that toggleMember returns.
    if ((localObject != null) && (((RecentMemberViewHolder)localObject).uin != null) && (((RecentMemberViewHolder)localObject).checkBox != null) && (((RecentMemberViewHolder)localObject).nameView != null) && (((RecentMemberViewHolder)localObject).checkBox.isEnabled()))
    {
      boolean bool = this.activity.toggleMember(((RecentMemberViewHolder)localObject).uin, ((RecentMemberViewHolder)localObject).nameView.getText().toString(), 0, "-1");
      ((RecentMemberViewHolder)localObject).checkBox.setChecked(bool);
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.select_member_tablist);
    this.friendsManager = ((FriendsManager)this.app.getManager(6));
    this.listView = ((XListView)findViewById(R.id.contacts_list));
    this.listView.setSelector(R.drawable.bg_texture);
    RelativeLayout localRelativeLayout = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.addfriendmanager_search_activity, this.listView, false);
    this.searchEdit = ((EditText)localRelativeLayout.findViewById(R.id.search_src_text));
    this.searchEdit.setOnTouchListener(this);
    Button localButton = (Button)localRelativeLayout.findViewById(R.id.ivTitleBtnRightText);
    localButton.setVisibility(View.GONE);
    this.listView.addHeaderView(localRelativeLayout);
    // Loaded only once, in onCreate. onShow just refreshes the rows and does not reload.
    loadRecentUsers();
    this.adapter = new RecentMemberAdapter(this);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onDestroy()
  {
    if (this.adapter != null)
      this.adapter.release();
    super.onDestroy();
  }

  @Override
  public String getGroupUin()
  {
    return "-1";
  }

  @Override
  public void onShow(Bundle paramBundle)
  {
    super.onShow(paramBundle);
    this.activity.setTitleBar(true, this.activity
            .getString(R.string.phone_contact_checkbox_contacts_select_title), "\u6700\u8fd1\u8054\u7cfb\u4eba");
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public List getMemberList()
  {
    // Search uses the member list of child frame 1, not just the recent users.
    return ((SelectMemberInnerFrame)this.frameManager.getChildAt(1)).getMemberList();
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // ACTION_UP hides the keyboard. Returning true consumes the touch, so the search box gets no
    // focus from it.
    if (paramMotionEvent.getAction() == 1)
      this.activity.hideKeyboard();
    return true;
  }
}
