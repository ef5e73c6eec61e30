/*
 * Builds the header row for a search result group: a full-width RelativeLayout holding a title
 * TextView and a second TextView aligned to its right. Both are 37 dp tall and show grey 13sp
 * text, bottom-aligned on white. A recycled row is reused when its tag holds a ListItem of the
 * same kind; otherwise new views are created.
 */
package com.tencent.biz.lebasearch.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.lebasearch.SearchResultAdapter;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.widget.AbsListView;

public class SearchResultTitleItemBuilder
  extends SearchResultBaseBuilder
{
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup, SearchResultAdapter paramSearchResultAdapter, SearchResultAdapter.ListItem paramListItem)
  {
    Context localContext = paramViewGroup.getContext();
    SearchResultAdapter.ListItem localListItem = null;
    if (paramView != null) {
      localListItem = (SearchResultAdapter.ListItem)paramView.getTag();
    }
    TextView localMoreView;
    TextView localTitleView;
    // Reuse needs a ListItem tag of the same kind, so rows of other kinds get fresh views.
    if ((localListItem != null) && (localListItem.kind == paramListItem.kind))
    {
      localTitleView = (TextView)paramView.findViewById(2131363138);
      localMoreView = (TextView)paramView.findViewById(2131365264);
    }
    else
    {
      RelativeLayout localRelativeLayout = new RelativeLayout(localContext);
      paramView = localRelativeLayout;
      localTitleView = new TextView(localContext);
      localTitleView.setId(2131363138);
      localTitleView.setBackgroundColor(-1);
      localTitleView.setTextColor(Color.parseColor("#777777"));
      localTitleView.setTextSize(13.0F);
      // 12 dp left and 6 dp bottom padding keeps the bottom-aligned text off the row's edges.
      localTitleView.setPadding((int)DisplayUtils.dpToPx(localContext, 12.0F), 0, 0, (int)DisplayUtils.dpToPx(localContext, 6.0F));
      localTitleView.setText((String)paramListItem.data);
      localTitleView.setGravity(80);
      localTitleView.setFocusable(true);
      localRelativeLayout.addView(localTitleView, -2, (int)DisplayUtils.dpToPx(localContext, 37.0F));
      localMoreView = new TextView(localContext);
      localMoreView.setId(2131365264);
      localMoreView.setBackgroundColor(-1);
      localMoreView.setTextColor(Color.parseColor("#777777"));
      localMoreView.setTextSize(13.0F);
      localMoreView.setPadding((int)DisplayUtils.dpToPx(localContext, 12.0F), 0, 0, (int)DisplayUtils.dpToPx(localContext, 6.0F));
      localMoreView.setText("查看更多" + paramListItem.label + " >");
      localMoreView.setGravity(80);
      localMoreView.setFocusable(true);
      localRelativeLayout.addView(localMoreView, -2, (int)DisplayUtils.dpToPx(localContext, 37.0F));
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localMoreView.getLayoutParams();
      // Rule 11 is ALIGN_PARENT_RIGHT, which pins the second text to the row's right edge.
      localLayoutParams.addRule(11);
      localMoreView.setLayoutParams(localLayoutParams);
      // List layout params give the row the list's full width and a height that wraps the 37 dp
      // texts.
      localRelativeLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    }
    if ((TextUtils.isEmpty(paramListItem.url)) && ((paramListItem.groupType != 2049) || (TextUtils.isEmpty(paramListItem.subtitle)))) {
      localMoreView.setVisibility(8);
    } else {
      localMoreView.setVisibility(0);
    }
    localMoreView.setVisibility(8);
    localMoreView.setTag(paramListItem);
    // The title is set on every call, so a reused row shows the current item's text.
    localTitleView.setText((String)paramListItem.data);
    return paramView;
  }
}
