/*
 * Lists the user's discussions as one page of the select-member flow. Tapping a row switches the
 * frame manager to frame 9 with that discussion's uin and name. initContent loads, filters and
 * sorts the list before handing it to DiscussionListAdapter. Each discussion gets a numeric sort
 * key, which DiscussionUinComparator receives through a uin-keyed map.
 */
package com.tencent.mobileqq.activity.selectmember;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.app.ContactFacade;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.DiscussionListAdapter;
import unnamed.DiscussionUinComparator;
import unnamed.DiscussionViewHolder;

public class DiscussionListInnerFrame extends SelectMemberInnerFrame
  implements View.OnClickListener
{
  private XListView listView;
  /**
   * The loaded, filtered and sorted list, read by the adapter.
   */
  public ArrayList discussions;
  private DiscussionListAdapter listAdapter;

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
  public void initContent(Bundle paramBundle)
  {
    super.initContent(paramBundle);
    setContentView(2130904226);
    this.listView = ((XListView)findViewById(2131298513));
    this.listView.setSelector(2131361837);

    // Loading comes before the adapter is created, so the adapter starts with the final, sorted
    // list.
    loadDiscussions();
    this.listAdapter = new DiscussionListAdapter(this, null);
    this.listView.setAdapter(this.listAdapter);
  }

  @Override
  public void showStatusText(Bundle paramBundle)
  {
    super.showStatusText(paramBundle);
    // Replaces the title bar set by the superclass with this frame's own texts.
    this.activity.setupTitleBar(true, this.activity.getString(2131498241), this.activity.getString(2131498235));
  }

  @Override
  public void onFrameHidden()
  {
    super.onFrameHidden();
  }

  @Override
  public void refreshList()
  {
    this.listAdapter.notifyDataSetChanged();
  }

  @Override
  public String getFrameTitle()
  {
    // This frame provides no title of its own and no selection; both methods return null.
    return null;
  }

  @Override
  public List getSelectedMembers()
  {
    return null;
  }

  private void loadDiscussions()
  {
    FriendManager localFriendManager = (FriendManager)this.app.getManager(7);
    ContactFacade localContactFacade = (ContactFacade)this.app.getManager(48);
    if (localContactFacade != null)
    {
      List localList = localContactFacade.getContactList("-1004");
      // Cloned, so the removals and sort below do not change the list the facade returned.
      this.discussions = ((ArrayList)((ArrayList)localList).clone());
    }
    // If the facade is missing, the list falls back to empty.
    if (this.discussions == null)
      this.discussions = new ArrayList();
    HashMap localHashMap = new HashMap();

    String str1 = this.activity.getResources().getString(2131496072);

    String str2 = this.activity.getResources().getString(2131496075);

    // Iterates backwards, so remove(i) does not shift entries that have not been visited yet.
    for (int i = this.discussions.size() - 1; i >= 0; i--)
    {
      DiscussionInfo localDiscussionInfo = (DiscussionInfo)this.discussions.get(i);
      List localList = localFriendManager.getDiscussionMemberList(localDiscussionInfo.uin);

      // drop discussions whose only member is the current account
      if ((localList != null) && (localList.size() == 1) && (((DiscussionMemberInfo)localList.get(0)).memberUin.equals(this.app.getCurrentAccountUin())))
      {
        this.discussions.remove(i);
        continue;
      }

      // Bit 16 (65536) marks names that match the first string resource or contain the second. The
      // low 16 bits come from the spelling's first char: an ASCII letter gives its code, a digit
      // gives 0xFFFE, and anything else gives 0xFFFF. For example, a marked name whose spelling
      // starts with 'a' gets 65536 | 97 = 65633.
      long l = 0L;
      String str3 = ContactUtils.getDiscussionName(this.activity, localDiscussionInfo);
      String str4 = ChnToSpell.getSpelling(str3, 1);

      if ((str3.matches(str1)) || (str3.contains(str2)))
        l = 65536L;
      if (str4 == null)
        l |= 0xffffL;
      else if (str4.length() == 0)
        l |= 0xffffL;
      else if (StringUtil.isAsciiAlpha(str4.charAt(0)))
        l |= str4.charAt(0);
      else if (Character.isDigit(str4.charAt(0)))
        l |= 0xfffeL;
      else
        l |= 0xffffL;

      localHashMap.put(localDiscussionInfo.uin, Long.valueOf(l));
    }
    // The comparator gets the uin-to-key map. Discussions removed above have no entry in it.
    Collections.sort(this.discussions, new DiscussionUinComparator(this, localHashMap));
  }

  @Override
  public void onClick(View paramView)
  {
    DiscussionViewHolder localDiscussionViewHolder = (DiscussionViewHolder)paramView.getTag();
    // Rows without a holder or discussion info ignore the tap.
    if ((localDiscussionViewHolder == null) || (localDiscussionViewHolder.discussionInfo == null))
      return;
    DiscussionInfo localDiscussionInfo = localDiscussionViewHolder.discussionInfo;
    if (localDiscussionInfo != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("group_uin", localDiscussionInfo.uin);
      localBundle.putString("group_name", localDiscussionInfo.discussionName);
      // The next frame gets the discussion's uin and name under "group_uin" and "group_name".
      this.innerFrameManager.switchToFrame(9, localBundle);
    }
  }
}
