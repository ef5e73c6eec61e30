package com.tencent.mobileqq.apollo.redPacket.widget;

import android.view.View;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of text pieces, each with its own style, aligned to the bottom.
 */
public class MultiStyleTextView
  extends LinearLayout
{
  private List styleDatas;
  private List textViews;
  
  public MultiStyleTextView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public MultiStyleTextView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public MultiStyleTextView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  private void init()
  {
    this.textViews = new ArrayList();
    super.setOrientation(0);
    super.setGravity(80);
  }
  
  /**
   * Reuses existing TextViews by position and only adds new ones when the list is longer; a null
   * or empty list hides the whole row.
   */
  public void setStyleDatas(List paramList)
  {
    this.styleDatas = paramList;
    if ((this.styleDatas == null) || (this.styleDatas.isEmpty()))
    {
      super.setVisibility(View.GONE);
      return;
    }
    for (int i = 0; i < this.styleDatas.size(); i++)
    {
      TextView localTextView;
      if (this.textViews.size() > i)
      {
        localTextView = (TextView)this.textViews.get(i);
      }
      else
      {
        localTextView = new TextView(super.getContext());
        super.addView(localTextView, new LinearLayout.LayoutParams(-2, -2));
        this.textViews.add(localTextView);
      }
      localTextView.setVisibility(View.VISIBLE);
      localTextView.setGravity(80);
      MultiStyleTextView$StyleData localStyleData = (MultiStyleTextView$StyleData)this.styleDatas.get(i);
      localTextView.setTextSize(localStyleData.textSize);
      localTextView.setText(localStyleData.text);
      localTextView.setTextColor(localStyleData.textColor);
      localTextView.getPaint().setFakeBoldText(localStyleData.bold);
      localTextView.setGravity(17);
      // Layout params are LinearLayout ones because every TextView is added with them above.
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localTextView.getLayoutParams();
      localLayoutParams.rightMargin = localStyleData.marginRight;
      localLayoutParams.leftMargin = localStyleData.marginLeft;
      localLayoutParams.bottomMargin = localStyleData.marginBottom;
      localLayoutParams.topMargin = localStyleData.marginTop;
      // A null typeface keeps whatever typeface the reused view had before.
      if (localStyleData.typeface != null) {
        localTextView.setTypeface(localStyleData.typeface);
      }
    }
    super.setVisibility(View.VISIBLE);
    // hide text views left over from a longer previous list
    int i = this.textViews.size() - 1;
    while (i > this.styleDatas.size() - 1)
    {
      ((TextView)this.textViews.get(i)).setVisibility(View.GONE);
      i -= 1;
    }
  }
}
