/*
 * Shows the friends of one friend team as a checkable list with a letter index, inside the member
 * picker. onCreate builds the views and the adapter, so it must run before onShow. onShow reads
 * the team id and group name from the bundle. Only when the id differs from the last one shown
 * does it reload through loadFriends, rebuild the adapter and scroll to the top; otherwise it just
 * redraws the rows. Clicks on tagged rows toggle selection in the activity, the side index jumps
 * to sections, and onLayout shows the index only while the list overflows and search mode is off.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ContactSorter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FriendListAdapter;
import unnamed.FriendListHandler2;
import unnamed.FriendViewHolder;

public class FriendListInnerFrame
  extends SelectMemberInnerFrame
  implements View.OnClickListener, View.OnTouchListener, IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener
{
  /**
   * The values 2 and 1 are the message codes onLayout sends to the handler when it hides or shows
   * the index.
   */
  private static final int SET_PADDING_0 = 2;
  private static final int SET_PADDING_40 = 1;
  private FriendListAdapter adapter;
  private String groupName;
  private Handler handler = new FriendListHandler2(this);
  private IndexView indexView;
  /**
   * Starts at Integer.MIN_VALUE, so the first onShow reloads for any team id other than that
   * value.
   */
  private int lastTeamId = Integer.MIN_VALUE;
  public PinnedDividerListView listView;
  public RelativeLayout headerView;
  private EditText searchEdit;
  private int teamId;
  public List<Friends> friends = new ArrayList();
  /** The friends as the adapter lists them: its rebuild fills this from friends. */
  public List friendList = new ArrayList();

  public FriendListInnerFrame(Context context)
  {
    super(context);
  }

  public FriendListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FriendListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  private void initViews()
  {
    this.listView = (PinnedDividerListView) findViewById(R.id.friend_list);
    this.indexView = (IndexView) findViewById(R.id.friendIndex);
    // "$" sits above A to Z and "#"; onIndexChanged treats "$" as the top of the list rather than
    // as a section.
    this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
    this.indexView.setOnIndexChangedListener(this);
    this.listView.setSelector(R.drawable.bg_texture);
    this.listView.setOnLayoutListener(this);

    // The search bar becomes a list header. This shifts every adapter position by
    // getHeaderViewsCount, which onIndexChanged corrects for.
    this.headerView = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.addfriendmanager_search_activity, this.listView, false);
    this.searchEdit = (EditText) headerView.findViewById(R.id.search_src_text) ; //获取搜索输入框ID
    this.searchEdit.setOnTouchListener(this);
    Button rightViewText = ((Button) headerView.findViewById(R.id.ivTitleBtnRightText)); //获取右侧按钮ID
    rightViewText.setVisibility(View.GONE); //隐藏右侧按钮

    this.listView.addHeaderView(this.headerView);
  }

  private void loadFriends()
  {
    // Cleared first so that reloading for a new team does not append to the previous team's
    // friends.
    this.friends.clear();
    FriendManager friendManager = (FriendManager)this.app.getManager(6);
    if (friendManager != null)
    {
      String currentUin = this.app.getCurrentUin(); //当前QQ登录帐号的真实账号
      // The team id is looked up as a string. A null result leaves friends empty, apart from the
      // possible self entry below.
      List teamFriends = friendManager.getFriendUinsOf(String.valueOf(this.teamId));
      if (teamFriends != null)
      {
        Iterator friendIterator = teamFriends.iterator(); //遍历所有好友号码
        while (friendIterator.hasNext()) {
          Friends friend = (Friends)friendIterator.next();
          // Skips null entries, skips the logged-in uin unless includeSelf is set, and skips any
          // uin in the activity's excludeUins.
          if ((friend == null) ||
                  ((!this.activity.includeSelf) && (friend.uin.equals(currentUin))) ||
                  (this.activity.excludeUins.contains(friend.uin))) {
            continue;
          }
          this.friends.add(friend);
        }
      }
      //includeSelf 如果好友列表不包含当前登录人 则增加
      if (this.activity.includeSelf && this.teamId == 0)
      {
        // Only for team 0 with includeSelf: every group's friends are searched for the current
        // uin, and a hand-built self entry is appended only if no group holds it. For example,
        // with the user found in group 1, found becomes 1 and nothing is added.
        ArrayList<Entity> teams = friendManager.getAllUins(); // 获取好友分组
        int found = 0;
        if ((teams != null) && (teams.size() > 0)) //好友分组循环
        {
          Iterator groupIterator = teams.iterator();
          label209:
          while (groupIterator.hasNext())
          {
            Groups group = (Groups)groupIterator.next();
            List groupFriends = friendManager.getFriendUinsOf(String.valueOf(group.group_id));
            if ((groupFriends == null) || (groupFriends.size() <= 0)) {
              continue;
            }
            Iterator memberIterator = groupFriends.iterator();
            do
            {
              if (!memberIterator.hasNext()) {
                // Jumps to the next group once this group's friends run out without a match. A
                // match falls through, sets found and stops the outer loop.
                continue label209;
              }
            }
            while (!((Friends)memberIterator.next()).uin.equals(currentUin));
            found = 1;//判断当前登录人列表中是否本己
            break;
          }
        }
        if (found == 0) //如果列表中不包含当前登录人则增加
        {
          // The self entry is built here, so uin, name and mCompareSpell are set by hand; it goes
          // at the end of friends.
          Friends friend = new Friends();
          friend.uin = ((String)currentUin);
          friend.name = this.app.getCurrentNickname();//获取当前QQ登录帐号的真实昵称
          friend.mCompareSpell = ChnToSpell.MakeSpellCode(ContactSorter.getFriendIdentify(friend), 1); //名字转换成拼音
          this.friends.add(friend); //增加当前用户
        }
      }
    }
  }

  @Override
  public void onClick(View view)
  {
    Object holder = (FriendViewHolder)view.getTag();
    // Only acts when the tag holds a checkbox and a name view and the checkbox is enabled, so
    // clicks on disabled rows do nothing.
    if ((holder != null) && (((FriendViewHolder)holder).checkBox != null) && (((FriendViewHolder)holder).nameView != null) && (((FriendViewHolder)holder).checkBox.isEnabled()))
    {
      // toggleMember returns the new selection state, which is written back so the checkbox
      // matches the activity's selection.
      boolean checked = this.activity.toggleMember(((FriendViewHolder)holder).uin, ((FriendViewHolder)holder).nameView.getText().toString(), 0, "-1");
      ((FriendViewHolder)holder).checkBox.setChecked(checked);
    }
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.phone_contact_checkbox_contacts_list_);
    initViews();
    this.adapter = new FriendListAdapter(this);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onDestroy()
  {
    // Null check covers a destroy that happens before onCreate created the adapter.
    if (this.adapter != null) {
      this.adapter.release();
    }
    super.onDestroy();
  }

  @Override
  public String getGroupUin()
  {
    // "-1" is also the group uin that onClick passes to toggleMember.
    return "-1";
  }

  @Override
  public void onIndexChanged(String letter)
  {
    // "$" scrolls to position 0, which is the search header.
    if ("$".equals(letter)) {
      this.listView.setSelection(0);
    }
    else
    {
      // -1 means the letter has no section, and nothing moves. Otherwise the header count is
      // added: a section at adapter position 5 with one header selects list position 6.
      int position = this.adapter.getPositionForSection(letter); //计算点击索引号码所在分组开头的位置
      if (position != -1) {
        this.listView.setSelection(position + this.listView.getHeaderViewsCount()); //进入分组后选中
      }
    }
  }

  @Override
  public void onLayout(View view, int left, int top, int right, int bottom)
  {
    // The index shows when the list is scrolled down, or when it is at the top but fewer children
    // are laid out than items plus headers. For example, 3 friends plus 1 header with 4 children
    // laid out hides it, and search mode always hides it.
    if (((this.listView.getFirstVisiblePosition() > 0) || ((this.listView.getFirstVisiblePosition() == 0) && (this.listView.getChildCount() < this.adapter.getCount() + this.listView.getHeaderViewsCount()))) && (!this.activity.isInSearchMode()))
    {
      this.indexView.setVisibility(View.VISIBLE);
      this.handler.sendEmptyMessage(1);
      return;
    }
    this.indexView.setVisibility(View.INVISIBLE);
    this.handler.sendEmptyMessage(2);
  }

  @Override
  public void onShow(Bundle bundle)
  {
    super.onShow(bundle);
    // getInt yields 0 when the key is missing, which selects team 0 and its self-entry handling.
    this.teamId = bundle.getInt("friend_team_id");
    this.groupName = bundle.getString("group_name");
    this.activity.setTitleBar(true, this.activity.getString(R.string.phone_contact_checkbox_contacts_select_title), this.groupName);
    // Reloading is skipped when the same team is shown again, which keeps the existing rows and
    // only redraws them below.
    if (this.teamId != this.lastTeamId)
    {
      loadFriends();
      this.adapter.rebuild();
      this.listView.setSelection(0);
      this.lastTeamId = this.teamId;
      return;
    }
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public List getMemberList()
  {
    // The member list comes from the frame manager's child at index 1, not from this frame's
    // friends.
    return ((SelectMemberInnerFrame)this.frameManager.getChildAt(1)).getMemberList();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 1 is ACTION_UP. Returning true consumes every touch, so the edit text itself never
    // handles it.
    if (event.getAction() == 1) {
      this.activity.hideKeyboard();
    }
    return true;
  }
}
