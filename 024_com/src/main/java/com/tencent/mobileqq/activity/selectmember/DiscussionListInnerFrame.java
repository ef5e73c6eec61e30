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
  public ArrayList discussions;

  public DiscussionListInnerFrame(Context paramContext)
  {
    super(paramContext);
  }

  public DiscussionListInnerFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DiscussionListInnerFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.select_member_discussion_list_inner_frame);
    this.listView = ((XListView)findViewById(R.id.select_member_discussion_list));
    this.listView.setSelector(R.color.select_member_list_selector);
    this.listView.setOnItemClickListener(this);
    sortDiscussions();
    this.adapter = new DiscussionListAdapter(this, null);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onStart(Bundle paramBundle)
  {
    super.onStart(paramBundle);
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
   * Drops discussions in which the current account is the only member. The rest are then sorted by
   * a key stored per uin.
   */
  private void sortDiscussions()
  {
    // If the manager is null, the member lookup inside the loop would fail on any non-empty list.
    // That case only stays safe when discussions is empty.
    FriendManager localFriendManager = (FriendManager)this.app.getManager(4);
    if (localFriendManager != null)
      this.discussions = localFriendManager.getFriendUinsOf("-1004");
    if (this.discussions == null)
      this.discussions = new ArrayList();
    HashMap localHashMap = new HashMap();
    String str1 = this.activity.getResources().getString(R.string.select_member_discussion_default_name);
    String str2 = this.activity.getResources().getString(R.string.select_member_discussion_name_separator);
    // Walks from the end so remove(i) does not shift entries that are still to be visited.
    for (int i = -1 + this.discussions.size(); i >= 0; i--)
    {
      DiscussionInfo localDiscussionInfo = (DiscussionInfo)this.discussions.get(i);
      List localList = localFriendManager.getDiscussionMembers(localDiscussionInfo.uin);
      // Discussions whose only member is the current account are dropped
      if ((localList != null) && (localList.size() == 1) && (((DiscussionMemberInfo)localList.get(0)).memberUin.equals(this.app.getCurrentAccountUin())))
      {
        this.discussions.remove(i);
      }
      else
      {
        // Sort key: bit 16 for names matching the default-name resources, low bits from the first spell character
        long l1 = 0L;
        String str3 = ContactUtils.getDiscussionName(this.activity, localDiscussionInfo);
        String str4 = ChnToSpell.MakeSpellCode(str3, 1);
        if ((str3.matches(str1)) || (str3.contains(str2)))
          l1 |= 65536L;
        if ((str4 == null) || (str4.length() == 0))
          l1 |= 65535L;
        else if (Character.isLetter(str4.charAt(0)))
          l1 |= str4.charAt(0);
        else if (Character.isDigit(str4.charAt(0)))
          l1 |= 65534L;
        else
          l1 |= 65535L;
        localHashMap.put(localDiscussionInfo.uin, Long.valueOf(l1));
      }
    }
    Collections.sort(this.discussions, new DiscussionComparator(this, localHashMap));
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    DiscussionInfo localDiscussionInfo = (DiscussionInfo)this.adapter.getItem(paramInt);
    if (localDiscussionInfo != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("group_uin", localDiscussionInfo.uin);
      localBundle.putString("group_name", localDiscussionInfo.discussionName);
      // Frame 6 is given the uin and name of the chosen discussion and reads them in its onStart.
      this.frameManager.switchToFrame(6, localBundle);
    }
  }
}
