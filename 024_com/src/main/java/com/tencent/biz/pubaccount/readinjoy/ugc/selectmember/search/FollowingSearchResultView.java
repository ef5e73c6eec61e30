/*
 * A search result view whose content view is the superclass's, returned unchanged.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember.search;

import android.view.View;

import com.tencent.mobileqq.search.view.SearchResultView;

public class FollowingSearchResultView
  extends SearchResultView
{
  @Override
  public View getContentView()
  {
    return super.getContentView();
  }
}
