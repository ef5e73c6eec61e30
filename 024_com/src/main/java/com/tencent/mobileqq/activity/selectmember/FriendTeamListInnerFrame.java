/*
 * Top page of the member picker: a header with entry tabs and a search box above a list of friend
 * teams. onCreate builds the views first. It then fills teams with a recently-contacted entry (id
 * -1) followed by the stored groups, binds phone contacts when the contacts tab is visible, and
 * finally attaches the adapter. Tab clicks switch the frame manager to another page; the contacts
 * tab picks its action from selectedTab and the binding state. getMemberList builds a list of
 * searchable entries once and caches it, and what goes into it depends on the activity's
 * selectType.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.app.CircleManager;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PhoneContactObserver;
import unnamed.TeamListAdapter;
import unnamed.TeamSearchTouchListener;

public class FriendTeamListInnerFrame extends SelectMemberInnerFrame
  implements View.OnClickListener
{
  private static final int DONNOT_SHOW_CONTACTS_ENTRANCE = 0;
  /**
   * Group id given to the hand-built recently-contacted entry at the head of teams.
   */
  public static final int RECENTLY_CONTACTED_TEAM_ID = -1;
  /**
   * Matches the request code openPhoneContacts passes to startActivityForResult.
   */
  public static final int REQUEST_BIND = 1;
  private static final int SHOW_CONTACTS_ENTRANCE = 1;
  private TeamListAdapter adapter;
  private ContactBindObserver bindObserver;
  private RelativeLayout contactsTab;
  private LinearLayout entranceLayout;
  private RelativeLayout friendsTab;
  private RelativeLayout groupsTab;
  private RelativeLayout discussTab;
  public PhoneContactManager phoneContactManager;
  /**
   * Read by the contacts tab click; the initial -1 matches no case, so that click binds phone
   * contacts.
   */
  public int selectedTab = -1;
  private EditText searchEdit;
  public List<Groups> teams = new ArrayList();
  /**
   * Stays null until getMemberList finds at least one entry, so an empty result is rebuilt on the
   * next call.
   */
  List memberCache;
  public XListView listView;

  public FriendTeamListInnerFrame(Context context)
  {
    super(context);
  }

  public FriendTeamListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FriendTeamListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  void bindPhoneContacts()
  {
    // The manager and the observer are created only once. The observer is still registered on each
    // call, before the contacts are cleared.
    if (this.phoneContactManager == null)
      this.phoneContactManager = (PhoneContactManager)this.app.getManager(8);
    if (this.bindObserver == null)
      this.bindObserver = new PhoneContactObserver(this);
    this.app.registObserver(this.bindObserver);
    this.phoneContactManager.clearContacts();
  }

  private void initTeams()
  {
    // The recently-contacted entry is always first in teams, ahead of the groups.
    Groups recentTeam = new Groups();
    recentTeam.group_id = -1;
    recentTeam.group_name = this.activity
            .getString(R.string.select_member_teams_recently_contacted);
    this.teams.add(recentTeam);
    FriendManager friendManager = (FriendManager)this.app.getManager(6);
    ArrayList alist = null;
    if (friendManager != null)
      alist = friendManager.getAllUins();
    // A missing manager or an empty group list leaves only the recently-contacted entry.
    if ((alist != null) && (alist.size() > 0))
      this.teams.addAll(alist);
  }

  private void initViews()
  {
    this.listView = ((XListView)findViewById(R.id.contacts_list));
    LinearLayout header = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.select_member_main, null); //加载主页视图
    View rightButton = header.findViewById(R.id.ivTitleBtnRightText); //获取右侧按钮ID
    rightButton.setVisibility(View.GONE); //隐藏右侧按钮
    this.entranceLayout = ((LinearLayout)header.findViewById(R.id.entrance_layout)); //入口的linearlayout布局

    this.friendsTab = ((RelativeLayout)header.findViewById(R.id.friends_tab)); //全部好友
    this.contactsTab = ((RelativeLayout)header.findViewById(R.id.contacts_tab)); //通讯录
    this.groupsTab = ((RelativeLayout)header.findViewById(R.id.groups_tab)); //全部群聊
    this.discussTab = ((RelativeLayout)header.findViewById(R.id.discuss_tab)); //全部讨论组
    // For select types 4, 5, 6 and 8 the whole entrance row is hidden and no tab gets a listener.
    // Otherwise the contacts tab is clickable only when the preference named by the current uin
    // stores 1, and is disabled by default.
    if ((this.activity.selectType != 4) && (this.activity.selectType != 5) && (this.activity.selectType != 6) && (this.activity.selectType != 8))
    {
      this.friendsTab.setOnClickListener(this);
      SharedPreferences sharedPref = this.activity.getSharedPreferences(this.app.getCurrentUin(), 0); //读取联系人开关设置，默认为关闭
      if (sharedPref.getInt("select_member_contacts_flag", 0) == 1) //如果选择了开启
        this.contactsTab.setOnClickListener(this);
      else
        this.contactsTab.setEnabled(false);
      this.groupsTab.setOnClickListener(this);
      this.discussTab.setOnClickListener(this);
    }
    else //隐藏入口栏
    {
      this.entranceLayout.setVisibility(View.GONE);
    }
    this.listView.setSelector(R.drawable.bg_texture);
    this.listView.addHeaderView(header);
    this.searchEdit = ((EditText)header.findViewById(R.id.search_src_text));
    // The search box is made inert: no cursor, no focus, and input type 0 so no keyboard appears.
    // Its touches go to TeamSearchTouchListener instead.
    this.searchEdit.setCursorVisible(false);
    this.searchEdit.setFocusable(false);
    this.searchEdit.setInputType(0);
    TeamSearchTouchListener searchTouchListener = new TeamSearchTouchListener(this);
    this.searchEdit.setOnTouchListener(searchTouchListener);
  }

  private void openPhoneContacts()
  {
    Intent intent = new Intent(this.activity, PhoneFrameActivity.class);
    intent.putExtra("call_by_select_member", true);
    this.activity.startActivityForResult(intent, 1);
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.friendsTab)
    {
      this.frameManager.showTab(1);
      // The reports differ only in the tab argument: "0" friends, "1" contacts, "2" groups, "3"
      // discussions.
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Friends_select", "Fs_tab_clk", 0, 0, "0", "", "", "");
    }
    else if (view == this.contactsTab)
    {
      // States 0, 1 and 4 show page 2 and states 2 and 5 open the phone contacts screen. State 3
      // decides by binding state, and any other value, including the initial -1, starts binding.
      switch (this.selectedTab)
      {
        default:
          bindPhoneContacts();
          break;
        case 3:
          // State 3 shows page 2 only when the binding state's lastUsedFlag is 2; otherwise it
          // opens the phone contacts screen.
          if (this.phoneContactManager.getBindingStat().lastUsedFlag == 2L)
            this.frameManager.showTab(2);
          else
            openPhoneContacts();
          break;
        case 2:
        case 5:
          openPhoneContacts();
          break;
        case 0:
        case 1:
        case 4:
          this.frameManager.showTab(2);
          break;
      }
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Friends_select", "Fs_tab_clk", 0, 0, "1", "", "", "");
    }
    else if (view == this.groupsTab)
    {
      this.frameManager.showTab(3);
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Friends_select", "Fs_tab_clk", 0, 0, "2", "", "", "");
    }
    else if (view == this.discussTab)
    {
      this.frameManager.showTab(4);
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Friends_select", "Fs_tab_clk", 0, 0, "3", "", "", "");
    }
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.select_member_tablist);
    initViews();
    initTeams();
    // getVisibility reports the tab's own flag, so hiding entranceLayout in initViews does not by
    // itself skip binding here.
    if (this.contactsTab.getVisibility() == View.VISIBLE)
      bindPhoneContacts();
    this.adapter = new TeamListAdapter(this, null);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Unregisters bindObserver, which stays null when bindPhoneContacts never ran.
    this.app.unRegistObserver(this.bindObserver);
  }

  @Override
  public String getGroupUin()
  {
    // Returns null, unlike the "-1" the friend list and recent frames return.
    return null;
  }

  @Override
  public void onShow(Bundle bundle)
  {
    super.onShow(bundle);
    this.activity.setTitleBar(false, this.activity
            .getString(R.string.select_member_title), this.activity.sessionTitle);
  }

  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public List getMemberList()
  {
    if (this.memberCache == null)
    {
      FriendManager friendManager = (FriendManager)this.app
              .getManager(6);
      if (friendManager != null)
        if ((this.activity.selectType == 4) || (this.activity.selectType == 5) || (this.activity.selectType == 6) || (this.activity.selectType == 8))
        {
          // The flag passed is the inverse of includeSelf. When self is wanted, the results are
          // searched for the current uin by casting each entry to ContactSearchableFriend.
          List friends = SearchResultDialog.getFriends(this.activity, this.app, friendManager, 42949672960L, 0, !this.activity.includeSelf, this.activity.excludeUins);
          boolean bFound = false;
          if (this.activity.includeSelf) //好友列表中是否包含当前登录人
          {
            String curUin = this.app.getCurrentUin(); //当前登录人
            Iterator<IContactSearchable> iterator = friends.iterator();
            while (iterator.hasNext())
            {
              IContactSearchable searchable = iterator.next();
              if (!(((ContactSearchableFriend)searchable).getFriend().uin.equals(curUin))) //不相等
                continue;
              //如果相同
              bFound = true;
              break;
            }
            if (bFound == false) //如果没有找到增加一个新用户信息
            {
              // The hand-built self entry gets the current uin and nickname and group id 0, and is
              // appended to the end of friends.
              Friends curUinInfo = new Friends();
              curUinInfo.uin = this.app.getCurrentUin();
              curUinInfo.groupid = 0;
              curUinInfo.name = this.app.getCurrentNickname();
              ContactSearchableFriend selfSearchable = new ContactSearchableFriend(this.activity, this.app, curUinInfo,
                      "\u6211\u7684\u597d\u53cb", 131072L, 42949672960L);
              friends.add(selfSearchable);
            }
          }
          int i = 0;
          if (friends != null)
            i = 0 + friends.size();
          // The cache is only created for a non-empty result, so with no friends the method
          // returns null.
          if (i > 0)
          {
            this.memberCache = new ArrayList(i);
            this.memberCache.addAll(friends);
          }
        }
        else
        {
          // Entries are combined in a fixed order: friends, then discussion members who are not
          // friends, then phone contacts, then circles. The summed sizes serve as the list's
          // initial capacity.
          List friends = SearchResultDialog.getFriends(this.activity, this.app, friendManager, 42949672960L, 0, true, this.activity.excludeUins);
          List discussionMembers = SearchResultDialog.getAllDiscussionMembersExcludeFriends(this.activity, this.app, friendManager, 34359738368L, 0, this.activity.excludeUins);
          List phoneContacts = SearchResultDialog.getPhoneContacts(this.activity, this.app, 38654705664L);
          List circles = ((CircleManager)this.app.getManager(31)).getCircles();
          int i = 0;
          if (friends != null)
            i += friends.size();
          if (discussionMembers != null)
            i += discussionMembers.size();
          if (phoneContacts != null)
            i += phoneContacts.size();
          if (circles != null)
            i += circles.size();
          if (i > 0)
          {
            this.memberCache = new ArrayList<Object>(i);
            this.memberCache.addAll(friends);
            this.memberCache.addAll(discussionMembers);
            this.memberCache.addAll(phoneContacts);
            this.memberCache.addAll(circles);
          }
        }
    }
    return this.memberCache;
  }
}
