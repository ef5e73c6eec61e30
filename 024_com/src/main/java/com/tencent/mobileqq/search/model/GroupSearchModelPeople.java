/*
 * Wraps a list of search results and its keyword as one result group, with a fixed title, sort
 * order 3 and view type 2. A click on the group opens ContactSearchActivity with the keyword and
 * mode 77, then reports the click through SearchUtils.
 */
package com.tencent.mobileqq.search.model;

import android.view.View;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.search.activity.ContactSearchActivity;
import com.tencent.mobileqq.search.util.SearchUtils;

import java.util.List;

public class GroupSearchModelPeople
  implements ISearchResultGroupModel
{
  private String keyword;
  private List results;

  public GroupSearchModelPeople(List results, String keyword)
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    // The list is stored as given, without a copy, and null is accepted unchecked.
    this.results = results;
    this.keyword = keyword;
  }

  @Override
  public String getKeyword()
  {
    return this.keyword;
  }

  @Override
  public List getResults()
  {
    return this.results;
  }

  @Override
  public int getSortOrder()
  {
    return 3;
  }

  @Override
  public String getTitle()
  {
    return "\u8054\u7cfb\u4eba";
  }

  @Override
  public int getViewType()
  {
    return 2;
  }

  @Override
  public void onItemClick(View paramView)
  {
    // Here the activity starts before the click is reported, the reverse of GroupSearchModelGroup.
    ContactSearchActivity.start(paramView.getContext(), this.keyword, 77);
    SearchUtils.reportClick(this.keyword, 20, 0, paramView);
  }
}
