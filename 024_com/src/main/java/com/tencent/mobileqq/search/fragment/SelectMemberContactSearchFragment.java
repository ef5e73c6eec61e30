/*
 * Contact search fragment for picking members, configured by the fromType and contactSearchSource
 * arguments. The ContactSearchAdapter is built from these values and results are capped at 20.
 * Unless SearchUtils treats fromType as special, the search bar background switches between two
 * resources as the keyword becomes empty or non-empty, and hasKeyword records which state is
 * shown.
 */
package com.tencent.mobileqq.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import unnamed.ResourceUtils;
import unnamed.SearchListener;
import unnamed.SearchListenerImpl;
import unnamed.ContactSearchAdapter;
import unnamed.SearchAdapter;
import unnamed.SearchTouchListener;
import unnamed.SearchUtils;

public class SelectMemberContactSearchFragment
  extends BaseSearchFragment
{
  private int contactSearchSource;
  private int fromType;
  private boolean hasKeyword;
  
  /**
   * Static accessors expose fromType and the keyword flag to classes outside the fragment.
   */
  public static int getFromType(SelectMemberContactSearchFragment fragment)
  {
    return fragment.fromType;
  }
  
  public static boolean isKeywordEntered(SelectMemberContactSearchFragment fragment)
  {
    return fragment.hasKeyword;
  }
  
  @Override
  protected SearchAdapter createSearchAdapter()
  {
    return new ContactSearchAdapter(this.searchContext, this.fromType, this.contactSearchSource, null);
  }
  
  @Override
  protected SearchListener createSearchListener()
  {
    return new SearchListenerImpl(this, this.resultList, this.searchAdapter);
  }
  
  @Override
  protected String getSearchHint()
  {
    return ResourceUtils.getString(2131712496);
  }
  
  @Override
  protected int getResultLimit()
  {
    return 20;
  }
  
  public void onCreate(Bundle bundle)
  {
    // Arguments are read before super.onCreate, so the fields are already set while the base class
    // runs its own onCreate; missing keys give 197437 and -1, and with no arguments at all both
    // stay 0.
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      this.contactSearchSource = arguments.getInt("contactSearchSource", 197437);
      this.fromType = arguments.getInt("fromType", -1);
    }
    super.onCreate(bundle);
  }
  
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Special from-types keep the base search bar look and get no touch listener on the result
    // list.
    if (!SearchUtils.isSpecialFromType(this.fromType))
    {
      this.searchBar.setBackgroundResource(2131165445);
      this.hasKeyword = false;
      this.resultList.setOnTouchListener(new SearchTouchListener(this));
    }
  }
  
  @Override
  protected boolean isSpecialSource()
  {
    return SearchUtils.isSpecialFromType(this.fromType);
  }
  
  @Override
  protected void onSearchTextChanged(String keyword, int type)
  {
    super.onSearchTextChanged(keyword, type);
    // Skipped for special from-types and while searchBar is still null.
    if ((!SearchUtils.isSpecialFromType(this.fromType)) && (this.searchBar != null)) {
      if (TextUtils.isEmpty(keyword))
      {
        this.hasKeyword = false;
        this.searchBar.setBackgroundResource(2131165445);
      }
      else
      {
        this.hasKeyword = true;
        this.searchBar.setBackgroundResource(2130838758);
      }
    }
  }
}
