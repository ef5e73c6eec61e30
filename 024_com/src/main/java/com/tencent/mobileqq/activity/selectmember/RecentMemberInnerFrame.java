/*
 * Member-picker page listing recently contacted people who are also friends. onCreate gets the
 * friends manager, builds the list with a search header, loads recent users once, and attaches the
 * adapter. onShow only sets the title and redraws, so the list is not reloaded on later shows.
 * Clicks on tagged rows toggle selection in the activity, and getMemberList defers to the frame
 * manager's child at index 1.
 */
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
    // A new list is built on each call. Each name comes from ContactUtils.getFriendName applied to
    // the friend looked up by uin.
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

  public RecentMemberInnerFrame(Context context)
  {
    super(context);
  }

  public RecentMemberInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RecentMemberInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  private void loadRecentUsers()
  {
    // Cleared first so that a load starts from an empty list.
    this.recentUsers.clear();
    RecentUserProxy recentUserProxy = this.app.getProxyManager()
            .getRecentUserProxy();
    if (recentUserProxy != null)
    {
      List recentUserList = recentUserProxy.getRecentUserList();
      // A null list from the proxy leaves recentUsers empty.
      if (recentUserList == null)
        return;
      String currentUin = this.app.getCurrentUin();

      Iterator iterator = recentUserList.iterator(); //获取系统最近用户列表
      while (iterator.hasNext())
      {
        RecentUser recentUser = (RecentUser)iterator.next();
        // Only entries of type 0 go on to the uin checks.
        if ((recentUser == null) ||
                (recentUser.type != 0)) //判断用户类型
          continue;
        // A uin that is not numeric throws NumberFormatException here and ends the load.
        long uid = Long.parseLong(recentUser.uin);
        // Uins below 10000, such as "9999", are skipped, as are the logged-in uin and any uin in
        // excludeUins.
        if ((uid < 10000L)  //如果UID小于10000
                || (recentUser.uin.equals(currentUin)) //如果等同于当前QQ号码
                || (this.activity.excludeUins.contains(recentUser.uin))) //如果在排除列表中
          continue;
        Friends friend = this.friendsManager.getFriend(recentUser.uin);
        // Kept only when the friends manager knows the uin and isFriend is true.
        if ((friend == null) || (!friend.isFriend()))
          continue;
        this.recentUsers.add(recentUser);
      }
    }
  }

  @Override
  public void onClick(View view)
  {
    RecentMemberViewHolder holder = (RecentMemberViewHolder)view.getTag();
    if ((holder != null) && (((RecentMemberViewHolder)holder).uin != null) && (((RecentMemberViewHolder)holder).checkBox != null) && (((RecentMemberViewHolder)holder).nameView != null) && (((RecentMemberViewHolder)holder).checkBox.isEnabled()))
    {
      boolean checked = this.activity.toggleMember(((RecentMemberViewHolder)holder).uin, ((RecentMemberViewHolder)holder).nameView.getText().toString(), 0, "-1");
      ((RecentMemberViewHolder)holder).checkBox.setChecked(checked);
    }
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.select_member_tablist);
    // Must be set before loadRecentUsers, which looks up each uin through it.
    this.friendsManager = ((FriendsManager)this.app.getManager(6));
    this.listView = ((XListView)findViewById(R.id.contacts_list));
    this.listView.setSelector(R.drawable.bg_texture);
    RelativeLayout searchHeader = (RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.addfriendmanager_search_activity, this.listView, false);
    this.searchEdit = ((EditText)searchHeader.findViewById(R.id.search_src_text));
    this.searchEdit.setOnTouchListener(this);
    Button rightButton = (Button)searchHeader.findViewById(R.id.ivTitleBtnRightText);
    rightButton.setVisibility(View.GONE);
    this.listView.addHeaderView(searchHeader);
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
  public void onShow(Bundle bundle)
  {
    super.onShow(bundle);
    this.activity.setTitleBar(true, this.activity
            .getString(R.string.phone_contact_checkbox_contacts_select_title), "\u6700\u8fd1\u8054\u7cfb\u4eba");
    // Only redraws the rows; recentUsers is not reloaded.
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
    return ((SelectMemberInnerFrame)this.frameManager.getChildAt(1)).getMemberList();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 1 is ACTION_UP. Returning true consumes every touch, so the search box itself never
    // handles it.
    if (event.getAction() == 1)
      this.activity.hideKeyboard();
    return true;
  }
}
