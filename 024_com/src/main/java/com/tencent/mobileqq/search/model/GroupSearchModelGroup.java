/*
 * Wraps a list of search results and its keyword as one result group, with a fixed title, sort
 * order 3 and view type 2. A click on the group reports the keyword through SearchUtils and then
 * opens ContactSearchActivity with that keyword and mode 48.
 */
package com.tencent.mobileqq.search.model;

import android.view.View;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.search.activity.ContactSearchActivity;
import com.tencent.mobileqq.search.util.SearchUtils;

import java.util.List;

public class GroupSearchModelGroup
  implements ISearchResultGroupModel
{
  private String keyword;
  private List results;

  public GroupSearchModelGroup(List results, String keyword)
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    // The list is stored as given, so later changes by the caller show up in getResults.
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
    return "\u7fa4\u7ec4";
  }

  @Override
  public int getViewType()
  {
    return 2;
  }

  @Override
  public void onItemClick(View paramView)
  {
    // The click is reported before the activity starts.
    SearchUtils.reportClick(this.keyword, 20, 0, paramView);
    ContactSearchActivity.start(paramView.getContext(), this.keyword, 48);
  }
}
