/*
 * A model for the trailing "search more" row that updateAdapter appends after the results,
 * carrying only the keyword that was searched. updateAdapter sets that keyword after construction,
 * and getKeyword returns it unchanged. Every other interface method does nothing or returns null,
 * zero or false.
 */
package com.tencent.mobileqq.search.fragment;

import android.view.View;

import com.tencent.mobileqq.search.model.ISearchResultModel;

public class QuickSearchFragment$SearchMoreItem
  implements ISearchResultModel
{
  public String keyword;
  final QuickSearchFragment fragment;
  
  public QuickSearchFragment$SearchMoreItem(QuickSearchFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void bindView(View view) {}
  
  @Override
  public CharSequence getDescription()
  {
    return null;
  }
  
  @Override
  public CharSequence getHint()
  {
    return null;
  }
  
  @Override
  public String getItemId()
  {
    return null;
  }
  
  @Override
  public int getItemType()
  {
    return 0;
  }
  
  @Override
  public String getKeyword()
  {
    // Returns null if the field was never assigned.
    return this.keyword;
  }
  
  @Override
  public int getPriority()
  {
    return 0;
  }
  
  @Override
  public CharSequence getSubtitle()
  {
    return null;
  }
  
  @Override
  public int getSpanCount()
  {
    return 0;
  }
  
  @Override
  public CharSequence getTitle()
  {
    return null;
  }
  
  @Override
  public boolean isSelectable()
  {
    return false;
  }
  
  @Override
  public void onMeasured(int width, int height) {}
}
