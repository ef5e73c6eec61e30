/*
 * Shows a row of text pieces, each with its own size, color, weight, margins and optional
 * typeface, keeping one TextView per entry of the style list. setStyleDatas reuses TextViews from
 * earlier calls, adds new ones only when the list grows, and hides the extras when it shrinks, so
 * children are never removed.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.view.View;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiStyleTextView
  extends LinearLayout
{
  /**
   * The caller's list of MultiStyleTextView$StyleData, held as given.
   */
  private List styleDatas;
  /**
   * TextViews created so far, in child order; it grows but never shrinks.
   */
  private List textViews;
  
  public MultiStyleTextView(Context context)
  {
    super(context);
    init();
  }
  
  public MultiStyleTextView(Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public MultiStyleTextView(Context context, @Nullable AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }
  
  private void init()
  {
    this.textViews = new ArrayList();
    // Horizontal row with children aligned to the bottom.
    super.setOrientation(0);
    super.setGravity(80);
  }
  
  public void setStyleDatas(List styleList)
  {
    this.styleDatas = styleList;
    // A null or empty list hides the whole row but keeps the old TextViews and their text for a
    // later call.
    if ((this.styleDatas == null) || (this.styleDatas.isEmpty()))
    {
      super.setVisibility(View.GONE);
      return;
    }
    for (int i = 0; i < this.styleDatas.size(); i++)
    {
      TextView textView;
      // Reuse by position: entry i always styles the i-th TextView, which is created with
      // wrap-content params the first time it is needed.
      if (this.textViews.size() > i)
      {
        textView = (TextView)this.textViews.get(i);
      }
      else
      {
        textView = new TextView(super.getContext());
        super.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        this.textViews.add(textView);
      }
      textView.setVisibility(View.VISIBLE);
      textView.setGravity(80);
      MultiStyleTextView$StyleData styleData = (MultiStyleTextView$StyleData)this.styleDatas.get(i);
      textView.setTextSize(styleData.textSize);
      textView.setText(styleData.text);
      textView.setTextColor(styleData.textColor);
      textView.getPaint().setFakeBoldText(styleData.bold);
      // This center gravity replaces the bottom gravity set a few lines above.
      textView.setGravity(17);
      // Margins are written into the existing params object in place.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
      layoutParams.rightMargin = styleData.marginRight;
      layoutParams.leftMargin = styleData.marginLeft;
      layoutParams.bottomMargin = styleData.marginBottom;
      layoutParams.topMargin = styleData.marginTop;
      // A null typeface leaves whatever typeface a reused TextView kept from an earlier entry.
      if (styleData.typeface != null) {
        textView.setTypeface(styleData.typeface);
      }
    }
    super.setVisibility(View.VISIBLE);
    // hide text views left over from a longer previous list
    int i = this.textViews.size() - 1;
    // E.g. three views and a new list of two: only index 2 goes GONE.
    while (i > this.styleDatas.size() - 1)
    {
      ((TextView)this.textViews.get(i)).setVisibility(View.GONE);
      i -= 1;
    }
  }
}
