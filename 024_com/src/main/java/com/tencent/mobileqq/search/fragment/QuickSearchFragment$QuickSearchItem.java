/*
 * A search-result model for one quick-search entry, holding public type, name, count, subtitle,
 * icon and link fields and the fragment that owns it. Every interface method except getKeyword
 * does nothing or returns null, zero or false. getKeyword reads the owning fragment's current
 * keyword on each call.
 */
package com.tencent.mobileqq.search.fragment;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.search.model.ISearchResultModel;

public class QuickSearchFragment$QuickSearchItem
  implements ISearchResultModel
{
  /**
   * These public fields are set directly by whoever builds the item, and nothing in this class
   * reads them.
   */
  public int type;
  public String name;
  public int count;
  public String subtitle;
  public String iconUrl;
  public String url;
  final QuickSearchFragment fragment;
  
  public QuickSearchFragment$QuickSearchItem(QuickSearchFragment fragment)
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
    // Never returns null: a null or empty fragment keyword becomes the empty string.
    if (TextUtils.isEmpty(QuickSearchFragment.getKeyword(this.fragment))) {
      return "";
    }
    return QuickSearchFragment.getKeyword(this.fragment);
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
