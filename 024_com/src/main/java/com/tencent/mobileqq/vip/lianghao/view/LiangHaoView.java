/*
 * Renders one account number as a horizontal row: a small fixed-size marker view followed by a
 * text view, both built in code and vertically centred. setUin fills in the text, colours the
 * first occurrence of the info's highlight substring and sets an accessibility description.
 * setEnabled fades the whole row to half opacity when it is disabled. The last accepted info stays
 * in a public field that parent layouts read when a row is clicked.
 */
package com.tencent.mobileqq.vip.lianghao.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;

import unnamed.DensityUtils;
import unnamed.LiangHaoInfo;

public class LiangHaoView
  extends LinearLayout
{
  private View dot;
  private TextView uinText;
  public LiangHaoInfo uinInfo;
  
  public LiangHaoView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public LiangHaoView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public LiangHaoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  private void init()
  {
    setOrientation(0);
    this.dot = new View(getContext());
    this.dot.setBackgroundResource(2130846638);
    // The marker is a 12dp square converted to pixels, with a 5dp gap before the text; gravity 16
    // is Gravity.CENTER_VERTICAL.
    int i = DensityUtils.dp2px(12.0F, getResources());
    Object layoutParams = new LinearLayout.LayoutParams(i, i);
    ((LinearLayout.LayoutParams)layoutParams).rightMargin = DensityUtils.dp2px(5.0F, getResources());
    ((LinearLayout.LayoutParams)layoutParams).gravity = 16;
    addView(this.dot, (ViewGroup.LayoutParams)layoutParams);
    this.uinText = new TextView(getContext());
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 21dp rather than scaled sp.
    this.uinText.setTextSize(1, 21.0F);
    this.uinText.setTextColor(-8947849);
    layoutParams = new LinearLayout.LayoutParams(-2, -2);
    ((LinearLayout.LayoutParams)layoutParams).gravity = 16;
    addView(this.uinText, (ViewGroup.LayoutParams)layoutParams);
  }
  
  @Override
  public void setEnabled(boolean paramBoolean)
  {
    super.setEnabled(paramBoolean);
    float f;
    // Disabled rows render at half opacity, so they look greyed out while keeping their place in
    // the layout.
    if (paramBoolean) {
      f = 1.0F;
    } else {
      f = 0.5F;
    }
    setAlpha(f);
  }
  
  public void setUin(LiangHaoInfo paramLiangHaoInfo)
  {
    // A null info or an empty number is ignored entirely, which leaves the previous text,
    // description and uinInfo in place.
    if ((paramLiangHaoInfo != null) && (!TextUtils.isEmpty(paramLiangHaoInfo.uin)))
    {
      this.uinInfo = paramLiangHaoInfo;
      Object content = new SpannableString(paramLiangHaoInfo.uin);
      int i = -1;
      int j = 0;
      if (!TextUtils.isEmpty(paramLiangHaoInfo.highlight))
      {
        // Only the first match is coloured. For example, uin "12888" with highlight "888" gives i
        // = 2 and a span over indices 2 to 5. A highlight that is absent from the number leaves j
        // at 0 and the text plain.
        i = paramLiangHaoInfo.uin.indexOf(paramLiangHaoInfo.highlight);
        if (i >= 0) {
          j = 1;
        }
      }
      // highlight the matching part of the number
      if (j != 0) {
        ((SpannableString)content).setSpan(new ForegroundColorSpan(-31676), i, paramLiangHaoInfo.highlight.length() + i, 18);
      }
      this.uinText.setText((CharSequence)content);
      // The description is a string resource, then a space, then the number, so accessibility
      // services read the number along with that text.
      content = BaseApplicationImpl.getApplication().getString(2131693890);
      StringBuilder builder = new StringBuilder();
      builder.append((String)content);
      builder.append(" ");
      builder.append(this.uinInfo.uin);
      setContentDescription(builder.toString());
    }
  }
}
