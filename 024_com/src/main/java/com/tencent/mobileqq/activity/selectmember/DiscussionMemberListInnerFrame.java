/*
 * Member-selection frame for one discussion, with an A–Z jump index and a search header. onCreate
 * builds the views. onStart reads the group uin and name from the bundle, reloads members, then
 * either creates the adapter or asks it to reload. loadMembers turns each member into a
 * SelectMemberActivity.Friend with a display name, face id, spell codes for searching and a
 * selectable flag. Preset members may be added straight to the activity's resultList. Taps toggle
 * selection through the activity. onLayout shows the index only when the list can scroll and
 * search is closed, and signals the handler with message 1 or 2.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DiscussionMemberListAdapter;
import unnamed.DiscussionMemberHandler;
import unnamed.DiscussionMemberViewHolder;

public class DiscussionMemberListInnerFrame extends SelectMemberInnerFrame
  implements View.OnTouchListener, IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener, AdapterView.OnItemClickListener
{
  /**
   * These values match the messages onLayout sends: 1 when the index is shown, 2 when it is
   * hidden.
   */
  private static final int SET_PADDING_0 = 2;
  private static final int SET_PADDING_40 = 1;
  public List members = new ArrayList();
  private DiscussionMemberListAdapter adapter;
  public PinnedDividerListView memberListView;
  private IndexView indexView;
  private String groupUin;
  private String groupName;
  public RelativeLayout headerView;
  private EditText searchEdit;
  /**
   * Receives the empty messages sent from onLayout.
   */
  private Handler handler = new DiscussionMemberHandler(this);

  public DiscussionMemberListInnerFrame(Context context)
  {
    super(context);
  }

  public DiscussionMemberListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public DiscussionMemberListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.select_member_member_list_inner_frame);
    initViews();
  }

  @Override
  public void onStart(Bundle bundle)
  {
    super.onStart(bundle);
    this.groupUin = bundle.getString("group_uin");
    this.groupName = bundle.getString("group_name");
    // Subtype 2 gets a title with no back text. Otherwise the title shows the current size of the
    // members list.
    if (bundle.getInt("param_subtype") == 2)
      this.activity.setupTitleBar(false, "", this.groupName);
    else
      this.activity.setupTitleBar(true, "讨论组", this.groupName + "(" + this.members.size() + "人" + ")");
    loadMembers();
    // The adapter is created once; later onStart calls reuse it and reload its data.
    if (this.adapter == null)
    {
      this.adapter = new DiscussionMemberListAdapter(this);
      this.memberListView.setAdapter(this.adapter);
    }
    else
    {
      this.adapter.reloadData();
    }
  }

  @Override
  public void onDestroy()
  {
    // Guarded because onStart may never have run, leaving the adapter null.
    if (this.adapter != null)
      this.adapter.destroy();
    super.onDestroy();
  }

  @Override
  public void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public String getGroupUin()
  {
    return this.groupUin;
  }

  @Override
  public List getMemberList()
  {
    return this.members;
  }

  private void initViews()
  {
    this.memberListView = ((PinnedDividerListView)findViewById(R.id.select_member_member_list));
    this.indexView = ((IndexView)findViewById(R.id.select_member_member_index));
    // "$" is handled in onIndexChanged as a jump to the top; the letters are looked up as adapter
    // sections.
    this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
    this.indexView.setOnIndexChangedListener(this);
    this.memberListView.setSelector(R.color.select_member_list_selector);
    this.memberListView.setOnItemClickListener(this);
    this.memberListView.setOnLayoutListener(this);
    // Inflated with the list as parent for layout params but not attached, because addHeader
    // attaches it.
    this.headerView = ((RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.select_member_member_search_header, this.memberListView, false));
    this.searchEdit = ((EditText)this.headerView.findViewById(R.id.search_src_text));
    // The search field only forwards touches; searching happens in the activity.
    this.searchEdit.setOnTouchListener(this);
    ((Button)this.headerView.findViewById(R.id.discussion_member_search_empty)).setVisibility(View.GONE);
    this.memberListView.addHeader(this.headerView);
  }

  /**
   * The list is cleared first, so a missing manager or a null member list leaves it empty rather
   * than stale.
   */
  private void loadMembers()
  {
    this.members.clear();
    FriendManager friendManager = (FriendManager)this.app.getManager(4);
    if (friendManager == null)
      return;
    List memberInfos = friendManager.getDiscussionMembers(this.groupUin);
    if (memberInfos == null)
      return;
    Iterator iterator = memberInfos.iterator();
    while (iterator.hasNext())
    {
      DiscussionMemberInfo memberInfo = (DiscussionMemberInfo)iterator.next();
      // Skip the current account and members the activity hides
      if ((memberInfo == null) || (this.app.getCurrentAccountUin().equalsIgnoreCase(memberInfo.memberUin)) || (this.activity.hiddenUins.contains(memberInfo.memberUin)))
        continue;
      SelectMemberActivity.Friend member = new SelectMemberActivity.Friend();
      member.uin = memberInfo.memberUin;
      member.name = getDisplayName(memberInfo, friendManager);
      Friends friend = friendManager.findFriend(member.uin);
      if (friend != null)
        member.faceId = friend.faceid;
      else
        member.faceId = 0;
      // Two spell-code variants are kept for the name, member name and remark.
      member.nameSpellCode = ChnToSpell.MakeSpellCode(member.name, 1);
      member.nameSpellCodeAlt = ChnToSpell.MakeSpellCode(member.name, 2);
      if ((memberInfo.memberName != null) && (memberInfo.memberName.length() > 0))
      {
        member.memberName = memberInfo.memberName;
        member.memberNameSpellCode = ChnToSpell.MakeSpellCode(member.memberName, 1);
        member.memberNameSpellCodeAlt = ChnToSpell.MakeSpellCode(member.memberName, 2);
      }
      // A remark is set only when the display name came from a friend name or inteRemark. For
      // example, friend name "Lee" with member name "L" sets remark "Lee". A name that fell back
      // to memberName or the uin sets none.
      if ((!member.name.equals(memberInfo.memberUin)) && (!member.name.equals(memberInfo.memberName)))
      {
        member.remark = member.name;
        member.remarkSpellCode = ChnToSpell.MakeSpellCode(member.remark, 1);
        member.remarkSpellCodeAlt = ChnToSpell.MakeSpellCode(member.remark, 2);
      }
      // A preset uin is locked when presetSelected is false. When presetSelected is true it stays
      // selectable and is also recorded in resultList with type 2 and this group's uin.
      if ((this.activity.presetUins != null) && (this.activity.presetUins.contains(member.uin)) && (!this.activity.presetSelected))
        member.selectable = false;
      else
        member.selectable = true;
      this.members.add(member);
      if ((this.activity.presetUins != null) && (this.activity.presetUins.contains(member.uin)) && (this.activity.presetSelected))
        this.activity.resultList.add(this.activity.createResultRecord(member.uin, member.faceId, member.name, 2, this.groupUin));
    }
  }

  /**
   * Fallback chain: the friend-list name, used only if the uin is an actual friend, otherwise
   * inteRemark; then memberName; then the uin. Empty strings count as missing, so the result is
   * never empty unless the uin is.
   */
  private String getDisplayName(DiscussionMemberInfo memberInfo, FriendManager friendManager)
  {
    String name = null;
    Friends friend = friendManager.findFriend(memberInfo.memberUin);
    if ((friend != null) && (friend.isFriend()))
      name = friendManager.getFriendName(memberInfo.memberUin);
    else
      name = memberInfo.inteRemark;
    if (TextUtils.isEmpty(name))
      name = memberInfo.memberName;
    if (TextUtils.isEmpty(name))
      name = memberInfo.memberUin;
    return name;
  }

  /**
   * Adapter section positions exclude the search header, so the list's header count is added
   * before selecting. A letter with no section (-1) is ignored.
   */
  @Override
  public void onIndexChanged(String letter)
  {
    if ("$".equals(letter))
    {
      this.memberListView.setSelection(0);
    }
    else
    {
      int position = this.adapter.getPositionForSection(letter);
      if (position != -1)
        this.memberListView.setSelection(position + this.memberListView.getHeaderCount());
    }
  }

  /**
   * Action 1 is ACTION_UP, which opens the activity's search. Returning true consumes every touch,
   * so the field itself never takes input.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 1)
      this.activity.startSearch();
    return true;
  }

  /**
   * Rows without a checkbox in their holder are not member rows and are ignored. The header count
   * is subtracted to map list position to adapter index. The checkbox takes the state returned by
   * toggleMember, so it follows the activity's selection rather than flipping locally.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    DiscussionMemberViewHolder holder = (DiscussionMemberViewHolder)view.getTag();
    if ((holder != null) && (holder.checkBox != null))
    {
      int index = position - this.memberListView.getHeaderCount();
      SelectMemberActivity.Friend member = (SelectMemberActivity.Friend)this.adapter.getItem(index);
      if ((member != null) && (member.selectable))
      {
        boolean checked = this.activity.toggleMember(member, 2, this.groupUin);
        holder.checkBox.setChecked(checked);
      }
    }
  }

  /**
   * The index is needed when the list has scroll range, or has zero range but has not laid out
   * every row (child count below items plus headers). It is always hidden while search is showing.
   */
  @Override
  public void onLayout(View view, int left, int top, int right, int bottom)
  {
    if (((this.memberListView.getScrollRange() > 0) || ((this.memberListView.getScrollRange() == 0) && (this.memberListView.getChildCount() < this.adapter.getCount() + this.memberListView.getHeaderCount()))) && (!this.activity.isSearchShowing()))
    {
      this.indexView.setVisibility(View.VISIBLE);
      this.handler.sendEmptyMessage(1);
    }
    else
    {
      this.indexView.setVisibility(View.INVISIBLE);
      this.handler.sendEmptyMessage(2);
    }
  }
}
