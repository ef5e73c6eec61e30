/*
 * Holds the single text view of a text moment, created in code by the text builder rather than
 * inflated.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.widget.TextView;

public class TextMomentItemBuilder$TextViewHolder
  extends BaseMomentItemBuilder$MomentViewHolder
{
  public TextView contentText;
  
  public TextMomentItemBuilder$TextViewHolder(TextMomentItemBuilder paramTextMomentItemBuilder)
  {
    super(paramTextMomentItemBuilder);
  }
}
