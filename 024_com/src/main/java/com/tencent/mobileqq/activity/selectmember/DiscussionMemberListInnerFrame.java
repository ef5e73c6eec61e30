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

/**
 * Lists the members of one discussion for selection, with a letter index and a search header.
 */
public class DiscussionMemberListInnerFrame extends SelectMemberInnerFrame
  implements View.OnTouchListener, IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener, AdapterView.OnItemClickListener
{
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
  private Handler handler = new DiscussionMemberHandler(this);

  public DiscussionMemberListInnerFrame(Context paramContext)
  {
    super(paramContext);
  }

  public DiscussionMemberListInnerFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DiscussionMemberListInnerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.select_member_member_list_inner_frame);
    initViews();
  }

  @Override
  public void onStart(Bundle paramBundle)
  {
    super.onStart(paramBundle);
    this.groupUin = paramBundle.getString("group_uin");
    this.groupName = paramBundle.getString("group_name");
    // The title count uses members before loadMembers runs, so it shows the size from the previous
    // load, which is 0 the first time.
    if (paramBundle.getInt("param_subtype") == 2)
      this.activity.setupTitleBar(false, "", this.groupName);
    else
      this.activity.setupTitleBar(true, "讨论组", this.groupName + "(" + this.members.size() + "人" + ")");
    loadMembers();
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
    this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
    this.indexView.setOnIndexChangedListener(this);
    this.memberListView.setSelector(R.color.select_member_list_selector);
    this.memberListView.setOnItemClickListener(this);
    this.memberListView.setOnLayoutListener(this);
    this.headerView = ((RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.select_member_member_search_header, this.memberListView, false));
    this.searchEdit = ((EditText)this.headerView.findViewById(R.id.search_src_text));
    this.searchEdit.setOnTouchListener(this);
    ((Button)this.headerView.findViewById(R.id.discussion_member_search_empty)).setVisibility(View.GONE);
    this.memberListView.addHeader(this.headerView);
  }

  private void loadMembers()
  {
    // Cleared before every load, so onStart can be called again without making duplicates. Returns
    // an empty list if the manager or the member list is null.
    this.members.clear();
    FriendManager localFriendManager = (FriendManager)this.app.getManager(4);
    if (localFriendManager == null)
      return;
    List localList = localFriendManager.getDiscussionMembers(this.groupUin);
    if (localList == null)
      return;
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      DiscussionMemberInfo localDiscussionMemberInfo = (DiscussionMemberInfo)localIterator.next();
      // Skip the current account and members the activity hides
      if ((localDiscussionMemberInfo == null) || (this.app.getCurrentAccountUin().equalsIgnoreCase(localDiscussionMemberInfo.memberUin)) || (this.activity.hiddenUins.contains(localDiscussionMemberInfo.memberUin)))
        continue;
      SelectMemberActivity.Friend localFriend1 = new SelectMemberActivity.Friend();
      localFriend1.uin = localDiscussionMemberInfo.memberUin;
      localFriend1.name = getDisplayName(localDiscussionMemberInfo, localFriendManager);
      Friends localFriends = localFriendManager.findFriend(localFriend1.uin);
      if (localFriends != null)
        localFriend1.faceId = localFriends.faceid;
      else
        localFriend1.faceId = 0;
      localFriend1.nameSpellCode = ChnToSpell.MakeSpellCode(localFriend1.name, 1);
      localFriend1.nameSpellCodeAlt = ChnToSpell.MakeSpellCode(localFriend1.name, 2);
      if ((localDiscussionMemberInfo.memberName != null) && (localDiscussionMemberInfo.memberName.length() > 0))
      {
        localFriend1.memberName = localDiscussionMemberInfo.memberName;
        localFriend1.memberNameSpellCode = ChnToSpell.MakeSpellCode(localFriend1.memberName, 1);
        localFriend1.memberNameSpellCodeAlt = ChnToSpell.MakeSpellCode(localFriend1.memberName, 2);
      }
      // The name is kept as a remark only when it came from a friend name or an internal remark,
      // not from the fallback to member name or uin.
      if ((!localFriend1.name.equals(localDiscussionMemberInfo.memberUin)) && (!localFriend1.name.equals(localDiscussionMemberInfo.memberName)))
      {
        localFriend1.remark = localFriend1.name;
        localFriend1.remarkSpellCode = ChnToSpell.MakeSpellCode(localFriend1.remark, 1);
        localFriend1.remarkSpellCodeAlt = ChnToSpell.MakeSpellCode(localFriend1.remark, 2);
      }
      // Preset uins can't be toggled unless presetSelected is set. In that case they are also
      // added to resultList on every load.
      if ((this.activity.presetUins != null) && (this.activity.presetUins.contains(localFriend1.uin)) && (!this.activity.presetSelected))
        localFriend1.selectable = false;
      else
        localFriend1.selectable = true;
      this.members.add(localFriend1);
      if ((this.activity.presetUins != null) && (this.activity.presetUins.contains(localFriend1.uin)) && (this.activity.presetSelected))
        this.activity.resultList.add(this.activity.createResultRecord(localFriend1.uin, localFriend1.faceId, localFriend1.name, 2, this.groupUin));
    }
  }

  /**
   * Fallback order: friend display name (friends only) or internal remark, then member name, then
   * uin. The result is never empty when memberUin is non-empty.
   */
  private String getDisplayName(DiscussionMemberInfo paramDiscussionMemberInfo, FriendManager paramFriendManager)
  {
    String str = null;
    Friends localFriends = paramFriendManager.findFriend(paramDiscussionMemberInfo.memberUin);
    if ((localFriends != null) && (localFriends.isFriend()))
      str = paramFriendManager.getFriendName(paramDiscussionMemberInfo.memberUin);
    else
      str = paramDiscussionMemberInfo.inteRemark;
    if (TextUtils.isEmpty(str))
      str = paramDiscussionMemberInfo.memberName;
    if (TextUtils.isEmpty(str))
      str = paramDiscussionMemberInfo.memberUin;
    return str;
  }

  @Override
  public void onIndexChanged(String paramString)
  {
    if ("$".equals(paramString))
    {
      // "$" jumps to the top, including the search header.
      this.memberListView.setSelection(0);
    }
    else
    {
      int i = this.adapter.getPositionForSection(paramString);
      if (i != -1)
        this.memberListView.setSelection(i + this.memberListView.getHeaderCount());
    }
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 1 is ACTION_UP. Returning true consumes the touch, so the field opens search instead
    // of getting focus.
    if (paramMotionEvent.getAction() == 1)
      this.activity.startSearch();
    return true;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    DiscussionMemberViewHolder localMemberViewHolder = (DiscussionMemberViewHolder)paramView.getTag();
    if ((localMemberViewHolder != null) && (localMemberViewHolder.checkBox != null))
    {
      // Removes the header offset before reading from the adapter.
      int i = paramInt - this.memberListView.getHeaderCount();
      SelectMemberActivity.Friend localFriend = (SelectMemberActivity.Friend)this.adapter.getItem(i);
      if ((localFriend != null) && (localFriend.selectable))
      {
        boolean bool = this.activity.toggleMember(localFriend, 2, this.groupUin);
        localMemberViewHolder.checkBox.setChecked(bool);
      }
    }
  }

  @Override
  public void onLayout(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The index is shown only when the list can scroll, or when not every row is laid out, and
    // search is hidden. Message 1 sets 40 padding and message 2 sets 0.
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
