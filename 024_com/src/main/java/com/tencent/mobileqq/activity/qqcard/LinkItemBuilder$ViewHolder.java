/*
 * Holder for a link card row: bindView caches the root view and the title TextView, and
 * LinkItemBuilder.bindData fills them.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class LinkItemBuilder$ViewHolder extends BaseCardItemBuilder$BaseHolder
{
  /**
   * Set by LinkItemBuilder.bindData to the bound QQCardItem.
   */
  public Object item;
  public TextView titleView;
  
  public LinkItemBuilder$ViewHolder(View view)
  {
    super(view);
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public void bindView(View view)
  {
    this.rootView = view;
    this.titleView = ((TextView)view.findViewById(2131301988));
  }
}
