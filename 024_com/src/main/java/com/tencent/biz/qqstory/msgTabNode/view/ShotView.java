/*
 * Deprecated layout that inflates its own content into itself, sets one text view from
 * StringResolver and puts a fixed image resource into an image view.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringResolver;

@Deprecated
public class ShotView
  extends LinearLayout
{
  public ShotView(Context paramContext)
  {
    // Delegates with null attributes, so both constructors build the same content.
    this(paramContext, null);
  }
  
  public ShotView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    LayoutInflater.from(paramContext).inflate(2131561493, this);
    ((TextView)findViewById(2131377884)).setText(StringResolver.getString(2131714476));
    ((ImageView)findViewById(2131367514)).setImageResource(2130846115);
  }
}
