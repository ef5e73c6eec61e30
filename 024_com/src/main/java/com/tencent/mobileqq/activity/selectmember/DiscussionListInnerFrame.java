/*
 * Member-selection frame listing the account's discussions; tapping one switches the frame manager
 * to frame 6 with that discussion's uin and name. onCreate loads the list from the FriendManager,
 * drops discussions whose only member is the current account, builds a sort key per uin and sorts
 * with DiscussionComparator, all before the adapter is attached, so the adapter only ever sees the
 * filtered, sorted list. getGroupUin and getMemberList return null because this frame shows groups
 * rather than members.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.tencent.mobileqq.activity.selectmember.DiscussionListAdapter;
import unnamed.DiscussionComparator;

public class DiscussionListInnerFrame extends SelectMemberInnerFrame
  implements AdapterView.OnItemClickListener
{
  private XListView listView;
  private DiscussionListAdapter adapter;
  /**
   * Holds DiscussionInfo entries. sortDiscussions replaces a null result with an empty list, so
   * the field is never null after onCreate.
   */
  public ArrayList discussions;

  public DiscussionListInnerFrame(Context context)
  {
    super(context);
  }

  public DiscussionListInnerFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public DiscussionListInnerFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.select_member_discussion_list_inner_frame);
    this.listView = ((XListView)findViewById(R.id.select_member_discussion_list));
    this.listView.setSelector(R.color.select_member_list_selector);
    this.listView.setOnItemClickListener(this);
    // Must run before the adapter is created, since the adapter is given the already filtered and
    // sorted list.
    sortDiscussions();
    this.adapter = new DiscussionListAdapter(this, null);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onStart(Bundle bundle)
  {
    super.onStart(bundle);
    this.activity.setupTitleBar(true, this.activity.getString(R.string.select_member_discussion_list_back), this.activity.getString(R.string.select_member_discussion_list_title));
  }

  @Override
  public void onDestroy()
  {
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
    return null;
  }

  @Override
  public List getMemberList()
  {
    return null;
  }

  /**
   * Walks the list from the end so that remove(i) only shifts entries already visited. Keys: a
   * name starting with spell "B" gets 66; the same name matching the default-name pattern gets
   * 65536 | 66 = 65602. A digit start gets 65534, and an empty or non-letter spell gets 65535. How
   * the keys are ordered is left to DiscussionComparator.
   */
  private void sortDiscussions()
  {
    FriendManager friendManager = (FriendManager)this.app.getManager(4);
    if (friendManager != null)
      this.discussions = friendManager.getFriendUinsOf("-1004");
    if (this.discussions == null)
      this.discussions = new ArrayList();
    HashMap sortKeys = new HashMap();
    String defaultName = this.activity.getResources().getString(R.string.select_member_discussion_default_name);
    String nameSeparator = this.activity.getResources().getString(R.string.select_member_discussion_name_separator);
    for (int i = -1 + this.discussions.size(); i >= 0; i--)
    {
      DiscussionInfo discussion = (DiscussionInfo)this.discussions.get(i);
      List members = friendManager.getDiscussionMembers(discussion.uin);
      // Discussions whose only member is the current account are dropped
      if ((members != null) && (members.size() == 1) && (((DiscussionMemberInfo)members.get(0)).memberUin.equals(this.app.getCurrentAccountUin())))
      {
        this.discussions.remove(i);
      }
      else
      {
        // Sort key: bit 16 for names matching the default-name resources, low bits from the first spell character
        long sortKey = 0L;
        String name = ContactUtils.getDiscussionName(this.activity, discussion);
        String spell = ChnToSpell.MakeSpellCode(name, 1);
        // matches() treats the default-name resource as a regular expression that must match the
        // whole name. The separator test only needs a substring.
        if ((name.matches(defaultName)) || (name.contains(nameSeparator)))
          sortKey |= 65536L;
        if ((spell == null) || (spell.length() == 0))
          sortKey |= 65535L;
        else if (Character.isLetter(spell.charAt(0)))
          sortKey |= spell.charAt(0);
        else if (Character.isDigit(spell.charAt(0)))
          sortKey |= 65534L;
        else
          sortKey |= 65535L;
        sortKeys.put(discussion.uin, Long.valueOf(sortKey));
      }
    }
    Collections.sort(this.discussions, new DiscussionComparator(this, sortKeys));
  }

  /**
   * The raw position is passed to getItem with no header offset; this list adds no header. A null
   * item is ignored.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    DiscussionInfo discussion = (DiscussionInfo)this.adapter.getItem(position);
    if (discussion != null)
    {
      Bundle bundle = new Bundle();
      bundle.putString("group_uin", discussion.uin);
      bundle.putString("group_name", discussion.discussionName);
      this.frameManager.switchToFrame(6, bundle);
    }
  }
}
